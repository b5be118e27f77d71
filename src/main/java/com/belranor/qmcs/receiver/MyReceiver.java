/*
 * Handles JPush broadcasts by branching on the intent action and logging each one. Custom messages
 * and received notifications go through handlerJpushMessage, which plays an alert sound and posts
 * an OrderChangeEvent on EventBus. A custom message containing 客服反馈 is also posted as a Chart, and
 * opening a notification whose alert contains that text starts ChartAty. playMusic throttles the
 * sound with a last-play time stored in SPData. Any exception inside the dispatch, such as missing
 * extras or bad JSON, is caught and logged, so the broadcast never fails.
 */
package com.belranor.qmcs.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.belranor.qmcs.R;
import com.belranor.qmcs.model.Chart;
import com.belranor.qmcs.model.eventbus.OrderChangeEvent;
import com.belranor.qmcs.page.user.ChartAty;

import java.util.Iterator;

import lib.data.utils.SPData;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    /**
     * Created lazily in playMusic and reused while this receiver instance lives. It is released
     * once the sound has played, or when the sound is skipped while it is not playing.
     */
    private MediaPlayer mMediaPlayer;

    @Override
    public void onReceive(Context context, Intent intent) {
        SPData.$().getUUID();
        // Read once for every action, though only the registration and connection branches log it.
        String id = JPushInterface.getRegistrationID(context);
        try{
            Bundle bundle = intent.getExtras();
            // An intent without extras makes printBundle throw here, so such a broadcast goes
            // straight to the catch block and no branch runs.
            Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收Registration Id : " + id);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                Log.d(TAG, "message id : "+bundle.getString("cn.jpush.android.MSG_ID"));

                // The sound and the order event go out before the content is checked, so they
                // happen for every custom message, even when the content is missing and the next
                // check throws.
                handlerJpushMessage(context,bundle);

                String contents = bundle.getString("cn.jpush.android.MESSAGE");
                // 客服反馈
                if (contents.contains("客服反馈")) {
                    // Subject type 6 and the local time are set here. Only the prefix with an
                    // ASCII colon is removed: "客服反馈:hi" becomes "hi", while text with a full-width
                    // colon keeps its prefix.
                    Chart chart = new Chart();
                    chart.setChatCreatTime(System.currentTimeMillis());
                    chart.setChatSubjectType(6);
                    chart.setChatContent(contents.replace("客服反馈:", ""));
                    EventBus.getDefault().post(chart);
                }

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

                String extra = bundle.getString("cn.jpush.android.EXTRA");// 通知的自定义内容
                Log.d(TAG,"[MyReceiver] extra extra : " + extra);
                // The extra must be JSON holding both orderId and orderNo. If either is missing,
                // getString throws and the catch block is reached before handlerJpushMessage, so
                // that notification plays no sound.
                JSONObject object = new JSONObject(extra);
                String orderId = object.getString("orderId");
                String orderNum = object.getString("orderNo");
                Log.d(TAG, "[MyReceiver] order id : " + orderId);
                Log.d(TAG, "[MyReceiver] order number : " + orderNum);

                //开始播放音乐
                handlerJpushMessage(context,bundle);
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
                String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");  //通知的标题
                String content = bundle.getString("cn.jpush.android.ALERT");// 通知的内容

                Log.v("print","标题" + title + "------" + "内容" + content);
                // A missing alert makes this throw, and the catch block logs it. The activity is
                // started only for alerts containing 客服反馈.
                if(content.contains("客服反馈")){
                    Intent intent1 = new Intent(context, ChartAty.class);
                    // The context here is not an activity, so a new task is required to start one.
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent1);
                }

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // An absent extra counts as disconnected.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Log.w(TAG, "[MyReceiver]" + intent.getAction() +" regId[ "+id+" ] connected state change to "+connected);
            } else {
                Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e){
            Log.e(TAG, "[MyReceiver] broadcast not handled: " + intent.getAction(), e);
        }

    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // Notification id and connection state are read with typed getters, since getString
        // returns null for non-string values. The extra is expanded to one line per JSON key:
        // {"orderId":"5"} adds "key:cn.jpush.android.EXTRA, value: [orderId - 5]".
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            }else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it =  json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " +json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Malformed extra JSON only loses its own lines; the other keys are still
                    // printed.
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }


    private void handlerJpushMessage(Context context,Bundle bundle){
        playMusic(context);
        EventBus.getDefault().post(new OrderChangeEvent(0,0,1));
    }


    /***
     * 播放音乐
     */
    private void playMusic(Context context) {
        // The completion listener releases the player and clears the field, so the next sound
        // after a finished one starts with a fresh player.
        if (mMediaPlayer == null) {
            mMediaPlayer = MediaPlayer.create(context, R.raw.sound);
            mMediaPlayer.setVolume(0.9f, 0.9f);
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                    mMediaPlayer = null;
                }
            });
        }
        long lastTime = SPData.$().getLastPlayTime();
        long curTime = System.currentTimeMillis();
        // A stored time of 0 means nothing has played yet. With the last play at 1000 ms, a call
        // at 6000 ms (gap 5000) is skipped; one at 9000 ms (gap 8000, not below 8000) plays.
        if (lastTime != 0 && (curTime - lastTime) < 8000){
            // A skipped sound releases a player that is idle, such as the one just created. A
            // player still sounding is left to release itself when it completes.
            if (!mMediaPlayer.isPlaying()) {
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
            return;
        }
        // Skips start while the sound is still running, so it is not restarted from the beginning.
        if (!mMediaPlayer.isPlaying()){
            mMediaPlayer.start();
        }
        // The time is saved even when the sound was already playing, so each accepted call
        // restarts the 8-second window.
        SPData.$().saveLastPlayTime(System.currentTimeMillis());
    }
}
