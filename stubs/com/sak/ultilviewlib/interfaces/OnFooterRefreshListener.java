// Stand-in for the UltimateRefreshView library (com.sak.ultilviewlib): called when a pull-up load-more is released.
package com.sak.ultilviewlib.interfaces;

import com.sak.ultilviewlib.UltimateRefreshView;

public interface OnFooterRefreshListener {
    void onFooterRefresh(UltimateRefreshView view);
}
