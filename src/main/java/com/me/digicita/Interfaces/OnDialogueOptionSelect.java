/*
 * Two-way dialog outcome callback carrying no data: either accept or deny.
 */
package com.me.digicita.Interfaces;

public interface OnDialogueOptionSelect {
    public void accept();
    public void deny();
}
