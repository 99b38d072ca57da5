/*
 * Callback with one method, Onselect, which receives the chosen Contest.
 */
package com.me.digicita.Interfaces;

import com.me.digicita.Models.Contest;

public interface Contestselectlistner {
    public void Onselect(Contest contest);
}
