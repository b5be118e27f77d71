/*
 * Home screen for the logged-in user. On start it requests phone permissions, starts the location
 * and keep-alive services, sets up a drawer with a left profile and navigation panel and a right
 * message panel, asks the user to enable notifications and checks for a newer version. Three order
 * tabs switch pages of OrderTabFrg. A work switch toggles the working state on the server and
 * caches the result in SPData under "angel_work_statue". Server calls run on the io scheduler and
 * report back on the main thread through RxAction subclasses.
 */
package com.belranor.qmcs.page;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belranor.qmcs.App;
import com.belranor.qmcs.R;
import com.belranor.qmcs.deamon.KeepLiveManager;
import com.belranor.qmcs.deamon.LiveService;
import com.belranor.qmcs.deamon.MyService;
import com.belranor.qmcs.deamon.Scheduler;
import com.belranor.qmcs.frag.MsgListFrg;
import com.belranor.qmcs.frag.OrderTabFrg;
import com.belranor.qmcs.model.VersionConfig;
import com.belranor.qmcs.model.author.Transmittor;
import com.belranor.qmcs.model.user.LeftPanel;
import com.belranor.qmcs.net.req.Req;
import com.belranor.qmcs.net.req.RxAction;
import com.belranor.qmcs.net.req.UserReq;
import com.belranor.qmcs.page.order.HistoryAty;
import com.belranor.qmcs.page.user.AngelListAty;
import com.belranor.qmcs.page.user.UCenterAty;
import com.belranor.qmcs.page.user.UserSetAty;
import com.belranor.qmcs.service.AngelPosService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import lib.data.utils.SPData;

