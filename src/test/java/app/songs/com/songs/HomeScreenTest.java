/*
 * Holds the home-screen tests that MainPanTest and HomeActivityTest both run. Each subclass names
 * the activity to launch, the object whose private fields are read by reflection, and how to reach
 * its permission methods, and it may narrow checkHeader. Before each test a fresh SongsService
 * starts on its fixed port with savedUids emptied, and after the test the service stops. launch
 * builds the screen through resume, and load then waits until the data is bound. Taps go through
 * Screens, and their effect is read back as the next intent that Robolectric recorded.
 */
package app.songs.com.songs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Menu;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.songs.com.songs.AutoScrollViewPager.AutoScrollViewPager;
import app.songs.com.songs.Utils.Utilities;
import app.songs.com.songs.Utils.ZProgressHUD;

import com.adcolony.sdk.AdColonyInterstitial;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.SongsService;

// The home screen's jobs against the stand-ins, for MainPan and for MainFragment in its host.
abstract class HomeScreenTest {

    ActivityController<? extends AppCompatActivity> controller;
    AppCompatActivity activity;
    RecyclerView recyclerView;
    /**
     * Null once a test has stopped the service itself, which stopServer then skips.
     */
    HttpServer server;

    abstract Class<? extends AppCompatActivity> screen();

    // MainPan itself, or the MainFragment that its host shows
    abstract Object home();

    abstract void requestPermission();

    abstract void showPermissionDialog(String msg, String permission);

    @Before
    public void startServer() {
        // savedUids is static, so clearing it keeps an earlier test's posted push ids out of this
        // one.
        SongsService.savedUids.clear();
        server = SongsService.start(SongsService.PORT);
    }

    @After
    public void stopServer() {
        if (server != null) {
            // A delay of 0 stops at once, so the next test's start can take the port again.
            server.stop(0);
        }
    }

    void launch() {
        // setup runs create, start and resume, so the views and the first requests exist when this
        // returns.
        controller = Robolectric.buildActivity(screen()).setup();
        activity = controller.get();
        recyclerView = activity.findViewById(R.id.recycleView);
    }

    void load() {
        launch();
        // News is the last of the four panels, so once its title is bound all of the home data has
        // arrived.
        Screens.waitFor(() -> Screens.titles(recyclerView).contains("News"));
    }

    Intent tap(String text, boolean footer) {
        Screens.click(recyclerView, text, footer);
        // Each call takes the oldest started intent not yet read, so a tap's intent is read once,
        // and the result is null when the tap started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    static String screenOf(Intent intent) {
        // The short name is relative to the app package, for example ".MainActivity".
        return intent.getComponent().getShortClassName();
    }

    Menu menu() {
        return ((Toolbar) activity.findViewById(androidx.appcompat.R.id.action_bar)).getMenu();
    }

