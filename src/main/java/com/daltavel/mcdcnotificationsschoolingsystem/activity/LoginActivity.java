/*
 * Signs the user in by phone number through Facebook Account Kit, then registers that number with
 * the app's server. A tap calls onPhoneLogin, which opens the Account Kit screen. Its result
 * returns to onActivityResult, which calls getPhoneNumber; onCreate does the same when an access
 * token already exists. getPhoneNumber fetches the verified account, schedules the FCM token sync
 * job, and passes the number, the current FCM token and the appId string to getLogin, a Retrofit
 * request. A true status from the server saves the login in LoginPref and replaces the task with
 * MainActivity.
 */
package com.daltavel.mcdcnotificationsschoolingsystem.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ProgressBar;

import com.facebook.accountkit.AccessToken;
import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitCallback;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.PhoneNumber;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.accountkit.ui.AccountKitConfiguration;
import com.facebook.accountkit.ui.LoginType;
import com.facebook.accountkit.ui.SkinManager;
import com.google.firebase.iid.FirebaseInstanceId;
import com.daltavel.mcdcnotificationsschoolingsystem.R;
import com.daltavel.mcdcnotificationsschoolingsystem.base.BaseActivity;
import com.daltavel.mcdcnotificationsschoolingsystem.helper.FontHelper;
import com.daltavel.mcdcnotificationsschoolingsystem.job.FcmTokenSyncJob;
import com.daltavel.mcdcnotificationsschoolingsystem.network.WebServiceFactory;
import com.daltavel.mcdcnotificationsschoolingsystem.pojo.WebResponseLogin;
import com.daltavel.mcdcnotificationsschoolingsystem.preference.LoginPref;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.daltavel.mcdcnotificationsschoolingsystem.interfaces.Constant.ACTION_LOGIN;
import static com.daltavel.mcdcnotificationsschoolingsystem.interfaces.Constant.WEB_ERROR_EMPTY_RESPONSE;
import static com.daltavel.mcdcnotificationsschoolingsystem.interfaces.Constant.WEB_ERROR_FAILURE;

public class LoginActivity extends BaseActivity {

    /**
     * Ties the result handled in onActivityResult to the Account Kit screen started in onLogin;
     * results with any other request code are ignored there.
     */
    private static final int APP_REQUEST_CODE = 1234;
    private static final String TAG = LoginActivity.class.getSimpleName();
    /**
     * Made visible when the login request starts and hidden again by both Retrofit callbacks.
     */
    private ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        mProgressBar = findViewById(R.id.progressBar);

        FontHelper.setDefaultTypeface(findViewById(R.id.btn_signIn));

        final AccessToken accessToken = AccountKit.getCurrentAccessToken();

        // A token kept from an earlier sign-in skips the Account Kit screen and goes straight to
        // fetching the account and calling the server.
        if (accessToken != null) {
            getPhoneNumber();
        }
    }

    /**
     * Takes a View so it can serve as a click handler, and always requests phone-number login.
     */
    public void onPhoneLogin(final View view) {
        onLogin(LoginType.PHONE);
    }

    private void onLogin(final LoginType loginType) {
        final Intent intent = new Intent(this, AccountKitActivity.class);
        // ResponseType.TOKEN asks Account Kit for an access token rather than an authorization
        // code.
        final AccountKitConfiguration.AccountKitConfigurationBuilder configurationBuilder =
                new AccountKitConfiguration.AccountKitConfigurationBuilder(loginType, AccountKitActivity.ResponseType.TOKEN);

        // Theme
        final SkinManager uiManager = new SkinManager(SkinManager.Skin.TRANSLUCENT,
                ContextCompat.getColor(this, R.color.colorPrimary),
                R.drawable.bg_login, SkinManager.Tint.BLACK, 55.0);

        configurationBuilder.setUIManager(uiManager);
        final AccountKitConfiguration configuration = configurationBuilder.build();

        intent.putExtra(AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION, configuration);
        startActivityForResult(intent, APP_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == APP_REQUEST_CODE) { // confirm that this response matches your request
            // Reads the login result from the extra key that the Account Kit activity sets.
            final AccountKitLoginResult loginResult = data.getParcelableExtra("account_kit_log_in_result");
            String toastMessage;
            // An error is only shown as a toast. A result without an error continues only when
            // resultCode is RESULT_OK.
            if (loginResult.getError() != null) {
                toastMessage = loginResult.getError().getErrorType().getMessage();
                mToast.showShortToastCenter(toastMessage);
            } else if (resultCode == RESULT_OK) {
                getPhoneNumber();
            }
        }
    }

    private void getPhoneNumber() {
        // Fetches the account asynchronously, so the login request is sent later, from onSuccess.
        AccountKit.getCurrentAccount(new AccountKitCallback<Account>() {
            @Override
            public void onSuccess(final Account account) {
                // Here we are starting the job service to sync our FCM token with our server
                FcmTokenSyncJob.scheduleJob();

                final PhoneNumber phoneNumber = account.getPhoneNumber();
                String appId = mContext.getResources().getString(R.string.appId);

                getLogin(ACTION_LOGIN,phoneNumber.getPhoneNumber(), FirebaseInstanceId.getInstance().getToken(), appId);

            }

            @Override
            public void onError(final AccountKitError accountKitError) {
                final String errorMessage = accountKitError.getErrorType().getMessage();
                mToast.showShortToastCenter(errorMessage);
            }
        });
    }

    private void getLogin(String action, String mobile_number, final String token, String appId) {

        mProgressBar.setVisibility(View.VISIBLE);

        final Call<WebResponseLogin> call = WebServiceFactory.getInstance().loginUser(action, mobile_number, token, appId);

        call.enqueue(new Callback<WebResponseLogin>() {
            @Override
            public void onResponse(Call<WebResponseLogin> call, Response<WebResponseLogin> response) {
                // Views and toasts are only touched when isActivityAlive reports true, because the
                // reply can arrive after the user has left this screen.
                if (isActivityAlive()) {
                    mProgressBar.setVisibility(View.GONE);
                    // Checks each step for null in turn, so the Boolean status is unboxed on the
                    // next line only when it is non-null. Any missing piece shows
                    // WEB_ERROR_EMPTY_RESPONSE instead.
                    if (response != null && response.body() != null && response.body().getStatus() != null) {
                        if (response.body().getStatus()) {
                            mToast.showLongToast(response.body().getMessage());
                            launchMainActivity(response.body());

                        } else {
                            // A false status keeps the user on this screen and shows the server's
                            // message.
                            mToast.showLongToast(response.body().getMessage());
                        }
                    } else {
                        mToast.showLongToast(WEB_ERROR_EMPTY_RESPONSE);
                    }
                }
            }

            @Override
            public void onFailure(Call<WebResponseLogin> call, Throwable t) {
                if (isActivityAlive()) {
                    mProgressBar.setVisibility(View.GONE);
                    // Covers network or parsing failures, where no server message is available.
                    mToast.showLongToast(WEB_ERROR_FAILURE);
                }
            }
        });
    }

    private void launchMainActivity(WebResponseLogin body) {

        // Saves the login flag and the whole server reply before leaving, so they can still be
        // read once this activity is gone.
        LoginPref.setLoginStatus(mContext,true);
        LoginPref.setLoginObject(mContext,body);

        Intent mainActivityIntent = new Intent(mContext, MainActivity.class);
        // NEW_TASK combined with CLEAR_TASK removes this login screen from the back stack, so
        // pressing back in MainActivity does not return here.
        mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mainActivityIntent);
    }



}
