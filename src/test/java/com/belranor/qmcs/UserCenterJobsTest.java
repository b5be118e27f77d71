package com.belranor.qmcs;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.belranor.qmcs.frag.HistoryListFrg;
import com.belranor.qmcs.net.req.Req;
import com.belranor.qmcs.page.AboutAty;
import com.belranor.qmcs.page.MainAty;
import com.belranor.qmcs.page.WebAty;
import com.belranor.qmcs.page.order.DetailAty;
import com.belranor.qmcs.page.order.ExceptAty;
import com.belranor.qmcs.page.order.HistoryAty;
import com.belranor.qmcs.page.user.ChartAty;
import com.belranor.qmcs.page.user.CommentAty;
import com.belranor.qmcs.page.user.UCenterAty;
import com.belranor.qmcs.page.user.UserSetAty;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import lib.data.utils.FormartUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserCenterJobsTest extends AppTestBase {

    private static final String PHONE = "13800000001";

    @Test
    public void historyTabsListDoneAndCancelledOrdersAndARowOpensItsDetail() {
        MainAty main = mainScreen();
        tap(main.findViewById(R.id.navi_menu_history_order));
        HistoryAty history = open(main, HistoryAty.class);
        final RecyclerView done = historyList(history, 0), cancelled = historyList(history, 1);
        waitFor(() -> done.getAdapter().getItemCount() == 3 && cancelled.getAdapter().getItemCount() == 2);
        assertRow(done, 0, "QM10011");
        assertRow(done, 2, "QM10013");

        ViewPager pager = history.findViewById(R.id.view_pager);
        tap(history.findViewById(R.id.tab_month));
        assertEquals(1, pager.getCurrentItem());
        assertRow(cancelled, 0, "QM10014");
        assertRow(cancelled, 1, "QM10015");
        tap(history.findViewById(R.id.tab_today));
        assertEquals(0, pager.getCurrentItem());

        tap(row(done, 0));
        DetailAty detail = open(history, DetailAty.class);
        assertEquals("QM10011", text(detail, R.id.tv_order_no));
    }

    @Test
    public void statsTabsShowTheServersFiguresAndGridCellsOpenTheirScreens() {
        MainAty main = mainScreen();
        tap(main.findViewById(R.id.iv_left_head_pic));
        final UCenterAty center = open(main, UCenterAty.class);
        String km = FormartUtils.formatDistance(Math.round((km("QM10011") + km("QM10012")) * 10) / 10.0);
        waitFor(() -> "今日完成 2 单".equals(text(center, R.id.tv_complete_num)));
        assertEquals("今日里程 " + km, text(center, R.id.tv_service_distance));
        assertEquals("2单", text(center, R.id.tv_inner_complete_num));
        assertEquals(km, text(center, R.id.tv_inner_distance));
        assertEquals("队长老张", text(center, R.id.tv_user_center_nick));

        tap(center.findViewById(R.id.tab_month));
        waitFor(() -> "本月完成 2 单".equals(text(center, R.id.tv_complete_num)));
        assertEquals("本月里程 " + km, text(center, R.id.tv_service_distance));

        RecyclerView cells = center.findViewById(R.id.rcy_user_center_cell);
        List<Class<? extends Activity>> targets =
                Arrays.asList(ExceptAty.class, CommentAty.class, ChartAty.class, UserSetAty.class);
        for (int i = 0; i < targets.size(); i++) {
            tap(row(cells, i));
            started(center, targets.get(i));
        }
    }

    @Test
    public void avatarPickedFromGalleryIsUploadedSetOnTheServerAndShown() throws Exception {
        login(PHONE);
        final UserSetAty set = Robolectric.buildActivity(UserSetAty.class).setup().get();
        waitFor(() -> "队长老张".equals(text(set, R.id.tv_user_name)));
        assertEquals("138****0001", text(set, R.id.tv_user_phone));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Cancelled in the picker: a toast, nothing uploaded.
        answerPicker(set, Activity.RESULT_CANCELED, null, true);
        assertEquals(set.getString(R.string.deselect), lastToast());
        assertTrue(server.uploads().isEmpty());

        File photo = jpeg();
        answerPicker(set, Activity.RESULT_OK, photo, true);
        waitFor(() -> server.rider(PHONE).get("transmitterPortraitUrl").getAsString().contains("/files/"));
        String url = server.rider(PHONE).get("transmitterPortraitUrl").getAsString();
        assertTrue(url, url.contains("/qmcs_ts_head-"));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), server.upload(url));
        final ImageView head = set.findViewById(R.id.iv_user_center_head);
        waitFor(() -> head.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void exceptionListShowsTheServersRecordsAndTheOrderNumberCopies() {
        login(PHONE);
        Req.$().getOrderApi().reportException("QM10008", "收件人不在家", 6, "").toBlocking().single();
        ExceptAty except = Robolectric.buildActivity(ExceptAty.class).setup().get();
        final RecyclerView list = except.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 4); // three seeded, the new one first
        View first = row(list, 0);
        JsonObject order = server.order("QM10008");
        assertEquals("订单号：QM10008", text(first, R.id.order_no));
        assertEquals(order.get("orderReceiverName").getAsString(), text(first, R.id.receiver_name));
        assertEquals(order.get("orderReceiverTel").getAsString(), text(first, R.id.receiver_phone));
        assertEquals(order.get("orderReceiveAddr").getAsString(), text(first, R.id.receiver_address));
        assertEquals("配送中", text(first, R.id.except_type));
        assertEquals("货物损坏", text(first, R.id.tv_except_type));
        assertEquals("配送", text(first, R.id.tv_except_step));

        tap(first.findViewById(R.id.order_no));
        ClipboardManager cm = (ClipboardManager) except.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("QM10008", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("订单号已复制", lastToast());
    }

    @Test
    public void commentListShowsNameTextStarsAndLevel() {
        login(PHONE);
        CommentAty comments = Robolectric.buildActivity(CommentAty.class).setup().get();
        final RecyclerView list = comments.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        View newest = row(list, 0);
        assertEquals("沈女士", text(newest, R.id.item_comment_name));
        assertEquals("准时送达。", text(newest, R.id.item_comment_content));
        assertEquals(4f, ((RatingBar) newest.findViewById(R.id.item_comment_star)).getRating(), 0f);
        assertEquals("满意", text(newest, R.id.item_comment_level));
        assertEquals("很差", text(row(list, 3), R.id.item_comment_level));
    }

    @Test
    public void supportChatLoadsOlderPagesAndSendsTextAndPictures() throws Exception {
        login(PHONE);
        for (int i = 1; i <= 18; i++) Req.$().getUserApi().insertChart("问题" + i).toBlocking().single();
        final ChartAty chat = Robolectric.buildActivity(ChartAty.class).setup().get();
        final RecyclerView list = chat.findViewById(R.id.rcy_chart);
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        assertEquals("问题18", text(row(list, 19), R.id.tv_chart_content));

        pullHeader(chat);
        assertEquals(21, list.getAdapter().getItemCount());
        assertEquals("您好，这里是客服中心，有问题请留言。", text(row(list, 0), R.id.tv_chart_content));
        pullHeader(chat); // no older page: nothing changes
        assertEquals(21, list.getAdapter().getItemCount());

        final int before = server.chats(1).size();
        EditText input = chat.findViewById(R.id.et_input);
        input.setText("   ");
        tap(chat.findViewById(R.id.iv_sent));
        assertEquals(21, list.getAdapter().getItemCount());

        input.setText("电话打不通");
        tap(chat.findViewById(R.id.iv_sent));
        assertEquals(22, list.getAdapter().getItemCount());
        assertEquals("电话打不通", text(row(list, 21), R.id.tv_chart_content));
        assertEquals("", input.getText().toString());
        waitFor(() -> server.chats(1).size() == before + 1);
        assertEquals("电话打不通", last(server.chats(1)).get("chatContent").getAsString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        answerPicker(chat, Activity.RESULT_OK, jpeg(), false);
        waitFor(() -> server.chats(1).size() == before + 2);
        String annex = last(server.chats(1)).get("chatAnnex").getAsString();
        assertEquals(1, server.uploads().size());
        assertTrue(annex.endsWith(server.uploads().get(0)));
        assertEquals(23, list.getAdapter().getItemCount());
        assertNotNull(row(list, 22).findViewById(R.id.iv_chart_pic));
    }

    @Test
    public void drawerSettingsOpenUserSettingsWhichOpensAboutWithTheVersion() throws Exception {
        MainAty main = mainScreen();
        tap(main.findViewById(R.id.navi_menu_setting));
        UserSetAty set = open(main, UserSetAty.class);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(set.getPackageName()).versionName = "2.3.4";
        tap(set.findViewById(R.id.cell_about));
        AboutAty about = open(set, AboutAty.class);
        assertEquals("v2.3.4", text(about, R.id.about_version));
    }

    @Test
    public void drawerStoreOpensTheStorePage() {
        MainAty main = mainScreen();
        tap(main.findViewById(R.id.navi_menu_store));
        WebAty web = open(main, WebAty.class);
        assertEquals("商城", text(web, R.id.title));
        assertEquals("https://m.taobao.com",
                shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    // ------------------------------------------------------------------ helpers

    /** The app drops a second tap within 500 ms of wall-clock time; a finger is not faster. */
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

    private static long lastTap;

    private MainAty mainScreen() {
        login(PHONE);
        return Robolectric.buildActivity(MainAty.class).setup().get();
    }

    /** Builds the activity of this class that the app starts next. */
    private static <T extends Activity> T open(Activity from, Class<T> cls) {
        return Robolectric.buildActivity(cls, started(from, cls)).setup().get();
    }

    /** Waits for the app to start an activity of this class, passing over others (permission prompts). */
    private static Intent started(Activity from, Class<? extends Activity> cls) {
        final ShadowActivity shadow = shadowOf(from);
        final Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent i; (i = shadow.getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static RecyclerView historyList(HistoryAty history, int tab) {
        for (Fragment f : history.getSupportFragmentManager().getFragments()) {
            if (f instanceof HistoryListFrg && f.getArguments().getInt("tabIndex") == tab)
                return f.getView().findViewById(R.id.recycler_view);
        }
        throw new AssertionError("no history page " + tab);
    }

    /** A history row shows the order's addresses and update time as the server holds them. */
    private static void assertRow(RecyclerView list, int position, String orderNo) {
        JsonObject o = server.order(orderNo);
        View row = row(list, position);
        assertEquals(o.get("orderSendAddr").getAsString(), text(row, R.id.tv_item_address_from));
        assertEquals(o.get("orderReceiveAddr").getAsString(), text(row, R.id.tv_item_address_to));
        assertEquals("更新时间：" + FormartUtils.timeFormat(o.get("orderUpdateTime").getAsLong(),
                "yyyy-MM-dd HH:mm:ss"), text(row, R.id.tv_item_update_time));
    }

    /** The bound row view at a position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    private static double km(String orderNo) {
        return server.order(orderNo).get("orderGoodsDistance").getAsDouble();
    }

    private static JsonObject last(JsonArray a) {
        return a.get(a.size() - 1).getAsJsonObject();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Opens the picker (avatar dialog: gallery, or the chat's "more"), then answers its intent. */
    private static void answerPicker(Activity a, int resultCode, File photo, boolean avatar) {
        if (avatar) {
            tap(a.findViewById(R.id.iv_update_head));
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
        } else {
            tap(a.findViewById(R.id.iv_more));
        }
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Intent data = photo == null ? null : new Intent().setData(Uri.fromFile(photo));
        shadowOf(a).receiveResult(pick, resultCode, data);
        waitFor(() -> true);
    }

    /** Drags the chat list's header down past the refresh threshold, as a finger does. */
    private static void pullHeader(ChartAty chat) {
        row((RecyclerView) chat.findViewById(R.id.rcy_chart), 0); // scrolled to the top
        View refresh = chat.findViewById(R.id.refresh_chart);
        long t = SystemClock.uptimeMillis();
        float x = 100, y = 20, end = y + 400;
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (float f = y + 40; f <= end; f += 40)
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, f, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, end, 0));
        final View header = ((ViewGroup) refresh).getChildAt(0);
        assertEquals(View.VISIBLE, header.getVisibility());
        waitFor(() -> header.getVisibility() == View.GONE);
    }

    private static File jpeg() throws Exception {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) image.setRGB(x, y, Color.RED.getRGB());
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick-" + System.nanoTime() + ".jpg");
        assertTrue(ImageIO.write(image, "jpg", file));
        return file;
    }
}
