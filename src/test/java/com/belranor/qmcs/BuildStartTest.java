/*
 * Checks that the package's launcher intent points at LoginAty and that the activity built from
 * that intent shows its login tab, account field and submit view.
 */
package com.belranor.qmcs;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.widget.EditText;

import com.belranor.qmcs.page.author.LoginAty;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class BuildStartTest extends AppTestBase {

    @Test
    public void launcherOpensLoginScreenWithItsViews() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Intent launch = pm.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull(launch);
        assertEquals(LoginAty.class.getName(), launch.getComponent().getClassName());
        // setup() runs create, start and resume, so the layout is inflated before the view lookups
        // below.
        Activity activity = Robolectric.buildActivity(LoginAty.class, launch).setup().get();
        assertNotNull(activity.findViewById(R.id.tab_login));
        EditText account = activity.findViewById(R.id.et_account);
        assertNotNull(account);
        assertNotNull(activity.findViewById(R.id.tv_submit_login));
    }
}
