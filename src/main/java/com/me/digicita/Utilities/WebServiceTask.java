package com.me.digicita.Utilities;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.me.digicita.Interfaces.IWebServiceCallBack;
import java.lang.ref.WeakReference;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

/*
 * Runs one named web-service call in the background and returns its raw response.
 * doInBackground maps the service name to the matching request method.
 */
public class WebServiceTask extends AsyncTask<String, String, String>{

    /**
     * Base path for the GetSummaryMobileService endpoints. It is final, so it cannot be switched
     * at run time.
     */
    private final String ServerPath = "https://test.api.example/prodapi1/GetSummaryMobileService.svc/";

    private final String ServerPath_pen_url = "https://test.api.example/prodapi1/PostService.svc/";

    /**
     * Holds the same base path as ServerPath. The two are separate constants, so editing one
     * leaves the other unchanged.
     */
    private final String ServerPath_comment_url = "https://test.api.example/prodapi1/GetSummaryMobileService.svc/";



    /**
     * Base path for the Web API endpoints. The case labels that contain a slash, such as
     * "Channel/GetChannelInfo", have the same shape as paths under this base.
     */
    private final String ServerPath_WebApi ="https://test.api.example/prodApi2/api/";

    /**
     * Shared JSON media type with an explicit UTF-8 charset. It is static and final, so every task
     * uses the same instance for its request bodies.
     */
    public static final MediaType JSON
            = MediaType.parse("application/json; charset=utf-8");

    OkHttpClient client = new OkHttpClient();

    private IWebServiceCallBack iWebServiceCallBack;

    private String SOAP_ACTION = "http://tempuri.org/";
    private String NAME_SPACE = "http://tempuri.org/";

    private String username = "";
    private String password;

    /**
     * Holds the context weakly so that a task still running does not keep an Activity from being
     * garbage collected. Any read must expect get() to return null once the context is gone.
     */
    private WeakReference<Context> context;
    private String webService = "";
    private String[] arrParams;


    /**
     * Leaves arrParams null. Only the cases that read no parameters can run from this constructor:
     * "GetAverageRatingBySummaryID", "GetSubCategories", "getFollowingsById" and
     * "SelectChatFromAuthor". Any other name throws NullPointerException at the first arrParams
     * read.
     */
    public WebServiceTask(Context context, String webservice, IWebServiceCallBack iWebServiceCallBack) {

        // With a null context no field is set. webService stays "", so doInBackground matches no
        // case and returns "" without making a request.
        if (context != null) {
            this.context = new WeakReference<>(context);
            this.iWebServiceCallBack = iWebServiceCallBack;
            this.webService = webservice;
        }
    }

