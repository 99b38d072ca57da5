/*
 * Callback contract for passing replacement text to whatever displays it.
 */
package com.me.digicita.Thinklytv;

public interface Updatetextview {
    void updateMyText(String newText);
}
