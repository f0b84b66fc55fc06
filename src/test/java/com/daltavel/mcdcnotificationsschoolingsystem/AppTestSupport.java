package com.daltavel.mcdcnotificationsschoolingsystem;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltavel.mcdcnotificationsschoolingsystem.activity.MainActivity;

import com.daltavel.mcdcnotificationsschoolingsystem.pojo.WebResponseLogin;
import com.daltavel.mcdcnotificationsschoolingsystem.preference.LoginPref;
import com.facebook.accountkit.AccountKit;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import schoolserver.SchoolServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the school's server replacement once, points the app at it and gives a phone's state. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    protected static SchoolServer server;
    protected Context context;
    protected ActivityController<MainActivity> mainController;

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

    /** Starts MainActivity for a stored login, as the app opens it after login. */
    protected MainActivity startMain(String userId) {
        logIn(userId);
        // On a phone the first frame, with the badge's menu, comes before any answer.
        server.hold();
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        server.release();
        return main;
    }

    /** Waits until the notifications, MainActivity's first screen, have arrived. */
    protected static void waitForNotifications(MainActivity main) throws InterruptedException {
        RecyclerView list = main.findViewById(R.id.rvNotifications);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
    }

    /** Taps an entry of the navigation drawer. */
    protected static void clickDrawer(MainActivity main, int position) {
        RecyclerView drawer = main.findViewById(R.id.rvMain);
        drawer.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        drawer.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the toolbar's navigation button (the drawer toggle or the up arrow), then draws a second of frames. */
    protected static void clickNavigation(Toolbar toolbar) {
        ArrayList<View> found = new ArrayList<>();
        toolbar.findViewsWithText(found, toolbar.getNavigationContentDescription(), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        Bitmap frame = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            toolbar.getRootView().draw(new Canvas(frame));
        }
    }

    /** Pulls a list down with a finger, then lets the spinner move into place, which refreshes the list. */
    protected static void swipeDown(SwipeRefreshLayout swipe) throws Exception {
        long down = SystemClock.uptimeMillis();
        for (int y = 0; y <= 800; y += 50) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(down, down + y, y == 0 ? MotionEvent.ACTION_DOWN
                    : y == 800 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        // Robolectric draws no frames, so the spinner's animation is drawn here on a running clock.
        Method drawChild = ViewGroup.class.getDeclaredMethod("drawChild", Canvas.class, View.class, long.class);
        drawChild.setAccessible(true);
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < swipe.getChildCount(); i++) {
            for (long time = down; swipe.getChildAt(i).getAnimation() != null && time < down + 2000; time += 50) {
                drawChild.invoke(swipe, canvas, swipe.getChildAt(i), time);
            }
        }
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Runs the main looper until the condition holds, for up to ten seconds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }
}
