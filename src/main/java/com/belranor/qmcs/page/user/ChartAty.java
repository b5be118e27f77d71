/*
 * Runs a paged chat screen. Messages are loaded from the user API a page at a time and shown in a
 * RecyclerView. New messages come from text typed into the input field or from a gallery picture
 * that is cropped, uploaded to OBS and then posted. A footer pull reloads page 1 and replaces the
 * list, while a header pull fetches the next page and places it above the current items; an
 * EventBus Chart event also reloads page 1. Sent messages are appended locally without waiting for
 * the server reply. The TakePhoto helper is created in onCreate and receives the activity's
 * result, permission and saved-state callbacks.
 */
package com.belranor.qmcs.page.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.belranor.qmcs.R;
import com.belranor.qmcs.adapter.ChartAdapter;
import com.belranor.qmcs.model.Chart;
import com.belranor.qmcs.model.ChartBox;
import com.belranor.qmcs.model.ObsData;
import com.belranor.qmcs.net.req.ObsReq;
import com.belranor.qmcs.net.req.Req;
import com.belranor.qmcs.net.req.RxAction;
import com.sak.ultilviewlib.UltimateRefreshView;
import com.sak.ultilviewlib.interfaces.OnFooterRefreshListener;
import com.sak.ultilviewlib.interfaces.OnHeaderRefreshListener;

import java.io.File;
import java.util.Collections;
import java.util.List;

