/*
 * Star-buying dialog outcome: accept passes the star count as a float, and deny takes no argument.
 */
package com.me.digicita.Interfaces;

public interface OnDialogueBuyStars {
    public void accept(float starCount);
    public void deny();
}
