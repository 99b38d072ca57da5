/*
 * Declares RefreshPeoplePage, an empty public class with no members.
 */
package com.me.digicita.Fragments;

public class RefreshPeoplePage {

}
