/*
 * Pushes a refreshed Firebase Instance ID token to the app's web service for the user stored as
 * logged in. Firebase calls onTokenRefresh, which reads the new token, checks the login
 * preferences and hands the token and user id to sendRegistrationToServer. That method enqueues an
 * asynchronous Retrofit request whose callback only logs the outcome, so nothing is retried or
 * kept locally.
 */
package com.daltavel.mcdcnotificationsschoolingsystem.fcm;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.daltavel.mcdcnotificationsschoolingsystem.network.WebServiceFactory;
import com.daltavel.mcdcnotificationsschoolingsystem.pojo.WebResponseBase;
import com.daltavel.mcdcnotificationsschoolingsystem.preference.LoginPref;
import com.daltavel.mcdcnotificationsschoolingsystem.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.daltavel.mcdcnotificationsschoolingsystem.interfaces.Constant.ACTION_TOKEN_REFRESH;
import static com.daltavel.mcdcnotificationsschoolingsystem.interfaces.Constant.WEB_ERROR_EMPTY_RESPONSE;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";

    /**
     * Called when the InstanceID token is generated or updated.
     */
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        LogUtil.e(TAG, "Refreshed token: " + refreshedToken);

        // Only a logged-in user's token is sent to the server.
        if (LoginPref.getLoginStatus(this) && LoginPref.getLoginObject(this) != null) {
            String userId = LoginPref.getLoginObject(this).getUserId();
            sendRegistrationToServer(refreshedToken, userId);
        }
    }

    /**
     * Sends the user's FCM InstanceID token to the server.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token, String userId) {
        // The action constant, user id and token are passed in the order tokenRefresh declares its
        // parameters.
        Call<WebResponseBase> call = WebServiceFactory.getInstance().tokenRefresh(
                ACTION_TOKEN_REFRESH,
                userId,
                token
        );

        call.enqueue(new Callback<WebResponseBase>() {
            @Override
            public void onResponse(Call<WebResponseBase> call, Response<WebResponseBase> response) {
                // A missing body or a null status both count as an empty response. Status true is
                // logged at verbose level and status false at error level, each with the server's
                // message.
                if (response.body() != null && response.body().getStatus() != null) {
                    if (response.body().getStatus()) {
                        LogUtil.v(TAG, response.body().getMessage());
                    } else {
                        LogUtil.e(TAG, response.body().getMessage());
                    }
                } else {
                    LogUtil.e(TAG, WEB_ERROR_EMPTY_RESPONSE);
                }
            }

            @Override
            public void onFailure(Call<WebResponseBase> call, Throwable t) {
                LogUtil.e(TAG, t.getMessage());
            }
        });
    }
}
