/*
 * Dialog showing a spinning image and an optional message. show builds it with the ProgressHUD
 * style and the progress_hud layout, hides an empty message, centers and dims the window, then
 * displays and returns it. The spinner animation starts whenever window focus changes.
 */
package com.telrerex.storytime_english_android.Util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrerex.storytime_english_android.R;

public class ProgressHUD extends Dialog {

    public ProgressHUD(Context context) {
        super(context);
    }

    public ProgressHUD(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Runs on both gaining and losing focus. The spinner view's background must be an
     * AnimationDrawable, or the cast throws.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        ((AnimationDrawable) ((ImageView) findViewById(R.id.spinnerImageView)).getBackground()).start();
    }

    public void setMessage(CharSequence message) {
        // Null or empty messages are ignored, so the previous text and visibility stay as they
        // were.
        if ((message != null) && (message.length() > 0)) {
            findViewById(R.id.message).setVisibility(View.VISIBLE);
            TextView txt = findViewById(R.id.message);
            txt.setText(message);
            txt.invalidate();
        }
    }

    public static ProgressHUD show(Context context, CharSequence message, boolean indeterminate, boolean cancelable) {
        ProgressHUD dialog = new ProgressHUD(context, R.style.ProgressHUD);
        dialog.setTitle("");
        // The layout must be set before the findViewById calls below, which would otherwise find
        // no views.
        dialog.setContentView(R.layout.progress_hud);
        if (message == null || message.length() == 0) {
            dialog.findViewById(R.id.message).setVisibility(View.GONE);
        } else {
            TextView txt = dialog.findViewById(R.id.message);
            txt.setText(message);
        }
        dialog.setCancelable(cancelable);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.2f;
        dialog.getWindow().setAttributes(lp);
        dialog.show();

        return dialog;
    }
}
