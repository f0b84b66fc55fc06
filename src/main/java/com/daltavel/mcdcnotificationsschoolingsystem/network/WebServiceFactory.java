/*
 * Lazily builds one Retrofit proxy for Webservices, with Gson conversion, and caches it in a
 * static field; the method is synchronized on the class, so concurrent first calls still build
 * only one.
 */
package com.daltavel.mcdcnotificationsschoolingsystem.network;

import android.os.Handler;
import android.os.Looper;

import com.daltavel.mcdcnotificationsschoolingsystem.interfaces.Constant;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one Webservices that Retrofit makes on Constant.BASE_URL. Callbacks are delivered on
 * the main thread.
 */
public class WebServiceFactory {

    private static Webservices instance;

    public static synchronized Webservices getInstance() {

        // Built on the first call only, so later callers share the same proxy and its Gson and
        // executor setup.
        if (instance == null) {
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            instance = new Retrofit.Builder()
                    .baseUrl(Constant.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(mainHandler::post)
                    .build()
                    .create(Webservices.class);
        }
        return instance;
    }
}
