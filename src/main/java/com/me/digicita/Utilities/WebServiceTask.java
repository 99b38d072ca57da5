/*
 * Sends one request per task to the app's web services on a background thread and reports the
 * outcome to a callback on the main thread. A constructor stores a dispatch label, positional
 * string arguments and the callback. doInBackground switches on the label and calls one builder.
 * The builder packs the arguments either into an XML lookup carried as the single JSON field xml
 * or into plain JSON fields, then posts the body through serverCall or, for two builders, post.
 * Both senders prefix the reply body with Success:: for HTTP 200 and Failed:: otherwise, builders
 * turn thrown exceptions into Exception:: plus the message, and onPostExecute routes on that
 * prefix to onSuccess, onFailed or onException.
 */
package com.me.digicita.Utilities;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.me.digicita.Interfaces.IWebServiceCallBack;
import java.lang.ref.WeakReference;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import android.content.ContentValues;
import android.util.Log;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;
import java.util.Iterator;
import java.util.Set;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/*
 * Runs one named web-service call in the background and returns its raw response.
 * doInBackground maps the service name to the matching request method.
 */
public class WebServiceTask extends AsyncTask<String, String, String>{

    private final String ServerPath = "https://test.api.example/prodapi1/GetSummaryMobileService.svc/";

    private final String ServerPath_pen_url = "https://test.api.example/prodapi1/PostService.svc/";

    private final String ServerPath_comment_url = "https://test.api.example/prodapi1/GetSummaryMobileService.svc/";



    private final String ServerPath_WebApi ="https://test.api.example/prodApi2/api/";

    /**
     * Content type used by post() only. RequestBody.create encodes the JSON text with the charset
     * named here and sends this value as the request's Content-Type, so bodies from post() go out
     * as UTF-8 JSON just like those from serverCall.
     */
    public static final MediaType JSON
            = MediaType.parse("application/json; charset=utf-8");

    /**
     * Each task instance builds its own OkHttp client, and only post() uses it. post() is called
     * only by InsertUpdateDraft and InsertSummary; every other builder sends through serverCall
     * and the Apache HttpClient it obtains instead.
     */
    OkHttpClient client = new OkHttpClient();

    /**
     * Receives the outcome in onPostExecute on the main thread. It stays null when the constructor
     * is given a null Context, and any prefixed result would then have no callback to reach.
     */
    private IWebServiceCallBack iWebServiceCallBack;

    private String SOAP_ACTION = "http://tempuri.org/";
    private String NAME_SPACE = "http://tempuri.org/";

    /**
     * Written by the SelectTagUsers case with arrParams[2] just before that same value is passed
     * on as the tag name, so it holds the most recent tag search text of this task.
     */
    private String username = "";
    private String password;

    /**
     * Held through a WeakReference so that a request still in flight does not keep the Context
     * from being collected. It stays null when the constructor is given a null Context.
     */
    private WeakReference<Context> context;
    /**
     * The dispatch label matched in doInBackground. Five builders also append it to the request
     * path, so for them the label must equal the server route, for example RegisterUser,
     * InsertChat or TrendDisc/InsertLikeDisComment.
     */
    private String webService = "";
    /**
     * Positional request arguments. Each case in doInBackground reads fixed indexes, so the
     * array's length and order must match the case it is meant for. It stays null after the
     * three-argument constructor.
     */
    private String[] arrParams;


    /**
     * Sets up a task whose case needs no positional arguments. Only GetSubCategories,
     * GetAverageRatingBySummaryID, getFollowingsById and SelectChatFromAuthor read no arrParams
     * entry; any other label indexes the null array and throws in doInBackground. With a null
     * Context nothing is stored, webService stays empty, and the task finishes without calling the
     * callback.
     */
    public WebServiceTask(Context context, String webservice, IWebServiceCallBack iWebServiceCallBack) {

        if (context != null) {
            this.context = new WeakReference<>(context);
            this.iWebServiceCallBack = iWebServiceCallBack;
            this.webService = webservice;
        }
    }

