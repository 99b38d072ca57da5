/*
 * Public-field response: code, message and a list of T items.
 */
package com.me.digicita.Models;

import java.util.ArrayList;

public class MyFeedResponseModel<T> {
    public String responseCode;
    public String responseMessage;
    public ArrayList<T> responseData;
}
