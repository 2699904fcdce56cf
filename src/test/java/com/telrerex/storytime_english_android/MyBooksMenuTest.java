/*
 * Opens the home screen before each test and checks its sliding menu, which opens by button or by
 * a swipe from the edge, and the My Books list inside it. The list's rows show a toast until a
 * book is stored, and each listed book's Playbook and Audio archives are downloaded in the
 * background into StoryTimeBooks under the files directory. The tests also open a stored book in
 * the reader and check that no download starts when the screen is destroyed early. State on disk
 * is checked through DatabaseHelper and the files directory.
 */
package com.telrerex.storytime_english_android;

import static com.telrerex.storytime_english_android.AppTestSupport.idleFor;
import static com.telrerex.storytime_english_android.AppTestSupport.startStubServer;
import static com.telrerex.storytime_english_android.AppTestSupport.tap;
import static com.telrerex.storytime_english_android.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.telrerex.storytime_english_android.Activity.MainActivity;
import com.telrerex.storytime_english_android.Activity.PreviewStory;
import com.telrerex.storytime_english_android.Database.BookInfoModel;
import com.telrerex.storytime_english_android.Database.DatabaseHelper;
import com.telrerex.storytime_english_android.slidingmenu.SlidingMenu;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 11 and 12: the sliding menu and the My Books list it holds.
 */
@RunWith(RobolectricTestRunner.class)
public class MyBooksMenuTest {

    @Rule
    public final TestRule settle = AppTestSupport.settleBackgroundWork();

    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private View menuTitle;

    @Before
    public void launchHome() throws Exception {
        startStubServer();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        menuTitle = main.findViewById(R.id.title_mybooks1);
        // Lets work posted during setup run before a test looks at the menu.
        idleFor(100);
    }

    @Test
    public void menuButtonTogglesMenuAndSwipeFromLeftMarginOpensIt() {
        assertFalse(menuTitle.isShown());
        tap(main.findViewById(R.id.menu_btn));
        assertTrue(menuTitle.isShown());
        tap(main.findViewById(R.id.menu_btn));
        assertFalse(menuTitle.isShown());

        // The home screen sets touch mode 0: only a swipe that starts at the left margin opens it.
        SlidingMenu menu = main.getSlidingMenu();
        // Coordinates are in the menu view's own space, so x = 2 lies at the left margin and half
        // the width lies well away from it.
        swipe(menu, menu.getWidth() / 2f, menu.getWidth() - 1f);
        assertFalse(menuTitle.isShown());
        swipe(menu, 2f, menu.getWidth() / 2f);
        assertTrue(menuTitle.isShown());
    }

    /**
     * Sends down, move and up at y = 200, 50 ms apart, straight to the view, then idles 10 ms so
     * work posted by the gesture can run; obtain takes down time, event time, action, x, y and
     * meta state.
     */
    private static void swipe(View view, float fromX, float toX) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, toX, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, toX, 200, 0));
        idleFor(10);
    }

    @Test
    public void myBooksDownloadsMissingBooksAndOpensThem() {
        // The fragment tag gives its id to the list, which is the fragment's whole view.
        ListView myBooks = (ListView) main.getSupportFragmentManager().findFragmentById(R.id.menu_fragment).getView();
        waitUntil(() -> myBooks.getChildCount() == 2);
        // Right after the two rows load, the books are not on disk yet, so a tap only shows a
        // toast with the book's name.
        tap(myBooks.getChildAt(0).findViewById(R.id.linear_myBook));
        assertEquals("The Sleepy Moon not exists", ShadowToast.getTextOfLatestToast());
        // A row scrolled out of sight is handed back to the list for another book, then back.
        View row = myBooks.getAdapter().getView(1, myBooks.getChildAt(0), myBooks);
        tap(row.findViewById(R.id.linear_myBook));
        assertEquals("Pip Shares His Kite not exists", ShadowToast.getTextOfLatestToast());
        // Binding position 0 back into the same view restores the first row, so later taps on
        // child 0 reach book 101 again.
        myBooks.getAdapter().getView(0, row, myBooks);

        // A few seconds after the list arrives, the books' archives are downloaded and stored.
        DatabaseHelper books = new DatabaseHelper(main);
        // Status "1" together with the audio zip marks book 101 as downloaded; the playbook zip is
        // checked next.
        waitUntil(() -> "1".equals(books.getsingleBookDownloadStatus("101"))
                && new File(main.getFilesDir(), "StoryTimeBooks/101Audio/Audio.zip").isFile());
        assertTrue(new File(main.getFilesDir(), "StoryTimeBooks/101Playbook/Playbook.zip").isFile());

        // The same row now starts PreviewStory with storyId 101 instead of a toast; the wait polls
        // the next started activity until one matches.
        tap(myBooks.getChildAt(0).findViewById(R.id.linear_myBook));
        waitUntil(() -> {
            Intent intent = shadowOf(main).getNextStartedActivity();
            return intent != null && intent.getComponent() != null
                    && intent.getComponent().getClassName().equals(PreviewStory.class.getName())
                    && "101".equals(intent.getStringExtra("storyId"));
        });
        // 1.mp3 inside the Audio folder shows the audio zip was extracted before the reader
        // opened.
        assertTrue(new File(main.getFilesDir(), "StoryTimeBooks/101Audio/Audio/1.mp3").isFile());

        tap(main.findViewById(R.id.menu_btn));
        assertTrue(menuTitle.isShown());
        // Clicking the second row as a list item closes the menu.
        myBooks.performItemClick(myBooks.getChildAt(1), 1, 0);
        idleFor(100);
        assertFalse(menuTitle.isShown());
    }

    @Test
    public void storedBookIsSkippedAndTheNextOneDownloaded() {
        // Book 101 is stored before the downloads start, a few seconds after the list arrives.
        new File(main.getFilesDir(), "StoryTimeBooks/101Playbook").mkdirs();
        new File(main.getFilesDir(), "StoryTimeBooks/101Audio").mkdirs();
        // Together with the two folders, a row with status "1" makes the app treat 101 as stored,
        // so the download moves on to 102.
        BookInfoModel stored = new BookInfoModel();
        stored.setStoryid("101");
        stored.setDownloadstatus("1");
        DatabaseHelper books = new DatabaseHelper(main);
        books.insertBookInfo(stored);

        waitUntil(() -> "1".equals(books.getsingleBookDownloadStatus("102"))
                && new File(main.getFilesDir(), "StoryTimeBooks/102Audio/Audio.zip").isFile());
        // 101 has no Playbook.zip, which shows it was skipped rather than downloaded again.
        assertFalse(new File(main.getFilesDir(), "StoryTimeBooks/101Playbook/Playbook.zip").exists());
    }

    @Test
    public void leavingBeforeTheDownloadsStartIsSafe() {
        ListView myBooks = (ListView) main.getSupportFragmentManager().findFragmentById(R.id.menu_fragment).getView();
        waitUntil(() -> myBooks.getChildCount() == 2);
        controller.pause().stop().destroy();
        // The 3.1 s idle runs past the time the downloads would start, yet no folder for 101
        // appears once the screen is gone.
        idleFor(3100);
        assertFalse(new File(main.getFilesDir(), "StoryTimeBooks/101Playbook").exists());
    }
}
