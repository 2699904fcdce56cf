/*
 * Gson fills stories from the "stories" array of the reply. If that key is absent, the list stays
 * null rather than empty.
 */
package com.telrerex.storytime_english_android.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of LoadMoreBook, parsed by Gson.
 */
public class BookCategoryModel {

    @SerializedName("stories")
    @Expose
    private List<Story> stories;

    public List<Story> getStories() {
        return stories;
    }

    public void setStories(List<Story> stories) {
        this.stories = stories;
    }
}
