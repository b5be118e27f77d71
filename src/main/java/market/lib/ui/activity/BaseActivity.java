/*
 * Screen base class that fixes the setup order in onCreate and adds shared helpers: permission
 * requests whose grants are filtered into onSucceed, view visibility shortcuts, class-based
 * activity launches, a 500 ms click guard and one reusable blocking progress dialog. The dialog is
 * made lazily by showLoading, reused on later calls and dismissed in onDestroy before the
 * superclass tears the activity down. Subclasses must supply getLayoutId and may override the
 * empty hooks.
 */
package market.lib.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

/**
 * Base screen: sets the layout from getLayoutId(), binds the views, hands the intent extras to
 * getIntentData(), then runs initView() and initData() in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Uptime of the last click isFastDoubleClick let through; 0 until the first one, and kept per
     * activity instance.
     */
    private long lastClickTime;
    /**
     * Created on the first showLoading and kept for the activity's lifetime; null until then.
     */
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding must follow setContentView, because the views it looks up exist only after the
        // layout is inflated, and must precede initView so subclasses see bound fields.
        ButterKnife.bind(this);
        Bundle extras = getIntent().getExtras();
        // getIntentData is skipped entirely when the intent carries no extras, so subclasses
        // cannot count on it running.
        if (extras != null) getIntentData(extras);
        initView();
        initData();
    }

    public abstract int getLayoutId();

    protected void getIntentData(Bundle extras) {
    }

    protected void initView() {
    }

    protected void initData() {
    }

    /**
     * Asks for the given permissions; the granted ones arrive in onSucceed with the same code.
     */
    public void reqPermission(int requestCode, String... permissions) {
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<String> granted = new ArrayList<>();
        // Walks both arrays in step and stops at the shorter one, so arrays of unequal length
        // cannot index out of bounds.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) granted.add(permissions[i]);
        }
        // onSucceed fires only when at least one permission was granted; a request where every
        // permission is denied, or an empty result, produces no callback.
        if (!granted.isEmpty()) onSucceed(requestCode, granted);
    }

    public void onSucceed(int requestCode, List<String> grantPermissions) {
    }

    protected void visible(View... views) {
        for (View v : views) {
            if (v != null) v.setVisibility(View.VISIBLE);
        }
    }

    protected void gone(View... views) {
        for (View v : views) {
            if (v != null) v.setVisibility(View.GONE);
        }
    }

    public void startActivity(Class<? extends Activity> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // A null bundle starts the screen with no extras.
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
    }

    public void startActivityForResult(Class<? extends Activity> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    /**
     * True when called again within 500 ms of the last accepted click.
     */
    protected boolean isFastDoubleClick() {
        // uptimeMillis does not jump when the wall clock is changed; e.g. clicks at 1000, 1300 and
        // 1600 ms: 1000 accepted, 1300 rejected (300 < 500), 1600 accepted, because rejected
        // clicks do not move lastClickTime.
        long time = SystemClock.uptimeMillis();
        if (time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public void showLoading() {
        // No dialog is shown once the activity is finishing.
        if (isFinishing()) return;
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            // Neither back nor a touch outside dismisses it; only closeLoading does.
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        // The isShowing check makes repeated showLoading calls harmless.
        if (!loadingDialog.isShowing()) loadingDialog.show();
    }

    public void closeLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    /**
     * Hides the navigation bar; a swipe from the edge shows it for a moment.
     */
    public void hideBottomUIMenu() {
        View decor = getWindow().getDecorView();
        // ORs into the current flags so any already set stay in effect; IMMERSIVE_STICKY lets the
        // bar hide again by itself after the swipe.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    protected void onDestroy() {
        // Dismisses any open dialog while the activity's window still exists.
        closeLoading();
        super.onDestroy();
    }
}
