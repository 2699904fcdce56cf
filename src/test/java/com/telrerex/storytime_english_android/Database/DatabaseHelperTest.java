/*
 * Robolectric tests of DatabaseHelper on the test application's database. Robolectric gives each
 * test a fresh application, so every test starts with an empty table, and the row counts rely on
 * that. The cases cover insert, which skips a row whose stored id, once trimmed, equals the new
 * id. They also cover update by download status, lookups that trim the stored id but not the
 * argument, drop-and-recreate on upgrade, and delete by exact id.
 */
package com.telrerex.storytime_english_android.Database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    private final DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());

    /**
     * readcount is fixed at 3 so the lookup test can read it back.
     */
    private static BookInfoModel book(String storyid, String name, String status, String price) {
        BookInfoModel model = new BookInfoModel();
        model.setStoryid(storyid);
        model.setName(name);
        model.setDownloadstatus(status);
        model.setPrice(price);
        model.setReadcount(3);
        return model;
    }

    @Test
    public void insertKeepsOneRowPerTrimmedStoredStoryid() {
        assertEquals("First successfully inserted", db.insertBookInfo(book("7", "First", "0", "1.0")));
        // Same id again: skipped, yet the same success message comes back.
        assertEquals("Second successfully inserted", db.insertBookInfo(book("7", "Second", "0", "1.0")));
        db.insertBookInfo(book(" 8 ", "Spaced", "0", "1.0"));
        // The duplicate check trims the stored id but not the new one.
        db.insertBookInfo(book("8", "Plain8", "0", "1.0")); // stored " 8 " trims to "8": skipped
        db.insertBookInfo(book(" 7", "Spaced7", "0", "1.0")); // argument is not trimmed: inserted

        // getAllBookInfo("7") matches both "7" and " 7" because the stored id is trimmed before
        // comparing. Rows come back in insert order.
        ArrayList<BookInfoModel> seven = db.getAllBookInfo("7");
        assertEquals(2, seven.size());
        assertEquals("First", seven.get(0).getName());
        assertEquals("Spaced7", seven.get(1).getName());
        assertEquals(1, db.getAllBookInfo("8").size());
        assertEquals("Spaced", db.getAllBookInfo("8").get(0).getName());
        // The three rows left are "7", " 8 " and " 7".
        assertEquals(3, db.getAllBook().size());
    }

    @Test
    public void updateBookInfoMarksEveryRowWithTheModelsStatus() {
        db.insertBookInfo(book("1", "A", "2", "2.99"));
        db.insertBookInfo(book("2", "B", "2", "1.99"));
        db.insertBookInfo(book("3", "C", "0", "3.0"));

        // Update ignores the model's storyid. Every row whose status equals the model's "2"
        // becomes status "1" with price "0.0", and the method returns that count, here 2.
        assertEquals(2, db.updateBookInfo(book("1", "A", "2", "2.99")));
        assertEquals("1", db.getBookInfo("1").getDownloadstatus());
        assertEquals("0.0", db.getBookInfo("1").getPrice());
        assertEquals("1", db.getBookInfo("2").getDownloadstatus());
        assertEquals("0.0", db.getBookInfo("2").getPrice());
        assertEquals("0", db.getBookInfo("3").getDownloadstatus());
        assertEquals("3.0", db.getBookInfo("3").getPrice());

        // No row has status "9", so nothing changes and 0 comes back.
        assertEquals(0, db.updateBookInfo(book("1", "A", "9", "2.99")));
    }

    @Test
    public void lookupsFindRowByTrimmedIdAndGiveNullWhenMissing() {
        db.insertBookInfo(book(" 5 ", "Moon", "0", "1.5"));

        BookInfoModel found = db.getBookInfo("5");
        assertEquals("Moon", found.getName());
        assertEquals("1.5", found.getPrice());
        assertEquals(3, found.getReadcount());
        assertEquals(" 5 ", db.getsingleBookInfo("5")); // stored spacing kept
        assertEquals("0", db.getsingleBookDownloadStatus("5"));

        // A missing id gives null from each lookup rather than throwing.
        assertNull(db.getBookInfo("6"));
        assertNull(db.getsingleBookInfo("6"));
        assertNull(db.getsingleBookDownloadStatus("6"));
        assertNull(db.getBookInfo(" 5 ")); // the argument is not trimmed
    }

    @Test
    public void upgradeDropsTheTableAndCreatesItAgain() {
        db.insertBookInfo(book("1", "A", "0", "1.0"));

        // onUpgrade is called directly with versions 1 to 2. Afterwards the table is empty and
        // still accepts inserts.
        db.onUpgrade(db.getWritableDatabase(), 1, 2);
        assertEquals(0, db.getAllBook().size());
        db.insertBookInfo(book("2", "B", "0", "1.0"));
        assertEquals("B", db.getBookInfo("2").getName());
    }

    @Test
    public void deleteStoryMatchesTheExactStoredIdOnly() {
        db.insertBookInfo(book("3", "A", "0", "1.0"));
        db.insertBookInfo(book(" 4", "B", "0", "1.0"));
        db.insertBookInfo(book("5", "C", "0", "1.0"));

        // "4" does not equal the stored " 4", so nothing is deleted; delete, unlike the lookups,
        // does not trim.
        db.DeleteStory("4");
        assertEquals(3, db.getAllBook().size());
        db.DeleteStory(" 4");
        // getsingleBookInfo("4") would find " 4" by trimming, so null proves the row is gone.
        assertNull(db.getsingleBookInfo("4"));
        db.DeleteStory("3");
        ArrayList<BookInfoModel> left = db.getAllBook();
        assertEquals(1, left.size());
        assertEquals("5", left.get(0).getStoryid());
    }
}
