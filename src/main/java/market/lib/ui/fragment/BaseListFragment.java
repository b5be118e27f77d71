/*
 * List screen base that wires a RecyclerView inside an UltimateRefreshView to a presenter
 * following BaseListContract. onViewCreated builds the adapter and presenter from subclass hooks,
 * hooks header and footer pulls, and starts the first load; the presenter then answers through
 * onRefresh, onAdd or onError, which update the adapter, page counter, empty text and refresh
 * indicators. The page field is the shared state: only a non-empty result changes it, so a failed
 * or empty load-more asks for the same next page again.
 */
package market.lib.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sak.ultilviewlib.UltimateRefreshView;
import com.sak.ultilviewlib.interfaces.OnFooterRefreshListener;
import com.sak.ultilviewlib.interfaces.OnHeaderRefreshListener;

import java.util.ArrayList;
import java.util.List;

import market.lib.R;
import market.lib.ui.activity.BaseActivity;
import market.lib.ui.adapter.OnItemChildClickListener;
import market.lib.ui.adapter.RecyclerAdapter;
import market.lib.ui.presenter.BaseListContract;

/**
 * Pull-to-refresh list page. A header pull reloads page 1 (presenter.refresh(PAGE_SIZE)), a footer
 * pull asks for the next page (presenter.add(page + 1, PAGE_SIZE)); results come back through
 * onRefresh / onAdd.
 */
public abstract class BaseListFragment<T> extends Fragment implements BaseListContract.IView<T>,
        RecyclerAdapter.OnItemClickListener<T>, OnItemChildClickListener<T> {

    /**
     * Page size passed with every refresh and load-more request.
     */
    protected static final int PAGE_SIZE = 20;

    protected RecyclerAdapter<T> mAdapter;
    protected RecyclerView recyclerView;
    protected UltimateRefreshView refreshView;
    protected TextView tvEmpty;
    protected BaseListContract.IPresenter presenter;
    /** Last page loaded; 1 after a refresh. */
    protected int page = 1;

    protected abstract RecyclerAdapter<T> initAdapter();

    protected abstract BaseListContract.IPresenter initPresenter();

    protected void getIntentValue(Bundle bundle) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Arguments are read in onCreate, before any view exists, so getIntentValue can set fields
        // that initAdapter or initPresenter read later.
        if (args != null) getIntentValue(args);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frg_base_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshView = (UltimateRefreshView) view.findViewById(R.id.refresh_view);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        tvEmpty = (TextView) view.findViewById(R.id.tv_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter is built before the presenter and before the first refresh, because the
        // result callbacks write into mAdapter.
        mAdapter = initAdapter();
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(mAdapter);
        // presenter stays null until this point, which is why refreshListData checks it.
        presenter = initPresenter();
        refreshView.setBaseHeaderAdapter();
        refreshView.setBaseFooterAdapter();
        refreshView.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(UltimateRefreshView v) {
                refreshListData();
            }
        });
        refreshView.setOnFooterRefreshListener(new OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(UltimateRefreshView v) {
                // Requests page + 1 without changing page; page advances only when onAdd receives
                // a non-empty list.
                presenter.add(page + 1, PAGE_SIZE);
            }
        });
        // Starts the first load as soon as the view is set up.
        refreshListData();
    }

    /**
     * Reloads the list from page 1.
     */
    public void refreshListData() {
        // Calls made before onViewCreated are ignored, since presenter is still null.
        if (presenter != null) presenter.refresh(PAGE_SIZE);
    }

    @Override
    public void onRefresh(List<T> list) {
        // Resets the counter so the next footer pull asks for page 2.
        page = 1;
        // A null result is treated like an empty list: the adapter is cleared and the empty text
        // shown.
        if (list == null) list = new ArrayList<T>();
        mAdapter.refresh(list);
        completeRefresh();
        setStatue(list.isEmpty() ? 1 : 0);
    }

    @Override
    public void onAdd(List<T> list) {
        // Null or empty pages leave page and adapter untouched; e.g. with page 3, an empty answer
        // keeps page 3 and the next pull requests page 4 again.
        if (list != null && !list.isEmpty()) {
            page++;
            mAdapter.addAll(list);
            setStatue(0);
        }
        // Only the footer indicator is stopped here, and the empty text is never shown from a
        // load-more.
        if (refreshView != null) refreshView.onFooterRefreshComplete();
    }

    @Override
    public void onError(Throwable throwable) {
        // Failures only stop the indicators; list contents, page and empty text stay as they were.
        completeRefresh();
    }

    private void completeRefresh() {
        if (refreshView == null) return;
        // Ends both indicators because it serves refresh results and errors from either pull.
        refreshView.onHeaderRefreshComplete();
        refreshView.onFooterRefreshComplete();
    }

    /**
     * 0 shows the list, 1 shows the empty text over it (pulling still works).
     */
    public void setStatue(int statue) {
        if (tvEmpty == null) return;
        // Any value other than 1 hides the empty text.
        tvEmpty.setVisibility(statue == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(T data, int position) {
    }

    @Override
    public void onItemChildClick(int viewId, T data) {
    }

    public void showLoading() {
        // Uses the host's dialog only when the host is a BaseActivity; otherwise nothing is shown.
        if (getActivity() instanceof BaseActivity) ((BaseActivity) getActivity()).showLoading();
    }

    public void closeLoading() {
        if (getActivity() instanceof BaseActivity) ((BaseActivity) getActivity()).closeLoading();
    }

    public void startActivity(Class<? extends Activity> cls, Bundle bundle) {
        Intent intent = new Intent(getContext(), cls);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
    }
}
