/*
 * Keeps the server's copy of this device's Firebase push token current for the logged-in user.
 * scheduleJob registers a periodic background job. When the job runs, onRunJob checks the stored
 * login flag, reads the current token and the saved user, and sends both through the token refresh
 * web call. The reply is only logged, and the job result depends on the local checks, not on the
 * server's answer.
 */
package com.daltavel.mcdcnotificationsschoolingsystem.job;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.NonNull;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;
import com.google.firebase.iid.FirebaseInstanceId;
import com.daltavel.mcdcnotificationsschoolingsystem.network.WebServiceFactory;
import com.daltavel.mcdcnotificationsschoolingsystem.pojo.WebResponseBase;
import com.daltavel.mcdcnotificationsschoolingsystem.preference.LoginPref;
import com.daltavel.mcdcnotificationsschoolingsystem.util.LogUtil;

import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.daltavel.mcdcnotificationsschoolingsystem.interfaces.Constant.ACTION_TOKEN_REFRESH;
import static com.daltavel.mcdcnotificationsschoolingsystem.interfaces.Constant.WEB_ERROR_EMPTY_RESPONSE;

public class FcmTokenSyncJob extends Job {

    public static final String TAG = "fcm_token_sync_job";

    /**
     * Repeat period; with the 30-minute flex below, each run falls in the last half hour of its
     * one-hour window.
     */
    private static final long ONE_HOUR = TimeUnit.HOURS.toMillis(1l);
    //1800000
    private static final long ONE_HOUR_FLEX = TimeUnit.MINUTES.toMillis(30);

    @NonNull
    @Override
    protected Result onRunJob(Params params) {

        // A user who is not logged in gets FAILURE without any network call.
        return LoginPref.getLoginStatus(getContext()) ? performSyncTask(getContext()) : Result.FAILURE;

    }

    public static void scheduleJob() {

        // setUpdateCurrent replaces an already scheduled request with the same tag, so calling
        // this again does not stack copies; persisted requests survive a reboot, and enforced
        // requirements hold the job until a network is connected.
        new JobRequest.Builder(FcmTokenSyncJob.TAG)
                .setPeriodic(ONE_HOUR, ONE_HOUR_FLEX)
                .setRequirementsEnforced(true)
                .setUpdateCurrent(true)
                .setPersisted(true)
                .setRequiredNetworkType(JobRequest.NetworkType.CONNECTED)
                .build()
                .schedule();
    }

    private Result performSyncTask(Context context) {

        Result result;

        String updatedToken = FirebaseInstanceId.getInstance().getToken();

        // Without a saved user or a token there is nothing to send, so the run fails.
        if(LoginPref.getLoginObject(context) != null && updatedToken != null){

            String userId = LoginPref.getLoginObject(context).getUserId();

            Call<WebResponseBase> syncJobCall =
                    WebServiceFactory.getInstance().tokenRefresh(ACTION_TOKEN_REFRESH, userId, updatedToken);

            syncJobCall.enqueue(new Callback<WebResponseBase>() {

                @Override
                public void onResponse(Call<WebResponseBase> call, Response<WebResponseBase> response) {

                    // A missing body or a missing status field both count as an empty response.
                    boolean isSuccessful = response.body() != null && response.body().getStatus() != null;

                    if (isSuccessful) {

                        if(response.body().getStatus())
                            LogUtil.v(TAG, response.body().getMessage());
                        else
                            LogUtil.e(TAG, response.body().getMessage());
                    }else
                        LogUtil.e(TAG, WEB_ERROR_EMPTY_RESPONSE);

                }

                @Override
                public void onFailure(Call<WebResponseBase> call, Throwable t) {

                    LogUtil.e(TAG, t.getMessage());

                }
            });

            // Keep the job alive while the asynchronous request completes
            SystemClock.sleep(TimeUnit.SECONDS.toMillis(12));

            // SUCCESS is returned once the wait ends, whether or not the callback has run or the
            // server reported success.
            result = Result.SUCCESS;

        }else {

            result = Result.FAILURE;
        }

        return result;
    }

}
