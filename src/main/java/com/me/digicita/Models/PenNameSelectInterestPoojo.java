package com.me.digicita.Models;

/**
 * An interest offered while choosing a pen name. The screen only creates one; it reads nothing
 * from it.
 */
public class PenNameSelectInterestPoojo {
}
