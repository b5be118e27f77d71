// Stand-in for the UltimateRefreshView library (com.sak.ultilviewlib): vertical pull-to-refresh / pull-up load-more container.
package com.sak.ultilviewlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sak.ultilviewlib.interfaces.OnFooterRefreshListener;
import com.sak.ultilviewlib.interfaces.OnHeaderRefreshListener;

/**
 * The one child from XML is the content. A drag down while the content is at its top shows the
 * header; released past {@link #threshold} it calls onHeaderRefresh once, until
 * onHeaderRefreshComplete. The footer works the same way at the bottom. No animations.
 */
public class UltimateRefreshView extends LinearLayout {
    private static final int NONE = 0, HEADER = 1, FOOTER = 2;

    private final int touchSlop;
    private final int threshold;
    private TextView header;
    private TextView footer;
    private OnHeaderRefreshListener headerListener;
    private OnFooterRefreshListener footerListener;
    private int pullMode = NONE;
    private int refreshing = NONE;
    private float downY;

    public UltimateRefreshView(Context context) {
        this(context, null);
    }

    public UltimateRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        fitContent();
    }

    public void setBaseHeaderAdapter() {
        if (header == null) {
            header = makeIndicator();
            addView(header, 0);
        }
        fitContent();
    }

    public void setBaseFooterAdapter() {
        if (footer == null) {
            footer = makeIndicator();
            addView(footer);
        }
        fitContent();
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        headerListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        footerListener = listener;
    }

    public void onHeaderRefreshComplete() {
        if (refreshing == HEADER) refreshing = NONE;
        hide(header);
    }

    public void onFooterRefreshComplete() {
        if (refreshing == FOOTER) refreshing = NONE;
        hide(footer);
    }

    private TextView makeIndicator() {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        view.setVisibility(GONE);
        return view;
    }

    /** The content takes the space the header and footer leave. */
    private void fitContent() {
        View content = getContent();
        if (content != null && content.getLayoutParams() instanceof LayoutParams) {
            LayoutParams lp = (LayoutParams) content.getLayoutParams();
            lp.height = 0;
            lp.weight = 1;
            content.setLayoutParams(lp);
        }
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) return child;
        }
        return null;
    }

    private void show(TextView indicator, int height, String text) {
        indicator.setText(text);
        indicator.getLayoutParams().height = height;
        indicator.setVisibility(VISIBLE);
        indicator.requestLayout();
    }

    private void hide(TextView indicator) {
        if (indicator == null) return;
        indicator.getLayoutParams().height = 0;
        indicator.setVisibility(GONE);
        indicator.requestLayout();
    }

    /** Starts a header or footer pull when the drag passed the slop toward an edge the content can't scroll past. */
    private boolean startPull(float y) {
        float dy = y - downY;
        if (refreshing != NONE || Math.abs(dy) <= touchSlop) return false;
        View content = getContent();
        if (dy > 0 && header != null && (content == null || !content.canScrollVertically(-1))) {
            pullMode = HEADER;
        } else if (dy < 0 && footer != null && (content == null || !content.canScrollVertically(1))) {
            pullMode = FOOTER;
        } else {
            return false;
        }
        // Measured from where the slop was passed, so the indicator starts at 0.
        downY += dy > 0 ? touchSlop : -touchSlop;
        return true;
    }

    private void updatePull(float y) {
        int pull = (int) Math.max(0, pullMode == HEADER ? y - downY : downY - y);
        if (pullMode == HEADER) {
            show(header, pull, pull >= threshold ? "释放立即刷新" : "下拉刷新");
        } else {
            show(footer, pull, pull >= threshold ? "释放立即加载" : "上拉加载");
        }
    }

    private void release(float y, boolean cancelled) {
        int mode = pullMode;
        pullMode = NONE;
        int pull = (int) (mode == HEADER ? y - downY : downY - y);
        if (mode == HEADER) {
            if (!cancelled && pull >= threshold) {
                refreshing = HEADER;
                show(header, threshold, "正在刷新...");
                if (headerListener != null) headerListener.onHeaderRefresh(this);
            } else {
                hide(header);
            }
        } else if (mode == FOOTER) {
            if (!cancelled && pull >= threshold) {
                refreshing = FOOTER;
                show(footer, threshold, "正在加载...");
                if (footerListener != null) footerListener.onFooterRefresh(this);
            } else {
                hide(footer);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pullMode = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pullMode == NONE && startPull(ev.getY())) {
                    updatePull(ev.getY());
                    return true;
                }
                break;
        }
        return pullMode != NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pullMode = NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pullMode == NONE) startPull(ev.getY());
                if (pullMode != NONE) updatePull(ev.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pullMode == NONE) startPull(ev.getY());
                release(ev.getY(), ev.getActionMasked() == MotionEvent.ACTION_CANCEL);
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
