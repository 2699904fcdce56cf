/*
 * Shows a downloaded story book as a full-screen, landscape pager of page images, with word
 * layouts, narration and background music read from the app's files directory. onCreate builds the
 * folder paths from the storyId extra, reads StoryController.json for the image order and file
 * prefixes, places the buttons listed in effects-00.json and starts the cover page's background
 * audio. Choosing "read it to me" or "read it myself" moves from the cover to page 1, after an
 * interstitial if one is loaded. In read-to-me mode, delayMedia starts the page narration;
 * highlightText enlarges each word as playback reaches its start time, changeParagraph swaps in
 * later paragraphs and onCompletion turns the page. Page, paragraph and word indexes and the media
 * players are fields shared by click handlers, media callbacks and posted runnables, so every page
 * change must reset them in the order the existing handlers use.
 */
package com.telrerex.storytime_english_android.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.telrerex.storytime_english_android.Adapter.ReadStoryViewPagerAdapter;
import com.telrerex.storytime_english_android.Helper.CustomViewPager;
import com.telrerex.storytime_english_android.Helper.Jsonparser;
import com.telrerex.storytime_english_android.R;
import com.telrerex.storytime_english_android.Storage.ParseJsonEffectData;
import com.telrerex.storytime_english_android.Storage.ParseStoryJsonData;
import com.telrerex.storytime_english_android.Storage.StoryControllerVariableStorage;
import com.telrerex.storytime_english_android.Storage.StoryWords;
import com.telrerex.storytime_english_android.Storage.TextDataClass;
import com.telrerex.storytime_english_android.Util.AdmodIds;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Vector;

public class PreviewStory extends Activity implements MediaPlayer.OnCompletionListener, View.OnClickListener, DialogInterface.OnCancelListener {
    private AdView adView;
    public static final String PATH =
            Environment.getExternalStorageDirectory() + "/StoryTimeBooks/";
    private MediaPlayer bgMediaPlayer, pageTurnMediaPlayer;
    /**
     * True after the menu's audio-off item. Text and page-turn players then run at volume 0 and
     * onCompletion stops turning pages automatically, while playBackgroundAudio still sets the
     * background player to full volume.
     */
    private boolean mediaPlayerMuteStatus = false;
    /**
     * dialogIsShown makes each newly started player pause at once while the menu is open.
     * buttonsLock is held for one second by lockButtons and blocks previous, next, menu and back.
     */
    private boolean dialogIsShown = false, buttonsLock = false;

    private Dialog customMenuDialog;
    private Dialog customMoreBooksMenuDialog;

    /**
     * The prefix and suffix values come from the first story controller entry, and the two file
     * paths are built from playBookPath in initHomeWidgets.
     */
    private String previousBtn, nextBtn, storyControllerFilePath, filePathforStoryButtons, txtTimingPrifix, bgAudioPrifix, bgAudioSuffix, storyControllerJson, effectControllerJson, storyId, playBookPath, ASSETS_URI_PATH = "file:///android_asset/", audioFilesPath;
    private ReadStoryViewPagerAdapter readStroyItemAdapter;
    /**
     * readItToMeCheck is true once read-to-me mode starts a page, and it picks which branch the
     * previous and next buttons take.
     */
    private boolean clickPage = true, readItToMeCheck = false, skipHighlight = false;
    private ArrayList<StoryControllerVariableStorage> arrayListStoryController;

    private CustomViewPager viewFlowStoryTime;

    private String[] arrImageNames;

    private RelativeLayout rlReadStoryViewFlowContainer, rlTextViewContainer, rlTopAdviewLayout, rlBottomAdviewLayout;
    private ArrayList<TextDataClass> arrlistTextDataClasses;
    private Intent intent;

    private ImageView previousButton, nextButton, readItToMe, readItMySelf, imgReadMenu, imgAudioOn, imgAudioOff, imgResume, imgHome, moreBooks;

    /**
     * Screen pixels, used to scale book coordinates. Words use a 1024 by 768 design space and
     * story buttons a 1074 by 768 one. The colour components are filled from the page's timing
     * JSON.
     */
    private int widthOfScreen, heightOfSreen, totalPages, highlightR, highlightG, highlightB, normalR, normalG, normalB;

    private static final String AD_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    private InterstitialAd interstitialAd;
    /**
     * Blocks a second word tap from the moment a word is tapped until one second after its audio
     * has been stopped.
     */
    private boolean tappedOnce = false;

    /**
     * For each word index, the right edge in pixels of the word before it on the laid-out
     * paragraph, with 0.0 for the first word. highlightText reuses these values so a word keeps
     * the same overlap shift when it is redrawn.
     */
    private ArrayList<Double> prevWordWidthArr;
    private int deviceDpi = 0;
    /**
     * currentPage indexes arrImageNames, and 0 is the cover that holds the mode buttons.
     * paragraphCounter is the paragraph addTextView loads next. highLightTextIndex is the next
     * word the highlight timer handles.
     */
    private int currentPage = 0, previousPage = 0, paragraphCounter = 0, currentlyLoadedParagraph = 0, highLightTextIndex = 0, lastwordindex = 0;
    private ArrayList<ParseStoryJsonData> arrListTxtTiming;
    /**
     * paragraphCheck is true when the loaded paragraph is the page's last one. Once
     * stopHighlightAndParagrph is set, the paragraph loop and the delayed narration stop.
     * checkParagraphChangeCalled lets playTextAudio start the changeParagraph loop only once per
     * activity.
     */
    private boolean paragraphCheck = true, stopHighlightAndParagrph = false, checkParagraphChangeCalled = true;
    /**
     * tapped plays the page narration from a tapped word's start time and is released by the tap
     * handler's delayed runnable.
     */
    private MediaPlayer textMediaPlayer, tapped;
    private float highlightSize = 0, unhighlightSize = 0, initialTextSize;
    /**
     * End time in milliseconds of the loaded paragraph's last word. changeParagraph compares
     * playback position against it to know when to show the next paragraph.
     */
    private long lastWordEndTime = 0;
    private TextView txtlastUnhighlight = null;
    private boolean isReadToMe = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Screen metrics are read first because every later layout step scales book coordinates by
        // widthOfScreen and heightOfSreen.
        super.onCreate(savedInstanceState);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        deviceDpi = metrics.densityDpi;
        widthOfScreen = metrics.widthPixels;
        heightOfSreen = metrics.heightPixels;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().getAttributes().windowAnimations = R.style.Fade;
        setContentView(R.layout.activity_preview_story);


        // storyId must be set before the two path helpers run, since both build their folder names
        // from it. Either path is null when its folder does not exist.
        intent = getIntent();
        storyId = intent.getStringExtra("storyId");
        playBookPath = getPlayBookPath();
        audioFilesPath = getAudioPath();




        // The four button views exist before the setup calls because those calls set their bitmaps
        // and add them to the container.
        previousButton = new ImageView(this);
        nextButton = new ImageView(this);
        readItToMe = new ImageView(this);
        readItMySelf = new ImageView(this);

        // Order matters. initHomeWidgets finds the containers and builds the JSON paths,
        // setViewFlowForReadStory reads the controller prefixes and starts cover audio, and
        // addStoryButtons places the mode buttons over the pager.
        initHomeWidgets();
        setPreviouseAndNextButtons();
        setHighlightAndUnHighlightValue();
        setViewFlowForReadStory();
        addStoryButtons();

        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        readItToMe.setOnClickListener(this);
        readItMySelf.setOnClickListener(this);

