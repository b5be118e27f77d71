/*
 * Screen with "today" and "month" tabs over a HistoryTabFrg found in its layout. A tab click
 * recolours the two labels, shows the selected tab's underline and hides the other, then tells the
 * fragment to show page 0 or 1.
 */
package com.belranor.qmcs.page.order;

import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belranor.qmcs.R;
import com.belranor.qmcs.frag.HistoryTabFrg;

import market.lib.ui.activity.BaseActivity;

public class HistoryAty extends BaseActivity {
  @BindView(R.id.tab_today) TextView tabToday;
  @BindView(R.id.tab_month) TextView tabMonth;
  @BindView(R.id.line_tab_today) View lineTabToday;
  @BindView(R.id.line_tab_month) View lineTabMonth;

  HistoryTabFrg hisTabFrg;

  @OnClick(R.id.toolbar_back) public void onCloseClicked() {
    onBackPressed();
  }

  @OnClick({ R.id.tab_today, R.id.tab_month }) public void onTabClicked(View view) {
    if (isFastDoubleClick()) return;

    // Index defaults to 0, so an unmatched id selects the first page.
    int index = 0;
    switch (view.getId()) {
      case R.id.tab_today:
        tabToday.setTextColor(ActivityCompat.getColor(this, R.color.green_normal));
        tabMonth.setTextColor(ActivityCompat.getColor(this, R.color.white));
        visible(lineTabToday);
        gone(lineTabMonth);
        index = 0;
        break;
      case R.id.tab_month:
        tabToday.setTextColor(ActivityCompat.getColor(this, R.color.white));
        tabMonth.setTextColor(ActivityCompat.getColor(this, R.color.green_normal));
        gone(lineTabToday);
        visible(lineTabMonth);
        index = 1;
        break;
    }

    // Relies on initView having found the fragment; if findFragmentById returned null, this call
    // throws NullPointerException.
    hisTabFrg.setCurrentPage(index);
  }

  @Override
  protected void initView() {
    // The fragment is not created here, only looked up under R.id.tab_history.
    hisTabFrg = (HistoryTabFrg) getSupportFragmentManager().findFragmentById(R.id.tab_history);
  }

  @Override
  public int getLayoutId() {
    return R.layout.aty_history;
  }
}
