/*
 * Builds one ViewPager page per featured book. Each page shows the book's cover, loaded by Glide,
 * plus arrow and read-now images whose resource ids come from the model. Tapping a page opens
 * BookInfoActivity with the model and a "viewPager" extra of "pager", sliding in from the right.
 * Taps within one second of the last accepted tap are dropped, using a single timestamp shared by
 * all pages of this adapter. Pages are attached and detached as the pager requests them, and each
 * page view doubles as its own key.
 */
package com.telrerex.storytime_english_android.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.telrerex.storytime_english_android.Activity.BookInfoActivity;
import com.telrerex.storytime_english_android.Model.FeaturedBookModel;
import com.telrerex.storytime_english_android.R;

import java.util.ArrayList;

public class FeatureBookViewPagerAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    private long mLastClickTime = 0;
    /**
     * Read live by getCount and instantiateItem, so changing it requires notifyDataSetChanged on
     * the adapter.
     */
    private ArrayList<FeaturedBookModel> arrayList;

    private int [] images ={
            R.drawable.more_books_featured,
            R.drawable.more_books_featured,
            R.drawable.more_books_featured,
            R.drawable.more_books_featured,
            R.drawable.more_books_featured,
            R.drawable.more_books_featured
    };
    private int [] images_arrow ={
            R.drawable.more_books_arrow,
            R.drawable.more_books_arrow,
            R.drawable.more_books_arrow,
            R.drawable.more_books_arrow,
            R.drawable.more_books_arrow,
            R.drawable.more_books_arrow
    };


    private int [] images_read_it_now ={
            R.drawable.more_books_featured_rn,
            R.drawable.more_books_featured_rn,
            R.drawable.more_books_featured_rn,
            R.drawable.more_books_featured_rn,
            R.drawable.more_books_featured_rn,
            R.drawable.more_books_featured_rn
    };

    public FeatureBookViewPagerAdapter(Context context, ArrayList<FeaturedBookModel> list)
    {
        this.context = context;
        this.arrayList = list;
    }
    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view==object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {

        layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.viewpager_row_layout,null);

        ImageView imageView = view.findViewById(R.id.imageView);
        ImageView arrow_image = view.findViewById(R.id.arrow);
        ImageView read_it_now = view.findViewById(R.id.read_it_now);
        LinearLayout linearLayout = view.findViewById(R.id.linear_featureBook_item);

        // Final so that the click listener below captures the model for this page.
        final FeaturedBookModel model = arrayList.get(position);

        // The model supplies drawable resource ids rather than URLs, so these are set directly
        // without Glide.
        arrow_image.setImageResource(model.getMorebookArrow());
        read_it_now.setImageResource(model.getReaditNow());

        // The placeholder shows until the cover loads; dontAnimate makes the loaded image appear
        // without Glide's transition.
        Glide
                .with(context)
                .load(model.getImageurl())
                .placeholder(R.drawable.image_placeholder)
                .dontAnimate()
                .into(imageView);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Debounce shared by every page. For example, a tap at 5000 ms after one accepted
                // at 4400 ms is 600 ms apart and is ignored, while a tap at 5500 ms is accepted.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                // Recorded only for accepted taps, so ignored taps do not extend the one-second
                // window.
                mLastClickTime = SystemClock.elapsedRealtime();

                Intent intent = new Intent(context, BookInfoActivity.class);
                // "pager" marks that the book screen was opened from this pager;
                // MoreBooksListAdapter sends an empty string instead.
                intent.putExtra("viewPager", "pager");
                // putExtra accepts an object only as Serializable or Parcelable, so
                // FeaturedBookModel must be one of them.
                intent.putExtra("model", model);
                // Started with plain startActivity, so no result comes back. The transition call
                // that follows casts the context to Activity, so the adapter must be built with
                // one.
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_in_right,
                        R.anim.slide_out_left);
            }
        });

        // The returned view is also the page key that destroyItem later receives as its object.
        ViewPager view_pager = (ViewPager)container;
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
