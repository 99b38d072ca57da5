/*
 * Holds shared String and int constants that callers use by name: tags, keys, status codes,
 * single-letter type codes and product ids. Every field of an interface is implicitly public,
 * static and final, so the explicit modifiers on most of them change nothing. Code can read a
 * constant as ICommonConstats.NAME, or by implementing the interface. Some constants share the
 * same text, so comparing by value cannot tell those names apart. All of them except two are
 * Strings, and Strings must be compared with equals, not ==.
 */
package com.me.digicita.Interfaces;

public interface ICommonConstats {

    //Constant for static fragment names
    String FRAGMENT_CURATED = "CURATED";

    /**
     * This is the text "3", not a number, so comparing it with an int id needs a conversion first.
     */
    public static final String THINKLY_CHANNEL_ID="3";

    public static final String DONE_PP = "DONE_PP";
    public static final String SCROLL_PP = "SCROLL_PP";
    public static final String NEXT_PP = "NEXT_PP";

    public static final String CURATED = "CURATED";
    public static final String WRITE_A_NEW_THINKLY = "WRITE_A_NEW_THINKLY";
    public static final String NEW_THINKLY = "NEW_THINKLY";
    public static final String NEW_VIDEO_THINKLY = "NEW_VIDEO_THINKLY";
    public static final String NEW_AUDIO_THINKLY = "NEW_AUDIO_THINKLY";
    public static final String SAVED_DRAFTS_PAGE = "SAVED_DRAFTS_PAGE";
    public static final String ALL_THINKLIES = "ALL_THINKLIES";
    public static final String MY_FEED = "MY_FEED";
    public static final String SIGN_OUT = "SIGN_OUT";
    public static final String FEED_SCROLL="FEED_SCROLL";
    public static final String HOME_FAB="FEED_SCROLL";
    public static final String SIGN_UP = "SIGN_UP_COMP";
    public static final String LAST_ACTIVE = "LAST_ACTIVE";
    public static final String NEW_PUBLICATION = "NEW_PUBLICATION";
    public static final String INTERESTS_SELECTED = "INTERESTS_SELECTED";
    public static final String SHARE_PROFILE = "SHARE_PROFILE";
    public static final String SHARE_AUTHOR = "SHARE_AUTHOR";
    public static final String SHARE_PUB = "SHARE_PUB";
    /**
     * Status codes are two-character strings compared as text. "01" and "1" differ, and parsing
     * these as ints would lose the leading zero.
     */
    public static final String SUCCESS_CODE_FOR_MULTIPLE_ACCOUNTS = "01";
    public static final String SUCCESS_CODE = "00";
    public static final String FAILURE_NO_RECORDS_FOUND = "02";
    public static final String FAILURE_ERROR_IN_CHECK_USER = "03";
    public static final String FAILURE_EMAIL_NOT_VALID = "10";
    public static final String SELECT_INTERESTS_PP = "SELECT_INTERESTS_PP";
    public static final String IS_NEW_USER = "isNewUser";
    public static final String IS_PARTIAL_USER = "isPartialUser";
    public static final String FROM_FRAGMENT_SIGN_IN = "SignInFragment";
    public static final String FROM_FRAGMENT_SIGN_UP = "SignUpFragment";
    public static final String FROM_FRAGMENT_EMAIL_SIGN_IN = "EmailSignInFragment";
    public static final String FRAGMENT_SELECTED_IN_MY_FEED = "FragmentSelectedInMyFeed";
    public static final String FRAGMENT_MY_FEED = "MyFeedFragment";
    public static final String FRAGMENT_ALL_THINKLIES = "AllThinkliesFragment";
    public static final String LINK_EXPIRED = "linkExpired";
    public static final String SETTINGS = "SETTINGS";
    public static final String SEARCH = "SEARCH";
    public static final String IS_INDIVIDUALPOST = "Y";
    public static final String DYNAMIC_LINK_DATA = "dynamicLinkData";
    public static final String SHORT_LINK_DATA = "shortLinkData";
    public static final String INVITE_DATA = "inviteData";
    public static final String DLINK_DATA = "dLinkData";
    public static final String PUBLICATION_ID = "pub_id";
    /**
     * The lower-case name ios still holds the upper-case text "IOS".
     */
    public static final String ANDROID = "AND";
    public static final String ios = "IOS";
    public static final String MEDIUM_APP = "app";
    public static final String WHATSAPP_PACKAGE_NAME = "com.whatsapp";
    public static final String MEDIUM_COPY_LINK = "copy_link";
    public static final String SOURCE_APP = "app";
    public static final String USER_ID = "user_id";
    public static final String RECEIVER_ID = "receiver_id";
    public static final String SENDER_ID = "sender_id";
    public static final String REFERRER_ID = "ref_id";
    public static final String REFERRER_PENNAME = "ref_penname";
    public static final String THINKLY_ID = "tly_id";

