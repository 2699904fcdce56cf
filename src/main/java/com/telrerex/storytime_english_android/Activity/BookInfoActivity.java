/*
 * Shows the details of one book and lets the user download, open or rate it. onCreate reads the
 * "viewPager" intent extra to decide whether the "model" extra is a FeaturedBookModel ("pager") or
 * a Story. It then builds a screenshot slider with indicator dots and a handler-driven
 * auto-advance, and calls SetAllView to fill the text and cover and to choose between the Sample
 * and Price buttons from a database lookup. A Sample click downloads two archives through
 * DownloadStoryZipFile, and BookInfoTask then rereads the stored status to toggle the buttons. A
 * Price click opens PreviewStory directly, or first runs unziptaskService when no extracted folder
 * exists. State shared across these paths includes strFlag, model or story, zip, storyId,
 * progressHUD and pagerIndex.
 */
package com.telrerex.storytime_english_android.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.telrerex.storytime_english_android.Adapter.BookImageViewPagerAdapter;
import com.telrerex.storytime_english_android.Adapter.PreviewBookImageViewPagerAdapter;
import com.telrerex.storytime_english_android.Adapter.ThreeDCraousalAdapter;
import com.telrerex.storytime_english_android.Database.BookInfoModel;
import com.telrerex.storytime_english_android.Database.DatabaseHelper;
import com.telrerex.storytime_english_android.Dialog.ImagePreviewDialog;
import com.telrerex.storytime_english_android.DownloadStoryOperation.Decompress;
import com.telrerex.storytime_english_android.DownloadStoryOperation.DownloadStoryZipFile;
import com.telrerex.storytime_english_android.Model.FeaturedBookModel;
import com.telrerex.storytime_english_android.Model.Story;
import com.telrerex.storytime_english_android.R;
import com.telrerex.storytime_english_android.Util.ProgressHUD;

import it.moondroid.coverflow.components.ui.containers.FeatureCoverFlow;

import java.io.File;
import java.util.ArrayList;

/**
 * The activity is its own click listener, so onClick tells the actions apart by comparing the
 * clicked view with the stored view fields.
 */
