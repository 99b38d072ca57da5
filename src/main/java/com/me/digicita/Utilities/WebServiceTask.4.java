package com.me.digicita.Utilities;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.util.Log;
import java.util.Map;
import org.json.JSONObject;

/*
 * Request builders that wrap an XML-style lookup in a JSON body, send it to the web
 * services and return the raw response text, or "Exception::" plus the message on failure.
 */
public class WebServiceTask extends AsyncTask<String, String, String> {

    /**
     * This is the last path segment for InsertChat, GetSummaryById and ProfileByUserId. Every
     * other request builds its own full URL and ignores this field.
     */
    private String webService;

    /**
     * String.valueOf turns a null argument into the text "null", so a missing value is sent as
     * that literal text, not as an empty element. The ampersand must be replaced first; otherwise
     * the "&" inside "&lt;" would be escaped again. For example, "a<b&c" becomes "a&lt;b&amp;c".
     * Quotes are left alone because every value lands in element text, where XML does not need
     * them escaped.
     */
    private static String escapeXml(String value) {
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * A CDATA section ends at the first "]]>", so that sequence is split across two sections. For
     * example, "a]]>b" becomes "a]]]]><![CDATA[>b", which a parser reads back as "a]]" followed by
     * ">b". A null value becomes the text "null", as in escapeXml.
     */
    private static String escapeCdata(String value) {
        return String.valueOf(value).replace("]]>", "]]]]><![CDATA[>");
    }

    /**
     * StartIndex and EndIndex are sent as the caller's strings; no range or number check happens
     * here.
     */
    private String SelectPostLikeUser(String postId, String userid, String ChannelId, String startIndex, String endIndex) {
        ContentValues cv;
        cv = new ContentValues();
        // The ActionType inside the XML selects the server-side operation. It carries a "2" suffix
        // that the URL path does not, so the two names must be kept separately in step.
        cv.put("xml", "<GetLookups><ActionType>SelectPostLikeUser2</ActionType><PostID>" + escapeXml(postId) + "</PostID><UserId>" + escapeXml(userid) + "</UserId><StartIndex>" + escapeXml(startIndex) + "</StartIndex><EndIndex>" + escapeXml(endIndex) + "</EndIndex><ChannelID>" + escapeXml(ChannelId) + "</ChannelID></GetLookups>");
        String url="https://test.service-host.example/prodapi1/PostService.svc/SelectPostLikeUser";
        try {
            JSONObject json = new JSONObject();
            // ContentValues holds exactly one key here, so accumulate produces a plain {"xml":
            // "..."} object. A second put with the same key would be replaced by ContentValues
            // before reaching JSON, so accumulate never builds an array here.
            for (Map.Entry<String, Object> entry : cv.valueSet()) {
                json.accumulate(entry.getKey(), entry.getValue().toString());
            }
            String result = serverCall(url, json.toString());
            Log.e("TAG","result::SelectPostLikeUser:: "+result);
            return result;
        } catch (Exception e) {
            // Every failure is reported in-band rather than thrown, so callers must check for the
            // "Exception::" prefix before parsing the result. When the exception has no message,
            // the text is "Exception::null".
            String ex = "Exception::" + e.getMessage();
            e.printStackTrace();
            return ex;
        }
    }

    private String InsertSummary(String s_Author, String Fk_SubCategoryID, String Fk_CategoryID, String Title, String Description, String Audio, String Video, String s_Headline, String s_Keyword, String S_IsPublic, String s_TagNames, String ResponseId, String ResponseURL, String Post_URL, String Pk_DraftID, String Reason, String Pk_SummaryDetailsID, String HashTagID, String ThinkcastID, String ChannelID, String VideoId, String VideoUrl, String PayType, String Image, String ImageLabels, String HashTags, String AudioUrl, String ThinklyContentType, String OembedUrl) {
        ContentValues cv;
        cv = new ContentValues();
        // Title, Description and ResponseURL travel inside CDATA, so their markup reaches the
        // server unchanged. Description and ResponseURL are also wrapped in a <p> element inside
        // the section. Audio is always sent empty, IsActive is always 1, and s_UserType is always
        // Customer.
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

    private String UpdateSummary(String Pk_SummaryID, String Fk_SubCategoryID, String Title, String Description, String Image, String Video, String IsActive, String s_Author, String s_Headline, String s_Keyword, String CreatedBy) {
        ContentValues cv;
        cv = new ContentValues();
        // Unlike InsertSummary, Title here goes through escapeXml rather than CDATA, so its markup
        // arrives as escaped text. Only Description keeps the CDATA and <p> wrapping.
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

    private String InsertRating(String Fk_CustomerId, String Fk_SummaryId, String Value) {
        ContentValues cv;
        cv = new ContentValues();
        // Rating, bookmark and hit requests share one endpoint. The Type element (rating, bookmark
        // or hit) is what tells them apart, and only a rating carries a caller-supplied Value.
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

    private String UpdateNotification(String Pk_UserID, String DailySummary, String WeeklySummary, String NewThinkly, String Liked, String Reply, String Comment, String Tag, String Follows, String Viewed, String Email, String Push, String Respond, String DeviceID) {
        ContentValues cv;
        cv = new ContentValues();
        // Each notification flag is sent as its own escaped element. A null flag is sent as the
        // text "null", not as an omitted element.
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

    private String InsertBookmark(String Fk_CustomerId, String Fk_SummaryId) {
        ContentValues cv;
        cv = new ContentValues();
        // A bookmark always sends Value 1, and Type bookmark selects the bookmark branch of the
        // shared InsertBookmarkRating endpoint.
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

    private String DeleteBookmark(String Fk_CustomerId, String Fk_SummaryId) {
        ContentValues cv;
        cv = new ContentValues();
        // The ActionType spells DeleteBookMark with a capital M, while the URL path uses
        // DeleteBookmark. Each spelling is sent exactly as written.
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

    private String UpdateHits(String Fk_CustomerId, String Fk_SummaryId,String channelId) {
        ContentValues cv;
        cv = new ContentValues();
        // A hit uses the InsertBookmarkRating2 action with a ChannelID on the same URL as ratings
        // and bookmarks. Value is fixed at 1, so each call records one view.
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

    private String deletePost(String userid, String postId) {
        ContentValues cv;
        cv = new ContentValues();
        // PostID comes before UserID in this lookup, the reverse of this method's parameter order.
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

    private String InsertUpdateInterests(String finalXml)
    {
        ContentValues cv;
        cv = new ContentValues();
        // finalXml is spliced in without escaping, so the caller must pass a well-formed fragment
        // of CategoryDetails children. A stray "<" or "&" in it breaks the whole document, and a
        // null becomes the text "null" inside CategoryDetails.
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

    private String GetPostForSelectedCategories(String Category,String userid,String startIndex,String endIndex)
    {
        ContentValues cv;
        cv = new ContentValues();
        // Category is inserted verbatim, unlike the other fields, so it must already be valid XML
        // content for the Category element. Only UserID, StartIndex and EndIndex go through
        // escapeXml.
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

    private String InsertChat(String customerFrom, String customerTo, String message)
    {
        ContentValues cv;
        cv = new ContentValues();
        // isReadStatus is always false, so a newly sent message starts out unread.
        cv.put("xml","<GetLookups><ActionType>InsertChat</ActionType><Customer_From>"+escapeXml(customerFrom)+"</Customer_From><Customer_To>"+escapeXml(customerTo)+"</Customer_To><isReadStatus>false</isReadStatus><Message>"+escapeXml(message)+"</Message></GetLookups>");
        // The endpoint name comes from the webService field, so that field must be set before this
        // runs. If it is still null, string concatenation puts "null" at the end of the URL.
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

    private String GetSummaryById(String Pk_SummaryDetailID,String userId,String channelId)
    {
        ContentValues cv;
        cv = new ContentValues();
        // The paging window is fixed at StartIndex 0 and EndIndex 10, and IsAuthor, CategoryName
        // and SubCategoryName are sent as empty elements. Callers cannot change these values.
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

    private String requestToCreatePub(String userId,String deviceId)
    {
        ContentValues cv;
        cv = new ContentValues();
        // This request goes to a different API path from the .svc services but keeps the same
        // {"xml": ...} body shape.
        cv.put("xml","<GetLookups><ActionType>RequestToCreatePublication</ActionType><UserID>"+escapeXml(userId)+"</UserID><DeviceID>"+escapeXml(deviceId)+"</DeviceID></GetLookups>");
        String url=" https://test.service-host.example/contentapi/api/User/RequestToCreatePublication";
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

    private String recommendToFollow(String userId,String channelId,String startIndex,String endIndex)
    {
        ContentValues cv;
        cv = new ContentValues();
        // The ActionType is RetriveSameCategoryFollowingUser2, spelled exactly as the server
        // expects. The URL path uses the name without the suffix.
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

    private String getAllTrending(String userid,String channid,String startIndex,String endIndex)
    {
        ContentValues cv;
        cv = new ContentValues();
        // The paging bounds come first in this lookup and ChannelID comes last. Element order
        // follows this string exactly as written.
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

}