    /**
     * Single-letter post-type codes. VideoThinlyPost and AudioThinkly below repeat "V" and "A", so
     * either name of each pair matches the same value.
     */
    public static final String TextThinkly = "T";
    public static final String VideoThinkly = "V";
    public static final String AudioThinlyPost = "A";
    public static final String NewsletterThinkly = "N";
    public static final String NormalThinklyPost = "C";
    public static final String CONTEST_DATA_FROM_CONFIG = "CONTEST_DATA_FROM_CONFIG";
    public static final String EMAIL_ID = "userEmailID";
    public static final String VideoThinlyPost = "V";
    public static final String AudioThinkly = "A";
    public static final String POSTING_COMMENT_ID = "1000";

    public static final String PURCHASE_TOKEN = "PurchaseToken";
    public static final String BuyStarNotification = "buyStarNotification";
    public static final String charged ="Charge";
    public static final String subscribed="Subscribed";
    public static final String unSubscribed="unSubscribed";
    public static final String LOGIN = "LOGIN";
    /**
     * One of only two int constants here; c_onResultCode is the other.
     */
    public static final int NO_INTERNET_SNACKBAR_DURATION = 5000;
    public static final String Channelstatus="Channelstatus";
    public static final String YES_VIDEO = "Y";
    public static final String NO_VIDEO = "N";

    public static final String youtube = "youtube";
    public static final String instaLink = "instaLink";
    public static final String webLink = "webLink";
    public static final String twitterLink="twitterLink";
    public static final String EmailLink = "EmailLink";
    public static final String facebookLink = "facebookLink";
    public static final String channelName = "channelName";
    public static final String LongDesription="LongDesription";

    /**
     * Held as the String "5", so a numeric comparison needs Integer.parseInt first.
     */
    public static final String MAX_THINKLY_IMAGES = "5";
    public static final String shortDesription = "shortDesription";
    public static final String YES = "Yes";
    /**
     * NO matches the literal "No" that TrendingHorizontal stores for missing follow and creator
     * flags. equals is case-sensitive, so "no" would not match.
     */
    public static final String NO = "No";

    public static final String LinkedIn = "instaLink";
    public static final String fileName_path = "fileName_path";
    public static final String imageNametoUpload = "imageNametoUpload";
    public static final String channelTags = "channelTags";
    public static final String shortdescAboutChannel = "shortdescAboutChannel";

    public static final String Subscribe = "Subscribe";
    public static final String BUY_ONE_STAR_ID = "buy.one.star";

    /**
     * Five ids that differ only in their trailing number. Comparisons see the text, not the
     * constant name.
     */
    public static final String Subscribe_publication_for_10 = "subscribe_by_paying_10";
    public static final String Subscribe_publication_for_30 = "subscribe_by_paying_30";
    public static final String Subscribe_publication_for_80 = "subscribe_by_paying_80";
    public static final String Subscribe_publication_for_160 = "subscribe_by_paying_160";
    public static final String Subscribe_publication_for_300 = "subscribe_by_paying_300";


    public static final String Paid ="Paid";
    public static final String Free="Free";
    public static final String VOUCHER_TYPE_SUBSCRIPTION = "SUBSCRIPTION";


    /**
     * An int, so it is compared with == rather than equals.
     */
    public static final int c_onResultCode = 111;

}
