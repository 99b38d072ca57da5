package com.me.digicita.thinkly;

import static com.me.digicita.thinkly.StandInServer.*;

import com.me.digicita.thinkly.StandInServer.Data;

import java.util.Map;

/**
 * Stand-in backend, part 2 (stubs/server): profiles, follows, blocks, search, publications, stars, rewards,
 * vouchers, discussions, channels, notifications, settings and the chat's REST side.
 */
final class StandInPeople {
    private StandInPeople() {}

    /** A publication as the REST API sends it (PublicationDataModel). */
    static Map<String, Object> pubData(Map<String, Object> pub, long viewer) {
        return map("publicationID", pub.get("id"), "publicationName", pub.get("name"), "publicationImage", img(pub.get("image")),
                "penName", pub.get("pen"), "description", pub.get("description"), "about", pub.get("about"), "createdBy", pub.get("owner"),
                "publicationPayType", pub.get("payType"), "isSubscribed", Data.has("subscribe", viewer, pub.get("id")));
    }

    static void register() {
    }
}
