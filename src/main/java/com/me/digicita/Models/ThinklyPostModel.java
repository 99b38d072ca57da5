/*
 * Turns a post from either of two list models, Topic or PostModel, into one shape made of five
 * parts: post, snippet, publication, response and author. Each private builder replaces one part
 * with a new object filled from the source. The builders map the text "null", empty or missing
 * values to 0, "" or a placeholder, and they parse numeric strings with Integer.parseInt. The
 * convertModel methods and the last constructor build or assemble new instances and do not change
 * the receiver.
 */
package com.me.digicita.Models;

import android.text.TextUtils;
import android.util.Log;

import com.me.digicita.Recycler.PostModel;
import com.me.digicita.Recycler.Topic;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public class ThinklyPostModel implements Serializable {
    public SnippetDataModel snippetData;
    public PublicationDataModel publicationData;
    public PostResponseDataModel postResponseData;
    public AuthorDataModel authorData;
    public PostDataModel postData;
    /**
     * A boxed value that stays null until a publication builder runs. The no-argument and
     * five-part constructors never set it, so it is still null after either of them.
     */
    Boolean Ispublication;
    /**
     * Not set by any builder. It reads false until setFromPubProfile is called.
     */
    boolean isFromPubProfile;

    /**
     * Leaves all five parts null. They must be filled through the setters before use.
     */
    public ThinklyPostModel() {
    }
    /**
     * Builds the parts in a fixed order: post, snippet, publication, response, then author. There
     * is no try/catch here, so a parse failure propagates to the caller, and the parts not yet
     * built stay null.
     */
    public ThinklyPostModel(Topic topic){
        getAllPostData(topic);
        getAllSnippetData(topic);
        getAllPublicationData(topic);
        getAllPostResponseData(topic);
        getAllUserData(topic);
    }

    /**
     * The snippet part is never built on this path, so snippetData stays null. Any exception is
     * logged and swallowed, which leaves the failing part and every later part null. For example,
     * a non-numeric summary ID stops getAllPostData, and publication, response and author are then
     * all left null.
     */
    public ThinklyPostModel(PostModel postModel) {
        try {
            getAllPostData(postModel);
            getAllPublicationData(postModel);
            getAllPostResponseData(postModel);
            getAllUserData(postModel);
        } catch (Exception e) {
            Log.e(">>TTT","SavedDrafts - TPM - Error - "+e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * Stores the five given parts by reference. Nothing is copied or checked, and null arguments
     * are kept as null.
     */
    public ThinklyPostModel(PostDataModel postData, SnippetDataModel snippetData,
                            PublicationDataModel publicationData,
                            PostResponseDataModel postResponseData,
                            AuthorDataModel authorData) {
        this.postData = postData;
        this.snippetData = snippetData;
        this.publicationData = publicationData;
        this.postResponseData = postResponseData;
        this.authorData = authorData;
    }

    private void getAllPostResponseData(PostModel postModel) {
    }

    /**
     * The profile text is always "" on this path, since PostModel supplies none here.
     */
    private void getAllUserData(PostModel postModel) {
        authorData = new AuthorDataModel();
        authorData.setAuthorProfileText("");
        authorData.setAuthorPenName(postModel.getPenName());
        String authorId = "0";
        if (postModel.getAuthor_ID() != null) {
            // Maps the text to a number: "null" becomes "0" and then 0, and "No" becomes "0" and
            // then 0. A null reference also gives 0. Any other non-numeric text makes parseInt
            // throw.
            authorId = postModel.getAuthor_ID().replace("null", "0")
                    .replace("No", "0");
        } else {
            authorId = "0";
        }
        authorData.setAuthorID(Integer.parseInt(authorId));
        authorData.setAuthorProfileImage(postModel.getUser_img());
        authorData.setAuthorName(postModel.getUser_tv());
    }


    private void getAllPublicationData(PostModel postModel) {
        publicationData = new PublicationDataModel();
        // Inverts the not-published flag, so false from getIsnotpublished() makes this a
        // publication.
        if (!postModel.getIsnotpublished()) {
            Ispublication = true;
        } else {
            Ispublication = false;
        }
        publicationData.setPublicationName(postModel.getPublicationName());
        publicationData.setPublicationPrice("");
        publicationData.setPublicationPayType(postModel.getPublicationPayType());
        try {
            // The literal "null" gives ID 0. A non-numeric value throws inside the try, so it is
            // only logged and the ID is left at its default.
            if (!postModel.getPublicationID().equals("null")) {
                publicationData.setPublicationID(Integer.parseInt(postModel.getPublicationID()));
            } else {
                publicationData.setPublicationID(0);
            }
        }catch(Exception e){
            Log.e("<<Curatederror"," Error2 : "+e);
        }
        ArrayList<PublicationPlanModel> publicationPlanModelArrayList = new ArrayList<>();
        PublicationPlanModel publicationPlanModel = new PublicationPlanModel();
        // The plan list is empty when the plan ID is "null". Otherwise it holds exactly one plan
        // with that ID and an empty name.
        if (!postModel.getPublicationPlanID().equals("null")) {
            publicationPlanModel.setPlanID(Integer.parseInt(postModel.getPublicationPlanID()));
            publicationPlanModel.setPlanName("");
            publicationPlanModelArrayList.add(publicationPlanModel);
        }
        publicationData.setPublicationPlan(publicationPlanModelArrayList);
        publicationData.setPublicationImage(postModel.getPublicationImageURL());
    }


    /**
     * The summary and draft IDs are parsed without any guard. An empty or non-numeric value
     * throws, and the constructor's catch then ends the whole conversion.
     */
    private void getAllPostData(PostModel postModel) {
        postData = new PostDataModel();
        postData.setPostID(Integer.parseInt(postModel.getSummary_ID()));
        postData.setDraftID(Integer.parseInt(postModel.getPk_DraftID()));
        postData.setPublic(postModel.getIsPublic().equalsIgnoreCase("On"));
        // Removing "null" first lets a missing category list become "". TextUtils.split returns an
        // empty array for that, so "a,b" gives [a, b] and "null" gives [].
        String[] categoryList = TextUtils.split(
                postModel.getCategory1().replace("null", ""),"," );

        ArrayList<String> times_new = new ArrayList<String>(Arrays.asList(categoryList));
        postData.setInterestNames(times_new);

        ArrayList<String> postImages = new ArrayList<>();
        // The image list always has exactly one entry: the background image, or the placeholder
        // "no_image" when it is null.
        if(postModel.getBg_image() != null)
            postImages.add(postModel.getBg_image());
        else
            postImages.add("no_image");

        postData.setPostImages(postImages);


        postData.setVideoURL(postModel.getVideoURl());
        postData.setAudioURL(postModel.getAudio_url());
        postData.setPostDateTime(postModel.getTime_tv());
        postData.setPostDescription(postModel.getDiscribe_tv());
        postData.setPostTitle(postModel.getTitle_tv());
        postData.setPostContentType(postModel.getThinklyContentType());
        postData.setPostPayType(postModel.getThinklyPayType());

        String like="0";
        if (postModel.getLike_tv() != null) {
            // A null or "null" like count becomes 0. The comment and view counts below are handled
            // the same way.
            like = postModel.getLike_tv().replace("null", "0");
        } else {
            like = "0";
        }
        postData.setPostLikeCount(Integer.parseInt(like));


        String comment="0";
        if (postModel.getComment_tv() != null) {
            comment = postModel.getComment_tv().replace("null", "0");
        } else {
            comment = "0";
        }
        postData.setPostCommentCount(Integer.parseInt(comment));

        // Stores the same comment value again, this time kept as text rather than parsed.
        postData.setPostTotalCommentCount(
                postModel.getComment_tv() != null ? postModel.getComment_tv().replace("null", "0") : "0");

        String views="0";

        if (postModel.getViews_tv() != null) {
            views = postModel.getViews_tv().replace("null", "0");
        } else {
            views = "0";
        }
        postData.setPostViewCount(Integer.parseInt(views));
        // Uses the post URL when it is non-empty and falls back to the share URL otherwise.
        postData.setPostURL(!TextUtils.isEmpty(postModel.getUrl())?postModel.getUrl() :postModel.getShareUrl());
        postData.setImagenames(postModel.getImagesNames());
        postData.setImagecount(postModel.getImagesCnt());
        postData.setCaptionlist(postModel.getImageLabels());
    }

    public Boolean getIspublication() {
        return Ispublication;
    }

    public void setIspublication(Boolean ispublication) {
        Ispublication = ispublication;
    }

    /**
     * Returns a fresh instance built from the topic. This object's own fields are neither read nor
     * changed.
     */
    public ThinklyPostModel convertModel(Topic topic){
        return new ThinklyPostModel(topic);
    }



    public ThinklyPostModel convertModel(PostModel postModel){
        return new ThinklyPostModel(postModel);
    }

    /**
     * Unlike the PostModel path, this path also fills the profile text and the follow data from
     * the topic.
     */
    private void getAllUserData(Topic topic) {
        authorData = new AuthorDataModel();
        authorData.setAuthorProfileText(topic.getAbout_author());
        authorData.setAuthorPenName(topic.getPenName());
        String authorId = "0";
        if (topic.getAuthor_id() != null) {
            // Also maps "Yes" to "0", so a flag-like value such as "Yes" gives ID 0 instead of
            // failing in parseInt.
            authorId = topic.getAuthor_id().replace("null", "0")
                    .replace("No", "0").replace("Yes", "0");
        } else {
            authorId = "0";
        }
        authorData.setAuthorID(Integer.parseInt(authorId));
        authorData.setAuthorProfileImage(topic.getUser_img());
        authorData.setAuthorName(""+topic.getUser_tv());
        // True only for a non-empty value equal to "Yes" in any case. The same topic flag also
        // sets the publication's subscribed state below.
        authorData.setAuthorFollowed(!TextUtils.isEmpty(topic.getIsImFollowing()) && topic.getIsImFollowing().equalsIgnoreCase("Yes"));
        authorData.setAuthorsFollowersCount(topic.getFollow());
        authorData.setAuthorsFollowingCount(topic.getFollowingStatus());
    }

    /**
     * Copies the four response fields unchanged, with no null or format handling.
     */
    private void getAllPostResponseData(Topic topic) {
        postResponseData = new PostResponseDataModel();
        postResponseData.setPostResponseReason(topic.getResponse_reason());
        postResponseData.setPostResponseID(topic.getResponseID());
        postResponseData.setPostResponsePostImage(topic.getResponse_image());
        postResponseData.setPostResponseTitle(topic.getResponse_title());
    }

    private void getAllPublicationData(Topic topic) {
        publicationData = new PublicationDataModel();
        // True only when the topic's publication flag is "Yes", ignoring case. Empty or null gives
        // false.
        Ispublication = !TextUtils.isEmpty(topic.getIsPublication()) && topic.getIsPublication().equalsIgnoreCase("Yes");
        publicationData.setPublicationName(topic.getPublicationName());
        publicationData.setPublicationPrice("");
        // Uses an explicit pay type when one is present. Otherwise any non-empty price gives
        // "Paid" and no price gives "Free". For example, an empty type with price "99" gives
        // "Paid".
        publicationData.setPublicationPayType(!TextUtils.isEmpty(topic.getPublicationPayType()) ? topic.getPublicationPayType() :
                !TextUtils.isEmpty(topic.getPublicationPrice()) ? "Paid" : "Free");
        publicationData.setSubscribed(!TextUtils.isEmpty(topic.getIsImFollowing()) && topic.getIsImFollowing().equalsIgnoreCase("Yes"));
        // An empty or null ID gives 0. Any other value is parsed and throws if it is not numeric.
        publicationData.setPublicationID(TextUtils.isEmpty(topic.getPublicationId())
                ? 0 : Integer.parseInt(topic.getPublicationId()));
        ArrayList<PublicationPlanModel> publicationPlanModelArrayList = new ArrayList<>();
        PublicationPlanModel publicationPlanModel = new PublicationPlanModel();
        // Always adds exactly one plan, with ID 0. The topic's plan ID text goes into the name
        // field instead.
        publicationPlanModel.setPlanID(0);
        publicationPlanModel.setPlanName(topic.getPublicationPlanID());
        publicationPlanModelArrayList.add(publicationPlanModel);
        publicationData.setPublicationPlan(publicationPlanModelArrayList);
        publicationData.setPublicationImage(topic.getPublicationImage());
    }

    private void getAllSnippetData(Topic topic) {
        snippetData = new SnippetDataModel();
        snippetData.setSnippetUserName(topic.getStoryProfileName());
        snippetData.setSnippetPostID(topic.getStory_postid());
        snippetData.setSnippetMessage(topic.getMsg());
        snippetData.setTag(topic.getTags());
        snippetData.setThinklyContentType(topic.getThinklyContentType());
        // Spaces are removed before the comparison, so " true " counts as true. The match is
        // case-sensitive, so "True" gives false, and a null value throws.
        if(topic.getStories_isthinklypost().replaceAll(" ","").trim().equals("true"))
            snippetData.setIsthinklypost(true);
        else
            snippetData.setIsthinklypost(false);



    }

    /**
     * Public, unlike the other builders, so a caller can rebuild only the post part of an existing
     * instance. Doing so replaces postData.
     */
    public void getAllPostData(Topic topic) {
        postData = new PostDataModel();
        postData.setPostID(topic.getSummary_ID());
        postData.setDraftID
                (topic.getPk_DraftID().equalsIgnoreCase("")?0:Integer.parseInt(topic.getPk_DraftID()));
        if (topic != null) {
            // The comparison is case-sensitive: only "True" marks the post as liked, while "true"
            // does not.
            if (!TextUtils.isEmpty(topic.getIsLikes()) && topic.getIsLikes().equals("True")) {
                postData.setPostLiked(true);
            } else {
                postData.setPostLiked(false);
            }
        } else {
            postData.setPostLiked(false);
        }
        postData.setPublic(!TextUtils.isEmpty(topic.getIsPublic()) && topic.getIsPublic().equalsIgnoreCase("On"));
        // The category text is split on commas as it is, without the "null" removal done on the
        // PostModel path.
        String[] categoryList = TextUtils.split(topic.getCategory1(),",");
        ArrayList<String> times_new = new ArrayList<>(
                Arrays.asList(categoryList));
        postData.setInterestNames(times_new);
        ArrayList<String> postImages = new ArrayList<String>();
        if(topic.getBg_image() != null)
            postImages.add(topic.getBg_image());
        else
            postImages.add("no_image");
        // The post counts as bookmarked only when the bookmark value is exactly "Done".
        if(topic.getIsBookmark().equals("Done")){
            postData.setPostBookmarked(true);
        }else{
            postData.setPostBookmarked(false);
        }
        postData.setPostImages(postImages);
        postData.setVideoURL(topic.getVideoUrl());
        postData.setAudioURL(topic.getAudio_url());
        postData.setEmbedurl(topic.getOembedUrl());
        postData.setPostURL(!TextUtils.isEmpty(topic.getUrl()) ? topic.getUrl() :topic.getShare_URL());
        postData.setPostDateTime(topic.getTime_tv());
        postData.setPostDescription(""+topic.getDiscribe_tv());
        postData.setPostTitle(topic.getTitle_tv());
        postData.setPostLikedByUser(topic.getLike_tv());
        // Empty gives 0. A non-numeric value is only printed, and the like count is left unset.
        try {
            postData.setPostLikeCount(Integer.parseInt(!TextUtils.isEmpty(topic.getLike_tv()) ?
                    topic.getLike_tv() : "0"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // If parsing fails, the comment count is set to 0. The total-comment text after it is
            // then skipped, because it comes after parseInt inside the same try.
            postData.setPostCommentCount(Integer.parseInt(!TextUtils.isEmpty(topic.getComment_tv()) ?
                    topic.getComment_tv() : "0"));
            postData.setPostTotalCommentCount(!TextUtils.isEmpty(topic.getComment_tv()) ? topic.getComment_tv() : "0");
        } catch (Exception e) {
            e.printStackTrace();
            postData.setPostCommentCount(0);
        }
        // Matches "true" without regard to case, unlike the snippet builder, which is
        // case-sensitive and strips spaces.
        postData.setPost(!TextUtils.isEmpty(topic.getStories_isthinklypost()) &&
                topic.getStories_isthinklypost().equalsIgnoreCase("true"));
        postData.setPostSelected(topic.isIspost_selected());
        postData.setPostPayType(topic.getThinklyType());
        postData.setImagenames(topic.getImagesNames());
        postData.setImagecount(topic.getImagesCnt());
        postData.setCaptionlist(topic.getImageLabels());
        postData.setPostContentType(topic.getThinklyContentType());
        postData.setAudioURL(topic.getAudio_url());
        postData.setContesttags(topic.getContest());
    }

    public PostDataModel getPostData() {
        return postData;
    }

    public void setPostData(PostDataModel postData) {
        this.postData = postData;
    }

    public SnippetDataModel getSnippetData() {
        return snippetData;
    }

    public void setSnippetData(SnippetDataModel snippetData) {
        this.snippetData = snippetData;
    }

    public PublicationDataModel getPublicationData() {
        return publicationData;
    }

    public void setPublicationData(PublicationDataModel publicationData) {
        this.publicationData = publicationData;
    }

    public PostResponseDataModel getPostResponseData() {
        return postResponseData;
    }

    public void setPostResponseData(PostResponseDataModel postResponseData) {
        this.postResponseData = postResponseData;
    }

    public AuthorDataModel getAuthorData() {
        return authorData;
    }

    public void setAuthorData(AuthorDataModel authorData) {
        this.authorData = authorData;
    }

    public void setFromPubProfile(boolean fromPubProfile) {
        isFromPubProfile = fromPubProfile;
    }

    public boolean isFromPubProfile() {
        return isFromPubProfile;
    }
}
