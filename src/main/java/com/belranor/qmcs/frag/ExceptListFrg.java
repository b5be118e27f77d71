/*
 * Lists OrderExcept records from the order API's listExcept in a paged list that uses
 * ExceptAdapter. A refresh requests page 1 and replaces the rows. add requests the page the base
 * list asks for and appends it, and both results are observed on the main thread.
 */
package com.belranor.qmcs.frag;

import com.belranor.qmcs.adapter.ExceptAdapter;
import com.belranor.qmcs.model.order.OrderExcept;
import com.belranor.qmcs.net.req.Req;
import com.belranor.qmcs.net.req.RxAction;

import java.util.List;

import market.lib.ui.adapter.RecyclerAdapter;
import market.lib.ui.fragment.BaseListFragment;
import market.lib.ui.presenter.BaseListContract;
import market.lib.ui.presenter.BaseListPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 意外之事列表
 *
 */

public class ExceptListFrg extends BaseListFragment<OrderExcept> {

    @Override protected RecyclerAdapter<OrderExcept> initAdapter() {
        return new ExceptAdapter(getContext());
    }

    @Override protected BaseListContract.IPresenter initPresenter() {
        return new BaseListPresenter(this) {
            @Override public void refresh(int ItemCount) {
                // The request runs on the io scheduler and its result is observed on the main
                // thread, so onRefresh and onAdd can touch views.
                Req.$().getOrderApi().listExcept(1, ItemCount).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new RxAction<List<OrderExcept>>() {
                    @Override public void onRsp(List<OrderExcept> list) {view.onRefresh(list);}});
            }

            @Override public void add(int pageNo, int ItemCount) {
                Req.$().getOrderApi().listExcept(pageNo, ItemCount).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new RxAction<List<OrderExcept>>() {
                    @Override public void onRsp(List<OrderExcept> list) {view.onAdd(list);}});
            }
        };
    }

}
