package com.me.digicita.pojos;

/**
 * One row of the vertical list: a drawable, a header and a sub-header.
 */
public class SingleVertical {
    private int image;
    private String header;
    private String subHeader;

    public SingleVertical(int image, String header, String subHeader) {
        this.image = image;
        this.header = header;
        this.subHeader = subHeader;
    }

    public int getImage() {
        return image;
    }

    public String getHeader() {
        return header;
    }

    public String getSubHeader() {
        return subHeader;
    }
}
