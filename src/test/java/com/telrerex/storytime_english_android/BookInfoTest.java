/*
 * Robolectric tests that drive the home screen against the stub server that AppTestSupport starts.
 * Each test launches MainActivity and waits for its four rows. It then taps a row or a featured
 * page and builds BookInfoActivity from the intent the home screen recorded, since Robolectric
 * starts no activity on its own. The tests check results through the files under the app's files
 * dir, DatabaseHelper rows, the latest toast, the intents the activities recorded, and
 * ratings.log, which the stub server writes under WORK_DIR.
 */
package com.telrerex.storytime_english_android;

import static com.telrerex.storytime_english_android.AppTestSupport.WORK_DIR;
import static com.telrerex.storytime_english_android.AppTestSupport.idleFor;
import static com.telrerex.storytime_english_android.AppTestSupport.names;
import static com.telrerex.storytime_english_android.AppTestSupport.startStubServer;
import static com.telrerex.storytime_english_android.AppTestSupport.tap;
import static com.telrerex.storytime_english_android.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telrerex.storytime_english_android.Activity.BookInfoActivity;
import com.telrerex.storytime_english_android.Activity.MainActivity;
import com.telrerex.storytime_english_android.Activity.PreviewStory;
import com.telrerex.storytime_english_android.Activity.RateThisStoryActivity;
import com.telrerex.storytime_english_android.Database.DatabaseHelper;
import com.telrerex.storytime_english_android.Model.FeaturedBookModel;

import java.io.File;
import java.nio.file.Files;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 6 to 10: book info, screenshot preview, sample download, opening a book and rating it.
 */
@RunWith(RobolectricTestRunner.class)
public class BookInfoTest {

    /**
     * Counts AsyncTask and Rx work started during the test and, after it, waits for that work and
     * runs what it posted to the main looper. Without this, a download or rating post left running
     * by one test could fire a toast or a write in the next.
     */
    @Rule
    public final TestRule settle = AppTestSupport.settleBackgroundWork();

    /**
     * Set again for each test by launchHome.
     */
    private MainActivity main;
    private RecyclerView list;

    @Before
    public void launchHome() throws Exception {
        // startStubServer returns at once when the server already answers, so calling it before
        // every test starts only one server for the JVM.
        startStubServer();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = main.findViewById(R.id.morebook_list);
        // The rows load in the background from the stub web API, so the test polls the looper
        // until all four are laid out. Later tests rely on their order: row 0 is The Sleepy Moon
        // (story 101) and row 1 is Pip Shares His Kite (story 102).
        waitUntil(() -> list.getChildCount() == 4);
    }

    /**
     * Taps a row of the home list and starts the book info screen it asks for.
     */
    private BookInfoActivity openRow(int row) {
        // tap first advances the looper 1.1 s, past the app's one-second double-tap guard; a
        // quicker second tap would be ignored.
        tap(list.getChildAt(row).findViewById(R.id.linear_listItem));
        // The home screen starts book info for a result with request code 1. The Back test depends
        // on that code to hand the result back.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        // setup runs create, start and resume, so the screen's views are filled before the asserts
        // read them.
        return Robolectric.buildActivity(BookInfoActivity.class, started.intent).setup().get();
    }

