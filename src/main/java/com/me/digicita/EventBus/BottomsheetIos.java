/*
 * Wraps a single Context taken at construction and exposes it through a getter only, with no
 * setter.
 */
package com.me.digicita.EventBus;

import android.content.Context;

public class BottomsheetIos {

    public Context getContext() {
        return context;
    }

    Context context ;

    public BottomsheetIos(Context context) {
        this.context = context;
    }
}
