/*
 * Shows one delivery order on a map with its contacts, goods, photos and status, and drives the
 * next step for that order. openOrderDetail packs the order objects into a bundle, and
 * getIntentData unpacks them. initView needs mOrderInfo to be set by then: it starts a one-shot
 * location fix and, if an order is present, fills the address, photo, status, goods and
 * bottom-sheet views. The status code picks the header look, the map route and fence, and what a
 * header tap opens: a distance-checked confirm dialog, TakeAty or SignAty. The last saved location
 * in SPData is shared between the location callbacks, initStatue and outOfRange, and any child
 * page that returns RESULT_OK closes this page.
 */
package com.belranor.qmcs.page.order;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.BottomSheetBehavior;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.belranor.qmcs.R;
import com.belranor.qmcs.frag.AMapDetailFrg;
import com.belranor.qmcs.model.order.OrderInfo;
import com.belranor.qmcs.model.order.OrderItem;
import com.belranor.qmcs.page.dialog.CallDialog;
import com.belranor.qmcs.page.dialog.ConfirmDialog;
import com.belranor.qmcs.utils.Convertor;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import lib.amap.GdLocation;
import lib.data.utils.ClipboardUtils;
import lib.data.utils.FormartUtils;
import lib.data.utils.SPData;
import lib.data.utils.SystemUtils;

import market.lib.ui.activity.BaseActivity;
import market.lib.ui.utils.ScreenUtils;
import market.lib.ui.utils.TextUtils;
import market.lib.ui.utils.ToastUtils;
import market.lib.ui.widget.glide.GlideRoundTransform;

/**
 * 订单页
 */
public class DetailAty extends BaseActivity {
    /**
     * Request code for RefuseAty; onActivityResult matches it to call hideBottomUIMenu when that
     * page returns.
     */
    private final static int REQ_REFUSE_PAGE = 5382;

    /**
     * Looked up in initView only when an order is present, so it stays null without one.
     */
    AMapDetailFrg mapFrg;
    OrderInfo mOrderInfo;
    OrderItem mOrderItem;

    /**
     * Compared in outOfRange against the straight-line distance in metres from the last saved
     * position to the pickup point.
     */
    private int pickDistance; // 接单距离范围（米）
    /**
     * Null until bindPicture sees a non-empty URL string. It then holds either the comma-split
     * pieces or a four-slot array with only slot 0 set; onPhotoClicked reads it by index.
     */
    String[] picUrls;

    @BindView(R.id.tv_order_no)         TextView tvOrderNo;
    @BindView(R.id.tv_order_remark)     TextView tvOrderRemark;
    @BindView(R.id.tv_goods_info)       TextView tvGoodsInfo;
    @BindView(R.id.tv_require_time)     TextView tvRequireTime;
    @BindView(R.id.tv_send_name)        TextView tvSendName;
    @BindView(R.id.tv_send_phone)       TextView tvSendPhone;
    @BindView(R.id.tv_send_address)     TextView tvSendAddress;
    @BindView(R.id.tv_receiver_name)    TextView tvReceiverName;
    @BindView(R.id.tv_receiver_phone)   TextView tvReceiverPhone;
    @BindView(R.id.tv_receiver_address) TextView tvReceiverAddress;
    @BindView(R.id.tool_except)         ImageView toolExcept;
    @BindView(R.id.tool_title)          TextView toolTitle;
    @BindView(R.id.tool_title_circle)       ImageView toolTitleCircle;
    @BindView(R.id.tool_title_circle_inner) ImageView toolTitleCircleInner;

    @BindView(R.id.layer_photo)         ConstraintLayout layerPhoto;
    @BindView(R.id.tv_pic_1)            TextView tvPic1;
    @BindView(R.id.tv_pic_2)            TextView tvPic2;
    @BindView(R.id.tv_pic_3)            TextView tvPic3;
    @BindView(R.id.tv_pic_4)            TextView tvPic4;
    @BindView(R.id.iv_pic_expand)       ImageView ivPicExpand;
    @BindView(R.id.iv_pic_close)        ImageView ivPicClose;
    @BindView(R.id.iv_photo_lager)      ImageView ivPhotoLager;
    @BindView(R.id.bg_photo_cell)       View bgPhotoCell;

