package com.me.digicita.EventBus;

/**
 * Posted (sticky) when the user's profile or interests change, so the home topic lists reload.
 */
public class EditUserProfileEventBussHomeTopic {

    String status;

    public EditUserProfileEventBussHomeTopic(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
