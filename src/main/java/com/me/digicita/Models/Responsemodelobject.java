/*
 * Generic response envelope: a code and message as text, plus a payload whose type T the caller
 * chooses.
 */
package com.me.digicita.Models;

public class Responsemodelobject<T> {
    public String responseCode;
    public String responseMessage;
    public T responseData;
}
