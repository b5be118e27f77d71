/*
 * Supplies the history tabs: each TabOrder gives its tab title and a HistoryListFrg page built
 * from the tab's index.
 */
package com.belranor.qmcs.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.belranor.qmcs.frag.HistoryListFrg;
import com.belranor.qmcs.model.TabOrder;

import java.util.List;

import market.lib.ui.adapter.TabPageAdapter;

public class HistoryPagerAdapter extends TabPageAdapter<TabOrder> {
    public HistoryPagerAdapter(FragmentManager fm, List<TabOrder> tabItems) {
        super(fm, tabItems);
    }

    @Override
    protected String getTabName(int position, TabOrder tabOrder) {
        return tabOrder.getTabName();
    }

    @Override
    protected Fragment buildPage(int position, TabOrder tabOrder) {
        // The page receives only the tab index, so nothing else in the TabOrder reaches the
        // fragment.
        return HistoryListFrg.buildPage(tabOrder.getTabIndex());
    }
}
