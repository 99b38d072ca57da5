/*
 * Holds one content-type string fixed by the only constructor and read through getContentType.
 */
package com.me.digicita.EventBus;

public class Filterthikly {

    String contentType ;

    public String getContentType() {
        return contentType;
    }

    public Filterthikly(String contentType) {
        this.contentType = contentType;
    }

}
