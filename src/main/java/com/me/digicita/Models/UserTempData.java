/*
 * Groups a user's name, contact, device, password and source details, plus three image URL
 * strings, in public fields with no methods or checks.
 */
package com.me.digicita.Models;

public class UserTempData {
    public String firstName;
    public String lastName;
    public String fullName;
    public String penName;
    public String password;
    public String email;
    public String mobileNo;
    public String imeiNo;
    public String sourceName;

    public String fbImageURL;
    public String gPlusImageURL;
    public String twitterImageURL;
}
