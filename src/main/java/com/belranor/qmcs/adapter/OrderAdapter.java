/*
 * Binds order rows for a tab-indexed list. Each row gets its base text, its action buttons chosen
 * by tab and role, and a route distance from the last saved location to the order's send or
 * receive point. bindData runs the three binders in order. The distance binder fills placeholders
 * first, then starts an asynchronous ride or drive route search whose callback writes only while
 * the row's tag still holds the same order. When no saved location exists it requests a single fix
 * instead, so a later bind can compute the route. For tab 0 the list is sorted by the send area's
 * six-character prefix, with the current area's orders moved to the front.
 */
package com.belranor.qmcs.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.belranor.qmcs.App;
import com.belranor.qmcs.R;
import com.belranor.qmcs.model.author.Transmittor;
import com.belranor.qmcs.model.order.OrderItem;
import com.belranor.qmcs.utils.Convertor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import lib.amap.GdLocation;
import lib.amap.route.DriveRouteSearchCallback;
import lib.amap.route.RideRouteSearchCallback;
import lib.amap.route.Route;
import lib.data.utils.FormartUtils;
import lib.data.utils.SPData;

import market.lib.ui.adapter.RecyclerAdapter;
import market.lib.ui.viewholder.BaseViewHolder;

public class OrderAdapter extends RecyclerAdapter<OrderItem> {

    /**
     * Tab index 0, 1 or 2 chooses button style, text and label; tab 2 also routes to the receive
     * point, and only tab 0 is sorted.
     */
    private int mTab;
    /**
     * Loaded from SPData only by the two-argument constructor; while it is null the split buttons
     * are never shown.
     */
    private Transmittor user;
    private boolean fetch;//标记是否是抢单池

    public OrderAdapter(Context context, int tab) {
        super(context);
        this.mTab = tab;
        user = SPData.$().getObj(Transmittor.class);
    }

    /**
     * Leaves user null, so rows from this constructor always show the single order button.
     */
    public OrderAdapter(Context context, int tab, boolean isFetch) {
        super(context);
        this.mTab = tab;
        this.fetch = isFetch;
    }

    @Override
    public int getItemLayout(int type) {
        return R.layout.item_order;
    }

    @Override
    public void bindData(int viewType, BaseViewHolder holder, OrderItem item) {
        bindBase(holder, item);
        bindBtn(holder, item);
        bindDistance(holder, item);
    }

    private void bindBase(BaseViewHolder holder, OrderItem item) {
        holder.setText(R.id.tv_item_order_send_address, item.getOrderSendAddr());
        holder.setText(R.id.tv_item_order_send_address_analysis, item.getOrderAnalysisSendAddr());
        holder.setText(R.id.tv_item_order_receive_address, item.getOrderReceiveAddr());
        holder.setText(R.id.tv_item_order_receive_address_analysis, item.getOrderAnalysisReceiveAddr());
        String goodsType = Convertor.goodsType(item.getOrderGoodsType());
        holder.setText(R.id.tv_item_order_goods, mContext.getString(R.string.format_order_goods, goodsType, item.getOrderGoodsWeight()));
        holder.setText(R.id.tv_item_require_time, FormartUtils.timeFormat(item.getOrderRequiredTime(), "yyyy-MM-dd HH:mm:ss"));
    }

    private void bindBtn(BaseViewHolder holder, OrderItem item) {
        // The two half buttons replace the single button only on tab 0 for a captain, that is when
        // getTransmitterIsCaptain() returns 1.
        if (mTab == 0 && user != null && user.getTransmitterIsCaptain() == 1) {
            holder.visible(R.id.btn_item_half_left, R.id.btn_item_half_right);
            holder.gone(R.id.btn_item_order);
        } else {
            holder.gone(R.id.btn_item_half_left, R.id.btn_item_half_right);
            holder.visible(R.id.btn_item_order);
        }
        // There is no default branch, so a tab outside 0 to 2 keeps whatever style and text the
        // recycled row already had.
        switch (mTab) {
            case 0:
                holder.setBackgroundResource(R.id.btn_item_order, R.drawable.btn_blue);
                holder.setText(R.id.btn_item_order, R.string.btn_confirm);
                holder.setBackgroundResource(R.id.label_appoint, R.drawable.label_blue);
                break;
            case 1:
                holder.setBackgroundResource(R.id.btn_item_order, R.drawable.btn_yellow);
                holder.setText(R.id.btn_item_order, R.string.btn_take);
                holder.setBackgroundResource(R.id.label_appoint, R.drawable.label_yellow);
                break;
            case 2:
                holder.setBackgroundResource(R.id.btn_item_order, R.drawable.btn_green);
                holder.setText(R.id.btn_item_order, R.string.btn_sign);
                holder.gone(R.id.label_appoint);
                break;
        }

        //能否显示调度标签
        if (item.getOrderRequiredTime() - System.currentTimeMillis() < (1000 * 60 * 60)) {
            holder.gone(R.id.label_appoint);
        } else if (mTab != 2) {
            holder.visible(R.id.label_appoint);
        }

        // The grab-pool flag overrides the tab styling and always hides the label.
        if (fetch) {
            holder.setBackgroundResource(R.id.btn_item_order, R.drawable.btn_fetch);
            holder.setText(R.id.btn_item_order, R.string.btn_fetch);
            holder.gone(R.id.label_appoint);
        }

        // All three buttons report the same order; listeners tell them apart by view id.
        holder.setOnClick(R.id.btn_item_order, new OnItemChildClick(item));
        holder.setOnClick(R.id.btn_item_half_left, new OnItemChildClick(item));
        holder.setOnClick(R.id.btn_item_half_right, new OnItemChildClick(item));
    }

