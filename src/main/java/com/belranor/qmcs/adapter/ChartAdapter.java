/*
 * Lays out chat messages in four row kinds: sent or received, each as text or picture. getViewType
 * chooses the kind from the subject type and from whether the message has an annex. getItemLayout
 * maps that kind to a layout, and bindData fills in the time and then either the text or the
 * picture URL.
 */
package com.belranor.qmcs.adapter;

import android.content.Context;

import com.belranor.qmcs.R;
import com.belranor.qmcs.model.Chart;

import lib.data.utils.FormartUtils;

import market.lib.ui.adapter.RecyclerAdapter;
import market.lib.ui.utils.TextUtils;
import market.lib.ui.viewholder.BaseViewHolder;

public class ChartAdapter extends RecyclerAdapter<Chart> {
    /**
     * These view type ids must match between getViewType and getItemLayout.
     */
    private static final int DIRECT_IN = 1;
    private static final int DIRECT_OUT = 2;
    private static final int DIRECT_IN_PIC= 3;
    private static final int DIRECT_OUT_PIC = 4;

    public ChartAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getViewType(Chart data, int position) {
        // A subject type below 4 counts as sent and 4 or more as received. For example, type 2
        // with an annex URL gives DIRECT_OUT_PIC and the send-picture layout.
        if (data.getChatSubjectType() < 4) {
            return TextUtils.isEmpty(data.getChatAnnex()) ? DIRECT_OUT : DIRECT_OUT_PIC;
        }
        else {
            return TextUtils.isEmpty(data.getChatAnnex()) ? DIRECT_IN : DIRECT_IN_PIC;
        }
    }

    @Override
    public int getItemLayout(int viewType) {
        if (viewType == DIRECT_IN) {
            return R.layout.item_chart_received_txt;
        }
        else if (viewType == DIRECT_IN_PIC) {
            return R.layout.item_chart_received_pic;
        }
        else if (viewType == DIRECT_OUT_PIC) {
            return R.layout.item_chart_send_pic;
        }
        else {
            return R.layout.item_chart_send_txt;
        }
    }

    @Override
    public void bindData(int viewType, BaseViewHolder holder, Chart chart) {
        holder.setText(R.id.tv_chart_time, FormartUtils.timeFormat(chart.getChatCreatTime(), "yyyy.MM.dd HH:mm"));

        // This is the same empty-annex test as in getViewType, so the view filled here exists in
        // the layout that was chosen.
        if (TextUtils.isEmpty(chart.getChatAnnex())) {
            holder.setText(R.id.tv_chart_content, chart.getChatContent());
        }
        else {
            holder.setImageUrl(R.id.iv_chart_pic, chart.getChatAnnex());
        }
    }
}
