/*
 * Rating submission sent as the request body of sendRating. The constructor sets every field once,
 * and after that the fields are only read. Gson writes each field under the key named in its
 * @SerializedName.
 */
package com.telrerex.storytime_english_android.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RatingModel {


    @SerializedName("deviceid")
    @Expose
    private String deviceid;
    @SerializedName("storyid")
    @Expose
    private String storyid;
    /**
     * The rating is sent as a string, so the caller must turn any numeric score into text before
     * construction.
     */
    @SerializedName("rating")
    @Expose
    private String rating;
    @SerializedName("comments")
    @Expose
    private String comments;

    @SerializedName("device")
    @Expose
    private String device;
    @SerializedName("lang")
    @Expose
    private String lang;
    @SerializedName("appversion")
    @Expose
    private String appversion;


    /**
     * All seven arguments are positional strings, so swapping two of them still compiles and sends
     * the values under the wrong JSON keys.
     */
    public RatingModel(String deviceid, String storyid, String rating, String comments, String device, String lang, String appversion) {
        this.deviceid = deviceid;
        this.storyid = storyid;
        this.rating = rating;
        this.comments = comments;
        this.device = device;
        this.lang = lang;
        this.appversion = appversion;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public String getStoryid() {
        return storyid;
    }

    public String getRating() {
        return rating;
    }

    public String getComments() {
        return comments;
    }

    public String getDevice() {
        return device;
    }

    public String getLang() {
        return lang;
    }

    public String getAppversion() {
        return appversion;
    }
}
