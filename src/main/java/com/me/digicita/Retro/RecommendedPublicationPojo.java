/*
 * Gson fills the three fields from the reply, but only responseData is exposed: one ResponseDatum
 * per entry, and null when the reply has no responseData key.
 */
package com.me.digicita.Retro;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of Thinkly/GetRecommendedThinklies: the recommended thinklies.
 */
public class RecommendedPublicationPojo {
    @SerializedName("responseCode")
    @Expose
    private String responseCode;
    @SerializedName("responseMessage")
    @Expose
    private String responseMessage;
    @SerializedName("responseData")
    @Expose
    private List<ResponseDatum> responseData;

    public List<ResponseDatum> getResponseData() {
        return responseData;
    }
}
