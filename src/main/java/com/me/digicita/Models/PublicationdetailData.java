/*
 * Groups the three parts of a publication detail result: the publication itself, user details and
 * other details. Each part is a public field with a matching getter and setter, and any part not
 * set stays null, so callers must check before reading nested values.
 */
package com.me.digicita.Models;

public class PublicationdetailData {
    public PublicationDetailsObject publicationDetails;
    public UserDetailsPublication userDetails;
    public OtherPubDetails otherDetails;

    public PublicationDetailsObject getPublicationDetails() {
        return publicationDetails;
    }

    public void setPublicationDetails(PublicationDetailsObject publicationDetails) {
        this.publicationDetails = publicationDetails;
    }

    public UserDetailsPublication getUserDetails() {
        return userDetails;
    }

    public void setUserDetails(UserDetailsPublication userDetails) {
        this.userDetails = userDetails;
    }

    public OtherPubDetails getOtherDetails() {
        return otherDetails;
    }

    public void setOtherDetails(OtherPubDetails otherDetails) {
        this.otherDetails = otherDetails;
    }
}
