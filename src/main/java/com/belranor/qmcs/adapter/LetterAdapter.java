/*
 * Shows index letters. The selected letter gets white text on a letter_selected background, and
 * the others get grey text on a transparent background.
 */
package com.belranor.qmcs.adapter;

import android.content.Context;

import com.belranor.qmcs.R;
import com.belranor.qmcs.model.contact.Letter;

import market.lib.ui.adapter.RecyclerAdapter;
import market.lib.ui.viewholder.BaseViewHolder;

public class LetterAdapter extends RecyclerAdapter<Letter> {

    /**
     * Kept for callers to track the previously highlighted Letter. bindData never reads it, so
     * clearing the old item's selected flag is the caller's job.
     */
    private Letter lastSelected;

    public LetterAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.item_letter;
    }

    @Override
    public void bindData(int viewType, BaseViewHolder holder, Letter item) {
        holder.setText(R.id.item_letter, item.getLetter());

        // Both branches set the colour and the background, so a recycled row never keeps a
        // previous highlight.
        if (item.isSelected()) {
            holder.setTextColor(R.id.item_letter, R.color.white);
            holder.setBackgroundResource(R.id.bg_selected, R.drawable.letter_selected);
        }
        else {
            holder.setTextColor(R.id.item_letter, R.color.font_black666);
            holder.setBackgroundResource(R.id.bg_selected, R.color.transparent);
        }
    }

    public Letter getLastSelected() {
        return lastSelected;
    }

    public void setLastSelected(Letter lastSelected) {
        this.lastSelected = lastSelected;
    }
}
