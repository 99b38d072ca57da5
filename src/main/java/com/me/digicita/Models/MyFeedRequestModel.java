/*
 * Public fields for a feed request: String start and end indexes, user ID, filters.
 */
package com.me.digicita.Models;

import java.util.ArrayList;

public class MyFeedRequestModel {
    public String EndIndex;
    public String StartIndex;
    public String UserID;
    public ArrayList<String> Filters;
}
