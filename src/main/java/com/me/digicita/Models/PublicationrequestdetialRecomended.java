/*
 * Bundles a user ID, a publication ID, start and end indexes kept as strings, and a list of
 * interest strings, all in public fields.
 */
package com.me.digicita.Models;

import java.util.ArrayList;

public class PublicationrequestdetialRecomended {
    public String UserID;
    public String PublicationID;
    public String StartIndex;
    public String EndIndex;
    public ArrayList<String> Interest;
}
