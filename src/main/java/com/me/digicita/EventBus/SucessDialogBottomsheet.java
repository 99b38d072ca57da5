/*
 * Carries one pen_name string, fixed at construction in a private field and exposed only through
 * getPen_name.
 */
package com.me.digicita.EventBus;

public class SucessDialogBottomsheet {

    private String pen_name;

    public SucessDialogBottomsheet(String pen_name) {
        this.pen_name = pen_name;
    }

    public String getPen_name() {
        return pen_name;
    }

}
