/*
 * RecyclerView decoration that reserves and paints per-side gaps: getItemOffsets asks the subclass
 * which sides of an item get space and sets those insets, and onDraw fills the same sides in one
 * solid colour beneath the items. Both passes call getItemSidesIsHaveOffsets with the same adapter
 * position, so its answer must stay stable for a position.
 */
package market.lib.ui.widget.custorm;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import market.lib.ui.utils.ScreenUtils;

/**
 * Gives each item a gap of spacingDp on the sides that getItemSidesIsHaveOffsets flags
 * (left, top, right, bottom) and paints those gaps in the given colour.
 */
public abstract class GridDecoration extends RecyclerView.ItemDecoration {

    /**
     * Gap width in pixels, converted once from dp in the constructor.
     */
    private final int spacing;
    private final Paint paint;

    public GridDecoration(Context context, int spacingDp, int color) {
        spacing = ScreenUtils.dip2px(spacingDp);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * @return four flags: left, top, right, bottom
     */
    public abstract boolean[] getItemSidesIsHaveOffsets(int itemPosition);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views with no adapter position, such as ones being removed, get no gap.
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // Indexes 0 to 3 map to left, top, right, bottom, the same order outRect.set takes.
        boolean[] sides = getItemSidesIsHaveOffsets(position);
        outRect.set(has(sides, 0) ? spacing : 0, has(sides, 1) ? spacing : 0,
                has(sides, 2) ? spacing : 0, has(sides, 3) ? spacing : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) continue;
            boolean[] sides = getItemSidesIsHaveOffsets(position);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Extends the child's bounds by its margins, so the painted strips start just outside
            // them.
            int left = child.getLeft() - lp.leftMargin;
            int top = child.getTop() - lp.topMargin;
            int right = child.getRight() + lp.rightMargin;
            int bottom = child.getBottom() + lp.bottomMargin;
            if (has(sides, 0)) c.drawRect(left - spacing, top, left, bottom, paint);
            // Left and right strips span only the item's height, while top and bottom strips widen
            // by spacing on each flagged side so corners are filled; e.g. spacing 8 with left and
            // top set gives a top strip from left - 8 to right.
            if (has(sides, 1)) c.drawRect(left - (has(sides, 0) ? spacing : 0), top - spacing,
                    right + (has(sides, 2) ? spacing : 0), top, paint);
            if (has(sides, 2)) c.drawRect(right, top, right + spacing, bottom, paint);
            if (has(sides, 3)) c.drawRect(left - (has(sides, 0) ? spacing : 0), bottom,
                    right + (has(sides, 2) ? spacing : 0), bottom + spacing, paint);
        }
    }

    private static boolean has(boolean[] sides, int index) {
        // A null or short array counts as no gap on the missing sides, e.g. a two-element array
        // can only flag left and top.
        return sides != null && sides.length > index && sides[index];
    }
}
