/*
 * Shows the user's personal centre: a header with portrait, login name and last login time,
 * completed-order and distance figures for today or for the month, and a three-column grid of
 * shortcut cells. initView builds the grid and then loads today's figures. The two tabs call the
 * same request method again, with a flag that picks both the endpoint and the day or month
 * getters. A netUsing flag, shared between the request method and its subscriber, lets only one
 * request run at a time. Clicks on a cell or on the header open other activities.
 */
package com.belranor.qmcs.page.user;

import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belranor.qmcs.App;
import com.belranor.qmcs.R;
import com.belranor.qmcs.adapter.CellUserAdapter;
import com.belranor.qmcs.model.Rsp;
import com.belranor.qmcs.model.UserSetup;
import com.belranor.qmcs.model.author.Transmittor;
import com.belranor.qmcs.model.author.UserCenter;
import com.belranor.qmcs.net.api.UserApi;
import com.belranor.qmcs.net.req.Req;
import com.belranor.qmcs.net.req.RxAction;
import com.belranor.qmcs.page.order.ExceptAty;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import lib.data.utils.FormartUtils;

import market.lib.ui.activity.BaseActivity;
import market.lib.ui.adapter.RecyclerAdapter;
import market.lib.ui.widget.custorm.GridDecoration;
import market.lib.ui.widget.glide.GlideCircleTransform;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 个人中心
 */
public class UCenterAty extends BaseActivity implements RecyclerAdapter.OnItemClickListener<UserSetup> {

    @BindView(R.id.iv_user_center_head)
    ImageView ivUserCenterHead;
    @BindView(R.id.tv_user_center_nick)
    TextView tvUserCenterNick;
    @BindView(R.id.tv_user_last_login)
    TextView tvUserLastLogin;
    @BindView(R.id.tab_today)
    TextView tabToday;
    @BindView(R.id.tab_month)
    TextView tabMonth;
    @BindView(R.id.line_tab_today)
    View lineTabToday;
    @BindView(R.id.line_tab_month)
    View lineTabMonth;
    @BindView(R.id.tv_complete_num)
    TextView tvCompleteNum;
    @BindView(R.id.tv_service_distance)
    TextView tvServiceDistance;
    @BindView(R.id.tv_inner_complete_num)
    TextView tvInnerCompleteNum;
    @BindView(R.id.tv_inner_distance)
    TextView tvInnerDistance;
    @BindView(R.id.rcy_user_center_cell)
    RecyclerView rcyUserCenter;
    CellUserAdapter mAdapter;

    @Override
    protected void initView() {
        initCell();
        // Starts on the daily tab; true selects today's endpoint and fields.
        reqToday(true);
    }

    @OnClick({R.id.tab_today, R.id.tab_month})
    public void onTabClicked(View v) {
        // Repeated taps are dropped here. A tap that gets through while a request is still running
        // is also ignored, because reqToday returns before it changes the tab colours.
        if (isFastDoubleClick()) return;
        switch (v.getId()) {
            case R.id.tab_today:
                reqToday(true);
                break;
            case R.id.tab_month:
                reqToday(false);
                break;
        }
    }


    @OnClick({R.id.iv_page_back, R.id.tv_rank})
    public void onViewClicked(View v) {
        if (isFastDoubleClick()) return;
        switch (v.getId()) {
            case R.id.iv_page_back:
                onBackPressed();
                break;
        }
    }

    @OnClick({R.id.layer_user_info, R.id.iv_user_center_head})
    public void onPhotoClicked(View v) {
        if (isFastDoubleClick()) return;
        startActivity(UserSetAty.class, null);
    }

    private void initCell() {
        mAdapter = new CellUserAdapter(this);
        mAdapter.setOnItemClickListener(this);
        // Three columns, so the four cells fill one row and one cell of a second row.
        rcyUserCenter.setLayoutManager(new GridLayoutManager(this, 3));
        rcyUserCenter.setAdapter(mAdapter);
        List<UserSetup> list = new ArrayList<>();
        list.add(new UserSetup(R.mipmap.cell_order_except, R.string.cell_user_except, ExceptAty.class));
        list.add(new UserSetup(R.mipmap.cell_comment, R.string.cell_user_comment, CommentAty.class));
        list.add(new UserSetup(R.mipmap.cell_feed_back, R.string.cell_user_feedback, ChartAty.class));
        list.add(new UserSetup(R.mipmap.cell_setup, R.string.cell_user_set, UserSetAty.class));
        // refresh hands the fixed cell list to the adapter; each cell carries an icon, a label and
        // the activity that onItemClick opens.
        mAdapter.refresh(list);
        // Adds an 8-unit gap drawn in a transparent colour, so only the spacing shows.
        rcyUserCenter.addItemDecoration(new GridDecoration(this, 8, ActivityCompat.getColor(this, R.color.transparent)) {
            @Override
            public boolean[] getItemSidesIsHaveOffsets(int itemPosition) {
                // All four sides start false. Only positions with remainder 1 by 3, the middle
                // column, get sides 0 and 2 set. Of the four cells that is position 1 alone, since
                // 0, 2 and 3 give remainders 0, 2 and 0.
                boolean[] booleen = new boolean[4];
                if ((itemPosition) % 3 == 1) {
                    booleen[0] = true;
                    booleen[2] = true;
                }
                return booleen;
            }
        });
    }


