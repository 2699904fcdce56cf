/*
 * Shows each image URL of the list as one thumbnail row. Glide loads each image into the row's
 * ImageView and shows a placeholder until the image arrives.
 */
package com.telrerex.storytime_english_android.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telrerex.storytime_english_android.R;

import java.util.ArrayList;

/**
 * Grid of screenshot thumbnails, one per image URL.
 */
public class ImagePreviewRecyclerAdapter extends RecyclerView.Adapter<ImagePreviewRecyclerAdapter.ViewHolder> {

    private Context context;
    /**
     * The list is kept by reference, not copied. Any later change to it must be followed by a
     * notify call on this adapter, or the row count goes stale.
     */
    private ArrayList<String> arrayList;

    public ImagePreviewRecyclerAdapter(Context context, ArrayList<String> list) {
        this.context = context;
        this.arrayList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.three_d_craousal_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Glide cancels the earlier load into a recycled view before this one starts. dontAnimate
        // makes the row switch straight from the placeholder, with no crossfade.
        Glide.with(context)
                .load(arrayList.get(position))
                .placeholder(R.drawable.image_placeholder)
                .dontAnimate()
                .into(holder.imageThreeD);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageThreeD;

        public ViewHolder(View itemView) {
            super(itemView);
            imageThreeD = itemView.findViewById(R.id.imageThreeD);
        }
    }
}
