/*
 * Runs HomeScreenTest's shared checks against HomeActivity, where the home logic lives in a
 * MainFragment. Reflection reads, permission calls and the button callback all go through that
 * fragment, reached through the host's fragment manager. Header taps 1 and 2 are checked here, and
 * the others are left to the shared rules.
 */
package app.songs.com.songs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

// MainFragment's home screen in its host.
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends HomeScreenTest {

    @Override
    Class<? extends AppCompatActivity> screen() {
        return HomeActivity.class;
    }

    @Override
    Object home() {
        // Takes the first attached fragment, so it holds only after launch, whose setup has run
        // the host through resume.
        return activity.getSupportFragmentManager().getFragments().get(0);
    }

    @Override
    void requestPermission() {
        ((MainFragment) home()).checkPermissionREAD_EXTERNAL_STORAGE();
    }

    @Override
    void showPermissionDialog(String msg, String permission) {
        ((MainFragment) home()).showDialog(msg, permission);
    }

    // HeaderID 1 and 2 open the video list of the header's keyword or playlist, with the first panel of 4 or more
    @Override
    void checkHeader(int headerId, Intent intent) {
        if (headerId <= 2) {
            assertEquals(".MainActivity", screenOf(intent));
            assertEquals("vid00" + headerId, intent.getStringExtra("keyword"));
            // Only header 2 is a playlist, and for header 1 the false default also covers a
            // missing extra.
            assertEquals(headerId == 2, intent.getBooleanExtra("isPlayList", false));
            // catsArr carries all 8 of the first panel's categories, though the home panel binds
            // only six.
            assertEquals(8, ((ArrayList<?>) intent.getSerializableExtra("catsArr")).size());
        } else {
            super.checkHeader(headerId, intent);
        }
    }

    @Test
    public void fragmentInteractionViewsTheUri() {
        launch();
        ((MainFragment) home()).onButtonPressed(Uri.parse("https://www.example.com/"));
        // Robolectric records started intents instead of resolving them, so the view intent can be
        // read back whole.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://www.example.com/", intent.getDataString());
    }
}
