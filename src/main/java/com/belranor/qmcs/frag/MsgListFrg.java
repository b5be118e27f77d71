/*
 * Lists messages from listMsg in a paged list with a transparent background. A refresh loads page
 * 1, and later pages are appended on add. Tapping a message of type 2 fetches the order named by
 * its order number and opens DetailAty with it; any other type does nothing on a tap. A loading
 * view covers the fetch and closes on success or on error.
 */
package com.belranor.qmcs.frag;

import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.belranor.qmcs.R;
import com.belranor.qmcs.adapter.MsgAdapter;
import com.belranor.qmcs.model.Msg;
import com.belranor.qmcs.model.order.OrderInfo;
import com.belranor.qmcs.net.req.Req;
import com.belranor.qmcs.net.req.RxAction;
import com.belranor.qmcs.page.order.DetailAty;

import java.util.List;

import market.lib.ui.activity.BaseActivity;
import market.lib.ui.adapter.RecyclerAdapter;
import market.lib.ui.fragment.BaseListFragment;
import market.lib.ui.presenter.BaseListContract;
import market.lib.ui.presenter.BaseListPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Frg 消息
 *
 */

public class MsgListFrg extends BaseListFragment<Msg> {

    @Override protected RecyclerAdapter<Msg> initAdapter() {
        return new MsgAdapter(getContext());
    }

    @Override public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        refreshView.setBackgroundColor(ActivityCompat.getColor(getContext(), R.color.transparent));
    }

    @Override protected BaseListContract.IPresenter initPresenter() {
        return new BaseListPresenter(this) {
            @Override public void refresh(int ItemCount) {
                // A refresh always asks for page 1 and replaces the list, while add() asks for
                // pageNo and appends.
                Req.$().getUserApi().listMsg(1, ItemCount).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new RxAction<List<Msg>>() {
                    @Override public void onRsp(List<Msg> data) {view.onRefresh(data);}});
            }

            @Override public void add(int pageNo, int ItemCount) {
                Req.$().getUserApi().listMsg(pageNo, ItemCount).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new RxAction<List<Msg>>() {
                    @Override public void onRsp(List<Msg> data) {view.onAdd(data);}});
            }
        };
    }

    @Override public void onItemClick(Msg msg, int position) {
        // Type 2 is the only type that opens an order; a type 1 message, for example, ignores the
        // tap.
        if (msg.getTransmitterMessageType() == 2)
            reqOrderInfo(msg.getTransmitterMessageOrderNo());
    }

    /**
     * 获取订单详情
     *
     * @param orderNo
     */
    private void reqOrderInfo(String orderNo) {
        showLoading();
        Req.$().getOrderApi().detailOrder(orderNo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new RxAction<OrderInfo>() {
            @Override public void onRsp(OrderInfo info) {
                closeLoading();
                // No list row backs this page, so null is passed where HistoryListFrg passes the
                // tapped OrderItem.
                DetailAty.openOrderDetail(((BaseActivity) getActivity()), info, null);
            }

            @Override public void onError(Throwable e) {
                // Only closes the loading view; the error is not shown, so the user stays on the
                // list.
                closeLoading();
            }});
    }




}
