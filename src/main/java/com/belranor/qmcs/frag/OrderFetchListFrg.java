/*
 * Lists orders for one Transmittor and one tab, both passed in by buildPage and read back in
 * getIntentValue. Requests go to listAngelOrder with the Transmittor's id and the tab index.
 * Tapping a row fetches the full order and opens FetchDetailAty, and the row's order button opens
 * AngelSearchAty. Once started, the fragment listens on the default EventBus for OrderChangeEvent;
 * for a row whose id matches, it either reloads the list or drops that row. Any activity result
 * also reloads the list.
 */
package com.belranor.qmcs.frag;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.belranor.qmcs.R;
import com.belranor.qmcs.adapter.OrderAdapter;
import com.belranor.qmcs.model.author.Transmittor;
import com.belranor.qmcs.model.eventbus.OrderChangeEvent;
import com.belranor.qmcs.model.order.OrderInfo;
import com.belranor.qmcs.model.order.OrderItem;
import com.belranor.qmcs.net.req.Req;
import com.belranor.qmcs.net.req.RxAction;
import com.belranor.qmcs.page.order.FetchDetailAty;
import com.belranor.qmcs.page.user.AngelSearchAty;

import java.util.List;

import market.lib.ui.adapter.RecyclerAdapter;
import market.lib.ui.fragment.BaseListFragment;
import market.lib.ui.presenter.BaseListContract;
import market.lib.ui.presenter.BaseListPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Frg 订单（抢单，搜索）
 *
 */

public class OrderFetchListFrg extends BaseListFragment<OrderItem> {
    /**
     * Read from the arguments and sent unchanged to the adapter, to listAngelOrder and to
     * FetchDetailAty.
     */
    private int tabIndex;
    /**
     * Copied from angel in getIntentValue. A nonzero id turns the adapter's flag on, and the id is
     * sent as the first listAngelOrder argument.
     */
    private int angelId;
    private Transmittor angel;

    public static OrderFetchListFrg buildPage(int tabIndex, Transmittor angel) {
        OrderFetchListFrg frg = new OrderFetchListFrg();
        Bundle bundle = new Bundle();
        bundle.putInt("tabIndex", tabIndex);
        bundle.putParcelable("angel", angel);
        frg.setArguments(bundle);
        return frg;
    }


    @Override protected void getIntentValue(Bundle bundle) {
        tabIndex = bundle.getInt("tabIndex");

        // The angel must be in the arguments, because its id is read at once; buildPage therefore
        // has to be given a Transmittor.
        angel = bundle.getParcelable("angel");
        angelId = angel.getTransmitterId();
    }

    @Override public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        refreshView.setBackgroundColor(ActivityCompat.getColor(getContext(), R.color.transparent));
    }

    @Override protected RecyclerAdapter<OrderItem> initAdapter() {
        // e.g. an angelId of 12 passes true and an angelId of 0 passes false.
        return new OrderAdapter(getContext(), tabIndex, angelId != 0);
    }

    @Override protected BaseListContract.IPresenter initPresenter() {
        return new BaseListPresenter(this) {
            @Override public void refresh(int ItemCount) {
                Req.$().getOrderApi().listAngelOrder(angelId, tabIndex, 1, ItemCount).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new RxAction<List<OrderItem>>() {
                    @Override public void onRsp(List<OrderItem> list) {view.onRefresh(list);}});
            }

            @Override public void add(int pageNo, int ItemCount) {
                Req.$().getOrderApi().listAngelOrder(angelId, tabIndex, pageNo, ItemCount).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new RxAction<List<OrderItem>>() {
                    @Override public void onRsp(List<OrderItem> list) {view.onAdd(list);}});
            }
        };
    }

    @Override public void onItemChildClick(int id, OrderItem orderItem) {
        switch (id) {
            case R.id.btn_item_order:
                // Takes the id from angel itself, which is the same value held in angelId.
                AngelSearchAty.open(getActivity(), orderItem, angel.getTransmitterId());
                break;
        }
    }

    @Override public void onItemClick(OrderItem item, int position) {
        reqOrderInfo(item, false);
    }

    /**
     * 获取订单详情
     *
     * @param orderItem
     * @param getAngel
     */
    private void reqOrderInfo(final OrderItem orderItem, final boolean getAngel) {
        // The loading view closes on success and on error, so a failed fetch leaves the list
        // usable.
        showLoading();
        Req.$().getOrderApi().detailOrder(orderItem.getOrderNo()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new RxAction<OrderInfo>() {
            @Override public void onRsp(OrderInfo info) {
                closeLoading();
                Bundle bundle = new Bundle();
                bundle.putInt("angelId", angelId);
                bundle.putParcelable(OrderInfo.class.getSimpleName(), info);
                bundle.putParcelable(OrderItem.class.getSimpleName(), orderItem);
                FetchDetailAty.openOrderFetchDetail(getActivity(), info, orderItem, angel, tabIndex);
            }

            @Override public void onError(Throwable e) {
                closeLoading();
            }});
    }

    // 事件分发 EventBus ========
    @Override public void onStart() {
        // onStart runs each time the fragment comes back to the foreground, so this check keeps it
        // to a single registration.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        super.onStart();
    }

    @Override public void onDestroy() {
        // Registration lasts from the first onStart until onDestroy, so events also arrive while
        // the fragment is stopped.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderStatueChange(OrderChangeEvent event) {

        List<OrderItem> orderList = mAdapter.getData();
        // An empty or missing list has no row to match, so the event is ignored.
        if (orderList == null || orderList.isEmpty()) return;
        int id = event.getOrderId();
        int action = event.getAction();
        // Scans for the first row whose order id matches; e.g. with ids [5, 8, 9], an event with
        // id 8 stops at i = 1. Actions other than 1 and 2 leave the list as it is.
        for (int i = 0; i < orderList.size(); i++) {
            OrderItem item = orderList.get(i);
            if (item.getOrderId() == id) {
                switch (action) {
                    // The order changed: the list is loaded again, as OrderChangeEvent's action 1 asks.
                    case 1:
                        refreshListData();
                        break;
                    case 2:
                        // The row is removed while the loop is still at index i, which is the
                        // index notifyItemRemoved needs. The break below stops the scan before the
                        // shifted list is read again.
                        mAdapter.getData().remove(item);
                        mAdapter.notifyItemRemoved(i);
                        // When the last row is removed, status 1 is set on the fragment.
                        if (mAdapter.getData().isEmpty())
                            setStatue(1);
                        break;
                }
                break;
            }
        }

    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for every request code and result code, including a cancelled result.
        refreshListData();
    }
}
