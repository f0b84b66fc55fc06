/*
 * Robolectric tests of MainActivity after login. They cover the unread badge and its count
 * broadcasts, the drawer's entries for each user and the screen each opens, the drawer toggle,
 * clearing the notification tray, custom-tab links, logout, and pressing back twice to exit. Each
 * test starts through AppTestSupport.startMain, which holds the server until the first frame. The
 * fragment in fl_MainContainer and the toolbar title show which screen is current.
 */
package com.daltavel.mcdcnotificationsschoolingsystem.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.daltavel.mcdcnotificationsschoolingsystem.AppTestSupport;
import com.daltavel.mcdcnotificationsschoolingsystem.R;
import com.daltavel.mcdcnotificationsschoolingsystem.fragment.AboutFragment;
import com.daltavel.mcdcnotificationsschoolingsystem.fragment.HomeFragment;
import com.daltavel.mcdcnotificationsschoolingsystem.fragment.NotificationsFragment;
import com.daltavel.mcdcnotificationsschoolingsystem.fragment.PhotosFragment;
import com.daltavel.mcdcnotificationsschoolingsystem.preference.LoginPref;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.PhoneNumber;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestSupport {

    private static String title(MainActivity main) {
        return ((Toolbar) main.findViewById(R.id.toolbar_main)).getTitle().toString();
    }

    private static Class<?> shownFragment(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fl_MainContainer).getClass();
    }

    private static Intent nextStarted(MainActivity main) {
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Sends the broadcast, then runs the main looper so the receiver has updated the badge before
     * the caller asserts. An intent whose countIntent is "increment" adds one; the bare intent
     * used below takes one off.
     */
    private void sendCount(Intent intent) {
        context.sendBroadcast(intent.setAction("countBroadCast"));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void badgeShowsServersUnreadCount() throws Exception {
        MainActivity main = startMain("11");
        // The badge starts from the server's unread count for user 11, which is 2 in its data.
        waitFor(() -> "2".equals(text(main, R.id.counter)));
    }

    @Test
    public void sendMessageUserGetsSixEntriesMappedToTheirScreens() throws Exception {
        MainActivity main = startMain("11");
        // Six entries here against five for user 12; the extra entry is send-message at position
        // 2, so the entries after it sit one place lower for user 12.
        assertEquals(6, ((RecyclerView) main.findViewById(R.id.rvMain)).getAdapter().getItemCount());
        // Arrays are indexed by drawer position. Position 2 opens a custom tab rather than a
        // fragment, so it holds null and is not visited. The order 0, 3, 4, 1 checks each switch
        // from a different previous screen.
        Class<?>[] screens = {HomeFragment.class, NotificationsFragment.class, null, AboutFragment.class, PhotosFragment.class};
        String[] titles = {"Home", "Notifications", null, "About", "Photos"};
        for (int position : new int[]{0, 3, 4, 1}) {
            clickDrawer(main, position);
            assertEquals(titles[position], title(main));
            assertEquals(screens[position], shownFragment(main));
        }
    }

    @Test
    public void otherUserGetsFiveEntriesMappedToTheirScreens() throws Exception {
        MainActivity main = startMain("12");
        assertEquals(5, ((RecyclerView) main.findViewById(R.id.rvMain)).getAdapter().getItemCount());
        clickDrawer(main, 2);
        assertEquals("About", title(main));
        assertEquals(AboutFragment.class, shownFragment(main));
        clickDrawer(main, 3);
        assertEquals("Photos", title(main));
        assertEquals(PhotosFragment.class, shownFragment(main));
        clickDrawer(main, 4);
        // For this user, position 4 starts LoginActivity, as position 5 does for user 11 in the
        // logout test.
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void drawerToggleOpensAndClosesDrawer() throws Exception {
        MainActivity main = startMain("11");
        DrawerLayout drawer = main.findViewById(R.id.dl_main);
        // Each click animates the drawer, and clickNavigation draws a second of frames so the move
        // finishes before isDrawerOpen is read.
        clickNavigation(main.findViewById(R.id.toolbar_main));
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        clickNavigation(main.findViewById(R.id.toolbar_main));
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void startClearsNotificationTray() throws Exception {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posted before startMain, so the tray holds one notification that MainActivity must
        // cancel when it starts.
        manager.notify(1, new Notification.Builder(context, "notices").setContentTitle("Sports day").build());
        startMain("11");
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void sendMessageOpensCustomTabWithUserId() throws Exception {
        MainActivity main = startMain("11");
        clickDrawer(main, 2);
        // The logged-in user's id is added as a query parameter: user 11 gives MESSAGE_URL
        // followed by ?user_id=11.
        assertEquals(context.getString(R.string.MESSAGE_URL) + "?user_id=11", nextStarted(main).getDataString());
    }

    @Test
    public void companyLogoOpensCustomTab() throws Exception {
        MainActivity main = startMain("11");
        main.findViewById(R.id.uhfLogo).performClick();
        assertEquals(context.getString(R.string.UHF_SOLUTIONS), nextStarted(main).getDataString());
    }

    @Test
    public void logoutLeavesAccountKitClearsLoginAndOpensLoginOnClearedTask() throws Exception {
        // Account Kit is signed in first, so the test sees logout clear a real token instead of
        // finding none.
        AccountKit.logIn(new PhoneNumber("+919876543210"));
        MainActivity main = startMain("11");
        clickDrawer(main, 5);
        assertNull(AccountKit.getCurrentAccessToken());
        assertFalse(LoginPref.getLoginStatus(context));
        Intent login = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Exact equality also checks that no other flag is set; NEW_TASK together with CLEAR_TASK
        // drops MainActivity from the back stack.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
    }

    @Test
    public void secondBackWithinTwoSecondsCloses() throws Exception {
        MainActivity main = startMain("11");
        main.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        // MainActivity times back presses by the wall clock.
        Thread.sleep(2100);
        // The first press has expired by now, so this one only shows the toast again and re-arms;
        // the next press, with no wait, finishes the activity.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void badgeIconOpensNotificationsFromAnotherScreen() throws Exception {
        MainActivity main = startMain("11");
        // Going to Home first makes the badge tap a real switch back to Notifications, the first
        // screen.
        clickDrawer(main, 0);
        main.findViewById(R.id.badge_icon).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(NotificationsFragment.class, shownFragment(main));
        assertEquals("Notifications", title(main));
    }

    @Test
    public void countBroadcastAddsOrTakesOneOffNeverBelowZero() throws Exception {
        MainActivity main = startMain("11");
        waitFor(() -> "2".equals(text(main, R.id.counter)));
        sendCount(new Intent().putExtra("countIntent", "increment"));
        assertEquals("3", text(main, R.id.counter));
        // Four decrements from 3 would reach -1, but the badge stops at 0.
        for (int i = 0; i < 4; i++) {
            sendCount(new Intent());
        }
        assertEquals("0", text(main, R.id.counter));
    }
}
