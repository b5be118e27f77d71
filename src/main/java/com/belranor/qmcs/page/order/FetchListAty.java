/*
 * Screen that hosts an OrderTabFetchFrg under a two-tab strip for the Transmittor passed in the
 * launching intent. getIntentData reads that Transmittor, initView titles the toolbar with its
 * name and creates the fragment with it as an argument, and tab clicks move the highlight and tell
 * the fragment which page to show. The selected tab index lives only in this activity.
 */
package com.belranor.qmcs.page.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belranor.qmcs.R;
import com.belranor.qmcs.frag.OrderTabFetchFrg;
import com.belranor.qmcs.model.author.Transmittor;

import market.lib.ui.activity.BaseActivity;
import market.lib.ui.utils.TextUtils;

public class FetchListAty extends BaseActivity {
  @BindView(R.id.toolbar_title) TextView toolbarTitle;

  Transmittor mAngel;

  private TextView[] tabViewAry;
  @BindView(R.id.tv_home_tab_take) TextView tvHomeTabTake;
  @BindView(R.id.tv_home_tab_arrive) TextView tvHomeTabArrive;

  private int tabIndex = 0;
  OrderTabFetchFrg tabFetchFrg;

  @Override
  protected void getIntentData(Bundle extras) {
    // The extra's key is the class's simple name, so the sender must use the same key; without it
    // mAngel is null and initView throws on getRealName.
    mAngel = extras.getParcelable(Transmittor.class.getSimpleName());
  }

  @Override
  protected void initView() {
    String fetcherName = mAngel.getRealName();
    // Falls back to the login name when the real name is empty, e.g. real name "" and login name
    // "abc" gives the title "abc".
    if (TextUtils.isEmpty(fetcherName)) fetcherName = mAngel.getTransmitterLoginmName();
    toolbarTitle.setText(fetcherName);

    // The array order defines tabIndex (0 take, 1 arrive); it is filled before the early return so
    // tab clicks also work on a recreated screen.
    tabViewAry = new TextView[] { tvHomeTabTake, tvHomeTabArrive };

    // A recreated screen (e.g. after rotation) keeps the fragment the manager restored.
    tabFetchFrg = (OrderTabFetchFrg) getSupportFragmentManager().findFragmentById(R.id.frame_tab_fetch);
    if (tabFetchFrg != null) return;
    tabFetchFrg = new OrderTabFetchFrg();
    Bundle bundle = new Bundle();
    // The fragment reads the Transmittor under the key "angel".
    bundle.putParcelable("angel", mAngel);
    tabFetchFrg.setArguments(bundle);

    FragmentManager fm = getSupportFragmentManager();
    FragmentTransaction ft = fm.beginTransaction();
    ft.add(R.id.frame_tab_fetch, tabFetchFrg);
    // commit only schedules the add, so the fragment attaches after initView returns.
    ft.commit();
  }

  @OnClick({ R.id.tv_home_tab_take, R.id.tv_home_tab_arrive })
  public void onViewClicked(View view) {
    if (isFastDoubleClick()) return;

    // Example: with tabIndex 0, tapping arrive clears the take tab's background, sets tabIndex to
    // 1 and highlights arrive. An unmatched id leaves the index as it was and re-highlights the
    // same tab.
    tabViewAry[tabIndex].setBackground(null);
    switch (view.getId()) {
      case R.id.tv_home_tab_take:
        tabIndex = 0;
        break;
      case R.id.tv_home_tab_arrive:
        tabIndex = 1;
        break;
    }
    tabViewAry[tabIndex].setBackgroundResource(R.drawable.bg_order_tab_selected);

    // Keeps the fragment's page in step with the highlighted tab.
    tabFetchFrg.setCurrentPage(tabIndex);
  }

  @OnClick(R.id.toolbar_back)
  public void onViewClicked() {
    onBackPressed();
  }

  @Override
  public int getLayoutId() {
    return R.layout.aty_fetch_list;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }
}
