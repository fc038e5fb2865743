/*
 * Builds the home screen: once the view exists it sets up the ad SDKs and the image loader, then
 * posts to the home-data web service. The response fills a sectioned two-column grid of song
 * panels, a looping header pager with dot indicators and the channel id list; after that, news are
 * fetched as an extra section and the messaging id is registered. Tapping an item counts taps in
 * shared preferences and, as each item's package ad limit dictates, shows an interstitial (AdMob
 * first, AdColony as fallback) before opening the destination. The fields itemToOpen, switcher,
 * video_id, showHeaderAd and selectedHeader carry the pending destination across the ad, so they
 * must be set before showInterstitialAd runs, because the ad-close callbacks read them.
 */
package app.songs.com.songs;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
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
import com.thefinestartist.ytpa.YouTubePlayerActivity;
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
 * Fragment for the home grid. It can only be attached to a context that implements
 * OnFragmentInteractionListener, because onAttach throws for any other host.
 */
public class MainFragment extends Fragment {

    /**
     * Request code shared by checkPermissionREAD_EXTERNAL_STORAGE and showDialog;
     * onRequestPermissionsResult recognises their results only by this value.
     */
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Thirty-second socket timeout used by all three Volley requests, each paired with the default
     * retry count and backoff multiplier.
     */
    private static final int MY_SOCKET_TIMEOUT_MS = 30000;
    ZProgressHUD progressHUD;
    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;
    /**
     * Raw lists holding Categories objects, so every read casts back to Categories; Cats is
     * cleared and refilled only with entries whose PackageStatus is true.
     */
    private List Cats, CatsAll;
    /**
     * Filled by FilterSearch from the cached response; kept apart from Cats so filtering never
     * alters the list built by the last load.
     */
    private List SearchCats;
    private List wallpapers;
    /**
     * HeaderImage entries in response order; a header pager page maps to an index here through the
     * modulo in MyOnPageChangeListener.
     */
    private List headers;
    private List channels;
    /**
     * ChannelID strings from the "channellst" array, passed as the "channelList" extra to
     * MainActivity and CategoriesActivity.
     */
    private ArrayList<String> channelsListData;
    /**
     * Full item list of the section whose item was tapped last; it is assigned in the item click
     * handler before openVideosIntent sends it as "catsArr".
     */
    private ArrayList<Categories> listtosend;
    /**
     * Full list of the first panel that has at least four entries; header destinations of type 1
     * and 2 send it as "catsArr", and it stays null if no panel qualifies.
     */
    private ArrayList<Categories> listtosendforheader;
    private SectionedRecyclerViewAdapter sectionAdapter;
    private ProgressDialog pDialog;
    /**
     * Raw body of the last home response, stored before parsing starts; FilterSearch re-parses it,
     * so before the first response the search throws inside its own try and changes nothing.
     */
    private String jsonResponse = "";
    private String TAG = getClass().getSimpleName();
    private AdView mAdView;
    private AdColonyInterstitial ad;
    private AdColonyAdOptions adOptions;
    private AutoScrollViewPager viewPager;
    private ViewPager viewPagerWallpaper;
    /**
     * Set by a tap on the header pager; showInterstitialAd reads it and resets it, and routes to
     * clickHeaderOperation instead of the item destination.
     */
    private boolean showHeaderAd = false;
    private AdColonyInterstitialListener listener;
    /**
     * addLimitCount counts item taps since the last ad reset and mirrors the value saved in shared
     * preferences; selectedWallpaper is written only by WallpaperOnPageChangeListener.
     */
    private int addLimitCount, selectedWallpaper = 0;
    private InterstitialAd mAdMobInterstitialAd;
    /**
     * Destination selector read by every ad-close callback: 0 opens the tapped category through
     * openVideosIntent, and any other value plays video_id through openYoutubeIntent.
     */
    private int switcher;
    private FrameLayout sotdWrapper;
    private ImageView imgSongOfTheDay;
    private TextView txtSongOfDay, txtDesc, txtWallpaper;
    private Gallery gallery;
    private LinearLayout mDotsLayout;
    TextView[] mDotsText;
    private int mDotsCount;
    private SwipeRefreshLayout swipeContainer;
    private RecyclerView recyclerView;
    /**
     * Item chosen by the last grid tap; it stays null until the first tap, and openVideosIntent
     * dereferences it without a check.
     */
    private Categories itemToOpen;
    /**
     * Header index kept current by MyOnPageChangeListener and used by clickHeaderOperation when
     * the header is tapped.
     */
    private int selectedHeader;
    /**
     * Root view kept so the consent callbacks, which run later, can look up the banner again.
     */
    private View MainView;
    private ConsentForm form;
    /**
     * Becomes 1 only when AdColony fills a request, at the same moment ad is assigned, so it tells
     * showInterstitialAd that a fallback ad is available.
     */
    private int showAdColony = 0;
    private String video_id = "";

    public MainFragment() {
        // Required empty public constructor
    }

    /**
     * Stores both parameters in the arguments bundle, so they survive fragment recreation and are
     * read back in onCreate.
     */
    public static MainFragment newInstance(String param1, String param2) {
        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();

        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are never invoked for
        // this fragment, so the search box and refresh action would be missing.
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener; any other host fails here with a
        // RuntimeException at attach time.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference so onButtonPressed does nothing after detach.
        mListener = null;
    }

