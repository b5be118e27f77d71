/*
 * Activity that shrinks its window to a single pixel at the top-left corner as soon as it is
 * created. A static field holds the live instance from onCreate until onDestroy, so the static
 * close() can finish it from elsewhere, while open() starts it from any context.
 */
package com.belranor.qmcs.deamon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public class SinglePixAty extends AppCompatActivity {
    private static final String TAG = "SinglePixAty";
    /**
     * Holds only the most recently created instance; close() does nothing while it is null.
     */
    private static SinglePixAty singlePixAty;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        singlePixAty = this;
        Log.e(TAG, "onCreate: ");
        floatToWindow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy: ");
        singlePixAty = null;
    }

    private void floatToWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.height = 1;
        params.width = 1;
        window.setAttributes(params);
    }

    public static void open(Context context) {
        Intent intent = new Intent(context, SinglePixAty.class);
        // NEW_TASK lets open() be called with a non-activity context such as a service.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void close(){
        if (singlePixAty != null){
            singlePixAty.finish();
        }
    }
}
