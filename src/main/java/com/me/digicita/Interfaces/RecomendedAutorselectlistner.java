/*
 * Paired callbacks reporting that a recommended author item was selected or unselected, each
 * passing that author model.
 */
package com.me.digicita.Interfaces;

import com.me.digicita.Models.Verifiedauthormodel;

public interface RecomendedAutorselectlistner {
    public void Selectect(Verifiedauthormodel verifiedauthormodel);
    public void UnSelectect(Verifiedauthormodel verifiedauthormodel);
}
