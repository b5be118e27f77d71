/*
 * Lists comments from pullComment page by page in a pull-to-refresh list whose background is made
 * transparent. Refresh loads page 1 and replaces the rows, and add loads a later page and appends
 * it. Both switch back to the main thread before they touch the view.
 */
package com.belranor.qmcs.frag;

import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.belranor.qmcs.R;
import com.belranor.qmcs.adapter.CommentAdapter;
import com.belranor.qmcs.model.Comment;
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
 * Frg 货主评论
 *
 */

public class CommentListFrg extends BaseListFragment<Comment> {

    @Override public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        // Runs after super.onViewCreated, so refreshView is already in place. The transparent
        // colour lets the host's background show behind the list.
        refreshView.setBackgroundColor(ActivityCompat.getColor(getContext(), R.color.transparent));
    }

    @Override protected RecyclerAdapter<Comment> initAdapter() {
        return new CommentAdapter(getContext());
    }

    @Override protected BaseListContract.IPresenter initPresenter() {
        return new BaseListPresenter(this) {
            @Override public void refresh(int ItemCount) {
                // The request carries only the page number and the page size: page 1 here and
                // pageNo in add().
                Req.$().getUserApi().pullComment(1, ItemCount).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new RxAction<List<Comment>>() {
                    @Override public void onRsp(List<Comment> list) {view.onRefresh(list);}});
            }

            @Override public void add(int pageNo, int ItemCount) {
                Req.$().getUserApi().pullComment(pageNo, ItemCount).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new RxAction<List<Comment>>() {
                    @Override public void onRsp(List<Comment> list) {view.onAdd(list);}});
            }
        };
    }
}
