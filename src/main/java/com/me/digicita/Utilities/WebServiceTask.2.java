package com.me.digicita.Utilities;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.util.Log;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request builders for the server's endpoints. Most wrap a <GetLookups> XML document, whose
 * ActionType picks the operation, in a JSON body of the form
 * {"xml":"<GetLookups>...</GetLookups>"}. Others post a plain JSON object. Every builder returns
 * the response text, or "Exception::" plus the message when building or sending fails, so callers
 * must test for that prefix rather than expect a thrown exception.
 */
public class WebServiceTask extends AsyncTask<String, String, String> {

    /**
     * Escapes only &, < and >, which is enough because every caller places the result inside
     * element text, never inside an attribute. The & is replaced first so the & added by the later
     * replacements is not escaped again: "a<b&c" becomes "a&lt;b&amp;c", not "a&amp;lt;b&amp;c". A
     * null value becomes the text "null", which is what the server then receives.
     */
    private static String escapeXml(String value) {
        return String.valueOf(value)
                .replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;");
    }

    /**
     * Keeps a value inside a CDATA section even when the value contains the closing marker. Each
     * "]]>" is split across two sections: "a]]>b" becomes "a]]]]><![CDATA[>b". The first section
     * ends after "a]]" and the second starts with ">b", so the parser yields "a]]>b" again. A null
     * value becomes "null".
     */
    private static String cdata(String value) {
        return String.valueOf(value).replace("]]>", "]]]]><![CDATA[>");
    }

    private String checkSubscriptionExpired(String loginId, String publicationPlanID) {

        String result = "";
        try {
            // The text has unquoted keys and values. The org.json parser accepts that, and
            // toString() below re-emits strict JSON. For example, ids "12" and "34" give
            // {"UserID":12,"ThinklyID":34}, so numeric ids are sent as numbers. An empty id, or
            // one containing a comma, colon or brace, makes parsing throw, and the caller gets the
            // "Exception::" string with nothing sent.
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

            JSONObject obj = new JSONObject();
            // A JSONException here is only printed, so the request below still goes out with
            // whichever fields were set before the failure. With org.json, putting a null value
            // removes the key, so a null argument leaves that field out of the body instead of
            // sending null.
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

            result = serverCall("https://test.api-host.example/prodApi2/api/Channel/ManageThinkcast", obj.toString());

        } catch (Exception ex) {
            result = "Exception" + "::" + ex.getMessage();

            ex.printStackTrace();
        }

        return result;
    }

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
            // The ContentValues holds only the single "xml" key, so this loop runs once and
            // accumulate() behaves like put(). It would build a JSON array only if the same key
            // were added twice, which ContentValues keys cannot be.
            for (Map.Entry<String, Object> entry : objContentValues.valueSet()) {
                obj.accumulate(entry.getKey(), entry.getValue().toString());
            }

            result = serverCall("https://test.api-host.example/prodapi1/PostService.svc/EditSummary", obj.toString());
            Log.e("TAG", "result" + "::" + "EditSummary" + ":: " + result);

        } catch (Exception ex) {
            result = "Exception" + "::" + ex.getMessage();

            ex.printStackTrace();
        }

        return result;
    }


    /**
     * searchKey, and each index as a string, go into the XML after escaping. Empty strings are
     * sent as empty elements and are not checked here.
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


    private String InsertLikeDislike(String loginId, String postID, String AuthorID, String likeDislike, String ThinklyID) {

        ContentValues objContentValues = new ContentValues();
        String result = "";
        // ThinklyID is sent to the server as <ChannelID>.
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

    private String insertLikeDislikeCommentTrend(String commentId, String discussId, String userId) {

        String result = "";
        try {

            // Same lenient org.json parsing as in checkSubscriptionExpired: numeric ids are sent
            // as JSON numbers, and an empty or punctuated id fails before any request is made.
            String jsonGAU = "{" +
                    " CommentID: " + commentId + "," +
                    " DiscussID: " + discussId + ", " +
                    "UserID: " + userId +
                    "}";
            JSONObject jsonRequest = new JSONObject(jsonGAU);
            result = serverCall("https://test.api-host.example/prodApi2/api/TrendDisc/InsertLikeDisComment",
                    jsonRequest.toString());

        } catch (Exception ex) {
            result = "Exception" + "::" + ex.getMessage();

            ex.printStackTrace();
        }

        return result;
    }

    //method to get author list
    private String GetAuthorByCategoryName(String loginId, String category) {

        ContentValues objContentValues = new ContentValues();
        String result = "";
        // GetAuthorByName and GetAllAuthor post to this same endpoint. The ActionType alone
        // decides whether the search text is treated as a category, a name, or is absent.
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

    private String getUserNameToTag(String loginId, String channelID, String tagUserName, String startInd, String endIndex) {
        ContentValues objContentValues = new ContentValues();

        String result = "";
        // The tag name is the search text. Paging comes from startInd and endIndex, passed through
        // as given.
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

    private String GetDraftByID(String loginId, String ID, String start, String endInd) {
        ContentValues objContentValues = new ContentValues();

        String result = "";
        // The login id is sent as <IsAuthor> and ID as <ChannelID>. The paging indices pass
        // through as given, after escaping.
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

    private String getDraftByIDPublication(String loginId, String ID, String start, String endInd) {
        ContentValues objContentValues = new ContentValues();

        String result = "";
        // Same request shape as GetDraftByID, except that ID is sent as <PubID> and the ActionType
        // selects publication drafts.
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

            // This request goes through post() rather than serverCall(). Its error string also
            // names the operation, "Exception::InsertUpdateDraft:: ", so callers matching on the
            // prefix still see "Exception::".
            result = post("https://test.api-host.example/prodapi1/PostService.svc/InsertUpdateDraft", obj.toString());
            Log.e("TAG", "result" + "::" + "InsertUpdateDraft" + ":: " + result);

        } catch (Exception ex) {
            result = "Exception" + "::InsertUpdateDraft:: " + ex.getMessage();

            ex.printStackTrace();
        }

        return result;
    }

    private String GetFollowingsById(String toChannelID, String loginId, String channelId, String startIndex, String endIndex) {
        ContentValues objContentValues = new ContentValues();

        String result = "";
        // toChannelID is sent as <CustomerId> and the caller's own channel as <ChannelID>, so the
        // two channel arguments must not be swapped.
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
}