    /**
     * 计算距离
     */
    private void bindDistance(BaseViewHolder holder, OrderItem item) {
        // Placeholders reset a recycled row before any route result arrives.
        holder.setText(R.id.tv_distance_total, R.string.label_distance_total,
                FormartUtils.formatDistance(item.getOrderGoodsDistance()));
        holder.setText(R.id.tv_distance_from, R.string.label_distance_from,
                FormartUtils.formatDistance(0.0));
        holder.setText(R.id.tv_require_time, R.string.format_duration_from, 0);

        // A route result is written only while the row still shows this order.
        holder.getView(R.id.tv_distance_from).setTag(item);
        //当前位置，目标位置
        double lat = SPData.$().getLastLat();
        double lng = SPData.$().getLastLng();
        // A zero latitude or longitude counts as no saved location.
        if (lat != 0 && lng != 0) {
            LatLonPoint mLoc = new LatLonPoint(lat, lng);
            LatLonPoint tLoc = getTargetLoc(new LatLonPoint(item.getOrderSendLat(),
                    item.getOrderSendLng()), new LatLonPoint(item.getOrderReceiveLat(), item.getOrderReceiveLng()));
            //开始计算
            Route route = Route.build(App.$()).fromAndTo(mLoc, tLoc);
            // A distance type below 1 uses a riding route and any other value uses driving; the
            // callback's duration is truncated to int.
            if (item.getOrderDistanceType() < 1) {
                route.setRideCallback(new RideRouteSearchCallback() {
                    @Override
                    public void distanceResult(float distance, float duration) {
                        if (holder.getView(R.id.tv_distance_from).getTag() == item)
                            OrderAdapter.this.bindDistance(holder, distance, (int) duration);
                    }
                }).ride();
            } else {
                route.setDriveCallback(new DriveRouteSearchCallback() {
                    @Override
                    public void distanceResult(float distance, float duration) {
                        if (holder.getView(R.id.tv_distance_from).getTag() == item)
                            OrderAdapter.this.bindDistance(holder, distance, (int) duration);
                    }
                }).drive();
            }
        } else {
            // No route is searched on this bind, so the row keeps the zero placeholders.
            locationOnce();
        }
    }

    /**
     * Overload called by the route callbacks to replace the placeholders with the computed
     * distance and duration.
     */
    private void bindDistance(BaseViewHolder holder, double distance, int duration) {
        holder.setText(R.id.tv_distance_from, R.string.label_distance_from, FormartUtils.formatDistanceKm(distance));
        holder.setText(R.id.tv_require_time, R.string.format_duration_from, FormartUtils.formatMinute(duration, "小时"));
    }

    /**
     * Tab 2 measures to the receive point and every other tab to the send point; it is protected
     * so subclasses can change the choice.
     */
    protected LatLonPoint getTargetLoc(LatLonPoint from, LatLonPoint to) {
        return mTab == 2 ? to : from;
    }

    /**
     * 获得经纬度
     */
    private void locationOnce() {
        // Takes a single fix and saves it, so that later binds can compute routes; a failed fix
        // is not saved.
        new GdLocation(App.$()).setOnce(true).setOnceLastest(true).setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation loc) {
                if (loc.getErrorCode() != 0) return;
                double lat = loc.getLatitude();
                double lng = loc.getLongitude();
                String adCode = loc.getAdCode();
                SPData.$().saveLocation(adCode, lat, lng);
            }
        }).start();
    }

    @Override
    protected void sort(List<OrderItem> datas) {
        // Only tab 0 is reordered; other tabs keep the order they were given.
        if (mTab != 0) {
            return;
        }

        if (datas == null || datas.isEmpty()) {
            return;
        }

        // Orders compare by the first six characters of their send area id, so each id must have
        // at least six characters.
        Collections.sort(datas, new Comparator<OrderItem>() {
            @Override
            public int compare(OrderItem o1, OrderItem o2) {
                String cityCode1 = o1.getOrderSendAreaId().substring(0, 6);
                String cityCode2 = o2.getOrderSendAreaId().substring(0, 6);
                return cityCode1.compareTo(cityCode2);
            }
        });

        // With no current area, the list stays in prefix order.
        String currentAreaId = SPData.$().getCurrentAreaId();
        if (TextUtils.isEmpty(currentAreaId)) {
            return;
        }
        String cityCode = currentAreaId.substring(0, 6);
        List<OrderItem> tmp = new ArrayList<>();
        // Matching orders are collected in sorted order, removed, and placed ahead of the rest;
        // for example, prefixes [110100, 330100, 330100] with current prefix 330100 become
        // [330100, 330100, 110100].
        for (OrderItem item : datas) {
            String otherCode = item.getOrderSendAreaId().substring(0, 6);
            if (cityCode.equals(otherCode)) {
                tmp.add(item);
            }
        }
        datas.removeAll(tmp);
        tmp.addAll(datas);
        datas.clear();
        datas.addAll(tmp);
    }

    /**
     * Click listener bound to one order: it drops rapid repeat clicks via isFastDoubleClick, then
     * forwards the clicked view id and the order to onItemChildClickListener if one is set.
     */
    private class OnItemChildClick implements View.OnClickListener {

        private OrderItem item;

        public OnItemChildClick(OrderItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            if (isFastDoubleClick()) {
                return;
            }
            if (onItemChildClickListener != null) {
                onItemChildClickListener.onItemChildClick(v.getId(), item);
            }
        }
    }
}
