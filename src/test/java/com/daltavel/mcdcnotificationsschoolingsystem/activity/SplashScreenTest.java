/*
 * Robolectric tests of SplashScreen's delayed hand-off. Within 2.5 s it opens LoginActivity on a
 * cleared task when no login is stored, or MainActivity when one is. Stopped before the delay
 * ends, it launches nothing until it resumes; without Google Play services it shows a dialog and
 * opens nothing.
 */
package com.daltavel.mcdcnotificationsschoolingsystem.activity;

import android.app.Dialog;
import android.content.Intent;

import com.daltavel.mcdcnotificationsschoolingsystem.AppTestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashScreenTest extends AppTestSupport {

    private Intent startAndWait() throws InterruptedException {
        SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
        // A real sleep, not a looper advance; the launch is expected by then without idling the
        // main looper.
        Thread.sleep(2500);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void opensLoginWithoutStoredLogin() throws Exception {
        Intent next = startAndWait();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void opensMainWithStoredLogin() throws Exception {
        logIn("11");
        assertEquals(MainActivity.class.getName(), startAndWait().getComponent().getClassName());
    }

    @Test
    public void leavingStopsTheTimerAndReturningOpensLoginOnce() throws Exception {
        // Paused and stopped straight after setup, before the delay can end.
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup().pause().stop();
        Thread.sleep(2500);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        splash.restart().resume();
        Thread.sleep(2500);
        assertNotNull(shadowOf(splash.get()).getNextStartedActivity());
        // Exactly one launch after resuming, so the timer from before the stop did not fire as
        // well.
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void withoutPlayServicesShowsDialogAndOpensNothing() throws Exception {
        // AppTestSupport installs this package before each test; removing it makes the Play
        // services check fail.
        shadowOf(context.getPackageManager()).deletePackage("com.google.android.gms");
        assertNull(startAndWait());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
    }
}
