/*
 * Shared constants: base addresses, the query parameter names used by NetworkServiceInterface,
 * device name strings and a fixed device identifier.
 */
package com.telrerex.storytime_english_android.Util;

public class Constant {



    public static final  String URL = " http://api.example/";
    public static final String URL1 = " https://api.example/";

    public static final String APP_VERSION="appversion";
    public static final String DEVICE_ID="deviceid";
    public static final String LANG="lang";
    public static final String DEVICE="device";
    public static final String FILTER="filter";
    public static final String CATEGORY="category";
    public static final String AGE="age";
    public static final String DEVICE_NAME_IPHONE = "iPhone";
    public static final String DEVICE_NAME="bbpb";

    public static final String PAGE_NO="pageno";

   /**
    * Differs from DEVICE_ID only by the trailing underscore. DEVICE_ID is a query key name, while
    * this one is a fixed value.
    */
   public static final String DEVICE_ID_="ED9341CA-E022-4A9C-815C-3A99C4787C7F";


}
