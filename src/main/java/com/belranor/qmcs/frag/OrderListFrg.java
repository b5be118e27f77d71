/*
 * Shows one tab of orders as a paged list, fetched from the order API with the last saved
 * longitude and latitude, and sends item clicks to grab, take, sign, reassign or detail screens.
 * The tabIndex placed in the arguments by buildPage selects the API tab, the adapter mode and what
 * the order buttons do. Only tab 0 gets sticky area headers and a pickup-range check before
 * grabbing. Each refresh also asks for one location fix and stores the pick distance the server
 * returns. Order-change events for the same tab remove one row or reload the list.
 */
package com.belranor.qmcs.frag;

import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.belranor.qmcs.App;
import com.belranor.qmcs.R;
import com.belranor.qmcs.adapter.OrderAdapter;
import com.belranor.qmcs.model.eventbus.OrderChangeEvent;
import com.belranor.qmcs.model.order.OrderInfo;
import com.belranor.qmcs.model.order.OrderItem;
import com.belranor.qmcs.model.order.OrderListBox;
import com.belranor.qmcs.net.req.Req;
import com.belranor.qmcs.net.req.RxAction;
import com.belranor.qmcs.page.dialog.ConfirmDialog;
import com.belranor.qmcs.page.order.DetailAty;
import com.belranor.qmcs.page.order.SignAty;
import com.belranor.qmcs.page.order.TakeAty;
import com.belranor.qmcs.page.user.AngelSearchAty;
import com.gavin.com.library.PowerfulStickyDecoration;
import com.gavin.com.library.listener.PowerGroupListener;

import java.util.List;

import lib.amap.GdLocation;
import lib.data.utils.FormartUtils;
import lib.data.utils.SPData;

import market.lib.ui.activity.BaseActivity;
import market.lib.ui.adapter.RecyclerAdapter;
import market.lib.ui.fragment.BaseListFragment;
import market.lib.ui.presenter.BaseListContract;
import market.lib.ui.presenter.BaseListPresenter;
import market.lib.ui.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

// 订单列表页面
public class OrderListFrg extends BaseListFragment<OrderItem> {
    /**
     * Read back from the arguments in getIntentValue, so it is 0 if the key is absent; 0 means
     * grabbing, and 1 and 2 open the take and sign screens.
     */
    private int tabIndex;
    /**
     * Set only from a refresh response and compared in outOfRange against a straight-line distance
     * in meters; it stays 0 until the first refresh answers, so any nonzero gap counts as out of
     * range.
     */
    private int pickDistance;  // 有效范围

    /**
     * The tab goes into the arguments rather than a field, so it survives fragment recreation;
     * getIntentValue must read the same "tabIndex" key.
     */
    public static OrderListFrg buildPage(int tabIndex){
        OrderListFrg orderListFrg = new OrderListFrg();
        Bundle bundle = new Bundle();
        bundle.putInt("tabIndex", tabIndex);
        orderListFrg.setArguments(bundle);
        return orderListFrg;
    }

    @Override
    protected void getIntentValue(Bundle bundle) {
        tabIndex = bundle.getInt("tabIndex");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshView.setBackgroundColor(ActivityCompat.getColor(getContext(), R.color.transparent));
    }

