/*
 * Collects a six-digit signing code for one order and submits it to the server's sign call.
 * initView wires six single-character EditTexts, focuses the first, opens the keyboard and starts
 * the resend countdown. Each text change runs EtWatcher, which moves focus between boxes and then
 * tries reqSign. reqSign submits only when all six boxes hold text and no request is in flight. On
 * success it posts an OrderChangeEvent, sets RESULT_OK and closes.
 */
package com.belranor.qmcs.page.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belranor.qmcs.R;
import com.belranor.qmcs.model.eventbus.OrderChangeEvent;
import com.belranor.qmcs.model.order.OrderInfo;
import com.belranor.qmcs.net.req.Req;
import com.belranor.qmcs.net.req.RxAction;

import market.lib.ui.utils.AppUtils;
import market.lib.ui.utils.ToastUtils;
import market.lib.ui.widget.SmsCountDown;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 签收弹窗
 */
public class SignDialog extends Activity {

    /**
     * Counts down on tvBtnSmsCode and keeps that button unclickable while ticking, and onDestroy
     * cancels it.
     */
    SmsCountDown smsCountDown;
    @BindView(R.id.tv_btn_sms_code)
    TextView tvBtnSmsCode;
    EditText[] etAry;
    String inputStr;
    OrderInfo mOrderInfo;
    /**
     * Blocks a second orderSign while one is in flight, and it is reset in both onRsp and onError.
     */
    boolean signReqing;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        readIntentData();

        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_sign);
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
        // The extra key is OrderInfo's simple class name, so the launcher must store it under that
        // same key.
        mOrderInfo = bundle.getParcelable(OrderInfo.class.getSimpleName());
    }

    @OnClick({R.id.iv_close, R.id.root, R.id.tv_btn_sms_code, R.id.tv_btn_sure})
    public void onViewClicked(View view) {
        // Rapid repeat taps are dropped before any branch runs, so closing, resending and
        // confirming share this throttle.
        if (AppUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_close:
            case R.id.root:
                onBackPressed();
                break;
            case R.id.tv_btn_sms_code:
                sendSignSms();
                // The countdown restarts right after the request is sent, whether or not that
                // request succeeds.
                smsCountDown.start();
                break;
            case R.id.tv_btn_sure:
                reqSign();
                break;
        }
    }

    private void initView() {
        // 初始化验证码输入框
        etAry = new EditText[6];
        for (int i = 0; i < 6; i++) {
            // Relies on et_1 through et_6 having consecutive resource ids, so box i is the one i
            // places after et_1.
            etAry[i] = findViewById(R.id.et_1 + i);
            etAry[i].addTextChangedListener(new EtWatcher(i));
            etAry[i].setClickable(false);
        }
        etAry[0].requestFocus();
        // 弹起键盘输入
        openInputMethod(etAry[0]);

        smsCountDown = new SmsCountDown(tvBtnSmsCode) {

            @Override
            public void onTick(long l) {
                super.onTick(l);
                tvBtnSmsCode.setClickable(false);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                tvBtnSmsCode.setClickable(true);
            }
        };
        // Starting here locks the resend button from the moment the dialog opens until the first
        // countdown finishes.
        smsCountDown.start();
    }

    @Override
    protected void onDestroy() {
        // A running code countdown stops with the dialog.
        smsCountDown.cancel();
        super.onDestroy();
    }

    /**
     * Joins the boxes in order into inputStr, so 1,2,3,4,5,6 gives 123456. Any empty box sets
     * inputStr to null instead of a partial code.
     */
    private void getInputStr() {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < etAry.length; i++) {
            String str = etAry[i].getText().toString();
            if (TextUtils.isEmpty(str)) {
                inputStr = null;
                return;
            } else {
                buffer.append(str);
            }
        }
        inputStr = buffer.toString();
    }

    private void reqSign() {
        getInputStr();
        if (TextUtils.isEmpty(inputStr)) {
            return;
        }
        if (signReqing) {
            return;
        }
        signReqing = true;
        Req.$().getOperateApi().orderSign(mOrderInfo.getOrderNo(), inputStr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxAction<Void>() {
                    @Override
                    public void onRsp(Void s) {
                        signReqing = false;
                        ToastUtils.showLongToast(R.string.toast_sign_success);
                        EventBus.getDefault().post(
                                new OrderChangeEvent(2, mOrderInfo.getOrderId(), 2));

                        setResult(RESULT_OK);
                        onBackPressed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        signReqing = false;
                        super.onError(e);
                    }
                });
    }

    private void sendSignSms() {
        Req.$().getOperateApi().sendSignCode(mOrderInfo.getOrderNo())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxAction<Void>() {
                    @Override
                    public void onRsp(Void s) {
                        // 已发送
                    }
                });
    }

    private class EtWatcher implements TextWatcher {
        private int index;

        public EtWatcher(int index) {
            this.index = index;
        }

        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            String str = sequence.toString().trim();
            int length = str.length();
            // The last box keeps only its first character, so typing 7 after 3 there leaves 3.
            if (index == 5 && length > 1) {
                etAry[5].setText(str.substring(0, 1));
                etAry[5].setSelection(1);
            }
            // Deleting a box's character moves focus back one box and puts the cursor after that
            // box's character if it has one.
            if (index > 0 && length == 0) {
                etAry[index - 1].requestFocus();
                if (etAry[index - 1].getText().toString().length() == 1) {
                    etAry[index - 1].setSelection(1);
                }
            }
            // A second character in boxes 0 to 4 spills forward. For example, 3 then 7 in box 1
            // leaves 3 there, puts 7 in box 2 and focuses box 2.
            if (index < 5 && length == 2) {
                etAry[index].setText(str.substring(0, 1));
                etAry[index + 1].setText(str.substring(1));
                etAry[index + 1].requestFocus();
                etAry[index + 1].setSelection(1);
            }
            // Runs on every change, including those made by the setText calls above, so the code
            // goes out as soon as the sixth box fills. reqSign's own checks stop partial or
            // repeated submits.
            reqSign();
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    /**
     * 弹起软键盘
     */
    public void openInputMethod(View view) {
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 强制显示
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }
}
