// Stand-in for the StickyDecoration library (com.gavin.com.library): supplies group names and header views per adapter position.
package com.gavin.com.library.listener;

import android.view.View;

public interface PowerGroupListener {
    /** The group of the row at {@code position}; null means the row has no group. */
    String getGroupName(int position);

    View getGroupView(int position);
}
