/*
 * Holds one shared constant: the request timeout value for network calls.
 */
package com.me.digicita.Retro;

public class Resturlsretro {

    public static final int REQUEST_TIMEOUT = 30000;

}
