/* Stand-in for android-youtubeExtractor's VideoMeta (see YouTubeExtractor). */
package at.huber.youtubeExtractor;

public class VideoMeta {
    private final String videoId;

    public VideoMeta(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoId() {
        return videoId;
    }
}
