/*
 * Wraps android.util.Log for debug, error and verbose output behind one private flag; while the
 * flag is false, as set here, every call returns without logging.
 */
package com.daltavel.mcdcnotificationsschoolingsystem.util;

import android.support.annotation.NonNull;
import android.util.Log;

public class LogUtil {

    private static boolean isDebugModeEnabled = false;

    public static void d(@NonNull String TAG, @NonNull String msg) {

        if (isDebugModeEnabled) {
            // A null tag or message is swapped for a fixed text before it reaches Log.
            TAG = TAG == null ? "TAG NULL" : TAG;
            msg = msg == null ? "MSG NULL" : msg;
            Log.d(TAG, msg);
        }
    }

    public static void e(@NonNull String TAG, @NonNull String msg) {

        if (isDebugModeEnabled) {
            TAG = TAG == null? "TAG NULL" : TAG;
            msg = msg == null ? "MSG NULL" : msg;
            Log.e(TAG, msg);
        }
    }

    public static void v(@NonNull String TAG, @NonNull String msg) {

        if (isDebugModeEnabled) {
            TAG = TAG == null? "TAG NULL" : TAG;
            msg = msg == null ? "MSG NULL" : msg;
            Log.v(TAG, msg);
        }
    }
}
