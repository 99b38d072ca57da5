/*
 * No-argument hook telling the implementer to refresh its horizontal people cards.
 */
package com.me.digicita.Interfaces;

public interface RefreshHorizontalPeopleCards {
    public void refreshCards();
}
