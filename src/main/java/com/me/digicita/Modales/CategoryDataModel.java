/*
 * Public-field record of one category row: its publication id, category id and name.
 */
package com.me.digicita.Modales;

public class CategoryDataModel {
    public String PublicationID;
    public String CategoryID;
    public String CategoryName;
}
