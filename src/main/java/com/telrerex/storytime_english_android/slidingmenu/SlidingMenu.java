package com.telrerex.storytime_english_android.slidingmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

/**
 * Holds the activity's content above and a menu behind it. Opening slides the content right to
 * uncover the menu; a shadow is drawn at the content's left edge while it is open.
 */
public class SlidingMenu extends FrameLayout {

    /**
     * Touch modes for the content: a swipe right opens the menu when it starts within the left
     * margin, or anywhere in full-screen mode.
     */
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;

    private static final int MARGIN_DP = 48;
    private static final int SHADOW_DP = 12;
    private static final float MENU_SHARE = 0.8f;

    private FrameLayout menuFrame;
    private View content;
    private Drawable shadowDrawable;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private boolean menuShowing = false;
    private float downX;
    private final int touchSlop;

    public SlidingMenu(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        menuFrame = new FrameLayout(context);
        menuFrame.setVisibility(INVISIBLE);
        addView(menuFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Puts the activity's content above the menu, replacing any earlier content.
     */
    public void setContent(View view) {
        if (content != null) {
            removeView(content);
        }
        content = view;
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int layoutResId) {
        menuFrame.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutResId, menuFrame, true);
    }

    public void setTouchModeAbove(int touchMode) {
        touchModeAbove = touchMode;
    }

    public void setShadowDrawable(int resId) {
        shadowDrawable = ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    public void toggle() {
        showMenu(!menuShowing);
    }

    private void showMenu(boolean show) {
        menuShowing = show;
        menuFrame.setVisibility(show ? VISIBLE : INVISIBLE);
        if (content != null) {
            content.setTranslationX(show ? getWidth() * MENU_SHARE : 0);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        showMenu(menuShowing);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (menuShowing || content == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            boolean fromMargin = downX <= MARGIN_DP * getResources().getDisplayMetrics().density;
            if ((touchModeAbove == TOUCHMODE_FULLSCREEN || fromMargin) && event.getX() - downX > touchSlop) {
                showMenu(true);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes the rest of the swipe that opened the menu.
        return menuShowing;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (menuShowing && shadowDrawable != null && content != null) {
            int left = (int) content.getTranslationX();
            shadowDrawable.setBounds(left - (int) (SHADOW_DP * getResources().getDisplayMetrics().density), 0, left, getHeight());
            shadowDrawable.draw(canvas);
        }
    }
}
