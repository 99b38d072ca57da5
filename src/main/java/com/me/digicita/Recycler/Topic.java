/*
 * Holds the data for one post-like item as a plain mutable object: mostly String fields, a few
 * ints and booleans, and one int array, each with a getter and setter that read or write the field
 * directly. Objects are built in one of two ways. Either the empty constructor runs and setters
 * follow, or the long positional constructor fills most fields at once and leaves the rest at
 * their initializers. The only logic is in getThinklyType, which substitutes "Free" for a null or
 * empty type. Implementing Serializable lets standard Java serialization write the whole object,
 * since every field is a String, a primitive or an int array.
 */
package com.me.digicita.Recycler;

import android.text.TextUtils;

import java.io.Serializable;

public class Topic implements Serializable{
    /**
     * Kept apart from summary_ID. The full constructor fills summary_ID from its Id argument but
     * never touches this string, so it stays null until setSummary_ID_string_ is called, and
     * neither setter updates the other.
     */
    private   String summary_ID_string_ ;
    private int summary_ID ;
    /**
     * Null by default and not set by the full constructor; only setUrl gives it a value.
     */
    private String Url ;


    public String getUrl() {
        return Url;
    }

    /**
     * Stores the argument as given, null included, with no check of its form.
     */
    public void setUrl(String url) {
        Url = url;
    }

    /**
     * This field and those down to OembedUrl are never assigned by the full constructor, so they
     * keep their initializers unless a setter runs: "" for contest, audio_url, tags,
     * IsThinklyActive and OembedUrl, and null for the image fields and author_name.
     */
    private   String contest ="";
    private  String audio_url ="";
    private   String tags ="";
    private   String ImagesCnt ;
    private   String ImagesNames ;
    private   String ImageLabels ;
    private  String author_name ;
    private String IsThinklyActive ="";
    private String OembedUrl ="";

    public String getContest() {
        return contest;
    }