import market.lib.ui.activity.BaseActivity;
import market.lib.ui.utils.CropOptionBuild;
import market.lib.ui.utils.NetWorkUtils;
import market.lib.ui.utils.TextUtils;
import market.lib.ui.utils.ToastUtils;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChartAty extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener, OnHeaderRefreshListener, OnFooterRefreshListener {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.refresh_chart)
    UltimateRefreshView refreshChart;
    @BindView(R.id.rcy_chart)
    RecyclerView mRcyChart;
    @BindView(R.id.space_navi)
    View spaceNavi;
    @BindView(R.id.et_input)
    EditText etInput;
    /**
     * Time in ms of the last accepted click, read and updated by isFastDoubleClick.
     */
    long lastClickTime;
    private Uri uri;
    private TakePhoto takePhoto;
    /**
     * Held only while a permission check returns WAIT, so that onRequestPermissionsResult can act
     * on that call.
     */
    private InvokeParam invokeParam;
    String sentTxt;
    /**
     * Page number of the last request: it starts at 1, is raised by header pulls and is reset to 1
     * by footer pulls and by new-message events.
     */
    private int page = 1;
    private int pageSize = 20;
    ChartAdapter mChartAdapter;

    @OnClick({R.id.toolbar_back, R.id.iv_sent, R.id.iv_more})
    public void onViewClicked(View view) {
        // Clicks within 500 ms of the last accepted click are dropped before the id dispatch.
        if (isFastDoubleClick()) return;
        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.iv_more:
                popUpTakeWay();
                break;
            case R.id.iv_sent:
                sentTxtMsg();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.aty_feedback;
    }

    @Override
    public void takeCancel() {
    }

    @Override
    protected void initView() {
        // Panning instead of resizing keeps the layout size fixed when the keyboard opens over the
        // input field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Registered here and unregistered in onDestroy; in between, every posted Chart reaches
        // onNewMsg.
        EventBus.getDefault().register(this);
        setSupportActionBar(mToolbar);
        mRcyChart.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Header and footer pulls both report to this activity, which maps the header to loadMore
        // and the footer to refresh.
        refreshChart.setBaseHeaderAdapter();
        refreshChart.setOnHeaderRefreshListener(this);
        refreshChart.setBaseFooterAdapter();
        refreshChart.setOnFooterRefreshListener(this);
        mChartAdapter = new ChartAdapter(this);
        mRcyChart.setAdapter(mChartAdapter);
        hideBottomUIMenu();
    }

    @Override
    protected void initData() {
        // page is still 1 here, so the first load fills the list with the first page.
        refresh();
    }

    /**
     * 从相册选择图片并裁剪
     */
    private void popUpTakeWay() {
        // Reads the takePhoto field directly rather than through getTakePhoto, so it relies on
        // onCreate having created the helper.
        uri = this.getImageUri();
        takePhoto.onPickFromGalleryWithCrop(uri, CropOptionBuild.$().buildCircleOpt(200));
    }

    /**
     * Fetches the page numbered by page and puts it above the current items. For example, at page
     * 2 a header pull sets page to 3; an empty or null reply ends the header animation and moves
     * page back to 2, so the next pull asks for page 3 again.
     */
    private void loadMore() {
        Req.$().getUserApi().listChart(page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxAction<ChartBox>() {
                    @Override
                    public void onRsp(ChartBox rsp) {
                        refreshChart.onHeaderRefreshComplete();
                        if (rsp == null || rsp.getList().isEmpty()) {
                            if (page > 1) {
                                page--;
                            }
                            return;
                        }
                        List<Chart> list = rsp.getList();
                        // The fetched page is reversed and the current items are appended after
                        // it, so the new page ends up above what is already shown.
                        Collections.reverse(list);
                        list.addAll(mChartAdapter.getData());
                        mChartAdapter.refresh(list);
                    }
                });
    }

    /**
     * 刷新
     */
    private void refresh() {
        // Replaces the adapter contents with the requested page, reversed, ends the footer
        // animation and scrolls to the last item.
        Req.$().getUserApi().listChart(page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxAction<ChartBox>() {
                    @Override
                    public void onRsp(ChartBox rsp) {
                        refreshChart.onFooterRefreshComplete();
                        List<Chart> list = rsp.getList();
                        Collections.reverse(list);
                        mChartAdapter.refresh(list);
                        mRcyChart.scrollToPosition(mChartAdapter.getData().size() - 1);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewMsg(Chart chart) {
        // page is reset before the reload so that it asks for page 1 rather than the last paged-in
        // number.
        page = 1;
        refresh();
    }

    @Override
    public void onHeaderRefresh(UltimateRefreshView ultimateRefreshView) {
        page++;
        loadMore();
    }

    @Override
    public void onFooterRefresh(UltimateRefreshView ultimateRefreshView) {
        page = 1;
        refresh();
    }

    /**
     * 发送图片消息
     */
    private void sentPicture(String picUrl, String obsUrl) {
        // When offline, nothing is posted or shown. Otherwise picUrl, the object key from the
        // upload, goes to the server while obsUrl, the file URL, is shown locally.
        if (!NetWorkUtils.isNetworkConnected(this)) {
            ToastUtils.showErrorToast(R.string.toast_network_disconnect);
            return;
        }
        Req.$().getUserApi().insertPicChart(picUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxAction<Void>() {
                    @Override
                    public void onRsp(Void rsp) {

                    }
                });
        // The picture is appended without waiting for the insert reply and then scrolled into view
        // at the bottom.
        mChartAdapter.add(buildOutPicture(obsUrl));
        mChartAdapter.notifyDataSetChanged();
        mRcyChart.scrollToPosition(mChartAdapter.getData().size() - 1);
    }

    /**
     * 发送消息
     */
    private void sentTxtMsg() {
        if (!NetWorkUtils.isNetworkConnected(this)) {
            ToastUtils.showErrorToast(R.string.toast_network_disconnect);
            return;
        }
        // Text that is empty after trimming returns here without posting, and the field keeps what
        // was typed.
        sentTxt = etInput.getText().toString().trim();
        if (TextUtils.isEmpty(sentTxt)) return;
        Req.$().getUserApi().insertChart(sentTxt)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxAction<Void>() {
                    @Override
                    public void onRsp(Void rsp) {

                    }
                });
        // Uses the same local append as pictures; the input is cleared only after a message has
        // been sent.
        mChartAdapter.add(buildOutChart(sentTxt));
        mChartAdapter.notifyDataSetChanged();
        mRcyChart.scrollToPosition(mChartAdapter.getData().size() - 1);
        etInput.setText("");
    }

    /**
     * Builds the local copy of an outgoing text with subject type 1, the same as buildOutPicture,
     * and the current time in ms.
     */
    private Chart buildOutChart(String msg) {
        Chart chart = new Chart();
        chart.setChatContent(msg);
        chart.setChatSubjectType(1);
        chart.setChatCreatTime(System.currentTimeMillis());
        return chart;
    }

    private Chart buildOutPicture(String obs) {
        Chart chart = new Chart();
        chart.setChatAnnex(obs);
        chart.setChatSubjectType(1);
        chart.setChatCreatTime(System.currentTimeMillis());
        return chart;
    }

    /**
     * 过滤特殊字符，只保留汉字、数字和字母
     */
    private String filterCharToNormal(String str) {
        StringBuilder sb = new StringBuilder();
        int len = str.length();
        for (int i = 0; i < len; i++) {
            char charAt = str.charAt(i);
            if ((charAt >= 0x4e00) && (charAt <= 0x9fa5) || (charAt >= '0') && (charAt <= '9')
                    || (charAt >= 'A') && (charAt <= 'Z') || (charAt >= 'a') && (charAt <= 'z')) {
                sb.append(charAt);
            }
        }
        return sb.toString();
    }

    //上传图片到 OBS
    private void updatePicture(File file) {
        // The upload runs on the io scheduler; on success, the reply's object key and file URL are
        // passed to sentPicture on the main thread.
        ObsReq.$().uploadChartPic(file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxAction<ObsData>() {
                    @Override
                    public void onRsp(ObsData obsData) {
                        sentPicture(obsData.getObjectkey(), obsData.getFileUrl());
                    }
                });
    }

    @Override
    public void takeSuccess(TResult result) {
        String path = result.getImage().getOriginalPath();
        updatePicture(new File(path));
    }

    @Override
    public void takeFail(TResult result, String msg) {
        ToastUtils.showErrorToast(getString(R.string.toast_photo_take_fail) + msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creating the helper here makes takePhoto non-null for popUpTakeWay and restores its
        // state after the activity is recreated.
        getTakePhoto().onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The helper's state is written into the bundle before super saves the activity's own
        // state.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarding the gallery and crop results lets TakePhoto call takeSuccess or takeFail.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The library turns the grant result into a permission type and then acts on the pending
        // call that invoke saved.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // A WAIT type means the check is still pending, so the call is kept for
        // onRequestPermissionsResult.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    public Uri getImageUri() {
        // Names the file by the current time in ms under temp on external storage and creates that
        // folder if it is missing; the file itself is not created here.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        return Uri.fromFile(file);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Created lazily, once; the proxy is bound with this activity as its InvokeListener,
            // so permission checks go through invoke.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    protected boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // For example, with clicks at t, t+300 and t+600 ms, the second click is dropped and the
        // third is accepted, because lastClickTime only moves on accepted clicks.
        if (timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
