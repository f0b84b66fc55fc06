/*
 * Stand-in for Account Kit's phone login screen: a number field and a button. An entered number
 * is logged in with AccountKit; the screen finishes with an AccountKitLoginResult under the extra
 * "account_kit_log_in_result", which holds an error when the number is empty.
 */
package com.facebook.accountkit.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.PhoneNumber;

public class AccountKitActivity extends Activity {

    public static final String ACCOUNT_KIT_ACTIVITY_CONFIGURATION = "AccountKitConfiguration";

    public enum ResponseType {
        TOKEN
    }

    private EditText phoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        phoneNumber = new EditText(this);
        phoneNumber.setHint("Phone number");
        phoneNumber.setInputType(InputType.TYPE_CLASS_PHONE);
        Button next = new Button(this);
        next.setText("Next");
        next.setOnClickListener(v -> onNext());
        layout.addView(phoneNumber);
        layout.addView(next);

        AccountKitConfiguration configuration = (AccountKitConfiguration)
                getIntent().getSerializableExtra(ACCOUNT_KIT_ACTIVITY_CONFIGURATION);
        if (configuration != null && configuration.uiManager != null) {
            layout.setBackgroundResource(configuration.uiManager.backgroundImage);
            next.setBackgroundColor(configuration.uiManager.primaryColor);
        }
        setContentView(layout);
    }

    private void onNext() {
        String number = phoneNumber.getText().toString().trim();
        if (number.isEmpty()) {
            finishWith(RESULT_OK, new AccountKitError(AccountKitError.Type.NO_PHONE_NUMBER));
        } else {
            // Logs the typed number in at once, unlike Account Kit, which first sends a code by
            // SMS and logs in only once it is confirmed.
            AccountKit.logIn(new PhoneNumber(number));
            finishWith(RESULT_OK, null);
        }
    }

    @Override
    public void onBackPressed() {
        finishWith(RESULT_CANCELED, null);
    }

    private void finishWith(int resultCode, AccountKitError error) {
        setResult(resultCode, new Intent().putExtra("account_kit_log_in_result", new AccountKitLoginResult(error)));
        finish();
    }
}
