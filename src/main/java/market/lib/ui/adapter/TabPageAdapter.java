/*
 * FragmentPagerAdapter base that holds a list of tab items and hands each page and title to
 * subclasses by position and item.
 */
package market.lib.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page per tab item: buildPage makes the page, getTabName gives its title.
 */
public abstract class TabPageAdapter<T> extends FragmentPagerAdapter {

    protected List<T> mData;

    public TabPageAdapter(FragmentManager fm, List<T> data) {
        super(fm);
        // Held by reference, not copied, so changes to the caller's list show up here; the pager
        // only picks them up after notifyDataSetChanged.
        mData = data;
    }

    @Override
    public Fragment getItem(int position) {
        return buildPage(position, mData.get(position));
    }

    @Override
    public int getCount() {
        // A null list yields zero pages, so getItem and getPageTitle, which read mData directly,
        // are only reached when the count is positive.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getTabName(position, mData.get(position));
    }

    protected abstract Fragment buildPage(int position, T item);

    protected abstract String getTabName(int position, T item);
}
