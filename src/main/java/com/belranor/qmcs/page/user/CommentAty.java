/*
 * Shows the comment layout and handles the toolbar back click as a back press.
 */
package com.belranor.qmcs.page.user;

import butterknife.OnClick;

import com.belranor.qmcs.R;

import market.lib.ui.activity.BaseActivity;

public class CommentAty extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.aty_comment;
    }

    @OnClick({R.id.toolbar_back})
    public void onViewClicked() {
        onBackPressed();
    }
}
