/*
 * Shows the user's notifications in a swipe-to-refresh list with a not-found panel for empty or
 * failed loads. Loading starts from onStart, so the list is fetched again each time the fragment
 * starts, and a swipe triggers the same getNotifications call. The callback passes the returned
 * list to AdapterNotifications and uses showError and hideError to toggle the panel: it is shown
 * for a null or empty list, a false status, an empty response or a network failure, and hidden
 * only when at least one notification arrives.
 */
package com.daltavel.mcdcnotificationsschoolingsystem.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.daltavel.mcdcnotificationsschoolingsystem.R;
import com.daltavel.mcdcnotificationsschoolingsystem.adapter.AdapterNotifications;
import com.daltavel.mcdcnotificationsschoolingsystem.base.BaseFragment;
import com.daltavel.mcdcnotificationsschoolingsystem.network.WebServiceFactory;
import com.daltavel.mcdcnotificationsschoolingsystem.pojo.WebResponseBase;
import com.daltavel.mcdcnotificationsschoolingsystem.pojo.WebResponseNotifications;
import com.daltavel.mcdcnotificationsschoolingsystem.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.daltavel.mcdcnotificationsschoolingsystem.interfaces.Constant.ACTION_GET_NOTIFICATIONS;
import static com.daltavel.mcdcnotificationsschoolingsystem.interfaces.Constant.WEB_ERROR_EMPTY_RESPONSE;
import static com.daltavel.mcdcnotificationsschoolingsystem.interfaces.Constant.WEB_ERROR_FAILURE;

public class NotificationsFragment extends BaseFragment {

    private final String TAG = NotificationsFragment.class.getSimpleName();

    private AdapterNotifications adapter;
    private RecyclerView mRecyclerView;
    private RelativeLayout notificationNotFound;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_notifications, container, false);
        mProgressBar = rootView.findViewById(R.id.progressBar);
        mSwipeRefreshLayout = rootView.findViewById(R.id.swipeRefresh);
        notificationNotFound = rootView.findViewById(R.id.notification_not_found_container);

        mRecyclerView = rootView.findViewById(R.id.rvNotifications);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        // The adapter gets the user id as well as the context and starts with no rows.
        adapter = new AdapterNotifications(mContext, new ArrayList<>(), userObject.getUserId());
        mRecyclerView.setAdapter(adapter);

        // No request is sent from onCreateView; the first load comes from onStart.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getNotifications(
                        ACTION_GET_NOTIFICATIONS,
                        userObject.getUserId(),
                        userObject.getSchoolId(),
                        userObject.getBranchId()
                );
            }
        });

        return rootView;
    }

    private void getNotifications(String action, String userId, String school_id, String branch_id) {

        Call<WebResponseBase> call = WebServiceFactory.getInstance().getNotifications(action, userId, school_id, branch_id);
        call.enqueue(new Callback<WebResponseBase>() {
            @Override
            public void onResponse(Call<WebResponseBase> call, Response<WebResponseBase> response) {
                if (isFragmentAvailable()) {
                    dismissProgressDialog();
                    if (response != null && response.body() != null && response.body().getStatus() != null) {
                        if (response.body().getStatus()) {
                            List<WebResponseNotifications> listNotifications = response.body().getNotifications();
                            // Example: a true status with three notifications hides the panel,
                            // while a null or empty list shows it; in both cases updateAdapter
                            // still receives the list.
                            if (listNotifications == null || listNotifications.size() == 0) {
                                showError();
                            } else {
                                hideError();
                            }
                            adapter.updateAdapter(listNotifications);
                        } else {
                            // On status false, and on an empty response below, the adapter is not
                            // updated, so rows from an earlier load stay in it while the panel is
                            // shown.
                            showError();
                            mToast.showLongToast(response.body().getMessage());
                        }
                    } else {
                        showError();
                        mToast.showLongToast(WEB_ERROR_EMPTY_RESPONSE);
                    }
                }
            }

            @Override
            public void onFailure(Call<WebResponseBase> call, Throwable t) {
                if (isFragmentAvailable()) {
                    showError();
                    dismissProgressDialog();
                    LogUtil.e(TAG, t.toString());
                    mToast.showLongToast(WEB_ERROR_FAILURE);
                }
            }
        });
    }

    @Override
    public void onStart() {
        // Runs before super.onStart(); each start shows progress and sends a new request, so
        // coming back to the fragment reloads the list.
        showProgressDialog();
        getNotifications(
                ACTION_GET_NOTIFICATIONS,
                userObject.getUserId(),
                userObject.getSchoolId(),
                userObject.getBranchId()
        );
        super.onStart();
    }

    /**
     * The null check covers calls made before the view is bound. Only GONE is switched to VISIBLE,
     * so a panel set to INVISIBLE is left unchanged and repeated calls make no change.
     */
    private void showError() {
        if (notificationNotFound != null) {
            if (notificationNotFound.getVisibility() == View.GONE) {
                notificationNotFound.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Mirror of showError: only VISIBLE is switched to GONE.
     */
    private void hideError() {

        if (notificationNotFound != null) {
            if (notificationNotFound.getVisibility() == View.VISIBLE) {
                notificationNotFound.setVisibility(View.GONE);
            }
        }
    }
}
