/*
 * Declares the Retrofit service methods the app calls on its backend, each turned by Retrofit into
 * an HTTP request built from its annotations. Every method returns a Call, which sends nothing
 * until the caller executes or enqueues it. Most methods take the caller's user and device IDs and
 * send them as UserID and DeviceID headers. The rest carry their data only in a caller-built body,
 * form, query or path. Each response is parsed by the converter configured on the Retrofit
 * instance into the declared type, which ranges from raw JSON trees to typed wrappers.
 */
package com.me.digicita.Retro;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.me.digicita.Models.CommentResponseListModel;
import com.me.digicita.Models.GenericResponseModel;
import com.me.digicita.Models.Intrestall;
import com.me.digicita.Models.MyFeedResponseModel;
import com.me.digicita.Models.ProfiledataModel;
import com.me.digicita.Models.PublicationData;
import com.me.digicita.Models.PublicationDataModel;
import com.me.digicita.Models.PublicationdetailData;
import com.me.digicita.Models.Responsemodelobject;
import com.me.digicita.Models.ThinklyDetailsModel;
import com.me.digicita.Models.ThinklyPostModel;
import com.me.digicita.Models.Updatedprofilemodel;
import com.me.digicita.Models.Verifiedauthormodel;
import com.me.digicita.Models.VoucherRedemptionResponseModel;
import com.me.digicita.Models.VoucherResponseModel;

