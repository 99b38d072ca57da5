package com.me.digicita.Utilities;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.util.Log;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each private helper here posts one JSON body to a fixed endpoint through serverCall and returns
 * the reply as a String. No helper throws. Any exception becomes "Exception::" followed by its
 * message, so callers must check for that prefix before parsing the reply as JSON. A null message
 * gives "Exception::null".
 */
public class WebServiceTask extends AsyncTask<String, String, String> {

    private String GetChannelInfo(String UserID ,String ChannelID){
        String response = "";
        try{

            /*"{ ChannelID:"String",UserID:"String"}"*/

            String URL = "https://test.api-host.example/prodApi2/api/Channel/GetChannelInfo";

            // The body uses the lenient syntax that JSONObject(String) accepts, with unquoted keys
            // and values. A value that reads as a number, true, false or null is parsed as that
            // type, so a ChannelID of "7" is sent as the number 7 and not the string "7". Each
            // argument must be one token with no commas, colons or braces, or the parse produces
            // other keys or throws.
            String body = "{ ChannelID: "+ChannelID+", UserID:"+UserID+" }";
            // Parsing and then calling toString turns the lenient text into strict JSON with
            // quoted keys. A parse failure throws JSONException, which the catch below turns into
            // the Exception:: string, so nothing is sent.
            JSONObject jsonObject = new JSONObject(body);
            String jsonString = jsonObject.toString();

            response = serverCall(URL,jsonString);
        }
        catch (Exception e){
            // This is the failure result shared by every helper in this class. The stack trace is
            // printed as well.
            response = "Exception::"+e.getMessage();
            e.printStackTrace();
        }

        return response;
    }


