/*
 * Feeds a ViewPager with one page per image URL; each page is inflated from the preview row layout
 * and filled by Glide, and unlike BookImageViewPagerAdapter it has no tap handling.
 * instantiateItem creates and attaches pages and destroyItem detaches them. The page view itself
 * serves as the key that isViewFromObject compares.
 */
package com.telrerex.storytime_english_android.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.telrerex.storytime_english_android.R;

import java.util.ArrayList;

public class PreviewBookImageViewPagerAdapter extends PagerAdapter {


    private Context context;
    private LayoutInflater layoutInflater;
    private long mLastClickTime = 0;
    private ArrayList<String> arrayList;

    public PreviewBookImageViewPagerAdapter(Context context, ArrayList<String> list)
    {
        this.context = context;
        this.arrayList = list;
    }

    @Override
    public int getCount() {
        // Read live, so changing the list requires notifyDataSetChanged before the pager asks for
        // pages again.
        return arrayList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Works because instantiateItem returns the view itself as the page object.
        return view==object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {

        layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.preview_storybook_viewpager_row,null);

        ImageView imageThreeD = view.findViewById(R.id.imageThreeD);

        // No placeholder is set, so the image view shows whatever the layout gives it until Glide
        // finishes loading.
        Glide.with(context).load(arrayList.get(position)).into(imageThreeD);
        ViewPager view_pager = (ViewPager)container;
        // The view must be attached here to satisfy PagerAdapter; destroyItem removes the same
        // view.
        view_pager.addView(view,0);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        ViewPager view_pager = (ViewPager)container;
        View view = (View) object;
        view_pager.removeView(view);
    }
}
