// Stand-in for android-youtube-player's YouTubePlayer (see views/YouTubePlayerView for why a stand-in).
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player;

import androidx.annotation.NonNull;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;

/**
 * Only five methods here; the library's player also has cueVideo, seekTo and others.
 */
public interface YouTubePlayer {
    void loadVideo(@NonNull String videoId, float startSeconds);

    void play();

    void pause();

    boolean addListener(@NonNull YouTubePlayerListener listener);

    boolean removeListener(@NonNull YouTubePlayerListener listener);
}
