/*
 * Gson-mapped list of the user's books: a total, the story entries, and an unannotated progress
 * value kept alongside them.
 */
package com.telrerex.storytime_english_android.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MyBookModel implements Serializable {

    @SerializedName("total")
    @Expose
    private Integer total;
    /**
     * Stays null, not empty, when the JSON has no "stories" key. Its elements must also be
     * Serializable for Java serialization of this object to work.
     */
    @SerializedName("stories")
    @Expose

    private List<MyBookStoryModel> stories = null;


    private int progress;

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public List<MyBookStoryModel> getStories() {
        return stories;
    }

    public void setStories(List<MyBookStoryModel> stories) {
        this.stories = stories;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
