/*
 * Robolectric tests that log a rider in, pin the device position to LAT/LNG and drive the main
 * screen's three order tabs, the order detail, grabbing an order and picking it up. Each test
 * builds MainAty and then waits on its lists through rows, which polls frame by frame until a tab
 * shows an exact run of order numbers. Tests check both what the screen shows and the seeded
 * server state afterwards: an order reads status 2 once grabbed and 3 once picked up. The detail
 * screen is reached either by tapping a row or through opener, which fires the same intent that
 * history and messages use, with no distance attached.
 */
package com.belranor.qmcs;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Circle;
import com.belranor.qmcs.frag.AMapDetailFrg;
import com.belranor.qmcs.model.order.OrderInfo;
import com.belranor.qmcs.net.req.Req;
import com.belranor.qmcs.page.MainAty;
import com.belranor.qmcs.page.dialog.ConfirmDialog;
import com.belranor.qmcs.page.order.DetailAty;
import com.belranor.qmcs.page.order.SignAty;
import com.belranor.qmcs.page.order.TakeAty;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import lib.data.utils.SPData;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 5, first half: the home order board, the order detail, confirm (grab) and pick up. */
@Config(qualifiers = "w360dp-h1400dp")
public class OrderBoardJobsTest extends AppTestBase {

    /** Near QM10001's sender and QM10007's receiver (~124 m), 4.4 km from QM10002, 15 km from QM10003. */
    private static final double LAT = 39.91, LNG = 116.462;

    /** The rider has allowed the app what it asks for at start (phone, location, storage, camera). */
    @Before
    public void grantPermissions() {
        // Runs before every test, so start-up permission prompts never stand between a test and
        // the board.
        grant(Manifest.permission.READ_SMS, Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @Test
    public void homeBoardSwitchesTabsShowsRowsRefreshesLoadsMoreAndOpensDetail() throws Exception {
        login("13800000001");
        fix(LAT, LNG);
        MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
        // rows waits for exactly these three orders in this order, so the assertion also fixes the
        // sort order of the tab.
        RecyclerView tab0 = rows(main, 0, "QM10001", "QM10002", "QM10003"); // own area (110105) first
        View row = row(tab0, 0);
        assertEquals("北京市朝阳区建国门外大街1号国贸商城", text(row, R.id.tv_item_order_send_address));
        assertEquals("北京市朝阳区三里屯路19号太古里", text(row, R.id.tv_item_order_receive_address));
        // The regex allows any whitespace between goods type and weight, so only the two values
        // and their order are pinned.
        assertTrue(text(row, R.id.tv_item_order_goods), text(row, R.id.tv_item_order_goods).matches("文件\\s+2公斤"));
        // The required time is formatted here from the server's epoch milliseconds with the
        // default locale and time zone, so the check holds whatever zone the test machine uses.
        long required = server.order("QM10001").get("orderRequiredTime").getAsLong();
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(required)),
                text(row, R.id.tv_item_require_time));
        // 124 m at 4 m/s is about 31 s, yet the label reads one minute, so the estimate is not
        // shown below a minute.
        assertEquals("距您 124m", text(row, R.id.tv_distance_from));       // ride route, 4 m/s
        assertEquals("预计用时 1分钟", text(row, R.id.tv_require_time));
        assertEquals("距您 4.4km", text(row(tab0, 1), R.id.tv_distance_from)); // drive route
        // Every row, the first included, must carry a positive top decoration, so spacing is
        // applied above each item.
        for (int i = 0; i < 3; i++) assertTrue(tab0.getLayoutManager().getTopDecorationHeight(row(tab0, i)) > 0);

        // Another device grabs QM10002; a pull on tab 0 reloads it, a push up asks for page 2.
        assertEquals(200, Req.$().getOperateApi().orderConfirm("QM10002").toBlocking().single().getCode());
        ViewGroup refresh = page(main, 0).getView().findViewById(R.id.refresh_view);
        // A downward drag from y 100 to 500 is the pull-to-refresh gesture.
        drag(refresh, 100, 500);
        rows(main, 0, "QM10001", "QM10003");
        // The load-more footer is taken to be the last child of the refresh layout.
        View footer = refresh.getChildAt(refresh.getChildCount() - 1);
        // An upward drag from 500 to 100 asks for the next page; the footer is visible while it
        // loads and GONE once it ends.
        drag(refresh, 500, 100);
        assertEquals(View.VISIBLE, footer.getVisibility());
        waitFor(() -> footer.getVisibility() == View.GONE);
        // Page 2 adds nothing, so the list is the same two orders as before.
        assertEquals(Arrays.asList("QM10001", "QM10003"), orders(main, 0));

        ViewPager pager = main.findViewById(R.id.view_pager);
        // The tab labels drive the pager directly; each click moves getCurrentItem to that tab's
        // index.
        click(main.findViewById(R.id.tv_home_tab_take));
        assertEquals(1, pager.getCurrentItem());
        rows(main, 1, "QM10004", "QM10005"); // loaded with tab 0, before the grab
        click(main.findViewById(R.id.tv_home_tab_arrive));
        assertEquals(2, pager.getCurrentItem());
        RecyclerView tab2 = rows(main, 2, "QM10007", "QM10008");
        // On the delivering tab the distance is measured to the receiver, which lies 124 m away as
        // the sender of QM10001 does.
        assertEquals("距您 124m", text(row(tab2, 0), R.id.tv_distance_from)); // to the receiver (W12)
        assertEquals("签收", text(row(tab2, 0), R.id.btn_item_order));

        click(row(tab2, 0));
        // Tapping the row starts DetailAty rather than acting on the order; the intent is checked
        // without launching it.
        Intent detail = started(main, DetailAty.class);
        assertEquals("QM10007", ((OrderInfo) detail.getParcelableExtra("OrderInfo")).getOrderNo());
        // pickDistance carries the list response's grab range of 5000 m into the detail screen.
        assertEquals(5000, detail.getIntExtra("pickDistance", 0));
    }

