/*
 * Notifies a listener when an image's caption changes or when the image is deleted, passing the
 * image's position.
 */
package com.me.digicita.Interfaces;

import com.me.digicita.Models.Images;

public interface Imagecaptionslistner {
    public void OncaptionChange(String caption, Images image, int position);
    public void Ondelete(Images image, int position);
}
