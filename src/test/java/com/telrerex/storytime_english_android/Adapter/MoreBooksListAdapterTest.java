/*
 * Checks MoreBooksListAdapter.math, which these cases show rounds a float to the nearest int. An
 * exact half rounds down, so 0.5, 3.5 and 4.5 give 0, 3 and 4.
 */
package com.telrerex.storytime_english_android.Adapter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreBooksListAdapterTest {

    @Test
    public void mathRoundsToNearestWithExactHalvesDown() {
        assertEquals(4, MoreBooksListAdapter.math(3.6f));
        assertEquals(3, MoreBooksListAdapter.math(3.4f));
        // 3.5 lies exactly between 3 and 4 and gives 3, while 3.6 gives 4.
        assertEquals(3, MoreBooksListAdapter.math(3.5f));
        assertEquals(0, MoreBooksListAdapter.math(0.5f));
        assertEquals(4, MoreBooksListAdapter.math(4.5f));
        assertEquals(3, MoreBooksListAdapter.math(3.0f));
        assertEquals(0, MoreBooksListAdapter.math(0f));
        assertEquals(5, MoreBooksListAdapter.math(5f));
    }
}
