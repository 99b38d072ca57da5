/*
 * Has the same single OK-click callback as IAlertDialog.
 */
package com.me.digicita.Interfaces;

public interface IAlertDialogFrag {
    public void onOKClickEvent();
}
