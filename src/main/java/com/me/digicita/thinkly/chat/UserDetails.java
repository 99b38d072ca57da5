/*
 * Static fields shared between the chat screens: Users stores the chosen client's id, email, name
 * and image, and ChatMain reads the sender name and user id and stores the client's device id.
 */
package com.me.digicita.thinkly.chat;

public class UserDetails {
    public static String username = "Alex";
    public static String currentLogedInUserName="";
    public static String chatWith = "Sam";
    public static String emailid = "";
    public static String clientUserImageString= "";
    public static String CurrentUserId = "";
    public static String clientDeviceId = "";
    public static String emailid_from_sqlDb = "";
    public static String userid = "";
    public static String serverKey = "";

}
