/*
 * Abstract screen for switching the server address. A subclass supplies the title, the current
 * address, the candidate list and a callback for the chosen entry. initData loads the list,
 * remembers the flagged entry and shows the current address. Row clicks move the using flag in
 * memory, and the save button persists the whole list through ConnUtil before handing the chosen
 * entry to the subclass.
 */
package market.lib.ui.conn;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.List;

import market.lib.R;
import market.lib.ui.activity.BaseActivity;
import market.lib.ui.adapter.RecyclerAdapter;
import market.lib.ui.utils.TextUtils;
import market.lib.ui.utils.ToastUtils;

/**
 * 描述：连接地址切换界面
 */
public abstract class ConnAty extends BaseActivity implements View.OnClickListener, RecyclerAdapter.OnItemClickListener<Conn> {

    TextView tvConnTitle, tvCurrentUrl; // 标题，当前域名
    RecyclerView recyclerConn; // 列表
    Button btnSave;  // 保存连接信息
    ConnAdapter adapter;
    //上次点击的Conn对象
    Conn lastSelectedConn;

    @Override
    public int getLayoutId() {
        return R.layout.aty_conn;
    }

    /**
     * initData writes to the views and the adapter created here, so they must exist before it
     * runs.
     */
    @Override
    protected void initView() {
        tvConnTitle = (TextView) findViewById(R.id.tv_title);// 标题
        tvCurrentUrl = (TextView) findViewById(R.id.tv_current_url);// 当前域名
        recyclerConn = (RecyclerView) findViewById(R.id.recycler_conn);
        btnSave = (Button) findViewById(R.id.btn_save_change);
        btnSave.setOnClickListener(this);
        adapter = new ConnAdapter(this);
        recyclerConn.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerConn.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        String title = getConnTitle();
        // When the subclass gives no title text, the built-in default title is shown.
        if (TextUtils.isEmpty(title)) {
            title = "切换地址";
        }
        tvConnTitle.setText(title);
        List<Conn> connList = defConnList();
        // Without candidates the screen shows an error and stops. The list stays empty and
        // lastSelectedConn stays null, so Save has no effect.
        if (connList == null || connList.isEmpty()) {
            ToastUtils.showErrorToast("项目内未正确集成地址切换功能");
            return;
        }
        // The loop does not break, so when several entries are flagged the last one wins: flags
        // false, true, true select the third entry.
        for (Conn conn : connList) {
            if (conn.isUsing()) {
                lastSelectedConn = conn;
            }
        }
        String currentUrl = getConnUrl();
        // With no flagged entry the label shows only the subclass's address; otherwise the chosen
        // entry's name is put in front of it.
        if (lastSelectedConn == null) {
            tvCurrentUrl.setText("未切换过地址，当前地址为：" + currentUrl);
        } else {
            tvCurrentUrl.setText("当前地址为：【" + lastSelectedConn.getName() + "】 -->  " + currentUrl);
        }
        adapter.refresh(connList);
    }

    @Override
    public void onClick(View v) {
        // The whole adapter list is saved, flags included, so ConnUtil.getConnUrl later returns
        // the ipPort of the row marked using. Nothing is saved while no row is chosen.
        if (v.getId() == R.id.btn_save_change) {
            if (lastSelectedConn == null) return;
            //标识保存连接信息
            ConnUtil.saveConn(adapter.getData());
            ToastUtils.showShortToast("地址切换成功，现在是【" + lastSelectedConn.getName() + "】滴地址");
            // The subclass is notified only after saveConn has been called with the updated list.
            selectDefConn(lastSelectedConn);
        }
    }

    @Override
    public void onItemClick(Conn item, int position) {
        //item 一定是当前选择状态
        item.setUsing(true);
        // Clicking the row that is already chosen keeps it flagged. Clicking another row clears
        // the previous one, so the flag moves instead of piling up.
        if (lastSelectedConn != null && lastSelectedConn != item) {
            lastSelectedConn.setUsing(false);
        }
        lastSelectedConn = item;
        // A full refresh redraws the icons of both the old and the new row.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 绑定注解信息
        ButterKnife.bind(this);
    }

    /**
     * 获取标题信息
     */
    public abstract String getConnTitle();

    /**
     * 获取连接服务地址信息
     */
    public abstract String getConnUrl();

    /**
     * 获取需要切换连接服务地址的集合
     */
    public abstract List<Conn> defConnList();

    /**
     * 选择连接信息
     *
     * @param conn
     */
    public abstract void selectDefConn(Conn conn);

}
