/*
 * Shows a list of image strings in a full-screen dialog, with a paged image viewer, a row of dot
 * indicators and a timer that advances the pager every delay milliseconds. newInstance stores the
 * list in the fragment arguments and shows the dialog. onCreateView caches the views.
 * onActivityCreated then reads the list and calls slidingImage, which builds the pager, the dots
 * and the repeating Handler runnable. onPageSelected keeps exactly one dot active. onDestroyView
 * clears the handler so the timer stops with the view.
 */
package com.telrerex.storytime_english_android.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telrerex.storytime_english_android.Adapter.ImagePreviewRecyclerAdapter;
import com.telrerex.storytime_english_android.Adapter.PreviewBookImageViewPagerAdapter;
import com.telrerex.storytime_english_android.R;

import java.util.ArrayList;

public class ImagePreviewDialog extends DialogFragment {

    /**
     * Tag passed to show() by both factory methods, so the FragmentManager can find the dialog by
     * it.
     */
    public static final String TAG = "image preview dialog";
    ViewPager viewPager;
    PreviewBookImageViewPagerAdapter previewBookImageViewPagerAdapter = null;
    LinearLayout sliderDotspanel;
    Runnable runnable;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, and
     * the auto-advance runnable runs on that thread.
     */
    Handler h = new Handler();
    /**
     * Used both as the wait before the first automatic page turn and as the interval between later
     * turns.
     */
    int delay = 6000; //milliseconds

    private ImageView[] dots;
    private int dotscount;
    /**
     * Starts at -1 so the first timer tick increments it to page 0. Only the timer updates it, not
     * onPageSelected, so after a manual swipe the next tick still goes to the timer's own next
     * index.
     */
    private int[] pagerIndex = {-1};
    ArrayList<String> arrayList;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    ImagePreviewRecyclerAdapter imagePreviewRecyclerAdapter = null;
    /**
     * Set in onCreate and used by the page listener to load the dot drawables.
     */
    Context context;

    ImageView imageClose;

    /**
     * Shows the dialog without arguments, so onActivityCreated skips slidingImage and the pager
     * gets no adapter.
     */
    public static ImagePreviewDialog display(FragmentManager fragmentManager) {
        ImagePreviewDialog imagePreviewDialog = new ImagePreviewDialog();
        imagePreviewDialog.show(fragmentManager, TAG);
        return imagePreviewDialog;
    }

    /**
     * The list is stored under the key "list", which onActivityCreated reads back. The dialog is
     * shown before being returned, so callers get an instance already handed to the
     * FragmentManager.
     */
    public static ImagePreviewDialog newInstance(FragmentManager fragmentManager, ArrayList<String> list) {
        ImagePreviewDialog imagePreviewDialog = new ImagePreviewDialog();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("list", list);
        imagePreviewDialog.setArguments(bundle);
        imagePreviewDialog.show(fragmentManager, TAG);
        return imagePreviewDialog;
    }

    /**
     * setStyle must run here, before the dialog is built, for the full-screen theme to apply.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getActivity();

        // dialog theme
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_FullScreenDialog);

    }

    /**
     * The dialog window exists only once the dialog is created, so size and animation are set here
     * rather than in onCreate.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT); // full screen dialog
            dialog.getWindow().setWindowAnimations(R.style.AppTheme_Slide); // animation
        }
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The auto-advance turns this view's pager, so it stops with the view.
        h.removeCallbacksAndMessages(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        // attachToRoot is false because DialogFragment places the returned view into the dialog
        // itself.
        View view = inflater.inflate(R.layout.custom_image_dialog, container, false);

        imageClose = view.findViewById(R.id.img_close);

        sliderDotspanel = view.findViewById(R.id.SliderDots);
        viewPager = view.findViewById(R.id.viewPager);
        recyclerView = view.findViewById(R.id.image_recycler);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Runs after onCreateView, so viewPager and sliderDotspanel are already found when
     * slidingImage uses them.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            arrayList = getArguments().getStringArrayList("list");

            slidingImage(arrayList);
        }
    }

    //image list show in recyclerview
    private void showImageList(ArrayList<String> arrayList) {
        // Five columns per row in the thumbnail grid.
        layoutManager = new GridLayoutManager(getActivity(), 5);
        recyclerView.setLayoutManager(layoutManager);
        imagePreviewRecyclerAdapter = new ImagePreviewRecyclerAdapter(getActivity(), arrayList);
        recyclerView.setAdapter(imagePreviewRecyclerAdapter);
    }

    //image list show in viewpager
    private void slidingImage(ArrayList<String> arrayList) {
        previewBookImageViewPagerAdapter = new PreviewBookImageViewPagerAdapter(getActivity(), arrayList);
        viewPager.setAdapter(previewBookImageViewPagerAdapter);
        viewPager.setClipToPadding(false);
        // Gap in pixels between neighbouring pages.
        viewPager.setPageMargin(15);

        // One dot per pager page; an empty list gives a zero-length array and no dots.
        dotscount = previewBookImageViewPagerAdapter.getCount();
        dots = new ImageView[dotscount];

        for (int i = 0; i < dotscount; i++) {

            dots[i] = new ImageView(getActivity());
            dots[i].setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.non_active_dot));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // 8 pixels on the left and right of each dot, so neighbouring dots sit 16 pixels
            // apart.
            params.setMargins(8, 0, 8, 0);

            sliderDotspanel.addView(dots[i], params);
        }
        // The pager opens on page 0, so the first dot starts active. The guard avoids indexing an
        // empty array.
        if (dotscount > 0) {
            dots[0].setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.active_dot));
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Resets every dot before marking the selected one, so only one dot is active
                // after each page change.
                for (int i = 0; i < dotscount; i++) {
                    dots[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.non_active_dot));
                }

                dots[position].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.active_dot));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The first tick fires after delay. For three images, successive ticks set pages 0, 1, 2,
        // 0 and so on. A tick re-posts itself only while the adapter has pages, so with an empty
        // list the timer stops after one tick.
        h.postDelayed(new Runnable() {
            public void run() {
                if (previewBookImageViewPagerAdapter.getCount() > 0) {

                    pagerIndex[0]++;
                    if (pagerIndex[0] >= previewBookImageViewPagerAdapter.getCount()) {
                        pagerIndex[0] = 0;
                    }
                    viewPager.setCurrentItem(pagerIndex[0]);
                    // The running Runnable is kept in the field and re-posted on the same handler,
                    // which onDestroyView clears.
                    runnable = this;
                    h.postDelayed(runnable, delay);
                }
            }
        }, delay);
    }
}
