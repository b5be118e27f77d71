/*
 * Tab screen base whose tabs arrive asynchronously from a presenter: onViewCreated styles the
 * TabLayout and calls reqTabs, and onTabLoad later sets the pager adapter and links the tabs to
 * the pager. setCurrentPage can come before or after that load, so an early request is parked in
 * pendingPage and applied as soon as the adapter is set.
 */
package market.lib.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import market.lib.R;
import market.lib.ui.adapter.TabPageAdapter;
import market.lib.ui.presenter.BaseTabContract;

/**
 * Tabs over a ViewPager. The presenter's reqTabs() delivers the tab items to onTabLoad, which
 * builds the pager adapter from getTabPagerAdapter.
 */
public abstract class BaseTabPagerFragment<T> extends Fragment implements BaseTabContract.IView<T> {

    protected TabLayout tabLayout;
    protected ViewPager viewPager;
    protected TabPageAdapter<T> adapter;
    /** Page asked for by setCurrentPage before the tabs were loaded; -1 for none. */
    private int pendingPage = -1;

    protected abstract BaseTabContract.IPresenter getPresenter();

    protected abstract TabPageAdapter<T> getTabPagerAdapter(List<T> list);

    protected void designTab(TabLayout tabLayout) {
    }

    protected void getBundleData(Bundle bundle) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) getBundleData(args);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frg_base_tab, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        // designTab runs before any tabs exist, so it can style the TabLayout but not individual
        // tabs.
        designTab(tabLayout);
        // getPresenter is called each time the view is created; the tabs come back later through
        // onTabLoad.
        getPresenter().reqTabs();
    }

    @Override
    public void onTabLoad(List<T> list) {
        adapter = getTabPagerAdapter(list);
        viewPager.setAdapter(adapter);
        // setupWithViewPager must follow setAdapter, since it builds the tabs from the adapter's
        // page titles.
        tabLayout.setupWithViewPager(viewPager);
        if (pendingPage >= 0) {
            // Jumps without animation, then clears the request so a later tab reload does not jump
            // again; e.g. setCurrentPage(2) before loading lands on the third tab.
            viewPager.setCurrentItem(pendingPage, false);
            pendingPage = -1;
        }
    }

    @Override
    public void onError(Throwable throwable) {
    }

    public void setCurrentPage(int index) {
        // Needs both the pager and its adapter; before onTabLoad the index is stored instead, and
        // only the latest stored index is kept.
        if (viewPager != null && viewPager.getAdapter() != null) {
            viewPager.setCurrentItem(index);
        } else {
            pendingPage = index;
        }
    }
}
