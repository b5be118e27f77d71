/*
 * Binds order exception records to item_except rows: the order number, which copies itself when
 * tapped, the receiver's details and the update time. Convertor turns the status, type and step
 * codes into text, and a stamp image is chosen from the handling status.
 */
package com.belranor.qmcs.adapter;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.view.View;

import com.belranor.qmcs.R;
import com.belranor.qmcs.model.order.OrderExcept;
import com.belranor.qmcs.utils.Convertor;

import lib.data.utils.ClipboardUtils;
import lib.data.utils.FormartUtils;

import market.lib.ui.adapter.RecyclerAdapter;
import market.lib.ui.utils.ToastUtils;
import market.lib.ui.viewholder.BaseViewHolder;

/**
 * Description: 异常适配器
 */
public class ExceptAdapter extends RecyclerAdapter<OrderExcept> {

    public ExceptAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.item_except;
    }

    @Override
    public void bindData(int viewType, final BaseViewHolder holder, OrderExcept item) {
        // orderNo is final so the click listener can capture it; each bind makes a new listener
        // holding this row's number.
        final String orderNo = item.getOrderNo();
        holder.setText(R.id.order_no, R.string.order_no_format, orderNo);
        holder.setOnClick(R.id.order_no, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast is shown and the order number copied to the clipboard from mContext,
                // so the copy holds only the number, not the formatted label text.
                ToastUtils.showShortToast(R.string.toast_copy_order_no);
                ClipboardUtils.copyTextToClipboard(mContext, orderNo);
            }
        });

        holder.setText(R.id.receiver_name, item.getOrderReceiverName());
        holder.setText(R.id.receiver_phone, item.getOrderReceiverTel());
        holder.setText(R.id.receiver_address, item.getOrderReceiveAddr());

        String datetime = FormartUtils.timeFormat(item.getExcepUpdateTime(), "yyyy-MM-dd HH:mm:ss");
        holder.setText(R.id.tv_item_create_time, datetime);

        // Three Convertor lookups map numeric codes to display text: the order status, the
        // exception type and the exception node.
        holder.setText(R.id.except_type, Convertor.orderStatue(item.getOrderStatus()));
        holder.setText(R.id.tv_except_type, Convertor.exceptType(item.getExcepType()));
        holder.setText(R.id.tv_except_step, Convertor.exceptStep(item.getExcepNode()));

        holder.setImageResource(R.id.iv_stamp, exceptStamp(item.getExcepHandleStatus()));
    }

    /**
     * Maps the handling status to a stamp: 2 gives stamp_excute, 3 gives stamp_finish, and every
     * other value, including unknown codes, gives the pending stamp.
     */
    @DrawableRes
    private int exceptStamp(int stampFlag) {
        int drawable;
        switch (stampFlag) {
            case 2:
                drawable = R.mipmap.stamp_excute;
                break;
            case 3:
                drawable = R.mipmap.stamp_finish;
                break;
            default:
                drawable = R.mipmap.stamp_pending;
                break;
        }
        return drawable;
    }
}
