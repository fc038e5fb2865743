// Stand-in for the player activity library's YouTubePlayerActivity: no video renderer here; it shows which video it would play.
package com.thefinestartist.ytpa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayer;
import com.thefinestartist.ytpa.enums.Orientation;

import java.io.Serializable;

public class YouTubePlayerActivity extends Activity {
    private String videoId;
    private YouTubePlayer.PlayerStyle playerStyle;
    private Orientation orientation;
    private boolean showAudioUi;
    private boolean handleError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        videoId = intent.getStringExtra("video_id");
        Serializable style = intent.getSerializableExtra("player_style");
        playerStyle = style instanceof YouTubePlayer.PlayerStyle
                ? (YouTubePlayer.PlayerStyle) style : YouTubePlayer.PlayerStyle.DEFAULT;
        Serializable orient = intent.getSerializableExtra("orientation");
        orientation = orient instanceof Orientation ? (Orientation) orient : Orientation.AUTO;
        showAudioUi = intent.getBooleanExtra("show_audio_ui", true);
        handleError = intent.getBooleanExtra("handle_error", true);

        // Shows a line of text instead of a player, so the style and orientation are only
        // displayed, not applied, and the audio-UI and error flags go unused.
        TextView textView = new TextView(this);
        textView.setText("Playing video " + videoId + " (" + playerStyle + ", " + orientation + ")");
        setContentView(textView);
    }
}
