/*
 * Gson model of one notice as the server sends it, mapping snake_case JSON keys to fields through
 * @SerializedName; every value, the id and date included, stays a String, and keys absent from the
 * JSON leave their field null.
 */
package com.daltavel.mcdcnotificationsschoolingsystem.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WebResponseHome {

    @SerializedName("record_id")
    @Expose
    private String recordId;

    @SerializedName("notice_title")
    @Expose
    private String noticeTitle;

    @SerializedName("notice_type")
    @Expose
    private String noticeType;

    @SerializedName("notice")
    @Expose
    private String notice;

    @SerializedName("creation_date")
    @Expose
    private String creationDate;

    public String getRecordId() {
        return recordId;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public String getNoticeType() {
        return noticeType;
    }

    public String getNotice() {
        return notice;
    }

    public String getCreationDate() {
        return creationDate;
    }
}
