// Stand-in for android-youtube-player's YouTubePlayerView
// (com.pierfrancescosoffritti.androidyoutubeplayer:core, served, but it can't work here: its player
// is YouTube's iframe page in a WebView, and under Robolectric that page never loads, so the player
// never becomes ready). This plain view reports ready once it is attached to a window, takes what
// it is asked to load as playing (a video id that is not 11 characters of YouTube's alphabet is
// reported as INVALID_PARAMETER_IN_REQUEST, as the iframe API does) and plays nothing.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleObserver;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Pattern;

public class YouTubePlayerView extends FrameLayout implements LifecycleObserver {
    private static final Pattern VIDEO_ID = Pattern.compile("[A-Za-z0-9_-]{11}");

    private final Set<YouTubePlayerListener> listeners = new LinkedHashSet<>();
    private final Player player = new Player();
    private boolean ready;
    private boolean released;

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean addYouTubePlayerListener(@NonNull YouTubePlayerListener listener) {
        return listeners.add(listener);
    }

    /**
     * Does nothing here, while the library's view switches the player to full screen.
     */
    public void enterFullScreen() {
    }

    public void release() {
        released = true;
        listeners.clear();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!ready && !released) {
            post(() -> {
                if (!released && !ready) {
                    ready = true;
                    for (YouTubePlayerListener listener : new ArrayList<>(listeners)) {
                        listener.onReady(player);
                    }
                }
            });
        }
    }

    private final class Player implements YouTubePlayer {
        @Override
        public void loadVideo(@NonNull String videoId, float startSeconds) {
            if (videoId == null || !VIDEO_ID.matcher(videoId).matches()) {
                for (YouTubePlayerListener listener : new ArrayList<>(listeners)) {
                    listener.onError(this, PlayerConstants.PlayerError.INVALID_PARAMETER_IN_REQUEST);
                }
                return;
            }
            for (YouTubePlayerListener listener : new ArrayList<>(listeners)) {
                listener.onVideoId(this, videoId);
                listener.onStateChange(this, PlayerConstants.PlayerState.PLAYING);
            }
        }

        /**
         * play and pause do nothing here, while the library's player passes them on to the iframe
         * player.
         */
        @Override
        public void play() {
        }

        @Override
        public void pause() {
        }

        @Override
        public boolean addListener(@NonNull YouTubePlayerListener listener) {
            return listeners.add(listener);
        }

        @Override
        public boolean removeListener(@NonNull YouTubePlayerListener listener) {
            return listeners.remove(listener);
        }
    }
}
