/*
 * Public string fields for a ranged request: start and end index, user id and authors id.
 */
package com.me.digicita.Models;

public class Authorrequestmodel {
   public String StartIndex,EndIndex,UserID,AuthorsID;

}
