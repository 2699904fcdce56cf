/*
 * Holds two position values as unparsed strings, firstPos and secondPos. Nothing here checks or
 * converts them.
 */
package com.telrerex.storytime_english_android.Storage;

public class IphoneHd {

    private String firstPos;
    private String secondPos;

    public String getFirstPos() {
        return firstPos;
    }

    public void setFirstPos(String firstPos) {
        this.firstPos = firstPos;
    }

    public String getSecondPos() {
        return secondPos;
    }

    public void setSecondPos(String secondPos) {
        this.secondPos = secondPos;
    }
}