    @Override
    protected RecyclerAdapter<OrderItem> initAdapter() {
        OrderAdapter orderAdapter = new OrderAdapter(getContext(), tabIndex);
        // Tabs other than 0 return the plain adapter, so areaDecoration stays null for them and
        // the null checks in the presenter skip clearing it.
        if(tabIndex != 0) return orderAdapter;

        PowerGroupListener groupListener = new PowerGroupListener() {
            @Override
            public String getGroupName(int position) {
                // Falls back to the placeholder text when the adapter is not yet assigned or the
                // position lies outside 0..size-1; otherwise the item's area is the name the
                // decoration groups rows under.
                if(mAdapter == null)
                    return "没有更多";
                List<OrderItem> orderItemList = mAdapter.getData();
                if(orderItemList == null || orderItemList.isEmpty() || position < 0 || position > orderItemList.size() - 1)
                    return "没有更多";
                return orderItemList.get(position).getArea();
            }
            @Override
            public View getGroupView(int position) {
                // A fresh header view is inflated for every call and filled with the same name
                // getGroupName returns for that position.
                View view = LayoutInflater.from(getContext())
                        .inflate(R.layout.layout_area_decoration, null);
                TextView tvName = (TextView) view.findViewById(R.id.tv_area_name);
                tvName.setText(getGroupName(position));
                return view;
            }
        };
        // Kept in a field so both presenter callbacks can clear its cached headers when the rows
        // change.
        areaDecoration = PowerfulStickyDecoration.Builder.init(groupListener)
                .setGroupBackground(ActivityCompat.getColor(getContext(), R.color.transparent))
                .build();
        recyclerView.addItemDecoration(areaDecoration);
        return orderAdapter;
    }

