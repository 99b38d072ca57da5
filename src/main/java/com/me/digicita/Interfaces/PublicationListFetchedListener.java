/*
 * Delivers a whole fetched list of publication entries to the listener in one call.
 */
package com.me.digicita.Interfaces;

import com.me.digicita.thinkly.NewPost.PublicationListPojo;

import java.util.ArrayList;

public interface PublicationListFetchedListener {
    public void onPubListFetched(ArrayList<PublicationListPojo> publicationList);
}
