/*
 * Points the app's two API bases at one local server, brings up the launcher activity from the
 * package manager's launch intent in a Robolectric window, and draws its decor view into a PNG.
 */
package com.belranor.qmcs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import lib.data.utils.SPData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import stub.server.QmcsServer;

/**
 * The app's start under Robolectric, its host here (README): launches the manifest's launcher
 * activity against the replacement server on 127.0.0.1 (started in-process, or the one given by
 * -Dserver.port) and saves the screen to target/screenshots/start.png. Not part of `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        String port = System.getProperty("server.port");
        // Without the server.port property, an in-process server starts on port 0 so the system
        // picks a free port, which is read back through server.port(); otherwise no server starts
        // here, and the given port must already be listening and be a valid integer, or parseInt
        // throws.
        QmcsServer server = port == null ? QmcsServer.start(0) : null;
        String base = "http://127.0.0.1:" + (server != null ? server.port() : Integer.parseInt(port));
        SPData.$().saveAngleApi(base + "/ts/");
        SPData.$().saveUserApi(base + "/u-api/");
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        // Runs what was posted to the main looper during setup, so the decor view is laid out and
        // filled before it is drawn.
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size: 360dp by 640dp at xhdpi (2x) gives 720
        // by 1280 pixels, and a zero width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/start.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Started " + launch.getComponent().getClassName() + " against " + base
                + "; screen saved to " + out.getAbsolutePath());
        // An externally given server is left running; only the in-process one is stopped, and only
        // if no step above threw.
        if (server != null) server.stop();
    }
}
