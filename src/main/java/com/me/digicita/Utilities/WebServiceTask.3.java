package com.me.digicita.Utilities;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds request bodies for the backend and sends each one through serverCall. Two body shapes are
 * used. Endpoints under prodapi1 get an XML GetLookups document carried as the single JSON field
 * "xml". Endpoints under prodApi2 get a flat JSON object. No method throws: every failure comes
 * back as a string starting with "Exception::" followed by the exception message, so callers must
 * check that prefix before parsing a result.
 */
public class WebServiceTask extends AsyncTask<String, String, String>{
	private String webService;
	/**
	 * Escapes markup characters such as <, > and & so a value stays inside its element, e.g. "a<b"
	 * becomes "a&lt;b". A null argument stays null, and string concatenation then writes the four
	 * letters "null" into the element.
	 */
	private static String xmlText(String value)
	{
		return value == null ? null : TextUtils.htmlEncode(value);
	}
	private String getInviteCode(String Pk_UserID, String ChannelID)
	{
		
		ContentValues values = new ContentValues();
		// The ActionType here is GetInviteCode2 while the endpoint path is GetInviteCode. The two
		// names are independent, so keep both as they are.
		values.put("xml", "<GetLookups><ActionType>GetInviteCode2</ActionType><Pk_UserID>"+xmlText(Pk_UserID)+"</Pk_UserID><ChannelID>"+xmlText(ChannelID)+"</ChannelID></GetLookups>");
		
		
		try {
			// The service expects the XML request wrapped in a JSON object under the key "xml"
			JSONObject jObject = new JSONObject();
			// ContentValues holds only the "xml" key here, so accumulate acts like put and the
			// body becomes {"xml":"<GetLookups>...</GetLookups>"}.
			for (Map.Entry<String, Object> entry : values.valueSet()) {
			  jObject.accumulate(entry.getKey(),entry.getValue().toString());
			}
			
			String result = serverCall("https://test.backend.example/prodapi1/PostService.svc/GetInviteCode",jObject.toString());
			Log.e("TAG", "result::GetInviteCode:: " + result);
			return result;
		} catch (Exception e) {
			
			 String res="Exception::"+e.getMessage();
		     e.printStackTrace();
		     return res;
			
		} 
	}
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
	private String GetAllThinkcastList(String UserID,String ChannelID,String StartIndex,String EndIndex){
		// The arguments are spliced into the text unquoted and then read by the lenient org.json
		// parser. A digit-only value therefore becomes a JSON number: UserID "42" and StartIndex
		// "0" are sent as 42 and 0, not "42" and "0". Text that fails to parse raises
		// JSONException, which the catch below turns into an "Exception::" result.
		String json = " { UserID: "+UserID+", StartIndex: "+StartIndex+", EndIndex: "+EndIndex+",ChannelID: "+ChannelID+" }";
		try {
			JSONObject jObject = new JSONObject(json);
			String result = serverCall("https://test.backend.example/prodApi2/api/Channel/GetAllThinkcastList",jObject.toString());

			return result;
		} catch (Exception e) {
			String res="Exception::"+e.getMessage();
		    e.printStackTrace();
		    return res;
		
		} 
	}
	
	private String getAllThinkcastListOfUser(String UserID,String ChannelID,String StartIndex,String EndIndex){
		// Same unquoted layout as GetAllThinkcastList, so digit-only values go out as JSON
		// numbers.
		String json = " { UserID: "+UserID+", StartIndex: "+StartIndex+", EndIndex: "+EndIndex+",ChannelID:"+ChannelID+"};";

				
		try {
			JSONObject jObject = new JSONObject(json);
			String result = serverCall("https://test.backend.example/prodApi2/api/Discussion/GetAllThinkcastListOfUser",jObject.toString());
			return result;
		} catch (Exception e) {
			String res="Exception::"+e.getMessage();
		    e.printStackTrace();
		    return res;
		
		} 
	}
	/**
	 * Posts to GetAllThinkcastOfUser, while getAllThinkcastListOfUser posts to
	 * GetAllThinkcastListOfUser. The two methods build the same body and differ only in the
	 * endpoint.
	 */
	private String getListOfPublication(String UserID,String ChannelID,String StartIndex,String EndIndex){
		String json = " { UserID: "+UserID+", StartIndex: "+StartIndex+", EndIndex: "+EndIndex+",ChannelID:"+ChannelID+"};";

		
		try {
			JSONObject jObject = new JSONObject(json);
			String result = serverCall("https://test.backend.example/prodApi2/api/Discussion/GetAllThinkcastOfUser",jObject.toString());
			return result;
		} catch (Exception e) {
			String res="Exception::"+e.getMessage();
		    e.printStackTrace();
		    return res;
		
		} 
	}
	
