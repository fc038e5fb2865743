// Stand-in for the video player API's YouTubePlayer: only the player style values the app passes along.
package com.google.android.youtube.player;

public interface YouTubePlayer {
    enum PlayerStyle {
        DEFAULT,
        MINIMAL,
        CHROMELESS
    }
}
