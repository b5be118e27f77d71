/*
 * Tests the app's background work under Robolectric: the location service, the push broadcast
 * receiver, the update check, the keep-alive services and job, and the server-switch screen. setUp
 * grants location permissions and registers an Events collector on the default EventBus, which
 * AppTestBase's @Before has just replaced, so each test sees only the events posted during it;
 * tearDown unregisters it. The helpers move time along: newFix advances the looper past the fix
 * interval before simulating a location, runReport calls the service's report task through
 * reflection, idleReal gives io threads wall time, and push sends broadcasts addressed as the push
 * SDK does.
 */
package com.belranor.qmcs;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;
import android.location.Location;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belranor.qmcs.deamon.JobLocService;
import com.belranor.qmcs.deamon.LiveService;
import com.belranor.qmcs.deamon.MyService;
import com.belranor.qmcs.deamon.SinglePixAty;
import com.belranor.qmcs.model.Chart;
import com.belranor.qmcs.model.eventbus.LocPosEvent;
import com.belranor.qmcs.model.eventbus.OrderChangeEvent;
import com.belranor.qmcs.page.MainAty;
import com.belranor.qmcs.page.conn.RiderConnAty;
import com.belranor.qmcs.page.user.ChartAty;
import com.belranor.qmcs.service.AngelPosService;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import lib.data.config.NetConfig;
import lib.data.utils.SPData;

