/*
 * Callback with one method, run when OK is clicked.
 */
package com.me.digicita.Interfaces;

public interface IAlertDialog {
    public void onOKClickEvent();
}
