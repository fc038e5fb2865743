/*
 * Builds and drives the app's home screen. One POST to the web service returns a JSON object,
 * which is turned into a sectioned two-column grid of category tiles, an auto-scrolling header
 * carousel with dot indicators, and a song-of-the-day tile; channel IDs and player keys are kept
 * to hand to later screens. After that parse, a second request appends a News section and a third
 * registers the messaging token. Each tap goes through showInterstitialAd, which may show an
 * interstitial first. The action to take afterwards is held in shared fields (itemToOpen,
 * switcher, video_id, showHeaderAd), which the ad close callbacks read, and a tap counter saved in
 * shared preferences decides how often ads appear.
 */
package app.songs.com.songs;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import app.songs.com.songs.App.AppController;
import app.songs.com.songs.AutoScrollViewPager.AutoScrollViewPager;
import app.songs.com.songs.SectionedRecyclerView.GridSpacingItemDecoration;
import app.songs.com.songs.SectionedRecyclerView.SectionedRecyclerViewAdapter;
import app.songs.com.songs.SectionedRecyclerView.StatelessSection;
import app.songs.com.songs.Utils.Connectivity;
import app.songs.com.songs.Utils.HeaderImage;
import app.songs.com.songs.Utils.ImagePagerAdapter;
import app.songs.com.songs.Utils.Utilities;
import app.songs.com.songs.Utils.ZProgressHUD;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyUserMetadata;
import com.adcolony.sdk.AdColonyZone;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.firebase.messaging.FirebaseMessaging;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.thefinestartist.ytpa.enums.Orientation;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every navigation that may sit behind an ad is recorded in fields before the ad is shown, because
 * the ad close callbacks run later and read those fields, not the tap's own arguments.
 */
public class MainPan extends AppCompatActivity {


    private RecyclerView recyclerView;
    /**
     * Active categories from the latest parse, cleared at the start of each parse that has rows;
     * the songs sections are grouped from this list.
     */
    private List Cats;
    private List CatsAll;
    /**
     * Rebuilt from the cached payload on every search keystroke, so it never depends on what Cats
     * currently holds.
     */
    private List SearchCats;
    /**
     * HeaderImage entries for the carousel, in payload order; selectedHeader and
     * clickHeaderOperation index into this list.
     */
    private List headers;
    private List wallpapers;
    private List channels;
    private List youtubekeys;
    private Gallery gallery;
    private LinearLayout mDotsLayout;

    private SectionedRecyclerViewAdapter sectionAdapter;
    private ProgressDialog pDialog;
    /**
     * The tile last tapped. openVideosIntent dereferences it, so every path that can end there,
     * including the ad close callbacks, relies on a tile click having set it first.
     */
    private Categories itemToOpen;
    /**
     * Full list of the first panel that has at least four active categories; it is only assigned
     * in parseCategoriesAndSongsData.
     */
    private ArrayList<Categories> listtosendforheader;
    /**
     * Full category list of the tapped tile's section, set on each tile click before navigation so
     * openVideosIntent can pass it as "catsArr".
     */
    private ArrayList<Categories> listtosend;
    /**
     * ChannelID strings from the payload's channel list, passed as "channelList" to the category
     * screens.
     */
    private ArrayList<String> channelsListData;
    /**
     * Values of the "APIKey" field from the payload's key list, passed as "keysList" to the
     * category screens.
     */
    private ArrayList<String> YouTubeIDForPlayer;
    private SwipeRefreshLayout swipeContainer;
    private AutoScrollViewPager viewPager;
    private ViewPager viewPagerWallpaper;
    private ImageView imgSongOfTheDay;
    /**
     * Number of dot views, equal to the header count at the last parse; onPageSelected loops over
     * this many entries of mDotsText.
     */
    private int mDotsCount;
    TextView[] mDotsText;
    /**
     * Video ID for the song-of-the-day tile, used when switcher is 1.
     */
    private String video_id = "";
    /**
     * Selects what happens after an ad: 0 opens the tapped category through openVideosIntent, and
     * 1 opens the player with video_id.
     */
    private int switcher;
    /**
     * Header index already wrapped into the range 0..headers.size()-1 by MyOnPageChangeListener,
     * read when a carousel tap is handled.
     */
    private int selectedHeader;
    private int selectedWallpaper = 0;
    /**
     * Raw payload from the last response, kept so FilterSearch can rebuild sections without a
     * network call. Until the first response it is empty, so a search before then fails to parse
     * and leaves the grid as it is.
     */
    private String jsonResponse = "";
    private String TAG = getClass().getSimpleName();
    /**
     * Count of ad-eligible tile taps since the last reset. It is written to shared preferences on
     * each change, so the count carries across launches.
     */
    private int addLimitCount;
    private TextView txtWallpaper,txtSongOfDay,txtDesc;
    /**
     * Set by a carousel tap. It tells showInterstitialAd to run the header action at once, and
     * showInterstitialAd clears it again.
     */
    private boolean showHeaderAd  = false;
    private FrameLayout sotdWrapper;
    /**
     * Becomes 1 only in onRequestFilled, at the same moment ad is assigned, so a value of 1 means
     * a filled AdColony interstitial has been stored.
     */
    private int showAdColony = 0;
    /**
     * Single loading indicator shown during the main request and dismissed with a success or
     * failure label.
     */
    ZProgressHUD progressHUD;

    private void showProgressDialog() {
        progressHUD.show();
    }

    /**
     * Called only from the main request's success path, just before parsing.
     */
    private void hideProgressDialog() {
        progressHUD.dismissWithSuccess("Success");
    }
    /**
     * 30000 ms socket timeout shared by all three requests, combined with Volley's default retry
     * count and backoff multiplier.
     */
    private static final int MY_SOCKET_TIMEOUT_MS = 30000;
    private AdColonyAdOptions adOptions;
    /**
     * Last filled AdColony interstitial; onResume requests a new one whenever this is null or has
     * expired.
     */
    private AdColonyInterstitial ad;
    private AdColonyInterstitialListener listener;
    /**
     * Replaced by every initializeAdd call, so only the newest instance and its listener are ever
     * shown.
     */
    private InterstitialAd mAdMobInterstitialAd;

    private AdView mAdView;
    /**
     * Consent form built by requestConsent and shown from its load callback.
     */
    private ConsentForm form;
    @Override
    protected void onCreate(Bundle savedInstanceState) {



        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_pan);
        System.out.println("i am here 1");
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        // The shared indicator instance; spinner type 0 and the message are set once here and
        // reused for every request.
        progressHUD = ZProgressHUD.getInstance(this);
        progressHUD.setMessage("Loading...");
        progressHUD.setSpinnerType(0);

        sotdWrapper = findViewById(R.id.sotdWrapper);
        // The song-of-the-day area stays hidden until a parse reaches the songoftheday array and
        // loads its thumbnail.
        sotdWrapper.setVisibility(View.GONE);

        mAdView = findViewById(R.id.adView);
        viewPager = findViewById(R.id.view_pager);
        // Starts a plain (personalized) interstitial load at launch; onResume later rebuilds it
        // according to the stored consent status.
        initializeAdd("0");
        // This must run in onCreate, because onResume, which always follows, passes the listener
        // and adOptions assigned here to AdColony.requestInterstitial.
        setupInitializeAdColony();

