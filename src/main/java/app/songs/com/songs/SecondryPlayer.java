/*
 * Renames the video id extra before the player starts.
 */
package app.songs.com.songs;

import android.os.Bundle;

import com.thefinestartist.ytpa.YouTubePlayerActivity;

// The app's player screen: plays EXTRA_VIDEO_ID, with the style and orientation extras, in the YouTube player.
public class SecondryPlayer extends YouTubePlayerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Copied before super.onCreate so the player activity finds the id under "video_id" when
        // it sets up.
        getIntent().putExtra("video_id", getIntent().getStringExtra("EXTRA_VIDEO_ID"));
        super.onCreate(savedInstanceState);
    }
}
