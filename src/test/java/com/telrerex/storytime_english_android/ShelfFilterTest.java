/*
 * Starts the home screen on the All listing before each test and checks the age and category
 * shelves. Choosing a group reloads the list with that group's books, and the bottom of the scroll
 * view adds the group's next page. The chosen group stays in force after a return from a book's
 * screen, and it loads again after a switch through All. scrollToBottom and backFromBookInfo come
 * from HomeScreenTest.
 */
package com.telrerex.storytime_english_android;

import static com.telrerex.storytime_english_android.AppTestSupport.names;
import static com.telrerex.storytime_english_android.AppTestSupport.startStubServer;
import static com.telrerex.storytime_english_android.AppTestSupport.tap;
import static com.telrerex.storytime_english_android.AppTestSupport.waitUntil;
import static com.telrerex.storytime_english_android.HomeScreenTest.backFromBookInfo;
import static com.telrerex.storytime_english_android.HomeScreenTest.scrollToBottom;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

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

/**
 * Jobs 3 and 4: the age and category shelves, and paging within the chosen group.
 */
@RunWith(RobolectricTestRunner.class)
public class ShelfFilterTest {

    @Rule
    public final TestRule settle = AppTestSupport.settleBackgroundWork();

    private MainActivity activity;

    @Before
    public void launch() throws Exception {
        startStubServer();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.morebook_list);
        // Four rows means the All listing's first page is in, so later waits see the filtered
        // result and not the first load.
        waitUntil(() -> list.getChildCount() == 4);
    }

    @Test
    public void ageButtonListsItsGroupAndBottomAddsTheGroupsNextPage() {
        RecyclerView list = activity.findViewById(R.id.morebook_list);
        // The first page of the group behind llthreeTofour: four books.
        List<String> page1 = Arrays.asList(
                "The Sleepy Moon", "Pip Shares His Kite", "The Dragon Who Sneezed", "The Paper Boat Race");
        tap(activity.findViewById(R.id.linear_age));
        // The age tap shows the shelf that holds the group buttons.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.frame_book_category_shelf).getVisibility());

        tap(activity.findViewById(R.id.llthreeTofour));
        waitUntil(() -> names(list).equals(page1));
        // Closing and reopening the shelf keeps the group, so the bottom adds its next page.
        tap(activity.findViewById(R.id.linear_age));
        tap(activity.findViewById(R.id.linear_age));
        scrollToBottom(activity.findViewById(R.id.nested_scroll));
        // The group's second page adds two books, giving six rows.
        waitUntil(() -> names(list).equals(Arrays.asList(
                "The Sleepy Moon", "Pip Shares His Kite", "The Dragon Who Sneezed", "The Paper Boat Race",
                "Cloud Castle", "The Lantern Owl")));

        // Back from a book's screen (request code 1) reloads the group's first page.
        backFromBookInfo(activity, list);
        // The item count of four shows the six rows were replaced by the group's page 1.
        waitUntil(() -> list.getAdapter().getItemCount() == 4 && names(list).equals(page1));

        // After All, the same age group loads again once its shelf is reopened.
        tap(activity.findViewById(R.id.linear_all));
        // Milo's Muddy Boots is on All's first page but not in the group, so seeing it shows All
        // has taken over.
        waitUntil(() -> names(list).contains("Milo's Muddy Boots"));
        tap(activity.findViewById(R.id.linear_age));
        tap(activity.findViewById(R.id.llthreeTofour));
        waitUntil(() -> names(list).equals(page1));
    }

    @Test
    public void categoryButtonListsItsCategoryInSecondListAndBottomAddsNextPage() {
        RecyclerView categoryList = activity.findViewById(R.id.morebook_list1);
        tap(activity.findViewById(R.id.linear_category));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.frame_book_category_shelf1).getVisibility());
        // The category tab swaps lists: results go to morebook_list1 while morebook_list is
        // hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.morebook_list).getVisibility());
        // The second list fills with four rows of the current listing before any category is
        // picked.
        waitUntil(() -> categoryList.getChildCount() == 4);
        // Before a category is chosen, the bottom adds the next page of this listing.
        scrollToBottom(activity.findViewById(R.id.nested_scroll));
        waitUntil(() -> categoryList.getChildCount() == 8);

        activity.findViewById(R.id.nested_scroll).scrollTo(0, 0);
        // The Fantasy button replaces the second list with that category's first page of four.
        tap(activity.findViewById(R.id.llFantasy));
        waitUntil(() -> names(categoryList).equals(Arrays.asList(
                "The Sleepy Moon", "The Dragon Who Sneezed", "Cloud Castle", "The Lantern Owl")));
        scrollToBottom(activity.findViewById(R.id.nested_scroll));
        // The category's second page adds one book, giving five.
        waitUntil(() -> names(categoryList).equals(Arrays.asList(
                "The Sleepy Moon", "The Dragon Who Sneezed", "Cloud Castle", "The Lantern Owl",
                "The Wishing Well Wizard")));
    }
}