import market.lib.ui.conn.ConnUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class BackgroundJobsTest extends AppTestBase {

    private Application app;
    /**
     * A new collector for each test, since JUnit builds one instance per test method.
     */
    private final Events events = new Events();

    /** Collects what the background jobs post on the app's EventBus. */
    public static class Events {
        /**
         * Every event of the three types, in the order posted; of() filters it.
         */
        final List<Object> got = new ArrayList<>();

        /**
         * No threadMode is given, so EventBus delivers on the posting thread, and events posted on
         * the main looper are in got as soon as it idles.
         */
        @Subscribe public void onLoc(LocPosEvent e) { got.add(e); }

        @Subscribe public void onOrder(OrderChangeEvent e) { got.add(e); }

        @Subscribe public void onChart(Chart e) { got.add(e); }

        <T> List<T> of(Class<T> type) {
            // Keeps posting order and casts each match; the list is empty when none arrived.
            List<T> l = new ArrayList<>();
            for (Object o : got) if (type.isInstance(o)) l.add(type.cast(o));
            return l;
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Granted before any service starts, so the location requests are allowed.
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // getDefault builds a new bus here, since the base setup cleared the old one.
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
    }

    @Test
    public void locationServiceKeepsFixesAndReportsMovesOfTwentyMetres() throws Exception {
        // Logged in so the report lands on this rider's server record.
        login("13800000002");
        // The last known GPS fix that the service reads when it starts.
        fix(39.9150, 116.4700);
        // startCommand(0, 1) passes no flags and start id 1.
        ServiceController<AngelPosService> service = Robolectric.buildService(AngelPosService.class)
                .create().startCommand(0, 1);
        try {
            // Lets the service's first posted work run, which must store the fix and post one
            // LocPosEvent.
            ShadowLooper.idleMainLooper();
            assertEquals(39.9150, SPData.$().getLastLat(), 1e-9);
            assertEquals(116.4700, SPData.$().getLastLng(), 1e-9);
            assertEquals("110105", SPData.$().getAreaCode());
            assertEquals(1, events.of(LocPosEvent.class).size());
            // The service must be in the foreground with a notification titled with the app name.
            Notification shown = shadowOf(service.get()).getLastForegroundNotification();
            assertNotNull(shown);
            assertEquals(app.getString(R.string.app_name), shown.extras.getString(Notification.EXTRA_TITLE));
            NotificationChannel channel = app.getSystemService(NotificationManager.class).getNotificationChannel(shown.getChannelId());
            assertNull(channel.getSound()); // the kept notification is silent
            assertFalse(channel.shouldVibrate());

            // The report task runs on this thread instead of on the service's Timer thread.
            runReport(service.get());
            // Polls until the server stores the latitude; the longitude is then checked with a
            // tolerance.
            waitFor(() -> server.rider("13800000002").get("transmitterLat").getAsDouble() == 39.9150);
            assertEquals(116.4700, server.rider("13800000002").get("transmitterLng").getAsDouble(), 1e-9);

            // Dropped: no area code, and 0/0.
            newFix(location(39.9300, 116.4800, null));
            newFix(location(0, 0, "110105"));
            // The stored fix and the event count are unchanged, so neither fix was taken.
            assertEquals(39.9150, SPData.$().getLastLat(), 1e-9);
            assertEquals(1, events.of(LocPosEvent.class).size());

            // A move of about 11 m is kept but not reported.
            newFix(location(39.9151, 116.4700, "110105"));
            // Kept, since 0.0001 degrees of latitude is about 111,000 m × 0.0001 ≈ 11 m, which is
            // under the 20 m reporting distance.
            assertEquals(39.9151, SPData.$().getLastLat(), 1e-9);
            runReport(service.get());
            // The reported latitude is still the first fix, so this report check sent nothing new.
            assertEquals(39.9150, SPData.$().getLastReportLat(), 1e-9);
        } finally {
            // Destroyed in finally so the service and its timer stop even when an assertion fails.
            service.destroy();
        }
        // java.util.Timer refuses any schedule after cancel() with IllegalStateException, so
        // reaching fail() means destroy left the timer running.
        try { // stopped with the service
            ((Timer) field(service.get(), "reportTimer")).schedule(new TimerTask() {
                @Override public void run() { }
            }, 0);
            fail("report timer still running");
        } catch (IllegalStateException cancelled) {
            assertEquals("Timer already cancelled.", cancelled.getMessage());
        }
    }

    @Test
    public void pushesSoundRefreshOrdersAndOpenFeedback() throws Exception {
        // One shadow per MediaPlayer the app creates, in creation order.
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        // Registers the raw sound resource as a 1000 ms clip so the shadow player can prepare and
        // play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + app.getPackageName() + "/" + R.raw.sound), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Logged in: order lists left open by earlier tests refresh on the pushes.
        login("13800000001");

        // A plain new-order message; push idles the looper, so the receiver's work has run by the
        // next line.
        push(JPUSH + "MESSAGE_RECEIVED", "cn.jpush.android.MESSAGE", "您有新的订单");
        assertTrue(playing(players));
        // The first player created plays the app's raw sound.
        assertEquals(R.raw.sound, players.get(0).getSourceResId());
        OrderChangeEvent refresh = events.of(OrderChangeEvent.class).get(0);
        assertEquals(0, refresh.getTabIndex());
        assertEquals(1, refresh.getAction());
        // A plain message posts no Chart event.
        assertTrue(events.of(Chart.class).isEmpty());

        // Within 8 s of the last sound: no sound; a feedback message refreshes the chat.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        push(JPUSH + "MESSAGE_RECEIVED", "cn.jpush.android.MESSAGE", "客服反馈:已为您处理");
        // The looper moved 2 s, past the clip's 1000 ms, but little wall time passed, so the
        // stored play time is still within 8 s and nothing plays.
        assertFalse(playing(players));
        for (ShadowMediaPlayer p : players) assertEquals(ShadowMediaPlayer.State.END, p.getState()); // played or skipped: released
        // A feedback message still posts an order refresh, the second one.
        assertEquals(2, events.of(OrderChangeEvent.class).size());
        // The Chart content is the message text after the feedback prefix and its colon.
        assertEquals("已为您处理", events.of(Chart.class).get(0).getChatContent());

        // 8 s later (the receiver reads the wall clock).
        SPData.$().saveLastPlayTime(SPData.$().getLastPlayTime() - 8000);
        // After the stored play time was moved back 8000 ms, a notification whose JSON extra has
        // orderNo plays the sound and posts the third refresh.
        push(JPUSH + "NOTIFICATION_RECEIVED", "cn.jpush.android.ALERT", "新订单",
                "cn.jpush.android.EXTRA", "{\"orderId\":\"1\",\"orderNo\":\"QM10001\"}");
        assertTrue(playing(players));
        assertEquals(3, events.of(OrderChangeEvent.class).size());
        // Refused: a notification without orderNo.
        push(JPUSH + "NOTIFICATION_RECEIVED", "cn.jpush.android.ALERT", "新订单",
                "cn.jpush.android.EXTRA", "{\"orderId\":\"1\"}");
        assertEquals(3, events.of(OrderChangeEvent.class).size());

        // Cleared so the next check sees only what opening a notification starts.
        shadowOf(app).clearNextStartedActivities();
        push(JPUSH + "NOTIFICATION_OPENED", "cn.jpush.android.ALERT", "新订单");
        // Opening a new-order notification starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
        push(JPUSH + "NOTIFICATION_OPENED", "cn.jpush.android.ALERT", "客服反馈:请查看回复");
        // Opening a feedback notification starts the chat screen from the application.
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(ChartAty.class.getName(), chat.getComponent().getClassName());
    }

    @Test
    public void updateCheckOffersNewerVersionOnly() throws Exception {
        login("13800000001");
        // The server offers version 2 with its download link and notes.
        server.setLatestVersion("2", "http://127.0.0.1/qmcs-v2.apk", "新增推送提醒");
        MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
        // The dialog appears once the update check's answer reaches the main looper.
        waitFor(() -> versionDialog() != null);
        AlertDialog dialog = versionDialog();
        assertEquals("发现新版本 v2", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals("新增推送提醒", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        shadowOf(main).clearNextStartedActivities();
        // The positive button opens the download link with ACTION_VIEW.
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://127.0.0.1/qmcs-v2.apk", download.getDataString());

        // Equal versions: nothing shows.
        server.setLatestVersion("1", "http://127.0.0.1/qmcs-v1.apk", "旧版本");
        Robolectric.buildActivity(MainAty.class).setup();
        // waitFor cannot wait for something to stay absent, so 1000 ms of wall time is given for
        // the check to answer before asserting no dialog.
        idleReal(1000);
        assertNull(versionDialog());

        // A longer local code is the newer one: 10 against "9" shows nothing either.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(main.getPackageName()).versionCode = 10;
        // As text, "9" sorts after "10", so this case tells a numeric comparison from a textual
        // one.
        server.setLatestVersion("9", "http://127.0.0.1/qmcs-v9.apk", "旧版本");
        Robolectric.buildActivity(MainAty.class).setup();
        idleReal(1000);
        assertNull(versionDialog());
    }

    @Test
    public void mainScreenStartsKeepAliveDaemons() throws Exception {
        login("13800000001");
        // Building MainAty starts the services; the queue is then drained, and each intent must
        // resolve to a declared service.
        Robolectric.buildActivity(MainAty.class).setup();
        List<String> started = new ArrayList<>();
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            assertNotNull(app.getPackageManager().resolveService(i, 0));
            started.add(i.getComponent().getClassName());
        }
        // containsAll lets other services start as well.
        assertTrue(started.toString(), started.containsAll(java.util.Arrays.asList(AngelPosService.class.getName(),
                LiveService.class.getName(), MyService.class.getName())));

        // Job 1808 must be pending for JobLocService with a minimum latency of 2 × 60 × 1000 =
        // 120000 ms.
        JobInfo job = app.getSystemService(JobScheduler.class).getPendingJob(1808);
        assertEquals(JobLocService.class.getName(), job.getService().getClassName());
        assertEquals(2 * 60 * 1000, job.getMinLatencyMillis());
        // Only created, so onStartJob can be called by hand with null parameters.
        JobLocService jobService = Robolectric.buildService(JobLocService.class).create().get();
        // The job starts the location service when the system does not list it as running.
        assertFalse(jobService.onStartJob(null));
        assertEquals(AngelPosService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, AngelPosService.class);
        // Lists AngelPosService as running through the ActivityManager shadow, so the next run
        // must start nothing.
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));
        jobService.onStartJob(null);
        assertNull(shadowOf(app).getNextStartedService());

        // Screen off opens the one-pixel screen, screen on closes it.
        shadowOf(app).clearNextStartedActivities();
        // The screen-off broadcast is handled once the looper idles.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        Intent pix = shadowOf(app).getNextStartedActivity();
        assertEquals(SinglePixAty.class.getName(), pix.getComponent().getClassName());
        // Built from the app's own intent so SinglePixAty runs as it was started.
        ActivityController<SinglePixAty> pixel = Robolectric.buildActivity(SinglePixAty.class, pix).setup();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        ShadowLooper.idleMainLooper();
        // isFinishing shows that the screen-on broadcast made the one-pixel screen finish.
        assertTrue(pixel.get().isFinishing());
    }

    @Test
    public void serverSwitchSavesTheChosenServerAndShowsItWhenReopened() {
        // testers open it from outside: am start -n com.belranor.qmcs/.page.conn.RiderConnAty
        Intent explicit = new Intent().setClassName(app.getPackageName(), RiderConnAty.class.getName());
        // An explicit intent by class name must resolve from the manifest to an exported activity.
        assertTrue(app.getPackageManager().resolveActivity(explicit, 0).activityInfo.exported);
        try {
            RiderConnAty screen = Robolectric.buildActivity(RiderConnAty.class, explicit).setup().get();
            RecyclerView list = screen.findViewById(R.id.recycler_conn);
            // The list holds 7 server entries.
            assertEquals(7, list.getAdapter().getItemCount());
            assertTrue(text(screen, R.id.tv_current_url).startsWith("未切换过地址"));
            click(screen.findViewById(R.id.btn_save_change)); // no row chosen yet: nothing to save
            // getConn stays null, so saving with no chosen row stored nothing.
            assertNull(ConnUtil.getConn());
            // Chooses the third row, index 2.
            click(list.getChildAt(2));
            click(screen.findViewById(R.id.btn_save_change));
            assertEquals("地址切换成功，现在是【王五】滴地址", lastToast());
            assertEquals("http://192.168.0.104:8470/ts/", ConnUtil.getConnUrl());
            // The choice is saved in ConnUtil and also becomes the app's API base in NetConfig.
            assertEquals("http://192.168.0.104:8470/ts/", NetConfig.getAngleApi());

            RiderConnAty again = Robolectric.buildActivity(RiderConnAty.class, explicit).setup().get();
            // A new screen reads the saved choice back into its label.
            assertEquals("当前地址为：【王五】 -->  http://192.168.0.104:8470/ts/", text(again, R.id.tv_current_url));
            ImageView used = ((RecyclerView) again.findViewById(R.id.recycler_conn)).getChildAt(2).findViewById(R.id.used);
            // The chosen row shows the check icon.
            assertEquals(R.drawable.icon_check, shadowOf(used.getDrawable()).getCreatedFromResId());
        } finally {
            // Points the app back at the test server's API even if an assertion failed.
            SPData.$().saveAngleApi(server.angleApi());
        }
    }

    /**
     * Prefix of the push SDK's broadcast actions; each call to push appends the event name.
     */
    private static final String JPUSH = "cn.jpush.android.intent.";

    /** Sends a push broadcast the way the push SDK addresses it to the app. */
    private void push(String action, String... extras) {
        // Category and package are the app's package, as the SDK addresses its broadcasts; extras
        // come as key, value pairs, and an odd count throws ArrayIndexOutOfBoundsException.
        Intent intent = new Intent(action).addCategory(app.getPackageName()).setPackage(app.getPackageName());
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        app.sendBroadcast(intent);
        // Idling delivers the broadcast and runs whatever the receiver posts.
        ShadowLooper.idleMainLooper();
    }

    private static boolean playing(List<ShadowMediaPlayer> players) {
        // True if any player created so far is in the STARTED state.
        for (ShadowMediaPlayer p : players) if (p.getState() == ShadowMediaPlayer.State.STARTED) return true;
        return false;
    }

    private static AlertDialog versionDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView title = d.findViewById(R.id.alertTitle);
            // Only a dialog still showing counts, so an update dialog closed earlier in the test
            // is passed over.
            if (d.isShowing() && title != null && title.getText().toString().startsWith("发现新版本")) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    /** Lets io threads answer for this long while the main looper runs. */
    private static void idleReal(long millis) throws InterruptedException {
        // Sleeps 20 ms between idles until the wall-clock time is up.
        for (long end = System.nanoTime() + millis * 1_000_000L; System.nanoTime() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
        }
    }

    /** Hands a fix to the location manager after the service's 5 s fix interval. */
    private static void newFix(Location fix) {
        // Advances the looper 5 s so the service's fix interval has passed.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // Stamps the fix with the shadow clock's current elapsed time.
        fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        locationManager().simulateLocation(fix);
        ShadowLooper.idleMainLooper();
    }

    /** Runs the 30 s report check now instead of waiting for the service's Timer thread. */
    private static void runReport(AngelPosService service) throws Exception {
        ((TimerTask) field(service, "reportTask")).run();
    }

    private static Object field(Object target, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, so a field declared in a
        // superclass throws NoSuchFieldException.
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }
}