    @Override
    protected BaseListContract.IPresenter initPresenter() {
        return new BaseListPresenter(this) {
            @Override
            public void refresh(int size) {
                // The fix arrives asynchronously, so the request below still sends the previously
                // saved coordinates; the new position serves the next request and outOfRange.
                locationOnce();  // 获取用户位置用于计算有效范围
                // A refresh always asks for page 1, replacing the list, while add passes the page
                // index given by the base list.
                Req.$().getOrderApi().listOrder(tabIndex, 1, size, SPData.$().getLastLng(), SPData.$().getLastLat())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RxAction<OrderListBox>() {
                            @Override
                            public void onRsp(OrderListBox orderListBox) {
                                if(areaDecoration != null)
                                    areaDecoration.clearCache();
                                // The server's range is also persisted so it can be read elsewhere
                                // through SPData; add does not update it, so it stays at the last
                                // refresh's value.
                                pickDistance = orderListBox.getPickDistance();
                                SPData.$().saveAngelPickDistance(pickDistance);
                                view.onRefresh(orderListBox.getOrderList());
                            }
                        });
            }

            @Override
            public void add(int index, int size) {
                Req.$().getOrderApi().listOrder(tabIndex, index, size, SPData.$().getLastLng(), SPData.$().getLastLat())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RxAction<OrderListBox>() {
                            @Override
                            public void onRsp(OrderListBox orderListBox) {
                                if(areaDecoration != null)
                                    areaDecoration.clearCache();
                                view.onAdd(orderListBox.getOrderList());
                            }
                        });
            }
        };
    }

    // 定位一次
    private void locationOnce() {
        // A new locator is built for every refresh and set to stop after one fix.
        GdLocation gdLocation = new GdLocation(App.$());
        gdLocation.setOnce(true)
                .setOnceLastest(true)
                .setLocationListener(new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation aMapLocation) {
                        // A failed fix (no permission, no signal) keeps the last saved position.
                        if (aMapLocation.getErrorCode() != 0) return;
                        double lat = aMapLocation.getLatitude();
                        double lng = aMapLocation.getLongitude();
                        String adCode = aMapLocation.getAdCode();
                        // The area code is saved with the coordinates, and these saved values are
                        // what listOrder and outOfRange read.
                        SPData.$().saveLocation(adCode, lat, lng);
                    }
                }).start();
    }

    @Override
    public void onItemChildClick(int viewId, OrderItem orderItem) {
        switch (viewId){
            case R.id.btn_item_half_left: // 抢单
            case R.id.btn_item_order: {
                // On tab 0 the button goes through the range check and a confirm dialog; on other
                // tabs it loads the order detail and opens the matching work screen.
                if(tabIndex == 0) { // 抢单界面
                    confirmOrder(orderItem);
                } else
                    reqOrderInfo(orderItem, true);
                break;
            }
            case R.id.btn_item_half_right: // 指派给天使
                // Opens the search screen with this order and a false flag, with no range check.
                AngelSearchAty.open(getActivity(), orderItem, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(OrderItem orderItem, int position) {
        // A plain row click never operates; it only opens the detail screen.
        reqOrderInfo(orderItem, false);
    }

    private void reqOrderInfo(final OrderItem orderItem, final boolean operate) {
        // The loading indicator is closed in both onRsp and onError, so a failed request does not
        // leave it showing.
        showLoading();
        Req.$().getOrderApi().detailOrder(orderItem.getOrderNo())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxAction<OrderInfo>() {
                    @Override
                    public void onRsp(OrderInfo orderInfo) {
                        closeLoading();
                        if(operate){
                            Bundle bundle = new Bundle();
                            // Both objects are keyed by their simple class names, so TakeAty and
                            // SignAty must read them under those names.
                            bundle.putParcelable(OrderInfo.class.getSimpleName(), orderInfo);
                            bundle.putParcelable(OrderItem.class.getSimpleName(), orderItem);
                            // Only tabs 1 and 2 open a screen; any other tab value loads the
                            // detail and then does nothing.
                            switch (tabIndex){
                                case 1:
                                    startActivity(TakeAty.class, bundle);
                                    break;
                                case 2:
                                    startActivity(SignAty.class, bundle);
                                    break;
                            }
                        } else {
                            // Passes the pick distance from the latest refresh, which is 0 if none
                            // has answered yet.
                            DetailAty.openOrderDetail((BaseActivity) getActivity(), orderInfo, orderItem, pickDistance);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        closeLoading();
                    }
                });
    }

    // 确认抢单
    private void confirmOrder(OrderItem orderItem) {
        // With pickDistance 3000 and a gap of 3200.5 meters the grab is blocked with a toast and
        // no dialog opens.
        if(outOfRange(orderItem)){
            // The range is shown as formatDistanceKm gives it, e.g. 5000 as "5km" and 800 as "800m".
            ToastUtils.showErrorToast(getString(R.string.toast_pick_range, FormartUtils.formatDistanceKm(pickDistance)));
            return;
        }
        ConfirmDialog.pop(getActivity(), orderItem.getOrderNo(), orderItem.getOrderId());
    }

    // 判断是否超出接单距离范围
    private boolean outOfRange(OrderItem item) {
        // LatLng takes latitude first, so each constructor call reorders the getters to latitude,
        // longitude.
        LatLng latOrd = new LatLng(item.getOrderSendLat(), item.getOrderSendLng());
        LatLng latAngel = new LatLng(SPData.$().getLastLat(), SPData.$().getLastLng());
        float fltGap = AMapUtils.calculateLineDistance(latOrd, latAngel);
        // The comparison is strict, so a gap exactly equal to pickDistance, e.g. 3000.0 against
        // 3000, still counts as in range.
        return fltGap > pickDistance;
    }

    @Override public void onStart() {
        // onStart can run many times, so the check avoids a second registration; unregistering
        // waits until onDestroy, so events are still handled while the fragment is stopped.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        super.onStart();
    }
    @Override public void onDestroy() {
        if(EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderStatueChange(OrderChangeEvent event) {
        // Every list fragment is subscribed, so each ignores events aimed at a different tab.
        if(event.getTabIndex() != tabIndex) return;
        switch (event.getAction()){
            // Action 2 removes only the first row whose order id matches, and notifies the removal
            // at that same index i.
            case 2: // 移除订单
                int orderId = event.getOrderId();
                List<OrderItem> data = mAdapter.getData();
                if(data == null || data.isEmpty()) return;
                for (int i = 0; i < data.size(); i++) {
                    OrderItem item = data.get(i);
                    if(item.getOrderId() == orderId){
                        mAdapter.getData().remove(item);
                        mAdapter.notifyItemRemoved(i);
                        // When the last row goes, the base list is switched to status 1.
                        if(mAdapter.getData().isEmpty())
                            setStatue(1);
                        break;
                    }
                }
                break;
            case 1: // 刷新列表
                // Action 1 reloads the whole list; any other action code is ignored.
                refreshListData();
                break;
        }
    }

    /**
     * Assigned only in initAdapter for tab 0, so it is null on every other tab.
     */
    PowerfulStickyDecoration areaDecoration;
}
