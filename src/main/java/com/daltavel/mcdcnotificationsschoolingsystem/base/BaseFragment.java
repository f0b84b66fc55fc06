/*
 * Base fragment that gives subclasses a context, a ToastHelper, the saved login object, and
 * show/hide helpers for an optional progress bar and swipe-refresh layout. mContext is set in
 * onAttach, which the fragment lifecycle runs before onCreate uses it. mProgressBar and
 * mSwipeRefreshLayout stay null unless a subclass assigns them, and every method that touches them
 * checks for null first.
 */
package com.daltavel.mcdcnotificationsschoolingsystem.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ProgressBar;

import com.daltavel.mcdcnotificationsschoolingsystem.R;
import com.daltavel.mcdcnotificationsschoolingsystem.helper.ToastHelper;
import com.daltavel.mcdcnotificationsschoolingsystem.pojo.WebResponseLogin;
import com.daltavel.mcdcnotificationsschoolingsystem.preference.LoginPref;

public class BaseFragment extends Fragment {

    protected Context mContext;
    protected WebResponseLogin userObject;

    protected ProgressBar mProgressBar;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected ToastHelper mToast;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToast = new ToastHelper(mContext);
        userObject = LoginPref.getLoginObject(mContext);
    }

    protected boolean isFragmentAvailable() {
        // False once the fragment is detached, no longer added to its activity (which may have
        // been destroyed) or while it is being removed.
        return isAdded() && !isDetached() && !isRemoving();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The refresh colors apply only if the subclass assigned the layout before onStart, for
        // example while creating its view.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.colorPrimary),
                    ContextCompat.getColor(mContext, R.color.colorYellow),
                    ContextCompat.getColor(mContext, R.color.colorLightBlue));
        }
    }

    public void showProgressDialog() {
        // Only a bar in the GONE state is shown. An INVISIBLE bar stays hidden.
        if (mProgressBar != null && mProgressBar.getVisibility() == View.GONE) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the progress bar and stops the swipe-refresh spinner, so one call ends either kind of
     * loading indicator.
     */
    public void dismissProgressDialog() {
        if (mProgressBar != null && mProgressBar.getVisibility() == View.VISIBLE) {
            mProgressBar.setVisibility(View.GONE);
        }

        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }
}
