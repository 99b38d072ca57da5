package com.me.digicita.Utilities;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.util.Log;

import com.me.digicita.Interfaces.IWebServiceCallBack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each request method returns its result as a String prefixed "Success::", "Failed::" or
 * "Exception::". onPostExecute strips the prefix and routes the rest to iWebServiceCallBack.
 */
public class WebServiceTask extends AsyncTask<String, String, String> {

    /**
     * Media type for the OkHttp body in post(). serverCall sets its own Content-Type without a
     * charset.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    OkHttpClient client;
    /**
     * Dereferenced unconditionally in onPostExecute, so it must be set before the task finishes.
     */
    private IWebServiceCallBack iWebServiceCallBack;


    /**
     * Returns the raw prefixed result from serverCall, or "Exception::" plus the message if
     * building or sending fails.
     */
    private String followDiscussion(String userId, String discussionId, String channelId) {
        String Response = "";
        try {
            JSONObject jsonObjData = new JSONObject();
            // A JSONException here is only logged; the request still goes out with whichever
            // fields were added before it.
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
     * The JSON keys do not follow the parameter names: channelcode goes out as InviteCode,
     * channelinter as Intrest and channelCreated as Status.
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
     * PayType, OTCharge and MoCharge are fixed, so every publication created here is sent as free
     * with zero charges.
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
                jsonObjData.put("PayType", "Free");
                jsonObjData.put("OTCharge", "0");
                jsonObjData.put("MoCharge", "0");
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
        String Response = "";
        try
        {
            // org.json accepts the unquoted keys and values in this text. A digit-only ID such as
            // 42 comes back out of toString() as the number 42, not the string "42". A value
            // holding a comma, colon or brace cuts the token short or fails the parse. A
            // JSONException lands in the outer catch as an "Exception::" result.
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

    private String InsertReply(String discussID, String userID, String Reply, String Pk_SummaryDetailID, String ChannelID, String s_TagNames) {
        String xml = " <GetLookups><ActionType>InsertReplay2</ActionType><ID>" + escapeXml(discussID) + "</ID>";
        xml = xml + "<From_ID>" + escapeXml(userID) + "</From_ID>";
        xml = xml + "<Type>Reply</Type><Replay>";
        // The reply text is wrapped in a paragraph tag inside CDATA, so its own markup reaches the
        // server without entity escaping.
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
            // contentValues holds only the "xml" key, so the body is a one-field JSON object such
            // as {"xml":"<GetLookups>...</GetLookups>"}. The XML travels as a JSON string, not as
            // a raw XML body.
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

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        // Results carry their outcome as a prefix; strip it and hand the rest to the callback
        if (result.startsWith("Success::")) {
            // replace() removes every occurrence, not only the leading one: "Success::a
            // Success::b" becomes "a b".
            String data = result.replace("Success::", "");
            iWebServiceCallBack.onSuccess(data);
        } else if (result.startsWith("Failed::")) {
            String data = result.replace("Failed::", "");
            iWebServiceCallBack.onFailed(data);
        } else if (result.startsWith("Exception::")) {
            if (result.equals("Exception::timeout")) {
                String data = result.replace("Exception::", "");
                iWebServiceCallBack.onException(data);
            } else {
                String data = result.replace("Exception::", "");
                iWebServiceCallBack.onException(data);
            }
        }
    }


    private String fillCategoryList(String userId) {
        String resultString = "";

        List<NameValuePair> params = new ArrayList<NameValuePair>(1);
        // The userId argument is sent in the ChannelID element.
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
     * Posts to the InsertChat endpoint with isReadStatus always true. Through this method a chat
     * can only be marked read.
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
     * Picks the request body by type. For "Menu" and "PostPublish", strId is itself the endpoint
     * name. For the other types, strId is the payload value and is then overwritten with the
     * endpoint name. An unmatched type leaves contentValues empty, so the body is "{}" and the URL
     * ends with strId as given. So does a Menu or PostPublish strId other than the names tested.
     * Example: type "Search" with strId "cats" posts SearchText cats to FilterSummaryDetails.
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

        if ("Category".equals(type)) {
            String xml = "<GetLookups><ActionType>GetSummaryDetailsByID1</ActionType>";
            // The empty elements are sent present but blank; only CategoryName carries a value for
            // this type.
            xml = xml + "<Pk_SummaryDetailID></Pk_SummaryDetailID>";
            xml = xml + "<UserId></UserId>";
            xml = xml + "<IsAuthor></IsAuthor>";
            xml = xml + "<CategoryName>" + escapeXml(strId) + "</CategoryName>";
            xml = xml + "<SubCategoryName></SubCategoryName>";
            xml = xml + "<StartIndex>" + escapeXml(startIndex) + "</StartIndex>";
            xml = xml + "<EndIndex>" + escapeXml(endIndex) + "</EndIndex></GetLookups>";
            contentValues.put("xml", xml);
            // This reassignment must stay after the XML is built, because the XML reads the
            // caller's strId first.
            strId = "GetSummaryDetailsByID";
        }

        if ("SubCategory".equals(type)) {
            String xml = "<GetLookups><ActionType>GetSummaryDetailsByID1</ActionType>";
            xml = xml + "<Pk_SummaryDetailID></Pk_SummaryDetailID>";
            xml = xml + "<UserId></UserId>";
            xml = xml + "<IsAuthor></IsAuthor>";
            xml = xml + "<CategoryName></CategoryName>";
            // Same body as the Category branch, except strId fills SubCategoryName and
            // CategoryName stays blank.
            xml = xml + "<SubCategoryName>" + escapeXml(strId) + "</SubCategoryName>";
            xml = xml + "<StartIndex>" + escapeXml(startIndex) + "</StartIndex>";
            xml = xml + "<EndIndex>" + escapeXml(endIndex) + "</EndIndex></GetLookups>";

            contentValues.put("xml", xml);
            strId = "GetSummaryDetailsByID";
        }

        if ("Bookmark".equals(type)) {
            String xml = "<GetLookups><ActionType>GetBookmarkByID1</ActionType>";
            // For bookmarks, strId is the customer id, not an endpoint name.
            xml = xml + "<Fk_CustomerId>" + escapeXml(strId) + "</Fk_CustomerId>";
            xml = xml + "<StartIndex>" + escapeXml(startIndex) + "</StartIndex>";
            xml = xml + "<EndIndex>" + escapeXml(endIndex) + "</EndIndex></GetLookups>";

            contentValues.put("xml", xml);
            strId = "GetBookmarkByID";
        }

        // For authors, strId goes in IsAuthor, userID in UserId and channelID in ChannelID, all
        // sent to GetSummaryDetailsByID.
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

        if ("Search".equals(type)) {
            String xml = "<GetLookups><ActionType>FilterSummaryDetails</ActionType>";
            xml = xml + "<SearchText>" + escapeXml(strId) + "</SearchText>";
            xml = xml + "<StartIndex>" + escapeXml(startIndex) + "</StartIndex>";
            xml = xml + "<EndIndex>" + escapeXml(endIndex) + "</EndIndex></GetLookups>";

            contentValues.put("xml", xml);
            strId = "FilterSummaryDetails";
        }

        String resultString = "";
        // strId is appended without URL encoding, so it must already be a valid path segment.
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
     * Always posts to GetSummaryDetailsByID with SummaryRecommended as the action and strAuthId in
     * the IsAuthor element.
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
     * Replaces the five predefined XML entities so a value cannot open or close an element.
     * Example: "a<b&c" becomes "a&lt;b&amp;c". A null value becomes the text "null" through
     * String.valueOf.
     */
    private static String escapeXml(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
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
     * A CDATA section ends at the first "]]>", so each one is split. "x]]>y" becomes
     * "x]]]]><![CDATA[>y", which closes the section after "]]" and reopens it for ">y". Null
     * becomes "null".
     */
    private static String escapeCData(String value) {
        return String.valueOf(value).replace("]]>", "]]]]><![CDATA[>");
    }

    /**
     * Blocking POST of a UTF-8 JSON body. Only status 200 counts as Success; every other status,
     * 201 and 204 included, returns "Failed::" plus the response body. I/O errors are not caught
     * here, and each caller turns them into an "Exception::" result.
     */
    private String serverCall(String _Url, String _inputString) throws Exception {

        // Network I/O on Android's main thread throws NetworkOnMainThreadException, so this must
        // run on the background side of the task.
        HttpClient httpClient = ConnectionHandiler.getClient();

        HttpPost httpPost = new HttpPost(_Url);

        StringEntity entity = new StringEntity(_inputString, "UTF-8");
        entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        httpPost.setEntity(entity);

        HttpResponse httpResponse = httpClient.execute(httpPost);
        HttpEntity httpEntity = httpResponse.getEntity();

        if (httpResponse.getStatusLine().getStatusCode() == 200) {
            return "Success::" + EntityUtils.toString(httpEntity);
        } else {
            return "Failed::" + EntityUtils.toString(httpEntity);
        }
    }

    /**
     * OkHttp variant of serverCall with the same Success and Failed prefixes. A missing body
     * yields the text "null", e.g. "Success::null". It uses the client field, which must be set
     * before the call.
     */
    String post(String url, String json) throws IOException {
        RequestBody body = RequestBody.create(JSON, json);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        // execute() blocks until the response arrives, so the same threading rule as serverCall
        // applies.
        Response response = client.newCall(request).execute();
        if (response.code()==200){
            return "Success::"+ (response.body() != null ? response.body().string() : null);
        }
        return "Failed::"+ (response.body() != null ? response.body().string() : null);
    }

}
