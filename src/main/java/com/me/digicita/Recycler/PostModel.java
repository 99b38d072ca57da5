/*
 * Holds one post's data as a mutable bean. The long constructor fills display text, counts, IDs
 * and the five int image values in one call. The no-argument constructor leaves every field at its
 * default, so setters must fill it. Counts such as likes, comments and views are stored as
 * strings, so callers compare them as text (for example against "0"), not as numbers. Several
 * accessor pairs overlap: setAuthorId, getAuthorID, getAuthor_ID and setAuthor_ID all use the same
 * author_ID string, and isnotpublished has both boxed and primitive accessors.
 */
package com.me.digicita.Recycler;

import com.me.digicita.Models.CreatePostModel;

public class PostModel {
    int authorID;

    private String bg_image;
    /**
     * Public and also exposed through getResponseURL and setResponseURL, so a direct field write
     * and the setter change the same value.
     */
    public String responseURL;
    public String responseID;
    public String isPublic;
    /**
     * The setter stores the reference it is given, so changes made through another holder of the
     * same CreatePostModel are visible here.
     */
    public CreatePostModel createPostModel;
    /**
     * Primitive, so it defaults to false and the Boolean getter never returns null. The boxed
     * setter unboxes its argument, so passing null throws NullPointerException.
     */
    boolean isnotpublished;
    public String postURL;
    /**
     * Starts as an empty string rather than null, so getIsLike returns "" until a like state is
     * set. thinklyContentType, Audio_url and Oembed are initialised the same way.
     */
    private String IsLike = "";
    public String title_tv;
    private String bg_imageName;
    private String category1;
    private String isFollowing;
    private String category2;
    private String time_tv;
    private String user_tv;
    private String discribe_tv;
    private String like_tv;
    private String comment_tv;
    private String views_tv;
    private String penName;
    private String isBookmark;
    private String videoURl;
    private String Pk_DraftID;
    private String follow;

    /**
     * Set only by the full constructor or the int setters, and zero when the no-argument
     * constructor is used.
     */
    private int shar_img;
    private int book_image;
    private int star_img;
    private int comment_img;
    private int view_img;
    /**
     * Neither constructor sets these publication fields, so they stay null until their setters
     * run.
     */
    private String PublicationID,PublicationPlanID,PublicationName,PublicationImageURL,PublicationPayType;

    public String user_img;
    public String thinklyContentType="";

    /**
     * Autoboxes the primitive field, so the result is never null.
     */
    public Boolean getIsnotpublished() {
        return isnotpublished;
    }

    /**
     * Unboxes notpublished into the primitive field, so a null argument throws
     * NullPointerException. A call with a primitive boolean resolves to the overload at the bottom
     * instead.
     */
    public void setIsnotpublished(Boolean notpublished) {
        isnotpublished = notpublished;
    }

    public Boolean getIsselected() {
        return isselected;
    }

    public void setIsselected(Boolean isselected) {
        this.isselected = isselected;
    }

    /**
     * Boxed, so it is null after the no-argument constructor, or whenever the full constructor
     * receives null. Callers that unbox it must check first.
     */
    public Boolean isselected;

    /**
     * Converts the int with String.valueOf and stores it in author_ID, the field read by both
     * getAuthorID and getAuthor_ID; for example 42 is stored as "42". The int authorID field is
     * not touched.
     */
    public void setAuthorId(int authorId) {
        author_ID = String.valueOf(authorId);
    }

    /**
     * Returns the same author_ID value as getAuthor_ID.
     */
    public String getAuthorID() {
        return author_ID;

    }

    public String getBg_imageName() {
        return bg_imageName;
    }

    public void setBg_imageName(String bg_imageName) {
        this.bg_imageName = bg_imageName;
    }

    public String getIsFollowing() {
        return isFollowing;
    }

    public void setIsFollowing(String isFollowing) {
        this.isFollowing = isFollowing;
    }


    private String ThinklyPayType;

    public String getThinklyPayType() {
        return ThinklyPayType;
    }

