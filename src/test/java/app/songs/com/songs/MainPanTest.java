package app.songs.com.songs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// MainPan's home screen, and the screens it opens.
@RunWith(RobolectricTestRunner.class)
public class MainPanTest extends HomeScreenTest {

    @Override
    Class<? extends AppCompatActivity> screen() {
        return MainPan.class;
    }

    @Override
    Object home() {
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
            assertEquals(".SecondryPlayer", screenOf(intent));
            assertEquals("vid00" + headerId, intent.getStringExtra("EXTRA_VIDEO_ID"));
        } else {
            super.checkHeader(headerId, intent);
        }
    }

    @Test
    public void songOfTheDayIsShownAndOpensThePlayer() {
        load();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sotdWrapper).getVisibility());
        activity.findViewById(R.id.imgSongOfTheDay).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(".SecondryPlayer", screenOf(intent));
        assertEquals("vid004", intent.getStringExtra("EXTRA_VIDEO_ID"));
    }
}
