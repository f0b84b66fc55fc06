package com.daltavel.mcdcnotificationsschoolingsystem;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.daltavel.mcdcnotificationsschoolingsystem.pojo.WebResponseLogin;
import com.daltavel.mcdcnotificationsschoolingsystem.preference.LoginPref;
import com.facebook.accountkit.AccountKit;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import schoolserver.SchoolServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the school's server replacement once, points the app at it and gives a phone's state. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    protected static SchoolServer server;
    protected Context context;

    @Before
    public void setUpPhone() throws Exception {
        if (server == null) {
            server = new SchoolServer();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
        server.reset();
        context = RuntimeEnvironment.getApplication();
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(context.getPackageManager()).installPackage(playServices);
        AccountKit.logOut();
    }

    /** Stores the server's login answer for a user, as LoginActivity does. */
    protected void logIn(String userId) {
        WebResponseLogin login = new Gson().fromJson(server.find("users", "user_id", userId), WebResponseLogin.class);
        LoginPref.setLoginStatus(context, true);
        LoginPref.setLoginObject(context, login);
    }

    /** Runs the main looper until the condition holds, for up to ten seconds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }
}
