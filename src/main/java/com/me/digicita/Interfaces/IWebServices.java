/*
 * Holds the service path strings that the app names its remote calls by, each as a String
 * constant. Fields in an interface are implicitly public, static and final, so any class can read
 * them as IWebServices.Name. Being compile-time constants, their values are copied into each class
 * that uses them, so a changed value needs those classes rebuilt too. Some values are bare
 * operation names. Others carry a group prefix before a slash, such as Channel/, Discussion/,
 * TrendDisc/, StarAwards/, Invite/, ShoutOut/, Thinkly/ or User/.
 */
package com.me.digicita.Interfaces;

/**
 * Implementing this interface just to reach its constants pulls every name into the implementing
 * class's scope; writing IWebServices.Name keeps the origin of each path visible at the call site.
 */
public interface IWebServices {

    String CustomerLogin = "CustomerLogin";
    String UpdateCustomerUser = "UpdateCustomerUser";
    String RegisterUser = "RegisterUser";
    String showBlockedUsers="showBlockedUsers";
    String CheckUser = "CheckUser";
    /**
     * makeFamous is one of the StarAwards/ paths even though it sits among the account calls; the
     * rest of that group is declared further down, from Allrewards onward.
     */
    String makeFamous = "StarAwards/Famous";
    /**
     * Field names do not always mirror their values: fillCategoryList holds GetCategories, and
     * EditPostInitialService holds EditSummaryDetails. To trace an endpoint back to its callers,
     * search for the value as well as the name.
     */
    String fillCategoryList = "GetCategories";
    String updateFCMDeviceId = "updateFCMDeviceId";

    String fillSubCategoryList = "GetSubCategories";
    String fillSummaryList = "GetSummary";
    String ThinklySearch = "ThinklySearch";
    String SearchUserForDM="SearchUserForDM";
    String fillSummaryRecommended = "GetSummaryRecommended";
    /**
     * UpdateEmailId here and updateEmailID in the User/ group below differ only in letter case,
     * yet they hold different paths, so one wrong capital quietly selects the other endpoint.
     */
    String UpdateEmailId = "updaeEmailId";
    String UpdateDeviceID = "UpdateDeviceID";

    String getNotificationSetting="getNotificationSetting";
    String UpdateNotification="UpdateNotification";
    String SelectPostLikeUser = "SelectPostLikeUser";
    String SelectTagUsers = "SelectTagUsers";
    /**
     * Although its name lacks the Trending suffix, this belongs to the TrendDisc/ group, as do
     * GetMyDiscussion, GetDiscussionDetails and FollowDiscussion further down.
     */
    String GettopDiscussionforTrend = "TrendDisc/GettopDiscussionforTrend";
    String GetInviteCode = "GetInviteCode";
    String UpdateInviteCode = "UpdateInviteCode";
    String ValidateInviteCode = "VelidateInviteCode";

    String GetTreadingSummaryDetails = "GetTreadingSummaryDetails";
    String GetTopSummaryDetails = "GetTopSummaryDetails";
    String CheckSubscriptionExpired="Thinkly/CheckSubscriptionExpired";
    String ManageThinkcast="Channel/ManageThinkcast";

    String GetRatingByCustomerID = "GetAverageRatingBySummaryID";
    String UpdateSummary = "UpdateSummary";
    String ReportSummary = "ReportSummary";
    String InsertChat = "InsertChat";
    String InsertChatUserList="InsertChatUserList";
    String RetriveChatList = "RetriveChatList";
    /**
     * Casing of values varies from one constant to the next, as this all-lower-case value shows,
     * so copy a value character for character rather than retyping it from the field name.
     */
    String UpdateDirectMessage="updatedirectmessage";
    String UpdateReadStatus="UpdateReadStatus";
    String SelectChatBothAuthor = "SelectChatBothAuthor";

    /**
     * GetFollowingsById and getFollowingsById differ only in the case of their first letter and
     * hold different paths, FollowingsById versus getFollowingsById, so pick between them by
     * value.
     */
    String GetFollowersById = "getFollowersById";
    String GetFollowingsById = "FollowingsById";
    String getFollowingsById = "getFollowingsById";
    String InsertSummary = "InsertSummary";
    String UploadCustomerImage = "UploadCustomerImage";
    String RegisterDevice = "RegisterDevice";

    String GetPostIDByBitly = "Thinkly/GetPostIDByBitly";

    String SelectChatAllAuthor = "SelectChatAllAuthor";
    String GetSelectInterestByID = "GetSelectInterestByID";
    String SelectChatFromAuthor = "SelectChatFromAuthor";
    String SelectChatToAuthor = "SelectChatToAuthor";
    String RetriveSameCategoryFollowingUser = "RetriveSameCategoryFollowingUser";

