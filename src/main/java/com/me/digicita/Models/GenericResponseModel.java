/*
 * Read-only wrapper of a response code, message and payload of type Model.
 */
package com.me.digicita.Models;

public class GenericResponseModel<Model> {
    private String responseCode;
    private String responseMessage;
    /**
     * No code here assigns these fields, so they stay null unless set from outside the class.
     */
    private Model responseData;

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public Model getResponseData() {
        return responseData;
    }
}
