/*
 * Shows the aty_except layout as a screen whose toolbar back button simply performs the normal
 * back navigation.
 */
package com.belranor.qmcs.page.order;

import butterknife.OnClick;

import com.belranor.qmcs.R;

import market.lib.ui.activity.BaseActivity;

public class ExceptAty extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.aty_except;
    }

    @OnClick(R.id.toolbar_back)
    public void onViewClicked() {
        onBackPressed();
    }
}
