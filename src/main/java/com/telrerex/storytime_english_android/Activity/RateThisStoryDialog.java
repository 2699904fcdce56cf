/*
 * Shows the rating form inside a dialog fragment. newInstance stores the bundle as the arguments
 * and shows the dialog under TAG. onCreateView inflates the dialog layout, and onViewCreated hands
 * that view to RateThisStoryActivity.showForm with a close action that dismisses the dialog.
 */
package com.telrerex.storytime_english_android.Activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.telrerex.storytime_english_android.R;

/**
 * Tablet form for rating a book, with the same "Flag" and "model" arguments and behaviour as
 * RateThisStoryActivity.
 */
public class RateThisStoryDialog extends DialogFragment {

    public static final String TAG = "rate this story dialog";

    /**
     * The bundle needs "Flag" and "model" entries as showForm reads them. The returned dialog has
     * already been shown.
     */
    public static RateThisStoryDialog newInstance(FragmentManager fragmentManager, Bundle info) {
        RateThisStoryDialog rateThisStoryDialog = new RateThisStoryDialog();
        rateThisStoryDialog.setArguments(info);
        rateThisStoryDialog.show(fragmentManager, TAG);
        return rateThisStoryDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_rate_this_story, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments set in newInstance are kept by the fragment manager, so they are still
        // here after the dialog is recreated.
        RateThisStoryActivity.showForm(view, getArguments().getString("Flag"),
                getArguments().getSerializable("model"), new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                });
    }
}
