/*
 * Holds a transition's name and its duration as unparsed strings. Nothing here checks or converts
 * either value.
 */
package com.telrerex.storytime_english_android.Storage;

public class PreviousBtnTransition {

    private String name;
    private String duration;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
