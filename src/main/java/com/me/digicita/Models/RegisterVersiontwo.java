/*
 * Holds sign-up data as public fields: names, user name, password, support flag, image, about
 * text, pen name, email, selected category, device and source names, GCM ID and invite code.
 * Nothing is validated or defaulted; unset strings are null.
 */
package com.me.digicita.Models;

public class RegisterVersiontwo {
    public String FirstName;
    public String LastName;
    public String UserName;
    public String Password;
    public boolean EnableSupport;
    public String ImageName;
    public String AboutMe;
    public String Penname;
    public String EmailID;
    public String SelectedCategory;
    public String DeviceID;
    public String SourceName;
    public String GCMID;
    public String InviteCode;
}