    /**
     * Main constructor: stores the label and the positional arguments that doInBackground hands to
     * the matching builder. If the Context is null, no field is set, so the empty label matches no
     * case, doInBackground returns an empty string and onPostExecute calls no callback.
     */
    public WebServiceTask(Context context, String webservice, IWebServiceCallBack iWebServiceCallBack, String... arrParams) {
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
     * Runs on the AsyncTask worker thread. The varargs passed to execute() are not read; every
     * input comes from the constructor. Labels are matched exactly and case-sensitively, so
     * callers must use each case's spelling as written, such as VelidateInviteCode, updaeEmailId
     * or InsertBookmarkRating222. A missing arrParams index throws ArrayIndexOutOfBoundsException
     * here, before any builder's try block is entered.
     */
    @Override
    protected String doInBackground(String... arg) {
        String response = "";
        // A switch on a null String throws NullPointerException, so a null label is turned into
        // the empty string, which matches no case and leaves response empty.
        if (webService == null)
            webService = "";



        switch (webService) {

            // Labels that contain a slash lead to builders that send plain JSON fields, apart from
            // User/RequestToCreatePublication, which sends an XML lookup. Most labels without a
            // slash lead to XML-lookup builders; updaeEmailId is the exception that sends plain
            // JSON. Labels are distinct, so the order of the cases does not matter.
            case "Channel/GetChannelInfo":
                response = GetChannelInfo(arrParams[0],arrParams[1]);
                break;

            case "Channel/GetThincastInfo":
                response = GetThinkcastInfo(arrParams[0],arrParams[1]);
                break;

            case "SearchUserForDM":
                // Name search for direct messages: arrParams[0] is the user id, [1] the search
                // key, and [2] and [3] the start and end paging indexes.
                response = SearchChatListByName(arrParams[0],arrParams[1],arrParams[2],arrParams[3]);
                break;

            case "ThinklySearch":
                // The search text is the last entry, arrParams[4], after the user id, channel id
                // and both paging bounds; moving it would send a paging number as the search key.
                response = ThinklySearch(arrParams[0],arrParams[1],arrParams[2],arrParams[3],arrParams[4]);
                break;

            case "CheckUser":
                // arrParams[0] is sent as the Email element and arrParams[1] as SourceName.
                response = checkNewUser(arrParams[0],arrParams[1]);
                break;

            case "UpdateInviteCode":
                response = updateInviteCodeStatus(arrParams[0],arrParams[1]);
                break;

            case "VelidateInviteCode":
                // The builder also uses this exact spelling as its ActionType and as the last path
                // segment, so the label, the lookup and the route all match.
                response = ValidateInviteCode(arrParams[0]);
                break;

            case "GetThinklyScoreByUserID":
                response = GetThinklyScoreByUserID(arrParams[0],arrParams[1]);
                break;

            case "UpdatePenName":
                // Seven entries in order: user id, pen name, source name, first name, last name,
                // user name and about text.
                response = updatePenName(arrParams[0],arrParams[1],arrParams[2],arrParams[3],arrParams[4],arrParams[5],arrParams[6]);
                break;

            case "updaeEmailId":
                // This label sends plain JSON with UserID from arrParams[0] and Email from
                // arrParams[1], through the User/UpdateEmail route.
                response = updateEmailId(arrParams[0],arrParams[1]);
                break;

            case "Discussion/GetAllDiscussion":
                // Entries in order: user id, channel id, start index, end index; the builder
                // writes them unquoted, so numeric text becomes JSON numbers.
                response = getAllDiscussion(arrParams[0],arrParams[1],arrParams[2],arrParams[3]);
                break;


            case "Discussion/CommentOnDiscussion":
                // Entries: user id, discussion id, author id and the comment text; the builder
                // adds them with put, so the comment may contain quotes or commas.
                response = insertCommentonDiss(arrParams[0],arrParams[1],arrParams[2],arrParams[3]);
                break;

            case "Discussion/CreateDiscussion":
                // Entries: user id, channel id, title, description, image; the user id is sent
                // under the key Author.
                response = createDiscussion(arrParams[0],arrParams[1],arrParams[2],arrParams[3],arrParams[4]);
                break;

            case "Discussion/UserLikeDiscussion":
                // Entries: user id, discussion id, then the paging start and end, which the
                // builder sends as StartIndex and EndIndex.
                response = getAllLikedDiscussion(arrParams[0],arrParams[1],arrParams[2],arrParams[3]);
                break;


            case "Discussion/ViewDisComment":
                // arrParams[0] is the user id and arrParams[1] the ID field, followed by paging
                // start, end and the Type value.
                response = viewDisComment(arrParams[0],arrParams[1],arrParams[2],arrParams[3],arrParams[4]);
                break;

            case "Discussion/ReplyOnDisComment":
                // Entries: the ID of the comment being answered, the sender id and the reply text.
                response = replyOnDisComment(arrParams[0],arrParams[1],arrParams[2]);
                break;

            case "GetAverageRatingBySummaryID":
                response = GetAverageRatingBySummaryID();
                break;

            case "FollowPublication":
                // arrParams[0] is sent as Pk_UserID and arrParams[1] as PubID; UnFollowPublication
                // below takes the same two entries.
                response = FollowPublication(arrParams[0],arrParams[1]);
                break;

            case "BlockUser":
                // arrParams[0] is the acting user and arrParams[1] the user to block;
                // DeleteBlockUser posts to the same InsertBlockUser path with a different
                // ActionType.
                response = blockUser(arrParams[0],arrParams[1]);
                break;

            case "UnFollowPublication":
                response = UnFollowPublication(arrParams[0],arrParams[1]);
                break;


            case "Thinkly/GetAllThinkly2":
                // The label names a Thinkly route, but the builder posts to
                // Article/GetAllArticle2; arrParams[3] is the channel id sent after the paging
                // bounds.
                response = getAllThinkly(arrParams[0],arrParams[1],arrParams[2],arrParams[3]);
                break;

            case "Channel/GetAllChannelListOfUser":
                // Entries: user id, start index, end index; no channel id is sent.
                response = getAllChannelListOfUser(arrParams[0],arrParams[1],arrParams[2]);
                break;

            case "GetTrendingTags":
                response = getAllTrending(arrParams[0],arrParams[1],arrParams[2],arrParams[3]);
                // Entries: user id, channel id, start index, end index; the XML lists the paging
                // elements before the ids.
                break;

            case "GetAllPublication":
                response = getAllPublication(arrParams[0],arrParams[1],arrParams[2]);
                break;


            case "DeleteBlockUser":
                response = deleteBlockUser(arrParams[0],arrParams[1]);
                break;

            case "showBlockedUsers":
                // Entries: user id, start index, end index for the RetriveBlockUser lookup.
                response = showBlockedUsers(arrParams[0],arrParams[1],arrParams[2]);
                break;

            case "GetCategories":
                // The single entry is sent inside a ChannelID element even though the builder's
                // parameter is named userId.
                response = fillCategoryList(arrParams[0]);
                break;

            case "GetSubCategories":
                response = fillSubCategoryList();
                break;

            case "GetSubCategoryByCategoryId":
                response = GetSubCategoryByCategoryId(arrParams[0]);
                break;

            case "GetSummary":
                // arrParams[1] is the type that selects the lookup inside fillSummaryList, and
                // arrParams[0] is either the endpoint name or the value being searched, filtered
                // or bookmarked; [2] to [5] are start, end, user id and channel id.
                response = fillSummaryList(arrParams[0],arrParams[1],arrParams[2],arrParams[3],arrParams[4],arrParams[5]);
                break;

            case "GetSummaryRecommended":
                // arrParams[0] goes into the IsAuthor element; [2] and [3] are the paging bounds.
                response = fillSummaryRecommended(arrParams[0], arrParams[1], arrParams[2], arrParams[3]);
                break;

            case "GetThinklyOnPubID":
                // arrParams[0] is sent as UserID and arrParams[1] as PubID, followed by the paging
                // bounds.
                response = getThinklyOnPubID(arrParams[0],arrParams[1],arrParams[2],arrParams[3]);
                break;

            case "GetSummaryDetailsByID":
                String PostID = arrParams[0];
                String UserID = arrParams[1];
                String PublicationID = arrParams[2];
                // An empty or null post id skips the request: response stays empty, which carries
                // no prefix, so onPostExecute calls no callback.
                if (!TextUtils.isEmpty(PostID)) {
                    response = GetSummaryById(PostID, UserID, PublicationID);
                }else
                    response = "";
                break;



            case "GetUserPublicationThinkly":
                // Same argument layout as GetThinklyOnPubID: user id, publication id, start and
                // end.
                response = getUserPublicationThinkly(arrParams[0],arrParams[1],arrParams[2],arrParams[3]);
                break;



            case "FollowAuthor":
                // Entries: customer id, followed id, following type and channel id, sent in a
                // FollowAuthor2 lookup.
                response = FollowAuthor(arrParams[0],arrParams[1],arrParams[2],arrParams[3]);
                break;


            case "GetAllAuthor":
                response = GetAllAuthor(arrParams[0]);
                break;

            case "GetAuthorByName":
                // arrParams[0] is the user id and arrParams[1] the name sent as SearchText.
                response = GetAuthorByName(arrParams[0], arrParams[1]);
                break;

            case "GetAuthorByCategoryName":
                // arrParams[0] is the user id and arrParams[1] the category sent as SearchText.
                response = GetAuthorByCategoryName(arrParams[0], arrParams[1]);
                break;

            case "FilterSummaryDetails":
                // The single entry is the search text; paging is fixed inside the builder.
                response = FilterSummaryDetails(arrParams[0]);
                break;



            case "GetDraftSummaryByAuthor":
                // arrParams[0] is sent in the IsAuthor element and arrParams[1] as ChannelID, then
                // start and end.
                response = GetDraftByID(arrParams[0],arrParams[1], arrParams[2],arrParams[3]);
                break;

            case "GetPublicationDraft":
                String pubId = arrParams[0];
                // the publication id goes second, after arrParams[1]
                response = getDraftByIDPublication(arrParams[1],pubId,arrParams[2],arrParams[3]);
                break;

            case "FilterSummaryDetailsByName":
                // The slug is sent as SearchText without paging elements.
                response = FilterSummaryDetailsByName(arrParams[0]);
                break;

            case "InsertInterests":
                // arrParams[0] is pasted into the lookup without escaping, so the caller must
                // supply ready-made XML child elements.
                response = InsertUpdateInterests(arrParams[0]);
                break;

            case "DeleteDraftById":
                // The draft id is the only entry.
                response = DeleteDraftById(arrParams[0]);
                break;

            case "DeleteBookmark":
                // Entries: customer id and post id; the builder sends ActionType DeleteBookMark to
                // the DeleteBookmark path.
                response = DeleteBookmark(arrParams[0],arrParams[1]);
                break;

            case "InsertBookmarkRating222":
                // This label adds a bookmark, with Value fixed at 1 and Type bookmark, while the
                // InsertBookmarkRating label further down sends a rating; both post to the same
                // InsertBookmarkRating path.
                response = InsertBookmark(arrParams[0], arrParams[1]);
                break;

            case "Thinkly/CheckSubscriptionExpired":
                // arrParams[1] is sent under the key ThinklyID; both values are written unquoted.
                response = checkSubscriptionExpired(arrParams[0], arrParams[1]);
                break;


            case "CustomerLogin":
                // Entries: user name and password, both escaped into the lookup.
                response = CustomerLogin(arrParams[0], arrParams[1]);
                break;

            case "GetProfileByUserId":
                String UserId = arrParams[0];
                // The builder appends the label to its path, so the request goes to a route named
                // GetProfileByUserId.
                response = ProfileByUserId(UserId);
                break;


            case "UpdateCustomerUser":
                // The entries follow the builder's parameter order: arrParams[0] is the nick name
                // and arrParams[6] the user id, even though the XML lists the user id first.
                response = UpdateCustomerUser(arrParams[0], arrParams[1],arrParams[2],arrParams[3],arrParams[4],arrParams[5],arrParams[6]
                        ,arrParams[7],arrParams[8]);
                break;

            case "GetAllProfileByUserId":
                // Entries: the requesting user id, the profile id, and the channel id sent as
                // ChannelID.
                response = GetAllProfileByUserId(arrParams[0], arrParams[1], arrParams[2]);
                break;

            // Indexes 0 to 24 are read without a length check, so at least 25 entries are needed.
            // Index 18 fills PublicationID and index 17 fills PublicationPayType. With exactly 26
            // entries, imageLabel is arrParams[25] while mNetUrl and oembedUrl become empty, so
            // the Image element, which the builder fills from mNetUrl, is sent empty.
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
                // Entries: customer id, login id, channel id, start, end; the builder places the
                // paging elements before ChannelID in the XML.
                response = GetFollowersById(arrParams[0], arrParams[1], arrParams[2], arrParams[3], arrParams[4]);
                break;

            case "getFollowingsById":
                response = getFollowingsById();
                break;


            case "GetInserestByUserId":
                // The label keeps the spelling GetInserestByUserId, which is also the last segment
                // of the builder's path.
                response = GetInterestsByUserID(arrParams[0],arrParams[1]);
                break;

            case "GetSelectInterestByID":
                // Entries: user id, channel id, start, end for a GetSelectInterestByID3 lookup.
                response = GetSelectInterestByID(arrParams[0],arrParams[1],arrParams[2],arrParams[3]);
                break;

            case "GetWrittenOn":
                // The single entry goes into the IsAuthor element of a WriteOnCategory lookup.
                response = GetWrittenOn(arrParams[0]);
                break;

            case "InsertBookmarkRating":
                // Entries: customer id, post id and the rating value; the builder sends Type
                // rating.
                response = InsertRating(arrParams[0], arrParams[1], arrParams[2]);
                break;

            case "InsertTags":
                // Entries in order: tag name, description, subcategory id, user id and channel id;
                // Status is fixed at 1 in the builder.
                response = insertTagsDiscussion(arrParams[0],arrParams[1],arrParams[2],arrParams[3],arrParams[4]);
                break;

            // Needs 29 entries, indexes 0 to 28. Position 12 is the ResponseURL parameter, so the
            // ResponseURL element always goes out as an empty paragraph inside CDATA.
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
                // Entries: user id and device id; the builder sends ActionType
                // UpdateCustomerDeviceID to the RegisterUser path.
                response = RegisterDevice(arrParams[0],arrParams[1]);
                break;



            case "UpdateSummary":
                // Eleven entries in the builder's parameter order, from the summary id to the
                // created-by id.
                response = UpdateSummary(arrParams[0],arrParams[1], arrParams[2], arrParams[3],arrParams[4],arrParams[5]
                        , arrParams[6],arrParams[7],arrParams[8],arrParams[9],arrParams[10]);
                break;

            case "SelectChatFromAuthor":
                response = SelectChatFromAuthor();
                break;

            case "SelectChatAllAuthor":
                // Entries: sender id, channel id, start, end for the SelectChatAllAuthor2 lookup.
                response = SelectChatToAuthor(arrParams[0], arrParams[1],arrParams[2],arrParams[3]);
                break;

            case "SelectPostLikeUser":
                // Entries: post id, user id, channel id, start, end.
                response =  SelectPostLikeUser(arrParams[0],arrParams[1],arrParams[2],arrParams[3],arrParams[4]);
                break;
            case "SelectChatBothAuthor":
                response = SelectChatBothAuthor(arrParams[0], arrParams[1]);
                break;

            case "SelectTagUsers":
                // The tag text is stored in the username field first and then read back as the
                // third argument; arrParams[1] is the channel id.
                username = arrParams[2];
                response = getUserNameToTag(arrParams[0], arrParams[1], username, arrParams[3], arrParams[4]);
                break;

            case "RegisterUser":
                // Seven entries: source name, first name, last name, user name, password, email
                // and device token; the user name is also sent as PenName.
                response = RegisterUser(arrParams[0], arrParams[1], arrParams[2], arrParams[3],arrParams[4],arrParams[5],arrParams[6]);
                break;

            case "UnFollowAuthor":
                // Entries: customer id, followed id, unfollow flag, following type and channel id.
                response = UnFollowAuthor(arrParams[0], arrParams[1],arrParams[2],arrParams[3],arrParams[4]);
                break;

            case "EditSummaryDetails":
                // Nine entries in parameter order: title, summary id, description, image, public
                // flag, response id, response URL, post URL and reason.
                response = EditPostInitialService(arrParams[0], arrParams[1],arrParams[2],arrParams[3],arrParams[4],arrParams[5]
                        ,arrParams[6],arrParams[7],arrParams[8]);
                break;

            case "RetriveChatList":
                // Entries: sender id and receiver id.
                response = retriveChatList(arrParams[0], arrParams[1]);
                break;

            case "GetPostForSelectedCategories":
                // arrParams[0] must be ready-made XML for the Category element; [1] is the user id
                // and [2] and [3] the paging bounds.
                response = GetPostForSelectedCategories(arrParams[0], arrParams[1], arrParams[2], arrParams[3]);
                break;

            case "InsertComments":
                // Entries: commenter id, author id, post id, channel id, comment text and tag
                // names.
                response = InsertComment(arrParams[0], arrParams[1], arrParams[2], arrParams[3], arrParams[4], arrParams[5]);
                break;

            case "InsertReplay":
                // The first two entries are swapped on the way in: arrParams[1] is sent as the ID
                // element and arrParams[0] as From_ID.
                response = InsertReply( arrParams[1],arrParams[0], arrParams[2], arrParams[3], arrParams[4], arrParams[5]);
                break;



            case "getNotificationSetting":
                // The single entry is the user id sent as Pk_UserID.
                response = getNotificationSetting(arrParams[0]);
                break;

            case "UpdateNotification":
                // Fourteen entries: the user id, twelve notification settings in the builder's
                // parameter order, then the device id at index 13.
                response = UpdateNotification(arrParams[0], arrParams[1],arrParams[2],arrParams[3],arrParams[4],arrParams[5]
                        ,arrParams[6],arrParams[7],arrParams[8],arrParams[9],arrParams[10],arrParams[11],arrParams[12],arrParams[13]);
                break;

            case "InsertChat":
                // The builder appends this label to its path, so the message is posted to a route
                // named InsertChat.
                response = InsertChat(arrParams[0],arrParams[1], arrParams[2]);
                break;

            case "InsertChatUserList":
                // Entries: sender id and receiver id for an InsertUserList lookup.
                response = insertChatList(arrParams[0], arrParams[1]);
                break;

            case "RetriveSameCategoryFollowingUser":
                // Entries: user id, channel id, start, end.
                response = recommendToFollow(arrParams[0], arrParams[1], arrParams[2], arrParams[3]);
                break;

            case "GetSummaryDetailsByFollowingId":
                // Entries: user id, channel id, start, end; the user id is sent as Pk_UserId.
                response = postFromFollowingUsers(arrParams[0],arrParams[1], arrParams[2], arrParams[3]);
                break;

            case "GetPublicationByFollowingIdVertical":
                // Entries: user id, start, end; the builder fixes PubID at 0.
                response = getPublicationByFollowingIdVertical(arrParams[0],arrParams[1], arrParams[2]);
                break;

            case "GetTrendingByFollowingIdVertical":
                // Entries: user id, trend id, start, end.
                response = getTrendsByFollowingIdVertical(arrParams[0],arrParams[1], arrParams[2], arrParams[3]);
                break;

            case "viewcomments":
                // Seven entries: commenter id, author id, post id, fetch-all flag, fetch type,
                // start and end.
                response = RetriveComments(arrParams[0], arrParams[1], arrParams[2], arrParams[3], arrParams[4],
                        arrParams[5], arrParams[6]);
                break;

            case "InsertCommentLike":
                // Entries: user id, comment id, post id and the like type sent as M_Type.
                response = InsertCommentLike(arrParams[0], arrParams[1],arrParams[2],arrParams[3]);
                break;

            case "InsertReplyLike":
                // Entries: user id, comment id, post id and reply id; M_Type is fixed at Like in
                // the builder.
                response = InsertReplyLike(arrParams[0], arrParams[1],arrParams[2],arrParams[3]);
                break;

            case "viewCommenReplytTree":
                // Entries: commenter id, author id, post id and comment id.
                response = retriveCommentReplyTree(arrParams[0], arrParams[1],arrParams[2],arrParams[3]);
                break;

            case "FollowingsById":
                // arrParams[0] is sent as CustomerId and arrParams[1] as LoginId, then channel id,
                // start and end.
                response = GetFollowingsById(arrParams[0], arrParams[1],arrParams[2],arrParams[3],arrParams[4]);
                break;

            case "GetInviteCode":
                // Entries: user id and channel id.
                response = getInviteCode(arrParams[0], arrParams[1]);
                break;

            case "firebaseServerKey":
                // The single entry is the user id; the builder requests a GetChatDatabaseKey
                // lookup.
                response = getFirebaseKey(arrParams[0]);
                break;

            case "UpdateReadStatus":
                // The chat id is sent with isReadStatus true to the InsertChat path.
                response = UpdateReadStatus(arrParams[0]);
                break;

            case "MultiFollowAuthor":
                // arrParams[0] is pasted between FollowDetails tags without escaping and must
                // already be well-formed XML.
                response = MultiFollowAuthor(arrParams[0]);
                break;

            case "UploadCustomerImage":
                // Entries: user id and profile image value.
                response = UploadCustomerImage(arrParams[0],arrParams[1]);
                break;

            case "Channel/GetThinkliesOfThinkcast":
                // arrParams[0] is the user id and arrParams[1] the thinkcast id, then start and
                // end.
                response = GetAllThinkliesOfThinkcast(arrParams[0], arrParams[1],arrParams[2],arrParams[3]);
                break;


            case "GetPublicationFollowers":
                // arrParams[0] is the publication id and arrParams[1] the user id, then start and
                // end.
                response = GetMembersFollowersById(arrParams[0], arrParams[1],arrParams[2],arrParams[3]);
                break;


            case "updateFCMDeviceId":
                // Entries: user id and device id for an UpdateDeviceID lookup.
                response = updateFCMDeviceId(arrParams[0], arrParams[1]);
                break;


            case "Discussion/InsertLikeDisComment":
                // arrParams[0] moves to the last position, so the method receives indexes 1, 2, 0.
                // The TrendDisc label below runs the same method, which posts to the label's own path.
                response = insertLikeDislikeCommentTrend(arrParams[1], arrParams[2],arrParams[0]);
                break;

            case "TrendDisc/InsertLikeDisComment":
                response = insertLikeDislikeCommentTrend(arrParams[1], arrParams[2],arrParams[0]);
                break;

            case "TrendDisc/GetMyDiscussion":
                // Entries: user id, channel id, start, end, written unquoted.
                response = GetMyDiscussion(arrParams[0],arrParams[1],arrParams[2],arrParams[3]);
                break;

            case "Discussion/GetAllReplyForAComment":
                // Entries: comment id, discussion id, user id, start and end.
                response = getAllReplyForAComment(arrParams[0],arrParams[1],arrParams[2],arrParams[3], arrParams[4]);
                break;


            case "TrendDisc/CommentOnDiscussion":
                // Same four entries as Discussion/CommentOnDiscussion, posted to the TrendDisc
                // route.
                response = insertCommentonDissTrending(arrParams[0],arrParams[1],arrParams[2],arrParams[3]);
                break;

            case "TrendDisc/ReplyOnDisComment":
                // Same three entries as Discussion/ReplyOnDisComment, posted to the TrendDisc
                // route.
                response = replyOnDisCommentTrending(arrParams[0],arrParams[1],arrParams[2]);
                break;

            case "TrendDisc/GetAllDiscussion":
                // arrParams[1] is a trend id here, sent as TrendID where the Discussion variant
                // sends ChannelID.
                response = getAllDiscussionTrending(arrParams[0],arrParams[1],arrParams[2],arrParams[3]);
                break;

            case "TrendDisc/CreateDiscussion":
                // arrParams[1] is the trend id, sent as TrendID; the other entries match
                // Discussion/CreateDiscussion.
                response = createDiscussionForTrending(arrParams[0],arrParams[1],arrParams[2],arrParams[3], arrParams[4]);
                break;

            case "TrendDisc/GettopDiscussionforTrend":
                // Entries: user id, channel id, start, end.
                response = gettopDiscussionforTrend(arrParams[0],arrParams[1],arrParams[2],arrParams[3]);
                break;

            case "TrendDisc/UserLikeDiscussion":
                // Same entries as Discussion/UserLikeDiscussion, posted to the TrendDisc route.
                response = getAllLikedDiscussionTreding(arrParams[0],arrParams[1],arrParams[2],arrParams[3]);
                break;

            case "TrendDisc/ViewDisComment":
                // Same entries as Discussion/ViewDisComment, posted to the TrendDisc route.
                response = viewDisCommentTrending(arrParams[0],arrParams[1],arrParams[2],arrParams[3], arrParams[4]);
                break;

            case "TrendDisc/GetAllReplyForAComment":
                // Same entries as Discussion/GetAllReplyForAComment, posted to the TrendDisc
                // route.
                response = getAllReplyForACommentTrending(arrParams[0],arrParams[1],arrParams[2],arrParams[3], arrParams[4]);
                break;

            case "TrendDisc/GetDiscussionDetails":
                // Entries: user id and discussion id.
                response = getDiscussionDetails(arrParams[0], arrParams[1]);
                break;

            case "Discussion/InsertLikeDisCommentReply":
                // Entries: user id, comment id, discussion id and reply id.
                response = insertReplyLikeDiscussion(arrParams[0],arrParams[1],arrParams[2],arrParams[3]);
                break;

            case "TrendDisc/InsertLikeDisCommentReply":
                // Same entries as the Discussion reply-like case, posted to the TrendDisc route.
                response = insertReplyLikeTrending(arrParams[0],arrParams[1],arrParams[2],arrParams[3]);
                break;


            case "TrendDisc/FollowDiscussion":
                // Entries: user id, discussion id and channel id, added with put.
                response = followDiscussion(arrParams[0], arrParams[1], arrParams[2]);
                break;

            case "Discussion/LikeDislikeDiscussion":
                // Entries: user id and discussion id.
                response = insertLikeDislike(arrParams[0], arrParams[1]);
                break;

            case "TrendDisc/LikeDislikeDiscussion":
                // Same entries as Discussion/LikeDislikeDiscussion, posted to the TrendDisc route.
                response = insertLikeDislikeDiscussionTrending(arrParams[0], arrParams[1]);
                break;

            case "User/RequestToCreatePublication":
                // Although the label has the slash form, the builder sends an XML lookup under the
                // xml key; arrParams[1] is sent as DeviceID.
                response = requestToCreatePub(arrParams[0], arrParams[1]);
                break;

            case "InsertLikeDislike":
                // Entries: user id, post id, a value, the like type and the channel id.
                response = InsertLikeDislike(arrParams[0], arrParams[1],arrParams[2],arrParams[3],arrParams[4]);
                break;

            case "SummaryHits":
                // Entries: customer id, post id and channel id; the builder records a hit with
                // Value fixed at 1.
                response = UpdateHits(arrParams[0], arrParams[1],arrParams[2]);
                break;

            case "DeletePost":
                // arrParams[0] is the user id and arrParams[1] the post id.
                response = deletePost(arrParams[0], arrParams[1]);
                break;

            case "updatedirectmessage":
                // Entries: user id and the three direct-message flags.
                response = UpdateDirectMessage(arrParams[0], arrParams[1], arrParams[2], arrParams[3]);
                break;

            case "Channel/FollowThinkcast":
                // arrParams[1] is sent under the key ThinkcastID.
                response = subscribeThinkcast(arrParams[0], arrParams[1]);
                break;

            case "ShoutOut/GetShoutOut":
                // arrParams[1] is sent under the key FcmID.
                response = getShoutOut(arrParams[0], arrParams[1]);
                break;

            case "Channel/GetThinkcastAuthorList":
                // The paging bounds come first here: arrParams[0] is start, [1] end and [2] the
                // thinkcast id.
                response = getThinkcastAuthorList(arrParams[0],arrParams[1], arrParams[2]);
                break;

            case "Invite/GetAllUserList":
                // Paging comes first: start, end, user id, channel id, then the search key.
                response = GetAllUserListToInviteDiscussion(arrParams[0],arrParams[1], arrParams[2],arrParams[3], arrParams[4]);
                break;

            case "Invite/ApprovalToJoinChannel":
                // Entries: user id, channel id and chat master id.
                response = approvalToJoinChannel(arrParams[0],arrParams[1], arrParams[2]);
                break;

            case "Invite/InviteUser":
                // Entries: user id, invite id and trend id.
                response = inviteUsertoDiscuss(arrParams[0],arrParams[1], arrParams[2]);
                break;

            case "Invite/JoinChannel":
                // Entries: user id and channel id.
                response = joinChannel(arrParams[0],arrParams[1]);
                break;

            case "ShoutOut/CreateShoutOut":
                // Entries: user id, channel id, message text, SMS flag and post id.
                response = createShoutOut(arrParams[0],arrParams[1],arrParams[2],arrParams[3],arrParams[4]);
                break;

            case "Channel/SubscribeChannel":
                // Entries: user id and channel id, written unquoted.
                response = subscribeChannel(arrParams[0],arrParams[1]);
                break;

            case "ShoutOut/GetShoutOutByEmail":
                // Entries: user id and post id, written unquoted.
                response = shoutOutByEmail(arrParams[0],arrParams[1]);
                break;

            case "Discussion/GetAllThinkcastListOfUser":
                // Reordered on the way in: UserID comes from arrParams[0], ChannelID from
                // arrParams[3], StartIndex from arrParams[1] and EndIndex from arrParams[2].
                response = getAllThinkcastListOfUser(arrParams[0],arrParams[3],arrParams[1],arrParams[2]);
                break;

            case "Discussion/GetAllThinkcastOfUser":
                // Same reordering as the case above: ChannelID is arrParams[3] and the paging
                // bounds are arrParams[1] and arrParams[2].
                response = getListOfPublication(arrParams[0],arrParams[3],arrParams[1],arrParams[2]);
                break;

            case "ReportSummary":
                // Entries: user id, post id, remarks and the report type.
                response = reportSummary(arrParams[0], arrParams[1],arrParams[2], arrParams[3]);
                break;

            case "Channel/GetAllThinkcastList":
                // Entries: user id, channel id, start, end, passed in parameter order.
                response = GetAllThinkcastList(arrParams[0],arrParams[1],arrParams[2],arrParams[3]);
                break;

            case "Channel/CreateThinkcast":
                // Entries 0 to 7 go in order; then PayType comes from arrParams[10], OTCharge from
                // arrParams[9] and MoCharge from arrParams[8].
                response = createPublication( arrParams[0], arrParams[1],arrParams[2], arrParams[3], arrParams[4],arrParams[5]
                        , arrParams[6],arrParams[7],arrParams[10],arrParams[9],arrParams[8]);
                break;

            case "Channel/GetCategoryThinkcast":
                // The single entry is sent as ThinkcastID.
                response = fillThinkcastInterest(arrParams[0]);
                break;

            case "Channel/ManageThinkcast":
                // Eight entries in order: name, about text, image, creator id, short description,
                // category, author ids and thinkcast id.
                response = managePublication(arrParams[0],arrParams[1],arrParams[2],arrParams[3], arrParams[4], arrParams[5], arrParams[6], arrParams[7]);
                break;

            // The body keys end up as: Creator from [0], s_Name from [12], s_About from [9],
            // s_Image from [8], s_shortDes from [7], InviteCode from [6], Intrest from [5],
            // EmailID from [10], Website from [11], Twitter from [4], Instagram from [3], LinkedIn
            // from [2], Facebook from [1], Status from [13] and Youtube from [14].
            case "Channel/CreateChannel":
                // the request method takes the parameters in a different order than they arrive
                response = createChannel( arrParams[0],arrParams[12],arrParams[9], arrParams[8], arrParams[7],arrParams[6]
                        , arrParams[5],arrParams[10],arrParams[11],arrParams[4],arrParams[3],arrParams[2],arrParams[1],arrParams[13],
                        arrParams[14]);
                break;

            case "Channel/ValidateChannel":
                // The single entry is sent as ChannelName.
                response = validateChannel(arrParams[0]);
                break;

            case "Thinkly/GetPostIDByBitly":
                // The single entry is sent under the key Bitly.
                response = getPostIDByBitly(arrParams[0]);
                break;

            case "GetBookmarkByID":
                // Entries: user id, channel id, start and end; the builder names the last two
                // pageindex and pagesize.
                response = GetBookmarkByID(arrParams[0], arrParams[1], arrParams[2], arrParams[3]);
                break;

            case "GetThinkliesOnTrendID":
                // Entries: user id, trend id, start, end.
                response = getThinkliesOnTrendID(arrParams[0], arrParams[1], arrParams[2], arrParams[3]);
                break;

            case "StarAwards/Allrewards":
                // The single entry is sent under the key TouserID.
                response = getAllRewards(arrParams[0]);
                break;

            case "StarAwards/Famous":
                // The single entry is sent under the key TouserID.
                response = makeFamousService(arrParams[0]);
                break;

            case "StarAwards/CoffeeAwards":
                // Entries: receiving user id and post id.
                response = giveCoffeeStars(arrParams[0], arrParams[1]);
                break;

            case "StarAwards/BuyandGiftStars":
                // Entries: receiving user id, star count, post id, sender id and the value sent
                // under the key response.
                response = buyandGiftStars(arrParams[0],arrParams[1],arrParams[2],arrParams[3],arrParams[4]);
                break;

            case "StarAwards/AddhocAwards":
                // Same five entries as BuyandGiftStars, posted to the AddhocAwards route.
                response = giveindividualStars(arrParams[0],arrParams[1],arrParams[2],arrParams[3],arrParams[4]);
                break;

            case "Thinkly/GetDeepLinkUrlDetails":
                // The single entry is sent under the key Bitly.
                response = getDeepLinkUrlDetails(arrParams[0]);
                break;

            case "StarAwards/MyRewards":
                // The single entry is sent under the key TouserID.
                response = getMyrewards(arrParams[0]);
                break;

            case "StarAwards/RedeemVoucher":
                // Entries: user id, star count and category id.
                response = redeemRewards(arrParams[0], arrParams[1],arrParams[2]);
                break;

        }
        // An empty string here comes from an unmatched label, a skipped GetSummaryDetailsByID
        // request or a builder that returns an empty string; it starts with none of the three
        // prefixes, so onPostExecute calls no callback.
        return response;
    }


    /**
     * Lets any text sit inside a CDATA section. Each ]]> is split as ]] then > across two
     * sections: a]]>b becomes a]]]]><![CDATA[>b, and inside the <![CDATA[<p> ... </p>]]> wrapper a
     * parser joins the pieces back into <p>a]]>b</p>. String.valueOf sends a null value as the
     * text null.
     */
    private static String cdata(String value) {
        return String.valueOf(value).replace("]]>", "]]]]><![CDATA[>");
    }

    /**
     * Builds the body as unquoted JSON text and lets org.json parse it, so each value takes its
     * literal type: arguments 12 and 7 give UserID 12 and ThinklyID 7 as JSON numbers, a null
     * argument becomes JSON null, and an empty argument leaves nothing after its colon, which the
     * parser rejects, so the catch returns Exception:: with the parser's message. A value that
     * contains a comma is not sent as one field.
     */
    private String checkSubscriptionExpired(String loginId, String publicationPlanID) {

        String result = "";
        try {
            String xmlTest = "{" +
                    "UserID:" + loginId +
                    ", ThinklyID:" + publicationPlanID + "}";

            JSONObject jsonRequest = new JSONObject(xmlTest);
            result = serverCall("https://test.api-host.example/prodApi2/api/Thinkly/CheckSubscriptionExpired", jsonRequest.toString());

        } catch (Exception ex) {
            result = "Exception" + "::" + ex.getMessage();

            ex.printStackTrace();
        }

        return result;
    }

    // to create publications
    private String managePublication(String publicationName, String aboutPublication, String image, String createdBy, String sShortDesc, String category, String authorsID, String thinkcastID) {

        String result = "";
        try {

            // Fields are added with put, so each value is sent as a JSON string exactly as given,
            // an id of 5 arriving as "5", and a null argument drops its key from the body. put
            // only throws for a null name, so the inner catch is not reached with these fixed
            // keys.
            JSONObject obj = new JSONObject();
            try {
                obj.put("s_Name", publicationName);
                obj.put("s_About", aboutPublication);
                obj.put("s_Image", image);
                obj.put("n_CreatedBy", createdBy);
                obj.put("s_shortDes", sShortDesc);
                obj.put("Category", category);
                obj.put("AuthorsID", authorsID);
                obj.put("ThinkcastID", thinkcastID);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // serverCall returns the Success:: or Failed:: text; anything it throws is turned into
            // Exception:: text by the outer catch.
            result = serverCall("https://test.api-host.example/prodApi2/api/Channel/ManageThinkcast", obj.toString());

        } catch (Exception ex) {
            result = "Exception" + "::" + ex.getMessage();

            ex.printStackTrace();
        }

        return result;
    }

    /**
     * Sends an edited post as an EditSummaryDetails lookup. Its case in doInBackground fills the
     * nine parameters from arrParams[0] to arrParams[8] in declaration order, and every value
     * outside the two CDATA sections goes through escapeXml.
     */
    private String EditPostInitialService(String s_Title, String pK_SummaryDetails, String summary_Des, String summary_image, String summary_public, String responId, String s_responURL, String s_URL, String s_Reason) {
        ContentValues objContentValues = new ContentValues();

        String result = "";
        // The description and response URL go inside CDATA wrapped in <p>…</p>, so the server
        // receives them as HTML paragraph text. cdata() handles them, not escapeXml(), because
        // entities inside CDATA would reach the server literally as "&amp;".
        objContentValues.put("xml", "" +
                "<GetLookups>" +
                "<ActionType>EditSummaryDetails</ActionType><Title>" + escapeXml(s_Title) +
                "</Title><Pk_SummaryDetailsID>" + escapeXml(pK_SummaryDetails) +
                "</Pk_SummaryDetailsID><Description><![CDATA[<p>" + cdata(summary_Des) + "</p>]]></Description><Image>" + escapeXml(summary_image) +
                "</Image><S_IsPublic>" + escapeXml(summary_public) + "</S_IsPublic><ResponseId>" + escapeXml(responId) +
                "</ResponseId><ResponseURL><![CDATA[<p>" + cdata(s_responURL) + "</p>]]></ResponseURL><Post_URL>" + escapeXml(s_URL) + "</Post_URL><Reason>" + escapeXml(s_Reason) +
                "</Reason>" +
                "</GetLookups>");

        try {

            JSONObject obj = new JSONObject();
            // The ContentValues holds the single key xml, so the loop puts one string under one
            // key and the body becomes {"xml":"<GetLookups>...</GetLookups>"}. JSONObject.toString
            // escapes the quotes and backslashes inside the XML, which is why the XML only needs
            // XML escaping. accumulate would turn a repeated key into an array, but no key repeats
            // here.
            for (Map.Entry<String, Object> entry : objContentValues.valueSet()) {
                obj.accumulate(entry.getKey(), entry.getValue().toString());
            }

            // Anything thrown while posting or reading the reply lands in the catch below and is
            // returned as text, so no Exception leaves this method and the task always receives a
            // prefixed string.
            result = serverCall("https://test.api-host.example/prodapi1/PostService.svc/EditSummary", obj.toString());
            Log.e("TAG", "result" + "::" + "EditSummary" + ":: " + result);

        } catch (Exception ex) {
            result = "Exception" + "::" + ex.getMessage();

            ex.printStackTrace();
        }

        return result;
    }


    /**
     * Searches direct-message users by name with paging. Every value goes through escapeXml, so a
     * search key such as Tom & Jerry is sent as Tom &amp; Jerry and cannot break the lookup.
     */
    private String SearchChatListByName(String loginId, String searchKey, String startIndex, String endIndex) {
        ContentValues objContentValues = new ContentValues();

        String result = "";
        objContentValues.put("xml", "" +
                "<GetLookups><ActionType>SearchByName</ActionType><UserId>" +
                escapeXml(loginId) + "</UserId><SearchKey>" + escapeXml(searchKey) + "</SearchKey><StartIndex>"
                + escapeXml(startIndex) + "</StartIndex><EndIndex>" + escapeXml(endIndex) + "</EndIndex>" +
                "</GetLookups>");
        try {
            JSONObject obj = new JSONObject();
            for (Map.Entry<String, Object> entry : objContentValues.valueSet()) {
                obj.accumulate(entry.getKey(), entry.getValue().toString());
            }
            result = serverCall("https://test.api-host.example/prodapi1/PostService.svc/SearchUserForDM", obj.toString());
            Log.e("TAG", "result::" + "SearchUserForDM" + ":: " + result);

        } catch (Exception ex) {
            result = "Exception" + "::" + ex.getMessage();

            ex.printStackTrace();
        }

        return result;
    }


    /**
     * multiFollowAuthor is inserted between the FollowDetails tags without escaping, so the caller
     * must pass well-formed child elements. The newlines and indentation around it become
     * whitespace text inside the lookup.
     */
    private String MultiFollowAuthor(String multiFollowAuthor) {
        ContentValues objContentValues = new ContentValues();

        String result = "";
        objContentValues.put("xml", "" +
                "<GetLookups>\n" +
                "   <ActionType>MultiFollowAuthor</ActionType>\n" +
                "   <FollowDetails>\n" + multiFollowAuthor +
                "   </FollowDetails>\n" +
                "</GetLookups>");

        try {
            JSONObject obj = new JSONObject();
            for (Map.Entry<String, Object> entry : objContentValues.valueSet()) {
                obj.accumulate(entry.getKey(), entry.getValue().toString());
            }
            result = serverCall("https://test.api-host.example/prodapi1/GetSummaryMobileService.svc/MultiFollowAuthor", obj.toString());
            Log.e("TAG", "result::" + "MultiFollowAuthor" + ":: " + result);

        } catch (Exception ex) {
            result = "Exception" + "::" + ex.getMessage();

            ex.printStackTrace();
        }

        return result;
    }

    /**
     * Requests the chat database key for one user with a GetChatDatabaseKey lookup; the reply body
     * is returned behind its prefix and written to the log.
     */
    private String getFirebaseKey(String loginId) {
        ContentValues objContentValues = new ContentValues();
        String result = "";
        objContentValues.put("xml", "" +
                "<GetLookups>" +
                "<ActionType>GetChatDatabaseKey</ActionType>" +
                "<UserID>" + escapeXml(loginId) + "</UserID>" +
                "</GetLookups>");

        try {
            JSONObject obj = new JSONObject();
            for (Map.Entry<String, Object> entry : objContentValues.valueSet()) {
                obj.accumulate(entry.getKey(), entry.getValue().toString());
            }
            result = serverCall("https://test.api-host.example/prodapi1/GetSummaryMobileService.svc/GetChatDatabaseKey", obj.toString());
            Log.e("TAG", "result:: Server Key" + result);

        } catch (Exception ex) {
            result = "Exception" + "::" + ex.getMessage();

            ex.printStackTrace();
        }

        return result;
    }


    // method to get the user's thinkly score
    private String GetThinklyScoreByUserID(String loginId, String channelId) {

        // The lookup names ActionType GetThinklyScoreByUserID2 while the path ends in
        // GetThinklyScoreByUserID; the two strings are set independently, and the user id and
        // channel id go in separate elements.
        ContentValues objContentValues = new ContentValues();
        String result = "";
        objContentValues.put("xml", "" +
                "<GetLookups>" +
                "<ActionType>GetThinklyScoreByUserID2</ActionType>" +
                "<UserID>" + escapeXml(loginId) +
                "</UserID><ChannelID>" + escapeXml(channelId) +
                "</ChannelID></GetLookups>");

        try {

            JSONObject obj = new JSONObject();
            for (Map.Entry<String, Object> entry : objContentValues.valueSet()) {
                obj.accumulate(entry.getKey(), entry.getValue().toString());
            }

            result = serverCall("https://test.api-host.example/prodapi1/PostService.svc/GetThinklyScoreByUserID", obj.toString());
            Log.e("TAG", "result:: Server Key" + result);

        } catch (Exception ex) {
            result = "Exception" + "::" + ex.getMessage();

            ex.printStackTrace();
        }

        return result;
    }


    /**
     * Shares the InsertBookmarkRating path with InsertRating, InsertBookmark and UpdateHits; this
     * builder and UpdateHits send ActionType InsertBookmarkRating2 together with a ChannelID. The
     * third argument, named AuthorID, fills Value and likeDislike fills Type, following the order
     * of the InsertLikeDislike case.
     */
    private String InsertLikeDislike(String loginId, String postID, String AuthorID, String likeDislike, String ThinklyID) {

        ContentValues objContentValues = new ContentValues();
        String result = "";
        objContentValues.put("xml", "" +
                "<GetLookups>" +
                "<ActionType>InsertBookmarkRating2</ActionType>" +
                "<Fk_CustomerId>" + escapeXml(loginId) +
                "</Fk_CustomerId><Fk_SummaryId>" + escapeXml(postID) +
                "</Fk_SummaryId><Value>" + escapeXml(AuthorID) +
                "</Value><Type>" + escapeXml(likeDislike) +
                "</Type><ChannelID>" + escapeXml(ThinklyID) +
                "</ChannelID></GetLookups>");

        try {

            JSONObject obj = new JSONObject();
            for (Map.Entry<String, Object> entry : objContentValues.valueSet()) {
                obj.accumulate(entry.getKey(), entry.getValue().toString());
            }

            result = serverCall("https://test.api-host.example/prodapi1/GetSummaryMobileService.svc/InsertBookmarkRating", obj.toString());
            Log.e("TAG", "result" + "::" + "InsertBookmarkRating" + ":: "
                    + result);

        } catch (Exception ex) {
            result = "Exception" + "::" + ex.getMessage();

            ex.printStackTrace();
        }

        return result;
    }

    /**
     * The three ids are written unquoted and parsed by org.json as in checkSubscriptionExpired, so
     * numeric ids go out as JSON numbers and an empty id makes the parse fail into an Exception::
     * result before any request is sent.
     */
    private String insertLikeDislikeCommentTrend(String commentId, String discussId, String userId) {

        String result = "";
        try {

            String jsonGAU = "{" +
                    " CommentID: " + commentId + "," +
                    " DiscussID: " + discussId + ", " +
                    "UserID: " + userId +
                    "}";
            JSONObject jsonRequest = new JSONObject(jsonGAU);
            result = serverCall("https://test.api-host.example/prodApi2/api/" + webService,
                    jsonRequest.toString());

        } catch (Exception ex) {
            result = "Exception" + "::" + ex.getMessage();

            ex.printStackTrace();
        }

        return result;
    }

    //method to get author list
    private String GetAuthorByCategoryName(String loginId, String category) {

        // The category text is sent as SearchText under ActionType GetAuthorByCategoryName on the
        // same GetAllAuthorDetails path that GetAuthorByName and GetAllAuthor use; only the
        // ActionType and the presence of SearchText tell the three requests apart.
        ContentValues objContentValues = new ContentValues();
        String result = "";
        objContentValues.put("xml", "" +
                "<GetLookups>" +
                "<ActionType>GetAuthorByCategoryName</ActionType>" +
                "<SearchText>" + escapeXml(category) +
                "</SearchText><UserID>" + escapeXml(loginId) +
                "</UserID></GetLookups>");

        try {

            JSONObject obj = new JSONObject();
            for (Map.Entry<String, Object> entry : objContentValues.valueSet()) {
                obj.accumulate(entry.getKey(), entry.getValue().toString());
            }

            result = serverCall("https://test.api-host.example/prodapi1/GetSummaryMobileService.svc/GetAllAuthorDetails", obj.toString());
            Log.e("TAG", "result" + "::" + "GetAllAuthorDetails" + ":: "
                    + result);

        } catch (Exception ex) {
            result = "Exception" + "::" + ex.getMessage();

            ex.printStackTrace();
        }

        return result;
    }

    /**
     * Same path and layout as GetAuthorByCategoryName, with ActionType GetAuthorByName and the
     * name as SearchText.
     */
    private String GetAuthorByName(String loginId, String name) {

        ContentValues objContentValues = new ContentValues();
        String result = "";
        objContentValues.put("xml", "" +
                "<GetLookups>" +
                "<ActionType>GetAuthorByName</ActionType>" +
                "<SearchText>" + escapeXml(name) +
                "</SearchText><UserID>" + escapeXml(loginId) +
                "</UserID></GetLookups>");

        try {

            JSONObject obj = new JSONObject();
            for (Map.Entry<String, Object> entry : objContentValues.valueSet()) {
                obj.accumulate(entry.getKey(), entry.getValue().toString());
            }

            result = serverCall("https://test.api-host.example/prodapi1/GetSummaryMobileService.svc/GetAllAuthorDetails", obj.toString());
            Log.e("TAG", "result" + "::" + "GetAllAuthorDetails" + ":: "
                    + result);

        } catch (Exception ex) {
            result = "Exception" + "::" + ex.getMessage();

            ex.printStackTrace();
        }

        return result;
    }

    //method to get author list
    private String GetAllAuthor(String loginId) {

        // The unfiltered variant of the author lookups: ActionType GetAllAuthorDetails with only
        // the user id and no SearchText element.
        ContentValues objContentValues = new ContentValues();
        String result = "";
        objContentValues.put("xml", "" +
                "<GetLookups>" +
                "<ActionType>GetAllAuthorDetails</ActionType><UserID>" + escapeXml(loginId) +
                "</UserID></GetLookups>");

        try {

            JSONObject obj = new JSONObject();
            for (Map.Entry<String, Object> entry : objContentValues.valueSet()) {
                obj.accumulate(entry.getKey(), entry.getValue().toString());
            }

            result = serverCall("https://test.api-host.example/prodapi1/GetSummaryMobileService.svc/GetAllAuthorDetails", obj.toString());
            Log.e("TAG", "result" + "::" + "GetAllAuthorDetails" + ":: "
                    + result);

        } catch (Exception ex) {
            result = "Exception" + "::" + ex.getMessage();

            ex.printStackTrace();
        }

        return result;
    }

    /**
     * Finds users to tag by name for one channel with paging. The doInBackground case passes the
     * instance field username here, after setting it to arrParams[2].
     */
    private String getUserNameToTag(String loginId, String channelID, String tagUserName, String startInd, String endIndex) {
        ContentValues objContentValues = new ContentValues();

        String result = "";
        objContentValues.put("xml", "" +
                "<GetLookups><ActionType>SelectTagAllUsers2</ActionType><Pk_UserId>" + escapeXml(loginId) +
                "</Pk_UserId><Tag_Name>" + escapeXml(tagUserName) +
                "</Tag_Name><StartIndex>" + escapeXml(startInd) +
                "</StartIndex><EndIndex>" + escapeXml(endIndex) +
                "</EndIndex><ChannelID>" + escapeXml(channelID) +
                "</ChannelID></GetLookups>");
        try {

            JSONObject obj = new JSONObject();
            for (Map.Entry<String, Object> entry : objContentValues.valueSet()) {
                obj.accumulate(entry.getKey(), entry.getValue().toString());
            }

            result = serverCall("https://test.api-host.example/prodapi1/PostService.svc/SelectTagUsers", obj.toString());
            Log.e("TAG", "result" + "::" + "SelectTagUsers" + ":: " + result);

        } catch (Exception ex) {
            result = "Exception" + "::" + ex.getMessage();

            ex.printStackTrace();
        }

        return result;
    }

    /**
     * Sends the slug as SearchText with no paging elements, while FilterSummaryDetails posts to
     * the same path with StartIndex and EndIndex both fixed at 0.
     */
    private String FilterSummaryDetailsByName(String slug) {

        ContentValues objContentValues = new ContentValues();
        String result = "";
        objContentValues.put("xml", "" +
                "<GetLookups>" +
                "<ActionType>FilterSummaryDetailsByName</ActionType>" +
                "<SearchText>" + escapeXml(slug) +
                "</SearchText>" +
                "</GetLookups>");

        try {

            JSONObject obj = new JSONObject();
            for (Map.Entry<String, Object> entry : objContentValues.valueSet()) {
                obj.accumulate(entry.getKey(), entry.getValue().toString());
            }

            result = serverCall("https://test.api-host.example/prodapi1/GetSummaryMobileService.svc/FilterSummaryDetails", obj.toString());

            Log.e("TAG", "result" + "::" + "FilterSummaryDetails" + ":: "
                    + result);

        } catch (Exception ex) {
            result = "Exception" + "::" + ex.getMessage();
            ex.printStackTrace();

        }

        return result;
    }

    /**
     * Paging is fixed at StartIndex 0 and EndIndex 0 rather than taken from arguments; only the
     * search text varies.
     */
    private String FilterSummaryDetails(String summary_Name) {

        ContentValues objContentValues = new ContentValues();
        String result = "";
        objContentValues.put("xml", "" +
                "<GetLookups>" +
                "<ActionType>FilterSummaryDetails</ActionType>" +
                "<SearchText>" + escapeXml(summary_Name) +
                "</SearchText><StartIndex>0</StartIndex><EndIndex>0" +
                "</EndIndex></GetLookups>");

        try {

            JSONObject obj = new JSONObject();
            for (Map.Entry<String, Object> entry : objContentValues.valueSet()) {
                obj.accumulate(entry.getKey(), entry.getValue().toString());
            }

            result = serverCall("https://test.api-host.example/prodapi1/GetSummaryMobileService.svc/FilterSummaryDetails", obj.toString());

            Log.e("TAG", "result" + "::" + "FilterSummaryDetails" + ":: "
                    + result);

        } catch (Exception ex) {
            result = "Exception" + "::" + ex.getMessage();
            ex.printStackTrace();

        }

        return result;
    }

    /**
     * The first argument goes into the IsAuthor element and the second into ChannelID; the
     * GetDraftSummaryByAuthor case passes arrParams[0] and arrParams[1] there, followed by the
     * paging bounds.
     */
    private String GetDraftByID(String loginId, String ID, String start, String endInd) {
        ContentValues objContentValues = new ContentValues();

        String result = "";
        objContentValues.put("xml", "" +
                "<GetLookups><ActionType>GetDraftSummaryByAuthor2</ActionType><IsAuthor>" + escapeXml(loginId) +
                "</IsAuthor><ChannelID>" + escapeXml(ID) +
                "</ChannelID><StartIndex>" + escapeXml(start) +
                "</StartIndex><EndIndex>" + escapeXml(endInd) +
                "</EndIndex></GetLookups>");
        try {

            JSONObject obj = new JSONObject();
            for (Map.Entry<String, Object> entry : objContentValues.valueSet()) {
                obj.accumulate(entry.getKey(), entry.getValue().toString());
            }

            result = serverCall("https://test.api-host.example/prodapi1/PostService.svc/GetDraftSummaryByAuthor", obj.toString());
            Log.e("TAG", "result" + "::" + "GetDraftSummaryByAuthor" + ":: " + result);

        } catch (Exception ex) {
            result = "Exception" + "::" + ex.getMessage();

            ex.printStackTrace();
        }

        return result;
    }

    /**
     * Same shape as GetDraftByID but with ActionType GetPublicationDraft and PubID in place of
     * ChannelID; its case swaps arrParams[0] and arrParams[1] so the publication id lands in
     * PubID.
     */
    private String getDraftByIDPublication(String loginId, String ID, String start, String endInd) {
        ContentValues objContentValues = new ContentValues();

        String result = "";
        objContentValues.put("xml", "" +
                "<GetLookups><ActionType>GetPublicationDraft</ActionType><IsAuthor>" + escapeXml(loginId) +
                "</IsAuthor><PubID>" + escapeXml(ID) +
                "</PubID><StartIndex>" + escapeXml(start) +
                "</StartIndex><EndIndex>" + escapeXml(endInd) +
                "</EndIndex></GetLookups>");
        try {
            JSONObject obj = new JSONObject();
            for (Map.Entry<String, Object> entry : objContentValues.valueSet()) {
                obj.accumulate(entry.getKey(), entry.getValue().toString());
            }

            result = serverCall("https://test.api-host.example/prodapi1/PostService.svc/GetPublicationDraft", obj.toString());
            Log.e("TAG", "result" + "::" + "GetPublicationDraft" + ":: " + result);
        } catch (Exception ex) {
            result = "Exception" + "::" + ex.getMessage();

            ex.printStackTrace();
        }

        return result;
    }

    /**
     * ID fills both the vUserId and the Autherid elements, so those two always carry the same
     * value; loginId goes into UserId and thinklyID into ChannelID.
     */
    private String GetAllProfileByUserId(String loginId, String ID, String thinklyID) {

        ContentValues objContentValues = new ContentValues();
        String result = "";
        objContentValues.put("xml", "" +
                "<GetLookups><ActionType>GetAllProfileByUserId2</ActionType><UserId>" + escapeXml(loginId) +
                "</UserId><vUserId>" + escapeXml(ID) +
                "</vUserId><Autherid>" + escapeXml(ID) + "</Autherid><ChannelID>" + escapeXml(thinklyID) + "</ChannelID></GetLookups>");
        try {

            JSONObject obj = new JSONObject();
            for (Map.Entry<String, Object> entry : objContentValues.valueSet()) {
                obj.accumulate(entry.getKey(), entry.getValue().toString());
            }

            result = serverCall("https://test.api-host.example/prodapi1/GetSummaryMobileService.svc/GetAllProfileByUserId", obj.toString());
            Log.e("TAG", "result" + "::" + "GetAllProfileByUserId" + ":: "
                    + result);

        } catch (Exception ex) {
            result = "Exception" + "::" + ex.getMessage();

            ex.printStackTrace();
        }

        return result;
    }

    /**
     * Saves a draft as an InsertUpdateDraft3 lookup and, unlike most builders, sends it through
     * post() and OkHttp. The description goes into CDATA wrapped in <p> through cdata(); every
     * other value goes through escapeXml, where a null becomes the text null. The Image element
     * takes mNetUrl, while imageLabel fills ImageLabels.
     */
    private String InsertUpdateDraft(String Pk_DraftID, String Fk_SubCategoryID, String sTitle, String mSummary, String s_ShortDes, String isActive, String sUserType, String s_Author, String s_Headline,
                                     String s_Keyword, String createdBy, String s_IsPublic, String mChannelID, String PublicationPlanID, String PublicationName, String PublicationImageURL, String SThinklyType, String PublicationID, String PublicationPayType, String mVideo_URL,
                                     String MAudio_URL, String ResponseId, String ResponseURL, String s_ThinklyID, String S_ThinklyPayType, String imageLabel, String mNetUrl, String oembedUrl) {
        ContentValues objContentValues = new ContentValues();

        String result = "";

        objContentValues.put("xml", "" +
                "<GetLookups>" +
                "<ActionType>InsertUpdateDraft3</ActionType>" +
                "<Pk_DraftID>" + escapeXml(Pk_DraftID) +
                "</Pk_DraftID><Fk_SubCategoryID>" + escapeXml(Fk_SubCategoryID) +
                "</Fk_SubCategoryID><Title>" + escapeXml(sTitle) +
                "</Title><Description><![CDATA[<p>" + cdata(mSummary) + "</p>]]></Description><Image>" + escapeXml(mNetUrl) +
                "</Image><IsActive>" + escapeXml(isActive) +
                "</IsActive>" +
                "<s_UserType>" + escapeXml(sUserType) +
                "</s_UserType><s_Author>" + escapeXml(s_Author) +
                "</s_Author><s_Headline>" + escapeXml(s_Headline) +
                "</s_Headline><s_Keyword>" + escapeXml(s_Keyword) +
                "</s_Keyword><CreatedBy>" + escapeXml(createdBy) +
                "</CreatedBy><S_IsPublic>" + escapeXml(s_IsPublic) +
                "</S_IsPublic><ChannelID>" + escapeXml(mChannelID) +
                "</ChannelID>" +
                "<PublicationPlanID>" + escapeXml(PublicationPlanID) +
                "</PublicationPlanID><PublicationName>" + escapeXml(PublicationName) +
                "</PublicationName><PublicationImageURL>" + escapeXml(PublicationImageURL) +
                "</PublicationImageURL><ThinklyType>" + escapeXml(SThinklyType) +
                "</ThinklyType><Video>" + escapeXml(mVideo_URL) +
                "</Video><Audio>" + escapeXml(MAudio_URL) +
                "</Audio><OembedUrl>" + escapeXml(oembedUrl) +
                "</OembedUrl><PublicationID>" + escapeXml(PublicationID) +

                "</PublicationID><PublicationPayType>" + escapeXml(PublicationPayType) +

                "</PublicationPayType><ResponseId>" + escapeXml(ResponseId) + "</ResponseId><ResponseURL>" + escapeXml(ResponseURL)
                + "</ResponseURL><Pk_ThinklyID>" + escapeXml(s_ThinklyID) +
                "</Pk_ThinklyID><ThinklyPayType>" + escapeXml(S_ThinklyPayType) +
                "</ThinklyPayType><ImageLabels>" + escapeXml(imageLabel)
                + "</ImageLabels>" +
                "</GetLookups>");

        try {

            JSONObject obj = new JSONObject();
            for (Map.Entry<String, Object> entry : objContentValues.valueSet()) {
                obj.accumulate(entry.getKey(), entry.getValue().toString());
            }

            // post() keeps the same contract as serverCall, Success:: only for HTTP 200 and
            // Failed:: otherwise, so onPostExecute treats drafts like every other request.
            result = post("https://test.api-host.example/prodapi1/PostService.svc/InsertUpdateDraft", obj.toString());
            Log.e("TAG", "result" + "::" + "InsertUpdateDraft" + ":: " + result);

        } catch (Exception ex) {
            // The step name follows the prefix, so onException receives text that starts with
            // InsertUpdateDraft:: followed by the message.
            result = "Exception" + "::InsertUpdateDraft:: " + ex.getMessage();

            ex.printStackTrace();
        }

        return result;
    }

    /**
     * The first argument, named toChannelID, is sent as CustomerId and loginId as LoginId; the
     * FollowingsById case passes arrParams[0] and arrParams[1] there, then the channel id and the
     * paging bounds.
     */
    private String GetFollowingsById(String toChannelID, String loginId, String channelId, String startIndex, String endIndex) {
        ContentValues objContentValues = new ContentValues();

        String result = "";
        objContentValues.put("xml", "" +
                "<GetLookups>" +
                "<ActionType>getFollowingsById2</ActionType>" +
                "<CustomerId>" + escapeXml(toChannelID) +
                "</CustomerId><LoginId>" + escapeXml(loginId) +
                "</LoginId><StartIndex>" + escapeXml(startIndex) +
                "</StartIndex><EndIndex>" + escapeXml(endIndex) +
                "</EndIndex><ChannelID>" + escapeXml(channelId) +
                "</ChannelID></GetLookups>");
        try {

            JSONObject obj = new JSONObject();
            for (Map.Entry<String, Object> entry : objContentValues.valueSet()) {
                obj.accumulate(entry.getKey(), entry.getValue().toString());
            }

            result = serverCall("https://test.api-host.example/prodapi1/GetSummaryMobileService.svc/getFollowingsById", obj.toString());
            Log.e("TAG", "result" + "::" + "CustomerLogin" + ":: " + result);

        } catch (Exception ex) {
            result = "Exception" + "::" + ex.getMessage();

            ex.printStackTrace();
        }

        return result;
    }

    /**
     * Reads one user's notification settings with a selectNotification lookup; UpdateNotification
     * writes them through its own UpdateNotification path.
     */
    private String getNotificationSetting(String loginId) {
        ContentValues objContentValues = new ContentValues();
        String result = "";
        objContentValues.put("xml", "" +
                "<GetLookups>" +
                "<ActionType>selectNotification</ActionType>" +
                "<Pk_UserID>" + escapeXml(loginId) +
                "</Pk_UserID>" +
                "</GetLookups>");
        try {
            JSONObject obj = new JSONObject();
            for (Map.Entry<String, Object> entry : objContentValues.valueSet()) {
                obj.accumulate(entry.getKey(), entry.getValue().toString());
            }

            result = serverCall("https://test.api-host.example/prodapi1/PostService.svc/selectNotification", obj.toString());
            Log.e("TAG", "result" + "::" + "getNotificationSetting" + ":: " + result);

        } catch (Exception ex) {
            result = "Exception" + "::" + ex.getMessage();

            ex.printStackTrace();
        }

        return result;
    }

	/**
	 * Uses xmlText rather than escapeXml. Both escape the markup characters and print null as
	 * null; they differ only in how an apostrophe is written, &#39; here against &apos; in
	 * escapeXml.
	 */
	private String getInviteCode(String Pk_UserID, String ChannelID)
	{
		
		ContentValues values = new ContentValues();
		values.put("xml", "<GetLookups><ActionType>GetInviteCode2</ActionType><Pk_UserID>"+xmlText(Pk_UserID)+"</Pk_UserID><ChannelID>"+xmlText(ChannelID)+"</ChannelID></GetLookups>");
		
		
		try {
			// The service expects the XML request wrapped in a JSON object under the key "xml"
			JSONObject jObject = new JSONObject();
			for (Map.Entry<String, Object> entry : values.valueSet()) {
			  jObject.accumulate(entry.getKey(),entry.getValue().toString());
			}
			
			// Errors are returned as text rather than thrown; the catch below builds the
			// Exception:: string that onPostExecute routes to onException.
			String result = serverCall("https://test.backend.example/prodapi1/PostService.svc/GetInviteCode",jObject.toString());
			Log.e("TAG", "result::GetInviteCode:: " + result);
			return result;
		} catch (Exception e) {
			
			 String res="Exception::"+e.getMessage();
		     e.printStackTrace();
		     return res;
			
		} 
	}
	/**
	 * Lists followers of CustomerId as seen by LoginId, paged and scoped to ChannelID; every value
	 * goes through xmlText.
	 */
	private String GetFollowersById(String CustomerId, String LoginId, String ChannelID, String StartIndex, String EndIndex){
			
			ContentValues values = new ContentValues();
			values.put("xml", "<GetLookups><ActionType>getFollowersById2</ActionType><CustomerId>"+xmlText(CustomerId)+"</CustomerId><LoginId>"+xmlText(LoginId)+"</LoginId>" +
					"<StartIndex>"+xmlText(StartIndex)+"</StartIndex><EndIndex>"+xmlText(EndIndex)+"</EndIndex>" +
							"<ChannelID>"+xmlText(ChannelID)+"</ChannelID></GetLookups>");
			
			try {
				JSONObject jObject = new JSONObject();
				for (Map.Entry<String, Object> entry : values.valueSet()) {
				  jObject.accumulate(entry.getKey(),entry.getValue().toString());
				}
				
				String result = serverCall("https://test.backend.example/prodapi1/GetSummaryMobileService.svc/getFollowersById",jObject.toString());
				Log.e("TAG", "result::CustomerLogin:: " + result);
				return result;
			} catch (Exception e) {
				
				 String res="Exception::"+e.getMessage();
			     e.printStackTrace();
			     return res;
				
			} 
		}
	/**
	 * The four arguments are written unquoted and parsed as in checkSubscriptionExpired, so
	 * numeric ids and indexes are sent as JSON numbers and an empty one fails the parse before any
	 * request is made.
	 */
	private String GetAllThinkcastList(String UserID,String ChannelID,String StartIndex,String EndIndex){
		String json = " { UserID: "+UserID+", StartIndex: "+StartIndex+", EndIndex: "+EndIndex+",ChannelID: "+ChannelID+" }";
		try {
			JSONObject jObject = new JSONObject(json);
			return serverCall("https://test.backend.example/prodApi2/api/Channel/GetAllThinkcastList",jObject.toString());
		} catch (Exception e) {
			String res="Exception::"+e.getMessage();
		    e.printStackTrace();
		    return res;
		
		} 
	}
	
	/**
	 * Same fields as GetAllThinkcastList, posted to Discussion/GetAllThinkcastListOfUser; its case
	 * takes the channel id from arrParams[3] and the paging bounds from arrParams[1] and
	 * arrParams[2].
	 */
	private String getAllThinkcastListOfUser(String UserID,String ChannelID,String StartIndex,String EndIndex){
		String json = " { UserID: "+UserID+", StartIndex: "+StartIndex+", EndIndex: "+EndIndex+",ChannelID:"+ChannelID+"};";

				
		try {
			JSONObject jObject = new JSONObject(json);
			return serverCall("https://test.backend.example/prodApi2/api/Discussion/GetAllThinkcastListOfUser",jObject.toString());
		} catch (Exception e) {
			String res="Exception::"+e.getMessage();
		    e.printStackTrace();
		    return res;
		
		} 
	}
	/**
	 * Same fields and argument order as getAllThinkcastListOfUser, posted to
	 * Discussion/GetAllThinkcastOfUser instead.
	 */
	private String getListOfPublication(String UserID,String ChannelID,String StartIndex,String EndIndex){
		String json = " { UserID: "+UserID+", StartIndex: "+StartIndex+", EndIndex: "+EndIndex+",ChannelID:"+ChannelID+"};";

		
		try {
			JSONObject jObject = new JSONObject(json);
			return serverCall("https://test.backend.example/prodApi2/api/Discussion/GetAllThinkcastOfUser",jObject.toString());
		} catch (Exception e) {
			String res="Exception::"+e.getMessage();
		    e.printStackTrace();
		    return res;
		
		} 
	}
	
	/**
	 * UserID and PostID are written unquoted and parsed, so an empty value fails the parse before
	 * anything is sent.
	 */
	private String shoutOutByEmail(String UserID,String PostID){
		String json = " { UserID: "+UserID+",PostID:"+PostID+"};";

				
		try {
			JSONObject jObject = new JSONObject(json);
			return serverCall("https://test.backend.example/prodApi2/api/ShoutOut/GetShoutOutByEmail",jObject.toString());
		} catch (Exception e) {
			String res="Exception::"+e.getMessage();
		    e.printStackTrace();
		    return res;
		
		} 
	}
	
	/**
	 * Unquoted text with UserID and ChannelID, parsed by org.json as in checkSubscriptionExpired.
	 */
	private String subscribeChannel(String UserID,String ChannelID){
		String json = " { UserID: "+UserID+", ChannelID: "+ChannelID+"}";

				
		try {
			
			
			JSONObject jObject = new JSONObject(json);
			return serverCall("https://test.backend.example/prodApi2/api/Channel/SubscribeChannel",jObject.toString());
		} catch (Exception e) {
			String res="Exception::"+e.getMessage();
		    e.printStackTrace();
		    return res;
		
		} 
	}
	
	/**
	 * ukey is sent as UserID. Values are added with put, so message text containing quotes or
	 * commas is escaped by org.json and sent intact, and a null argument drops its field from the
	 * body.
	 */
	private String createShoutOut(String ukey,String channelId,String message,String smsSend,String postId){
		
		try {
			
			JSONObject jObject = new JSONObject();
			
			try {
				jObject.put("ChannelID", channelId);
				jObject.put("UserID", ukey);
				jObject.put("ShoutOut", message);
				jObject.put("smsSend", smsSend);
				jObject.put("PostID", postId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			return serverCall("https://test.backend.example/prodApi2/api/ShoutOut/CreateShoutOut",jObject.toString());
		}
		
		catch (Exception e) {
			String res="Exception::"+e.getMessage();
		    e.printStackTrace();
		    return res;
		}
		
	}
	
	/**
	 * masterId is sent as ChatMasterID alongside the user and channel ids.
	 */
	private String approvalToJoinChannel(String userId,String chnlID, String masterId){
		try {
			
			JSONObject jObject = new JSONObject();
			
			try {
				jObject.put("UserID", userId);
				jObject.put("ChannelID", chnlID);
				jObject.put("ChatMasterID", masterId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			return serverCall("https://test.backend.example/prodApi2/api/Invite/ApprovalToJoinChannel",jObject.toString());
		}
		
		catch (Exception e) {
			String res="Exception::"+e.getMessage();
		    e.printStackTrace();
		    return res;
		}
	}
	
	/**
	 * The user key is spelled UserId here, with a lower-case d, unlike the UserID used by most
	 * JSON builders; InviteID and TrendID follow.
	 */
	private String inviteUsertoDiscuss(String userId,String invId, String trId){
		try {
			
			JSONObject jObject = new JSONObject();
			
			try {
				jObject.put("UserId", userId);
				jObject.put("InviteID", invId);
				jObject.put("TrendID", trId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			return serverCall("https://test.backend.example/prodApi2/api/Invite/InviteUser",jObject.toString());
		}
		
		catch (Exception e) {
			String res="Exception::"+e.getMessage();
		    e.printStackTrace();
		    return res;
		}
	}
	
	/**
	 * Also sends the user key as UserId, together with ChannelID.
	 */
	private String joinChannel(String userId,String chnnl){
		try {
			
			JSONObject jObject = new JSONObject();
			
			try {
				jObject.put("UserId", userId);
				jObject.put("ChannelID", chnnl);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			return serverCall("https://test.backend.example/prodApi2/api/Invite/JoinChannel",jObject.toString());
		}
		
		catch (Exception e) {
			String res="Exception::"+e.getMessage();
		    e.printStackTrace();
		    return res;
		}
	}
	
	/**
	 * The first two arguments are the paging bounds; the user id, channel id and search key
	 * follow, each added with put.
	 */
	private String GetAllUserListToInviteDiscussion(String strtIndex, String endIndex, String userId,String chnlId, String searchKey){
		try {
			
			JSONObject jObject = new JSONObject();
			
			try {
				jObject.put("StartIndex", strtIndex);
				jObject.put("EndIndex", endIndex);
				jObject.put("UserId", userId);
				jObject.put("ChannelID", chnlId);
				jObject.put("SearchKey", searchKey);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			return serverCall("https://test.backend.example/prodApi2/api/Invite/GetAllUserList",jObject.toString());
		}
		
		catch (Exception e) {
			String res="Exception::"+e.getMessage();
		    e.printStackTrace();
		    return res;
		}
	}
	
	/**
	 * The paging bounds come first in the parameter list; the third argument is sent as
	 * ThinkcastID.
	 */
	private String getThinkcastAuthorList(String stIndex, String index,String thnkId){
		try {
			
			JSONObject jObject = new JSONObject();
			
			try {
				jObject.put("ThinkcastID", thnkId);
				jObject.put("StartIndex", stIndex);
				jObject.put("EndIndex", index);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			return serverCall("https://test.backend.example/prodApi2/api/Channel/GetThinkcastAuthorList",jObject.toString());
		}
		
		catch (Exception e) {
			String res="Exception::"+e.getMessage();
		    e.printStackTrace();
		    return res;
		}
	}
	
	/**
	 * fcId is sent under the key FcmID; both values are written unquoted and parsed.
	 */
	private String getShoutOut(String ukey,String fcId){
		String json = "{UserID:"+ukey+", FcmID:"+fcId+"}";

				
		try {
			JSONObject jObject = new JSONObject(json);
			return serverCall("https://test.backend.example/prodApi2/api/ShoutOut/GetShoutOut",jObject.toString());
		} catch (Exception e) {
			String res="Exception::"+e.getMessage();
		    e.printStackTrace();
		    return res;
		
		} 
	}
	
	/**
	 * The second argument, named ChannelID, is sent under the key ThinkcastID.
	 */
	private String subscribeThinkcast(String UserID,String ChannelID){
		String json = " { UserID: "+UserID+", ThinkcastID: "+ChannelID+"}";

				
		try {
			
			
			JSONObject jObject = new JSONObject(json);
			return serverCall("https://test.backend.example/prodApi2/api/Channel/FollowThinkcast",jObject.toString());
		} catch (Exception e) {
			String res="Exception::"+e.getMessage();
		    e.printStackTrace();
		    return res;
		
		} 
		
	}
	
	/**
	 * Unquoted text with ThinkcastID, UserID and paging, parsed by org.json before posting.
	 */
	private String GetAllThinkliesOfThinkcast(String UserID,String ThinkcastID,String StartIndex,String EndIndex){
		String json = " { ThinkcastID: "+ThinkcastID+", UserID: "+UserID+", StartIndex: "+StartIndex+", EndIndex: "+EndIndex+" }";

				
		try {
			JSONObject jObject = new JSONObject(json);
			return serverCall("https://test.backend.example/prodApi2/api/Channel/GetThinkliesOfThinkcast",jObject.toString());
		} catch (Exception e) {
			String res="Exception::"+e.getMessage();
		    e.printStackTrace();
		    return res;
		
		} 
	}
	/**
	 * Lists followers of a publication: PubID comes first, then the user id and paging, all
	 * through xmlText.
	 */
	private String GetMembersFollowersById(String PubID,String UserID, String StartIndex, String EndIndex){
		
		ContentValues values = new ContentValues();
		values.put("xml", "<GetLookups><ActionType>GetPublicationFollowers</ActionType><PubID>"+xmlText(PubID)+"</PubID>" +
				"<UserID>"+xmlText(UserID)+"</UserID>" +
				"<StartIndex>"+xmlText(StartIndex)+"</StartIndex><EndIndex>"+xmlText(EndIndex)+"</EndIndex></GetLookups>");
		
		try {
			JSONObject jObject = new JSONObject();
			for (Map.Entry<String, Object> entry : values.valueSet()) {
			  jObject.accumulate(entry.getKey(),entry.getValue().toString());
			}
			
			String result = serverCall("https://test.backend.example/prodapi1/PostService.svc/GetPublicationFollowers",jObject.toString());
			Log.e("TAG", "result::GetPublicationFollowers:: " + result);
			return result;
		} catch (Exception e) {
			
			 String res="Exception::"+e.getMessage();
		     e.printStackTrace();
		     return res;
			
		} 
	}
	/**
	 * Both credentials go through xmlText, so a password containing < or & still yields
	 * well-formed XML. The tabs and newlines between elements are sent as part of the lookup text.
	 */
	private String CustomerLogin(String UserName, String Password){
		
		ContentValues values = new ContentValues();
		values.put("xml", "<GetLookups>\n" +
				"\t<ActionType>CustomerLogin</ActionType>\n" +
				"\t<UserName>"+xmlText(UserName)+"</UserName>\n" +
				"\t<Password>"+xmlText(Password)+"</Password>\n" +
				"</GetLookups>");
		
		try {
			JSONObject jObject = new JSONObject();
			for (Map.Entry<String, Object> entry : values.valueSet()) {
			  jObject.accumulate(entry.getKey(),entry.getValue().toString());
			}
			
			String result = serverCall("https://test.backend.example/prodapi1/GetSummaryMobileService.svc/CustomerLogin",jObject.toString());
			Log.e("TAG", "result::CustomerLogin:: " + result);
			return result;
		} catch (Exception e) {
			
			 String res="Exception::"+e.getMessage();
		     e.printStackTrace();
		     return res;
			
		} 
	}
	
	/**
	 * Registers a customer with fixed defaults: profile image name, author and active flags set to
	 * 1 and all three direct-message flags set to 0, and it reuses s_UserName as PenName. The path
	 * ends in the webService label, so the request reaches RegisterUser only because that is the
	 * label of the case that calls it.
	 */
	private String RegisterUser(String s_SourceName, String s_FirstName, String s_LastName, String s_UserName, String s_Password, String s_EmailID, String s_GCMId){
		
		ContentValues values = new ContentValues();
		values.put("xml", "<GetLookups>\n" +
				"   <ActionType>RegisterCustomer</ActionType>\n" +
				"   <s_SourceName>"+xmlText(s_SourceName)+"</s_SourceName>\n" +
				"   <s_FirstName>"+xmlText(s_FirstName)+"</s_FirstName>\n" +
				"   <s_LastName>"+xmlText(s_LastName)+"</s_LastName>\n" +
				"   <s_UserName>"+xmlText(s_UserName)+"</s_UserName>\n" +
				"   <s_Password>"+xmlText(s_Password)+"</s_Password>\n" +
				"   <s_EmailID>"+xmlText(s_EmailID)+"</s_EmailID>\n" +
				"   <s_GCMId>"+xmlText(s_GCMId)+"</s_GCMId>\n" +
				"   <s_ProfileImage>books.jpg</s_ProfileImage>\n" +
				"   <n_CreatedBy>1</n_CreatedBy>\n" +
				"   <n_CreatedBy>1</n_CreatedBy>\n" +
				"   <b_IsAuthor>1</b_IsAuthor>\n" +
				"   <b_IsActive>1</b_IsActive>\n" +
				"   <s_IsEnableDM>0</s_IsEnableDM>\n" +
				"   <s_IsFollowingDM>0</s_IsFollowingDM>\n" +
				"   <s_IsFollowerDM>0</s_IsFollowerDM>\n" +
				"   <PenName>"+xmlText(s_UserName)+"</PenName>\n" +
				"</GetLookups>");
		
		// The endpoint name is taken from the webService field
		String dest = webService;
		
		String url  = "https://test.backend.example/prodapi1/GetSummaryMobileService.svc/"+dest;
		try {
			JSONObject jObject = new JSONObject();
			for (Map.Entry<String, Object> entry : values.valueSet()) {
			  jObject.accumulate(entry.getKey(),entry.getValue().toString());
			}
			
			String result = serverCall(url,jObject.toString());
			Log.e("TAG", "result::GetCategories:: " + result);
			return result;
		} catch (Exception e) {
			
			 String res="Exception::"+e.getMessage();
		     e.printStackTrace();
		     return res;
			
		} 
	}
	
	/**
	 * Stores a device id by sending ActionType UpdateCustomerDeviceID to the RegisterUser path,
	 * the same path UpdateCustomerUser and UploadCustomerImage use with their own ActionTypes.
	 */
	private String RegisterDevice(String Pk_UserId,String s_DeviceId){
		
		ContentValues values = new ContentValues();
		values.put("xml", "<GetLookups><ActionType>UpdateCustomerDeviceID</ActionType><Pk_UserId>"+xmlText(Pk_UserId)+"</Pk_UserId><s_DeviceId>"+xmlText(s_DeviceId)+"</s_DeviceId></GetLookups>");
		
		try {
			JSONObject jObject = new JSONObject();
			for (Map.Entry<String, Object> entry : values.valueSet()) {
			  jObject.accumulate(entry.getKey(),entry.getValue().toString());
			}
			
			String result = serverCall("https://test.backend.example/prodapi1/GetSummaryMobileService.svc/RegisterUser",jObject.toString());
			Log.e("TAG", "result::GetCategories:: " + result);
			return result;
		} catch (Exception e) {
			
			 String res="Exception::"+e.getMessage();
		     e.printStackTrace();
		     return res;
			
		} 
	}
	
	/**
	 * The nick name is the first parameter and Pk_UserId the seventh, though the XML lists
	 * Pk_UserId first; the case passes arrParams[0] to arrParams[8] in parameter order. The
	 * created-by, author and active values are fixed at 1.
	 */
	private String UpdateCustomerUser(String s_NickName,String s_FirstName,String s_LastName,String s_UserName,String s_Password,String s_EmailID,String Pk_UserId,String s_ProfileImage,String s_AboutMe){
		
		ContentValues values = new ContentValues();
		values.put("xml", "<GetLookups>\n" +
				"   <ActionType>UpdateCustomer</ActionType>\n" +
				"   <Pk_UserId>"+xmlText(Pk_UserId)+"</Pk_UserId>\n" +
				"   <s_FirstName>"+xmlText(s_FirstName)+"</s_FirstName>\n" +
				"   <s_LastName>"+xmlText(s_LastName)+"</s_LastName>\n" +
				"   <s_UserName>"+xmlText(s_UserName)+"</s_UserName>\n" +
				"   <s_Password>"+xmlText(s_Password)+"</s_Password>\n" +
				"   <s_EmailID>"+xmlText(s_EmailID)+"</s_EmailID>\n" +
				"   <s_ProfileImage>"+xmlText(s_ProfileImage)+"</s_ProfileImage>\n" +
				"   <n_CreatedBy>1</n_CreatedBy>\n" +
				"   <b_IsAuthor>1</b_IsAuthor>\n" +
				"   <b_IsActive>1</b_IsActive>\n" +
				"   <s_NickName>"+xmlText(s_NickName)+"</s_NickName>\n" +
				"   <s_AboutMe>"+xmlText(s_AboutMe)+"</s_AboutMe>\n" +
				"</GetLookups>");
		
		try {
			JSONObject jObject = new JSONObject();
			for (Map.Entry<String, Object> entry : values.valueSet()) {
			  jObject.accumulate(entry.getKey(),entry.getValue().toString());
			}
			
			String result = serverCall("https://test.backend.example/prodapi1/GetSummaryMobileService.svc/RegisterUser",jObject.toString());
			Log.e("TAG", "result::UpdateCustomerUser:: " + result);
			return result;
		} catch (Exception e) {
			
			 String res="Exception::"+e.getMessage();
		     e.printStackTrace();
		     return res;
			
		} 
	}
	
	/**
	 * Unfollow request: the Unfollow flag and Following_Type are sent as given next to the two
	 * user ids and the channel id.
	 */
	private String UnFollowAuthor(String CustomerId, String Following_id, String Unfollow, String Following_Type, String CHANNEL_ID){
		
		ContentValues values = new ContentValues();
		values.put("xml", "<GetLookups><ActionType>UnFollowAuthor2</ActionType><CustomerId>"+xmlText(CustomerId)+"</CustomerId>" +
								"<Following_id>"+xmlText(Following_id)+"</Following_id><Unfollow>"+xmlText(Unfollow)+"</Unfollow>" +
								"<Following_Type>"+xmlText(Following_Type)+"</Following_Type>" +
										"<ChannelID>"+xmlText(CHANNEL_ID)+"</ChannelID></GetLookups>");
		
		try {
			JSONObject jObject = new JSONObject();
			for (Map.Entry<String, Object> entry : values.valueSet()) {
			  jObject.accumulate(entry.getKey(),entry.getValue().toString());
			}
			
			String result = serverCall("https://test.backend.example/prodapi1/GetSummaryMobileService.svc/UnFollowAuthor",jObject.toString());
			Log.e("TAG", "result::FollowAuthor:: " + result);
			return result;
		} catch (Exception e) {
			
			 String res="Exception::"+e.getMessage();
		     e.printStackTrace();
		     return res;
			
		} 
	}
	
	/**
	 * Fetches the chat between two users with a RetriveChatList lookup.
	 */
	private String retriveChatList(String From_UserId, String To_UserId){
		
		ContentValues values = new ContentValues();
		
		values.put("xml", "<GetLookups><ActionType>RetriveChatList</ActionType>" +
				"<From_UserId>"+xmlText(From_UserId)+"</From_UserId>" +
				"<To_UserId>"+xmlText(To_UserId)+"</To_UserId></GetLookups>");
		
		try {
			JSONObject jObject = new JSONObject();
			for (Map.Entry<String, Object> entry : values.valueSet()) {
			  jObject.accumulate(entry.getKey(),entry.getValue().toString());
			}
			
			String result = serverCall("https://test.backend.example/prodapi1/PostService.svc/RetriveChatList",jObject.toString());
			Log.e("TAG", "result::FollowAuthor:: " + result);
			return result;
		} catch (Exception e) {
			
			 String res="Exception::"+e.getMessage();
		     e.printStackTrace();
		     return res;
			
		} 
	}
	/**
	 * Adds the pair of users to the chat list with an InsertUserList lookup.
	 */
	private String insertChatList(String From_UserId, String To_UserId){
		
		ContentValues values = new ContentValues();
		
		values.put("xml", "<GetLookups><ActionType>InsertUserList</ActionType>" +
				"<From_UserId>"+xmlText(From_UserId)+"</From_UserId>" +
				"<To_UserId>"+xmlText(To_UserId)+"</To_UserId></GetLookups>");
		
		try {
			JSONObject jObject = new JSONObject();
			for (Map.Entry<String, Object> entry : values.valueSet()) {
			  jObject.accumulate(entry.getKey(),entry.getValue().toString());
			}
			
			String result = serverCall("https://test.backend.example/prodapi1/PostService.svc/InsertChatUserList",jObject.toString());
			Log.e("TAG", "result::FollowAuthor:: " + result);
			return result;
		} catch (Exception e) {
			
			 String res="Exception::"+e.getMessage();
		     e.printStackTrace();
		     return res;
			
		} 
	}
	/**
	 * Creates a tag under a subcategory with Status fixed at 1; the subcategory element comes
	 * first in the XML although it is the third argument.
	 */
	private String insertTagsDiscussion(String TagName, String Description, String SubCatid, String UserId, String CHANNEL_ID){
		
		ContentValues values = new ContentValues();
		
		values.put("xml", "<GetLookups><ActionType>InsertTags2</ActionType>" +
				"<Fk_SubCategoryID>"+xmlText(SubCatid)+"</Fk_SubCategoryID>" +
				"<TagName>"+xmlText(TagName)+"</TagName><Description>"+xmlText(Description)+"</Description>" +
				"<UserId>"+xmlText(UserId)+"</UserId>" +
				"<ChannelID>"+xmlText(CHANNEL_ID)+"</ChannelID><Status>1</Status></GetLookups>");
		
		try {
			JSONObject jObject = new JSONObject();
			for (Map.Entry<String, Object> entry : values.valueSet()) {
			  jObject.accumulate(entry.getKey(),entry.getValue().toString());
			}
			
			String result = serverCall("https://test.backend.example/prodapi1/PostService.svc/InsertTags",jObject.toString());
			Log.e("TAG", "result::FollowAuthor:: " + result);
			return result;
		} catch (Exception e) {
			
			 String res="Exception::"+e.getMessage();
		     e.printStackTrace();
		     return res;
			
		} 
	}
	
	/**
	 * Pages the chats of one sender within a channel using a SelectChatAllAuthor2 lookup.
	 */
	private String SelectChatToAuthor(String CustomerFrom, String CHANNEL_ID, String StartIndex, String EndIndex){
		
		ContentValues values = new ContentValues();
		
		values.put("xml", "<GetLookups><ActionType>SelectChatAllAuthor2</ActionType><CustomerFrom>"+xmlText(CustomerFrom)+"</CustomerFrom>" +
				"<StartIndex>"+xmlText(StartIndex)+"</StartIndex><EndIndex>"+xmlText(EndIndex)+"</EndIndex>" +
						"<ChannelID>"+xmlText(CHANNEL_ID)+"</ChannelID></GetLookups>");
		
		try {
			JSONObject jObject = new JSONObject();
			for (Map.Entry<String, Object> entry : values.valueSet()) {
			  jObject.accumulate(entry.getKey(),entry.getValue().toString());
			}
			
			String result = serverCall("https://test.backend.example/prodapi1/GetSummaryMobileService.svc/SelectChatAllAuthor",jObject.toString());
			Log.e("TAG", "result::SelectChatAllAuthor:: " + result);
			return result;
		} catch (Exception e) {
			
			 String res="Exception::"+e.getMessage();
		     e.printStackTrace();
		     return res;
			
		} 
	}
	/**
	 * Fetches the chat between two specific users with a SelectChatBothAuthor lookup.
	 */
	private String SelectChatBothAuthor(String CustomerFrom, String CustomerTo){
		
		ContentValues values = new ContentValues();
		values.put("xml", "<GetLookups><ActionType>SelectChatBothAuthor</ActionType><CustomerFrom>"+xmlText(CustomerFrom)+"</CustomerFrom>" +
								"<CustomerTo>"+xmlText(CustomerTo)+"</CustomerTo></GetLookups>");
		
		try {
			JSONObject jObject = new JSONObject();
			for (Map.Entry<String, Object> entry : values.valueSet()) {
			  jObject.accumulate(entry.getKey(),entry.getValue().toString());
			}
			
			String result = serverCall("https://test.backend.example/prodapi1/GetSummaryMobileService.svc/SelectChatBothAuthor",jObject.toString());
			Log.e("TAG", "result::SelectChatBothAuthor:: " + result);
			return result;
		} catch (Exception e) {
			
			 String res="Exception::"+e.getMessage();
		     e.printStackTrace();
		     return res;
			
		} 
	}

/*
 * Request builders that wrap an XML-style lookup in a JSON body, send it to the web
 * services and return the raw response text, or "Exception::" plus the message on failure.
 */

    private static String escapeCdata(String value) {
        // Same ]]> split as cdata, cdataText and escapeCData; this one serves InsertSummary and
        // UpdateSummary.
        return String.valueOf(value).replace("]]>", "]]]]><![CDATA[>");
    }

    /**
     * Pages the users who liked a post in a channel; every value goes through escapeXml.
     */
    private String SelectPostLikeUser(String postId, String userid, String ChannelId, String startIndex, String endIndex) {
        ContentValues cv;
        cv = new ContentValues();
        cv.put("xml", "<GetLookups><ActionType>SelectPostLikeUser2</ActionType><PostID>" + escapeXml(postId) + "</PostID><UserId>" + escapeXml(userid) + "</UserId><StartIndex>" + escapeXml(startIndex) + "</StartIndex><EndIndex>" + escapeXml(endIndex) + "</EndIndex><ChannelID>" + escapeXml(ChannelId) + "</ChannelID></GetLookups>");
        String url="https://test.service-host.example/prodapi1/PostService.svc/SelectPostLikeUser";
        try {
            JSONObject json = new JSONObject();
            for (Map.Entry<String, Object> entry : cv.valueSet()) {
                json.accumulate(entry.getKey(), entry.getValue().toString());
            }
            String result = serverCall(url, json.toString());
            Log.e("TAG","result::SelectPostLikeUser:: "+result);
            return result;
        } catch (Exception e) {
            String ex = "Exception::" + e.getMessage();
            e.printStackTrace();
            return ex;
        }
    }

    /**
     * Publishes a post as an InsertSummaryDetails lookup. Title, Description and ResponseURL go
     * inside CDATA through escapeCdata, the last two wrapped in <p>; all other values go through
     * escapeXml. IsActive is fixed at 1 and s_UserType at Customer. Unlike most builders it logs
     * the full request and posts through post() with OkHttp.
     */
    private String InsertSummary(String s_Author, String Fk_SubCategoryID, String Fk_CategoryID, String Title, String Description, String Audio, String Video, String s_Headline, String s_Keyword, String S_IsPublic, String s_TagNames, String ResponseId, String ResponseURL, String Post_URL, String Pk_DraftID, String Reason, String Pk_SummaryDetailsID, String HashTagID, String ThinkcastID, String ChannelID, String VideoId, String VideoUrl, String PayType, String Image, String ImageLabels, String HashTags, String AudioUrl, String ThinklyContentType, String OembedUrl) {
        ContentValues cv;
        cv = new ContentValues();
        cv.put("xml", "<GetLookups><ActionType>InsertSummaryDetails</ActionType><Fk_SubCategoryID>" + escapeXml(Fk_SubCategoryID) + "</Fk_SubCategoryID><Title><![CDATA[" + escapeCdata(Title) + "]]></Title><Description><![CDATA[<p>" + escapeCdata(Description) + "</p>]]></Description><Image>" + escapeXml(Image) + "</Image><Audio></Audio><Video>" + escapeXml(Video) + "</Video><IsActive>1</IsActive><s_UserType>Customer</s_UserType><s_Author>" + escapeXml(s_Author) + "</s_Author><s_Headline>" + escapeXml(s_Headline) + "</s_Headline><s_Keyword>" + escapeXml(s_Keyword) + "</s_Keyword><S_IsPublic>" + escapeXml(S_IsPublic) + "</S_IsPublic><s_TagNames>" + escapeXml(s_TagNames) + "</s_TagNames><Pk_DraftID>" + escapeXml(Pk_DraftID) + "</Pk_DraftID><ResponseId>" + escapeXml(ResponseId) + "</ResponseId><ResponseURL><![CDATA[<p>" + escapeCdata(ResponseURL) + "</p>]]></ResponseURL><Post_URL>" + escapeXml(Post_URL) + "</Post_URL><Reason>" + escapeXml(Reason) + "</Reason><Pk_SummaryDetailsID>" + escapeXml(Pk_SummaryDetailsID) + "</Pk_SummaryDetailsID><s_HashTags><HashTagID>" + escapeXml(HashTagID) + "</HashTagID></s_HashTags><ChannelID>" + escapeXml(ChannelID) + "</ChannelID><ThinkcastID>" + escapeXml(ThinkcastID) + "</ThinkcastID><VideoID>"+escapeXml(VideoId)+"</VideoID><VideoUrl>"+escapeXml(VideoUrl)+"</VideoUrl><PayType>"+escapeXml(PayType)+"</PayType><ThinklyContentType>"+escapeXml(ThinklyContentType)+"</ThinklyContentType><AudioUrl>"+escapeXml(AudioUrl)+"</AudioUrl><OembedUrl>"+escapeXml(OembedUrl)+"</OembedUrl><ImageLabels>"+escapeXml(ImageLabels)+"</ImageLabels> <HashTags>"+escapeXml(HashTags)+"</HashTags></GetLookups>");
        String url="https://test.service-host.example/prodapi1/GetSummaryMobileService.svc/InsertSummary";
        try {
            JSONObject json = new JSONObject();
            for (Map.Entry<String, Object> entry : cv.valueSet()) {
                json.accumulate(entry.getKey(), entry.getValue().toString());
            }

            String request = json.toString();
            Log.e("TAG","request::InsertSummary:: "+request);
            String result = post(url, request);
            Log.e("TAG","result::InsertSummary:: "+result);
            return result;
        } catch (Exception e) {
            String ex = "Exception::" + e.getMessage();
            e.printStackTrace();
            return ex;
        }
    }

    /**
     * Sends ActionType UpdateSummaryDetails to the same InsertSummary path that InsertSummary
     * uses, so create and update are told apart by the ActionType. Here the title is escaped with
     * escapeXml instead of going into CDATA, and the request goes through serverCall.
     */
    private String UpdateSummary(String Pk_SummaryID, String Fk_SubCategoryID, String Title, String Description, String Image, String Video, String IsActive, String s_Author, String s_Headline, String s_Keyword, String CreatedBy) {
        ContentValues cv;
        cv = new ContentValues();
        cv.put("xml", "<GetLookups><ActionType>UpdateSummaryDetails</ActionType><Pk_SummaryID>" + escapeXml(Pk_SummaryID) + "</Pk_SummaryID><Fk_SubCategoryID>" + escapeXml(Fk_SubCategoryID) + "</Fk_SubCategoryID><Title>" + escapeXml(Title) + "</Title><Description><![CDATA[<p>" + escapeCdata(Description) + "</p>]]></Description><Image>" + escapeXml(Image) + "</Image><Audio></Audio><Video>" + escapeXml(Video) + "</Video><IsActive>" + escapeXml(IsActive) + "</IsActive><s_UserType>Customer</s_UserType><s_Author>" + escapeXml(s_Author) + "</s_Author><s_Headline>" + escapeXml(s_Headline) + "</s_Headline><s_Keyword>" + escapeXml(s_Keyword) + "</s_Keyword><CreatedBy>" + escapeXml(CreatedBy) + "</CreatedBy></GetLookups>");
        String url="https://test.service-host.example/prodapi1/GetSummaryMobileService.svc/InsertSummary";
        try {
            JSONObject json = new JSONObject();
            for (Map.Entry<String, Object> entry : cv.valueSet()) {
                json.accumulate(entry.getKey(), entry.getValue().toString());
            }
            String result = serverCall(url, json.toString());
            Log.e("TAG","result::UpdateSummary:: "+result);
            return result;
        } catch (Exception e) {
            String ex = "Exception::" + e.getMessage();
            e.printStackTrace();
            return ex;
        }
    }

    /**
     * Rating request on the InsertBookmarkRating path: Type is fixed at rating and Value carries
     * the score as given.
     */
    private String InsertRating(String Fk_CustomerId, String Fk_SummaryId, String Value) {
        ContentValues cv;
        cv = new ContentValues();
        cv.put("xml", "<GetLookups><ActionType>InsertBookmarkRating</ActionType><Fk_CustomerId>" + escapeXml(Fk_CustomerId) + "</Fk_CustomerId><Fk_SummaryId>" + escapeXml(Fk_SummaryId) + "</Fk_SummaryId><Value>" + escapeXml(Value) + "</Value><Type>rating</Type></GetLookups>");
        String url="https://test.service-host.example/prodapi1/GetSummaryMobileService.svc/InsertBookmarkRating";
        try {
            JSONObject json = new JSONObject();
            for (Map.Entry<String, Object> entry : cv.valueSet()) {
                json.accumulate(entry.getKey(), entry.getValue().toString());
            }
            String result = serverCall(url, json.toString());
            Log.e("TAG","result::InsertBookmarkRating:: "+result);
            return result;
        } catch (Exception e) {
            String ex = "Exception::" + e.getMessage();
            e.printStackTrace();
            return ex;
        }
    }

    /**
     * Writes the user id, twelve notification settings and the device id in one lookup, each
     * escaped; the case passes them as arrParams[0] to arrParams[13] in this order.
     */
    private String UpdateNotification(String Pk_UserID, String DailySummary, String WeeklySummary, String NewThinkly, String Liked, String Reply, String Comment, String Tag, String Follows, String Viewed, String Email, String Push, String Respond, String DeviceID) {
        ContentValues cv;
        cv = new ContentValues();
        cv.put("xml", "<GetLookups><ActionType>UpdateNotification</ActionType><Pk_UserID>" + escapeXml(Pk_UserID) + "</Pk_UserID><DailySummary>" + escapeXml(DailySummary) + "</DailySummary><WeeklySummary>" + escapeXml(WeeklySummary) + "</WeeklySummary><NewThinkly>" + escapeXml(NewThinkly) + "</NewThinkly><Liked>" + escapeXml(Liked) + "</Liked><Reply>" + escapeXml(Reply) + "</Reply><Comment>" + escapeXml(Comment) + "</Comment><Tag>" + escapeXml(Tag) + "</Tag><Follows>" + escapeXml(Follows) + "</Follows><Viewed>" + escapeXml(Viewed) + "</Viewed><Email>" + escapeXml(Email) + "</Email><Push>" + escapeXml(Push) + "</Push><Respond>" + escapeXml(Respond) + "</Respond><DeviceID>" + escapeXml(DeviceID) + "</DeviceID></GetLookups>");
        String url="https://test.service-host.example/prodapi1/PostService.svc/UpdateNotification";
        try {
            JSONObject json = new JSONObject();
            for (Map.Entry<String, Object> entry : cv.valueSet()) {
                json.accumulate(entry.getKey(), entry.getValue().toString());
            }
            String result = serverCall(url, json.toString());
            Log.e("TAG","result::UpdateNotification:: "+result);
            return result;
        } catch (Exception e) {
            String ex = "Exception::" + e.getMessage();
            e.printStackTrace();
            return ex;
        }
    }

    /**
     * Bookmark request on the InsertBookmarkRating path with Value fixed at 1 and Type bookmark.
     */
    private String InsertBookmark(String Fk_CustomerId, String Fk_SummaryId) {
        ContentValues cv;
        cv = new ContentValues();
        cv.put("xml", "<GetLookups><ActionType>InsertBookmarkRating</ActionType><Fk_CustomerId>" + escapeXml(Fk_CustomerId) + "</Fk_CustomerId><Fk_SummaryId>" + escapeXml(Fk_SummaryId) + "</Fk_SummaryId><Value>1</Value><Type>bookmark</Type></GetLookups>");
        String url="https://test.service-host.example/prodapi1/GetSummaryMobileService.svc/InsertBookmarkRating";
        try {
            JSONObject json = new JSONObject();
            for (Map.Entry<String, Object> entry : cv.valueSet()) {
                json.accumulate(entry.getKey(), entry.getValue().toString());
            }
            String result = serverCall(url, json.toString());
            Log.e("TAG","result::InsertBookmarkRating:: "+result);
            return result;
        } catch (Exception e) {
            String ex = "Exception::" + e.getMessage();
            e.printStackTrace();
            return ex;
        }
    }

    /**
     * Sends ActionType DeleteBookMark, with a capital M, to the DeleteBookmark path; both strings
     * are used as written.
     */
    private String DeleteBookmark(String Fk_CustomerId, String Fk_SummaryId) {
        ContentValues cv;
        cv = new ContentValues();
        cv.put("xml", "<GetLookups><ActionType>DeleteBookMark</ActionType><Fk_CustomerId>" + escapeXml(Fk_CustomerId) + "</Fk_CustomerId><Fk_SummaryId>" + escapeXml(Fk_SummaryId) + "</Fk_SummaryId></GetLookups>");
        String url="https://test.service-host.example/prodapi1/GetSummaryMobileService.svc/DeleteBookmark";
        try {
            JSONObject json = new JSONObject();
            for (Map.Entry<String, Object> entry : cv.valueSet()) {
                json.accumulate(entry.getKey(), entry.getValue().toString());
            }
            String result = serverCall(url, json.toString());
            Log.e("TAG","result::DeleteBookmark:: "+result);
            return result;
        } catch (Exception e) {
            String ex = "Exception::" + e.getMessage();
            e.printStackTrace();
            return ex;
        }
    }

    /**
     * Deletes one draft by id with a DeleteDraftById lookup.
     */
    private String DeleteDraftById(String Pk_DraftID) {
        ContentValues cv;
        cv = new ContentValues();
        cv.put("xml", "<GetLookups><ActionType>DeleteDraftById</ActionType><Pk_DraftID>" + escapeXml(Pk_DraftID) + "</Pk_DraftID></GetLookups>");
        String url="https://test.service-host.example/prodapi1/PostService.svc/DeleteDraftById";
        try {
            JSONObject json = new JSONObject();
            for (Map.Entry<String, Object> entry : cv.valueSet()) {
                json.accumulate(entry.getKey(), entry.getValue().toString());
            }
            String result = serverCall(url, json.toString());
            Log.e("TAG","result::DeleteDraftById:: "+result);
            return result;
        } catch (Exception e) {
            String ex = "Exception::" + e.getMessage();
            e.printStackTrace();
            return ex;
        }
    }

    /**
     * Records a view: ActionType InsertBookmarkRating2 with Value fixed at 1 and Type hit, plus
     * the channel id, on the shared InsertBookmarkRating path.
     */
    private String UpdateHits(String Fk_CustomerId, String Fk_SummaryId,String channelId) {
        ContentValues cv;
        cv = new ContentValues();
        cv.put("xml", "<GetLookups><ActionType>InsertBookmarkRating2</ActionType><Fk_CustomerId>" + escapeXml(Fk_CustomerId) + "</Fk_CustomerId><Fk_SummaryId>" + escapeXml(Fk_SummaryId) + "</Fk_SummaryId><Value>1</Value><Type>hit</Type><ChannelID>"+escapeXml(channelId)+"</ChannelID></GetLookups>");
        String url="https://test.service-host.example/prodapi1/GetSummaryMobileService.svc/InsertBookmarkRating";
        try {
            JSONObject json = new JSONObject();
            for (Map.Entry<String, Object> entry : cv.valueSet()) {
                json.accumulate(entry.getKey(), entry.getValue().toString());
            }
            String result = serverCall(url, json.toString());
            Log.e("TAG","result::InsertBookmarkRating:: "+result);
            return result;
        } catch (Exception e) {
            String ex = "Exception::" + e.getMessage();
            e.printStackTrace();
            return ex;
        }
    }

    /**
     * Takes the user id first, but the XML lists PostID first; the DeletePost case passes
     * arrParams[0] as the user and arrParams[1] as the post.
     */
    private String deletePost(String userid, String postId) {
        ContentValues cv;
        cv = new ContentValues();
        cv.put("xml", "<GetLookups><ActionType>DeletePost</ActionType><PostID>" + escapeXml(postId) + "</PostID><UserID>" + escapeXml(userid) + "</UserID></GetLookups>");
        String url="https://test.service-host.example/prodapi1/PostService.svc/DeletePost";
        try {
            JSONObject json = new JSONObject();
            for (Map.Entry<String, Object> entry : cv.valueSet()) {
                json.accumulate(entry.getKey(), entry.getValue().toString());
            }
            String result = serverCall(url, json.toString());
            Log.e("TAG","result::DeletePost:: "+result);
            return result;
        } catch (Exception e) {
            String ex = "Exception::" + e.getMessage();
            e.printStackTrace();
            return ex;
        }
    }

    /**
     * finalXml is inserted inside CategoryDetails without escaping, so it must already be
     * well-formed XML; the lookup is ActionType InsertInterests2.
     */
    private String InsertUpdateInterests(String finalXml)
    {
        ContentValues cv;
        cv = new ContentValues();
        cv.put("xml", "<GetLookups>\n" +
                "   <ActionType>InsertInterests2</ActionType>\n" +
                "   <CategoryDetails>\n"
                +finalXml+
                "   </CategoryDetails>\n" +
                "</GetLookups>");
        String url="https://test.service-host.example/prodapi1/GetSummaryMobileService.svc/InsertInterests";
        try {
            JSONObject json = new JSONObject();
            for (Map.Entry<String, Object> entry : cv.valueSet()) {
                json.accumulate(entry.getKey(), entry.getValue().toString());
            }
            String result = serverCall(url, json.toString());
            Log.e("TAG","result::InsertInterests:: "+result);
            return result;
        } catch (Exception e) {
            String ex = "Exception::" + e.getMessage();
            e.printStackTrace();
            return ex;
        }
    }

    /**
     * Category is placed inside the Category element unescaped and must already be well-formed
     * XML; the user id and paging values are escaped.
     */
    private String GetPostForSelectedCategories(String Category,String userid,String startIndex,String endIndex)
    {
        ContentValues cv;
        cv = new ContentValues();
        cv.put("xml", "<GetLookups>\n" +
                "   <ActionType>GetPostForSelectedCategories1</ActionType>\n" +
                "   <UserID>"+escapeXml(userid)+"</UserID>\n" +
                "  <StartIndex>"+escapeXml(startIndex)+"</StartIndex>\n" +
                "  <EndIndex>"+escapeXml(endIndex)+"</EndIndex>\n" +
                "  <Category>\n"+
                    Category+
                "   </Category>\n" +
                "</GetLookups>");
        String url="https://test.service-host.example/prodapi1/PostService.svc/GetPostForSelectedCategories";
        try {
            JSONObject json = new JSONObject();
            for (Map.Entry<String, Object> entry : cv.valueSet()) {
                json.accumulate(entry.getKey(), entry.getValue().toString());
            }
            String result = serverCall(url, json.toString());
            Log.e("TAG","result::GetPostForSelectedCategories:: "+result);
            return result;
        } catch (Exception e) {
            String ex = "Exception::" + e.getMessage();
            e.printStackTrace();
            return ex;
        }
    }

    /**
     * Adds a chat message with isReadStatus false. The path ends in the webService label,
     * InsertChat for the case that calls this; UpdateReadStatus posts to the same InsertChat path
     * to set the status to true.
     */
    private String InsertChat(String customerFrom, String customerTo, String message)
    {
        ContentValues cv;
        cv = new ContentValues();
        cv.put("xml","<GetLookups><ActionType>InsertChat</ActionType><Customer_From>"+escapeXml(customerFrom)+"</Customer_From><Customer_To>"+escapeXml(customerTo)+"</Customer_To><isReadStatus>false</isReadStatus><Message>"+escapeXml(message)+"</Message></GetLookups>");
        String url="https://test.service-host.example/prodapi1/GetSummaryMobileService.svc/"+webService;
        try {
            JSONObject json = new JSONObject();
            for (Map.Entry<String, Object> entry : cv.valueSet()) {
                json.accumulate(entry.getKey(), entry.getValue().toString());
            }
            return serverCall(url, json.toString());
        } catch (Exception e) {
            String ex = "Exception::" + e.getMessage();
            e.printStackTrace();
            return ex;
        }
    }

    /**
     * Fetches one post with paging fixed at 0 to 10 and empty IsAuthor, CategoryName and
     * SubCategoryName elements. The path ends in the webService label, GetSummaryDetailsByID for
     * the only case that calls it, and that case skips this method when the post id is empty.
     */
    private String GetSummaryById(String Pk_SummaryDetailID,String userId,String channelId)
    {
        ContentValues cv;
        cv = new ContentValues();
        cv.put("xml","<GetLookups><ActionType>GetSummaryDetailsByID2</ActionType><Pk_SummaryDetailID>"+escapeXml(Pk_SummaryDetailID)+"</Pk_SummaryDetailID><UserId>"+escapeXml(userId)+"</UserId><ChannelID>"+escapeXml(channelId)+"</ChannelID><IsAuthor></IsAuthor><CategoryName></CategoryName><SubCategoryName></SubCategoryName><StartIndex>0</StartIndex><EndIndex>10</EndIndex></GetLookups>");
        String url="https://test.service-host.example/prodapi1/GetSummaryMobileService.svc/"+webService;
        try {
            JSONObject json = new JSONObject();
            for (Map.Entry<String, Object> entry : cv.valueSet()) {
                json.accumulate(entry.getKey(), entry.getValue().toString());
            }
            return serverCall(url, json.toString());
        } catch (Exception e) {
            String ex = "Exception::" + e.getMessage();
            e.printStackTrace();
            return ex;
        }
    }

    /**
     * Stores a device id for a user with an UpdateDeviceID lookup on the PostService path.
     */
    private String updateFCMDeviceId(String userId,String deviceId)
    {
        ContentValues cv;
        cv = new ContentValues();
        cv.put("xml","<GetLookups><ActionType>UpdateDeviceID</ActionType><UserID>"+escapeXml(userId)+"</UserID><DeviceID>"+escapeXml(deviceId)+"</DeviceID></GetLookups>");
        String url="https://test.service-host.example/prodapi1/PostService.svc/UpdateDeviceID";
        try {
            JSONObject json = new JSONObject();
            for (Map.Entry<String, Object> entry : cv.valueSet()) {
                json.accumulate(entry.getKey(), entry.getValue().toString());
            }
            return serverCall(url, json.toString());
        } catch (Exception e) {
            String ex = "Exception::" + e.getMessage();
            e.printStackTrace();
            return ex;
        }
    }

    /**
     * Sends an XML lookup in the xml field like the PostService builders, but to the
     * User/RequestToCreatePublication route under a different base path; the second argument is
     * sent as DeviceID.
     */
    private String requestToCreatePub(String userId,String deviceId)
    {
        ContentValues cv;
        cv = new ContentValues();
        cv.put("xml","<GetLookups><ActionType>RequestToCreatePublication</ActionType><UserID>"+escapeXml(userId)+"</UserID><DeviceID>"+escapeXml(deviceId)+"</DeviceID></GetLookups>");
        String url="https://test.service-host.example/contentapi/api/User/RequestToCreatePublication";
        try {
            JSONObject json = new JSONObject();
            for (Map.Entry<String, Object> entry : cv.valueSet()) {
                json.accumulate(entry.getKey(), entry.getValue().toString());
            }

            return serverCall(url, json.toString());
        } catch (Exception e) {
            String ex = "Exception::" + e.getMessage();
            e.printStackTrace();
            return ex;
        }
    }

    /**
     * The path ends in the webService label, so the request goes to GetProfileByUserId for the
     * case that calls this.
     */
    private String ProfileByUserId(String userId)
    {
        ContentValues cv;
        cv = new ContentValues();
        cv.put("xml","<GetLookups><ActionType>GetProfileByUserId</ActionType><UserId>"+escapeXml(userId)+"</UserId></GetLookups>");
        String url="https://test.service-host.example/prodapi1/GetSummaryMobileService.svc/"+webService;
        try {
            JSONObject json = new JSONObject();
            for (Map.Entry<String, Object> entry : cv.valueSet()) {
                json.accumulate(entry.getKey(), entry.getValue().toString());
            }
            return serverCall(url, json.toString());
        } catch (Exception e) {
            String ex = "Exception::" + e.getMessage();
            e.printStackTrace();
            return ex;
        }
    }

    /**
     * Pages users suggested for following within a channel, using a
     * RetriveSameCategoryFollowingUser2 lookup.
     */
    private String recommendToFollow(String userId,String channelId,String startIndex,String endIndex)
    {
        ContentValues cv;
        cv = new ContentValues();
        cv.put("xml","<GetLookups><ActionType>RetriveSameCategoryFollowingUser2</ActionType><UserId>"+escapeXml(userId)+"</UserId><StartIndex>"+escapeXml(startIndex)+"</StartIndex><EndIndex>"+escapeXml(endIndex)+"</EndIndex><ChannelID>"+escapeXml(channelId)+"</ChannelID></GetLookups>");
        String url="https://test.service-host.example/prodapi1/PostService.svc/RetriveSameCategoryFollowingUser";
        try {
            JSONObject json = new JSONObject();
            for (Map.Entry<String, Object> entry : cv.valueSet()) {
                json.accumulate(entry.getKey(), entry.getValue().toString());
            }
            return serverCall(url, json.toString());
        } catch (Exception e) {
            String ex = "Exception::" + e.getMessage();
            e.printStackTrace();
            return ex;
        }
    }

    /**
     * Lists publications for one user with a GetAllPublication lookup that carries only the user
     * id.
     */
    private String getAllPublication(String userid,String startIndex,String endIndex)
    {
        ContentValues cv;
        cv = new ContentValues();
        cv.put("xml", "<GetLookups><ActionType>GetAllPublication</ActionType><UserID>"+escapeXml(userid)+"</UserID></GetLookups>");
        String url="https://test.service-host.example/prodapi1/PostService.svc/GetAllPublication";
        try {
            JSONObject json = new JSONObject();
            for (Map.Entry<String, Object> entry : cv.valueSet()) {
                json.accumulate(entry.getKey(), entry.getValue().toString());
            }
            return serverCall(url, json.toString());
        } catch (Exception e) {
            String ex = "Exception::" + e.getMessage();
            e.printStackTrace();
            return ex;
        }
    }

    /**
     * Pages trending tags for a user and channel with a GetTrendingTags2 lookup.
     */
    private String getAllTrending(String userid,String channid,String startIndex,String endIndex)
    {
        ContentValues cv;
        cv = new ContentValues();
        cv.put("xml", "<GetLookups><ActionType>GetTrendingTags2</ActionType><StartIndex>"+escapeXml(startIndex)+"</StartIndex><EndIndex>"+escapeXml(endIndex)+"</EndIndex><UserID>"+escapeXml(userid)+"</UserID><ChannelID>"+escapeXml(channid)+"</ChannelID></GetLookups>");
        String url="https://test.service-host.example/prodapi1/PostService.svc/GetTrendingTags";
        try {
            JSONObject json = new JSONObject();
            for (Map.Entry<String, Object> entry : cv.valueSet()) {
                json.accumulate(entry.getKey(), entry.getValue().toString());
            }
            return serverCall(url, json.toString());
        } catch (Exception e) {
            String ex = "Exception::" + e.getMessage();
            e.printStackTrace();
            return ex;
        }
    }


    /**
     * Unquoted text parsed by org.json, as in checkSubscriptionExpired, so numeric ids are sent as
     * JSON numbers.
     */
    private String GetChannelInfo(String UserID ,String ChannelID){
        String response = "";
        try{

            /*"{ ChannelID:"String",UserID:"String"}"*/

            String URL = "https://test.api-host.example/prodApi2/api/Channel/GetChannelInfo";

            String body = "{ ChannelID: "+ChannelID+", UserID:"+UserID+" }";
            JSONObject jsonObject = new JSONObject(body);
            String jsonString = jsonObject.toString();

            response = serverCall(URL,jsonString);
        }
        catch (Exception e){
            response = "Exception::"+e.getMessage();
            e.printStackTrace();
        }

        return response;
    }


    /**
     * Pages the channels of one user; the three values are written unquoted and parsed before
     * posting.
     */
    private String getAllChannelListOfUser(String UserID, String StartIndex, String EndIndex){
        String response = "";
        try{

            String URL = "https://test.api-host.example/prodApi2/api/Channel/GetAllChannelListOfUser";

            /*{ "UserID":"" , "StartIndex":"0" , "EndIndex":"20" }*/
            String body = " { UserID: "+ UserID +", StartIndex: "+ StartIndex +", EndIndex: "+ EndIndex +" }";
            JSONObject jsonObject = new JSONObject(body);
            String jsonString = jsonObject.toString();

            response = serverCall(URL,jsonString);
        }
        catch (Exception e){
            response = "Exception::"+e.getMessage();
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Although its label names a Thinkly route, this builder posts to Article/GetAllArticle2 and
     * logs the request text before parsing it.
     */
    private String getAllThinkly(String UserID, String StartIndex, String EndIndex,String ChnnelID){
        String response = "";
        try{

            String URL = "https://test.api-host.example/prodApi2/api/Article/GetAllArticle2";

            /*{ "UserID":"" , "StartIndex":"0" , "EndIndex":"20", "ChannelID":"" }*/
            String body = " { UserID: "+ UserID +", StartIndex: "+ StartIndex +", EndIndex: "+ EndIndex +", ChannelID: "+ ChnnelID +"  }";
            Log.e("ALL_TLY",   "getAllThinklies2 request InterestHomeFrag : " + body
            );
            JSONObject jsonObject = new JSONObject(body);
            String jsonString = jsonObject.toString();

            response = serverCall(URL,jsonString);
        }
        catch (Exception e){
            response = "Exception::"+e.getMessage();
            e.printStackTrace();
        }

        return response;
    }

    /**
     * The user id is sent under the key TouserID.
     */
    private String getAllRewards(String UserID){
        String response = "";
        try{
            String URL = "https://test.api-host.example/prodApi2/api/StarAwards/Allrewards";

            /* { "TouserID":"String" }*/

            String body = " { TouserID: "+ UserID +"}";
            JSONObject jsonObject = new JSONObject(body);
            String jsonString = jsonObject.toString();

            response = serverCall(URL,jsonString);
        }
        catch (Exception e){
            response = "Exception::"+e.getMessage();
            e.printStackTrace();
        }

        return response;
    }

    /**
     * The value is added with put, so it is sent as a JSON string whatever its content.
     */
    private String getPostIDByBitly(String Bitly){
        String response = "";
        try{

            String URL = "https://test.api-host.example/prodApi2/api/Article/GetPostIDByBitly";

            /*{"Bitly":"String"} */
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("Bitly", Bitly);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String jsonString = jsonObject.toString();

            response = serverCall(URL,jsonString);
        }
        catch (Exception e){
            response = "Exception::"+e.getMessage();
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Same body shape as getPostIDByBitly, posted to the GetDeepLinkUrlDetails route.
     */
    private String getDeepLinkUrlDetails(String Bitly){
        String response = "";
        try{

            String URL = "https://test.api-host.example/prodApi2/api/Article/GetDeepLinkUrlDetails";

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("Bitly", Bitly);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String jsonString = jsonObject.toString();

            response = serverCall(URL,jsonString);
        }
        catch (Exception e){
            response = "Exception::"+e.getMessage();
            e.printStackTrace();
        }

        return response;
    }

    /**
     * The puts sit directly in the outer try, so any JSONException goes to the same catch as a
     * network error. The fifth argument is sent under the key response, while the local named
     * response holds the return value.
     */
    private String giveindividualStars(String TouserID,String NoStars,String PostID,String SenderID,String response1){
        String response = "";
        try{

            String URL = "https://test.api-host.example/prodApi2/api/StarAwards/AddhocAwards";

            /*{ "TouserID":"String", "NoStars":"String", "PostID":"String", "SenderID":"String", "response":"String"}*/

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("TouserID",TouserID);
            jsonObject.put("NoStars",NoStars);
            jsonObject.put("PostID",PostID);
            jsonObject.put("SenderID",SenderID);
            jsonObject.put("response",response1);
            String jsonString = jsonObject.toString();

            response = serverCall(URL,jsonString);
        }
        catch (Exception e){
            response = "Exception::"+e.getMessage();
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Same five keys as giveindividualStars, posted to the BuyandGiftStars route.
     */
    private String buyandGiftStars(String TouserID,String NoStars,String PostID,String SenderID,String response1){
        String response = "";
        try{

            String URL = "https://test.api-host.example/prodApi2/api/StarAwards/BuyandGiftStars";

            /*{ "TouserID":"String", "NoStars":"String", "PostID":"String", "SenderID":"String", "response":"String"}*/

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("TouserID",TouserID);
            jsonObject.put("NoStars",NoStars);
            jsonObject.put("PostID",PostID);
            jsonObject.put("SenderID",SenderID);
            jsonObject.put("response",response1);
            String jsonString = jsonObject.toString();

            response = serverCall(URL,jsonString);
        }
        catch (Exception e){
            response = "Exception::"+e.getMessage();
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Unquoted text with TouserID and PostID, parsed before posting.
     */
    private String giveCoffeeStars(String TouserID,String PostID){
        String response = "";
        try{

            String URL = "https://test.api-host.example/prodApi2/api/StarAwards/CoffeeAwards";
            /*{ "TouserID":"String", "PostID":"String"}*/
            String body = " { TouserID: "+ TouserID +", PostID: "+ PostID +"}";
            JSONObject jsonObject = new JSONObject(body);
            String jsonString = jsonObject.toString();

            response = serverCall(URL,jsonString);
        }
        catch (Exception e){
            response = "Exception::"+e.getMessage();
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Unquoted text with only TouserID.
     */
    private String makeFamousService(String TouserID){
        String response = "";
        try{

            String URL = "https://test.api-host.example/prodApi2/api/StarAwards/Famous";
            /*{ "TouserID":"String"}*/
            String body = " { TouserID: "+ TouserID +"}";
            JSONObject jsonObject = new JSONObject(body);
            String jsonString = jsonObject.toString();

            response = serverCall(URL,jsonString);
        }
        catch (Exception e){
            response = "Exception::"+e.getMessage();
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Unquoted text with UserID, NoStars and CatID; a numeric star count is sent as a JSON number.
     */
    private String redeemRewards(String UserID,String NoStars,String CatID){
        String response = "";
        try{

            String URL = "https://test.api-host.example/prodApi2/api/StarAwards/RedeemVoucher";
            /*{ "UserID":"String", "NoStars":"String", "CatID":"String"}*/
            String body = "  { UserID: "+ UserID +", NoStars: "+ NoStars +", CatID: "+ CatID +" }";
            JSONObject jsonObject = new JSONObject(body);
            String jsonString = jsonObject.toString();

            response = serverCall(URL,jsonString);
        }
        catch (Exception e){
            response = "Exception::"+e.getMessage();
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Uses the key TouserID, like getAllRewards, for the user's own rewards.
     */
    private String getMyrewards(String UserID){
        String response = "";
        try{

            String URL = "https://test.api-host.example/prodApi2/api/StarAwards/MyRewards";
            /* { "TouserID":"String" }*/
            String body = " { TouserID: "+ UserID +"}";
            JSONObject jsonObject = new JSONObject(body);
            String jsonString = jsonObject.toString();

            response = serverCall(URL,jsonString);
        }
        catch (Exception e){
            response = "Exception::"+e.getMessage();
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Toggles a like on a discussion; both ids are written unquoted and parsed.
     */
    private String insertLikeDislike(String UserID,String DiscussID){
        String response = "";
        try{
            String URL = "https://test.api-host.example/prodApi2/api/Discussion/LikeDislikeDiscussion";
            String body = "{ UserID: "+ UserID +", DiscussID:"+ DiscussID +" }";
            JSONObject jsonObject = new JSONObject(body);
            String jsonString = jsonObject.toString();
            response = serverCall(URL,jsonString);
        }
        catch (Exception e){
            response = "Exception::"+e.getMessage();
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Same body as insertLikeDislike, posted to the TrendDisc route.
     */
    private String insertLikeDislikeDiscussionTrending(String UserID,String DiscussID){
        String response = "";
        try{
            String URL = "https://test.api-host.example/prodApi2/api/TrendDisc/LikeDislikeDiscussion";
            String body = "{ UserID: "+ UserID +", DiscussID:"+ DiscussID +" }";
            JSONObject jsonObject = new JSONObject(body);
            String jsonString = jsonObject.toString();
            response = serverCall(URL,jsonString);
        }
        catch (Exception e){
            response = "Exception::"+e.getMessage();
            e.printStackTrace();
        }
        return response;
    }

    /**
     * The reply text is added with put, so quotes and commas in it are escaped by org.json and
     * sent intact.
     */
    private String replyOnDisComment(String ID,String FromID,String Reply) {
        String response = "";
        try{

            String URL = "https://test.api-host.example/prodApi2/api/Discussion/ReplyOnDisComment";

            JSONObject jsonObject = new JSONObject();
            try {

                jsonObject.put("ID", ID);
                jsonObject.put("FromID", FromID);
                jsonObject.put("Reply", Reply);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            String jsonString = jsonObject.toString();

            response = serverCall(URL,jsonString);
        }
        catch (Exception e){
            response = "Exception::"+e.getMessage();
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Same body as replyOnDisComment, posted to the TrendDisc route.
     */
    private String replyOnDisCommentTrending(String ID,String FromID,String Reply) {
        String response = "";
        try{

            String URL = "https://test.api-host.example/prodApi2/api/TrendDisc/ReplyOnDisComment";

            JSONObject jsonObject = new JSONObject();
            try {

                jsonObject.put("ID", ID);
                jsonObject.put("FromID", FromID);
                jsonObject.put("Reply", Reply);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            String jsonString = jsonObject.toString();

            response = serverCall(URL,jsonString);
        }
        catch (Exception e){
            response = "Exception::"+e.getMessage();
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Sends ThinkcastID and UserID as unquoted text parsed by org.json.
     */
    private String GetThinkcastInfo(String UserID ,String ThinkcastID){
        String response = "";
        try{

            String URL = "https://test.api-host.example/prodApi2/api/Channel/GetThincastInfo";

            /*"{ ThinkcastID:"String",UserID:"String"}"*/

            String body = "{ ThinkcastID: "+ThinkcastID+", UserID:"+UserID+" }";
            JSONObject jsonObject = new JSONObject(body);
            String jsonString = jsonObject.toString();

            response = serverCall(URL,jsonString);
        }
        catch (Exception e){
            response = "Exception::"+e.getMessage();
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Pages discussions for a user and channel; values are written unquoted.
     */
    private String getAllDiscussion(String UserID, String ChannelID, String StartIndex, String EndIndex){
        String response = "";
        try{

            String URL = "https://test.api-host.example/prodApi2/api/Discussion/GetAllDiscussion";

            /*{ "UserID":"" , "StartIndex":"0" , "EndIndex":"20" , "ChannelID":""}*/
            String body = "{ UserID: "+ UserID +", StartIndex: "+ StartIndex +", EndIndex: "+ EndIndex +", ChannelID: "+ ChannelID +" }";
            JSONObject jsonObject = new JSONObject(body);
            String jsonString = jsonObject.toString();

            response = serverCall(URL,jsonString);
        }
        catch (Exception e){
            response = "Exception::"+e.getMessage();
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Same as getAllDiscussion but keyed by TrendID instead of ChannelID and posted to the
     * TrendDisc route.
     */
    private String getAllDiscussionTrending(String UserID, String TrendID, String StartIndex, String EndIndex){
        String response = "";
        try{

            String URL = "https://test.api-host.example/prodApi2/api/TrendDisc/GetAllDiscussion";

            /*{ "UserID":"" , "StartIndex":"0" , "EndIndex":"20" , "TrendID":""}*/
            String body = "{ UserID: "+ UserID +", StartIndex: "+ StartIndex +", EndIndex: "+ EndIndex +", TrendID: "+ TrendID +" }";
            JSONObject jsonObject = new JSONObject(body);
            String jsonString = jsonObject.toString();

            response = serverCall(URL,jsonString);
        }
        catch (Exception e){
            response = "Exception::"+e.getMessage();
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Posts to TrendDisc/GetMyDiscussion with the same four keys as getAllDiscussion.
     */
    private String GetMyDiscussion(String UserID, String ChannelID, String StartIndex, String EndIndex){
        String response = "";
        try{

            String URL = "https://test.api-host.example/prodApi2/api/TrendDisc/GetMyDiscussion";

            /*{ "UserID":"" , "StartIndex":"0" , "EndIndex":"20" , "ChannelID":""}*/
            String body = "{ UserID: "+ UserID +", StartIndex: "+ StartIndex +", EndIndex: "+ EndIndex +", ChannelID: "+ ChannelID +" }";
            JSONObject jsonObject = new JSONObject(body);
            String jsonString = jsonObject.toString();

            response = serverCall(URL,jsonString);
        }
        catch (Exception e){
            response = "Exception::"+e.getMessage();
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Pages replies to one comment; all five values are written unquoted and parsed.
     */
    private String getAllReplyForAComment(String CommentID ,String DiscussID ,String UserID,String StartIndex,String EndIndex){
        String response = "";
        try{

            String URL = "https://test.api-host.example/prodApi2/api/Discussion/GetAllReplyForAComment";

            /*{ "CommentID":"String", "DiscussID":"String",  "UserID":"String",  "StartIndex":"String",  "EndIndex":"String" }*/

            String body = " { CommentID: "+CommentID+", DiscussID: "+DiscussID+",UserID:"+UserID+", StartIndex:"+StartIndex+", EndIndex:"+EndIndex+" }";
            JSONObject jsonObject = new JSONObject(body);
            String jsonString = jsonObject.toString();

            response = serverCall(URL,jsonString);
        }
        catch (Exception e){
            response = "Exception::"+e.getMessage();
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Same body as getAllReplyForAComment, posted to the TrendDisc route.
     */
    private String getAllReplyForACommentTrending(String CommentID ,String DiscussID ,String UserID,String StartIndex,String EndIndex){
        String response = "";
        try{

            String URL = "https://test.api-host.example/prodApi2/api/TrendDisc/GetAllReplyForAComment";

            /*{ "CommentID":"String", "DiscussID":"String",  "UserID":"String",  "StartIndex":"String",  "EndIndex":"String" }*/

            String body = " { CommentID: "+CommentID+", DiscussID: "+DiscussID+",UserID:"+UserID+", StartIndex:"+StartIndex+", EndIndex:"+EndIndex+" }";
            JSONObject jsonObject = new JSONObject(body);
            String jsonString = jsonObject.toString();

            response = serverCall(URL,jsonString);
        }
        catch (Exception e){
            response = "Exception::"+e.getMessage();
            e.printStackTrace();
        }

        return response;
    }

    /**
     * The fields are added with put, so the comment text may contain quotes or commas and is sent
     * intact, and a null argument drops its field.
     */
    private String insertCommentonDiss(String UserID,String DiscussID,String AuthorID,String Comment) {
        String response = "";
        try{

            String URL = "https://test.api-host.example/prodApi2/api/Discussion/CommentOnDiscussion";

            String body = " { UserID: "+UserID+", DiscussID: "+DiscussID+", AuthorID: "+AuthorID+", Comment: \""+Comment+"\"}";
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("UserID", UserID);
                jsonObject.put("DiscussID", DiscussID);
                jsonObject.put("AuthorID", AuthorID);
                jsonObject.put("Comment", Comment);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            String jsonString = jsonObject.toString();

            response = serverCall(URL,jsonString);
        }
        catch (Exception e){
            response = "Exception::"+e.getMessage();
            e.printStackTrace();
        }

        return response;
    }


    /**
     * Same put-built body as insertCommentonDiss, posted to the TrendDisc route.
     */
    private String insertCommentonDissTrending(String UserID,String DiscussID,String AuthorID,String Comment) {
        String response = "";
        try{

            String URL = "https://test.api-host.example/prodApi2/api/TrendDisc/CommentOnDiscussion";

            String body = " { UserID: "+UserID+", DiscussID: "+DiscussID+", AuthorID: "+AuthorID+", Comment: \""+Comment+"\"}";
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("UserID", UserID);
                jsonObject.put("DiscussID", DiscussID);
                jsonObject.put("AuthorID", AuthorID);
                jsonObject.put("Comment", Comment);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            String jsonString = jsonObject.toString();

            response = serverCall(URL,jsonString);
        }
        catch (Exception e){
            response = "Exception::"+e.getMessage();
            e.printStackTrace();
        }

        return response;
    }

    /**
     * The user id is sent under the key Author; the title, description and image are added with
     * put and sent as strings.
     */
    private String createDiscussion(String UserId,String ChannelId,String Title,String Description,String Image){
        String response = "";
        try{
            String URL = "https://test.api-host.example/prodApi2/api/Discussion/CreateDiscussion";

            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("ChannelID", ChannelId);
                jsonObject.put("Author", UserId);
                jsonObject.put("Title", Title);
                jsonObject.put("Description", Description);
                jsonObject.put("Image", Image);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            String jsonString = jsonObject.toString();

            response = serverCall(URL,jsonString);
        }
        catch (Exception e){
            response = "Exception::"+e.getMessage();
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Same as createDiscussion but with TrendID in place of ChannelID, posted to the TrendDisc
     * route.
     */
    private String createDiscussionForTrending(String UserId,String TrendId,String Title,String Description,String Image){
        String response = "";
        try{
            String URL = "https://test.api-host.example/prodApi2/api/TrendDisc/CreateDiscussion";

            String body = " { \"TrendID\": "+TrendId+", \"Author\": "+UserId+", \"Title\": \""+Title+"\", \"Description\":\""+Description+"\",\"Image\":\""+Image+"\"}";

            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("TrendID", TrendId);
                jsonObject.put("Author", UserId);
                jsonObject.put("Title", Title);
                jsonObject.put("Description", Description);
                jsonObject.put("Image", Image);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            String jsonString = jsonObject.toString();

            response = serverCall(URL,jsonString);
        }
        catch (Exception e){
            response = "Exception::"+e.getMessage();
            e.printStackTrace();
        }

        return response;
    }

    /**
     * StartID and EndID are sent as StartIndex and EndIndex; values are unquoted and parsed.
     */
    private String getAllLikedDiscussion(String UserID,String DiscussID,String StartID,String EndID){
        String response = "";
        try{

            String URL = "https://test.api-host.example/prodApi2/api/Discussion/UserLikeDiscussion";
            String body = "{ UserID: "+UserID+", DiscussID: "+DiscussID+", StartIndex: "+StartID+", EndIndex: "+EndID+" }";
            JSONObject jsonObject = new JSONObject(body);
            String jsonString = jsonObject.toString();

            response = serverCall(URL,jsonString);

        }catch (Exception e){
            response = "Exception::"+e.getMessage();
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Same body as getAllLikedDiscussion, posted to the TrendDisc route.
     */
    private String getAllLikedDiscussionTreding(String UserID,String DiscussID,String StartID,String EndID){
        String response = "";
        try{

            String URL = "https://test.api-host.example/prodApi2/api/TrendDisc/UserLikeDiscussion";

            String body = "{ UserID: "+UserID+", DiscussID: "+DiscussID+", StartIndex: "+StartID+", EndIndex: "+EndID+" }";
            JSONObject jsonObject = new JSONObject(body);
            String jsonString = jsonObject.toString();

            response = serverCall(URL,jsonString);

        }catch (Exception e){
            response = "Exception::"+e.getMessage();
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Pages the top discussions for a trend; the channel id is sent last, as ChannelID.
     */
    private String gettopDiscussionforTrend(String UserID,String ChannelID,String StartID,String EndID){
        String response = "";
        try{

            String URL = "https://test.api-host.example/prodApi2/api/TrendDisc/GettopDiscussionforTrend";

            String body = "{UserID:"+UserID+", StartIndex: "+StartID+", EndIndex: "+EndID+", ChannelID:"+ChannelID+"}";
            JSONObject jsonObject = new JSONObject(body);
            String jsonString = jsonObject.toString();

            response = serverCall(URL,jsonString);

        }catch (Exception e){
            response = "Exception::"+e.getMessage();
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Type is written unquoted too, so a numeric type becomes a JSON number and text such as
     * Comment stays a string.
     */
    private String viewDisComment(String UserID,String ID,String StartID,String EndID, String Type){
        String response = "";
        try{

            String URL = "https://test.api-host.example/prodApi2/api/Discussion/ViewDisComment";

            String body = " { ID: "+ID+", UserID: "+UserID+", StartIndex: "+StartID+", EndIndex:"+EndID+", Type:"+Type+"}";
            JSONObject jsonObject = new JSONObject(body);
            String jsonString = jsonObject.toString();
            response = serverCall(URL, jsonString);

        }catch (Exception e){
            response = "Exception::"+e.getMessage();
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Same body as viewDisComment, posted to the TrendDisc route.
     */
    private String viewDisCommentTrending(String UserID,String ID,String StartID,String EndID, String Type){
        String response = "";
        try{

            String URL = "https://test.api-host.example/prodApi2/api/TrendDisc/ViewDisComment";

            String body = " { ID: "+ID+", UserID: "+UserID+", StartIndex: "+StartID+", EndIndex:"+EndID+", Type:"+Type+"}";
            JSONObject jsonObject = new JSONObject(body);
            String jsonString = jsonObject.toString();
            response = serverCall(URL, jsonString);

        }catch (Exception e){
            response = "Exception::"+e.getMessage();
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Sends UserID and DiscussID unquoted to the GetDiscussionDetails route.
     */
    private String getDiscussionDetails(String UserID,String DiscussID){
        String response = "";
        try{

            String URL = "https://test.api-host.example/prodApi2/api/TrendDisc/GetDiscussionDetails";

            String body = " { UserID: "+UserID+", DiscussID: "+DiscussID+" }";
            JSONObject jsonObject = new JSONObject(body);
            String jsonString = jsonObject.toString();
            response = serverCall(URL, jsonString);

        }catch (Exception e){
            response = "Exception::"+e.getMessage();
            e.printStackTrace();
        }
        return response;
    }


    /**
     * The fourth argument, named ActionType, fills the Type element, while the lookup's own
     * ActionType is fixed at ReportSummary. The iterator loop below does the same single-key copy
     * as the for-each loops elsewhere.
     */
    private String reportSummary(String UserId,String postId,String UserRemarks,String ActionType){

        String response="";
        ContentValues cVal= new ContentValues();

        String xml="<GetLookups><ActionType>ReportSummary</ActionType><PostID>"+escapeXml(postId)+"</PostID><UserID>"
                +escapeXml(UserId)+"</UserID><Remarks>"+escapeXml(UserRemarks)+"</Remarks><Type>"+escapeXml(ActionType)+"</Type></GetLookups>";
        cVal.put("xml", xml);

        try{

            JSONObject jobj=new JSONObject();
            Set<Map.Entry<String,Object>> s=cVal.valueSet();
            Iterator itr = s.iterator();
            while(itr.hasNext()) {
                Map.Entry me = (Map.Entry)itr.next();
                String key = (String)me.getKey();
                Object value =me.getValue();
                jobj.accumulate(key, value.toString());
            }
            String URL="https://test.api-host.example/prodapi1/PostService.svc/ReportSummary";
            String jobjstr=jobj.toString();

            response = serverCall(URL,jobjstr);

        }
        catch (Exception e){
            response = "Exception::"+e.getMessage();
            e.printStackTrace();
        }


        return response;

    }
    /**
     * Pages the users blocked by one user with a RetriveBlockUser lookup.
     */
    private String showBlockedUsers(String UserId,String StartIndex,String EndIndex){

        String response="";
        ContentValues cVal= new ContentValues();
        String xml="<GetLookups><ActionType>RetriveBlockUser</ActionType><UserID>"+escapeXml(UserId)+"</UserID><StartIndex>"+escapeXml(StartIndex)+"</StartIndex>"
                +"<EndIndex>"+escapeXml(EndIndex)+"</EndIndex></GetLookups>";
        cVal.put("xml", xml);
        try{

            JSONObject jobj=new JSONObject();
            Set<Map.Entry<String,Object>> s=cVal.valueSet();
            Iterator itr = s.iterator();
            while(itr.hasNext()) {
                Map.Entry me = (Map.Entry)itr.next();
                String key = (String)me.getKey();
                Object value =me.getValue();
                jobj.accumulate(key, value.toString());
            }
            String URL="https://test.api-host.example/prodapi1/PostService.svc/RetriveBlockUser";
            String jobjstr=jobj.toString();

            response = serverCall(URL,jobjstr);

        }
        catch (Exception e){
            response = "Exception::"+e.getMessage();
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Updates the pen name and profile fields in one UpdatePenName lookup, each value escaped.
     */
    private String updatePenName(String userId,String penName,String sourceName, String firstName,String lastName, String userName, String about){

        String response="";
        ContentValues cVal= new ContentValues();
        String xml="<GetLookups><ActionType>UpdatePenName</ActionType><UserId>"+escapeXml(userId)+"</UserId><PenName>"+escapeXml(penName)+"</PenName><SourceName>"+escapeXml(sourceName)+"</SourceName>"
                +"<FirstName>"+escapeXml(firstName)+"</FirstName><LastName>"+escapeXml(lastName)+"</LastName><UserName>"+escapeXml(userName)+"</UserName> <About>"+escapeXml(about)+"</About></GetLookups>";
        cVal.put("xml", xml);
        try{

            JSONObject jobj=new JSONObject();
            Set<Map.Entry<String,Object>> s=cVal.valueSet();
            Iterator itr = s.iterator();
            while(itr.hasNext()) {
                Map.Entry me = (Map.Entry)itr.next();
                String key = (String)me.getKey();
                Object value =me.getValue();
                jobj.accumulate(key, value.toString());
            }
            String URL="https://test.api-host.example/prodapi1/PostService.svc/UpdatePenName";
            String jobjstr=jobj.toString();

            response = serverCall(URL,jobjstr);

        }
        catch (Exception e){
            response = "Exception::"+e.getMessage();
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Pages posts from the users someone follows; the user id is sent as Pk_UserId, followed by
     * paging and the channel id.
     */
    private String postFromFollowingUsers(String UserID, String ChannelID, String StartIndex, String EndIndex){
        String response="";
        /* {"xml":"<GetLookups><ActionType>GetSummaryDetailsByFollowingId1</ActionType><Pk_UserId>0</Pk_UserId><StartIndex>0</StartIndex><EndIndex>20</EndIndex><ChannelID></ChannelID></GetLookups>"} */
        ContentValues cVal= new ContentValues();
        String xml="<GetLookups><ActionType>GetSummaryDetailsByFollowingId1</ActionType><Pk_UserId>"+escapeXml(UserID)+"</Pk_UserId><StartIndex>"+escapeXml(StartIndex)+"</StartIndex>"
                +"<EndIndex>"+escapeXml(EndIndex)+"</EndIndex><ChannelID>"+escapeXml(ChannelID)+"</ChannelID></GetLookups>";
        cVal.put("xml", xml);
        try {

            JSONObject jobj=new JSONObject();
            Set<Map.Entry<String,Object>> s=cVal.valueSet();
            Iterator itr = s.iterator();
            while(itr.hasNext()) {
                Map.Entry me = (Map.Entry)itr.next();
                String key = (String)me.getKey();
                Object value =me.getValue();
                jobj.accumulate(key, value.toString());
            }

            String URL = "https://test.api-host.example/prodapi1/PostService.svc/GetSummaryDetailsByFollowingId";

            String jobjstr=jobj.toString();
            response = serverCall(URL,jobjstr);

        }catch (Exception e){
            response = "Exception::"+e.getMessage();
            e.printStackTrace();
        }
        return response;
    }

    /**
     * A null value becomes the four letters null, so a missing value arrives as that text and not
     * as an empty element. Each of & < > " ' is replaced by its entity; for example, a<b&"c"
     * becomes a&lt;b&amp;&quot;c&quot;. Each input character is written once, so the & inside an
     * inserted entity is never escaped again.
     */
    private static String escapeXml(String value) {
        if (value == null) {
            return "null";
        }
        // Capacity starts at the input length; each entity adds up to five characters, and the
        // builder grows as needed.
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }


    /**
     * PubID is fixed at 0, so only the user id and paging vary in this GetPublicationThinkly
     * lookup.
     */
    private String getPublicationByFollowingIdVertical(String userId, String startIndex, String endIndex) {
        String url = "";
        ContentValues sparseArray = new ContentValues();
        sparseArray.put("xml", "<GetLookups><ActionType>"
                + "GetPublicationThinkly"
                + "</ActionType><PubID>0</PubID><UserID>" + xmlText(userId) + "</UserID><StartIndex>" + xmlText(startIndex) + "</StartIndex>"
                + "<EndIndex>" + xmlText(endIndex) + "</EndIndex></GetLookups>");

        url = "https://test.service.example/prodapi1/"
                + "PostService.svc/GetPublicationThinkly";

        try {
            JSONObject jObj = new JSONObject();
            Set<Map.Entry<String, Object>> set = sparseArray.valueSet();
            Iterator<Map.Entry<String, Object>> i = set.iterator();
            while (i.hasNext()) {
                Map.Entry<String, Object> me = i.next();
                jObj.accumulate(me.getKey(), me.getValue().toString());

            }
            String inputLine = serverCall(url, jObj.toString());
            return (inputLine);
        } catch (Exception e) {
            String result = ("Exception::" + e.getMessage());
            e.printStackTrace();
            return (result);
        }
    }


    /**
     * Pages thinklies for a trend with a GetTrendingThinklies lookup; trendId and userId go in
     * their own elements.
     */
    private String getTrendsByFollowingIdVertical(String userId, String trendId, String startIndex, String endIndex) {
        String url = "";
        ContentValues sparseArray = new ContentValues();
        sparseArray.put("xml", "<GetLookups><ActionType>"
                + "GetTrendingThinklies"
                + "</ActionType><TrendID>" + xmlText(trendId) + "</TrendID><UserID>" + xmlText(userId) + "</UserID>"
                + "<StartIndex>" + xmlText(startIndex) + "</StartIndex>"
                + "<EndIndex>" + xmlText(endIndex) + "</EndIndex></GetLookups>");

        url = "https://test.service.example/prodapi1/"
                + "PostService.svc/GetTrendingThinklies";

        try {
            JSONObject jObj = new JSONObject();
            Set<Map.Entry<String, Object>> set = sparseArray.valueSet();
            Iterator<Map.Entry<String, Object>> i = set.iterator();
            while (i.hasNext()) {
                Map.Entry<String, Object> me = i.next();
                jObj.accumulate(me.getKey(), me.getValue().toString());

            }
            String inputLine = serverCall(url, jObj.toString());
            return (inputLine);
        } catch (Exception e) {
            String result = ("Exception::" + e.getMessage());
            e.printStackTrace();
            return (result);
        }
    }

    /**
     * Same elements as getTrendsByFollowingIdVertical, but with ActionType GetThinkliesOnTrendID
     * and its own path.
     */
    private String getThinkliesOnTrendID(String userId, String trendId, String startIndex, String endIndex) {
        String url = "";
        ContentValues sparseArray = new ContentValues();
        sparseArray.put("xml", "<GetLookups><ActionType>"
                + "GetThinkliesOnTrendID"
                + "</ActionType><TrendID>" + xmlText(trendId) + "</TrendID><UserID>" + xmlText(userId) + "</UserID>"
                + "<StartIndex>" + xmlText(startIndex) + "</StartIndex>"
                + "<EndIndex>" + xmlText(endIndex) + "</EndIndex></GetLookups>");

        url = "https://test.service.example/prodapi1/"
                + "PostService.svc/GetThinkliesOnTrendID";

        try {
            JSONObject jObj = new JSONObject();
            Set<Map.Entry<String, Object>> set = sparseArray.valueSet();
            Iterator<Map.Entry<String, Object>> i = set.iterator();
            while (i.hasNext()) {
                Map.Entry<String, Object> me = i.next();
                jObj.accumulate(me.getKey(), me.getValue().toString());

            }
            String inputLine = serverCall(url, jObj.toString());
            return (inputLine);
        } catch (Exception e) {
            String result = ("Exception::" + e.getMessage());
            e.printStackTrace();
            return (result);
        }
    }

    /**
     * The category id is sent as fkParentCatId in a FilterSubCategoryDropdown lookup.
     */
    private String GetSubCategoryByCategoryId(String categoryId) {
        String url = "";
        ContentValues sparseArray = new ContentValues();
        sparseArray.put("xml", "<GetLookups><ActionType>" + "FilterSubCategoryDropdown"
                + "</ActionType><fkParentCatId>" + xmlText(categoryId) + "</fkParentCatId></GetLookups>");
        url = "https://test.service.example/prodapi1/"
                + "GetSummaryMobileService.svc/GetSubCategoryByCategoryId";
        try {

            JSONObject jObj = new JSONObject();
            Set<Map.Entry<String, Object>> set = sparseArray.valueSet();
            Iterator<Map.Entry<String, Object>> i = set.iterator();
            while (i.hasNext()) {
                Map.Entry<String, Object> me = i.next();
                jObj.accumulate(me.getKey(), me.getValue().toString());

            }
            String inputLine = serverCall(url, jObj.toString());
            Log.e("TAG", "result::GetSubCategoryByCategoryId:: " + inputLine);
            return (inputLine);
        } catch (Exception e) {
            String result = ("Exception::" + e.getMessage());
            e.printStackTrace();
            return (result);
        }
    }

    /**
     * The lookup is ActionType GetInterestByUserId2 while the path segment is spelled
     * GetInserestByUserId; the log line records both ids with the reply.
     */
    private String GetInterestsByUserID(String userId, String channelId) {
        String url = "";
        ContentValues sparseArray = new ContentValues();
        sparseArray.put("xml", "<GetLookups><ActionType>" + "GetInterestByUserId2"
                + "</ActionType><UserId>" + xmlText(userId) + "</UserId><ChannelID>"
                + xmlText(channelId) + "</ChannelID></GetLookups>");
        url = "https://test.service.example/prodapi1/"
                + "GetSummaryMobileService.svc/GetInserestByUserId";
        try {
            JSONObject jObj = new JSONObject();
            Set<Map.Entry<String, Object>> set = sparseArray.valueSet();
            Iterator<Map.Entry<String, Object>> i = set.iterator();
            while (i.hasNext()) {
                Map.Entry<String, Object> me = i.next();
                jObj.accumulate(me.getKey(), me.getValue().toString());

            }
            String inputLine = serverCall(url, jObj
                    .toString());
            Log.e("TAG", "result:: UserId : " + userId + "ChannelID : " + channelId + " :: GetInserestByUserId:: " + inputLine);
            return (inputLine);
        } catch (Exception e1) {
            String result = ("Exception::" + e1.getMessage());
            e1.printStackTrace();
            return (result);
        }
    }

    /**
     * Pages the selected interests of a user in a channel with a GetSelectInterestByID3 lookup.
     */
    private String GetSelectInterestByID(String userId, String channelId, String startIndex, String endIndex) {
        String url = "";
        ContentValues sparseArray = new ContentValues();
        sparseArray.put("xml", "<GetLookups><ActionType>" + "GetSelectInterestByID3"
                + "</ActionType><UserId>" + xmlText(userId) + "</UserId><ChannelID>" + xmlText(channelId) + "</ChannelID>"
                + "<StartIndex>" + xmlText(startIndex) + "</StartIndex>"
                + "<EndIndex>" + xmlText(endIndex) + "</EndIndex></GetLookups>");
        url = "https://test.service.example/prodapi1/"
                + "PostService.svc/GetSelectInterestByID";
        try {
            JSONObject jObj = new JSONObject();
            Set<Map.Entry<String, Object>> set = sparseArray.valueSet();
            Iterator<Map.Entry<String, Object>> i = set.iterator();
            while (i.hasNext()) {
                Map.Entry<String, Object> me = i.next();
                jObj.accumulate(me.getKey(), me.getValue().toString());

            }
            String inputLine = serverCall(url, jObj
                    .toString());
            Log.e("TAG", "result:: UserId1 : " + userId + " :: GetInserestByUserId:: " + inputLine);
            return (inputLine);
        } catch (Exception e1) {
            String result = ("Exception::" + e1.getMessage());
            e1.printStackTrace();
            return (result);
        }
    }


    /**
     * Sends a WriteOnCategory lookup to the GetSummaryDetailsByID path, which fillSummaryList and
     * fillSummaryRecommended also use with other ActionTypes.
     */
    private String GetWrittenOn(String userId) {

        String url = "";
        ContentValues sparseArray = new ContentValues();
        sparseArray.put("xml", "<GetLookups><ActionType>WriteOnCategory</ActionType><IsAuthor>" + xmlText(userId) + "</IsAuthor></GetLookups>");
        url = "https://test.service.example/prodapi1/"
                + "GetSummaryMobileService.svc/GetSummaryDetailsByID";

        try {
            JSONObject jObj = new JSONObject();
            Set<Map.Entry<String, Object>> set = sparseArray.valueSet();
            Iterator<Map.Entry<String, Object>> i = set.iterator();
            while (i.hasNext()) {
                Map.Entry<String, Object> me = i.next();
                jObj.accumulate(me.getKey(), me.getValue().toString());

            }
            String inputLine = serverCall(url, jObj.toString());
            Log.e("TAG", "result::GetWrittenOn:: " + inputLine);
            return (inputLine);
        } catch (Exception e1) {
            String result = ("Exception::" + e1.getMessage());
            e1.printStackTrace();
            return (result);
        }
    }


    /**
     * Writes the three direct-message flags for one user; the newlines between elements are sent
     * as part of the lookup text.
     */
    private String UpdateDirectMessage(String userId, String is_enable, String isFollowing, String isfollwer) {

        String url = "";
        ContentValues sparseArray = new ContentValues();
        sparseArray.put("xml", "<GetLookups>\n" +
                "   <ActionType>UpdateDirectMessage</ActionType>\n" +
                "   <Pk_UserId>\n" +
                xmlText(userId) + "   </Pk_UserId>\n" +
                "<s_IsEnableDM>" + xmlText(is_enable) + "</s_IsEnableDM>\n" +
                "<s_IsFollowingDM>" + xmlText(isFollowing) + "</s_IsFollowingDM>\n" +
                "<s_IsFollowerDM>" + xmlText(isfollwer) + "</s_IsFollowerDM>\n</GetLookups>");

        url = "https://test.service.example/prodapi1/"
                + "PostService.svc/updatedirectmessage";

        try {
            JSONObject jObj = new JSONObject();
            Set<Map.Entry<String, Object>> set = sparseArray.valueSet();
            Iterator<Map.Entry<String, Object>> i = set.iterator();
            while (i.hasNext()) {
                Map.Entry<String, Object> me = i.next();
                jObj.accumulate(me.getKey(), me.getValue().toString());

            }
            String inputLine = serverCall(url, jObj.toString());
            Log.e("TAG", "result::updatedirectmessage:: " + inputLine);
            return (inputLine);
        } catch (Exception e1) {
            String result = ("Exception::" + e1.getMessage());
            e1.printStackTrace();
            return (result);
        }
    }

    /**
     * pageindex and pagesize fill StartIndex and EndIndex, and the channel id comes last in the
     * XML.
     */
    private String GetBookmarkByID(String userId, String channelId, String pageindex, String pagesize) {
        String url = "";
        ContentValues sparseArray = new ContentValues();
        sparseArray.put("xml", "<GetLookups><ActionType>" + "GetBookmarkByID2"
                + "</ActionType><Fk_CustomerId>" + xmlText(userId) + "</Fk_CustomerId>"
                + "<StartIndex>" + xmlText(pageindex) + "</StartIndex>"
                + "<EndIndex>" + xmlText(pagesize) + "</EndIndex><ChannelID>" + xmlText(channelId) + "</ChannelID></GetLookups>");
        url = "https://test.service.example/prodapi1/"
                + "GetSummaryMobileService.svc/"
                + "GetBookmarkByID";

        try {
            JSONObject jObj = new JSONObject();
            Set<Map.Entry<String, Object>> set = sparseArray.valueSet();
            Iterator<Map.Entry<String, Object>> i = set.iterator();
            while (i.hasNext()) {
                Map.Entry<String, Object> me = i.next();
                jObj.accumulate(me.getKey(), me.getValue().toString());

            }
            String inputLine = serverCall(url, jObj.toString());
            Log.e("TAG", "result::GetCategories:: " + inputLine);
            return (inputLine);
        } catch (Exception e) {
            String result = ("Exception::" + e.getMessage());
            e.printStackTrace();
            return (result);
        }
    }

    /**
     * Sends ActionType UploadCustomerImage to the RegisterUser path shared with RegisterDevice and
     * UpdateCustomerUser.
     */
    private String UploadCustomerImage(String userId, String profileImage) {
        String url = "";
        ContentValues sparseArray = new ContentValues();
        sparseArray.put("xml", "<GetLookups><ActionType>UploadCustomerImage</ActionType>" +
                "<Pk_UserId>" + xmlText(userId) + "</Pk_UserId>" +
                "<s_ProfileImage>" + xmlText(profileImage) + "</s_ProfileImage></GetLookups>");
        url = "https://test.service.example/prodapi1/"
                + "GetSummaryMobileService.svc/RegisterUser";
        try {
            JSONObject jObj = new JSONObject();
            Set<Map.Entry<String, Object>> set = sparseArray.valueSet();
            Iterator<Map.Entry<String, Object>> i = set.iterator();
            while (i.hasNext()) {
                Map.Entry<String, Object> me = i.next();
                jObj.accumulate(me.getKey(), me.getValue().toString());
            }
            String inputLine = serverCall(url, jObj.toString());
            Log.e("TAG", "result::UploadCustomerImage:: " + inputLine);
            return (inputLine);
        } catch (Exception e) {
            String result = ("Exception::" + e.getMessage());
            e.printStackTrace();
            return (result);
        }
    }

    /**
     * Follow request with FollowAuthor2, carrying the follower, the followed id, the following
     * type and the channel id.
     */
    private String FollowAuthor(String customerId, String followingId, String followingType, String channelId) {
        String url = "";
        ContentValues sparseArray = new ContentValues();
        sparseArray.put("xml", "<GetLookups><ActionType>FollowAuthor2</ActionType>"
                + "<CustomerId>" + xmlText(customerId) + "</CustomerId>"
                + "<Following_id>" + xmlText(followingId) + "</Following_id>"
                + "<Following_Type>" + xmlText(followingType) + "</Following_Type><ChannelID>" + xmlText(channelId) + "</ChannelID></GetLookups>");

        url = "https://test.service.example/prodapi1/"
                + "GetSummaryMobileService.svc/FollowAuthor";

        try {
            JSONObject jObj = new JSONObject();
            Set<Map.Entry<String, Object>> set = sparseArray.valueSet();
            Iterator<Map.Entry<String, Object>> i = set.iterator();
            while (i.hasNext()) {
                Map.Entry<String, Object> me = i.next();
                jObj.accumulate(me.getKey(), me.getValue().toString());

            }
            String inputLine = serverCall(url, jObj.toString());
            Log.e("TAG", "result::FollowAuthor:: " + inputLine);
            return (inputLine);
        } catch (Exception e) {
            String result = ("Exception::" + e.getMessage());
            e.printStackTrace();
            return (result);
        }
    }

    /**
     * Follows a publication: Pk_UserID and PubID only.
     */
    private String FollowPublication(String customerId, String publicationId) {
        String url = "";
        ContentValues sparseArray = new ContentValues();
        sparseArray.put("xml", "<GetLookups><ActionType>FollowPublication</ActionType>"
                + "<Pk_UserID>" + xmlText(customerId) + "</Pk_UserID>"
                + "<PubID>" + xmlText(publicationId) + "</PubID></GetLookups>");

        url = "https://test.service.example/prodapi1/"
                + "PostService.svc/FollowPublication";

        try {
            JSONObject jObj = new JSONObject();
            Set<Map.Entry<String, Object>> set = sparseArray.valueSet();
            Iterator<Map.Entry<String, Object>> i = set.iterator();
            while (i.hasNext()) {
                Map.Entry<String, Object> me = i.next();
                jObj.accumulate(me.getKey(), me.getValue().toString());

            }
            String inputLine = serverCall(url, jObj.toString());
            Log.e("TAG", "result::FollowAuthor:: " + inputLine);
            return (inputLine);
        } catch (Exception e) {
            String result = ("Exception::" + e.getMessage());
            e.printStackTrace();
            return (result);
        }
    }

    /**
     * Same two elements as FollowPublication, with ActionType UnFollowPublication and its own
     * path.
     */
    private String UnFollowPublication(String customerId, String publicationId) {
        String url = "";
        ContentValues sparseArray = new ContentValues();
        sparseArray.put("xml", "<GetLookups><ActionType>UnFollowPublication</ActionType>"
                + "<Pk_UserID>" + xmlText(customerId) + "</Pk_UserID>"
                + "<PubID>" + xmlText(publicationId) + "</PubID></GetLookups>");

        url = "https://test.service.example/prodapi1/"
                + "PostService.svc/UnFollowPublication";

        try {
            JSONObject jObj = new JSONObject();
            Set<Map.Entry<String, Object>> set = sparseArray.valueSet();
            Iterator<Map.Entry<String, Object>> i = set.iterator();
            while (i.hasNext()) {
                Map.Entry<String, Object> me = i.next();
                jObj.accumulate(me.getKey(), me.getValue().toString());

            }
            String inputLine = serverCall(url, jObj.toString());
            Log.e("TAG", "result::FollowAuthor:: " + inputLine);
            return (inputLine);
        } catch (Exception e) {
            String result = ("Exception::" + e.getMessage());
            e.printStackTrace();
            return (result);
        }
    }

    /**
     * Sends ActionType DeleteBlockUser to the InsertBlockUser path, the same path blockUser uses,
     * so the ActionType alone chooses removal over insertion.
     */
    private String deleteBlockUser(String userId, String blockUserId) {
        String url = "";
        ContentValues sparseArray = new ContentValues();
        sparseArray.put("xml", "<GetLookups><ActionType>DeleteBlockUser</ActionType>"
                + "<UserID>" + xmlText(userId) + "</UserID>"
                + "<BlockID>" + xmlText(blockUserId) + "</BlockID></GetLookups>");
        url = "https://test.service.example/prodapi1/"
                + "PostService.svc/InsertBlockUser";
        try {

            JSONObject jObj = new JSONObject();
            Set<Map.Entry<String, Object>> set = sparseArray.valueSet();
            Iterator<Map.Entry<String, Object>> i = set.iterator();
            while (i.hasNext()) {
                Map.Entry<String, Object> me = i.next();
                jObj.accumulate(me.getKey(), me.getValue().toString());

            }
            String inputLine = serverCall(url, jObj.toString());
            Log.e("TAG", "result::DeleteBlockUser:: " + inputLine);
            return (inputLine);
        } catch (Exception e1) {

            String result = ("Exception::" + e1.getMessage());
            e1.printStackTrace();
            return (result);
        }

    }


    /**
     * Inserts a block with ActionType InsertBlockUser; the elements match deleteBlockUser.
     */
    private String blockUser(String userId, String blockUserId) {
        String url = "";
        ContentValues sparseArray = new ContentValues();
        sparseArray.put("xml", "<GetLookups><ActionType>InsertBlockUser</ActionType>"
                + "<UserID>" + xmlText(userId) + "</UserID>"
                + "<BlockID>" + xmlText(blockUserId) + "</BlockID></GetLookups>");
        url = "https://test.service.example/prodapi1/"
                + "PostService.svc/InsertBlockUser";
        try {

            JSONObject jObj = new JSONObject();
            Set<Map.Entry<String, Object>> set = sparseArray.valueSet();
            Iterator<Map.Entry<String, Object>> i = set.iterator();
            while (i.hasNext()) {
                Map.Entry<String, Object> me = i.next();
                jObj.accumulate(me.getKey(), me.getValue().toString());

            }
            String inputLine = serverCall(url, jObj.toString());
            Log.e("TAG", "result::FollowAuthor:: " + inputLine);
            return (inputLine);
        } catch (Exception e1) {
            String result = ("Exception::" + e1.getMessage());
            e1.printStackTrace();
            return (result);
        }
    }

    /**
     * Pages comments on a post with a CommentsDetails1 lookup; fetchAll and fetchType are sent as
     * given, and the request text is logged before posting.
     */
    private String RetriveComments(String customerId, String author_id, String postId, String fetchAll, String fetchType, String startIndex,
                                   String endIndex) {
        String url = "";
        ContentValues sparseArray = new ContentValues();
        sparseArray.put("xml", "<GetLookups><ActionType>" + "CommentsDetails1"
                + "</ActionType><Commenter_ID>" + xmlText(customerId)
                + "</Commenter_ID><Author_ID>" + xmlText(author_id) + "</Author_ID><Post_ID>"
                + xmlText(postId) + "</Post_ID><StartIndex>" + xmlText(startIndex)
                + "</StartIndex><FetchAll>" + xmlText(fetchAll) + "</FetchAll>"
                + "<FetchType>" + xmlText(fetchType) + "</FetchType>"
                + "<EndIndex>" + xmlText(endIndex) + "</EndIndex></GetLookups>");
        url = "https://test.service.example/prodapi1/"
                + "GetSummaryMobileService.svc/viewcomments";

        try {
            JSONObject jObj = new JSONObject();
            Set<Map.Entry<String, Object>> set = sparseArray.valueSet();
            Iterator<Map.Entry<String, Object>> i = set.iterator();
            while (i.hasNext()) {
                Map.Entry<String, Object> me = i.next();
                jObj.accumulate(me.getKey(), me.getValue().toString());

            }
            Log.e("COMMENTS", "viewcommentsOriginal request : " + jObj.toString());
            String inputLine = serverCall(url, jObj.toString());
            Log.e("TAG", "result::FollowAuthor:: " + inputLine);
            return (inputLine);
        } catch (Exception e) {
            String result = ("Exception::" + e.getMessage());
            e.printStackTrace();
            return (result);
        }
    }

    /**
     * The lookup is built inside the try, so a failure while building it is also returned as
     * Exception:: text.
     */
    private String retriveCommentReplyTree(String customerId, String author_id, String postId, String commentId) {
        String url = "";

        try {
            ContentValues sparseArray = new ContentValues();
            sparseArray.put("xml", "<GetLookups><ActionType>" + "RepliesForAComment1"
                    + "</ActionType><Commenter_ID>" + xmlText(customerId)
                    + "</Commenter_ID><Author_ID>" + xmlText(author_id) + "</Author_ID><Post_ID>"
                    + xmlText(postId) + "</Post_ID><Comment_ID>" + xmlText(commentId) + "</Comment_ID></GetLookups>");

            url = "https://test.service.example/prodapi1/"
                    + "GetSummaryMobileService.svc/getrepliesforacomment";

            JSONObject jObj1 = new JSONObject();
            Set<Map.Entry<String, Object>> set = sparseArray.valueSet();
            Iterator<Map.Entry<String, Object>> i = set.iterator();
            while (i.hasNext()) {
                Map.Entry<String, Object> me = i.next();
                jObj1.accumulate(me.getKey(), me.getValue().toString());

            }
            String inputLine = serverCall(url, jObj1.toString());
            Log.e("TAG", "result::viewCommenReplytTree:: " + inputLine);

            return (inputLine);
        } catch (Exception e) {
            String result = ("Exception::" + e.getMessage());
            e.printStackTrace();
            return (result);
        }

    }

    /**
     * The comment goes into CDATA wrapped in <p> through cdataText, and Type is fixed at Comment;
     * the post id is sent as Pk_SummaryDetailID.
     */
    private String InsertComment(String customerId, String auther_id, String discussionId, String channel_id, String comment, String tagName) {

        String url = "";
        ContentValues sparseArray = new ContentValues();
        sparseArray.put("xml", "<GetLookups><ActionType>" + "InsertComments2"
                + "</ActionType><Pk_SummaryDetailID>" + xmlText(discussionId)
                + "</Pk_SummaryDetailID><Auther_ID>" + xmlText(auther_id) + "</Auther_ID><Commenter_ID>"
                + xmlText(customerId) + "</Commenter_ID><Type>Comment</Type>"
                + "<Comment>" + "<![CDATA[<p>"+ cdataText(comment) +"</p>]]>" + "</Comment>"
                + "<s_TagNames>"+xmlText(tagName)+"</s_TagNames>"
                + "<ChannelID>" + xmlText(channel_id) + "</ChannelID></GetLookups>");
        url = "https://test.service.example/prodapi1/"
                + "GetSummaryMobileService.svc/insertcomments";

        try {

            JSONObject jObj = new JSONObject();
            Set<Map.Entry<String, Object>> set = sparseArray.valueSet();
            Iterator<Map.Entry<String, Object>> i = set.iterator();
            while (i.hasNext()) {
                Map.Entry<String, Object> me = i.next();
                jObj.accumulate(me.getKey(), me.getValue().toString());

            }
            Log.e("COMMENTS", "InsertComment request : " + jObj.toString());
            String inputLine = serverCall(url, jObj.toString());

            Log.e("TAG", "result::FollowAuthor:: " + inputLine);
            return (inputLine);
        } catch (Exception e) {
            String result = ("Exception::" + e.getMessage());
            e.printStackTrace();
            return (result);
        }
    }


    /**
     * The third argument, discussionId, fills PostID and the second fills CommentID; type is sent
     * as M_Type.
     */
    private String InsertCommentLike(String customerId, String commentId, String discussionId, String type) {
        String url = "";

        ContentValues sparseArray = new ContentValues();
        sparseArray.put("xml", "<GetLookups><ActionType>" + "insertcommentlike"
                + "</ActionType><Pk_UserID>" + xmlText(customerId)
                + "</Pk_UserID><PostID>" + xmlText(discussionId) + "</PostID>" +
                "<CommentID>" + xmlText(commentId) + "</CommentID><M_Type>" + xmlText(type) + "</M_Type></GetLookups>");

        url = "https://test.service.example/prodapi1/"
                + "PostService.svc/insertcommentlike";

        try {

            JSONObject jObj = new JSONObject();
            Set<Map.Entry<String, Object>> set = sparseArray.valueSet();
            Iterator<Map.Entry<String, Object>> i = set.iterator();
            while (i.hasNext()) {
                Map.Entry<String, Object> me = i.next();
                jObj.accumulate(me.getKey(), me.getValue().toString());

            }

            String inputLine = serverCall(url, jObj.toString());

            Log.e("TAG", "result::FollowAuthor:: " + inputLine);
            return (inputLine);
        } catch (Exception e) {
            String result = ("Exception::" + e.getMessage());
            e.printStackTrace();
            return (result);
        }
    }


    /**
     * M_Type is fixed at Like, and the request goes to the InsertReplayRating path.
     */
    private String InsertReplyLike(String customerId, String commentID, String discussId, String replayId) {

        String url = "";
        ContentValues sparseArray = new ContentValues();
        sparseArray.put("xml", "<GetLookups><ActionType>" + "InsertReplayLike"
                + "</ActionType><Pk_UserID>" + xmlText(customerId)
                + "</Pk_UserID><PostID>" + xmlText(discussId) + "</PostID>" +
                "<CommentID>" + xmlText(commentID) + "</CommentID><ReplayID>" + xmlText(replayId) + "</ReplayID><M_Type>" + "Like" + "</M_Type></GetLookups>");
        url = "https://test.service.example/prodapi1/"
                + "PostService.svc/InsertReplayRating";
        try {
            JSONObject jObj = new JSONObject();
            Set<Map.Entry<String, Object>> set = sparseArray.valueSet();
            Iterator<Map.Entry<String, Object>> i = set.iterator();
            while (i.hasNext()) {
                Map.Entry<String, Object> me = i.next();
                jObj.accumulate(me.getKey(), me.getValue().toString());

            }
            String inputLine = serverCall(url, jObj.toString());
            Log.e("TAG", "result::InsertReplyLike:: " + inputLine);
            return (inputLine);
        } catch (Exception e) {
            String result = ("Exception::" + e.getMessage());
            e.printStackTrace();
            return (result);
        }
    }


    /**
     * The four ids are written unquoted and parsed, so numeric ids go out as JSON numbers.
     */
    private String insertReplyLikeTrending(String customerId, String commentID, String discussId, String replayId) {

        String jsonStr = "  { UserID: " + customerId + ", DiscussID: " + discussId + ", CommentID: " + commentID + ", ReplayID: " + replayId + "}";
        try {
            JSONObject jObj = new JSONObject(jsonStr);
            String inputLine = serverCall("https://test.service.example/prodApi2/" + "api/TrendDisc/InsertLikeDisCommentReply", jObj.toString());
            return (inputLine);
        } catch (Exception e) {
            String result = ("Exception::" + e.getMessage());
            e.printStackTrace();
            return (result);
        }
    }


    /**
     * The channel name is added with put and sent as a string under ChannelName.
     */
    private String validateChannel(String channelName) {
        try {
            JSONObject jObj = new JSONObject();
            try {
                jObj.put("ChannelName", channelName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String result = serverCall("https://test.service.example/prodApi2/" + "api/Channel/ValidateChannel", jObj.toString());
            return (result);
        } catch (Exception e) {
            String result = ("Exception::" + e.getMessage());
            e.printStackTrace();
            return (result);
        }

    }

    /**
     * UserID and Email are added with put, so an address containing quotes or commas is sent
     * intact.
     */
    private String updateEmailId(String userId, String emailId) {
        try {
            JSONObject jObj = new JSONObject();
            try {
                jObj.put("UserID", userId);
                jObj.put("Email", emailId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String result = serverCall("https://test.service.example/prodApi2/" + "api/User/UpdateEmail", jObj.toString());
            return (result);
        } catch (Exception e) {
            String result = ("Exception::" + e.getMessage());
            e.printStackTrace();
            return (result);
        }

    }

    /**
     * Makes any argument fit as XML element text. String.valueOf turns null into the four letters
     * "null", so a missing id is sent as that text rather than as an empty element. htmlEncode
     * escapes markup characters, e.g. "a<b&c" becomes "a&lt;b&amp;c", so a value cannot open or
     * close tags in the request.
     */
    private static String xmlText(String value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    /**
     * Same ]]> split as cdata; InsertComment uses it for the comment body.
     */
    private static String cdataText(String value) {
        return String.valueOf(value).replace("]]>", "]]]]><![CDATA[>");
    }



    /**
     * Returns from inside the try on success; the final return only runs after the catch has
     * stored the Exception:: text.
     */
    private String followDiscussion(String userId, String discussionId, String channelId) {
        String Response = "";
        try {
            JSONObject jsonObjData = new JSONObject();
            try {
                jsonObjData.put("UserID", userId);
                jsonObjData.put("DiscussionID", discussionId);
                jsonObjData.put("ChannelID", channelId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            
            String _inputString = jsonObjData.toString();

            String _Url = "https://test.backend.example/prodApi2/api/TrendDisc/FollowDiscussion";
            Response = serverCall(_Url,_inputString);

            return Response;
        } catch (Exception ex) {
            Response = "Exception::" + ex.getMessage();
            ex.printStackTrace();
        }
        return Response;
    }

    private String GetAverageRatingBySummaryID() {
        return "";
    }

    private String GetRatingByCustomerID() {
        return "";
    }

    private String GetTotalSummaryHitsBySummaryID() {
        return "";
    }

    private String InsertLikeDislike() {
        return "";
    }

    private String InsertSummaryHits() {
        return "";
    }

    private String SelectChatFromAuthor() {
        return "";
    }

    private String UpdateBookmarkRating() {
        return "";
    }

    private String UpdateInterests() {
        return "";
    }

    private String getFollowingsById() {
        return "";
    }

    /**
     * Each argument goes to one JSON key through put, and the parameter order differs from the key
     * order; the Channel/CreateChannel case reorders arrParams to match.
     */
    private String createChannel(String creator, String channelName, String channelAbout,
                                 String channelImg, String channelShortDes,
                                 String channelcode, String channelinter,
                                 String email, String website, String twitter,
                                 String insta, String ln, String fb, String channelCreated, String yt) {
        String Response = "";
        try {
            JSONObject jsonObjData = new JSONObject();
            try {
                jsonObjData.put("Creator", creator);
                jsonObjData.put("s_Name", channelName);
                jsonObjData.put("s_About", channelAbout);
                jsonObjData.put("s_Image", channelImg);
                jsonObjData.put("s_shortDes", channelShortDes);
                jsonObjData.put("InviteCode", channelcode);
                jsonObjData.put("Intrest", channelinter);
                jsonObjData.put("EmailID", email);
                jsonObjData.put("Website", website);
                jsonObjData.put("Twitter", twitter);
                jsonObjData.put("Instagram", insta);
                jsonObjData.put("Youtube", yt);
                jsonObjData.put("LinkedIn", ln);
                jsonObjData.put("Facebook", fb);
                jsonObjData.put("Status",channelCreated);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            String _inputString = jsonObjData.toString();

            String _Url = "https://test.backend.example/prodApi2/api/Channel/CreateChannel";
            Response = serverCall(_Url, _inputString);

            return Response;
        } catch (Exception ex) {
            Response = "Exception::" + ex.getMessage();
            ex.printStackTrace();
        }
        return Response;
    }

    /**
     * NewThinkly is sent as PayType, Latitude as OTCharge and Longitude as MoCharge; the
     * Channel/CreateThinkcast case fills them from arrParams[10], [9] and [8].
     */
    private String createPublication(String pk_ChannelId, String Name, String About, String Image, String CreatedBy, String s_shortDes, String Category, String AuthId, String NewThinkly, String Latitude, String Longitude) {
        String Response = "";
        try {
            JSONObject jsonObjData = new JSONObject();
            try {
                jsonObjData.put("Pk_ChannelID", pk_ChannelId);
                jsonObjData.put("s_Name", Name);
                jsonObjData.put("s_About", About);
                jsonObjData.put("s_Image", Image);
                jsonObjData.put("n_CreatedBy", CreatedBy);
                jsonObjData.put("s_shortDes", s_shortDes);
                jsonObjData.put("Category", Category);
                jsonObjData.put("AuthorsID", AuthId);
                jsonObjData.put("PayType", NewThinkly);
                jsonObjData.put("OTCharge", Latitude);
                jsonObjData.put("MoCharge", Longitude);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String _inputString = jsonObjData.toString();

            String _Url = "https://test.backend.example/prodApi2/api/Channel/CreateThinkcast";
            Response = serverCall(_Url, _inputString);

            return Response;
        } catch (Exception ex) {
            Response = "Exception::" + ex.getMessage();
            ex.printStackTrace();
        }
        return Response;
    }


    //InsertLikeDisCommentReply
    private String insertReplyLikeDiscussion(String userId, String CommentId, String discussId, String ReplayId){
        // The four ids are written unquoted and parsed before posting to the Discussion reply-like
        // route.
        String Response = "";
        try
        {
            String json="  { UserID: "+ userId+", DiscussID: " + discussId + ", CommentID: "+CommentId+", ReplayID: "+ReplayId+"}";
            JSONObject jsonObjData = new JSONObject(json);
            String _Url = "https://test.backend.example/prodApi2/api/Discussion/InsertLikeDisCommentReply";
            Response = serverCall(_Url,jsonObjData.toString());

            return Response;
        }
        catch (Exception ex)
        {
            Response = "Exception::"+ex.getMessage();
            ex.printStackTrace();
        }
        return Response;
    }

    /**
     * The reply text goes into CDATA wrapped in <p> through escapeCData, and Type is fixed at
     * Reply; the case passes arrParams[1] as discussID and arrParams[0] as userID.
     */
    private String InsertReply(String discussID, String userID, String Reply, String Pk_SummaryDetailID, String ChannelID, String s_TagNames) {
        String xml = " <GetLookups><ActionType>InsertReplay2</ActionType><ID>" + escapeXml(discussID) + "</ID>";
        xml = xml + "<From_ID>" + escapeXml(userID) + "</From_ID>";
        xml = xml + "<Type>Reply</Type><Replay>";
        xml = xml + "<![CDATA[<p>" + escapeCData(Reply) + "</p>]]>";
        xml = xml + "</Replay>";
        xml = xml + "<Pk_SummaryDetailID>" + escapeXml(Pk_SummaryDetailID) + "</Pk_SummaryDetailID>";
        xml = xml + "<s_TagNames>" + escapeXml(s_TagNames) + "</s_TagNames>";
        xml = xml + "<ChannelID>" + escapeXml(ChannelID) + "</ChannelID>";
        xml = xml + "</GetLookups>";


        ContentValues contentValues = new ContentValues();
        contentValues.put("xml", xml);

        String result = "Success::[]";
        try {
            JSONObject jsonObjData = new JSONObject();
            for (Map.Entry<String, Object> entry : contentValues.valueSet()) {
                jsonObjData.accumulate(entry.getKey(), entry.getValue().toString());
            }
            String url = "https://test.backend.example/prodapi1/GetSummaryMobileService.svc/InsertReplay";
            result = serverCall(url, jsonObjData.toString());
            Log.e("TAG", "result::FollowAuthor:: " + result);
        } catch (Exception e) {
            result = "Exception::" + e.getMessage();
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Requests every subcategory with a GetSubCategory lookup that carries no arguments.
     */
    private String fillSubCategoryList() {
        ContentValues contentValues = new ContentValues();
        String xml = "<GetLookups><ActionType>GetSubCategory</ActionType></GetLookups>";
        contentValues.put("xml", xml);

        String result = "Success::[]";
        String url = "https://test.backend.example/prodapi1/GetSummaryMobileService.svc/GetSubCategories";
        try {
            JSONObject jsonObjData = new JSONObject();
            for (Map.Entry<String, Object> entry : contentValues.valueSet()) {
                jsonObjData.accumulate(entry.getKey(), entry.getValue().toString());
            }
            result = serverCall(url, jsonObjData.toString());
            Log.e("TAG", "result::GetSubCategories:: " + result);
        } catch (Exception e) {
            result = "Exception::" + e.getMessage();
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Runs on the main thread with doInBackground's return value. A result carrying none of the
     * three prefixes, such as the empty string, triggers no callback; any prefixed result needs a
     * non-null callback.
     */
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        // Results carry their outcome as a prefix; strip it and hand the rest to the callback
        if (result.startsWith("Success::")) {
            String data = result.replace("Success::", "");
            iWebServiceCallBack.onSuccess(data);
        } else if (result.startsWith("Failed::")) {
            String data = result.replace("Failed::", "");
            iWebServiceCallBack.onFailed(data);
        } else if (result.startsWith("Exception::")) {
            // Both branches hand the text after the prefix to onException, so Exception::timeout
            // arrives as timeout, handled the same way as any other message.
            if (result.equals("Exception::timeout")) {
                String data = result.replace("Exception::", "");
                iWebServiceCallBack.onException(data);
            } else {
                String data = result.replace("Exception::", "");
                iWebServiceCallBack.onException(data);
            }
        }
    }


    /**
     * Builds the body from a NameValuePair list instead of ContentValues, giving the same
     * single-key xml object; the userId argument is sent as ChannelID.
     */
    private String fillCategoryList(String userId) {
        String resultString = "";

        List<NameValuePair> params = new ArrayList<NameValuePair>(1);
        String xml = "<GetLookups><ActionType>GetCategory2</ActionType><ChannelID>" + escapeXml(userId) + "</ChannelID></GetLookups>";
        params.add(new BasicNameValuePair("xml", xml));

        String url = "https://test.backend.example/prodapi1/GetSummaryMobileService.svc/GetCategories";

        try {
            JSONObject jsonObjData = new JSONObject();
            for (NameValuePair nvp : params) {
                jsonObjData.accumulate(nvp.getName(), nvp.getValue());
            }

            resultString = serverCall(url, jsonObjData.toString());
            Log.e("TAG", "result:: GetCategories:: " + resultString);
        } catch (Exception e) {
            resultString = "Exception::" + e.getMessage();
            e.printStackTrace();
        }
        return resultString;
    }

    /**
     * Sends ThinkcastID with put to the GetCategoryThinkcast route.
     */
    private String fillThinkcastInterest(String thinkcastId) {
        String Response = "";
        try {
            JSONObject jsonObjData = new JSONObject();
            try {
                jsonObjData.put("ThinkcastID", thinkcastId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String _inputString = jsonObjData.toString();
            String _Url = "https://test.backend.example/prodApi2/api/Channel/GetCategoryThinkcast";
            Response = serverCall(_Url, _inputString);

            return Response;
        } catch (Exception ex) {
            Response = "Exception::" + ex.getMessage();
            ex.printStackTrace();
        }
        return Response;
    }

    /**
     * Marks a chat read by sending UpdateChatReadStatus with isReadStatus true to the InsertChat
     * path used by InsertChat.
     */
    private String UpdateReadStatus(String chatId) {
        String resultString = "";

        List<NameValuePair> params = new ArrayList<NameValuePair>(1);
        String xml = "<GetLookups><ActionType>UpdateChatReadStatus</ActionType><ChatMasterId>" + escapeXml(chatId) + "</ChatMasterId><isReadStatus>true</isReadStatus></GetLookups>";
        params.add(new BasicNameValuePair("xml", xml));

        String url = "https://test.backend.example/prodapi1/GetSummaryMobileService.svc/InsertChat";

        try {
            JSONObject jsonObjData = new JSONObject();
            for (NameValuePair nvp : params) {
                jsonObjData.accumulate(nvp.getName(), nvp.getValue());
            }

            resultString = serverCall(url, jsonObjData.toString());
            Log.e("TAG", "result::MultiFollowAuthor:: " + resultString);
        } catch (Exception e) {
            resultString = "Exception::" + e.getMessage();
            e.printStackTrace();
        }
        return resultString;
    }

    /**
     * Chooses the lookup from type and strId. For Menu and PostPublish, strId is already the
     * endpoint name, GetTopSummaryDetails or GetTreadingSummaryDetails; other types overwrite
     * strId with the endpoint, because the URL is the base path plus strId. PostPublish differs
     * from Menu only by sending NewThinkly True instead of False.
     */
    public String fillSummaryList(String strId, String type, String startIndex, String endIndex, String userID, String channelID) {
        ContentValues contentValues = new ContentValues();
        if ("Menu".equals(type)) {
            if ("GetTopSummaryDetails".equals(strId)) {
                String xml = "<GetLookups><ActionType>GetTopSummaryDetails1</ActionType>";
                xml = xml + "<UserID>" + escapeXml(userID) + "</UserID>";
                xml = xml + "<NewThinkly>False</NewThinkly>";
                xml = xml + "<StartIndex>" + escapeXml(startIndex) + "</StartIndex>";
                xml = xml + "<EndIndex>" + escapeXml(endIndex) + "</EndIndex></GetLookups>";
                contentValues.put("xml", xml);
            }

            if ("GetTreadingSummaryDetails".equals(strId)) {
                String xml = "<GetLookups><ActionType>GetTreadingDetails</ActionType>";
                xml = xml + "<StartIndex>" + escapeXml(startIndex) + "</StartIndex>";
                xml = xml + "<EndIndex>" + escapeXml(endIndex) + "</EndIndex></GetLookups>";
                contentValues.put("xml", xml);
            }
        }

        if ("PostPublish".equals(type)) {
            if ("GetTopSummaryDetails".equals(strId)) {
                String xml = "<GetLookups><ActionType>GetTopSummaryDetails1</ActionType>";
                xml = xml + "<UserID>" + escapeXml(userID) + "</UserID>";
                xml = xml + "<NewThinkly>True</NewThinkly>";
                xml = xml + "<StartIndex>" + escapeXml(startIndex) + "</StartIndex>";
                xml = xml + "<EndIndex>" + escapeXml(endIndex) + "</EndIndex></GetLookups>";
                contentValues.put("xml", xml);
            }
        }

        // Example: type Category with strId Books sends CategoryName Books with the paging bounds,
        // then sets strId so the request goes to GetSummaryDetailsByID; userID and channelID are
        // not sent in this branch.
        if ("Category".equals(type)) {
            String xml = "<GetLookups><ActionType>GetSummaryDetailsByID1</ActionType>";
            xml = xml + "<Pk_SummaryDetailID></Pk_SummaryDetailID>";
            xml = xml + "<UserId></UserId>";
            xml = xml + "<IsAuthor></IsAuthor>";
            xml = xml + "<CategoryName>" + escapeXml(strId) + "</CategoryName>";
            xml = xml + "<SubCategoryName></SubCategoryName>";
            xml = xml + "<StartIndex>" + escapeXml(startIndex) + "</StartIndex>";
            xml = xml + "<EndIndex>" + escapeXml(endIndex) + "</EndIndex></GetLookups>";
            contentValues.put("xml", xml);
            strId = "GetSummaryDetailsByID";
        }

        if ("SubCategory".equals(type)) {
            String xml = "<GetLookups><ActionType>GetSummaryDetailsByID1</ActionType>";
            xml = xml + "<Pk_SummaryDetailID></Pk_SummaryDetailID>";
            xml = xml + "<UserId></UserId>";
            xml = xml + "<IsAuthor></IsAuthor>";
            xml = xml + "<CategoryName></CategoryName>";
            xml = xml + "<SubCategoryName>" + escapeXml(strId) + "</SubCategoryName>";
            xml = xml + "<StartIndex>" + escapeXml(startIndex) + "</StartIndex>";
            xml = xml + "<EndIndex>" + escapeXml(endIndex) + "</EndIndex></GetLookups>";

            contentValues.put("xml", xml);
            strId = "GetSummaryDetailsByID";
        }

        // For Bookmark, strId carries the customer id and the endpoint becomes GetBookmarkByID.
        if ("Bookmark".equals(type)) {
            String xml = "<GetLookups><ActionType>GetBookmarkByID1</ActionType>";
            xml = xml + "<Fk_CustomerId>" + escapeXml(strId) + "</Fk_CustomerId>";
            xml = xml + "<StartIndex>" + escapeXml(startIndex) + "</StartIndex>";
            xml = xml + "<EndIndex>" + escapeXml(endIndex) + "</EndIndex></GetLookups>";

            contentValues.put("xml", xml);
            strId = "GetBookmarkByID";
        }

        // For Author, strId is placed in IsAuthor, userID and channelID are sent too, and the
        // endpoint becomes GetSummaryDetailsByID.
        if ("Author".equals(type)) {
            String xml = "<GetLookups><ActionType>GetSummaryDetailsByID2</ActionType>";
            xml = xml + "<Pk_SummaryDetailID></Pk_SummaryDetailID>";
            xml = xml + "<UserId>" + escapeXml(userID) + "</UserId>";
            xml = xml + "<IsAuthor>" + escapeXml(strId) + "</IsAuthor>";
            xml = xml + "<CategoryName></CategoryName>";
            xml = xml + "<SubCategoryName></SubCategoryName>";
            xml = xml + "<StartIndex>" + escapeXml(startIndex) + "</StartIndex>";
            xml = xml + "<EndIndex>" + escapeXml(endIndex) + "</EndIndex>";
            xml = xml + "<ChannelID>" + escapeXml(channelID) + "</ChannelID></GetLookups>";
            contentValues.put("xml", xml);
            strId = "GetSummaryDetailsByID";
        }

        // For Search, strId is the search text and the endpoint becomes FilterSummaryDetails.
        if ("Search".equals(type)) {
            String xml = "<GetLookups><ActionType>FilterSummaryDetails</ActionType>";
            xml = xml + "<SearchText>" + escapeXml(strId) + "</SearchText>";
            xml = xml + "<StartIndex>" + escapeXml(startIndex) + "</StartIndex>";
            xml = xml + "<EndIndex>" + escapeXml(endIndex) + "</EndIndex></GetLookups>";

            contentValues.put("xml", xml);
            strId = "FilterSummaryDetails";
        }

        String resultString = "";
        // If no branch matched, including Menu with any other strId, contentValues is empty, the
        // body is {} and strId is used unchanged as the endpoint name.
        String url = "https://test.backend.example/prodapi1/GetSummaryMobileService.svc/" + strId;
        try {
            JSONObject jsonObjData = new JSONObject();
            for (Map.Entry<String, Object> entry : contentValues.valueSet()) {
                jsonObjData.accumulate(entry.getKey(), entry.getValue().toString());
            }

            resultString = serverCall(url, jsonObjData.toString());
            Log.e("TAG", "result::GetCategories:: " + resultString);
        } catch (Exception e) {
            resultString = "Exception::" + e.getMessage();
            e.printStackTrace();
        }
        return resultString;
    }

    /**
     * Searches people in a channel with a SearchByPeople2 lookup; the keyword is sent as
     * SearchKey.
     */
    public String ThinklySearch(String userId, String channel, String startIndex, String endIndex, String keyword) {
        ContentValues contentValues = new ContentValues();

        String xml = "<GetLookups><ActionType>SearchByPeople2</ActionType>";
        xml = xml + "<UserId>" + escapeXml(userId) + "</UserId>";
        xml = xml + "<ChannelID>" + escapeXml(channel) + "</ChannelID>";
        xml = xml + "<SearchKey>" + escapeXml(keyword) + "</SearchKey>";
        xml = xml + "<StartIndex>" + escapeXml(startIndex) + "</StartIndex>";
        xml = xml + "<EndIndex>" + escapeXml(endIndex) + "</EndIndex></GetLookups>";
        contentValues.put("xml", xml);

        String result = "Success::[]";
        String url = "https://test.backend.example/prodapi1/PostService.svc/ThinklySearch";
        try {
            JSONObject jsonObjData = new JSONObject();
            for (Map.Entry<String, Object> entry : contentValues.valueSet()) {
                jsonObjData.accumulate(entry.getKey(), entry.getValue().toString());
            }
            result = serverCall(url, jsonObjData.toString());
            Log.e("TAG", "result::ThinklySearch:: " + result);
        } catch (Exception e) {
            result = "Exception::" + e.getMessage();
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Sends the author id in IsAuthor under ActionType SummaryRecommended to the
     * GetSummaryDetailsByID path.
     */
    public String fillSummaryRecommended(String strAuthId, String strId, String startIndex, String endIndex) {
        ContentValues contentValues = new ContentValues();
        String xml = "<GetLookups><ActionType>SummaryRecommended</ActionType>";
        xml = xml + "<IsAuthor>" + escapeXml(strAuthId) + "</IsAuthor>";
        xml = xml + "<StartIndex>" + escapeXml(startIndex) + "</StartIndex>";
        xml = xml + "<EndIndex>" + escapeXml(endIndex) + "</EndIndex></GetLookups>";
        contentValues.put("xml", xml);

        String result = "Success::[]";
        String url = "https://test.backend.example/prodapi1/GetSummaryMobileService.svc/" + "GetSummaryDetailsByID";
        try {
            JSONObject jsonObjData = new JSONObject();
            for (Map.Entry<String, Object> entry : contentValues.valueSet()) {
                jsonObjData.accumulate(entry.getKey(), entry.getValue().toString());
            }
            result = serverCall(url, jsonObjData.toString());
            Log.e("TAG", "result::SummaryRecommended:: " + result);
        } catch (Exception e) {
            result = "Exception::" + e.getMessage();
            e.printStackTrace();
        }
        return result;
    }

    /**
     * strId is sent as PubID and strAuthId as UserID for a GetThinklyOnPubID lookup.
     */
    public String getThinklyOnPubID(String strAuthId, String strId, String startIndex, String endIndex) {
        ContentValues contentValues = new ContentValues();
        String xml = "<GetLookups><ActionType>GetThinklyOnPubID</ActionType>";
        xml = xml + "<PubID>" + escapeXml(strId) + "</PubID>";
        xml = xml + "<UserID>" + escapeXml(strAuthId) + "</UserID>";
        xml = xml + "<StartIndex>" + escapeXml(startIndex) + "</StartIndex>";
        xml = xml + "<EndIndex>" + escapeXml(endIndex) + "</EndIndex></GetLookups>";
        contentValues.put("xml", xml);

        String result = "Success::[]";
        String url = "https://test.backend.example/prodapi1/PostService.svc/GetThinklyOnPubID";
        try {
            JSONObject jsonObjData = new JSONObject();
            for (Map.Entry<String, Object> entry : contentValues.valueSet()) {
                jsonObjData.accumulate(entry.getKey(), entry.getValue().toString());
            }
            result = serverCall(url, jsonObjData.toString());
            Log.e("TAG", "result::SummaryRecommended:: " + result);
        } catch (Exception e) {
            result = "Exception::" + e.getMessage();
            e.printStackTrace();
        }
        return result;

    }

    /**
     * Same elements as getThinklyOnPubID, with ActionType GetUserPublicationThinkly and its own
     * path.
     */
    public String getUserPublicationThinkly(String strAuthId, String strId, String startIndex, String endIndex) {

        ContentValues contentValues = new ContentValues();
        String xml = "<GetLookups><ActionType>GetUserPublicationThinkly</ActionType>";
        xml = xml + "<PubID>" + escapeXml(strId) + "</PubID>";
        xml = xml + "<UserID>" + escapeXml(strAuthId) + "</UserID>";
        xml = xml + "<StartIndex>" + escapeXml(startIndex) + "</StartIndex>";
        xml = xml + "<EndIndex>" + escapeXml(endIndex) + "</EndIndex></GetLookups>";
        contentValues.put("xml", xml);

        String result = "Success::[]";
        String url = "https://test.backend.example/prodapi1/PostService.svc/GetUserPublicationThinkly";
        try {
            JSONObject jsonObjData = new JSONObject();
            for (Map.Entry<String, Object> entry : contentValues.valueSet()) {
                jsonObjData.accumulate(entry.getKey(), entry.getValue().toString());
            }
            result = serverCall(url, jsonObjData.toString());
            Log.e("TAG", "result::GetUserPublicationThinkly " + result);
        } catch (Exception e) {
            result = "Exception::" + e.getMessage();
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The ActionType and the path segment both use the spelling VelidateInviteCode; the code is
     * escaped into the Code element.
     */
    public String ValidateInviteCode(String code) {
        ContentValues contentValues = new ContentValues();
        String xml = "<GetLookups><ActionType>VelidateInviteCode</ActionType>";
        xml = xml + "<Code>" + escapeXml(code) + "</Code></GetLookups>";
        contentValues.put("xml", xml);

        String result = "Success::[]";
        String url = "https://test.backend.example/prodapi1/PostService.svc/VelidateInviteCode";
        try {
            JSONObject jsonObjData = new JSONObject();
            for (Map.Entry<String, Object> entry : contentValues.valueSet()) {
                jsonObjData.accumulate(entry.getKey(), entry.getValue().toString());
            }
            result = serverCall(url, jsonObjData.toString());
            Log.e("TAG", "result::ValidateInviteCode:: " + result);
        } catch (Exception e) {
            result = "Exception::" + e.getMessage();
            e.printStackTrace();
        }
        return result;
    }

    /**
     * userType is sent as SourceName next to the email in a CheckUser1 lookup.
     */
    public String checkNewUser(String mail, String userType) {
        ContentValues contentValues = new ContentValues();
        String xml = "<GetLookups><ActionType>CheckUser1</ActionType>";
        xml = xml + "<Email>" + escapeXml(mail) + "</Email>";
        xml = xml + "<SourceName>" + escapeXml(userType) + "</SourceName></GetLookups>";
        contentValues.put("xml", xml);

        String result = "Success::[]";
        String url = "https://test.backend.example/prodapi1/PostService.svc/CheckUser";
        try {
            JSONObject jsonObjData = new JSONObject();
            for (Map.Entry<String, Object> entry : contentValues.valueSet()) {
                jsonObjData.accumulate(entry.getKey(), entry.getValue().toString());
            }
            result = serverCall(url, jsonObjData.toString());
            Log.e("TAG", "result::CheckNewUser:: " + result);
        } catch (Exception e) {
            result = "Exception::" + e.getMessage();
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The status goes into a lower-case value element beside Pk_UserID.
     */
    public String updateInviteCodeStatus(String id, String status) {
        ContentValues contentValues = new ContentValues();
        String xml = "<GetLookups><ActionType>UpdateInviteCode</ActionType>";
        xml = xml + "<Pk_UserID>" + escapeXml(id) + "</Pk_UserID>";
        xml = xml + "<value>" + escapeXml(status) + "</value></GetLookups>";
        contentValues.put("xml", xml);

        String result = "Success::[]";
        String url = "https://test.backend.example/prodapi1/PostService.svc/UpdateInviteCode";
        try {
            JSONObject jsonObjData = new JSONObject();
            for (Map.Entry<String, Object> entry : contentValues.valueSet()) {
                jsonObjData.accumulate(entry.getKey(), entry.getValue().toString());
            }
            result = serverCall(url, jsonObjData.toString());
            Log.e("TAG", "result::UpdateInviteCode:: " + result);
        } catch (Exception e) {
            result = "Exception::" + e.getMessage();
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same ]]> split as cdata; InsertReply uses it for the reply text.
     */
    private static String escapeCData(String value) {
        return String.valueOf(value).replace("]]>", "]]]]><![CDATA[>");
    }

    /**
     * Posts the body as UTF-8 JSON through the client returned by ConnectionHandiler.getClient()
     * and reads the whole reply as text. Only status 200 counts as success; any other status, 201
     * included, returns Failed:: with the reply body. Errors are not caught here but thrown to the
     * calling builder, which returns Exception:: plus the message.
     */
    private String serverCall(String _Url, String _inputString) throws Exception {

        HttpClient httpClient = ConnectionHandiler.getClient();

        HttpPost httpPost = new HttpPost(_Url);

        StringEntity entity = new StringEntity(_inputString, "UTF-8");
        // StringEntity was given UTF-8 explicitly, so the text is encoded as UTF-8; this header
        // then declares the body as application/json.
        entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        httpPost.setEntity(entity);

        HttpResponse httpResponse = httpClient.execute(httpPost);
        HttpEntity httpEntity = httpResponse.getEntity();

        // The prefix is the only signal onPostExecute reads, so success and failure bodies are
        // both passed on as text.
        if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
            return "Success::" + EntityUtils.toString(httpEntity);
        } else {
            return "Failed::" + EntityUtils.toString(httpEntity);
        }
    }

    /**
     * OkHttp counterpart of serverCall with the same prefix contract, used only by
     * InsertUpdateDraft and InsertSummary. execute() blocks the calling thread, which is the
     * AsyncTask worker here.
     */
    String post(String url, String json) throws IOException {
        RequestBody body = RequestBody.create(JSON, json);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        Response response = client.newCall(request).execute();
        // A missing body is written after the prefix as the text null, giving Success::null or
        // Failed::null.
        if (response.code()==HttpURLConnection.HTTP_OK){
            return "Success::"+ (response.body() != null ? response.body().string() : null);
        }
        return "Failed::"+ (response.body() != null ? response.body().string() : null);
    }
}
