/*
 * Backs an AdapterView of the user's books; each row's cover URL is built from the story id and
 * loaded with Glide. A tap decides what to do from the story's database download status and its
 * folders under the app's files directory. With status "1" and no extracted Playbook/Playbook or
 * Audio/Audio folders, an unziptaskService extracts Playbook.zip and Audio.zip in the background
 * and then opens PreviewStory. With status "1" and both extracted folders present, PreviewStory
 * opens directly; other cases show a toast. The progress dialog field is shared between adapter
 * and task: onPreExecute sets it and onPostExecute dismisses it.
 */
package com.telrerex.storytime_english_android.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.telrerex.storytime_english_android.Activity.PreviewStory;
import com.telrerex.storytime_english_android.Database.DatabaseHelper;
import com.telrerex.storytime_english_android.DownloadStoryOperation.Decompress;
import com.telrerex.storytime_english_android.Model.MyBookModel;
import com.telrerex.storytime_english_android.Model.MyBookStoryModel;
import com.telrerex.storytime_english_android.R;
import com.telrerex.storytime_english_android.Util.ProgressHUD;

import java.io.File;

public class MyBookListAdapter extends BaseAdapter {

    Context context;
    MyBookModel model;
    private String PATH = Environment.getExternalStorageDirectory() + "/StoryTimeBooks/";
    private DatabaseHelper databaseHelper = null;
    Activity activity;
    private ProgressHUD progressHUD;
    private String[] zip;
    public MyBookListAdapter(Context context, MyBookModel model) {
        this.context = context;
        this.model = model;
        // Casting here means a non-Activity context fails at construction with ClassCastException.
        activity = (Activity) context;

        // Create object for Database Helper Class....
        databaseHelper = new DatabaseHelper(context);
    }

    @Override
    public int getCount() {
        return model.getStories().size();
    }

    @Override
    public Object getItem(int i) {
        return model.getStories().get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        MyBookListAdapter.ViewHolder viewHolder;
        // Rows are recycled: a new row is inflated and its holder stored as the view's tag only
        // when no old view is offered; otherwise the holder is read back from the tag.
        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            view = layoutInflater.inflate(R.layout.my_book_row_layout, null);

            viewHolder = new MyBookListAdapter.ViewHolder();
            viewHolder.imgMyBook = view.findViewById(R.id.img_my_book);
            viewHolder.flMyBook = view.findViewById(R.id.linear_myBook);
            viewHolder.mProgress = view.findViewById(R.id.mProgress);
            viewHolder.txtdownloadPercentage = view.findViewById(R.id.txt_percent);
            view.setTag(viewHolder);
        } else {

            viewHolder = (MyBookListAdapter.ViewHolder) view.getTag();

        }
        MyBookStoryModel myBookStoryModel = model.getStories().get(position);
        String str = "http://ios.storytime.example/uploads/%s/meta/BookPreview-iPhone-hd.png";

        // The %s is replaced by the story id; for example, id 42 gives
        // .../uploads/42/meta/BookPreview-iPhone-hd.png.
        String imageUrl = String.format(str, myBookStoryModel.getStoryid());

        Glide
                .with(context)
                .load(imageUrl)
                .placeholder(R.drawable.image_placeholder)
                .dontAnimate()
                .into(viewHolder.imgMyBook);

        // A new listener is set on each getView call, so a recycled row acts on the story now at
        // its position.
        viewHolder.flMyBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The status is read from the database at tap time, not at bind time.
                String status = databaseHelper.getsingleBookDownloadStatus(myBookStoryModel.getStoryid());
                File PlaybookExists = new File(context.getFilesDir(),  "/StoryTimeBooks/" + myBookStoryModel.getStoryid() + "Playbook");
                File AudioExists = new File(context.getFilesDir(),  "/StoryTimeBooks/" + myBookStoryModel.getStoryid() +"Audio");

