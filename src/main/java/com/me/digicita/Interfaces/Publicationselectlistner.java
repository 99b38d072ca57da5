/*
 * Paired callbacks reporting that a publication item was selected or unselected.
 */
package com.me.digicita.Interfaces;

import com.me.digicita.Models.PublicationData;

public interface Publicationselectlistner {
    public void Selectect(PublicationData publicationData);
    public void UnSelectect(PublicationData publicationData);
}