    String FilterSummaryDetails = "FilterSummaryDetails";
    String SummaryHits = "SummaryHits";
    String GetAverageRatingBySummaryID = "GetAverageRatingBySummaryID";
    String GetDeepLinkUrlDetails = "Thinkly/GetDeepLinkUrlDetails";
    String GetTotalSummaryHitsBySummaryID = "GetAverageRatingBySummaryID";
    String InsertLikeDislike = "InsertLikeDislike";
    String GetWrittenOn = "GetWrittenOn"; //date
    /**
     * Every constant whose name ends in Trending points into TrendDisc/. Many operation names
     * after TrendDisc/ also appear after Discussion/ (ViewDisComment, CreateDiscussion,
     * CommentOnDiscussion and others), so choose the constant by its group, not by the operation
     * name alone.
     */
    String ViewDisComment = "Discussion/ViewDisComment";
    String ViewDisCommentTrending = "TrendDisc/ViewDisComment";
    String GetDraftByID = "GetDraftSummaryByAuthor";
    String InsertComments = "InsertComments";
    String InsertCommentLike = "InsertCommentLike";
    String InsertReplay = "InsertReplay";
    String InsertReplyLike = "InsertReplyLike";
    String InsertReplyLikeTrending = "TrendDisc/InsertLikeDisCommentReply";
    /**
     * The Invite/ group is split: GetAllUserList, JoinChannel and ApprovalToJoinChannel are here,
     * and InviteUser appears further down.
     */
    String GetAllUserListToInviteDiscussion = "Invite/GetAllUserList";
    String JoinChannel = "Invite/JoinChannel";
    String ApprovalToJoinChannel = "Invite/ApprovalToJoinChannel";


    String viewcomments = "viewcomments";
    String viewCommenReplytTree = "viewCommenReplytTree";
    String GetBookmarkByID = "GetBookmarkByID";
    String InsertRating = "InsertBookmarkRating";
    String InsertSummaryHits = "InsertBookmarkRating";
    String GetSummaryById = "GetSummaryDetailsByID";
    String GetPublicationByFollowingIdVertical = "GetPublicationByFollowingIdVertical";
    String GetTrendingByFollowingIdVertical = "GetTrendingByFollowingIdVertical";
    String GetThincastInfo = "Channel/GetThincastInfo";
    String GetAllThinkcastListOfUser = "Discussion/GetAllThinkcastListOfUser";
    String InviteUser = "Invite/InviteUser";
    String GetAuthorByCategoryName = "GetAuthorByCategoryName";
    String GetAuthorByName = "GetAuthorByName";
    String FilterSummaryDetailsByName = "FilterSummaryDetailsByName";
    String GetAllProfileByUserId = "GetAllProfileByUserId";
    String GetProfileByUserId = "GetProfileByUserId";
    String InsertBookmark = "InsertBookmarkRating222";
    String GetInterestsByID = "GetInserestByUserId";
    String InsertUpdateInterests = "InsertInterests";
    String InsertUpdateDraft = "InsertUpdateDraft";
    String DeleteDraftById = "DeleteDraftById";
    String CreateDiscussion = "Discussion/CreateDiscussion";
    String CreateDiscussionTrending = "TrendDisc/CreateDiscussion";
    String InsertTagsDiscussion = "InsertTags";
    /**
     * Channel/ paths are spread over several clusters (ManageThinkcast near the top,
     * GetThincastInfo, the ones from CreateThinkcast onward, and GetAllThinkcastList near the
     * end), so a change to that prefix touches each cluster.
     */
    String CreateChannel = "Channel/CreateChannel";
    String GetCategoryThinkcast = "Channel/GetCategoryThinkcast";
    String GetThinkliesOnTrendID = "GetThinkliesOnTrendID";
    String GetThinkliesOfThinkcast = "Channel/GetThinkliesOfThinkcast";
    String GetThinklyOnPubID = "GetThinklyOnPubID";
    String GetThinklyScoreByUserID = "GetThinklyScoreByUserID";
    String GetTrendingThinklies = "GetTrendingThinklies";
    String GetTrendingTags = "GetTrendingTags";
    String UpdatePenName = "UpdatePenName";
    String GetAllAuthorDetails = "GetAllAuthorDetails";
    String CreateThinkcast = "Channel/CreateThinkcast";
    String FollowThinkcast = "Channel/FollowThinkcast";
    String GetAllChannelListOfUser = "Channel/GetAllChannelListOfUser";

