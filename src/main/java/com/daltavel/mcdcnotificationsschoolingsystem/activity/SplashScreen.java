/*
 * Shows the splash layout, then on each resume checks Google Play services and, if they are
 * available, schedules a two-second timer. When the timer fires it opens MainActivity if the
 * stored login flag is set and LoginActivity otherwise, clearing the task in both cases. Pausing
 * cancels the pending timer, so leaving before it fires stops the navigation until the next resume
 * schedules a new one.
 */
package com.daltavel.mcdcnotificationsschoolingsystem.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.iid.FirebaseInstanceId;
import com.daltavel.mcdcnotificationsschoolingsystem.R;
import com.daltavel.mcdcnotificationsschoolingsystem.base.BaseActivity;
import com.daltavel.mcdcnotificationsschoolingsystem.preference.LoginPref;

import java.util.Timer;
import java.util.TimerTask;

public class SplashScreen extends BaseActivity {

    /**
     * Request code passed to the Play services error dialog.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9001;
    /**
     * Delay in milliseconds before leaving the splash screen.
     */
    private static final long SPLASH_TIMER = 2000;
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        String firebaseToken = FirebaseInstanceId.getInstance().getToken();
        // the token itself is not logged, only whether it is available
        Log.e("Firebase", "onCreate: token " + (firebaseToken != null ? "available" : "null"));
    }

    /**
     * Init timer
     */
    private void splashTimer() {
        timer = new Timer();
        // Runs on the Timer's background thread. The isFinishing check stops it from starting a
        // screen after the activity has been closed.
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // check whether activity is still alive
                if (!isFinishing()) {
                    if (LoginPref.getLoginStatus(mContext)) {
                        Intent intent = new Intent(mContext, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                }
            }
        };
        timer.schedule(timerTask, SPLASH_TIMER);
    }

    @Override
    protected void onResume() {
        // When Play services are unavailable no timer is scheduled; checkPlayServices has either
        // shown a resolution dialog or backed out of the activity.
        if (checkPlayServices()) {
            splashTimer();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Leaving the screen cancels the pending timer and ends its thread; the next resume
        // schedules a new one.
        if (timer != null) {
            timer.cancel();
        }
        super.onPause();
    }

    /**
     * Checks the presence of Google Play Service
     *
     * @return [boolean] returns true if services is OK
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
        // A resolvable problem shows the system dialog and keeps the screen open; an unresolvable
        // one shows a toast and calls onBackPressed. Both paths return false.
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                apiAvailability.getErrorDialog(this, resultCode,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                mToast.showLongToast("Play Services not updated");
                onBackPressed();
            }
            return false;
        }
        return true;
    }

} // end class
