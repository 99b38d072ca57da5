/*
 * Describes one content type and the limits on creating it. A screen can also flag the type as
 * selected through the public isSelected field.
 */
package com.me.digicita.Models;

public class ThinklyContentTypesConfig {
    /**
     * A boxed Boolean that is null until set. Unboxing the result of getIsallowed() into a boolean
     * throws NullPointerException in that state.
     */
    Boolean Isallowed;
    String contentType;
    /**
     * The word limit is kept as text, so callers must parse it before comparing it with a count.
     */
    String maxWords;

    /**
     * A public primitive that defaults to false. It has no accessor and is read and written
     * directly.
     */
    public boolean isSelected;

    public Boolean getIsallowed() {
        return Isallowed;
    }

    public void setIsallowed(Boolean isallowed) {
        Isallowed = isallowed;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getMaxWords() {
        return maxWords;
    }

    public void setMaxWords(String maxWords) {
        this.maxWords = maxWords;
    }

   String allowedToCreate;

    public String getAllowedToCreate() {
        return allowedToCreate;
    }

    public void setAllowedToCreate(String allowedToCreate) {
        this.allowedToCreate = allowedToCreate;
    }

}
