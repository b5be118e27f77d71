/*
 * About screen that shows "v" followed by the app's version name and leaves through onBackPressed
 * when the toolbar back arrow is tapped.
 */
package com.belranor.qmcs.page;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belranor.qmcs.R;

import market.lib.ui.activity.BaseActivity;
import market.lib.ui.utils.AppUtils;

public class AboutAty extends BaseActivity {
    @BindView(R.id.about_version)
    TextView aboutVersion;

    @Override
    protected void initView() {
        aboutVersion.setText("v" + AppUtils.getVersionName(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.aty_about;
    }

    @OnClick(R.id.toolbar_back)
    public void onViewClicked() {
        onBackPressed();
    }
}