import market.lib.ui.activity.BaseActivity;
import market.lib.ui.utils.AppUtils;
import market.lib.ui.widget.custorm.CustomDrawerLayout;
import market.lib.ui.widget.glide.GlideCircleTransform;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainAty extends BaseActivity {

    private ActionBarDrawerToggle toggle;
    OrderTabFrg orderTabFrg;
    TextView tvUserName, tvUserLevel, tvNaviAngel;
    ImageView ivHeadPic;

    @BindView(R.id.drawer_main)
    CustomDrawerLayout drawerLayout;
    @BindView(R.id.tv_home_tab_new)
    TextView tvHomeTabNew;
    @BindView(R.id.tv_home_tab_take)
    TextView tvHomeTabTake;
    @BindView(R.id.tv_home_tab_arrive)
    TextView tvHomeTabArrive;


    @BindView(R.id.iv_work_switch)
    ImageView ivWorkSwitch;

    /**
     * Index into tabViewAry of the highlighted tab (0 new, 1 take, 2 arrive); it is also the page
     * passed to OrderTabFrg.
     */
    private int tabIndex = 0;
    private TextView[] tabViewAry;
    /**
     * Last working state read from SPData; 1 means working, and updateWorkStatue asks for the
     * opposite of this value.
     */
    private int workStatue;
    private AngelPosService.AngelPosBinder mLocBinder;
    private AngelPosService mLocService;
    private Transmittor mUserInfo;

    MsgListFrg frgMsg;

    @Override
    protected void initView() {
        // Order matters: tabViewAry needs the bound tab views, and initDrawerLayout assigns
        // tvNaviAngel, which initData reads, so initView must run before initData.
        checkDevicePermission();
        startDeamon();
        tabViewAry = new TextView[]{tvHomeTabNew, tvHomeTabTake, tvHomeTabArrive};
        initDrawerLayout();
        checkNotify();
        checkUpdate();
    }


    private void checkDevicePermission() {
        // The request is made only when all three permissions are denied; if any one is already
        // granted, none is asked for, including the other two.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_NUMBERS) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            reqPermission(0, Manifest.permission.READ_SMS,Manifest.permission.READ_PHONE_NUMBERS,Manifest.permission.READ_PHONE_STATE);
        }
    }

    @Override
    protected void onStart() {
        // Runs each time the activity becomes visible; starting a service that is already running
        // only delivers another start command to it.
        startLocService();
        super.onStart();
    }

    private void startLocService() {
        startService(new Intent(this, AngelPosService.class));
    }

    private void stopLocService() {
        stopService(new Intent(this, AngelPosService.class));
    }

    /**
     * Starts the location scheduler and two keep-alive services, and registers the keep-alive
     * broadcast.
     */
    private void startDeamon() {
        Scheduler.startLoc(this);
        startService(new Intent(this, LiveService.class));
        startService(new Intent(this, MyService.class));
        KeepLiveManager.registerBroadCast(this);
    }

    @Override
    protected void initData() {
        refreshWorkStatue();
        mUserInfo = SPData.$().getObj(Transmittor.class);
        // Only captains (value 1) see the navigation entry to the angel list; any other value
        // hides it.
        if (mUserInfo.getTransmitterIsCaptain() == 1) {
            visible(tvNaviAngel);
        } else {
            gone(tvNaviAngel);
        }
    }

    private void initDrawerLayout() {
        toggle = new ActionBarDrawerToggle(this, drawerLayout, null, R.string.app_name,
                R.string.app_name);
        // No toolbar is given and the indicator is disabled, so the toggle draws no icon; the
        // drawers are opened from the buttons in onViewClicked.
        toggle.setDrawerIndicatorEnabled(false);
        toggle.syncState();
        drawerLayout.addDrawerListener(toggle);
        orderTabFrg = (OrderTabFrg) getSupportFragmentManager().findFragmentById(R.id.tab_order);
        // Child 1 of the drawer is taken as the left panel, so the layout must keep the main
        // content first and this ConstraintLayout second.
        ConstraintLayout panelLeft = (ConstraintLayout) drawerLayout.getChildAt(1);
        tvUserName = panelLeft.findViewById(R.id.tv_left_user_name);
        tvUserLevel = panelLeft.findViewById(R.id.tv_user_level);
        ivHeadPic = panelLeft.findViewById(R.id.iv_left_head_pic);
        ivHeadPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(UCenterAty.class, null);
            }
        });
        LinearLayout naviMenuContainer = panelLeft.findViewById(R.id.left_navi_box);
        // Every child of the menu box shares one listener that dispatches on the view id; tapping
        // a child whose id is not in the switch does nothing.
        for (int i = 0; i < naviMenuContainer.getChildCount(); i++) {
            naviMenuContainer.getChildAt(i).setOnClickListener(naviMenuClickListener);
        }
        tvNaviAngel = naviMenuContainer.findViewById(R.id.navi_menu_angel_statue);
        frgMsg = (MsgListFrg) getSupportFragmentManager().findFragmentById(R.id.frg_msg_lisg);
    }

    private View.OnClickListener naviMenuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Rapid repeat taps are ignored, so one double tap does not open the same screen
            // twice.
            if (isFastDoubleClick()) return;
            switch (v.getId()) {
                case R.id.navi_menu_history_order:
                    startActivity(HistoryAty.class, null);
                    break;
                case R.id.navi_menu_store:
                    WebAty.openTaobao(MainAty.this);
                    break;
                case R.id.navi_menu_setting:
                    startActivity(UserSetAty.class, null);
                    break;
                case R.id.navi_menu_angel_statue:
                    startActivity(AngelListAty.class, null);
                    break;
            }
        }
    };

    @OnClick({R.id.iv_home_menu, R.id.iv_home_msg, R.id.iv_work_switch, R.id.iv_back_msg_center})
    public void onViewClicked(View view) {
        if (isFastDoubleClick()) return;
        switch (view.getId()) {
            case R.id.iv_home_menu:
                // The panel request is asynchronous, so the drawer opens at once with the previous
                // values and updates when the response arrives.
                reqLeftPanel();
                drawerLayout.openDrawer(Gravity.START);
                break;
            case R.id.iv_home_msg:
                drawerLayout.openDrawer(Gravity.END);
                break;
            case R.id.iv_work_switch:
                updateWorkStatue();
                break;
            case R.id.iv_back_msg_center:
                drawerLayout.closeDrawer(Gravity.END);
                break;
        }
    }

    @OnClick({R.id.tv_home_tab_new, R.id.tv_home_tab_take, R.id.tv_home_tab_arrive})
    public void onTabClick(View view) {
        if (isFastDoubleClick()) return;
        // The old tab's highlight is cleared before tabIndex changes. For example, from tab 0 a
        // tap on the arrive tab clears tab 0, sets tabIndex to 2, highlights tvHomeTabArrive and
        // shows page 2.
        tabViewAry[tabIndex].setBackground(null);
        switch (view.getId()) {
            case R.id.tv_home_tab_new:
                tabIndex = 0;
                break;
            case R.id.tv_home_tab_take:
                tabIndex = 1;
                break;
            case R.id.tv_home_tab_arrive:
                tabIndex = 2;
                break;
        }
        tabViewAry[tabIndex].setBackgroundResource(R.drawable.bg_order_tab_selected);
        orderTabFrg.setCurrentPage(tabIndex);
    }

    private void checkNotify() {
        // Only a confirm button is offered; dismissing the dialog leaves notifications off, and
        // the prompt comes back the next time initView runs.
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setTitle("温馨提示")
                    .setMessage("检测到您没有打开通知权限，是否去打开")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            openNotify();
                        }
                    });
            builder.create().show();
        }
    }

    private void openNotify() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Gingerbread and later open the app details screen for this package; the older branch
        // opens the legacy InstalledAppDetails activity with the package name as an extra.
        // NEW_TASK is set before either branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        startActivity(intent);
    }

    private void refreshWorkStatue() {
        workStatue = SPData.$().getInt("angel_work_statue");
        // Any value other than 1 shows the stopped icon.
        if (workStatue == 1)
            ivWorkSwitch.setImageResource(R.mipmap.icon_start_work);
        else
            ivWorkSwitch.setImageResource(R.mipmap.icon_stop_work);
    }

    /**
     * True while a work-state request is in flight; taps on the switch are ignored until onRsp or
     * onCompleted resets it.
     */
    private boolean netRequesting;

    private void updateWorkStatue() {
        // 0 becomes 1, and any other value becomes 0.
        int newStatue = workStatue == 0 ? 1 : 0;
        if (netRequesting)
            return;
        showLoading();
        netRequesting = true;
        Req.$().getUserApi().changeWorkStatue(newStatue)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxAction<Transmittor>() {
                    @Override
                    public void onRsp(Transmittor transmittor) {
                        closeLoading();
                        netRequesting = false;
                        // The value cached is the one the server returns, not newStatue, so the
                        // icon shows what the server accepted.
                        SPData.$().saveInt("angel_work_statue", transmittor.getTransmitterIsActive());
                        refreshWorkStatue();
                    }

                    // RxAction skips onRsp for non-200 envelopes, so this override is what hides
                    // the loading view and re-enables the switch in that case.
                    @Override
                    public void onCompleted() {
                        closeLoading();
                        netRequesting = false;
                    }
                });
    }

    private void reqLeftPanel() {
        Req.$().getUserApi().leftPanel()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxAction<LeftPanel>() {
                    @Override
                    public void onRsp(LeftPanel leftPanel) {
                        tvUserName.setText(leftPanel.getTransmitterLoginmName());
                        // The level is shown with a suffix; for example, 3 displays as "3级".
                        tvUserLevel.setText(leftPanel.getTransmitterLevel() + "级");
                        Glide.with(App.$())
                                .load(leftPanel.getTransmitterPortraitUrl())
                                .apply(new RequestOptions()
                                        .transform(new GlideCircleTransform(App.$()))
                                        .placeholder(ivHeadPic.getDrawable())
                                        .skipMemoryCache(false)
                                        .dontAnimate())
                                .into(ivHeadPic);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Back does not simply close this screen; it goes to AppUtils.Exit instead.
        AppUtils.Exit(this, 0, true);
    }


    @Override
    public int getLayoutId() {
        return R.layout.aty_main;
    }

    private void checkUpdate() {
        UserReq.$().getVersionApi()
                .version("ZS", "ARD", AppUtils.getVersionCode(this) + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxAction<VersionConfig>() {
                    @Override
                    public void onRsp(VersionConfig t) {
                        // A null config, which RxAction passes on for a 200 without data, means
                        // there is nothing to offer.
                        if (t == null)
                            return;
                        String thisVersion = AppUtils.getVersionCode(App.$()) + "";
                        // Version codes are compared as strings: a shorter string counts as
                        // older, and strings of the same length compare as text. For example,
                        // "9" against "10" shows the dialog, "10" against "9" does not.
                        if (thisVersion.length() < t.getLatestVersion().length()
                                || thisVersion.length() == t.getLatestVersion().length()
                                && thisVersion.compareTo(t.getLatestVersion()) < 0) {
                            // The dialog receives the whole config returned by the server.
                            VersionDialog.pop(MainAty.this, t);
                        }
                    }
                });
    }

}
