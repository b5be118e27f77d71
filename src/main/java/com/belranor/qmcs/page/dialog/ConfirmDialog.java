/*
 * Asks the rider to confirm taking one order and sends its number to the server's confirm call.
 * The call runs on an io thread and its answer arrives on the main thread. pop passes orderNo and
 * orderId as extras and starts the screen for request code 200. When the server answers, two
 * OrderChangeEvents go out on the default EventBus, a toast shows, RESULT_OK is set and the screen
 * closes. Cancel closes it with no result set.
 */
package com.belranor.qmcs.page.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belranor.qmcs.R;
import com.belranor.qmcs.model.eventbus.OrderChangeEvent;
import com.belranor.qmcs.net.req.Req;
import com.belranor.qmcs.net.req.RxAction;

import market.lib.ui.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 接单确认弹窗
 */
public class ConfirmDialog extends Activity {

    /**
     * orderNo identifies the order to the server, while orderId identifies it in the events posted
     * after confirming.
     */
    String orderNo;
    int orderId;

    public static void pop(Activity origin, String orderNo, int orderId) {
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", orderNo);
        bundle.putInt("orderId", orderId);

        Intent intent = new Intent(origin, ConfirmDialog.class);
        intent.putExtras(bundle);
        // The caller must handle request code 200 in onActivityResult to see the RESULT_OK set
        // after confirming.
        origin.startActivityForResult(intent, 200);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        readIntentData();

        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_order_confirm);
        ButterKnife.bind(this);
    }

    private void readIntentData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        orderNo = bundle.getString("orderNo");
        // getInt returns 0 when the extra is absent.
        orderId = bundle.getInt("orderId");
    }

    @OnClick({R.id.btn_confirm, R.id.btn_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                Req.$().getOperateApi().orderConfirm(orderNo)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RxAction<Void>() {
                            @Override
                            public void onRsp(Void s) {
                                // 待接单列表关闭一条
                                EventBus.getDefault().post(
                                        new OrderChangeEvent(0, orderId, 2));
                                // 待配送列表增加一条
                                EventBus.getDefault().post(
                                        new OrderChangeEvent(1, orderId, 1));

                                ToastUtils.showLongToast(R.string.toast_confirm_success);
                                // setResult comes before onBackPressed so the result is already in
                                // place when the Activity finishes.
                                setResult(RESULT_OK);
                                onBackPressed();
                            }
                        });
                break;
            case R.id.btn_cancel:
                onBackPressed();
                break;
        }
    }
}
