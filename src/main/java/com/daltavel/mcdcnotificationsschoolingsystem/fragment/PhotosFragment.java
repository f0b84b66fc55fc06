/*
 * Shows the school's photo gallery by asking the web service for a gallery URL and loading it in a
 * WebView with JavaScript enabled. The request is sent from onResume, so it repeats each time the
 * fragment resumes, and again when the load-again label is tapped. callApi handles the reply: a
 * true status with a URL hides the label and calls openwebView, while an empty response or a
 * network failure shows the label so the user can retry. openwebView installs a WebViewClient that
 * shows progress while each page loads and dismisses it when the page finishes.
 */
package com.daltavel.mcdcnotificationsschoolingsystem.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.daltavel.mcdcnotificationsschoolingsystem.R;
import com.daltavel.mcdcnotificationsschoolingsystem.base.BaseFragment;
import com.daltavel.mcdcnotificationsschoolingsystem.helper.FontHelper;
import com.daltavel.mcdcnotificationsschoolingsystem.network.WebServiceFactory;
import com.daltavel.mcdcnotificationsschoolingsystem.pojo.WebResponseBase;
import com.daltavel.mcdcnotificationsschoolingsystem.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.daltavel.mcdcnotificationsschoolingsystem.interfaces.Constant.ACTION_GET_GALLERY_URL;
import static com.daltavel.mcdcnotificationsschoolingsystem.interfaces.Constant.WEB_ERROR_EMPTY_RESPONSE;

public class PhotosFragment extends BaseFragment {

    private static final String TAG = PhotosFragment.class.getSimpleName();

    /**
     * Package-private, unlike the other view fields; assigned in onCreateView and used by
     * openwebView.
     */
    WebView myWebView;
    private TextView tv_loadAgain;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_photos, container, false);
        mProgressBar = rootview.findViewById(R.id.progressBar);
        myWebView = rootview.findViewById(R.id.webView);
        tv_loadAgain = rootview.findViewById(R.id.tv_loadAgain);
        FontHelper.setDefaultTypeface(tv_loadAgain);
        tv_loadAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabToLoadAgain();
            }
        });
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so every return to this screen fetches the URL again and reloads
        // the page.
        callApi(ACTION_GET_GALLERY_URL, userObject.getUserId(), userObject.getSchoolId(), userObject.getBranchId());
    }

    private void callApi(String action, String user_id, String school_id, String branch_id) {

        showProgressDialog();

        // The service method receives the branch id before the school id here, while callApi
        // itself takes school before branch.
        Call<WebResponseBase> call = WebServiceFactory.getInstance().getPhotosUrl(
                action, user_id, branch_id, school_id
        );

        call.enqueue(new Callback<WebResponseBase>() {
            @Override
            public void onResponse(Call<WebResponseBase> call, Response<WebResponseBase> response) {
                if (isFragmentAvailable()) {
                    dismissProgressDialog();
                    if (response != null && response.body() != null && response.body().getStatus() != null) {
                        // A true status without a URL, or a false status, leaves both the WebView
                        // and the label as they were.
                        if (response.body().getStatus()) {
                            if (response.body().getGalleryUrl() != null) {
                                if (tv_loadAgain.getVisibility() == View.VISIBLE) {
                                    tv_loadAgain.setVisibility(View.GONE);
                                }
                                openwebView(response.body().getGalleryUrl());
                            }
                        }
                    } else {
                        // Only GONE is switched to VISIBLE; the label is the retry control wired
                        // in onCreateView.
                        if (tv_loadAgain.getVisibility() == View.GONE) {
                            tv_loadAgain.setVisibility(View.VISIBLE);
                        }
                        LogUtil.e(TAG, WEB_ERROR_EMPTY_RESPONSE);
                    }
                }
            }

            @Override
            public void onFailure(Call<WebResponseBase> call, Throwable t) {
                if (isFragmentAvailable()) {
                    dismissProgressDialog();
                    if (tv_loadAgain.getVisibility() == View.GONE) {
                        tv_loadAgain.setVisibility(View.VISIBLE);
                    }
                    LogUtil.e(TAG, t.toString());
                }
            }
        });

    }

    /**
     * The client and JavaScript setting are installed right after loadUrl, and new client objects
     * are set on each successful reply.
     */
    private void openwebView(String galleryUrl) {
        myWebView.loadUrl(galleryUrl);

        myWebView.setWebViewClient(new WebViewClient() {

            // Progress is shown for every page started in this WebView, including pages navigated
            // to after the first, and dismissed in onPageFinished.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LogUtil.d(TAG, "onPageStarted");
                showProgressDialog();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtil.d(TAG, "onPageFinished");
                dismissProgressDialog();
                super.onPageFinished(view, url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                LogUtil.d(TAG, "onLoadResource");
                super.onLoadResource(view, url);
            }

        });

        myWebView.setWebChromeClient(new WebChromeClient());
        myWebView.getSettings().setJavaScriptEnabled(true);
    }

    /**
     * Retry for the label tap: sends the same request again with the current user's ids.
     */
    private void tabToLoadAgain() {
        callApi(ACTION_GET_GALLERY_URL, userObject.getUserId(), userObject.getSchoolId(), userObject.getBranchId());
    }

}
