/*
 * Runs the home screen of a picture-book catalogue. It shows a featured-book pager that advances
 * on its own with dot indicators, a filter bar (all, age, category, top rated, top free), and a
 * paged list of stories fetched over the network. A filter tap sets mode strings (strAll,
 * strFlagCheck, strAgeCheck, strCategoryCheck), clears the three story lists, resets currentPage
 * to 1 and calls one of three loaders. Each loader parses the JSON reply, marks every story as
 * downloaded or not through DatabaseHelper, and binds a new MoreBooksListAdapter to one of two
 * RecyclerViews. Reaching the bottom of the NestedScrollView calls a load-more helper that raises
 * isLoading and currentPage before the matching loader runs; the loaders clear isLoading and step
 * the page back on error. Age mode outranks category mode, which outranks the plain listing, both
 * on scroll and when a result for request code 1 comes back.
 */
package com.telrerex.storytime_english_android.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telrerex.storytime_english_android.Adapter.FeatureBookViewPagerAdapter;
import com.telrerex.storytime_english_android.Adapter.MoreBooksListAdapter;
import com.telrerex.storytime_english_android.Database.DatabaseHelper;
import com.telrerex.storytime_english_android.Model.BookCategoryModel;
import com.telrerex.storytime_english_android.Model.FeaturedBookModel;
import com.telrerex.storytime_english_android.Model.Story;
import com.telrerex.storytime_english_android.R;
import com.telrerex.storytime_english_android.Util.Constant;
import com.telrerex.storytime_english_android.Util.InternetUtil;
import com.telrerex.storytime_english_android.Util.NetworkService;
import com.telrerex.storytime_english_android.Util.NetworkServiceInterface;
import com.telrerex.storytime_english_android.Util.ProgressHUD;
import com.telrerex.storytime_english_android.Util.Utility;
import com.telrerex.storytime_english_android.slidingmenu.SlidingMenu;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for clicks on the menu button and on every filter and shelf button through the single
 * onClick below. As MenuItemClickListener it toggles the sliding menu when a menu entry is picked.
 * getSlidingMenu comes from BaseFragmentActivity, and onCreate fills that menu with its layout
 * before looking up views inside it.
 */
public class MainActivity extends BaseFragmentActivity implements View.OnClickListener, MenuItemClickListener {
    private Context mContext;
    /**
     * One layout manager of each kind per RecyclerView: recyclerMorebook1 always takes the ...1
     * pair and recyclerMorebook2 the ...2 pair. A RecyclerView refuses a LayoutManager that is
     * still attached to another one, so the pairs must not be mixed. Tablets get 3-column grids
     * and phones vertical lists.
     */
    private GridLayoutManager gridLayoutManager1, gridLayoutManager2;
    private LinearLayoutManager layoutManager1, layoutManager2;
    NestedScrollView nestedScrollView;
    ProgressBar progressBar;
    /**
     * linear_network is the offline panel shown in place of nestedScrollView. The other five are
     * the top filter buttons, whose backgrounds onClick swaps to show which one is selected.
     */
    private LinearLayout linear_network, llAll, llAge, llCategory, llTopRated, llTopFree;
    private ImageView imageReload, menu_btn;
    /**
     * The six age-group buttons sit on frameBookShelf and the four category buttons on
     * frameBookShelf1. The Age and Category filters open and close these shelves.
     */
    private FrameLayout llthreeTofour, llfourTofive, llfiveTosix, llsixToseven, llsevenToeight, lleightplus, frameBookShelf, frameBookShelf1;
    private FrameLayout llFantasy, llMoral, llAdventure, llFairytales;
    private TextView titleText1, titleText2;
    private TextView title_mybooks1, title_mybooks2, three_four1, three_four2, four_five1, four_five2, five_six1, five_six2, six_seven1, six_seven2, seven_eight1, seven_eight2, eight_plus1, eight_plus2, txt_fantasy1, txt_fantasy2, txt_moral1, txt_moral2, txt_adventure1, txt_adventure2, txt_fairyTales1, txt_fairyTales2;
    /**
     * Holds one indicator per featured page, built after the banners arrive. onPageSelected
     * indexes it by page position, so its length must match the adapter's count.
     */
    private ImageView[] dots;
    LinearLayout sliderDotspanel;
    ViewPager viewPager;
    private int dotscount;
    private Activity activity;
    /**
     * Created during construction on the main thread, so the pager's auto-advance runs on the UI
     * thread. delay is the wait in milliseconds before each step, 6000 ms here.
     */
    Handler h = new Handler();
    int delay = 6000;
    Runnable runnable;
    /**
     * Index of the page the auto-advance last moved to. It starts at -1 so that the first step
     * lands on page 0. Only the runnable changes it, so a manual swipe does not move it.
     */
    private int[] pagerIndex = {-1};
    /**
     * Every loader shows a new HUD into this one field. The delayed timers in the loaders dismiss
     * it and set it back to null, so it is null between loads.
     */
    private ProgressHUD progressHUD;
    FeatureBookViewPagerAdapter featureBookViewPagerAdapter = null;
    /**
     * For every button, 1 means a tap will act and 0 means the button is the current choice. For
     * All, Top Rated, Top Free, the age groups and the categories, a tap on a 0 button does
     * nothing. For Age and Category, a tap on 0 closes that button's shelf.
     */
    private int checkllAll = 1, checkllAge = 1, checkllCategory = 1, checkllTopRated = 1, checkllTopFree = 1;
    private int checkllthreeTofour = 1, checkllfourTofive = 1, checkllfiveTosix = 1, checkllsixToseven = 1, checkllsevenToeight = 1, checklleightplus = 1;
    private int checkllFantasy = 1, checkllMoral = 1, checkllAdventure = 1, checkllFairytales = 1;
    SlidingMenu slidingMenu;
    /**
     * strAll is the listing type sent to the plain loader: "all", "toprated" or "topfree". A
     * non-empty strFlagCheck means category mode with no category chosen. strAgeCheck or
     * strCategoryCheck being non-empty selects age or category paging. strAge and strCategory hold
     * the value sent with that request.
     */
    private String strAll = "all", strFlagCheck = "", strCategoryCheck = "", strAge = "", strCategory = "", strAgeCheck = "";
    private RecyclerView recyclerMorebook1, recyclerMorebook2;
    private MoreBooksListAdapter moreBooksListAdapter;
    /**
     * isLoading blocks a second load-more while one is in flight. isLastPage is set once a page
     * comes back with no stories and stops all further load-more calls until a filter resets it.
     */
    private boolean isLastPage = false, isLoading = false;
    /**
     * 1-based page number sent with every list request. Load-more raises it before the request; a
     * failed request above page 1 lowers it again.
     */
    private int currentPage = 1;
    private String deviceId;
    /**
     * Stories for the plain and category-mode listings, appended page by page and shown by
     * whichever RecyclerView the flag argument picks.
     */
    private ArrayList<Story> arrayList = new ArrayList<>();
    /**
     * Stories for one chosen category, filled only by getAllBookListCategoryWise and shown in
     * recyclerMorebook2.
     */
    private ArrayList<Story> arrayListCategory = new ArrayList<>();
    /**
     * Stories for one chosen age group, filled only by getAllBookListAgeWise and shown in
     * recyclerMorebook1.
     */
    private ArrayList<Story> arrayListAge = new ArrayList<>();
    private ArrayList<FeaturedBookModel> arrayListFeatureBookList = new ArrayList<>();
    private DatabaseHelper databaseHelper = null;
    /**
     * Scratch field for each story's preview image address; every parsed story overwrites it.
     */
    String url = "";

