/*
 * Shows a scrolling list of stories; each row has a name, cover, read count, star rating and a
 * button labelled Read or Download. onBindViewHolder chooses that label by checking the app's
 * files directory for the story's Playbook or Audio folder and by reading the story's download
 * status. When neither folder exists, it deletes the story's database record. The rating text is
 * rounded by math. Tapping a row opens BookInfoActivity for a result, with a one-second guard
 * against repeated taps that is shared by all rows.
 */
package com.telrerex.storytime_english_android.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telrerex.storytime_english_android.Activity.BookInfoActivity;
import com.telrerex.storytime_english_android.Database.DatabaseHelper;
import com.telrerex.storytime_english_android.Model.Story;
import com.telrerex.storytime_english_android.R;

import java.io.File;
import java.util.ArrayList;

public class MoreBooksListAdapter extends RecyclerView.Adapter<MoreBooksListAdapter.ViewHolder>{

    Context context;
    ArrayList<Story> arrayList;
    DatabaseHelper databaseHelper;
    private long mLastClickTime = 0;
    private String PATH = Environment.getExternalStorageDirectory() + "/StoryTimeBooks/";


    public MoreBooksListAdapter(Context context, ArrayList<Story> list)
    {
        this.context = context;
        this.arrayList = list;
        // One helper per adapter, used during binding to delete the records of stories whose
        // folders are gone.
        databaseHelper = new DatabaseHelper(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated with the parent for layout parameters but not attached, because RecyclerView
        // attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.book_list_row,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        final Story model = arrayList.get(position);
        holder.textBookName.setText(model.getName());
        // The typeface is created from assets on every bind.
        holder.textBookName.setTypeface(Typeface.createFromAsset(context.getAssets(), "Font/KBPlanetEarth.ttf"));
        Log.e("BookName : ", "" + model.getName());
        Log.e("storyId : ", "" + model.getStoryid());

        // A book counts as present when either its Playbook or its Audio folder exists under the
        // app's private files directory.
        File PlaybookExists = new File(context.getFilesDir(), "/StoryTimeBooks/" + model.getStoryid()  +  "Playbook");
        File AudioExists = new File(context.getFilesDir(),  "/StoryTimeBooks/" + model.getStoryid() +  "Audio");
        if (PlaybookExists.exists() || AudioExists.exists()) {
            // With files present, status "1" gives the Read label and any other status keeps
            // Download; getDownloadStatus must not return null here.
            if (model.getDownloadStatus().equals("1"))
            {
                holder.textPrice.setText("Read");
                holder.linearPrice.setBackground(context.getResources().getDrawable(R.drawable.price));

            }else {
                holder.textPrice.setText("Download");
                holder.linearPrice.setBackground(context.getResources().getDrawable(R.drawable.sample));
            }


        } else {
            // With neither folder present, binding itself deletes the story's database record, so
            // scrolling a row into view has this side effect.
            databaseHelper.DeleteStory(model.getStoryid());
            holder.textPrice.setText("Download");
            holder.linearPrice.setBackground(context.getResources().getDrawable(R.drawable.sample));
        }
        // A rating string that is not a number throws NumberFormatException and aborts the bind.
        float rating = Float.valueOf(model.getRating());
        String string = String.valueOf(math(rating));
        // Shown as "5/" followed by the rounded rating; for example, rating "3.7" displays as 5/4.
        holder.textRatingValue.setText("5"+"/"+ string);
        holder.textRatingValue.setTypeface(Typeface.createFromAsset(context.getAssets(), "Font/KBPlanetEarth.ttf"));
        holder.textLikeValue.setText(model.getReadcount());
        holder.ratingBar.setRating(rating);

        Glide
                .with(context)
                .load(model.getImageUrl())
                .placeholder(R.drawable.image_placeholder)
                .dontAnimate()
                .into(holder.imageBook);

        holder.linearBookItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Debounce shared by all rows: a tap less than 1000 ms after the last accepted tap
                // on any row is ignored.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                // Started for a result with request code 1, so the hosting Activity receives
                // onActivityResult; the casts below require the context to be an Activity.
                Intent intent = new Intent(context, BookInfoActivity.class);
                intent.putExtra("model",model);
                // The empty value tells BookInfoActivity the book was opened from this list rather
                // than from the featured pager, which sends "pager".
                intent.putExtra("viewPager","");
                ((Activity) context).startActivityForResult(intent, 1);
                ((Activity) context).overridePendingTransition(R.anim.slide_in_right,
                        R.anim.slide_out_left);

            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Looks up the row's views once per inflated row so that rebinding reuses them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        ImageView imageBook;
        TextView textBookName, textRatingValue,textPrice, textLikeValue;
        LinearLayout linearBookItem,linearPrice;
        RatingBar ratingBar;
        ProgressBar progressBar;

        public ViewHolder(View itemView) {
            super(itemView);

            imageBook = itemView.findViewById(R.id.book_img);
            textBookName = itemView.findViewById(R.id.txt_bookName);
            textRatingValue = itemView.findViewById(R.id.txt_ratingValue);
            textPrice = itemView.findViewById(R.id.txt_price);
            textLikeValue = itemView.findViewById(R.id.txt_likeValue);
            ratingBar = itemView.findViewById(R.id.rate);
            linearBookItem = itemView.findViewById(R.id.linear_listItem);
            linearPrice = itemView.findViewById(R.id.linear_price);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }

    /**
     * Rounds a rating to the nearest int, but rounds exact halves down. It adds 0.5 and truncates;
     * when that sum has no fraction, the truncated original is returned instead. For non-negative
     * ratings the % 2 test sees only a fraction in [0,1). Examples: 3.7 becomes 4.2, giving 4; 3.5
     * becomes 4.0, which is whole, so (int)3.5 = 3; 3.2 becomes 3.7, giving 3.
     */
    public static int math(float rating){

        float displayRating = rating;
        displayRating += 0.5;
        int ratingValue = (int) (displayRating);
        if ((((displayRating - ratingValue) % 2) == 0) ){
            return (int) rating;
        }else {
            return ratingValue;
        }
    }
}
