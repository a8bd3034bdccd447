/*
 * Checks the program's start sequence. The first activity that the package manager resolves for
 * MAIN/LAUNCHER in this package is the splash screen; the splash starts the advert screen, and the
 * advert screen starts login.
 */
package com.fenmedex.app;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The program's start: the manifest's launcher is the splash, which hands over to the advert, then to login. */
public class LauncherTest extends AppTestCase {

    @Test
    public void launcherHandsOverToAdvertThenLogin() throws Exception {
        // Limiting the query to this package keeps other launchers out of the results.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0).activityInfo;
        assertEquals(ActivityAppSplash.class.getName(), launcher.name);

        // Each screen is launched with the intent the previous one started, so the chain follows
        // the real hand-overs.
        Intent advert = nextStarted(launch(ActivityAppSplash.class, main));
        assertEquals(ActivityAppAdvent.class.getName(), advert.getComponent().getClassName());
        Intent login = nextStarted(launch(ActivityAppAdvent.class, advert));
        assertEquals(ActivityAppLogin.class.getName(), login.getComponent().getClassName());
    }
}
