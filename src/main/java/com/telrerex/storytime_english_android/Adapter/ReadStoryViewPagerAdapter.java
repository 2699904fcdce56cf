/*
 * Feeds the reader's pager one full-page image per file path. A fresh ImageView is built for each
 * page as it comes into range and is removed when it leaves. The view itself serves as the page
 * key.
 */
package com.telrerex.storytime_english_android.Adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * Reader pages: one full-page image per file path, in story order.
 */
public class ReadStoryViewPagerAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<String> filePaths;

    public ReadStoryViewPagerAdapter(Context context, ArrayList<String> filePaths) {
        this.context = context;
        this.filePaths = filePaths;
    }

    @Override
    public int getCount() {
        // Gives the number of pages as the number of paths. An empty list gives a pager with no
        // pages.
        return filePaths.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the view itself, so the key matches only by identity.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The bitmap is decoded on the calling thread at the file's full size each time the page
        // is built.
        ImageView imageView = new ImageView(context);
        // FIT_XY stretches the image to fill the page and ignores its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // A missing file decodes to null and leaves the page blank.
        imageView.setImageBitmap(BitmapFactory.decodeFile(filePaths.get(position)));
        ((ViewPager) container).addView(imageView, 0);
        // The ImageView doubles as the key object that isViewFromObject and destroyItem receive.
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        ((ViewPager) container).removeView((View) object);
    }
}
