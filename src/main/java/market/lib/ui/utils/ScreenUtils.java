/*
 * Caches the screen size in a lazily created singleton and offers static helpers for dp and px
 * conversion, soft keyboard control and navigation bar detection, all through the application
 * context from BaseApplication. The width and height are read once, when the instance is first
 * built, and are never refreshed afterwards, so they keep the values of that moment.
 * getNavigationBarHeight relies on checkDeviceHasNavigationBar and returns zero whenever that
 * reports no bar.
 */
package market.lib.ui.utils;

import android.content.Context;
import android.content.res.Resources;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Method;

import market.lib.ui.application.BaseApplication;

public class ScreenUtils {

    private static ScreenUtils _$;

    private int screenWidth;

    private int screenHeight;

    /**
     * Guards init so that the display is queried only once per instance.
     */
    private boolean inited;

    private void init() {
        if (inited) {
            return;
        }

        // Display.getWidth and getHeight give the default display's size in pixels.
        WindowManager wm = (WindowManager) BaseApplication.$().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        inited = true;
    }

    private ScreenUtils() {
        init();
    }

    /**
     * Builds the instance on the first call, and building it also reads the screen size.
     */
    public static ScreenUtils $() {
        if (_$ == null) {
            _$ = new ScreenUtils();
        }

        return _$;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(float dpValue) {
        final float scale = BaseApplication.$().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: at density 2.0, 10.3 dp gives
        // 20.6 + 0.5 = 21.1, which becomes 21 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(float pxValue) {
        final float scale = BaseApplication.$().getResources().getDisplayMetrics().density;
        // This uses the same rounding in reverse: at density 3.0, 50 px gives 16.67 + 0.5, which
        // becomes 17 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 打开软键盘
     *
     * @param mEditText mEditText输入框
     */
    public void openInputMethod(View mEditText) {
        InputMethodManager imm = (InputMethodManager) BaseApplication.$().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 关闭软键盘
     */
    public void closeInputMethod(View mEditText) {
        InputMethodManager imm = (InputMethodManager) BaseApplication.$().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view is used only for its window token, which identifies the window whose keyboard
        // is hidden.
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    /**
     * 是否有navigationbar
     */
    public static boolean checkDeviceHasNavigationBar() {
        boolean hasNavigationBar = false;
        Resources rs = BaseApplication.$().getResources();
        // Starts from the platform's boolean resource; an identifier of 0 means the resource does
        // not exist, which leaves the result false.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        // A system property, read by reflection because the class is hidden, overrides the
        // resource: "1" forces no bar and "0" forces a bar, while any other value or a reflection
        // failure keeps the resource result.
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {

        }
        return hasNavigationBar;

    }

    /**
     * navigationbar高度
     */
    public static int getNavigationBarHeight() {
        int height = 0;
        if (checkDeviceHasNavigationBar()) {
            Resources resources = BaseApplication.$().getResources();
            // Reads the platform dimen in pixels; if its identifier is not found, the height stays
            // 0.
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                height = resources.getDimensionPixelSize(resourceId);
            }
        }
        return height;
    }

}