	private String shoutOutByEmail(String UserID,String PostID){
		// UserID and PostID are spliced unquoted, so numeric IDs are sent as JSON numbers.
		String json = " { UserID: "+UserID+",PostID:"+PostID+"};";

				
		try {
			JSONObject jObject = new JSONObject(json);
			String result = serverCall("https://test.backend.example/prodApi2/api/ShoutOut/GetShoutOutByEmail",jObject.toString());
			return result;
		} catch (Exception e) {
			String res="Exception::"+e.getMessage();
		    e.printStackTrace();
		    return res;
		
		} 
	}
	
	private String subscribeChannel(String UserID,String ChannelID){
		String json = " { UserID: "+UserID+", ChannelID: "+ChannelID+"}";

				
		try {
			
			
			JSONObject jObject = new JSONObject(json);
			String result = serverCall("https://test.backend.example/prodApi2/api/Channel/SubscribeChannel",jObject.toString());
			
			return result;
		} catch (Exception e) {
			String res="Exception::"+e.getMessage();
		    e.printStackTrace();
		    return res;
		
		} 
	}
	
	/**
	 * Every value is put as a String, so IDs are sent quoted here, unlike the methods that parse a
	 * hand-built string.
	 */
	private String createShoutOut(String ukey,String channelId,String message,String smsSend,String postId){
		
		try {
			
			JSONObject jObject = new JSONObject();
			
			try {
				// JSONObject.put with a null value removes the key, so a null argument leaves that
				// field out of the body instead of sending null.
				jObject.put("ChannelID", channelId);
				jObject.put("UserID", ukey);
				jObject.put("ShoutOut", message);
				jObject.put("smsSend", smsSend);
				jObject.put("PostID", postId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			String result = serverCall("https://test.backend.example/prodApi2/api/ShoutOut/CreateShoutOut",jObject.toString());
			
			return result;
		}
		
		catch (Exception e) {
			String res="Exception::"+e.getMessage();
		    e.printStackTrace();
		    return res;
		}
		
	}
	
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
			
			String result = serverCall("https://test.backend.example/prodApi2/api/Invite/ApprovalToJoinChannel",jObject.toString());
			
			return result;
		}
		
		catch (Exception e) {
			String res="Exception::"+e.getMessage();
		    e.printStackTrace();
		    return res;
		}
	}
	
