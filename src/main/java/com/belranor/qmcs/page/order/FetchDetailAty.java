/*
 * Shows the details of one order to be fetched. openOrderFetchDetail packs the order info, order
 * item, transmitter and tab index into intent extras, getIntentData reads them back, and initView
 * fills the address and goods views from the order info. Once the order is past status 1, taps on
 * sender or receiver views open navigation or a call dialog. The take-order button opens
 * AngelSearchAty, and the copy button puts the order number on the clipboard.
 */
package com.belranor.qmcs.page.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belranor.qmcs.R;
import com.belranor.qmcs.model.author.Transmittor;
import com.belranor.qmcs.model.order.OrderInfo;
import com.belranor.qmcs.model.order.OrderItem;
import com.belranor.qmcs.page.dialog.CallDialog;
import com.belranor.qmcs.page.user.AngelSearchAty;
import com.belranor.qmcs.utils.Convertor;

import lib.data.utils.ClipboardUtils;
import lib.data.utils.FormartUtils;
import lib.data.utils.SystemUtils;

import market.lib.ui.activity.BaseActivity;
import market.lib.ui.utils.ToastUtils;

public class FetchDetailAty extends BaseActivity {
    /**
     * The keys are the classes' simple names, the same ones getIntentData reads. The activity
     * starts for a result with request code 300.
     */
    public static void openOrderFetchDetail(Activity activity, OrderInfo orderInfo, OrderItem orderItem, Transmittor angel,
                                            int tabIndex) {
        Bundle data = new Bundle();
        data.putParcelable(OrderInfo.class.getSimpleName(), orderInfo);
        data.putParcelable(OrderItem.class.getSimpleName(), orderItem);
        data.putParcelable(Transmittor.class.getSimpleName(), angel);
        data.putInt("tabIndex", tabIndex);
        Intent intent = new Intent(activity, FetchDetailAty.class);
        intent.putExtras(data);
        activity.startActivityForResult(intent, 300);
    }

    /**
     * Filled only from the launch extras in getIntentData. Each stays null, or 0 for tabIndex,
     * when its extra is absent.
     */
    OrderInfo mOrderInfo;
    OrderItem mOrderItem;
    Transmittor mAngel;
    int tabIndex;

    // toolbar
    @BindView(R.id.toolbar_title)
    TextView toolTitle;

