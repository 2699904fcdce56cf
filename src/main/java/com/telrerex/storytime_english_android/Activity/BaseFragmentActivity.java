package com.telrerex.storytime_english_android.Activity;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.telrerex.storytime_english_android.slidingmenu.SlidingMenu;

/**
 * An activity whose content sits above a sliding menu. It adds nothing in onCreate, so a subclass
 * may still request window features before it sets its content.
 */
public class BaseFragmentActivity extends AppCompatActivity {

    private SlidingMenu slidingMenu;

    public SlidingMenu getSlidingMenu() {
        if (slidingMenu == null) {
            slidingMenu = new SlidingMenu(this);
        }
        return slidingMenu;
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, getSlidingMenu(), false));
    }

    @Override
    public void setContentView(View view) {
        getSlidingMenu().setContent(view);
        super.setContentView(slidingMenu);
    }
}
