/*
 * Runs HomeScreenTest's shared checks against MainPan, which is both the launched activity and the
 * home object. It also follows the intents MainPan starts into the real target screens. open
 * checks the intent's target and builds that screen with the intent, and content reads the
 * screen's root view. Videos, news, categories and the back-key rating dialog are checked this
 * way.
 */
package app.songs.com.songs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

// MainPan's home screen, and the screens it opens.
@RunWith(RobolectricTestRunner.class)
public class MainPanTest extends HomeScreenTest {

    @Override
    Class<? extends AppCompatActivity> screen() {
        return MainPan.class;
    }

    @Override
    Object home() {
        // MainPan holds the home logic itself, so reflection reads its own fields.
        return activity;
    }

    @Override
    void requestPermission() {
        ((MainPan) activity).checkPermissionREAD_EXTERNAL_STORAGE();
    }

    @Override
    void showPermissionDialog(String msg, String permission) {
        ((MainPan) activity).showDialog(msg, permission);
    }

    @Override
    void checkHeader(int headerId, Intent intent) {
        if (headerId <= 2) {
            // Headers 1 and 2 go straight to the player with their video id, where HomeActivity
            // opens a video list.
            assertEquals(".SecondryPlayer", screenOf(intent));
            assertEquals("vid00" + headerId, intent.getStringExtra("EXTRA_VIDEO_ID"));
        } else {
            super.checkHeader(headerId, intent);
        }
    }

    @Test
    public void songOfTheDayIsShownAndOpensThePlayer() {
        load();
        // The song-of-the-day block shows only after the home data has been loaded.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sotdWrapper).getVisibility());
        activity.findViewById(R.id.imgSongOfTheDay).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(".SecondryPlayer", screenOf(intent));
        assertEquals("vid004", intent.getStringExtra("EXTRA_VIDEO_ID"));
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // The check comes first, so a tap that starts the wrong screen fails here rather than
        // building it.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup takes the new screen through resume with the tapped intent, which stands in for
        // the system's start.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static View content(Activity screen) {
        // The first child of android.R.id.content is the root of the layout that setContentView
        // set.
        return ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void videoListShowsTheKeywordsOrThePlaylistsVideosUpToTheLimitAndPlaysThem() {
        load();
        MainActivity videos = open(MainActivity.class, tap("Rainy Window", false));
        ListView list = (ListView) content(videos);
        Screens.waitFor(() -> list.getCount() > 0);
        assertEquals("Rainy Window", videos.getSupportActionBar().getTitle());
        assertEquals("Rainy Window - Official Video", list.getItemAtPosition(0));
        shadowOf(list).performItemClick(0);
        SecondryPlayer player = open(SecondryPlayer.class, shadowOf(videos).getNextStartedActivity());
        // The player's texts show the video id the list item passed on.
        assertEquals(Arrays.asList("Playing video vid001 (DEFAULT, AUTO)"), Screens.texts(content(player)));

        MainActivity playlist = open(MainActivity.class, tap("Together Forever", false));
        ListView playlistVideos = (ListView) content(playlist);
        Screens.waitFor(() -> playlistVideos.getCount() > 0);
        // The playlist's single video shows the list is capped by the item's limit rather than by
        // a fixed count.
        assertEquals(1, playlistVideos.getCount());
        assertEquals("Moonlight Duet - Studio Session", playlistVideos.getItemAtPosition(0));
    }

    @Test
    public void newsScreensListTheNewsAndShowOne() {
        load();
        NewsActivity news = open(NewsActivity.class, tap("News", true));
        ListView list = (ListView) content(news);
        assertEquals("News", news.getSupportActionBar().getTitle());
        assertEquals(3, list.getCount());
        // Position 2 is the third news item, Classics Weekend, whose detail screen shows its title
        // and description.
        shadowOf(list).performItemClick(2);
        NewsDetailActivity detail = open(NewsDetailActivity.class, shadowOf(news).getNextStartedActivity());
        assertEquals(Arrays.asList("Classics Weekend", "Old favourites all weekend long."), Screens.texts(content(detail)));
    }

    @Test
    public void categoriesScreenListsThePanelAndOpensItemsAsTheHomeScreenDoes() {
        load();
        CategoriesActivity categories = open(CategoriesActivity.class, tap("Sad Songs", true));
        ListView list = (ListView) content(categories);
        assertEquals("Sad Songs", categories.getSupportActionBar().getTitle());
        assertEquals(8, list.getCount());
        // Position 2 is Lonely Road, which carries a url and so opens the lyrics page as on the
        // home screen.
        shadowOf(list).performItemClick(2);
        WebView page = open(WebView.class, shadowOf(categories).getNextStartedActivity());
        assertEquals("https://www.example.com/lyrics", shadowOf((android.webkit.WebView) content(page)).getLastLoadedUrl());
        // Position 7 is beyond what the home panel binds, so its extras come straight from the
        // full list.
        shadowOf(list).performItemClick(7);
        Intent videos = shadowOf(categories).getNextStartedActivity();
        assertEquals("Winter Farewell", videos.getStringExtra("category"));
        assertEquals("3", videos.getStringExtra("limit"));
        assertEquals(Arrays.asList("local-key"), videos.getSerializableExtra("keysList"));
    }

    @Test
    public void backAsksForARatingThenExitsOrOpensTheStore() {
        launch();
        activity.onBackPressed();
        assertEquals("Rate Our App", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button opens the store page through the market scheme first.
        assertEquals("market://details?id=app.songs.com.songs", shadowOf(activity).getNextStartedActivity().getDataString());

        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=app.songs.com.songs");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        // checkActivities(true) makes startActivity throw for an intent that nothing resolves, so
        // the market intent fails and the app falls back to the web store link that the fake
        // browser resolves.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getData());

        activity.onBackPressed();
        // The positive button finishes the activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
