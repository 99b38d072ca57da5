/*
 * Empty type with no fields or methods, so instances carry no data.
 */
package com.me.digicita.Modales;

public class CoAuthorDataModel {

}
