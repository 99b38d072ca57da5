/*
 * Holds app configuration as plain public fields. Nested holder types describe the suggested users
 * or publications entry, per-content-type settings and newsletters. Values that look numeric, such
 * as maxThinklyImages and refreshInterval, are kept as Strings, so callers must parse them.
 * toString joins every top-level field into one line.
 */
package com.me.digicita.Models;

import java.util.ArrayList;

public class ConfigDataModel {
    public String maxThinklyImages;
    public String defaultTab;
    public String allowIndividualPost;
    public String refreshInterval;
    public String firebaseRegToken;
    public SuggestedUserPubsModel suggestedUserPubs;
    public ArrayList<ContentTypesModel> thinklyContentTypesConfig;
    /**
     * Contest is a separate type in this package and is not nested here.
     */
    public ArrayList<Contest> contest;
    public ArrayList<NewsLettersModel> newsletters;

    @Override
    public String toString() {
        // Lists print through ArrayList.toString. The nested classes do not override toString, so
        // their elements appear as class name plus hash code rather than field values.
        return "ConfigDataModel{" +
                "maxThinklyImages='" + maxThinklyImages + '\'' +
                ", defaultTab='" + defaultTab + '\'' +
                ", allowIndividualPost='" + allowIndividualPost + '\'' +
                ", refreshInterval='" + refreshInterval + '\'' +
                ", firebaseRegToken='" + firebaseRegToken + '\'' +
                ", suggestedUserPubs=" + suggestedUserPubs +
                ", thinklyContentTypesConfig=" + thinklyContentTypesConfig +
                ", contest=" + contest +
                ", newsletters=" + newsletters +
                '}';
    }

    /**
     * Private inner classes cannot be named outside ConfigDataModel, so other code reaches these
     * values only through the top-level fields' types as Object or through reflection.
     */
    private class SuggestedUserPubsModel {
        public String textToDisplay;
        public String subTextToDisplay;
        public String imageURL;
        public String displayEntity;
    }

    private class ContentTypesModel {
        public String contentType;
        public String allowedToCreate;
        public String maxWords;
        public String spotifyHTML;
    }

    private class NewsLettersModel {
        public String PublicationID;
        public ArrayList<Integer> Interests;
        public String AuthorID;
        public ArrayList<String> HashTags;
        public String NewsLetterFromEmailID;
        public String NewsLetterCode;
        public String BrowserLinkText;
        public String ThinklyPayType;
    }
}
