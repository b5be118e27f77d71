package com.belranor.qmcs;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belranor.qmcs.adapter.OrderAdapter;
import com.belranor.qmcs.frag.OrderListFrg;
import com.belranor.qmcs.model.Rsp;
import com.belranor.qmcs.model.author.AuthorInfo;
import com.belranor.qmcs.model.author.Transmittor;
import com.belranor.qmcs.model.order.OrderItem;
import com.belranor.qmcs.net.req.Req;
import com.belranor.qmcs.page.MainAty;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import lib.data.utils.SPData;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import rx.Observable;
import stub.server.QmcsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against the replacement server, started once per test class loader on a free
 * port of 127.0.0.1 and reset before each test; the app reaches it only through its own settings.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static QmcsServer server;

    /** Wall time just after the last click. */
    private static long lastClick;

    @Before
    public void pointAppAtServer() throws Exception {
        if (server == null) server = QmcsServer.start(0);
        server.reset();
        SPData.$().saveAngleApi(server.angleApi());
        SPData.$().saveUserApi(server.userApi());
        // Screens of earlier tests are never destroyed; a fresh default bus keeps their
        // subscribers away from this test's events.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Logs in through the app's own API and stores what LoginAty stores. */
    protected Transmittor login(String phone) {
        AuthorInfo info = ok(Req.$().getAuthorApi().pwdLogin(phone, "123456", 0, 0, null, 1));
        Transmittor transmitter = info.getTransmitter();
        SPData.$().saveToken(info.getToken());
        SPData.$().saveCurrentAreaId(transmitter.getTransmitterCurrentArea());
        SPData.$().saveObj(transmitter, Transmittor.class);
        SPData.$().saveInt("angel_work_statue", transmitter.getTransmitterIsActive());
        SPData.$().saveUUID("" + transmitter.getTransmitterId());
        return transmitter;
    }

    /** Makes the call and checks that the server answered 200 "SUCCESS"; returns the data. */
    protected static <T> T ok(Observable<Rsp<T>> call) {
        Rsp<T> rsp = call.toBlocking().single();
        assertEquals(rsp.getMsg(), 200, rsp.getCode());
        assertEquals("SUCCESS", rsp.getMsg());
        return rsp.getData();
    }

    /** Runs the main looper until the condition holds, giving io threads time to answer. */
    protected static void waitFor(Callable<Boolean> condition) {
        long deadline = System.nanoTime() + 10_000_000_000L;
        try {
            while (System.nanoTime() < deadline) {
                ShadowLooper.idleMainLooper();
                if (Boolean.TRUE.equals(condition.call())) return;
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }

    /** Text of the last toast the app showed (its toasts carry a custom view). */
    protected static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        View view = toast.getView();
        return view == null ? ShadowToast.getTextOfLatestToast()
                : ((TextView) view.findViewById(R.id.toast_content)).getText().toString();
    }

    /**
     * Clicks once the app's 500 ms double-tap guards have passed since the previous click: those
     * on System.currentTimeMillis (which the paused looper's clock does not move) by waiting out
     * the rest of 500 ms of wall time, those on SystemClock and butterknife's by idling the looper.
     */
    protected static void click(View view) {
        long wait = lastClick + 510 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        view.performClick();
        ShadowLooper.idleMainLooper();
        lastClick = System.currentTimeMillis();
    }

    /** Types into the screen's text field, as the rider does. */
    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The rider has allowed the app these permissions. */
    protected static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** The next activity the app started from this one, passing over Robolectric's permission requests; or null. */
    protected static Intent nextStarted(Activity from) {
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; )
            if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction())) return i;
        return null;
    }

    /** Waits for the app to start an activity from this one and checks that it is of this class. */
    protected static Intent started(Activity from, Class<? extends Activity> cls) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(from)) != null);
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Builds the activity of this class that the app starts next from this one. */
    protected static <T extends Activity> T open(Activity from, Class<T> cls) {
        return build(cls, started(from, cls));
    }

    /** Builds the activity with the app's intent and lets its first posts run. */
    protected static <T extends Activity> T build(Class<T> cls, Intent intent) {
        assertNotNull(intent);
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        waitFor(() -> true);
        return activity;
    }

    /** A GPS fix as the location stand-in hands it on, with the area code in its adCode extra. */
    protected static Location location(double lat, double lng, String adCode) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        if (adCode != null) {
            Bundle b = new Bundle();
            b.putString("adCode", adCode);
            l.setExtras(b);
        }
        return l;
    }

    protected static ShadowLocationManager locationManager() {
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class));
    }

    /** Gives the location stand-in a last known GPS fix in area 110105. */
    protected static void fix(double lat, double lng) {
        ShadowLocationManager slm = locationManager();
        slm.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        slm.setLastKnownLocation(LocationManager.GPS_PROVIDER, location(lat, lng, "110105"));
    }

    /** A small real JPEG in the app's cache, as the gallery would hand it over. */
    protected static File jpeg() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick-" + System.nanoTime() + ".jpg");
        assertTrue(ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "jpg", file));
        return file;
    }

    /** Answers the gallery picker the app just opened from this screen: with this photo, or none. */
    protected static void answerPicker(Activity activity, int resultCode, File photo) {
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(activity).receiveResult(pick, resultCode, photo == null ? null : new Intent().setData(Uri.fromFile(photo)));
    }

    /** A file of these bytes in the app's cache. */
    protected static File file(String name, byte[] bytes) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    /** A finger drag on the view (a pull-to-refresh container) from y0 to y1, released there. */
    protected static void drag(View view, float y0, float y1) {
        long t = SystemClock.uptimeMillis();
        float[] ys = {y0, y0 + (y1 - y0) / 2, y1, y1};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + 10 * i, actions[i], 100, ys[i], 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** The order list page of MainAty's tab, or null before it is made. */
    protected static OrderListFrg page(MainAty main, int tab) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderListFrg && f.getArguments().getInt("tabIndex") == tab) return (OrderListFrg) f;
        }
        return null;
    }

    /** Order numbers of the tab's list, in row order. */
    protected static List<String> orders(MainAty main, int tab) {
        List<String> l = new ArrayList<>();
        OrderListFrg frg = page(main, tab);
        if (frg == null || frg.getView() == null) return l;
        RecyclerView rv = frg.getView().findViewById(R.id.recycler_view);
        for (OrderItem item : ((OrderAdapter) rv.getAdapter()).getData()) l.add(item.getOrderNo());
        return l;
    }

    /** The bound row view at a position; the list is scrolled to it first if it is not laid out. */
    protected static View row(RecyclerView list, int position) {
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.scrollToPosition(position);
            ShadowLooper.idleMainLooper();
        }
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /** A code other than this one. */
    protected static String wrong(String code) {
        return code.equals("000000") ? "111111" : "000000";
    }

    protected static JsonObject last(JsonArray a) {
        assertNotEquals(0, a.size());
        return a.get(a.size() - 1).getAsJsonObject();
    }
}
