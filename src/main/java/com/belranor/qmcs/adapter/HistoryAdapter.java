/*
 * Binds order history rows with the send and receive addresses and a formatted update time. An
 * adapter built for the cancelled tab also sets dark icons.
 */
package com.belranor.qmcs.adapter;

import android.content.Context;

import com.belranor.qmcs.R;
import com.belranor.qmcs.model.order.OrderItem;

import lib.data.utils.FormartUtils;

import market.lib.ui.adapter.RecyclerAdapter;
import market.lib.ui.viewholder.BaseViewHolder;

public class HistoryAdapter extends RecyclerAdapter<OrderItem> {
    /**
     * Fixed at construction, so one adapter instance serves only one kind of tab.
     */
    private boolean tabCancel;

    public HistoryAdapter(Context context, boolean cancel) {
        super(context);
        tabCancel = cancel;
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.item_history;
    }

    @Override
    public void bindData(int viewType, BaseViewHolder holder, OrderItem item) {
        holder.setText(R.id.tv_item_address_from, item.getOrderSendAddr());
        holder.setText(R.id.tv_item_address_to, item.getOrderReceiveAddr());

        String datetime = FormartUtils.timeFormat(item.getOrderUpdateTime(), "yyyy-MM-dd HH:mm:ss");
        holder.setText(R.id.tv_item_update_time, R.string.history_time_format, datetime);

        // Only the cancelled case sets images, and other rows keep the layout's icons. This holds
        // because tabCancel never changes for an adapter, so a recycled view cannot carry dark
        // icons into a list that is not cancelled.
        if (tabCancel) {
            holder.setImageResource(R.id.iv_item_history, R.mipmap.icon_order_distance_dark);
            holder.setImageResource(R.id.iv_horn_left, R.mipmap.icon_horn_left_dark);
            holder.setImageResource(R.id.iv_horn_right, R.mipmap.icon_horn_right_dark);
        }
    }
}
