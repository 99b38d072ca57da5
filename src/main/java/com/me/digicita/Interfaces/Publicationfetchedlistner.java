/*
 * Success-or-failure callback for a publication fetch; neither side carries data.
 */
package com.me.digicita.Interfaces;

public interface Publicationfetchedlistner {
    public void onSuccess();
    public void onFailure();
}
