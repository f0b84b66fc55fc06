/*
 * Lists the notice board for the logged-in user in a swipe-to-refresh RecyclerView. onCreateView
 * sets up a vertical list with an AdapterHome that starts empty, shows progress and fires
 * getNoticeBoardData once; each swipe calls the same method again with the same ids from
 * userObject. getNoticeBoardData enqueues a Retrofit call and, while isFragmentAvailable() is
 * true, passes the notice board list to adapter.updateAdapter on a true status or shows a long
 * toast otherwise.
 */
package com.daltavel.mcdcnotificationsschoolingsystem.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daltavel.mcdcnotificationsschoolingsystem.R;
import com.daltavel.mcdcnotificationsschoolingsystem.adapter.AdapterHome;
import com.daltavel.mcdcnotificationsschoolingsystem.base.BaseFragment;
import com.daltavel.mcdcnotificationsschoolingsystem.network.WebServiceFactory;
import com.daltavel.mcdcnotificationsschoolingsystem.pojo.WebResponseBase;
import com.daltavel.mcdcnotificationsschoolingsystem.util.LogUtil;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.daltavel.mcdcnotificationsschoolingsystem.interfaces.Constant.ACTION_GET_NOTICEBOARD;
import static com.daltavel.mcdcnotificationsschoolingsystem.interfaces.Constant.WEB_ERROR_EMPTY_RESPONSE;
import static com.daltavel.mcdcnotificationsschoolingsystem.interfaces.Constant.WEB_ERROR_FAILURE;

public class HomeFragment extends BaseFragment {

    private final String TAG = HomeFragment.class.getSimpleName();

    private RecyclerView mRecyclerView;
    private AdapterHome adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        // mProgressBar and mSwipeRefreshLayout are inherited fields; they are filled here from
        // this layout.
        mProgressBar = rootView.findViewById(R.id.progressBar);
        mSwipeRefreshLayout = rootView.findViewById(R.id.swipeRefresh);
        mRecyclerView = rootView.findViewById(R.id.rvHome);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        // Starts with an empty list so the RecyclerView has an adapter before data arrives;
        // updateAdapter supplies the rows later.
        adapter = new AdapterHome(mContext, new ArrayList<>());
        mRecyclerView.setAdapter(adapter);

        // Progress is shown only before this first load; swipe refreshes call getNoticeBoardData
        // without showProgressDialog, while each reply still calls dismissProgressDialog.
        showProgressDialog();

        getNoticeBoardData(
                ACTION_GET_NOTICEBOARD,
                userObject.getUserId(),
                userObject.getSchoolId(),
                userObject.getBranchId()
        );

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getNoticeBoardData(
                        ACTION_GET_NOTICEBOARD,
                        userObject.getUserId(),
                        userObject.getSchoolId(),
                        userObject.getBranchId()
                );
            }
        });

        return rootView;
    }

    private void getNoticeBoardData(String action, String userId, String school_id, String branch_id) {

        // Ids go as user, school, branch, matching what both callers pass.
        Call<WebResponseBase> call = WebServiceFactory.getInstance().getNoticeBoard(action, userId, school_id, branch_id);
        call.enqueue(new Callback<WebResponseBase>() {
            @Override
            public void onResponse(Call<WebResponseBase> call, Response<WebResponseBase> response) {
                if (isFragmentAvailable()) {
                    dismissProgressDialog();
                    if (response != null && response.body() != null && response.body().getStatus() != null) {
                        if (response.body().getStatus()) {
                            // The list from getNoticeboard is passed on as it is, even when null
                            // or empty; what happens then depends on AdapterHome.
                            adapter.updateAdapter(response.body().getNoticeboard());
                        } else {
                            mToast.showLongToast(response.body().getMessage());
                        }
                    } else {
                        mToast.showLongToast(WEB_ERROR_EMPTY_RESPONSE);
                    }
                }
            }

            @Override
            public void onFailure(Call<WebResponseBase> call, Throwable t) {
                // On failure only progress and a toast change; the adapter keeps the rows of the
                // previous load.
                if (isFragmentAvailable()) {
                    dismissProgressDialog();
                    LogUtil.e(TAG, t.toString());
                    mToast.showLongToast(WEB_ERROR_FAILURE);
                }
            }
        });

    }

}
