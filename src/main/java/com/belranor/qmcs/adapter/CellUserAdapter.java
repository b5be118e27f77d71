/*
 * Shows each UserSetup entry as an item_user_cell row with an icon and a label, both given by the
 * item as resource ids.
 */
package com.belranor.qmcs.adapter;

import android.content.Context;

import com.belranor.qmcs.R;
import com.belranor.qmcs.model.UserSetup;

import market.lib.ui.adapter.RecyclerAdapter;
import market.lib.ui.viewholder.BaseViewHolder;

public class CellUserAdapter extends RecyclerAdapter<UserSetup> {

    public CellUserAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.item_user_cell;
    }

    @Override
    public void bindData(int viewType, BaseViewHolder holder, UserSetup item) {
        // Both getters supply resource ids, so the int overloads load the drawable and the string
        // rather than showing a number.
        holder.setImageResource(R.id.iv_item_setup, item.getIconRes());
        holder.setText(R.id.tv_item_setup, item.getTxtRes());
    }
}
