/* Stand-in for android-youtubeExtractor's YtFile (see YouTubeExtractor): one stream's URL. */
package at.huber.youtubeExtractor;

public class YtFile {
    private final String url;

    public YtFile(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
