/*
 * Shows the user's books in a list and keeps each story's archives on the device. When a
 * connection is present, onCreateView asks the network service for the book list. onNext fills the
 * list and, three seconds later on the main thread, checks each story's database status and
 * folders, which may start a DownloadFile task. That task fetches Playbook.zip and Audio.zip for
 * every story into the app files directory and records each story with download status "0". Row
 * clicks go to the host activity, unziptaskService extracts the archives named in zip, and
 * DownloadingService runs a DownloadFile beside a logging timer.
 */
package com.telrerex.storytime_english_android.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.telrerex.storytime_english_android.Adapter.MyBookListAdapter;
import com.telrerex.storytime_english_android.Database.BookInfoModel;
import com.telrerex.storytime_english_android.Database.DatabaseHelper;
import com.telrerex.storytime_english_android.DownloadStoryOperation.Decompress;
import com.telrerex.storytime_english_android.Model.MyBookModel;
import com.telrerex.storytime_english_android.R;
import com.telrerex.storytime_english_android.Util.Constant;
import com.telrerex.storytime_english_android.Util.InternetUtil;
import com.telrerex.storytime_english_android.Util.NetworkService;
import com.telrerex.storytime_english_android.Util.NetworkServiceInterface;
import com.telrerex.storytime_english_android.Util.ProgressHUD;
import com.telrerex.storytime_english_android.Util.Utility;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class MenuFragment extends Fragment {
    View view;
    ListView listView;
    MenuItemClickListener mItemClickListener;
    private ArrayList<BookInfoModel> arrayListBookinfo = new ArrayList<>();
    private ArrayList<BookInfoModel> arrayListViewBookinfo = new ArrayList<>();
    private MyBookListAdapter myBookListAdapter;
    private DatabaseHelper databaseHelper;
    /**
     * Root on external storage that unziptaskService uses to find each story's archive folders,
     * such as PATH + "42Audio".
     */
    private String PATH = Environment.getExternalStorageDirectory() + "/StoryTimeBooks/";
    /**
     * Shared with every DownloadFile task, which overwrites both values for each story it visits.
     */
    private String playbookZipUrl, audioZipUrl;
    /**
     * Used by unziptaskService; DownloadFile keeps its own HUD in a field of the same name.
     */
    private ProgressHUD progressHUD;
    /**
     * Archive file names for unziptaskService: each name up to its first dot is appended to PATH
     * and the story id to locate a folder, and the full name is the archive inside that folder.
     */
    private String[] zip;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_menu, container, false);
        listView = view.findViewById(R.id.myBook_list);
        // Opened before the fetch because the delayed check in getMyAllBooks and every
        // DownloadFile read and write book rows through it.
        databaseHelper = new DatabaseHelper(getActivity());

        // With no connection nothing is requested and the list stays empty; either result of the
        // permission check leads to the same call.
        if (!Utility.checkPermission(getActivity())) {
            if (InternetUtil.isConnected(getActivity())) {
                getMyAllBooks();
            }
        } else {
            if (InternetUtil.isConnected(getActivity())) {
                getMyAllBooks();
            }
        }

        return view;
    }

    /**
     * Binds the click listener to the host activity and throws IllegalArgumentException when the
     * host does not implement MenuItemClickListener, so row clicks can call mItemClickListener
     * without a null check.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof MenuItemClickListener) {
            mItemClickListener = (MenuItemClickListener) activity;
        } else {
            throw new IllegalArgumentException(activity.getClass().getName() + " should be implements MenuItemClickListener");
        }

    }

    /**
     * Attaches the row listener here because listView was assigned in onCreateView, which runs
     * before this callback.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> listView, View view, final int position, long id) {
                // Posting defers the host callback until the current touch event has been handled;
                // position is final so the runnable can capture it.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        mItemClickListener.onItemClick(position);
                    }
                });
            }
        });
    }

    /**
     * Requests the user's book list on the io scheduler and delivers it on the main thread, so
     * onNext can touch the list view and create a Handler bound to the main looper. The request
     * passes fixed user, language and version arguments together with Constant.DEVICE_NAME. Errors
     * are only logged and leave the list as it was.
     */
    private void getMyAllBooks() {
        Observable<MyBookModel> getMyBooksList = NetworkService.RetrofitServiceInstance().create(NetworkServiceInterface.class).getMyBooks("YOUR_USER_ID", Constant.DEVICE_NAME, "en", "4.0");
        getMyBooksList.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<MyBookModel>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(final MyBookModel myBookModel) {
                // Each emitted model replaces the adapter, so the list shows only the latest
                // response.
                myBookListAdapter = new MyBookListAdapter(getActivity(), myBookModel);
                listView.setAdapter(myBookListAdapter);
                // Built inside onNext on the main thread, so the delayed check runs on the main
                // looper three seconds after the list appears.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment may have left its activity during the delay.
                        if (!isAdded()) {
                            return;
                        }
                        // For each story, status "0" starts a download. Otherwise a download
                        // starts when neither folder exists, or when the Playbook folder exists
                        // and the story has no database row. For example, status "1" with both
                        // folders present, or no row with only the Audio folder present, starts
                        // nothing. Each DownloadFile started here walks every story in the model,
                        // not only story i.
                        for (int i = 0; i < myBookModel.getStories().size(); i++) {
                            String dowloadStatus = databaseHelper.getsingleBookDownloadStatus(myBookModel.getStories().get(i).getStoryid());
                            if (dowloadStatus != null && dowloadStatus.equals("0")) {
                                new DownloadFile(myBookModel).execute();
                            } else {
                                // Folder names are the story id joined to the archive name without
                                // its extension, matching what DownloadFile creates; story 42
                                // gives 42Playbook and 42Audio.
                                File myFilePlayBook = new File(getActivity().getFilesDir(), "/StoryTimeBooks/" + myBookModel.getStories().get(i).getStoryid() + "Playbook");
                                File myFileAudio = new File(getActivity().getFilesDir(), "/StoryTimeBooks/" + myBookModel.getStories().get(i).getStoryid() + "Audio");
                                if (!myFilePlayBook.exists() && !myFileAudio.exists()) {
                                    new DownloadFile(myBookModel).execute();
                                } else if (myFilePlayBook.exists() && dowloadStatus == null) {
                                    new DownloadFile(myBookModel).execute();
                                }
                            }


                        }

                    }
                }, 3000);
            }

            @Override
            public void onError(Throwable e) {
                // getMessage can be null, so it is joined to an empty string to give Log.e
                // non-null text.
                Log.e("ExceptionMyBooks", e.getMessage() + "");
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Checks that target resolves under base. Canonical paths resolve ".." and symbolic links, so
     * a story id such as "../x" yields a path outside base and false. The appended separator stops
     * a sibling such as StoryTimeBooksX from matching the prefix StoryTimeBooks. Any IOException
     * counts as outside.
     */
    private static boolean isInsideFolder(File base, File target) {
        try {
            String basePath = base.getCanonicalPath() + File.separator;
            return target.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Downloads both archives of every story in the model on a background thread, one after
     * another, with a progress HUD shown from start to end. Each archive lands in its own folder
     * under filesDir/StoryTimeBooks, and each finished archive updates or inserts that story's
     * book row.
     */
    public class DownloadFile extends AsyncTask<String, String, String> {
        private MyBookModel myBookModel;
        private String[] arrUrl;
        private ProgressDialog progressDialog;
        private int progress;
        private BookInfoModel bookInfoModel;
        private ProgressHUD progressHUD;
        private File file;
        // Kept for the whole download, which may outlive the fragment's attachment to it.
        private Activity activity = getActivity();

        public DownloadFile(MyBookModel myBookModel) {
            this.myBookModel = myBookModel;
            bookInfoModel = new BookInfoModel();

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground; this HUD is the task's own field and is
            // dismissed in onPostExecute or in either catch.
            progressHUD = ProgressHUD.show(getActivity(), "Downloading...", true, true);
        }

        @Override
        protected String doInBackground(String... params) {
            int count;
            for (int i = 0; i < myBookModel.getStories().size(); i++) {
                String bookId = myBookModel.getStories().get(i).getStoryid();
                playbookZipUrl = String.format("https://books.example/uploads/%s/Playbook.zip", bookId);
                audioZipUrl = String.format("https://books.example/uploads/%s/Audio.zip", bookId);

                // Both URLs derive from the story id alone; arrUrl fixes their order, Playbook
                // first and then Audio.
                arrUrl = new String[]{playbookZipUrl, audioZipUrl};
                String checkzipFile;

                try {
                    for (int j = 0; j < arrUrl.length; j++) {
                        // Cleared for each archive so the IOException handler deletes only a
                        // folder chosen for the current archive; if connecting fails, file stays
                        // null and nothing is deleted.
                        file = null;
                        URL urlFile = new URL(arrUrl[j]);
                        URLConnection conection = urlFile.openConnection();
                        conection.connect();
                        // Serves only as the denominator of the progress percentage; the bytes
                        // come from the stream opened on the next line.
                        int lenghtOfFile = conection.getContentLength();
                        InputStream inputZip = new BufferedInputStream(urlFile.openStream(), 10 * 1024);
                        String checkZipUrl = arrUrl[j].replaceAll("/", " ");
                        // Derives the archive name without its extension: in
                        // .../uploads/42/Playbook.zip the slashes become spaces, the text after
                        // the last space is Playbook.zip, and splitting on the dot leaves
                        // Playbook.
                        checkzipFile = checkZipUrl.substring(checkZipUrl.lastIndexOf(" ")).replace(" ", "").split("\\.")[0];
                        file = new File(activity.getFilesDir(), "/StoryTimeBooks/" + bookId + checkzipFile);
                        // Rejects a story id that would place the folder outside StoryTimeBooks;
                        // the stream is closed and the loop moves on to the next archive.
                        if (!isInsideFolder(new File(activity.getFilesDir(), "StoryTimeBooks"), file)) {
                            Log.e("DownloadingStatus", "Invalid story id: " + bookId);
                            inputZip.close();
                            continue;
                        }

                        // An existing folder is taken to mean this archive was fetched before;
                        // only a missing folder leads to a fresh download in this branch.
                        boolean isFileExist = file.exists();
                        long total = 0;
                        if (!isFileExist) {
                            File direct = new File(activity.getFilesDir(), "/StoryTimeBooks/" + bookId + checkzipFile);
                            // mkdirs creates the story folder itself, because file and direct name
                            // the same path; the archive is then written inside it under its full
                            // name, such as 42Playbook/Playbook.zip.
                            Log.e("FolderCreated : ", direct.mkdirs() + "");
                            Log.e("GetFolderPath", direct.getAbsolutePath() + "");
                            String checkzipIpaFilePath = arrUrl[j].replaceAll("/", " ");
                            String zipIpaFile = checkzipIpaFilePath.substring(checkzipIpaFilePath.lastIndexOf(" ")).replace(" ", "");
                            Log.e("PlayBook : ", urlFile + "");
                            OutputStream output = new FileOutputStream(file.getAbsolutePath() + "/" + zipIpaFile);

                            byte[] data = new byte[1024];
                            // Copies in 1 KB chunks. After each chunk the percentage is
                            // recomputed; 512 of 2048 bytes gives 512*100/2048 = 25, which is sent
                            // to onProgressUpdate and stored in the model's progress.
                            while ((count = inputZip.read(data)) != -1) {

                                total += count;
                                publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                                output.write(data, 0, count);
                                Log.v("Downloading...", total * 100 / lenghtOfFile + "");
                                myBookModel.setProgress((int) ((total * 100) / lenghtOfFile));
                            }
                            output.flush();
                            output.close();
                            inputZip.close();
                            // An existing row is overwritten with the model's values; otherwise a
                            // new row is inserted. Either way the status becomes "0" and the
                            // percentage "0.0", and the delayed check in getMyAllBooks treats
                            // status "0" as a reason to start another DownloadFile.
                            bookInfoModel = databaseHelper.getBookInfo(bookId);
                            if (bookInfoModel != null) {
                                Log.e("BookId", bookId);
                                Log.e("IfCall", "Yess");
                                bookInfoModel = new BookInfoModel();
                                bookInfoModel.setStoryid(myBookModel.getStories().get(i).getStoryid());
                                bookInfoModel.setName(myBookModel.getStories().get(i).getName());
                                bookInfoModel.setSize(myBookModel.getStories().get(i).getSize());
                                bookInfoModel.setPrice(myBookModel.getStories().get(i).getPrice());
                                bookInfoModel.setCategory(myBookModel.getStories().get(i).getCategory());
                                bookInfoModel.setLanguage(myBookModel.getStories().get(i).getLang());
                                bookInfoModel.setAgegroup("");
                                bookInfoModel.setLastupdatedon(myBookModel.getStories().get(i).getLastupdatedon());
                                bookInfoModel.setRating(myBookModel.getStories().get(i).getRating());
                                bookInfoModel.setReadcount(Integer.parseInt(myBookModel.getStories().get(i).getReadcount()));
                                bookInfoModel.setDownloadstatus("0");
                                bookInfoModel.setDownloadpercentage(0.0 + "");
                                long upadteId = databaseHelper.updateBookInfo(bookInfoModel);
                                Log.e("GetUpdateCount : ", upadteId + "");
                            } else {
                                bookInfoModel = new BookInfoModel();
                                bookInfoModel.setStoryid(myBookModel.getStories().get(i).getStoryid());
                                bookInfoModel.setName(myBookModel.getStories().get(i).getName());
                                bookInfoModel.setSize(myBookModel.getStories().get(i).getSize());
                                bookInfoModel.setPrice(myBookModel.getStories().get(i).getPrice());
                                bookInfoModel.setCategory(myBookModel.getStories().get(i).getCategory());
                                bookInfoModel.setLanguage(myBookModel.getStories().get(i).getLang());
                                bookInfoModel.setAgegroup("");
                                bookInfoModel.setLastupdatedon(myBookModel.getStories().get(i).getLastupdatedon());
                                bookInfoModel.setRating(myBookModel.getStories().get(i).getRating());
                                bookInfoModel.setReadcount(Integer.parseInt(myBookModel.getStories().get(i).getReadcount()));
                                bookInfoModel.setDownloadstatus("0");
                                bookInfoModel.setDownloadpercentage(0.0 + "");
                                Log.e("Data_insertion>>>>>>>>", databaseHelper.insertBookInfo(bookInfoModel) + "");
                            }
                            // Copied into a local assigned only once, because checkzipFile changes
                            // on each pass and the runnable can capture only effectively final
                            // locals. The Toast is posted to the UI thread because this code runs
                            // in the background.
                            String finalCheckzipFile = checkzipFile;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(activity, "" + bookId + " " + finalCheckzipFile + " successfully downloaded", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            // With the folder present, status "0" makes the archive download again
                            // into the same folder and replaces the zip file; any other status
                            // skips the download. Both paths end at the log line and the close
                            // below.
                            String dowloadStatus = databaseHelper.getsingleBookDownloadStatus(myBookModel.getStories().get(i).getStoryid());
                            if (dowloadStatus != null && dowloadStatus.equals("0")) {
                                if (file.exists()) {
                                    file.delete();
                                    File direct = new File(activity.getFilesDir(), "/StoryTimeBooks/" + bookId + checkzipFile);
                                    Log.e("FolderCreated : ", direct.mkdirs() + "");
                                    Log.e("GetFolderPath", direct.getAbsolutePath() + "");
                                    String checkzipIpaFilePath = arrUrl[j].replaceAll("/", " ");
                                    String zipIpaFile = checkzipIpaFilePath.substring(checkzipIpaFilePath.lastIndexOf(" ")).replace(" ", "");
                                    Log.e("PlayBook : ", urlFile + "");
                                    OutputStream output = new FileOutputStream(file.getAbsolutePath() + "/" + zipIpaFile);

                                    byte[] data = new byte[1024];
                                    while ((count = inputZip.read(data)) != -1) {

                                        total += count;
                                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                                        output.write(data, 0, count);
                                        Log.v("Downloading...", total * 100 / lenghtOfFile + "");
                                        myBookModel.setProgress((int) ((total * 100) / lenghtOfFile));
                                    }
                                    output.flush();
                                    output.close();
                                    inputZip.close();
                                    bookInfoModel = databaseHelper.getBookInfo(bookId);
                                    if (bookInfoModel != null) {
                                        Log.e("BookId", bookId);
                                        Log.e("IfCall", "Yess");
                                        bookInfoModel = new BookInfoModel();
                                        bookInfoModel.setStoryid(myBookModel.getStories().get(i).getStoryid());
                                        bookInfoModel.setName(myBookModel.getStories().get(i).getName());
                                        bookInfoModel.setSize(myBookModel.getStories().get(i).getSize());
                                        bookInfoModel.setPrice(myBookModel.getStories().get(i).getPrice());
                                        bookInfoModel.setCategory(myBookModel.getStories().get(i).getCategory());
                                        bookInfoModel.setLanguage(myBookModel.getStories().get(i).getLang());
                                        bookInfoModel.setAgegroup("");
                                        bookInfoModel.setLastupdatedon(myBookModel.getStories().get(i).getLastupdatedon());
                                        bookInfoModel.setRating(myBookModel.getStories().get(i).getRating());
                                        bookInfoModel.setReadcount(Integer.parseInt(myBookModel.getStories().get(i).getReadcount()));
                                        bookInfoModel.setDownloadstatus("0");
                                        bookInfoModel.setDownloadpercentage(0.0 + "");
                                        long upadteId = databaseHelper.updateBookInfo(bookInfoModel);
                                        Log.e("GetUpdateCount : ", upadteId + "");
                                    } else {
                                        bookInfoModel = new BookInfoModel();
                                        bookInfoModel.setStoryid(myBookModel.getStories().get(i).getStoryid());
                                        bookInfoModel.setName(myBookModel.getStories().get(i).getName());
                                        bookInfoModel.setSize(myBookModel.getStories().get(i).getSize());
                                        bookInfoModel.setPrice(myBookModel.getStories().get(i).getPrice());
                                        bookInfoModel.setCategory(myBookModel.getStories().get(i).getCategory());
                                        bookInfoModel.setLanguage(myBookModel.getStories().get(i).getLang());
                                        bookInfoModel.setAgegroup("");
                                        bookInfoModel.setLastupdatedon(myBookModel.getStories().get(i).getLastupdatedon());
                                        bookInfoModel.setRating(myBookModel.getStories().get(i).getRating());
                                        bookInfoModel.setReadcount(Integer.parseInt(myBookModel.getStories().get(i).getReadcount()));
                                        bookInfoModel.setDownloadstatus("0");
                                        bookInfoModel.setDownloadpercentage(0.0 + "");
                                        Log.e("Data_insertion>>>>>>>>", databaseHelper.insertBookInfo(bookInfoModel) + "");
                                    }
                                    String finalCheckzipFile = checkzipFile;
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(activity, "" + bookId + " " + finalCheckzipFile + " successfully downloaded", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                            // Reached after a repeated download as well as after a skip, so this
                            // message is logged in both cases.
                            Log.d("DownloadingStatus", "File already downloaded");
                            inputZip.close();
                            continue;

                        }
                    }


                } catch (MalformedURLException e) {
                    // Either catch ends the archive loop for the current story, so after a
                    // Playbook failure that story's Audio archive is not tried; the outer loop
                    // carries on with the next story.
                    e.printStackTrace();
                    progressHUD.dismiss();
                } catch (IOException e) {
                    e.printStackTrace();
                    // A download cut off midway leaves its folder and part of the archive behind;
                    // they are removed so that the next start fetches the archive again.
                    if (file != null && file.listFiles() != null) {
                        for (File part : file.listFiles()) {
                            part.delete();
                        }
                        file.delete();
                    }
                    progressHUD.dismiss();
                }


            }
            // Returned once the loop finishes, whatever happened to individual archives, so
            // onPostExecute then dismisses the HUD.
            return "file downloaded";
        }

        /**
         * Runs on the UI thread for each publishProgress call from the copy loops and receives the
         * percentage as text.
         */
        @Override
        protected void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
            activity.isFinishing();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s != null && s.equals("file downloaded")) {
                Log.v("Download status...", s + "");

                progressHUD.dismiss();
            }
        }
    }


    /**
     * Extracts the archives named in zip for one story on a background thread, each into the
     * folder that holds it. The story name is used only in the success message.
     */
    public class unziptaskService extends AsyncTask<String, String, String> {
        private String zipcallbackMessage;
        private String storyId;
        private String storyName;

        public unziptaskService(String storyId, String storyName) {
            this.storyId = storyId;
            this.storyName = storyName;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressHUD = ProgressHUD.show(getActivity(), "Initializing...", true, false);
        }

        @Override
        protected String doInBackground(String... strings) {

            // For storyId "42" and the name Audio.zip, the folder is PATH + "42Audio" and the
            // archive is PATH + "42Audio/Audio.zip". A name whose folder is missing or lies
            // outside PATH is skipped.
            for (int i = 0; i < zip.length; i++) {
                String zipFilePath = zip[i];
                final String beforeUnzipFilePath = zip[i].split("\\.")[0];
                File folder = new File(PATH + storyId + beforeUnzipFilePath);
                if (folder.exists() && isInsideFolder(new File(PATH), folder)) {
                    Log.e("ResultFolder : ", folder.exists() + "");
                    String zipFileLocation = folder.getAbsolutePath() + "/" + zipFilePath;
                    String unZipLocation = folder.getAbsolutePath();
                    Log.e("ZipUnzipLocation : ", zipFileLocation + "/" + unZipLocation);
                    // Both callbacks set the message by posting to the UI thread rather than
                    // writing it directly.
                    Decompress decompress = new Decompress(zipFileLocation, unZipLocation, new Decompress.ZipUnzip() {
                        @Override
                        public void unzipSuccess() {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    zipcallbackMessage = storyName + " Successfully Unzipped";

                                }
                            });

                        }

                        @Override
                        public void unzipFailed() {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    zipcallbackMessage = "unzipped_failed";
                                }
                            });

                        }
                    });
                    decompress.unzip();
                }
            }

            // Null when no folder qualified for extraction.
            return zipcallbackMessage;
        }
    }

    /**
     * Asks the system to stop DownloadingService when the fragment is destroyed; a running service
     * then gets its onDestroy, which cancels its timer.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().stopService(new Intent(getActivity(), DownloadingService.class));
    }

    /**
     * Service that runs one DownloadFile for the model given to its constructor, with a timer that
     * logs a rising counter every UPDATE_INTERVAL milliseconds while the service lives.
     */
    public class DownloadingService extends Service {
        static final int UPDATE_INTERVAL = 2000;
        private Timer timer = new Timer();
        private MyBookModel myBookModel;

        public DownloadingService(MyBookModel myBookModel) {
            this.myBookModel = myBookModel;
        }

        /**
         * Incremented only from the timer's thread.
         */
        int counter = 0;

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            // by returning this we make sure the service is restarted if the system kills the service
            serviceRepeatedlyCall();
            new DownloadFile(myBookModel).execute();
            return START_STICKY;
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        /**
         * Starts at once and repeats every 2000 ms on the Timer's own thread; scheduleAtFixedRate
         * spaces runs from the first start time, so one late run is followed by quicker ones to
         * catch up.
         */
        private void serviceRepeatedlyCall() {
            // schedule task
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    Log.d("DownloadingService", String.valueOf(++counter));
                }
            }, 0, UPDATE_INTERVAL);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Cancelling stops further runs and lets the timer thread end.
            if (timer != null) {
                timer.cancel();
            }
            Log.d("DownloadingService", "Destroyed");
        }
    }


}
