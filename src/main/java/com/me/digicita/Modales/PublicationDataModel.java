/*
 * Public-field record of one publication row, holding creator, subscription, pricing, plan and
 * star-balance details. Every field is a string, so callers must parse numbers and flags
 * themselves.
 */
package com.me.digicita.Modales;

public class PublicationDataModel {

    public String Pk_ChannelID,IsCreator,s_Name,s_About,channelImage,d_CreatedDate,n_CreatedBy,n_Status,
    SubscriptionStatus, s_shortDes,MoCharge,OTCharge,isThinkcastAuthor,CategoryID,
    CoAuthorID,Subscriber,IsSubscriptionExpired,IsFollowThinkcast,PublicationPayType,PublicationPrice,
    PublicationPlanID,PublicationNoOfStars,PublicationPlanName,SubscriptionType,SubscriptionDeviceType,
    UserStarBalance,s_ProfileURL, ThinklyType;
    public String AuthorPenname;

    public String AuthorImage;
    public String PublicationPenName;
    public String IsJoin;
}
