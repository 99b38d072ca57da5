package com.me.digicita.Utilities;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each private method below sends one request and returns the reply text unchanged, or a string
 * starting with "Exception::" when anything in the try block throws. Callers can tell the two
 * apart only by that prefix.
 */
public class WebServiceTask extends AsyncTask<String, String, String> {

    /**
     * Requests publications for a user over the StartIndex..EndIndex range. The indexes are sent
     * as given; no range check happens here.
     */
    private String getPublicationByFollowingIdVertical(String userId, String startIndex, String endIndex) {
        String url = "";
        ContentValues sparseArray = new ContentValues();
        // PubID is always 0 in this request; only the user and the index range vary.
        sparseArray.put("xml", "<GetLookups><ActionType>"
                + "GetPublicationThinkly"
                + "</ActionType><PubID>0</PubID><UserID>" + xmlText(userId) + "</UserID><StartIndex>" + xmlText(startIndex) + "</StartIndex>"
                + "<EndIndex>" + xmlText(endIndex) + "</EndIndex></GetLookups>");

        url = "https://test.service.example/prodapi1/"
                + "PostService.svc/GetPublicationThinkly";

        try {
            JSONObject jObj = new JSONObject();
            // The ContentValues holds exactly one key, "xml", so the loop yields one entry and the
            // body is {"xml":"<GetLookups>..."}. ContentValues keys are unique, so accumulate
            // never turns the value into an array here. The XML travels as a JSON string; toString
            // escapes its quotes and slashes, e.g. "</UserID>" is written as "<\/UserID>".
            Set<Map.Entry<String, Object>> set = sparseArray.valueSet();
            Iterator<Map.Entry<String, Object>> i = set.iterator();
            while (i.hasNext()) {
                Map.Entry<String, Object> me = i.next();
                jObj.accumulate(me.getKey(), me.getValue().toString());

            }
            // Whatever serverCall returns is passed back as is; this class does no parsing or
            // status check.
            String inputLine = serverCall(url, jObj.toString());
            return (inputLine);
        } catch (Exception e) {
            // Any failure becomes a plain string instead of an exception. getMessage can be null,
            // which gives "Exception::null".
            String result = ("Exception::" + e.getMessage());
            e.printStackTrace();
            return (result);
        }
    }