        // Overwritten a few lines below by the value restored from shared preferences.
        addLimitCount = 0;

        Cats = new ArrayList<>();
        CatsAll = new ArrayList<>();
        headers = new ArrayList<>();
        wallpapers = new ArrayList<>();
        SearchCats = new ArrayList<>();
        channels = new ArrayList<>();
        channelsListData = new ArrayList<>();
        YouTubeIDForPlayer = new ArrayList<>();
        youtubekeys = new ArrayList<>();

        recyclerView = findViewById(R.id.recycleView);
        sectionAdapter = new SectionedRecyclerViewAdapter();
        mDotsLayout = findViewById(R.id.image_count);

        imgSongOfTheDay = findViewById(R.id.imgSongOfTheDay);


        // Default image options: cached on disk and in memory, scaled exactly to the view, with a
        // 300 ms fade-in.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheOnDisc(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();

        // Weakly referenced memory cache with the disk cache capped at 100 * 1024 * 1024 =
        // 104,857,600 bytes.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .defaultDisplayImageOptions(defaultOptions)
                .memoryCache(new WeakMemoryCache())
                .discCacheSize(100 * 1024 * 1024)
                .build();

        // The singleton has to be initialised before any section binds a tile image through
        // ImageLoader.getInstance().
        ImageLoader.getInstance().init(config);


        // Subscribes this install to a fixed messaging topic so topic pushes reach it.
        FirebaseMessaging.getInstance().subscribeToTopic("galaximukesholdsongs");

        // Restores the tap counter, with "0" as the default on first launch. Integer.parseInt
        // throws if the stored text is not a number.
        addLimitCount = Integer.parseInt(Utilities.getObjFrmShared(getApplicationContext(),"com.galaxi.mukesholdsongs.ad_limit_counter","0"));

        // Without a connection only a toast is shown, and the grid stays empty until the refresh
        // menu item is used.
        if(Connectivity.isConnected(getApplicationContext())){
            doNewCategoriesData();
        }else{

            Toast.makeText(MainPan.this, "Not connected to internet", Toast.LENGTH_LONG).show();

        }

        System.out.println("i am here 2");


    }
    /**
     * Creates a new interstitial on every call and starts loading it. "0" sends a plain request;
     * any other value adds the non-personalized extras bundle. A failed load is only logged, so
     * showInterstitialAd later finds isLoaded() false and falls back to another path.
     */
    public void initializeAdd(String initType) {
        mAdMobInterstitialAd = new InterstitialAd(this);
        mAdMobInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen_ad));
        if (initType.equals("0")) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdMobInterstitialAd.loadAd(adRequest);
            mAdMobInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdClosed() {
                    Log.i("Ads", "onAdClosed");
                    // Resumes the navigation that was waiting for the ad, choosing by switcher,
                    // which was set just before showInterstitialAd ran.
                    if (switcher == 0) {
                        openVideosIntent();
                    } else {
                        openYoutubeIntent(video_id);
                    }
                }

                @Override
                public void onAdFailedToLoad(int i) {

                    Log.i("Ads", "onAdFailedToLoad");
                }
            });
        } else {
            // Same load as above, but with the "npa" extras attached through the AdMob adapter.
            AdRequest adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                    .build();
            mAdMobInterstitialAd.loadAd(adRequest);
            mAdMobInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdClosed() {
                    Log.i("Ads", "onAdClosed");
                    if (switcher == 0) {
                        openVideosIntent();
                    } else {
                        openYoutubeIntent(video_id);
                    }
                }

                @Override
                public void onAdFailedToLoad(int i) {

                    Log.i("Ads", "onAdFailedToLoad");
                }
            });
        }

    }
    /**
     * Opens the tapped category. A webview value of "0" means a native list: MainActivity receives
     * the category's fields and the shared lists. Any other value is passed as "url" to the
     * WebView screen.
     */
    public void openVideosIntent() {

        if(itemToOpen.getWebview().equals("0")){

            Intent intent = new Intent(MainPan.this,MainActivity.class);
            intent.putExtra("category",itemToOpen.getTitle());
            intent.putExtra("keyword",itemToOpen.getKeyword());
            intent.putExtra("desc",itemToOpen.getDescription());
            // The limit is sent as a String, so the receiving screen has to read it as a string
            // extra.
            intent.putExtra("limit",String.valueOf(itemToOpen.getLimitCount()));
            intent.putExtra("isActiveAd",itemToOpen.isPackageIsAddActive());
            intent.putExtra("isPlayList",itemToOpen.isIsplaylist());
            intent.putExtra("playlistcode",itemToOpen.getPlaylistCode());
            // These three lists are ArrayLists and go into the intent as Serializable extras;
            // catsArr holds the tapped section's full list.
            intent.putExtra("channelList",channelsListData);
            intent.putExtra("keysList",YouTubeIDForPlayer);
            intent.putExtra("catsArr",listtosend);
            startActivity(intent);
        }else{

            Intent intent = new Intent(MainPan.this,WebView.class);
            intent.putExtra("url",itemToOpen.getWebview());
            startActivity(intent);

        }

    }
    /**
     * Opens the player screen. The ID put into the intent comes from the video_id field; every
     * caller shown passes that same field as the argument, so both hold the same value.
     */
    public void openYoutubeIntent(String videoId) {
        Intent intent = new Intent(MainPan.this, SecondryPlayer.class);

        // Attach player style & orientation to the intent bundle
        intent.putExtra("EXTRA_VIDEO_ID", video_id);
        // The second video ID extra is always empty from this screen.
        intent.putExtra("EXTRA_VIDEO_ID1", "");
        intent.putExtra("player_style", YouTubePlayer.PlayerStyle.DEFAULT);
        intent.putExtra("orientation", Orientation.AUTO);
        intent.putExtra("show_audio_ui", true);
        intent.putExtra("handle_error", true);


        // Starts the player in a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Decision order: a pending carousel tap runs its header action with no ad. Otherwise a loaded
     * AdMob interstitial is shown and navigation waits for onAdClosed. If none is loaded, a filled
     * AdColony ad is shown and navigation waits for its onClosed. If neither is ready, navigation
     * happens at once, chosen by switcher.
     */
    private void showInterstitialAd() {

        if (mAdMobInterstitialAd != null) {
            // The flag is cleared before the action runs, so the next tile tap takes the ad path
            // again.
            if(showHeaderAd){
                showHeaderAd = false;
                clickHeaderOperation(selectedHeader);
            }else{

                if (mAdMobInterstitialAd.isLoaded()) {
                    mAdMobInterstitialAd.show();
                } else if(showAdColony == 1){
                    showAdColonyAd();
                }else {
                    if (switcher == 0) {
                        openVideosIntent();
                    } else {
                        openYoutubeIntent(video_id);
                    }

                }

            }


        } else if(showAdColony == 1) {

            if(showHeaderAd){
                showHeaderAd = false;
                clickHeaderOperation(selectedHeader);
            }else{
                showAdColonyAd();
            }


        } else {
            System.out.println("i am here and "+showHeaderAd+" and "+switcher);
            if(showHeaderAd){
                showHeaderAd = false;
                clickHeaderOperation(selectedHeader);
            }else{
                openVideosIntent();
            }


        }
    }

    @Override
    public void onPause() {
        // The banner is paused before super.onPause().
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mAdView != null) {
            mAdView.resume();
        }
        // Runs on every resume because the interstitial is created in onCreate. It starts an
        // asynchronous consent refresh and rebuilds the interstitial from the consent status
        // cached right now. If the refresh later returns non-personalized, showNonPersonalizedAds
        // rebuilds it once more.
        if (mAdMobInterstitialAd !=null) {
                checkForConsent();
                initializeAdd(ConsentInformation.getInstance(this).getConsentStatus() == ConsentStatus.NON_PERSONALIZED ? "1" : "0");
        }

        // Keeps one AdColony interstitial on hand; a fill arrives in onRequestFilled, which stores
        // it and sets showAdColony.
        if (ad == null || ad.isExpired()) {
            AdColony.requestInterstitial(getString(R.string.AdColony_Zone_ID), listener, adOptions);
        }

    }

    /** Called before the activity is destroyed */
    @Override
    public void onDestroy() {
        // The banner is destroyed before super.onDestroy().
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }


    /**
     * Loads the home payload. On success it hides the indicator, parses, then sends the news
     * request and the token registration in that order. The order matters: parsing calls
     * removeAllSections, so a News section added before the parse would be wiped out. On error the
     * indicator shows a failure.
     */
    private void doNewCategoriesData() {
        String tag_string_req = "tag_categories";

        String url = getString(R.string.service_url) + "ws.asmx/GetnewhomeData";

        // Checked again here because the refresh menu calls this method directly, without going
        // through onCreate's check.
        if(Connectivity.isConnected(getApplicationContext())){
            showProgressDialog();
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                System.out.println("response is " + response);
                hideProgressDialog();
                parseCategoriesAndSongsData(response);
                doNewsData();
                sendFCMId();

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("error is " + error);
                progressHUD.dismissWithFailure("Error");
            }
        }) {

            // Form body of the POST; both values are fixed strings.
            @Override
            protected Map<String, String> getParams() {

                // Posting parameters to login url
                Map<String, String> params = new HashMap<String, String>();
                params.put("pid", "193");
                params.put("code", "@gmail");

                return params;
            }

            // No extra headers are sent.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();

                return headers;
            }

        };

