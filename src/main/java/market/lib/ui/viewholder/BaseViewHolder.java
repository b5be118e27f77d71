/*
 * RecyclerView holder base that looks up child views lazily by id and keeps them in a SparseArray,
 * so a row pays for findViewById once per id. The typed setters cast getView's result to the
 * expected widget, so an id naming a view of another type throws ClassCastException, and an id
 * absent from the row gives a NullPointerException on use.
 */
package market.lib.ui.viewholder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * Row holder that caches the row's child views by id; the setters return the holder for chaining.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Cache keyed by view id, filled on the first getView for each id.
     */
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;
    /**
     * Used to resolve string and colour resources and to scope Glide requests.
     */
    private final Context mContext;

    public BaseViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        mConvertView = itemView;
    }

    public static BaseViewHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
        // Inflates with attachToRoot false so the parent's layout params apply while RecyclerView
        // itself attaches the row.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new BaseViewHolder(context, itemView);
    }

    public View getConvertView() {
        return mConvertView;
    }

    public View getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            // A failed lookup stores null, which mViews.get returns again next time, so absent ids
            // are searched on every call.
            mViews.put(viewId, view);
        }
        return view;
    }

    public BaseViewHolder setText(int viewId, String text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    public BaseViewHolder setText(int viewId, int stringRes) {
        ((TextView) getView(viewId)).setText(stringRes);
        return this;
    }

    /**
     * Formats the string resource with args, e.g. a resource "Total %1$d" with args 5 gives "Total
     * 5".
     */
    public BaseViewHolder setText(int viewId, int stringRes, Object... args) {
        ((TextView) getView(viewId)).setText(mContext.getString(stringRes, args));
        return this;
    }

    /**
     * colorRes is a resource id resolved through the context, not a packed colour value.
     */
    public BaseViewHolder setTextColor(int viewId, int colorRes) {
        ((TextView) getView(viewId)).setTextColor(ContextCompat.getColor(mContext, colorRes));
        return this;
    }

    public BaseViewHolder setBackgroundResource(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public BaseViewHolder setOnClick(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int imageRes) {
        ((ImageView) getView(viewId)).setImageResource(imageRes);
        return this;
    }

    public BaseViewHolder setImageUrl(int viewId, String url) {
        // Glide scopes the request to mContext and replaces any earlier load into the same
        // ImageView, so a recycled row does not keep a stale image.
        Glide.with(mContext).load(url).into((ImageView) getView(viewId));
        return this;
    }

    public BaseViewHolder setRating(int viewId, int rating) {
        ((RatingBar) getView(viewId)).setRating(rating);
        return this;
    }

    public BaseViewHolder visible(int... viewIds) {
        // Each id goes through getView, so visibility changes also fill the cache.
        for (int id : viewIds) getView(id).setVisibility(View.VISIBLE);
        return this;
    }

    public BaseViewHolder gone(int... viewIds) {
        for (int id : viewIds) getView(id).setVisibility(View.GONE);
        return this;
    }

    public BaseViewHolder invisible(int... viewIds) {
        for (int id : viewIds) getView(id).setVisibility(View.INVISIBLE);
        return this;
    }
}
