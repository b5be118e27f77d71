package com.belranor.qmcs.deamon;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 保活服务: a started service that asks the system to start it again after the process was killed,
 * so the app keeps a running component.
 */
public class MyService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
