package lib.data.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.List;
import java.util.Locale;

import market.lib.ui.utils.ToastUtils;

public class SystemUtils {

    /**
     * True when the top activity of the current task is cls; false on any failure.
     */
    public static boolean isActivityTop(Class<? extends Activity> cls, Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (tasks == null || tasks.isEmpty()) return false;
            ComponentName top = tasks.get(0).topActivity;
            return top != null && cls.getName().equals(top.getClassName());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Opens route planning to the point in the AMap app; without it, any app that handles a geo:
     * URI.
     */
    public static void callGaoDeNavi(Activity activity, double lat, double lng, String addr) {
        String name = addr == null ? "" : addr;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("amapuri://route/plan/?dlat=" + lat
                + "&dlon=" + lng + "&dname=" + Uri.encode(name) + "&dev=0&t=0"));
        intent.setPackage("com.autonavi.minimap");
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("geo:" + lat + "," + lng + "?q=" + lat + "," + lng + "(" + Uri.encode(name) + ")"));
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShortToast("未找到可用的导航应用");
        }
    }

    /**
     * True when the default locale's language is Chinese.
     */
    public static boolean checkLanguage() {
        return "zh".equals(Locale.getDefault().getLanguage());
    }
}
