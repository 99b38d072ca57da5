/*
 * Holds a chosen plan as a list position, a Context, and three strings for the star count, the
 * rupee amount and a bundle id. All values are fixed by the one constructor and exposed through
 * getters only.
 */
package com.me.digicita.EventBus;

import android.content.Context;

public class Eventselectplan {

    int pos ;
    Context ctx ;
    private String rupee = "";
    private String stars = "";
    private String star_bundle_id = "";

    public String getRupee() {
        return rupee;
    }

    public String getStars() {
        return stars;
    }

    /**
     * The parameters take stars before rupee, the reverse of the field order, and both are
     * Strings, so swapped arguments compile without error and leave getRupee and getStars holding
     * each other's values.
     */
    public Eventselectplan(int pos,Context ctx,String stars,String rupee,String star_bundle_id) {
        this.pos = pos;
        this.stars = stars;
        this.rupee = rupee;
        this.star_bundle_id = star_bundle_id;
        this.ctx = ctx;
    }

    public String getStar_bundle_id() {
        return star_bundle_id;
    }

    public Context getCtx() {
        return ctx;
    }

    public int getPos() {
        return pos;
    }

}
