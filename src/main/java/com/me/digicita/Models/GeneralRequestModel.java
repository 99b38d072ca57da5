/*
 * Public-field carrier of device ID, mobile number and email; no logic.
 */
package com.me.digicita.Models;

public class GeneralRequestModel {
    public String DeviceID;
    public String MobileNo;
    public String EmailID;
}