    /**
     * Trending items for one trend and user; same body shape and error string as
     * getPublicationByFollowingIdVertical.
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
     * Same XML fields as getTrendsByFollowingIdVertical; only the ActionType and endpoint differ.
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
     * Sub-categories of one parent category; categoryId is sent as fkParentCatId.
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
            // The full response is written to the error log on every success.
            Log.e("TAG", "result::GetSubCategoryByCategoryId:: " + inputLine);
            return (inputLine);
        } catch (Exception e) {
            String result = ("Exception::" + e.getMessage());
            e.printStackTrace();
            return (result);
        }
    }

    /**
     * Element names differ in case between methods (UserId here, UserID in others); each string is
     * sent exactly as written.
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
     * Paged request keyed by user and channel; StartIndex and EndIndex bound the page.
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
     * userId is sent in the IsAuthor element of a WriteOnCategory action.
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
     * The three flags are sent as the caller's strings; no conversion to true/false or 0/1 happens
     * here.
     */
    private String UpdateDirectMessage(String userId, String is_enable, String isFollowing, String isfollwer) {

        String url = "";
        ContentValues sparseArray = new ContentValues();
        // Unlike the other requests, this XML carries newlines and indentation. The Pk_UserId text
        // therefore includes the newline before the id and three spaces after it, e.g. "\n42   "
        // for id "42".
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
     * pageindex goes into StartIndex and pagesize into EndIndex. The values are copied, not
     * converted between page and index forms.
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
     * Posts to the RegisterUser endpoint with ActionType UploadCustomerImage. profileImage is
     * escaped like any other value and sent as one element's text, whatever its length.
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
     * followingType and channelId go out unchanged. FollowAuthor2 is the ActionType, and
     * FollowAuthor is the endpoint path.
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
     * FollowPublication and UnFollowPublication build the same XML; only the ActionType and
     * endpoint path differ.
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
     * Posts to the same InsertBlockUser endpoint as blockUser. Only the ActionType,
     * DeleteBlockUser, tells the two requests apart.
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
     * Fetches comments on a post. fetchAll, fetchType and both indexes are forwarded as given.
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
            // Logs the complete request body, including the ids, before sending.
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
     * Replies under one comment, identified together with its post and author.
     */
    private String retriveCommentReplyTree(String customerId, String author_id, String postId, String commentId) {
        String url = "";

        // Unlike the other methods, building the XML also sits inside the try. Every step
        // therefore ends in either the reply or the "Exception::" string.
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
     * The comment goes through cdataText, not xmlText, because it sits inside CDATA and is wrapped
     * in a <p> element. The tag names and ids still use xmlText.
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
     * type is sent as M_Type unchanged, so the caller chooses the kind of rating.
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
     * M_Type is always "Like" here; the caller cannot send another type through this method.
     */
    private String InsertReplyLike(String customerId, String commentID, String discussId, String replayId) {

        String url = "";
        ContentValues sparseArray = new ContentValues();
        sparseArray.put("xml", "<GetLookups><ActionType>" + "InsertReplayLike"
                + "</ActionType><Pk_UserID>" + xmlText(customerId)
                + "</Pk_UserID><PostID>" + xmlText(discussId) + "</PostID>" +
                "<CommentID>" + xmlText(commentID) + "</CommentID><ReplayID>" + xmlText(replayId) + "</ReplayID><M_Type>" + "Like" + "</M_Type></GetLookups>");
        // The path is InsertReplayRating while the ActionType is InsertReplayLike.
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
     * Uses the prodApi2 base and a flat JSON body instead of the {"xml": ...} wrapper used by the
     * XML methods.
     */
    private String insertReplyLikeTrending(String customerId, String commentID, String discussId, String replayId) {

        // Keys and values are written unquoted, and org.json's lenient parser accepts that. With
        // customerId 1, commentID 2, discussId 3 and replayId 4 the text is "{ UserID: 1,
        // DiscussID: 3, CommentID: 2, ReplayID: 4}", which parses to numeric fields. Each id must
        // therefore form a single token such as a number; a value the parser rejects ends in the
        // "Exception::" result.
        String jsonStr = "  { UserID: " + customerId + ", DiscussID: " + discussId + ", CommentID: " + commentID + ", ReplayID: " + replayId + "}";
        try {
            JSONObject jObj = new JSONObject(jsonStr);
            // The serverCall result is returned unchanged, as in the XML methods.
            String inputLine = serverCall("https://test.service.example/prodApi2/" + "api/TrendDisc/InsertLikeDisCommentReply", jObj.toString());
            return (inputLine);
        } catch (Exception e) {
            String result = ("Exception::" + e.getMessage());
            e.printStackTrace();
            return (result);
        }
    }


    private String validateChannel(String channelName) {
        try {
            JSONObject jObj = new JSONObject();
            try {
                // JSONObject.put with a null value removes the key instead of storing it, so a
                // null channelName sends "{}". The inner catch lets the request go out even if put
                // throws.
                jObj.put("ChannelName", channelName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The same error convention applies: any throw below becomes an "Exception::" string.
            String result = serverCall("https://test.service.example/prodApi2/" + "api/Channel/ValidateChannel", jObj.toString());
            return (result);
        } catch (Exception e) {
            String result = ("Exception::" + e.getMessage());
            e.printStackTrace();
            return (result);
        }

    }

    private String updateEmailId(String userId, String emailId) {
        try {
            JSONObject jObj = new JSONObject();
            try {
                // As in validateChannel, a null userId or emailId is left out of the body rather
                // than sent as JSON null.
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
     * Text inside a CDATA section is not entity-decoded, so xmlText escaping would reach the
     * server literally. Instead every "]]>" is split across two sections so the value cannot end
     * the section early.
     */
    private static String cdataText(String value) {
        // Example: "x]]>y" becomes "x]]]]><![CDATA[>y", which an XML parser reads back as "x]]>y".
        // Null becomes "null", as in xmlText.
        return String.valueOf(value).replace("]]>", "]]]]><![CDATA[>");
    }
}