public class BookInfoActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView txtBookName, txtLikeValue, txtLongDesc, txtPrice, txtRatingValue;
    /**
     * linearSample and linearPrice are always shown as a pair with one visible and one gone;
     * SetAllView and BookInfoTask both keep that pairing.
     */
    private LinearLayout linearPrice, linearSample, linearRestore;
    private ProgressBar progressBar;

    private ThreeDCraousalAdapter adapter;
    private int[] images = {R.drawable.more_books_thumbnail,
            R.drawable.more_books_thumbnail,
            R.drawable.more_books_thumbnail,
            R.drawable.more_books_thumbnail,
            R.drawable.more_books_thumbnail};

    /**
     * Set only when strFlag is "pager"; otherwise story holds the book, and every later branch
     * chooses between the two with the same strFlag test.
     */
    private FeaturedBookModel model;

    /**
     * Filled with five screenshot URLs in onCreate and handed both to the slider adapter and to
     * the preview dialog.
     */
    private ArrayList<String> arrayList = new ArrayList<>();

    private Context context;

    private ImageView imageToolbaricon, imgBook;
    private FeatureCoverFlow coverFlow;
    private TextView titleText, titleText1;

    private FragmentManager manager;
    private FragmentTransaction transaction;
    private Fragment mFragment;
    /**
     * Holds either the two download URLs (Sample click) or the bare names Playbook.zip and
     * Audio.zip (Price click); unziptaskService reads the bare names to derive folder and archive
     * paths.
     */
    private String[] zip;
    /**
     * strFlag is copied from the "viewPager" intent extra: "pager" means "model" is a
     * FeaturedBookModel, any other non-null value means a Story, and null leaves both models
     * unset.
     */
    private String storyId, storyName, strFlag;
    private Story story;

    /**
     * Shared by both AsyncTasks: each assigns a new HUD in onPreExecute and dismisses the field in
     * onPostExecute, so the field always refers to the HUD shown last.
     */
    private ProgressHUD progressHUD;

    private String playbookZipUrl, audioZipUrl;
    private DatabaseHelper databaseHelper;
    public static final String PATH = Environment.getExternalStorageDirectory() + "/StoryTimeBooks/";
    /**
     * Assigned by BookInfoTask on its background thread with the database record for the book, or
     * null when there is none.
     */
    private BookInfoModel bookInfoModel = null;
    /**
     * Only whether this lookup result is null is used, to choose between the Sample and Price
     * buttons.
     */
    String storyBookId;

    private ArrayList<BookInfoModel> bookInfoModelArrayList = new ArrayList<>();

    /**
     * Story id of the shown book, set at the end of each onCreate branch before SetAllView reads
     * it.
     */
    private String bookId;
    BookImageViewPagerAdapter bookImageViewPagerAdapter = null;
    PreviewBookImageViewPagerAdapter previewBookImageViewPagerAdapter = null;
    ViewPager viewPager, viewPager1;
    LinearLayout sliderDotspanel, sliderDotspanel1;
    /**
     * Belong to whichever slider was built last; the page listeners read these fields when the
     * callback fires, not copies taken when they were created.
     */
    private int dotscount;
    private ImageView[] dots;
    FrameLayout frameLayout;

    /**
     * Created on the UI thread, so the runnables posted to it run there and can move the pagers.
     */
    Handler h = new Handler();
    int delay = 6000; //milliseconds
    // current auto-scroll position, shared by the slider runnables
    private int[] pagerIndex = {-1};
    /**
     * Reassigned each time a slider loop re-posts itself; onDestroy clears the whole handler queue
     * instead of removing this reference.
     */
    Runnable runnable;
    TextView four_five1, four_five2, five_six1, five_six2,six_seven1,six_seven2 ,seven_eight1,seven_eight2,eight_plus1,eight_plus2,three_four1,three_four2;

    /**
     * Builds the screen in a fixed order: window flags before setContentView, then view lookups,
     * then the slider for the chosen model type, and only then SetAllView, which needs bookId and
     * model or story to be set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView; calling it after content has been
        // added throws an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_book_info);

        // isTablet is a boolean resource, so its value follows the device's resource qualifiers;
        // tablets are locked to landscape and phones to portrait, and the same flag later sets the
        // slider padding and decides whether rating opens as a dialog or as an activity.
        boolean tabletSize = getResources().getBoolean(R.bool.isTablet);
        if (tabletSize) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        context = BookInfoActivity.this;
        databaseHelper = new DatabaseHelper(context);
        Intent intent = getIntent();
        strFlag = intent.getStringExtra("viewPager");
        imageToolbaricon = findViewById(R.id.menu_btn);
        imgBook = findViewById(R.id.book_img);
        coverFlow = findViewById(R.id.threeDCraousal);
        titleText = findViewById(R.id.title_text);
        titleText1 = findViewById(R.id.title_text1);
        txtBookName = findViewById(R.id.txt_bookName);
        txtLikeValue = findViewById(R.id.txt_likeValue);
        txtLongDesc = findViewById(R.id.long_desc);
        txtPrice = findViewById(R.id.textPrice);
        txtRatingValue = findViewById(R.id.txt_ratingValue);
        linearPrice = findViewById(R.id.linear_price);
        linearSample = findViewById(R.id.linear_sample);
        linearRestore = findViewById(R.id.linear_restore);
        progressBar = findViewById(R.id.progressBar);
        viewPager = findViewById(R.id.viewPager);
        viewPager1 = findViewById(R.id.viewPager1);
        frameLayout = findViewById(R.id.relative_layout);

        titleText1.setText("Book Info");
        titleText.setText("Book Info");
        imageToolbaricon.setImageResource(R.drawable.navbar_back_btn);
        imageToolbaricon.setOnClickListener(this);
        txtRatingValue.setOnClickListener(this);
        linearSample.setOnClickListener(this);
        linearPrice.setOnClickListener(this);


        // Without a "viewPager" extra neither branch runs, model and story stay null, and
        // SetAllView also does nothing, so only the toolbar text and listeners are set up.
        if (strFlag != null) {

            if (strFlag.equals("pager")) {

                // The caller must have put a FeaturedBookModel under "model"; a different type
                // makes this cast throw ClassCastException.
                model = (FeaturedBookModel) intent.getSerializableExtra("model");

                // j runs from 1 to 5, giving five URLs that differ only in the number before the
                // file suffix; for example, index 3 gives a path ending in 3-iPhone-hd.jpg under
                // the story id's meta folder.
                for (int j = 1; j < 6; j++) {

                    String str = String.format("http://cdn.bookshelf.example/uploads/%s/meta/%d-iPhone-hd.jpg", model.getStoryid(), j);
                    Log.e("GetImageUrl : " + j, "=" + str);
                    arrayList.add(str);
                }

                sliderDotspanel = findViewById(R.id.SliderDots);

                // Tapping any page opens the preview dialog with the same list, so the dialog and
                // the slider show the same five images.
                bookImageViewPagerAdapter = new BookImageViewPagerAdapter(context, arrayList, new BookImageViewPagerAdapter.ClickCallback() {
                    @Override
                    public void onClick() {
                        openDialog(arrayList);
                    }
                });

                viewPager.setAdapter(bookImageViewPagerAdapter);
                // With clipToPadding off, the side padding leaves room where the neighbouring
                // pages show beside the centred one; tablets get the wider padding.
                viewPager.setClipToPadding(false);
                if(tabletSize) {
                    viewPager.setPadding(352,0, 352, 0);
                } else {
                    viewPager.setPadding(60,0, 60, 0);
                }

                // Gap in pixels between adjacent pages.
                viewPager.setPageMargin(25);

                // dotscount comes from the adapter, so it matches the five URLs only if the
                // adapter counts one page per list entry; dots[0] below needs at least one page.
                dotscount = bookImageViewPagerAdapter.getCount();
                dots = new ImageView[dotscount];

                // Creates one indicator per page, all inactive at first, and adds them in page
                // order so that dot i stands for page i.
                for (int i = 0; i < dotscount; i++) {

                    dots[i] = new ImageView(context);
                    dots[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.non_active_dot));

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    params.setMargins(8, 0, 8, 0);

                    sliderDotspanel.addView(dots[i], params);

                }

                // Page 0 is shown first, so its dot starts active without waiting for a page
                // change.
                dots[0].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.active_dot));

                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                    }

                    // Resets every dot and then lights the one at the selected index, so exactly
                    // one dot is active whether the page changed by a swipe or by the
                    // auto-advance.
                    @Override
                    public void onPageSelected(int i) {

                        for (int j = 0; j < dotscount; j++) {
                            dots[j].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.non_active_dot));
                        }

                        dots[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.active_dot));

                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });

                // Auto-advance loop: every delay ms the pager moves one page and the runnable
                // re-posts itself. It stops when the screen is destroyed, or if the adapter reports
                // zero pages.
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // pagerIndex starts at -1, so the first tick, after one delay, selects
                        // page 0, which is already shown; page 1 appears only after the second
                        // delay, and with five pages the ticks run 0,1,2,3,4,0. Swipes do not
                        // update pagerIndex, so the next tick continues from the loop's own count.
                        if (bookImageViewPagerAdapter.getCount() > 0) {
                            pagerIndex[0]++;
                            if (pagerIndex[0] >= bookImageViewPagerAdapter.getCount()) {
                                pagerIndex[0] = 0;
                            }

                            viewPager.setCurrentItem(pagerIndex[0]);

                            // Re-posting this same instance rather than a new Runnable keeps
                            // exactly one loop per slider, and the assignment records it in the
                            // runnable field.
                            h.postDelayed(runnable = this, delay);
                        }
                    }
                }, delay);

                // Must be set here, because SetAllView, called next, looks the book up by this id.
                bookId = model.getStoryid();
            } else {

                // Any flag other than "pager" expects a Story under the same "model" key.
                story = (Story) intent.getSerializableExtra("model");
                Log.e("GetModelValue", story.getName() + "/" + story.getLongdesc());


                // Builds the same five-image slider as the featured branch, using the Story's id;
                // the two branches differ only in which model supplies the id and, later, the
                // fields.
                for (int j = 1; j < 6; j++) {

                    String str = String.format("http://cdn.bookshelf.example/uploads/%s/meta/%d-iPhone-hd.jpg", story.getStoryid(), j);
                    Log.e("GetImageUrl : " + j, "=" + str);
                    arrayList.add(str);
                }

                sliderDotspanel = findViewById(R.id.SliderDots);



                bookImageViewPagerAdapter = new BookImageViewPagerAdapter(context, arrayList, new BookImageViewPagerAdapter.ClickCallback() {
                    @Override
                    public void onClick() {
                        openDialog(arrayList);
                    }
                });
                viewPager.setAdapter(bookImageViewPagerAdapter);
                viewPager.setClipToPadding(false);
                if(tabletSize) {
                    viewPager.setPadding(352,0, 352, 0);
                } else {
                    viewPager.setPadding(60,0, 60, 0);
                }
                viewPager.setPageMargin(25);

                dotscount = bookImageViewPagerAdapter.getCount();
                dots = new ImageView[dotscount];

                for (int i = 0; i < dotscount; i++) {

                    dots[i] = new ImageView(context);
                    dots[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.non_active_dot));

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    params.setMargins(8, 0, 8, 0);

                    sliderDotspanel.addView(dots[i], params);

                }

                dots[0].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.active_dot));

                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                    }

                    @Override
                    public void onPageSelected(int i) {

                        for (int j = 0; j < dotscount; j++) {
                            dots[j].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.non_active_dot));
                        }

                        dots[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.active_dot));

                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });

                // Same tick-and-repost loop as above; only one of the two branches runs per
                // onCreate, so only one such loop starts here.
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (bookImageViewPagerAdapter.getCount() > 0) {
                            pagerIndex[0]++;
                            if (pagerIndex[0] >= bookImageViewPagerAdapter.getCount()) {
                                pagerIndex[0] = 0;
                            }

                            viewPager.setCurrentItem(pagerIndex[0]);

                            h.postDelayed(runnable = this, delay);
                        }
                    }
                }, delay);
                // Also set last in this branch, before SetAllView reads it.
                bookId = story.getStoryid();
            }
        }
        // Called after both branches so that bookId and the model are ready for the database
        // lookup and the text fields.
        SetAllView();
    }

    /**
     * Passes the activity's fragment manager to ImagePreviewDialog's factory so the dialog
     * attaches to this screen.
     */
    private void openDialog(ArrayList<String> stringArrayList) {
        ImagePreviewDialog.newInstance(getSupportFragmentManager(), stringArrayList);
    }

    /**
     * Builds a second slider in viewPager1 and SliderDots1 from the given URLs, with its own
     * auto-advance loop. It reassigns dotscount and dots and advances the same pagerIndex as the
     * first slider.
     */
    private void slidingImage(ArrayList<String> stringArrayList) {


        sliderDotspanel1 = findViewById(R.id.SliderDots1);



        previewBookImageViewPagerAdapter = new PreviewBookImageViewPagerAdapter(context, stringArrayList);

        viewPager1.setAdapter(previewBookImageViewPagerAdapter);
        viewPager1.setClipToPadding(false);
        // Fixed padding whatever the device size, unlike the main slider.
        viewPager1.setPadding(70,0, 70, 0);
        viewPager1.setPageMargin(20);


        dotscount = previewBookImageViewPagerAdapter.getCount();
        dots = new ImageView[dotscount];

        for (int i = 0; i < dotscount; i++) {

            dots[i] = new ImageView(context);
            dots[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.non_active_dot));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            params.setMargins(8, 0, 8, 0);

            sliderDotspanel1.addView(dots[i], params);

        }

        dots[0].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.active_dot));

        viewPager1.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

                for (int j = 0; j < dotscount; j++) {
                    dots[j].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.non_active_dot));
                }

                dots[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.active_dot));

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Same tick-and-repost pattern as the main slider but driving viewPager1; onDestroy's
        // removeCallbacksAndMessages ends this loop as well.
        h.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (previewBookImageViewPagerAdapter.getCount() > 0) {
                    pagerIndex[0]++;
                    if (pagerIndex[0] >= previewBookImageViewPagerAdapter.getCount()) {
                        pagerIndex[0] = 0;
                    }

                    viewPager1.setCurrentItem(pagerIndex[0]);

                    h.postDelayed(runnable = this, delay);
                }
            }
        }, delay);
    }

    /**
     * Fills the book details and chooses the visible action button from the database lookup for
     * bookId. The two branches match apart from the model source; the cover comes from getImgUrl
     * for a FeaturedBookModel and from getImageUrl for a Story.
     */
    private void SetAllView() {

        if (strFlag != null) {
            if (strFlag.equals("pager")) {

                // Only the nullness of this lookup matters: non-null hides Sample and shows Price,
                // and null does the reverse.
                storyBookId = databaseHelper.getsingleBookInfo(bookId);

                if(storyBookId != null){
                    linearSample.setVisibility(View.GONE);
                    linearPrice.setVisibility(View.VISIBLE);

                }else {
                    linearSample.setVisibility(View.VISIBLE);
                    linearPrice.setVisibility(View.GONE);

                }

                // getReadcount returns a String (the download code parses it), so this sets the
                // text directly rather than treating the value as a resource id.
                txtLikeValue.setText(model.getReadcount());
                txtBookName.setText(model.getName());

                // The long description holds HTML markup, which fromHtml turns into styled spans
                // for the TextView.
                Spanned htmlSpan = Html.fromHtml(model.getLongdesc());
                txtLongDesc.setText(htmlSpan);

                // Installs a thread policy that permits everything on the UI thread, so later disk
                // or network calls on this thread are not reported by StrictMode; the policy stays
                // in force for that thread after this screen.
                if (android.os.Build.VERSION.SDK_INT > 9) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }

                // Glide loads the cover asynchronously and follows this activity's lifecycle
                // through the context; the placeholder shows until the image arrives, and
                // dontAnimate skips the fade-in.
                Glide.with(context).load(model.getImgUrl())
                        .placeholder(R.drawable.image_placeholder)
                        .dontAnimate()
                        .into(imgBook);

            } else {

                // Same lookup and button choice as the featured branch.
                storyBookId = databaseHelper.getsingleBookInfo(bookId);

                if(storyBookId != null){
                    linearSample.setVisibility(View.GONE);
                    linearPrice.setVisibility(View.VISIBLE);

                }else {
                    linearSample.setVisibility(View.VISIBLE);
                    linearPrice.setVisibility(View.GONE);

                }

                txtLikeValue.setText(story.getReadcount());
                txtBookName.setText(story.getName());

                Spanned htmlSpan = Html.fromHtml(story.getLongdesc());
                txtLongDesc.setText(htmlSpan);

                if (android.os.Build.VERSION.SDK_INT > 9) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }

                // Story exposes its cover through getImageUrl rather than getImgUrl.
                Glide.with(context).load(story.getImageUrl())
                        .placeholder(R.drawable.image_placeholder)
                        .dontAnimate()
                        .into(imgBook);
            }
        }
    }

    /**
     * Each listened view has its own if block rather than an else-if chain, and one click matches
     * only one of them: back, rating, Price (open a downloaded book) or Sample (download it).
     */
    @Override
    public void onClick(View v) {

        // The toolbar back arrow finishes without setting a result, unlike the system back handled
        // in onBackPressed.
        if (v == imageToolbaricon) {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
        // Rating opens as a dialog fragment on tablets and as a full activity on phones; both
        // receive a Flag of "feature" or "story" so the receiver knows which model type it was
        // given.
        if (v == txtRatingValue) {

            boolean tabletSize = getResources().getBoolean(R.bool.isTablet);
            if (strFlag != null) {
                if (strFlag.equals("pager")) {
                    if(tabletSize) {
                        Bundle info = new Bundle();
                        info.putString("Flag", "feature");
                        info.putSerializable("model", model);
                        RateThisStoryDialog.newInstance(getSupportFragmentManager(), info);

                    } else {
                        Intent i = new Intent(BookInfoActivity.this, RateThisStoryActivity.class);
                        i.putExtra("Flag", "feature");
                        i.putExtra("model", model);
                        startActivity(i);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                } else {
                    if(tabletSize) {
                        Bundle info = new Bundle();
                        info.putString("Flag", "story");
                        info.putSerializable("model", story);
                        RateThisStoryDialog.newInstance(getSupportFragmentManager(), info);
                    } else {
                        Intent i = new Intent(BookInfoActivity.this, RateThisStoryActivity.class);
                        i.putExtra("Flag", "story");
                        i.putExtra("model", story);
                        startActivity(i);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                }
            }
        }

        // The zip array is set to bare archive names because unziptaskService strips the extension
        // to find each folder and then appends the full name to find the archive inside it.
        if(v == linearPrice){
            if(strFlag != null) {
                if (strFlag.equals("pager")) {
                    zip = new String[]{"Playbook.zip", "Audio.zip"};
                    storyId = model.getStoryid();
                    storyName = model.getName();
                } else {
                    zip = new String[]{"Playbook.zip", "Audio.zip"};
                    storyId = story.getStoryid();
                    storyName = story.getName();
                }
            }

            // Downloaded books live in app-private storage under StoryTimeBooks, in folders named
            // by story id plus Playbook or Audio; for example, id 42 gives
            // StoryTimeBooks/42Playbook.
            File playFolder = new File(getFilesDir(), "/StoryTimeBooks/"+storyId+"Playbook");
            File audioFolder = new File(getFilesDir(), "/StoryTimeBooks/"+storyId+"Audio");

            // Either folder existing counts as downloaded. If an extracted Playbook or Audio
            // subfolder is already there, the preview opens at once; otherwise the archives are
            // unzipped first and unziptaskService.onPostExecute opens the preview.
            if(playFolder.exists() == true || audioFolder.exists() == true) {
                File unzipFolder = new File(getFilesDir(), "/StoryTimeBooks/"+storyId+"Playbook/Playbook");
                File unzipFolder1 = new File(getFilesDir(), "/StoryTimeBooks/"+storyId+"Audio/Audio");

                if (unzipFolder.exists() || unzipFolder1.exists()) {
                    Intent intent = new Intent(BookInfoActivity.this, PreviewStory.class);
                    intent.putExtra("storyId", storyId);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                } else {
                    new unziptaskService(storyId).execute();
                }
            } else {
                // With neither folder present nothing opens, and the toast names the book.
                Toast.makeText(context, storyName+" not exists", Toast.LENGTH_SHORT).show();
            }

        }

        // Sample checks the StoryTimeBooks folder under external storage and starts downloading
        // the two archives only when neither the Playbook nor the Audio folder exists there.
        if (v == linearSample) {
            if (strFlag != null) {
                if (strFlag.equals("pager")) {

                    databaseHelper.getsingleBookInfo(model.getStoryid());

                    File sdcard = new File(Environment.getExternalStorageDirectory(), "/StoryTimeBooks/");
                    File playFolder = new File(sdcard, model.getStoryid()+"Playbook");
                    File audioFolder = new File(sdcard, model.getStoryid()+"Audio");

                    if(playFolder.exists() == true || audioFolder.exists() == true){
                        Toast.makeText(context, "File already exists", Toast.LENGTH_SHORT).show();
                    } else {
                        // Both URLs use the story id as the folder, one for Playbook.zip and one
                        // for Audio.zip, and reach the task in that order as the varargs of
                        // execute.
                        playbookZipUrl = String.format("https://cdn.bookshelf.example/uploads/%s/Playbook.zip", model.getStoryid());
                        audioZipUrl = String.format("https://cdn.bookshelf.example/uploads/%s/Audio.zip", model.getStoryid());

                        zip = new String[]{playbookZipUrl, audioZipUrl};

                        // Record handed to the download task with download status "0" and
                        // percentage "0.0"; for featured books the age group is stored as an empty
                        // string, whereas the Story branch copies getAgegroup.
                        BookInfoModel model2 = new BookInfoModel();
                        model2.setStoryid(model.getStoryid());
                        model2.setName(model.getName());
                        model2.setSize(model.getSize());
                        model2.setPrice(model.getPrice());
                        model2.setCategory(model.getCategory());
                        model2.setLanguage(model.getLang());
                        model2.setAgegroup("");
                        model2.setLastupdatedon(model.getLastupdatedon());
                        model2.setRating(model.getRating());
                        // getReadcount must be a decimal integer string; anything else makes
                        // parseInt throw NumberFormatException here, before the download starts.
                        model2.setReadcount(Integer.parseInt(model.getReadcount()));
                        model2.setDownloadstatus("0");
                        model2.setDownloadpercentage("0.0");

                        // DownloadStoryZipFile takes three callbacks: success, malformed URL and
                        // I/O failure. On success a fresh record is written through updateBookInfo
                        // before the buttons are refreshed.
                        new DownloadStoryZipFile(context, model.getStoryid(), model2, new DownloadStoryZipFile.insertionCallback() {
                            @Override
                            public void success() {

                                // Rebuilds the same record, again with status "0", and writes it
                                // through updateBookInfo; its int result is logged, and
                                // BookInfoTask later reads back whatever status the database
                                // holds.
                                BookInfoModel model2 = new BookInfoModel();
                                model2.setStoryid(model.getStoryid());
                                model2.setName(model.getName());
                                model2.setSize(model.getSize());
                                model2.setPrice(model.getPrice());
                                model2.setCategory(model.getCategory());
                                model2.setLanguage(model.getLang());
                                model2.setAgegroup("");
                                model2.setLastupdatedon(model.getLastupdatedon());
                                model2.setRating(model.getRating());
                                model2.setReadcount(Integer.parseInt(model.getReadcount()));
                                model2.setDownloadstatus("0");
                                model2.setDownloadpercentage("0.0");

                                int count = databaseHelper.updateBookInfo(model2);
                                Log.e("GetUpdateCount : ", count + "");

                                Toast.makeText(context, "Download Completed", Toast.LENGTH_SHORT).show();
                                // Re-reads the stored download status so the Sample/Open buttons
                                // match the database after the download, unless the screen has
                                // been left meanwhile.
                                if (isFinishing() || isDestroyed()) {
                                    return;
                                }
                                // BookInfoTask reloads the record on a background thread and
                                // toggles the buttons when it finishes; the guard above keeps it
                                // from showing its progress HUD on an activity that is finishing
                                // or destroyed.
                                new BookInfoTask(model.getStoryid()).execute();
                            }
                        }, new DownloadStoryZipFile.malformedUrlException() {
                            @Override
                            public void malformedUrlFailed() {
                                // The download fails on its background thread; the toast is shown
                                // on the UI thread.
                                BookInfoActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(context, "Something went worng...", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }, new DownloadStoryZipFile.iOException() {
                            @Override
                            public void IOFailed() {
                                BookInfoActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(context, "File not found...", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }).execute(zip);
                    }

                } else {

                    // Story branch: same existence check, URLs and callbacks as the featured
                    // branch, except that the age group is copied from the Story.
                    File sdcard = new File(Environment.getExternalStorageDirectory(), "/StoryTimeBooks/");
                    File playFolder = new File(sdcard, story.getStoryid()+"Playbook");
                    File audioFolder = new File(sdcard, story.getStoryid()+"Audio");

                    if(playFolder.exists() == true || audioFolder.exists() == true){
                        Toast.makeText(context, "File already exists", Toast.LENGTH_SHORT).show();
                    } else {
                        playbookZipUrl = String.format("https://cdn.bookshelf.example/uploads/%s/Playbook.zip", story.getStoryid());
                        audioZipUrl = String.format("https://cdn.bookshelf.example/uploads/%s/Audio.zip", story.getStoryid());

                        zip = new String[]{playbookZipUrl, audioZipUrl};

                        BookInfoModel model2 = new BookInfoModel();
                        model2.setStoryid(story.getStoryid());
                        model2.setName(story.getName());
                        model2.setSize(story.getSize());
                        model2.setPrice(story.getPrice());
                        model2.setCategory(story.getCategory());
                        model2.setLanguage(story.getLang());
                        model2.setAgegroup(story.getAgegroup());
                        model2.setLastupdatedon(story.getLastupdatedon());
                        model2.setRating(story.getRating());
                        model2.setReadcount(Integer.parseInt(story.getReadcount()));
                        model2.setDownloadstatus("0");
                        model2.setDownloadpercentage("0.0");

                        new DownloadStoryZipFile(context, story.getStoryid(), model2, new DownloadStoryZipFile.insertionCallback() {
                            @Override
                            public void success() {

                                BookInfoModel model2 = new BookInfoModel();
                                model2.setStoryid(story.getStoryid());
                                model2.setName(story.getName());
                                model2.setSize(story.getSize());
                                model2.setPrice(story.getPrice());
                                model2.setCategory(story.getCategory());
                                model2.setLanguage(story.getLang());
                                model2.setAgegroup(story.getAgegroup());
                                model2.setLastupdatedon(story.getLastupdatedon());
                                model2.setRating(story.getRating());
                                model2.setReadcount(Integer.parseInt(story.getReadcount()));
                                model2.setDownloadstatus("0");
                                model2.setDownloadpercentage("0.0");

                                int count = databaseHelper.updateBookInfo(model2);
                                Log.e("GetUpdateCount : ", count + "");

                                Toast.makeText(context, "Download Completed", Toast.LENGTH_SHORT).show();
                                // Same lifecycle guard as in the featured branch before starting
                                // BookInfoTask.
                                if (isFinishing() || isDestroyed()) {
                                    return;
                                }
                                new BookInfoTask(story.getStoryid()).execute();
                            }
                        }, new DownloadStoryZipFile.malformedUrlException() {
                            @Override
                            public void malformedUrlFailed() {
                                BookInfoActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(context, "Something went worng...", Toast.LENGTH_SHORT).show();
                                    }
                                });

                            }
                        }, new DownloadStoryZipFile.iOException() {
                            @Override
                            public void IOFailed() {
                                BookInfoActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(context, "File not found...", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }).execute(zip);
                    }
                }
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Hands the same model back to the caller with an empty "viewPager" extra. The result is
        // set before the default back handling finishes the activity, which sends it.
        if (strFlag != null) {
            if (strFlag.equals("pager")) {
                Intent intent = new Intent();
                intent.putExtra("model", model);
                intent.putExtra("viewPager", "");
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            } else {
                Intent intent = new Intent();
                intent.putExtra("model", story);
                intent.putExtra("viewPager", "");
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        }
        // When strFlag is null no result is set, and only the default back handling runs.
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the screenshot slider's auto-advance, which re-posts itself for as long as it runs.
        h.removeCallbacksAndMessages(null);
    }

    /**
     * Extracts each archive named in the activity's zip field into its story folder off the UI
     * thread, then opens PreviewStory if extraction reported success. It reads the outer zip and
     * storyName fields, so these must be set before execute, as the Price click does.
     */
    public class unziptaskService extends AsyncTask<String, String, String> {

        private String zipcallbackMessage;
        private String storyId;

        /**
         * storyId is fixed for each task, while zip and storyName are read from the activity when
         * doInBackground runs.
         */
        public unziptaskService(String storyId) {
            this.storyId = storyId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // ProgressHUD.show returns the HUD, which is kept in the shared field so onPostExecute
            // can dismiss it.
            progressHUD = ProgressHUD.show(context, "Initializing...", true, true);
        }

        @Override
        protected String doInBackground(String... strings) {

            // For each entry the folder name is the text before the first dot: Playbook.zip gives
            // Playbook, so with id 42 the folder is StoryTimeBooks/42Playbook and the archive path
            // is that folder plus /Playbook.zip.
            for(int i = 0; i < zip.length; i++) {
                String fileName = zip[i].split("\\.")[0];
                String url = zip[i];

                fileName.equals("Playbook");
                File zipFolder = new File(getFilesDir(), "/StoryTimeBooks/"+storyId+fileName);

                // A missing folder is passed over; if neither exists, zipcallbackMessage stays
                // null.
                if(zipFolder.exists() == true) {
                    Log.e("ResultFolder : ", zipFolder.exists()+"");
                    String locationForZip = zipFolder.getAbsolutePath() + "/"+url;
                    String locationForUnzip = zipFolder.getAbsolutePath();
                    Log.e("ZipUnzipLocation : ",locationForZip+"/"+locationForUnzip);
                    final String finalStoryName = storyName;
                    // The callbacks only record a message, and each archive's outcome overwrites
                    // the previous one, so the returned message reflects the last archive whose
                    // callback ran.
                    new Decompress(locationForZip, locationForUnzip, new Decompress.ZipUnzip() {
                        @Override
                        public void unzipSuccess() {

                            zipcallbackMessage = finalStoryName + " Successfully Unzipped";
                        }

                        @Override
                        public void unzipFailed() {

                            zipcallbackMessage = "unzipped_failed";
                        }
                    }).unzip();

                }
            }
            return zipcallbackMessage;
        }

        @Override
        protected void onPostExecute(String callbackMessage) {
            super.onPostExecute(callbackMessage);
            // A null message, which occurs when no folder existed, skips the dismissal and
            // navigation below.
            if(callbackMessage != null) {
                progressHUD.dismiss();
                // Any message other than the "unzipped_failed" marker counts as success; it is
                // shown as a toast and PreviewStory opens for this story id.
                if(!callbackMessage.equals("unzipped_failed")) {
                    Toast.makeText(context, callbackMessage, Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(BookInfoActivity.this, PreviewStory.class);
                    intent.putExtra("storyId", storyId);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                } else {
                    Toast.makeText(context, "Unzipped Failed", Toast.LENGTH_SHORT).show();

                }
            }
        }
    }

    /**
     * Reads the stored download status for one book off the UI thread and switches the buttons to
     * match: status "1" shows Price, and any other status or a missing record shows Sample.
     */
    public class BookInfoTask extends AsyncTask<String, String, String> {

        private String bookId;

        public BookInfoTask(String bookId) {
            this.bookId = bookId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown before the database read; every path in onPostExecute dismisses it.
            progressHUD = ProgressHUD.show(context, "Please wait...", true, true);
        }

        @Override
        protected String doInBackground(String... strings) {
            // Assigns the activity-level bookInfoModel field from the background thread; only the
            // status string is passed on to onPostExecute.
            bookInfoModel = databaseHelper.getBookInfo(bookId);
            if(bookInfoModel != null) {
                Log.e("BookId",bookId);
                Log.e("IfCall","Yess");
                String downloadstatus = bookInfoModel.getDownloadstatus();
                return downloadstatus;
            } else {
                Log.e("ElseCall","Yess");
                return null;
            }
        }

        @Override
        protected void onPostExecute(String downloadStatus) {
            super.onPostExecute(downloadStatus);
            if(downloadStatus != null) {
                if(downloadStatus.equals("1")) {
                    progressHUD.dismiss();
                    linearSample.setVisibility(View.GONE);
                    linearPrice.setVisibility(View.VISIBLE);

                } else {

                    progressHUD.dismiss();
                    linearSample.setVisibility(View.VISIBLE);
                    linearPrice.setVisibility(View.GONE);

                }
            } else {

                progressHUD.dismiss();
                linearSample.setVisibility(View.VISIBLE);
                linearPrice.setVisibility(View.GONE);

            }
        }
    }

}