    @Test
    public void orderDetailDrawsMapAndItsBadgeLeadsToTakeOrSign() throws Exception {
        login("13800000001");
        fix(LAT, LNG);
        MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
        click(main.findViewById(R.id.tv_home_tab_take));
        click(row(rows(main, 1, "QM10004", "QM10005"), 0));
        // The first row of the take tab is QM10004, which is waiting for pick-up.
        DetailAty detail = open(main, DetailAty.class);
        assertEquals("待取货", text(detail, R.id.tool_title));
        assertEquals("QM10004", text(detail, R.id.tv_order_no));
        assertTrue(text(detail, R.id.tv_goods_info).matches("食品\\s+8公斤")); // goods type 2 (W11)
        assertEquals("何先生", text(detail, R.id.tv_send_name));
        AMap map = map(detail);
        // The three markers are start, end and rider; the single polyline is the route between
        // them.
        assertEquals(3, map.getMapScreenMarkers().size());  // start, end, rider
        assertEquals(1, map.getPolylines().size());
        List<Circle> circles = map.getCircles();
        assertEquals(1, circles.size());                    // the fence around the sender
        // The fence is centred on the sender's latitude, 39.9088, checked to 1e-9.
        assertEquals(39.9088, circles.get(0).getCenter().latitude, 1e-9);
        // The status badge in the toolbar acts as the next step: for an order waiting for pick-up
        // it opens TakeAty.
        click(detail.findViewById(R.id.tool_title));
        started(detail, TakeAty.class);

        // opener supplies an intent with no pickDistance, the path that history and messages take.
        DetailAty delivering = Robolectric.buildActivity(DetailAty.class, opener(main, "QM10007")).setup().get();
        assertEquals("待送达", text(delivering, R.id.tool_title));
        // Once the order is being delivered, the fence moves to the receiver, at latitude 39.9097.
        assertEquals(39.9097, map(delivering).getCircles().get(0).getCenter().latitude, 1e-9);
        click(delivering.findViewById(R.id.tool_title));
        started(delivering, SignAty.class);

        // A finished order from the history: no route and no fence, and the badge leads nowhere (W10).
        DetailAty done = Robolectric.buildActivity(DetailAty.class, opener(main, "QM10011")).setup().get();
        // Posted map work has to run before markers and overlays are counted.
        ShadowLooper.idleMainLooper();
        assertEquals("已完成", text(done, R.id.tool_title));
        assertEquals(1, map(done).getMapScreenMarkers().size());
        // Polylines and circles are summed, so either one showing up fails the check.
        assertEquals(0, map(done).getPolylines().size() + map(done).getCircles().size());
        click(done.findViewById(R.id.tool_title));
        // null means the badge tap started no screen.
        assertNull(shadowOf(done).getNextStartedActivity());

        // Opened without an order: the screen only locates, and focus finds no sheet to size.
        Robolectric.buildActivity(DetailAty.class).setup().windowFocusChanged(true);
    }

