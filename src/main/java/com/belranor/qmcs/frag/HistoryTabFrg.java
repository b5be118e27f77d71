/*
 * Builds a fixed list of two tabs, complete with id 0 and cancel with id 1, and hands it to
 * HistoryPagerAdapter for the pages. No request is made: reqTabs passes the local list to the view
 * at once.
 */
package com.belranor.qmcs.frag;

import android.support.design.widget.TabLayout;
import android.view.View;

import com.belranor.qmcs.R;
import com.belranor.qmcs.adapter.HistoryPagerAdapter;
import com.belranor.qmcs.model.TabOrder;

import java.util.ArrayList;
import java.util.List;

import market.lib.ui.adapter.TabPageAdapter;
import market.lib.ui.fragment.BaseTabPagerFragment;
import market.lib.ui.presenter.BaseTabContract;
import market.lib.ui.presenter.BaseTabPresenter;

/**
 * Page 订单页面
 *
 */

public class HistoryTabFrg extends BaseTabPagerFragment<TabOrder> {

    @Override protected BaseTabContract.IPresenter getPresenter() {
        return new BaseTabPresenter(this) {
            @Override public void reqTabs() {
                List<TabOrder> tabOrders = new ArrayList<>();
                tabOrders.add(new TabOrder(0, getString(R.string.history_complete)));
                tabOrders.add(new TabOrder(1, getString(R.string.history_cancel)));
                view.onTabLoad(tabOrders);
            }
        };
    }

    @Override protected TabPageAdapter<TabOrder> getTabPagerAdapter(List<TabOrder> tabs) {
        return new HistoryPagerAdapter(getFragmentManager(), tabs);
    }

    @Override protected void designTab(TabLayout tabLayout) {
        // The tab strip is hidden, so the titles set in reqTabs do not appear on it.
        tabLayout.setVisibility(View.GONE);
    }
}
