/*
 * Launches the home screen under Robolectric with native graphics at a 360 by 640 dp xhdpi size
 * and waits for the book list and the featured pager to fill from the stub server. It then prints
 * the featured books and each laid-out row, and draws the whole window into a PNG. It asserts
 * nothing.
 */
package com.telrerex.storytime_english_android;

import static com.telrerex.storytime_english_android.AppTestSupport.startStubServer;
import static com.telrerex.storytime_english_android.AppTestSupport.text;
import static com.telrerex.storytime_english_android.AppTestSupport.waitUntil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telrerex.storytime_english_android.Activity.MainActivity;
import com.telrerex.storytime_english_android.Model.FeaturedBookModel;

import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): launches the home screen against the stub server, prints what it
 * shows and saves a picture of it in target/home-screen.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeScreenStart {

    @Test
    public void start() throws Exception {
        startStubServer();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.morebook_list);
        ViewPager featured = activity.findViewById(R.id.viewPager);
        waitUntil(() -> list.getChildCount() > 0 && featured.getAdapter() != null);
        // Gives the screen two more seconds of real time, counted from here, before anything is
        // read or drawn.
        long shown = System.currentTimeMillis() + 2000;
        waitUntil(() -> System.currentTimeMillis() > shown);

        // Reads the activity's featured list by its field name, so renaming that field breaks this
        // command.
        List<FeaturedBookModel> books = AppTestSupport.field(activity, "arrayListFeatureBookList");
        for (FeaturedBookModel book : books) {
            System.out.println("Featured: " + book.getName() + " | read " + book.getReadcount());
        }
        // Only rows the RecyclerView has laid out are children, so books below the screen are not
        // printed.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println(text(row, R.id.txt_bookName) + " | rating " + text(row, R.id.txt_ratingValue)
                    + " | read " + text(row, R.id.txt_likeValue) + " | " + text(row, R.id.txt_price));
        }

        View screen = activity.getWindow().getDecorView();
        // The qualifiers give a 720 by 1280 pixel screen (360 by 640 dp at 2x); the bitmap takes
        // the decor view's laid-out size, which must be above zero or createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and a missing target folder makes
        // FileOutputStream throw; PNG is lossless, so the quality of 100 has no effect.
        try (FileOutputStream out = new FileOutputStream("target/home-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved in target/home-screen.png");
    }
}
