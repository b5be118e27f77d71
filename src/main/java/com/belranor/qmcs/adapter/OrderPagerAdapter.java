/*
 * Builds one fragment per order tab. When a transmitter with a nonzero id was passed it builds a
 * grab-pool list page; otherwise it builds a plain order list page. Tab titles come from each
 * TabOrder.
 */
package com.belranor.qmcs.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.belranor.qmcs.frag.OrderFetchListFrg;
import com.belranor.qmcs.frag.OrderListFrg;
import com.belranor.qmcs.model.TabOrder;
import com.belranor.qmcs.model.author.Transmittor;

import java.util.List;

import market.lib.ui.adapter.TabPageAdapter;

public class OrderPagerAdapter extends TabPageAdapter<TabOrder> {

    private Transmittor angel;
    //用来标记是否是天使
    private int angelId;

    /**
     * Reads the id from angel at once, so angel must not be null.
     */
    public OrderPagerAdapter(FragmentManager fm, List<TabOrder> datas, Transmittor angel) {
        super(fm, datas);
        this.angel = angel;
        angelId = angel.getTransmitterId();
    }

    /**
     * Leaves angelId at 0, so every page built is a plain order list.
     */
    public OrderPagerAdapter(FragmentManager fm, List<TabOrder> datas) {
        super(fm, datas);
    }

    @Override
    protected Fragment buildPage(int position, TabOrder item) {
        if (angelId == 0) {
            return OrderListFrg.buildPage(item.getTabIndex());
        }
        return OrderFetchListFrg.buildPage(item.getTabIndex(), angel);
    }

    @Override
    protected String getTabName(int position, TabOrder item) {
        return item.getTabName();
    }
}
