/*
 * Stand-in for android-youtubeExtractor's YouTubeExtractor (JitPack only). A plain stand-in: YouTube's player pages,
 * from which the library deciphers stream URLs, cannot be reached here, so every extraction ends as the library's does
 * when it fails: onExtractionComplete(null, null), on the main thread.
 */
package at.huber.youtubeExtractor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

public abstract class YouTubeExtractor {
    public YouTubeExtractor(Context context) {
    }

    public void extract(String youtubeLink, boolean parseDashManifest, boolean includeWebM) {
        new Handler(Looper.getMainLooper()).post(() -> onExtractionComplete(null, null));
    }

    protected abstract void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta videoMeta);
}
