/*
 * Declares three constants whose order fixes their ordinal values: Mutual is 0, All is 1 and
 * Follow is 2.
 */
package com.me.digicita.Enums;

public enum Follow {
    Mutual,
    All,
    Follow;
}
