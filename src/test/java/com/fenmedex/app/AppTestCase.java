package com.fenmedex.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenmedex.app.adapter.RecyclerAdapter;
import com.fenmedex.app.service.LocalDiscoverService;
import com.fenmedex.app.util.AppSettings;
import com.fenmedex.xinfeng.R;
import com.fenmedex.standin.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Base of the tests: the stand-ins on this machine are running, and the main looper is idled while the app's
 * replies arrive from them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    private static ServiceController<LocalDiscoverService> discover;

    /**
     * The cloud stand-in (127.0.0.1:18080, as res/raw/server.json names it) and the UDP device stand-in, with the
     * app's local-device and weather settings pointed at them. Robolectric creates no service on bindService, so the
     * discovery service the app binds (MyApplication, the device screens) is started here and its binder handed on.
     */
    static void startStandIns() {
        CloudServer.startOnce();
        AppSettings.setLocalAddress("127.0.0.1");
        AppSettings.setLocalPort(CloudServer.DEVICE_PORT);
        AppSettings.setWeatherUrl(CloudServer.URL);
        discover = Robolectric.buildService(LocalDiscoverService.class).create();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, LocalDiscoverService.class), discover.get().onBind(null));
    }

    /** Each test starts from the stand-ins' seed. */
    @Before
    public void setUpStandIns() {
        startStandIns();
        CloudServer.reset();
    }

    /** The discovery service frees its UDP port for the next test. */
    @After
    public void stopDiscover() {
        discover.destroy();
    }

    /** Runs the main looper (and the app's delayed posts) until the condition holds, for up to 10 s. */
    protected static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return false;
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits for the activity to start another screen and returns that screen's intent. */
    protected static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The text of every visible view under the root, one per line. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                out.append(((TextView) view).getText()).append('\n');
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    out.append(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return out.toString();
    }

    /** Taps the device centre's row of the device (sn), scrolled into view, and returns the screen it opens. */
    protected static <T extends Activity> T openRow(ActivityAppDeviceCenter center, Class<T> cls, String sn) {
        int index = ((RecyclerAdapter) center.mRecycle.getAdapter()).indexOfItem(sn);
        center.mRecycle.scrollToPosition(index);
        waitFor(() -> center.mRecycle.findViewHolderForAdapterPosition(index) != null);
        center.mRecycle.findViewHolderForAdapterPosition(index).itemView.performClick();
        return launch(cls, nextStarted(center));
    }

    /**
     * From the program's start: launcher screen -> advert -> login chooser -> phone login as the seeded user; returns
     * the device centre the login opens, once it lists the devices.
     */
    protected static ActivityAppDeviceCenter loggedInCenter() {
        Activity splash = launch(ActivityAppSplash.class, new Intent(Intent.ACTION_MAIN));
        Activity login = launch(ActivityAppLogin.class, nextStarted(launch(ActivityAppAdvent.class, nextStarted(splash))));
        login.findViewById(R.id.buttonPhoneLogin).performClick();
        Intent request = nextStarted(login);
        Activity phone = Robolectric.buildActivity(ActivityAppLoginPhone.class, request).setup().get();
        ((TextView) phone.findViewById(R.id.phone)).setText("13800138000");
        ((TextView) phone.findViewById(R.id.password)).setText("123456");
        phone.findViewById(R.id.phoneSignInButton).performClick();
        waitFor(phone::isFinishing);
        shadowOf(login).receiveResult(request, shadowOf(phone).getResultCode(), shadowOf(phone).getResultIntent());
        ActivityAppDeviceCenter center = launch(ActivityAppDeviceCenter.class, nextStarted(login));
        waitFor(() -> center.mRecycle.getAdapter().getItemCount() > 0);
        return center;
    }
}
