/*
 * Drives the rider's user-centre screens end to end under Robolectric against the shared test
 * server. Each test logs in with one phone number, builds a screen or reaches it by clicking,
 * waits for data that arrives asynchronously, and compares what is shown with the server's own
 * records of orders, riders, chats and uploads. Navigation is checked by clicking a view and
 * taking the activity it starts. The private helpers find history pages by tab index, compare
 * history rows with server orders, read order distances, drive the image picker and pull the chat
 * list's refresh header.
 */
package com.belranor.qmcs;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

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
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import lib.data.utils.FormartUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserCenterJobsTest extends AppTestBase {

    /**
     * The single rider account all tests use; the avatar test reads this rider's server record by
     * the same number and expects it masked on screen as 138****0001, keeping the first three and
     * last four digits.
     */
    private static final String PHONE = "13800000001";

    @Test
    public void historyTabsListDoneAndCancelledOrdersAndARowOpensItsDetail() {
        MainAty main = mainScreen();
        click(main.findViewById(R.id.navi_menu_history_order));
        HistoryAty history = open(main, HistoryAty.class);
        // Both tab fragments must already exist at this point; historyList throws an
        // AssertionError when no fragment carries the wanted tabIndex.
        final RecyclerView done = historyList(history, 0), cancelled = historyList(history, 1);
        // The lists fill only after their data arrives, so the counts are awaited: three done
        // orders (QM10011 first, QM10013 last) and two cancelled ones (QM10014, QM10015) for this
        // rider.
        waitFor(() -> done.getAdapter().getItemCount() == 3 && cancelled.getAdapter().getItemCount() == 2);
        assertRow(done, 0, "QM10011");
        assertRow(done, 2, "QM10013");

        ViewPager pager = history.findViewById(R.id.view_pager);
        // Here tab_month selects pager page 1, the cancelled list, and tab_today returns to page
        // 0, the done list.
        click(history.findViewById(R.id.tab_month));
        assertEquals(1, pager.getCurrentItem());
        assertRow(cancelled, 0, "QM10014");
        assertRow(cancelled, 1, "QM10015");
        click(history.findViewById(R.id.tab_today));
        assertEquals(0, pager.getCurrentItem());

        click(row(done, 0));
        DetailAty detail = open(history, DetailAty.class);
        assertEquals("QM10011", text(detail, R.id.tv_order_no));
    }

    @Test
    public void statsTabsShowTheServersFiguresAndGridCellsOpenTheirScreens() {
        MainAty main = mainScreen();
        click(main.findViewById(R.id.iv_left_head_pic));
        final UCenterAty center = open(main, UCenterAty.class);
        // Expected mileage is the two completed orders' stored distances, rounded to one decimal
        // before formatting: for example 3.26 + 2.5 = 5.76, times 10 is 57.6, Math.round gives 58,
        // and 58 / 10.0 = 5.8; both tabs must show this total, so both orders count for today and
        // for the month.
        String km = FormartUtils.formatDistance(Math.round((km("QM10011") + km("QM10012")) * 10) / 10.0);
        // The remaining fields are read right after this text appears, so they must be set no
        // later than it.
        waitFor(() -> "今日完成 2 单".equals(text(center, R.id.tv_complete_num)));
        assertEquals("今日里程 " + km, text(center, R.id.tv_service_distance));
        assertEquals("2单", text(center, R.id.tv_inner_complete_num));
        assertEquals(km, text(center, R.id.tv_inner_distance));
        assertEquals("队长老张", text(center, R.id.tv_user_center_nick));

        click(center.findViewById(R.id.tab_month));
        // The header changes only after the tab switch is handled, so its text is awaited again
        // rather than read at once.
        waitFor(() -> "本月完成 2 单".equals(text(center, R.id.tv_complete_num)));
        assertEquals("本月里程 " + km, text(center, R.id.tv_service_distance));

        RecyclerView cells = center.findViewById(R.id.rcy_user_center_cell);
        // Order matters: cell i must start targets[i], e.g. cell 2 opens ChartAty and cell 3 opens
        // UserSetAty.
        List<Class<? extends Activity>> targets =
                Arrays.asList(ExceptAty.class, CommentAty.class, ChartAty.class, UserSetAty.class);
        for (int i = 0; i < targets.size(); i++) {
            click(row(cells, i));
            started(center, targets.get(i));
        }
    }

    @Test
    public void avatarPickedFromGalleryIsUploadedSetOnTheServerAndShown() throws Exception {
        login(PHONE);
        final UserSetAty set = Robolectric.buildActivity(UserSetAty.class).setup().get();
        waitFor(() -> "队长老张".equals(text(set, R.id.tv_user_name)));
        assertEquals("138****0001", text(set, R.id.tv_user_phone));
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Cancelled in the picker: a toast, nothing uploaded.
        pick(set, Activity.RESULT_CANCELED, null, true);
        assertEquals(set.getString(R.string.deselect), lastToast());
        // An empty upload list proves that backing out of the picker sent nothing to the server.
        assertTrue(server.uploads().isEmpty());

        File photo = jpeg();
        pick(set, Activity.RESULT_OK, photo, true);
        // The rider record on the server is awaited until its portrait URL points into /files/,
        // i.e. the picture was uploaded and its address then saved on the rider.
        waitFor(() -> server.rider(PHONE).get("transmitterPortraitUrl").getAsString().contains("/files/"));
        String url = server.rider(PHONE).get("transmitterPortraitUrl").getAsString();
        assertTrue(url, url.contains("/qmcs_ts_head-"));
        // The stored file must match the picked JPEG byte for byte, so the picture is sent
        // unaltered.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), server.upload(url));
        final ImageView head = set.findViewById(R.id.iv_user_center_head);
        waitFor(() -> head.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void exceptionListShowsTheServersRecordsAndTheOrderNumberCopies() {
        login(PHONE);
        // The report goes straight through the API client and blocks for the reply, so the new
        // record exists before the screen is built and must appear first.
        Req.$().getOrderApi().reportException("QM10008", "收件人不在家", 6, "").toBlocking().single();
        ExceptAty except = Robolectric.buildActivity(ExceptAty.class).setup().get();
        final RecyclerView list = except.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 4); // three seeded, the new one first
        View first = row(list, 0);
        JsonObject order = server.order("QM10008");
        // The receiver fields come from the order record on the server, not from the report, and
        // must match it exactly.
        assertEquals("订单号：QM10008", text(first, R.id.order_no));
        assertEquals(order.get("orderReceiverName").getAsString(), text(first, R.id.receiver_name));
        assertEquals(order.get("orderReceiverTel").getAsString(), text(first, R.id.receiver_phone));
        assertEquals(order.get("orderReceiveAddr").getAsString(), text(first, R.id.receiver_address));
        assertEquals("配送中", text(first, R.id.except_type));
        assertEquals("货物损坏", text(first, R.id.tv_except_type));
        assertEquals("配送", text(first, R.id.tv_except_step));

        // Tapping the order number copies the bare number, without its 订单号： label, and shows a
        // confirmation toast.
        click(first.findViewById(R.id.order_no));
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
        // The rating is compared with delta 0, so any other star value, e.g. 3.5, fails.
        assertEquals(4f, ((RatingBar) newest.findViewById(R.id.item_comment_star)).getRating(), 0f);
        assertEquals("满意", text(newest, R.id.item_comment_level));
        assertEquals("很差", text(row(list, 3), R.id.item_comment_level));
    }

    @Test
    public void supportChatLoadsOlderPagesAndSendsTextAndPictures() throws Exception {
        login(PHONE);
        // Eighteen messages are added first; a first page of 20 with 问题18 in row 19 means the list
        // runs oldest to newest, top to bottom, and the later pull shows that three messages
        // already existed: 3 + 18 = 21 in all.
        for (int i = 1; i <= 18; i++) Req.$().getUserApi().insertChart("问题" + i).toBlocking().single();
        final ChartAty chat = Robolectric.buildActivity(ChartAty.class).setup().get();
        final RecyclerView list = chat.findViewById(R.id.rcy_chart);
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        assertEquals("问题18", text(row(list, 19), R.id.tv_chart_content));

        // The pull loads the one message left, 21 - 20 = 1, into row 0: the welcome text.
        pullHeader(chat);
        assertEquals(21, list.getAdapter().getItemCount());
        assertEquals("您好，这里是客服中心，有问题请留言。", text(row(list, 0), R.id.tv_chart_content));
        pullHeader(chat); // no older page: nothing changes
        assertEquals(21, list.getAdapter().getItemCount());

        // The server's chat count is taken before sending, so the later waits compare against it
        // rather than against a fixed number.
        final int before = server.chats(1).size();
        EditText input = chat.findViewById(R.id.et_input);
        // Whitespace-only input must not be sent: the row count stays at 21.
        type(chat, R.id.et_input, "   ");
        click(chat.findViewById(R.id.iv_sent));
        assertEquals(21, list.getAdapter().getItemCount());

        type(chat, R.id.et_input, "电话打不通");
        click(chat.findViewById(R.id.iv_sent));
        // The sent text is appended at once as row 21 and the input is cleared, before the
        // server's copy is awaited.
        assertEquals(22, list.getAdapter().getItemCount());
        assertEquals("电话打不通", text(row(list, 21), R.id.tv_chart_content));
        assertEquals("", input.getText().toString());
        waitFor(() -> server.chats(1).size() == before + 1);
        assertEquals("电话打不通", last(server.chats(1)).get("chatContent").getAsString());

        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A picture picked through the chat's more button is uploaded and then posted as a chat
        // whose chatAnnex ends with that upload's entry, the only one in this test.
        pick(chat, Activity.RESULT_OK, jpeg(), false);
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
        click(main.findViewById(R.id.navi_menu_setting));
        UserSetAty set = open(main, UserSetAty.class);
        // The version name is set after UserSetAty is open but before About is built, so AboutAty
        // finds 2.3.4 and shows it with a v prefix.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(set.getPackageName()).versionName = "2.3.4";
        click(set.findViewById(R.id.cell_about));
        AboutAty about = open(set, AboutAty.class);
        assertEquals("v2.3.4", text(about, R.id.about_version));
    }

    @Test
    public void drawerStoreOpensTheStorePage() {
        MainAty main = mainScreen();
        click(main.findViewById(R.id.navi_menu_store));
        WebAty web = open(main, WebAty.class);
        assertEquals("商城", text(web, R.id.title));
        // Robolectric's WebView shadow records the last URL loaded, which must be the store
        // address.
        assertEquals("https://m.taobao.com",
                shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    // ------------------------------------------------------------------ helpers

    private MainAty mainScreen() {
        // Logs in before MainAty is built, so the main screen starts as this rider.
        login(PHONE);
        return Robolectric.buildActivity(MainAty.class).setup().get();
    }

    /**
     * Returns the list of the HistoryListFrg whose tabIndex argument equals tab, 0 for done and 1
     * for cancelled; its view must already be created, since getView is used without a check.
     */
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
        // The update time is formatted with the same utility and pattern, so the row must show
        // exactly that string after the 更新时间： prefix.
        assertEquals("更新时间：" + FormartUtils.timeFormat(o.get("orderUpdateTime").getAsLong(),
                "yyyy-MM-dd HH:mm:ss"), text(row, R.id.tv_item_update_time));
    }

    private static double km(String orderNo) {
        return server.order(orderNo).get("orderGoodsDistance").getAsDouble();
    }

    /** Opens the picker (avatar dialog: gallery, or the chat's "more"), then answers its intent. */
    private static void pick(Activity a, int resultCode, File photo, boolean avatar) {
        // For the avatar, the dialog's positive button is taken as the gallery choice; the chat
        // opens the picker straight from iv_more.
        if (avatar) {
            click(a.findViewById(R.id.iv_update_head));
            click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        } else {
            click(a.findViewById(R.id.iv_more));
        }
        answerPicker(a, resultCode, photo);
        waitFor(() -> true);
    }

    /** Drags the chat list's header down past the refresh threshold, as a finger does. */
    private static void pullHeader(ChartAty chat) {
        ((RecyclerView) chat.findViewById(R.id.rcy_chart)).scrollToPosition(0); // to the top
        // Idling lets the scroll to the top finish before the drag starts.
        ShadowLooper.idleMainLooper();
        ViewGroup refresh = chat.findViewById(R.id.refresh_chart);
        drag(refresh, 20, 420);
        final View header = refresh.getChildAt(0);
        // Right after the drag the header must be visible, meaning a refresh began; waiting for it
        // to hide again means the older page was handled before the caller counts rows.
        assertEquals(View.VISIBLE, header.getVisibility());
        waitFor(() -> header.getVisibility() == View.GONE);
    }
}
