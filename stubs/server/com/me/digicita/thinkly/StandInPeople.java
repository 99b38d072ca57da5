package com.me.digicita.thinkly;

import static com.me.digicita.thinkly.StandInFeeds.*;
import static com.me.digicita.thinkly.StandInServer.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.me.digicita.thinkly.StandInServer.Data;
import com.me.digicita.thinkly.StandInServer.Req;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Stand-in backend, part 2 (stubs/server): profiles, follows, blocks, search, publications, stars, rewards,
 * vouchers, discussions, channels, notifications, settings and the chat's REST side, FCM's legacy send.
 */
final class StandInPeople {
    private StandInPeople() {}

    static JsonObject catalogue;

    static List<Map<String, Object>> catalogue(String key) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (JsonElement e : catalogue.getAsJsonArray(key)) {
            Map<String, Object> m = map();
            e.getAsJsonObject().entrySet().forEach(x -> m.put(x.getKey(), x.getValue().isJsonPrimitive() && x.getValue().getAsJsonPrimitive().isNumber()
                    ? (Object) x.getValue().getAsLong() : x.getValue().getAsString()));
            l.add(m);
        }
        return l;
    }

    // ---------------------------------------------------------------- people

    /** How a viewer follows another user: "All" (every post), "Mutual" (posts matching the viewer's interests) or "" (not at all). */
    static String followType(long me, Object other) {
        return Data.has("follow", me, other) ? (Data.has("followmutual", me, other) ? "Mutual" : "All") : "";
    }

    static boolean blocked(long a, Object b) { return Data.has("block", a, b) || Data.has("block", b, a); }

    static List<Map<String, Object>> users(Predicate<Map<String, Object>> f) { return sorted(Data.where("user", f::test), NEWEST); }

    static boolean matches(Map<String, Object> u, String q) {
        String s = q.replace("@", "").trim().toLowerCase(Locale.ROOT);
        return s.isEmpty() || fullName(u).toLowerCase(Locale.ROOT).contains(s) || pen(str(u, "pen")).contains(s);
    }

    static Map<String, Object> personRow(Map<String, Object> u, long me) {
        long id = num(u.get("id"));
        return map("Pk_UserId", id, "Pk_UserID", id, "CustomerId", id, "Following_id", id, "n_UserID", id, "FullName", fullName(u),
                "CustomerFirstName", fullName(u), "AuthorName", fullName(u), "UserName", fullName(u), "PenName", u.get("pen"),
                "Penname", u.get("pen"), "ProfileImage", img(u.get("img")), "Following_Type", followType(me, id),
                "FollowsYou", yn(Data.has("follow", id, me)), "IsfollowYou", yn(Data.has("follow", id, me)),
                "IsSelected", oneOrZero(Data.has("follow", me, id)), "PostCount", Data.where("post", p -> num(p.get("author")) == id).size(),
                "CategoryName", Data.out("interest", id).stream().map(c -> Data.get("category", c)).filter(c -> c != null)
                        .map(c -> str(c, "name")).collect(Collectors.joining(",")), "DeviceID", u.get("device"));
    }

    static List<Map<String, Object>> people(List<Long> ids, long me, Req r, String s, String e) {
        return page(ids.stream().map(StandInServer::user).filter(u -> u != null).collect(Collectors.toList()), r, s, e).stream()
                .map(u -> personRow(u, me)).collect(Collectors.toList());
    }

    static Object follow(Req r, long me, long other, boolean on) {
        if (user(me) == null || user(other) == null || me == other) return fail("002", "No such user");
        if (on && blocked(me, other)) return fail("002", "This user is blocked");
        if (on && !Data.has("follow", me, other)) note(other, me, "Follow", 0, 0, "started following you").put("follow", me);
        Data.link("follow", me, other, on);
        return envelope("000", on ? "Following" : "Unfollowed", "");
    }

    static Object followAs(Req r, boolean on) {
        Object res = follow(r, r.l("CustomerId"), r.l("Following_id"), on);
        if ("000".equals(((Map<?, ?>) res).get("responseCode")))
            Data.link("followmutual", r.l("CustomerId"), r.l("Following_id"), on && r.s("Following_Type").equals("Mutual"));
        return res;
    }

    static boolean dmAllowed(Map<String, Object> to, long from) {
        if ("0".equals(str(to, "dmEnable")) || blocked(num(to.get("id")), from)) return false;
        boolean onlyFollowing = "1".equals(str(to, "dmFollowing")), onlyFollowers = "1".equals(str(to, "dmFollower"));
        if (!onlyFollowing && !onlyFollowers) return true;
        return (onlyFollowing && Data.has("follow", to.get("id"), from)) || (onlyFollowers && Data.has("follow", from, to.get("id")));
    }

    // ---------------------------------------------------------------- publications and channels

    static Map<String, Object> pub(Object id) { return Data.get("pub", id); }

    static List<Map<String, Object>> authors(Map<String, Object> pub, long viewer) {
        List<Long> ids = new ArrayList<>(ids(str(pub, "authors")));
        ids.remove(Long.valueOf(num(pub.get("owner"))));
        ids.add(num(pub.get("owner")));
        return ids.stream().map(StandInServer::user).filter(u -> u != null).map(u -> {
            // the profile screen offers editing to the publication's AUTHOR, whom it takes from the end of the list; the others are its co-authors
            Map<String, Object> a = authorData(u, viewer);
            a.put("authorType", num(u.get("id")) == num(pub.get("owner")) ? "AUTHOR" : "CoAuthor");
            return a;
        }).collect(Collectors.toList());
    }

    static Map<String, Object> plan(Object id) {
        return catalogue("plans").stream().filter(p -> num(p.get("publicationPlanID")) == num(id)).findFirst().orElse(null);
    }

    /** A publication as the REST API sends it (PublicationDataModel). */
    static Map<String, Object> pubData(Map<String, Object> pub, long viewer) {
        long id = num(pub.get("id"));
        Map<String, Object> sub = Data.where("subscription", s -> num(s.get("pub")) == id && num(s.get("user")) == viewer && !s.containsKey("ended")).stream().findFirst().orElse(null);
        Map<String, Object> plan = plan(pub.get("plan"));
        return map("publicationID", id, "publicationName", pub.get("name"), "publicationImage", img(pub.get("image")),
                "publicationProfileUrl", "https://share.example/" + pub.get("pen"), "penName", pub.get("pen"),
                // the model's description is the long text (CreatePublication's "about" part), its about the subline ("shortDes")
                "description", pub.get("about"), "about", pub.get("shortDes"), "createdBy", num(pub.get("owner")), "starCount", num(pub.get("stars")),
                "publicationPayType", pub.get("payType"), "publicationPrice", pub.get("price"), "isSubscribed", sub != null,
                "interests", ids(str(pub, "cats")), "publicationPlan", plan == null ? new ArrayList<>() : Collections.singletonList(
                        map("planID", plan.get("publicationPlanID"), "planName", plan.get("name"), "publicationPlanID", plan.get("publicationPlanID"),
                                "price", plan.get("price"), "frequency", plan.get("frequency"))),
                "publicationAuthor", authors(pub, viewer), "interestData", ids(str(pub, "cats")).stream().map(c -> Data.get("category", c))
                        .filter(c -> c != null).map(c -> map("interestID", c.get("id"), "interestName", c.get("name"))).collect(Collectors.toList()),
                "publicationSubscriptionData", map("subscriptionDeviceType", sub == null ? "" : sub.get("device"),
                        "subscriptionStatus", sub == null ? "" : "Active", "isSubscriptionExpired", false,
                        "subscriptionType", sub == null ? "" : sub.get("type"), "lastSubscriptionRenewalDate", sub == null ? "" : sub.get("date"),
                        "nextSubscriptionRenewalDate", "", "subscriptionEndDate", "", "unSubscribedOn", ""));
    }

    /** A publication in the old services' spellings. */
    static Map<String, Object> pubRow(Map<String, Object> p, long me) {
        long id = num(p.get("id"));
        boolean follows = Data.has("followpub", me, id) || Data.has("subscribe", me, id);
        return map("Pk_ThinkcastID", id, "Pk_PubID", id, "PublicationID", id, "s_Name", p.get("name"), "s_PubName", p.get("name"),
                "s_About", p.get("about"), "s_shortDes", p.get("shortDes"), "ShortDesc", p.get("shortDes"), "ThinkcastImage", img(p.get("image")),
                "s_PubImage", img(p.get("image")), "IsFollow", yn(follows), "IsJoin", yn(follows), "Followers", followers(id).size(),
                "ThinkcastCount", Data.where("post", x -> num(x.get("pub")) == id).size(), "n_CreatedBy", p.get("owner"),
                "isThinkcastAuthor", yn(authors(p, me).stream().anyMatch(a -> num(a.get("authorID")) == me)), "n_Status", "1",
                "PenName", p.get("pen"));
    }

    static List<Long> followers(long pub) {
        List<Long> l = new ArrayList<>(Data.in("followpub", pub));
        for (long u : Data.in("subscribe", pub)) if (!l.contains(u)) l.add(u);
        return l;
    }

    static Map<String, Object> savePub(Map<String, Object> p, Req r, String[][] fields) {
        for (String[] f : fields) {
            String v = r.s(f[1]);
            if (!v.isEmpty()) p.put(f[0], f[0].equals("image") || f[0].equals("pen") ? v.replace(MEDIA, "").replace("@", "") : v);
            else p.putIfAbsent(f[0], "");
        }
        if (str(p, "payType").isEmpty()) p.put("payType", "Free");
        return p;
    }

    static final String[][] PUB_REST = {{"channel", "channelID"}, {"name", "name"}, {"about", "about"}, {"image", "image"}, {"owner", "createdBy"},
            {"shortDes", "shortDes"}, {"cats", "category"}, {"authors", "authorsID"}, {"payType", "payType"}, {"pen", "penName"},
            {"aboutUs", "aboutUs"}, {"plan", "publicationPlanID"}, {"price", "publicationPrice"}, {"stars", "noOfStars"}};
    static final String[][] PUB_OLD = {{"channel", "Pk_ChannelID"}, {"name", "s_Name"}, {"about", "s_About"}, {"image", "s_Image"},
            {"owner", "n_CreatedBy"}, {"shortDes", "s_shortDes"}, {"cats", "Category"}, {"authors", "AuthorsID"}};

    static Map<String, Object> channelRow(Map<String, Object> c, long me) {
        long id = num(c.get("id"));
        return map("pk_ChannelID", id, "ChannelID", id, "s_Name", c.get("name"), "s_About", c.get("about"), "s_shortDes", c.get("shortDes"),
                "channelImage", img(c.get("image")), "ChannelImage", img(c.get("image")), "ChannelAuthor", yn(num(c.get("owner")) == me),
                "Subscriber", Data.in("join", id).size(), "IsJoin", yn(Data.has("join", me, id)), "IsRequestedToJoin", yn(Data.has("joinreq", me, id)),
                "Website", c.get("website"), "Twitter", c.get("twitter"), "LinkedIn", c.get("linkedin"), "Facebook", c.get("facebook"),
                "Instagram", c.get("instagram"), "Youtube", c.get("youtube"), "s_EmailID", c.get("email"), "d_CreatedDate", c.get("date"),
                "n_Status", c.get("status"), "n_CreatedBy", c.get("owner"), "InviteCode", c.get("invite"));
    }

    // ---------------------------------------------------------------- discussions

    static Map<String, Object> disc(Object id) { return Data.get("disc", id); }

    static Map<String, Object> discRow(Map<String, Object> d, long me) {
        long id = num(d.get("id"));
        Map<String, Object> u = user(d.get("author")), t = "trend".equals(str(d, "kind")) ? Data.get("trend", d.get("scope")) : null;
        return map("Pk_DisID", id, "SummaryTitle", d.get("title"), "SummaryDescription", d.get("desc"), "postImage", img(d.get("image")),
                "AuthorName", fullName(u), "s_Author", d.get("author"), "PenName", str(u, "pen"), "ProfileImage", img(str(u, "img")),
                "SummaryDate", d.get("date"), "IsLike", Data.has("dlike", me, id) ? "True" : "False", "Likecount", Data.in("dlike", id).size(),
                "Commentcount", comments(id, str(d, "kind")), "TrendName", t == null ? "" : t.get("name"), "TagName", t == null ? "" : t.get("name"),
                "Pk_TrenID", t == null ? "" : t.get("id"), "isCreatorTag", yn(t != null && num(t.get("user")) == me));
    }

    static List<Map<String, Object>> discs(String kind, long me, Predicate<Map<String, Object>> f) {
        return sorted(Data.where("disc", d -> str(d, "kind").equals(kind) && !blocked(me, d.get("author")) && f.test(d)), NEWEST);
    }

    static List<Map<String, Object>> discRows(List<Map<String, Object>> l, long me, Req r) {
        return page(l, r, "StartIndex", "EndIndex").stream().map(d -> discRow(d, me)).collect(Collectors.toList());
    }

    static void discussions(String api, String kind) {
        on(api + "/CreateDiscussion", r -> {
            long a = r.l("Author");
            long scope = r.l(kind.equals("trend") ? "TrendID" : "ChannelID");
            if (user(a) == null || (r.s("Title").isEmpty() && r.s("Description").isEmpty())) return fail("02", user(a) == null ? "No such user" : "A discussion needs a title or a text");
            if (kind.equals("trend") && Data.get("trend", scope) == null) return fail("02", "No such trend");
            Map<String, Object> d = Data.add("disc", "kind", kind, "author", a, "scope", scope, "title", r.s("Title"), "desc", r.s("Description"),
                    "image", r.s("Image").replace(MEDIA, ""));
            if (kind.equals("trend")) for (long f : Data.in("followtrend", scope)) if (f != a) note(f, a, "NewTrend", scope, 0, r.s("Title")).put("trend", scope);
            return ok(r, map("DiscussID", d.get("id")));
        });
        on(api + "/CommentOnDiscussion", r -> {
            Map<String, Object> d = disc(r.l("DiscussID"));
            if (d == null || r.s("Comment").isEmpty()) return fail("02", d == null ? "No such discussion" : "Empty comment");
            Map<String, Object> c = addComment(kind, d.get("id"), r.l("UserID"), 0, r.s("Comment"), "");
            note(num(d.get("author")), r.l("UserID"), "TrendDiscussComment", d.get("id"), c.get("id"), "commented on your discussion");
            return ok(r, map("CommentID", c.get("id")));
        });
        on(api + "/ReplyOnDisComment", r -> {
            Map<String, Object> c = Data.get("comment", r.l("ID"));
            if (c == null || r.s("Reply").isEmpty()) return fail("02", c == null ? "No such comment" : "Empty reply");
            Map<String, Object> rp = addComment(str(c, "kind"), c.get("post"), r.l("FromID"), c.get("id"), r.s("Reply"), "");
            note(num(c.get("user")), r.l("FromID"), "TrendDiscussReply", c.get("post"), c.get("id"), "replied to your comment");
            return ok(r, map("ReplyID", rp.get("id")));
        });
        on(api + "/ViewDisComment", r -> commentList(r, kind, r.l("ID"), r.l("UserID"), "StartIndex", "EndIndex", false));
        on(api + "/GetAllReplyForAComment", r -> {
            Map<String, Object> c = Data.get("comment", r.l("CommentID"));
            return c == null ? envelope("002", "No such comment", new ArrayList<>()) : ok(r, Collections.singletonList(commentRow(c, r.l("UserID"))));
        });
        on(api + "/InsertLikeDisComment", r -> discLike(r, "clike", r.l("CommentID")));
        on(api + "/InsertLikeDisCommentReply", r -> discLike(r, "rlike", r.l("ReplayID")));
        on(api + "/LikeDislikeDiscussion", r -> {
            Map<String, Object> d = disc(r.l("DiscussID"));
            if (d == null) return fail("02", "No such discussion");
            boolean on = Data.toggle("dlike", r.l("UserID"), d.get("id"));
            if (on) note(num(d.get("author")), r.l("UserID"), "TrendDiscussLike", d.get("id"), 0, "liked your discussion");
            return ok(r, map("IsLike", on ? "True" : "False", "Likecount", Data.in("dlike", d.get("id")).size()));
        });
        on(api + "/UserLikeDiscussion", r -> table(r, people(Data.in("dlike", r.l("DiscussID")), r.l("UserID"), r, "StartIndex", "EndIndex")));
    }

    static Object discLike(Req r, String kind, long id) {
        if (Data.get("comment", id) == null) return fail("02", "No such comment");
        boolean on = Data.toggle(kind, r.l("UserID"), id);
        return ok(r, map("active", oneOrZero(on), "count", Data.in(kind, id).size()));
    }

    // ---------------------------------------------------------------- stars

    static long stars(long u) { Map<String, Object> m = user(u); return m == null ? 0 : num(m.get("stars")); }

    static void addStars(long u, long n) { Map<String, Object> m = user(u); if (m != null) m.put("stars", num(m.get("stars")) + n); }

    /** Subscribes a user to a publication, paying its plan's stars to the owner; null on success, else the error answer. */
    static Map<String, Object> subscribe(long u, Map<String, Object> p, String device) {
        Map<String, Object> plan = plan(p.get("plan"));
        long cost = "Free".equalsIgnoreCase(str(p, "payType")) ? 0 : Math.max(num(p.get("stars")), plan == null ? 0 : num(plan.get("stars")));
        if (Data.has("subscribe", u, p.get("id"))) return envelope("03", "You are already subscribed to this publication", map("userStarBalance", stars(u)));
        if (stars(u) < cost) return envelope("03", "Not enough stars: this subscription costs " + cost, map("userStarBalance", stars(u)));
        addStars(u, -cost);
        addStars(num(p.get("owner")), cost);
        Data.link("subscribe", u, p.get("id"), true);
        Data.add("subscription", "user", u, "pub", p.get("id"), "stars", cost, "device", device, "type", cost == 0 ? "Free" : "Paid");
        note(num(p.get("owner")), u, "PublicationAuthor", 0, 0, "subscribed to " + p.get("name")).put("pub", p.get("id"));
        return null;
    }

    // ---------------------------------------------------------------- registration

    static void register() throws Exception {
        catalogue = JsonParser.parseString(new String(Files.readAllBytes(file("stubs/server/data/catalogue.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();

        // ---- profiles
        on("svc:GetAllProfileByUserId2", r -> {
            long id = r.l("UserId"), me = r.l("vUserId", "Autherid");
            Map<String, Object> u = user(id);
            if (u == null) return envelope("002", "No such user", dataSet(new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>()));
            Map<String, Object> row = map("Pk_UserId", id, "FirstName", u.get("first"), "LastName", u.get("last"), "NickName", u.get("pen"),
                    "UserName", u.get("pen"), "PenName", u.get("pen"), "Email", u.get("email"), "Password", "", "ProfileImage", img(u.get("img")),
                    "AboutMe", u.get("about"), "Followers", Data.in("follow", id).size(), "Followings", Data.out("follow", id).size(),
                    "Articles", Data.where("post", p -> num(p.get("author")) == id).size(), "IsFollow", oneOrZero(Data.has("follow", me, id)),
                    "Following_Type", followType(me, id), "NoOfStar", stars(id),
                    "IsReadMessage", Data.where("notification", n -> num(n.get("to")) == id && !Boolean.TRUE.equals(n.get("read"))).size(),
                    "M_Type", Data.where("chat", c -> num(c.get("to")) == id && !Boolean.TRUE.equals(c.get("read"))).size());
            return ok(r, dataSet(Collections.singletonList(row), new ArrayList<>(), new ArrayList<>(),
                    Collections.singletonList(map("permission", yn(dmAllowed(u, me))))));
        });
        on("svc:GetProfileByUserId", r -> {
            Map<String, Object> u = user(r.l("UserId"));
            return u == null ? fail("002", "No such user") : ok(r, dataSet(Collections.singletonList(profileRow(u))));
        });
        on("User/GetUserProfileByID", r -> {
            Map<String, Object> u = user(num(r.arg(0)));
            if (u == null) return fail("02", "No such user");
            // the profile as getprofiledata (ProfiledataModel) reads it: a partial account's sign-up prefills from it
            Map<String, Object> m = authorData(u, r.user());
            m.put("profileDetails", map("userID", u.get("id"), "firstName", u.get("first"), "lastName", u.get("last"), "penName", u.get("pen"),
                    "emailID", u.get("email"), "profileImage", img(str(u, "img")), "aboutMe", u.get("about"),
                    "followingsCount", String.valueOf(Data.out("follow", u.get("id")).size()), "followerCount", String.valueOf(Data.in("follow", u.get("id")).size())));
            m.put("userFollowing", new ArrayList<>());
            m.put("userFollower", new ArrayList<>());
            return ok(r, m);
        });
        on("svc:GetThinklyScoreByUserID2", r -> {
            long u = r.l("UserID");
            Map<String, Long> count = new TreeMap<>();
            for (Map<String, Object> p : Data.where("post", p -> num(p.get("author")) == u))
                for (String c : split(catNames(p))) count.merge(c, 1L, Long::sum);
            return table(r, count.entrySet().stream().map(e -> map("CategoryName", e.getKey(), "CategoryCount", e.getValue())).collect(Collectors.toList()));
        });
        on("svc:GetThinklyOnPubID", r -> {
            long u = r.l("UserID"), pub = r.l("PubID");
            return table(r, postRows(page(posts(u, p -> num(p.get("pub")) == pub), r, "StartIndex", "EndIndex"), u));
        });
        on("svc:GetUserPublicationThinkly", r -> {
            long u = r.l("UserID"), pub = r.l("PubID");
            return table(r, postRows(page(posts(u, p -> num(p.get("author")) == u && (pub == 0 ? num(p.get("pub")) != 0 : num(p.get("pub")) == pub)),
                    r, "StartIndex", "EndIndex"), u));
        });
        on("Thinkly/GetUserThinkliesByContentType", r -> {
            long a = r.l("UserId", "UserID"), me = r.user();
            String f = r.s("FilterOn");
            return feed(r, posts(me, p -> num(p.get("author")) == a && (f.isEmpty() || f.equals("All") || f.equals(str(p, "type")))), me, "StartIndex", "EndIndex");
        });
        on("Thinkly/GetPublicationThinkliesByContentType", r -> {
            long pub = r.l("PublicationID"), me = r.user();
            String f = r.s("FilterOn");
            return feed(r, posts(me, p -> num(p.get("pub")) == pub && (f.isEmpty() || f.equals("All") || f.equals(str(p, "type")))), me, "StartIndex", "EndIndex");
        });
        on("User/GetUserPublications", r -> {
            long u = r.l("UserID", "UserId"), me = r.user();
            return rows(r, Data.where("pub", p -> num(p.get("owner")) == u || ids(str(p, "authors")).contains(u)).stream()
                    .map(p -> pubData(p, me)).collect(Collectors.toList()));
        });

        // ---- follows and blocks
        on("svc:FollowAuthor2", r -> followAs(r, true));
        // Unfollow "Yes", or no new Following_Type, ends the follow; otherwise it changes how the user follows.
        on("svc:UnFollowAuthor2", r -> followAs(r, !r.s("Unfollow").equals("Yes") && (r.s("Following_Type").equals("All") || r.s("Following_Type").equals("Mutual"))));
        on("svc:MultiFollowAuthor", r -> {
            Matcher m = Pattern.compile("<CustomerId>(.*?)</CustomerId>.*?<Following_id>(.*?)</Following_id>", Pattern.DOTALL).matcher(r.s("FollowDetails"));
            int n = 0;
            while (m.find()) if (((Map<?, ?>) follow(r, num(m.group(1)), num(m.group(2)), true)).get("responseCode").equals("000")) n++;
            return n == 0 ? fail("002", "Nobody to follow in FollowDetails") : envelope("000", "Following " + n, "");
        });
        on("svc:getFollowingsById2", r -> rows(r, people(Data.out("follow", r.l("CustomerId")), r.l("LoginId"), r, "StartIndex", "EndIndex")));
        on("svc:getFollowersById2", r -> rows(r, people(Data.in("follow", r.l("CustomerId")), r.l("LoginId"), r, "StartIndex", "EndIndex")));
        on("svc:GetAllAuthorDetails", r -> authorList(r, u -> true));
        on("svc:GetAuthorByName", r -> authorList(r, u -> matches(u, r.s("SearchText"))));
        on("svc:GetAuthorByCategoryName", r -> authorList(r, u -> Data.out("interest", u.get("id")).stream().map(c -> Data.get("category", c))
                .anyMatch(c -> c != null && str(c, "name").equalsIgnoreCase(r.s("SearchText")))));
        on("svc:FollowPublication", r -> pubFollow(r, true));
        on("svc:UnFollowPublication", r -> pubFollow(r, false));
        on("svc:InsertBlockUser", r -> {
            long me = r.l("UserID"), b = r.l("BlockID");
            if (user(b) == null || me == b) return fail("002", "No such user");
            Data.link("block", me, b, true);
            Data.link("follow", me, b, false);
            Data.link("follow", b, me, false);
            return envelope("000", "User blocked", dataSet(Collections.singletonList(map("BlockID", b))));
        });
        on("svc:DeleteBlockUser", r -> {
            if (!Data.has("block", r.l("UserID"), r.l("BlockID"))) return fail("002", "This user is not blocked");
            Data.link("block", r.l("UserID"), r.l("BlockID"), false);
            return envelope("000", "User unblocked", "");
        });
        on("svc:RetriveBlockUser", r -> table(r, people(Data.out("block", r.l("UserID")), r.l("UserID"), r, "StartIndex", "EndIndex")));
        on("User/GetVerifiedAuthors", r -> {
            long me = r.user("UserID");
            List<Map<String, Object>> l = users(u -> num(u.get("id")) != me && !blocked(me, u.get("id"))
                    && Data.where("post", p -> num(p.get("author")) == num(u.get("id"))).size() > 0);
            l.sort((a, b) -> Data.in("follow", b.get("id")).size() - Data.in("follow", a.get("id")).size());
            return rows(r, page(l, r, "StartIndex", "EndIndex").stream().map(u -> {
                Map<String, Object> a = authorData(u, me);
                return map("authorID", a.get("authorID"), "authorName", a.get("authorName"), "authorProfileImage", a.get("authorProfileImage"),
                        "authorProfileText", a.get("authorProfileText"), "authorPenName", a.get("authorPenName"), "isVerified", true,
                        "isFollowed", a.get("isAuthorFollowed"), "isAllowedToReceiveMessage", dmAllowed(u, me), "followType", followType(me, u.get("id")));
            }).collect(Collectors.toList()));
        });

        // ---- search: one DataSet, one table per kind
        on("svc:SearchByPeople2", r -> {
            long me = r.l("UserId");
            String q = r.s("SearchKey").replace("@", "").trim().toLowerCase(Locale.ROOT);
            Predicate<String> hit = s -> s != null && s.toLowerCase(Locale.ROOT).contains(q);
            List<Map<String, Object>> allPosts = posts(me, p -> hit.test(str(p, "title")) || hit.test(str(p, "desc")) || hit.test(str(p, "tags")));
            List<Map<String, Object>> ps = postRows(page(allPosts, r, "StartIndex", "EndIndex"), me);
            ps.forEach(p -> p.put("CountPost", allPosts.size()));
            List<Map<String, Object>> interests = Data.where("category", c -> hit.test(str(c, "name"))).stream().map(c -> map("s_CategoryName", c.get("name"),
                    "Pk_CategorySubID", c.get("id"), "countID", c.get("id"), "PostCount",
                    Data.where("post", p -> cats(p).contains(num(c.get("id")))).size())).collect(Collectors.toList());
            List<Map<String, Object>> people = page(users(u -> num(u.get("id")) != me && !blocked(me, u.get("id")) && matches(u, q)), r, "StartIndex", "EndIndex")
                    .stream().map(u -> personRow(u, me)).collect(Collectors.toList());
            people.forEach(p -> p.put("CountUser", people.size()));
            List<Map<String, Object>> tags = Data.where("trend", t -> hit.test(str(t, "name"))).stream().map(t -> map("Pk_TrenID", t.get("id"),
                    "s_TagName", t.get("name"), "s_Description", t.get("description"), "IsFollow", yn(Data.has("followtrend", me, t.get("id"))),
                    "DiscussCount", Data.where("disc", d -> "trend".equals(str(d, "kind")) && num(d.get("scope")) == num(t.get("id"))).size(),
                    "ThinklyCount", Data.where("post", p -> str(p, "tags").toLowerCase(Locale.ROOT).contains(str(t, "name").toLowerCase(Locale.ROOT))).size()))
                    .collect(Collectors.toList());
            tags.forEach(t -> t.put("TagCount", tags.size()));
            List<Map<String, Object>> found = discRows(Data.where("disc", d -> hit.test(str(d, "title")) || hit.test(str(d, "desc"))), me, r);
            List<Map<String, Object>> pubs = Data.where("pub", p -> hit.test(str(p, "name")) || hit.test(str(p, "pen"))).stream()
                    .map(p -> pubRow(p, me)).collect(Collectors.toList());
            // Table5 holds the publications the search screen lists (an older, unreached screen reads channels there)
            return ok(r, dataSet(ps, interests, people, tags, found, pubs, pubs));
        });

        // ---- publications
        Handler create = r -> {
            long owner = r.user("createdBy", "n_CreatedBy");
            String pen = r.s("penName");
            if (user(owner) == null || r.s("name", "s_Name").isEmpty()) return fail("02", user(owner) == null ? "No such user" : "A publication needs a name");
            if (!pen.isEmpty() && penTaken(pen, -1)) return fail("02", "This pen name is taken");
            Map<String, Object> p = Data.add("pub", "owner", owner);
            savePub(p, r, r.p.containsKey("s_Name") ? PUB_OLD : PUB_REST).put("owner", owner);
            if (str(p, "pen").isEmpty()) p.put("pen", str(p, "name").replaceAll("\\W", "").toLowerCase(Locale.ROOT) + p.get("id"));
            if (str(p, "plan").isEmpty()) p.put("plan", "Free".equalsIgnoreCase(str(p, "payType")) ? "22" : "23");
            p.put("voucher", "SUB" + p.get("id"));
            Data.link("subscribe", owner, p.get("id"), true);
            for (long a : ids(str(p, "authors"))) if (a != owner) note(a, owner, "PublicationAuthor", 0, 0, "added you as an author of " + p.get("name")).put("pub", p.get("id"));
            return r.legacy ? ok(r, dataSet(Collections.singletonList(map("PublicationID", p.get("id")))))
                    : ok(r, map("publicationID", p.get("id"), "payType", p.get("payType")));
        };
        on("Publication/CreatePublication", create);
        on("Channel/CreateThinkcast", create);
        on("Publication/UpdatePublication", r -> {
            Map<String, Object> p = pub(r.l("publicationID"));
            if (p == null || (num(p.get("owner")) != r.user() && r.user() != 0)) return fail("02", p == null ? "No such publication" : "Only the owner may edit");
            long owner = num(p.get("owner"));
            savePub(p, r, PUB_REST).put("owner", owner);
            return ok(r, map("publicationID", p.get("id")));
        });
        on("Channel/ManageThinkcast", r -> {
            Map<String, Object> p = pub(r.l("ThinkcastID"));
            if (p == null) return fail("02", "No such publication");
            long owner = num(p.get("owner"));
            savePub(p, r, PUB_OLD).put("owner", owner);
            return ok(r, map("PublicationID", p.get("id")));
        });
        on("Publication/V2/GetPublicationDetailsByID", r -> {
            long me = r.user();
            Map<String, Object> p = pub(num(r.arg(0)));
            if (p == null) return fail("02", "No such publication");
            return ok(r, map("publicationDetails", pubData(p, me), "userDetails", map("userBalance", stars(me)),
                    "otherDetails", map("subscriberCount", Data.in("subscribe", p.get("id")).size())));
        });
        on("Publication/IsPennameAvailable", r -> ok(r, map("available", !pen(r.arg(0)).isEmpty() && !penTaken(r.arg(0), -1))));
        on("Publication/GetPublicationPlanForDeviceType", r -> ok(r, catalogue("plans").stream().map(p -> map("publicationPlanID", p.get("publicationPlanID"),
                "price", p.get("price"), "deviceType", r.arg(0), "name", p.get("name"), "description", p.get("description"), "frequency", p.get("frequency"),
                "discountType", "", "discountPrice", "0", "perStarPrice", p.get("perStarPrice"), "noOfStars", p.get("stars"))).collect(Collectors.toList())));
        on("Publication/GetStarBundlesForDeviceType", r -> ok(r, catalogue("starBundles").stream().peek(b -> b.put("deviceType", r.arg(0)))
                .collect(Collectors.toList())));
        on("Thinkly/GetRecommendedPublications", r -> {
            long me = r.user();
            List<Map<String, Object>> l = sorted(Data.where("pub", p -> !Data.has("subscribe", me, p.get("id")) && num(p.get("owner")) != me),
                    (a, b) -> followers(num(b.get("id"))).size() - followers(num(a.get("id"))).size());
            int start = r.i("startIndex", 0), n = r.i("noOfRecords", 10);
            return rows(r, l.subList(Math.min(start, l.size()), Math.min(start + n, l.size())).stream().map(p -> map("ThinkCastID", p.get("id"),
                    "ThinkCastName", p.get("name"), "ImageURL", img(p.get("image")), "FollowerCount", followers(num(p.get("id"))).size(),
                    "ShortDescription", p.get("shortDes"))).collect(Collectors.toList()));
        });
        on("Publication/GetOtherPublicationsYouMayLike", r -> {
            long me = r.user("UserID"), except = r.l("PublicationID");
            List<Long> want = r.list("Interest").stream().map(StandInServer::num).collect(Collectors.toList());
            if (want.isEmpty()) want = Data.out("interest", me);
            List<Long> w = want;
            List<Map<String, Object>> l = Data.where("pub", p -> num(p.get("id")) != except && num(p.get("owner")) != me);
            l.sort((a, b) -> Long.compare(ids(str(b, "cats")).stream().filter(w::contains).count(), ids(str(a, "cats")).stream().filter(w::contains).count()));
            return rows(r, page(l, r, "StartIndex", "EndIndex").stream().map(p -> pubData(p, me)).collect(Collectors.toList()));
        });
        on("Publication/SubscribePublication", r -> {
            long u = r.user("subscribedByUserID");
            Map<String, Object> p = pub(r.l("publicationID"));
            if (p == null || user(u) == null) return fail("03", p == null ? "No such publication" : "No such user");
            Map<String, Object> err = subscribe(u, p, r.s("subscriptionDeviceType"));
            return err != null ? err : ok(r, map("userStarBalance", stars(u)));
        });
        Handler unsub = r -> {
            long u = r.user();
            for (String k : new String[]{"publicationID", "UserID", "publicationPlanID"})
                if (Data.has("subscribe", u, r.l(k)) && pub(r.l(k)) != null && num(pub(r.l(k)).get("owner")) != u) {
                    Data.link("subscribe", u, r.l(k), false);
                    Data.where("subscription", s -> num(s.get("user")) == u && num(s.get("pub")) == r.l(k)).forEach(s -> s.put("ended", now()));
                    return ok(r, map("userStarBalance", stars(u)));
                }
            return fail("02", "No subscription to end");
        };
        on("Publication/UnSubscribePublication", unsub);
        on("Publication/GetSubscriptionStatusForPublication", r -> {
            long pub = r.l("publicationID");
            return ok(r, dataSet(new ArrayList<>(), Data.where("subscription", s -> num(s.get("pub")) == pub && !s.containsKey("ended")).stream().map(s -> {
                Map<String, Object> u = user(s.get("user"));
                return map("SubscribeByUserID", s.get("user"), "FirstName", fullName(u), "PenName", str(u, "pen"), "ProfileImageUrl", img(str(u, "img")),
                        "SubscriptionType", s.get("type"));
            }).collect(Collectors.toList())));
        });
        on("User/RequestToCreatePublication", r -> {
            long u = r.user();
            if (user(u) == null) return fail("02", "No such user");
            Data.add("pubrequest", "user", u, "details", r.s("RequestDetails"));
            return ok(r, "Your request has been sent");
        });
        on("svc:GetAllPublication", r -> {
            long me = r.l("UserID");
            return table(r, sorted(Data.all("pub"), NEWEST).stream().map(p -> pubRow(p, me)).collect(Collectors.toList()));
        });
        on("svc:GetPublicationFollowers", r -> table(r, people(followers(r.l("PubID")), r.l("UserID"), r, "StartIndex", "EndIndex")));
        on("Channel/GetAllThinkcastList", r -> {
            long me = r.l("UserID");
            return table(r, page(sorted(Data.all("pub"), NEWEST), r, "StartIndex", "EndIndex").stream().map(p -> pubRow(p, me)).collect(Collectors.toList()));
        });
        Handler mine = r -> {
            long me = r.l("UserID");
            return table(r, page(Data.where("pub", p -> num(p.get("owner")) == me || ids(str(p, "authors")).contains(me)), r, "StartIndex", "EndIndex")
                    .stream().map(p -> pubRow(p, me)).collect(Collectors.toList()));
        };
        on("Discussion/GetAllThinkcastListOfUser", mine);
        on("Discussion/GetAllThinkcastOfUser", mine);
        on("Channel/GetCategoryThinkcast", r -> {
            Map<String, Object> p = pub(r.l("ThinkcastID"));
            List<Long> cs = p == null ? new ArrayList<>() : ids(str(p, "cats"));
            return table(r, cs.stream().map(c -> Data.get("category", c)).filter(c -> c != null)
                    .map(c -> map("CategoryID", c.get("id"), "s_CategoryName", c.get("name"))).collect(Collectors.toList()));
        });
        on("Channel/GetThinkcastAuthorList", r -> {
            Map<String, Object> p = pub(r.l("ThinkcastID"));
            if (p == null) return table(r, new ArrayList<>());
            List<Long> a = new ArrayList<>(ids(str(p, "authors")));
            if (!a.contains(num(p.get("owner")))) a.add(0, num(p.get("owner")));
            return table(r, people(a, 0, r, "StartIndex", "EndIndex"));
        });
        on("Channel/FollowThinkcast", r -> {
            Map<String, Object> p = pub(r.l("ThinkcastID"));
            if (p == null) return fail("02", "No such publication");
            boolean on = Data.toggle("followpub", r.l("UserID"), p.get("id"));
            return ok(r, map("IsFollow", yn(on)));
        });
        on("Channel/GetThincastInfo", r -> {
            Map<String, Object> p = pub(r.l("ThinkcastID"));
            return p == null ? table(r, new ArrayList<>()) : ok(r, dataSet(Collections.singletonList(pubRow(p, r.l("UserID")))));
        });
        on("Channel/GetThinkliesOfThinkcast", r -> {
            long u = r.l("UserID"), pub = r.l("ThinkcastID");
            return table(r, postRows(page(posts(u, p -> num(p.get("pub")) == pub), r, "StartIndex", "EndIndex"), u));
        });

        // ---- stars, rewards, vouchers
        Handler award = r -> {
            long to = r.l("TouserID"), from = r.l("SenderID"), n = Math.max(1, r.l("NoStars"));
            if (user(to) == null) return fail("02", "No such user");
            boolean bought = r.op.endsWith("BuyandGiftStars");
            if (!bought && (user(from) == null || stars(from) < n)) return fail("04", "Not enough stars");
            if (bought && r.s("response").isEmpty()) return fail("02", "No purchase to gift");
            if (!bought) addStars(from, -n);
            addStars(to, n);
            Data.add("award", "from", from, "to", to, "post", r.l("PostID"), "stars", n, "note", r.s("response"));
            note(to, from, "Star", r.l("PostID"), 0, "gave you " + n + " star" + (n == 1 ? "" : "s"));
            return ok(r, map("UserStars", stars(from)));
        };
        on("StarAwards/AddhocAwards", award);
        on("StarAwards/BuyandGiftStars", award);
        Handler gift = r -> {
            long to = r.l("TouserID");
            if (user(to) == null) return fail("02", "No such user");
            String kind = r.op.endsWith("Famous") ? "Famous" : "Coffee";
            Data.add("award", "to", to, "post", r.l("PostID"), "kind", kind, "stars", 0L);
            note(to, 0, "Gift", r.l("PostID"), 0, kind.equals("Famous") ? "readers want to make you famous" : "a reader bought you a coffee");
            return ok(r, map("Awards", Data.where("award", a -> num(a.get("to")) == to).size()));
        };
        on("StarAwards/CoffeeAwards", gift);
        on("StarAwards/Famous", gift);
        on("StarAwards/Allrewards", r -> {
            long u = r.l("TouserID");
            return table(r, catalogue("rewards").stream().peek(c -> {
                c.put("CatalogueImage", img(c.get("CatalogueImage")));
                c.put("IsUnlock", yn(stars(u) >= num(c.get("Stars"))));
                c.put("UserStars", stars(u));
            }).collect(Collectors.toList()));
        });
        on("StarAwards/RedeemVoucher", r -> {
            long u = r.l("UserID");
            Map<String, Object> c = catalogue("rewards").stream().filter(x -> num(x.get("CatalogueID")) == r.l("CatID")).findFirst().orElse(null);
            if (c == null || user(u) == null) return envelope("002", "No such reward", dataSet(new ArrayList<>()));
            if (stars(u) < num(c.get("Stars"))) return envelope("002", "Not enough stars", dataSet(new ArrayList<>()));
            addStars(u, -num(c.get("Stars")));
            Map<String, Object> red = Data.add("redemption", "user", u, "cat", c.get("CatalogueID"), "code", "RW" + (Data.seq + 1) + "X" + u,
                    "expiry", java.time.LocalDateTime.now().plusYears(1).withNano(0).toString());
            return ok(r, dataSet(Collections.singletonList(map("Code", red.get("code"), "UserStars", stars(u)))));
        });
        on("StarAwards/MyRewards", r -> {
            long u = r.l("TouserID");
            List<Map<String, Object>> cat = catalogue("rewards");
            return table(r, Data.where("redemption", x -> num(x.get("user")) == u).stream().map(x -> {
                Map<String, Object> c = cat.stream().filter(y -> num(y.get("CatalogueID")) == num(x.get("cat"))).findFirst().orElse(map());
                return map("CatalogueName", c.get("CatalogueName"), "Description", c.get("Description"), "CatalogueImage", img(c.get("CatalogueImage")),
                        "Code", x.get("code"), "ExpiryDate", x.get("expiry"),
                        "CouponsCount", Data.where("redemption", y -> num(y.get("user")) == u && num(y.get("cat")) == num(x.get("cat"))).size());
            }).collect(Collectors.toList()));
        });
        Handler buy = r -> {
            long u = r.l("buyStarsUserID");
            if (u == 0) u = r.user();
            Map<String, Object> b = catalogue("starBundles").stream().filter(x -> str(x, "bundleProductID").equals(r.s("bundleProductID"))).findFirst().orElse(null);
            if (user(u) == null) return fail("02", "No such user");
            // stars are credited only for a purchase the store reported (its token); the billing stand-in reports none
            if (r.s("transactionBuyStarsRefID").isEmpty() || b == null) return fail("03", "No completed purchase to credit");
            long n = num(b.get("starQuantity"));
            Data.add("purchase", "user", u, "bundle", b.get("bundleProductID"), "token", r.s("transactionBuyStarsRefID"), "remarks", r.s("remarks"));
            addStars(u, n);
            if (r.op.endsWith("BuyStarsandSubscribe") && pub(r.l("publicationID")) != null) {
                Map<String, Object> err = subscribe(u, pub(r.l("publicationID")), r.s("deviceType"));
                if (err != null) return err;
            }
            return ok(r, map("userStarBalance", stars(u)));
        };
        on("Publication/BuyStars", buy);
        on("Publication/BuyStarsandSubscribe", buy);
        on("Webhook/ValidateVoucher", r -> {
            long u = r.l("UserID");
            String code = r.s("SubscriptionCode");
            Map<String, Object> p = Data.where("pub", x -> str(x, "voucher").equalsIgnoreCase(code)).stream().findFirst().orElse(null);
            // the app reads responseData as an object, also on a refusal
            if (user(u) == null || p == null) return envelope("02", "This voucher code is not valid", map());
            if (Data.where("voucher", v -> num(v.get("user")) == u && str(v, "code").equalsIgnoreCase(code)).size() > 0) return envelope("02", "You have used this voucher already", map());
            Data.link("subscribe", u, p.get("id"), true);
            Data.add("subscription", "user", u, "pub", p.get("id"), "stars", 0L, "device", "AND", "type", "Voucher");
            Data.add("voucher", "user", u, "email", r.s("UserEmailID"), "code", code, "pub", p.get("id"), "type", r.s("VoucherType"));
            return ok(r, map("PublicationID", p.get("id"), "PublicationName", p.get("name"), "SubscriptionCode", code));
        });
        on("Webhook/GetUserRedemption", r -> {
            long u = r.l("UserID");
            String t = r.s("VoucherType"), code = r.s("SubscriptionCode");
            return rows(r, Data.where("voucher", v -> num(v.get("user")) == u && (t.isEmpty() || t.equalsIgnoreCase(str(v, "type")))
                    && (code.isEmpty() || code.equalsIgnoreCase(str(v, "code")))).stream().map(v -> {
                Map<String, Object> p = pub(v.get("pub"));
                return map("VoucherIconUrl", p == null ? "" : img(p.get("image")), "VoucherCurrencySymbol", "Stars ", "SubscriptionPrice", p == null ? "" : p.get("price"),
                        "InsertionDate", v.get("date"), "PublicationName", p == null ? "" : p.get("name"), "SubscriptionCode", v.get("code"),
                        "SubscriptionStatus", p != null && Data.has("subscribe", u, p.get("id")) ? "Active" : "Ended", "VoucherType", v.get("type"));
            }).collect(Collectors.toList()));
        });

        // ---- discussions and trends
        discussions("Discussion", "disc");
        discussions("TrendDisc", "trend");
        on("Discussion/GetAllDiscussion", r -> table(r, discRows(discs("disc", r.l("UserID"), d -> num(d.get("scope")) == r.l("ChannelID")), r.l("UserID"), r)));
        on("TrendDisc/GetAllDiscussion", r -> {
            long me = r.l("UserID");
            Map<String, Object> t = Data.get("trend", r.l("TrendID"));
            List<Map<String, Object>> head = t == null ? new ArrayList<>() : Collections.singletonList(map("TrendDiscuss", t.get("description"),
                    "CreatorPenName", str(user(t.get("user")), "pen"), "CreationDate", t.get("date"), "s_Description", t.get("description")));
            List<Map<String, Object>> rows = discRows(discs("trend", me, d -> num(d.get("scope")) == r.l("TrendID")), me, r);
            return t == null ? table(r, rows, head) : ok(r, dataSet(rows, head));   // a topic with no discussion yet still answers its head row
        });
        on("TrendDisc/GetDiscussionDetails", r -> {
            Map<String, Object> d = disc(r.l("DiscussID"));
            return d == null ? table(r, new ArrayList<>()) : ok(r, dataSet(Collections.singletonList(discRow(d, r.l("UserID")))));
        });
        on("TrendDisc/GetMyDiscussion", r -> table(r, discRows(discs("trend", r.l("UserID"), d -> num(d.get("author")) == r.l("UserID")), r.l("UserID"), r)));
        on("TrendDisc/GettopDiscussionforTrend", r -> {
            long me = r.l("UserID");
            List<Map<String, Object>> l = discs("trend", me, d -> true);
            l.sort((a, b) -> Data.in("dlike", b.get("id")).size() + (int) comments(b.get("id"), "trend") - Data.in("dlike", a.get("id")).size() - (int) comments(a.get("id"), "trend"));
            return table(r, discRows(l, me, r));
        });
        on("TrendDisc/FollowDiscussion", r -> {
            if (Data.get("trend", r.l("DiscussionID")) == null) return fail("02", "No such trend");
            return ok(r, map("IsFollow", yn(Data.toggle("followtrend", r.l("UserID"), r.l("DiscussionID")))));
        });
        on("svc:InsertTags2", r -> {
            String name = r.s("TagName").trim();
            if (name.isEmpty()) return fail("002", "A tag needs a name");
            Map<String, Object> t = Data.where("trend", x -> str(x, "name").equalsIgnoreCase(name)).stream().findFirst().orElse(null);
            boolean existed = t != null;
            if (t == null) t = Data.add("trend", "name", name, "description", r.s("Description"), "cat", r.l("Fk_SubCategoryID"), "user", r.l("UserId"),
                    "channel", r.s("ChannelID"));
            return ok(r, dataSet(Collections.singletonList(map("Output", oneOrZero(existed), "TagId", t.get("id"), "TagName", t.get("name")))));
        });
        on("Invite/InviteUser", r -> {
            List<Long> who = ids(r.s("InviteID"));
            Map<String, Object> t = Data.get("trend", r.l("TrendID"));
            if (who.isEmpty() || t == null) return fail("02", t == null ? "No such trend" : "Nobody to invite");
            for (long u : who) note(u, r.l("UserId"), "NewTrend", t.get("id"), 0, "invites you to discuss " + t.get("name")).put("trend", t.get("id"));
            return ok(r, map("Invited", who.size()));
        });
        on("Invite/GetAllUserList", r -> {
            long me = r.l("UserId");
            return table(r, page(users(u -> num(u.get("id")) != me && !blocked(me, u.get("id")) && matches(u, r.s("SearchKey"))), r, "StartIndex", "EndIndex")
                    .stream().map(u -> personRow(u, me)).collect(Collectors.toList()));
        });

        // ---- channels (communities)
        on("Channel/CreateChannel", r -> {
            long me = r.l("Creator");
            String name = r.s("s_Name");
            if (user(me) == null || name.isEmpty()) return fail("02", user(me) == null ? "No such user" : "A channel needs a name");
            if (Data.where("channel", c -> str(c, "name").equalsIgnoreCase(name)).size() > 0) return fail("02", "A channel with this name exists");
            Map<String, Object> c = Data.add("channel", "owner", me, "name", name, "about", r.s("s_About"), "image", r.s("s_Image").replace(MEDIA, ""),
                    "shortDes", r.s("s_shortDes"), "invite", r.s("InviteCode").isEmpty() ? "CH" + (Data.seq + 1) : r.s("InviteCode"),
                    "interests", r.s("Intrest"), "email", r.s("EmailID"), "website", r.s("Website"), "twitter", r.s("Twitter"),
                    "instagram", r.s("Instagram"), "linkedin", r.s("LinkedIn"), "facebook", r.s("Facebook"), "status", r.s("Status"), "youtube", r.s("Youtube"));
            Data.link("join", me, c.get("id"), true);
            return ok(r, dataSet(Collections.singletonList(map("InviteCode", c.get("invite"), "ChannelID", c.get("id"), "ChannelImage", img(c.get("image"))))));
        });
        on("Channel/ValidateChannel", r -> ok(r, dataSet(Collections.singletonList(map("Output",
                yn(Data.where("channel", c -> str(c, "name").equalsIgnoreCase(r.s("ChannelName"))).size() > 0))))));
        on("Channel/GetChannelInfo", r -> {
            Map<String, Object> c = Data.get("channel", r.l("ChannelID"));
            return c == null ? table(r, new ArrayList<>()) : ok(r, dataSet(Collections.singletonList(channelRow(c, r.l("UserID")))));
        });
        on("Channel/GetAllChannelListOfUser", r -> {
            long me = r.l("UserID");
            return table(r, Data.out("join", me).stream().map(c -> Data.get("channel", c)).filter(c -> c != null).map(c -> channelRow(c, me)).collect(Collectors.toList()));
        });
        Handler join = r -> {
            long me = r.l("UserId", "UserID");
            Map<String, Object> c = Data.get("channel", r.l("ChannelID"));
            if (c == null || user(me) == null) return fail("02", c == null ? "No such channel" : "No such user");
            // the app sends this one request to join and to exit: a member who is not the owner leaves
            if (Data.has("join", me, c.get("id")) && num(c.get("owner")) != me) {
                Data.link("join", me, c.get("id"), false);
                return ok(r, map("IsJoin", "No"));
            }
            if ("Private".equalsIgnoreCase(str(c, "status")) && num(c.get("owner")) != me) {
                Data.link("joinreq", me, c.get("id"), true);
                note(num(c.get("owner")), me, "RequestChannel", 0, 0, "asks to join " + c.get("name")).put("channel", c.get("id"));
                return ok(r, map("IsRequestedToJoin", "Yes"));
            }
            Data.link("join", me, c.get("id"), true);
            return ok(r, map("IsJoin", "Yes"));
        };
        on("Invite/JoinChannel", join);
        on("Channel/SubscribeChannel", join);
        on("Invite/ApprovalToJoinChannel", r -> {
            Map<String, Object> n = Data.get("notification", r.l("ChatMasterID"));
            Map<String, Object> c = Data.get("channel", r.l("ChannelID"));
            long asker = n == null ? 0 : num(n.get("from"));
            if (c == null || num(c.get("owner")) != r.l("UserID") || !Data.has("joinreq", asker, c.get("id"))) return fail("02", "No request to approve");
            Data.link("joinreq", asker, c.get("id"), false);
            Data.link("join", asker, c.get("id"), true);
            n.put("read", true);
            return ok(r, map("IsJoin", "Yes"));
        });
        on("ShoutOut/GetShoutOut", r -> {
            Map<String, Object> n = Data.get("notification", r.l("FcmID"));
            Map<String, Object> s = n == null ? null : Data.get("shout", n.get("shout"));
            return table(r, s == null ? new ArrayList<>() : Collections.singletonList(map("Text", s.get("text"), "PostID", s.get("post"))));
        });
        on("ShoutOut/GetShoutOutByEmail", r -> table(r, Data.where("shout", s -> num(s.get("user")) == r.l("UserID")
                && (r.s("PostID").isEmpty() || str(s, "post").equals(r.s("PostID")))).stream().map(s -> map("Text", s.get("text"))).collect(Collectors.toList())));

        // ---- notifications and settings
        on("svc:SelectChatAllAuthor2", r -> {
            long me = r.l("CustomerFrom");
            return table(r, page(sorted(Data.where("notification", n -> num(n.get("to")) == me), NEWEST), r, "StartIndex", "EndIndex").stream().map(n -> {
                Map<String, Object> from = user(n.get("from")), p = post(n.get("post")), t = Data.get("trend", n.get("trend"));
                Map<String, Object> ch = Data.get("channel", n.get("channel"));
                return map("ChatMasterId", n.get("id"), "Fcm_ID", n.get("id"), "Customer_From", n.get("from"), "Customer_To", me,
                        "FullName", fullName(from), "ProfileImage", img(str(from, "img")), "Message", (fullName(from) + " " + n.get("text")).trim(), "Date", n.get("date"),
                        "isReadStatus", String.valueOf(Boolean.TRUE.equals(n.get("read"))), "MessageType", n.get("type"),
                        "SummaryID", n.get("post"), "CommentID", n.get("comment"), "ChannelName", ch == null ? "" : ch.get("name"),
                        "ChannelID", ch == null ? "" : ch.get("id"), "Title", p == null ? "" : p.get("title"),
                        "PostLength", p == null ? 0 : str(p, "desc").length(), "TrendName", t == null ? "" : t.get("name"),
                        "ThinkcastID", n.containsKey("pub") ? n.get("pub") : 0, "TrendDiscussCommentID", n.get("comment"),
                        "Follow", n.containsKey("follow") ? n.get("follow") : 0, "IsImage", yn(p != null && !images(p).isEmpty()));
            }).collect(Collectors.toList()));
        });
        on("svc:UpdateChatReadStatus", r -> {
            Map<String, Object> n = Data.get("notification", r.l("ChatMasterId"));
            if (n == null) return fail("002", "No such notification");
            n.put("read", true);
            return envelope("000", "Success.", "");
        });
        String[][] notes = {{"Daily Summary", "DailySummary"}, {"Weekly Summary", "WeeklySummary"}, {"New Thinkly", "NewThinkly"}, {"Like", "Liked"},
                {"Reply", "Reply"}, {"Comment", "Comment"}, {"Tag", "Tag"}, {"Follows", "Follows"}, {"Viewed", "Viewed"}, {"Respond", "Respond"}};
        on("svc:UpdateNotification", r -> {
            Map<String, Object> u = user(r.l("Pk_UserID"));
            if (u == null) return fail("002", "No such user");
            for (String[] n : notes) u.put("n:" + n[0], r.s(n[1]).isEmpty() ? "1" : r.s(n[1]));
            u.put("n:Email", r.s("Email"));
            u.put("n:Push", r.s("Push"));
            if (!r.s("DeviceID").isEmpty()) u.put("device", r.s("DeviceID"));
            return envelope("000", "Success.", "");
        });
        on("svc:selectNotification", r -> {
            Map<String, Object> u = user(r.l("Pk_UserID"));
            if (u == null) return fail("002", "No such user");
            List<Map<String, Object>> t1 = new ArrayList<>();
            for (String[] n : notes) t1.add(map("N_Name", n[0], "Value", u.getOrDefault("n:" + n[0], "1")));
            return envelope("000", "Success.", dataSet(t1, Collections.singletonList(map("Email_Notification", u.getOrDefault("n:Email", "1"),
                    "PushNotification", u.getOrDefault("n:Push", "1")))));
        });
        on("svc:UpdateDirectMessage", r -> {
            Map<String, Object> u = user(r.l("Pk_UserId"));
            if (u == null) return fail("002", "No such user");
            u.put("dmEnable", r.s("s_IsEnableDM"));
            u.put("dmFollowing", r.s("s_IsFollowingDM"));
            u.put("dmFollower", r.s("s_IsFollowerDM"));
            return envelope("000", "Success.", "");
        });

        // ---- chat (REST side) and FCM's legacy send
        on("svc:InsertChat", r -> {
            long from = r.l("Customer_From"), to = r.l("Customer_To");
            Map<String, Object> u = user(to);
            if (user(from) == null || u == null || r.s("Message").isEmpty()) return fail("002", "No such user or empty message");
            if (!dmAllowed(u, from)) return fail("002", "This user does not take direct messages");
            Data.add("chat", "from", from, "to", to, "text", r.s("Message"), "read", false);
            Data.link("chatpair", from, to, true);
            Data.link("chatpair", to, from, true);
            return envelope("000", "Success.", "");
        });
        on("svc:InsertUserList", r -> {
            long a = r.l("From_UserId"), b = r.l("To_UserId");
            if (user(a) == null || user(b) == null || a == b) return fail("002", "No such user");
            Data.link("chatpair", a, b, true);
            Data.link("chatpair", b, a, true);
            return envelope("000", "Success.", "");
        });
        on("svc:RetriveChatList", r -> {
            long me = r.l("From_UserId");
            return table(r, Data.out("chatpair", me).stream().filter(o -> !blocked(me, o)).map(StandInServer::user).filter(u -> u != null)
                    .map(u -> personRow(u, me)).collect(Collectors.toList()));
        });
        on("svc:SearchByName", r -> {
            long me = r.l("UserId");
            return table(r, page(users(u -> num(u.get("id")) != me && !blocked(me, u.get("id")) && matches(u, r.s("SearchKey"))), r, "StartIndex", "EndIndex")
                    .stream().map(u -> {
                        Map<String, Object> m = personRow(u, me);
                        m.put("IsChatAlready", Data.has("chatpair", me, u.get("id")) ? "Yes" : "null");
                        return m;
                    }).collect(Collectors.toList()));
        });
        on("svc:SelectChatBothAuthor", r -> {
            long a = r.l("CustomerFrom"), b = r.l("CustomerTo");
            List<Map<String, Object>> l = Data.where("chat", c -> (num(c.get("from")) == a && num(c.get("to")) == b) || (num(c.get("from")) == b && num(c.get("to")) == a));
            l.stream().filter(c -> num(c.get("to")) == a).forEach(c -> c.put("read", true));
            return table(r, l.stream().map(c -> map("Message", c.get("text"), "Customer_From", c.get("from"), "Customer_To", c.get("to"), "Date", c.get("date")))
                    .collect(Collectors.toList()));
        });
        on("/fcm/send", r -> {
            JsonElement body = r.json;
            // A body that addresses its devices through registration_ids instead of "to" gets
            // MissingRegistration in this stub, while FCM's legacy send accepts registration_ids
            // as a target.
            if (body == null || !body.isJsonObject() || !body.getAsJsonObject().has("to")) return map("success", 0, "failure", 1, "results",
                    Collections.singletonList(map("error", "MissingRegistration")));
            // The authorization header is only stored here and never checked, unlike FCM, which
            // refuses a request without a valid server key with HTTP 401; any "to" string also
            // counts as one success, where FCM reports an unknown or stale token as an error in
            // its results.
            Map<String, Object> push = Data.add("push", "to", body.getAsJsonObject().get("to").getAsString(), "body", body.toString(),
                    "key", r.h.getOrDefault("authorization", ""));
            pushes().add(body.toString());
            return map("multicast_id", push.get("id"), "success", 1, "failure", 0, "canonical_ids", 0,
                    "results", Collections.singletonList(map("message_id", "0:" + push.get("id"))));
        });
    }

    static Object authorList(Req r, Predicate<Map<String, Object>> f) {
        long me = r.l("UserID");
        return table(r, users(u -> num(u.get("id")) != me && !blocked(me, u.get("id")) && f.test(u)).stream().map(u -> personRow(u, me)).collect(Collectors.toList()));
    }

    static Object pubFollow(Req r, boolean on) {
        Map<String, Object> p = pub(r.l("PubID"));
        if (p == null || user(r.l("Pk_UserID")) == null) return fail("002", "No such publication or user");
        Data.link("followpub", r.l("Pk_UserID"), p.get("id"), on);
        return envelope("000", on ? "Following" : "Unfollowed", "");
    }
}
