/*
 * Lists past orders for one tab. buildPage stores the tabIndex in the arguments, and
 * getIntentValue reads it back before the adapter and presenter use it. Each request sends
 * tabIndex + 3 as the list type, together with the last saved longitude and latitude. Tapping a
 * row fetches the full order and opens DetailAty with both the fetched info and the tapped row.
 */
package com.belranor.qmcs.frag;

import android.os.Bundle;

import com.belranor.qmcs.adapter.HistoryAdapter;
import com.belranor.qmcs.model.order.OrderInfo;
import com.belranor.qmcs.model.order.OrderItem;
import com.belranor.qmcs.model.order.OrderListBox;
import com.belranor.qmcs.net.req.Req;
import com.belranor.qmcs.net.req.RxAction;
import com.belranor.qmcs.page.order.DetailAty;

import lib.data.utils.SPData;

import market.lib.ui.activity.BaseActivity;
import market.lib.ui.adapter.RecyclerAdapter;
import market.lib.ui.fragment.BaseListFragment;
import market.lib.ui.presenter.BaseListContract;
import market.lib.ui.presenter.BaseListPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Frg 订单
 *
 */

public class HistoryListFrg extends BaseListFragment<OrderItem> {
    /**
     * Read from the arguments; it picks both the adapter mode and the list type sent to the
     * server.
     */
    private int tabIndex;

    /**
     * Arguments are kept when the fragment is recreated, so tabIndex goes in a Bundle rather than
     * in a field set here.
     */
    public static HistoryListFrg buildPage(int tabIndex) {
        HistoryListFrg frg = new HistoryListFrg();
        Bundle bundle = new Bundle();
        bundle.putInt("tabIndex", tabIndex);
        frg.setArguments(bundle);
        return frg;
    }

    @Override protected void getIntentValue(Bundle bundle) {
        tabIndex = bundle.getInt("tabIndex");
    }

    @Override protected RecyclerAdapter<OrderItem> initAdapter() {
        // Only a tabIndex of 1 turns the adapter's flag on; any other value passes false.
        return new HistoryAdapter(getContext(), tabIndex == 1);
    }

    @Override protected BaseListContract.IPresenter initPresenter() {
        return new BaseListPresenter(this) {
            @Override public void refresh(int ItemCount) {
                Req.$().getOrderApi()
                        .listOrder(tabIndex + 3, 1, ItemCount, SPData.$().getLastLng(),
                                SPData.$().getLastLat()).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new RxAction<OrderListBox>() {
                    @Override public void onRsp(OrderListBox orderListInfo) {
                        // Only a refresh stores the pick distance from the response; pages added
                        // later leave the saved value alone.
                        SPData.$().saveAngelPickDistance(orderListInfo.getPickDistance());
                        view.onRefresh(orderListInfo.getOrderList());}});
            }

            @Override public void add(int pageNo, int ItemCount) {
                Req.$().getOrderApi()
                        .listOrder(tabIndex + 3, pageNo, ItemCount, SPData.$().getLastLng(),
                                SPData.$().getLastLat()).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new RxAction<OrderListBox>() {
                    @Override public void onRsp(OrderListBox orderListInfo) {

                        view.onAdd(orderListInfo.getOrderList());
                    }});
            }
        };
    }

    @Override public void onItemClick(OrderItem item, int position) {
        reqOrderInfo(item);
    }

    /**
     * 获取订单详情
     *
     * @param item
     */
    private void reqOrderInfo(final OrderItem item) {
        // The loading view is closed in both onRsp and onError, so it goes away whether the
        // request succeeds or fails.
        showLoading();
        Req.$().getOrderApi().detailOrder(item.getOrderNo()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new RxAction<OrderInfo>() {
            @Override public void onRsp(OrderInfo info) {
                closeLoading();
                DetailAty.openOrderDetail(((BaseActivity) getActivity()), info, item);
            }

            @Override public void onError(Throwable e) {
                closeLoading();
                e.printStackTrace();
            }});
    }

}
