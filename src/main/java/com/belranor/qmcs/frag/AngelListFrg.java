/*
 * Shows a paged list of Transmittor records from listTeamAngel, filtered by a keyword that
 * search() sets before reloading. The presenter asks for page 1 on a refresh and for the given
 * page when more rows are needed. It hands results to the view on the main thread. Tapping a row
 * opens FetchListAty with that record, and tapping the row's address or phone opens the position
 * page or the call dialog.
 */
package com.belranor.qmcs.frag;

import android.os.Bundle;

import com.belranor.qmcs.R;
import com.belranor.qmcs.adapter.AngelAdapter;
import com.belranor.qmcs.model.author.Transmittor;
import com.belranor.qmcs.net.req.Req;
import com.belranor.qmcs.net.req.RxAction;
import com.belranor.qmcs.page.dialog.CallDialog;
import com.belranor.qmcs.page.order.FetchListAty;
import com.belranor.qmcs.page.user.AngelPosAty;

import java.util.List;

import market.lib.ui.adapter.RecyclerAdapter;
import market.lib.ui.fragment.BaseListFragment;
import market.lib.ui.presenter.BaseListContract;
import market.lib.ui.presenter.BaseListPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 搜索合作同行
 *
 */

public class AngelListFrg extends BaseListFragment<Transmittor> {
    /**
     * Starts empty, so the first load sends an empty keyword; only search() changes it.
     */
    private String keyword = "";

    @Override protected RecyclerAdapter<Transmittor> initAdapter() {
        return new AngelAdapter(getContext());
    }

    @Override protected BaseListContract.IPresenter initPresenter() {
        return new BaseListPresenter(this) {
            @Override public void refresh(int ItemCount) {
                // A refresh always requests page 1 and replaces the rows through onRefresh, while
                // add() below appends the requested page through onAdd.
                Req.$().getUserApi().listTeamAngel(keyword, 1, ItemCount).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new RxAction<List<Transmittor>>() {
                    @Override public void onRsp(List<Transmittor> list) {view.onRefresh(list);}});
            }

            @Override public void add(int pageNo, int ItemCount) {
                Req.$().getUserApi().listTeamAngel(keyword, pageNo, ItemCount).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new RxAction<List<Transmittor>>() {
                    @Override public void onRsp(List<Transmittor> list) {view.onAdd(list);}});
            }
        };
    }

    public void search(String key) {
        // The keyword must be set before the reload, because both presenter calls read it when the
        // request is made.
        keyword = key;
        refreshListData();
    }

    @Override public void onItemClick(Transmittor item, int position) {
        Bundle bundle = new Bundle();
        // The bundle key is the runtime class's simple name, e.g. "Transmittor" for a plain
        // Transmittor.
        bundle.putParcelable(item.getClass().getSimpleName(), item);
        startActivity(FetchListAty.class, bundle);
    }

    @Override public void onItemChildClick(int id, Transmittor item) {
        switch (id) {
            case R.id.item_address:
                AngelPosAty.open(getActivity(), item);
                break;
            case R.id.item_phone:
                // Concatenating with "" turns the phone value into the String the dialog takes.
                CallDialog.pop(getActivity(), item.getTransmitterLoginmName(), item.getTransmitterTelphone() + "");
                break;
        }
    }
}
