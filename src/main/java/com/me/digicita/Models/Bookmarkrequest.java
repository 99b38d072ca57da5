/*
 * Public string fields for a ranged request: start and end index and a user id.
 */
package com.me.digicita.Models;

public class Bookmarkrequest {

    public String StartIndex,EndIndex,UserID;
}
