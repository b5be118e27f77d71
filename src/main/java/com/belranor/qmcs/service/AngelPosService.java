/*
 * Runs a foreground service that tracks the device location and reports it to the server. onCreate
 * starts a GdLocation stream with a 5-second interval, which saves each usable fix to SPData and
 * posts a LocPosEvent. A Timer task runs every 30 seconds from the start, reads the last saved fix
 * from SPData and sends it only when it lies at least 20 metres from the last reported point.
 * SPData is the only link between the location callback and the timer thread. onDestroy stops the
 * location stream and cancels the timer.
 */
package com.belranor.qmcs.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.belranor.qmcs.R;
import com.belranor.qmcs.model.eventbus.LocPosEvent;
import com.belranor.qmcs.net.req.Req;
import com.belranor.qmcs.net.req.RxAction;

import java.util.Timer;
import java.util.TimerTask;

import lib.amap.GdLocation;
import lib.data.utils.SPData;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AngelPosService extends Service {

    /**
     * 30 000 ms between report checks.
     */
    private static final int REPORT_PERIOD = 1000 * 30;
    /**
     * Metres, compared with AMapUtils.calculateLineDistance.
     */
    private static final int LOCATION_DISTANCE = 20;

    private static final int LOCATION_DURATION = 1000 * 5;

    private GdLocation gdLocation;

    private Timer reportTimer;

    /**
     * Serves as the first channel's id and as the notification group id; the silent channel adds
     * "-silent" to it.
     */
    private String notificationId = "20190726-14:56";

    /**
     * Runs on the Timer's own thread. With a fix 15 m from the last report it returns; at 25 m it
     * reports and stores the new point. The point is stored as soon as the request is issued, not
     * when it succeeds, so a failed upload is not retried until the device moves another 20 m.
     */
    private TimerTask reportTask = new TimerTask() {
        @Override
        public void run() {
            double lat = SPData.$().getLastLat();
            double lng = SPData.$().getLastLng();
            String adCode = SPData.$().getAreaCode();
            double oldLat = SPData.$().getLastReportLat();
            double oldLng = SPData.$().getLastReportLng();
            float distance = AMapUtils.calculateLineDistance(new LatLng(lat, lng), new LatLng(oldLat, oldLng));
            if (distance < LOCATION_DISTANCE){
                return;
            }
            //上传该信息
            report(lat, lng, adCode);
            SPData.$().saveLastReportLocation(lat, lng);
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder, through which a client in this process can reach the
        // service via getService.
        return new AngelPosBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The first report check runs at once, before any new fix arrives, so it compares whatever
        // location SPData already holds.
        startLocation();
        startReport();
        startNotification();
    }

    private void startReport() {
        reportTimer = new Timer();
        // The same TimerTask instance cannot be scheduled twice, so this must run only once per
        // service instance.
        reportTimer.schedule(reportTask, 0, REPORT_PERIOD);
    }

    public void startLocation() {
        gdLocation = new GdLocation(this).setInterval(LOCATION_DURATION).setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                double lat = aMapLocation.getLatitude();
                double lng = aMapLocation.getLongitude();
                String adCode = aMapLocation.getAdCode();
                // Drops fixes whose latitude or longitude rounds to 0, or that have no area code:
                // 0.3 rounds to 0 and is dropped, while 0.5 rounds to 1 and is kept.
                if (Math.round(lat) == 0 || Math.round(lng) == 0 || TextUtils.isEmpty(adCode)) {
                    return;
                }
                // This is the stored fix that the report task reads on its timer thread.
                SPData.$().saveLocation(adCode, lat, lng);
                EventBus.getDefault().post(new LocPosEvent(lat, lng, adCode));
            }
        });
        gdLocation.start();
    }


    public class AngelPosBinder extends Binder {

        public AngelPosService getService() {
            return AngelPosService.this;
        }
    }

    private void report(double lat, double lng, String adCode) {
        // The API takes longitude before latitude. The response body is empty and nothing is done
        // with it.
        Req.$().getUserApi().reportAngelLocation(lng, lat, adCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxAction<Void>() {
                    @Override
                    public void onRsp(Void aVoid) {

                    }
                });
    }

    @Override
    public void onDestroy() {
        if (gdLocation != null) {
            gdLocation.stop();
            gdLocation = null;
        }
        if (reportTimer != null) {
            // Cancelling stops further runs; a run already in progress is left to finish.
            reportTimer.cancel();
        }
        super.onDestroy();
    }

    private void startNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Below Android O no channel is created and startForeground is not called, so the service
        // stays in the background.
        if (Build.VERSION.SDK_INT  >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(notificationId, "定位保活通知", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
            // The second startForeground reuses id 1, so its notification replaces this one. It
            // goes to a silent channel of its own, registered below with its group: a channel's
            // sound and vibration cannot change once it is registered.
            startForeground(1, getNotification(notificationChannel.getId()));

            notificationChannel = new NotificationChannel(notificationId + "-silent", "定位保活通知", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setGroup(notificationId);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            notificationChannel.setDescription("天使信息通知");
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.setName("天使通知");
            notificationChannel.setSound(null, null);
            notificationChannel.enableVibration(false);
            notificationManager.createNotificationChannelGroup(new NotificationChannelGroup(notificationId, "天使通知"));
            notificationManager.createNotificationChannel(notificationChannel);
            startForeground(1, getSilentNotification(notificationChannel.getId()));
        }
    }

    private Notification getNotification(String channelId) {
        // Built with the context-only constructor; on O and above the channel is attached
        // separately below.
        Notification.Builder builder = new Notification.Builder(this)
                .setSmallIcon(R.mipmap.icon_about)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("持续为您保驾护航");
        if (Build.VERSION.SDK_INT  >= android.os.Build.VERSION_CODES.O) {
            builder.setChannelId(channelId);
        }
        return builder.build();
    }

    private Notification getSilentNotification(String channelId) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
        builder.setContentTitle(getString(R.string.app_name));
        builder.setContentText("");
        // On Android O and above the channel's settings decide sound and vibration, so the silent
        // channel governs here despite DEFAULT_ALL.
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setAutoCancel(true);
        builder.setShowWhen(true);
        builder.setSmallIcon(R.mipmap.icon_about);
        return builder.build();
    }
}
