/*
 * Holds a user id, start and end indexes kept as strings, and interest strings for a request.
 */
package com.me.digicita.Models;

import java.util.ArrayList;

public class CuratedlistRequest {

    public String UserID;
    public String StartIndex;
    public String EndIndex;
    public ArrayList<String> Interest;
}