// Adding request to request queue
        strReq.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request is tagged before it is queued on the app-wide Volley queue.
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }else{

            Toast.makeText(MainPan.this, "Not connected to internet", Toast.LENGTH_LONG).show();
    }
    }

    /**
     * Expects one object with the arrays "songs", "headers", "wallpaers", "songoftheday",
     * "channellst" and "youtubekeys", read in that order. A missing key or a wrong type throws
     * into the catch and skips everything after it. For example, if "headers" is missing, the
     * songs sections stay built but the song of the day, channels and keys are not updated.
     */
    private void parseCategoriesAndSongsData(String response) {

        try {
            // Cached before parsing, so FilterSearch has the payload even if parsing fails partway
            // through.
            jsonResponse = response;

            JSONObject obj = new JSONObject(response);

            JSONArray songsArr = obj.getJSONArray("songs");
            List<String> pannelList = new ArrayList<>();



            // An empty songs array leaves the previous Cats and sections in place.
            if(songsArr.length() > 0){

                System.out.println("array size is "+songsArr.length());

                Cats.clear();

                // pannelSort is the panel sort value expected next, starting at 1.
                int pannelSort = 1;

                for(int i=0;i<songsArr.length();i++){

                    JSONObject category = songsArr.getJSONObject(i);

                    boolean Packagestatus = category.getBoolean("PackageStatus");
                    int mainCatsort = category.getInt("Maincatsort");
                    String MainCatName = category.getString("MainCatName");

                    // A MainCatName becomes a panel only when its Maincatsort equals the expected
                    // value and its package is active, so rows must arrive with panel sort values
                    // in ascending order. For rows with sorts 1,1,2,3 the result is three panels.
                    // For rows with sorts 2,1 only the sort-1 panel is created, because the sort-2
                    // row went by while the expected value was still 1.
                    if((!pannelList.contains(MainCatName)) && (mainCatsort == pannelSort) && Packagestatus){
                        pannelList.add(MainCatName);
                        pannelSort= pannelSort + 1;
                        System.out.println("adding pannel "+MainCatName);
                    }

                    // Rows with an inactive package are dropped completely, both from panels and
                    // from tiles.
                    if(Packagestatus){

                        // Type "songs" marks these as categories; the tile click handler uses the
                        // type to tell them apart from news items.
                        Cats.add(new Categories
                                (category.getInt("ID"),
                                        category.getInt("PackageID"),
                                        category.getString("Title"),
                                        category.getString("Keyword"),
                                        category.getBoolean("Isplaylist"),
                                        category.getString("Playlistcode"),
                                        category.getBoolean("IsRedirection"),
                                        category.getString("RedirectionApp"),
                                        category.getInt("Sortorder"),
                                        category.getString("Image"),
                                        category.getBoolean("IsLimit"),
                                        category.getInt("PackageAddlimit"),
                                        category.getString("Description"),
                                        category.getBoolean("Status"),
                                        category.getString("Date"),
                                        category.getInt("PackageAddlimit"),
                                        category.getBoolean("PackageIsAddActive"),
                                        category.getInt("MainCatID"),
                                        category.getString("MainCatName"),
                                        category.getString("MainCatDescription"),
                                        category.getString("MainCatImage"),
                                        "songs",
                                        category.getBoolean("PackageIsAddmob"),
                                        category.getBoolean("PackageIsStartapp"),
                                        category.getString("webview"),
                                        category.getBoolean("Isplaylist"),
                                        category.getString("Playlistcode"))
                        );


                        CatsAll.add(new Categories
                                (category.getInt("ID"),
                                        category.getInt("PackageID"),
                                        category.getString("Title"),
                                        category.getString("Keyword"),
                                        category.getBoolean("Isplaylist"),
                                        category.getString("Playlistcode"),
                                        category.getBoolean("IsRedirection"),
                                        category.getString("RedirectionApp"),
                                        category.getInt("Sortorder"),
                                        category.getString("Image"),
                                        category.getBoolean("IsLimit"),
                                        category.getInt("PackageAddlimit"),
                                        category.getString("Description"),
                                        category.getBoolean("Status"),
                                        category.getString("Date"),
                                        category.getInt("PackageAddlimit"),
                                        category.getBoolean("PackageIsAddActive"),
                                        category.getInt("MainCatID"),
                                        category.getString("MainCatName"),
                                        category.getString("MainCatDescription"),
                                        category.getString("MainCatImage"),
                                        "songs",
                                        category.getBoolean("PackageIsAddmob"),
                                        category.getBoolean("PackageIsStartapp"),
                                        category.getString("webview"),
                                        category.getBoolean("Isplaylist"),
                                        category.getString("Playlistcode"))
                        );



                    }

                }

                System.out.println("pannel size is "+pannelList.size()+" and Cats size is "+Cats.size());

                // Sections are rebuilt only when at least one panel was found; otherwise the old
                // sections remain.
                if(pannelList.size() > 0){
                    sectionAdapter.removeAllSections();
                    boolean isSetHeaderData  = false;
                    for(int i = 0 ; i<pannelList.size();i++){

                        // Matching is case-insensitive on MainCatName, while the section header
                        // keeps the original spelling.
                        String cat_pannel_name = pannelList.get(i).toLowerCase();
                        String cat_pannel_name_with_caps = pannelList.get(i);
                        System.out.println("pannel name is "+cat_pannel_name);
                        List catArr = new ArrayList<>();
                        ArrayList<Categories> catArrAll = new ArrayList<>();
                        int count = 0;

                        // Collects at most six preview tiles. With eight matching rows, rows 0 to
                        // 5 are added, and on the seventh match count equals 6 and the loop stops.
                        for(int ii=0;ii<Cats.size();ii++){


                            Categories pannel_category = (Categories)Cats.get(ii);

                            if(pannel_category.getMainCatName().toLowerCase().equals(cat_pannel_name)) {

                                if (count < 6) {
                                    catArr.add(pannel_category);
                                }

                                if(count == 6){
                                    break;
                                }

                                count++;

                            }
                        }

                        // The second pass collects every match without a cap; this is the list
                        // used by the footer and by listtosend.
                        for(int ii=0;ii<Cats.size();ii++){


                            Categories pannel_category = (Categories)Cats.get(ii);

                            if(pannel_category.getMainCatName().toLowerCase().equals(cat_pannel_name)) {

                                catArrAll.add(pannel_category);

                            }
                        }

                        // Only the first qualifying panel is kept. With panel sizes 2, 5 and 7,
                        // the second panel's list is chosen.
                        if(!isSetHeaderData){

                            if(catArrAll.size() >= 4){
                                listtosendforheader = catArrAll;
                                isSetHeaderData = true;

                            }
                        }

                        sectionAdapter.addSection(new SongsSection(cat_pannel_name_with_caps, catArr,catArrAll));
                    }

                    // Two-column grid. Headers and footers span both columns, and each tile takes
                    // one, so tiles sit two to a row under a full-width header.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(),2);
                    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            switch (sectionAdapter.getSectionItemViewType(position)) {
                                case SectionedRecyclerViewAdapter.VIEW_TYPE_HEADER:
                                case SectionedRecyclerViewAdapter.VIEW_TYPE_FOOTER:
                                    return gridLayoutManager.getSpanCount();
                            }
                            return 1;
                        }
                    });


                    recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, 0, false));

                    recyclerView.setLayoutManager(gridLayoutManager);
                    recyclerView.setAdapter(sectionAdapter);

                }

            }


            // An empty headers array keeps the carousel from the previous parse.
            JSONArray headerArr = obj.getJSONArray("headers");

            if (headerArr.length() > 0) {
                System.out.println("headers size is " + headerArr.length());
                headers.clear();
                for (int i = 0; i < headerArr.length(); i++) {
                    JSONObject header = headerArr.getJSONObject(i);
                    headers.add(new HeaderImage
                            (header.getInt("ID"),
                                    header.getInt("HeaderID"),
                                    header.getInt("PackageID"),
                                    header.getString("RedirectionApp"),
                                    header.getInt("RedirectionPanelID"),
                                    header.getInt("Sortorder"),
                                    header.getString("HeadImage")
                            )
                    );
                }
                // The infinite-loop adapter can report page positions beyond the header count,
                // which is why onPageSelected wraps them with a modulo.
                viewPager.setAdapter(new ImagePagerAdapter(this, headers).setInfiniteLoop(true));
                viewPager.setOnPageChangeListener(new MyOnPageChangeListener());

                // Tells a tap from a swipe by comparing the X position at touch-down and touch-up.
                // Down at 100 and up at 103 gives a distance of 3, which is under 5, so it is a
                // tap: the header action runs and the event is consumed. A longer move returns
                // false and the pager scrolls as usual.
                viewPager.setOnTouchListener(new View.OnTouchListener(){


                    float oldX = 0.0f;
                    float newX = 0.0f;
                    float sens = 5.0f;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // A tap without horizontal movement opens the selected header

                        int action = event.getAction();
                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                oldX = event.getX();
                                break;
                            case MotionEvent.ACTION_UP:
                                newX = event.getX();

                                if (Math.abs(oldX - newX) < sens) {
                                    System.out.println(viewPager.getChildAt(0)+" and i am here");
                                    showHeaderAd = true;
                                    showInterstitialAd();
                                    return true;
                                }

                                oldX = 0;
                                newX = 0;
                                break;
                        }
                        return false;
                    }
                });

                // One "." dot per header. onPageSelected turns them all grey and then the current
                // one black.
                mDotsCount = headers.size();

                mDotsText = new TextView[mDotsCount];
                // Old dots are removed first so a refresh does not add a second row of them.
                mDotsLayout.removeAllViews();
                for (int i = 0; i < mDotsCount; i++) {
                    mDotsText[i] = new TextView(this);
                    mDotsText[i].setText(".");
                    mDotsText[i].setTextSize(45);
                    mDotsText[i].setTypeface(null, Typeface.BOLD);
                    mDotsText[i].setTextColor(Color.WHITE);
                    mDotsText[i].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    mDotsLayout.addView(mDotsText[i]);

                }

                // The carousel advances every 5000 ms.
                viewPager.setInterval(5000);
                viewPager.startAutoScroll();
            }

            JSONArray wallArr = obj.getJSONArray("wallpaers");
            if(wallArr.length() > 1000){
                wallpapers.clear();
                for(int i=0;i<wallArr.length();i++){

                    JSONObject category = wallArr.getJSONObject(i);

                }

            }



            // Index 0 is read without a length check, so an empty array throws and channels and
            // keys are not updated. The keyword is used as the video ID both for the thumbnail URL
            // and for playback.
            JSONArray songOfTheDAyArr = obj.getJSONArray("songoftheday");

            JSONObject jsonObject = songOfTheDAyArr.getJSONObject(0);

            final String keyword = jsonObject.getString("keyword");
            String url = "http://img.youtube.com/vi/"+keyword+"/0.jpg";

            Glide.with(MainPan.this).load(url).into(imgSongOfTheDay);

            imgSongOfTheDay.setScaleType(ImageView.ScaleType.FIT_XY);
            sotdWrapper.setVisibility(View.VISIBLE);
            // The song of the day bypasses the tap counter: it sets switcher to 1 and the video
            // ID, then goes straight to the ad gate.
            imgSongOfTheDay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    System.out.println("inmg clicked");
                    switcher = 1;
                    video_id = keyword;
                    showInterstitialAd();
                }
            });

            System.out.println("max value is "+Integer.MAX_VALUE+" and ");
            if (txtSongOfDay != null) {
                txtSongOfDay.setVisibility(View.VISIBLE);
                txtSongOfDay.setText(jsonObject.getString("Title"));
            }

            // Both channel lists are cleared and refilled only when the array has entries;
            // otherwise the previous values are kept.
            JSONArray channellst = obj.getJSONArray("channellst");



            if(channellst.length() >0){

                channels.clear();
                channelsListData.clear();

                for(int i=0;i<channellst.length();i++){

                    JSONObject channl = channellst.getJSONObject(i);
                    channels.add(new Channel(channl.getInt("ID"),channl.getString("Channel"),channl.getString("ChannelID")));
                    channelsListData.add(channl.getString("ChannelID"));
                }

                System.out.println("channels length is "+channels.size());
            }


            // Only the "APIKey" value of each entry is kept, in YouTubeIDForPlayer.
            JSONArray youtubekeysArr = obj.getJSONArray("youtubekeys");

            if(youtubekeysArr.length() >0){

                youtubekeys.clear();
                YouTubeIDForPlayer.clear();
                for(int i=0;i<youtubekeysArr.length();i++){

                    JSONObject youtubeKey = youtubekeysArr.getJSONObject(i);
                    YouTubeIDForPlayer.add(youtubeKey.getString("APIKey"));

                }

                System.out.println("keys length is "+YouTubeIDForPlayer.size());

            }

        } catch (Exception e){
            System.out.println("error is "+e);
            progressHUD.dismissWithFailure("Error");
        }
    }

    //Registering FCM Id to our server

    private void sendFCMId(){
        // Sends the stored messaging token (empty if none has been saved) together with the same
        // pid. The response is only logged; an error also shows the failure indicator.
        String tag_string_req = "tag_save_fcm_token";

        String url = getString(R.string.service_url) + "ws.asmx/saveuid";
        System.out.println("url of fcm is "+url);
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                System.out.println("response of fcm token is "+response);

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("error of token is "+error);
                progressHUD.dismissWithFailure("Error");

            }
        }) {

            @Override
            protected Map<String, String> getParams() {


                Map<String, String> params = new HashMap<String, String>();
                // Reads the token from shared preferences, falling back to an empty string.
                params.put("uid", Utilities.getObjFrmShared(getApplicationContext(),"com.galaxi.mukesholdsongs",""));
                params.put("pid", "193");

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();

                return headers;
            }

        };