    private String getAllChannelListOfUser(String UserID, String StartIndex, String EndIndex){
        String response = "";
        try{

            String URL = "https://test.api-host.example/prodApi2/api/Channel/GetAllChannelListOfUser";

            /*{ "UserID":"" , "StartIndex":"0" , "EndIndex":"20" }*/
            String body = " { UserID: "+ UserID +", StartIndex: "+ StartIndex +", EndIndex: "+ EndIndex +" }";
            // For example, UserID "42", StartIndex "0" and EndIndex "20" go out as UserID 42,
            // StartIndex 0 and EndIndex 20, all as JSON numbers. The sample shape above shows them
            // quoted, but they are not sent that way.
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

    private String getAllThinkly(String UserID, String StartIndex, String EndIndex,String ChnnelID){
        String response = "";
        try{

            String URL = "https://test.api-host.example/prodApi2/api/Article/GetAllArticle2";

            /*{ "UserID":"" , "StartIndex":"0" , "EndIndex":"20", "ChannelID":"" }*/
            String body = " { UserID: "+ UserID +", StartIndex: "+ StartIndex +", EndIndex: "+ EndIndex +", ChannelID: "+ ChnnelID +"  }";
            // The raw text is logged before parsing, so the request still appears in the log when
            // the parse throws.
            Log.e("ALL_TLY",   "getAllThinklies2 request InterestHomeFrag : " + body
            );
            // ChannelID is a fourth unquoted token. If it is empty, the key has no value, the
            // parse rejects it, and the call returns the Exception:: string.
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

    private String getAllRewards(String UserID){
        String response = "";
        try{
            String URL = "https://test.api-host.example/prodApi2/api/StarAwards/Allrewards";

            /* { "TouserID":"String" }*/

            String body = " { TouserID: "+ UserID +"}";
            // The key is TouserID even though the parameter is UserID. getMyrewards sends the same
            // key.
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

    private String getPostIDByBitly(String Bitly){
        String response = "";
        try{

            String URL = "https://test.api-host.example/prodApi2/api/Article/GetPostIDByBitly";

            /*{"Bitly":"String"} */
            JSONObject jsonObject = new JSONObject();
            // The body is built with put instead of parsed text, so toString quotes and escapes
            // whatever Bitly contains. The inner catch lets the request go out even if put fails.
            // A null Bitly removes the key on Android's JSONObject, which leaves the body as {}.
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

    private String getDeepLinkUrlDetails(String Bitly){
        String response = "";
        try{

            String URL = "https://test.api-host.example/prodApi2/api/Article/GetDeepLinkUrlDetails";

            JSONObject jsonObject = new JSONObject();
            try {
                // The body has the same shape as in getPostIDByBitly and goes to a different
                // endpoint.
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
     * The parameter is named response1 because the local variable response already holds the
     * reply. Its value is sent under the JSON key "response".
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
     * The body is the same as in giveindividualStars; only the endpoint differs.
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

    private String giveCoffeeStars(String TouserID,String PostID){
        String response = "";
        try{

            String URL = "https://test.api-host.example/prodApi2/api/StarAwards/CoffeeAwards";
            /*{ "TouserID":"String", "PostID":"String"}*/
            String body = " { TouserID: "+ TouserID +", PostID: "+ PostID +"}";
            // Both values are unquoted tokens and follow the same parsing rules as GetChannelInfo.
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

    private String redeemRewards(String UserID,String NoStars,String CatID){
        String response = "";
        try{

            String URL = "https://test.api-host.example/prodApi2/api/StarAwards/RedeemVoucher";
            /*{ "UserID":"String", "NoStars":"String", "CatID":"String"}*/
            String body = "  { UserID: "+ UserID +", NoStars: "+ NoStars +", CatID: "+ CatID +" }";
            // A numeric NoStars is parsed as a number, so "50" is sent as 50.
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
     * The body is the same as in insertLikeDislike; only the path segment changes from Discussion
     * to TrendDisc. The paired Trending helpers below follow the same pattern.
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

    private String replyOnDisComment(String ID,String FromID,String Reply) {
        String response = "";
        try{

            String URL = "https://test.api-host.example/prodApi2/api/Discussion/ReplyOnDisComment";

            JSONObject jsonObject = new JSONObject();
            try {

                // ID, FromID and Reply are added with put, so quotes or commas inside Reply are
                // escaped and do not break the body.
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

    private String GetThinkcastInfo(String UserID ,String ThinkcastID){
        String response = "";
        try{

            String URL = "https://test.api-host.example/prodApi2/api/Channel/GetThincastInfo";

            /*"{ ThinkcastID:"String",UserID:"String"}"*/

            String body = "{ ThinkcastID: "+ThinkcastID+", UserID:"+UserID+" }";
            // The key here is ThinkcastID. The same token rules as GetChannelInfo apply.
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

    private String GetMyDiscussion(String UserID, String ChannelID, String StartIndex, String EndIndex){
        String response = "";
        try{

            String URL = "https://test.api-host.example/prodApi2/api/TrendDisc/GetMyDiscussion";

            /*{ "UserID":"" , "StartIndex":"0" , "EndIndex":"20" , "ChannelID":""}*/
            String body = "{ UserID: "+ UserID +", StartIndex: "+ StartIndex +", EndIndex: "+ EndIndex +", ChannelID: "+ ChannelID +" }";
            // This helper posts to the TrendDisc path but sends the scope under the key ChannelID.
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

    private String getAllReplyForAComment(String CommentID ,String DiscussID ,String UserID,String StartIndex,String EndIndex){
        String response = "";
        try{

            String URL = "https://test.api-host.example/prodApi2/api/Discussion/GetAllReplyForAComment";

            /*{ "CommentID":"String", "DiscussID":"String",  "UserID":"String",  "StartIndex":"String",  "EndIndex":"String" }*/

            String body = " { CommentID: "+CommentID+", DiscussID: "+DiscussID+",UserID:"+UserID+", StartIndex:"+StartIndex+", EndIndex:"+EndIndex+" }";
            // All five values are unquoted tokens. In this syntax, spaces around the colons are
            // optional.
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

    private String insertCommentonDiss(String UserID,String DiscussID,String AuthorID,String Comment) {
        String response = "";
        try{

            String URL = "https://test.api-host.example/prodApi2/api/Discussion/CommentOnDiscussion";

            String body = " { UserID: "+UserID+", DiscussID: "+DiscussID+", AuthorID: "+AuthorID+", Comment: \""+Comment+"\"}";
            JSONObject jsonObject = new JSONObject();
            try {
                // The comment text goes in through put, so toString escapes any quotes and commas
                // inside it.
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

    private String createDiscussion(String UserId,String ChannelId,String Title,String Description,String Image){
        String response = "";
        try{
            String URL = "https://test.api-host.example/prodApi2/api/Discussion/CreateDiscussion";

            JSONObject jsonObject = new JSONObject();

            try {
                // The creator's id is sent under the key Author, not UserID.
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

    private String createDiscussionForTrending(String UserId,String TrendId,String Title,String Description,String Image){
        String response = "";
        try{
            String URL = "https://test.api-host.example/prodApi2/api/TrendDisc/CreateDiscussion";

            String body = " { \"TrendID\": "+TrendId+", \"Author\": "+UserId+", \"Title\": \""+Title+"\", \"Description\":\""+Description+"\",\"Image\":\""+Image+"\"}";

            JSONObject jsonObject = new JSONObject();

            try {
                // This matches createDiscussion, with TrendID in place of ChannelID.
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

    private String getAllLikedDiscussion(String UserID,String DiscussID,String StartID,String EndID){
        String response = "";
        try{

            String URL = "https://test.api-host.example/prodApi2/api/Discussion/UserLikeDiscussion";
            // StartID and EndID are sent under the keys StartIndex and EndIndex.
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

    private String gettopDiscussionforTrend(String UserID,String ChannelID,String StartID,String EndID){
        String response = "";
        try{

            String URL = "https://test.api-host.example/prodApi2/api/TrendDisc/GettopDiscussionforTrend";

            // The scope id is sent as ChannelID even though this is a TrendDisc endpoint.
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

    private String viewDisComment(String UserID,String ID,String StartID,String EndID, String Type){
        String response = "";
        try{

            String URL = "https://test.api-host.example/prodApi2/api/Discussion/ViewDisComment";

            // Type is also an unquoted token, so a numeric Type is sent as a number.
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
     * The XML-based helpers from here on wrap one XML document in a JSON object with the single
     * key "xml" and post it to the PostService endpoints.
     */
    private String reportSummary(String UserId,String postId,String UserRemarks,String ActionType){

        String response="";
        ContentValues cVal= new ContentValues();

        // Every interpolated value goes through escapeXml, so markup characters in remarks or ids
        // cannot close an element early. The ActionType parameter fills the Type element, while
        // the ActionType element is always ReportSummary.
        String xml="<GetLookups><ActionType>ReportSummary</ActionType><PostID>"+escapeXml(postId)+"</PostID><UserID>"
                +escapeXml(UserId)+"</UserID><Remarks>"+escapeXml(UserRemarks)+"</Remarks><Type>"+escapeXml(ActionType)+"</Type></GetLookups>";
        cVal.put("xml", xml);

        try{

            JSONObject jobj=new JSONObject();
            // cVal holds only the "xml" entry, so the loop produces
            // {"xml":"<GetLookups>...</GetLookups>"}. accumulate acts like put for a key seen once
            // and would build an array if a key repeated.
            Set<Map.Entry<String,Object>> s=cVal.valueSet();
            Iterator itr = s.iterator();
            while(itr.hasNext()) {
                Map.Entry me = (Map.Entry)itr.next();
                String key = (String)me.getKey();
                Object value =me.getValue();
                // value is never null here because xml is always assigned before the loop.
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

    private String updatePenName(String userId,String penName,String sourceName, String firstName,String lastName, String userName, String about){

        String response="";
        ContentValues cVal= new ContentValues();
        // The space between the UserName and About elements becomes a text node inside GetLookups.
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

    private String postFromFollowingUsers(String UserID, String ChannelID, String StartIndex, String EndIndex){
        String response="";
        /* {"xml":"<GetLookups><ActionType>GetSummaryDetailsByFollowingId1</ActionType><Pk_UserId>0</Pk_UserId><StartIndex>0</StartIndex><EndIndex>20</EndIndex><ChannelID></ChannelID></GetLookups>"} */
        ContentValues cVal= new ContentValues();
        // The ActionType in the XML ends in 1 but the URL path does not; the two are set
        // independently. An empty ChannelID stays an empty element, as in the sample above.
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
        // The initial capacity is the input length. The builder grows when entities make the
        // output longer.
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


}
