/* Stand-in for Firebase In-App Messaging's InAppMessage (see FirebaseInAppMessaging). */
package com.google.firebase.inappmessaging.model;

import java.util.Map;

/**
 * Holds campaign metadata and a string data map as passed.
 */
public class InAppMessage {
    private final CampaignMetadata campaignMetadata;
    private final Map<String, String> data;

    public InAppMessage(CampaignMetadata campaignMetadata, Map<String, String> data) {
        this.campaignMetadata = campaignMetadata;
        this.data = data;
    }

    public CampaignMetadata getCampaignMetadata() {
        return campaignMetadata;
    }

    public Map<String, String> getData() {
        return data;
    }
}
