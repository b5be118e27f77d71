/*
 * Robolectric tests for the later steps of an order and for the rider's own controls: signing by
 * receiver code or by being near the receiver, reporting an exception with a photo, the work
 * switch, the left drawer and the message centre. Signing is checked on the server as a status
 * move from 3 to 8. The helpers at the end find a row by order number, force a fixed-size layout
 * so view holders exist, step drawer animations by hand and type a six-digit code box by box.
 */
package com.belranor.qmcs;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belranor.qmcs.frag.MsgListFrg;
import com.belranor.qmcs.model.order.OrderItem;
import com.belranor.qmcs.net.req.ObsReq;
import com.belranor.qmcs.net.req.Req;
import com.belranor.qmcs.page.MainAty;
import com.belranor.qmcs.page.WebAty;
import com.belranor.qmcs.page.author.LoginAty;
import com.belranor.qmcs.page.dialog.SignDialog;
import com.belranor.qmcs.page.order.DetailAty;
import com.belranor.qmcs.page.order.HistoryAty;
import com.belranor.qmcs.page.order.RefuseAty;
import com.belranor.qmcs.page.order.SignAty;
import com.belranor.qmcs.page.user.AngelListAty;
import com.belranor.qmcs.page.user.UserSetAty;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import market.lib.ui.adapter.RecyclerAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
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
        click(main.findViewById(R.id.tv_home_tab_arrive));
        click(orderRow(main, 2, "QM10007").findViewById(R.id.btn_item_order));
        SignAty sign = open(main, SignAty.class);
        click(sign.findViewById(R.id.tv_btn_sign_order));
        SignDialog dialog = open(sign, SignDialog.class);
        // Opening the dialog for QM10007 asks the server to send a sign code; the toast confirms
        // it was sent.
        waitFor(() -> "签收码已发送".equals(lastToast()));
        String code = server.signCode("QM10007");
        // A wrong code is built by changing only the last digit: a final 9 becomes 0, and any
        // other digit goes up by one, so 123456 becomes 123457 and 123459 becomes 123450.
        typeCode(dialog, code.substring(0, 5) + (code.charAt(5) == '9' ? '0' : (char) (code.charAt(5) + 1)));
        waitFor(() -> "签收码错误".equals(lastToast()));
        // After the wrong code the order is still in delivery, status 3, and the dialog stays
        // open.
        assertEquals(3, server.order("QM10007").get("orderStatus").getAsInt());
        assertFalse(dialog.isFinishing());
        // The boxes are cleared from the last to the first; this relies on the six box ids being
        // consecutive from et_1.
        for (int i = 5; i >= 0; i--) type(dialog, R.id.et_1 + i, ""); // erase
        typeCode(dialog, code);
        waitFor(dialog::isFinishing);
        assertEquals("签收成功", lastToast());
        assertEquals(8, server.order("QM10007").get("orderStatus").getAsInt());
        assertFalse(orders(main, 2).contains("QM10007"));
        // The dialog's result is handed back to SignAty by hand, and RESULT_OK makes it finish.
        shadowOf(sign).receiveResult(dialog.getIntent(), Activity.RESULT_OK, null);
        assertTrue(sign.isFinishing());
    }

    @Test
    public void signWithinRangeOfReceiver() {
        login("13800000001");
        // QM10008 needs no code, so signing depends only on the distance to its receiver.
        fix(39.9, 116.46); // about 3 km from QM10008's receiver
        MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
        click(main.findViewById(R.id.tv_home_tab_arrive));
        click(orderRow(main, 2, "QM10008").findViewById(R.id.btn_item_order));
        SignAty sign = open(main, SignAty.class);
        click(sign.findViewById(R.id.tv_btn_sign_order));
        // At about 3 km the sign is refused and the order stays at status 3.
        assertEquals(main.getString(R.string.out_of_target_range), lastToast());
        assertEquals(3, server.order("QM10008").get("orderStatus").getAsInt());
        // The back button leaves SignAty so the row can be tapped again after the position
        // changes.
        click(sign.findViewById(R.id.tool_back));

        fix(39.9272, 116.4688); // about 25 m away; pulling the list refreshes it and the fix
        // A short pull from 10 to 500 reloads the list and takes a new fix.
        drag(page(main, 2).getView().findViewById(R.id.refresh_view), 10, 500);
        // The refresh and the new position have to settle before the row is used again.
        ShadowLooper.idleMainLooper();
        click(orderRow(main, 2, "QM10008").findViewById(R.id.btn_item_order));
        sign = open(main, SignAty.class);
        click(sign.findViewById(R.id.tv_btn_sign_order));
        // Near the receiver the tap signs at once and the screen closes, with no dialog.
        waitFor(sign::isFinishing);
        assertEquals("签收成功", lastToast());
        assertEquals(8, server.order("QM10008").get("orderStatus").getAsInt());
        assertFalse(orders(main, 2).contains("QM10008"));
    }

    @Test
    public void exceptionReportFromDetailUploadsPhotoThenReports() throws Exception {
        login("13800000001");
        fix(39.9, 116.46);
        MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
        click(main.findViewById(R.id.tv_home_tab_take));
        click(orderRow(main, 1, "QM10005"));
        DetailAty detail = open(main, DetailAty.class);
        click(detail.findViewById(R.id.tool_except));
        RefuseAty refuse = open(detail, RefuseAty.class);
        // Earlier reports are counted so the new one can be found by index.
        int before = server.exceptions().size();

        // Submitting with no photo is refused first.
        click(refuse.findViewById(R.id.tv_btn_sure)); // no photo yet
        assertEquals(refuse.getString(R.string.toast_upload_photos), lastToast());

        click(refuse.findViewById(R.id.hint_except_reason));
        // The second reason is chosen, and its label replaces the hint.
        click(refuse.findViewById(R.id.tv_reject_2));
        assertEquals("货物损坏", text(refuse, R.id.hint_except_reason));
        grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(refuse.findViewById(R.id.photo_1));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE)); // gallery
        File photo = jpeg();
        answerPicker(refuse, Activity.RESULT_OK, photo);
        assertEquals(View.VISIBLE, refuse.findViewById(R.id.iv_remove_1).getVisibility());

        // With a photo but no description the report is refused, and nothing reaches the server's
        // exception list.
        click(refuse.findViewById(R.id.tv_btn_sure)); // photo, but no description
        waitFor(() -> refuse.getString(R.string.toast_reason_describe_empty).equals(lastToast()));
        assertEquals(before, server.exceptions().size());
        // The upload count is taken after the refused submit, so the check below counts only what
        // the final submit uploads.
        int uploads = server.uploads().size();

        // A fresh file replaces the photo in slot 1.
        click(refuse.findViewById(R.id.photo_1)); // the photo is replaced: it is uploaded again
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        answerPicker(refuse, Activity.RESULT_OK, photo = jpeg());

        click(refuse.findViewById(R.id.hint_except_describe));
        type(refuse, R.id.et_except_reason, "外包装破损，已拍照");
        // This submit has reason, description and photo, so it uploads the photo and then files
        // the report.
        click(refuse.findViewById(R.id.tv_btn_sure));
        waitFor(refuse::isFinishing);
        assertEquals(before + 1, server.exceptions().size());
        JsonObject e = server.exceptions().get(before).getAsJsonObject();
        assertEquals("QM10005", e.get("orderNo").getAsString());
        assertEquals("外包装破损，已拍照", e.get("excepReason").getAsString());
        // The second reason on screen is sent as type 6.
        assertEquals(6, e.get("excepType").getAsInt()); // the second reason, as the app numbers them
        // The report's picture URL serves the replacement photo's bytes, not the first one's.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), server.upload(e.get("excepPicUrl").getAsString()));
        assertEquals(uploads + 1, server.uploads().size());
        // The picture URL ends with the single new upload's name.
        assertTrue(e.get("excepPicUrl").getAsString().endsWith("/" + server.uploads().get(uploads)));
        // The report screen's OK result is passed back to the detail, which then finishes.
        shadowOf(detail).receiveResult(refuse.getIntent(), Activity.RESULT_OK, null);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void workSwitchFollowsServerStatus() {
        login("13800000003"); // off duty: transmitterIsActive 0
        MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
        ImageView sw = main.findViewById(R.id.iv_work_switch);
        // An off-duty rider sees the stop icon; each tap flips both the icon and
        // transmitterIsActive on the server.
        assertEquals(R.mipmap.icon_stop_work, shadowOf(sw.getDrawable()).getCreatedFromResId());
        click(sw);
        waitFor(() -> shadowOf(sw.getDrawable()).getCreatedFromResId() == R.mipmap.icon_start_work);
        assertEquals(1, server.rider("13800000003").get("transmitterIsActive").getAsInt());
        click(sw);
        waitFor(() -> shadowOf(sw.getDrawable()).getCreatedFromResId() == R.mipmap.icon_stop_work);
        assertEquals(0, server.rider("13800000003").get("transmitterIsActive").getAsInt());

        // an on-duty rider who logs in on the screen sees "start", and the first tap stops work
        LoginAty login = Robolectric.buildActivity(LoginAty.class).setup().get();
        type(login, R.id.et_account, "13800000002");
        type(login, R.id.et_pwd_code, "123456");
        click(login.findViewById(R.id.tv_submit_login));
        ImageView onDuty = open(login, MainAty.class).findViewById(R.id.iv_work_switch);
        // An on-duty rider starts with the start icon, and the first tap sets transmitterIsActive
        // to 0.
        assertEquals(R.mipmap.icon_start_work, shadowOf(onDuty.getDrawable()).getCreatedFromResId());
        click(onDuty);
        waitFor(() -> shadowOf(onDuty.getDrawable()).getCreatedFromResId() == R.mipmap.icon_stop_work);
        assertEquals(0, server.rider("13800000002").get("transmitterIsActive").getAsInt());
    }

    @Test
    public void leftDrawerShowsRiderAndOpensItsItems() throws Exception {
        login("13800000001");
        // An avatar is uploaded and set before MainAty starts, so the drawer loads it over the
        // placeholder.
        String avatar = ObsReq.$().uploadAvater(jpeg()).toBlocking().single().getData().getObjectkey();
        Req.$().getUserApi().setUserHeadImage(avatar).toBlocking().single();
        MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
        click(main.findViewById(R.id.iv_home_menu));
        // Tapping the menu icon opens the start-side drawer; opens steps its slide until
        // isDrawerOpen holds.
        assertTrue(opens((DrawerLayout) main.findViewById(R.id.drawer_main), Gravity.START));
        TextView name = main.findViewById(R.id.tv_left_user_name);
        waitFor(() -> "队长老张".equals(name.getText().toString()));
        // The level label is read once the drawer panel has loaded the rider.
        assertEquals("3级", text(main, R.id.tv_user_level));
        ImageView head = main.findViewById(R.id.iv_left_head_pic);
        waitFor(() -> head.getDrawable() instanceof BitmapDrawable); // loaded over the layout's placeholder

        assertEquals(HistoryAty.class.getName(), opened(main, R.id.navi_menu_history_order).getComponent().getClassName());
        // The store item opens WebAty with a title extra rather than a screen of its own.
        Intent store = opened(main, R.id.navi_menu_store);
        assertEquals(WebAty.class.getName(), store.getComponent().getClassName());
        assertEquals("商城", store.getStringExtra("title"));
        assertEquals(UserSetAty.class.getName(), opened(main, R.id.navi_menu_setting).getComponent().getClassName());
        assertEquals(AngelListAty.class.getName(), opened(main, R.id.navi_menu_angel_statue).getComponent().getClassName());
    }

    @Test
    public void messageCentreOpensTheOrderOfAnOrderMessageUpToSigning() {
        login("13800000001");
        fix(39.9, 116.46);
        MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
        click(main.findViewById(R.id.iv_home_msg));
        // The message icon opens the end-side drawer, which holds the message list fragment.
        assertTrue(opens((DrawerLayout) main.findViewById(R.id.drawer_main), Gravity.END));
        MsgListFrg msgs = (MsgListFrg) main.getSupportFragmentManager().findFragmentById(R.id.frg_msg_lisg);
        RecyclerView rv = msgs.getView().findViewById(R.id.recycler_view);
        // The list loads asynchronously; the test waits until it holds three messages.
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals("催单提醒", text(itemView(rv, 0), R.id.item_msg_title));
        assertEquals("系统通知", text(itemView(rv, 2), R.id.item_msg_title));

        // A plain notice carries no order, so tapping it starts nothing.
        click(itemView(rv, 2)); // a plain notice opens nothing
        assertNull(nextStarted(main));
        click(itemView(rv, 0)); // the reminder for QM10007, which is being delivered
        DetailAty detail = open(main, DetailAty.class);
        assertEquals("QM10007", text(detail, R.id.tv_order_no));
        TextView badge = detail.findViewById(R.id.tool_title);
        // The reminder's order is in delivery, so the badge reads as waiting for arrival and leads
        // to SignAty.
        assertEquals(detail.getString(R.string.statue_wait_arrive), badge.getText().toString());
        click(badge);
        SignAty sign = open(detail, SignAty.class);
        // No list row came with it (W9): the detail's own flag asks for the receiver's code.
        click(sign.findViewById(R.id.tv_btn_sign_order));
        open(sign, SignDialog.class);
        waitFor(() -> server.signCode("QM10007") != null);
        // Requesting the code does not sign; the order stays at status 3.
        assertEquals(3, server.order("QM10007").get("orderStatus").getAsInt());
    }

    // ------------------------------------------------------------------ helpers

    /** The row of this order in the tab's list, once the list shows it. */
    @SuppressWarnings("unchecked")
    private static View orderRow(MainAty main, int tab, String orderNo) {
        // The wait ensures the order is in the adapter, so the linear search below finds it and
        // stops.
        waitFor(() -> orders(main, tab).contains(orderNo));
        RecyclerView rv = page(main, tab).getView().findViewById(R.id.recycler_view);
        List<OrderItem> rows = ((RecyclerAdapter<OrderItem>) rv.getAdapter()).getData();
        int pos = 0;
        while (!rows.get(pos).getOrderNo().equals(orderNo)) pos++;
        return itemView(rv, pos);
    }

    private static View itemView(RecyclerView rv, int position) {
        // A forced 1080 by 4000 measure and layout binds view holders, since the list has not been
        // laid out by a window.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        // Returns null-dereference-free only for positions laid out within the 4000 px height.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Runs the drawer's slide frame by frame (nothing draws under Robolectric); true once it is open. */
    private static boolean opens(DrawerLayout drawer, int gravity) {
        // Up to 100 steps of 16 ms, about 1.6 s; computeScroll advances the drawer's slide one
        // step each time.
        for (int frame = 0; frame < 100 && !drawer.isDrawerOpen(gravity); frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
        // The result is read again after the loop, so a drawer that never opens yields false.
        return drawer.isDrawerOpen(gravity);
    }

    /** Taps a left-drawer item; returns the screen it started. */
    private static Intent opened(MainAty main, int id) {
        click(main.findViewById(id));
        // nextStarted gives the intent of the screen the item started; it must not be null.
        Intent intent = nextStarted(main);
        assertNotNull(intent);
        return intent;
    }

    /** Types one digit into each of SignDialog's six boxes. */
    private static void typeCode(SignDialog dialog, String digits) {
        // digits must hold at least six characters; each box takes focus before its digit is set.
        for (int i = 0; i < 6; i++) {
            EditText box = dialog.findViewById(R.id.et_1 + i);
            box.requestFocus();
            box.setText(digits.substring(i, i + 1));
        }
    }
}
