/*
 * Robolectric tests that drive the account screens as a user would. Each one clicks a view, takes
 * the intent the screen started next and follows it into the started activity; where a screen
 * returns a result, it passes that result back to its caller. CloudServer supplies the SMS codes
 * it recorded and forgets sessions on reset. Each test ends by checking which screen opened and
 * what UserSession holds.
 */
package com.fenmedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenmedex.app.account.UserSession;
import com.fenmedex.standin.CloudServer;
import com.fenmedex.xinfeng.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** Login, sign-up, password reset and the account centre, from the program's start, against the cloud stand-in. */
public class AccountsTest extends AppTestCase {

    /**
     * Compared by name with the component of each started intent.
     */
    private static final String DEVICE_CENTER = "com.fenmedex.app.ActivityAppDeviceCenter";

    @Test
    public void guestLogin() {
        assertEquals(DEVICE_CENTER, loginAsGuest().getComponent().getClassName());
        assertEquals(UserSession.TYPE_GUEST, UserSession.getLoginType());
    }

    @Test
    public void qqLogin() {
        Activity login = loginChooser();
        click(login, R.id.buttonQQLogin);
        // QQ sign-in starts the centre directly, with no screen in between.
        assertEquals(DEVICE_CENTER, nextStarted(login).getComponent().getClassName());
        assertEquals(UserSession.TYPE_QQ, UserSession.getLoginType());
    }

    @Test
    public void weChatLogin() {
        Activity login = loginChooser();
        click(login, R.id.buttonWeixinLogin);
        Intent request = nextStarted(login);
        Activity weChat = follow(request);
        // The WeChat screen is started for a result, and done returns that result to the login
        // screen before the centre is expected.
        done(login, request, weChat);
        assertEquals(DEVICE_CENTER, nextStarted(login).getComponent().getClassName());
        assertEquals(UserSession.TYPE_WECHAT, UserSession.getLoginType());
    }

    @Test
    public void storedSessionSkipsLogin() {
        loginAsGuest();
        // After a guest login, opening the chooser again starts the centre at once, which shows
        // that the session outlived the first screen.
        assertEquals(DEVICE_CENTER, nextStarted(loginChooser()).getComponent().getClassName());
    }

    /** A session the cloud no longer knows: the centre's next reload clears it and opens the login. */
    @Test
    public void unknownSessionBackToLogin() {
        ActivityAppDeviceCenter center = loggedInCenter();
        // Resetting CloudServer drops the session it had issued; onResume is called directly to
        // trigger the centre's reload.
        CloudServer.reset();
        center.onResume(); // back on screen
        assertEquals(ActivityAppLogin.class.getName(), nextStarted(center).getComponent().getClassName());
        assertFalse(UserSession.getInstance().isLoggedIn());
    }

    @Test
    public void phoneLoginRefusesThenLogsIn() {
        Activity login = loginChooser();
        click(login, R.id.buttonPhoneLogin);
        Intent request = nextStarted(login);
        Activity phone = follow(request);
        // Each refusal is read from a field error: an empty phone, a number the page refuses, then
        // a four-character password, all on the same page before the valid login.
        assertEquals(str(R.string.msg_error_cannot_be_empty), submit(phone, "", "123456"));
        assertEquals(str(R.string.msg_error_invalid_phone_number), submit(phone, "12345678901", "123456"));
        assertEquals(str(R.string.msg_error_password_too_short), submit(phone, "13800138000", "1234"));
        assertEquals(DEVICE_CENTER, loggedIn(login, request, phone, "13800138000", "123456"));
    }

    @Test
    public void signUpBySmsThenLogin() {
        Activity login = loginChooser();
        click(login, R.id.buttonRegister);
        Activity code = follow(nextStarted(login));
        text(code, R.id.phone, "13900139000");
        click(code, R.id.code);
        confirm();
        // The code is sent in the background after the confirm dialog, so the test polls until
        // CloudServer has recorded a pin for the number.
        assertTrue(waitFor(() -> CloudServer.pin("13900139000") != null));
        text(code, R.id.editTextCode, CloudServer.pin("13900139000"));
        click(code, R.id.phoneSignInButton);
        Activity register = follow(nextStarted(code));
        text(register, R.id.password, "654321");
        text(register, R.id.passwordComfirm, "654321");
        click(register, R.id.phoneSignInButton);
        // Registration ends by starting the login screen, where the new account then signs in by
        // phone.
        login = follow(nextStarted(register));
        click(login, R.id.buttonPhoneLogin);
        Intent request = nextStarted(login);
        assertEquals(DEVICE_CENTER, loggedIn(login, request, follow(request), "13900139000", "654321"));
    }