    public void setThinklyPayType(String thinklyPayType) {
        ThinklyPayType = thinklyPayType;
    }

    /**
     * Separate from responseURL, and set by neither constructor.
     */
    private String Res_URL;


    public String getRes_URL() {
        return Res_URL;
    }

    public void setRes_URL(String res_URL) {
        Res_URL = res_URL;
    }

    public String getPenName() {
        return penName;
    }

    public void setPenName(String penName) {
        this.penName = penName;
    }

    public String getIsBookmark() {
        return isBookmark;
    }

    public void setIsBookmark(String isBookmark) {
        this.isBookmark = isBookmark;
    }

    public String getPk_DraftID() {
        return Pk_DraftID;
    }

    public void setPk_DraftID(String pk_DraftID) {
        Pk_DraftID = pk_DraftID;
    }

    public String getVideoURl() {
        return videoURl;
    }

    public void setVideoURl(String videoURl) {
        this.videoURl = videoURl;
    }

    public String getPublicationID() {
        return PublicationID;
    }

    public void setPublicationID(String publicationID) {
        PublicationID = publicationID;
    }

    public String getPublicationPlanID() {
        return PublicationPlanID;
    }

    public void setPublicationPlanID(String publicationPlanID) {
        PublicationPlanID = publicationPlanID;
    }

    public String getPublicationName() {
        return PublicationName;
    }

    public void setPublicationName(String publicationName) {
        PublicationName = publicationName;
    }

    public String getPublicationImageURL() {
        return PublicationImageURL;
    }

    public void setPublicationImageURL(String publicationImageURL) {
        PublicationImageURL = publicationImageURL;
    }

    public String getPublicationPayType() {
        return PublicationPayType;
    }

    public void setPublicationPayType(String publicationPayType) {
        PublicationPayType = publicationPayType;
    }

    public String getThinklyType() {
        return ThinklyType;
    }

    public void setThinklyType(String thinklyType) {
        ThinklyType = thinklyType;
    }

    /**
     * Set by neither constructor, so getThinklyType returns null until setThinklyType runs.
     */
    private String ThinklyType;
    /**
     * Backing field for both author accessor pairs. It is filled from the constructor's author_ID
     * string, from setAuthor_ID, or from setAuthorId as decimal text.
     */
    private String author_ID;
    private String summary_ID;

    /**
     * Copies each argument straight into its field without checks, so null strings stay null.
     * Fields outside this list keep their defaults: ThinklyType, ThinklyPayType, Res_URL,
     * videoURl, the publication fields, image count, names and labels, Url, ShareUrl and
     * createPostModel stay null, isnotpublished stays false, and the inline-initialised strings
     * stay "".
     */
    public PostModel(String bg_image, String responseURL,String responseID, String isPublic, String postURL, String title_tv, String bg_imageName, String category1, String isFollowing, String category2, String time_tv, String user_tv, String discribe_tv, String like_tv,
                     String comment_tv, String views_tv, String penName, String isBookmark, String pk_DraftID, String follow, int shar_img, int book_image, int star_img, int comment_img, int view_img, String summary_ID, String author_ID, String user_img, Boolean isselected) {
        this.bg_image = bg_image;
        this.responseURL=responseURL;
        this.responseID=responseID;
        this.isPublic=isPublic;
        this.postURL = postURL;
        this.title_tv = title_tv;
        this.bg_imageName = bg_imageName;
        this.category1 = category1;
        this.isFollowing = isFollowing;
        this.category2 = category2;
        this.time_tv = time_tv;
        this.user_tv = user_tv;
        this.discribe_tv = discribe_tv;
        this.like_tv = like_tv;
        this.comment_tv = comment_tv;
        this.views_tv = views_tv;
        this.penName = penName;
        this.isBookmark = isBookmark;
        this.Pk_DraftID = pk_DraftID;
        this.follow = follow;

        this.shar_img = shar_img;
        this.book_image = book_image;
        this.star_img = star_img;
        this.comment_img = comment_img;
        this.view_img = view_img;

        this.summary_ID = summary_ID;
        this.author_ID = author_ID;


        this.user_img = user_img;
        this.isselected = isselected;
    }

