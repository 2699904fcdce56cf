/*
 * Holds one public IphoneHd reference for the next button, initially null.
 */
package com.telrerex.storytime_english_android.Storage;

public class NextBtnPosition {

   public IphoneHd iPhone;

}
