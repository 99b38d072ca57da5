/*
 * Public string fields for a voucher redemption request: email, subscription code, user ID and
 * type.
 */
package com.me.digicita.Models;

public class VoucherRedemptionRequestModel {
    public String UserEmailID;
    public String SubscriptionCode;
    public String UserID;
    public String VoucherType;
}
