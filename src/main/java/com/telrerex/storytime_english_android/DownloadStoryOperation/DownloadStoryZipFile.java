/*
 * Downloads each URL passed to execute into the app's internal files directory, under
 * StoryTimeBooks, in a folder named after the story id and the file's base name. A horizontal
 * progress dialog shows the file number and the percentage. URLs are handled one after another,
 * and the first exception stops the rest. After every file succeeds, onPostExecute inserts the
 * book model into the database and calls the success callback. On a malformed URL or an I/O error,
 * the dialog is dismissed and the matching failure callback runs from the background thread.
 */
package com.telrerex.storytime_english_android.DownloadStoryOperation;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.telrerex.storytime_english_android.Database.BookInfoModel;
import com.telrerex.storytime_english_android.Database.DatabaseHelper;
import com.telrerex.storytime_english_android.Util.ProgressHUD;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class DownloadStoryZipFile extends AsyncTask<String, String, String> {

    public static final String PATH = Environment.getExternalStorageDirectory() + "/StoryTimeBooks/";

    private Context context;
    private String storyId;
    private BookInfoModel model;
    private DatabaseHelper databaseHelper;
    private Activity activity;

    private ProgressDialog progressDialog;
    private ProgressHUD progressHUD;

    /**
     * Receivers for the three outcomes: success after the database insert, a malformed URL, and an
     * I/O failure.
     */
    private insertionCallback callback;
    private malformedUrlException malformedUrlException;
    private iOException iOException;

    public interface insertionCallback {
        void success();
    }

    public interface malformedUrlException {
        void malformedUrlFailed();
    }

    public interface iOException {
        void IOFailed();
    }

    /**
     * The context is cast to Activity, so any other Context type throws ClassCastException here.
     */
    public DownloadStoryZipFile(Context context, String storyId, BookInfoModel model, insertionCallback insertionCallback, malformedUrlException malformedUrlException, iOException iOException) {
        this.context = context;
        this.storyId = storyId;
        this.model = model;
        this.callback = insertionCallback;
        this.iOException = iOException;

        activity = (Activity) context;
        this.malformedUrlException = malformedUrlException;
        databaseHelper = new DatabaseHelper(context);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // onPreExecute already runs on the UI thread, and runOnUiThread runs its task at once
        // there. This means progressDialog exists before doInBackground reads it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog = new ProgressDialog(context);
                progressDialog.setCancelable(true);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setTitle("Downloading...");
                progressDialog.setMessage("Downloading file...Please wait");
                progressDialog.show();
            }
        });
    }

    @Override
    protected String doInBackground(String... f_url) {
        int i;
        InputStream input = null;
        OutputStream output = null;

        try {
            for (int j = 0; j < f_url.length; j++) {
                final int finalJ = j;

                // finalJ copies j for the inner class. For three URLs the second pass shows
                // "Downloading File 2 of 3".
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.setMessage("Downloading File " + (finalJ + 1) + " of " + f_url.length);
                    }
                });

                final URL url = new URL(f_url[j]);
                URLConnection connection = url.openConnection();
                connection.connect();
                // this will be useful so that you can show a typical 0-100% progress bar
                int fileLength = connection.getContentLength();

                // download the file
                input = new BufferedInputStream(url.openStream(), 10 * 1024);

                // Same name derivation as DownloadFile: a URL ending in /42/Audio.zip gives
                // fileName "Audio.zip" and folder "42Audio".
                String result = f_url[j].replaceAll("/", " ");

                String str = result.substring(result.lastIndexOf(" "));

                String fileName = str.replace(" ", "");

                String[] folder = fileName.split("\\.");
                String folderName = folder[0];

                // Located under getFilesDir(), not under PATH.
                File folderCheck = new File(context.getFilesDir(), "/StoryTimeBooks/" + storyId + folderName);
                File newFolder;

                //Check whether the content of the book is already exist or not
                if (!folderCheck.exists()) {

                    //Creating new folder to download and take out the content of the book
                    newFolder = new File(context.getFilesDir(), "/StoryTimeBooks/" + storyId + folderName);

                    // Normally should true
                    boolean success = newFolder.mkdirs();

                    Log.e("FolderCreated : ", "" + success);
                    Log.e("GetFolderPath", "" + folderCheck.getAbsolutePath());
                } else if (folderCheck.exists()) {
                    // File.delete removes only an empty directory. For a folder that still has
                    // files it returns false, the folder stays, mkdirs then reports false, and the
                    // FileOutputStream below overwrites the same file name.
                    folderCheck.delete();

                    //Creating new folder for same book
                    newFolder = new File(context.getFilesDir(), "/StoryTimeBooks/" + storyId + folderName);

                    // Normally should true
                    boolean success = newFolder.mkdirs();

                    Log.e("FolderCreated : ", "" + success);
                    Log.e("GetFolderPath", "" + folderCheck.getAbsolutePath());
                } else {
                    newFolder = null;
                }

                Log.e("PlayBook : ", "" + url);

                // download the file
                output = new FileOutputStream(newFolder.getAbsolutePath() + "/" + fileName);

                // Copies in 1 KB chunks. The percentage is bytes so far times 100 over the content
                // length, so 300 of 1200 bytes publishes "25".
                byte data[] = new byte[1024];
                long total = 0;
                while ((i = input.read(data)) != -1) {

                    total += i;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress("" + (int) ((total * 100) / fileLength));

                    // writing data to file
                    output.write(data, 0, i);

                    Log.v("Downloading...", "" + ((total * 100) / fileLength));
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();
            }
            // Reached only after every URL has downloaded. onPostExecute compares the result
            // against this exact string.
            return "file downloaded";

        } catch (MalformedURLException e) {
            e.printStackTrace();
            // These run on the worker thread, before onPostExecute, and skip the database insert.
            progressDialog.dismiss();
            malformedUrlException.malformedUrlFailed();
        } catch (IOException e) {
            e.printStackTrace();
            progressDialog.dismiss();
            iOException.IOFailed();
        } finally {
            try {
                if (output != null) output.close();
                if (input != null) input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Returned after an exception, so onPostExecute neither inserts the model nor calls
        // success.
        return null;
    }

    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);

        // Progress strings come from publishProgress as whole-number text. They are applied only
        // while the activity is not finishing.
        if (!activity.isFinishing())
            progressDialog.setProgress(Integer.parseInt(values[0]));
    }

    @Override
    protected void onPostExecute(String file_url) {
        super.onPostExecute(file_url);

        // A null result means a download failed and was already reported through a failure
        // callback.
        if (file_url != null && file_url.equals("file downloaded")) {
            Log.v("Download status...", "" + file_url);

            if (!activity.isFinishing()) {
                progressDialog.dismiss();
            }

            // The book is recorded in the database only after all of its files are on disk, and
            // the insert's return value is logged before success is called.
            Log.e("Data_insertion>>>>>>>>", "" + databaseHelper.insertBookInfo(model));
            callback.success();
        }
    }
}
