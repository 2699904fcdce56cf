/*
 * Feeds a cover-flow carousel with images fetched from a list of URL strings, one row per string.
 * getView reuses a row through its ViewHolder tag and starts a background download of that row's
 * URL. It puts the decoded picture into the row's ImageView once the task finishes on the UI
 * thread. Clicking a row's image builds a new dialog whose cover flow is backed by a fresh
 * instance of this same adapter over five preview URLs made from storyId. So an image inside that
 * dialog opens yet another dialog when clicked.
 */
package com.telrerex.storytime_english_android.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.telrerex.storytime_english_android.R;

import it.moondroid.coverflow.components.ui.containers.FeatureCoverFlow;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class PreviewImageAdapter extends BaseAdapter{
    /**
     * Backing URL strings; getCount, getItem and the download in getView all index into it, so
     * changing the list while the view is shown changes which URLs the rows load.
     */
    ArrayList<String> arrayList;
    Context context;
    AlertDialog.Builder builder;
    String storyId;
    /**
     * Reassigned on each click to the adapter of the newest dialog's cover flow; the previous one
     * is simply replaced.
     */
    private PreviewImageAdapter adapter;
    private FeatureCoverFlow coverFlow;
    /**
     * The list is kept by reference, not copied.
     */
    public PreviewImageAdapter(ArrayList<String> arrayList, Context context,String storyId) {
        this.arrayList = arrayList;
        this.context = context;
        this.storyId= storyId;
    }
    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // A row view is inflated once and then reused; the download and click wiring run for
        // every position it shows.
        final ViewHolder holder;
        // A null view means no recycled row is available, so the row layout is inflated and its
        // ImageView is cached in a ViewHolder stored as the tag; otherwise the cached holder is
        // read back from the tag.
        if(view == null){
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.three_d_craousal_row, null);
            holder = new ViewHolder();
            holder.imageThreeD = view.findViewById(R.id.imageThreeD);
            view.setTag(holder);
        }else {
            holder=(ViewHolder)view.getTag();
        }
        // The task captures the final position and holder, so the URL at that position is read on
        // a worker thread and the result is applied to that holder's ImageView on the UI thread.
        new AsyncTask<String, Integer, Drawable>() {

            @Override
            protected Drawable doInBackground(String... params) {
                Bitmap bitmap = null;
                try {
                    URL url = new URL(arrayList.get(position));
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.connect();
                    // try-with-resources closes the stream, and the finally block disconnects even
                    // when reading or decoding throws.
                    try (InputStream is = connection.getInputStream()) {
                        bitmap = BitmapFactory.decodeStream(is);
                    } finally {
                        connection.disconnect();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return new BitmapDrawable(bitmap);
            }
            @Override
            protected void onPostExecute(Drawable img) {
                holder.imageThreeD.setImageDrawable(img);
            }
        }.execute();
        holder.imageThreeD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The builder and the inflated layout are made anew on every click, so each
                    // click shows a separate dialog.
                    builder = new AlertDialog.Builder(context);
                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View view = inflater.inflate(R.layout.activity_preview_story_image, null);
                    coverFlow = view.findViewById(R.id.threeDCraousal);
                            // Lists five URLs numbered 1 to 5 for the preview. For example,
                            // storyId "42" gives ".../uploads/42/meta/1-iPhone-hd.jpg" through
                            // "5-iPhone-hd.jpg". This adapter's own list is left as it is.
                            ArrayList<String> previewList = new ArrayList<>();
                            for (int i = 1; i < 6; i++) {
                                String uri = String.format("http://ios.picturebooks.example/uploads/%s/meta/%d-iPhone-hd.jpg", storyId, i);
                                Log.e("GetImageUrl : " + i, "=" + uri);
                                previewList.add(uri);
                            }
                            adapter = new PreviewImageAdapter(previewList, context,storyId);
                            coverFlow.setAdapter(adapter);
                    builder.setView(view);
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        return view;
    }

    public  class ViewHolder{
       ImageView imageThreeD;

    }
}
