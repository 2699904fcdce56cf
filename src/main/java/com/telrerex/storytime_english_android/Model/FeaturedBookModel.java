/*
 * Holds one featured book's fields, and is Serializable so it can travel as the "model" extra that
 * RateThisStoryActivity.showForm casts back when the flag is "feature". The class has no Gson
 * annotations, so its fields match only JSON keys of the same names. showForm reads only the id
 * and the name. The other fields are plain strings with no parsing or checking, and the rating and
 * read count are kept as text.
 */
package com.telrerex.storytime_english_android.Model;

import java.io.Serializable;

/**
 * One page of the featured pager. readitNow and morebookArrow are drawable resource ids.
 */
public class FeaturedBookModel implements Serializable {

    private String bannerid;
    /**
     * Becomes the storyId of a RatingModel when this book is rated.
     */
    private String storyid;
    /**
     * Shown as the title on the rating form.
     */
    private String name;
    private String size;
    private String price;
    private String shortdesc;
    private String longdesc;
    private String category;
    private String lang;
    private String lastupdatedon;
    private String rating;
    /**
     * Kept as a String here, while BookInfoModel keeps the read count as an int.
     */
    private String readcount;
    /**
     * imgUrl and imageurl are two separate fields. Setting one leaves the other unchanged.
     */
    private String imgUrl;
    private String imageurl;
    /**
     * The two int fields default to 0 until they are set.
     */
    private int readitNow;
    private int morebookArrow;

    public String getBannerid() {
        return bannerid;
    }

    public void setBannerid(String bannerid) {
        this.bannerid = bannerid;
    }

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

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public int getReaditNow() {
        return readitNow;
    }

    public void setReaditNow(int readitNow) {
        this.readitNow = readitNow;
    }

    public int getMorebookArrow() {
        return morebookArrow;
    }

    public void setMorebookArrow(int morebookArrow) {
        this.morebookArrow = morebookArrow;
    }
}
