/*
 * Retrofit description of the server's API: every call is a GET to one PHP endpoint, with the
 * "action" query parameter choosing the operation and the other parameters carrying user, school,
 * branch or notification ids. Each method returns a Call that the caller runs with execute or
 * enqueue, and every reply except login is parsed into the shared WebResponseBase shape.
 */
package com.daltavel.mcdcnotificationsschoolingsystem.network;

import com.daltavel.mcdcnotificationsschoolingsystem.pojo.WebResponseBase;
import com.daltavel.mcdcnotificationsschoolingsystem.pojo.WebResponseLogin;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface Webservices {

    /**
     * Resolved against the Retrofit base URL; the leading slash makes it replace any path part of
     * that base URL.
     */
    String PATH_MOBILE_SERVICE = "/mobileservices/mobileservices.php";

    /**
     * Login alone returns WebResponseLogin, the type LoginPref stores.
     */
    @GET(PATH_MOBILE_SERVICE)
    Call<WebResponseLogin> loginUser(
            @Query("action") String action,
            @Query("mobile_no") String mobileNo,
            @Query("android_push_id") String gcmId,
            @Query("app_id") String appId
    );

    @GET(PATH_MOBILE_SERVICE)
    Call<WebResponseBase> tokenRefresh(
            @Query("action") String action,
            @Query("user_id") String userId,
            @Query("android_push_id") String gcmId
    );

    @GET(PATH_MOBILE_SERVICE)
    Call<WebResponseBase> getNoticeBoard(
            @Query("action") String action,
            @Query("user_id") String userId,
            @Query("school_id") String schoolId,
            @Query("branch_id") String branchId
    );

    @GET(PATH_MOBILE_SERVICE)
    Call<WebResponseBase> getNotifications(
            @Query("action") String action,
            @Query("user_id") String userId,
            @Query("school_id") String schoolId,
            @Query("branch_id") String branchId
    );

    /**
     * Here branchId comes before schoolId, the reverse of getNoticeBoard and getNotifications, so
     * arguments must be passed in this order.
     */
    @GET(PATH_MOBILE_SERVICE)
    Call<WebResponseBase> getPhotosUrl(
            @Query("action") String action,
            @Query("user_id") String userId,
            @Query("branch_id") String branchId,
            @Query("school_id") String schoolId
    );

    @GET(PATH_MOBILE_SERVICE)
    Call<WebResponseBase> getAboutUs(
            @Query("action") String action,
            @Query("user_id") String userId,
            @Query("branch_id") String branchId,
            @Query("school_id") String schoolId
    );


    @GET(PATH_MOBILE_SERVICE)
    Call<WebResponseBase> getNotificationCount(
            @Query("action") String action,
            @Query("user_id") String userId,
            @Query("school_id") String schoolId,
            @Query("branch_id") String branchId
    );

    @GET(PATH_MOBILE_SERVICE)
    Call<WebResponseBase> markReadNotification(
            @Query("action") String action,
            @Query("user_id") String userId,
            @Query("notification_id") String notificationId
    );

}
