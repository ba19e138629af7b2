// Stand-in for android-youtube-player's YouTubePlayerListener (see views/YouTubePlayerView for why a stand-in).
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners;

import androidx.annotation.NonNull;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

/**
 * This stub declares four callbacks; the library's interface also has onCurrentSecond,
 * onVideoDuration and others.
 */
public interface YouTubePlayerListener {
    void onReady(@NonNull YouTubePlayer youTubePlayer);

    void onStateChange(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerState state);

    void onError(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerError error);

    void onVideoId(@NonNull YouTubePlayer youTubePlayer, @NonNull String videoId);
}