	private String inviteUsertoDiscuss(String userId,String invId, String trId){
		try {
			
			JSONObject jObject = new JSONObject();
			
			try {
				// The key here is "UserId", while the ShoutOut and Channel calls use "UserID".
				// JSON keys are case-sensitive, so keep each spelling as it is.
				jObject.put("UserId", userId);
				jObject.put("InviteID", invId);
				jObject.put("TrendID", trId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			String result = serverCall("https://test.backend.example/prodApi2/api/Invite/InviteUser",jObject.toString());
			
			return result;
		}
		
		catch (Exception e) {
			String res="Exception::"+e.getMessage();
		    e.printStackTrace();
		    return res;
		}
	}
	
	private String joinChannel(String userId,String chnnl){
		try {
			
			JSONObject jObject = new JSONObject();
			
			try {
				jObject.put("UserId", userId);
				jObject.put("ChannelID", chnnl);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			String result = serverCall("https://test.backend.example/prodApi2/api/Invite/JoinChannel",jObject.toString());
			
			return result;
		}
		
		catch (Exception e) {
			String res="Exception::"+e.getMessage();
		    e.printStackTrace();
		    return res;
		}
	}
	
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
			
			String result = serverCall("https://test.backend.example/prodApi2/api/Invite/GetAllUserList",jObject.toString());
			
			return result;
		}
		
		catch (Exception e) {
			String res="Exception::"+e.getMessage();
		    e.printStackTrace();
		    return res;
		}
	}
	
	/**
	 * The second parameter, index, is sent as EndIndex. Argument order is start index, end index,
	 * then thinkcast ID, while the body lists ThinkcastID first.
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
			
			String result = serverCall("https://test.backend.example/prodApi2/api/Channel/GetThinkcastAuthorList",jObject.toString());
			
			return result;
		}
		
		catch (Exception e) {
			String res="Exception::"+e.getMessage();
		    e.printStackTrace();
		    return res;
		}
	}
	
	private String getShoutOut(String ukey,String fcId){
		// Values are spliced unquoted, so a digit-only UserID goes out as a number and other text
		// as a string.
		String json = "{UserID:"+ukey+", FcmID:"+fcId+"}";

				
		try {
			JSONObject jObject = new JSONObject(json);
			String result = serverCall("https://test.backend.example/prodApi2/api/ShoutOut/GetShoutOut",jObject.toString());
			return result;
		} catch (Exception e) {
			String res="Exception::"+e.getMessage();
		    e.printStackTrace();
		    return res;
		
		} 
	}
	
	private String subscribeThinkcast(String UserID,String ChannelID){
		// The ChannelID argument is sent under the key ThinkcastID, to the FollowThinkcast
		// endpoint.
		String json = " { UserID: "+UserID+", ThinkcastID: "+ChannelID+"}";

				
		try {
			
			
			JSONObject jObject = new JSONObject(json);
			String result = serverCall("https://test.backend.example/prodApi2/api/Channel/FollowThinkcast",jObject.toString());
			
			return result;
		} catch (Exception e) {
			String res="Exception::"+e.getMessage();
		    e.printStackTrace();
		    return res;
		
		} 
		
	}
	
	private String GetAllThinkliesOfThinkcast(String UserID,String ThinkcastID,String StartIndex,String EndIndex){
		String json = " { ThinkcastID: "+ThinkcastID+", UserID: "+UserID+", StartIndex: "+StartIndex+", EndIndex: "+EndIndex+" }";

				
		try {
			JSONObject jObject = new JSONObject(json);
			String result = serverCall("https://test.backend.example/prodApi2/api/Channel/GetThinkliesOfThinkcast",jObject.toString());
			return result;
		} catch (Exception e) {
			String res="Exception::"+e.getMessage();
		    e.printStackTrace();
		    return res;
		
		} 
	}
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
	 * The XML keeps newlines and tab indentation between elements. They are part of the string
	 * sent as the "xml" field.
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
	
	private String RegisterUser(String s_SourceName, String s_FirstName, String s_LastName, String s_UserName, String s_Password, String s_EmailID, String s_GCMId){
		
		ContentValues values = new ContentValues();
		// PenName is filled from s_UserName, so a new account's pen name starts out equal to its
		// user name. The profile image, creator and flag elements are fixed text, not parameters.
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
		
		// dest is appended as the last path segment without any encoding, so it must be a plain
		// endpoint name.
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
	
	private String RegisterDevice(String Pk_UserId,String s_DeviceId){
		
		ContentValues values = new ContentValues();
		values.put("xml", "<GetLookups><ActionType>UpdateCustomerDeviceID</ActionType><Pk_UserId>"+xmlText(Pk_UserId)+"</Pk_UserId><s_DeviceId>"+xmlText(s_DeviceId)+"</s_DeviceId></GetLookups>");
		
		try {
			JSONObject jObject = new JSONObject();
			for (Map.Entry<String, Object> entry : values.valueSet()) {
			  jObject.accumulate(entry.getKey(),entry.getValue().toString());
			}
			
			// RegisterDevice and UpdateCustomerUser both post to the RegisterUser endpoint. Only
			// the ActionType inside the XML differs between them.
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
	 * Parameters arrive in a different order from the XML. Pk_UserId is seventh in the signature
	 * but the first data element in the document, so match callers by position in the signature.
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
	
	private String UnFollowAuthor(String CustomerId, String Following_id, String Unfollow, String Following_Type, String CHANNEL_ID){
		
		ContentValues values = new ContentValues();
		// The ActionType is UnFollowAuthor2 while the endpoint is UnFollowAuthor. The Unfollow
		// value is passed through exactly as the caller supplies it.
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
	private String insertChatList(String From_UserId, String To_UserId){
		
		ContentValues values = new ContentValues();
		
		// The ActionType InsertUserList differs from the endpoint name InsertChatUserList. Both
		// are sent as written.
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
	private String insertTagsDiscussion(String TagName, String Description, String SubCatid, String UserId, String CHANNEL_ID){
		
		ContentValues values = new ContentValues();
		
		// Status is always sent as 1. The SubCatid argument travels as Fk_SubCategoryID and is
		// placed before TagName.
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
	
	private String SelectChatToAuthor(String CustomerFrom, String CHANNEL_ID, String StartIndex, String EndIndex){
		
		ContentValues values = new ContentValues();
		
		// The ActionType SelectChatAllAuthor2 goes to the SelectChatAllAuthor endpoint. ChannelID
		// comes after the index elements, as in GetFollowersById.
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

	 
}
