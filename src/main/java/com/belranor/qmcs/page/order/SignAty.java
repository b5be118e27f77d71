/*
 * Signs an order as received from a map screen. initView draws the stored last location, the
 * order's receive point with a SIGN_RANGE fence around it, and the straight-line distance between
 * them. The sign button either sends a code and opens SignDialog for orders flagged by
 * getUserIsCheckcode, or signs directly when the last location is within SIGN_RANGE metres. A sign
 * done either way sets RESULT_OK and closes the screen.
 */
package com.belranor.qmcs.page.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.belranor.qmcs.R;
import com.belranor.qmcs.frag.AMapDetailFrg;
import com.belranor.qmcs.model.eventbus.OrderChangeEvent;
import com.belranor.qmcs.model.order.OrderInfo;
import com.belranor.qmcs.model.order.OrderItem;
import com.belranor.qmcs.net.req.Req;
import com.belranor.qmcs.net.req.RxAction;
import com.belranor.qmcs.page.dialog.SignDialog;

import lib.data.utils.FormartUtils;
import lib.data.utils.SPData;

import market.lib.ui.activity.BaseActivity;
import market.lib.ui.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SignAty extends BaseActivity {

  /**
   * Request code for SignDialog, matched again in onActivityResult.
   */
  public static final int REQ_SIGN_CODE = 1701;
  /**
   * Radius in metres shared by the sign check and the map fence, so the drawn circle matches the
   * allowed area.
   */
  public static final int SIGN_RANGE    = 500;

  AMapDetailFrg mapFrg;

  private OrderInfo mOrderInfo;
  private OrderItem mOrderItem;

  /**
   * Callers must put OrderInfo under its simple class name, since the handlers read mOrderInfo.
   */
  @Override protected void getIntentData(Bundle bundle) {
    mOrderInfo = bundle.getParcelable(OrderInfo.class.getSimpleName());
    mOrderItem = bundle.getParcelable(OrderItem.class.getSimpleName());
  }

  @Override protected void initView() {
    // map_detail in aty_sign must be an AMapDetailFrg, and it is fetched before initMap draws on
    // it.
    mapFrg = (AMapDetailFrg) getSupportFragmentManager().findFragmentById(R.id.map_detail);
    initMap();
  }

  @Override public int getLayoutId() { return R.layout.aty_sign; }

  @OnClick({ R.id.tool_back, R.id.tv_btn_sign_order })
  public void onViewClicked(View view) {
    if (isFastDoubleClick()) return;
    switch (view.getId()) {
      case R.id.tool_back:
        onBackPressed();
        break;
      case R.id.tv_btn_sign_order:
        // Orders with getUserIsCheckcode() == 1 skip the distance check. A code is sent, and
        // SignDialog collects it. The detail carries the flag, also when no list row does.
        if (mOrderInfo.getUserIsCheckcode() == 1) {
          sendSignSms();
          showSignCodeDialog();
          return;
        }

        LatLng start = new LatLng(SPData.$().getLastLat(), SPData.$().getLastLng());
        LatLng end = new LatLng(mOrderInfo.getOrderReceiveLat(), mOrderInfo.getOrderReceiveLng());
        // Straight-line metres from the last stored location, not a fresh fix; 499 m signs, while
        // 500 m or more shows the out-of-range toast.
        float distance = AMapUtils.calculateLineDistance(start, end);
        if (distance < SIGN_RANGE) {
          signOrder();
        } else {
          ToastUtils.showErrorToast(R.string.out_of_target_range);
        }
        break;
      default:
        break;
    }
  }

  private void signOrder() {
    // On success a toast is shown, the change event is posted, RESULT_OK is set and the screen
    // closes.
    Req.$().getOperateApi()
       .orderSign(mOrderInfo.getOrderNo(), null)
       .subscribeOn(Schedulers.io())
       .observeOn(AndroidSchedulers.mainThread())
       .subscribe(new RxAction<Void>() {
         @Override public void onRsp(Void aVoid) {
           ToastUtils.showLongToast(R.string.toast_sign_success);
           EventBus.getDefault().post(
               new OrderChangeEvent(2, mOrderInfo.getOrderId(), 2));
           setResult(RESULT_OK);
           onBackPressed();
         }
       });
  }

  private void initMap() {
    // Clears earlier overlays first, so calling initMap again does not stack markers.
    mapFrg.cleanOverlay();

    LatLng start = new LatLng(SPData.$().getLastLat(), SPData.$().getLastLng());
    LatLng end = new LatLng(mOrderInfo.getOrderReceiveLat(), mOrderInfo.getOrderReceiveLng());
    // start
    View startMark = LayoutInflater.from(this).inflate(R.layout.marker_distance, null);
    TextView textView = startMark.findViewById(R.id.marker);
    float distance = AMapUtils.calculateLineDistance(start, end);
    // The distance is cut to whole metres before formatting, so 1234.9 becomes 1234.
    String txtDst = FormartUtils.formatDistanceKm((int) distance);
    textView.setText(txtDst);
    mapFrg.addMarker(start, startMark);
    // end
    mapFrg.addMarker(end, R.mipmap.icon_route_end);

    mapFrg.addFence(end, SIGN_RANGE);

    // Frames both points on screen with a padding of 60.
    mapFrg.setCameraBounds(start, end, 60);
  }

  private void showSignCodeDialog() {
    Bundle bundle = new Bundle();
    bundle.putParcelable(OrderInfo.class.getSimpleName(), mOrderInfo);
    // Uses the base activity's startActivityForResult taking a class and a bundle; the answer
    // returns under REQ_SIGN_CODE.
    startActivityForResult(SignDialog.class, bundle, REQ_SIGN_CODE);
  }

  private void sendSignSms() {
    // Not awaited by the caller; only a successful send shows a toast.
    Req.$().getOperateApi().sendSignCode(mOrderInfo.getOrderNo())
       .subscribeOn(Schedulers.io())
       .observeOn(AndroidSchedulers.mainThread())
       .subscribe(new RxAction<Void>() {
         @Override public void onRsp(Void aVoid) {
           ToastUtils.showLongToast(R.string.toast_sign_code_send_out);
         }
       });
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case REQ_SIGN_CODE:
        // Only RESULT_OK passes the sign on and closes this screen, so a cancelled dialog leaves
        // it open; hideBottomUIMenu runs either way.
        if (resultCode == RESULT_OK) {
          setResult(RESULT_OK);
          finish();
        }
        hideBottomUIMenu();
        break;
      default:
        break;
    }
  }
}
