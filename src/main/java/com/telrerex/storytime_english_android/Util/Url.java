/*
 * Holds one base address constant, equal in value to Constant.URL.
 */
package com.telrerex.storytime_english_android.Util;

public class Url {
    public static final  String URL = " http://api.example/";
}
