/*
 * Plain holder for a status code, status text and response data; statusCode is a primitive and
 * reads 0 until set, while the strings stay null.
 */
package com.me.digicita.Retro;

public class JsonModelClass {
    private int statusCode;
    private String statusData;
    private String responseData;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusData() {
        return statusData;
    }

    public void setStatusData(String statusData) {
        this.statusData = statusData;
    }

    public String getResponseData() {
        return responseData;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }
}
