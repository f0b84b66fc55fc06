/*
 * Robolectric tests of LoginActivity's sign-in flow. Tapping sign in starts Account Kit's phone
 * screen for a result; the test fills and submits that screen, then hands its result back, and
 * LoginActivity logs in with the school server. The cases are a known number, an unknown number, a
 * blank number, an Account Kit token already present, and an unreachable server. A successful
 * login opens MainActivity, stores the login, uploads the push token and schedules the token sync
 * job.
 */
package com.daltavel.mcdcnotificationsschoolingsystem.activity;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.daltavel.mcdcnotificationsschoolingsystem.AppTestSupport;
import com.daltavel.mcdcnotificationsschoolingsystem.R;
import com.daltavel.mcdcnotificationsschoolingsystem.job.FcmTokenSyncJob;
import com.daltavel.mcdcnotificationsschoolingsystem.preference.LoginPref;
import com.evernote.android.job.JobManager;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.PhoneNumber;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTestSupport {

    private LoginActivity login;

    /** Taps sign in, enters the number on the Account Kit screen and hands its result back. */
    private void signIn(String number) {
        login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.btn_signIn).performClick();
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        // Drains the same launch from the plain started-activity queue, so a later
        // getNextStartedActivity sees only what came after the result.
        shadowOf(login).getNextStartedActivity();
        AccountKitActivity phoneScreen = Robolectric.buildActivity(AccountKitActivity.class, request.intent).setup().get();
        // Relies on the form's child order, with the number field at index 0 and the submit
        // control at index 1; a change to that layout breaks every sign-in test.
        ViewGroup form = (ViewGroup) ((ViewGroup) phoneScreen.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(number);
        form.getChildAt(1).performClick();
        // Checked first, because the result code and intent are read from the finished phone
        // screen.
        assertTrue(phoneScreen.isFinishing());
        shadowOf(login).receiveResult(request.intent, shadowOf(phoneScreen).getResultCode(),
                shadowOf(phoneScreen).getResultIntent());
    }

    private void assertOpensMain() throws InterruptedException {
        // MainActivity is launched only after the server's answer is handled on the main thread,
        // so the looper runs until a launch appears.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(LoginPref.getLoginStatus(context));
        // User 11 is the row the server holds for +919876543210, which both the known-number test
        // and the stored-token test use.
        assertEquals("11", LoginPref.getLoginObject(context).getUserId());
    }

    @Test
    public void knownNumberLogsInWithTokenAndOpensMain() throws Exception {
        signIn("+919876543210");
        assertOpensMain();
        // The push id now stored on the server row must equal the device's current FCM token,
        // showing that the login sent it.
        assertEquals(FirebaseInstanceId.getInstance().getToken(),
                server.find("users", "user_id", "11").get("android_push_id").getAsString());
        // A pending request under this tag shows that the token sync job was scheduled, which
        // relies on the creator MyApplication registers.
        assertFalse(JobManager.instance().getAllJobRequestsForTag(FcmTokenSyncJob.TAG).isEmpty());
    }

    @Test
    public void unknownNumberShowsServerMessageAndStays() throws Exception {
        signIn("+915550000000");
        waitFor(() -> "This mobile number is not registered".equals(ShadowToast.getTextOfLatestToast()));
        // The message is shown, but no activity starts and no login is stored.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(LoginPref.getLoginStatus(context));
    }

    @Test
    public void emptyNumberShowsAccountKitError() throws Exception {
        // A number made only of spaces is treated as none: the error is already shown when signIn
        // returns, and no Account Kit token exists.
        signIn("  ");
        assertEquals("Please enter a phone number", ShadowToast.getTextOfLatestToast());
        assertNull(AccountKit.getCurrentAccessToken());
    }

    @Test
    public void existingAccountKitTokenGoesStraightToServerLogin() throws Exception {
        // An Account Kit login made earlier lets LoginActivity skip the phone screen and log in
        // with the server as soon as it starts.
        AccountKit.logIn(new PhoneNumber("+919876543210"));
        login = Robolectric.setupActivity(LoginActivity.class);
        assertOpensMain();
    }

    @Test
    public void unreachableServerShowsFailure() throws Exception {
        // A network failure, not a rejection: the generic message is expected here, unlike the
        // server's own text for an unknown number.
        server.setReachable(false);
        signIn("+919876543210");
        waitFor(() -> "Something went wrong. Please try again".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(LoginPref.getLoginStatus(context));
    }
}