    /**
     * Builds the screen and starts the first loads. It fixes orientation by device type, looks up
     * every view, sets up the sliding menu and fonts, then either loads the listing and banners or
     * shows the offline panel. The reload button's handler repeats the online branch step for
     * step, so a change to one belongs in both.
     */
    @SuppressLint({"ClickableViewAccessibility", "UseCompatLoadingForDrawables"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is added, so this and the fullscreen
        // flag come ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        // isTablet is a boolean resource, so its value follows the resource qualifiers of the
        // current configuration. Tablets are locked to landscape and phones to portrait.
        boolean isTablet = getResources().getBoolean(R.bool.isTablet);
        if (isTablet) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // mContext and activity both refer to this activity. They are kept so the anonymous
        // callbacks below can reach it without MainActivity.this.
        mContext = MainActivity.this;
        activity = (Activity) mContext;
        viewPager = findViewById(R.id.viewPager);
        menu_btn = findViewById(R.id.menu_btn);
        llAll = findViewById(R.id.linear_all);
        llAge = findViewById(R.id.linear_age);
        llCategory = findViewById(R.id.linear_category);
        llTopRated = findViewById(R.id.linear_top_rated);
        llTopFree = findViewById(R.id.linear_top_free);
        llthreeTofour = findViewById(R.id.llthreeTofour);
        llfourTofive = findViewById(R.id.llfourTofive);
        llfiveTosix = findViewById(R.id.llfiveTosix);
        llsixToseven = findViewById(R.id.llsixToseven);
        llsevenToeight = findViewById(R.id.llsevenToeight);
        lleightplus = findViewById(R.id.lleightplus);
        llFantasy = findViewById(R.id.llFantasy);
        llMoral = findViewById(R.id.llMoral);
        llAdventure = findViewById(R.id.llAdventure);
        llFairytales = findViewById(R.id.llFairytales);
        frameBookShelf = findViewById(R.id.frame_book_category_shelf);
        frameBookShelf1 = findViewById(R.id.frame_book_category_shelf1);
        recyclerMorebook1 = findViewById(R.id.morebook_list);
        recyclerMorebook2 = findViewById(R.id.morebook_list1);
        nestedScrollView = findViewById(R.id.nested_scroll);
        progressBar = findViewById(R.id.progressBar);
        linear_network = findViewById(R.id.linear_network);
        imageReload = findViewById(R.id.image_reload);
        titleText1 = findViewById(R.id.title_text);
        titleText2 = findViewById(R.id.more_books_title1);
        three_four1 = findViewById(R.id.txt_three_four1);
        three_four2 = findViewById(R.id.txt_three_four2);
        four_five1 = findViewById(R.id.txt_four_five1);
        four_five2 = findViewById(R.id.txt_four_five2);
        five_six1 = findViewById(R.id.txt_five_six1);
        five_six2 = findViewById(R.id.txt_five_six2);
        six_seven1 = findViewById(R.id.txt_six_seven1);
        six_seven2 = findViewById(R.id.txt_six_seven2);
        seven_eight1 = findViewById(R.id.txt_seven_eight1);
        seven_eight2 = findViewById(R.id.txt_seven_eight2);
        eight_plus1 = findViewById(R.id.txt_eight_plus1);
        eight_plus2 = findViewById(R.id.txt_eight_plus2);
        txt_fantasy1 = findViewById(R.id.txt_fantasy1);
        txt_fantasy2 = findViewById(R.id.txt_fantasy2);
        txt_moral1 = findViewById(R.id.txt_moral1);
        txt_moral2 = findViewById(R.id.txt_moral2);
        txt_adventure1 = findViewById(R.id.txt_adventure1);
        txt_adventure2 = findViewById(R.id.txt_adventure2);
        txt_fairyTales1 = findViewById(R.id.txt_fairyTales1);
        txt_fairyTales2 = findViewById(R.id.txt_fairyTales2);
        // Built once and reused each time a loader swaps in a new adapter. Setting the same
        // manager again on its own RecyclerView is accepted.
        layoutManager1 = new LinearLayoutManager(mContext);
        layoutManager2 = new LinearLayoutManager(mContext);
        gridLayoutManager1 = new GridLayoutManager(mContext, 3);
        gridLayoutManager2 = new GridLayoutManager(mContext, 3);
        // Used by the three parsers to look up each story id and decide its download status.
        databaseHelper = new DatabaseHelper(mContext);

        // The second setTouchModeAbove call replaces the first, so the menu can be dragged open
        // only from the screen margin.
        slidingMenu = getSlidingMenu();
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        slidingMenu.setShadowDrawable(R.drawable.shadow);
        slidingMenu.setMenu(R.layout.menu_frame);

        // These titles live in menu_frame, which setMenu has just inflated. They must be looked up
        // after that call.
        title_mybooks1 = slidingMenu.findViewById(R.id.title_mybooks1);
        title_mybooks2 = slidingMenu.findViewById(R.id.title_mybooks2);
        menu_btn.setOnClickListener(this);
        llAll.setOnClickListener(this);
        llAge.setOnClickListener(this);
        llCategory.setOnClickListener(this);
        llTopRated.setOnClickListener(this);
        llTopFree.setOnClickListener(this);
        llthreeTofour.setOnClickListener(this);
        llfourTofive.setOnClickListener(this);
        llfiveTosix.setOnClickListener(this);
        llsixToseven.setOnClickListener(this);
        llsevenToeight.setOnClickListener(this);
        lleightplus.setOnClickListener(this);
        llFantasy.setOnClickListener(this);
        llMoral.setOnClickListener(this);
        llAdventure.setOnClickListener(this);
        llFairytales.setOnClickListener(this);
        // With nested scrolling off, both lists scroll as part of the NestedScrollView. This is
        // why paging is driven by the outer view's scroll listener.
        recyclerMorebook1.setNestedScrollingEnabled(false);
        recyclerMorebook2.setNestedScrollingEnabled(false);
        // Each page of results changes the list's size, so the fixed-size shortcut stays off.
        recyclerMorebook1.setHasFixedSize(false);
        recyclerMorebook2.setHasFixedSize(false);

        // Each call loads the shared font asset from the APK and applies it to one title or shelf
        // label, on both the main screen and the menu titles.
        titleText1.setTypeface(Typeface.createFromAsset(getAssets(),"Font/KBPlanetEarth.ttf"));
        titleText2.setTypeface(Typeface.createFromAsset(getAssets(),"Font/KBPlanetEarth.ttf"));
        three_four1.setTypeface(Typeface.createFromAsset(getAssets(),"Font/KBPlanetEarth.ttf"));
        three_four2.setTypeface(Typeface.createFromAsset(getAssets(),"Font/KBPlanetEarth.ttf"));
        four_five1.setTypeface(Typeface.createFromAsset(getAssets(),"Font/KBPlanetEarth.ttf"));
        four_five2.setTypeface(Typeface.createFromAsset(getAssets(),"Font/KBPlanetEarth.ttf"));
        five_six1.setTypeface(Typeface.createFromAsset(getAssets(),"Font/KBPlanetEarth.ttf"));
        five_six2.setTypeface(Typeface.createFromAsset(getAssets(),"Font/KBPlanetEarth.ttf"));
        six_seven1.setTypeface(Typeface.createFromAsset(getAssets(),"Font/KBPlanetEarth.ttf"));
        six_seven2.setTypeface(Typeface.createFromAsset(getAssets(),"Font/KBPlanetEarth.ttf"));
        seven_eight1.setTypeface(Typeface.createFromAsset(getAssets(),"Font/KBPlanetEarth.ttf"));
        seven_eight2.setTypeface(Typeface.createFromAsset(getAssets(),"Font/KBPlanetEarth.ttf"));
        eight_plus1.setTypeface(Typeface.createFromAsset(getAssets(),"Font/KBPlanetEarth.ttf"));
        eight_plus2.setTypeface(Typeface.createFromAsset(getAssets(),"Font/KBPlanetEarth.ttf"));
        txt_fantasy1.setTypeface(Typeface.createFromAsset(getAssets(),"Font/KBPlanetEarth.ttf"));
        txt_fantasy2.setTypeface(Typeface.createFromAsset(getAssets(),"Font/KBPlanetEarth.ttf"));
        txt_moral1.setTypeface(Typeface.createFromAsset(getAssets(),"Font/KBPlanetEarth.ttf"));
        txt_moral2.setTypeface(Typeface.createFromAsset(getAssets(),"Font/KBPlanetEarth.ttf"));
        txt_adventure1.setTypeface(Typeface.createFromAsset(getAssets(),"Font/KBPlanetEarth.ttf"));
        txt_adventure2.setTypeface(Typeface.createFromAsset(getAssets(),"Font/KBPlanetEarth.ttf"));
        txt_fairyTales1.setTypeface(Typeface.createFromAsset(getAssets(),"Font/KBPlanetEarth.ttf"));
        txt_fairyTales2.setTypeface(Typeface.createFromAsset(getAssets(),"Font/KBPlanetEarth.ttf"));
        title_mybooks1.setTypeface(Typeface.createFromAsset(getAssets(),"Font/KBPlanetEarth.ttf"));
        title_mybooks2.setTypeface(Typeface.createFromAsset(getAssets(),"Font/KBPlanetEarth.ttf"));

        // Connectivity is checked once here. When offline, nothing is requested and only the
        // reload button can start loading later.
        if (InternetUtil.isConnected(getApplicationContext())) {
            nestedScrollView.setVisibility(View.VISIBLE);
            linear_network.setVisibility(View.GONE);

            // Drives paging. Only the last check acts; the direction and top checks just log.
            nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (scrollY > oldScrollY) {
                        Log.i("nested_sync", "Scroll DOWN");
                    }
                    if (scrollY < oldScrollY) {
                        Log.i("nested_sync", "Scroll UP");
                    }

                    if (scrollY == 0) {
                        Log.i("nested_sync", "TOP SCROLL");
                    }

                    // Fires only at the very end of the content. With a child 3000 px tall in a
                    // 1200 px viewport, the largest scrollY is 1800, and only that value matches.
                    // getChildAt(0) assumes the scroll view has its one child.
                    if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                        Log.i("nested_sync", "BOTTOM SCROLL");
                        // Both flags must be clear. isLoading stops repeated bottom events from
                        // stacking requests, and isLastPage stops requests after an empty page.
                        if (!isLoading && !isLastPage) {
                            // Age mode is checked first, then category mode, else the plain or
                            // category-mode listing. This is the same order onActivityResult uses.
                            if (strAgeCheck != "") {
                                loadMoreItemsForAgeWise();
                            } else {
                                if (strCategoryCheck != "") {
                                    loadMoreItemsForCategoryWise();
                                } else {
                                    loadMoreItems();
                                }
                            }
                        }
                    }
                }
            });

            // checkllAll starts at 1, so All is drawn as selected without being marked current. A
            // first tap on All therefore reloads the listing.
            if (checkllAll == 1) {
                if (isTablet) {
                    llAll.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_filter_all_select));
                } else {
                    llAll.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.filter_all_select));
                }
            }

            // Either result of the permission check starts page 1 of the "all" listing with no
            // flag, into recyclerMorebook1, and then the featured banners.
            if (Utility.checkPermission(MainActivity.this)) {
                getAllBookList1(strAll, "");
                getAllFeaturedImages();
            } else {
                getAllBookList1(strAll, "");
                getAllFeaturedImages();
            }
        } else {
            // The offline panel replaces the scrolling content. Its reload image is wired below in
            // both cases.
            nestedScrollView.setVisibility(View.GONE);
            linear_network.setVisibility(View.VISIBLE);
        }

        // Runs the same online setup as onCreate when the connection is back, otherwise shows a
        // short toast and keeps the offline panel.
        imageReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (InternetUtil.isConnected(getApplicationContext())) {
                    nestedScrollView.setVisibility(View.VISIBLE);
                    linear_network.setVisibility(View.GONE);

                    // setOnScrollChangeListener keeps a single listener, so this replaces any
                    // listener set in onCreate rather than adding a second one.
                    nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                        @Override
                        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                            if (scrollY > oldScrollY) {
                                Log.i("nested_sync", "Scroll DOWN");
                            }
                            if (scrollY < oldScrollY) {
                                Log.i("nested_sync", "Scroll UP");
                            }

                            if (scrollY == 0) {
                                Log.i("nested_sync", "TOP SCROLL");
                            }

                            if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                                Log.i("nested_sync", "BOTTOM SCROLL");
                                if (!isLoading && !isLastPage) {
                                    if (strAgeCheck != "") {
                                        loadMoreItemsForAgeWise();
                                    } else {
                                        if (strCategoryCheck != "") {
                                            loadMoreItemsForCategoryWise();
                                        } else {
                                            loadMoreItems();
                                        }
                                    }
                                }
                            }
                        }
                    });

                    if (checkllAll == 1) {
                        if (isTablet) {
                            llAll.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_filter_all_select));
                        } else {
                            llAll.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.filter_all_select));
                        }
                    }

                    // Starts page currentPage of strAll with no flag. currentPage is left as it
                    // was, so it is 1 only if nothing has been loaded yet.
                    if (Utility.checkPermission(MainActivity.this)) {
                        getAllBookList1(strAll, "");
                        getAllFeaturedImages();
                    } else {
                        getAllBookList1(strAll, "");
                        getAllFeaturedImages();
                    }
                } else {
                    // Shows a short notice; the panel and button stay so the user can try again.
                    Toast.makeText(getApplicationContext(), "No Internet connection", Toast.LENGTH_SHORT).show();
                    nestedScrollView.setVisibility(View.GONE);
                    linear_network.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * For request code 1, empties all lists and refetches the current listing from page 1: the
     * chosen age group or category, else the listing, keeping category mode if strFlagCheck is
     * set. Each story's download status is read from the local database during parsing, so the
     * refetch re-evaluates it.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // Paging restarts from page 1 in every branch. isLoading is left alone, because each
            // loader clears it when it finishes.
            currentPage = 1;
            isLastPage = false;
            if (strAgeCheck != "" || strCategoryCheck != "") {
                arrayList.clear();
                arrayListAge.clear();
                arrayListCategory.clear();
                // The age group outranks the category, matching the scroll listener, and the
                // stored strAge or strCategory is sent again.
                if (strAgeCheck != "") {
                    getAllBookListAgeWise("age", strAge);
                } else {
                    getAllBookListCategoryWise("category", strCategory);
                }
            } else if (strFlagCheck != "") {
                if (arrayList.size() > 0 || arrayListAge.size() > 0 || arrayListCategory.size() > 0) {
                    arrayList.clear();
                    arrayListAge.clear();
                    arrayListCategory.clear();
                }

                // strAll is kept, so a top rated or top free listing is refetched as such. The
                // flag keeps results in recyclerMorebook2.
                getAllBookList1(strAll, strFlagCheck);
            } else {
                if (arrayList.size() > 0 || arrayListAge.size() > 0 || arrayListCategory.size() > 0) {
                    arrayList.clear();
                    arrayListAge.clear();
                    arrayListCategory.clear();
                }

                // An empty flag sends the results to recyclerMorebook1.
                getAllBookList1(strAll, "");
            }
        }
    }

    /**
     * super.onDestroy runs first; the only cleanup here is removing the Handler's pending posts.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the featured pager's auto-advance, which re-posts itself for as long as it runs.
        h.removeCallbacksAndMessages(null);
    }

    /**
     * Fetches the featured books, fills arrayListFeatureBookList, binds the ViewPager, draws one
     * dot per page and starts the auto-advance loop. Errors are dropped, so the pager area stays
     * empty if the request or parse fails.
     */
    @SuppressLint("CheckResult")
    private void getAllFeaturedImages() {
        // The request runs on the io scheduler and the reply is delivered on the main thread,
        // which the view updates in onNext need.
        NetworkService.RetrofitServiceInstance().create(NetworkServiceInterface.class)
                .getFeatureBooks("YOUR_API_KEY", Constant.DEVICE_NAME_IPHONE, "en", "4.0")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // A ResponseBody can be read once; the string is kept and parsed as a
                            // JSON array of banner objects.
                            String responseBodyStr = responseBody.string();
                            Log.e("GetResponseBody", "" + responseBodyStr);
                            JSONArray jsonArray = new JSONArray(responseBodyStr);
                            // Cleared before refilling, so a second call (from the reload button)
                            // does not duplicate banners.
                            arrayListFeatureBookList.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                FeaturedBookModel featuredBookModel = new FeaturedBookModel();
                                // getString throws JSONException when a key is missing. That skips
                                // everything below, so no adapter is set and no dots are drawn for
                                // that reply.
                                featuredBookModel.setBannerid(jsonObject.getString("bannerid"));
                                featuredBookModel.setStoryid(jsonObject.getString("storyid"));
                                featuredBookModel.setName(jsonObject.getString("name"));
                                featuredBookModel.setSize(jsonObject.getString("size"));
                                featuredBookModel.setPrice(jsonObject.getString("price"));
                                featuredBookModel.setShortdesc(jsonObject.getString("shortdesc"));
                                featuredBookModel.setLongdesc(jsonObject.getString("longdesc"));
                                featuredBookModel.setCategory(jsonObject.getString("category"));
                                featuredBookModel.setLang(jsonObject.getString("lang"));
                                featuredBookModel.setLastupdatedon(jsonObject.getString("lastupdatedon"));
                                featuredBookModel.setRating(jsonObject.getString("rating"));
                                featuredBookModel.setReadcount(jsonObject.getString("readcount"));

                                String strImageUrl = "";
                                String strImgUrl = "";
                                // On tablets imageurl comes from the reply and imgUrl is a preview
                                // address built from the story id. On phones both fields get the
                                // same phone preview address.
                                Boolean is_tab = getResources().getBoolean(R.bool.isTablet);
                                if (is_tab) {
                                    strImageUrl = jsonObject.getString("imageurl");
                                    strImgUrl = String.format("http://cdn.picturebooks.example/uploads/%s/meta/Preview-iPad-hd.png", featuredBookModel.getStoryid());
                                } else {
                                    strImgUrl = String.format("http://cdn.picturebooks.example/uploads/%s/meta/Preview-iPhone-hd.png", featuredBookModel.getStoryid());
                                    strImageUrl = String.format("http://cdn.picturebooks.example/uploads/%s/meta/Preview-iPhone-hd.png", featuredBookModel.getStoryid());
                                }

                                featuredBookModel.setImgUrl(strImgUrl);
                                featuredBookModel.setImageurl(strImageUrl);
                                // Fixed drawables for the banner's read-now button and arrow,
                                // stored on each model for the adapter.
                                featuredBookModel.setReaditNow(R.drawable.more_books_featured_rn);
                                featuredBookModel.setMorebookArrow(R.drawable.more_books_arrow);
                                arrayListFeatureBookList.add(featuredBookModel);
                            }
                            Log.e("GetJsonArray : ", "" + jsonArray);

                            // The dot container is looked up only once banners have arrived.
                            sliderDotspanel = findViewById(R.id.SliderDots);

                            // The adapter is given the list the loop just filled.
                            featureBookViewPagerAdapter = new FeatureBookViewPagerAdapter(mContext, arrayListFeatureBookList);
                            viewPager.setAdapter(featureBookViewPagerAdapter);

                            // Taken from the adapter just set, so the dot count equals the number
                            // of pages.
                            dotscount = featureBookViewPagerAdapter.getCount();
                            dots = new ImageView[dotscount];

                            for (int i = 0; i < dotscount; i++) {
                                dots[i] = new ImageView(mContext);
                                dots[i].setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.non_active_dot));
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                // LayoutParams margins are in pixels, so the gap between dots
                                // differs with screen density.
                                params.setMargins(8, 0, 8, 0);
                                sliderDotspanel.addView(dots[i], params);
                            }

                            // Page 0 is showing after setAdapter, so its dot starts active. The
                            // guard keeps an empty reply from indexing an empty array.
                            if (dotscount > 0) {
                                dots[0].setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.active_dot));
                            }

                            // Redraws every dot as inactive, then marks the selected one. This
                            // works for swipes as well as for the auto-advance.
                            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                }

                                @Override
                                public void onPageSelected(int position) {
                                    for (int i = 0; i < dotscount; i++) {
                                        dots[i].setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.non_active_dot));
                                    }

                                    dots[position].setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.active_dot));
                                }

                                @Override
                                public void onPageScrollStateChanged(int state) {

                                }
                            });

                            // auto-advance the featured pager, wrapping around at the end
                            h.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Steps through the pages and wraps around. With 3 pages and
                                    // pagerIndex at -1, the ticks give 0, 1, 2, 0, and so on. The
                                    // first tick lands on page 0, which is already showing, so the
                                    // pager first moves after two delays. The loop re-posts itself
                                    // only while the adapter has pages; at zero it stops.
                                    if (featureBookViewPagerAdapter.getCount() > 0) {
                                        pagerIndex[0]++;
                                        if (pagerIndex[0] >= featureBookViewPagerAdapter.getCount())
                                            pagerIndex[0] = 0;
                                        viewPager.setCurrentItem(pagerIndex[0]);
                                        runnable = this;
                                        h.postDelayed(runnable, delay);
                                    }
                                }
                            }, delay);
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // A failed request leaves the pager and dots as they were.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fetches page currentPage of a listing as a BookCategoryModel and appends its stories to
     * arrayList. The flag argument picks the target RecyclerView as in getAllBookList1. Unlike the
     * JSON loaders, it sets no download status or image address.
     */
    @SuppressLint("CheckResult")
    private void getAllBookList(String filter, String strCategoryCheck) {
        Log.e("CurrentPage : ", "" + currentPage);

        // The HUD goes on mContext; onNext with stories, onError and onComplete each dismiss it.
        progressHUD = ProgressHUD.show(mContext, "Loading...", true, true);

        NetworkService.RetrofitServiceInstance().create(NetworkServiceInterface.class)
                .LoadMoreBook("YOUR_API_KEY", String.valueOf(currentPage), "en", Constant.DEVICE_NAME, filter, "4.0")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BookCategoryModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @SuppressLint("NewApi")
                    @Override
                    public void onNext(BookCategoryModel loadmorebookModel) {
                        // An empty page ends paging. The HUD and spinner are then left to
                        // onComplete.
                        if (loadmorebookModel.getStories().size() > 0) {
                            arrayList.addAll(loadmorebookModel.getStories());
                            // A new adapter over the whole grown list replaces the old one, so the
                            // view redraws from the top of the data.
                            moreBooksListAdapter = new MoreBooksListAdapter(MainActivity.this, arrayList);
                            Boolean is_tab = getResources().getBoolean(R.bool.isTablet);
                            // The parameter, not the field of the same name, decides which list
                            // shows the results.
                            if (!strCategoryCheck.equals("")) {
                                if (is_tab) {
                                    recyclerMorebook2.setLayoutManager(gridLayoutManager2);
                                    recyclerMorebook2.setAdapter(moreBooksListAdapter);
                                } else {
                                    recyclerMorebook2.setLayoutManager(layoutManager2);
                                    recyclerMorebook2.setAdapter(moreBooksListAdapter);
                                }
                            } else {
                                if (is_tab) {
                                    recyclerMorebook1.setLayoutManager(gridLayoutManager1);
                                    recyclerMorebook1.setAdapter(moreBooksListAdapter);
                                } else {
                                    recyclerMorebook1.setLayoutManager(layoutManager1);
                                    recyclerMorebook1.setAdapter(moreBooksListAdapter);
                                }
                            }
                            progressHUD.dismiss();
                            isLoading = false;
                            progressBar.setVisibility(View.GONE);
                        } else {
                            isLastPage = true;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The HUD is dismissed at once here, unlike the JSON loaders, which wait
                        // 700 ms.
                        progressHUD.dismiss();
                        isLoading = false;
                        // The page that failed is asked for again by the next load-more.
                        if (currentPage > 1) currentPage--;
                        progressBar.setVisibility(View.GONE);
                        Log.e("Error", e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        // Clears loading state after every reply, including an empty last page.
                        progressHUD.dismiss();
                        isLoading = false;
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Requests page currentPage and appends the parsed stories to arrayList. The first argument is
     * the listing type sent with the request. The second is the flag: when non-empty, results go to
     * recyclerMorebook2 instead of recyclerMorebook1. Its name shadows the field of the same name.
     */
    @SuppressLint("CheckResult")
    private void getAllBookList1(String filter, String strCategoryCheck) {
        Log.e("CurrentPage : ", "" + currentPage);

        // Each call, including load-more, puts up a new HUD on top of the footer spinner that
        // load-more has shown.
        progressHUD = ProgressHUD.show(MainActivity.this, "Loading...", true, true);

        // Read once per call and used to pick the tablet or phone preview address for every story.
        boolean isTablt = getResources().getBoolean(R.bool.isTablet);

        NetworkService.RetrofitServiceInstance().create(NetworkServiceInterface.class)
                .LoadMoreBook1("YOUR_API_KEY", String.valueOf(currentPage), "en", Constant.DEVICE_NAME, filter, "4.0")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        String responseBodyStr = null;
                        try {
                            // If reading the body fails, the string stays null and the parse below
                            // does not succeed.
                            responseBodyStr = responseBody.string();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        try {
                            // The reply must be an object with a "stories" array. A missing key or
                            // non-JSON text ends up in the JSONException handler, which only logs.
                            JSONObject jsonObject = new JSONObject(responseBodyStr);
                            Log.e("ResponseBody : ", "" + jsonObject);
                            JSONArray jsonArray = jsonObject.getJSONArray("stories");
                            // An empty array is how the server signals the end: isLastPage is set
                            // and nothing is appended.
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                    // A non-null record for this story id gives download status
                                    // "1", otherwise "0". The two branches differ only in that
                                    // value and copy the same reply fields.
                                    if (databaseHelper.getsingleBookInfo(jsonObject1.getString("storyid")) != null) {
                                        Story loadmorebookModel = new Story();
                                        loadmorebookModel.setStoryid(jsonObject1.getString("storyid"));
                                        loadmorebookModel.setName(jsonObject1.getString("name"));
                                        loadmorebookModel.setSize(jsonObject1.getString("size"));
                                        loadmorebookModel.setPrice(jsonObject1.getString("price"));
                                        loadmorebookModel.setShortdesc(jsonObject1.getString("shortdesc"));
                                        loadmorebookModel.setLongdesc(jsonObject1.getString("longdesc"));
                                        loadmorebookModel.setCategory(jsonObject1.getString("category"));
                                        loadmorebookModel.setLang(jsonObject1.getString("lang"));
                                        loadmorebookModel.setAgegroup(jsonObject1.getString("agegroup"));
                                        loadmorebookModel.setLastupdatedon(jsonObject1.getString("lastupdatedon"));
                                        loadmorebookModel.setRating(jsonObject1.getString("rating"));
                                        loadmorebookModel.setReadcount(jsonObject1.getString("readcount"));
                                        loadmorebookModel.setDownloadStatus("1");
                                        // The preview address is built from the story id with the
                                        // tablet or phone template; the reply's own image fields
                                        // are not read.
                                        if (isTablt) {
                                            url = String.format("http://cdn.picturebooks.example/uploads/%s/meta/Preview-iPad-hd.png", jsonObject1.getString("storyid"));
                                            Log.e("ImageUrl : ", "" + url);
                                            loadmorebookModel.setImageUrl(url);
                                        } else {
                                            url = String.format("http://cdn.picturebooks.example/uploads/%s/meta/Preview-iPhone-hd.png", jsonObject1.getString("storyid"));
                                            Log.e("ImageUrl : ", "" + url);
                                            loadmorebookModel.setImageUrl(url);
                                        }
                                        arrayList.add(loadmorebookModel);
                                    } else {
                                        Story loadmorebookModel = new Story();
                                        loadmorebookModel.setStoryid(jsonObject1.getString("storyid"));
                                        loadmorebookModel.setName(jsonObject1.getString("name"));
                                        loadmorebookModel.setSize(jsonObject1.getString("size"));
                                        loadmorebookModel.setPrice(jsonObject1.getString("price"));
                                        loadmorebookModel.setShortdesc(jsonObject1.getString("shortdesc"));
                                        loadmorebookModel.setLongdesc(jsonObject1.getString("longdesc"));
                                        loadmorebookModel.setCategory(jsonObject1.getString("category"));
                                        loadmorebookModel.setLang(jsonObject1.getString("lang"));
                                        loadmorebookModel.setAgegroup(jsonObject1.getString("agegroup"));
                                        loadmorebookModel.setLastupdatedon(jsonObject1.getString("lastupdatedon"));
                                        loadmorebookModel.setRating(jsonObject1.getString("rating"));
                                        loadmorebookModel.setReadcount(jsonObject1.getString("readcount"));
                                        loadmorebookModel.setDownloadStatus("0");
                                        if (isTablt) {
                                            url = String.format("http://cdn.picturebooks.example/uploads/%s/meta/Preview-iPad-hd.png", jsonObject1.getString("storyid"));
                                            Log.e("ImageUrl : ", "" + url);
                                            loadmorebookModel.setImageUrl(url);
                                        } else {
                                            url = String.format("http://cdn.picturebooks.example/uploads/%s/meta/Preview-iPhone-hd.png", jsonObject1.getString("storyid"));
                                            Log.e("ImageUrl : ", "" + url);
                                            loadmorebookModel.setImageUrl(url);
                                        }
                                        arrayList.add(loadmorebookModel);
                                    }

                                    // The adapter is rebuilt after every story, so the last one
                                    // built, over the whole list, is the one left bound. With 10
                                    // stories in a page, ten adapters are created in turn.
                                    moreBooksListAdapter = new MoreBooksListAdapter(mContext, arrayList);
                                    Boolean is_tab = getResources().getBoolean(R.bool.isTablet);
                                    // The parameter shadows the field. A non-empty flag (category
                                    // mode's "abc") sends the list to recyclerMorebook2, otherwise
                                    // to recyclerMorebook1.
                                    if (!strCategoryCheck.equals("")) {
                                        if (is_tab) {
                                            recyclerMorebook2.setLayoutManager(gridLayoutManager2);
                                            recyclerMorebook2.setAdapter(moreBooksListAdapter);
                                        } else {
                                            recyclerMorebook2.setLayoutManager(layoutManager2);
                                            recyclerMorebook2.setAdapter(moreBooksListAdapter);
                                        }
                                    } else {
                                        if (is_tab) {
                                            recyclerMorebook1.setLayoutManager(gridLayoutManager1);
                                            recyclerMorebook1.setAdapter(moreBooksListAdapter);
                                        } else {
                                            recyclerMorebook1.setLayoutManager(layoutManager1);
                                            recyclerMorebook1.setAdapter(moreBooksListAdapter);
                                        }
                                    }
                                }
                            } else {
                                isLastPage = true;
                            }
                            // The HUD and footer spinner are hidden 700 ms later rather than at
                            // once, and the ticks do nothing. onComplete starts a second such
                            // timer for the same request. Whichever finishes later finds
                            // progressHUD already null and throws, and the exception is dropped by
                            // the catch.
                            new CountDownTimer(700, 100) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                }

                                @Override
                                public void onFinish() {
                                    try {
                                        progressHUD.dismiss();
                                        progressHUD = null;
                                        progressBar.setVisibility(View.GONE);
                                    } catch (Exception e) {

                                    }
                                }
                            }.start();
                            // Cleared even when the page was empty, so a later filter change can
                            // load again once isLastPage is reset.
                            isLoading = false;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Clears isLoading so the bottom of the scroll can request again. The HUD is
                    // hidden by the same delayed timer as on success.
                    @Override
                    public void onError(Throwable e) {
                        isLoading = false;
                        // Undoes the page increment made by the load-more helper. A failed page 4
                        // sets currentPage back to 3, so the next bottom scroll asks for page 4
                        // again. Page 1 is never lowered.
                        if (currentPage > 1) currentPage--;
                        new CountDownTimer(700, 100) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                            }

                            @Override
                            public void onFinish() {
                                try {
                                    progressHUD.dismiss();
                                    progressHUD = null;
                                    progressBar.setVisibility(View.GONE);
                                } catch (Exception e) {

                                }
                            }
                        }.start();
                        Log.e("Error", e.getMessage());
                    }

                    // Always follows onNext, so isLoading is cleared even when a JSONException cut
                    // onNext short.
                    @Override
                    public void onComplete() {
                        isLoading = false;
                        new CountDownTimer(700, 100) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                            }

                            @Override
                            public void onFinish() {
                                try {
                                    progressHUD.dismiss();
                                    progressHUD = null;
                                    progressBar.setVisibility(View.GONE);
                                } catch (Exception e) {

                                }
                            }
                        }.start();
                    }
                });
    }

    /**
     * Same flow as getAllBookList1 for one age group. The age value is sent with the request,
     * stories go to arrayListAge, and the adapter is always bound to recyclerMorebook1.
     */
    @SuppressLint("CheckResult")
    private void getAllBookListAgeWise(String filter, String age) {
        boolean isTablt = getResources().getBoolean(R.bool.isTablet);
        progressHUD = ProgressHUD.show(mContext, "Loading...", true, true);
        NetworkService.RetrofitServiceInstance().create(NetworkServiceInterface.class)
                .LoadMoreBookAgeWise("YOUR_API_KEY", String.valueOf(currentPage), "en", Constant.DEVICE_NAME, filter, age, "4.0")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        String responseBodyStr = null;
                        try {
                            responseBodyStr = responseBody.string();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(responseBodyStr);
                            Log.e("ResponseBody : ", "" + jsonObject);
                            // An empty "stories" array ends age paging by setting isLastPage.
                            JSONArray jsonArray = jsonObject.getJSONArray("stories");
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    // A non-null local record for the story id gives download
                                    // status "1", otherwise "0". The branches otherwise match.
                                    if (databaseHelper.getsingleBookInfo(jsonObject1.getString("storyid")) != null) {
                                        Story loadmorebookModel1 = new Story();
                                        loadmorebookModel1.setStoryid(jsonObject1.getString("storyid"));
                                        loadmorebookModel1.setName(jsonObject1.getString("name"));
                                        loadmorebookModel1.setSize(jsonObject1.getString("size"));
                                        loadmorebookModel1.setPrice(jsonObject1.getString("price"));
                                        loadmorebookModel1.setShortdesc(jsonObject1.getString("shortdesc"));
                                        loadmorebookModel1.setLongdesc(jsonObject1.getString("longdesc"));
                                        loadmorebookModel1.setCategory(jsonObject1.getString("category"));
                                        loadmorebookModel1.setLang(jsonObject1.getString("lang"));
                                        loadmorebookModel1.setAgegroup(jsonObject1.getString("agegroup"));
                                        loadmorebookModel1.setLastupdatedon(jsonObject1.getString("lastupdatedon"));
                                        loadmorebookModel1.setRating(jsonObject1.getString("rating"));
                                        loadmorebookModel1.setReadcount(jsonObject1.getString("readcount"));
                                        loadmorebookModel1.setDownloadStatus("1");
                                        if (isTablt) {
                                            url = String.format("http://cdn.picturebooks.example/uploads/%s/meta/Preview-iPad-hd.png", jsonObject1.getString("storyid"));
                                            Log.e("ImageUrl : ", "" + url);
                                            loadmorebookModel1.setImageUrl(url);
                                        } else {
                                            url = String.format("http://cdn.picturebooks.example/uploads/%s/meta/Preview-iPhone-hd.png", jsonObject1.getString("storyid"));
                                            Log.e("ImageUrl : ", "" + url);
                                            loadmorebookModel1.setImageUrl(url);
                                        }
                                        // Appended to the age list only; arrayList and
                                        // arrayListCategory are untouched by this loader.
                                        arrayListAge.add(loadmorebookModel1);
                                    } else {
                                        Story loadmorebookModel1 = new Story();
                                        loadmorebookModel1.setStoryid(jsonObject1.getString("storyid"));
                                        loadmorebookModel1.setName(jsonObject1.getString("name"));
                                        loadmorebookModel1.setSize(jsonObject1.getString("size"));
                                        loadmorebookModel1.setPrice(jsonObject1.getString("price"));
                                        loadmorebookModel1.setShortdesc(jsonObject1.getString("shortdesc"));
                                        loadmorebookModel1.setLongdesc(jsonObject1.getString("longdesc"));
                                        loadmorebookModel1.setCategory(jsonObject1.getString("category"));
                                        loadmorebookModel1.setLang(jsonObject1.getString("lang"));
                                        loadmorebookModel1.setAgegroup(jsonObject1.getString("agegroup"));
                                        loadmorebookModel1.setLastupdatedon(jsonObject1.getString("lastupdatedon"));
                                        loadmorebookModel1.setRating(jsonObject1.getString("rating"));
                                        loadmorebookModel1.setReadcount(jsonObject1.getString("readcount"));
                                        loadmorebookModel1.setDownloadStatus("0");
                                        if (isTablt) {
                                            url = String.format("http://cdn.picturebooks.example/uploads/%s/meta/Preview-iPad-hd.png", jsonObject1.getString("storyid"));
                                            Log.e("ImageUrl : ", "" + url);
                                            loadmorebookModel1.setImageUrl(url);
                                        } else {
                                            url = String.format("http://cdn.picturebooks.example/uploads/%s/meta/Preview-iPhone-hd.png", jsonObject1.getString("storyid"));
                                            Log.e("ImageUrl : ", "" + url);
                                            loadmorebookModel1.setImageUrl(url);
                                        }
                                        arrayListAge.add(loadmorebookModel1);
                                    }

                                    // Rebuilt per story, as in getAllBookList1. Age results always
                                    // use recyclerMorebook1 and its layout managers, whatever the
                                    // flag strings say.
                                    moreBooksListAdapter = new MoreBooksListAdapter(mContext, arrayListAge);
                                    if (getResources().getBoolean(R.bool.isTablet)) {
                                        recyclerMorebook1.setLayoutManager(gridLayoutManager1);
                                        recyclerMorebook1.setAdapter(moreBooksListAdapter);
                                    } else {
                                        recyclerMorebook1.setLayoutManager(layoutManager1);
                                        recyclerMorebook1.setAdapter(moreBooksListAdapter);
                                    }
                                }
                            } else {
                                isLastPage = true;
                            }
                            // Delayed hide of the HUD and spinner, paired with the one in
                            // onComplete. The later of the two finds progressHUD null, and the
                            // catch drops the exception.
                            new CountDownTimer(700, 100) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                }

                                @Override
                                public void onFinish() {
                                    try {
                                        progressHUD.dismiss();
                                        progressHUD = null;
                                        progressBar.setVisibility(View.GONE);
                                    } catch (Exception e) {

                                    }
                                }
                            }.start();
                            isLoading = false;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        isLoading = false;
                        // Steps the page back after a failed load-more; page 1 stays 1.
                        if (currentPage > 1) currentPage--;
                        new CountDownTimer(700, 100) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                            }

                            @Override
                            public void onFinish() {
                                try {
                                    progressHUD.dismiss();
                                    progressHUD = null;
                                    progressBar.setVisibility(View.GONE);
                                } catch (Exception e1) {

                                }
                            }
                        }.start();
                        Log.e("Error", e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        // Runs after onNext, so isLoading is reset even if parsing threw.
                        isLoading = false;
                        new CountDownTimer(700, 100) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                            }

                            @Override
                            public void onFinish() {
                                try {
                                    progressHUD.dismiss();
                                    progressHUD = null;
                                    progressBar.setVisibility(View.GONE);
                                } catch (Exception e) {

                                }
                            }
                        }.start();
                    }
                });
    }

    /**
     * Same flow as getAllBookList1 for one category. The category name is sent with the request,
     * stories go to arrayListCategory, and the adapter is always bound to recyclerMorebook2.
     */
    @SuppressLint("CheckResult")
    private void getAllBookListCategoryWise(String filter, String category) {
        boolean isTablt = getResources().getBoolean(R.bool.isTablet);
        progressHUD = ProgressHUD.show(mContext, "Loading...", true, true);
        NetworkService.RetrofitServiceInstance().create(NetworkServiceInterface.class)
                .LoadMoreBookCategoryWise("YOUR_API_KEY", String.valueOf(currentPage), "en", Constant.DEVICE_NAME, filter, category, "4.0")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        String responseBodyStr = null;
                        try {
                            responseBodyStr = responseBody.string();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(responseBodyStr);
                            Log.e("ResponseBody : ", "" + jsonObject);
                            // An empty "stories" array sets isLastPage and ends category paging
                            // until a filter resets it.
                            JSONArray jsonArray = jsonObject.getJSONArray("stories");
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    // Download status "1" when the local database has this story
                                    // id, "0" when not.
                                    if (databaseHelper.getsingleBookInfo(jsonObject1.getString("storyid")) != null) {
                                        Story loadmorebookModel1 = new Story();
                                        loadmorebookModel1.setStoryid(jsonObject1.getString("storyid"));
                                        loadmorebookModel1.setName(jsonObject1.getString("name"));
                                        loadmorebookModel1.setSize(jsonObject1.getString("size"));
                                        loadmorebookModel1.setPrice(jsonObject1.getString("price"));
                                        loadmorebookModel1.setShortdesc(jsonObject1.getString("shortdesc"));
                                        loadmorebookModel1.setLongdesc(jsonObject1.getString("longdesc"));
                                        loadmorebookModel1.setCategory(jsonObject1.getString("category"));
                                        loadmorebookModel1.setLang(jsonObject1.getString("lang"));
                                        loadmorebookModel1.setAgegroup(jsonObject1.getString("agegroup"));
                                        loadmorebookModel1.setLastupdatedon(jsonObject1.getString("lastupdatedon"));
                                        loadmorebookModel1.setRating(jsonObject1.getString("rating"));
                                        loadmorebookModel1.setReadcount(jsonObject1.getString("readcount"));
                                        loadmorebookModel1.setDownloadStatus("1");
                                        if (isTablt) {
                                            url = String.format("http://cdn.picturebooks.example/uploads/%s/meta/Preview-iPad-hd.png", jsonObject1.getString("storyid"));
                                            Log.e("ImageUrl : ", "" + url);
                                            loadmorebookModel1.setImageUrl(url);
                                        } else {
                                            url = String.format("http://cdn.picturebooks.example/uploads/%s/meta/Preview-iPhone-hd.png", jsonObject1.getString("storyid"));
                                            Log.e("ImageUrl : ", "" + url);
                                            loadmorebookModel1.setImageUrl(url);
                                        }
                                        // Appended to the category list only.
                                        arrayListCategory.add(loadmorebookModel1);
                                    } else {
                                        Story loadmorebookModel1 = new Story();
                                        loadmorebookModel1.setStoryid(jsonObject1.getString("storyid"));
                                        loadmorebookModel1.setName(jsonObject1.getString("name"));
                                        loadmorebookModel1.setSize(jsonObject1.getString("size"));
                                        loadmorebookModel1.setPrice(jsonObject1.getString("price"));
                                        loadmorebookModel1.setShortdesc(jsonObject1.getString("shortdesc"));
                                        loadmorebookModel1.setLongdesc(jsonObject1.getString("longdesc"));
                                        loadmorebookModel1.setCategory(jsonObject1.getString("category"));
                                        loadmorebookModel1.setLang(jsonObject1.getString("lang"));
                                        loadmorebookModel1.setAgegroup(jsonObject1.getString("agegroup"));
                                        loadmorebookModel1.setLastupdatedon(jsonObject1.getString("lastupdatedon"));
                                        loadmorebookModel1.setRating(jsonObject1.getString("rating"));
                                        loadmorebookModel1.setReadcount(jsonObject1.getString("readcount"));
                                        loadmorebookModel1.setDownloadStatus("0");
                                        if (isTablt) {
                                            url = String.format("http://cdn.picturebooks.example/uploads/%s/meta/Preview-iPad-hd.png", jsonObject1.getString("storyid"));
                                            Log.e("ImageUrl : ", "" + url);
                                            loadmorebookModel1.setImageUrl(url);
                                        } else {
                                            url = String.format("http://cdn.picturebooks.example/uploads/%s/meta/Preview-iPhone-hd.png", jsonObject1.getString("storyid"));
                                            Log.e("ImageUrl : ", "" + url);
                                            loadmorebookModel1.setImageUrl(url);
                                        }
                                        arrayListCategory.add(loadmorebookModel1);
                                    }

                                    // Rebuilt after each story; recyclerMorebook2 ends up bound to
                                    // the full category list.
                                    moreBooksListAdapter = new MoreBooksListAdapter(mContext, arrayListCategory);
                                    if (getResources().getBoolean(R.bool.isTablet)) {
                                        recyclerMorebook2.setLayoutManager(gridLayoutManager2);
                                        recyclerMorebook2.setAdapter(moreBooksListAdapter);
                                    } else {
                                        recyclerMorebook2.setLayoutManager(layoutManager2);
                                        recyclerMorebook2.setAdapter(moreBooksListAdapter);
                                    }
                                }
                            } else {
                                isLastPage = true;
                            }
                            // Delayed hide of the HUD and spinner, paired with onComplete's timer.
                            new CountDownTimer(700, 100) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                }

                                @Override
                                public void onFinish() {
                                    try {
                                        progressHUD.dismiss();
                                        progressHUD = null;
                                        progressBar.setVisibility(View.GONE);
                                    } catch (Exception e) {

                                    }
                                }
                            }.start();
                            isLoading = false;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        isLoading = false;
                        // Page rollback on failure, as in the other loaders. Here the log comes
                        // before the timer, which makes no difference to the result.
                        if (currentPage > 1) currentPage--;
                        Log.e("Error", e.getMessage());
                        new CountDownTimer(700, 100) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                            }

                            @Override
                            public void onFinish() {
                                try {
                                    progressHUD.dismiss();
                                    progressHUD = null;
                                    progressBar.setVisibility(View.GONE);
                                } catch (Exception e1) {

                                }
                            }
                        }.start();
                    }

                    @Override
                    public void onComplete() {
                        // Clears isLoading after every reply, including a JSONException in onNext.
                        isLoading = false;
                        new CountDownTimer(700, 100) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                            }

                            @Override
                            public void onFinish() {
                                try {
                                    progressHUD.dismiss();
                                    progressHUD = null;
                                    progressBar.setVisibility(View.GONE);
                                } catch (Exception e) {

                                }
                            }
                        }.start();
                    }
                });
    }

    /**
     * Paging trigger for recyclerMorebook1 when that list scrolls by itself. It reads the grid or
     * list manager that matches the device and acts only on downward scrolls (dy > 0).
     */
    private RecyclerView.OnScrollListener recyclerViewMoreBook1OnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0) {
                int visibleItemCount = 0, totalItemCount = 0, firstVisibleItemPosition = 0;
                if (getResources().getBoolean(R.bool.isTablet)) {
                    visibleItemCount = gridLayoutManager1.getChildCount();
                    totalItemCount = gridLayoutManager1.getItemCount();
                    firstVisibleItemPosition = gridLayoutManager1.findFirstVisibleItemPosition();
                } else {
                    visibleItemCount = layoutManager1.getChildCount();
                    totalItemCount = layoutManager1.getItemCount();
                    firstVisibleItemPosition = layoutManager1.findFirstVisibleItemPosition();
                }

                if (!isLoading && !isLastPage) {
                    // Fires once the last item is on screen. With 9 children visible, the first at
                    // position 21 and 30 items, 9 + 21 = 30 >= 30 triggers; with the first at 18,
                    // 27 < 30 waits. findFirstVisibleItemPosition gives -1 when nothing is laid
                    // out, and the second test rejects that.
                    if ((visibleItemCount + firstVisibleItemPosition >= totalItemCount) && firstVisibleItemPosition >= 0) {
                        // Age paging if an age group is chosen, else the plain listing; category
                        // results never go to this list.
                        if (strAgeCheck != "") {
                            loadMoreItemsForAgeWise();
                        } else {
                            loadMoreItems();
                        }
                    }
                }
            }
        }
    };

    /**
     * Paging trigger for recyclerMorebook2. It uses the same end-of-list test as the first
     * listener but always calls the category load-more.
     */
    private RecyclerView.OnScrollListener recyclerViewMoreBook2OnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);}

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0) {
                int visibleItemCount = 0, totalItemCount = 0, firstVisibleItemPosition = 0;
                if (getResources().getBoolean(R.bool.isTablet)) {
                    visibleItemCount = gridLayoutManager2.getChildCount();
                    totalItemCount = gridLayoutManager2.getItemCount();
                    firstVisibleItemPosition = gridLayoutManager2.findFirstVisibleItemPosition();
                } else {
                    visibleItemCount = layoutManager2.getChildCount();
                    totalItemCount = layoutManager2.getItemCount();
                    firstVisibleItemPosition = layoutManager2.findFirstVisibleItemPosition();
                }

                if (!isLoading && !isLastPage) {
                    if ((visibleItemCount + firstVisibleItemPosition >= totalItemCount) && firstVisibleItemPosition >= 0) {
                        loadMoreItemsForCategoryWise();
                    }
                }
            }
        }
    };

    /**
     * isLoading is raised before the request, so further bottom events are ignored until a loader
     * clears it. The page goes up first, from 2 to 3 for example, and a failed load steps it back.
     */
    private void loadMoreItems() {
        isLoading = true;
        currentPage = currentPage + 1;

        progressBar.setVisibility(View.VISIBLE);

        // In category mode the flag routes the next page to recyclerMorebook2; otherwise it goes
        // to recyclerMorebook1 with the current strAll listing type.
        if (strFlagCheck != "") {
            getAllBookList1(strAll, strFlagCheck);
        } else {
            getAllBookList1(strAll, "");
        }
    }

    /**
     * Same guard and page step as loadMoreItems, then the next page of the stored strCategory.
     */
    private void loadMoreItemsForCategoryWise() {
        isLoading = true;
        currentPage = currentPage + 1;

        progressBar.setVisibility(View.VISIBLE);

        getAllBookListCategoryWise("category", strCategory);
    }

    /**
     * Same guard and page step, then the next page of the stored strAge.
     */
    private void loadMoreItemsForAgeWise() {
        isLoading = true;
        currentPage = currentPage + 1;

        progressBar.setVisibility(View.VISIBLE);

        getAllBookListAgeWise("age", strAge);
    }

    /**
     * Starts at 0. elapsedRealtime counts from boot, so the first click is never filtered.
     */
    private long mLastClickTime = 0;
    /**
     * One branch per button. Filter branches swap button backgrounds (the ipad_ set on tablets),
     * update the check flags and mode strings, and, except Age, clear every list, reset paging and
     * load page 1. Tablet and phone branches differ only in drawables.
     */
    @SuppressLint({"UseCompatLoadingForDrawables", "NewApi"})
    @Override
    public void onClick(View v) {
        // ignore clicks that come within one second of the previous one
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        boolean is_tab = getResources().getBoolean(R.bool.isTablet);

        // The keyboard is hidden before the menu slides, with any failure only logged.
        if (v == menu_btn) {
            try {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            slidingMenu.toggle();
            if (is_tab) {
                // On tablets the menu gets a minimum width from the dimen_350dp resource after
                // each toggle.
                slidingMenu.setMinimumWidth(getResources().getDimensionPixelSize(R.dimen.dimen_350dp));
                slidingMenu.setMinimumHeight(-1);
            }
        } else if (v == llAll) {
            // Acts only when All is not already current. At start the flag is 1, so the first tap
            // reloads "all" and sets it to 0, and a second tap is ignored until another filter
            // sets it back to 1.
            if (checkllAll == 1) {
                if (is_tab) {
                    llAll.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_filter_all_select));
                    llAge.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_filter_age));
                    llCategory.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_filter_category));
                    llTopRated.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_filter_top_rated));
                    llTopFree.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_filter_free));
                    // Both shelves close, since All needs neither age nor category choices.
                    frameBookShelf.setVisibility(View.GONE);
                    frameBookShelf1.setVisibility(View.GONE);

                    this.checkllAll = 0;
                    this.checkllAge = 1;
                    this.checkllCategory = 1;
                    this.checkllTopRated = 1;
                    this.checkllTopFree = 1;
                    // Every mode string goes back to the plain "all" listing, so load-more and
                    // onActivityResult fetch that listing.
                    this.strAll = "all";
                    this.strFlagCheck = "";
                    this.strAgeCheck = "";
                    this.strCategoryCheck = "";
                    // All three lists are cleared because the next results replace whichever list
                    // was showing.
                    if (arrayList.size() > 0 || arrayListAge.size() > 0 || arrayListCategory.size() > 0) {
                        arrayList.clear();
                        arrayListAge.clear();
                        arrayListCategory.clear();
                    }
                    // Paging restarts, and isLastPage is cleared so the new listing can page past
                    // an earlier end.
                    currentPage = 1;
                    isLastPage = false;
                    getAllBookList1(strAll, "");
                    // Plain results go to recyclerMorebook1, so it is shown and the category list
                    // hidden.
                    recyclerMorebook1.setVisibility(View.VISIBLE);
                    recyclerMorebook2.setVisibility(View.GONE);
                } else {
                    llAll.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.filter_all_select));
                    llAge.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.filter_age));
                    llCategory.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.filter_category));
                    llTopRated.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.filter_top_rated));
                    llTopFree.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.filter_free));
                    frameBookShelf.setVisibility(View.GONE);
                    frameBookShelf1.setVisibility(View.GONE);

                    this.checkllAll = 0;
                    this.checkllAge = 1;
                    this.checkllCategory = 1;
                    this.checkllTopRated = 1;
                    this.checkllTopFree = 1;
                    this.strAll = "all";
                    this.strFlagCheck = "";
                    this.strAgeCheck = "";
                    this.strCategoryCheck = "";
                    if (arrayList.size() > 0 || arrayListAge.size() > 0 || arrayListCategory.size() > 0) {
                        arrayList.clear();
                        arrayListAge.clear();
                        arrayListCategory.clear();
                    }
                    currentPage = 1;
                    isLastPage = false;
                    getAllBookList1(strAll, "");
                    recyclerMorebook1.setVisibility(View.VISIBLE);
                    recyclerMorebook2.setVisibility(View.GONE);
                }
            }
        } else if (v == llAge) {
            // A first tap opens the age shelf with a drop-down animation and makes Age current. A
            // second tap, with the flag at 0, closes the shelf.
            if (checkllAge == 1) {
                if (is_tab) {
                    llAge.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_filter_age_selected));
                    llAll.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_filter_all));
                    llCategory.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_filter_category));
                    llTopRated.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_filter_top_rated));
                    llTopFree.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_filter_free));
                    frameBookShelf.setVisibility(View.VISIBLE);
                    frameBookShelf1.setVisibility(View.GONE);
                    frameBookShelf.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.down_from_top));

                    this.checkllAll = 1;
                    this.checkllAge = 0;
                    this.checkllCategory = 1;
                    this.checkllTopRated = 1;
                    this.checkllTopFree = 1;
                    // Category paging is switched off. strAgeCheck keeps any earlier age group, so
                    // bottom paging continues in that group.
                    this.strCategoryCheck = "";
                    // The list stays as it is, but every age button loads its group again.
                    this.checkllthreeTofour = this.checkllfourTofive = this.checkllfiveTosix = this.checkllsixToseven = this.checkllsevenToeight = this.checklleightplus = 1;
                    // Age results are bound to recyclerMorebook1, so that list is shown.
                    recyclerMorebook1.setVisibility(View.VISIBLE);
                    recyclerMorebook2.setVisibility(View.GONE);
                } else {
                    llAge.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.filter_age_selected));
                    llAll.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.filter_all));
                    llCategory.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.filter_category));
                    llTopRated.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.filter_top_rated));
                    llTopFree.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.filter_free));
                    frameBookShelf.setVisibility(View.VISIBLE);
                    frameBookShelf1.setVisibility(View.GONE);
                    frameBookShelf.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.down_from_top));

                    this.checkllAll = 1;
                    this.checkllAge = 0;
                    this.checkllCategory = 1;
                    this.checkllTopRated = 1;
                    this.checkllTopFree = 1;
                    this.strCategoryCheck = "";
                    // The list stays as it is, but every age button loads its group again.
                    this.checkllthreeTofour = this.checkllfourTofive = this.checkllfiveTosix = this.checkllsixToseven = this.checkllsevenToeight = this.checklleightplus = 1;
                    recyclerMorebook1.setVisibility(View.VISIBLE);
                    recyclerMorebook2.setVisibility(View.GONE);
                }
            } else {
                if (is_tab) {
                    llAge.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_filter_age));
                    frameBookShelf.setVisibility(View.GONE);
                    this.checkllAge = 1;
                    recyclerMorebook1.setVisibility(View.VISIBLE);
                    recyclerMorebook2.setVisibility(View.GONE);
                } else {
                    llAge.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.filter_age));
                    frameBookShelf.setVisibility(View.GONE);
                    this.checkllAge = 1;
                    recyclerMorebook1.setVisibility(View.VISIBLE);
                    recyclerMorebook2.setVisibility(View.GONE);
                }
            }
        } else if (v == llCategory) {
            // A first tap opens the category shelf and loads the category-mode listing from page
            // 1. A second tap, with the flag at 0, only closes the shelf.
            if (checkllCategory == 1) {
                if (is_tab) {
                    llCategory.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_filter_category_selected));
                    llAge.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_filter_age));
                    llAll.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_filter_all));
                    llTopRated.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_filter_top_rated));
                    llTopFree.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_filter_free));
                    frameBookShelf1.setVisibility(View.VISIBLE);
                    frameBookShelf1.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.down_from_top));
                    frameBookShelf.setVisibility(View.GONE);

                    this.checkllAll = 1;
                    this.checkllAge = 1;
                    this.checkllCategory = 0;
                    this.checkllTopRated = 1;
                    this.checkllTopFree = 1;
                    // Clears every list before the category-mode listing loads into arrayList.
                    if (arrayList.size() > 0 || arrayListAge.size() > 0 || arrayListCategory.size() > 0) {
                        arrayList.clear();
                        arrayListAge.clear();
                        arrayListCategory.clear();
                    }
                    currentPage = 1;
                    isLastPage = false;
                    this.strAll = "all";
                    // Any non-empty value puts the loaders in category mode. The loader uses its
                    // flag argument both as the request flag and to pick the target list.
                    // strCategoryCheck stays empty until a category button is tapped, so the
                    // bottom pages this listing.
                    this.strFlagCheck = "abc";
                    this.strAgeCheck = "";
                    this.strCategoryCheck = "";
                    // No category is chosen any more, so every category button loads its own again.
                    this.checkllFantasy = this.checkllMoral = this.checkllAdventure = this.checkllFairytales = 1;
                    // strAll is "all" here, and the non-empty flag routes the results to
                    // recyclerMorebook2, which is shown below.
                    getAllBookList1(strAll, strFlagCheck);
                    recyclerMorebook1.setVisibility(View.GONE);
                    recyclerMorebook2.setVisibility(View.VISIBLE);
                } else {
                    // Phone variant of the same steps with the phone drawables.
                    llCategory.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.filter_category_selected));
                    llAge.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.filter_age));
                    llAll.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.filter_all));
                    llTopRated.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.filter_top_rated));
                    llTopFree.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.filter_free));
                    frameBookShelf1.setVisibility(View.VISIBLE);
                    frameBookShelf1.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.down_from_top));
                    frameBookShelf.setVisibility(View.GONE);

                    this.checkllAll = 1;
                    this.checkllAge = 1;
                    this.checkllCategory = 0;
                    this.checkllTopRated = 1;
                    this.checkllTopFree = 1;
                    if (arrayList.size() > 0 || arrayListAge.size() > 0 || arrayListCategory.size() > 0) {
                        arrayList.clear();
                        arrayListAge.clear();
                        arrayListCategory.clear();
                    }
                    currentPage = 1;
                    isLastPage = false;
                    this.strAll = "all";
                    this.strFlagCheck = "abc";
                    this.strAgeCheck = "";
                    this.strCategoryCheck = "";
                    // No category is chosen any more, so every category button loads its own again.
                    this.checkllFantasy = this.checkllMoral = this.checkllAdventure = this.checkllFairytales = 1;
                    getAllBookList1(strAll, strFlagCheck);
                    recyclerMorebook1.setVisibility(View.GONE);
                    recyclerMorebook2.setVisibility(View.VISIBLE);
                }
            } else {
                if (is_tab) {
                    llCategory.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_filter_category));
                    frameBookShelf1.setVisibility(View.GONE);
                    this.checkllCategory = 1;
                    recyclerMorebook1.setVisibility(View.GONE);
                    recyclerMorebook2.setVisibility(View.VISIBLE);
                } else {
                    llCategory.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.filter_category));
                    frameBookShelf1.setVisibility(View.GONE);
                    this.checkllCategory = 1;
                    recyclerMorebook1.setVisibility(View.GONE);
                    recyclerMorebook2.setVisibility(View.VISIBLE);
                }
            }
        } else if (v == llTopRated) {
            // Makes Top Rated current and loads page 1 of "toprated" into recyclerMorebook1. The
            // type stays in strAll, so load-more and onActivityResult keep fetching it.
            if (checkllTopRated == 1) {
                if (is_tab) {
                    llTopRated.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_filter_top_rated_selected));
                    llCategory.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_filter_category));
                    llAge.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_filter_age));
                    llAll.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_filter_all));
                    llTopFree.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_filter_free));
                    frameBookShelf.setVisibility(View.GONE);
                    frameBookShelf1.setVisibility(View.GONE);

                    this.checkllAll = 1;
                    this.checkllAge = 1;
                    this.checkllCategory = 1;
                    this.checkllTopRated = 0;
                    this.checkllTopFree = 1;
                    this.strAll = "toprated";
                    this.strFlagCheck = "";
                    this.strAgeCheck = "";
                    this.strCategoryCheck = "";
                    if (arrayList.size() > 0 || arrayListAge.size() > 0 || arrayListCategory.size() > 0) {
                        arrayList.clear();
                        arrayListAge.clear();
                        arrayListCategory.clear();
                    }
                    currentPage = 1;
                    isLastPage = false;
                    getAllBookList1(strAll, "");
                    recyclerMorebook1.setVisibility(View.VISIBLE);
                    recyclerMorebook2.setVisibility(View.GONE);
                } else {
                    llTopRated.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.filter_top_rated_select));
                    llCategory.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.filter_category));
                    llAge.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.filter_age));
                    llAll.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.filter_all));
                    llTopFree.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.filter_free));
                    frameBookShelf.setVisibility(View.GONE);
                    frameBookShelf1.setVisibility(View.GONE);

                    this.checkllAll = 1;
                    this.checkllAge = 1;
                    this.checkllCategory = 1;
                    this.checkllTopRated = 0;
                    this.checkllTopFree = 1;
                    this.strAll = "toprated";
                    this.strFlagCheck = "";
                    this.strAgeCheck = "";
                    this.strCategoryCheck = "";
                    if (arrayList.size() > 0 || arrayListAge.size() > 0 || arrayListCategory.size() > 0) {
                        arrayList.clear();
                        arrayListAge.clear();
                        arrayListCategory.clear();
                    }
                    currentPage = 1;
                    isLastPage = false;
                    getAllBookList1(strAll, "");
                    recyclerMorebook1.setVisibility(View.VISIBLE);
                    recyclerMorebook2.setVisibility(View.GONE);
                }
            }
        } else if (v == llTopFree) {
            // Makes Top Free current and loads page 1 of "topfree" into recyclerMorebook1. The
            // type is kept in strAll for later pages.
            if (checkllTopFree == 1) {
                if (is_tab) {
                    llTopFree.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_filter_free_selected));
                    llTopRated.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_filter_top_rated));
                    llCategory.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_filter_category));
                    llAge.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_filter_age));
                    llAll.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_filter_all));
                    frameBookShelf.setVisibility(View.GONE);
                    frameBookShelf1.setVisibility(View.GONE);

                    this.checkllAll = 1;
                    this.checkllAge = 1;
                    this.checkllCategory = 1;
                    this.checkllTopRated = 1;
                    this.checkllTopFree = 0;
                    this.strAll = "topfree";
                    this.strFlagCheck = "";
                    this.strAgeCheck = "";
                    this.strCategoryCheck = "";
                    if (arrayList.size() > 0 || arrayListAge.size() > 0 || arrayListCategory.size() > 0) {
                        arrayList.clear();
                        arrayListAge.clear();
                        arrayListCategory.clear();
                    }
                    currentPage = 1;
                    isLastPage = false;
                    getAllBookList1(strAll, "");
                    recyclerMorebook1.setVisibility(View.VISIBLE);
                    recyclerMorebook2.setVisibility(View.GONE);
                } else {
                    llTopFree.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.filter_free_select));
                    llTopRated.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.filter_top_rated));
                    llCategory.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.filter_category));
                    llAge.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.filter_age));
                    llAll.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.filter_all));
                    frameBookShelf.setVisibility(View.GONE);
                    frameBookShelf1.setVisibility(View.GONE);

                    this.checkllAll = 1;
                    this.checkllAge = 1;
                    this.checkllCategory = 1;
                    this.checkllTopRated = 1;
                    this.checkllTopFree = 0;
                    this.strAll = "topfree";
                    this.strFlagCheck = "";
                    this.strAgeCheck = "";
                    this.strCategoryCheck = "";
                    if (arrayList.size() > 0 || arrayListAge.size() > 0 || arrayListCategory.size() > 0) {
                        arrayList.clear();
                        arrayListAge.clear();
                        arrayListCategory.clear();
                    }
                    currentPage = 1;
                    isLastPage = false;
                    getAllBookList1(strAll, "");
                    recyclerMorebook1.setVisibility(View.VISIBLE);
                    recyclerMorebook2.setVisibility(View.GONE);
                }
            }
        } else if (v == llthreeTofour) {
            // Picks the 3-4 group unless it is already current. Only this button's flag goes to 0,
            // so a repeat tap is ignored and any other age button can still be picked.
            if (checkllthreeTofour == 1) {
                if (is_tab) {
                    llthreeTofour.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_three_to_four_years_selected));
                    llfourTofive.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_four_to_five_years));
                    llfiveTosix.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_five_to_six_years));
                    llsixToseven.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_six_to_seven_years));
                    llsevenToeight.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_seven_to_eight_years));
                    lleightplus.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_eight_plus_years));

                    this.checkllthreeTofour = 0;
                    this.checkllfourTofive = 1;
                    this.checkllfiveTosix = 1;
                    this.checkllsixToseven = 1;
                    this.checkllsevenToeight = 1;
                    this.checklleightplus = 1;
                    // "3+" is stored as both the value sent (strAge) and the mode marker
                    // (strAgeCheck), so later pages and onActivityResult ask for the same group.
                    this.strAge = this.strAgeCheck = "3+";
                    if (arrayList.size() > 0 || arrayListAge.size() > 0 || arrayListCategory.size() > 0) {
                        arrayList.clear();
                        arrayListAge.clear();
                        arrayListCategory.clear();
                    }
                    currentPage = 1;
                    isLastPage = false;
                    // Results go to recyclerMorebook1; its visibility is left as the Age tab set
                    // it.
                    getAllBookListAgeWise("age", "3+");
                } else {
                    llthreeTofour.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.three_to_four_years_selected));
                    llfourTofive.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.four_to_five_years));
                    llfiveTosix.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.five_to_six_years));
                    llsixToseven.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.six_to_sevenyears));
                    llsevenToeight.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.seven_to_eight_years));
                    lleightplus.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.eight_plusyears));

                    this.checkllthreeTofour = 0;
                    this.checkllfourTofive = 1;
                    this.checkllfiveTosix = 1;
                    this.checkllsixToseven = 1;
                    this.checkllsevenToeight = 1;
                    this.checklleightplus = 1;
                    this.strAge = this.strAgeCheck = "3+";
                    if (arrayList.size() > 0 || arrayListAge.size() > 0 || arrayListCategory.size() > 0) {
                        arrayList.clear();
                        arrayListAge.clear();
                        arrayListCategory.clear();
                    }
                    currentPage = 1;
                    isLastPage = false;
                    getAllBookListAgeWise("age", "3+");
                }

            }
        } else if (v == llfourTofive) {
            // Same steps as the 3-4 button with "4+": only this button's flag goes to 0, lists are
            // cleared, paging restarts and the age loader runs.
            if (checkllfourTofive == 1) {
                if (is_tab) {
                    llfourTofive.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_four_to_five_years_selected));
                    llthreeTofour.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_three_to_four_years));
                    llfiveTosix.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_five_to_six_years));
                    llsixToseven.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_six_to_seven_years));
                    llsevenToeight.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_seven_to_eight_years));
                    lleightplus.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_eight_plus_years));

                    this.checkllthreeTofour = 1;
                    this.checkllfourTofive = 0;
                    this.checkllfiveTosix = 1;
                    this.checkllsixToseven = 1;
                    this.checkllsevenToeight = 1;
                    this.checklleightplus = 1;
                    // "4+" becomes both the request value and the marker that makes bottom paging
                    // use the age loader.
                    this.strAge = this.strAgeCheck = "4+";
                    if (arrayList.size() > 0 || arrayListAge.size() > 0 || arrayListCategory.size() > 0) {
                        arrayList.clear();
                        arrayListAge.clear();
                        arrayListCategory.clear();
                    }
                    currentPage = 1;
                    isLastPage = false;
                    getAllBookListAgeWise("age", "4+");
                } else {
                    llfourTofive.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.four_to_five_years_selected));
                    llthreeTofour.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.three_to_four_years));
                    llfiveTosix.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.five_to_six_years));
                    llsixToseven.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.six_to_sevenyears));
                    llsevenToeight.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.seven_to_eight_years));
                    lleightplus.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.eight_plusyears));

                    this.checkllthreeTofour = 1;
                    this.checkllfourTofive = 0;
                    this.checkllfiveTosix = 1;
                    this.checkllsixToseven = 1;
                    this.checkllsevenToeight = 1;
                    this.checklleightplus = 1;
                    this.strAge = this.strAgeCheck = "4+";
                    if (arrayList.size() > 0 || arrayListAge.size() > 0 || arrayListCategory.size() > 0) {
                        arrayList.clear();
                        arrayListAge.clear();
                        arrayListCategory.clear();
                    }
                    currentPage = 1;
                    isLastPage = false;
                    getAllBookListAgeWise("age", "4+");
                }
            }
        } else if (v == llfiveTosix) {
            // Same steps as the other age buttons with "5+", highlighting this button and
            // resetting the other five.
            if (checkllfiveTosix == 1) {
                if (is_tab) {
                    llthreeTofour.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_three_to_four_years));
                    llfourTofive.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_four_to_five_years));
                    llfiveTosix.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_five_to_six_years_selected));
                    llsixToseven.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_six_to_seven_years));
                    llsevenToeight.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_seven_to_eight_years));
                    lleightplus.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_eight_plus_years));

                    this.checkllthreeTofour = 1;
                    this.checkllfourTofive = 1;
                    this.checkllfiveTosix = 0;
                    this.checkllsixToseven = 1;
                    this.checkllsevenToeight = 1;
                    this.checklleightplus = 1;
                    this.strAge = this.strAgeCheck = "5+";
                    if (arrayList.size() > 0 || arrayListAge.size() > 0 || arrayListCategory.size() > 0) {
                        arrayList.clear();
                        arrayListAge.clear();
                        arrayListCategory.clear();
                    }
                    currentPage = 1;
                    isLastPage = false;
                    getAllBookListAgeWise("age", "5+");
                } else {
                    llthreeTofour.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.three_to_four_years));
                    llfourTofive.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.four_to_five_years));
                    llfiveTosix.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.five_to_six_years_selected));
                    llsixToseven.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.six_to_sevenyears));
                    llsevenToeight.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.seven_to_eight_years));
                    lleightplus.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.eight_plusyears));

                    this.checkllthreeTofour = 1;
                    this.checkllfourTofive = 1;
                    this.checkllfiveTosix = 0;
                    this.checkllsixToseven = 1;
                    this.checkllsevenToeight = 1;
                    this.checklleightplus = 1;
                    this.strAge = this.strAgeCheck = "5+";
                    if (arrayList.size() > 0 || arrayListAge.size() > 0 || arrayListCategory.size() > 0) {
                        arrayList.clear();
                        arrayListAge.clear();
                        arrayListCategory.clear();
                    }
                    currentPage = 1;
                    isLastPage = false;
                    getAllBookListAgeWise("age", "5+");
                }
            }
        } else if (v == llsixToseven) {
            // Same steps with "6+"; only this button's flag goes to 0, so picking it again does
            // nothing.
            if (checkllsixToseven == 1) {
                if (is_tab) {
                    llthreeTofour.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_three_to_four_years));
                    llfourTofive.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_four_to_five_years));
                    llfiveTosix.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_five_to_six_years));
                    llsixToseven.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_six_to_seven_years_selected));
                    llsevenToeight.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_seven_to_eight_years));
                    lleightplus.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_eight_plus_years));

                    this.checkllthreeTofour = 1;
                    this.checkllfourTofive = 1;
                    this.checkllfiveTosix = 1;
                    this.checkllsixToseven = 0;
                    this.checkllsevenToeight = 1;
                    this.checklleightplus = 1;
                    this.strAge = this.strAgeCheck = "6+";
                    if (arrayList.size() > 0 || arrayListAge.size() > 0 || arrayListCategory.size() > 0) {
                        arrayList.clear();
                        arrayListAge.clear();
                        arrayListCategory.clear();
                    }
                    currentPage = 1;
                    isLastPage = false;
                    getAllBookListAgeWise("age", "6+");
                } else {
                    llthreeTofour.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.three_to_four_years));
                    llfourTofive.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.four_to_five_years));
                    llfiveTosix.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.five_to_six_years));
                    llsixToseven.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.six_to_seven_years_selected));
                    llsevenToeight.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.seven_to_eight_years));
                    lleightplus.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.eight_plusyears));

                    this.checkllthreeTofour = 1;
                    this.checkllfourTofive = 1;
                    this.checkllfiveTosix = 1;
                    this.checkllsixToseven = 0;
                    this.checkllsevenToeight = 1;
                    this.checklleightplus = 1;
                    this.strAge = this.strAgeCheck = "6+";
                    if (arrayList.size() > 0 || arrayListAge.size() > 0 || arrayListCategory.size() > 0) {
                        arrayList.clear();
                        arrayListAge.clear();
                        arrayListCategory.clear();
                    }
                    currentPage = 1;
                    isLastPage = false;
                    getAllBookListAgeWise("age", "6+");
                }
            }
        } else if (v == llsevenToeight) {
            // Same steps with "7+", clearing every list before the age loader fills arrayListAge
            // from page 1.
            if (checkllsevenToeight == 1) {
                if (is_tab) {
                    llthreeTofour.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_three_to_four_years));
                    llfourTofive.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_four_to_five_years));
                    llfiveTosix.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_five_to_six_years));
                    llsixToseven.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_six_to_seven_years));
                    llsevenToeight.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_seven_to_eight_years_selected));
                    lleightplus.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_eight_plus_years));

                    this.checkllthreeTofour = 1;
                    this.checkllfourTofive = 1;
                    this.checkllfiveTosix = 1;
                    this.checkllsixToseven = 1;
                    this.checkllsevenToeight = 0;
                    this.checklleightplus = 1;
                    this.strAge = this.strAgeCheck = "7+";
                    if (arrayList.size() > 0 || arrayListAge.size() > 0 || arrayListCategory.size() > 0) {
                        arrayList.clear();
                        arrayListAge.clear();
                        arrayListCategory.clear();
                    }
                    currentPage = 1;
                    isLastPage = false;
                    getAllBookListAgeWise("age", "7+");
                } else {
                    llthreeTofour.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.three_to_four_years));
                    llfourTofive.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.four_to_five_years));
                    llfiveTosix.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.five_to_six_years));
                    llsixToseven.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.six_to_sevenyears));
                    llsevenToeight.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.seven_to_eight_years_selected));
                    lleightplus.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.eight_plusyears));

                    this.checkllthreeTofour = 1;
                    this.checkllfourTofive = 1;
                    this.checkllfiveTosix = 1;
                    this.checkllsixToseven = 1;
                    this.checkllsevenToeight = 0;
                    this.checklleightplus = 1;
                    this.strAge = this.strAgeCheck = "7+";
                    if (arrayList.size() > 0 || arrayListAge.size() > 0 || arrayListCategory.size() > 0) {
                        arrayList.clear();
                        arrayListAge.clear();
                        arrayListCategory.clear();
                    }
                    currentPage = 1;
                    isLastPage = false;
                    getAllBookListAgeWise("age", "7+");
                }
            }
        } else if (v == lleightplus) {
            // Same steps with "8+". The tablet and phone branches use their own selected drawables
            // for this button.
            if (checklleightplus == 1) {
                if (is_tab) {
                    llthreeTofour.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_three_to_four_years));
                    llfourTofive.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_four_to_five_years));
                    llfiveTosix.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_five_to_six_years));
                    llsixToseven.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_six_to_seven_years));
                    llsevenToeight.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_seven_to_eight_years));
                    lleightplus.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_eight_plus_selected));

                    this.checkllthreeTofour = 1;
                    this.checkllfourTofive = 1;
                    this.checkllfiveTosix = 1;
                    this.checkllsixToseven = 1;
                    this.checkllsevenToeight = 1;
                    this.checklleightplus = 0;
                    this.strAge = this.strAgeCheck = "8+";
                    if (arrayList.size() > 0 || arrayListAge.size() > 0 || arrayListCategory.size() > 0) {
                        arrayList.clear();
                        arrayListAge.clear();
                        arrayListCategory.clear();
                    }
                    currentPage = 1;
                    isLastPage = false;
                    getAllBookListAgeWise("age", "8+");
                } else {
                    llthreeTofour.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.three_to_four_years));
                    llfourTofive.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.four_to_five_years));
                    llfiveTosix.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.five_to_six_years));
                    llsixToseven.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.six_to_sevenyears));
                    llsevenToeight.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.seven_to_eight_years));
                    lleightplus.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.eight_plusyears_selected));

                    this.checkllthreeTofour = 1;
                    this.checkllfourTofive = 1;
                    this.checkllfiveTosix = 1;
                    this.checkllsixToseven = 1;
                    this.checkllsevenToeight = 1;
                    this.checklleightplus = 0;
                    this.strAge = this.strAgeCheck = "8+";
                    if (arrayList.size() > 0 || arrayListAge.size() > 0 || arrayListCategory.size() > 0) {
                        arrayList.clear();
                        arrayListAge.clear();
                        arrayListCategory.clear();
                    }
                    currentPage = 1;
                    isLastPage = false;
                    getAllBookListAgeWise("age", "8+");
                }
            }
        } else if (v == llFantasy) {
            // Picks Fantasy unless it is already current. The category buttons reuse the age-group
            // drawables for their normal and selected looks, with the selected one on the tapped
            // button.
            if (checkllFantasy == 1) {
                if (is_tab) {
                    llFantasy.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_eight_plus_selected));
                    llMoral.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_three_to_four_years));
                    llAdventure.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_six_to_seven_years));
                    llFairytales.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_seven_to_eight_years));

                    this.checkllFantasy = 0;
                    this.checkllMoral = 1;
                    this.checkllAdventure = 1;
                    this.checkllFairytales = 1;
                    // Both fields become "Fantasy": strCategory is sent with each request and
                    // strCategoryCheck switches bottom paging to the category loader. strAgeCheck
                    // is not cleared here, so a chosen age group still outranks the category when
                    // paging.
                    this.strCategory = this.strCategoryCheck = "Fantasy";
                    if (arrayList.size() > 0 || arrayListAge.size() > 0 || arrayListCategory.size() > 0) {
                        arrayList.clear();
                        arrayListAge.clear();
                        arrayListCategory.clear();
                    }
                    currentPage = 1;
                    isLastPage = false;
                    // Results go to recyclerMorebook2, which the Category tab has already shown.
                    getAllBookListCategoryWise("category", "Fantasy");
                } else {
                    llFantasy.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.eight_plusyears_selected));
                    llMoral.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.three_to_four_years));
                    llAdventure.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.six_to_sevenyears));
                    llFairytales.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.seven_to_eight_years));

                    this.checkllFantasy = 0;
                    this.checkllMoral = 1;
                    this.checkllAdventure = 1;
                    this.checkllFairytales = 1;
                    this.strCategory = this.strCategoryCheck = "Fantasy";
                    if (arrayList.size() > 0 || arrayListAge.size() > 0 || arrayListCategory.size() > 0) {
                        arrayList.clear();
                        arrayListAge.clear();
                        arrayListCategory.clear();
                    }
                    currentPage = 1;
                    isLastPage = false;
                    getAllBookListCategoryWise("category", "Fantasy");
                }
            }
        } else if (v == llMoral) {
            // Same steps as Fantasy with "Moral": highlight, flag to 0, clear lists, page 1,
            // category loader.
            if (checkllMoral == 1) {
                if (is_tab) {
                    llFantasy.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_eight_plus_years));
                    llMoral.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_three_to_four_years_selected));
                    llAdventure.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_six_to_seven_years));
                    llFairytales.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_seven_to_eight_years));

                    this.checkllFantasy = 1;
                    this.checkllMoral = 0;
                    this.checkllAdventure = 1;
                    this.checkllFairytales = 1;
                    // "Moral" becomes both the request value and the category-mode marker.
                    this.strCategory = this.strCategoryCheck = "Moral";
                    if (arrayList.size() > 0 || arrayListAge.size() > 0 || arrayListCategory.size() > 0) {
                        arrayList.clear();
                        arrayListAge.clear();
                        arrayListCategory.clear();
                    }
                    currentPage = 1;
                    isLastPage = false;
                    getAllBookListCategoryWise("category", "Moral");
                } else {
                    llFantasy.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.eight_plusyears));
                    llMoral.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.three_to_four_years_selected));
                    llAdventure.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.six_to_sevenyears));
                    llFairytales.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.seven_to_eight_years));

                    this.checkllFantasy = 1;
                    this.checkllMoral = 0;
                    this.checkllAdventure = 1;
                    this.checkllFairytales = 1;
                    this.strCategory = this.strCategoryCheck = "Moral";
                    if (arrayList.size() > 0 || arrayListAge.size() > 0 || arrayListCategory.size() > 0) {
                        arrayList.clear();
                        arrayListAge.clear();
                        arrayListCategory.clear();
                    }
                    currentPage = 1;
                    isLastPage = false;
                    getAllBookListCategoryWise("category", "Moral");
                }
            }
        } else if (v == llAdventure) {
            // Same steps with "Adventure"; a repeat tap on the current category is ignored.
            if (checkllAdventure == 1) {
                if (is_tab) {
                    llFantasy.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_eight_plus_years));
                    llMoral.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_three_to_four_years));
                    llAdventure.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_six_to_seven_years_selected));
                    llFairytales.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_seven_to_eight_years));

                    this.checkllFantasy = 1;
                    this.checkllMoral = 1;
                    this.checkllAdventure = 0;
                    this.checkllFairytales = 1;
                    this.strCategory = this.strCategoryCheck = "Adventure";
                    if (arrayList.size() > 0 || arrayListAge.size() > 0 || arrayListCategory.size() > 0) {
                        arrayList.clear();
                        arrayListAge.clear();
                        arrayListCategory.clear();
                    }
                    currentPage = 1;
                    isLastPage = false;
                    getAllBookListCategoryWise("category", "Adventure");
                } else {
                    llFantasy.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.eight_plusyears));
                    llMoral.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.three_to_four_years));
                    llAdventure.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.six_to_seven_years_selected));
                    llFairytales.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.seven_to_eight_years));

                    this.checkllFantasy = 1;
                    this.checkllMoral = 1;
                    this.checkllAdventure = 0;
                    this.checkllFairytales = 1;
                    this.strCategory = this.strCategoryCheck = "Adventure";
                    if (arrayList.size() > 0 || arrayListAge.size() > 0 || arrayListCategory.size() > 0) {
                        arrayList.clear();
                        arrayListAge.clear();
                        arrayListCategory.clear();
                    }
                    currentPage = 1;
                    isLastPage = false;
                    getAllBookListCategoryWise("category", "Adventure");
                }
            }
        } else if (v == llFairytales) {
            // Same steps with "Fairytales", resetting the flags of the other three categories to
            // 1.
            if (checkllFairytales == 1) {
                if (is_tab) {
                    llFantasy.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_eight_plus_years));
                    llMoral.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_three_to_four_years));
                    llAdventure.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_six_to_seven_years));
                    llFairytales.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ipad_seven_to_eight_years_selected));

                    this.checkllFantasy = 1;
                    this.checkllMoral = 1;
                    this.checkllAdventure = 1;
                    this.checkllFairytales = 0;
                    this.strCategory = this.strCategoryCheck = "Fairytales";
                    if (arrayList.size() > 0 || arrayListAge.size() > 0 || arrayListCategory.size() > 0) {
                        arrayList.clear();
                        arrayListAge.clear();
                        arrayListCategory.clear();
                    }
                    currentPage = 1;
                    isLastPage = false;
                    getAllBookListCategoryWise("category", "Fairytales");
                } else {
                    llFantasy.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.eight_plusyears));
                    llMoral.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.three_to_four_years));
                    llAdventure.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.six_to_sevenyears));
                    llFairytales.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.seven_to_eight_years_selected));

                    this.checkllFantasy = 1;
                    this.checkllMoral = 1;
                    this.checkllAdventure = 1;
                    this.checkllFairytales = 0;
                    this.strCategory = this.strCategoryCheck = "Fairytales";
                    if (arrayList.size() > 0 || arrayListAge.size() > 0 || arrayListCategory.size() > 0) {
                        arrayList.clear();
                        arrayListAge.clear();
                        arrayListCategory.clear();
                    }
                    currentPage = 1;
                    isLastPage = false;
                    getAllBookListCategoryWise("category", "Fairytales");
                }
            }
        }
    }

    /**
     * Any menu entry toggles the sliding menu; position is not used.
     */
    @Override
    public void onItemClick(int position) {
        slidingMenu.toggle();
    }
}