        // The reader opens on the cover page 0, where showHideButtons would also hide these two
        // buttons.
        previousButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);

        // The Mobile Ads SDK is initialised with an empty completion callback, and init then
        // requests the first interstitial straight away.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        init();
    }

    /**
     * Runs when the interstitial is dismissed or fails to show, and repeats the mode-button action
     * that showing the ad replaced. isReadToMe was set by that button. Example from the cover:
     * getCurrentItem is 0, so currentPage becomes 1, the mode buttons hide, the pager moves to
     * page 1 and its first paragraph is laid out. In read-to-me mode, narration and highlighting
     * then start one second later through delayMedia.
     */
    private void setRePlay() {
        if (isReadToMe) {
            currentPage = viewFlowStoryTime.getCurrentItem() + 1;
            showHideButtons(currentPage);
            clickPage = false;
            if (currentPage < arrImageNames.length) {
                viewFlowStoryTime.setCurrentItem(currentPage);
                readItToMeCheck = true;
                addTextView();
                playPageTurnAudio();
                playBackgroundAudio();
                delayMedia();
            }
        } else {
            currentPage = viewFlowStoryTime.getCurrentItem() + 1;
            clickPage = false;
            showHideButtons(currentPage);

            if (currentPage < arrImageNames.length) {
                viewFlowStoryTime.setCurrentItem(currentPage);
                addTextView();
                playPageTurnAudio();
                bgMediaPlayer.stop();
                readItToMeCheck = false;
                playBackgroundAudio();
            }
        }
    }

    /**
     * Loads one interstitial into the field. An ad is shown once: both dismissal and a failed show
     * clear the field and continue through setRePlay, and neither path requests another ad.
     */
    private void init() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, AD_UNIT_ID, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;

                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        interstitialAd = null;
                        setRePlay();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        interstitialAd = null;
                        setRePlay();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                    }

                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdImpression() {
                    }

                });

            }

            // With no ad loaded, the mode buttons take their direct branch in onClick.
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Code to be executed when an ad request fails.
                interstitialAd = null;
            }
        });
    }

    private void setPlay() {
        if (isReadToMe) {
            currentPage = viewFlowStoryTime.getCurrentItem() + 1;
            showHideButtons(currentPage);
            clickPage = false;
            if (currentPage < arrImageNames.length) {
                viewFlowStoryTime.setCurrentItem(currentPage);
                readItToMeCheck = true;
                addTextView();
                playPageTurnAudio();
                playBackgroundAudio();
                delayMedia();
            }
            init();

        } else {
            currentPage = viewFlowStoryTime.getCurrentItem() + 1;
            clickPage = false;
            showHideButtons(currentPage);
            if (currentPage < arrImageNames.length) {
                viewFlowStoryTime.setCurrentItem(currentPage);
                addTextView();
                playPageTurnAudio();
                bgMediaPlayer.stop();
                readItToMeCheck = false;

                playBackgroundAudio();
            }
        }
    }

    /**
     * Restarts whichever players exist, so audio paused in onPause resumes from its position.
     * Calling start on a player that is already playing leaves it playing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (bgMediaPlayer != null) {
            bgMediaPlayer.start();
        }
        if (textMediaPlayer != null) {
            textMediaPlayer.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only playing players are paused, so a player that is stopped or only prepared is left in
        // its state.
        if (bgMediaPlayer != null && bgMediaPlayer.isPlaying()) {
            bgMediaPlayer.pause();
        }
        if (textMediaPlayer != null && textMediaPlayer.isPlaying()) {
            textMediaPlayer.pause();
        }
    }

    private void initializeAdView() {
        AdmodIds adIds = new AdmodIds();
        adIds.getAdmobIDs();
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

        String android_id = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
        String deviceId = md5(android_id).toUpperCase();
        setAdview(true);

    }

    private void initHomeWidgets() {
        rlReadStoryViewFlowContainer = findViewById(R.id.rlReadStoryViewFlowContainer);
        viewFlowStoryTime = findViewById(R.id.viewFlowLiveEventHomeCarousel);
        rlTextViewContainer = findViewById(R.id.rlTextViewContainer);

        rlTopAdviewLayout = findViewById(R.id.top_adview_layout);
        rlBottomAdviewLayout = findViewById(R.id.bottom_adview_layout);
        // Raised above the pager so the word TextViews draw over the page images.
        rlTextViewContainer.bringToFront();

        // Both JSON files live in the playbook folder. If that folder was missing, playBookPath is
        // null and string concatenation gives a path beginning with "null/", which fails to open.
        storyControllerFilePath = playBookPath + "/" + "StoryController.json";
        filePathforStoryButtons = playBookPath + "/" + "effects-00.json";

        // Each dialog is built once. readstorymenu is set as the menu's content each time the menu
        // button is pressed.
        customMenuDialog = new Dialog(PreviewStory.this);
        customMenuDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        customMoreBooksMenuDialog = new Dialog(PreviewStory.this);
        customMoreBooksMenuDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

    }

    /**
     * Sizes are in scaled pixels, because setTextSize(float) uses SP. The same values are also
     * subtracted from book coordinates in every position calculation, so changing them moves words
     * as well as resizing them.
     */
    private void setHighlightAndUnHighlightValue() {
        highlightSize = 17;
        unhighlightSize = 16;
    }

    private void setPreviouseAndNextButtons() {
        // Button images in the playbook take priority. A decoded file becomes the view's image,
        // and the bundled drawable is set as its background only when the file is absent.
        previousBtn = playBookPath + "/" + "Btn-Prev-1.png";
        nextBtn = playBookPath + "/" + "Btn-Next-1.png";

        BitmapFactory.Options options = new BitmapFactory.Options();

        File imgFileButtonPrevious = new File(previousBtn);
        if (imgFileButtonPrevious.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(imgFileButtonPrevious.getAbsolutePath(), options);
            previousButton.setImageBitmap(bitmap);
        } else {
            previousButton.setBackgroundResource(R.drawable.previous);
        }

        File imgFileButtonNext = new File(nextBtn);
        if (imgFileButtonNext.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(imgFileButtonNext.getAbsolutePath(), options);
            nextButton.setImageBitmap(bitmap);
        } else {
            nextButton.setBackgroundResource(R.drawable.next);
        }


        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;

        // Previous sits at the bottom-left and next at the bottom-right of the pager container,
        // with 5 pixel margins.
        RelativeLayout.LayoutParams readParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        readParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        readParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        readParams.setMargins(5, 5, 5, 5);

        RelativeLayout.LayoutParams nextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        nextParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        nextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        nextParams.setMargins(5, 5, 5, 5);

        rlReadStoryViewFlowContainer.addView(previousButton, readParams);
        rlReadStoryViewFlowContainer.addView(nextButton, nextParams);
    }

    /**
     * Reads the controller JSON, turns its image order into one page file path per entry and hands
     * the list to the pager adapter. A read failure closes the activity.
     */
    private void setViewFlowForReadStory() {
        try {
            storyControllerJson = getValueFromJson(storyControllerFilePath);
            Jsonparser jsonparser = new Jsonparser(storyControllerJson, this);
            arrayListStoryController = jsonparser.parseStroryControllerJson();
            // Only the first controller entry is used for timing, audio and image settings.
            txtTimingPrifix = arrayListStoryController.get(0).getTextTimingJsonPrefix();
            bgAudioPrifix = arrayListStoryController.get(0).getBgAudioPrefix();
            bgAudioSuffix = arrayListStoryController.get(0).getBgAudioSuffix();
        } catch (IOException e) {
            e.printStackTrace();
            // Without its controller file the book cannot be shown, so the reader closes.
            finish();
            return;
        }

        ArrayList<String> arrFilePaths = new ArrayList<String>();
        // The comma-separated order becomes one page per entry. Example: order "00,01,02" with
        // image prefix "P" gives playBook/P00.jpg, P01.jpg and P02.jpg, and totalPages is 3.
        arrImageNames = split(arrayListStoryController.get(0).getBgImageOrder(), ",");
        totalPages = arrImageNames.length;
        for (int i = 0; i < totalPages; i++) {
            arrFilePaths.add(playBookPath+"/"+arrayListStoryController.get(0).getBgImagePrefix() + arrImageNames[i] + ".jpg");
        }

        //passing viewpager value..
        readStroyItemAdapter = new ReadStoryViewPagerAdapter(this, arrFilePaths);
        viewFlowStoryTime.setAdapter(readStroyItemAdapter);
        // currentPage is still 0 here, so this starts the cover page's background audio.
        if (bgMediaPlayer != null)
            bgMediaPlayer.stop();
        playBackgroundAudio();
    }

    /**
     * Returns filesDir/StoryTimeBooks/<storyId>Playbook/Playbook, or null when that is not a
     * directory. Example: storyId "12" gives .../StoryTimeBooks/12Playbook/Playbook.
     */
    private String getPlayBookPath() {
        File folder = new File(this.getFilesDir(), "/StoryTimeBooks/" + storyId + "Playbook" + "/"+"Playbook");
        String path = null;
        if (folder.isDirectory()) {
            path = folder.getAbsolutePath();
        }
        return path;
    }

    /**
     * Same layout as the playbook path, with "Audio" in both folder names. Background, narration
     * and timing files are all resolved under it.
     */
    private String getAudioPath() {
        File folder = new File(this.getFilesDir(), "/StoryTimeBooks/" + storyId + "Audio"+"/"+"Audio");
        String path = null;
        if (folder.isDirectory()) {
            path = folder.getAbsolutePath();
        }
        return path;
    }

    /**
     * Chooses the top banner slot on the cover and the bottom slot on every other page.
     */
    private void changeAdviewPosition() {
        if (currentPage == 0) {
            setAdview(true);
        } else {
            setAdview(false);
        }
    }

    /**
     * Both slots are cleared first so the single adView is never attached to two parents.
     */
    private void setAdview(boolean status) {
        if (status == true) {
            rlBottomAdviewLayout.removeAllViews();
            rlTopAdviewLayout.removeAllViews();
            rlTopAdviewLayout.addView(adView);
        } else {
            rlBottomAdviewLayout.removeAllViews();
            rlTopAdviewLayout.removeAllViews();
            rlBottomAdviewLayout.addView(adView);
        }
    }

    /**
     * Reads the whole file as text in 1024-character chunks, using FileReader's default charset. A
     * missing file throws FileNotFoundException, which callers treat as an IOException.
     */
    private String getValueFromJson(String filePath) throws IOException {
        StringBuffer stringBuffer = new StringBuffer(1000);
        BufferedReader reader = new BufferedReader(new FileReader(filePath));
        char[] buf = new char[1024];
        int numRead = 0;
        while ((numRead = reader.read(buf)) != -1) {
            String readData = String.valueOf(buf, 0, numRead);
            stringBuffer.append(readData);
            buf = new char[1024];
        }
        reader.close();
        return stringBuffer.toString();
    }

    /**
     * Same chunked read for a stream. Closing the reader also closes the caller's stream.
     */
    private String getValueFromJson(InputStream inputStream) throws IOException {
        StringBuffer stringBuffer = new StringBuffer(1000);
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        char[] buf = new char[1024];
        int numRead = 0;
        while ((numRead = reader.read(buf)) != -1) {
            String readData = String.valueOf(buf, 0, numRead);
            stringBuffer.append(readData);
            buf = new char[1024];
        }
        reader.close();
        return stringBuffer.toString();
    }

    /**
     * Every character in strDelimiter counts as a separator and empty fields are kept, so the
     * result always has one more entry than there are separators. Examples: "255,0,10" gives three
     * entries, "a,,b" gives "a", "" and "b", "a," gives "a" and "", and "" gives a single "". A
     * null string throws NullPointerException at length().
     */
    private static String[] split(String strString, String strDelimiter) {
        Vector vector = new Vector(10);
        for (int i = 0, l = strString.length(); i < l; i++) {
            char c = strString.charAt(i);
            if (strDelimiter.indexOf(c) != -1) {
                vector.addElement(new Integer(i));
            }
        }
        int[] intArray = new int[vector.size()];
        for (int i = 0, l = intArray.length; i < l; i++) {
            intArray[i] = ((Integer) (vector.elementAt(i))).intValue();
        }
        // With n separator positions found, fields are cut between consecutive positions. The text
        // after the last separator becomes the final entry, and it is "" when the separator is the
        // last character.
        int arrSize = intArray.length + 1;
        String strArray[] = new String[arrSize];
        if (intArray.length == 0) {
            strArray[0] = strString;
        } else {

            strArray[0] = strString.substring(0, intArray[0]);
            for (int i = 1; i < intArray.length; i++) {
                strArray[i] = strString.substring(intArray[i - 1] + 1, intArray[i]);
            }
            int start = intArray[intArray.length - 1] + 1;
            if (start < strString.length())
                strArray[strArray.length - 1] = strString.substring(start);
            else strArray[strArray.length - 1] = "";

        }
        return strArray;
    }

    /**
     * Builds the file name from the prefix, a page number padded to two digits and the suffix.
     * Example: prefix "bg", page 3 and suffix ".mp3" give bg03.mp3, while page 12 gives bg12.mp3.
     * One player is reused through reset. If the file is missing it stays silent, and every
     * exception is swallowed.
     */
    private void playBackgroundAudio() {
        String pageNumber;
        if (currentPage < 10) {
            pageNumber = "0" + Integer.toString(currentPage);
        } else {
            pageNumber = Integer.toString(currentPage);
        }
        if (bgMediaPlayer == null) {
            this.bgMediaPlayer = new MediaPlayer();
        } else {
            this.bgMediaPlayer.reset();
        }
        try {
            File audioFile = new File(audioFilesPath + "/" + bgAudioPrifix + pageNumber +  bgAudioSuffix);
            if (audioFile.exists()) {
                this.bgMediaPlayer.setDataSource(audioFile.getAbsolutePath());
                this.bgMediaPlayer.setOnCompletionListener(this);
                // A looping player never reports completion, so onCompletion is not reached
                // through this player.
                this.bgMediaPlayer.setLooping(true);
                this.bgMediaPlayer.prepare();
                this.bgMediaPlayer.start();

                if (mediaPlayerMuteStatus == true) {
                    this.bgMediaPlayer.setVolume(1, 1);
                }
                // Starting and then pausing at once keeps the page's track ready behind an open
                // menu, and the menu's resume or cancel starts it again.
                if (dialogIsShown == true) {
                    bgMediaPlayer.pause();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Narration for a page is audioFilesPath/<page>.mp3 with no zero padding, for example 3.mp3,
     * unlike the two-digit background and timing names. The player is reused through reset, and
     * every exception is swallowed.
     */
    public void playTextAudio() {
        try {
            if (this.textMediaPlayer == null) {
                this.textMediaPlayer = new MediaPlayer();
            } else {
                this.textMediaPlayer.reset();
            }
            File audioFile = new File(audioFilesPath + "/" + Integer.toString(currentPage) + ".mp3");
            if (audioFile.exists()) {
                this.textMediaPlayer.setDataSource(audioFile.getAbsolutePath());
                this.textMediaPlayer.setLooping(false);
                this.textMediaPlayer.prepare();
                this.textMediaPlayer.start();
                if (mediaPlayerMuteStatus == true) {
                    this.textMediaPlayer.setVolume(0, 0);
                }
                if (dialogIsShown == true) {
                    textMediaPlayer.pause();
                }
                this.textMediaPlayer.setOnCompletionListener(this);

                // The flag is never set back to true, so only the first narration of the activity
                // starts the changeParagraph loop. That loop then polls whatever textMediaPlayer
                // holds for the rest of the activity.
                if (checkParagraphChangeCalled == true) {
                    changeParagraph();
                    checkParagraphChangeCalled = false;
                }
            }
        } catch (Exception e) {
        }
    }

    private void highlightText() {
        final ArrayList<Integer> highlightedIds = new ArrayList<Integer>();

        // One timer per call, lasting the narration's duration and asking for a tick every
        // millisecond. Each tick handles at most one word, and it advances highLightTextIndex only
        // once playback has reached that word's start time, so words are walked strictly in order. A
        // tick that throws does not advance the index, so the same word is tried again on the next
        // tick.
        new CountDownTimer(textMediaPlayer.getDuration(), 1) {
            public void onTick(long millisUntilFinished) {
                // Each call starts another timer, and all running timers share highLightTextIndex,
                // so a word is handled by whichever tick first finds playback past its start.
                double textxPostion = 0;
                double textyPosition = 0;
                TextView childTemp;
                try {
                    // Once every word of the loaded paragraph has been handled, the remaining
                    // ticks return at once until the timer's duration runs out.
                    final int listSize = arrlistTextDataClasses.size();
                    if (highLightTextIndex >= listSize) {
                        return;
                    }
                    // The child index equals the word index because addTextView adds one TextView
                    // per word in order after clearing the container.
                    childTemp = (TextView) rlTextViewContainer.getChildAt(highLightTextIndex);
                    // Timing values are seconds in the JSON. For example, "1.25" becomes 1250
                    // milliseconds.
                    long startTime = getTimeInMillies(arrlistTextDataClasses.get(highLightTextIndex).getTextStartTime());
                    long endTime = getTimeInMillies(arrlistTextDataClasses.get(highLightTextIndex).getTextEndTime());
                    if (textMediaPlayer == null) {
                        return;
                    }
                    boolean isMediaPlaying = textMediaPlayer.isPlaying();
                    long currPosition = textMediaPlayer.getCurrentPosition();
                    // the current word is handled once playback reaches its start time
                    if (!isMediaPlaying || (currPosition < startTime)) {
                        return;
                    }
                    double temp = (Double.parseDouble(arrlistTextDataClasses.get(highLightTextIndex).getXposition()));
                    double tempx = 0;
                    double y = (Double.parseDouble(arrlistTextDataClasses.get(highLightTextIndex).getYposition()));
                    // Same placement as addTextView. Example: x 200 on a 1920-pixel-wide screen
                    // gives (200-16)*1920/1024 = 345. y 300 on a 1080-pixel-tall screen gives
                    // (300-16-20)*1080/768 = 371.
                    y -= unhighlightSize;
                    tempx = temp - unhighlightSize;
                    textxPostion = (tempx * widthOfScreen) / 1024;
                    if (textxPostion < 0) {
                        textxPostion = 0;
                    }
                    textyPosition = ((y - 20) * heightOfSreen) / 768;
                    // Repeats the overlap shift from layout so the enlarged word stays in line.
                    // Example: previous right edge 350 and x 340 give a difference of 10, which is
                    // within 25, so x becomes 352.
                    if (highLightTextIndex != 0) {
                        double tempnew = prevWordWidthArr.get(highLightTextIndex);

                        double differ = tempnew - textxPostion;

                        if ((tempnew >= textxPostion) && (differ <= 25)) {
                            // add left padding
                            textxPostion += differ + 2;
                        }
                    }

                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // The highlighted word is lifted 8 pixels so its larger size stays roughly on
                    // the line.
                    params.setMargins((int) textxPostion, (int) textyPosition - 8, 0, 0);
                    childTemp.setLayoutParams(params);


                    childTemp.setTextSize(highlightSize);
                    childTemp.setTextColor(Color.rgb(highlightR, highlightG, highlightB));
                    highlightedIds.add(highLightTextIndex);

                    // Each handled word also resets every other word to its normal position, size
                    // and colour, which un-highlights the word before it.
                    int iSize = arrlistTextDataClasses.size();
                    for (int i = 0; i < iSize; i++) {

                        if (i != highLightTextIndex) {

                            childTemp = (TextView) rlTextViewContainer.getChildAt(i);
                            temp = (Double.parseDouble(arrlistTextDataClasses.get(i).getXposition()));
                            tempx = 0;
                            y = (Double.parseDouble(arrlistTextDataClasses.get(i).getYposition()));
                            y -= unhighlightSize;
                            tempx = temp - unhighlightSize;
                            textxPostion = (tempx * widthOfScreen) / 1024;
                            if (textxPostion < 0) {
                                textxPostion = 0;
                            }
                            textyPosition = ((y - 20) * heightOfSreen) / 768;
                            if (i != 0) {
                                double tempnew = prevWordWidthArr.get(i);
                                double differ = tempnew - textxPostion;

                                if ((tempnew >= textxPostion) && (differ <= 25)) {
                                    // add left padding
                                    textxPostion += differ + 2;
                                }
                            }

                            params = new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            params.setMargins((int) textxPostion, (int) textyPosition, 0, 0);
                            childTemp.setLayoutParams(params);

                            childTemp.setTextSize(unhighlightSize);
                            childTemp.setTextColor(Color.rgb(normalR, normalG, normalB));
                        }
                    }

                    int size = arrlistTextDataClasses.size();

                    // The last word has no following word to reset it, so it is set back to normal
                    // size and colour after a fixed 1000 milliseconds, whatever its own duration.
                    if (highLightTextIndex == size - 1) {
                        // reset size of last highlighted view
                        double highlightStartTime = Double.parseDouble(arrlistTextDataClasses.get(highLightTextIndex).getTextStartTime());
                        double highlightEndTime = Double.parseDouble(arrlistTextDataClasses.get(highLightTextIndex).getTextEndTime());

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                lastwordindex = arrlistTextDataClasses.size() - 1;
                                txtlastUnhighlight = (TextView) rlTextViewContainer.getChildAt(lastwordindex);
                                if (txtlastUnhighlight != null) {
                                    System.out.println("txtlastUnhighlight" + txtlastUnhighlight.getText().toString());
                                    double lastxPostion = 0, lastyPosition = 0;
                                    double templastx = (Double.parseDouble(arrlistTextDataClasses.get(lastwordindex).getXposition()));

                                    double tempallastx = 0;
                                    double ylast = (Double.parseDouble(arrlistTextDataClasses.get(lastwordindex).getYposition()));
                                    ylast -= unhighlightSize;
                                    tempallastx = templastx - unhighlightSize;
                                    lastxPostion = (tempallastx * widthOfScreen) / 1024;
                                    if (lastxPostion < 0) {
                                        lastxPostion = 0;
                                    }
                                    lastyPosition = ((ylast - 20) * heightOfSreen) / 768;
                                    if (lastwordindex != 0) {
                                        double tempnew = prevWordWidthArr.get(lastwordindex);
                                        double differ = tempnew - lastxPostion;
                                        if ((tempnew >= lastxPostion) && (differ <= 25)) {
                                            // add left padding
                                            lastxPostion += differ + 2;
                                        }
                                    }
                                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                    params.setMargins((int) lastxPostion, (int) lastyPosition, 0, 0);
                                    txtlastUnhighlight.setLayoutParams(params);
                                    txtlastUnhighlight.setTextSize(unhighlightSize);
                                    txtlastUnhighlight.setTextColor(Color.rgb(normalR, normalG, normalB));
                                    System.out.println("txtlastUnhighlight size:"+txtlastUnhighlight.getTextSize()+unhighlightSize);
                                }
                            }
                        }, 1000);

                    }
                    // The index advances only after all the steps above succeed. A failing parse
                    // or view lookup leaves it unchanged for the next tick.
                    highLightTextIndex++;
                } catch (Exception e) {
                }


            }

            public void onFinish() {
            }

        }.start();
    }

    //Add buttons on view flow
    private void addStoryButtons() {
        // An empty list remains when effects-00.json cannot be read or parsed, so no mode buttons
        // are placed. The menu button below is still added.
        ArrayList<ParseJsonEffectData> arrJsonEffects = new ArrayList<ParseJsonEffectData>();
        try {
            effectControllerJson = getValueFromJson(filePathforStoryButtons);
            Jsonparser jsonparser = new Jsonparser(effectControllerJson, this);
            arrJsonEffects = jsonparser.parseButtonPosition();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Names from the JSON are matched case-insensitively against several aliases. Each alias
        // loads the fixed file Btn-ReadItMyself-1.png or Btn-ReadItToMe-1.png from the playbook
        // rather than the listed name. Each button view can join the container only once.
        for (int i = 0; i < arrJsonEffects.size(); i++) {

            ParseJsonEffectData jsonEffectData = arrJsonEffects.get(i);
            Bitmap bitmap;
            if (jsonEffectData.getImageName().equalsIgnoreCase("Btn-ReadItMyself-1.png")) {
                try {
                    String imgPath = playBookPath+"/"+"Btn-ReadItMyself-1.png";
                    InputStream imageStream = new FileInputStream(imgPath);
                    BitmapDrawable drawableImg = (BitmapDrawable) Drawable.createFromStream(imageStream, null);
                    imageStream.close();
                    bitmap = drawableImg.getBitmap();
                    readItMySelf.setImageBitmap(bitmap);
                    // The JSON point is the button's centre on a 1074 by 768 design. Example: x
                    // 537 on a 1920-pixel-wide screen maps to 960, and a 200-pixel-wide bitmap
                    // then gets a left margin of 860.
                    int xPosition = (int) (Double.parseDouble(jsonEffectData.getxPosition()) * widthOfScreen / 1074 - (bitmap.getWidth() / 2));
                    int yPosition = (int) (Double.parseDouble(jsonEffectData.getyPosition()) * heightOfSreen / 768 - (bitmap.getHeight() / 2));
                    RelativeLayout.LayoutParams readParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    readParams.setMargins(xPosition, yPosition, 0, 0);
                    rlReadStoryViewFlowContainer.addView(readItMySelf, readParams);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (jsonEffectData.getImageName().equalsIgnoreCase("Btn-ReadItToMe-1.png")) {
                try {
                    String imgPath = playBookPath+"/"+"Btn-ReadItToMe-1.png";
                    InputStream imageStream = new FileInputStream(imgPath);
                    BitmapDrawable drawableImg = (BitmapDrawable) Drawable.createFromStream(imageStream, null);
                    imageStream.close();
                    bitmap = drawableImg.getBitmap();
                    readItToMe.setImageBitmap(bitmap);
                    int xPosition = (int) (Double.parseDouble(jsonEffectData.getxPosition()) * widthOfScreen / 1074 - (bitmap.getWidth() / 2));
                    int yPosition = (int) (Double.parseDouble(jsonEffectData.getyPosition()) * heightOfSreen / 768 - (bitmap.getHeight() / 2));
                    RelativeLayout.LayoutParams readToMeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    readToMeParams.setMargins(xPosition, yPosition, 0, 0);
                    rlReadStoryViewFlowContainer.addView(readItToMe, readToMeParams);
                } catch (Exception e) {
                }
            } else if (jsonEffectData.getImageName().equalsIgnoreCase("00-BtnReadItToMe1.png")) {
                try {
                    String imgPath = playBookPath+"/"+"Btn-ReadItToMe-1.png";
                    InputStream imageStream = new FileInputStream(imgPath);
                    BitmapDrawable drawableImg = (BitmapDrawable) Drawable.createFromStream(imageStream, null);
                    imageStream.close();
                    bitmap = drawableImg.getBitmap();
                    readItToMe.setImageBitmap(bitmap);
                    int xPosition = (int) (Double.parseDouble(jsonEffectData.getxPosition()) * widthOfScreen / 1074 - (bitmap.getWidth() / 2));
                    int yPosition = (int) (Double.parseDouble(jsonEffectData.getyPosition()) * heightOfSreen / 768 - (bitmap.getHeight() / 2));
                    RelativeLayout.LayoutParams readToMeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    readToMeParams.setMargins(xPosition, yPosition, 0, 0);
                    rlReadStoryViewFlowContainer.addView(readItToMe, readToMeParams);
                } catch (Exception e) {
                }
            } else if (jsonEffectData.getImageName().equalsIgnoreCase("00-readtome.png")) {
                try {
                    String imgPath = playBookPath+"/"+"Btn-ReadItToMe-1.png";
                    InputStream imageStream = new FileInputStream(imgPath);
                    BitmapDrawable drawableImg = (BitmapDrawable) Drawable.createFromStream(imageStream, null);
                    imageStream.close();
                    bitmap = drawableImg.getBitmap();
                    readItToMe.setImageBitmap(bitmap);
                    int xPosition = (int) (Double.parseDouble(jsonEffectData.getxPosition()) * widthOfScreen / 1074 - (bitmap.getWidth() / 2));
                    int yPosition = (int) (Double.parseDouble(jsonEffectData.getyPosition()) * heightOfSreen / 768 - (bitmap.getHeight() / 2));
                    RelativeLayout.LayoutParams readToMeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    readToMeParams.setMargins(xPosition, yPosition, 0, 0);
                    rlReadStoryViewFlowContainer.addView(readItToMe, readToMeParams);
                } catch (Exception e) {
                }
            } else if (jsonEffectData.getImageName().equalsIgnoreCase("Readtome.png")) {
                try {
                    String imgPath = playBookPath+"/"+"Btn-ReadItToMe-1.png";
                    InputStream imageStream = new FileInputStream(imgPath);
                    BitmapDrawable drawableImg = (BitmapDrawable) Drawable.createFromStream(imageStream, null);
                    imageStream.close();
                    bitmap = drawableImg.getBitmap();
                    readItToMe.setImageBitmap(bitmap);
                    int xPosition = (int) (Double.parseDouble(jsonEffectData.getxPosition()) * widthOfScreen / 1074 - (bitmap.getWidth() / 2));
                    int yPosition = (int) (Double.parseDouble(jsonEffectData.getyPosition()) * heightOfSreen / 768 - (bitmap.getHeight() / 2));
                    RelativeLayout.LayoutParams readToMeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    readToMeParams.setMargins(xPosition, yPosition, 0, 0);
                    rlReadStoryViewFlowContainer.addView(readItToMe, readToMeParams);
                } catch (Exception e) {
                }
            } else if (jsonEffectData.getImageName().equalsIgnoreCase("00-readmyself.png")) {
                try {
                    String imgPath = playBookPath+"/"+"Btn-ReadItMyself-1.png";
                    InputStream imageStream = new FileInputStream(imgPath);
                    BitmapDrawable drawableImg = (BitmapDrawable) Drawable.createFromStream(imageStream, null);
                    imageStream.close();
                    bitmap = drawableImg.getBitmap();
                    readItMySelf.setImageBitmap(bitmap);
                    int xPosition = (int) (Double.parseDouble(jsonEffectData.getxPosition()) * widthOfScreen / 1074 - (bitmap.getWidth() / 2));
                    int yPosition = (int) (Double.parseDouble(jsonEffectData.getyPosition()) * heightOfSreen / 768 - (bitmap.getHeight() / 2));
                    RelativeLayout.LayoutParams readParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    readParams.setMargins(xPosition, yPosition, 0, 0);
                    rlReadStoryViewFlowContainer.addView(readItMySelf, readParams);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (jsonEffectData.getImageName().equalsIgnoreCase("00-BtnReadItMyself1.png")) {
                try {
                    String imgPath = playBookPath+"/"+"Btn-ReadItMyself-1.png";
                    InputStream imageStream = new FileInputStream(imgPath);
                    BitmapDrawable drawableImg = (BitmapDrawable) Drawable.createFromStream(imageStream, null);
                    imageStream.close();
                    bitmap = drawableImg.getBitmap();
                    readItMySelf.setImageBitmap(bitmap);
                    int xPosition = (int) (Double.parseDouble(jsonEffectData.getxPosition()) * widthOfScreen / 1074 - (bitmap.getWidth() / 2));
                    int yPosition = (int) (Double.parseDouble(jsonEffectData.getyPosition()) * heightOfSreen / 768 - (bitmap.getHeight() / 2));
                    RelativeLayout.LayoutParams readParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    readParams.setMargins(xPosition, yPosition, 0, 0);
                    rlReadStoryViewFlowContainer.addView(readItMySelf, readParams);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (jsonEffectData.getImageName().equalsIgnoreCase("Readmyself.png")) {
                try {
                    String imgPath = playBookPath+"/"+"Btn-ReadItMyself-1.png";
                    InputStream imageStream = new FileInputStream(imgPath);
                    BitmapDrawable drawableImg = (BitmapDrawable) Drawable.createFromStream(imageStream, null);
                    imageStream.close();
                    bitmap = drawableImg.getBitmap();
                    readItMySelf.setImageBitmap(bitmap);
                    int xPosition = (int) (Double.parseDouble(jsonEffectData.getxPosition()) * widthOfScreen / 1074 - (bitmap.getWidth() / 2));
                    int yPosition = (int) (Double.parseDouble(jsonEffectData.getyPosition()) * heightOfSreen / 768 - (bitmap.getHeight() / 2));
                    RelativeLayout.LayoutParams readParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    readParams.setMargins(xPosition, yPosition, 0, 0);
                    rlReadStoryViewFlowContainer.addView(readItMySelf, readParams);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        // Added last with default params, so the menu button sits at the container's top-left
        // above the mode buttons.
        imgReadMenu = new ImageView(this);
        imgReadMenu.setBackgroundResource(R.drawable.readbook_menuselector);

        RelativeLayout.LayoutParams readParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlReadStoryViewFlowContainer.addView(imgReadMenu, readParams);
        imgReadMenu.setOnClickListener(this);
    }

    /**
     * Lays out one paragraph of the current page as positioned TextViews, records each word's
     * timing and screen position for highlightText, and advances paragraphCounter. Any failure,
     * including a missing timing file or a paragraphCounter beyond the list, is caught and leaves
     * the container empty.
     */
    private void addTextView() {
        Jsonparser parser = null;
        // Word indexes restart with every paragraph, so a running highlight timer continues with
        // the new paragraph's first word.
        highLightTextIndex = 0;
        skipHighlight = true;
        if(rlTextViewContainer.getChildCount()>0){
            rlTextViewContainer.removeAllViews();
        }
        // The default prefix is used when the controller did not supply one.
        if(txtTimingPrifix == null){
            txtTimingPrifix = "text-timing";
        }
        String pageNumber;
        if (currentPage < 10) {
            pageNumber = "0" + Integer.toString(currentPage);
        } else {
            pageNumber = Integer.toString(currentPage);
        }
        double displayWidth=0.0;
        // Example: prefix "text-timing" on page 3 reads audioFilesPath/iPad/text-timing03.json.
        String txtFilePath = audioFilesPath+"/"+ "iPad" + "/" + txtTimingPrifix + pageNumber + ".json";
        String strSentenceJson = null;

        try {
            strSentenceJson = getValueFromJson(txtFilePath);
            arrListTxtTiming = new ArrayList<ParseStoryJsonData>();

            parser = new Jsonparser(strSentenceJson, this);
            arrListTxtTiming = parser.parseStoryData();
            // Callers reset paragraphCounter to 0 before changing page. Without that reset, the
            // index carried over from the previous page selects a paragraph in the new page's
            // file.
            ParseStoryJsonData storyJsonData = arrListTxtTiming.get(paragraphCounter);
            currentlyLoadedParagraph = paragraphCounter;
            String fontName = storyJsonData.getFontName();

            String strTxtColor = storyJsonData.getColor();
            // Colours are "R,G,B" strings. They are applied only when they split into exactly
            // three parts, otherwise the previous values in the normal and highlight fields stay
            // in use.
            String arrTxtColor[] = split(strTxtColor, ",");

            String strHighlightTxtColror = storyJsonData.getHeilightColor();
            String arrHlTxtColor[] = split(strHighlightTxtColror, ",");
            arrlistTextDataClasses = new ArrayList<TextDataClass>();

            prevWordWidthArr = new ArrayList<Double>();
            // Only the tap handlers keep references to the new views, so removing them from the
            // container is enough to drop a paragraph.
            for (int i = 0; i < storyJsonData.getStWords().length; i++) {

                StoryWords storyWords = storyJsonData.getStWords()[i];

                final TextView txtView = new TextView(this);
                final TextDataClass textDataClass = new TextDataClass();
                textDataClass.setTextEndTime(storyWords.getEnd());
                textDataClass.setTextStartTime(storyWords.getBegin());
                textDataClass.setXposition(storyWords.getxAxis());
                textDataClass.setYposition(storyWords.getyAxis());
                arrlistTextDataClasses.add(textDataClass);

                txtView.setText(storyWords.getText());
                txtView.setTextSize(unhighlightSize);
                initialTextSize=txtView.getTextSize();

                if (arrTxtColor.length == 3) {
                    normalR=Integer.parseInt(arrTxtColor[0]);
                    normalG=Integer.parseInt(arrTxtColor[1]);
                    normalB=Integer.parseInt(arrTxtColor[2]);
                    txtView.setTextColor(Color.rgb(Integer.parseInt(arrTxtColor[0]), Integer.parseInt(arrTxtColor[1]), Integer.parseInt(arrTxtColor[2])));
                }

                if (arrHlTxtColor.length == 3) {
                    highlightR=Integer.parseInt(arrHlTxtColor[0]);
                    highlightG=Integer.parseInt(arrHlTxtColor[1]);
                    highlightB=Integer.parseInt(arrHlTxtColor[2]);
                }
                // The font is loaded from assets/Font/<fontName>.ttf once for every word, and a
                // missing font throws and ends the layout at that word.
                Typeface myTypeface1 = Typeface.createFromAsset(getAssets(), "Font/" + fontName + ".ttf");
                txtView.setTypeface(myTypeface1);
                // The IDs follow the word index, matching the child index that highlightText and
                // changeParagraph read through getChildAt.
                txtView.setId(i);

                final RelativeLayout.LayoutParams paramsTextView = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                // Book coordinates are shifted left and up by unhighlightSize, then scaled from
                // the 1024 by 768 design to the screen. y is moved a further 20 design units up,
                // and negative x is clamped to 0.
                double displayLeft = (Double.parseDouble(storyWords.getxAxis()));
                double tempDisplayLeft = 0;

                double displayTop = (Double.parseDouble(storyWords.getyAxis()));
                displayTop -= unhighlightSize;

                tempDisplayLeft = displayLeft - unhighlightSize;

                displayLeft = (tempDisplayLeft * widthOfScreen) / 1024;
                System.out.println("txtTempX"+displayLeft);
                if (displayLeft < 0) {
                    displayLeft = 0;
                }
                displayTop = ((displayTop - 20) * heightOfSreen) / 768;
                System.out.println("txtTempY"+displayTop);
                // displayWidth holds the previous word's right edge. When it reaches past this
                // word's left edge by at most 25 pixels, the word moves right by that overlap plus
                // 2. Larger overlaps are treated as a new line and left alone.
                if (i != 0) {
                    double beforeWordStartXposition = (displayLeft);
                    double differenceDisplayWidth = displayWidth - beforeWordStartXposition;

                    // shift right when the previous word's end overlaps this word slightly
                    if (displayWidth >= beforeWordStartXposition) {
                        if (differenceDisplayWidth <= 25) {
                            // paddng left
                            displayLeft += differenceDisplayWidth + 2;
                        }
                    }
                }

                // Records the previous right edge per word so highlightText can repeat the same
                // shift without measuring text again.
                if (i == 0) {
                    prevWordWidthArr.add(0.0);

                } else {
                    prevWordWidthArr.add(displayWidth);
                }

                final int actualX=(int) displayLeft;
                final int actualY = (int) displayTop;
                paramsTextView.setMargins((int) displayLeft, (int) displayTop, 0, 0);
                rlTextViewContainer.addView(txtView, paramsTextView);
                initialTextSize=txtView.getTextSize();

                // Width is measured at the unhighlighted size, and it becomes the right edge the
                // next word checks for overlap.
                Rect bounds = new Rect();
                Paint textPaint = txtView.getPaint();
                textPaint.getTextBounds(storyWords.getText(), 0, storyWords.getText().length(), bounds);
                int textWidth = bounds.width();
                displayWidth = displayLeft + textWidth;
                // A tap highlights the word, plays the narration from its start time, and after
                // the word's duration restores it and releases the tap player. Taps are allowed
                // again one second later. Example: begin 2.0 and end 2.6 give a 600 millisecond
                // highlight.
                txtView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (tappedOnce == false) {
                            paramsTextView.setMargins(actualX, actualY -8, 0, 0);
                            txtView.setLayoutParams(paramsTextView);

                            txtView.setTextSize(highlightSize);
                            txtView.setTextColor(Color.rgb(highlightR, highlightG, highlightB));
                            long timeThis = getTimeInMillies(textDataClass.getTextStartTime());
                            playTappedText(timeThis);
                            tappedOnce = true;
                            // The delay is end minus start, so a word whose times are equal resets
                            // at once.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        paramsTextView.setMargins(actualX, actualY, 0, 0);
                                        txtView.setLayoutParams(paramsTextView);

                                        txtView.setTextSize(unhighlightSize);
                                        txtView.setTextColor(Color.rgb(normalR, normalG, normalB));
                                        tapped.stop();
                                        tapped.reset();
                                        tapped.release();
                                        tapped = null;
                                        delaytappedMedia();
                                    } catch (Exception e) {
                                    }
                                }
                            }, getTimeInMillies(textDataClass.getTextEndTime()) - getTimeInMillies(textDataClass.getTextStartTime()));
                        }
                    }
                });


                // Converted with the same seconds-to-milliseconds rule as getTimeInMillies, and
                // changeParagraph waits for playback to pass this value.
                if (i == storyJsonData.getStWords().length - 1) {
                    lastWordEndTime = (long) (Double.parseDouble(storyWords.getEnd()) * 1000);
                }
            }
            // Example with three paragraphs: loading 0 sets the counter to 1 and paragraphCheck to
            // false. Loading 2 leaves the counter at 2 and sets paragraphCheck to true, so next
            // turns the page and changeParagraph stops swapping.
            if (paragraphCounter < (arrListTxtTiming.size() - 1)) {
                paragraphCounter++;
                paragraphCheck = false;
            } else {
                paragraphCheck = true;
                previousPage = 0;
            }
            if(skipHighlight == true) {
                skipHighlight = false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A new player is built from the bundled asset on each call, and onCompletion releases it. A
     * muted reader starts it at volume 0, and an open menu pauses it at once.
     */
    private void playPageTurnAudio() {
        try {
            AssetManager assetManager = getAssets();
            AssetFileDescriptor descriptor = assetManager.openFd("audiopageturn/pageTurn.mp3");
            pageTurnMediaPlayer = new MediaPlayer();
            pageTurnMediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            pageTurnMediaPlayer.setLooping(false);
            pageTurnMediaPlayer.prepare();
            pageTurnMediaPlayer.start();
            if (mediaPlayerMuteStatus == true) {
                pageTurnMediaPlayer.setVolume(0, 0);
            }
            if (dialogIsShown == true) {
                pageTurnMediaPlayer.pause();
            }
            pageTurnMediaPlayer.setOnCompletionListener(this);

        } catch (Exception e) {
        }
    }

    /**
     * Plays the same narration file as playTextAudio, starting at the tapped word's start time.
     * This player is stopped and released by the tap handler's delayed runnable.
     */
    private void playTappedText(long timeThis) {
        try {
            this.tapped = new MediaPlayer();
            File audioFile = new File(audioFilesPath + "/" + Integer.toString(currentPage) + ".mp3");
            if (audioFile.exists()) {
                this.tapped.setDataSource(audioFile.getAbsolutePath());
                this.tapped.setLooping(false);
                this.tapped.prepare();
                this.tapped.seekTo((int) timeThis);
                this.tapped.start();
                this.tapped.setOnCompletionListener(this);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Re-enables word taps one second after the tapped audio has been stopped.
     */
    public void delaytappedMedia() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tappedOnce = false;
            }
        }, 1000);
    }

    /**
     * Narration and its highlight timer start together one second after the call, so highlightText
     * reads the duration of the player that playTextAudio has just prepared.
     */
    public void delayMedia() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Nothing starts once the reader is being left.
                if (stopHighlightAndParagrph) {
                    return;
                }
                playTextAudio();
                highlightText();
            }
        }, 1000);
    }

    /**
     * Mode buttons show only on the cover, and previous and next show only away from it. The
     * last-page check reads the field currentPage rather than the parameter, so callers set the
     * field first. Example with 5 pages: on page 4, next is disabled and hidden.
     */
    public void showHideButtons(int currentpage) {
        previousButton.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.VISIBLE);
        nextButton.setEnabled(true);
        if (currentpage == 0) {
            readItToMe.setVisibility(View.VISIBLE);
            readItMySelf.setVisibility(View.VISIBLE);
        } else {
            readItToMe.setVisibility(View.GONE);
            readItMySelf.setVisibility(View.GONE);
        }
        if (currentpage == 0) {
            previousButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
        } else {
            previousButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
        }
        if (currentPage == arrImageNames.length - 1) {
            nextButton.setEnabled(false);
            nextButton.setVisibility(View.GONE);
        }
    }

    /**
     * A one-second debounce. Every tap re-arms it, and the lock clears when the earliest pending
     * reset runs.
     */
    public void lockButtons() {
        buttonsLock = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                buttonsLock = false;
            }
        }, 1000);
    }

    /**
     * Seconds to milliseconds, truncated toward zero. "2.345" gives 2345 and "0.0019" gives 1, and
     * a non-numeric string throws NumberFormatException.
     */
    public long getTimeInMillies(String timeInSeconds) {
        return (long) ((Double.parseDouble(timeInSeconds)) * 1000);
    }

    /**
     * Callers check for null first. Clearing the field tells the other paths that the player has
     * been released.
     */
    public void stopBgMediaplayer() {
        this.bgMediaPlayer.stop();
        this.bgMediaPlayer.release();
        this.bgMediaPlayer = null;
    }

    public void stopTextAudio() {
        this.textMediaPlayer.stop();
        this.textMediaPlayer.release();
        this.textMediaPlayer = null;
    }

    public void stopPageTurnAudio() {
        this.pageTurnMediaPlayer.stop();
        this.pageTurnMediaPlayer.release();
        pageTurnMediaPlayer = null;
    }

    /**
     * Polls every 80 ms for as long as the activity lives. It stops only once
     * stopHighlightAndParagrph is set, which happens on home, back or destroy. When narration
     * reaches the last word of the current paragraph and more paragraphs remain, it pauses the
     * player, lays out the next paragraph and resumes. That lets one audio file cover every
     * paragraph of a page.
     */
    public void changeParagraph() {
        // The same handler re-posts the runnable, so one loop runs for the activity's life.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (stopHighlightAndParagrph == true) {
                    return;
                }
                // A paragraph ends once playback passes its last word's end time. If the player
                // has been released or is paused, this poll does nothing.
                if (textMediaPlayer != null && textMediaPlayer.isPlaying() && textMediaPlayer.getCurrentPosition() >= lastWordEndTime) {
                    if (paragraphCheck == false) {
                        textMediaPlayer.pause();
                        // addTextView loads the paragraph that paragraphCounter already points to
                        // and resets the word index, so the page's highlight timer continues on
                        // the new words. The player is paused while the views are replaced.
                        addTextView();
                        if (textMediaPlayer != null) {
                            textMediaPlayer.start();
                        }
                    }
                }
                // The loop re-posts even when nothing changed, and it ends only at the stop flag
                // check above.
                handler.postDelayed(this, 80);
            }
        }, 1);
    }

    /**
     * The views come from the layout set on the dialog just before this call. While sound is on,
     * the audio-off item is the one shown.
     */
    private void addListnerToDialogButtons() {
        imgAudioOn = customMenuDialog.findViewById(R.id.imgAudioOn);
        imgAudioOff = customMenuDialog.findViewById(R.id.imgAudioOff);
        imgResume = customMenuDialog.findViewById(R.id.imgResume);

        imgHome = customMenuDialog.findViewById(R.id.imgHome);
        imgAudioOff.setOnClickListener(this);
        imgAudioOn.setOnClickListener(this);
        imgResume.setOnClickListener(this);
        imgHome.setOnClickListener(this);
        if (mediaPlayerMuteStatus == false) {
            imgAudioOff.setVisibility(View.VISIBLE);
            imgAudioOn.setVisibility(View.GONE);
        } else {
            imgAudioOff.setVisibility(View.GONE);
            imgAudioOn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a hex string from an MD5 digest, two digits or one per byte. Integer.toHexString adds
     * no leading zero, so byte 0x0a becomes "a". Returns "" when the digest fails.
     */
    private String md5(String in) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.update(in.getBytes());
            byte[] bytes = digest.digest();
            int len = bytes.length;
            StringBuilder sb = new StringBuilder(len << 1);
            for (int i = 0; i < len; i++) {
                sb.append(Integer.toHexString(bytes[i] & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();

        }
        return "";
    }

    /**
     * Handles page-turn and narration players only. Looping background audio never completes, and
     * the tap player's completion is not matched here.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mp == pageTurnMediaPlayer) {
            pageTurnMediaPlayer.stop();
            pageTurnMediaPlayer.release();
            pageTurnMediaPlayer = null;
        }
        if (mp == textMediaPlayer) {
            textMediaPlayer.stop();
            textMediaPlayer.release();
            textMediaPlayer = null;
            clickPage = false;
            // Automatic page turns happen only with sound on and before the last page. A muted or
            // final-page narration just ends.
            if (mediaPlayerMuteStatus == false) {
                if (currentPage < arrImageNames.length - 1) {
                    currentPage = viewFlowStoryTime.getCurrentItem() + 1;
                    //For hiding show the buttons..
                    showHideButtons(currentPage);
                    viewFlowStoryTime.setCurrentItem(viewFlowStoryTime.getCurrentItem() + 1);
                    // The paragraph and word indexes are reset before addTextView so the new page
                    // starts at its first paragraph and word.
                    paragraphCounter = 0;
                    highLightTextIndex = 0;
                    addTextView();
                    playPageTurnAudio();
                    playBackgroundAudio();
                    delayMedia();
                }
            }
        }
    }

    /**
     * Every button, menu item and mode choice goes through this method, matched by view identity.
     */
    @Override
    public void onClick(View v) {
        if (v == previousButton) {
            if (buttonsLock != true) {
                // Previous always goes back one page, including to the cover. In read-myself mode
                // no narration starts.
                currentPage = viewFlowStoryTime.getCurrentItem() - 1;
                clickPage = false;
                if (readItToMeCheck == false) {
                    if (currentPage >= 0) {
                        viewFlowStoryTime.setCurrentItem(currentPage);
                        showHideButtons(currentPage);
                        paragraphCounter = 0;
                        addTextView();
                        playPageTurnAudio();
                        playBackgroundAudio();
                    }
                } else {
                    // In read-to-me mode the current narration is released first. Narration
                    // restarts only when the target page is not the cover.
                    if (currentPage > 0) {
                        if (textMediaPlayer != null) {
                            textMediaPlayer.stop();
                            textMediaPlayer.release();
                            textMediaPlayer = null;
                        }
                        clickPage = false;
                        currentPage = viewFlowStoryTime.getCurrentItem() - 1;
                        showHideButtons(currentPage);
                        viewFlowStoryTime.setCurrentItem(currentPage);
                        paragraphCounter = 0;
                        highLightTextIndex = 0;
                        addTextView();
                        playPageTurnAudio();
                        playBackgroundAudio();
                        delayMedia();

                    } else {
                        if (textMediaPlayer != null) {
                            textMediaPlayer.stop();
                            textMediaPlayer.release();
                            textMediaPlayer = null;
                        }
                        clickPage = false;
                        currentPage = viewFlowStoryTime.getCurrentItem() - 1;
                        viewFlowStoryTime.setCurrentItem(currentPage);
                        showHideButtons(currentPage);
                        paragraphCounter = 0;
                        addTextView();
                        playPageTurnAudio();
                        playBackgroundAudio();
                    }
                }
            }
            // Called whether or not the tap was accepted, so rapid taps keep the buttons locked.
            lockButtons();
        } else if (v == nextButton) {
            if (buttonsLock != true) {
                clickPage = false;
                if (currentPage < arrImageNames.length) {
                    if (readItToMeCheck == false) {
                        // While the page has paragraphs left, next shows the following paragraph
                        // in place. Example: a page with two paragraphs needs two taps, the first
                        // shows paragraph 2 and the second turns the page.
                        if (paragraphCheck == true) {
                            currentPage = viewFlowStoryTime.getCurrentItem() + 1;
                            showHideButtons(currentPage);
                            viewFlowStoryTime.setCurrentItem(currentPage);
                            paragraphCounter = 0;
                            addTextView();
                            playPageTurnAudio();
                            if (bgMediaPlayer != null) {
                                stopBgMediaplayer();
                            }

                            playBackgroundAudio();
                        } else {
                            addTextView();
                        }
                    } else {
                        // In read-to-me mode, next drops the current narration and moves on unless
                        // on the last page. There the narration is released and nothing new
                        // starts.
                        if (textMediaPlayer != null) {
                            textMediaPlayer.stop();
                            textMediaPlayer.release();
                            textMediaPlayer = null;
                        }
                        clickPage = false;
                        if (currentPage < arrImageNames.length - 1) {
                            currentPage = viewFlowStoryTime.getCurrentItem() + 1;
                            showHideButtons(currentPage);
                            viewFlowStoryTime.setCurrentItem(currentPage);
                            paragraphCounter = 0;
                            highLightTextIndex = 0;
                            addTextView();
                            playPageTurnAudio();
                            playBackgroundAudio();
                            delayMedia();
                        }
                    }
                }
            }
            lockButtons();
        } else if (v == readItToMe) {
          // The mode is stored before the ad is shown because setRePlay reads it once the ad
          // closes.
          isReadToMe = true;
            if (interstitialAd != null) {
                interstitialAd.show(this);
            }else {
            currentPage = viewFlowStoryTime.getCurrentItem() + 1;
            showHideButtons(currentPage);
            clickPage = false;
            if (currentPage < arrImageNames.length) {
                viewFlowStoryTime.setCurrentItem(currentPage);
                readItToMeCheck = true;
                addTextView();
                playPageTurnAudio();
                playBackgroundAudio();
                delayMedia();
            }
          }

        } else if (v == readItMySelf) {
          // Read-myself mode lays out the page and plays its background audio but never calls
          // delayMedia, so no narration or highlight runs.
          isReadToMe = false;
            if (interstitialAd != null) {
                interstitialAd.show(this);
            } else {
            currentPage = viewFlowStoryTime.getCurrentItem() + 1;
            clickPage = false;
            showHideButtons(currentPage);
            if (currentPage < arrImageNames.length) {
                viewFlowStoryTime.setCurrentItem(currentPage);
                addTextView();
                playPageTurnAudio();
                bgMediaPlayer.stop();
                readItToMeCheck = false;

                playBackgroundAudio();
                }
            }
        } else if (v == imgReadMenu) {
            //When Menu button is clicked..
            if (buttonsLock != true) {
                // Players are paused before the dialog opens, and dialogIsShown keeps players
                // started during a page change paused as well.
                if (bgMediaPlayer != null) {
                    bgMediaPlayer.pause();
                }

                if (textMediaPlayer != null) {
                    textMediaPlayer.pause();
                }

                customMenuDialog.setContentView(R.layout.readstorymenu);
                customMenuDialog.setCancelable(true);
                customMenuDialog.setOnCancelListener(this);
                customMenuDialog.show();
                dialogIsShown = true;
                addListnerToDialogButtons();
                customMenuDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            }
        } else if (v == imgAudioOn) {
            // Sound on restores full volume on both players and closes the menu.
            if (dialogIsShown) {
                dialogIsShown = false;
            }
            if (bgMediaPlayer != null) {
                bgMediaPlayer.start();
                bgMediaPlayer.setVolume(1, 1);
            }
            if (textMediaPlayer != null) {
                textMediaPlayer.start();
                textMediaPlayer.setVolume(1, 1);
            }
            customMenuDialog.dismiss();
            mediaPlayerMuteStatus = false;
        } else if (v == imgAudioOff) {
            // Sound off silences narration only, and the background player is started at full
            // volume.
            if (dialogIsShown) {
                dialogIsShown = false;
            }
            if (bgMediaPlayer != null) {
                bgMediaPlayer.start();
                bgMediaPlayer.setVolume(1, 1);
            }
            if (textMediaPlayer != null) {
                textMediaPlayer.start();
                textMediaPlayer.setVolume(0, 0);
            }
            customMenuDialog.dismiss();
            mediaPlayerMuteStatus = true;
        } else if (v == imgResume) {
            if (dialogIsShown) {
                dialogIsShown = false;
            }
            if (bgMediaPlayer != null) {
                bgMediaPlayer.start();
            }

            // A new highlight timer is started alongside any timer still running, and the two
            // share highLightTextIndex.
            if (textMediaPlayer != null) {
                textMediaPlayer.start();
                highlightText();
            }
            customMenuDialog.dismiss();
        } else if (v == imgHome) {
            customMenuDialog.dismiss();
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            // The flag is set before the players are released so the paragraph loop and pending
            // delayed narration stop.
            stopHighlightAndParagrph = true;
            if (bgMediaPlayer != null) {
                stopBgMediaplayer();
            }
            if (textMediaPlayer != null) {
                stopTextAudio();
            }
            finish();
        }

    }

    /**
     * Ignored while buttonsLock is held. Otherwise the stop flag is set before leaving, and every
     * player that still exists is released.
     */
    @Override
    public void onBackPressed() {
        if (buttonsLock != true) {
            stopHighlightAndParagrph = true;
            super.onBackPressed();
            if (this.customMenuDialog != null) {
                this.customMenuDialog.dismiss();
            }
            if (bgMediaPlayer != null) {
                stopBgMediaplayer();
            }
            if (textMediaPlayer != null) {
                stopHighlightAndParagrph = true;
                stopTextAudio();
            }
            if (pageTurnMediaPlayer != null) {
                stopPageTurnAudio();
            }
        }
    }

    /**
     * Calls the superclass first, then runs the same cleanup as back and home.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the changeParagraph loop and releases the players that back or home did not.
        stopHighlightAndParagrph = true;
        if (bgMediaPlayer != null) {
            stopBgMediaplayer();
        }
        if (textMediaPlayer != null) {
            stopTextAudio();
        }
        if (pageTurnMediaPlayer != null) {
            stopPageTurnAudio();
        }
    }

    /**
     * Cancelling either dialog, by back or an outside touch, resumes like the menu's resume item:
     * players restart and another highlight timer begins.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        if (dialog == customMenuDialog) {
            if (bgMediaPlayer != null) {
                bgMediaPlayer.start();
            }

            if (textMediaPlayer != null) {
                textMediaPlayer.start();
                highlightText();
            }

            if (dialogIsShown) {
                dialogIsShown = false;
            }
        } else if (dialog == customMoreBooksMenuDialog) {
            if (bgMediaPlayer != null) {
                bgMediaPlayer.start();
            }

            if (textMediaPlayer != null) {
                textMediaPlayer.start();
                highlightText();
            }

            if (dialogIsShown) {
                dialogIsShown = false;
            }
        }
    }

}
