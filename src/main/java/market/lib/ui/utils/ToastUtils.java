/*
 * Shows all app toasts through one shared Toast whose custom view holds a single TextView, so
 * every message reuses the same toast and text view. Public methods resolve string resources and
 * pick a duration, then pass the message to showToast for normal messages or showErrorToast for
 * errors. Both of those run on the main thread, and a call from another thread is posted there
 * through a main-looper Handler. initToast builds the toast and its views lazily on the first
 * show. The error path swaps the text background, and the normal path restores it.
 */
package market.lib.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import market.lib.R;
import market.lib.ui.application.BaseApplication;

/**
 * 描述: 通用Toast Tool
 */
public class ToastUtils {
    /**
     * 通知工具类单例
     */
    private static Toast sToast;
    /**
     * The message view inside the shared toast's layout is null until initToast runs, which
     * showToast and showErrorToast make sure of before touching it.
     */
    private static TextView sContentTv;
    /** The text view's own background, which showErrorToast replaces and showToast puts back. */
    private static Drawable sNormalBg;

    /**
     * 短时间显示Toast
     *
     * @param message 显示的内容
     */
    public static void showShortToast(String message) {
        // Uses the application context, so these methods can be called without an activity.
        showCustomToast(BaseApplication.$(), message, Toast.LENGTH_SHORT);
    }

    /**
     * 短时间显示Toast
     *
     * @param message 显示的内容
     */
    public static void showShortToast(int message) {
        showCustomToast(BaseApplication.$(), message, Toast.LENGTH_SHORT);
    }

    /**
     * 长时间显示Toast
     *
     * @param message 显示的内容
     */
    public static void showLongToast(String message) {
        showCustomToast(BaseApplication.$(), message, Toast.LENGTH_LONG);
    }

    /**
     * 长时间显示Toast
     *
     * @param message 显示的内容
     */
    public static void showLongToast(int message) {
        showCustomToast(BaseApplication.$(), message, Toast.LENGTH_LONG);
    }

    public static void showErrorToast(String msg) {
        showErrorToast(BaseApplication.$(), msg, Toast.LENGTH_SHORT);
    }

    public static void showErrorToast(int res) {
        // The resource is resolved through the application's resources before the message is
        // shown.
        showErrorToast(BaseApplication.$().getResources().getString(res));
    }

    public static void showToastInUiThread(final Activity activity, final String msg) {
        // A null activity is ignored silently; otherwise the message is shown on the activity's UI
        // thread with the short duration.
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showCustomToast(activity, msg);
                }
            });
        }
    }

    public static void showToastInUiThread(final Activity activity, final int strResId) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showCustomToast(activity, strResId);
                }
            });
        }
    }

    private static void showCustomToast(Context context, int resId) {
        // resId must be a string resource, and it is resolved with the given context.
        showCustomToast(context, context.getResources().getString(resId));
    }

    private static void showCustomToast(Context context, final String content) {
        showCustomToast(context, content, Toast.LENGTH_SHORT);
    }

    private static void showCustomToast(Context context, int resId, int time) {
        showCustomToast(context, context.getResources().getString(resId), time);
    }

    private static void showCustomToast(final Context context, final String content, final int time) {
        // A null context drops the message without any error.
        if (context == null) {
            return;
        }
        // Comparing loopers tells whether the caller is on the main thread; a background thread
        // has a different looper or none, so its call is posted to the main looper instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showToast(context, content, time);
        } else {
            Handler mHandler = new Handler(Looper.getMainLooper());
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    showToast(context, content, time);
                }
            });
        }
    }

    private static void showErrorToast(final Context context, final String content, final int time) {
        if (context == null) {
            return;
        }
        // As in showCustomToast, the shared toast is only touched on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Re-entering from the posted runnable passes the thread check this time and
                    // falls through to the code that shows the toast.
                    showErrorToast(context, content, time);
                }
            });
            return;
        }
        // initToast must run before sToast or sContentTv is used; once set, neither is cleared
        // anywhere here.
        if (sToast == null) {
            initToast(context);
        }

        sToast.setDuration(time);
        // The error background is loaded fresh on each call, and showToast later puts the saved
        // normal background back.
        Drawable errorBg = ActivityCompat.getDrawable(context, R.drawable.round_5_toast_error);

        sContentTv.setBackground(errorBg);
        sContentTv.setText(content);
        sToast.show();
    }

    private static void showToast(final Context context, final String content, final int time) {
        {
            if (context == null) {
                return;
            }
            if (sToast == null) {
                initToast(context);
            }

            // The duration is set on every call because the shared toast keeps whatever duration
            // either path set last.
            sToast.setDuration(time);
            // Restoring the saved background undoes a previous error toast; without this step, a
            // normal message would still show the error style.
            sContentTv.setBackground(sNormalBg);
            sContentTv.setText(content);
            sToast.show();
        }
    }

    private static void initToast(Context context) {
        // Inflated with a null parent, so the root view has no parent layout params applied. The
        // application context is used, as the shared toast outlives any activity.
        context = context.getApplicationContext();
        sToast = new Toast(context);

        View toastRoot = LayoutInflater.from(context).inflate(R.layout.frame_toast_root, null);
        sContentTv = (TextView) toastRoot.findViewById(R.id.toast_content);
        // Captured once, right after inflating and before any error background can replace it.
        sNormalBg = sContentTv.getBackground();

        // The toast sits at the bottom, raised by a quarter of the screen height: on a screen 1920
        // px tall, that is 480 px.
        sToast.setGravity(Gravity.BOTTOM, 0, ScreenUtils.$().getScreenHeight() / 4);
        sToast.setView(toastRoot);
    }
}
