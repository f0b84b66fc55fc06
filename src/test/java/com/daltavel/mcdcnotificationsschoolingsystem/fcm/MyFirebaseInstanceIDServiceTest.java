/*
 * Tests that starting MyFirebaseInstanceIDService as on a token refresh uploads the current FCM
 * token to the logged-in user's server row, and uploads nothing when no login is stored.
 */
package com.daltavel.mcdcnotificationsschoolingsystem.fcm;

import com.daltavel.mcdcnotificationsschoolingsystem.AppTestSupport;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertTrue;

public class MyFirebaseInstanceIDServiceTest extends AppTestSupport {

    /** Starts the service as the push service would on a token refresh. */
    private static void refreshToken() {
        // Flags 0 and start id 1 stand for a first start that is not a redelivery.
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().startCommand(0, 1);
    }

    @Test
    public void sendsLoggedInUsersTokenToServer() throws Exception {
        logIn("11");
        refreshToken();
        waitFor(() -> server.find("users", "user_id", "11",
                "android_push_id", FirebaseInstanceId.getInstance().getToken()) != null);
    }

    @Test
    public void sendsNothingWhenLoggedOut() throws Exception {
        refreshToken();
        // A fixed wait, because when nothing should arrive there is no event to wait for; the
        // row's push id must still be JSON null.
        Thread.sleep(500);
        assertTrue(server.find("users", "user_id", "11").get("android_push_id").isJsonNull());
    }
}
