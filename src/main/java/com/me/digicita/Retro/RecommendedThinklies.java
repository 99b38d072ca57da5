/*
 * Gson fills the three fields from the reply, but only responseData is exposed: one
 * ResponseThinklies per entry, left null when the reply has no responseData key.
 */
package com.me.digicita.Retro;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of Thinkly/GetRecommendedPublications: the recommended publications.
 */
public class RecommendedThinklies {
    @SerializedName("responseCode")
    @Expose
    private String responseCode;
    @SerializedName("responseMessage")
    @Expose
    private String responseMessage;
    @SerializedName("responseData")
    @Expose
    private List<ResponseThinklies> responseData;

    public List<ResponseThinklies> getResponseData() {
        return responseData;
    }
}