    public void setContest(String contest) {
        this.contest = contest;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getImagesCnt() {
        return ImagesCnt;
    }

    public void setImagesCnt(String imagesCnt) {
        ImagesCnt = imagesCnt;
    }

    public String getImagesNames() {
        return ImagesNames;
    }

    public void setImagesNames(String imagesNames) {
        ImagesNames = imagesNames;
    }

    public String getImageLabels() {
        return ImageLabels;
    }

    public void setImageLabels(String imageLabels) {
        ImageLabels = imageLabels;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public String getIsThinklyActive() {
        return IsThinklyActive;
    }

    public void setIsThinklyActive(String isThinklyActive) {
        IsThinklyActive = isThinklyActive;
    }

    public String getOembedUrl() {
        return OembedUrl;
    }

    public void setOembedUrl(String oembedUrl) {
        OembedUrl = oembedUrl;
    }

    public String getPublicationPrice() {
        return PublicationPrice;
    }

    public void setPublicationPrice(String publicationPrice) {
        PublicationPrice = publicationPrice;
    }

    public String getSummary_ID_string_() {
        return summary_ID_string_;
    }

    public void setSummary_ID_string_(String summary_ID_string_) {
        this.summary_ID_string_ = summary_ID_string_;
    }

    /**
     * Declared after its accessors, which Java allows. The "" initializer still runs at
     * construction before either constructor body, so getPublicationPrice returns "" until the
     * setter is called.
     */
    private String PublicationPrice ="";

    public String getPublicationPlanID() {
        return PublicationPlanID;
    }

    public void setPublicationPlanID(String publicationPlanID) {
        PublicationPlanID = publicationPlanID;
    }

    /**
     * No initializer and not set by the full constructor, so this reads null until
     * setPublicationPlanID runs; the same holds for bg_imageName below.
     */
    private String PublicationPlanID ;
    public String getBg_imageName() {
        return bg_imageName;
    }

    public void setBg_imageName(String bg_imageName) {
        this.bg_imageName = bg_imageName;
    }

    private String bg_imageName;
    public String getPk_DraftID() {
        return Pk_DraftID;
    }

    public void setPk_DraftID(String pk_DraftID) {
        Pk_DraftID = pk_DraftID;
    }

    /**
     * Starts as "" and is not a constructor argument; only setPk_DraftID changes it.
     */
    private String Pk_DraftID ="";

    private String story_postid ;
    private String StoryProfileName;
    private String stories_isthinklypost="";
    /**
     * Both flags default to false under the empty constructor; the full constructor takes them
     * from its ispost_selected and ispostliked arguments.
     */
    private  boolean ispost_selected;
    private boolean ispostliked;
    private String msg ;
    public String getStory_postid() {
        return story_postid;
    }

    public void setStory_postid(String story_postid) {
        this.story_postid = story_postid;
    }

    public boolean isIspostliked() {
        return ispostliked;
    }

    public void setIspostliked(boolean ispostliked) {
        this.ispostliked = ispostliked;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getStoryProfileName() {
        return StoryProfileName;
    }

    public void setStoryProfileName(String storyProfileName) {
        StoryProfileName = storyProfileName;
    }

    public boolean isIspost_selected() {
        return ispost_selected;
    }

    public void setIspost_selected(boolean ispost_selected) {
        this.ispost_selected = ispost_selected;
    }

    public String getStories_isthinklypost() {
        return stories_isthinklypost;
    }

    public void setStories_isthinklypost(String stories_isthinklypost) {
        this.stories_isthinklypost = stories_isthinklypost;
    }

    /**
     * The "" initializers on this block only survive the empty constructor. The full constructor
     * overwrites every one of these fields with its argument, which may be null, so callers cannot
     * rely on a non-null value after that path.
     */
    private  String title_tv ="";

    private  String category1 ="";

    private  String category2 ="";

    private  String follow;

    private  String time_tv ="";

    private  String user_tv ="";

    /**
     * Filled by the full constructor from its description_tv argument, not from a parameter of
     * this spelling.
     */
    private  String discribe_tv ="";

    private  String like_tv ="";

    private  String comment_tv ="";

    private String views_tv ="";

    private String bg_image ="";

    private String isPublication ="";
    private String publicationName ="";

    public String getPublicationPayType() {
        return publicationPayType;
    }

    public void setPublicationPayType(String publicationPayType) {
        this.publicationPayType = publicationPayType;
    }

    /**
     * Unlike the fields around it, publicationPayType is not a constructor argument, so it stays
     * "" unless setPublicationPayType runs.
     */
    private String publicationPayType ="";
    private String publicationId ="";
    private String publicationImage ="";
    private String response_reason ="";
    private String response_image ="";
    /**
     * No initializer; the full constructor sets it from shareUrl, so under the empty constructor
     * it is null rather than "".
     */
    private String share_URL ;
    private String VideoUrl ="";
    /**
     * Stored as given, including null or ""; getThinklyType, not this field, supplies the "Free"
     * fallback.
     */
    private String ThinklyType ="";

    public String getVideoUrl() {
        return VideoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        VideoUrl = videoUrl;
    }

    private String IsPublic;


    public String getIsPublic() {
        return IsPublic;
    }

    public void setIsPublic(String isPublic) {
        IsPublic = isPublic;
    }

    private String response_title ="";
    private String about_author ="";
    private String dateTimeForSorting ="";
    private String isSameDate ="";
    /**
     * thinklyContentType is the one field in this group that the full constructor leaves alone, so
     * it keeps "" until setThinklyContentType runs.
     */
    private String thinklyContentType ="";
    private String IsVideoThinkly ="";
    private String responseUrl;
    private String responseID;
    private String postUrl;

    public String getIsImFollowing() {
        return isImFollowing;
    }

    public void setIsImFollowing(String isImFollowing) {
        this.isImFollowing = isImFollowing;
    }

    public String getFollowingStatus() {
        return followingStatus;
    }

    public void setFollowingStatus(String followingStatus) {
        this.followingStatus = followingStatus;
    }

    private String isImFollowing;
    private String followingStatus;
    private String penName;

    public String getPenName() {
        return penName;
    }

    public void setPenName(String penName) {
        this.penName = penName;
    }

    /**
     * isLikes and author_id start null and isBookmark starts ""; all three are then replaced by
     * the full constructor's arguments.
     */
    private String isLikes;
    private String isBookmark = "";
    private String author_id;

    public String getIsLikes() {
        return isLikes;
    }

    public void setIsLikes(String isLikes) {
        this.isLikes = isLikes;
    }

    public String getIsBookmark() {
        return isBookmark;
    }

    public void setIsBookmark(String isBookmark) {
        this.isBookmark = isBookmark;
    }

    public String getAuthor_id() {
        return author_id;
    }

    public void setAuthor_id(String author_id) {
        this.author_id = author_id;
    }

    private  String isCreatorTag ="";

    public String getIsCreatorTag() {
        return isCreatorTag;
    }

    public void setIsCreatorTag(String isCreatorTag) {
        this.isCreatorTag = isCreatorTag;
    }




    /**
     * Leaves every field at its declared initializer or Java default: "" or null for strings, 0
     * for ints, false for booleans and null for dynamicColor. Callers must fill what they need
     * through setters.
     */
    public Topic() {
    }

    public boolean isFromPubProfile() {
        return isFromPubProfile;
    }

    public void setFromPubProfile(boolean fromPubProfile) {
        isFromPubProfile = fromPubProfile;
    }

    /**
     * Defaults to false and is not a constructor argument, so setFromPubProfile is the only way to
     * set it; the accessor pair follows the bean pattern isFromPubProfile / setFromPubProfile.
     */
    private boolean isFromPubProfile ;

    public int getSummary_ID() {
        return summary_ID;
    }

    public void setSummary_ID(int summary_ID) {
        this.summary_ID = summary_ID;
    }

    public String getFollow() {
        return follow;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }

    public String getTitle_tv() {
        return title_tv;
    }

    public void setTitle_tv(String title_tv) {
        this.title_tv = title_tv;
    }

    public String getTime_tv() {
        return time_tv;
    }

    public void setTime_tv(String time_tv) {
        this.time_tv = time_tv;
    }

    public String getCategory1() {
        return category1;
    }

    public void setCategory1(String category1) {
        this.category1 = category1;
    }

    public String getCategory2() {
        return category2;
    }

    public void setCategory2(String category2) {
        this.category2 = category2;
    }

    public String getUser_tv() {
        return user_tv;
    }

    public void setUser_tv(String user_tv) {
        this.user_tv = user_tv;
    }

    public String getDiscribe_tv() {
        return discribe_tv;
    }

    public void setDiscribe_tv(String discribe_tv) {
        this.discribe_tv = discribe_tv;
    }

    public String getLike_tv() {
        return like_tv;
    }

    public void setLike_tv(String like_tv) {
        this.like_tv = like_tv;
    }

    public String getComment_tv() {
        return comment_tv;
    }

    public void setComment_tv(String comment_tv) {
        this.comment_tv = comment_tv;
    }

    public String getViews_tv() {
        return views_tv;
    }

    public void setViews_tv(String views_tv) {
        this.views_tv = views_tv;
    }

    public String getBg_image() {
        return bg_image;
    }

    public void setBg_image(String bg_image) {
        this.bg_image = bg_image;
    }

    /**
     * These ints and summary_ID default to 0; the class only stores them and never interprets
     * their values.
     */
    private  int shar_img;

    private  int book_image;

    private  int star_img;

    private  int comment_img;

    private  int view_img;

    public int getShar_img() {
        return shar_img;
    }

    public void setShar_img(int shar_img) {
        this.shar_img = shar_img;
    }

    public int getBook_image() {
        return book_image;
    }

    public void setBook_image(int book_image) {
        this.book_image = book_image;
    }

    public int getStar_img() {
        return star_img;
    }

    public void setStar_img(int star_img) {
        this.star_img = star_img;
    }

    public int getComment_img() {
        return comment_img;
    }

    public void setComment_img(int comment_img) {
        this.comment_img = comment_img;
    }

    public int getView_img() {
        return view_img;
    }

    public void setView_img(int view_img) {
        this.view_img = view_img;
    }

    private String  user_img;

    public String getUser_img() {
        return user_img;
    }

    public void setUser_img(String user_img) {
        this.user_img = user_img;
    }

    /**
     * Copies each argument into one field, so argument order is the whole contract: most
     * parameters are adjacent Strings, and swapping two of them still compiles but stores values
     * in the wrong fields. Several names differ from their targets: cat_1 and cat_2 go to
     * category1 and category2, description_tv to discribe_tv, shareUrl to share_URL, videoUrl to
     * VideoUrl and Id to summary_ID. Fields with no matching parameter, such as contest, tags,
     * Url, Pk_DraftID, PublicationPrice and isFromPubProfile, keep their initializers.
     */
    public Topic(String stories_isthinklypost, boolean ispost_selected, String storyProfileName, String msg, String story_postid, boolean ispostliked, String videoUrl, String IsVideoThinkly, String bg_image, String title_tv, String cat_1, String cat_2, String time_tv, String user_tv, String description_tv, String like_tv,
                 String comment_tv, String views_tv, String isPublication, String publicationName, String response_reason,
                 String response_image, String response_title, String about_author, String
                         publicationId, String publicationImage, String shareUrl, int[] dynamicColor,
                 String dateTimeForSorting, String isSameDate,
                 String isCreatorTag, String isAdmin ,String trendName, String pk_TrenID, String isLikes, String toolbar_title ,
                 String isFromTrending, String dissId, String penName, String isPublic, String
                         followingStatus, String isImFollowing, String responseUrl, String responseID, String postUrl,
                 String isBookmark, String author_id,String follow,int shar_img, int book_image, int star_img, int comment_img, int view_img, int Id, String user_img, String ThinklyType) {
        // The assignments are independent of one another, so their order does not matter; each
        // stores the argument as is, with no null or empty checks.
        this.stories_isthinklypost = stories_isthinklypost;
        this.ispost_selected = ispost_selected;
        StoryProfileName = storyProfileName;
        this.msg = msg;
        this.story_postid = story_postid;
        this.ispostliked = ispostliked;
        this.VideoUrl = videoUrl;
        this.IsVideoThinkly =    IsVideoThinkly;
        this.bg_image = bg_image;
        this.title_tv = title_tv;
        this.category1 = cat_1;
        this.category2 = cat_2;
        this.time_tv = time_tv;
        this.user_tv = user_tv;
        this.discribe_tv = description_tv;
        this.like_tv = like_tv;
        this.comment_tv = comment_tv;
        this.views_tv = views_tv;
        this.isPublication = isPublication;
        this.publicationName = publicationName;
        this.response_reason = response_reason;
        this.response_image = response_image;
        this.response_title = response_title;
        this.about_author = about_author;
        this.publicationId = publicationId;
        this.publicationImage = publicationImage;
        this.share_URL = shareUrl;
        // The array reference is stored, not copied. Later writes to the caller's array show
        // through getDynamicColor, and the array may be shared with other Topic objects built from
        // it.
        this.dynamicColor = dynamicColor;
        this.dateTimeForSorting = dateTimeForSorting;
        this.isSameDate = isSameDate;
        this.isCreatorTag = isCreatorTag;
        this.isAdmin = isAdmin;
        this.trendName = trendName;
        this.Pk_TrenID = pk_TrenID;
        this.isLikes = isLikes;
        this.toolbar_title = toolbar_title;
        this.isFromTrending = isFromTrending;
        this.dissId = dissId;
        this.penName = penName;
        this.IsPublic = isPublic;
        this.followingStatus = followingStatus ;
        this.isImFollowing = isImFollowing;
        this.responseUrl = responseUrl;
        this.responseID = responseID;
        this.postUrl = postUrl;
        this.isBookmark = isBookmark;
        this.author_id = author_id;
        this.follow = follow ;
        this.shar_img = shar_img;
        this.book_image = book_image;
        this.star_img = star_img;
        this.comment_img = comment_img;
        this.view_img = view_img;
        // Only the int summary ID is filled here; summary_ID_string_ is left null.
        this.summary_ID = Id;
        this.user_img = user_img;
        // Stored raw, so a null or "" argument is kept; getThinklyType maps it to "Free" on read.
        this.ThinklyType = ThinklyType;


    }

    public String getThinklyContentType() {
        return thinklyContentType;
    }

    public void setThinklyContentType(String thinklyContentType) {
        this.thinklyContentType = thinklyContentType;
    }

    /**
     * These six fields have no initializer and are set only by the full constructor or their
     * setters, so they are null after the empty constructor.
     */
    private String trendName ;
    private String Pk_TrenID ;
    private String toolbar_title ;
    private String isFromTrending ;
    private String dissId  ;
    private String isAdmin ;

    public String getDissId() {
        return dissId;
    }

    public void setDissId(String dissId) {
        this.dissId = dissId;
    }


    public String getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(String isAdmin) {
        this.isAdmin = isAdmin;
    }

    public String getTrendName() {
        return trendName;
    }

    public void setTrendName(String trendName) {
        this.trendName = trendName;
    }

    public String getPk_TrenID() {
        return Pk_TrenID;
    }

    public void setPk_TrenID(String pk_TrenID) {
        Pk_TrenID = pk_TrenID;
    }

    public String getToolbar_title() {
        return toolbar_title;
    }

    public void setToolbar_title(String toolbar_title) {
        this.toolbar_title = toolbar_title;
    }

    public String getIsFromTrending() {
        return isFromTrending;
    }

    public void setIsFromTrending(String isFromTrending) {
        this.isFromTrending = isFromTrending;
    }

    private int[] dynamicColor;

    /**
     * Returns the stored array itself, so a caller that modifies it changes the value this object
     * holds too.
     */
    public int[] getDynamicColor() {
        return dynamicColor;
    }

    public void setDynamicColor(int[] dynamicColor) {
        this.dynamicColor = dynamicColor;
    }

    public String getIsSameDate() {
        return isSameDate;
    }

    public void setIsSameDate(String isSameDate) {
        this.isSameDate = isSameDate;
    }

    /**
     * Kept as text; nothing in this class parses or compares it.
     */
    public String getDateTimeForSorting() {
        return dateTimeForSorting;
    }

    public void setDateTimeForSorting(String dateTimeForSorting) {
        this.dateTimeForSorting = dateTimeForSorting;
    }

    public String getShare_URL() {
        return share_URL;
    }

    public void setShare_URL(String share_URL) {
        this.share_URL = share_URL;
    }

    public String getResponse_reason() {
        return response_reason;
    }

    public void setResponse_reason(String response_reason) {
        this.response_reason = response_reason;
    }

    public String getResponse_image() {
        return response_image;
    }

    public void setResponse_image(String response_image) {
        this.response_image = response_image;
    }

    public String getResponse_title() {
        return response_title;
    }

    public void setResponse_title(String response_title) {
        this.response_title = response_title;
    }

    public String getAbout_author() {
        return about_author;
    }

    public void setAbout_author(String about_author) {
        this.about_author = about_author;
    }

    public String getPublicationId() {
        return publicationId;
    }

    public void setPublicationId(String publicationId) {
        this.publicationId = publicationId;
    }

    public String getIsPublication() {
        return isPublication;
    }

    public void setIsPublication(String isPublication) {
        this.isPublication = isPublication;
    }

    public String getPublicationName() {
        return publicationName;
    }

    public void setPublicationName(String publicationName) {
        this.publicationName = publicationName;
    }

    public String getPublicationImage() {
        return publicationImage;
    }

    public void setPublicationImage(String publicationImage) {
        this.publicationImage = publicationImage;
    }

    /**
     * TextUtils.isEmpty is true for both null and a zero-length string, so both read back as
     * "Free". ThinklyType null gives "Free", "" gives "Free", and "Paid" is returned unchanged. A
     * single space is not empty and comes back as is. Because of this fallback the getter never
     * returns null or "", and a caller cannot tell an unset type from one set to "Free".
     */
    public String getThinklyType() {
        if(TextUtils.isEmpty(ThinklyType)){
            return "Free";
        }else {
            return ThinklyType;
        }
    }

    /**
     * Stores the argument without the fallback, so the raw value may differ from what
     * getThinklyType returns.
     */
    public void setThinklyType(String thinklyType) {
        ThinklyType = thinklyType;
    }

    public String getIsVideoThinkly() {
        return IsVideoThinkly;
    }

    public void setIsVideoThinkly(String isVideoThinkly) {
        IsVideoThinkly = isVideoThinkly;
    }

    public String getResponseUrl() {
        return responseUrl;
    }

    public void setResponseUrl(String responseUrl) {
        this.responseUrl = responseUrl;
    }

    public String getResponseID() {
        return responseID;
    }

    public void setResponseID(String responseID) {
        this.responseID = responseID;
    }

    public String getPostUrl() {
        return postUrl;
    }

    public void setPostUrl(String postUrl) {
        this.postUrl = postUrl;
    }
}