                // The outer folders hold the zips that the task reads; the nested
                // Playbook/Playbook and Audio/Audio paths are checked to tell whether extraction
                // has produced content.
                if (PlaybookExists.exists() || AudioExists.exists()) {

                    File PlaybookExists1 = new File(context.getFilesDir(),  "/StoryTimeBooks/" + myBookStoryModel.getStoryid() + "Playbook/Playbook");
                    File AudioExists1 = new File(context.getFilesDir(),  "/StoryTimeBooks/" + myBookStoryModel.getStoryid() +"Audio/Audio");
                    // A null status, meaning the database has no value for this story, makes the
                    // tap do nothing.
                    if (status!=null) {

                        // Status "1" with neither nested folder present triggers extraction; with
                        // only one of them present, the tap falls through to the downloading
                        // toast.
                        if (status.equals("1") && !PlaybookExists1.exists() && !AudioExists1.exists()) {

                            // A new task is created for each tap, because an AsyncTask instance
                            // can execute only once.
                            new unziptaskService(myBookStoryModel.getStoryid(), myBookStoryModel.getName(), viewHolder.mProgress).execute();

                        } else if (status.equals("1") && PlaybookExists1.exists() && AudioExists1.exists()) {

                            // Status "1" with both nested folders present means the story is
                            // already extracted and can be previewed.
                            Intent intent = new Intent(activity, PreviewStory.class);
                            intent.putExtra("storyId", myBookStoryModel.getStoryid());
                            activity.startActivity(intent);
                            activity.overridePendingTransition(R.anim.slide_in_right,
                                    R.anim.slide_out_left);
                        } else {
                            Toast.makeText(context, myBookStoryModel.getName() + " downloading...", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // Neither outer folder exists, so the story is reported as missing.
                    Toast.makeText(activity, myBookStoryModel.getName() + " not exists", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }

    /**
     * Holds the row's views and is stored as the row view's tag.
     */
    public class ViewHolder {
        ImageView imgMyBook;
        RelativeLayout flMyBook;
        TextView txtdownloadPercentage;
        ProgressBar mProgress;

    }

    /**
     * Extracts a story's two zips on a background thread while a progress dialog is shown, then
     * opens PreviewStory unless extraction reported failure or produced no message.
     */
    public class unziptaskService extends AsyncTask<String, String, String> {

        private String storyId,storyName;
        private String zipcallbackMessage;
        private ProgressBar progressBar;

        public unziptaskService(String storyid, String name, ProgressBar pro) {

            storyId = storyid;
            storyName = name;
            progressBar = pro;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Kept in the adapter's field, which onPostExecute dismisses.
            progressHUD = ProgressHUD.show(context, "Initializing...", true, false);
        }

        @Override
        protected String doInBackground(String... params) {
            // Each zip name maps to its folder and is expected inside it; for example, "Audio.zip"
            // maps to <files>/StoryTimeBooks/<id>Audio.
            zip = new String[]{"Playbook.zip", "Audio.zip"};

            for (int i = 0; i < zip.length; i++) {

                String storyBook = "";
                // The dot is escaped because split takes a regular expression; the part before it
                // names the folder.
                String[] name = zip[i].split("\\.");
                storyBook = name[0];
                final String fileName = zip[i];
                storyBook.equals("Playbook");
                File playBookExistsFolder = new File(context.getFilesDir(), "/StoryTimeBooks/" + storyId + storyBook);
                // A missing folder skips that zip with a toast, and the other zip may still be
                // extracted.
                if (playBookExistsFolder.exists()) {
                    Log.e("ResultFolder : ", "" + playBookExistsFolder.exists());

                    // Extracts the zip into its own folder; for example,
                    // .../<id>Playbook/Playbook.zip is extracted into .../<id>Playbook.
                    String unzipLocation = playBookExistsFolder.getAbsolutePath() + "/" + fileName;
                    String targetLocation = playBookExistsFolder.getAbsolutePath();
                    Log.e("ZipUnzipLocation : ", unzipLocation + "/" + targetLocation);

                    // The callbacks record a message on this background thread, before unzip()
                    // returns. The value returned is whatever was assigned last.
                    Decompress d = new Decompress(unzipLocation, targetLocation, new Decompress.ZipUnzip() {
                        @Override
                        public void unzipSuccess() {


                            zipcallbackMessage = storyName + " Successfully Unzipped";

                        }

                        @Override
                        public void unzipFailed() {

                            zipcallbackMessage = "unzipped_failed";
                        }
                    });


                    d.unzip();
                } else {
                    // Toasts must be shown from the UI thread
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, storyName + " downloading on progress", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }


            // When neither folder existed, no callback ran and null is returned.
            return zipcallbackMessage;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Dismissed before the result is examined, so the dialog closes whatever the outcome.
            progressHUD.dismiss();
            // A null result means nothing was extracted, so no screen is opened.
            if (s != null) {

                // The failure marker is compared by value; any other message counts as success, is
                // shown as a toast, and leads to PreviewStory.
                if (s.equals("unzipped_failed"))
                {
                    Toast.makeText(context, "Unzipped Failed", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(activity, PreviewStory.class);
                    intent.putExtra("storyId", storyId);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_in_right,
                            R.anim.slide_out_left);
                }

            }

        }
    }
}
