/*
 * Static helpers for blank-string checks, email format checks, float parsing and clearing the
 * app's posted notifications.
 */
package com.daltavel.mcdcnotificationsschoolingsystem.util;

import android.app.NotificationManager;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Patterns;

public class Util {

    public static boolean isNotNullEmpty(@Nullable String string) {

        return string != null && string.trim().length() != 0;
    }

    public static boolean isEmptyOrNull(@Nullable String string) {

        // Exact negation of isNotNullEmpty: null or whitespace-only gives true.
        return string == null || string.trim().length() == 0;
    }

    public static boolean isValidEmailAddress(@NonNull String email){
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static float getFloatValueFromString(String floatValue){

        float floatValueReturn;
        try {
            floatValueReturn = Float.valueOf(floatValue);
        }catch (Exception ex){
            ex.printStackTrace();
            // Any parse failure, including null or text such as "abc", gives 0, so a result of 0
            // cannot tell bad input from "0"; "3.5" gives 3.5.
            floatValueReturn = 0;
        }

        return floatValueReturn;
    }

    public static void clearNotificationsTray(Context context){

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Removes every notification this app has posted.
        notificationManager.cancelAll();

    }
}