    ZProgressHUD hud() {
        // Gives null when no progress HUD has ever been shown, which the offline test relies on.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ZProgressHUD) {
                return (ZProgressHUD) dialog;
            }
        }
        return null;
    }

    @Test
    public void loadsPanelsHeadersAndNewsThenPostsThePushId() {
        // Handed before load, so the token is in place when the screen posts its push id.
        String token = Screens.handPushToken();
        load();
        assertTrue(activity.getSupportActionBar().isShowing());
        List<List<String>> panels = Screens.panels(recyclerView);
        assertEquals(Arrays.asList("Sad Songs", "Rainy Window", "Broken Promise", "Lonely Road", "Fading Candle",
                "Silent Tears", "Empty Station", "See more"), panels.get(0));
        assertEquals(Arrays.asList("Duets", "Moonlight Duet", "Two Hearts", "Together Forever", "Karaoke Night",
                "See more"), panels.get(1));
        assertEquals(Arrays.asList("Classics", "Golden Oldie", "Vintage Waltz", "See more"), panels.get(2));
        assertEquals(Arrays.asList("News", "App Update Released", "New Duets Added", "Classics Weekend", "See more"),
                panels.get(3));
        assertEquals(4, panels.size());

        LinearLayout dots = activity.findViewById(R.id.image_count);
        assertEquals(4, dots.getChildCount());
        AutoScrollViewPager pager = activity.findViewById(R.id.view_pager);
        // With 4 header dots, page 2 lights dot 2 and greys the rest.
        pager.setCurrentItem(2);
        assertEquals(Color.BLACK, ((TextView) dots.getChildAt(2)).getCurrentTextColor());
        assertEquals(Color.GRAY, ((TextView) dots.getChildAt(0)).getCurrentTextColor());
        // Page 5 lights dot 1, so the dot is the page modulo the 4 headers: 5 % 4 = 1.
        pager.setCurrentItem(5);
        assertEquals(Color.BLACK, ((TextView) dots.getChildAt(1)).getCurrentTextColor());
        assertEquals(Color.GRAY, ((TextView) dots.getChildAt(2)).getCurrentTextColor());
        // 5100 ms of main-looper time advances the auto-scroll by exactly one page, from 5 to 6.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
        assertEquals(6, pager.getCurrentItem());

        Screens.waitFor(() -> !SongsService.savedUids.isEmpty());
        assertArrayEquals(new String[]{token, "193"}, SongsService.savedUids.get(0));
    }

    @Test
    public void offlineShowsAToastAndCallsNothing() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screen see no connection before it asks for anything.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        launch();
        // The sleep lets any background work finish, and the idle then runs whatever it posted,
        // such as the toast.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Not connected to internet", ShadowToast.getTextOfLatestToast());
        assertNull(hud());
        // No HUD and no adapter show that no request was started.
        assertNull(recyclerView.getAdapter());
    }

    @Test
    public void serviceErrorClosesTheProgressWithError() {
        // With the service stopped, the home request fails.
        server.stop(0);
        server = null;
        launch();
        Screens.waitFor(() -> Screens.texts(hud().getWindow().getDecorView()).contains("Error"));
        assertTrue(hud().isShowing());
        // The HUD dismisses itself within 2 seconds of main-looper time after showing Error.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(hud().isShowing());
    }

    @Test
    public void searchKeepsMatchingItemsAndClearingBringsThePanelsBack() {
        load();
        SearchView search = (SearchView) menu().findItem(R.id.action_search).getActionView();
        // Only matching items survive, and panels with none, News among them, drop out entirely.
        search.setQuery("duet", false);
        assertEquals(Arrays.asList(Arrays.asList("Duets", "Moonlight Duet", "Together Forever", "See more")),
                Screens.panels(recyclerView));
        search.setQuery("", false);
        // Clearing brings back the three category panels but not News.
        assertEquals(Arrays.asList("Sad Songs", "Duets", "Classics"), Screens.titles(recyclerView));
    }

    @Test
    public void reloadEmptiesThePanelsAndLoadsThemAgain() {
        load();
        // The reload empties the adapter synchronously, before the new data arrives.
        menu().performIdentifierAction(R.id.action_home_cal, 0);
        assertEquals(0, recyclerView.getAdapter().getItemCount());
        Screens.waitFor(() -> Screens.titles(recyclerView).contains("News"));
        assertEquals(Arrays.asList("Sad Songs", "Duets", "Classics", "News"), Screens.titles(recyclerView));
    }

    String tapCounter() {
        // The count is kept in shared preferences as a string, with "0" when it has never been
        // written.
        return Utilities.getObjFrmShared(activity, "com.galaxi.mukesholdsongs.ad_limit_counter", "0");
    }

    @Test
    public void categoryTapsCountAndShowTheInterstitialOnTheFirstAndAtTheLimit() {
        load();
        Intent first = tap("Rainy Window", false);
        assertEquals(".MainActivity", screenOf(first));
        assertEquals("Rainy Window", first.getStringExtra("category"));
        assertEquals("rainy window", first.getStringExtra("keyword"));
        assertEquals(8, ((ArrayList<?>) first.getSerializableExtra("catsArr")).size());
        assertFalse(((InterstitialAd) ReflectionHelpers.getField(home(), "mAdMobInterstitialAd")).isLoaded());
        assertEquals("1", tapCounter());

        Intent second = tap("Lonely Road", false);
        assertEquals(".WebView", screenOf(second));
        // An item that carries a url opens the WebView screen instead of the video list.
        assertEquals("https://www.example.com/lyrics", second.getStringExtra("url"));
        assertEquals("2", tapCounter());

        // Read before the third tap, so isExpired below checks the ad that was loaded before it.
        AdColonyInterstitial adColony = ReflectionHelpers.getField(home(), "ad");
        assertEquals(".MainActivity", screenOf(tap("Broken Promise", false)));
        assertTrue(adColony.isExpired());
        // The third Sad Songs tap meets that panel's limit of 3, shows the AdColony ad and resets
        // the count.
        assertEquals("0", tapCounter());

        assertEquals(".MainActivity", screenOf(tap("Two Hearts", false)));
        assertEquals("1", tapCounter());

        // Duets' limit of 1 passed, Sad Songs' limit of 3 still resets the counter
        tap("Moonlight Duet", false);
        tap("Together Forever", false);
        tap("Rainy Window", false);
        assertEquals("2", tapCounter());
        tap("Broken Promise", false);
        assertEquals("0", tapCounter());
    }

    @Test
    public void newsItemOpensItsDetails() {
        load();
        Intent intent = tap("New Duets Added", false);
        assertEquals(".NewsDetailActivity", screenOf(intent));
        assertEquals("New Duets Added", intent.getStringExtra("title"));
        assertEquals("Four duets are now in the Duets panel.", intent.getStringExtra("description"));
        assertEquals("http://127.0.0.1:18080/img/placeholder.png", intent.getStringExtra("img"));
    }

    @Test
    public void redirectionItemOpensTheAppOrElseItsStorePage() {
        load();
        // Without the app installed, the tap falls back to the store page of its package.
        assertEquals("market://details?id=com.example.karaoke", tap("Karaoke Night", false).getDataString());
        ComponentName karaoke = new ComponentName("com.example.karaoke", "com.example.karaoke.Main");
        // Registering a launcher activity for the package makes the same tap start that activity
        // directly.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(karaoke);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(karaoke, launcher);
        assertEquals(karaoke, tap("Karaoke Night", false).getComponent());
    }

    @Test
    public void footersOpenTheNewsOrAllThePanelsCategories() {
        load();
        // With footer true, the tap goes to the first footer after the panel title, its See more.
        Intent news = tap("News", true);
        assertEquals(".NewsActivity", screenOf(news));
        assertEquals("News", news.getStringExtra("title"));
        // The News footer passes all 3 news items, and Sad Songs' footer all 8 categories.
        assertEquals(3, ((ArrayList<?>) news.getSerializableExtra("catsArr")).size());
        Intent categories = tap("Sad Songs", true);
        assertEquals(".CategoriesActivity", screenOf(categories));
        assertEquals("Sad Songs", categories.getStringExtra("title"));
        assertEquals(8, ((ArrayList<?>) categories.getSerializableExtra("catsArr")).size());
    }

    // HeaderID 3 opens the app or its store page, 4 a web page; 1 and 2 differ between MainPan and MainFragment
    void checkHeader(int headerId, Intent intent) {
        if (headerId == 3) {
            assertEquals("market://details?id=com.example.karaoke", intent.getDataString());
        } else {
            assertEquals(".WebView", screenOf(intent));
            assertEquals("https://www.example.com/news", intent.getStringExtra("url"));
        }
    }

    @Test
    public void headerTapsOpenWhatEachHeaderNames() {
        load();
        AutoScrollViewPager pager = activity.findViewById(R.id.view_pager);
        // A press at x 10 and release at x 200 moves 190 px, a swipe rather than a tap, so nothing
        // starts.
        Screens.touch(pager, 10, 200);
        assertNull(shadowOf(activity).getNextStartedActivity());
        for (int page = 0; page < 4; page++) {
            pager.setCurrentItem(page);
            // A 2 px move counts as a tap on the current page, and page i shows header i + 1.
            Screens.touch(pager, 10, 12);
            checkHeader(page + 1, shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void consentChoiceDecidesTheBannerAndIsKept() {
        launch();
        // Item 1 is the second consent choice, the one that makes both the banner and the
        // interstitial non-personalized.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        AdView adView = activity.findViewById(R.id.adView);
        assertEquals("Ad (non-personalized)", adView.getText().toString());
        assertTrue(interstitialIsNonPersonalized());
        int dialogs = ShadowDialog.getShownDialogs().size();
        // Clearing the banner text shows that pause and resume set it again from the kept choice.
        adView.setText("");
        controller.pause().resume();
        assertEquals("Ad (non-personalized)", adView.getText().toString());
        assertTrue(interstitialIsNonPersonalized());
        // An unchanged dialog count shows the consent question was not asked again.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    boolean interstitialIsNonPersonalized() {
        // Reads the request the interstitial was loaded with, to see which consent it carried.
        Object request = ReflectionHelpers.getField(ReflectionHelpers.getField(home(), "mAdMobInterstitialAd"), "request");
        return ReflectionHelpers.callInstanceMethod(request, "isNonPersonalized");
    }

    @Test
    public void permissionIsAskedExplainedAndAnswered() {
        launch();
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE};
        showPermissionDialog("Storage", storage[0]);
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(dialog.getWindow().getDecorView()).contains("Storage permission is necessary"));
        // The positive button is what issues the system permission request.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Object asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(storage[0], shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Request code 123 is fed back as the screen's own permission callback would receive it.
        activity.onRequestPermissionsResult(123, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Permissions granted", ShadowToast.getTextOfLatestToast());
        requestPermission();
        // A new request object shows requestPermission asked again rather than reusing the earlier
        // one.
        assertNotSame(asked, shadowOf(activity).getLastRequestedPermission());
        assertEquals(storage[0], shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        activity.onRequestPermissionsResult(123, storage, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("GET_ACCOUNTS Denied", ShadowToast.getTextOfLatestToast());
    }
}
