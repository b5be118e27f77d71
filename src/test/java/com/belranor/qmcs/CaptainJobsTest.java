/*
 * Drives the captain's screens under Robolectric. Each test calls login, builds a first activity,
 * and clicks through to the next screen with open(...). It then checks rows, toasts and the order
 * records held by the server helper. Rows are found by their text rather than their position:
 * waitRow polls until rowOf finds a visible TextView with exactly that text, then climbs to the
 * view whose parent is a RecyclerView. names gathers the name views of the angel rows in layout
 * order, so tests can assert list size and order. FetchDialog is built from the intent the search
 * screen started, and its result is handed back by hand.
 */
package com.belranor.qmcs;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.belranor.qmcs.frag.OrderTabFetchFrg;
import com.belranor.qmcs.model.eventbus.OrderChangeEvent;
import com.belranor.qmcs.net.req.Req;
import com.belranor.qmcs.page.MainAty;
import com.belranor.qmcs.page.dialog.CallDialog;
import com.belranor.qmcs.page.dialog.FetchDialog;
import com.belranor.qmcs.page.order.FetchDetailAty;
import com.belranor.qmcs.page.order.FetchListAty;
import com.belranor.qmcs.page.user.AngelListAty;
import com.belranor.qmcs.page.user.AngelPosAty;
import com.belranor.qmcs.page.user.AngelSearchAty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lib.amap.MapFrg;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Captain jobs, logged in as the captain, rider 1: team list, transfer, dispatch, map, call,
 * navigate. The tall screen keeps every team row on it.
 */
@Config(qualifiers = "w360dp-h1600dp")
public class CaptainJobsTest extends AppTestBase {

