/*
 * Gson model of one notification row: id, title, message, creation time, image path and status,
 * each kept as a String. Keys missing from the JSON leave their field null; DetailsActivityTest
 * shows that a notification without an image hides the picture view.
 */
package com.daltavel.mcdcnotificationsschoolingsystem.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WebResponseNotifications {

    @SerializedName("record_id")
    @Expose
    private String recordId;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("creation_time")
    @Expose
    private String creationTime;

    @SerializedName("image_path")
    @Expose
    private String imagePath;

    @SerializedName("status")
    @Expose
    private String status;

    public String getRecordId() {
        return recordId;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getStatus() {
        return status;
    }
}
