/*
 * Stand-in for link-preview's TextCrawler (com.leocardz:link-preview, not served by Maven Central). It does the work
 * with jsoup: takes the first URL in the text, fetches the page on a background thread, and reads its final URL, its
 * title (og:title, else <title>) and its images (og:image, then the <img> sources, absolute). onPre and onPos run on
 * the main thread; onPos's isNull is true when the text has no URL or the page could not be read.
 */
package com.leocardz.link.preview.library;

import android.os.Handler;
import android.os.Looper;
import android.util.Patterns;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextCrawler {
    private static final int TIMEOUT_MS = 15000;
    private final Handler main = new Handler(Looper.getMainLooper());

    public void makePreview(final LinkPreviewCallback callback, final String text) {
        callback.onPre();
        new Thread(() -> {
            SourceContent content = new SourceContent();
            boolean isNull = true;
            String url = firstUrl(text);
            if (url != null) {
                try {
                    Connection.Response response = Jsoup.connect(url)
                            .userAgent("Mozilla/5.0 (Linux; Android) link-preview")
                            .followRedirects(true)
                            .timeout(TIMEOUT_MS)
                            .execute();
                    Document doc = response.parse();
                    content.setFinalUrl(response.url().toString());
                    String title = meta(doc, "og:title");
                    content.setTitle(title.isEmpty() ? doc.title() : title);
                    String ogImage = meta(doc, "og:image");
                    if (!ogImage.isEmpty()) content.getImages().add(absolute(doc, ogImage));
                    for (Element img : doc.select("img[src]")) {
                        String src = img.absUrl("src");
                        if (!src.isEmpty() && !content.getImages().contains(src)) content.getImages().add(src);
                    }
                    isNull = false;
                } catch (Exception e) {
                    content.setFinalUrl("");
                }
            }
            final boolean result = isNull;
            main.post(() -> callback.onPos(content, result));
        }, "TextCrawler").start();
    }

    private static final Pattern HTTP_URL = Pattern.compile("(?i)https?://[^\\s<>\"]+");

    /** The first http(s) URL in the text, else the first web address (given http://). */
    private static String firstUrl(String text) {
        if (text == null) return null;
        Matcher m = HTTP_URL.matcher(text);
        if (m.find()) return m.group();
        m = Patterns.WEB_URL.matcher(text);
        return m.find() ? "http://" + m.group() : null;
    }

    private static String meta(Document doc, String property) {
        Element e = doc.selectFirst("meta[property=" + property + "], meta[name=" + property + "]");
        return e == null ? "" : e.attr("content").trim();
    }

    private static String absolute(Document doc, String url) {
        try {
            return new java.net.URL(new java.net.URL(doc.location()), url).toString();
        } catch (java.net.MalformedURLException e) {
            return url;
        }
    }
}
