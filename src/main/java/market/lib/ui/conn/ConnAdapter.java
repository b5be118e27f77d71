/*
 * Binds Conn rows for a RecyclerView list. Each row shows the name, the connection string and a
 * check icon that follows the using flag.
 */
package market.lib.ui.conn;

import android.content.Context;

import market.lib.R;
import market.lib.ui.adapter.RecyclerAdapter;
import market.lib.ui.viewholder.BaseViewHolder;

/**
 * 描述：连接信息列表适配器
 */
public class ConnAdapter extends RecyclerAdapter<Conn> {

    public ConnAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.item_conn;
    }

    @Override
    public void bindData(int viewType, BaseViewHolder holder, Conn item) {
        holder.setText(R.id.name, item.getName())
                .setText(R.id.ip_port, item.getIpPort());
        // Both branches set the icon because row views are reused, so setting only the checked
        // case would leave a stale check on a recycled row.
        if (item.isUsing()) {
            holder.setImageResource(R.id.used, R.drawable.icon_check);
        } else {
            holder.setImageResource(R.id.used, R.drawable.icon_check_none);
        }
    }

}