    /**
     * Leaves every field at its default, so getters return only defaults until setters have been
     * called.
     */
    public PostModel() {

    }

    public String getAuthor_ID() {
        return author_ID;
    }

    public void setAuthor_ID(String author_ID) {
        this.author_ID = author_ID;
    }

    public String getSummary_ID() {
        return summary_ID;
    }

    public void setSummary_ID(String summary_ID) {
        this.summary_ID = summary_ID;
    }

    public String getBg_image() {
        return bg_image;
    }

    public void setBg_image(String bg_image) {
        this.bg_image = bg_image;
    }

    public String getTitle_tv() {
        return title_tv;
    }

    public void setTitle_tv(String title_tv) {
        this.title_tv = title_tv;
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

    public String getTime_tv() {
        return time_tv;
    }

    public void setTime_tv(String time_tv) {
        this.time_tv = time_tv;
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

    public String getFollow() {
        return follow;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }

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

    public String getUser_img() {
        return user_img;
    }

    public void setUser_img(String user_img) {
        this.user_img = user_img;
    }


    public String getResponseURL() {
        return responseURL;
    }

    public void setResponseURL(String responseURL) {
        this.responseURL = responseURL;
    }

    public String getResponseID() {
        return responseID;
    }

    public void setResponseID(String responseID) {
        this.responseID = responseID;
    }

    public String getPostURL() {
        return postURL;
    }

    public void setPostURL(String postURL) {
        this.postURL = postURL;
    }

    public String getIsLike() {
        return IsLike;
    }

    public void setIsLike(String isLike) {
        IsLike = isLike;
    }

    public String getThinklyContentType() {
        return thinklyContentType;
    }

    public void setThinklyContentType(String thinklyContentType) {
        this.thinklyContentType = thinklyContentType;
    }

    public String getIsPublic() {
        return isPublic;
    }

    public void setIsPublic(String isPublic) {
        this.isPublic = isPublic;
    }

    public CreatePostModel getCreatePostModel() {
        return createPostModel;
    }

    public void setCreatePostModel(CreatePostModel createPostModel) {
        this.createPostModel = createPostModel;
    }

    /**
     * Stores the count as given. ImagesCnt, ImagesNames and ImageLabels are independent strings,
     * and nothing here checks that the names and labels agree with the count.
     */
    public void setImagesCnt(String imagesCnt) {
        ImagesCnt = imagesCnt;
    }

    /**
     * Initialised to "" so getAudio_url returns an empty string until set. Url on the next line
     * has no initialiser and starts null.
     */
    private String Audio_url="";
    private String Url;

    public String getAudio_url() {
        return Audio_url;
    }

    public void setAudio_url(String audio_url) {
        Audio_url = audio_url;
    }

    public String getOembed() {
        return Oembed;
    }

    public void setOembed(String oembed) {
        Oembed = oembed;
    }

    /**
     * Empty string by default, like Audio_url, so getOembed does not return null unless null is
     * set explicitly.
     */
    private String Oembed="";

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    /**
     * Set by neither constructor, so getShareUrl returns null until setShareUrl runs.
     */
    private String ShareUrl;
    public String getShareUrl() {
        return ShareUrl;
    }

    public void setShareUrl(String shareUrl) {
        ShareUrl = shareUrl;
    }

    private String ImagesCnt,ImagesNames,ImageLabels;

    public String getImagesCnt() {
        return ImagesCnt;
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

    /**
     * Reads the same field as getIsnotpublished but returns it as a primitive.
     */
    public boolean isIsnotpublished() {
        return isnotpublished;
    }

    /**
     * Primitive overload chosen for boolean arguments; unlike the boxed version it cannot receive
     * null.
     */
    public void setIsnotpublished(boolean isnotpublished) {
        this.isnotpublished = isnotpublished;
    }
}