    /**
     * arrParams is used positionally and is not copied. Each case reads fixed indexes, so the
     * array must hold at least as many elements as the highest index that case reads, plus one.
     */
    public WebServiceTask(Context context, String webservice, IWebServiceCallBack iWebServiceCallBack, String[] arrParams) {
        if (context != null) {
            this.context = new WeakReference<>(context);
            this.iWebServiceCallBack = iWebServiceCallBack;
            this.webService = webservice;
            this.arrParams = arrParams;
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * The varargs passed to execute() are not read. All inputs come from webService and arrParams,
     * which are set in the constructor. This runs on a background thread.
     */
    @Override
    protected String doInBackground(String... arg) {
        // This stays "" when the name matches no case, so callers cannot tell an unknown service
        // from an empty reply.
        String response = "";
        // Switching on a null String throws NullPointerException. Mapping null to "" turns it into
        // an unmatched name instead.
        if (webService == null)
            webService = "";



        // String switch matching uses equals, so it is exact and case-sensitive. A label must be
        // passed exactly as it is written here. Extra array elements are ignored, and too few
        // elements throw ArrayIndexOutOfBoundsException on the background thread.
        switch (webService) {

            case "Channel/GetChannelInfo":
                response = GetChannelInfo(arrParams[0],arrParams[1]);
                break;

            case "Channel/GetThincastInfo":
                response = GetThinkcastInfo(arrParams[0],arrParams[1]);
                break;

            case "SearchUserForDM":
                response = SearchChatListByName(arrParams[0],arrParams[1],arrParams[2],arrParams[3]);
                break;

            case "ThinklySearch":
                // The array needs five elements (indexes 0 to 4).
                response = ThinklySearch(arrParams[0],arrParams[1],arrParams[2],arrParams[3],arrParams[4]);
                break;

            case "CheckUser":
                response = checkNewUser(arrParams[0],arrParams[1]);
                break;

            case "UpdateInviteCode":
                response = updateInviteCodeStatus(arrParams[0],arrParams[1]);
                break;

            case "VelidateInviteCode":
                response = ValidateInviteCode(arrParams[0]);
                break;

            case "GetThinklyScoreByUserID":
                response = GetThinklyScoreByUserID(arrParams[0],arrParams[1]);
                break;

            case "UpdatePenName":
                // The array needs seven elements (indexes 0 to 6).
                response = updatePenName(arrParams[0],arrParams[1],arrParams[2],arrParams[3],arrParams[4],arrParams[5],arrParams[6]);
                break;

            case "updaeEmailId":
                response = updateEmailId(arrParams[0],arrParams[1]);
                break;

            case "Discussion/GetAllDiscussion":
                response = getAllDiscussion(arrParams[0],arrParams[1],arrParams[2],arrParams[3]);
                break;


            case "Discussion/CommentOnDiscussion":
                response = insertCommentonDiss(arrParams[0],arrParams[1],arrParams[2],arrParams[3]);
                break;

            case "Discussion/CreateDiscussion":
                response = createDiscussion(arrParams[0],arrParams[1],arrParams[2],arrParams[3],arrParams[4]);
                break;

            case "Discussion/UserLikeDiscussion":
                response = getAllLikedDiscussion(arrParams[0],arrParams[1],arrParams[2],arrParams[3]);
                break;


            case "Discussion/ViewDisComment":
                response = viewDisComment(arrParams[0],arrParams[1],arrParams[2],arrParams[3],arrParams[4]);
                break;

            case "Discussion/ReplyOnDisComment":
                response = replyOnDisComment(arrParams[0],arrParams[1],arrParams[2]);
                break;

            case "GetAverageRatingBySummaryID":
                response = GetAverageRatingBySummaryID();
                break;

            case "FollowPublication":
                response = FollowPublication(arrParams[0],arrParams[1]);
                break;

            case "BlockUser":
                response = blockUser(arrParams[0],arrParams[1]);
                break;

            case "UnFollowPublication":
                response = UnFollowPublication(arrParams[0],arrParams[1]);
                break;


            case "Thinkly/GetAllThinkly2":
                response = getAllThinkly(arrParams[0],arrParams[1],arrParams[2],arrParams[3]);
                break;

            case "Channel/GetAllChannelListOfUser":
                response = getAllChannelListOfUser(arrParams[0],arrParams[1],arrParams[2]);
                break;

            case "GetTrendingTags":
                response = getAllTrending(arrParams[0],arrParams[1],arrParams[2],arrParams[3]);
                break;

            case "GetAllPublication":
                response = getAllPublication(arrParams[0],arrParams[1],arrParams[2]);
                break;


            case "DeleteBlockUser":
                response = deleteBlockUser(arrParams[0],arrParams[1]);
                break;

            case "showBlockedUsers":
                response = showBlockedUsers(arrParams[0],arrParams[1],arrParams[2]);
                break;

            case "GetCategories":
                response = fillCategoryList(arrParams[0]);
                break;

            case "GetSubCategories":
                response = fillSubCategoryList();
                break;

            case "GetSubCategoryByCategoryId":
                response = GetSubCategoryByCategoryId(arrParams[0]);
                break;

            case "GetSummary":
                // The array needs six elements (indexes 0 to 5).
                response = fillSummaryList(arrParams[0],arrParams[1],arrParams[2],arrParams[3],arrParams[4],arrParams[5]);
                break;

            case "GetSummaryRecommended":
                response = fillSummaryRecommended(arrParams[0], arrParams[1], arrParams[2], arrParams[3]);
                break;

            case "GetThinklyOnPubID":
                response = getThinklyOnPubID(arrParams[0],arrParams[1],arrParams[2],arrParams[3]);
                break;

            case "GetSummaryDetailsByID":
                // All three indexes are read before the check, so the array needs three elements
                // even when PostID is empty.
                String PostID = arrParams[0];
                String UserID = arrParams[1];
                String PublicationID = arrParams[2];
                // TextUtils.isEmpty treats null and "" alike. In both cases no request is made and
                // the response is "".
                if (!TextUtils.isEmpty(PostID)) {
                    response = GetSummaryById(PostID, UserID, PublicationID);
                }else
                    response = "";
                break;



            case "GetUserPublicationThinkly":
                response = getUserPublicationThinkly(arrParams[0],arrParams[1],arrParams[2],arrParams[3]);
                break;



            case "FollowAuthor":
                response = FollowAuthor(arrParams[0],arrParams[1],arrParams[2],arrParams[3]);
                break;


            case "GetAllAuthor":
                response = GetAllAuthor(arrParams[0]);
                break;

            case "GetAuthorByName":
                response = GetAuthorByName(arrParams[0], arrParams[1]);
                break;

            case "GetAuthorByCategoryName":
                response = GetAuthorByCategoryName(arrParams[0], arrParams[1]);
                break;

            // This label runs FilterSummaryDetailsByName, while the "FilterSummaryDetailsByName"
            // label below runs FilterSummaryDetails. The label names and method names cross over.
            case "FilterSummaryDetails":
                response = FilterSummaryDetailsByName(arrParams[0]);
                break;



            case "GetDraftSummaryByAuthor":
                response = GetDraftByID(arrParams[0],arrParams[1], arrParams[2],arrParams[3]);
                break;

            case "GetPublicationDraft":
                // The array needs four elements, because indexes 2 and 3 are read after the two
                // reordered values.
                String pubId = arrParams[0];
                // the publication id goes second, after arrParams[1]
                response = getDraftByIDPublication(arrParams[1],pubId,arrParams[2],arrParams[3]);
                break;

            case "FilterSummaryDetailsByName":
                response = FilterSummaryDetails(arrParams[0]);
                break;

            case "InsertInterests":
                response = InsertUpdateInterests(arrParams[0]);
                break;

            case "DeleteDraftById":
                response = DeleteDraftById(arrParams[0]);
                break;

            case "DeleteBookmark":
                response = DeleteBookmark(arrParams[0],arrParams[1]);
                break;

            // This label runs InsertBookmark, while "InsertBookmarkRating" below runs
            // InsertRating. The two labels differ only by the trailing digits.
            case "InsertBookmarkRating222":
                response = InsertBookmark(arrParams[0], arrParams[1]);
                break;

            case "Thinkly/CheckSubscriptionExpired":
                response = checkSubscriptionExpired(arrParams[0], arrParams[1]);
                break;


            case "CustomerLogin":
                response = CustomerLogin(arrParams[0], arrParams[1]);
                break;

            case "GetProfileByUserId":
                String UserId = arrParams[0];
                response = ProfileByUserId("");
                break;


            case "UpdateCustomerUser":
                // The array needs nine elements (indexes 0 to 8).
                response = UpdateCustomerUser(arrParams[0], arrParams[1],arrParams[2],arrParams[3],arrParams[4],arrParams[5],arrParams[6]
                        ,arrParams[7],arrParams[8]);
                break;

            case "GetAllProfileByUserId":
                response = GetAllProfileByUserId(arrParams[0], arrParams[1], arrParams[2]);
                break;

            case "InsertUpdateDraft":
                // arrParams[17] and arrParams[18] are passed swapped; the last three are optional
                response = InsertUpdateDraft(arrParams[0], arrParams[1], arrParams[2], arrParams[3], arrParams[4], arrParams[5],
                        arrParams[6], arrParams[7], arrParams[8], arrParams[9], arrParams[10],
                        arrParams[11], arrParams[12], arrParams[13], arrParams[14], arrParams[15],
                        arrParams[16], arrParams[18], arrParams[17], arrParams[19], arrParams[20],
                        arrParams[21], arrParams[22], arrParams[23], arrParams[24], arrParams.length > 25?arrParams[25]:"",
                        arrParams.length > 26?arrParams[26]:"", arrParams.length > 27?arrParams[27]:"");
                break;

            case "getFollowersById":
                response = GetFollowersById(arrParams[0], arrParams[1], arrParams[2], arrParams[3], arrParams[4]);
                break;

            case "getFollowingsById":
                response = getFollowingsById();
                break;


            case "GetInserestByUserId":
                response = GetInterestsByUserID(arrParams[0],arrParams[1]);
                break;

            case "GetSelectInterestByID":
                response = GetSelectInterestByID(arrParams[0],arrParams[1],arrParams[2],arrParams[3]);
                break;

            case "GetWrittenOn":
                response = GetWrittenOn(arrParams[0]);
                break;

            case "InsertBookmarkRating":
                response = InsertRating(arrParams[0], arrParams[1], arrParams[2]);
                break;

            case "InsertTags":
                response = insertTagsDiscussion(arrParams[0],arrParams[1],arrParams[2],arrParams[3],arrParams[4]);
                break;

            case "InsertSummary":
                // arrParams[12] is not sent; an empty string takes its place
                response = InsertSummary(arrParams[0], arrParams[1], arrParams[2], arrParams[3], arrParams[4],
                        arrParams[5], arrParams[6], arrParams[7], arrParams[8], arrParams[9],
                        arrParams[10],arrParams[11],"",
                        arrParams[13],arrParams[14],arrParams[15],arrParams[16],arrParams[17],arrParams[18],arrParams[19],
                        arrParams[20],arrParams[21],arrParams[22],arrParams[23],arrParams[24],arrParams[25],
                        arrParams[26],arrParams[27],arrParams[28]);


                break;

            case "RegisterDevice":
                response = RegisterDevice(arrParams[0],arrParams[1]);
                break;



            case "UpdateSummary":
                // The array needs 11 elements (indexes 0 to 10).
                response = UpdateSummary(arrParams[0],arrParams[1], arrParams[2], arrParams[3],arrParams[4],arrParams[5]
                        , arrParams[6],arrParams[7],arrParams[8],arrParams[9],arrParams[10]);
                break;

            case "SelectChatFromAuthor":
                response = SelectChatFromAuthor();
                break;

            case "SelectChatAllAuthor":
                response = SelectChatToAuthor(arrParams[0], arrParams[1],arrParams[2],arrParams[3]);
                break;

            case "SelectPostLikeUser":
                response =  SelectPostLikeUser(arrParams[0],arrParams[1],arrParams[2],arrParams[3],arrParams[4]);
                break;
            case "SelectChatBothAuthor":
                response = SelectChatBothAuthor(arrParams[0], arrParams[1]);
                break;

            case "SelectTagUsers":
                // The value is kept in the username field, so it stays set on this task after the
                // call returns.
                username = arrParams[2];
                response = getUserNameToTag(arrParams[0], arrParams[1], username, arrParams[3], arrParams[4]);
                break;

            case "RegisterUser":
                // The array needs seven elements (indexes 0 to 6).
                response = RegisterUser(arrParams[0], arrParams[1], arrParams[2], arrParams[3],arrParams[4],arrParams[5],arrParams[6]);
                break;

            case "UnFollowAuthor":
                response = UnFollowAuthor(arrParams[0], arrParams[1],arrParams[2],arrParams[3],arrParams[4]);
                break;

            case "EditSummaryDetails":
                // The array needs nine elements (indexes 0 to 8).
                response = EditPostInitialService(arrParams[0], arrParams[1],arrParams[2],arrParams[3],arrParams[4],arrParams[5]
                        ,arrParams[6],arrParams[7],arrParams[8]);
                break;

            case "RetriveChatList":
                response = retriveChatList(arrParams[0], arrParams[1]);
                break;

            case "GetPostForSelectedCategories":
                response = GetPostForSelectedCategories(arrParams[0], arrParams[1], arrParams[2], arrParams[3]);
                break;

            case "InsertComments":
                response = InsertComment(arrParams[0], arrParams[1], arrParams[2], arrParams[3], arrParams[4], arrParams[5]);
                break;

            case "InsertReplay":
                // arrParams[0] and arrParams[1] are passed in swapped order. The remaining four
                // keep their positions.
                response = InsertReply( arrParams[1],arrParams[0], arrParams[2], arrParams[3], arrParams[4], arrParams[5]);
                break;



            case "getNotificationSetting":
                response = getNotificationSetting(arrParams[0]);
                break;

            case "UpdateNotification":
                // The array needs 14 elements (indexes 0 to 13).
                response = UpdateNotification(arrParams[0], arrParams[1],arrParams[2],arrParams[3],arrParams[4],arrParams[5]
                        ,arrParams[6],arrParams[7],arrParams[8],arrParams[9],arrParams[10],arrParams[11],arrParams[12],arrParams[13]);
                break;

            case "InsertChat":
                response = InsertChat(arrParams[0],arrParams[1], arrParams[2]);
                break;

            case "InsertChatUserList":
                response = insertChatList(arrParams[0], arrParams[1]);
                break;

            case "RetriveSameCategoryFollowingUser":
                response = recommendToFollow(arrParams[0], arrParams[1], arrParams[2], arrParams[3]);
                break;

            case "GetSummaryDetailsByFollowingId":
                response = postFromFollowingUsers(arrParams[0],arrParams[1], arrParams[2], arrParams[3]);
                break;

            case "GetPublicationByFollowingIdVertical":
                response = getPublicationByFollowingIdVertical(arrParams[0],arrParams[1], arrParams[2]);
                break;

            case "GetTrendingByFollowingIdVertical":
                response = getTrendsByFollowingIdVertical(arrParams[0],arrParams[1], arrParams[2], arrParams[3]);
                break;

            case "viewcomments":
                // The array needs seven elements (indexes 0 to 6).
                response = RetriveComments(arrParams[0], arrParams[1], arrParams[2], arrParams[3], arrParams[4],
                        arrParams[5], arrParams[6]);
                break;

            case "InsertCommentLike":
                response = InsertCommentLike(arrParams[0], arrParams[1],arrParams[2],arrParams[3]);
                break;

            case "InsertReplyLike":
                response = InsertReplyLike(arrParams[0], arrParams[1],arrParams[2],arrParams[3]);
                break;

            case "viewCommenReplytTree":
                response = retriveCommentReplyTree(arrParams[0], arrParams[1],arrParams[2],arrParams[3]);
                break;

            case "FollowingsById":
                response = GetFollowingsById(arrParams[0], arrParams[1],arrParams[2],arrParams[3],arrParams[4]);
                break;

            case "GetInviteCode":
                response = getInviteCode(arrParams[0], arrParams[1]);
                break;

            case "firebaseServerKey":
                response = getFirebaseKey(arrParams[0]);
                break;

            case "UpdateReadStatus":
                response = UpdateReadStatus(arrParams[0]);
                break;

            case "MultiFollowAuthor":
                response = MultiFollowAuthor(arrParams[0]);
                break;

            case "UploadCustomerImage":
                response = UploadCustomerImage(arrParams[0],arrParams[1]);
                break;

            case "Channel/GetThinkliesOfThinkcast":
                response = GetAllThinkliesOfThinkcast(arrParams[0], arrParams[1],arrParams[2],arrParams[3]);
                break;


            case "GetPublicationFollowers":
                response = GetMembersFollowersById(arrParams[0], arrParams[1],arrParams[2],arrParams[3]);
                break;


            case "updateFCMDeviceId":
                response = updateFCMDeviceId(arrParams[0], arrParams[1]);
                break;


            case "Discussion/InsertLikeDisComment":
                // arrParams[0] moves to the last position, so the method receives indexes 1, 2, 0.
                // The TrendDisc label below runs the same method with the same order.
                response = insertLikeDislikeCommentTrend(arrParams[1], arrParams[2],arrParams[0]);
                break;

            case "TrendDisc/InsertLikeDisComment":
                response = insertLikeDislikeCommentTrend(arrParams[1], arrParams[2],arrParams[0]);
                break;

            case "TrendDisc/GetMyDiscussion":
                response = GetMyDiscussion(arrParams[0],arrParams[1],arrParams[2],arrParams[3]);
                break;

            case "Discussion/GetAllReplyForAComment":
                response = getAllReplyForAComment(arrParams[0],arrParams[1],arrParams[2],arrParams[3], arrParams[4]);
                break;


            case "TrendDisc/CommentOnDiscussion":
                response = insertCommentonDissTrending(arrParams[0],arrParams[1],arrParams[2],arrParams[3]);
                break;

            case "TrendDisc/ReplyOnDisComment":
                response = replyOnDisCommentTrending(arrParams[0],arrParams[1],arrParams[2]);
                break;

            case "TrendDisc/GetAllDiscussion":
                response = getAllDiscussionTrending(arrParams[0],arrParams[1],arrParams[2],arrParams[3]);
                break;

            case "TrendDisc/CreateDiscussion":
                response = createDiscussionForTrending(arrParams[0],arrParams[1],arrParams[2],arrParams[3], arrParams[4]);
                break;

            case "TrendDisc/GettopDiscussionforTrend":
                response = gettopDiscussionforTrend(arrParams[0],arrParams[1],arrParams[2],arrParams[3]);
                break;

            case "TrendDisc/UserLikeDiscussion":
                response = getAllLikedDiscussionTreding(arrParams[0],arrParams[1],arrParams[2],arrParams[3]);
                break;

            case "TrendDisc/ViewDisComment":
                response = viewDisCommentTrending(arrParams[0],arrParams[1],arrParams[2],arrParams[3], arrParams[4]);
                break;

            case "TrendDisc/GetAllReplyForAComment":
                response = getAllReplyForACommentTrending(arrParams[0],arrParams[1],arrParams[2],arrParams[3], arrParams[4]);
                break;

            case "TrendDisc/GetDiscussionDetails":
                response = getDiscussionDetails(arrParams[0], arrParams[1]);
                break;

            case "Discussion/InsertLikeDisCommentReply":
                response = insertReplyLikeDiscussion(arrParams[0],arrParams[1],arrParams[2],arrParams[3]);
                break;

            case "TrendDisc/InsertLikeDisCommentReply":
                response = insertReplyLikeTrending(arrParams[0],arrParams[1],arrParams[2],arrParams[3]);
                break;


            case "TrendDisc/FollowDiscussion":
                response = followDiscussion(arrParams[0], arrParams[1], arrParams[2]);
                break;

            case "Discussion/LikeDislikeDiscussion":
                response = insertLikeDislike(arrParams[0], arrParams[1]);
                break;

            case "TrendDisc/LikeDislikeDiscussion":
                response = insertLikeDislikeDiscussionTrending(arrParams[0], arrParams[1]);
                break;

            case "User/RequestToCreatePublication":
                response = updateFCMDeviceId(arrParams[0], arrParams[1]);
                break;

            case "InsertLikeDislike":
                response = InsertLikeDislike(arrParams[0], arrParams[1],arrParams[2],arrParams[3],arrParams[4]);
                break;

            case "SummaryHits":
                response = UpdateHits(arrParams[0], arrParams[1],arrParams[2]);
                break;

            case "DeletePost":
                response = deletePost(arrParams[0], arrParams[1]);
                break;

            case "updatedirectmessage":
                response = UpdateDirectMessage(arrParams[0], arrParams[1], arrParams[2], arrParams[3]);
                break;

            case "Channel/FollowThinkcast":
                response = subscribeThinkcast(arrParams[0], arrParams[1]);
                break;

            case "ShoutOut/GetShoutOut":
                response = getShoutOut(arrParams[0], arrParams[1]);
                break;

            case "Channel/GetThinkcastAuthorList":
                response = getThinkcastAuthorList(arrParams[0],arrParams[1], arrParams[2]);
                break;

            case "Invite/GetAllUserList":
                response = GetAllUserListToInviteDiscussion(arrParams[0],arrParams[1], arrParams[2],arrParams[3], arrParams[4]);
                break;

            case "Invite/ApprovalToJoinChannel":
                response = approvalToJoinChannel(arrParams[0],arrParams[1], arrParams[2]);
                break;

            case "Invite/InviteUser":
                response = inviteUsertoDiscuss(arrParams[0],arrParams[1], arrParams[2]);
                break;

            case "Invite/JoinChannel":
                response = joinChannel(arrParams[0],arrParams[1]);
                break;

            case "ShoutOut/CreateShoutOut":
                response = createShoutOut(arrParams[0],arrParams[1],arrParams[2],arrParams[3],arrParams[4]);
                break;

            case "Channel/SubscribeChannel":
                response = subscribeChannel(arrParams[0],arrParams[1]);
                break;

            case "ShoutOut/GetShoutOutByEmail":
                response = shoutOutByEmail(arrParams[0],arrParams[1]);
                break;

            case "Discussion/GetAllThinkcastListOfUser":
                // The argument order is 0, 3, 1, 2, so arrParams[3] goes second. The next case
                // uses the same reordering.
                response = getAllThinkcastListOfUser(arrParams[0],arrParams[3],arrParams[1],arrParams[2]);
                break;

            case "Discussion/GetAllThinkcastOfUser":
                response = getListOfPublication(arrParams[0],arrParams[3],arrParams[1],arrParams[2]);
                break;

            case "ReportSummary":
                response = reportSummary(arrParams[0], arrParams[1],arrParams[2], arrParams[3]);
                break;

            case "Channel/GetAllThinkcastList":
                response = GetAllThinkcastList(arrParams[0],arrParams[1],arrParams[2],arrParams[3]);
                break;

            case "Channel/CreateThinkcast":
                // Indexes 8 and 10 change places, so the ninth argument is arrParams[10] and the
                // eleventh is arrParams[8]. The array needs 11 elements.
                response = createPublication( arrParams[0], arrParams[1],arrParams[2], arrParams[3], arrParams[4],arrParams[5]
                        , arrParams[6],arrParams[7],arrParams[10],arrParams[9],arrParams[8]);
                break;

            case "Channel/GetCategoryThinkcast":
                response = fillThinkcastInterest(arrParams[0]);
                break;

            case "Channel/ManageThinkcast":
                // The array needs eight elements (indexes 0 to 7).
                response = managePublication(arrParams[0],arrParams[1],arrParams[2],arrParams[3], arrParams[4], arrParams[5], arrParams[6], arrParams[7]);
                break;

            case "Channel/CreateChannel":
                // the request method takes the parameters in a different order than they arrive
                response = createChannel( arrParams[0],arrParams[12],arrParams[9], arrParams[8], arrParams[7],arrParams[6]
                        , arrParams[5],arrParams[10],arrParams[11],arrParams[4],arrParams[3],arrParams[2],arrParams[1],arrParams[13],
                        arrParams[14]);
                break;

            case "Channel/ValidateChannel":
                response = validateChannel(arrParams[0]);
                break;

            case "Thinkly/GetPostIDByBitly":
                response = getPostIDByBitly(arrParams[0]);
                break;

            case "GetBookmarkByID":
                response = GetBookmarkByID(arrParams[0], arrParams[1], arrParams[2], arrParams[3]);
                break;

            case "GetThinkliesOnTrendID":
                response = getThinkliesOnTrendID(arrParams[0], arrParams[1], arrParams[2], arrParams[3]);
                break;

            case "StarAwards/Allrewards":
                response = getAllRewards(arrParams[0]);
                break;

            case "StarAwards/Famous":
                response = makeFamousService(arrParams[0]);
                break;

            case "StarAwards/CoffeeAwards":
                response = giveCoffeeStars(arrParams[0], arrParams[1]);
                break;

            case "StarAwards/BuyandGiftStars":
                response = buyandGiftStars(arrParams[0],arrParams[1],arrParams[2],arrParams[3],arrParams[4]);
                break;

            case "StarAwards/AddhocAwards":
                response = giveindividualStars(arrParams[0],arrParams[1],arrParams[2],arrParams[3],arrParams[4]);
                break;

            case "Thinkly/GetDeepLinkUrlDetails":
                response = getDeepLinkUrlDetails(arrParams[0]);
                break;

            case "StarAwards/MyRewards":
                response = getMyrewards(arrParams[0]);
                break;

            case "StarAwards/RedeemVoucher":
                response = redeemRewards(arrParams[0], arrParams[1],arrParams[2]);
                break;

        }
        // AsyncTask hands this value to onPostExecute on the main thread. Exceptions thrown inside
        // the switch are not caught here and end the background work.
        return response;
    }
}
