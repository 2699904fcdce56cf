/*
 * Downloads one file per story of the given book model into a folder named after the story id and
 * the file's base name on external storage. The j-th URL passed to execute belongs to the j-th
 * story. A story whose folder already exists is skipped. For other stories the bytes are streamed
 * to disk while a percentage is published. Errors are logged, and the loop moves on to the next
 * story.
 */
package com.telrerex.storytime_english_android.DownloadStoryOperation;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.telrerex.storytime_english_android.Model.MyBookModel;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class DownloadFile extends AsyncTask<String, String, String> {

    /**
     * Root on external storage under which every story folder is created.
     */
    public static final String PATH = Environment.getExternalStorageDirectory() + "/StoryTimeMyBooks/";

    private int progress;

    private File file;

    private MyBookModel myBookModel;

    private String playbookZipUrl;
    private String audioZipUrl;
    private String[] arrUrl;

    public DownloadFile(MyBookModel myBookModel) {
        this.myBookModel = myBookModel;
    }

    @Override
    protected String doInBackground(String... f_url) {
        File newFolder = null;
        int i;

        // j indexes both the story list and f_url, so execute must receive at least one URL per
        // story, in the same order.
        for (int j = 0; j < myBookModel.getStories().size(); j++) {
            String storyId = myBookModel.getStories().get(j).getStoryid();
            playbookZipUrl = String.format("http://ios.tales-app.example/uploads/%s/Playbook.zip", storyId);
            audioZipUrl = String.format("http://ios.tales-app.example/uploads/%s/Audio.zip", storyId);

            arrUrl = new String[]{playbookZipUrl, audioZipUrl};

            InputStream input = null;
            OutputStream output = null;
            try {
                // The connection here is used only to read the content length. The bytes
                // themselves come from the stream opened by url.openStream below.
                URL url = new URL(f_url[j]);
                URLConnection connection = url.openConnection();
                connection.connect();
                // this will be useful so that you can show a typical 0-100% progress bar
                int fileLength = connection.getContentLength();

                // download the file
                input = new BufferedInputStream(url.openStream(), 10 * 1024);

                // Traced for a URL ending in /42/Playbook.zip: slashes become spaces, the text
                // from the last space is " Playbook.zip", removing spaces gives "Playbook.zip",
                // and splitting on dots gives the folder name "Playbook".
                String result = f_url[j].replaceAll("/", " ");

                String str = result.substring(result.lastIndexOf(" "));

                String fileName = str.replace(" ", "");

                String[] folder = fileName.split("\\.");
                String folderName = folder[0];

                // Story id and folder name are joined with no separator, for example "42Playbook".
                // If this folder exists, the story is skipped without checking its contents.
                file = new File(PATH + storyId + folderName);

                //Check whether the content of the book is already exist or not
                if (!file.exists()) {

                    //Creating new folder to download and take out the content of the book
                    newFolder = new File(PATH + storyId + folderName);

                    // Normally should true
                    boolean success = newFolder.mkdirs();

                    Log.e("FolderCreated : ", "" + success);
                    Log.e("GetFolderPath", "" + newFolder.getAbsolutePath());

                    Log.e("PlayBook : ", "" + url);

                    // download the file
                    output = new FileOutputStream(file.getAbsolutePath() + "/" + fileName);

                    // Copies in 1 KB chunks. The percentage is bytes so far times 100 over the
                    // content length; for example 512000 of 1024000 bytes publishes "50".
                    // getContentLength returns -1 when the length is unknown, which makes the
                    // value negative.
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
                } else
                    continue;

            } catch (MalformedURLException e) {
                // The catches sit inside the loop, so a failed story is only logged and the next
                // story is still tried.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs for every story, including skipped ones, and closes whichever streams were
                // opened for it.
                try {
                    if (output != null) output.close();
                    if (input != null) input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The result is null whether or not any file was written.
        return null;
    }
}
