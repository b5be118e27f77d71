// Stand-in for the UltimateRefreshView library (com.sak.ultilviewlib): called when a pull-down refresh is released.
package com.sak.ultilviewlib.interfaces;

import com.sak.ultilviewlib.UltimateRefreshView;

public interface OnHeaderRefreshListener {
    void onHeaderRefresh(UltimateRefreshView view);
}