    @BindView(R.id.layout_behavior)     ConstraintLayout layoutBehavior;
    @BindView(R.id.layout_address)      ConstraintLayout layoutAddress;
    @BindView(R.id.iv_btn_detail_expand) ImageView ivBtnDetailExpand;
    BottomSheetBehavior mBehaivor;

    /**
     * Starts true, so the photo panel opens collapsed, with only the expand arrow showing.
     */
    private boolean photoClosed = true;

    /**
     * Stores both order objects under their class simple names, the same keys getIntentData reads
     * back.
     */
    public static void openOrderDetail(BaseActivity activity, OrderInfo info, OrderItem item) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(OrderInfo.class.getSimpleName(), info);
        bundle.putParcelable(OrderItem.class.getSimpleName(), item);
        activity.startActivity(DetailAty.class, bundle);
    }
    /**
     * The distance goes in under "pickDistance", which getIntentData prefers over the saved
     * default.
     */
    public static void openOrderDetail(BaseActivity activity, OrderInfo info, OrderItem item, int pickDistance) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(OrderInfo.class.getSimpleName(), info);
        bundle.putParcelable(OrderItem.class.getSimpleName(), item);
        bundle.putInt("pickDistance", pickDistance);
        activity.startActivity(DetailAty.class, bundle);
    }
    @Override public int getLayoutId() {
        return R.layout.aty_detail;
    }
    @Override protected void getIntentData(Bundle extras) {
        // With no extras, mOrderInfo stays null, and initView stops right after starting the
        // location fix.
        if (null == extras)
            return;
        mOrderInfo = extras.getParcelable(OrderInfo.class.getSimpleName());
        mOrderItem = extras.getParcelable(OrderItem.class.getSimpleName());
        // The three-argument openOrderDetail passes no distance; the one the order list saved
        // applies then.
        pickDistance = extras.getInt("pickDistance", SPData.$().getAngelPickDistance());
    }

    @Override protected void initView() {
        // 开启定位
        locationOnce();
        // Asks for dark status-bar icons so they stay readable on a light background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        if (mOrderInfo == null) {
            return;
        }
        // Must be found before initStatue, which draws the route, markers and fence on this
        // fragment.
        mapFrg = (AMapDetailFrg) getSupportFragmentManager().findFragmentById(R.id.map_detail);
        initAddress();
        initPicture();
        initStatue();
        initGoodInfo();
        initBottomSheet();
    }

    /**
     * Sets the header colour, icon and text from the order status and draws the map. For example,
     * status 2 gives a yellow header, a route from sender to receiver, a fence around the pickup
     * point and a visible exception button.
     */
    private void initStatue() {
        // 上次定位位置
        double lat = SPData.$().getLastLat();
        double lng = SPData.$().getLastLng();
        LatLng agent = null;
        // A zero in either saved coordinate counts as no saved position, so no agent marker is
        // drawn.
        if (lat != 0. && lng != 0.) {
            agent = new LatLng(lat, lng);
        }
        // Only statuses 1 to 3 fill these. For 8 to 11, or any other code, they stay null, so no
        // route, fence or camera move happens.
        LatLng send = null, receive = null;
        LatLng fence = null;

        int status = mOrderInfo.getOrderStatus();
        // A status with no case leaves the header as the layout defines it, while the visibility
        // rules below still apply.
        switch (status){
            case 1:
                // 新订单
                toolTitleCircleInner.setImageResource(R.mipmap.icon_detail_new);
                toolTitleCircle.setBackgroundResource(R.drawable.layer_detail_blue);
                toolTitle.setBackgroundResource(R.drawable.btn_detail_blue);
                toolTitle.setText(R.string.statue_wait_confirm);

                send = new LatLng(mOrderInfo.getOrderSendLat(), mOrderInfo.getOrderSendLng());
                receive = new LatLng(mOrderInfo.getOrderReceiveLat(), mOrderInfo.getOrderReceiveLng());
                break;
            case 2:
                // 待取货
                toolTitleCircleInner.setImageResource(R.mipmap.icon_detail_take);
                toolTitleCircle.setBackgroundResource(R.drawable.layer_detail_yellow);
                toolTitle.setBackgroundResource(R.drawable.btn_detail_yellow);
                toolTitle.setText(R.string.statue_wait_take);

                send = new LatLng(mOrderInfo.getOrderSendLat(), mOrderInfo.getOrderSendLng());
                receive = new LatLng(mOrderInfo.getOrderReceiveLat(), mOrderInfo.getOrderReceiveLng());
                fence = send;
                break;
            case 3:
                // 待送达
                toolTitleCircleInner.setImageResource(R.mipmap.icon_detail_car);
                toolTitleCircle.setBackgroundResource(R.drawable.layer_detail_green);
                toolTitle.setBackgroundResource(R.drawable.btn_detail_green);
                toolTitle.setText(R.string.statue_wait_arrive);

                send = new LatLng(mOrderInfo.getOrderSendLat(), mOrderInfo.getOrderSendLng());
                receive = new LatLng(mOrderInfo.getOrderReceiveLat(), mOrderInfo.getOrderReceiveLng());
                fence = receive;
                break;
            case 8:
                // 已完成
                gone(toolTitleCircle, toolTitleCircleInner);
                toolTitle.setBackgroundResource(R.drawable.btn_detail_red);
                toolTitle.setText(R.string.statue_complete);
                break;
            case 9:
                // 已评价
                gone(toolTitleCircle, toolTitleCircleInner);
                toolTitle.setBackgroundResource(R.drawable.btn_detail_purple);
                toolTitle.setText(R.string.statue_commented);
                break;
            case 10:
            case 11:
                // 已取消
                gone(toolTitleCircle, toolTitleCircleInner);
                toolTitle.setBackgroundResource(R.drawable.btn_detail_dark);
                toolTitle.setText(R.string.statue_canceled);
                break;
        }
        // The exception (refuse) button only makes sense while the order is being picked up or
        // delivered.
        if (status == 2 || status == 3) {
            visible(toolExcept);
        } else {
            gone(toolExcept);
        }
        // Before confirmation, names and phones are hidden; onLinkClicked also blocks their
        // actions for this status.
        if (status == 1) {
            gone(toolExcept, tvSendName, tvSendPhone, tvReceiverName, tvReceiverPhone);
        }
        // Statuses above 3 lose the circle icon, so the title gets a fixed 100dp width and no
        // padding.
        if (status > 3) {
            toolTitle.setPadding(0, 0, 0, 0);
            toolTitle.setWidth(ScreenUtils.dip2px(100));
        }
        // Runs for every status, including those where the circle was just hidden.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate_icon);
        toolTitleCircle.startAnimation(animation);

        // 地图绘制路线
        if (send != null && receive != null) {
            mapFrg.startWay(send, receive, mOrderInfo.getOrderDistanceType());
        }

        if (agent != null) {
            mapFrg.addMarker(agent, R.mipmap.icon_angel_pos);
        }
        if (fence != null) {
            // The fence surrounds the point the courier must reach next: the sender for status 2,
            // the receiver for status 3.
            mapFrg.addFence(fence, 500);
        }
        // 调整摄像头位置
        if (send != null) mapFrg.setCameraBounds(send, receive, 60);
    }
    /**
     * The photo panel is shown only for status 3, but binding and toggling run for every status,
     * so picUrls is filled whenever a URL exists.
     */
    private void initPicture() {
        if (mOrderInfo.getOrderStatus() != 3) {
            gone(layerPhoto);
        } else {
            visible(layerPhoto);
        }
        bindPicture();
        togglePicture();
    }

    /**
     * The URL field holds one address or a comma-separated list, each loaded with rounded corners
     * as a cell background.
     */
    private void bindPicture() {
        String url = mOrderInfo.getOrderTscsUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Four slots cover the single-URL branch; the split branch replaces this array.
        picUrls = new String[4];
        if (url.contains(",")) {
            TextView[] views = new TextView[]{tvPic1, tvPic2, tvPic3, tvPic4};
            // Java's split drops trailing empty pieces. For example, "a,b" fills two cells and
            // leaves cells 3 and 4 with their text, and "a," yields one piece.
            picUrls = url.split(",");
            for (int i=0; i<picUrls.length; i++) {
                final TextView tv = views[i];
                // The text is cleared so it does not sit over the image that becomes the
                // background.
                tv.setText("");
                Glide.with(this)
                        .load(picUrls[i])
                        .apply(new RequestOptions().transform(new GlideRoundTransform(this, 10)))
                        .into(new SimpleTarget<Drawable>() {
                            @Override public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                tv.setBackground(resource);
                            }
                        });
            }
        } else {
            // Only slot 0 is set; onPhotoClicked treats the null slots 1 to 3 as empty.
            picUrls[0] = url;
            tvPic1.setText("");
            Glide.with(this)
                    .load(url)
                    .apply(new RequestOptions().transform(new GlideRoundTransform(this, 10)))
                    .into(new SimpleTarget<Drawable>() {
                        @Override public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            tvPic1.setBackground(resource);
                        }
                    });
        }
    }

    /**
     * Shows either the collapsed state (only the expand arrow) or the open state (rounded
     * background, four cells, close arrow and large image), driven by photoClosed.
     */
    private void togglePicture() {
        if (photoClosed) {
            layerPhoto.setBackground(null);
            gone(bgPhotoCell, tvPic1, tvPic2, tvPic3, tvPic4);
            // The large image is hidden on close and made visible again on open, even when nothing
            // has been loaded into it yet.
            gone(ivPicClose, ivPhotoLager);
            visible(ivPicExpand);
        } else {
            layerPhoto.setBackgroundResource(R.drawable.bg_trans_round_10);
            visible(bgPhotoCell, tvPic1, tvPic2, tvPic3, tvPic4);
            visible(ivPicClose, ivPhotoLager);
            gone(ivPicExpand);
        }
    }

    private void initAddress() {
        tvSendName.setText(mOrderInfo.getOrderSenderName());
        // The shown phone comes from display methods, while the call in onLinkClicked dials the
        // raw tel fields.
        tvSendPhone.setText(mOrderInfo.displaySendPhone());
        tvSendAddress.setText(mOrderInfo.getOrderSendAddr());
        tvReceiverName.setText(mOrderInfo.getOrderReceiverName());
        tvReceiverPhone.setText(mOrderInfo.displayReceivePhone());
        tvReceiverAddress.setText(mOrderInfo.getOrderReceiveAddr());
    }

    private void initGoodInfo() {
        // Convertor.goodsType turns the type code into display text, which the format string joins
        // with the weight.
        String goods = Convertor.goodsType(mOrderInfo.getOrderGoodsType());
        tvGoodsInfo.setText(getString(R.string.format_order_goods, goods, mOrderInfo.getOrderGoodsWeight()));
        tvRequireTime.setText(FormartUtils.timeFormat(mOrderInfo.getOrderRequiredTime(), "yyyy-MM-dd HH:mm:ss"));
        tvOrderNo.setText(mOrderInfo.getOrderNo());
        tvOrderRemark.setText(mOrderInfo.getOrderRemark());
    }

    private void initBottomSheet() {
        // Runs last in initView. Without an order mBehaivor stays null, which onWindowFocusChanged
        // checks.
        mBehaivor = BottomSheetBehavior.from(layoutBehavior);
        mBehaivor.setBottomSheetCallback(bottomSheetCallback);
    }

    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override public void onStateChanged(@NonNull View bottomSheet, int newState) {
            int id;
            // Only the collapsed state shows the expand-on icon; expanded, dragging, settling and
            // hidden all show expand-off.
            if (BottomSheetBehavior.STATE_COLLAPSED == newState) {
                id = R.mipmap.ic_btn_expand_on;
            } else  {
                id = R.mipmap.ic_btn_expand_off;
            }
            ivBtnDetailExpand.setImageResource(id);
        }
        @Override public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };

    @OnClick({R.id.tv_order_no_copy, R.id.tool_back, R.id.tool_except, R.id.tool_title, R.id.tool_title_circle, R.id.iv_btn_detail_expand, R.id.iv_btn_detail_loc})
    public void onViewClicked(View v) {
        // Taps that isFastDoubleClick rejects are dropped before any action runs.
        if (isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tool_back:
                onBackPressed();
                break;
            case R.id.iv_btn_detail_expand:
                // Any state other than expanded, such as collapsed or settling, expands the sheet.
                if (mBehaivor.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    mBehaivor.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else {
                    mBehaivor.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                break;
            case R.id.tool_except:
                // RefuseAty gets the order number and id. When it returns, onActivityResult
                // restores the UI, and a RESULT_OK closes this page.
                Bundle bundle = new Bundle();
                bundle.putString("orderNo", mOrderInfo.getOrderNo());
                bundle.putInt("orderId", mOrderInfo.getOrderId());
                startActivityForResult(RefuseAty.class, bundle, REQ_REFUSE_PAGE);
                break;
            case R.id.tool_title:
            case R.id.tool_title_circle:
                onCircleTitleClick();
                break;
            case R.id.iv_btn_detail_loc:
                moveMapToLoc();
                break;
            case R.id.tv_order_no_copy:
                ClipboardUtils.copyTextToClipboard(this, mOrderInfo.getOrderNo());
                ToastUtils.showShortToast(R.string.toast_copy_order_no);
                break;
        }
    }
    /**
     * The bundle is built for every status but used only for 2 and 3; both share request code 300,
     * and only the result code matters on return.
     */
    private void onCircleTitleClick() {
        Bundle bundle = new Bundle();
        bundle.putParcelable(OrderInfo.class.getSimpleName(), mOrderInfo);
        bundle.putParcelable(OrderItem.class.getSimpleName(), mOrderItem);
        switch (mOrderInfo.getOrderStatus()) {
            case 1:
                confirmOrder(mOrderInfo);
                break;
            case 2:
                startActivityForResult(TakeAty.class, bundle, 300);
                break;
            case 3:
                startActivityForResult(SignAty.class, bundle, 300);
                break;
            case 8:
                break;
        }
    }

    private void confirmOrder(OrderInfo order) {
        // Confirmation is blocked when the last saved position is farther from the pickup point
        // than pickDistance.
        if (outOfRange(order)) {
            // The range is shown as formatDistanceKm gives it, e.g. 5000 as "5km" and 800 as "800m".
            ToastUtils.showErrorToast(getString(R.string.toast_pick_range, FormartUtils.formatDistanceKm(pickDistance)));
            return;
        }
        ConfirmDialog.pop(this, order.getOrderNo(), order.getOrderId());
    }
    // 判断超距
    private boolean outOfRange(OrderInfo order) {
        double lat = SPData.$().getLastLat();
        double lng = SPData.$().getLastLng();
        LatLng start = new LatLng(order.getOrderSendLat(), order.getOrderSendLng());
        LatLng end = new LatLng(lat, lng);
        float distance = AMapUtils.calculateLineDistance(start, end);
        return distance > pickDistance;
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs before the result check, so the UI is restored on any return from RefuseAty.
        if (requestCode == REQ_REFUSE_PAGE) {
            hideBottomUIMenu();
        }
        // A successful refuse, take or sign page ends this order's detail view.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }
    @Override public void onWindowFocusChanged(boolean hasFocus) {
        // Measured heights are only known after layout, so the peek height is set here rather than
        // in initView. For example, a 120px address block, a 40px button and 8dp show exactly the
        // address area when collapsed. Without an order the sheet was never set up.
        int height = ivBtnDetailExpand.getMeasuredHeight();
        int addrHeight = layoutAddress.getMeasuredHeight();
        if (mBehaivor != null) mBehaivor.setPeekHeight(addrHeight + height + ScreenUtils.dip2px(8));
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Fires a one-shot fix and saves its position and area code for initStatue and outOfRange to
     * read later.
     */
    private void locationOnce() {
        new GdLocation(this).setOnce(true) .setLocationListener(new AMapLocationListener() {
            @Override public void onLocationChanged(AMapLocation aMapLocation) {
                // Saves the fix so later checks and the agent marker can use the newest position;
                // a failed fix (no permission, no signal) keeps the last one.
                if (aMapLocation.getErrorCode() != 0) return;
                double latitud   = aMapLocation.getLatitude();
                double longitud  = aMapLocation.getLongitude();
                String cityCode  = aMapLocation.getAdCode();
                SPData.$().saveLocation(cityCode, latitud, longitud);
            }
        }).start();
    }

    /**
     * Takes a fresh fix, saves it as locationOnce does, then centres the map on it at zoom 18. A
     * failed fix leaves the camera where it is.
     */
    private void moveMapToLoc() {
        new GdLocation(this).setOnce(true) .setLocationListener(new AMapLocationListener() {
            @Override public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation.getErrorCode() != 0) return;
                double latitud   = aMapLocation.getLatitude();
                double longitud  = aMapLocation.getLongitude();
                String cityCode  = aMapLocation.getAdCode();
                SPData.$().saveLocation(cityCode, latitud, longitud);
                mapFrg.moveCamera(new LatLng(latitud, longitud), 18);
            }
        }).start();
    }

    /* ================================== 事件区域 ================================== */
    @OnClick({R.id.label_send_address, R.id.tv_send_address, R.id.label_receiver_address, R.id.tv_receiver_address, R.id.tv_send_name, R.id.tv_send_phone, R.id.tv_receiver_name, R.id.tv_receiver_phone})
    public void onLinkClicked(View v) {
        // Before confirmation (status 1), calls and navigation from names, phones and addresses
        // are all refused with a toast.
        if (mOrderInfo.getOrderStatus() == 1) {
            ToastUtils.showErrorToast(R.string.toast_invalid_before_confirm);
            return;
        }
        switch (v.getId()) {
            case R.id.tv_send_name:
            case R.id.tv_send_phone:
                // Appending "" turns the sender's tel value into the string passed as the number
                // to dial.
                CallDialog.pop(this, "是否呼叫发件人：" + mOrderInfo.getOrderSenderName(), mOrderInfo.getOrderSenderTel() +"");
                break;
            case R.id.label_send_address:
            case R.id.tv_send_address:
                // Opens navigation to the sender's coordinates, with the address passed as the
                // label.
                SystemUtils.callGaoDeNavi(this, mOrderInfo.getOrderSendLat(), mOrderInfo.getOrderSendLng(), mOrderInfo.getOrderSendAddr());
                break;
            case R.id.tv_receiver_name:
            case R.id.tv_receiver_phone:
                CallDialog.pop(this, "是否呼叫收件人：" + mOrderInfo.getOrderReceiverName(), mOrderInfo.getOrderReceiverTel() +"");
                break;
            case R.id.label_receiver_address:
            case R.id.tv_receiver_address:
                SystemUtils.callGaoDeNavi(this, mOrderInfo.getOrderReceiveLat(), mOrderInfo.getOrderReceiveLng(), mOrderInfo.getOrderReceiveAddr());
                break;
        }
    }

    @OnClick(R.id.tool_back)
    public void onArrowClicked() {
        // Handles the back arrow the same way as the system back action.
        onBackPressed();
    }

    @OnClick({R.id.iv_pic_close, R.id.iv_pic_expand})
    public void onPicArrowClicked(View v) {
        // Updates the flag first, then togglePicture redraws the panel from it.
        switch (v.getId()) {
            case R.id.iv_pic_expand:
                photoClosed = false;
                break;
            case R.id.iv_pic_close:
                photoClosed = true;
                break;
        }
        togglePicture();
    }

    @OnClick({R.id.tv_pic_1, R.id.tv_pic_2, R.id.tv_pic_3, R.id.tv_pic_4})
    public void onPhotoClicked(View v) {
        // The index is the id offset from tv_pic_1, so the four ids must be consecutive; for
        // example, tv_pic_3 gives 2.
        int index = v.getId() - R.id.tv_pic_1;
        // 无图片或该位置没有图片时视为空
        String url = (picUrls != null && index < picUrls.length) ? picUrls[index] : null;
        // An empty slot clears the large image but does not change whether it is visible.
        if (TextUtils.isEmpty(url)) {
            ivPhotoLager.setImageDrawable(null);
            ivPhotoLager.setBackground(null);
        } else {
            visible(ivPhotoLager);
            // Visibility is set before loading, so the large view shows at once and fills in when
            // Glide delivers.
            Glide.with(this)
                    .load(url).apply(new RequestOptions().transform(new GlideRoundTransform(this, 10)))
                    .into(new SimpleTarget<Drawable>() {
                        @Override public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            // The image becomes the background, which a later empty tap clears.
                            ivPhotoLager.setBackground(resource);
                        }
                    });
        }
    }

    @OnClick(R.id.iv_photo_lager)
    public void onLagerPhotoClick(View v) {
        // Tapping the large image hides it, and the next photo tap shows it again.
        gone(ivPhotoLager);
    }
}
