/*
 * Stores story 101 on disk before each test, then opens the reader on it. The tests check the
 * cover, reading alone, narrated reading with word highlighting, tapping a word, the in-reader
 * menu, and a book with no files. openStory downloads both archives from the stub server, extracts
 * them with Decompress, and gives every sound a 5 s length so narration timing is fixed. Most
 * buttons and players are reached through the reader's fields by name, so those names are part of
 * what the tests rely on.
 */
package com.telrerex.storytime_english_android;

import static com.telrerex.storytime_english_android.AppTestSupport.idleFor;
import static com.telrerex.storytime_english_android.AppTestSupport.startStubServer;
import static com.telrerex.storytime_english_android.AppTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.telrerex.storytime_english_android.Activity.MainActivity;
import com.telrerex.storytime_english_android.Activity.PreviewStory;
import com.telrerex.storytime_english_android.DownloadStoryOperation.Decompress;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Jobs 13 to 16: the reader's cover, reading alone, narration with highlighting, and its menu,
 * on story 101 from the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

    @Rule
    public final TestRule settle = AppTestSupport.settleBackgroundWork();

    /**
     * Page 1 is read as two paragraphs and page 2 as one; each list holds the words in on-screen
     * order.
     */
    private static final List<String> PAGE_1_FIRST = Arrays.asList("The", "moon", "was", "very", "sleepy.");
    private static final List<String> PAGE_1_SECOND = Arrays.asList("She", "yawned", "over", "the", "hills.");
    private static final List<String> PAGE_2 = Arrays.asList("An", "owl", "sang", "her", "a", "song.");
    /**
     * The colour of the word being spoken; the other words stay black.
     */
    private static final int HIGHLIGHT = Color.rgb(255, 0, 0);

    private PreviewStory reader;
    private ViewPager pages;
    private ViewGroup words;

    @Before
    public void openStory() throws Exception {
        startStubServer();
        Context context = RuntimeEnvironment.getApplication();
        // Playbook and Audio each go to StoryTimeBooks/101 plus the part name, as part.zip, and
        // are extracted beside it; Files.copy fails if the zip is already there.
        for (String part : new String[]{"Playbook", "Audio"}) {
            File folder = new File(context.getFilesDir(), "StoryTimeBooks/101" + part);
            folder.mkdirs();
            File zip = new File(folder, part + ".zip");
            try (InputStream in = new URL("http://books.example/uploads/101/" + part + ".zip").openStream()) {
                Files.copy(in, zip.toPath());
            }
            new Decompress(zip.getPath(), folder.getPath(), new Decompress.ZipUnzip() {
                @Override
                public void unzipSuccess() {
                }

                @Override
                public void unzipFailed() {
                    // Turns a failed extraction into a setup failure, so no test runs on a
                    // half-stored book.
                    throw new AssertionError("story archive not extracted");
                }
            }).unzip();
        }
        // Every sound lasts 5 s here, past the last word of each page (4.3 s).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));

        Intent intent = new Intent(context, PreviewStory.class).putExtra("storyId", "101");
        reader = Robolectric.buildActivity(PreviewStory.class, intent).setup().get();
        pages = reader.findViewById(R.id.viewFlowLiveEventHomeCarousel);
        words = reader.findViewById(R.id.rlTextViewContainer);
        // Lets work posted while the reader starts run before a test reads its views.
        idleFor(100);
    }

    private List<String> wordsShown() {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < words.getChildCount(); i++) {
            shown.add(((TextView) words.getChildAt(i)).getText().toString());
        }
        return shown;
    }

    private View button(String name) {
        return field(name);
    }

    @Test
    public void coverShowsPagesStartButtonsFromEffectsAndMenu() {
        // The pager holds the cover at index 0 and three story pages, so index 3 is the last.
        assertEquals(4, pages.getAdapter().getCount());
        assertEquals(0, pages.getCurrentItem());
        View readToMe = button("readItToMe");
        View readMyself = button("readItMySelf");
        ViewGroup container = reader.findViewById(R.id.rlReadStoryViewFlowContainer);
        assertSame(container, readToMe.getParent());
        assertSame(container, readMyself.getParent());
        RelativeLayout.LayoutParams toMe = (RelativeLayout.LayoutParams) readToMe.getLayoutParams();
        RelativeLayout.LayoutParams myself = (RelativeLayout.LayoutParams) readMyself.getLayoutParams();
        // The two start buttons sit side by side at the same top margin, with read-to-me on the
        // left.
        assertTrue(toMe.leftMargin < myself.leftMargin);
        assertEquals(toMe.topMargin, myself.topMargin);
        assertSame(container, button("imgReadMenu").getParent());
        assertEquals(View.GONE, button("previousButton").getVisibility());
        assertEquals(View.GONE, button("nextButton").getVisibility());
        assertTrue(this.<MediaPlayer>field("bgMediaPlayer").isPlaying());

        reader.onBackPressed();
        assertTrue(reader.isFinishing());
    }

    private <T> T field(String name) {
        return AppTestSupport.field(reader, name);
    }

    @Test
    public void readItMyselfStepsThroughParagraphsAndPages() {
        tap(button("readItMySelf"));
        // Starting to read goes straight to page 1 and its first paragraph.
        assertEquals(1, pages.getCurrentItem());
        assertEquals(PAGE_1_FIRST, wordsShown());

        // Next shows the following paragraph on the same page until the page runs out, then turns
        // the page.
        tap(button("nextButton"));
        assertEquals(1, pages.getCurrentItem());
        assertEquals(PAGE_1_SECOND, wordsShown());
        tap(button("nextButton"));
        assertEquals(2, pages.getCurrentItem());
        assertEquals(PAGE_2, wordsShown());

        // Previous goes back a page to that page's first paragraph, not to the paragraph last
        // shown.
        tap(button("previousButton"));
        assertEquals(1, pages.getCurrentItem());
        assertEquals(PAGE_1_FIRST, wordsShown());

        tap(button("nextButton"));
        tap(button("nextButton"));
        tap(button("nextButton"));
        // From page 1's first paragraph, three Next taps pass page 1's second paragraph and page 2
        // to reach page 3, the last, where Next is hidden.
        assertEquals(3, pages.getCurrentItem());
        assertEquals(View.GONE, button("nextButton").getVisibility());
        assertEquals(View.VISIBLE, button("previousButton").getVisibility());
    }

    @Test
    public void readToMeNarratesHighlightsWordsAndTurnsPages() {
        tap(button("readItToMe"));
        assertEquals(1, pages.getCurrentItem());
        assertEquals(PAGE_1_FIRST, wordsShown());

        // Narration starts 1 s after the page turn; "The" is spoken from 0 to 0.4 s.
        idleFor(1000 + 200);
        assertTrue(this.<MediaPlayer>field("textMediaPlayer").isPlaying());
        // At 1.2 s the narration is 0.2 s in, inside "The", so only the first word is red.
        assertEquals(HIGHLIGHT, ((TextView) words.getChildAt(0)).getCurrentTextColor());
        assertEquals(Color.rgb(0, 0, 0), ((TextView) words.getChildAt(1)).getCurrentTextColor());

        // The first paragraph ends at 2.0 s, the narration at 5 s, which turns the page.
        idleFor(2000);
        // The clock now stands at 3.2 s from the turn, 2.2 s into the narration and past the first
        // paragraph's end.
        assertEquals(PAGE_1_SECOND, wordsShown());
        idleFor(3000);
        // Three seconds more puts the narration at 5.2 s, past its 5 s end, so page 2 shows.
        assertEquals(2, pages.getCurrentItem());
        assertEquals(PAGE_2, wordsShown());

        // Tapping a word plays it alone, highlighted while it sounds.
        idleFor(1500);
        TextView owl = (TextView) words.getChildAt(1);
        owl.performClick();
        // The word plays on its own player, held in the field tapped.
        assertTrue(this.<MediaPlayer>field("tapped").isPlaying());
        assertEquals(HIGHLIGHT, owl.getCurrentTextColor());
    }

    @Test
    public void bookWithoutItsFilesClosesTheReader() {
        Intent intent = new Intent(reader, PreviewStory.class).putExtra("storyId", "999");
        // Story 999 has no files on disk, so the reader finishes during setup.
        assertTrue(Robolectric.buildActivity(PreviewStory.class, intent).setup().get().isFinishing());
    }

    @Test
    public void backBeforeNarrationStartsLeavesItUnstarted() {
        tap(button("readItToMe"));
        reader.onBackPressed();
        idleFor(1500);
        // Back inside the 1 s delay, followed by 1.5 s of idling, leaves the narration player
        // never created.
        assertNull(field("textMediaPlayer"));
    }

    @Test
    public void menuMutesNarrationResumesAndGoesHome() {
        tap(button("readItToMe"));
        // The 1.1 s idle puts the narration 0.1 s in when the menu opens.
        idleFor(1100);
        tap(button("imgReadMenu"));
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        // While sound is on, the audio-on button is hidden.
        assertEquals(View.GONE, menu.findViewById(R.id.imgAudioOn).getVisibility());

        tap(menu.findViewById(R.id.imgAudioOff));
        assertTrue(!menu.isShowing());
        MediaPlayer narration = field("textMediaPlayer");
        // Muting closes the menu and sets the narration player's volume to zero.
        assertEquals(0f, shadowOf(narration).getLeftVolume(), 0f);
        // Muted narration does not turn the page when it ends.
        idleFor(6000);
        // Six seconds is past the 5 s narration end, yet the page stays at 1.
        assertEquals(1, pages.getCurrentItem());

        tap(button("imgReadMenu"));
        // The same dialog object is shown again, now offering audio on.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.imgAudioOn).getVisibility());
        tap(menu.findViewById(R.id.imgResume));
        assertTrue(!menu.isShowing());

        tap(button("imgReadMenu"));
        tap(menu.findViewById(R.id.imgHome));
        // Home starts MainActivity and finishes the reader.
        Intent home = shadowOf(reader).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(reader.isFinishing());
    }
}
