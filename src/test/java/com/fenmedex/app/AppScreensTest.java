/*
 * Robolectric tests of the screens reached from the device centre's navigation menu after a guest
 * login. They also cover the web view's address check and the update dialog shown once the centre
 * is open.
 */
package com.fenmedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;

import com.fenmedex.xinfeng.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** About, its pages, help and the update check, from the device centre the program opens after login. */
public class AppScreensTest extends AppTestCase {

    private static Activity centre() {
        return follow(loginAsGuest());
    }

    private static <T extends Activity> T fromCentre(int menuItem, Class<T> screen) {
        // Clicks the menu item, checks that the started intent names the expected screen, then
        // launches that screen with the same intent.
        Activity centre = centre();
        shadowOf(centre).clickMenuItem(menuItem);
        Intent next = nextStarted(centre);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return launch(screen, next);
    }

    @Test
    public void disclaimerOpensInTheWebView() {
        ActivityAppAbout about = fromCentre(R.id.nav_about, ActivityAppAbout.class);
        about.findViewById(R.id.buttonDisclaimer).performClick();
        ActivityAppWebView page = launch(ActivityAppWebView.class, nextStarted(about));
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        // A prefix check, so the page may add further query parameters after platform=android.
        assertTrue(url, url.startsWith(page.getString(R.string.disclaimer_url) + "?platform=android"));
        assertTrue(texts(page.getWindow().getDecorView()).contains(page.getString(R.string.menu_disclaimer)));
    }

    @Test
    public void webViewRefusesANonHttpAddress() {
        // A file address must be refused with a toast and must leave the web view with nothing
        // loaded.
        ActivityAppWebView page = launch(ActivityAppWebView.class, new Intent().putExtra("url", "file:///etc/passwd"));
        assertEquals("地址非法", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void helpShowsItsCard() {
        ActivityAppUsage usage = fromCentre(R.id.nav_usage, ActivityAppUsage.class);
        assertTrue(texts(usage.getWindow().getDecorView()).contains(usage.getString(R.string.msg_no_help_info)));
    }

    @Test
    public void updateCheckOffersTheStandInsNewerVersion() {
        Activity centre = centre();
        // The update check answers in the background, so the test waits until the latest dialog is
        // an AlertDialog. It then expects the update title and the release text "Bug fixes" in
        // that dialog.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        String shown = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains(centre.getString(R.string.autoupdate_title)) && shown.contains("Bug fixes"));
    }
}
