package com.fenmedex.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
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
import org.robolectric.shadows.ShadowDialog;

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

    /** Clicks and lets the main looper run (ButterKnife takes no second click before that). */
    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        waitFor(() -> true);
    }

    protected static void text(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Waits for the screen to show the text. */
    protected static boolean shows(Activity activity, String text) {
        return waitFor(() -> texts(activity.getWindow().getDecorView()).contains(text));
    }

    /** Waits for the cloud stand-in to hold the value under the device's key. */
    protected static boolean stored(String sn, String key, Object value) {
        return waitFor(() -> String.valueOf(value).equals(String.valueOf(CloudServer.status(sn).opt(key))));
    }

    /** The positive button of the latest dialog. */
    protected static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
    }

    /** The first shown view of the class under the root. */
    protected static <V extends View> V find(View view, Class<V> cls) {
        if (cls.isInstance(view) && view.isShown()) {
            return cls.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = find(((ViewGroup) view).getChildAt(i), cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Launches the screen the intent starts. */
    protected static Activity follow(Intent next) {
        try {
            return launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the screen to finish and hands its result to the screen that asked. */
    protected static void done(Activity from, Intent request, Activity screen) {
        assertTrue(waitFor(screen::isFinishing));
        shadowOf(from).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** The device centre's row of a device (sn) or group (id), scrolled into view. */
    protected static View row(ActivityAppDeviceCenter center, String key) {
        int index = ((RecyclerAdapter) center.mRecycle.getAdapter()).indexOfItem(key);
        center.mRecycle.scrollToPosition(index);
        waitFor(() -> center.mRecycle.findViewHolderForAdapterPosition(index) != null);
        return center.mRecycle.findViewHolderForAdapterPosition(index).itemView;
    }

    /** Taps the device centre's row of the device (sn), once its status is in, and returns the screen it opens. */
    protected static <T extends Activity> T openRow(ActivityAppDeviceCenter center, Class<T> cls, String sn) {
        waitFor(() -> ((RecyclerAdapter) center.mRecycle.getAdapter()).getStatus(sn).length() > 0);
        row(center, sn).performClick();
        return launch(cls, nextStarted(center));
    }

    /** The seeded user's device centre (loggedInCenter), then the row of the device (sn) opened. */
    protected static <T extends Activity> T openRow(Class<T> cls, String sn) {
        return openRow(loggedInCenter(), cls, sn);
    }

    /** From the program's start: launcher screen -> advert -> login chooser. */
    protected static Activity loginChooser() {
        Activity splash = launch(ActivityAppSplash.class, new Intent(Intent.ACTION_MAIN));
        return launch(ActivityAppLogin.class, nextStarted(launch(ActivityAppAdvent.class, nextStarted(splash))));
    }

    /** Signs in on the phone page the chooser opened with the request; returns what the chooser then starts. */
    protected static Intent phoneLogin(Activity login, Intent request, Activity phone, String number, String password) {
        text(phone, R.id.phone, number);
        text(phone, R.id.password, password);
        click(phone, R.id.phoneSignInButton);
        done(login, request, phone);
        return nextStarted(login);
    }

    /** A guest login from the program's start; returns the intent of the device centre it starts. */
    protected static Intent loginAsGuest() {
        Activity login = loginChooser();
        click(login, R.id.buttonGuestLogin);
        return nextStarted(login);
    }

    /**
     * From the program's start: the login chooser's phone login as the seeded user; returns the device centre the
     * login opens, once it lists the devices.
     */
    protected static ActivityAppDeviceCenter loggedInCenter() {
        Activity login = loginChooser();
        click(login, R.id.buttonPhoneLogin);
        Intent request = nextStarted(login);
        Intent next = phoneLogin(login, request, launch(ActivityAppLoginPhone.class, request), "13800138000", "123456");
        ActivityAppDeviceCenter center = launch(ActivityAppDeviceCenter.class, next);
        waitFor(() -> center.mRecycle.getAdapter().getItemCount() > 0);
        return center;
    }
}
