/*
 * Holds a word's start and end times and its x and y position, all as unparsed strings. Nothing
 * here checks that the end comes after the start, or converts any value.
 */
package com.telrerex.storytime_english_android.Storage;

/**
 * Timing and design position of one word on the reader page.
 */
public class TextDataClass {

    private String textStartTime;
    private String textEndTime;
    private String xposition;
    private String yposition;

    public String getTextStartTime() {
        return textStartTime;
    }

    public void setTextStartTime(String textStartTime) {
        this.textStartTime = textStartTime;
    }

    public String getTextEndTime() {
        return textEndTime;
    }

    public void setTextEndTime(String textEndTime) {
        this.textEndTime = textEndTime;
    }

    public String getXposition() {
        return xposition;
    }

    public void setXposition(String xposition) {
        this.xposition = xposition;
    }

    public String getYposition() {
        return yposition;
    }

    public void setYposition(String yposition) {
        this.yposition = yposition;
    }
}
