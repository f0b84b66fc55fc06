/*
 * Base activity that, on creation, keeps itself as a context, builds a ToastHelper and loads the
 * saved login object from LoginPref. Subclasses must call super.onCreate before using these
 * fields, which are null until then.
 */
package com.daltavel.mcdcnotificationsschoolingsystem.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.daltavel.mcdcnotificationsschoolingsystem.helper.ToastHelper;
import com.daltavel.mcdcnotificationsschoolingsystem.pojo.WebResponseLogin;
import com.daltavel.mcdcnotificationsschoolingsystem.preference.LoginPref;

public class BaseActivity extends AppCompatActivity {
    protected Context mContext;
    protected WebResponseLogin userObject;
    protected ToastHelper mToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mToast = new ToastHelper(this);
        userObject = LoginPref.getLoginObject(mContext);
    }

    /**
     * True until finish() is called or the activity is otherwise finishing.
     */
    protected boolean isActivityAlive() {
        return !isFinishing();
    }
}
