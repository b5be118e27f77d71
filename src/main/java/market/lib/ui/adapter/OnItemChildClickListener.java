/*
 * Receives a clicked child view's resource id plus that item's data.
 */
package market.lib.ui.adapter;

import android.support.annotation.IdRes;

public interface OnItemChildClickListener<T> {
    void onItemChildClick(@IdRes int viewId, T data);
}
