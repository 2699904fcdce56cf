/*
 * Wraps a single BtnInfo reference that anyone can write, null until assigned.
 */
package com.telrerex.storytime_english_android.Storage;

public class BtnAction {

   public BtnInfo btnInfo;

}
