/*
 * Drives the home screen through Robolectric against the stub server and checks the featured pager
 * and its timer, the listing tabs, and paging as the scroll view reaches the bottom. It also
 * checks that returning from a book's screen reloads the list, and checks the offline panel. Each
 * test starts the server in startServer and then calls launch itself, so a test can set the
 * network state before the activity is created. ShelfFilterTest reuses the helpers scrollToBottom
 * and backFromBookInfo.
 */
package com.telrerex.storytime_english_android;

import static com.telrerex.storytime_english_android.AppTestSupport.idleFor;
import static com.telrerex.storytime_english_android.AppTestSupport.names;
import static com.telrerex.storytime_english_android.AppTestSupport.startStubServer;
import static com.telrerex.storytime_english_android.AppTestSupport.tap;
import static com.telrerex.storytime_english_android.AppTestSupport.text;
import static com.telrerex.storytime_english_android.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telrerex.storytime_english_android.Activity.MainActivity;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 1, 2 and 5: the home screen, its listing tabs and paging, against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Rule
    public final TestRule settle = AppTestSupport.settleBackgroundWork();

    /**
     * The All listing's first page as the stub server returns it: four names, the page size that
     * the paging test counts by.
     */
    private static final List<String> ALL_PAGE_1 = Arrays.asList(
            "The Sleepy Moon", "Pip Shares His Kite", "The Dragon Who Sneezed", "Milo's Muddy Boots");

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private RecyclerView list;

    @Before
    public void startServer() throws Exception {
        startStubServer();
    }

    private void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.morebook_list);
    }

    @Test
    public void homeShowsFeaturedPagerAndFirstPageOfAllBooks() {
        launch();
        ViewPager featured = activity.findViewById(R.id.viewPager);
        waitUntil(() -> list.getChildCount() == 4 && featured.getAdapter() != null);

        assertEquals(ALL_PAGE_1, names(list));
        View row = list.getChildAt(0);
        // The first row is The Sleepy Moon; its rating shows as "5/4", its read count as 1520, and
        // its price field reads Download.
        assertEquals("5/4", text(row, R.id.txt_ratingValue));
        assertEquals("1520", text(row, R.id.txt_likeValue));
        assertEquals("Download", text(row, R.id.txt_price));
        // Three featured books give three pager pages and one dot view per page.
        assertEquals(3, featured.getAdapter().getCount());
        assertEquals(3, ((LinearLayout) activity.findViewById(R.id.SliderDots)).getChildCount());

        // The pager advances every 6 s and wraps after the last page.
        for (int i = 0; i < 3 && featured.getCurrentItem() != 1; i++) {
            idleFor(6000);
        }
        // The loop allows up to three 6 s idles for the first advance, so the test does not depend
        // on where the first tick falls; after that each 6 s moves one page, 1, then 2, then back
        // to 0.
        assertEquals(1, featured.getCurrentItem());
        idleFor(6000);
        assertEquals(2, featured.getCurrentItem());
        idleFor(6000);
        assertEquals(0, featured.getCurrentItem());

        // Leaving the screen ends the auto-advance.
        controller.pause().stop().destroy();
        // Had the timer outlived destroy, this 6 s would have moved the pager to 1.
        idleFor(6000);
        assertEquals(0, featured.getCurrentItem());
    }

    @Test
    public void listingTabsReloadPageOneWithTheirFilter() {
        launch();
        // Each tab reloads four rows, so the waits compare names; the row count alone would not
        // change.
        waitUntil(() -> names(list).equals(ALL_PAGE_1));

        tap(activity.findViewById(R.id.linear_top_rated));
        waitUntil(() -> names(list).equals(Arrays.asList(
                "Cloud Castle", "The Dragon Who Sneezed", "Princess Fern and the Frog", "The Wishing Well Wizard")));
        tap(activity.findViewById(R.id.linear_top_free));
        waitUntil(() -> names(list).equals(Arrays.asList(
                "The Sleepy Moon", "Pip Shares His Kite", "The Paper Boat Race", "Tilly Tells the Truth")));
        tap(activity.findViewById(R.id.linear_all));
        waitUntil(() -> names(list).equals(ALL_PAGE_1));
    }

    @Test
    public void bottomOfListAppendsNextPageUntilAnEmptyPage() {
        launch();
        waitUntil(() -> list.getChildCount() == 4);
        NestedScrollView scroll = activity.findViewById(R.id.nested_scroll);
        // Pages 2 and 3 add four rows each and page 4 adds two, giving 8, 12 and 14; each count
        // must be seen before the next scroll.
        for (int rows : new int[]{8, 12, 14}) {
            scrollToBottom(scroll);
            waitUntil(() -> list.getChildCount() == rows);
        }
        assertEquals("Rosa and the Riddle Bridge", names(list).get(13));

        // Page 5 is empty: it ends paging, so the bottom asks for nothing more.
        scrollToBottom(scroll);
        View progress = activity.findViewById(R.id.progressBar);
        // The progress bar going away marks the empty page 5 as handled; the extra scroll and one
        // idle second then show that nothing more is requested.
        waitUntil(() -> progress.getVisibility() == View.GONE);
        scrollToBottom(scroll);
        idleFor(1000);
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(14, list.getChildCount());

        // Back from a book's screen (request code 1) reloads the list from page 1, and paging resumes.
        backFromBookInfo(activity, list);
        // The item count is checked as well as the names because the visible names would also
        // match if page 1 were shown above the old rows.
        waitUntil(() -> list.getAdapter().getItemCount() == 4 && names(list).equals(ALL_PAGE_1));
        scrollToBottom(scroll);
        // After the reload, paging starts again from page 2, giving 8 rows.
        waitUntil(() -> list.getChildCount() == 8);
    }

    @Test
    public void offlineShowsNetworkPanelAndReloadRetries() {
        setMobileNetwork(false);
        launch();
        View panel = activity.findViewById(R.id.linear_network);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.nested_scroll).getVisibility());

        tap(activity.findViewById(R.id.image_reload));
        // With the network still down, reload only shows a toast and leaves the panel up.
        assertEquals("No Internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, panel.getVisibility());

        setMobileNetwork(true);
        // Once mobile reports connected, the same tap hides the panel at once and the list then
        // loads.
        tap(activity.findViewById(R.id.image_reload));
        assertEquals(View.GONE, panel.getVisibility());
        waitUntil(() -> names(list).equals(ALL_PAGE_1));
    }

    /**
     * First idles so pending work runs, then jumps to the top and back to the content height;
     * scrollTo does nothing when the position is unchanged, so the hop makes each call a real
     * scroll to the bottom even when the view is already there.
     */
    static void scrollToBottom(NestedScrollView scroll) {
        idleFor(100);
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
    }

    /**
     * Opens the first row's book info from the top of the list and comes back with request code 1.
     */
    static void backFromBookInfo(MainActivity activity, RecyclerView list) {
        activity.findViewById(R.id.nested_scroll).scrollTo(0, 0);
        tap(list.getChildAt(0).findViewById(R.id.linear_listItem));
        // Takes the intent the tap started for a result and answers it with RESULT_OK, so
        // onActivityResult runs with the request code the activity used.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
    }


    /**
     * Replaces the mobile network's info in the shadow ConnectivityManager; the arguments are
     * detailed state, type, subtype 0, available, and state, set together so both report connected
     * or both disconnected.
     */
    private static void setMobileNetwork(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State state = connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, state));
    }
}
