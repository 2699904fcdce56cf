/*
 * Backs a cover-flow carousel of story images whose URLs come from the given list, and owns one
 * preview dialog built in the constructor. The constructor inflates the preview layout, keeps its
 * cover flow and wires its cancel image to dismiss the dialog; the dialog is not shown until a row
 * is clicked. getView loads each row's picture on a background task. On click, it points the
 * dialog's cover flow at a new PreviewImageAdapter over five preview URLs for storyId, then shows
 * that same dialog.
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

public class ThreeDCraousalAdapter extends BaseAdapter{
    ArrayList<String> arrayList;
    Context context;
    AlertDialog.Builder builder;
    String storyId;
    /**
     * Preview layout inflated once in the constructor and reused by every click; getView's
     * parameter of the same name hides this field inside that method.
     */
    View view;
    /**
     * The single dialog shown by every row click and dismissed by the cancel image.
     */
    AlertDialog alertDialog;
    private ImageView imgCancel;
    private PreviewImageAdapter adapter;
    private FeatureCoverFlow coverFlow;
    public ThreeDCraousalAdapter(ArrayList<String> arrayList, Context context,String storyId) {
        this.arrayList = arrayList;
        this.context = context;
        this.storyId= storyId;
        // Building the dialog here means every row shares one instance; show and dismiss act on
        // the same dialog.
        builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.activity_preview_story_image, null);
        coverFlow = view.findViewById(R.id.threeDCraousal);
        imgCancel = view.findViewById(R.id.img_cancel);
        builder.setView(view);
        alertDialog = builder.create();
        // Cancel only dismisses; the dialog and its cover flow stay in memory and are reused on
        // the next click.
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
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
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        // A null view means no recycled row exists, so the row layout is inflated and its
        // ImageView cached in a ViewHolder set as the tag; otherwise the holder is read back from
        // the tag.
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
        // The task captures the final position and holder: the URL is fetched and decoded on a
        // worker thread, and the drawable is set on that holder's ImageView on the UI thread.
        new AsyncTask<String, Integer, Drawable>() {

            @Override
            protected Drawable doInBackground(String... params) {
                Bitmap bitmap = null;
                try {
                    URL url = new URL(arrayList.get(position));
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.connect();
                    // try-with-resources closes the stream, and the finally block disconnects even
                    // when decoding throws.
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
                        // For storyId "42" and i = 3, the URL is
                        // ".../uploads/42/meta/3-iPhone-hd.jpg". Each click lists the five
                        // URLs anew for the preview.
                        ArrayList<String> previewList = new ArrayList<>();
                        for (int i = 1; i < 6; i++) {
                            String uri = String.format("http://ios.picturebooks.example/uploads/%s/meta/%d-iPhone-hd.jpg", storyId, i);
                            Log.e("GetImageUrl : " + i, "=" + uri);
                            previewList.add(uri);
                        }
                        // The preview adapter gets its own list, so the carousel's list is
                        // left as it is.
                        adapter = new PreviewImageAdapter(previewList, context,storyId);
                        // Setting a new adapter replaces whatever previews the cover flow held
                        // from an earlier click before the dialog appears again.
                        coverFlow.setAdapter(adapter);
                    // The same dialog instance is shown each time, so a later click reopens the
                    // one dismissed earlier rather than building another.
                    alertDialog.show();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        return view;
    }

    public  class ViewHolder{
       ImageView imageThreeD,imageCancel;

    }

}
