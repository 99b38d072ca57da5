/*
 * Resolves a YouTube watch page to a direct stream URL with the YouTubeExtractor library and plays
 * it through a shared ExoPlayer instance. Extraction starts in onCreate and runs asynchronously;
 * playback begins only when the extractor reports a result.
 */
package com.me.digicita.Thinklytv;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.appcompat.app.AppCompatActivity;

import at.huber.youtubeExtractor.VideoMeta;
import at.huber.youtubeExtractor.YouTubeExtractor;
import at.huber.youtubeExtractor.YtFile;

import com.google.android.exoplayer2.ui.PlayerView;
import com.me.digicita.thinkly.R;

public class Tveg extends AppCompatActivity {
    private String YOUTUBE_VIDEO_ID = "vbApNvaaYbc";
    private String BASE_URL = "https://www.youtube.com";
    private String mYoutubeLink = BASE_URL + "/watch?v=" + YOUTUBE_VIDEO_ID;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tveg);
        extractYoutubeUrl();
    }
    private void extractYoutubeUrl() {
        // The extractor works in the background and calls onExtractionComplete with the available
        // formats keyed by number.
        YouTubeExtractor mExtractor = new YouTubeExtractor(this) {
            @Override
            public void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta vMeta) {
                // Only format key 22 is used; if extraction fails or that format is absent,
                // nothing plays and no error is shown.
                if (ytFiles != null && ytFiles.get(22) != null) {
                    String downloadUrl = ytFiles.get(22).getUrl();
                    playVideo(downloadUrl);

                }
            }
        };
        // The link given here is what gets extracted.
        mExtractor.extract("www.youtube.com/watch?v=BXvSY8tNS60", true, true);
    }




    /**
     * Attaches the shared manager's player to this screen's view, then starts the stream on that
     * same player.
     */
    private void playVideo(String url) {
        PlayerView youTubePlayerView = findViewById(R.id.mPlayerView);
     youTubePlayerView.setPlayer(ExoPlayerManager.getSharedInstance(this).getPlayerView().getPlayer());
              ExoPlayerManager.getSharedInstance(this).playStream(url);

    }
}