    @Test
    public void rowAndFeaturedPageOpenBookInfo() {
        BookInfoActivity info = openRow(0);
        assertEquals("The Sleepy Moon", text(info, R.id.txt_bookName));
        assertEquals("1520", text(info, R.id.txt_likeValue));
        assertTrue(text(info, R.id.long_desc).length() > 0);
        assertTrue(!text(info, R.id.long_desc).contains("<p>"));
        // The book has five screenshots: the pager holds five pages and the dot row holds one dot
        // per page.
        assertEquals(5, ((ViewPager) info.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals(5, ((LinearLayout) info.findViewById(R.id.SliderDots)).getChildCount());
        // A book that is not stored shows the sample button and hides the price/open button. The
        // download test expects the reverse once the book is stored.
        assertEquals(View.VISIBLE, info.findViewById(R.id.linear_sample).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.linear_price).getVisibility());

        ViewPager featured = main.findViewById(R.id.viewPager);
        // The featured pager fills in asynchronously, so the test waits for its first page before
        // tapping it.
        waitUntil(() -> featured.getChildCount() > 0);
        tap(featured.getChildAt(0).findViewById(R.id.linear_featureBook_item));
        Intent intent = shadowOf(main).getNextStartedActivity();
        // A featured page starts book info with a plain startActivity. It marks the request with
        // "viewPager" set to "pager" and passes the whole FeaturedBookModel as a Serializable
        // extra.
        assertEquals("pager", intent.getStringExtra("viewPager"));
        FeaturedBookModel model = (FeaturedBookModel) intent.getSerializableExtra("model");
        ActivityController<BookInfoActivity> featuredInfo = Robolectric.buildActivity(BookInfoActivity.class, intent).setup();
        assertEquals(model.getName(), text(featuredInfo.get(), R.id.txt_bookName));

        // Leaving the screen ends its screenshot slider's auto-advance.
        featuredInfo.pause().stop().destroy();
        // 12 s of looper time lets any auto-advance callback posted before destroy run. A current
        // item still at 0 shows that none of them turned the pager.
        idleFor(12000);
        assertEquals(0, ((ViewPager) featuredInfo.get().findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void screenshotOpensFullScreenPreviewThatCloses() {
        BookInfoActivity info = openRow(0);
        ViewPager shots = info.findViewById(R.id.viewPager);
        waitUntil(() -> shots.getChildCount() > 0);
        tap(shots.getChildAt(0).findViewById(R.id.imageThreeD));
        // The dialog fragment is added through a fragment transaction that commits on the looper,
        // so both the fragment and its view must be waited for.
        waitUntil(() -> preview(info) != null && preview(info).getView() != null);

        View dialog = preview(info).getView();
        assertEquals(5, ((ViewPager) dialog.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals(5, ((ViewGroup) dialog.findViewById(R.id.SliderDots)).getChildCount());
        // The slider is kept before closing so the check after closing can still read it.
        ViewPager slider = dialog.findViewById(R.id.viewPager);
        tap(dialog.findViewById(R.id.img_close));
        waitUntil(() -> preview(info) == null);
        // Closed, the preview no longer turns its pages every 6 s.
        idleFor(13000);
        // 13 s covers more than two 6 s page turns, so any leftover timer would have moved the
        // slider off page 0.
        assertEquals(0, slider.getCurrentItem());
    }

    /**
     * Returns null when no fragment with that tag is attached, which is how the close is detected.
     */
    private static DialogFragment preview(BookInfoActivity info) {
        return (DialogFragment) info.getSupportFragmentManager().findFragmentByTag("image preview dialog");
    }

    @Test
    public void sampleDownloadStoresBookThenOpenExtractsAndStartsReader() {
        BookInfoActivity info = openRow(0);
        tap(info.findViewById(R.id.linear_sample));
        // The toast and the visible price button are both required because the success toast can
        // appear before the buttons are swapped.
        waitUntil(() -> "Download Completed".equals(ShadowToast.getTextOfLatestToast())
                && info.findViewById(R.id.linear_price).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, info.findViewById(R.id.linear_sample).getVisibility());
        // Each download stores two archives under files/StoryTimeBooks, in folders named by the
        // story id plus Playbook and Audio, here 101Playbook and 101Audio.
        assertTrue(new File(info.getFilesDir(), "StoryTimeBooks/101Playbook/Playbook.zip").isFile());
        assertTrue(new File(info.getFilesDir(), "StoryTimeBooks/101Audio/Audio.zip").isFile());
        // Status "1" in the database marks the book as downloaded.
        assertEquals("1", new DatabaseHelper(info).getsingleBookDownloadStatus("101"));

        // Open extracts the archives first, then starts the reader; an extracted book opens at once.
        tap(info.findViewById(R.id.linear_price));
        waitUntil(() -> startedReader(info));
        // This file exists only after Playbook.zip has been extracted into 101Playbook/Playbook.
        assertTrue(new File(info.getFilesDir(), "StoryTimeBooks/101Playbook/Playbook/StoryController.json").isFile());
        tap(info.findViewById(R.id.linear_price));
        // This check does not wait: the reader intent must already be recorded straight after the
        // tap, because the archives are not extracted again.
        assertTrue(startedReader(info));

        // Back returns to the home list, which reloads and now shows the book as stored.
        info.onBackPressed();
        // Robolectric does not return results between activities, so the result code and intent
        // set by Back are passed to the home screen by hand with receiveResult.
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        shadowOf(main).receiveResult(new Intent(main, BookInfoActivity.class), Activity.RESULT_OK, shadowOf(info).getResultIntent());
        // After reloading, row 0's price label reads "Read" for a stored book.
        waitUntil(() -> list.getChildCount() == 4
                && "Read".equals(((TextView) list.getChildAt(0).findViewById(R.id.txt_price)).getText().toString()));
    }

    /**
     * Pops started intents until it finds one for PreviewStory with storyId "101", returning true
     * if found. Each intent it pops is gone from the queue, so a later call sees only activities
     * started after this one.
     */
    private static boolean startedReader(BookInfoActivity info) {
        Intent intent;
        while ((intent = shadowOf(info).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(PreviewStory.class.getName())
                    && "101".equals(intent.getStringExtra("storyId"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void failedDownloadToastsAndUnstoredBookDoesNotOpen() {
        BookInfoActivity info = openRow(2);
        tap(info.findViewById(R.id.linear_price));
        // Open on a book that is not stored starts nothing; it only toasts the book name followed
        // by "not exists".
        assertEquals("The Dragon Who Sneezed not exists", ShadowToast.getTextOfLatestToast());

        tap(info.findViewById(R.id.linear_sample));
        waitUntil(() -> "File not found...".equals(ShadowToast.getTextOfLatestToast()));
        // The failed download leaves no database row for the book.
        assertNull(new DatabaseHelper(info).getsingleBookInfo("103"));

        // The same failure on a featured book's screen.
        ViewPager featured = main.findViewById(R.id.viewPager);
        // The test needs more than one featured page, because it may have to tap past the first.
        waitUntil(() -> featured.getChildCount() > 1);
        Intent intent = null;
        // Taps featured pages in order until the started intent carries Cloud Castle. Each pass
        // reads the next started intent, so intents from earlier taps never match.
        for (int i = 0; intent == null || !"Cloud Castle".equals(((FeaturedBookModel) intent.getSerializableExtra("model")).getName()); i++) {
            tap(featured.getChildAt(i).findViewById(R.id.linear_featureBook_item));
            intent = shadowOf(main).getNextStartedActivity();
        }
        BookInfoActivity featuredInfo = Robolectric.buildActivity(BookInfoActivity.class, intent).setup().get();
        // Counting toasts first keeps the earlier "File not found..." toast from the row-2
        // download from satisfying the wait.
        int shown = ShadowToast.shownToastCount();
        tap(featuredInfo.findViewById(R.id.linear_sample));
        waitUntil(() -> ShadowToast.shownToastCount() > shown && "File not found...".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void phoneRatingScreenPostsRating() throws Exception {
        BookInfoActivity info = openRow(1);
        // On a phone, tapping the rating value starts RateThisStoryActivity with Flag "story"
        // instead of showing a dialog.
        tap(info.findViewById(R.id.txt_ratingValue));
        Intent intent = shadowOf(info).getNextStartedActivity();
        assertEquals("story", intent.getStringExtra("Flag"));
        RateThisStoryActivity rate = Robolectric.buildActivity(RateThisStoryActivity.class, intent).setup().get();
        assertEquals("Pip Shares His Kite", text(rate, R.id.txt_story_name));

        // nanoTime makes the comment unique, so a line left in ratings.log by an earlier run
        // cannot match.
        String comment = "phone " + System.nanoTime();
        submitRating(rate.findViewById(android.R.id.content), 4, comment);
        // Submit finishes the screen at once while the rating is posted in the background. The log
        // check then polls until the stub server has recorded storyid 102 with rating 4.
        assertTrue(rate.isFinishing());
        waitUntil(() -> recorded(line -> line.contains(comment) && line.contains("\"storyid\":\"102\"")
                && line.contains("\"rating\":\"4\"")));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletRatingDialogPostsRating() throws Exception {
        BookInfoActivity info = openRow(0);
        tap(info.findViewById(R.id.txt_ratingValue));
        waitUntil(() -> info.getSupportFragmentManager().findFragmentByTag("rate this story dialog") != null);
        DialogFragment dialog = (DialogFragment) info.getSupportFragmentManager().findFragmentByTag("rate this story dialog");
        assertEquals("The Sleepy Moon", ((TextView) dialog.getView().findViewById(R.id.txt_story_name)).getText().toString());

        String comment = "tablet " + System.nanoTime();
        submitRating(dialog.getView(), 5, comment);
        // The dialog dismisses itself after submit; only then is the post awaited in the log.
        waitUntil(() -> info.getSupportFragmentManager().findFragmentByTag("rate this story dialog") == null);
        waitUntil(() -> recorded(line -> line.contains(comment) && line.contains("\"storyid\":\"101\"")));
    }

    /**
     * Works for both the activity's content view and the dialog's view, because both use the same
     * ids. Submit goes through tap, so it waits out the double-tap guard.
     */
    private static void submitRating(View form, int stars, String comment) {
        ((RatingBar) form.findViewById(R.id.rating_bar)).setRating(stars);
        ((EditText) form.findViewById(R.id.edt_comment)).setText(comment);
        tap(form.findViewById(R.id.btn_submit));
    }

    /**
     * Gives false until the stub server has created ratings.log. A read error fails the test
     * instead of being polled again.
     */
    private static boolean recorded(Predicate<String> line) {
        try {
            File log = new File(WORK_DIR, "ratings.log");
            return log.exists() && Files.readAllLines(log.toPath()).stream().anyMatch(line);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The id must name a TextView, or the cast fails.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
