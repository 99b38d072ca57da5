/*
 * Private author fields. Strings start as empty strings rather than null, the ID starts at 0 and
 * isVerified starts false.
 */
package com.me.digicita.Models;

public class publicationAuthorModel {
    private long authorID;

    private String authorName ="" ;
    private String authorType ="" ;
    private String authorProfileImage = "";
    private String authorProfileText = "";

    private boolean isVerified ;

    private String authorPenName = "";
}
