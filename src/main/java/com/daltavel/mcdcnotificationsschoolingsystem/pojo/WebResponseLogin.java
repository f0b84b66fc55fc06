/*
 * Gson model of the server's login answer, adding user, school and branch ids and a send_message
 * value to what WebResponseBase holds; AppTestSupport.logIn stores this whole object through
 * LoginPref.
 */
package com.daltavel.mcdcnotificationsschoolingsystem.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WebResponseLogin extends WebResponseBase {

    @SerializedName("user_id")
    @Expose
    private String userId;

    @SerializedName("school_id")
    @Expose
    private String schoolId;

    @SerializedName("branch_id")
    @Expose
    private String branchId;

    @SerializedName("send_message")
    @Expose
    private String sendMessage;

    public String getUserId() {
        return userId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getBranchId() {
        return branchId;
    }

    public String getSendMessage() {
        return sendMessage;
    }
}
