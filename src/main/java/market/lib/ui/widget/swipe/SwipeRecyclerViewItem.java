/*
 * Row view for a list that reveals a hidden menu by horizontal scrolling. Layout puts the content
 * at full view width and a menu of buttonWidth pixels to its right. On touch release the scroll
 * snaps either fully open or back to zero. isLeft tracks the closed state for touch handling and
 * for the open, close and reset calls, and the listener hears the chosen state. Swiping does
 * nothing until setSwipeEnable(true) is called.
 */
package market.lib.ui.widget.swipe;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import market.lib.R;

public class SwipeRecyclerViewItem extends HorizontalScrollView {

    private DisplayMetrics displayMetrics;
    /**
     * True while the row is treated as closed at scroll zero; decides which snap threshold applies
     * on release.
     */
    private boolean isLeft;
    private int buttonWidth;
    private OnItemSwipeListener onItemSwipeListener;
    /**
     * Starts false, so touches are refused until enabled.
     */
    private boolean swipeEnable;
    private float downX;

    public SwipeRecyclerViewItem(Context context) {
        super(context);
        isLeft = true;
        init(context, null);
    }

    public SwipeRecyclerViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        isLeft = true;
        init(context, attrs);
    }

    public SwipeRecyclerViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        isLeft = true;
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        displayMetrics = getContext().getResources().getDisplayMetrics();
        if (attrs != null) {
            TypedArray ty = context.obtainStyledAttributes(attrs, R.styleable.SwipeItem);
            buttonWidth = (int) ty.getDimension(R.styleable
                    .SwipeItem_swipe_width, dp2px(180.0f));
            ty.recycle();
        } else {
            buttonWidth = dp2px(180.0f);
        }
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Expects the single child to be a ViewGroup whose children 0 and 1 are ViewGroups
        // (content, then menu); the casts fail otherwise.
        ViewGroup wrap = (ViewGroup) getChildAt(0);
        ViewGroup content = (ViewGroup) wrap.getChildAt(0);
        ViewGroup menu = (ViewGroup) wrap.getChildAt(1);
        // Widening the wrapper by buttonWidth creates the scroll range; e.g. a 1080 px view and a
        // 540 px menu give 1620 px, so scrollX can reach 540.
        wrap.layout(wrap.getLeft(), wrap.getTop(), wrap.getLeft() + getMeasuredWidth() + buttonWidth, wrap.getBottom());
        content.layout(content.getLeft(), content.getTop(), content.getLeft() + getMeasuredWidth(), content.getBottom());
        menu.layout(content.getLeft() + getMeasuredWidth(), content.getTop(), content.getLeft() + getMeasuredWidth() + buttonWidth, content.getBottom());
    }

    /**
     * Jumps to closed without animation or listener call.
     */
    public void reset() {
        isLeft = true;
        scrollTo(0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return false;
        }
        // Claiming the down event keeps later events coming; moves fall through to the superclass,
        // which does the dragging.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        } else if (ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP) {
            if (isLeft) {
                // From closed, a drag over 70 px opens: with a 540 px menu, release at 80 opens
                // and release at 60 snaps back.
                if (getScrollX() > 70) {
                    isLeft = false;
                    smoothScrollTo(buttonWidth, 0);
                    if (onItemSwipeListener != null)
                        onItemSwipeListener.onSwipe(true);
                } else {
                    smoothScrollTo(0, 0);
                    if (onItemSwipeListener != null)
                        onItemSwipeListener.onSwipe(false);
                }
            } else {
                // From open, the drag must undo more than 70 px: with 540, release below 470
                // closes.
                if (getScrollX() < buttonWidth - 70) {
                    isLeft = true;
                    smoothScrollTo(0, 0);
                    if (onItemSwipeListener != null)
                        onItemSwipeListener.onSwipe(false);
                } else {
                    smoothScrollTo(buttonWidth, 0);
                    if (onItemSwipeListener != null)
                        onItemSwipeListener.onSwipe(true);
                }
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * The listener fires as the animation starts, not when it ends.
     */
    public void open() {
        isLeft = false;
        smoothScrollTo(buttonWidth, 0);
        if (onItemSwipeListener != null)
            onItemSwipeListener.onSwipe(true);
    }

    public void close() {
        isLeft = true;
        smoothScrollTo(0, 0);
        if (onItemSwipeListener != null)
            onItemSwipeListener.onSwipe(false);
    }

    public boolean isClosed() {
        return isLeft;
    }

    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

    public void setOnItemSwipeListener(OnItemSwipeListener onItemSwipeListener) {
        this.onItemSwipeListener = onItemSwipeListener;
    }

    public void setSwipeEnable(boolean enable) {
        swipeEnable = enable;
    }
}