    String GetAllAuthor = "GetAllAuthor";
    String DeleteBookmark = "DeleteBookmark";
    String FollowAuthor = "FollowAuthor";
    String MultiFollowAuthor = "MultiFollowAuthor";
    String UnFollowAuthor = "UnFollowAuthor";
    String GetPostForSelectedCategories = "GetPostForSelectedCategories";
    String GetSubCategoryByCategoryId = "GetSubCategoryByCategoryId";
    String GetAllPublication = "GetAllPublication";
    String FollowPublication = "FollowPublication";
    String UnFollowPublication = "UnFollowPublication";
    String GetPublicationDraft = "GetPublicationDraft";
    String GetPublicationThinkly = "GetPublicationThinkly";
    String GetPublicationFollowers = "GetPublicationFollowers";
    String GetSummaryDetailsByFollowingId = "GetSummaryDetailsByFollowingId";
    String GetUserPublicationThinkly = "GetUserPublicationThinkly";
    String GetUserThinkliesByContentType = "GetUserThinkliesByContentType";
    String DeletePost = "DeletePost";
    String EditPostInitialService = "EditSummaryDetails";
    String updateEmailID = "User/UpdateEmail";

    String RequestToCreatePublication = "User/RequestToCreatePublication";
    String GetChannelInfo = "Channel/GetChannelInfo";

    String serverKey = "firebaseServerKey";

    String GetAllReplyForACommentTrending = "TrendDisc/GetAllReplyForAComment";

    String GetMyDiscussion = "TrendDisc/GetMyDiscussion";
    String GetDiscussionDetails = "TrendDisc/GetDiscussionDetails";
    String CommentOnDiscussionTrending = "TrendDisc/CommentOnDiscussion";           //top comment
    String LikeDislikeDiscussionTrending = "TrendDisc/LikeDislikeDiscussion";
    String UserLikeDiscussionTrending = "TrendDisc/UserLikeDiscussion";
    String ReplyOnDisCommentTrending = "TrendDisc/ReplyOnDisComment";
    String InsertLikeCommentTrending = "TrendDisc/InsertLikeDisComment";
    String GetAllDiscussionTrending = "TrendDisc/GetAllDiscussion";
    String FollowDiscussion = "TrendDisc/FollowDiscussion";


    String Allrewards = "StarAwards/Allrewards";
    String MyRewards = "StarAwards/MyRewards";
    /**
     * The value is StarAwards/AddhocAwards, and giveStarsForCoffee below maps to CoffeeAwards;
     * neither path contains the word stars, so match server paths by value.
     */
    String giveStars = "StarAwards/AddhocAwards";

    String giveStarsForCoffee = "StarAwards/CoffeeAwards";
    String RedeemVoucher = "StarAwards/RedeemVoucher";

    String GetAllDiscussion = "Discussion/GetAllDiscussion";
    String CommentOnDiscussion = "Discussion/CommentOnDiscussion";           //top comment
    String LikeDislikeDiscussion = "Discussion/LikeDislikeDiscussion";
    String UserLikeDiscussion = "Discussion/UserLikeDiscussion";
    String ReplyOnDisComment = "Discussion/ReplyOnDisComment";

    String InsertLikeDisCommentDiscussion= "Discussion/InsertLikeDisComment";
    String InsertLikeDisReplyDiscussion = "Discussion/InsertLikeDisCommentReply";
    String GetAllReplyForAComment = "Discussion/GetAllReplyForAComment";
    String GetAllThinkcastOfUser = "Discussion/GetAllThinkcastOfUser";
    String BuyandGiftStars = "StarAwards/BuyandGiftStars";


    String GetAllThinkcastList = "Channel/GetAllThinkcastList";
    String ValidateChannel = "Channel/ValidateChannel";
    String SubscribeChannel = "Channel/SubscribeChannel";
    String GetAllThinkly2 = "Thinkly/GetAllThinkly2";

    /**
     * The three ShoutOut/ paths are declared together; this is the only place that group appears.
     */
    String CreateShoutOut = "ShoutOut/CreateShoutOut";
    String GetShoutOut = "ShoutOut/GetShoutOut";
    String GetShoutOutByEmail = "ShoutOut/GetShoutOutByEmail";

    String GetThinkcastAuthorList = "Channel/GetThinkcastAuthorList";
    /**
     * Blocking and unblocking use bare names, while the listing call, showBlockedUsers, is
     * declared near the top among the account calls.
     */
    String DeleteBlockUser = "DeleteBlockUser";
    String BlockUser = "BlockUser";
}
