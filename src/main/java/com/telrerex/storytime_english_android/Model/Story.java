/*
 * Holds one store book, and is Serializable so it can travel as the "model" extra.
 * RateThisStoryActivity.showForm casts to this class whenever the flag isn't "feature", and reads
 * only the id and the name. The annotated fields come from the server reply by key. Every field,
 * the rating and read count included, is kept as a String, so any arithmetic on them needs parsing
 * first.
 */
package com.telrerex.storytime_english_android.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One book of the store list. downloadStatus ("1" when stored locally) and imageUrl are set by the app, not by the server.
 */
public class Story implements Serializable {

    /**
     * Becomes the storyId of a RatingModel when this book is rated.
     */
    @SerializedName("storyid")
    @Expose
    private String storyid;
    /**
     * Shown as the title on the rating form.
     */
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("size")
    @Expose
    private String size;
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("shortdesc")
    @Expose
    private String shortdesc;
    @SerializedName("longdesc")
    @Expose
    private String longdesc;
    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("lang")
    @Expose
    private String lang;
    @SerializedName("agegroup")
    @Expose
    private String agegroup;
    @SerializedName("lastupdatedon")
    @Expose
    private String lastupdatedon;
    @SerializedName("rating")
    @Expose
    private String rating;
    @SerializedName("readcount")
    @Expose
    private String readcount;
    /**
     * These two fields have no annotations, but NetworkService's default Gson still fills them if
     * a reply carries keys named "downloadStatus" or "imageUrl". Otherwise they stay null until
     * the app sets them.
     */
    private String downloadStatus;
    private String imageUrl;

    public String getStoryid() {
        return storyid;
    }

    public void setStoryid(String storyid) {
        this.storyid = storyid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getShortdesc() {
        return shortdesc;
    }

    public void setShortdesc(String shortdesc) {
        this.shortdesc = shortdesc;
    }

    public String getLongdesc() {
        return longdesc;
    }

    public void setLongdesc(String longdesc) {
        this.longdesc = longdesc;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getAgegroup() {
        return agegroup;
    }

    public void setAgegroup(String agegroup) {
        this.agegroup = agegroup;
    }

    public String getLastupdatedon() {
        return lastupdatedon;
    }

    public void setLastupdatedon(String lastupdatedon) {
        this.lastupdatedon = lastupdatedon;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getReadcount() {
        return readcount;
    }

    public void setReadcount(String readcount) {
        this.readcount = readcount;
    }

    public String getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(String downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
