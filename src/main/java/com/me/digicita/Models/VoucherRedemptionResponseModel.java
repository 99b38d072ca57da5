/*
 * Public fields for the data returned by a voucher redemption. They cover voucher display and
 * currency details, subscription price and status, user identity and publication details, and the
 * class has no behaviour.
 */
package com.me.digicita.Models;

public class VoucherRedemptionResponseModel {


    public String VoucherIconUrl;
    public String VoucherCurrencySymbol;
    public String VoucherCurrencyShortName;
    public String VoucherCurrencyName;

    /**
     * The price, like the dates below, is a String, so any numeric or date parsing falls to the
     * reader.
     */
    public String SubscriptionPrice;
    public String TitleDisplayText;
    public String DescriptionDisplayText;
    public String InsertionDate;
    public String ThinklyPenName;
    public String UpdationDate;
    public String PublicationPenName;
    public String UserSource;
    public String UserStatus;
    public String SubscriptionStatus;
    public String VoucherStatus;
    public String VoucherType;
    public String UserEmailID;
    public String FirstName;
    public String LastName;
    public String UserID;
    public String ThinklyUserID;
    public String PublicationName;
    public String PublicationID;
    public String PublicationAuthor;
    public String  SubscriptionCode;
    public String PublicationPlanID;

}