    @Test
    public void resetBySmsThenLogin() {
        Activity login = loginChooser();
        click(login, R.id.buttonPhoneLogin);
        Intent request = nextStarted(login);
        Activity phone = follow(request);
        click(phone, R.id.forget);
        setPasswordBySms(phone, "13800138000", "abcdef");
        assertEquals(DEVICE_CENTER, loggedIn(login, request, phone, "13800138000", "abcdef"));
    }

    @Test
    public void changePasswordFromAccountCenter() {
        loggedInCenter();
        Activity center = launch(ActivityAppAccountCenter.class, new Intent());
        row(center, R.string.button_modify_password);
        // No number is passed because the phone page already holds the signed-in account's number,
        // which the login below shows to be 13800138000.
        setPasswordBySms(center, null, "abcdef");
        Activity login = loginChooser();
        click(login, R.id.buttonPhoneLogin);
        Intent request = nextStarted(login);
        assertEquals(DEVICE_CENTER, loggedIn(login, request, follow(request), "13800138000", "abcdef"));
    }

    @Test
    public void logoutBackToLogin() {
        loggedInCenter();
        Activity center = launch(ActivityAppAccountCenter.class, new Intent());
        row(center, R.string.button_change_account);
        confirm();
        // The login is looked up among activities started from the application, not from the
        // account centre.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityAppLogin.class.getName(), next.getComponent().getClassName());
        assertFalse(UserSession.getInstance().isLoggedIn());
    }

    /** The phone page for the SMS code, the code page, then the new password (phone null: prefilled). */
    private static void setPasswordBySms(Activity from, String number, String password) {
        Intent phoneRequest = nextStarted(from);
        Activity phonePage = follow(phoneRequest);
        EditText phoneField = ((TextInputLayout) phonePage.findViewById(R.id.phone)).getEditText();
        if (number != null) {
            phoneField.setText(number);
        }
        click(phonePage, R.id.phoneSignInButton);
        // The send button asks for confirmation before the code goes out.
        confirm();
        Intent codeRequest = nextStarted(phonePage);
        Activity codePage = follow(codeRequest);
        // The pin is looked up by the number actually in the field, which also covers the
        // prefilled case.
        text(codePage, R.id.editTextCode, CloudServer.pin(phoneField.getText().toString()));
        click(codePage, R.id.buttonOk);
        done(phonePage, codeRequest, codePage);
        // Hands the phone page's result intent to the caller as RESULT_OK for its request, which
        // makes the caller start the new-password page.
        shadowOf(from).receiveResult(phoneRequest, Activity.RESULT_OK, shadowOf(phonePage).getResultIntent());
        Activity reset = follow(nextStarted(from));
        text(reset, R.id.password, password);
        text(reset, R.id.passwordComfirm, password);
        click(reset, R.id.phoneSignInButton);
        String done = str(R.string.msg_reset_password_succeed);
        // Success shows up asynchronously as the "message" entry in the user_session preferences,
        // so the test waits for it.
        assertTrue(waitFor(() -> done.equals(RuntimeEnvironment.getApplication()
                .getSharedPreferences("user_session", 0).getString("message", null))));
    }

    private static String loggedIn(Activity login, Intent request, Activity phone, String number, String password) {
        return phoneLogin(login, request, phone, number, password).getComponent().getClassName();
    }

    /** Submits the phone page; returns the error shown on the phone or password field, if any. */
    private static String submit(Activity phone, String number, String password) {
        text(phone, R.id.phone, number);
        text(phone, R.id.password, password);
        click(phone, R.id.phoneSignInButton);
        // The phone field's error wins; the password field's error is read only when the phone
        // field has none.
        CharSequence error = ((TextView) phone.findViewById(R.id.phone)).getError();
        error = error != null ? error : ((TextView) phone.findViewById(R.id.password)).getError();
        return error == null ? null : error.toString();
    }

    private static void row(Activity center, int title) {
        ListView list = center.findViewById(R.id.listView);
        for (int i = 0; i < list.getCount(); i++) {
            // Rows are maps whose "title" is compared with the resource text; every matching row
            // is clicked, and no view is passed.
            if (str(title).equals(((Map<?, ?>) list.getItemAtPosition(i)).get("title"))) {
                list.performItemClick(null, i, i);
            }
        }
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
