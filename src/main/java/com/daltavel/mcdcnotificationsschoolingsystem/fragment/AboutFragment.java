/*
 * Shows the school's about text and picture, fetched once when the view is created. onCreateView
 * binds the views, fills the inherited mProgressBar field from this layout and calls getAbout with
 * ids from the inherited userObject. getAbout shows progress, enqueues the Retrofit request and,
 * in the callback, fills the text and image and reveals the card only on a true status. Error
 * paths show a short toast instead, and each callback does nothing once isFragmentAvailable()
 * returns false, so views of a detached fragment are not touched.
 */
package com.daltavel.mcdcnotificationsschoolingsystem.fragment;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.daltavel.mcdcnotificationsschoolingsystem.R;
import com.daltavel.mcdcnotificationsschoolingsystem.base.BaseFragment;
import com.daltavel.mcdcnotificationsschoolingsystem.helper.FontHelper;
import com.daltavel.mcdcnotificationsschoolingsystem.network.WebServiceFactory;
import com.daltavel.mcdcnotificationsschoolingsystem.pojo.WebResponseBase;
import com.daltavel.mcdcnotificationsschoolingsystem.util.ImageUtil;
import com.daltavel.mcdcnotificationsschoolingsystem.util.LogUtil;
import com.daltavel.mcdcnotificationsschoolingsystem.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.daltavel.mcdcnotificationsschoolingsystem.interfaces.Constant.ACTION_ABOUT;
import static com.daltavel.mcdcnotificationsschoolingsystem.interfaces.Constant.WEB_ERROR_EMPTY_RESPONSE;
import static com.daltavel.mcdcnotificationsschoolingsystem.interfaces.Constant.WEB_ERROR_FAILURE;

public class AboutFragment extends BaseFragment {

    private static final String TAG = AboutFragment.class.getSimpleName();

    private ImageView ivSchoolPic;
    private TextView txtAbout;
    private CardView cardView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_about, container, false);

        ivSchoolPic = rootView.findViewById(R.id.iv_schoolPic);
        txtAbout = rootView.findViewById(R.id.tv_about);
        cardView = rootView.findViewById(R.id.cardView);

        FontHelper.setDefaultTypeface(txtAbout);
        // Set before getAbout runs, because getAbout calls showProgressDialog straight away.
        mProgressBar = rootView.findViewById(R.id.progressBar);

        // This service call takes user, branch and school ids in that order, while the other
        // fragments pass school before branch.
        getAbout(ACTION_ABOUT, userObject.getUserId(), userObject.getBranchId(), userObject.getSchoolId());

        return rootView;
    }

    private void getAbout(String action, String userId, String branch_id, String schoolId) {

        showProgressDialog();

        Call<WebResponseBase> call = WebServiceFactory.getInstance().getAboutUs(action, userId, branch_id, schoolId);
        call.enqueue(new Callback<WebResponseBase>() {
            @Override
            public void onResponse(Call<WebResponseBase> call, Response<WebResponseBase> response) {
                if (isFragmentAvailable()) {
                    dismissProgressDialog();
                    // Logs the response body as pretty-printed JSON on every reply.
                    Log.w("response", new GsonBuilder().setPrettyPrinting().create().toJson(response.body()));
                    // A null response, body or status is treated as an empty response and only a
                    // toast is shown; cardView is made visible only on the success branch below.
                    if (response != null && response.body() != null && response.body().getStatus() != null) {
                        if (response.body().getStatus()) {
                            if (response.body().getAbout() != null) {
                                txtAbout.setText(response.body().getAbout());
                            }
                            // A non-null path is loaded through Glide and the picture is shown; a
                            // null path falls to the else-if check. For example an empty but
                            // non-null path such as "" still takes this first branch and leaves
                            // the picture visible.
                            if (response.body().getImagePath() != null) {
                                ImageUtil.setImageResourceWithGlide(mContext,
                                        ivSchoolPic,
                                        response.body().getImagePath()
                                );
                                ivSchoolPic.setVisibility(View.VISIBLE);
                            } else if (Util.isEmptyOrNull(response.body().getImagePath())) {
                                ivSchoolPic.setVisibility(View.GONE);
                            }
                            cardView.setVisibility(View.VISIBLE);
                        } else {
                            // Status false: the server's message is toasted and the card is not
                            // revealed.
                            mToast.showShortToast(response.body().getMessage());
                        }
                    } else {
                        mToast.showShortToast(WEB_ERROR_EMPTY_RESPONSE);
                    }
                }
            }

            @Override
            public void onFailure(Call<WebResponseBase> call, Throwable t) {
                if (isFragmentAvailable()) {
                    dismissProgressDialog();
                    // On a network failure progress is dismissed, a generic toast is shown and the
                    // throwable's string is logged.
                    mToast.showShortToast(WEB_ERROR_FAILURE);
                    LogUtil.e(TAG, t.toString());
                }
            }
        });
    }
}
