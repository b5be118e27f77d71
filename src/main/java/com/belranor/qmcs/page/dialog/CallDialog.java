/*
 * Shows a dialog-styled screen with a title and phone number passed through pop, and on the call
 * button hands the number to the system dialer. pop packs both strings into the Intent, onCreate
 * reads them back before inflating, and initView copies them into the bound text views. Cancel or
 * a tap on the root view closes it.
 */
package com.belranor.qmcs.page.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belranor.qmcs.R;

/**
 * 呼叫弹窗
 */

public class CallDialog extends Activity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    private String mTitle, mPhone;

    /**
     * The extras keys title and phone must match the ones readIntentData reads back.
     */
    public static void pop(Activity origin, String title, String phone) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("phone", phone);

        Intent intent = new Intent(origin, CallDialog.class);
        intent.putExtras(bundle);
        origin.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        readIntentData();

        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_call);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * With no Intent or no extras, mTitle and mPhone stay null and both views show empty text.
     */
    private void readIntentData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        mTitle = bundle.getString("title");
        mPhone = bundle.getString("phone");
    }

    private void initView() {
        tvTitle.setText(mTitle);
        tvPhone.setText(mPhone);
    }

    @OnClick({R.id.tv_btn_cancel, R.id.tv_btn_call, R.id.root})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_btn_cancel:
            case R.id.root:
                onBackPressed();
                break;
            case R.id.tv_btn_call:
                // ACTION_DIAL only opens the dialer with tel: plus mPhone filled in, so the user
                // still places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mPhone));
                startActivity(intent);
                break;
        }
    }
}
