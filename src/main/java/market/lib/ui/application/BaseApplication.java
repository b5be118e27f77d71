package market.lib.ui.application;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the running application so that $() gives an app-wide Context anywhere.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    public static Context $() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
