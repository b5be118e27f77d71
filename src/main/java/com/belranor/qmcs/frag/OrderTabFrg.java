/*
 * Builds a pager of three fixed order tabs, codes 0, 1 and 2, with the tab strip hidden. reqTabs
 * makes the list locally without a request and hands it to onTabLoad, and the pager adapter is
 * built from that list without an angel.
 */
package com.belranor.qmcs.frag;

import android.support.design.widget.TabLayout;
import android.view.View;

import com.belranor.qmcs.R;
import com.belranor.qmcs.adapter.OrderPagerAdapter;
import com.belranor.qmcs.model.TabOrder;

import java.util.ArrayList;
import java.util.List;

import market.lib.ui.adapter.TabPageAdapter;
import market.lib.ui.fragment.BaseTabPagerFragment;
import market.lib.ui.presenter.BaseTabContract;
import market.lib.ui.presenter.BaseTabPresenter;

// 订单分TAB页
public class OrderTabFrg extends BaseTabPagerFragment<TabOrder> {

    @Override
    protected BaseTabContract.IPresenter getPresenter() {
        return new BaseTabPresenter(this) {
            @Override
            public void reqTabs() {
                List<TabOrder> tabList = new ArrayList<>();
                // The order added is the page order, so code 0 is the first page.
                tabList.add(new TabOrder(0, getString(R.string.tab_order_new)));
                tabList.add(new TabOrder(1, getString(R.string.tab_order_take)));
                tabList.add(new TabOrder(2, getString(R.string.tab_order_arrive)));
                view.onTabLoad(tabList);
            }
        };
    }

    @Override
    protected TabPageAdapter<TabOrder> getTabPagerAdapter(List<TabOrder> tabList) {
        return new OrderPagerAdapter(getFragmentManager(), tabList);
    }

    @Override
    protected void designTab(TabLayout tabLayout) {
        tabLayout.setVisibility(View.GONE);
    }
}