// Adding request to request queue
        strReq.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);

    }

    /**
     * Keeps selectedHeader and the dot highlight in step with the carousel page.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        /**
         * Wraps a looping position to a header index. With 4 headers, position 9 gives 9 % 4 = 1,
         * so header 1 is selected and dot 1 turns black; position 2 is used as it is. The listener
         * is attached only after a non-empty headers array is parsed, and headers is cleared only
         * when a new non-empty array arrives, so size is at least 1.
         */
        @Override
        public void onPageSelected(int position) {

            int positionOfHeader = 0;

            int remainder = 0;

            int size = headers.size();


            if(position > size-1){

                remainder = position % size;
                positionOfHeader = remainder;
                System.out.println("remainder is "+remainder);

                selectedHeader = remainder;

            }else{
                positionOfHeader = position;
                selectedHeader = position;
            }

            System.out.println("position of header is "+position);

            // All dots are reset to grey before the selected one is darkened, so exactly one dot
            // stays black.
            for (int i = 0; i < mDotsCount; i++) {
                mDotsText[i].setTextColor(Color.GRAY);

            }
            mDotsText[positionOfHeader].setTextColor(Color.BLACK);

        }

    }

   /**
    * One grid panel with header, footer and tile layouts. items holds the tiles shown (at most six
    * for song panels, every entry for News), and allItems holds the full list used by "see more"
    * and by the tile click.
    */
   class SongsSection extends StatelessSection {

       String title;
       List<Categories> items;
       ArrayList<Categories> allItems;

       public SongsSection(String title, List<Categories> items,ArrayList<Categories> allItems) {
           super(R.layout.section_header_grid, R.layout.section_footer, R.layout.section_item_grid);

           this.title = title;
           this.items = items;
           this.allItems = allItems;
       }

       /**
        * The tile count is the size of the preview list, not the full list.
        */
       @Override
       public int getContentItemsTotal() {
           return items.size();
       }

       @Override
       public RecyclerView.ViewHolder getItemViewHolder(View view) {
           return new SongsItemViewHolder(view);
       }

       /**
        * Binds the title and image, with the launcher icon shown while the image loads. The view
        * is reset before each load so a recycled tile does not briefly show an old image.
        */
       @Override
       public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
           final SongsItemViewHolder itemHolder = (SongsItemViewHolder) holder;

           final String title = items.get(position).getTitle();
           itemHolder.tvItem.setText(title);
           ImageLoader imageLoaderCats = ImageLoader.getInstance();
           DisplayImageOptions optionsCats = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(true)
                   .cacheInMemory(true).showImageOnLoading(R.mipmap.ic_launcher)

                   .build();

           imageLoaderCats.displayImage( items.get(position).getImage(), itemHolder.imgItem, optionsCats);

           // An empty title hides the title overlay frame.
           if(title.equals("")){
               itemHolder.titleHeader.setVisibility(View.GONE);
           }else{
               itemHolder.titleHeader.setVisibility(View.VISIBLE);
           }

           // The tile is looked up at click time from the holder's current adapter position mapped
           // into the section, so it stays correct after the list has shifted since binding.
           itemHolder.rootView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {

                   itemToOpen = items.get(sectionAdapter.getPositionInSection(itemHolder.getAdapterPosition()));

                   // News items carry their description in the keyword slot (doNewsData puts it
                   // there), and it is sent as "description".
                   if(itemToOpen.getType().equals("news")){

                       Intent intent = new Intent(MainPan.this,NewsDetailActivity.class);
                       intent.putExtra("title",itemToOpen.getTitle());
                       intent.putExtra("description",itemToOpen.getKeyword());
                       intent.putExtra("img",itemToOpen.getImage());
                       startActivity(intent);
                   }else{
                       // A redirection tile launches the named installed app if there is one,
                       // otherwise the store page for that package. This path never shows an ad
                       // and never touches the counter.
                       if(itemToOpen.isRedirection()){


                           Intent launchIntent = getPackageManager().getLaunchIntentForPackage(itemToOpen.getRedirectionApp());
                           if (launchIntent != null) {
                               launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                               startActivity(launchIntent);
                           } else {
                               Intent intent = new Intent(Intent.ACTION_VIEW);
                               intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                               intent.setData(Uri.parse("market://details?id=" + itemToOpen.getRedirectionApp()));
                               startActivity(intent);
                           }

                       }else{

                           // Ad pacing, using the tapped tile's PackageAddlimit. A count of 1
                           // shows an ad; a count that reaches the limit resets to 0 and shows an
                           // ad; anything else opens directly. With a limit of 3, taps 1 to 6 give
                           // ad, direct, ad (reset), ad, direct, ad. With a limit of 1 the count
                           // resets on every tap, so every tap shows an ad.
                           addLimitCount = addLimitCount+1;
                           // Set before any branch, because openVideosIntent may run now or later
                           // from an ad callback, and it passes this list.
                           listtosend = allItems;
                           Utilities.saveInShared(getApplicationContext(),"com.galaxi.mukesholdsongs.ad_limit_counter",String.valueOf(addLimitCount));

                           if(addLimitCount == 1){

                               System.out.println("i am at position 1");

                               // If ads are off for the package, the count still moves, but the
                               // tile opens without an ad.
                               if(itemToOpen.isPackageIsAddActive()){
                                   switcher = 0;
                                   if(itemToOpen.getPackageAddlimit() == 1){
                                       addLimitCount = 0;
                                       Utilities.saveInShared(getApplicationContext(),"com.galaxi.mukesholdsongs.ad_limit_counter",String.valueOf(addLimitCount));
                                   }
                                   showInterstitialAd();
                               }else{
                                   openVideosIntent();
                               }

                           }else if(addLimitCount >= itemToOpen.getPackageAddlimit() ){


                               if(itemToOpen.isPackageIsAddActive()){
                                   System.out.println("i am at position 2 "+itemToOpen.getPackageAddlimit());
                                   switcher = 0;
                                   addLimitCount = 0;
                                   Utilities.saveInShared(getApplicationContext(),"com.galaxi.mukesholdsongs.ad_limit_counter",String.valueOf(addLimitCount));
                                   showInterstitialAd();
                               }else{

                                   addLimitCount = 0;
                                   Utilities.saveInShared(getApplicationContext(),"com.galaxi.mukesholdsongs.ad_limit_counter",String.valueOf(addLimitCount));
                                   openVideosIntent();
                               }


                           }else{
                               System.out.println("i am at position 3 "+addLimitCount);
                               openVideosIntent();
                           }
                       }
                   }

               }
           });
       }

       @Override
       public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
           return new SongsHeaderViewHolder(view);
       }

       @Override
       public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
           SongsHeaderViewHolder headerHolder = (SongsHeaderViewHolder) holder;

           headerHolder.tvTitle.setText(title);
       }

       @Override
       public RecyclerView.ViewHolder getFooterViewHolder(View view) {
           return new FooterViewHolder(view);
       }

       /**
        * Underlines the "see more" text and sets where the footer leads.
        */
       @Override
       public void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {
           final FooterViewHolder footerHolder = (FooterViewHolder) holder;

           footerHolder.tvSeeMore.setPaintFlags(footerHolder.tvSeeMore.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

           footerHolder.rootView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   // The News panel's footer opens the news list. Every other panel opens the
                   // category list with a fixed limit of "50", ads on, and the shared keys and
                   // channels.
                   if(title.equals("News")){

                       Intent intent = new Intent(MainPan.this,NewsActivity.class);
                       intent.putExtra("catsArr",allItems);
                       intent.putExtra("title",title);
                       startActivity(intent);
                   }else{
                       Intent intent = new Intent(MainPan.this, CategoriesActivity.class);
                       intent.putExtra("catsArr",allItems);
                       intent.putExtra("title",title);
                       intent.putExtra("limit","50");
                       intent.putExtra("isActiveAd",true);
                       intent.putExtra("keysList",YouTubeIDForPlayer);
                       intent.putExtra("channelList",channelsListData);
                       startActivity(intent);
                   }

               }
           });
       }
   }

    /**
     * Header row holder; it only has the title text.
     */
    class SongsHeaderViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvTitle;

        public SongsHeaderViewHolder(View view) {
            super(view);

            tvTitle = view.findViewById(R.id.tvTitle);
        }
    }

    /**
     * Tile holder. The root view takes the click listener, and the imgView1 frame is the title
     * overlay hidden for empty titles.
     */
    class SongsItemViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;

        private final ImageView imgItem;
        private final TextView tvItem;
        private final FrameLayout titleHeader;

        public SongsItemViewHolder(View view) {
            super(view);

            rootView = view;

            tvItem = view.findViewById(R.id.tvItem);
            imgItem = view.findViewById(R.id.imgItem);
            titleHeader = view.findViewById(R.id.imgView1);
        }

    }

    /**
     * Footer holder; the root view takes the click and the text view is underlined.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;

        private final TextView tvSeeMore;

        public FooterViewHolder(View view) {
            super(view);

            rootView = view;

            tvSeeMore = view.findViewById(R.id.tvSeeMore);
        }
    }

    /**
     * Fetches news with an empty POST body. The response is a top-level JSON array, and each entry
     * becomes a Categories of type "news" with fixed filler values. Both lists get every entry, so
     * the News panel has no six-tile cap. The section is appended after whatever sections already
     * exist. The search view also calls this after an empty query rebuilds the panels.
     */
    private void doNewsData() {

        String tag_string_req = "tag_categories";

        String url = getString(R.string.service_url) + "ws.asmx/GetAllnews";

        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                System.out.println("response of news is " + response);

                try{

                    JSONArray newsArr = new JSONArray(response);

                    if(newsArr.length() > 0){
                        ArrayList newsList  = new ArrayList<>();

                        ArrayList newsListAll = new ArrayList<>();

                        for(int i=0;i<newsArr.length();i++){
                            JSONObject jsonObject = newsArr.getJSONObject(i);
                            // The Description goes into the fourth (keyword) slot, which is where
                            // the tile click reads it for news items.
                            newsList.add(new Categories
                                    (jsonObject.getInt("ID"),
                                            1,
                                            jsonObject.getString("Title"),
                                            jsonObject.getString("Description"),
                                            false,
                                            "",
                                            false,
                                            "",
                                            jsonObject.getInt("Sortorder"),
                                            jsonObject.getString("Image"),
                                            false,
                                            1,
                                            "",
                                            true,
                                            jsonObject.getString("Date"),
                                            1,
                                            true,
                                            1,
                                            "",
                                            "",
                                            "",
                                            "news",
                                            false,
                                            false));

                            newsListAll.add(new Categories
                                    (jsonObject.getInt("ID"),
                                            1,
                                            jsonObject.getString("Title"),
                                            jsonObject.getString("Description"),
                                            false,
                                            "",
                                            false,
                                            "",
                                            jsonObject.getInt("Sortorder"),
                                            jsonObject.getString("Image"),
                                            false,
                                            1,
                                            "",
                                            true,
                                            jsonObject.getString("Date"),
                                            1,
                                            true,
                                            1,
                                            "",
                                            "",
                                            "",
                                            "news",
                                            false,
                                            false));
                        }

                        // notifyDataSetChanged is needed because the section is added to an
                        // adapter that is already attached.
                        sectionAdapter.addSection(new SongsSection("News", newsList,newsListAll));

                        sectionAdapter.notifyDataSetChanged();

                    }

                }catch(Exception e){
                    System.out.println("error is "+e);
                    progressHUD.dismissWithFailure("Error");
                }

            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("error is " + error);
                progressHUD.dismissWithFailure("Error");


            }
        }) {

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();

                return headers;
            }

        };