    //-------------------------------------------------------------------------------------------------------/
    //---------------------------------------------NET-------------------------------------------------------/
    //-------------------------------------------------------------------------------------------------------/

    boolean netUsing = false;

    /**
     * While netUsing is set, the call returns at once and leaves the tabs alone. The flag is
     * cleared in onRsp, onCompleted and onError, so whichever callback arrives releases it.
     */
    private void reqToday(boolean hasToady) {
        if (netUsing) return;
        netUsing = true;
        // Tab colours and underlines switch before the request, so the selected tab changes at
        // once even though the figures arrive later.
        if (hasToady) {
            tabToday.setTextColor(ActivityCompat.getColor(this, R.color.green_normal));
            tabMonth.setTextColor(ActivityCompat.getColor(this, R.color.font_normal));
            visible(lineTabToday);
            gone(lineTabMonth);
        } else {
            tabToday.setTextColor(ActivityCompat.getColor(this, R.color.font_normal));
            tabMonth.setTextColor(ActivityCompat.getColor(this, R.color.green_normal));
            gone(lineTabToday);
            visible(lineTabMonth);
        }

        UserApi api = Req.$().getUserApi();
        // Both endpoints return the same UserCenter type, so one subscriber serves both tabs and
        // reads the day or month getters from the same flag.
        Observable<Rsp<UserCenter>> obs = hasToady ? api.userCenter() : api.userMonthOrderNum();
        obs.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxAction<UserCenter>() {
                    @Override
                    public void onRsp(UserCenter user) {
                        // Cleared before the null check, so an empty response does not leave the
                        // tabs locked.
                        netUsing = false;
                        if (user == null) return;
                        int count = hasToady ? user.getOrderCountDay() : user.getOrderCountMonth();
                        double distance = hasToady ? user.getOrderDistanceDay() : user.getOrderDistanceMonth();
                        // The same daily or monthly label goes into both formatted lines; the
                        // inner text views show the bare count and distance instead.
                        String str = hasToady ? getString(R.string.record_daily) : getString(R.string.record_month);
                        String distanceText = getString(R.string.format_user_distance, str, FormartUtils.formatDistance(distance));
                        String countText = getString(R.string.format_user_complete, str, count);
                        tvServiceDistance.setText(distanceText);
                        tvCompleteNum.setText(countText);
                        tvInnerCompleteNum.setText(getString(R.string.format_complete_count, count));
                        tvInnerDistance.setText(FormartUtils.formatDistance(distance));

                        Transmittor transmitter = user.getTransmitter();
                        // Without transmitter data the figures above are still updated, but the
                        // header keeps its previous portrait, name and login time.
                        if (transmitter == null) return;
                        // The current portrait drawable is the placeholder, so the old image stays
                        // visible until the new one loads, cropped to a circle.
                        Glide.with(App.$()).load(transmitter.getTransmitterPortraitUrl())
                                .apply(new RequestOptions().transform(new GlideCircleTransform(App.$()))
                                        .placeholder(ivUserCenterHead.getDrawable())
                                        .skipMemoryCache(false)
                                        .dontAnimate())
                                .into(ivUserCenterHead);
                        tvUserCenterNick.setText(transmitter.getTransmitterLoginmName());
                        tvUserLastLogin.setText(FormartUtils.timeFormat(transmitter.getTransmitterLastLogin(), "yyyy.MM.dd-HH:mm:ss"));
                    }

                    @Override
                    public void onCompleted() {
                        netUsing = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        netUsing = false;
                        super.onError(e);
                    }
                });
    }

    @Override
    public void onItemClick(UserSetup bean, int position) {
        // Cells with no target class do nothing; only cells that can navigate reach the debounce
        // check.
        Class clz = bean.getTargetPageClz();
        if (clz == null) return;
        if (isFastDoubleClick()) return;
        startActivity(clz, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.aty_user_center;
    }

}
