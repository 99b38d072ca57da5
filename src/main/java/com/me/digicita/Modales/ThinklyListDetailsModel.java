/*
 * Wraps a list of post detail rows in its Table field. Each row holds a post's text, author,
 * category, media links, publication and pricing fields.
 */
package com.me.digicita.Modales;

import java.util.ArrayList;

public class ThinklyListDetailsModel {
    public ArrayList<ThinklyDetailsModel> Table;

    /**
     * This is a non-static inner class, so creating a row with new needs an enclosing
     * ThinklyListDetailsModel instance. Every field is a string except IsActive.
     */
    public class ThinklyDetailsModel {
        public String CategoryName, SummaryDescription, SummaryTitle, CreatedDate, PenName, AuthorName,
                Headline, Keyword, CatgImage, hitCountSummary, IsFollowing, Pk_SummaryDetailID, catid,
                b_IsVerified, Post_Url, Fk_SubCatId, AudioUrl, Res_URL, VideoUrl, s_UserType,
                PublicationName,publicationImage;
        public String ActivityCount;
        public String IsLike;
        public String IsBookmark;
        public String SummaryDate;
        public String UniqueID;
        public String ProfileImage;
        public String ResponseID, ResponseTitle, ResponseImage;
        public String ThinklyType, ThinklyContentType, Video, Audio;
        public String IsPublic;
        public String Reason;
        public String IsFollowThinkcast,SubCategoryName,IsPublication;
        public String OTCharge,MoCharge,PublicationNoOfStars,PublicationPrice,PublicationPlanID;
        /**
         * The only primitive field in the row, so it defaults to false rather than null.
         */
        public boolean IsActive;

        public String Rating,Comment,Reply,Active,AuthorId;

    }
}