// Adding request to request queue
        strReq.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);

    }

    /**
     * Runs the action of the header at the given index, chosen by HeaderID: 3 launches the app
     * named in RedirectionApp or its store page, 1 and 2 open the player with RedirectionApp as
     * the video ID, and 4 opens it as a URL in the web view. Any other ID, or an empty header
     * list, does nothing.
     */
    private void clickHeaderOperation(int header){
        if(headers.size() >0){
            int headerId = ((HeaderImage)headers.get(header)).getHeaderID();
            String redirectionLink = ((HeaderImage)headers.get(header)).getRedirectionApp();
            System.out.println("header id is "+headerId);

            if(headerId == 3){

                Intent launchIntent = getPackageManager().getLaunchIntentForPackage(redirectionLink);
                if (launchIntent != null) {
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(launchIntent);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse("market://details?id=" + redirectionLink));
                    startActivity(intent);
                }
            }
            if(headerId == 1){
                Intent intent = new Intent(MainPan.this, SecondryPlayer.class);
                intent.putExtra("EXTRA_VIDEO_ID", redirectionLink);
                intent.putExtra("EXTRA_VIDEO_ID1", "");
                intent.putExtra("player_style", YouTubePlayer.PlayerStyle.DEFAULT);
                intent.putExtra("orientation", Orientation.AUTO);
                intent.putExtra("show_audio_ui", true);
                intent.putExtra("handle_error", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                startActivity(intent);
            }

            if(headerId == 4){
                Intent intent = new Intent(MainPan.this, WebView.class);
                intent.putExtra("url", redirectionLink);
                startActivity(intent);
            }

            if(headerId == 2){
                Intent intent = new Intent(MainPan.this, SecondryPlayer.class);
                intent.putExtra("EXTRA_VIDEO_ID", redirectionLink);
                intent.putExtra("EXTRA_VIDEO_ID1", "");
                intent.putExtra("player_style", YouTubePlayer.PlayerStyle.DEFAULT);
                intent.putExtra("orientation", Orientation.AUTO);
                intent.putExtra("show_audio_ui", true);
                intent.putExtra("handle_error", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                startActivity(intent);
            }

        }

    }

    private void clickWallpaperOperation(int wallpaper){
        wallpapers.size();
    }





    /**
     * Refresh empties the grid and notifies the adapter first, so old sections are not on screen
     * while the new request runs; the request then rebuilds them.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.action_home_cal){
            System.out.println("refresh selected");
            sectionAdapter.removeAllSections();
            sectionAdapter.notifyDataSetChanged();
            doNewCategoriesData();
        }
        return super.onOptionsItemSelected(item);

    }

    /**
     * Sets up the search box. Each text change filters at once; submit returns false so the
     * SearchView keeps its default handling.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Clearing the text rebuilds every panel from the cached payload. That rebuild
                // removes all sections, so news is fetched again to restore the News section.
                if (TextUtils.isEmpty(newText)) {
                    FilterSearch(newText);
                    doNewsData();
                } else {
                    FilterSearch(newText);
                }
                return true;
            }
        });
        return true;
    }

    /**
     * Uses the same panel discovery as the main parse on the cached payload, then keeps tiles
     * whose title or description contains the query, ignoring case. An empty query keeps every
     * tile with no six-tile cap and adds every panel. A non-empty query leaves out panels with no
     * matches: for "love", a panel holding "Love Song" and "Sad" shows only the first. Any parse
     * error lands in the empty catch and the grid is unchanged.
     */
    private void FilterSearch(String query) {


        try {

        JSONObject obj = new JSONObject(jsonResponse);

        JSONArray songsArr = obj.getJSONArray("songs");
        List<String> pannelList = new ArrayList<>();



        if(songsArr.length() > 0){

            System.out.println("array size is "+songsArr.length());

            SearchCats.clear();

            int pannelSort = 1;

            for(int i=0;i<songsArr.length();i++){

                JSONObject category = songsArr.getJSONObject(i);

                boolean Packagestatus = category.getBoolean("PackageStatus");
                int mainCatsort = category.getInt("Maincatsort");
                String MainCatName = category.getString("MainCatName");

                if((!pannelList.contains(MainCatName)) && (mainCatsort == pannelSort) && Packagestatus){
                    pannelList.add(MainCatName);
                    pannelSort= pannelSort + 1;
                    System.out.println("adding pannel "+MainCatName);
                }

                if(Packagestatus){

                    SearchCats.add(new Categories
                            (category.getInt("ID"),
                                    category.getInt("PackageID"),
                                    category.getString("Title"),
                                    category.getString("Keyword"),
                                    category.getBoolean("Isplaylist"),
                                    category.getString("Playlistcode"),
                                    category.getBoolean("IsRedirection"),
                                    category.getString("RedirectionApp"),
                                    category.getInt("Sortorder"),
                                    category.getString("Image"),
                                    category.getBoolean("IsLimit"),
                                    category.getInt("PackageAddlimit"),
                                    category.getString("Description"),
                                    category.getBoolean("Status"),
                                    category.getString("Date"),
                                    category.getInt("PackageAddlimit"),
                                    category.getBoolean("PackageIsAddActive"),
                                    category.getInt("MainCatID"),
                                    category.getString("MainCatName"),
                                    category.getString("MainCatDescription"),
                                    category.getString("MainCatImage"),
                                    "songs",
                                    category.getBoolean("PackageIsAddmob"),
                                    category.getBoolean("PackageIsStartapp"),
                                    category.getString("webview"),
                                    category.getBoolean("Isplaylist"),
                                    category.getString("Playlistcode"))
                    );

                }

                // When the first row has ads active, a consent refresh starts; this happens on
                // each keystroke.
                if(i == 0 && category.getBoolean("PackageIsAddActive")){

                    checkForConsent();
                }

            }

            System.out.println("pannel size is "+pannelList.size()+" and Cats size is "+Cats.size());

            if(pannelList.size() > 0){
                sectionAdapter.removeAllSections();
                for(int i = 0 ; i<pannelList.size();i++){

                    String cat_pannel_name = pannelList.get(i).toLowerCase();
                    String cat_pannel_name_with_caps = pannelList.get(i);
                    System.out.println("pannel name is "+cat_pannel_name);
                    List catArr = new ArrayList<>();
                    ArrayList catArrAll = new ArrayList<>();
                    int count = 0;

                    for(int ii=0;ii<SearchCats.size();ii++){

                        Categories pannel_category = (Categories)SearchCats.get(ii);

                        if(pannel_category.getMainCatName().toLowerCase().equals(cat_pannel_name)) {


                            if(query.equals("")){
                                catArr.add(pannel_category);
                                catArrAll.add(pannel_category);
                                count++;
                            }else{
                                if(pannel_category.getTitle().toLowerCase().contains(query.toLowerCase())  || pannel_category.getDescription().toLowerCase().contains(query.toLowerCase())   ){
                                    catArr.add(pannel_category);
                                    catArrAll.add(pannel_category);
                                    count++;
                                }
                            }

                        }
                    }

                    if(!query.equals("")){
                        if(count > 0){
                            sectionAdapter.addSection(new SongsSection(cat_pannel_name_with_caps, catArr,catArrAll));
                        }
                    }else{
                        sectionAdapter.addSection(new SongsSection(cat_pannel_name_with_caps, catArr,catArrAll));
                    }

                }

                GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(),2);
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        switch (sectionAdapter.getSectionItemViewType(position)) {
                            case SectionedRecyclerViewAdapter.VIEW_TYPE_HEADER:
                            case SectionedRecyclerViewAdapter.VIEW_TYPE_FOOTER:
                                return gridLayoutManager.getSpanCount();
                        }
                        return 1;
                    }
                });

                // A new layout manager is set on every search, and the same adapter is reattached
                // so it picks up the new sections.
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.setAdapter(sectionAdapter);

            }

        }





        } catch (Exception e){
        }
    }

    /**
     * Wraps a looping position into selectedWallpaper with the same modulo rule as the header
     * listener; a size of 0 would make the modulo throw.
     */
    public class WallpaperOnPageChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            System.out.println("position of wallpaper is "+position);
            int remainder = 0;

            int size = wallpapers.size();

            if(position > size-1){

                remainder = position % size;

                System.out.println("remainder is "+remainder);

                selectedWallpaper = remainder;



            }else{
                selectedWallpaper = position;
            }



        }

    }

    /**
     * Asynchronously refreshes consent for the publisher ID. Personalized loads the plain banner;
     * non-personalized loads the banner with "npa" and rebuilds the interstitial. Unknown shows
     * the form inside the EEA or when location is unknown, and personalized ads elsewhere. A
     * failed update is ignored, and no banner is loaded in that case.
     */
    private void checkForConsent() {
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        String[] publisherIds = {getString(R.string.publisher_id)};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                System.out.println("consent is "+consentStatus);
                switch (consentStatus) {
                    case PERSONALIZED:
                        Log.d(TAG, "Showing Personalized ads");
                        showPersonalizedAds();
                        break;
                    case NON_PERSONALIZED:
                        Log.d(TAG, "Showing Non-Personalized ads");
                        showNonPersonalizedAds();
                        break;
                    case UNKNOWN:
                        Log.d(TAG, "Requesting Consent");
                        if (ConsentInformation.getInstance(getBaseContext()).isRequestLocationInEeaOrUnknown()) {
                            requestConsent();
                        } else {
                            showPersonalizedAds();
                        }
                        break;
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // User's consent status failed to update.
            }
        });
    }

    /**
     * Builds and loads the consent form, which is shown once loaded. A malformed privacy URL
     * leaves privacyUrl null, and null is still passed to the builder. After the form closes,
     * choosing ad-free is only logged; otherwise the status picks the banner type, and unknown
     * counts as non-personalized.
     */
    private void requestConsent() {
        URL privacyUrl = null;
        try {
            privacyUrl = new URL(getString(R.string.privacy_policy_url));
        } catch (MalformedURLException e) {
            e.printStackTrace();

        }
        form = new ConsentForm.Builder(MainPan.this, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        Log.d(TAG, "Requesting Consent: onConsentFormLoaded");
                        showForm();
                    }

                    @Override
                    public void onConsentFormOpened() {
                        Log.d(TAG, "Requesting Consent: onConsentFormOpened");
                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        Log.d(TAG, "Requesting Consent: onConsentFormClosed");
                        if (userPrefersAdFree) {
                            Log.d(TAG, "Requesting Consent: User prefers AdFree");
                        } else {
                            Log.d(TAG, "Requesting Consent: Requesting consent again");
                            switch (consentStatus) {
                                case PERSONALIZED:
                                    showPersonalizedAds();
                                    break;
                                case NON_PERSONALIZED:
                                    showNonPersonalizedAds();
                                    break;
                                case UNKNOWN:
                                    showNonPersonalizedAds();
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        Log.d(TAG, "Requesting Consent: onConsentFormError. Error - " + errorDescription);
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .withAdFreeOption()
                .build();
        form.load();
    }
    /**
     * Looks up the banner again and loads a plain request.
     */
    private void showPersonalizedAds() {
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Also rebuilds the interstitial with "1", so full-screen ads follow the same non-personalized
     * choice as the banner.
     */
    private void showNonPersonalizedAds() {
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                .build();
        mAdView.loadAd(adRequest);
        initializeAdd("1");
    }

    /**
     * The form is null only if this runs before requestConsent has built it; in that case nothing
     * is shown.
     */
    private void showForm() {
        if (form == null) {
            Log.d(TAG, "Consent form is null");
        }
        if (form != null) {
            Log.d(TAG, "Showing consent form");
            form.show();
        } else {
            Log.d(TAG, "Not Showing consent form");
        }
    }
    /**
     * The AdMob adapter reads "npa" set to "1" as a request for non-personalized ads; the banner,
     * interstitial and consent paths all share this bundle.
     */
    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");

        return extras;
    }

    /**
     * Configures AdColony with the app and zone IDs and builds the options and listener that
     * onResume uses. A fill stores the ad and sets showAdColony. An expiring ad triggers a new
     * request with the same listener. Closing an ad resumes navigation by switcher, the same way
     * the AdMob close callback does.
     */
    private void setupInitializeAdColony() {

        AdColonyAppOptions appOptions = new AdColonyAppOptions()
                .setUserID("unique_user_id")
                .setKeepScreenOn(true);

        AdColony.configure(this, appOptions, getString(R.string.AdColony_App_ID), getString(R.string.AdColony_Zone_ID));

        // Optional user metadata
        AdColonyUserMetadata metadata = new AdColonyUserMetadata()
                .setUserAge(26)
                .setUserEducation("bachelors_degree")
                .setUserGender("male");

        adOptions = new AdColonyAdOptions()
                .setUserMetadata(metadata);

        listener = new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(AdColonyInterstitial adColonyInterstitial) {
                ad = adColonyInterstitial;
                showAdColony = 1;
                Log.d(TAG,"onRequestFilled");
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                Log.d(TAG,"onRequestNotFilled");
            }

            @Override
            public void onOpened(AdColonyInterstitial ad) {
                Log.d(TAG,"onOpened");
            }

            @Override
            public void onExpiring(AdColonyInterstitial ad) {
                // Here this refers to the listener itself, so the new fill reaches onRequestFilled
                // again.
                AdColony.requestInterstitial(getString(R.string.AdColony_Zone_ID), this, adOptions);
                Log.d(TAG,"onExpiring");
            }

            @Override
            public void onClosed(AdColonyInterstitial ad) {
                if (switcher == 0) {
                    openVideosIntent();
                } else {
                    openYoutubeIntent(video_id);
                }
            }
        };
    }

    /**
     * Called only when showAdColony is 1, and that is set together with ad, so ad is non-null
     * here.
     */
    private void showAdColonyAd() {

        ad.show();
    }


    /**
     * On API 23 and above it asks for the permission every time, without checking first; it
     * returns true either way.
     */
    public boolean checkPermissionREAD_EXTERNAL_STORAGE() {
        int currentAPIVersion = Build.VERSION.SDK_INT;
        if (currentAPIVersion >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
        }
        return true;
    }
    /**
     * Explains why the permission is needed; the positive button asks for the given permission
     * using the same request code that onRequestPermissionsResult checks.
     */
    public void showDialog(final String msg, final String permission) {
        androidx.appcompat.app.AlertDialog.Builder alertBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
        alertBuilder.setCancelable(true);
        alertBuilder.setTitle("Permission necessary");
        alertBuilder.setMessage(msg + " permission is necessary");
        alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ActivityCompat.requestPermissions(MainPan.this, new String[]{permission}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
            }
        });
        androidx.appcompat.app.AlertDialog alert = alertBuilder.create();
        alert.show();
    }
    /**
     * Request code 123 ties permission requests to the case in onRequestPermissionsResult.
     */
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;

    /**
     * Back does not close the screen straight away: Exit finishes the activity, Rate opens the
     * store page, and dismissing the dialog leaves the screen open.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setTitle("Rate Our App")
                .setMessage("Please give your feedback by rating our app on Google play")
                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton("Rate", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        openRating();
                    }
                })
                .show();
    }

    /**
     * Tries the store app's market-scheme URI first. If no app can handle it,
     * ActivityNotFoundException leads to the web store page for this package. The flags open the
     * store as a separate document, kept out of this task's history.
     */
    public void openRating() {
        Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
        }
    }
    /**
     * For request code 123, the first result decides the toast; other codes go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Permissions granted", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "GET_ACCOUNTS Denied", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
