/*
 * Stores login state in the private SharedPreferences file named by PREF_NAME: a boolean flag, and
 * the logged-in user's WebResponseLogin object saved as a Gson JSON string. The flag and the
 * object use separate keys, so either can be set without the other.
 */
package com.daltavel.mcdcnotificationsschoolingsystem.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.daltavel.mcdcnotificationsschoolingsystem.pojo.WebResponseLogin;

import static com.daltavel.mcdcnotificationsschoolingsystem.interfaces.Constant.LOGIN_KEY;
import static com.daltavel.mcdcnotificationsschoolingsystem.interfaces.Constant.PREF_NAME;
import static com.daltavel.mcdcnotificationsschoolingsystem.interfaces.Constant.USER_OBJECT_KEY;

public class LoginPref {

    public static boolean getLoginStatus(@NonNull Context context){

        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

        // False until setLoginStatus has stored a value.
        return prefs.getBoolean(LOGIN_KEY, false);
    }

    public static void setLoginStatus(@NonNull Context context, boolean value) {

        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(LOGIN_KEY, value)
                .apply();
    }

    public static WebResponseLogin getLoginObject(@NonNull Context context){

        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

        String MyObject = prefs.getString(USER_OBJECT_KEY, null);

        Gson gson = new Gson();

        // With no stored string, Gson receives null and returns null; a null object stored earlier
        // was written as "null" and also reads back as null.
        return gson.fromJson(MyObject, WebResponseLogin.class);

    }

    public static void setLoginObject(@NonNull Context context, WebResponseLogin userObj){

        SharedPreferences.Editor prefsEditor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .edit();

        Gson gson = new Gson();

        String json = gson.toJson(userObj);

        prefsEditor.putString(USER_OBJECT_KEY, json).apply();

    }
}