    @Test
    public void aFailedFixKeepsTheLastGoodPosition() throws Exception {
        login("13800000001");
        fix(LAT, LNG);
        MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
        RecyclerView tab0 = rows(main, 0, "QM10001", "QM10002", "QM10003");
        // No permission or no signal: AMap answers with an error code and 0,0.
        Location failed = location(0, 0, null);
        Bundle error = new Bundle();
        error.putInt("errorCode", 12);
        failed.setExtras(error);
        // Setting it as the last known GPS fix makes it the answer to the next position request.
        locationManager().setLastKnownLocation(LocationManager.GPS_PROVIDER, failed);

        // Pulling the list asks for a new fix before reloading, so the failed one reaches the app
        // here.
        drag(page(main, 0).getView().findViewById(R.id.refresh_view), 100, 500); // the list's fix
        rows(main, 0, "QM10001", "QM10002", "QM10003");
        // The saved latitude is still LAT, not 0, so a fix that carries an error code is not
        // stored.
        assertEquals(LAT, SPData.$().getLastLat(), 1e-9);
        Robolectric.buildActivity(DetailAty.class, opener(main, "QM10002")).setup(); // the detail's fix
        ShadowLooper.idleMainLooper();
        assertEquals(LAT, SPData.$().getLastLat(), 1e-9);
        assertEquals(LNG, SPData.$().getLastLng(), 1e-9);
        // The grab range check uses the saved position, so QM10001 at 124 m can still be grabbed
        // and ConfirmDialog opens.
        click(row(tab0, 0).findViewById(R.id.btn_item_half_left)); // QM10001 is still in range
        started(main, ConfirmDialog.class);
    }

