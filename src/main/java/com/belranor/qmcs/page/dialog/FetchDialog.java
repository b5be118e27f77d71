/*
 * Hands an order to the Transmittor passed in, either as a transfer or as a dispatch, chosen by
 * isTrans. pop stores the flag, order number and Transmittor as extras and starts the screen for
 * the caller's requestCode. onCreate reads them back, and initView shows the action label and the
 * Transmittor's unfetched and undelivered counts. The sure button calls forwardOrder, which sends
 * forwardOrder or dispatchOrder with the transmitter id off the main thread. When the answer
 * arrives, it sets RESULT_OK and closes.
 */
package com.belranor.qmcs.page.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belranor.qmcs.R;
import com.belranor.qmcs.model.Rsp;
import com.belranor.qmcs.model.author.Transmittor;
import com.belranor.qmcs.net.req.Req;
import com.belranor.qmcs.net.req.RxAction;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 转单／派单弹窗
 */
public class FetchDialog extends Activity {

    @BindView(R.id.tv_operate)
    TextView tvOperate;
    @BindView(R.id.tv_untake)
    TextView tvUntake;
    @BindView(R.id.tv_unsign)
    TextView tvUnsign;

    private boolean isTrans;     // 是否是转单
    private Transmittor transmittor;
    private String orderNo;

    /**
     * 转单和派单弹窗
     */
    public static void pop(Activity origin, int requestCode,
                           String orderNo, Transmittor transmittor, boolean isTrans) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isTrans", isTrans);
        bundle.putString("orderNo", orderNo);
        // Transmittor travels as a Parcelable extra and is read back under the same key in
        // readIntentData.
        bundle.putParcelable("transmittor", transmittor);

        Intent intent = new Intent(origin, FetchDialog.class);
        intent.putExtras(bundle);
        origin.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        readIntentData();

        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_forward);
        ButterKnife.bind(this);
        initView();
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
        isTrans = bundle.getBoolean("isTrans");
        orderNo = bundle.getString("orderNo");
        // Missing extras leave isTrans false, so the screen falls back to dispatch, and they leave
        // orderNo and transmittor null.
        transmittor = bundle.getParcelable("transmittor");
    }

    private void initView() {
        if (isTrans) {
            tvOperate.setText("确定转单");
        } else {
            tvOperate.setText("确定派单");
        }
        // initView reads the counts from transmittor, so pop must have been given one.
        tvUntake.setText(getString(R.string.label_item_wait_take) + transmittor.getUnFetched());
        tvUnsign.setText(getString(R.string.label_item_wait_sign) + transmittor.getNotDelivered());
    }

    @OnClick({R.id.tv_btn_cancel, R.id.tv_btn_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_btn_cancel:
                onBackPressed();
                break;
            case R.id.tv_btn_sure:
                forwardOrder();
                break;
        }
    }

    private void forwardOrder() {
        // Both calls share one observable type, so a single subscription handles transfer and
        // dispatch alike.
        Observable<Rsp<Void>> dataObservable =
                isTrans ? Req.$().getOperateApi().forwardOrder(orderNo, transmittor.getTransmitterId()) :
                        Req.$().getOperateApi().dispatchOrder(orderNo, transmittor.getTransmitterId());
        dataObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxAction<Void>() {
                    @Override
                    public void onRsp(Void s) {
                        // The caller learns of success only through RESULT_OK on its requestCode,
                        // because no EventBus event is posted here.
                        setResult(RESULT_OK);
                        onBackPressed();
                    }
                });
    }
}
