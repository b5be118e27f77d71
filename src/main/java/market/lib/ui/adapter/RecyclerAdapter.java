/*
 * Generic RecyclerView adapter that keeps its items in a list it owns, and leaves layout choice
 * and binding to subclasses. Each bind asks getItemViewType, which defers to getViewType, then
 * calls bindData. It attaches click and long-click handlers only when those listeners are already
 * set. addAll runs the sort hook before notifying the view.
 */
package market.lib.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import market.lib.ui.viewholder.BaseViewHolder;

public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Time in milliseconds of the last click accepted by isFastDoubleClick; one value for the
     * whole adapter, not one per item.
     */
    long lastClickTime;
    protected Context mContext;
    /**
     * Created empty by the constructor and returned as-is by getData.
     */
    protected List<T> mData;
    private OnItemClickListener<T> onItemClickListener;
    private OnItemLongClickListener<T> onItemLongClickListener;
    protected OnItemChildClickListener<T> onItemChildClickListener;

    public RecyclerAdapter(Context context) {
        mContext = context;
        mData = new ArrayList<T>();
    }

    public void addAll(List<T> list) {
        mData.addAll(list);
        // Sorts the whole list, earlier items included, before the view is told to redraw.
        sort(mData);
        notifyDataSetChanged();
    }

    /**
     * Hook that reorders the list in place; by default it leaves the order unchanged.
     */
    protected void sort(List<T> mData) {

    }

    public void addToFirst(T item) {
        mData.add(0, item);
    }

    public void add(T item) {
        mData.add(item);
    }

    public void removeList(List<T> removeList) {
        mData.removeAll(removeList);
        notifyDataSetChanged();
    }

    public void refresh(List<T> list) {
        mData.clear();
        // Clearing first lets addAll refill, sort and notify in one pass.
        addAll(list);
    }

    public void cleanAll() {
        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout resource for each view type comes from the subclass.
        return BaseViewHolder.createViewHolder(mContext, parent, getItemLayout(viewType));
    }

    public abstract int getItemLayout(int viewType);

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int pos) {
        int itemViewType = getItemViewType(pos);
        // pos and itemData are captured at bind time, so the handlers report the item that held
        // this position then.
        final T itemData = mData.get(pos);
        bindData(itemViewType, holder, itemData);

        // A listener set after a row is bound only applies once that row is bound again.
        if (onItemLongClickListener != null) {
            holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    onItemLongClickListener.onItemLongClick(itemData, pos);
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });
        }
        if (onItemClickListener != null) {
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks within 500 ms of the last accepted one are dropped.
                    if (isFastDoubleClick()){
                        return;
                    }
                    onItemClickListener.onItemClick(itemData, pos);
                }
            });
        }
    }

    protected boolean isFastDoubleClick(){
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;

        // Example: with the last accepted click at 1000 ms, a click at 1300 gives 300, which is
        // under 500, so it is ignored and the baseline stays. A click at 1600 gives 600, so it is
        // accepted and becomes the new baseline.
        if (timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public abstract void bindData(int viewType, BaseViewHolder holder, T item);

    public List<T> getData() {
        return mData;
    }

    public T getLastItem() {
        if (mData.isEmpty()) {
            return null;
        } else {
            // Returns null for an empty list, otherwise the item at size - 1.
            return mData.get(mData.size() - 1);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(mData.get(position), position);
    }

    /**
     * The default uses RecyclerView.Adapter's value of 0, so all rows share one type unless a
     * subclass overrides this.
     */
    protected int getViewType(T item, int position){
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<T> onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener<T> onItemChildClickListener) {
        this.onItemChildClickListener = onItemChildClickListener;
    }

    public static interface OnItemClickListener<M> {
        public void onItemClick(M data, int position);
    }

    public static interface OnItemLongClickListener<M> {
        public void onItemLongClick(M data, int position);
    }

}
