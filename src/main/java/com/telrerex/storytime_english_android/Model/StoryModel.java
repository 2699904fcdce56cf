/*
 * Holds a story id, size and name privately, with no accessors.
 */
package com.telrerex.storytime_english_android.Model;

public class StoryModel {

    private String storyid;
    private String size;
    private String name;


}
