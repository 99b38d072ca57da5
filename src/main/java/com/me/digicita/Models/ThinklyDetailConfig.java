package com.me.digicita.Models;

import java.io.Serializable;
import java.util.List;

/**
 * Which "you may like" sections a post's detail page shows: PT for posts of a publication, IT for
 * the others. Each section names in its tag the list it shows (GetUserPublications,
 * GetUserThinklies, GetOtherPublicationsYouMayLike or GetOtherThinkliesYouMayLike).
 * viewMorePostsInPub lets the reader swipe on through the other posts of the post's publication.
 */
public class ThinklyDetailConfig {
    public boolean viewMorePostsInPub;
    public OtherSectionConfig PT;
    public OtherSectionConfig IT;

    public static class OtherSectionConfig {
        private boolean display;
        private List<Section> sections;

        public boolean isDisplay() {
            return display;
        }

        public List<Section> getSections() {
            return sections;
        }

        public static class Section implements Serializable {
            private boolean display;
            private String tag;
            private String title;

            public boolean isDisplay() {
                return display;
            }

            public String getTag() {
                return tag;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
