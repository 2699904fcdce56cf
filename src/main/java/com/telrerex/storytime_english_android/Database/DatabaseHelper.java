/*
 * Keeps a local SQLite record of story books in one table, one row per book, with storyid as the
 * lookup key. insertBookInfo calls checkBookInfoDataExistsorNot first and adds a row only when no
 * row's trimmed storyid equals the given one. The read methods run a trimmed-storyid query, or
 * read the whole table, and copy columns into BookInfoModel objects or single strings, printing
 * exceptions rather than throwing them. updateBookInfo and DeleteStory change rows. Several
 * methods close the database they opened, while others leave it open.
 */
package com.telrerex.storytime_english_android.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper{

    private static final String DATABASE_NAME = "StoryTime.db";
    public static final String DATABASE_PATH = "/data/data/com.telrerex.storytime_english_android/databases/";
    private Context context;
    /**
     * Raising this makes onUpgrade drop the table and recreate it empty, so every stored row is
     * lost.
     */
    public static final int DATABASE_VERSION = 1;
    public static String table_MyBookInfo = "tableMyBookInfo", col_id = "id",
            col_storyid = "storyid", col_name = "name",  col_size="size",
            col_price="price",col_category="category",
            col_language="language",col_agegroup="agegroup",col_lastupdatedon="lastupdatedon",
            col_rating="rating",col_readcount="readcount",col_downloadstatus="downloadstatus",
            col_downloadpercentage="downloadpercentage";

    /**
     * storyid is NOT NULL but has no UNIQUE constraint; one row per story is kept only by
     * insertBookInfo's existence check. Size, rating and download percentage are stored as TEXT
     * defaulting to 0.0, while readcount is an INTEGER defaulting to 0.
     */
    private static final String CREATE_MYBOOK_INFO = "CREATE TABLE " + table_MyBookInfo + "("
            + col_id + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + col_storyid + " TEXT NOT NULL,"
            + col_name + " TEXT,"
            + col_size + " TEXT DEFAULT (0.0),"
            + col_price + " TEXT,"
            + col_category + " TEXT,"
            + col_language + " TEXT,"
            + col_agegroup + " TEXT,"
            + col_lastupdatedon + " TEXT,"
            + col_rating + " TEXT DEFAULT (0.0),"
            + col_readcount + " INTEGER DEFAULT (0),"
            + col_downloadstatus + " TEXT,"
            + col_downloadpercentage + " TEXT DEFAULT (0.0)" +
            ");";


    public DatabaseHelper(Context context) {
        // With a null cursor factory the default cursors are used; the database file is created
        // and onCreate runs on the first getReadableDatabase or getWritableDatabase call.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(CREATE_MYBOOK_INFO);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Only an upgrade rebuilds the table, and existing rows are dropped rather than migrated.
        if (newVersion > oldVersion) {

            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + table_MyBookInfo);
            onCreate(sqLiteDatabase);
        }
    }

    /**
     * True when at least one row's storyid, with surrounding spaces trimmed, equals the given
     * storyid. The given one is not trimmed, so " 7" never matches a stored "7".
     */
    public boolean checkBookInfoDataExistsorNot(String storyid) {

        SQLiteDatabase db = this.getReadableDatabase();
        // The stored value is trimmed in SQL and compared with the argument exactly as given,
        // through a bound parameter.
        String Query = "SELECT * FROM " + table_MyBookInfo + " where trim("
                + col_storyid
                + ") = ?";

        Cursor cursor = db.rawQuery(Query, new String[]{storyid});
        int count = cursor.getCount();
        // Only the row count matters; the cursor is closed on both paths, and the database is left
        // open.
        if (count <= 0) {
            cursor.close();
            Log.e("DataNotExists!!!!!! ", "false");
            return false;
        }
        Log.e("DataAlreadyExists!!!! ", "true");
        cursor.close();
        return true;
    }
    /**
     * Returns the name followed by " successfully inserted" whether or not a row was added. For
     * example, two calls with storyid "7" add one row, and the second call still returns the same
     * message.
     */
    public String insertBookInfo(BookInfoModel info) {

        SQLiteDatabase sqLiteDatabase;
        ContentValues values = new ContentValues();
        sqLiteDatabase = this.getWritableDatabase();
        if(!checkBookInfoDataExistsorNot(info.getStoryid())){
            values.put(col_storyid, info.getStoryid());
            values.put(col_name, info.getName());
            values.put(col_size, info.getSize());
            values.put(col_price, info.getPrice());
            values.put(col_category, info.getCategory());
            values.put(col_language, info.getLanguage());
            values.put(col_agegroup, info.getAgegroup());
            values.put(col_lastupdatedon, info.getLastupdatedon());
            values.put(col_rating, info.getRating());
            values.put(col_readcount, info.getReadcount());
            values.put(col_downloadstatus, info.getDownloadstatus());
            values.put(col_downloadpercentage, info.getDownloadpercentage());
            sqLiteDatabase.insert(table_MyBookInfo, null, values);
            // The database is closed only on the path that inserted; when the story already
            // exists, it is left open.
            sqLiteDatabase.close();

        }
        return info.getName() + " successfully inserted";
    }


    /**
     * Rows are chosen by download status, not by storyid: a model with status "0" turns every row
     * whose status is "0" into status "1" with price "0.0". Returns the number of rows changed,
     * which is 0 if none matched.
     */
    public int updateBookInfo(BookInfoModel bookinfoModel) {

        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put(col_downloadstatus, "1");
        contentValues.put(col_price, "0.0");
        String whereClause = col_downloadstatus + " = ?";
        String[] whereArgs = new String[]{bookinfoModel.getDownloadstatus()};

        int upadtedRow = sqLiteDatabase.update(table_MyBookInfo, contentValues, whereClause, whereArgs);

        sqLiteDatabase.close();
        return upadtedRow;

    }




    /**
     * Returns every row whose trimmed storyid equals the argument, in query order. The list is
     * empty when nothing matches or an exception is caught.
     */
    public ArrayList<BookInfoModel> getAllBookInfo(String storyid) {
        ArrayList<BookInfoModel> bookInfoList = new ArrayList<BookInfoModel>();
        SQLiteDatabase database = this.getReadableDatabase();
        database.setLockingEnabled(false);

        try {
            String Query = "SELECT * FROM " + table_MyBookInfo + " where trim("
                    + col_storyid
                    + ") = ?";

            Cursor cursor = database.rawQuery(Query, new String[]{storyid});



            // When no rows match, the database is closed as well as the cursor; when rows were
            // read, only the cursor is closed.
            if (cursor != null && cursor.getCount() > 0)
            {
                try {
                    if (cursor.moveToFirst()) {
                        do {

                            BookInfoModel bookInfo = new BookInfoModel();
                            bookInfo.setStoryid(cursor.getString(cursor.getColumnIndex(col_storyid)));
                            bookInfo.setName(cursor.getString(cursor.getColumnIndex(col_name)));
                            bookInfo.setSize(cursor.getString(cursor.getColumnIndex(col_size)));
                            bookInfo.setPrice(cursor.getString(cursor.getColumnIndex(col_price)));
                            bookInfo.setCategory(cursor.getString(cursor.getColumnIndex(col_category)));
                            bookInfo.setLanguage(cursor.getString(cursor.getColumnIndex(col_language)));
                            bookInfo.setAgegroup(cursor.getString(cursor.getColumnIndex(col_agegroup)));
                            bookInfo.setLastupdatedon(cursor.getString(cursor.getColumnIndex(col_lastupdatedon)));
                            bookInfo.setRating(cursor.getString(cursor.getColumnIndex(col_rating)));
                            // readcount is read as an int and the other columns as strings; a NULL
                            // text column comes back as null in the model.
                            bookInfo.setReadcount(cursor.getInt(cursor.getColumnIndex(col_readcount)));
                            bookInfo.setDownloadstatus(cursor.getString(cursor.getColumnIndex(col_downloadstatus)));
                            bookInfo.setDownloadpercentage(cursor.getString(cursor.getColumnIndex(col_downloadpercentage)));


                            bookInfoList.add(bookInfo);
                        } while (cursor.moveToNext());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cursor.close();
            } else {
                database.close();
                cursor.close();
            }

        } catch (Exception
                e) {
            e.printStackTrace();
        }
        return bookInfoList;

    }

    /**
     * Returns the first row whose trimmed storyid matches, or null when none match or an exception
     * is caught. Unlike getAllBookInfo, it does not copy size into the model.
     */
    public BookInfoModel getBookInfo(String storyid) {
        BookInfoModel bookInfo = null;
        SQLiteDatabase db = this.getReadableDatabase();
        db.setLockingEnabled(false);

        try {
            String Query = "SELECT * FROM " + table_MyBookInfo + " where trim("
                    + col_storyid
                    + ") = ?";

            Cursor cursor = db.rawQuery(Query, new String[]{storyid});
            Log.e("CursonCount",""+cursor.getCount());


            if (cursor != null)
            {
                try {
                    // The do-while body returns on its first pass, so only the first matching row
                    // is read and the loop condition is never evaluated.
                    if (cursor.moveToFirst()) {
                        do {

                            bookInfo = new BookInfoModel();
                            bookInfo.setStoryid(cursor.getString(cursor.getColumnIndex(col_storyid)));
                            bookInfo.setName(cursor.getString(cursor.getColumnIndex(col_name)));
                            bookInfo.setPrice(cursor.getString(cursor.getColumnIndex(col_price)));
                            bookInfo.setCategory(cursor.getString(cursor.getColumnIndex(col_category)));
                            bookInfo.setLanguage(cursor.getString(cursor.getColumnIndex(col_language)));
                            bookInfo.setAgegroup(cursor.getString(cursor.getColumnIndex(col_agegroup)));
                            bookInfo.setLastupdatedon(cursor.getString(cursor.getColumnIndex(col_lastupdatedon)));
                            bookInfo.setRating(cursor.getString(cursor.getColumnIndex(col_rating)));
                            bookInfo.setReadcount(cursor.getInt(cursor.getColumnIndex(col_readcount)));
                            bookInfo.setDownloadstatus(cursor.getString(cursor.getColumnIndex(col_downloadstatus)));
                            bookInfo.setDownloadpercentage(cursor.getString(cursor.getColumnIndex(col_downloadpercentage)));


                            cursor.close();
                            return bookInfo;
                        } while (cursor.moveToFirst());
                    }
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                db.close();
                cursor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bookInfo;
    }


    /**
     * Returns the stored storyid of the first matching row, untrimmed, or null when none match.
     * For example, a row stored as " 7" is found by "7", and " 7" is returned.
     */
    public String getsingleBookInfo(String storyid) {
       String storyid1 = null ;
        SQLiteDatabase db = this.getReadableDatabase();
        db.setLockingEnabled(false);

        try {
            String Query = "SELECT * FROM " + table_MyBookInfo + " where trim("
                    + col_storyid
                    + ") = ?";

            Cursor cursor = db.rawQuery(Query, new String[]{storyid});
            Log.e("CursonCount",""+cursor.getCount());


            if (cursor != null)
            {
                try {
                    if (cursor.moveToFirst ()) {
                        do {

                            storyid1 = cursor.getString(cursor.getColumnIndex(col_storyid));
                            cursor.close();

                            return storyid1;
                        } while (cursor.moveToFirst());
                    }
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                db.close();
                cursor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return storyid1;
    }


    /**
     * Returns the download status text of the first matching row. It returns null when no row
     * matches, when that column is NULL, or when an exception is caught.
     */
    public String getsingleBookDownloadStatus(String storyid) {
        String downloadstatus = null ;
        SQLiteDatabase db = this.getReadableDatabase();
        db.setLockingEnabled(false);
        try {
                                    String Query = "SELECT * FROM " + table_MyBookInfo + " where trim("
                            + col_storyid
                            + ") = ?";

                    Cursor cursor = db.rawQuery(Query, new String[]{storyid});
                    Log.e("CursonCount",""+cursor.getCount());


                    if (cursor != null)
                    {
                        try {
                            // As in getBookInfo, the loop body returns on its first pass, so only
                            // the first matching row is read.
                            if (cursor.moveToFirst ()) {
                                do {

                                    downloadstatus = cursor.getString(cursor.getColumnIndex(col_downloadstatus));
                                    cursor.close();

                                    return downloadstatus;
                                } while (cursor.moveToFirst());
                            }
                            cursor.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        db.close();
                        cursor.close();
                    }

              } catch (Exception e) {
                            e.printStackTrace();
                           }
                     return downloadstatus;
    }







    /**
     * Reads every row of the table, unfiltered and without ORDER BY, into a list; the list is
     * empty when the table is empty or an exception is caught.
     */
    public ArrayList<BookInfoModel> getAllBook() {
        ArrayList<BookInfoModel> bookInfoList = new ArrayList<BookInfoModel>();
        SQLiteDatabase database = this.getReadableDatabase();
        database.setLockingEnabled(false);

        try {
            String Query = "SELECT * FROM " + table_MyBookInfo ;

            Cursor cursor = database.rawQuery(Query, null);



            // When the table is empty, the database is closed along with the cursor; when rows
            // were read, only the cursor is closed.
            if (cursor != null && cursor.getCount() > 0)
            {
                try {
                    if (cursor.moveToFirst()) {
                        do {

                            BookInfoModel bookInfo = new BookInfoModel();
                            bookInfo.setStoryid(cursor.getString(cursor.getColumnIndex(col_storyid)));
                            bookInfo.setName(cursor.getString(cursor.getColumnIndex(col_name)));
                            bookInfo.setSize(cursor.getString(cursor.getColumnIndex(col_size)));
                            bookInfo.setPrice(cursor.getString(cursor.getColumnIndex(col_price)));
                            bookInfo.setCategory(cursor.getString(cursor.getColumnIndex(col_category)));
                            bookInfo.setLanguage(cursor.getString(cursor.getColumnIndex(col_language)));
                            bookInfo.setAgegroup(cursor.getString(cursor.getColumnIndex(col_agegroup)));
                            bookInfo.setLastupdatedon(cursor.getString(cursor.getColumnIndex(col_lastupdatedon)));
                            bookInfo.setRating(cursor.getString(cursor.getColumnIndex(col_rating)));
                            bookInfo.setReadcount(cursor.getInt(cursor.getColumnIndex(col_readcount)));
                            bookInfo.setDownloadstatus(cursor.getString(cursor.getColumnIndex(col_downloadstatus)));
                            bookInfo.setDownloadpercentage(cursor.getString(cursor.getColumnIndex(col_downloadpercentage)));


                            bookInfoList.add(bookInfo);
                        } while (cursor.moveToNext());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cursor.close();
            } else {
                database.close();
                cursor.close();
            }

        } catch (Exception
                e) {
            e.printStackTrace();
        }
        return bookInfoList;

    }




    /**
     * Deletes by exact storyid, without the trim the lookups apply. For example, a row stored as "
     * 7" is found by getBookInfo("7") but left in place by DeleteStory("7").
     */
    public void DeleteStory(String storyid) {
        SQLiteDatabase db = this.getReadableDatabase();
        db.setLockingEnabled(false);
        String whereClause = col_storyid + " = ?";
        String[] whereArgs = new String[]{storyid};
        // The count of deleted rows is discarded, so callers cannot tell whether anything was
        // removed; an unknown storyid deletes nothing.
        db.delete(table_MyBookInfo, whereClause, whereArgs);
        db.close();
    }
}
