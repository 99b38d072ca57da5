/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package com.me.digicita.Models;

public class Headermodel {
}