import java.util.ArrayList;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface APIInterface {

    /**
     * Fetches a profile as a raw JSON tree; the author ID is URL-encoded into the path, and a null
     * ID makes Retrofit throw while building the request.
     */
    @GET("User/GetUserProfileByID/{authorID}")
    Call<JsonElement> GetUserProfileByID(@Header("UserID") String Userid, @Header("DeviceID") String deviceid,
                                  @Path("authorID") String authorid);


    /**
     * Form-encoded request for one page of an author's publications; the int bounds are always
     * sent as decimal text, while a null PublicationId is left out of the form because Retrofit
     * skips null field values.
     */
    @FormUrlEncoded
    @POST("User/GetUserPublications")
    Call<MyFeedResponseModel<PublicationDataModel>> GetUserPublications(@Header("UserID") String Userid, @Header("DeviceID") String deviceid,
                                                                        @Field("UserId") String authorid, @Field("PublicationId") String publicationId,
                                                                        @Field("StartIndex") int startIndex, @Field("EndIndex") int endIndex);
    /**
     * Each tag in the list becomes its own Interest form field, so a list of two tags sends
     * Interest twice, and an empty or null list sends none.
     */
    @FormUrlEncoded
    @POST("Publication/GetOtherPublicationsYouMayLike")
    Call<MyFeedResponseModel<PublicationDataModel>> GetOtherPublicationsYouMayLike(@Header("UserID") String Userid, @Header("DeviceID") String deviceid,
                                                                                   @Field("UserID") String authorid,@Field("Interest") ArrayList<String> tags,
                                                                                   @Field("StartIndex") int startIndex,@Field("EndIndex") int endIndex);

    /**
     * Pages an author's posts filtered by the FilterOn value; the form key here is spelled UserId,
     * and form keys reach the server exactly as written in the annotation.
     */
    @FormUrlEncoded
    @POST("Thinkly/GetUserThinkliesByContentType")
    Call<MyFeedResponseModel<ThinklyPostModel>> GetUserThinklies(@Header("UserID") String Userid, @Header("DeviceID") String deviceid,
                                                                 @Field("UserId") String authorid,
                                                                 @Field("StartIndex") int startIndex,@Field("EndIndex") int endIndex,
                                                                  @Field("FilterOn") String Type);

    /**
     * Returns raw JSON; the boxed Boolean lets a caller omit ExcludeCurrent entirely by passing
     * null, otherwise it is sent as true or false.
     */
    @FormUrlEncoded
    @POST("Thinkly/GetOtherThinkliesInPublication")
    Call<JsonElement> GetOtherThinkliesInPublication(@Header("UserID") String Userid, @Header("DeviceID") String deviceid,
                                                          @Field("ThinklyID") String ThinklyID,@Field("ExcludeCurrent") Boolean ExcludeTaggedInThinklyID);

    /**
     * Pages posts inside one publication while also carrying a post ID and a content-type filter;
     * both int bounds are primitives, so callers must always supply them.
     */
    @FormUrlEncoded
    @POST("Thinkly/GetPublicationThinkliesByContentType")
    Call<MyFeedResponseModel<ThinklyPostModel>> GetPublicationThinklies(@Header("UserID") String Userid, @Header("DeviceID") String deviceid,@Field("UserID") String authorid,
                                                                        @Field("PublicationID") String PublicationID,@Field("ThinklyID") String Thinklyid,
                                                                        @Field("StartIndex") int startIndex,@Field("EndIndex") int endIndex,
                                                                        @Field("FilterOn") String Type);
    /**
     * Pages suggestions tied to the given post for the given user, using the same start and end
     * pair as the other form calls.
     */
    @FormUrlEncoded
    @POST("Thinkly/GetOtherThinkliesYouMayLike")
    Call<MyFeedResponseModel<ThinklyPostModel>> GetOtherThinkliesYouMayLike(@Header("UserID") String Userid, @Header("DeviceID") String deviceid,
                                                                        @Field("UserId") String UserId,@Field("ThinklyID") String Thinklyid,
                                                                        @Field("StartIndex") int startIndex,@Field("EndIndex") int endIndex);

    /**
     * The leading slash makes Retrofit resolve this path against the host root, dropping any path
     * part of the base URL; the caller builds the whole body, including its content type.
     */
    @POST("/api/Thinkly/createthinkly")
      Call<ResponseBody> uploadMultiFile(@Body RequestBody body);

    /**
     * Fetches a static JSON file relative to the base URL; turning it into org.json's JSONObject
     * relies on a converter able to produce that type.
     */
    @GET("ThinklyConfiguration.json")
    Call<JSONObject> getconfigs();

    /**
     * Neither voucher call sends identity headers, so anything identifying the user must travel
     * inside the caller-built body.
     */
    @POST("GetUserRedemption")
    Call<MyFeedResponseModel<VoucherRedemptionResponseModel>> getVoucherList(@Body RequestBody body);

    @POST("ValidateVoucher")
    Call<VoucherResponseModel> validateVoucher(@Body RequestBody body);

    /**
     * The pen name is URL-encoded as one path segment, so spaces or slashes in it are escaped
     * rather than splitting the path.
     */
    @GET("Publication/IsPennameAvailable/{penName}")
    Call<JsonObject> getIsPubPenNamevalid(@Header("UserID") String UserID, @Header("DeviceID") String DeviceID, @Path("penName") String penName);

    /**
     * Same availability route style but under User and without identity headers.
     */
    @GET("User/IsPennameAvailable/{penName}")
    Call<JsonObject> getIsUserPenNamevalid(@Path("penName") String penname);

    /**
     * Query form of the user pen-name check; a null name drops the query parameter and leaves only
     * the bare path.
     */
    @GET("User/IsPennameAvailable/")
    Call<JsonObject> validatePenName(@Query("penname") String penname);

    /**
     * Checks the pen name through the Publication CheckPenName route, with identity headers.
     */
    @GET("Publication/CheckPenName/{penName}")
    Call<JsonObject> chechPenNameofPublicationAndUser(@Header("UserID") String UserID, @Header("DeviceID") String DeviceID, @Path("penName") String penName);

    /**
     * Both of these also start with a slash and so resolve from the host root rather than under
     * the base URL path.
     */
    @GET("/api/users")
    Call<JSONObject> doGetListResources(@Query("page") String page);

    /**
     * Form encoding puts name and job in the request body, not in the URL query.
     */
    @FormUrlEncoded
    @POST("/api/users?")
    Call<JSONObject> getApiData(@Field("name")
                                        String name, @Field("job") String job);

    /**
     * Feed calls add the mobile number as a header next to user and device IDs, with paging and
     * filters inside the caller-built body; the path has no leading slash, so it is appended after
     * the base URL's own path.
     */
    @POST("api/Thinkly/GetDataMyFeed")
    Call<MyFeedResponseModel<ThinklyPostModel>> getMyFeedData(@Header("MobileNo")String mobileNo, @Header("UserID")String Userid, @Header("DeviceID") String deviceid, @Body RequestBody body);

    @POST("api/Thinkly/GetCuratedFeed")
    Call<MyFeedResponseModel<ThinklyPostModel>> getCurattedlist(@Header("MobileNo")String mobileNo, @Header("UserID")String Userid, @Header("DeviceID") String deviceid, @Body RequestBody body);
    /**
     * Bookmarks use the same body-driven paging as the feeds but send no MobileNo header.
     */
    @POST("api/Thinkly/GetUserBookmarks")
    Call<MyFeedResponseModel<ThinklyPostModel>> getbookmarklist(@Header("UserID")String Userid, @Header("DeviceID") String deviceid, @Body RequestBody body);
    /**
     * Posts a body to the api-prefixed twin of the form-encoded route above and parses the items
     * as PublicationData.
     */
    @POST("api/Publication/GetOtherPublicationsYouMayLike")
    Call<MyFeedResponseModel<PublicationData>> getPublicationRecomended(@Header("UserID")String Userid, @Header("DeviceID") String deviceid, @Body RequestBody body);
    /**
     * A GET carrying only the two identity headers; the result wraps interest entries.
     */
    @GET("api/Thinkly/GetInterests")
    Call<MyFeedResponseModel<Intrestall>> getAllintrest(@Header("UserID")String Userid, @Header("DeviceID") String deviceid);

    @Multipart
    @POST("Image/PostUploadFile/{filename}")
    Call<GeneralResponseModel> UploadImage(@Header("UserID") String Userid, @Header("DeviceID") String deviceid,
                                           @Path("filename") String name, @Part MultipartBody.Part file);

    /**
     * Identifies the image only by path and headers, so the POST goes out with an empty body.
     */
    @POST("Image/DeleteImage/{filename}")
    Call<GeneralResponseModel> Deleteimage(@Header("UserID") String Userid, @Header("DeviceID") String deviceid,
                                           @Path("filename") String name);

    /**
     * Each profile field is a named multipart part, and the part name in each annotation, not the
     * parameter name, decides what the server receives; passing null for a RequestBody makes
     * Retrofit skip that part.
     */
    @Multipart
    @POST("api/User/v2/RegisterUser")
    Call<JsonObject> registerUser(@Header("Channel")String channel, @Part("FirstName") RequestBody fname,
                                                              @Part("LastName") RequestBody lname,
                                                              @Part("PenName") RequestBody pen,
                                                              @Part("UserName") RequestBody Username,
                                                              @Part("SourceName") RequestBody user,
                                                              @Part("DeviceID") RequestBody pen2,
                                                              @Part("GCMID") RequestBody user2,
                                                              @Part("EmailID") RequestBody pen3,
                                                              @Part("AboutMe") RequestBody pen5,
                                                              @Part("ImageName") RequestBody pen6,
                                                              @Part("Password") RequestBody pen8,
                                                              @Part("InviteCode") RequestBody pen9,
                                                              @Part("SelectedCategory") RequestBody pen7,
                                                              @Part("EnableSupport") boolean enableSupport);

    /**
     * Creates a publication from named parts; match callers to parts by the annotation names, and
     * keep arguments in exactly the declared order, since every parameter shares the RequestBody
     * type and a swap still compiles.
     */
    @Multipart
    @POST("Publication/CreatePublication")
    Call<JsonObject> createpub(@Header("UserID")String Userid,@Header("DeviceID")String deviceid,@Part("channelID") RequestBody fname,
                             @Part("name") RequestBody lname,
                             @Part("about") RequestBody pen,
                             @Part("image") RequestBody Username,
                             @Part("createdBy") RequestBody user,
                             @Part("shortDes") RequestBody pen2,
                             @Part("category") RequestBody user2,
                             @Part("authorsID") RequestBody pen3,
                             @Part("payType") RequestBody pen5,
                               @Part("oTCharge") RequestBody pen6,
                               @Part("moCharge") RequestBody pen8,
                             @Part("penName") RequestBody pen9,
                               @Part("aboutUs") RequestBody pen7,
                               @Part("publicationPlanID") RequestBody pid,
                               @Part("publicationPrice") RequestBody pprice,
                               @Part("noOfStars") RequestBody pstar);
    /**
     * Differs from create by sending publicationID instead of channelID and leaving out the
     * oTCharge, moCharge and penName parts.
     */
    @Multipart
    @POST("Publication/UpdatePublication")
    Call<JsonObject> updatePublication(@Header("UserID")String Userid,@Header("DeviceID")String deviceid,@Part("publicationID") RequestBody fname,
                               @Part("name") RequestBody lname,
                               @Part("about") RequestBody pen,
                               @Part("image") RequestBody Username,
                               @Part("createdBy") RequestBody user,
                               @Part("shortDes") RequestBody pen2,
                               @Part("category") RequestBody user2,
                               @Part("authorsID") RequestBody pen3,
                               @Part("payType") RequestBody pen5,
                                       @Part("aboutUs") RequestBody pen6, @Part("publicationPlanID") RequestBody pen8
                               ,@Part("publicationPrice") RequestBody pen9,
                                       @Part("noOfStars") RequestBody pen7);

    /**
     * This call and the next send identical form fields; their routes differ only in the letter
     * case of Unsubscribe, and ChangedPlan is passed through as the caller's text.
     */
    @FormUrlEncoded
    @POST("Publication/UnSubscribePublication")
    Call<JsonObject> UnsubScribeToPublication(@Header("UserID")String Userid, @Header("DeviceID") String deviceid,
                                              @Field("UserID") String userid, @Field("publicationID") String publicationid,
                                              @Field("publicationPlanID") String planid,@Field("ChangedPlan") String type);
    @FormUrlEncoded
    @POST("Publication/UnsubscribePublication")
    Call<JsonObject> downgradetoFreePublication(@Header("UserID")String Userid, @Header("DeviceID") String deviceid,
                                              @Field("UserID") String userid, @Field("publicationID") String publicationid,
                                              @Field("publicationPlanID") String planid,@Field("ChangedPlan") String type);
    /**
     * Records a star purchase; every count, price and reference is sent as a string, so callers
     * format numbers themselves.
     */
    @FormUrlEncoded
    @POST("Publication/BuyStars")
    Call<JsonObject> putStarsInMyaccount(@Header("UserID")String Userid, @Header("DeviceID") String deviceid,@Field("buyStarsUserID") String buyStarsUserID,
                                         @Field("noOfStars") String noOfStars, @Field("bundleProductID") String bundleProductID,
                                         @Field("transactionPrice") String transactionPrice,
                                         @Field("transactionBuyStarsRefID") String transactionBuyStarsRefID,
                                         @Field("deviceType") String deviceType,@Field("remarks") String remarks);
    /**
     * Puts the BuyStars purchase fields and the subscription fields in one form, so both go in a
     * single request; the subscribe prefix keeps the subscription amount and stars apart from the
     * purchase amount and stars.
     */
    @FormUrlEncoded
    @POST("Publication/BuyStarsandSubscribe")
    Call<JsonObject> buyStarsandSubscribe(@Header("UserID")String Userid, @Header("DeviceID") String deviceid,
                                          @Field("buyStarsUserID") String buyStarsUserID, @Field("noOfStars") String noOfStars,
                                          @Field("bundleProductID") String bundleProductID,
                                          @Field("transactionPrice") String transactionPrice,
                                          @Field("transactionBuyStarsRefID") String transactionBuyStarsRefID, @Field("remarks") String remarks,
                                          @Field("deviceType") String deviceType,@Field("publicationID") String publicationid,
                                          @Field("publicationPlanID") String planid, @Field("subscribetransactionAmount") String subtransactionprice,
                                          @Field("subscribenoOfStars") String substar);

    /**
     * Unlike the combined call, no purchase or bundle fields are sent, only the subscription
     * details and star count.
     */
    @FormUrlEncoded
    @POST("Publication/SubscribePublication")
    Call<JsonObject> subScribeToPublication(@Header("UserID")String Userid, @Header("DeviceID") String deviceid,
                                            @Field("publicationID") String publicationID, @Field("publicationPlanID") String publicationPlanID,
                                            @Field("subscribedByUserID") String subscribedByUserID, @Field("transactionAmount") String transactionAmount,
                                            @Field("remarks") String remarks, @Field("subscriptionDeviceType") String subscriptionDeviceType,
                                            @Field("noOfStars") String noOfStars);

    /**
     * The device type AND is fixed in the path, and the static Headers entries are added to every
     * call alongside the dynamic UserID and DeviceID headers.
     */
    @GET("Publication/GetPublicationPlanForDeviceType/AND")
    @Headers({"Content-Type: application/json;charset=utf-8", "Accept: application/json"})
    Call<JsonObject> GetStarBundlesForDeviceType(@Header("UserID")String Userid, @Header("DeviceID") String deviceid);

    /**
     * Same fixed AND path and static headers, on the star-bundle route.
     */
    @GET("Publication/GetStarBundlesForDeviceType/AND")
    @Headers({"Content-Type: application/json;charset=utf-8", "Accept: application/json"})
    Call<JsonObject> getStarsForAndroid(@Header("UserID")String Userid, @Header("DeviceID") String deviceid);

    /**
     * Both IDs go in the query string, and a null value drops that parameter from the URL.
     */
    @GET("Publication/GetSubscriptionStatusForPublication")
    Call<JsonObject> getSubscibersOfPublication(@Header("UserID")String Userid, @Header("DeviceID") String deviceid,
                                                @Query("publicationCreatedByUserID") String publicationCreatedByUserID,
                                                @Query("publicationID") String publicationID);

    /**
     * No identity headers are sent; everything the check needs goes in the caller-built body.
     */
    @POST("User/CheckUser")
    Call<GeneralResponseModel> checkNewUser(@Body RequestBody user);

    /**
     * The whole request travels as one multipart part named RequestDetails.
     */
    @Multipart
    @POST("User/RequestToCreatePublication")
    Call<GeneralResponseModel> requestToCreatePublication(@Header("UserID")String Userid, @Header("DeviceID") String deviceid,@Part("RequestDetails") RequestBody details);

    /**
     * Calls the GetRecommendedThinklies route and parses into RecommendedPublicationPojo; paging
     * is a start offset plus a record count, for example 20 and 10, instead of the start and end
     * pair the form calls use.
     */
    @GET ("Thinkly/GetRecommendedThinklies")
    @Headers ("Accept: application/json")
    Call<RecommendedPublicationPojo> getPublications(@Header("UserID")String Userid, @Header("DeviceID") String deviceid, @Query ("startIndex") int startIndex, @Query ("noOfRecords") int noOfRecords);


    /**
     * Calls the GetRecommendedPublications route and parses into RecommendedThinklies, with the
     * same offset and count paging.
     */
    @GET ("Thinkly/GetRecommendedPublications")
    @Headers ("Accept: application/json")
    Call<RecommendedThinklies> getrecommendedPublications(@Header("UserID")String Userid, @Header("DeviceID") String deviceid, @Query ("startIndex") int startIndex, @Query ("noOfRecords") int noOfRecords);


    /**
     * Post details from the v2 route; the path ID is URL-encoded and must not be null.
     */
    @GET("Thinkly/v2/GetThinklyDetailsByID/{ThinklyID}")
    Call<GenericResponseModel<ThinklyDetailsModel>> GetThinklyDetailsByID(@Header("UserID") String Userid, @Header("DeviceID") String deviceid,
                                                                          @Path("ThinklyID") String author_id);

    /**
     * Sends only the identity headers; the video list comes back as a raw JSON object.
     */
    @GET("ThinklyTV/GetAllThinklyVideos")
    Call<JsonObject> getthinklyvedio(@Header("UserID")String Userid, @Header("DeviceID") String deviceid);

    /**
     * TagNames is a single string field, so several tags must be joined by the caller into one
     * value.
     */
    @FormUrlEncoded
    @POST("CommentsReplies/InsertComment")
    Call<GenericResponseModel<CommentResponseListModel.CommentsResponse>> InsertComment(@Header("UserID") String Userid, @Header("DeviceID") String deviceid,
                                                                            @Field("ThinklyID") String ThinklyID,@Field("CommenterID") String CommenterID,
                                                                            @Field("AuthorID") String AuthorID,@Field("Comment") String Comment,
                                                                            @Field("TagNames") String TagNames);

    /**
     * A reply names both the replier and the original commenter, along with the comment being
     * answered.
     */
    @FormUrlEncoded
    @POST("CommentsReplies/InsertReply")
    Call<GenericResponseModel<CommentResponseListModel.ReplyModel>> InsertReply(@Header("UserID") String Userid, @Header("DeviceID") String deviceid,
                                                                                @Field("ThinklyID") String ThinklyID,@Field("CommentID") String CommentID,
                                                                                @Field("ReplierID") String ReplierID, @Field("CommenterID") String CommenterID,
                                                                                @Field("Reply") String Reply,
                                                                                @Field("TagNames") String TagNames);


    /**
     * Pages comments with a FetchType selector plus start and end bounds, all as form fields.
     */
    @FormUrlEncoded
    @POST("CommentsReplies/ViewComments")
    Call<GenericResponseModel<CommentResponseListModel>> ViewComments(@Header("UserID") String Userid, @Header("DeviceID") String deviceid,
                                                           @Field("ThinklyID") String ThinklyID,@Field("CommenterID") String CommenterID,
                                                           @Field("AuthorID") String AuthorID,
                                                           @Field("FetchType") String FetchType,
                                                           @Field("StartIndex") int StartIndex,
                                                           @Field("EndIndex") int EndIndex);

    /**
     * Leading slash again: this resolves from the host root, not under the base URL path.
     */
    @POST("/api/User/GetVerifiedAuthors")
    Call<MyFeedResponseModel<Verifiedauthormodel>> GetVerifiedAuthors(@Header("UserID") String Userid, @Header("DeviceID") String deviceid,
                                                                      @Body RequestBody body);
    /*
     * Update Profile
     */
    @POST("api/User/UpdateUser")
    Call<Responsemodelobject<Updatedprofilemodel>> Updateprofile(@Header("UserID") String Userid, @Header("DeviceID") String deviceid,
                                                                 @Body RequestBody body);

    /**
     * Same body and response types as the call above, on the v2 route.
     */
    @POST("api/User/v2/UpdateUser")
    Call<Responsemodelobject<Updatedprofilemodel>> UpdateprofileV2(@Header("UserID") String Userid, @Header("DeviceID") String deviceid,
                                                                @Body RequestBody body);
    /*
     * Get publicationdetails by pubid
     */
    @GET("api/Publication/V2/GetPublicationDetailsByID/{Pub_id}")
    Call<Responsemodelobject<PublicationdetailData>> getpublicationdata(@Header("UserID") String Userid,
                                                                        @Header("DeviceID") String deviceid,
                                                                        @Path("Pub_id") String Pub_id);
    /**
     * Typed counterpart of the raw GetUserProfileByID call at the top, under the api prefix and
     * parsed into ProfiledataModel.
     */
    @GET("api/User/GetUserProfileByID/{Pk_userid}")
    Call<Responsemodelobject<ProfiledataModel>> getprofiledata(@Header("UserID") String Userid,
                                                               @Header("DeviceID") String deviceid,
                                                               @Path("Pk_userid") String Pk_userid);

}
