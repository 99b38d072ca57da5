/*
 * Gson fills these three fields from the reply keys, and responseData becomes one Subcriptionplans
 * per plan, each mapped by its own field names.
 */
package com.me.digicita.Retro;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of Publication/GetPublicationPlanForDeviceType: the subscription plans.
 */
public class Responsesub {
    @SerializedName("responseCode")
    @Expose
    private String responseCode;
    @SerializedName("responseMessage")
    @Expose
    private String responseMessage;
    @SerializedName("responseData")
    @Expose
    private List<Subcriptionplans> responseData;
}
