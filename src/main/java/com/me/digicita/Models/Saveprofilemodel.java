/*
 * Public fields for a profile edit: image, about text, first and last name, and pen name.
 */
package com.me.digicita.Models;

public class Saveprofilemodel {
    public String ProfileImage;
    public String AboutMeText;
    public String FirstName;
    public String LastName;
    public String Penname;
}