    // address
    @BindView(R.id.layout_address)
    ConstraintLayout layoutAddress;
    @BindView(R.id.tv_send_name)
    TextView tvSendName;
    @BindView(R.id.tv_send_phone)
    TextView tvSendPhone;
    @BindView(R.id.tv_send_address)
    TextView tvSendAddress;
    @BindView(R.id.tv_receiver_name)
    TextView tvReceiverName;
    @BindView(R.id.tv_receiver_phone)
    TextView tvReceiverPhone;
    @BindView(R.id.tv_receiver_address)
    TextView tvReceiverAddress;
    // info
    @BindView(R.id.tv_goods_info)
    TextView tvGoodsInfo;
    @BindView(R.id.tv_require_time)
    TextView tvRequireTime;
    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_order_remark)
    TextView tvOrderRemark;

    @Override
    public int getLayoutId() {
        return R.layout.aty_detail_fetch;
    }

    @Override
    protected void getIntentData(Bundle data) {
        // A launch without extras leaves all four fields at their defaults.
        if (data == null) return;
        mOrderInfo = data.getParcelable(OrderInfo.class.getSimpleName());
        mOrderItem = data.getParcelable(OrderItem.class.getSimpleName());
        mAngel = data.getParcelable(Transmittor.class.getSimpleName());
        tabIndex = data.getInt("tabIndex");
    }

    @Override
    protected void initView() {
        // Without order info, neither the address views nor the goods views are filled.
        if (mOrderInfo == null) return;
        initAddress();
        initGoodInfo();
    }

    // init data
    private void initAddress() {
        // Phones shown here come from displaySendPhone and displayReceivePhone, not the raw tel
        // values that onLinkClicked passes to the call dialog.
        tvSendName.setText(mOrderInfo.getOrderSenderName());
        tvSendPhone.setText(mOrderInfo.displaySendPhone());
        tvSendAddress.setText(mOrderInfo.getOrderSendAddr());

        tvReceiverName.setText(mOrderInfo.getOrderReceiverName());
        tvReceiverPhone.setText(mOrderInfo.displayReceivePhone());
        tvReceiverAddress.setText(mOrderInfo.getOrderReceiveAddr());
    }

    private void initGoodInfo() {
        // The goods type and the weight both fill format_order_goods.
        String goodType = Convertor.goodsType(mOrderInfo.getOrderGoodsType());
        // goodType is the converted text, not the raw type stored in the order.
        tvGoodsInfo.setText(getString(R.string.format_order_goods, goodType, mOrderInfo.getOrderGoodsWeight()));
        // The required time is formatted with the pattern yyyy-MM-dd HH:mm:ss.
        tvRequireTime.setText(FormartUtils.timeFormat(mOrderInfo.getOrderRequiredTime(), "yyyy-MM-dd HH:mm:ss"));
        tvOrderNo.setText(mOrderInfo.getOrderNo());
        tvOrderRemark.setText(mOrderInfo.getOrderRemark());
    }

    // click event
    @OnClick(R.id.toolbar_back)
    public void onArrowClicked() {
        // The toolbar back button behaves like the system back key.
        this.onBackPressed();
    }

    @OnClick({R.id.label_send_address, R.id.label_receiver_address
            , R.id.tv_send_name, R.id.tv_send_phone, R.id.tv_send_address
            , R.id.tv_receiver_name, R.id.tv_receiver_phone, R.id.tv_receiver_address})
    public void onLinkClicked(View view) {
        // links stay inactive while the order is not yet confirmed
        if (mOrderInfo.getOrderStatus() == 1) {
            ToastUtils.showErrorToast(R.string.toast_invalid_before_confirm);
            return;
        }

        // Each address label shares a case with its address text, and each name shares one with
        // its phone, so either view opens the same action for that party.
        switch (view.getId()) {
            case R.id.label_send_address:
            case R.id.tv_send_address:
                SystemUtils.callGaoDeNavi(this, mOrderInfo.getOrderSendLat(),
                        mOrderInfo.getOrderSendLng(), mOrderInfo.getOrderSendAddr());
                break;
            case R.id.tv_send_name:
            case R.id.tv_send_phone:
                // Concatenating with an empty string turns the name and telephone values into
                // String arguments for CallDialog.pop.
                CallDialog.pop(this, mOrderInfo.getOrderSenderName() + "",
                        mOrderInfo.getOrderSenderTel() + "");
                break;
            case R.id.label_receiver_address:
            case R.id.tv_receiver_address:
                SystemUtils.callGaoDeNavi(this, mOrderInfo.getOrderReceiveLat(),
                        mOrderInfo.getOrderReceiveLng(), mOrderInfo.getOrderReceiveAddr());
                break;
            case R.id.tv_receiver_name:
            case R.id.tv_receiver_phone:
                CallDialog.pop(this, mOrderInfo.getOrderReceiverName() + "",
                        mOrderInfo.getOrderReceiverTel() + "");
                break;
        }
    }

    @OnClick(R.id.tv_btn_take_order)
    public void onBtnClicked() {
        // Passes the order item and the transmitter's id to AngelSearchAty.
        AngelSearchAty.open(this, mOrderItem, mAngel.getTransmitterId());
    }

    @OnClick(R.id.tv_order_no_copy)
    public void onCopyClicked() {
        // Copies the same order number that initGoodInfo shows in tvOrderNo, then confirms with a
        // short toast.
        ClipboardUtils.copyTextToClipboard(this, mOrderInfo.getOrderNo());
        ToastUtils.showShortToast(R.string.toast_copy_order_no);
    }

}
