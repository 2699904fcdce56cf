package com.telrerex.storytime_english_android.Storage;

/**
 * Element type of Jsonparser's arraylistJosonStorage. It holds nothing yet.
 */
public class JsonVariablesStorage {

}
