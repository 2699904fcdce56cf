package com.telrerex.storytime_english_android.Activity;

/**
 * Implemented by the activity that hosts MenuFragment, which calls it when a My Books row is
 * tapped.
 */
public interface MenuItemClickListener {
    void onItemClick(int position);
}
