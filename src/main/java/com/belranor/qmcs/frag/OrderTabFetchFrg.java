/*
 * Builds a pager of two fixed order tabs, codes 2 and 3, for the angel passed in the arguments,
 * with the tab strip hidden. reqTabs makes the list locally without a request and hands it to
 * onTabLoad, and the adapter then receives the tabs together with the angel.
 */
package com.belranor.qmcs.frag;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.belranor.qmcs.R;
import com.belranor.qmcs.adapter.OrderPagerAdapter;
import com.belranor.qmcs.model.TabOrder;
import com.belranor.qmcs.model.author.Transmittor;

import java.util.ArrayList;
import java.util.List;

import market.lib.ui.adapter.TabPageAdapter;
import market.lib.ui.fragment.BaseTabPagerFragment;
import market.lib.ui.presenter.BaseTabContract;
import market.lib.ui.presenter.BaseTabPresenter;

// 天使订单分TAB页
public class OrderTabFetchFrg extends BaseTabPagerFragment<TabOrder> {
    private Transmittor angel;

    @Override
    protected void getBundleData(Bundle bundle) {
        // Read under the key "angel"; it is handed unchanged to the pager adapter, which is the
        // only place it is used.
        angel = bundle.getParcelable("angel");
    }

    @Override
    protected BaseTabContract.IPresenter getPresenter() {
        return new BaseTabPresenter(this) {
            @Override
            public void reqTabs() {
                List<TabOrder> tabList = new ArrayList<>();
                // Codes 2 and 3 are used here, unlike the 0, 1, 2 of the other tab page; the order
                // added is the page order.
                tabList.add(new TabOrder(2, getString(R.string.tab_order_take)));
                tabList.add(new TabOrder(3, getString(R.string.tab_order_arrive)));
                view.onTabLoad(tabList);
            }
        };
    }

    @Override
    protected TabPageAdapter<TabOrder> getTabPagerAdapter(List<TabOrder> tabList) {
        return new OrderPagerAdapter(getFragmentManager(), tabList, angel);
    }

    @Override
    protected void designTab(TabLayout tabLayout) {
        tabLayout.setVisibility(View.GONE);
    }
}
