/*
 * Five request kinds, with REGISTRATION sitting alongside the HTTP verbs GET, POST, PUT and
 * DELETE.
 */
package com.me.digicita.Interfaces;

public enum RESTOperation {
    GET, POST, PUT, REGISTRATION, DELETE
}
