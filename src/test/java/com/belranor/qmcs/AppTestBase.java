package com.belranor.qmcs;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belranor.qmcs.model.Rsp;
import com.belranor.qmcs.model.author.AuthorInfo;
import com.belranor.qmcs.model.author.Transmittor;
import com.belranor.qmcs.net.req.Req;

import java.util.concurrent.Callable;

import lib.data.utils.SPData;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stub.server.QmcsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/**
 * Runs each test against the replacement server, started once per test class loader on a free
 * port of 127.0.0.1 and reset before each test; the app reaches it only through its own settings.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static QmcsServer server;

    @Before
    public void pointAppAtServer() throws Exception {
        if (server == null) server = QmcsServer.start(0);
        server.reset();
        SPData.$().saveAngleApi(server.angleApi());
        SPData.$().saveUserApi(server.userApi());
    }

    /** Logs in through the app's own API and stores what LoginAty stores. */
    protected Transmittor login(String phone) {
        Rsp<AuthorInfo> rsp = Req.$().getAuthorApi().pwdLogin(phone, "123456", 0, 0, null, 1)
                .toBlocking().single();
        assertEquals(rsp.getMsg(), 200, rsp.getCode());
        AuthorInfo info = rsp.getData();
        Transmittor transmitter = info.getTransmitter();
        SPData.$().saveToken(info.getToken());
        SPData.$().saveCurrentAreaId(transmitter.getTransmitterCurrentArea());
        SPData.$().saveObj(transmitter, Transmittor.class);
        SPData.$().saveUUID("" + transmitter.getTransmitterId());
        return transmitter;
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

    /** Clicks after the previous click's debounce windows have passed. */
    protected static void click(View view) {
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }
}
