/*
 * Shows messages as item_msg rows with a date, a title and the content, plus a dot marking unread
 * ones.
 */
package com.belranor.qmcs.adapter;

import android.content.Context;

import com.belranor.qmcs.R;
import com.belranor.qmcs.model.Msg;

import lib.data.utils.FormartUtils;

import market.lib.ui.adapter.RecyclerAdapter;
import market.lib.ui.viewholder.BaseViewHolder;

public class MsgAdapter extends RecyclerAdapter<Msg> {

    public MsgAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.item_msg;
    }

    @Override
    public void bindData(int viewType, BaseViewHolder holder, Msg msg) {
        // The pattern keeps only the date part of the creation time.
        holder.setText(R.id.item_msg_date, FormartUtils.timeFormat(msg.getTransmitterMessageCreatTime(), "yyyy-MM-dd"));
        holder.setText(R.id.item_msg_title, msg.getTransmitterMessageTitle());
        holder.setText(R.id.item_msg_content, msg.getTransmitterMessageContent());

        // Both branches set the dot, so a recycled row never keeps the previous message's read
        // state.
        if (msg.isTransmitterMessageIsRead()) {
            holder.invisible(R.id.iv_msg_dot);
        }
        else {
            holder.visible(R.id.iv_msg_dot);
        }
    }
}
