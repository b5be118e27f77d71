package market.lib.ui.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

/**
 * App-level helpers: version info, leaving the app from a root screen, click throttling and a
 * running-service check.
 */
public class AppUtils {

    private static long lastClickTime;
    private static long lastBackTime;

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Back on a root screen: the first press asks for a second one, a second press within 2 s
     * finishes the task.
     */
    public static void Exit(Activity activity) {
        Exit(activity, 2000, false);
    }

    /**
     * @param confirmMillis when above 0, only a second press within this many ms leaves; 0 leaves
     *                      at once
     * @param toBackground  true moves the task to the background (the activity stays alive),
     *                      false finishes the task
     */
    public static void Exit(Activity activity, int confirmMillis, boolean toBackground) {
        long now = System.currentTimeMillis();
        if (confirmMillis > 0 && now - lastBackTime > confirmMillis) {
            lastBackTime = now;
            ToastUtils.showShortToast("再按一次退出程序");
            return;
        }
        lastBackTime = 0;
        if (toBackground) {
            activity.moveTaskToBack(true);
        } else {
            activity.finishAffinity();
        }
    }

    /**
     * True when called again within 500 ms of the last accepted click (shared by all callers).
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static boolean isServiceExisted(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return false;
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services == null) return false;
        for (ActivityManager.RunningServiceInfo info : services) {
            if (info.service != null && className.equals(info.service.getClassName())) return true;
        }
        return false;
    }
}
