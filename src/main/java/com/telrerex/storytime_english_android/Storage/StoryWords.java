/*
 * Holds one timed word: its box (x, y, width, height), its angle, and its text. Every value is a
 * string, so readers parse the numbers themselves. For example, a begin of "1.25" and an end of
 * "1.60" give a word lasting 0.35 seconds.
 */
package com.telrerex.storytime_english_android.Storage;

/**
 * One word of a text-timing group; begin and end are in seconds.
 */
public class StoryWords {

    /**
     * The getter and setter names keep the lowercase x and y of these field names.
     */
    private String xAxis;
    private String yAxis;
    private String width;
    private String height;
    private String begin;
    private String end;
    private String text;
    /**
     * The angle is kept as text and is not limited to any range here.
     */
    private String angle;

    public String getxAxis() {
        return xAxis;
    }

    public void setxAxis(String xAxis) {
        this.xAxis = xAxis;
    }

    public String getyAxis() {
        return yAxis;
    }

    public void setyAxis(String yAxis) {
        this.yAxis = yAxis;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getBegin() {
        return begin;
    }

    public void setBegin(String begin) {
        this.begin = begin;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getAngle() {
        return angle;
    }

    public void setAngle(String angle) {
        this.angle = angle;
    }
}
