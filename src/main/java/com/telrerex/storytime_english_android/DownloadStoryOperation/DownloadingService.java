/*
 * Holds a table of DownloadFile tasks keyed by story id and broadcasts their progress through a
 * LocalBroadcastManager. onCreate creates both the table and the broadcast manager, so the other
 * methods need it to have run first. Tasks are started on the thread-pool executor. onBind returns
 * null, so the service cannot be bound, and onStartCommand defers to the default behaviour.
 * Progress broadcasts are throttled to one per INTERVAL_BROADCAST unless forced.
 */
package com.telrerex.storytime_english_android.DownloadStoryOperation;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.telrerex.storytime_english_android.Model.MyBookModel;

import java.util.Enumeration;
import java.util.Hashtable;

public class DownloadingService extends Service {

    private MyBookModel myBookModel;
    private Hashtable<String, DownloadFile> downloadTable;
    private LocalBroadcastManager broadcastManager;
    /**
     * Minimum time, in milliseconds, between two unforced progress broadcasts.
     */
    private static final long INTERVAL_BROADCAST = 800L;
    private long mLastUpdate = 0L;
    /**
     * Intent action that receivers of the progress broadcast filter on.
     */
    public static String PROGRESS_UPDATE_ACTION
            = DownloadingService.class.getName() + ".progress";

    public DownloadingService() {
    }

    /**
     * The system creates services through the no-argument constructor, so myBookModel is set only
     * when code calls this one directly.
     */
    public DownloadingService(MyBookModel myBookModel) {
        this.myBookModel = myBookModel;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    private void queueDownload(MyBookModel myBookModel) {

        for (int i = 0; i < myBookModel.getStories().size(); i++) {
            String storyId = myBookModel.getStories().get(i).getStoryid();
            downloadTable.containsKey(storyId);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        downloadTable = new Hashtable<>();

        broadcastManager = LocalBroadcastManager.getInstance(this);
    }

    void startDownloadFileTask(DownloadFile downloadFile) {
        // From Honeycomb on, executeOnExecutor with the thread pool lets several tasks run in
        // parallel, while plain execute runs them one at a time. Both calls pass an empty URL
        // array.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            downloadFile.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        } else {
            downloadFile.execute(new String[0]);
        }
    }

    private void publishCurrentProgressOneShot(boolean force) {
        // Unforced calls are dropped until more than 800 ms have passed: with the last update at
        // 1000, a call at 1700 is skipped and a call at 1801 sends.
        if (force || System.currentTimeMillis() - mLastUpdate > INTERVAL_BROADCAST) {
            mLastUpdate = System.currentTimeMillis();
            // Both arrays are sized to the table. The progress array is sent as allocated, so each
            // entry is 0.
            int[] progress = new int[downloadTable.size()];
            String[] packetIds = new String[downloadTable.size()];
            int index = 0;
            // index advances in the loop header, so each key fills the next packetIds slot in the
            // table's enumeration order.
            for (Enumeration<String> e = downloadTable.keys(); e.hasMoreElements(); index++) {
                packetIds[index] = e.nextElement();
            }
            Intent intentProgress = new Intent();
            intentProgress.setAction(PROGRESS_UPDATE_ACTION);
            // Receivers read the story ids from "packetIds" and the matching values from
            // "progress", both indexed alike.
            intentProgress.putExtra("packetIds", packetIds);
            intentProgress.putExtra("progress", progress);
            broadcastManager.sendBroadcast(intentProgress);
        }
    }
}
