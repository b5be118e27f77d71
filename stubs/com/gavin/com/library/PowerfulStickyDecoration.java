// Stand-in for the StickyDecoration library (com.gavin.com.library): RecyclerView decoration drawing group headers, the current one stuck on top.
package com.gavin.com.library;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.gavin.com.library.listener.PowerGroupListener;

import java.util.HashMap;
import java.util.Map;

public class PowerfulStickyDecoration extends RecyclerView.ItemDecoration {
    private final PowerGroupListener listener;
    private final Paint backgroundPaint = new Paint();
    /** Measured header views by group name. */
    private final Map<String, View> cache = new HashMap<>();

    private PowerfulStickyDecoration(PowerGroupListener listener, int background) {
        this.listener = listener;
        backgroundPaint.setColor(background);
    }

    public void clearCache() {
        cache.clear();
    }

    private boolean isFirstInGroup(int position) {
        String name = listener.getGroupName(position);
        if (name == null) return false;
        return position == 0 || !name.equals(listener.getGroupName(position - 1));
    }

    /** The header view of the row's group, measured to the RecyclerView's width and laid out at (0,0). */
    private View groupView(RecyclerView parent, int position) {
        String name = listener.getGroupName(position);
        if (name == null) return null;
        int width = parent.getWidth() > 0 ? parent.getWidth() : parent.getMeasuredWidth();
        width = Math.max(0, width - parent.getPaddingLeft() - parent.getPaddingRight());
        View view = cache.get(name);
        if (view != null && view.getMeasuredWidth() == width) return view;
        if (view == null) {
            view = listener.getGroupView(position);
            if (view == null) return null;
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        // A header's height comes from its view's own layout height, or from its wrap-content
        // measure when that height is not positive. The library instead sizes every header to the
        // group height set on its builder, and this stub's builder has no such option.
        int lpHeight = view.getLayoutParams().height;
        int heightSpec = lpHeight > 0
                ? View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        if (width > 0) cache.put(name, view);
        return view;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || !isFirstInGroup(position)) return;
        View group = groupView(parent, position);
        if (group != null) outRect.top = group.getMeasuredHeight();
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int top = parent.getPaddingTop();
        boolean stickyDone = false;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) continue;
            if (!stickyDone) {
                stickyDone = true;
                View group = groupView(parent, position);
                if (group == null) continue;
                int height = group.getMeasuredHeight();
                // Stuck at the top, or at its own row when that row is lower; pushed up by the next header.
                int bottom = Math.max(child.getTop(), top + height);
                int next = nextHeaderTop(parent, i + 1);
                if (next < bottom) bottom = next;
                draw(c, group, left, bottom - height);
            } else if (isFirstInGroup(position)) {
                View group = groupView(parent, position);
                if (group != null) draw(c, group, left, child.getTop() - group.getMeasuredHeight());
            }
        }
    }

    /** Top of the first header drawn below child index {@code from}, or Integer.MAX_VALUE. */
    private int nextHeaderTop(RecyclerView parent, int from) {
        for (int i = from; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || !isFirstInGroup(position)) continue;
            View group = groupView(parent, position);
            if (group != null) return child.getTop() - group.getMeasuredHeight();
        }
        return Integer.MAX_VALUE;
    }

    private void draw(Canvas c, View group, int left, int top) {
        c.save();
        c.translate(left, top);
        c.drawRect(0, 0, group.getMeasuredWidth(), group.getMeasuredHeight(), backgroundPaint);
        group.draw(c);
        c.restore();
    }

    public static class Builder {
        private final PowerGroupListener listener;
        private int background;

        private Builder(PowerGroupListener listener) {
            this.listener = listener;
        }

        public static Builder init(PowerGroupListener listener) {
            return new Builder(listener);
        }

        public Builder setGroupBackground(int background) {
            this.background = background;
            return this;
        }

        public PowerfulStickyDecoration build() {
            return new PowerfulStickyDecoration(listener, background);
        }
    }
}
