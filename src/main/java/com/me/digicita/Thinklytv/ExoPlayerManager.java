/*
 * Lazily creates a single player and one PlayerView bound to it, then hands both to every caller.
 * The player uses the application context. The view uses the context of whichever caller came
 * first, and every later context is ignored.
 */
package com.me.digicita.Thinklytv;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * One ExoPlayer for the app, held with the PlayerView it was first attached to. playStream loads a
 * URL and starts it.
 */
public class ExoPlayerManager {
    private static ExoPlayerManager mInstance = null;

    private final PlayerView mPlayerView;
    private final SimpleExoPlayer mPlayer;

    private ExoPlayerManager(Context context) {
        Context appContext = context.getApplicationContext();
        // Built on the application context, so the player itself is not tied to one screen.
        mPlayer = new SimpleExoPlayer.Builder(appContext).build();
        mPlayerView = new PlayerView(context);
        mPlayerView.setPlayer(mPlayer);
    }

    public static ExoPlayerManager getSharedInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ExoPlayerManager(context);
        }
        return mInstance;
    }

    public PlayerView getPlayerView() {
        return mPlayerView;
    }

    public void playStream(String urlToPlay) {
        // Replaces whatever was loaded before. prepare must follow setMediaItem before anything
        // plays, and play-when-ready starts playback once enough is buffered.
        mPlayer.setMediaItem(MediaItem.fromUri(Uri.parse(urlToPlay)));
        mPlayer.prepare();
        mPlayer.setPlayWhenReady(true);
    }
}