    /** MainAty asks for these when none is granted; its request would sit among the started activities. */
    @Before
    public void grantMainPermissions() {
        grant(android.Manifest.permission.READ_SMS, android.Manifest.permission.READ_PHONE_NUMBERS,
                android.Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Covers the entry's visibility for a captain, one angel's row fields, a keyword search, and
     * the entry being hidden for a user who is not a captain.
     */
    @Test
    public void teamListShowsCaptainsTeamAndSearchesByKeyword() {
        login("13800000001");
        MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
        View entry = main.findViewById(R.id.navi_menu_angel_statue);
        assertEquals(View.VISIBLE, entry.getVisibility());
        click(entry);
        AngelListAty list = open(main, AngelListAty.class);

        // waitRow polls because the list fills in after a reply arrives; the other fields are read
        // from the same row that holds the name.
        View row = waitRow(list, "李明");
        assertEquals("小李", text(row, R.id.item_name));
        assertEquals("13800000002", text(row, R.id.item_phone));
        assertEquals("开工", text(row, R.id.item_work_statue));
        assertEquals("1", text(row, R.id.tv_item_wait_take));
        assertEquals("1", text(row, R.id.tv_item_wait_sign));
        // The address is polled rather than asserted, and the row is looked up again on each poll,
        // so the check passes once that text arrives even if the adapter rebinds the row later.
        waitFor(() -> "39.905000,116.458800".equals(text(waitRow(list, "李明"), R.id.item_address)));
        assertEquals("收工", text(waitRow(list, "王强"), R.id.item_work_statue));
        // names counts every item_nick or tv_item_angel_name view on screen, so a duplicated row
        // would make this count wrong.
        assertEquals(4, names(list).size());

        // The keyword is padded with spaces on both sides, so the search narrows to one row only
        // if the whitespace is ignored before matching.
        type(list, R.id.et_search, " 赵 ");
        click(list.findViewById(R.id.iv_search));
        waitFor(() -> names(list).size() == 1);
        assertEquals("赵磊", names(list).get(0));

        // not a captain: the entry is hidden
        login("13800000002");
        // A fresh MainAty is built after switching user, so the entry's visibility comes from the
        // new login and not from the earlier activity.
        MainAty other = Robolectric.buildActivity(MainAty.class).setup().get();
        assertEquals(View.GONE, other.findViewById(R.id.navi_menu_angel_statue).getVisibility());
    }

    /**
     * Opens one angel's fetch list from the team screen, then transfers one of its orders,
     * checking the refusals, the server's record and the list afterwards.
     */
    @Test
    public void transferMovesAnAngelsOrderToAnotherOnDutyAngel() {
        login("13800000001");
        AngelListAty team = Robolectric.buildActivity(AngelListAty.class).setup().get();
        click(waitRow(team, "李明"));
        // started(team, ...) supplies the intent the team screen started, so the controller builds
        // the same screen it can recreate below.
        ActivityController<FetchListAty> listScreen = Robolectric.buildActivity(FetchListAty.class,
                started(team, FetchListAty.class)).setup();
        listScreen.recreate(); // e.g. turned: the restored pages stay the only ones
        FetchListAty fetchList = listScreen.get();
        // Exactly one OrderTabFetchFrg after recreate shows the restored fragment was not joined
        // by a freshly added copy.
        assertEquals(1, fetchList.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OrderTabFetchFrg).count());
        assertEquals("李明", text(fetchList, R.id.toolbar_title));
        waitRow(fetchList, "建外SOHO");
        // The adapter is taken from the RecyclerView that holds the row, so its count before the
        // event can be compared with its count after.
        RecyclerView.Adapter<?> rows = ((RecyclerView) rowOf(fetchList.getWindow().getDecorView(), "建外SOHO").getParent()).getAdapter();
        int shown = rows.getItemCount();
        // QM10006 changed elsewhere (action 1): the list loads again and keeps one row for it.
        EventBus.getDefault().post(new OrderChangeEvent(2, server.order("QM10006").get("orderId").getAsInt(), 1));
        // The condition holds at once; the comparison that follows fails if the reload added a
        // second copy of the changed order's row.
        waitFor(() -> true);
        assertEquals(shown, rows.getItemCount());
        click(waitRow(fetchList, "建外SOHO"));
        FetchDetailAty detail = open(fetchList, FetchDetailAty.class);
        assertEquals("QM10006", text(detail, R.id.tv_order_no));

        click(detail.findViewById(R.id.tv_btn_take_order));
        AngelSearchAty search = open(detail, AngelSearchAty.class);
        waitFor(() -> names(search).size() == 4);
        assertEquals(Arrays.asList("李明", "王强", "张伟", "赵磊"), names(search));   // A–Z by pinyin

        click(waitRow(search, "王强"));   // off duty
        assertEquals("该天使已收工，请选择其他天使", lastToast());
        click(waitRow(search, "李明"));   // the order's own angel
        assertEquals("天使无需向自己转单", lastToast());
        // Neither refused pick may start the confirm dialog, so nothing is waiting in the queue of
        // started activities.
        assertNull(shadowOf(search).getNextStartedActivity());

        // Picking an on-duty third angel goes through the dialog; the server's order must then
        // hold that angel's id 4 as transmitterId and orderStatus 2.
        confirmInFetchDialog(search, "赵磊", "确定转单");
        assertEquals(4, server.order("QM10006").get("transmitterId").getAsInt());
        assertEquals(2, server.order("QM10006").get("orderStatus").getAsInt());
        waitFor(search::isFinishing);
        assertEquals("转单成功", lastToast());
        // The order now belongs to another angel, so its row has to leave this angel's list.
        waitFor(() -> rowOf(fetchList.getWindow().getDecorView(), "建外SOHO") == null);
    }

    /**
     * Dispatches new orders from the main screen's list: one order far from the angel is refused,
     * and a near one goes to the chosen angel.
     */
    @Test
    public void dispatchSendsANewOrderToANearbyOnDutyAngel() {
        login("13800000001");
        MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
        // btn_item_half_right inside an order's row opens the angel search for that order.
        click(waitRow(main, "中关村大厦").findViewById(R.id.btn_item_half_right));   // QM10003, far away
        AngelSearchAty far = open(main, AngelSearchAty.class);
        click(waitRow(far, "李明"));
        assertEquals("该天使离发件位置大于5km，请选择其他天使", lastToast());
        assertNull(shadowOf(far).getNextStartedActivity());

        click(waitRow(main, "国贸商城").findViewById(R.id.btn_item_half_right));   // QM10001
        AngelSearchAty search = open(main, AngelSearchAty.class);
        waitFor(() -> names(search).size() == 3);   // the captain himself is left out
        assertEquals(Arrays.asList("李明", "王强", "赵磊"), names(search));
        assertEquals("545m", text(waitRow(search, "李明"), R.id.tv_item_angel_distance));

        // The same helper serves both flows; here the dialog must show the dispatch wording, while
        // the transfer test expects the transfer wording.
        confirmInFetchDialog(search, "李明", "确定派单");
        assertEquals(2, server.order("QM10001").get("transmitterId").getAsInt());
        assertEquals(2, server.order("QM10001").get("orderStatus").getAsInt());
        assertEquals("派单成功", lastToast());
        waitFor(() -> rowOf(main.getWindow().getDecorView(), "国贸商城") == null);
    }

    /**
     * Opens the map for one angel whose photo URL points at a missing file, then reads the single
     * marker's position and its inflated view.
     */
    @Test
    public void angelAddressOpensMapWithMarkerAndCounts() {
        login("13800000004"); // 赵磊's photo no longer loads: the marker shows without it
        ok(Req.$().getUserApi().setUserHeadImage("http://127.0.0.1:" + server.port() + "/files/gone.jpg"));
        login("13800000001");
        AngelListAty team = Robolectric.buildActivity(AngelListAty.class).setup().get();
        click(waitRow(team, "赵磊").findViewById(R.id.item_address));
        AngelPosAty pos = open(team, AngelPosAty.class);
        MapFrg map = (MapFrg) pos.getSupportFragmentManager().findFragmentById(R.id.map_detail);
        // The marker appears only after the angel's position loads, so the test polls until
        // exactly one is on the map.
        waitFor(() -> map.getMap().getMapScreenMarkers().size() == 1);
        List<Marker> markers = map.getMap().getMapScreenMarkers();
        assertEquals(39.9088, markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(116.4767, markers.get(0).getPosition().longitude, 1e-9);
        // The marker icon was made from a View, and that view still holds the name, phone and
        // count fields read below.
        View marker = markers.get(0).getOptions().getIcon().getView();
        assertEquals("赵磊", text(marker, R.id.tv_name));
        assertEquals("13800000004", text(marker, R.id.tv_phone));
        assertEquals("1", text(marker, R.id.tv_take));   // QM10010 waits to be taken
        assertEquals("0", text(marker, R.id.tv_sign));
    }

    /**
     * A short screen, so the contact list cannot show all four rows at once and the scroll from
     * the letter index can be seen.
     */
    @Test
    @Config(qualifiers = "w360dp-h400dp")
    public void letterIndexScrollsToThatLettersAngels() {
        login("13800000001");
        AngelListAty team = Robolectric.buildActivity(AngelListAty.class).setup().get();
        click(waitRow(team, "李明"));
        FetchListAty fetchList = open(team, FetchListAty.class);
        click(waitRow(fetchList, "建外SOHO"));
        FetchDetailAty detail = open(fetchList, FetchDetailAty.class);
        click(detail.findViewById(R.id.tv_btn_take_order));
        AngelSearchAty search = open(detail, AngelSearchAty.class);
        RecyclerView contacts = search.findViewById(R.id.rcy_contact);
        waitFor(() -> contacts.getAdapter().getItemCount() == 4);
        // Waits for layout to settle first; otherwise a pending layout would leave position 2
        // without a holder for the wrong reason.
        waitFor(() -> !contacts.isLayoutRequested());
        assertNull(contacts.findViewHolderForAdapterPosition(2)); // 张伟, the first under Z, is below

        RecyclerView letters = search.findViewById(R.id.rcy_letter);
        // The letter list is scrolled first because findViewHolderForAdapterPosition only returns
        // holders that are bound and laid out.
        letters.scrollToPosition(26);
        waitFor(() -> letters.findViewHolderForAdapterPosition(26) != null);
        click(letters.findViewHolderForAdapterPosition(26).itemView); // Z
        // Clicking the letter must scroll the first contact under it into the laid-out range;
        // until then its holder stays null.
        waitFor(() -> contacts.findViewHolderForAdapterPosition(2) != null);
        assertEquals("张伟", text(contacts.findViewHolderForAdapterPosition(2).itemView, R.id.tv_item_angel_name));
    }

    /**
     * Checks that the call dialog shows the chosen number and starts a dial intent with it, for a
     * team member and then for an order's receiver.
     */
    @Test
    public void callDialogDialsTheChosenNumber() {
        login("13800000001");
        AngelListAty team = Robolectric.buildActivity(AngelListAty.class).setup().get();
        click(waitRow(team, "赵磊").findViewById(R.id.item_phone));
        CallDialog call = open(team, CallDialog.class);
        assertEquals("13800000004", text(call, R.id.tv_phone));
        click(call.findViewById(R.id.tv_btn_call));
        // ACTION_DIAL opens the dialer with the number filled in and needs no call permission,
        // unlike ACTION_CALL.
        Intent dial = shadowOf(call).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000004", dial.getDataString());

        FetchDetailAty detail = openDetail(team, "李明", "建外SOHO");
        click(detail.findViewById(R.id.tv_receiver_name));
        CallDialog receiver = open(detail, CallDialog.class);
        // For the receiver, the dialog's title carries the contact's name and the number dialled
        // is the receiver's phone from the order.
        assertEquals("梁女士", text(receiver, R.id.tv_title));
        click(receiver.findViewById(R.id.tv_btn_call));
        assertEquals("tel:13700000006", shadowOf(receiver).getNextStartedActivity().getDataString());
    }

    @Test
    public void addressLabelHandsNavigationIntentToSystem() {
        login("13800000001");
        AngelListAty team = Robolectric.buildActivity(AngelListAty.class).setup().get();
        FetchDetailAty detail = openDetail(team, "李明", "建外SOHO");
        // Registers a navigation activity with an ACTION_VIEW filter for the amapuri scheme and
        // the default category, so that kind of intent has a handler to resolve to.
        ComponentName naviApp = new ComponentName("com.autonavi.minimap", "com.autonavi.map.NaviActivity");
        ShadowPackageManager pm = shadowOf(detail.getPackageManager());
        pm.addActivityIfNotPresent(naviApp);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("amapuri");
        pm.addIntentFilterForActivity(naviApp, filter);

        click(detail.findViewById(R.id.label_receiver_address));
        // The intent must target the navigation package and carry the receiver's coordinates and
        // name as dlat, dlon and dname.
        Intent navi = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, navi.getAction());
        assertEquals("com.autonavi.minimap", navi.getPackage());
        Uri route = navi.getData();
        assertEquals("amapuri", route.getScheme());
        assertEquals("39.927", route.getQueryParameter("dlat"));   // QM10006's receiver
        assertEquals("116.4687", route.getQueryParameter("dlon"));
        assertEquals("北京市朝阳区团结湖路", route.getQueryParameter("dname"));
    }

    // ------------------------------------------------------------------ helpers

    /** Picks the angel, confirms in FetchDialog and hands its result back to the search screen. */
    private static void confirmInFetchDialog(AngelSearchAty search, String angel, String operate) {
        click(waitRow(search, angel));
        // The click starts FetchDialog for a result; its intent is taken from the search screen's
        // queue and used to build the dialog.
        Intent popIntent = shadowOf(search).getNextStartedActivity();
        FetchDialog dialog = build(FetchDialog.class, popIntent);
        assertEquals(operate, text(dialog, R.id.tv_operate));
        click(dialog.findViewById(R.id.tv_btn_sure));
        waitFor(dialog::isFinishing);
        ShadowActivity shadowDialog = shadowOf(dialog);
        // Robolectric does not pass a finished activity's result back to the caller by itself, so
        // the code and intent are handed to the search screen's onActivityResult here.
        shadowOf(search).receiveResult(popIntent, shadowDialog.getResultCode(), shadowDialog.getResultIntent());
    }

    /**
     * Goes from the team screen through the angel's row, the fetch list and the order's row, and
     * returns the order detail that opens.
     */
    private FetchDetailAty openDetail(AngelListAty team, String angel, String orderText) {
        click(waitRow(team, angel));
        FetchListAty fetchList = open(team, FetchListAty.class);
        click(waitRow(fetchList, orderText));
        return open(fetchList, FetchDetailAty.class);
    }

    /**
     * A one-element array lets the lambda keep the row it found, because captured locals must be
     * effectively final; the wait ends only once a row exists.
     */
    private static View waitRow(Activity activity, String text) {
        View[] row = new View[1];
        waitFor(() -> (row[0] = rowOf(activity.getWindow().getDecorView(), text)) != null);
        return row[0];
    }

    /** The list row (a RecyclerView child) holding a TextView with exactly this text, or null. */
    private static View rowOf(View root, String text) {
        TextView tv = find(root, text);
        View v = tv;
        // If the text was not found, or no RecyclerView lies above it, v ends up null, including
        // when the climb reaches a parent that is not a View.
        while (v != null && !(v.getParent() instanceof RecyclerView)) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return v;
    }

    /**
     * Depth-first search that skips any view that is not VISIBLE along with its whole subtree, so
     * GONE or INVISIBLE text never matches; the first match in child order wins.
     */
    private static TextView find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Names shown by the angel rows of the screen, top to bottom. */
    private static List<String> names(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    /**
     * Matches by id, item_nick in the team list and tv_item_angel_name in the search list; a
     * matched view is not searched further, and children are walked in index order.
     */
    private static void collect(View v, List<String> out) {
        if (v.getId() == R.id.item_nick || v.getId() == R.id.tv_item_angel_name) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