    @Test
    public void confirmMovesTheOrderFromNewToTakeAndRefusesOutOfRange() throws Exception {
        login("13800000001");
        fix(LAT, LNG);
        MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
        RecyclerView tab0 = rows(main, 0, "QM10001", "QM10002", "QM10003");
        // Tab 1 is loaded now so the test can later see QM10001 arrive in it.
        rows(main, 1, "QM10004", "QM10005");

        // The left half button grabs; 15 km is beyond the 5000 m range, so only a toast follows.
        click(row(tab0, 2).findViewById(R.id.btn_item_half_left)); // QM10003, 15 km away
        assertEquals("超出接单范围（5km内才能接单）", lastToast());
        // The refusal happens before any screen opens.
        assertNull(shadowOf(main).getNextStartedActivity());

        click(row(tab0, 0).findViewById(R.id.btn_item_half_left));
        ConfirmDialog dialog = open(main, ConfirmDialog.class);
        click(dialog.findViewById(R.id.btn_confirm));
        // The dialog closes itself after the server answers and returns RESULT_OK to the board.
        waitFor(dialog::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        assertEquals("接单成功", lastToast());
        JsonObject order = server.order("QM10001");
        assertEquals(2, order.get("orderStatus").getAsInt());
        // transmitterId 1 is the rider logged in for this test.
        assertEquals(1, order.get("transmitterId").getAsInt());
        // Both tabs update without a manual pull: QM10001 leaves tab 0 and joins tab 1.
        waitFor(() -> orders(main, 0).equals(Arrays.asList("QM10002", "QM10003"))
                && orders(main, 1).contains("QM10001"));

        // The badge of a new order opened without a distance (from history or a message) uses
        // the saved pickDistance (W8): 4.4 km is in range.
        DetailAty detail = Robolectric.buildActivity(DetailAty.class, opener(main, "QM10002")).setup().get();
        assertEquals("待确认", text(detail, R.id.tool_title));
        // Tapping the sender address would start navigation, but before a grab only a toast is
        // shown.
        click(detail.findViewById(R.id.tv_send_address)); // no navigation before the grab
        assertEquals("请先确认接单", lastToast());
        assertNull(shadowOf(detail).getNextStartedActivity());
        click(detail.findViewById(R.id.tool_title));
        // For a new order the badge opens ConfirmDialog with the order number as an extra.
        assertEquals("QM10002", started(detail, ConfirmDialog.class).getStringExtra("orderNo"));
    }

    @Test
    public void pickUpUploadsPhotosAndMovesTheOrderToDeliveringAndRefusesFarFromSender() throws Exception {
        login("13800000001");
        fix(LAT, LNG); // 1.3 km from QM10004's sender
        MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
        click(main.findViewById(R.id.tv_home_tab_take));
        RecyclerView tab1 = rows(main, 1, "QM10004", "QM10005");
        // Tab 2 is loaded now so the picked-up order can later be seen arriving in it.
        rows(main, 2, "QM10007", "QM10008");
        click(row(tab1, 0).findViewById(R.id.btn_item_order));
        TakeAty take = open(main, TakeAty.class);

        // A photo slot first asks for a source; the positive button picks the gallery.
        click(take.findViewById(R.id.photo_1));
        AlertDialog way = ShadowAlertDialog.getLatestAlertDialog();
        click(way.getButton(DialogInterface.BUTTON_POSITIVE)); // gallery
        File jpeg = jpeg();
        // answerPicker returns the JPEG file as the picker's result, and the slot's remove button
        // appears at once.
        answerPicker(take, Activity.RESULT_OK, jpeg);
        assertEquals(View.VISIBLE, take.findViewById(R.id.iv_remove_1).getVisibility());
        ImageView slot = take.findViewById(R.id.photo_1);
        // The thumbnail is decoded later, so the test waits for the drawable.
        waitFor(() -> slot.getDrawable() != null);

        click(take.findViewById(R.id.tv_btn_take_order));
        // At 1.3 km the pick-up is refused: the status stays 2 and no order_take upload exists, so
        // the range check runs before the photos are sent.
        assertEquals("不在目标范围内，请靠近后再试", lastToast());
        assertEquals(2, server.order("QM10004").get("orderStatus").getAsInt());
        assertTrue(server.uploads().stream().noneMatch(n -> n.startsWith("order_take")));

        // A new fix alone is not enough; the locate button reads it and saves it as the position
        // the range check uses.
        fix(39.9095, 116.4767); // ~80 m from the sender; the locate button saves it
        click(take.findViewById(R.id.iv_btn_detail_loc));
        click(take.findViewById(R.id.tv_btn_take_order));
        waitFor(take::isFinishing);
        assertEquals("取货成功", lastToast());
        JsonObject order = server.order("QM10004");
        assertEquals(3, order.get("orderStatus").getAsInt());
        // orderTscsUrl holds the key of the uploaded photo, and fetching that key returns the same
        // bytes as the file.
        String url = order.get("orderTscsUrl").getAsString();
        assertArrayEquals(Files.readAllBytes(jpeg.toPath()), server.upload(url));
        // The order moves from tab 1 to tab 2 with no pull.
        waitFor(() -> !orders(main, 1).contains("QM10004") && orders(main, 2).contains("QM10004"));

        // The delivering order's detail shows the uploaded photo in its strip.
        DetailAty detail = Robolectric.buildActivity(DetailAty.class, opener(main, "QM10004")).setup().get();
        // The photo strip shows for an order that has pick-up photos; expanding it reveals the
        // first slot.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layer_photo).getVisibility());
        click(detail.findViewById(R.id.iv_pic_expand));
        TextView pic = detail.findViewById(R.id.tv_pic_1);
        assertEquals(View.VISIBLE, pic.getVisibility());
        // The slot's background becomes a bitmap only after the image has loaded.
        waitFor(() -> pic.getBackground() instanceof BitmapDrawable);
    }

    // ------------------------------------------------------------------ helpers

    /** Runs the main looper one frame on, so posted layouts and draws happen. */
    private static void frame() {
        // 20 ms of main-looper time lets posted layouts and draws run.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }

    /** Waits until the tab lists these orders with their rows laid out; returns the list. */
    private static RecyclerView rows(MainAty main, int tab, String... orderNos) {
        // Each poll advances a frame, then requires the exact order list, one laid-out child per
        // order, and no pending layout.
        waitFor(() -> {
            frame();
            if (!orders(main, tab).equals(Arrays.asList(orderNos))) return false;
            RecyclerView rv = page(main, tab).getView().findViewById(R.id.recycler_view);
            return rv.getChildCount() == orderNos.length && !rv.isLayoutRequested();
        });
        // The list is looked up again after the wait rather than kept from inside the lambda.
        return page(main, tab).getView().findViewById(R.id.recycler_view);
    }

    /** The intent the three-argument opener (history, messages) fires for this order. */
    private static Intent opener(MainAty main, String orderNo) {
        // The order is fetched with a blocking call so the intent carries the server's current
        // state of it.
        OrderInfo info = Req.$().getOrderApi().detailOrder(orderNo).toBlocking().single().getData();
        // The null third argument means no pickDistance, and the started intent is only recorded,
        // which lets the caller build DetailAty from it.
        DetailAty.openOrderDetail(main, info, null);
        return shadowOf(main).getNextStartedActivity();
    }

    private static AMap map(DetailAty detail) {
        // The AMap comes from the map fragment inside the detail layout.
        return ((AMapDetailFrg) detail.getSupportFragmentManager().findFragmentById(R.id.map_detail)).getMap();
    }
}
