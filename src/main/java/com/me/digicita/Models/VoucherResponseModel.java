/*
 * Wraps a response message and code around one redemption data object.
 */
package com.me.digicita.Models;

public class VoucherResponseModel {

      public String responseMessage;
     public String responseCode;
     public VoucherRedemptionResponseModel responseData;
}
