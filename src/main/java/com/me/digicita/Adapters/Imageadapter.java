/*
 * Declares an empty class with no fields or methods.
 */
package com.me.digicita.Adapters;

public class Imageadapter{

}
