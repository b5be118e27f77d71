package com.belranor.qmcs.deamon;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 一像素保活: while the screen is off, SinglePixAty keeps the app in the foreground; it is closed
 * again when the screen comes back on.
 */
public class KeepLiveManager {

    private static BroadcastReceiver screenReceiver;
    private static Context registeredOn;

    /**
     * Registers the screen on/off receiver once per application context, so it outlives the
     * activity that asked for it.
     */
    public static void registerBroadCast(Activity activity) {
        if (screenReceiver != null && registeredOn == activity.getApplicationContext()) return;
        screenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                    SinglePixAty.open(context);
                } else {
                    SinglePixAty.close();
                }
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        registeredOn = activity.getApplicationContext();
        registeredOn.registerReceiver(screenReceiver, filter);
    }
}
