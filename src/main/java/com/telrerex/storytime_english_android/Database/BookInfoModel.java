/*
 * Holds one book's fields as plain values, with no parsing or checking. Every field is a String
 * except readcount, so numbers such as size, price and rating are parsed by whoever reads them.
 */
package com.telrerex.storytime_english_android.Database;

/**
 * One row of the local book table. downloadstatus is "1" once the book is stored.
 */
public class BookInfoModel {

    /**
     * Keeps the book's id as a string. Nothing here checks that it is set or unique.
     */
    private String storyid;
    private String name;
    private String size;
    private String price;
    private String category;
    private String language;
    private String agegroup;
    private String lastupdatedon;
    private String rating;
    /**
     * readcount is an int here, while Story and FeaturedBookModel keep it as a String, so moving a
     * value between them needs a conversion.
     */
    private int readcount;
    /**
     * The status is compared as text. Any value other than "1", null included, means the book is
     * not stored.
     */
    private String downloadstatus;
    /**
     * The percentage is kept as unparsed text.
     */
    private String downloadpercentage;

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

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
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

    public int getReadcount() {
        return readcount;
    }

    public void setReadcount(int readcount) {
        this.readcount = readcount;
    }

    public String getDownloadstatus() {
        return downloadstatus;
    }

    public void setDownloadstatus(String downloadstatus) {
        this.downloadstatus = downloadstatus;
    }

    public String getDownloadpercentage() {
        return downloadpercentage;
    }

    public void setDownloadpercentage(String downloadpercentage) {
        this.downloadpercentage = downloadpercentage;
    }
}