    /**
     * Sets up the fragment in this order: views and HUD, ads, lists, image loader, stored tap
     * counter, and only then the network load. The order matters because the response parser
     * writes into the lists and views created here.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recycleView);
        MainView = view;

        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);


        // One HUD instance serves every request; success dismisses it once the home data arrives,
        // and any request or parse failure dismisses it with "Error".
        progressHUD = ZProgressHUD.getInstance(getActivity());
        progressHUD.setMessage("Loading...");
        progressHUD.setSpinnerType(1);

        mAdView = view.findViewById(R.id.adView);
        viewPager = view.findViewById(R.id.view_pager);

        // Starts with a personalised interstitial; onResume replaces it according to the stored
        // consent status.
        initializeAdd("0");
        setupInitializeAdColony();
        addLimitCount = 0;

        Cats = new ArrayList<>();
        CatsAll = new ArrayList<>();
        headers = new ArrayList<>();
        wallpapers = new ArrayList<>();
        SearchCats = new ArrayList<>();
        channels = new ArrayList<>();
        channelsListData = new ArrayList<String>();

        sectionAdapter = new SectionedRecyclerViewAdapter();

        mDotsLayout = view.findViewById(R.id.image_count);


        // Default image options: memory and disk caching, exact scaling and a 300 ms fade-in.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheOnDisc(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new FadeInBitmapDisplayer(300)).build();

        // Weak references for the memory cache and a 100 * 1024 * 1024 = 104,857,600-byte disk
        // cache; the ImageLoader singleton is initialised each time the view is created.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getContext())
                .defaultDisplayImageOptions(defaultOptions)
                .memoryCache(new WeakMemoryCache())
                .discCacheSize(100 * 1024 * 1024).build();

        ImageLoader.getInstance().init(config);

        // Subscribes this device to a push topic so messages sent to that topic reach it.
        FirebaseMessaging.getInstance().subscribeToTopic("imappslatamangeshkaroldsongs1");
        // get stored value here
        addLimitCount = Integer.parseInt(Utilities.getObjFrmShared(getContext(), "com.galaxi.mukesholdsongs.ad_limit_counter", "0"));

        // The load runs only with a connection; otherwise the grid stays empty until the refresh
        // action is used.
        if (Connectivity.isConnected(getContext())) {
            doNewCategoriesData();
        } else {
            Toast.makeText(getActivity(), "Not connected to internet", Toast.LENGTH_LONG).show();
        }
        System.out.println("i am here 2");
    }


    /**
     * Replaces the interstitial with a new one and starts loading it. "0" sends a plain request
     * and any other value adds the non-personalised extras. Both variants register the same close
     * behaviour, so the pending navigation continues after the user dismisses the ad.
     */
    public void initializeAdd(String initType) {
        mAdMobInterstitialAd = new InterstitialAd(getActivity());
        mAdMobInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen_ad));

        // Only the exact string "0" gives personalised ads; onResume and showNonPersonalizedAds
        // pass "1" for the other case.
        if (initType.equals("0")) {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mAdMobInterstitialAd.loadAd(adRequest);
            mAdMobInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Log.i("Ads", "onAdFailedToLoad");
                }

                // The interstitial does not block navigation; the destination opens here, chosen
                // by switcher, once the ad is closed.
                @Override
                public void onAdClosed() {
                    Log.i("Ads", "onAdClosed");
                    if (switcher == 0) {
                        openVideosIntent();
                    } else {
                        openYoutubeIntent(video_id);
                    }
                }
            });
        } else {
            AdRequest adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                    .build();
            mAdMobInterstitialAd.loadAd(adRequest);
            mAdMobInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Log.i("Ads", "onAdFailedToLoad");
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
            });
        }
    }

    /**
     * Opens the category in itemToOpen. A webview value of "0" opens the in-app video list through
     * MainActivity, and any other value is treated as a URL for the WebView activity. itemToOpen
     * must already be set by an item tap.
     */
    public void openVideosIntent() {
        if (itemToOpen.getWebview().equals("0")) {
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.putExtra("category", itemToOpen.getTitle());
            intent.putExtra("keyword", itemToOpen.getKeyword());
            intent.putExtra("desc", itemToOpen.getDescription());
            // The limit travels as a String, not an int, so the receiving activity must read it
            // with getStringExtra.
            intent.putExtra("limit", String.valueOf(itemToOpen.getLimitCount()));
            intent.putExtra("isActiveAd", itemToOpen.isPackageIsAddActive());
            intent.putExtra("isPlayList", itemToOpen.isIsplaylist());
            intent.putExtra("playlistcode", itemToOpen.getPlaylistCode());
            // Sends the channel ids and the tapped section's full list, so the video screen can
            // offer the other categories of the same panel.
            intent.putExtra("channelList", channelsListData);
            intent.putExtra("catsArr", listtosend);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), WebView.class);
            intent.putExtra("url", itemToOpen.getWebview());
            startActivity(intent);
        }
    }

    /**
     * Plays one video in the YouTube player activity with auto orientation, audio UI and built-in
     * error handling; the new-task flag lets it start from any context.
     */
    public void openYoutubeIntent(String videoId) {
        Intent intent = new Intent(getActivity(), YouTubePlayerActivity.class);
        intent.putExtra("video_id", videoId);
        intent.putExtra("player_style", YouTubePlayer.PlayerStyle.DEFAULT);
        intent.putExtra("orientation", Orientation.AUTO);
        intent.putExtra("show_audio_ui", true);
        intent.putExtra("handle_error", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Decides between an ad and immediate navigation. A header tap never shows an ad: it resets
     * the flag and opens the header. Otherwise a loaded AdMob interstitial is shown and navigation
     * waits for onAdClosed; failing that, a filled AdColony ad is shown and waits for onClosed;
     * with neither, the destination opens at once. Example: AdMob still loading and AdColony
     * filled leads to showAdColonyAd, then openVideosIntent after close.
     */
    private void showInterstitialAd() {
        if (mAdMobInterstitialAd != null) {
            if (showHeaderAd) {
                showHeaderAd = false;
                clickHeaderOperation(selectedHeader);
            } else {
                if (mAdMobInterstitialAd.isLoaded()) {
                    mAdMobInterstitialAd.show();
                } else {
                    if (showAdColony == 1) {
                        showAdColonyAd();
                    } else {
                        if (switcher == 0) {
                            openVideosIntent();
                        } else {
                            openYoutubeIntent(video_id);
                        }
                    }
                }
            }
        } else {
            // Reached only when no AdMob interstitial object exists; it follows the same
            // header-first rule but does not consult switcher.
            if (showAdColony == 1) {
                if (showHeaderAd) {
                    showHeaderAd = false;
                    clickHeaderOperation(selectedHeader);
                } else {
                    showAdColonyAd();
                }
            } else {
                if (showHeaderAd) {
                    showHeaderAd = false;
                    clickHeaderOperation(selectedHeader);
                } else {
                    openVideosIntent();
                }
            }
        }
    }


    private void showProgressDialog() {
        progressHUD.show();
    }

    private void hideProgressDialog() {
        progressHUD.dismissWithSuccess("Success");
    }

    @Override
    public void onPause() {
        // The banner is paused before super.onPause so it stops refreshing while hidden.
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
        if (mAdMobInterstitialAd != null) {
            checkForConsent();
            initializeAdd(ConsentInformation.getInstance(getActivity()).getConsentStatus() == ConsentStatus.NON_PERSONALIZED ? "1" : "0");
        }

        // Requests a new AdColony interstitial when none is held or the held one expired; listener
        // and adOptions were created in onViewCreated, which runs before the first onResume.
        if (ad == null || ad.isExpired())
            AdColony.requestInterstitial(getString(R.string.AdColony_Zone_ID), listener, adOptions);
    }

    @Override
    public void onDestroy() {
        // Releases the banner before the fragment is torn down.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Loads the home screen data (songs, headers, wallpapers, song of the day and channels).
     */
    private void doNewCategoriesData() {
        // Posts to the home-data endpoint. On success it hides the HUD, parses the body, then
        // fetches news and registers the messaging id. News must follow the parse, because the
        // parse removes all sections and the News section is appended after the song panels.
        if (Connectivity.isConnected(getActivity())) {

            showProgressDialog();

            StringRequest strReq = new StringRequest(Request.Method.POST,
                    getString(R.string.service_url) + "ws.asmx/GetnewhomeData", new Response.Listener<String>() {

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
                    // Network errors and timeouts end here after the retry policy gives up; the
                    // grid keeps whatever sections it already had.
                    progressHUD.dismissWithFailure("Error");
                }
            }) {

                @Override
                protected Map<String, String> getParams() {
                    // Posting parameters to the home data url
                    Map<String, String> params = new HashMap<>();
                    // Fixed form fields sent with every home request.
                    params.put("pid", "193");
                    params.put("code", "@gmail");
                    return params;
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    return headers;
                }

            };

            // Timeout of MY_SOCKET_TIMEOUT_MS, with Volley's default retries and backoff.
            strReq.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(strReq, "tag_categories");
        } else {
            Toast.makeText(getActivity(), "Not connected to internet", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Parses, in order, "songs", "headers", "wallaers", "songoftheday" and "channellst". Any
     * missing key, wrong type or empty song-of-the-day array throws, and the catch stops the
     * remaining steps. Data already applied to the grid or the pager stays in place.
     */
    private void parseCategoriesAndSongsData(String response) {
        try {

            // Cached before parsing, so search still works on this body even if a later step
            // throws.
            jsonResponse = response;
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jArray = jsonObject.getJSONArray("songs");
            ArrayList<String> panelNames = new ArrayList<>();
            // A panel name is accepted only when its Maincatsort equals the next expected value,
            // starting at 1. Example: rows A(1), A(1), B(2), C(3) give panels A, B, C. If B(2)
            // comes before any A(1), that B row is skipped because sort is still 1, and B becomes
            // a panel only if another B(2) row follows an A(1).
            int sort = 1;
            if (jArray.length() > 0) {
                System.out.println("array size is " + jArray.length());
                Cats.clear();
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jObject = jArray.getJSONObject(i);
                    boolean packageStatus = jObject.getBoolean("PackageStatus");
                    int Maincatsort = jObject.getInt("Maincatsort");
                    String pName = jObject.getString("MainCatName");
                    if (!panelNames.contains(pName) && Maincatsort == sort && packageStatus) {
                        panelNames.add(pName);
                        sort += 1;
                        System.out.println("adding pannel " + pName);
                    }
                    // Entries are kept whenever PackageStatus is true, even if their panel name
                    // was never accepted; such entries appear in no section.
                    if (packageStatus) {
                        // The "songs" type argument separates these entries from news entries,
                        // which the click handler routes to the news detail screen.
                        Cats.add(new Categories(jObject.getInt("ID"), jObject.getInt("PackageID"), jObject.getString("Title"), jObject.getString("Keyword"),
                                jObject.getBoolean("Isplaylist"), jObject.getString("Playlistcode"), jObject.getBoolean("IsRedirection"),
                                jObject.getString("RedirectionApp"), jObject.getInt("Sortorder"), jObject.getString("Image"), jObject.getBoolean("IsLimit"),
                                jObject.getInt("PackageAddlimit"), jObject.getString("Description"), jObject.getBoolean("Status"), jObject.getString("Date"),
                                jObject.getInt("PackageAddlimit"), jObject.getBoolean("PackageIsAddActive"), jObject.getInt("MainCatID"),
                                jObject.getString("MainCatName"), jObject.getString("MainCatDescription"), jObject.getString("MainCatImage"), "songs",
                                jObject.getBoolean("PackageIsAddmob"), jObject.getBoolean("PackageIsStartapp"), jObject.getString("webview"),
                                jObject.getBoolean("Isplaylist"), jObject.getString("Playlistcode")));
                        CatsAll.add(new Categories(jObject.getInt("ID"), jObject.getInt("PackageID"), jObject.getString("Title"), jObject.getString("Keyword"),
                                jObject.getBoolean("Isplaylist"), jObject.getString("Playlistcode"), jObject.getBoolean("IsRedirection"),
                                jObject.getString("RedirectionApp"), jObject.getInt("Sortorder"), jObject.getString("Image"), jObject.getBoolean("IsLimit"),
                                jObject.getInt("PackageAddlimit"), jObject.getString("Description"), jObject.getBoolean("Status"), jObject.getString("Date"),
                                jObject.getInt("PackageAddlimit"), jObject.getBoolean("PackageIsAddActive"), jObject.getInt("MainCatID"),
                                jObject.getString("MainCatName"), jObject.getString("MainCatDescription"), jObject.getString("MainCatImage"), "songs",
                                jObject.getBoolean("PackageIsAddmob"), jObject.getBoolean("PackageIsStartapp"), jObject.getString("webview"),
                                jObject.getBoolean("Isplaylist"), jObject.getString("Playlistcode")));
                    }
                }

                System.out.println("pannel size is " + panelNames.size() + " and Cats size is " + Cats.size());

                // Sections are rebuilt only if at least one panel was accepted; otherwise the
                // previous grid stays.
                if (panelNames.size() > 0) {
                    sectionAdapter.removeAllSections();
                    boolean isSetHeaderData = false;
                    for (int n = 0; n < panelNames.size(); n++) {
                        // Panel names are matched case-insensitively against each entry's
                        // MainCatName.
                        String title = panelNames.get(n).toLowerCase();
                        String actualTitle = panelNames.get(n);
                        System.out.println("pannel name is " + title);
                        int counter = 0;
                        ArrayList<Categories> catArr = new ArrayList<>();
                        ArrayList<Categories> catArrAll = new ArrayList<>();
                        // Collects the preview: it keeps at most six matching entries and stops
                        // scanning at the seventh. Example: ten matches give catArr six entries.
                        for (int mn = 0; mn < Cats.size(); mn++) {
                            Categories obj = (Categories) Cats.get(mn);
                            if (obj.getMainCatName().toLowerCase().equals(title)) {
                                if (counter < 6) {
                                    catArr.add(obj);
                                }
                                if (counter == 6) {
                                    break;
                                }
                                counter++;
                            }
                        }
                        // Collects every matching entry without the cap; the footer and the item
                        // tap pass this full list on.
                        for (int mn = 0; mn < Cats.size(); mn++) {
                            Categories obj = (Categories) Cats.get(mn);
                            if (obj.getMainCatName().toLowerCase().equals(title)) {
                                catArrAll.add(obj);
                            }
                        }
                        // The first panel, in panel order, with four or more entries becomes the
                        // list sent by header destinations; later panels never replace it within
                        // one parse.
                        if (!isSetHeaderData) {
                            if (catArrAll.size() >= 4) {
                                listtosendforheader = catArrAll;
                                isSetHeaderData = true;
                            }
                        }

                        // One section per panel, added in the order the panels were accepted.
                        sectionAdapter.addSection(new SongsSection(actualTitle, catArr, catArrAll));
                    }
                    // Two columns: items take one span each, while headers and footers take the
                    // whole row through the span lookup.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);

                    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            switch (sectionAdapter.getSectionItemViewType(position)) {
                                case SectionedRecyclerViewAdapter.VIEW_TYPE_HEADER:
                                case SectionedRecyclerViewAdapter.VIEW_TYPE_FOOTER:
                                    return gridLayoutManager.getSpanCount();
                                default:
                                    return 1;
                            }
                        }
                    });
                    recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, 0, false));
                    recyclerView.setLayoutManager(gridLayoutManager);
                    recyclerView.setAdapter(sectionAdapter);
                }
            }

            // An empty "headers" array leaves the previous pager, dots and header list untouched.
            JSONArray headersArray = jsonObject.getJSONArray("headers");
            if (headersArray.length() > 0) {
                System.out.println("headers size is " + headersArray.length());
                headers.clear();
                for (int i = 0; i < headersArray.length(); i++) {
                    JSONObject jObject = headersArray.getJSONObject(i);
                    headers.add(new HeaderImage(jObject.getInt("ID"), jObject.getInt("HeaderID"), jObject.getInt("PackageID"),
                            jObject.getString("RedirectionApp"), jObject.getInt("RedirectionPanelID"),
                            jObject.getInt("Sortorder"), jObject.getString("HeadImage")));
                }
                // The adapter loops, so page positions grow past headers.size() and are folded
                // back by MyOnPageChangeListener.
                ImagePagerAdapter adapter = new ImagePagerAdapter(getActivity(), headers);

                viewPager.setAdapter(adapter.setInfiniteLoop(true));
                viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
                // Detects taps without blocking swipes: the press x is kept and compared with the
                // release x. Example: down at 100 px and up at 103 px is a 3 px move, under sens
                // 5, so it counts as a tap; up at 140 px is a swipe and is left to the pager.
                viewPager.setOnTouchListener(new View.OnTouchListener() {
                    float oldX = 0;
                    float newX = 0;
                    float sens = 5;

                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        switch (motionEvent.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                oldX = motionEvent.getX();
                                break;

                            case MotionEvent.ACTION_UP:
                                newX = motionEvent.getX();
                                // a release close to the press point counts as a tap on the header
                                if (Math.abs(oldX - newX) < sens) {
                                    System.out.println(viewPager.getChildAt(0) + " and i am here");
                                    showHeaderAd = true;
                                    showInterstitialAd();
                                    // Consuming the release stops the pager from treating the tap
                                    // as part of a drag.
                                    return true;
                                }
                                oldX = 0;
                                newX = 0;
                                break;
                        }
                        return false;
                    }
                });
                // One grey dot per header; the array length equals mDotsCount, which
                // onPageSelected relies on when indexing.
                mDotsCount = headers.size();
                mDotsText = new TextView[mDotsCount];
                mDotsLayout.removeAllViews();

                for (int i = 0; i < mDotsCount; i++) {
                    mDotsText[i] = new TextView(getActivity());
                    mDotsText[i].setText(".");
                    mDotsText[i].setTextSize(45);
                    mDotsText[i].setTypeface(null, Typeface.BOLD);
                    mDotsText[i].setTextColor(Color.GRAY);

                    mDotsLayout.addView(mDotsText[i]);

                }
                // Pages advance every 5000 ms.
                viewPager.setInterval(5000);
                viewPager.startAutoScroll();
            }

            // This key must be present, because getJSONArray throws otherwise and the arrays after
            // it would not be read.
            JSONArray walpaperArray = jsonObject.getJSONArray("wallpaers");
            if (walpaperArray.length() > 1000) {
                wallpapers.clear();
                for (int i = 0; i < walpaperArray.length(); i++) {
                    JSONObject jObject = walpaperArray.getJSONObject(i);
                }
            }

            // The array must hold at least one object; an empty array throws here, so the channel
            // list below is not refreshed.
            JSONArray sotdArray = jsonObject.getJSONArray("songoftheday");
            JSONObject sotdArrayobject = sotdArray.getJSONObject(0);
            String keyword = sotdArrayobject.getString("keyword");
            System.out.println("max value is " + Integer.MAX_VALUE + " and ");

            // Both channel lists are cleared only when the new array is non-empty, so an empty
            // array keeps the previous channels.
            JSONArray channelsArray = jsonObject.getJSONArray("channellst");
            if (channelsArray.length() > 0) {
                channels.clear();
                channelsListData.clear();
                for (int i = 0; i < channelsArray.length(); i++) {
                    JSONObject jObject = channelsArray.getJSONObject(i);
                    channels.add(new Channel(jObject.getInt("ID"), jObject.getString("Channel"), jObject.getString("ChannelID")));
                    channelsListData.add(jObject.getString("ChannelID"));
                }
                System.out.println("channels length is " + channels.size());
            }

        } catch (Exception e) {
            System.out.println("error is " + e);
            progressHUD.dismissWithFailure("Error");
        }
    }

    /**
     * Registers this install with the backend by posting the id stored in shared preferences, or
     * an empty string if none was saved. The reply is only logged, while a failure dismisses the
     * shared HUD with "Error".
     */
    private void sendFCMId() {
        final String fcmURL = getString(R.string.service_url) + "ws.asmx/saveuid";
        System.out.println("url of fcm is " + fcmURL);
        StringRequest strReq = new StringRequest(Request.Method.POST,
                fcmURL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                System.out.println("response of fcm token is " + response);
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("error of token is " + error);
                progressHUD.dismissWithFailure("Error");

            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Posting parameters to the token url
                Map<String, String> params = new HashMap<>();
                params.put("uid", Utilities.getObjFrmShared(getContext(), "com.galaxi.mukesholdsongs", ""));
                params.put("pid", "193");
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                return headers;
            }

        };

        strReq.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "tag_save_fcm_token");
    }

    /**
     * Fetches news as a JSON array, not an object, and appends it as a "News" section below the
     * current sections. The request has no parameters or extra headers.
     */
    private void doNewsData() {


        StringRequest strReq = new StringRequest(Request.Method.POST,
                getString(R.string.service_url) + "ws.asmx/GetAllnews", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                System.out.println("response of news is " + response);

                try {
                    JSONArray jArray = new JSONArray(response);
                    ArrayList<Categories> catsArr = new ArrayList<>();
                    ArrayList<Categories> catsAll = new ArrayList<>();
                    if (jArray.length() > 0) {

                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject jObject = jArray.getJSONObject(i);

                            // Each Description goes in the fourth constructor slot, which song
                            // entries use for Keyword; the news click handler reads getKeyword to
                            // get the description back. The type argument is "news".
                            catsArr.add(new Categories(jObject.getInt("ID"),
                                    1, jObject.getString("Title"), jObject.getString("Description"),
                                    false, "", false,
                                    "", jObject.getInt("Sortorder"), jObject.getString("Image"),
                                    false, 1, "",
                                    true, jObject.getString("Date"), 1,
                                    true, 1, "",
                                    "", "", "news",
                                    false, false));
                            catsAll.add(new Categories(jObject.getInt("ID"),
                                    1, jObject.getString("Title"), jObject.getString("Description"),
                                    false, "", false,
                                    "", jObject.getInt("Sortorder"), jObject.getString("Image"),
                                    false, 1, "",
                                    true, jObject.getString("Date"), 1,
                                    true, 1, "",
                                    "", "", "news",
                                    false, false));
                        }

                        // Appended without removing sections, so callers clear the grid first when
                        // the section should not appear twice; notifyDataSetChanged redraws it.
                        sectionAdapter.addSection(new SongsSection("News", catsArr, catsAll));

                        sectionAdapter.notifyDataSetChanged();

                    }
                } catch (Exception e) {
                    System.out.println("error is " + e);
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
                Map<String, String> params = new HashMap<>();
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                return headers;
            }

        };

        strReq.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "tag_categories");
    }

    /**
     * Opens a header destination according to HeaderID: 3 opens an installed app or its store
     * page, 1 opens a keyword category, 4 opens a URL in the web view, and 2 opens a playlist.
     * Other IDs do nothing. headerPos must be a valid index, which the modulo in onPageSelected
     * provides.
     */
    private void clickHeaderOperation(int headerPos) {
        if (headers.size() > 0) {
            HeaderImage obj = (HeaderImage) headers.get(headerPos);
            System.out.println("header id is " + obj.getHeaderID());
            if (obj.getHeaderID() == 3) {
                // getLaunchIntentForPackage returns null when the package isn't installed, so the
                // fallback opens its store listing instead.
                Intent LaunchIntent = getActivity().getPackageManager()
                        .getLaunchIntentForPackage(obj.getRedirectionApp());
                if (LaunchIntent != null) {
                    LaunchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(LaunchIntent);
                } else {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.setData(Uri.parse("market://details?id=" + obj.getRedirectionApp()));
                    startActivity(i);
                }
            }
            // RedirectionApp holds the category name and search keyword here, sent with a fixed
            // limit of "50" and ads active.
            if (obj.getHeaderID() == 1) {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.putExtra("category", obj.getRedirectionApp());
                intent.putExtra("keyword", obj.getRedirectionApp());
                intent.putExtra("desc", "");
                intent.putExtra("limit", "50");
                intent.putExtra("isActiveAd", true);
                intent.putExtra("isPlayList", false);
                intent.putExtra("playlistcode", "");
                intent.putExtra("channelList", channelsListData);
                intent.putExtra("catsArr", listtosendforheader);
                startActivity(intent);
            }
            if (obj.getHeaderID() == 4) {
                Intent intent = new Intent(getActivity(), WebView.class);
                intent.putExtra("url", obj.getRedirectionApp());
                startActivity(intent);
            }
            // Same as type 1, except RedirectionApp is also sent as the playlist code and
            // isPlayList is true.
            if (obj.getHeaderID() == 2) {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.putExtra("category", obj.getRedirectionApp());
                intent.putExtra("keyword", obj.getRedirectionApp());
                intent.putExtra("desc", "");
                intent.putExtra("limit", "50");
                intent.putExtra("isActiveAd", true);
                intent.putExtra("isPlayList", true);
                intent.putExtra("playlistcode", obj.getRedirectionApp());
                intent.putExtra("channelList", channelsListData);
                intent.putExtra("catsArr", listtosendforheader);
                startActivity(intent);
            }
        }
    }

    private void clickWallpaperOperation(int wallPaperPos) {
        int size = wallpapers.size();
    }

    /**
     * Refresh empties the grid and redraws it before the new request, so stale sections disappear
     * while loading.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_home_cal) {
            System.out.println("refresh selected");
            sectionAdapter.removeAllSections();
            sectionAdapter.notifyDataSetChanged();
            doNewCategoriesData();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Filtering runs on every text change; submit returns false so the search view keeps its
     * default handling. An empty query rebuilds all panels, and the news are fetched again because
     * FilterSearch builds only song panels.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_home, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (TextUtils.isEmpty(newText)) {
                    FilterSearch(newText);
                    doNewsData();
                } else {
                    FilterSearch(newText);
                }
                return true;
            }
        });
    }

    /**
     * Rebuilds the grid from the cached response, using the same panel rule as the main parse. An
     * empty keyword puts every entry in its panel, without the six-item preview cap. Otherwise an
     * entry matches when its title or description contains the keyword case-insensitively, and
     * panels with no match are left out. Example: "rain" keeps only the entries whose title or
     * description mention it.
     */
    private void FilterSearch(String keyword) {
        try {

            JSONObject jsonObject = new JSONObject(jsonResponse);
            JSONArray jArray = jsonObject.getJSONArray("songs");
            ArrayList<String> panelNames = new ArrayList<>();
            int sort = 1;
            if (jArray.length() > 0) {
                System.out.println("array size is " + jArray.length());
                SearchCats.clear();
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jObject = jArray.getJSONObject(i);
                    boolean packageStatus = jObject.getBoolean("PackageStatus");
                    int Maincatsort = jObject.getInt("Maincatsort");
                    String pName = jObject.getString("MainCatName");
                    if (!panelNames.contains(pName) && Maincatsort == sort && packageStatus) {
                        panelNames.add(pName);
                        sort += 1;
                        System.out.println("adding pannel " + pName);
                    }
                    if (packageStatus) {
                        SearchCats.add(new Categories(jObject.getInt("ID"), jObject.getInt("PackageID"), jObject.getString("Title"), jObject.getString("Keyword"),
                                jObject.getBoolean("Isplaylist"), jObject.getString("Playlistcode"), jObject.getBoolean("IsRedirection"),
                                jObject.getString("RedirectionApp"), jObject.getInt("Sortorder"), jObject.getString("Image"), jObject.getBoolean("IsLimit"),
                                jObject.getInt("PackageAddlimit"), jObject.getString("Description"), jObject.getBoolean("Status"), jObject.getString("Date"),
                                jObject.getInt("PackageAddlimit"), jObject.getBoolean("PackageIsAddActive"), jObject.getInt("MainCatID"),
                                jObject.getString("MainCatName"), jObject.getString("MainCatDescription"), jObject.getString("MainCatImage"), "songs",
                                jObject.getBoolean("PackageIsAddmob"), jObject.getBoolean("PackageIsStartapp"), jObject.getString("webview"),
                                jObject.getBoolean("Isplaylist"), jObject.getString("Playlistcode")));
                    }

                    // Only the first song row is checked; if its package has ads active, consent
                    // is refreshed.
                    if (i == 0 && jObject.getBoolean("PackageIsAddActive")) {
                        checkForConsent();
                    }
                }

                System.out.println("pannel size is " + panelNames.size() + " and Cats size is " + Cats.size());

                if (panelNames.size() > 0) {
                    sectionAdapter.removeAllSections();
                    for (int n = 0; n < panelNames.size(); n++) {
                        String title = panelNames.get(n).toLowerCase();
                        String actualTitle = panelNames.get(n);
                        System.out.println("pannel name is " + title);
                        int counter = 0;
                        ArrayList<Categories> catArr = new ArrayList<>();
                        ArrayList<Categories> catArrAll = new ArrayList<>();
                        for (int mn = 0; mn < SearchCats.size(); mn++) {
                            Categories obj = (Categories) SearchCats.get(mn);
                            if (obj.getMainCatName().toLowerCase().equals(title)) {
                                if (keyword.equals("")) {
                                    catArr.add(obj);
                                    catArrAll.add(obj);
                                    counter++;

                                } else {
                                    if (obj.getTitle().toLowerCase().contains(keyword.toLowerCase()) || obj.getDescription().toLowerCase().contains(keyword.toLowerCase())) {
                                        catArr.add(obj);
                                        catArrAll.add(obj);
                                        counter++;
                                    }
                                }
                            }
                        }

                        // With a keyword, only panels with at least one match get a section; with
                        // an empty keyword every panel does, even an empty one.
                        if (!keyword.equals("") && counter > 0) {
                            sectionAdapter.addSection(new SongsSection(actualTitle, catArr, catArrAll));
                        } else if (keyword.equals("")) {
                            sectionAdapter.addSection(new SongsSection(actualTitle, catArr, catArrAll));
                        }

                    }


                    // A new layout manager with the same two-column span rule; no spacing
                    // decoration is added on this path.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);

                    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            switch (sectionAdapter.getSectionItemViewType(position)) {
                                case SectionedRecyclerViewAdapter.VIEW_TYPE_HEADER:
                                case SectionedRecyclerViewAdapter.VIEW_TYPE_FOOTER:
                                    return gridLayoutManager.getSpanCount();
                                default:
                                    return 1;
                            }
                        }
                    });
                    recyclerView.setLayoutManager(gridLayoutManager);
                    recyclerView.setAdapter(sectionAdapter);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Asks for the current consent status asynchronously. PERSONALIZED loads the personalised
     * banner. NON_PERSONALIZED loads the banner and interstitial with the non-personalised extras.
     * UNKNOWN shows the consent form only for users in the EEA or at an unknown location, and
     * otherwise loads personalised. An update failure loads no banner on this path.
     */
    private void checkForConsent() {

        ConsentInformation consentInformation = ConsentInformation.getInstance(getActivity());

        String[] publisherIds = {getString(R.string.publisher_id)};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {

                System.out.println("consent is " + consentStatus);
                // User's consent status successfully updated.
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
                        if (ConsentInformation.getInstance(getActivity().getBaseContext()).isRequestLocationInEeaOrUnknown()) {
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
     * Builds a consent form offering personalised, non-personalised and ad-free choices, with the
     * privacy policy URL from resources. load() is asynchronous, and the form is shown from
     * onConsentFormLoaded, because showing it before loading completes would not work.
     */
    private void requestConsent() {

        URL privacyUrl = null;
        try {
            privacyUrl = new URL(getString(R.string.privacy_policy_url));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        form = new ConsentForm.Builder(getActivity(), privacyUrl)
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
                        // Choosing ad-free only logs; no banner or interstitial is reloaded on
                        // that choice.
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
                                // A status still unknown after the form closes is treated as
                                // non-personalised.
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
     * The banner is looked up again from the saved root view, because this runs from a consent
     * callback rather than from onViewCreated.
     */
    private void showPersonalizedAds() {
        mAdView = MainView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Besides the banner, this rebuilds the interstitial with "1", so the next full-screen ad also
     * carries the non-personalised extras.
     */
    private void showNonPersonalizedAds() {
        mAdView = MainView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                .build();
        mAdView.loadAd(adRequest);
        initializeAdd("1");
    }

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
     * Network extras carrying "npa" = "1", the AdMob mediation flag for non-personalised ads; both
     * the banner and the interstitial use it.
     */
    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Keeps selectedHeader and the dot highlight in step with the looping header pager.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {

            int size = headers.size();
            // the header pager loops infinitely, so map the page back onto a header index
            if (position > size - 1) {
                // Positions past the last header fold back by modulo. Example: with 3 headers,
                // page 7 gives 7 % 3 = 1, so header 1 and dot 1 are selected. The pager exists
                // only when headers is non-empty, so size is at least 1 here.
                int remainder = position % size;
                selectedHeader = remainder;
                position = remainder;

            } else
                selectedHeader = position;

            // Every dot is greyed first, so only the current page's dot stays black.
            for (int i = 0; i < mDotsCount; i++) {
                mDotsText[i].setTextColor(Color.GRAY);
            }
            mDotsText[position].setTextColor(Color.BLACK);

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Configures AdColony with the app and zone ids and builds the ad options and the listener
     * used by every interstitial request. It must run before onResume, which passes listener and
     * adOptions to requestInterstitial.
     */
    private void setupInitializeAdColony() {

        AdColonyAppOptions appOptions = new AdColonyAppOptions()
                .setUserID("unique_user_id")
                .setKeepScreenOn(true);

        AdColony.configure(getActivity(), appOptions,
                getString(R.string.AdColony_App_ID),
                getString(R.string.AdColony_Zone_ID));

        // Construct optional user metadata object
        AdColonyUserMetadata metadata = new AdColonyUserMetadata()
                .setUserAge(26)
                .setUserEducation("bachelors_degree")
                .setUserGender("male");

        // Create ad options object with metadata ebject
        adOptions = new AdColonyAdOptions()
                .setUserMetadata(metadata);


        // Ad specific options to be sent with request
        listener = new AdColonyInterstitialListener() {
            // Ad passed back
            @Override
            public void onRequestFilled(AdColonyInterstitial adColonyInterstitial) {
                // Storing the ad and raising the flag together is what lets showInterstitialAd
                // call showAdColonyAd.
                ad = adColonyInterstitial;
                showAdColony = 1;
                // Ad loaded and ready
                Log.d(TAG, "onRequestFilled");
            }

            // Ad request was not filled
            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                // Ad request was not filled
                Log.d(TAG, "onRequestNotFilled");
            }

            // Ad opened
            @Override
            public void onOpened(AdColonyInterstitial ad) {
                Log.d(TAG, "onOpened");
            }

            // Request a new ad if ad is expiring
            @Override
            public void onExpiring(AdColonyInterstitial ad) {
                // Passing this same listener keeps the fill, expiry and close handling identical
                // for the replacement ad.
                AdColony.requestInterstitial(getString(R.string.AdColony_Zone_ID), this, adOptions);
                Log.d(TAG, "onExpiring");
            }

            // Ad closed, continue to the selected content
            @Override
            public void onClosed(AdColonyInterstitial ad) {
                // Like the AdMob close handler, it continues to the pending destination, chosen by
                // switcher.
                if (switcher == 0) {
                    openVideosIntent();
                } else {
                    openYoutubeIntent(video_id);
                }
            }
        }; // end of listener
    }

    /**
     * Called only after showAdColony is 1, which is set together with ad in onRequestFilled.
     */
    private void showAdColonyAd() {
        ad.show();
    }

    /**
     * On API 23 and above this starts a runtime request for storage reading; the grant or denial
     * arrives later in onRequestPermissionsResult under the shared request code.
     */
    public boolean checkPermissionREAD_EXTERNAL_STORAGE() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
        }
        return true;
    }

    /**
     * Explains why a permission is needed, using the message "<msg> permission is necessary". The
     * yes button requests the given permission under the shared request code, and cancelling the
     * dialog requests nothing.
     */
    public void showDialog(final String msg, final String permission) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(true);
        builder.setTitle("Permission necessary");
        builder.setMessage(msg + " permission is necessary");
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{permission}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Only the first grant result is checked; an empty array, as when the request is cancelled,
     * counts as denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getActivity(), "Permissions granted", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "GET_ACCOUNTS Denied", Toast.LENGTH_SHORT).show();
                }
                return;
            }

            default: {
                // Other request codes are passed to the framework unchanged.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;

            }
        }
    }

    /**
     * Maps a looping wallpaper pager position onto selectedWallpaper with the same modulo rule as
     * the header pager.
     */
    public class WallpaperOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {

            System.out.println("position of wallpaper is " + position);
            int size = wallpapers.size();
            if (position > size - 1) {
                int remainder = position % size;
                System.out.println("remainder is " + remainder);
                selectedWallpaper = remainder;

            } else
                selectedWallpaper = position;

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * One grid panel: a header with the title, up to the preview items, and a footer. items is
     * what the grid shows, while allItems is the panel's full list, passed on by the footer and
     * stored in listtosend by item taps.
     */
    class SongsSection extends StatelessSection {

        String title;
        List<Categories> items;
        ArrayList<Categories> allItems;

        public SongsSection(String title, List<Categories> list, ArrayList<Categories> listAll) {
            super(R.layout.section_header_grid, R.layout.section_footer, R.layout.section_item_grid);

            this.title = title;
            this.items = list;
            this.allItems = listAll;
        }


        @Override
        public int getContentItemsTotal() {
            // Only the preview list is counted, so a panel with twelve entries shows six cells
            // plus its header and footer.
            return items.size(); // number of items of this section
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            // return a custom instance of ViewHolder for the items of this section
            return new SongsItemViewHolder(view);
        }

        /**
         * Binds one cell: the image loads with the launcher icon as placeholder and is reset
         * first, so a recycled cell never flashes the previous image. The title is shown, and the
         * title frame is hidden when the title is empty.
         */
        @Override
        public void onBindItemViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final SongsItemViewHolder itemHolder = (SongsItemViewHolder) holder;

            ImageLoader imageLoaderCats = ImageLoader.getInstance();
            DisplayImageOptions optionsCats = new DisplayImageOptions.Builder()
                    .cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(true)
                    .cacheInMemory(true)
                    .showImageOnLoading(R.mipmap.ic_launcher)
                    .build();
            imageLoaderCats.displayImage(items.get(position).getImage(), itemHolder.imgItem, optionsCats);

            String title = items.get(position).getTitle();
            itemHolder.tvItem.setText(title);

            if (title.equals("")) {
                itemHolder.titleHeader.setVisibility(View.GONE);
            } else {
                itemHolder.titleHeader.setVisibility(View.VISIBLE);
            }


            itemHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read from the holder at click time and converted to a
                    // position within the section, so it stays correct if cells have moved since
                    // binding.
                    itemToOpen = items.get(sectionAdapter.getPositionInSection(itemHolder.getAdapterPosition()));
                    // News items open the detail screen; the description comes from getKeyword
                    // because doNewsData stored it in that slot.
                    if (itemToOpen.getType().equals("news")) {
                        // goto news detail page
                        Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                        intent.putExtra("title", itemToOpen.getTitle());
                        intent.putExtra("description", itemToOpen.getKeyword());
                        intent.putExtra("img", itemToOpen.getImage());
                        startActivity(intent);
                    } else {
                        // Redirection items open another app or its store page, without touching
                        // the tap counter.
                        if (itemToOpen.isRedirection()) {
                            Intent LaunchIntent = getActivity().getPackageManager()
                                    .getLaunchIntentForPackage(itemToOpen.getRedirectionApp());
                            if (LaunchIntent != null) {
                                LaunchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(LaunchIntent);
                            } else {
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                i.setData(Uri.parse("market://details?id=" + itemToOpen.getRedirectionApp()));
                                startActivity(i);
                            }
                        } else {
                            // The counter is incremented and saved before the decision. Example
                            // with limit 3 and ads active: tap 1 gives count 1 and an ad; tap 2
                            // gives 2, under the limit, so no ad; tap 3 gives 3, so the count
                            // resets to 0 and an ad shows; tap 4 gives 1 and an ad again. Ads thus
                            // fall on taps 1, 3, 4, 6, 7 and so on.
                            addLimitCount += 1;
                            listtosend = allItems;
                            Utilities.saveInShared(getContext(), "com.galaxi.mukesholdsongs.ad_limit_counter", String.valueOf(addLimitCount));

                            if (addLimitCount == 1) {
                                // show ad of this song then go to video list
                                System.out.println("i am at position 1");
                                if (itemToOpen.isPackageIsAddActive()) {
                                    switcher = 0;
                                    // With a limit of 1, the count resets at once, so every tap of
                                    // an ad-active package shows an ad.
                                    if (itemToOpen.getPackageAddlimit() == 1) {
                                        addLimitCount = 0;
                                        Utilities.saveInShared(getContext(), "com.galaxi.mukesholdsongs.ad_limit_counter", String.valueOf(addLimitCount));
                                    }
                                    showInterstitialAd();
                                } else {
                                    openVideosIntent();
                                }
                            } else if (addLimitCount >= itemToOpen.getPackageAddlimit()) {
                                if (itemToOpen.isPackageIsAddActive()) {
                                    System.out.println("i am at position 2 " + itemToOpen.getPackageAddlimit());
                                    switcher = 0;
                                    addLimitCount = 0;
                                    Utilities.saveInShared(getContext(), "com.galaxi.mukesholdsongs.ad_limit_counter", String.valueOf(addLimitCount));
                                    showInterstitialAd();
                                } else {
                                    addLimitCount = 0;
                                    Utilities.saveInShared(getContext(), "com.galaxi.mukesholdsongs.ad_limit_counter", String.valueOf(addLimitCount));
                                    openVideosIntent();
                                }
                            } else {
                                // Below the limit, the category opens without any ad.
                                System.out.println("i am at position 3 " + addLimitCount);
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
            // The header shows the panel name exactly as sent, without the lowercasing used for
            // matching.
            SongsHeaderViewHolder headerHolder = (SongsHeaderViewHolder) holder;
            // bind yor header view here
            headerHolder.tvTitle.setText(title);
        }

        @Override
        public RecyclerView.ViewHolder getFooterViewHolder(View view) {
            return new FooterViewHolder(view);
        }

        @Override
        public void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {
            // Underlines "see more" and makes the whole footer clickable. A panel titled exactly
            // "News" opens NewsActivity; any other panel opens CategoriesActivity with the full
            // list, a limit of "50", ads active and the channel ids.
            FooterViewHolder footerHolder = (FooterViewHolder) holder;
            // bind yor footer view here
            footerHolder.tvSeeMore.setPaintFlags(footerHolder.tvSeeMore.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            footerHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (title.equals("News")) {
                        Intent intent = new Intent(getActivity(), NewsActivity.class);
                        intent.putExtra("catsArr", allItems);
                        intent.putExtra("title", title);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), CategoriesActivity.class);
                        intent.putExtra("catsArr", allItems);
                        intent.putExtra("title", title);
                        intent.putExtra("limit", "50");
                        intent.putExtra("isActiveAd", true);
                        intent.putExtra("channelList", channelsListData);
                        startActivity(intent);
                    }
                }
            });
        }

    }

    /**
     * The ViewHolder for the items of the {@link SongsSection}.
     */
    class SongsItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * rootView is the whole cell and receives the click; titleHeader is the frame that holds
         * the title and is hidden for empty titles.
         */
        private final View rootView;
        private final TextView tvItem;
        private final ImageView imgItem;
        private final FrameLayout titleHeader;

        public SongsItemViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            tvItem = itemView.findViewById(R.id.tvItem);
            imgItem = itemView.findViewById(R.id.imgItem);
            titleHeader = itemView.findViewById(R.id.imgView1);
        }
    }

    /**
     * The ViewHolder for the header of the {@link SongsSection}.
     */
    class SongsHeaderViewHolder extends RecyclerView.ViewHolder {

        /**
         * Text view for the panel title in the section header.
         */
        private final TextView tvTitle;

        public SongsHeaderViewHolder(View itemView) {
            super(itemView);

            tvTitle = itemView.findViewById(R.id.tvTitle);
        }
    }

    /**
     * Holder for the footer row; rootView is the whole row, so a tap anywhere on it opens the full
     * list.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final TextView tvSeeMore;

        public FooterViewHolder(View itemView) {
            super(itemView);

            rootView = itemView;
            tvSeeMore = itemView.findViewById(R.id.tvSeeMore);
        }
    }
}
