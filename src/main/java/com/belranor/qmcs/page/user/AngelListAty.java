/*
 * Screen with a search box above a list fragment that is declared in the layout. initView fetches
 * that fragment by id. Tapping the search icon hands the trimmed box text to the fragment's
 * search. initView must have run before any search click, because angelListFrg is assigned there
 * and nowhere else.
 */
package com.belranor.qmcs.page.user;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.belranor.qmcs.R;
import com.belranor.qmcs.frag.AngelListFrg;

import market.lib.ui.activity.BaseActivity;

public class AngelListAty extends BaseActivity {

    @BindView(R.id.root_content)
    ConstraintLayout rootContent;
    AngelListFrg        angelListFrg;
    @BindView(R.id.et_search)
    EditText            etSearch;

    @Override public int getLayoutId() {
        return R.layout.aty_angel_list;
    }

    @Override protected void initView() {
        // The fragment comes from the inflated layout rather than being created here, so the cast
        // fails if R.id.frg_angel_list holds another fragment type.
        angelListFrg = (AngelListFrg) getSupportFragmentManager().findFragmentById(R.id.frg_angel_list);
    }


    @OnClick({R.id.toolbar_back, R.id.iv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.iv_search:
                //搜索
                String search = etSearch.getText().toString().trim();
                // Empty or spaces-only input becomes "" after trim and is still passed on.
                angelListFrg.search(search);
                break;
        }
    }


}
