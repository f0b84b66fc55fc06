/*
 * Shared constants: error texts for failed web calls, the SharedPreferences file and key names
 * read by LoginPref, and the values sent as the "action" query parameter that picks which server
 * operation a request runs.
 */
package com.daltavel.mcdcnotificationsschoolingsystem.interfaces;

public interface Constant {

    String WEB_ERROR_EMPTY_RESPONSE = "Found null or empty web response";
    String WEB_ERROR_FAILURE = "Something went wrong. Please try again";

    String PREF_NAME = "snsPrefName";
    String LOGIN_KEY = "snsLoginKey";
    String USER_OBJECT_KEY = "snsUserObject";

    String BASE_URL = "http://api.example";

    /**
     * Each ACTION value is sent unchanged as the action query of a Webservices call, so it has to
     * match what the server expects.
     */
    String ACTION_LOGIN = "login";
    String ACTION_TOKEN_REFRESH = "fcm_refresh";
    String ACTION_GET_GALLERY_URL = "get_gallery_url";
    String ACTION_GET_NOTIFICATIONS = "get_notifications";
    String ACTION_GET_NOTICEBOARD = "get_noticeboard";
    String ACTION_GET_NOTIFICATION_COUNT = "get_notification_count";
    String ACTION_READ_NOTIFICATION = "mark_notification_read";
    String ACTION_ABOUT = "about";

    String INTENT_TYPE = "intentType";
    String INTENT_DATA = "intentData";

    String INCREMENT = "increment";

    String INTENT_COUNT = "countIntent";
    String BROADCAST_COUNT = "countBroadCast";
    String OPEN_NOTIFICATION = "openNotifications";

    int BACK_BTN_TIME_INTERVAL = 2000;

}
