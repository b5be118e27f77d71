package com.belranor.qmcs;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belranor.qmcs.frag.MsgListFrg;
import com.belranor.qmcs.frag.OrderListFrg;
import com.belranor.qmcs.model.order.OrderItem;
import com.belranor.qmcs.net.req.ObsReq;
import com.belranor.qmcs.net.req.Req;
import com.belranor.qmcs.page.MainAty;
import com.belranor.qmcs.page.WebAty;
import com.belranor.qmcs.page.dialog.SignDialog;
import com.belranor.qmcs.page.order.DetailAty;
import com.belranor.qmcs.page.order.HistoryAty;
import com.belranor.qmcs.page.order.RefuseAty;
import com.belranor.qmcs.page.order.SignAty;
import com.belranor.qmcs.page.user.AngelListAty;
import com.belranor.qmcs.page.user.UserSetAty;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import market.lib.ui.adapter.RecyclerAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderWorkJobsTest extends AppTestBase {

    @Test
    public void signWithReceiverCodeFromDeliveringTab() {
        login("13800000001");
        fix(39.9, 116.46);
        MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
        tap(main.findViewById(R.id.tv_home_tab_arrive));
        tap(orderRow(main, 2, "QM10007").findViewById(R.id.btn_item_order));
        SignAty sign = next(SignAty.class, main);
        tap(sign.findViewById(R.id.tv_btn_sign_order));
        SignDialog dialog = next(SignDialog.class, sign);
        waitFor(() -> "签收码已发送".equals(lastToast()));
        String code = server.signCode("QM10007");
        type(dialog, code.substring(0, 5) + (code.charAt(5) == '9' ? '0' : (char) (code.charAt(5) + 1)));
        waitFor(() -> "签收码错误".equals(lastToast()));
        assertEquals(3, server.order("QM10007").get("orderStatus").getAsInt());
        assertFalse(dialog.isFinishing());
        for (int i = 5; i >= 0; i--) ((EditText) dialog.findViewById(R.id.et_1 + i)).setText(""); // erase
        type(dialog, code);
        waitFor(dialog::isFinishing);
        assertEquals("签收成功", lastToast());
        assertEquals(8, server.order("QM10007").get("orderStatus").getAsInt());
        assertFalse(orderNos(main, 2).contains("QM10007"));
        shadowOf(sign).receiveResult(dialog.getIntent(), Activity.RESULT_OK, null);
        assertTrue(sign.isFinishing());
    }

    @Test
    public void signWithinRangeOfReceiver() {
        login("13800000001");
        fix(39.9, 116.46); // about 3 km from QM10008's receiver
        MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
        tap(main.findViewById(R.id.tv_home_tab_arrive));
        tap(orderRow(main, 2, "QM10008").findViewById(R.id.btn_item_order));
        SignAty sign = next(SignAty.class, main);
        tap(sign.findViewById(R.id.tv_btn_sign_order));
        assertEquals(main.getString(R.string.out_of_target_range), lastToast());
        assertEquals(3, server.order("QM10008").get("orderStatus").getAsInt());
        tap(sign.findViewById(R.id.tool_back));

        fix(39.9272, 116.4688); // about 25 m away; pulling the list refreshes it and the fix
        pull(page(main, 2).getView().findViewById(R.id.refresh_view));
        tap(orderRow(main, 2, "QM10008").findViewById(R.id.btn_item_order));
        sign = next(SignAty.class, main);
        tap(sign.findViewById(R.id.tv_btn_sign_order));
        waitFor(sign::isFinishing);
        assertEquals("签收成功", lastToast());
        assertEquals(8, server.order("QM10008").get("orderStatus").getAsInt());
        assertFalse(orderNos(main, 2).contains("QM10008"));
    }

    @Test
    public void exceptionReportFromDetailUploadsPhotoThenReports() throws Exception {
        login("13800000001");
        fix(39.9, 116.46);
        MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
        tap(main.findViewById(R.id.tv_home_tab_take));
        tap(orderRow(main, 1, "QM10005"));
        DetailAty detail = next(DetailAty.class, main);
        tap(detail.findViewById(R.id.tool_except));
        RefuseAty refuse = next(RefuseAty.class, detail);
        int before = server.exceptions().size();

        tap(refuse.findViewById(R.id.tv_btn_sure)); // no photo yet
        assertEquals(refuse.getString(R.string.toast_upload_photos), lastToast());

        tap(refuse.findViewById(R.id.hint_except_reason));
        tap(refuse.findViewById(R.id.tv_reject_2));
        assertEquals("货物损坏", ((TextView) refuse.findViewById(R.id.hint_except_reason)).getText().toString());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(refuse.findViewById(R.id.photo_1));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE)); // gallery
        Intent picker = started(refuse);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        File photo = jpeg();
        shadowOf(refuse).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(View.VISIBLE, refuse.findViewById(R.id.iv_remove_1).getVisibility());

        tap(refuse.findViewById(R.id.tv_btn_sure)); // photo, but no description
        waitFor(() -> refuse.getString(R.string.toast_reason_describe_empty).equals(lastToast()));
        assertEquals(before, server.exceptions().size());

        tap(refuse.findViewById(R.id.hint_except_describe));
        ((EditText) refuse.findViewById(R.id.et_except_reason)).setText("外包装破损，已拍照");
        tap(refuse.findViewById(R.id.tv_btn_sure));
        waitFor(refuse::isFinishing);
        assertEquals(before + 1, server.exceptions().size());
        JsonObject e = server.exceptions().get(before).getAsJsonObject();
        assertEquals("QM10005", e.get("orderNo").getAsString());
        assertEquals("外包装破损，已拍照", e.get("excepReason").getAsString());
        assertEquals(6, e.get("excepType").getAsInt()); // the second reason, as the app numbers them
        assertArrayEquals(Files.readAllBytes(photo.toPath()), server.upload(e.get("excepPicUrl").getAsString()));
        shadowOf(detail).receiveResult(refuse.getIntent(), Activity.RESULT_OK, null);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void workSwitchFollowsServerStatus() {
        login("13800000003"); // off duty: transmitterIsActive 0
        MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
        ImageView sw = main.findViewById(R.id.iv_work_switch);
        assertEquals(R.mipmap.icon_stop_work, shadowOf(sw.getDrawable()).getCreatedFromResId());
        tap(sw);
        waitFor(() -> shadowOf(sw.getDrawable()).getCreatedFromResId() == R.mipmap.icon_start_work);
        assertEquals(1, server.rider("13800000003").get("transmitterIsActive").getAsInt());
        tap(sw);
        waitFor(() -> shadowOf(sw.getDrawable()).getCreatedFromResId() == R.mipmap.icon_stop_work);
        assertEquals(0, server.rider("13800000003").get("transmitterIsActive").getAsInt());
    }

    @Test
    public void leftDrawerShowsRiderAndOpensItsItems() throws Exception {
        login("13800000001");
        String avatar = ObsReq.$().uploadAvater(jpeg()).toBlocking().single().getData().getObjectkey();
        Req.$().getUserApi().setUserHeadImage(avatar).toBlocking().single();
        MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
        tap(main.findViewById(R.id.iv_home_menu));
        assertTrue(opens((DrawerLayout) main.findViewById(R.id.drawer_main), Gravity.START));
        TextView name = main.findViewById(R.id.tv_left_user_name);
        waitFor(() -> "队长老张".equals(name.getText().toString()));
        assertEquals("3级", ((TextView) main.findViewById(R.id.tv_user_level)).getText().toString());
        ImageView head = main.findViewById(R.id.iv_left_head_pic);
        waitFor(() -> head.getDrawable() instanceof BitmapDrawable); // loaded over the layout's placeholder

        assertEquals(HistoryAty.class.getName(), opened(main, R.id.navi_menu_history_order).getComponent().getClassName());
        Intent store = opened(main, R.id.navi_menu_store);
        assertEquals(WebAty.class.getName(), store.getComponent().getClassName());
        assertEquals("商城", store.getStringExtra("title"));
        assertEquals(UserSetAty.class.getName(), opened(main, R.id.navi_menu_setting).getComponent().getClassName());
        assertEquals(View.VISIBLE, main.findViewById(R.id.navi_menu_angel_statue).getVisibility());
        assertEquals(AngelListAty.class.getName(), opened(main, R.id.navi_menu_angel_statue).getComponent().getClassName());

        login("13800000002"); // not a captain: no angel list
        MainAty rider = Robolectric.buildActivity(MainAty.class).setup().get();
        assertEquals(View.GONE, rider.findViewById(R.id.navi_menu_angel_statue).getVisibility());
    }

    @Test
    public void messageCentreOpensTheOrderOfAnOrderMessageUpToSigning() {
        login("13800000001");
        fix(39.9, 116.46);
        MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
        tap(main.findViewById(R.id.iv_home_msg));
        assertTrue(opens((DrawerLayout) main.findViewById(R.id.drawer_main), Gravity.END));
        MsgListFrg msgs = (MsgListFrg) main.getSupportFragmentManager().findFragmentById(R.id.frg_msg_lisg);
        RecyclerView rv = msgs.getView().findViewById(R.id.recycler_view);
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals("催单提醒", ((TextView) itemView(rv, 0).findViewById(R.id.item_msg_title)).getText().toString());
        assertEquals("系统通知", ((TextView) itemView(rv, 2).findViewById(R.id.item_msg_title)).getText().toString());

        tap(itemView(rv, 2)); // a plain notice opens nothing
        assertNull(started(main));
        tap(itemView(rv, 0)); // the reminder for QM10007, which is being delivered
        DetailAty detail = next(DetailAty.class, main);
        assertEquals("QM10007", ((TextView) detail.findViewById(R.id.tv_order_no)).getText().toString());
        TextView badge = detail.findViewById(R.id.tool_title);
        assertEquals(detail.getString(R.string.statue_wait_arrive), badge.getText().toString());
        tap(badge);
        SignAty sign = next(SignAty.class, detail);
        tap(sign.findViewById(R.id.tv_btn_sign_order)); // no list row came with it (W9): no crash, 1 km off
        assertFalse(sign.isFinishing());
        assertEquals(3, server.order("QM10007").get("orderStatus").getAsInt());
    }

    // ------------------------------------------------------------------ helpers

    private static long lastTap;

    /** Taps a view once the app's 500 ms double-tap guards, which read the wall clock, have passed. */
    private static void tap(View view) {
        long wait = lastTap + 510 - System.currentTimeMillis();
        try {
            if (wait > 0) Thread.sleep(wait);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        click(view);
        lastTap = System.currentTimeMillis();
    }

    /** Gives the location stand-in a last known fix. */
    private static void fix(double lat, double lng) {
        ShadowLocationManager slm = shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class));
        slm.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        Bundle b = new Bundle();
        b.putString("adCode", "110105");
        l.setExtras(b);
        slm.setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    /** The next screen the app started, leaving out Robolectric's permission requests; or null. */
    private static Intent started(Activity from) {
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; )
            if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction())) return i;
        return null;
    }

    /** Waits for the app to start a screen of this class and builds it with the app's intent. */
    private static <A extends Activity> A next(Class<A> cls, Activity from) {
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = started(from)) != null);
        assertEquals(cls.getName(), intent[0].getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent[0]).setup().get();
    }

    private static OrderListFrg page(MainAty main, int tab) {
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof OrderListFrg && f.getArguments().getInt("tabIndex") == tab) return (OrderListFrg) f;
        throw new AssertionError("no page " + tab);
    }

    @SuppressWarnings("unchecked")
    private static Set<String> orderNos(MainAty main, int tab) {
        RecyclerView rv = page(main, tab).getView().findViewById(R.id.recycler_view);
        Set<String> nos = new HashSet<>();
        for (OrderItem o : ((RecyclerAdapter<OrderItem>) rv.getAdapter()).getData()) nos.add(o.getOrderNo());
        return nos;
    }

    /** The row of this order in the tab's list, once the list shows it. */
    @SuppressWarnings("unchecked")
    private static View orderRow(MainAty main, int tab, String orderNo) {
        waitFor(() -> orderNos(main, tab).contains(orderNo));
        RecyclerView rv = page(main, tab).getView().findViewById(R.id.recycler_view);
        List<OrderItem> rows = ((RecyclerAdapter<OrderItem>) rv.getAdapter()).getData();
        int pos = 0;
        while (!rows.get(pos).getOrderNo().equals(orderNo)) pos++;
        return itemView(rv, pos);
    }

    private static View itemView(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A downward drag on the pull-to-refresh view, as a finger pulls the list to refresh it. */
    private static void pull(View refreshView) {
        float[] ys = {10, 60, 500, 500};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent ev = MotionEvent.obtain(0, i * 50L, actions[i], 100, ys[i], 0);
            refreshView.dispatchTouchEvent(ev);
            ev.recycle();
        }
        ShadowLooper.idleMainLooper();
    }

    /** Runs the drawer's slide frame by frame (nothing draws under Robolectric); true once it is open. */
    private static boolean opens(DrawerLayout drawer, int gravity) {
        for (int frame = 0; frame < 100 && !drawer.isDrawerOpen(gravity); frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
        return drawer.isDrawerOpen(gravity);
    }

    /** Taps a left-drawer item; returns the screen it started. */
    private static Intent opened(MainAty main, int id) {
        tap(main.findViewById(id));
        Intent intent = started(main);
        assertNotNull(intent);
        return intent;
    }

    /** A small real JPEG, as the gallery would hand it over. */
    private static File jpeg() throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked-" + System.nanoTime() + ".jpg");
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "jpg", f);
        return f;
    }

    /** Types one digit into each of SignDialog's six boxes. */
    private static void type(SignDialog dialog, String digits) {
        for (int i = 0; i < 6; i++) {
            EditText box = dialog.findViewById(R.id.et_1 + i);
            box.requestFocus();
            box.setText(digits.substring(i, i + 1));
        }
    }
}
