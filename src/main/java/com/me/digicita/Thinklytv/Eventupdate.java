package com.me.digicita.Thinklytv;

import android.content.Context;

/**
 * Callback taking a summary id, a Context and a Boolean flag.
 */
public interface Eventupdate {
    void respond(String SummaryId,Context context,Boolean isbool);
}
