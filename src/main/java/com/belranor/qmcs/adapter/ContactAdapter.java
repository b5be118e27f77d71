/*
 * Lists single contacts mixed with group rows. getViewType returns 1 for groups, which use the
 * group layout with a letter and a count, and 0 for contacts, which use the contact layout with a
 * name and a phone. For both kinds, bindData then shows or hides the distance view according to
 * the isTrans flag.
 */
package com.belranor.qmcs.adapter;

import android.content.Context;

import com.belranor.qmcs.R;
import com.belranor.qmcs.model.contact.Contact;

import market.lib.ui.adapter.RecyclerAdapter;
import market.lib.ui.viewholder.BaseViewHolder;

public class ContactAdapter extends RecyclerAdapter<Contact> {

    private boolean isTrans;

    public ContactAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayout(int viewType) {
        // This must agree with getViewType: 0 selects the contact layout and any other value the
        // group layout.
        return (viewType == 0) ? R.layout.item_contact_angel : R.layout.item_contact_group;
    }

    @Override
    protected int getViewType(Contact data, int position) {
        return data.isGroup() ? 1 : 0;
    }

    @Override
    public void bindData(int viewType, BaseViewHolder holder, Contact item) {
        if (!item.isGroup()) {
            holder.setText(R.id.tv_item_angel_name, item.getName());
            holder.setText(R.id.tv_item_angel_phone, item.getPhone());
        }
        else {
            holder.setText(R.id.tv_item_group_letter, item.getLetter());
            holder.setText(R.id.tv_item_group_count, "" + item.getGroupCount());
        }

        if (!isTrans) {
            holder.setText(R.id.tv_item_angel_distance, item.getDistanceStr());
            holder.visible(R.id.tv_item_angel_distance);
        }
        else {
            holder.gone(R.id.tv_item_angel_distance);
        }
    }

    /**
     * Only rows bound after this call are affected; nothing here refreshes rows already on screen.
     */
    public void setTrans(boolean trans) {
        isTrans = trans;
    }
}
