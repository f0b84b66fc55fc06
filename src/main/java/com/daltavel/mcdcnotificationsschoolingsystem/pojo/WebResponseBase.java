/*
 * Gson model for every reply except login. Status and message are common to all replies, while the
 * other fields are filled only by the calls whose JSON contains them, such as noticeboard,
 * notifications, totalcount, gallery_url or about. Any field absent from the reply stays null.
 */
package com.daltavel.mcdcnotificationsschoolingsystem.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WebResponseBase {

    @SerializedName("status")
    @Expose
    private Boolean status;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("totalcount")
    @Expose
    private Integer totalCount;

    @SerializedName("noticeboard")
    @Expose
    private List<WebResponseHome> noticeboard;


    @SerializedName("notifications")
    @Expose
    private List<WebResponseNotifications> notifications;

    @SerializedName("image_path")
    @Expose
    private String imagePath;

    @SerializedName("gallery_url")
    @Expose
    private String galleryUrl;

    @SerializedName("about")
    @Expose
    private String about;

    public Boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getAbout() {
        return about;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public List<WebResponseHome> getNoticeboard() {
        return noticeboard;
    }

    public List<WebResponseNotifications> getNotifications() {
        return notifications;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getGalleryUrl() {
        return galleryUrl;
    }

    public void setGalleryUrl(String galleryUrl) {
        this.galleryUrl = galleryUrl;
    }
}
