/*
 * Mutable holder for one description string, null until setDesc is called.
 */
package com.telrerex.storytime_english_android.Storage;

public class BtnInfo {

    String desc;

    public BtnInfo() {

    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
