/*
 * Registers handlers for the app's account, interest, feed, post, comment, like, bookmark, draft
 * and upload calls. The handlers answer from the rows in StandInServer's Data tables and reply in
 * the field names the calling screens read. Row builders such as postRow, postModel, commentRow
 * and draftRow turn stored maps into those reply maps. savePost, addComment and note write new
 * rows that later reads then return.
 */
package com.me.digicita.thinkly;

import static com.me.digicita.thinkly.StandInServer.*;

import com.me.digicita.thinkly.StandInServer.Data;
import com.me.digicita.thinkly.StandInServer.Media;
import com.me.digicita.thinkly.StandInServer.Req;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Stand-in backend, part 1 (stubs/server): accounts, interests, posts and feeds, comments, likes, bookmarks,
 * ratings, reports, drafts, uploads and the app configuration. Rows carry the key spellings their callers read.
 */
final class StandInFeeds {
    private StandInFeeds() {}

    // ---------------------------------------------------------------- users

    static String fullName(Map<String, Object> u) { return u == null ? "" : (str(u, "first") + " " + str(u, "last")).trim(); }

    static Map<String, Object> byEmail(String email) {
        return Data.where("user", u -> str(u, "email").equalsIgnoreCase(email.trim())).stream().findFirst().orElse(null);
    }

    static Map<String, Object> byPen(String pen) {
        String p = pen(pen);
        return p.isEmpty() ? null : Data.where("user", u -> pen(str(u, "pen")).equals(p)).stream().findFirst().orElse(null);
    }

    static boolean penTaken(String pen, long except) {
        Map<String, Object> u = byPen(pen);
        return (u != null && num(u.get("id")) != except)
                || Data.where("pub", p -> pen(str(p, "pen")).equals(pen(pen))).size() > 0;
    }

    static Map<String, Object> newUser(String src, String first, String last, String pen, String pwd, String email, String device) {
        Map<String, Object> u = Data.add("user", "first", first, "last", last, "pen", pen.replace("@", "").trim(), "pwd", pwd, "email", email.trim(),
                "src", src.isEmpty() ? "Application" : src, "img", "", "about", "", "device", device, "mobile", "", "channel", CHANNEL,
                "invite", "TH" + (Data.seq + 1), "stars", 0L);
        Data.link("join", u.get("id"), CHANNEL, true);   // every user is a member of the home channel
        return u;
    }

    /** The profile row of sign-in and registration, in every spelling those callers read. */
    static Map<String, Object> profileRow(Map<String, Object> u) {
        Map<String, Object> ch = Data.get("channel", str(u, "channel"));
        String chName = ch == null ? "Thinkly" : str(ch, "name"), chImg = ch == null ? "" : img(ch.get("image"));
        return map("Pk_UserId", u.get("id"), "s_SourceName", u.get("src"), "s_FirstName", u.get("first"), "s_MiddleName", "",
                "s_LastName", u.get("last"), "s_NickName", u.get("pen"), "s_UserName", u.get("pen"), "PenName", u.get("pen"),
                "s_EmailID", u.get("email"), "s_ProfileImage", img(u.get("img")), "UserImage", img(u.get("img")),
                "ProfileImage", img(u.get("img")), "n_MobileNo", u.get("mobile"), "b_IsAuthor", "True", "b_IsActive", "True",
                "ChannelID", u.get("channel"), "ChannelId", u.get("channel"), "ChannelName", chName, "Channelimage", chImg,
                "CustomerImage", chImg, "AboutMe", u.get("about"));
    }

    // ---------------------------------------------------------------- posts

    static Map<String, Object> post(Object id) { return Data.get("post", id); }

    @SuppressWarnings("unchecked")
    static List<String> images(Map<String, Object> p) { return (List<String>) p.getOrDefault("images", new ArrayList<String>()); }

    @SuppressWarnings("unchecked")
    static List<Long> cats(Map<String, Object> p) { return (List<Long>) p.getOrDefault("cats", new ArrayList<Long>()); }

    static String catNames(Map<String, Object> p) {
        return cats(p).stream().map(c -> Data.get("category", c)).filter(c -> c != null).map(c -> str(c, "name")).collect(Collectors.joining(","));
    }

    static long comments(Object postId, String kind) {
        return Data.where("comment", c -> num(c.get("post")) == num(postId) && str(c, "kind").equals(kind)).size();
    }

    static boolean visible(Map<String, Object> p, long viewer) {
        long a = num(p.get("author"));
        return a == viewer || (!Data.has("block", viewer, a) && !Data.has("block", a, viewer) && !"Off".equals(str(p, "public")));
    }

    static List<Map<String, Object>> posts(long viewer, Predicate<Map<String, Object>> f) {
        return sorted(Data.where("post", p -> visible(p, viewer) && f.test(p)), NEWEST);
    }

    /**
     * The host sits under the reserved .example domain, so these links reach no public page,
     * unlike a real share link.
     */
    static String shareUrl(Object id) { return "https://share.example/SummaryDetailsbyID.aspx?id=" + id; }

    /** A post as the old services list it: every key any of their callers reads. */
    static Map<String, Object> postRow(Map<String, Object> p, long viewer) {
        long id = num(p.get("id")), a = num(p.get("author"));
        Map<String, Object> u = user(a);
        Map<String, Object> pub = Data.get("pub", p.get("pub"));
        List<String> imgs = images(p).stream().map(StandInServer::img).collect(Collectors.toList());
        String cat = catNames(p);
        long firstCat = cats(p).isEmpty() ? 0 : cats(p).get(0);
        boolean liked = Data.has("like", viewer, id), marked = Data.has("bookmark", viewer, id), follows = Data.has("follow", viewer, a);
        String type = str(p, "type").isEmpty() ? "C" : str(p, "type");
        List<Map<String, Object>> rates = Data.where("rating", x -> num(x.get("post")) == id);
        return map("Pk_SummaryDetailID", id, "SummaryTitle", p.get("title"), "SummaryDescription", p.get("desc"),
                "Headline", p.get("headline"), "Keyword", p.get("keyword"), "SummaryDate", p.get("date"),
                "AuthorId", a, "s_Author", a, "AuthorName", fullName(u), "PenName", str(u, "pen"), "ProfileImage", img(str(u, "img")),
                "AboutMe", str(u, "about"), "CatgImage", imgs.isEmpty() ? "" : imgs.get(0), "s_Image", imgs.isEmpty() ? "" : imgs.get(0),
                "ImagesCnt", imgs.size(), "ImagesNames", String.join(",", imgs), "ImageLabels", p.get("labels"), "HashTags", p.get("tags"),
                "catid", firstCat, "Fk_SubCatId", firstCat, "CategoryName", cat, "SubCategoryName", cat,
                "hitCountSummary", num(p.get("hits")), "IsLike", Data.in("like", id).size(), "Comment", comments(id, "post"),
                "Active", oneOrZero(liked), "IsActive", "1", "ActiveBookmark", oneOrZero(marked), "IsBookmark", oneOrZero(marked),
                "IsFollowing", yn(follows), "IsPublic", str(p, "public").isEmpty() ? "On" : p.get("public"),
                "S_IsPublic", str(p, "public").isEmpty() ? "On" : p.get("public"),
                "IsPublication", yn(pub != null), "PublicationName", pub == null ? "" : pub.get("name"),
                "publicationImage", pub == null ? "" : img(pub.get("image")), "Pk_ThinkcastID", pub == null ? "" : pub.get("id"),
                "PublicationPayType", pub == null ? "Free" : pub.get("payType"), "ThinklyType", str(p, "pay").isEmpty() ? "Free" : p.get("pay"),
                "ThinklyContentType", type, "IsVideoThinkly", yn(type.equals("V")), "VideoUrl", p.get("video"), "Video", p.get("video"),
                "AudioUrl", p.get("audio"), "OembedUrl", p.get("oembed"), "Res_URL", p.get("resUrl"), "ResponseID", p.get("resId"),
                "ResponseTitle", p.get("resTitle"), "ResponseImage", "", "Reason", p.get("reason"), "Post_Url", p.get("postUrl"),
                "Url", shareUrl(id), "ShareUrl", shareUrl(id), "Rating", rates.isEmpty() ? 0
                        : rates.stream().mapToLong(x -> num(x.get("value"))).sum() / rates.size());
    }

    static List<Map<String, Object>> postRows(List<Map<String, Object>> ps, long viewer) {
        return ps.stream().map(p -> postRow(p, viewer)).collect(Collectors.toList());
    }

    static Map<String, Object> authorData(Map<String, Object> u, long viewer) {
        long a = num(u == null ? 0 : u.get("id"));
        return map("authorID", a, "authorName", fullName(u), "authorPenName", str(u, "pen"), "authorProfileImage", img(str(u, "img")),
                "authorProfileText", str(u, "about"), "authorType", "User", "followType", Data.has("follow", viewer, a) ? "All" : "",
                "authorsFollowersCount", String.valueOf(Data.in("follow", a).size()),
                "authorsFollowingCount", String.valueOf(Data.out("follow", a).size()),
                "authorsFollowStatus", yn(Data.has("follow", viewer, a)), "isAuthorFollowingMe", Data.has("follow", a, viewer),
                "isAuthorFollowed", Data.has("follow", viewer, a), "isVerified", Data.in("follow", a).size() >= 1,
                "IsAllowedToReceiveMessage", !"0".equals(str(u, "dm")));
    }

    /** A post as the REST API sends it (ThinklyPostModel). */
    static Map<String, Object> postModel(Map<String, Object> p, long viewer) {
        long id = num(p.get("id"));
        Map<String, Object> pub = Data.get("pub", p.get("pub"));
        List<String> imgs = images(p).stream().map(StandInServer::img).collect(Collectors.toList());
        long cc = comments(id, "post");
        Map<String, Object> post = map("postID", id, "postTitle", p.get("title"), "postDescription", p.get("desc"),
                "postURL", shareUrl(id), "postDateTime", p.get("date"), "postUpdatedDateTime", p.getOrDefault("updated", p.get("date")),
                "postImages", imgs, "postThumbnailImages", imgs, "postImageLabels", split(str(p, "labels")),
                "postHashTags", split(str(p, "tags")), "interests", cats(p), "postPayType", str(p, "pay").isEmpty() ? "Free" : p.get("pay"),
                "postContentType", str(p, "type").isEmpty() ? "C" : p.get("type"), "videoURL", p.get("video"), "audioURL", p.get("audio"),
                "postOembedUrl", p.get("oembed"), "postNewsLetterUrl", "", "postLikeCount", Data.in("like", id).size(),
                "postCommentCount", cc, "postViewCount", num(p.get("hits")), "postTotalCommentCount", String.valueOf(cc),
                "postRepliesCount", String.valueOf(Data.where("comment", c -> num(c.get("post")) == id && num(c.get("parent")) != 0).size()),
                "isPostLiked", Data.has("like", viewer, id), "isPostBookmarked", Data.has("bookmark", viewer, id),
                "isPublic", !"Off".equals(str(p, "public")), "isPostEdited", Boolean.TRUE.equals(p.get("edited")),
                "isSubscribed", pub != null && Data.has("subscribe", viewer, pub.get("id")), "subcategoryname", catNames(p),
                "draftID", num(p.get("draft")), "Imagenames", String.join(",", imgs), "imagecount", String.valueOf(imgs.size()),
                "captionlist", p.get("labels"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("postData", post);
        m.put("authorData", authorData(user(p.get("author")), viewer));
        m.put("publicationData", pub == null ? map("publicationID", 0) : StandInPeople.pubData(pub, viewer));
        m.put("postResponseData", map("postResponseID", String.valueOf(num(p.get("resId"))), "postResponseTitle", p.get("resTitle"), "postResponseImage", "",
                "postResponseReason", p.get("reason"), "postResponseURL", p.get("resUrl"), "postResponseDatetime", "", "postResponseDateTime", ""));
        m.put("snippetData", map("snippetMessage", "", "snippetUserName", "", "snippetPostID", String.valueOf(id), "isthinklypost", true,
                "ThinklyContentType", str(p, "type"), "tag", p.get("tags")));
        return m;
    }

    static Map<String, Object> feed(Req r, List<Map<String, Object>> ps, long viewer, String startKey, String endKey) {
        List<Map<String, Object>> out = page(ps, r, startKey, endKey).stream().map(p -> postModel(p, viewer)).collect(Collectors.toList());
        return rows(r, out);
    }

    static String html(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); }

    static List<String> split(String s) {
        return Arrays.stream(s.split(",")).map(String::trim).filter(x -> !x.isEmpty()).collect(Collectors.toList());
    }

    static List<Long> ids(String s) {
        return split(s.replaceAll("[\\[\\]\"]", "")).stream().map(StandInServer::num).filter(x -> x != 0).collect(Collectors.toList());
    }

    /** Creates or updates a post from the fields of InsertSummary / UpdateSummary / EditSummary / createthinkly. */
    static Map<String, Object> savePost(Map<String, Object> p, Req r) {
        String[][] fields = {{"title", "Title", "postTitle", "ThinklyTitle"}, {"desc", "Description", "postDescription", "ThinklyDescription"},
                {"headline", "s_Headline", "Headline"}, {"keyword", "s_Keyword", "Keyword"}, {"video", "VideoUrl", "Video", "videoURL"},
                {"audio", "AudioUrl", "Audio", "audioURL"}, {"oembed", "OembedUrl", "postOembedUrl"}, {"public", "S_IsPublic", "IsPublic"},
                {"pay", "PayType", "ThinklyPayType", "postPayType"}, {"type", "ThinklyContentType", "postContentType"},
                {"labels", "ImageLabels", "postImageLabels"}, {"tags", "HashTags", "s_TagNames", "postHashTags"},
                {"resId", "ResponseId", "ResponseID"}, {"resUrl", "ResponseURL", "Res_URL"}, {"postUrl", "Post_URL", "Post_Url"},
                {"reason", "Reason"}};
        for (String[] f : fields) {
            String v = r.s(Arrays.copyOfRange(f, 1, f.length));
            if (!v.isEmpty()) p.put(f[0], v);
            else p.putIfAbsent(f[0], "");
        }
        String image = r.s("Image", "postImages", "ImagesNames");
        if (!image.isEmpty()) p.put("images", new ArrayList<>(split(image.replaceAll("[\\[\\]\"]", "").replace(MEDIA, ""))));
        for (String f : r.files.keySet()) { Data.media.put(f, new Media(r.files.get(f), "image/jpeg")); images(p).add(f); p.putIfAbsent("images", images(p)); }
        List<Long> c = ids(r.s("Fk_SubCategoryID", "interests", "Interest", "Interests", "HashTagID"));
        if (!c.isEmpty()) p.put("cats", c);
        p.putIfAbsent("cats", new ArrayList<Long>());
        long pub = r.l("PublicationID", "ThinkcastID", "publicationID");
        if (pub != 0 && Data.get("pub", pub) != null) p.put("pub", pub);
        p.putIfAbsent("hits", 0L);
        return p;
    }

    // ---------------------------------------------------------------- comments

    static Map<String, Object> addComment(String kind, Object post, Object user, Object parent, String text, String tags) {
        return Data.add("comment", "kind", kind, "post", num(post), "user", num(user), "parent", num(parent), "text", text, "tags", tags);
    }

    static List<Map<String, Object>> replies(Object comment) {
        List<Map<String, Object>> l = Data.where("comment", c -> num(c.get("parent")) == num(comment));
        l.sort((x, y) -> Long.compare(num(x.get("id")), num(y.get("id"))));
        return l;
    }

    static Map<String, Object> replyRow(Map<String, Object> rp, long viewer) {
        Map<String, Object> u = user(rp.get("user"));
        long id = num(rp.get("id"));
        return map("ReplyID", id, "ReplierID", rp.get("user"), "Name", fullName(u), "ReplierName", fullName(u), "ReplierPenName", str(u, "pen"),
                "PenName", str(u, "pen"), "ReplierImage", img(str(u, "img")), "ReplyText", rp.get("text"), "ReplyDate", rp.get("date"),
                "ReplyLikeCount", Data.in("rlike", id).size(), "ReplyLike", yn(Data.has("rlike", viewer, id)));
    }

    /** A comment as the old services list it, with its replies. */
    static Map<String, Object> commentRow(Map<String, Object> c, long viewer) {
        Map<String, Object> u = user(c.get("user"));
        long id = num(c.get("id"));
        List<Map<String, Object>> rs = replies(id).stream().map(x -> replyRow(x, viewer)).collect(Collectors.toList());
        return map("CommentID", id, "PostID", c.get("post"), "CommenterID", c.get("user"), "CommenterName", fullName(u),
                "CommenterPenName", str(u, "pen"), "PenName", str(u, "pen"), "CommenterImage", img(str(u, "img")), "CommentText", c.get("text"),
                "CommentDate", c.get("date"), "islike", Data.in("clike", id).size(), "isAvctive", yn(Data.has("clike", viewer, id)),
                "ReplyCount", rs.size(), "Replies", rs);
    }

    static List<Map<String, Object>> commentsOf(String kind, Object post, boolean newestFirst) {
        List<Map<String, Object>> l = Data.where("comment", c -> str(c, "kind").equals(kind) && num(c.get("post")) == num(post) && num(c.get("parent")) == 0);
        l.sort((x, y) -> Long.compare(num(x.get("id")), num(y.get("id"))) * (newestFirst ? -1 : 1));
        return l;
    }

    /** Comments of a post or discussion, paged, with the total count beside responseData. */
    static Map<String, Object> commentList(Req r, String kind, Object post, long viewer, String startKey, String endKey, boolean desc) {
        List<Map<String, Object>> all = commentsOf(kind, post, desc);
        List<Map<String, Object>> rows = page(all, r, startKey, endKey).stream().map(c -> commentRow(c, viewer)).collect(Collectors.toList());
        Map<String, Object> res = rows(r, rows);
        res.put("commentsCount", String.valueOf(all.size()));
        return res;
    }

    static Map<String, Object> commentModel(Map<String, Object> c, long viewer) {
        Map<String, Object> u = user(c.get("user"));
        long id = num(c.get("id"));
        List<Map<String, Object>> rs = new ArrayList<>();
        for (Map<String, Object> rp : replies(id)) {
            Map<String, Object> ru = user(rp.get("user"));
            long rid = num(rp.get("id"));
            rs.add(map("ReplyID", rid, "ReplierID", rp.get("user"), "ReplierName", fullName(ru), "ReplierImage", img(str(ru, "img")),
                    "ReplierPenName", str(ru, "pen"), "ReplyText", rp.get("text"), "ReplyDate", rp.get("date"),
                    "ReplyLikeCount", Data.in("rlike", rid).size(), "ReplyCount", 0, "IsReplyLiked", Data.has("rlike", viewer, rid)));
        }
        return map("CommentID", id, "ThinklyID", c.get("post"), "CommenterID", c.get("user"), "CommenterName", fullName(u),
                "CommenterPenName", str(u, "pen"), "CommenterImage", img(str(u, "img")), "CommentText", c.get("text"),
                "CommentDate", c.get("date"), "CommentLikeCount", Data.in("clike", id).size(), "IsCommentLiked", Data.has("clike", viewer, id),
                "ReplyCount", rs.size(), "Replies", rs);
    }

    // ---------------------------------------------------------------- drafts

    static Map<String, Object> draftRow(Map<String, Object> d) {
        Map<String, Object> u = user(d.get("user"));
        List<String> imgs = split(str(d, "Image")).stream().map(StandInServer::img).collect(Collectors.toList());
        Map<String, Object> cat = Data.get("category", d.get("Fk_SubCategoryID"));
        return map("Pk_DraftID", d.get("id"), "SummaryTitle", d.get("Title"), "SummaryDescription", d.get("Description"),
                "Headline", d.get("s_Headline"), "Keyword", d.get("s_Keyword"), "SummaryDate", d.get("date"), "hitCountSummary", 0,
                "CatgImage", imgs.isEmpty() ? "" : imgs.get(0), "s_Image", imgs.isEmpty() ? "" : imgs.get(0), "ImagesCnt", imgs.size(),
                "ImagesNames", String.join(",", imgs), "ImageLabels", d.get("ImageLabels"), "ProfileImage", img(str(u, "img")),
                "AuthorName", fullName(u), "CategoryName", cat == null ? "" : cat.get("name"), "SubCategoryName", cat == null ? "" : cat.get("name"),
                "Rating", 0, "PublicationID", d.get("PublicationID"), "PublicationPlanID", d.get("PublicationPlanID"),
                "PublicationName", d.get("PublicationName"), "PublicationImageURL", d.get("PublicationImageURL"),
                "PublicationPayType", d.get("PublicationPayType"), "ThinklyType", d.get("ThinklyType"), "ThinklyPayType", d.get("ThinklyPayType"),
                "Video", d.get("Video"), "IsPublic", d.get("S_IsPublic"), "ResponseURL", d.get("ResponseURL"), "ResponseId", d.get("ResponseId"),
                "Pk_ThinklyID", d.get("Pk_ThinklyID"), "Url", "", "ShareUrl", "", "OembedUrl", d.get("OembedUrl"));
    }

    // ---------------------------------------------------------------- registration

    /**
     * Seeds the "thinkly desk" author (stubs/server/data/desk.json) under the id the app names for it, the desk's posts,
     * saved as Thinkly/createthinkly saves a post, and the channels the desk author is a member of, with their topics.
     */
    static void seedDesk() throws java.io.IOException {
        com.google.gson.JsonObject d = com.google.gson.JsonParser.parseString(new String(java.nio.file.Files.readAllBytes(
                file("stubs/server/data/desk.json").toPath()), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        com.google.gson.JsonObject a = d.getAsJsonObject("author");
        Map<String, Object> u = newUser("", a.get("FirstName").getAsString(), a.get("LastName").getAsString(),
                a.get("PenName").getAsString(), "", a.get("EmailID").getAsString(), "");
        Data.t("user").remove(num(u.get("id")));
        Data.link("join", u.get("id"), CHANNEL, false);
        long id = a.get("UserID").getAsLong();
        u.put("id", id);
        u.put("about", a.get("AboutMe").getAsString());
        Data.t("user").put(id, u);
        Data.seq = Math.max(Data.seq, id);   // what is made later gets later ids: the desk stays the oldest account
        for (com.google.gson.JsonElement e : d.getAsJsonArray("posts")) {
            Req r = new Req();
            e.getAsJsonObject().entrySet().forEach(f -> r.p.put(f.getKey(), f.getValue().getAsString()));
            savePost(Data.add("post", "author", id), r);
        }
        for (com.google.gson.JsonElement e : d.getAsJsonArray("channels")) {   // stored as Channel/CreateChannel and InsertTags store them
            com.google.gson.JsonObject c = e.getAsJsonObject();
            long cid = c.has("ChannelID") ? c.get("ChannelID").getAsLong() : ++Data.seq;
            Data.t("channel").put(cid, map("id", cid, "date", now(), "owner", 0L, "name", c.get("s_Name").getAsString(), "about", c.get("s_About").getAsString(),
                    "shortDes", c.get("s_shortDes").getAsString(), "image", "", "invite", "CH" + cid, "status", c.get("Status").getAsString()));
            Data.link("join", id, cid, true);
            if (c.has("topics")) for (com.google.gson.JsonElement t : c.getAsJsonArray("topics"))
                Data.add("trend", "name", t.getAsJsonObject().get("TagName").getAsString(), "description", t.getAsJsonObject().get("Description").getAsString(),
                        "cat", 0L, "user", id, "channel", String.valueOf(cid));
        }
    }

    static void register() {
        // ---- accounts
        on("svc:CheckUser1", r -> {
            Map<String, Object> u = byEmail(r.s("Email"));
            List<Map<String, Object>> t1 = u == null ? new ArrayList<>() : Collections.singletonList(profileRow(u));
            return ok(r, dataSet(Collections.singletonList(map("Is_NewUser", yn(u == null), "inviteData", u == null ? "" : str(u, "usedInvite"))), t1));
        });
        on("svc:CustomerLogin", r -> {
            String name = r.s("UserName");
            Map<String, Object> u = name.startsWith("@") ? byPen(name) : byEmail(name);
            if (u == null) u = byPen(name);
            if (u == null || !str(u, "pwd").equals(r.s("Password")))
                return envelope("002", u == null ? "No account with this e-mail or pen name" : "Wrong password", new ArrayList<>());
            return ok(r, Collections.singletonList(profileRow(u)));
        });
        on("svc:RegisterCustomer", r -> {   // its callers read the new profile (Table1) when responseCode is "002"
            String email = r.s("s_EmailID"), pen = r.s("PenName", "s_UserName");
            if (!email.isEmpty() && byEmail(email) != null) return envelope("003", "This e-mail is already registered", dataSet(new ArrayList<>(), new ArrayList<>()));
            if (!pen.isEmpty() && penTaken(pen, 0)) return envelope("003", "This pen name is taken", dataSet(new ArrayList<>(), new ArrayList<>()));
            Map<String, Object> u = newUser(r.s("s_SourceName"), r.s("s_FirstName"), r.s("s_LastName"), pen, r.s("s_Password"), email, r.s("s_GCMId"));
            u.put("img", r.s("s_ProfileImage").equals("books.jpg") ? "" : r.s("s_ProfileImage"));
            return envelope("002", "Success", dataSet(new ArrayList<>(), Collections.singletonList(profileRow(u))));
        });
        on("svc:UpdateCustomer", r -> {
            Map<String, Object> u = user(r.l("Pk_UserId"));
            if (u == null) return fail("002", "No such user");
            String[][] f = {{"pen", "s_NickName"}, {"first", "s_FirstName"}, {"last", "s_LastName"}, {"email", "s_EmailID"},
                    {"pwd", "s_Password"}, {"img", "s_ProfileImage"}, {"about", "s_AboutMe"}};
            for (String[] x : f) if (!r.s(x[1]).isEmpty()) u.put(x[0], x[0].equals("pen") || x[0].equals("img") ? r.s(x[1]).replace("@", "").replace(MEDIA, "") : r.s(x[1]));
            return ok(r, dataSet(new ArrayList<>(), Collections.singletonList(profileRow(u))));
        });
        on("svc:UploadCustomerImage", r -> {
            Map<String, Object> u = user(r.l("Pk_UserId"));
            if (u == null) return fail("002", "No such user");
            u.put("img", r.s("s_ProfileImage").replace(MEDIA, ""));
            return ok(r, dataSet(new ArrayList<>(), Collections.singletonList(map("ProfileImage", img(u.get("img")), "s_ProfileImage", img(u.get("img"))))));
        });
        on("svc:UpdateCustomerDeviceID", r -> device(r, r.l("Pk_UserId"), r.s("s_DeviceId")));
        on("svc:UpdateDeviceID", r -> device(r, r.l("UserID"), r.s("DeviceID")));
        on("svc:GetInviteCode2", r -> {
            Map<String, Object> u = user(r.l("Pk_UserID"));
            return u == null ? fail("002", "No such user") : ok(r, dataSet(Collections.singletonList(map("InviteCode", u.get("invite")))));
        });
        on("svc:VelidateInviteCode", r -> {
            String code = r.s("Code");
            Map<String, Object> ch = Data.where("channel", c -> str(c, "invite").equalsIgnoreCase(code)).stream().findFirst().orElse(null);
            Map<String, Object> owner = Data.where("user", u -> str(u, "invite").equalsIgnoreCase(code)).stream().findFirst().orElse(null);
            Map<String, Object> row = ch != null ? map("ChannelId", ch.get("id"), "CustomerImage", img(ch.get("image")), "ChannelName", ch.get("name"), "output", "4")
                    : map("ChannelId", CHANNEL, "CustomerImage", "", "ChannelName", "Thinkly", "output", owner != null ? "0" : "2");
            return ok(r, dataSet(Collections.singletonList(row)));
        });
        on("svc:UpdateInviteCode", r -> {
            Map<String, Object> u = user(r.l("Pk_UserID"));
            String code = r.s("value");
            boolean valid = u != null && (Data.where("user", x -> str(x, "invite").equalsIgnoreCase(code) && x != u).size() > 0
                    || Data.where("channel", c -> str(c, "invite").equalsIgnoreCase(code)).size() > 0);
            if (valid) u.put("usedInvite", code);
            return ok(r, dataSet(Collections.singletonList(map("Column1", oneOrZero(valid)))));
        });
        on("svc:UpdatePenName", r -> {
            Map<String, Object> u = user(r.l("UserId"));
            if (u == null || penTaken(r.s("PenName"), num(u.get("id")))) return fail("002", "Pen name not available");
            u.put("pen", r.s("PenName").replace("@", ""));
            return ok(r, dataSet(Collections.singletonList(profileRow(u))));
        });
        on("User/UpdateEmail", r -> {
            Map<String, Object> u = user(r.l("UserID"));
            if (u == null || byEmail(r.s("Email")) != null) return fail("02", "E-mail not available");
            u.put("email", r.s("Email"));
            return ok(r, "E-mail updated");
        });
        on("User/IsPennameAvailable", r -> {
            String pen = r.s("penname", "penName");
            if (pen.isEmpty()) pen = r.arg(0);
            return ok(r, map("available", !pen(pen).isEmpty() && !penTaken(pen, r.user())));
        });
        on("User/CheckUser", r -> {
            String email = r.s("email", "EmailID", "Email");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return envelope("10", "Invalid e-mail", "");
            Map<String, Object> u = byEmail(email);
            List<Map<String, Object>> det = new ArrayList<>();
            if (u != null) det.add(map("UserID", String.valueOf(u.get("id")), "FirstName", u.get("first"), "LastName", u.get("last"),
                    "PenName", u.get("pen"), "EmailID", u.get("email"), "UserImage", img(u.get("img")), "Channel", u.get("channel"),
                    "SourceName", u.get("src"), "isSelected", true, "IsPartialProfile", str(u, "pen").isEmpty()));
            return envelope(u == null ? "02" : "00", u == null ? "No record found" : "Success", GSON.toJson(map("UserDetails", det, "IsNewUser", u == null)));
        });
        on("User/v2/RegisterUser", r -> {
            String email = r.s("EmailID"), pen = r.s("PenName", "UserName");
            if (!email.isEmpty() && byEmail(email) != null) return fail("02", "This e-mail is already registered");
            if (!pen.isEmpty() && penTaken(pen, 0)) return fail("02", "This pen name is taken");
            Map<String, Object> u = newUser(r.s("SourceName"), r.s("FirstName"), r.s("LastName"), pen, r.s("Password"), email, r.s("DeviceID"));
            u.put("about", r.s("AboutMe"));
            u.put("img", r.s("ImageName").replace(MEDIA, ""));
            for (long c : ids(r.s("SelectedCategory"))) Data.link("interest", u.get("id"), c, true);
            if (!r.s("InviteCode").isEmpty()) u.put("usedInvite", r.s("InviteCode"));
            return ok(r, map("UserID", u.get("id"), "ChannelID", CHANNEL, "ChannelName", "Thinkly", "FirstName", u.get("first"),
                    "LastName", u.get("last"), "EmailID", email, "ImageName", img(u.get("img")), "PenName", u.get("pen"), "SourceName", u.get("src")));
        });
        Handler update = r -> {
            Map<String, Object> u = user(r.user("UserID"));
            if (u == null) return fail("02", "No such user");
            String pen = r.s("Penname", "PenName");
            if (!pen.isEmpty() && penTaken(pen, num(u.get("id")))) return fail("02", "This pen name is taken");
            String[][] f = {{"img", "ProfileImage"}, {"about", "AboutMeText"}, {"first", "FirstName"}, {"last", "LastName"}, {"pen", "Penname", "PenName"}};
            for (String[] x : f) {
                String v = r.s(Arrays.copyOfRange(x, 1, x.length));
                if (!v.isEmpty()) u.put(x[0], x[0].equals("about") || x[0].equals("first") || x[0].equals("last") ? v : v.replace("@", "").replace(MEDIA, ""));
            }
            return ok(r, map("UserID", u.get("id"), "FirstName", u.get("first"), "LastName", u.get("last"), "PenName", u.get("pen"),
                    "EmailID", u.get("email"), "ProfileImage", img(u.get("img")), "AboutMeText", u.get("about"), "SourceName", u.get("src")));
        };
        on("User/v2/UpdateUser", update);
        on("User/UpdateUser", update);

        // ---- interests
        on("svc:GetCategory2", r -> ok(r, Data.all("category").stream().map(c -> map("CategorySubCategoryID", c.get("id"),
                "CategoryName", c.get("name"), "Category", c.get("group"), "CategoryDescription", c.get("description"),
                "CatgImage", img(c.get("image")), "IsActive", "True")).collect(Collectors.toList())));
        on("svc:GetInterestByUserId2", r -> {
            List<Map<String, Object>> l = Data.out("interest", r.l("UserId")).stream().map(c -> Data.get("category", c)).filter(c -> c != null)
                    .map(c -> map("catid", c.get("id"), "CategoryName", c.get("name"), "SubCategoryName", c.get("name"))).collect(Collectors.toList());
            return l.isEmpty() ? envelope("001", "No interests selected", l) : ok(r, l);
        });
        on("svc:GetSelectInterestByID3", r -> {
            long u = r.l("UserId", "UserId1");
            return table(r, Data.all("category").stream().map(c -> map("s_CategoryName", c.get("name"), "Pk_CategorySubID", c.get("id"),
                    "Active", Data.has("interest", u, c.get("id")) ? "True" : "False")).collect(Collectors.toList()));
        });
        Handler subCats = r -> {
            List<Long> want = ids(r.s("fkParentCatId"));
            return table(r, Data.all("category").stream().filter(c -> want.isEmpty() || want.contains(num(c.get("id"))))
                    .map(c -> map("CategoryId", c.get("id"), "CategorySubCategoryID", c.get("id"), "CategoryName", c.get("group"),
                            "SubCategoryName", c.get("name"))).collect(Collectors.toList()));
        };
        on("svc:FilterSubCategoryDropdown", subCats);
        on("svc:GetSubCategory", subCats);
        on("svc:InsertInterests2", r -> {
            Matcher m = Pattern.compile("<UserId>(.*?)</UserId>.*?<FK_CategoryID>(.*?)</FK_CategoryID>", Pattern.DOTALL).matcher(r.s("CategoryDetails"));
            Map<Long, Set<Long>> chosen = new LinkedHashMap<>();
            while (m.find()) chosen.computeIfAbsent(num(m.group(1)), k -> new TreeSet<>()).add(num(m.group(2)));
            if (chosen.isEmpty()) return envelope("003", "No user and interests in CategoryDetails", "");
            for (Map.Entry<Long, Set<Long>> e : chosen.entrySet()) {
                for (long c : Data.out("interest", e.getKey())) Data.link("interest", e.getKey(), c, false);
                for (long c : e.getValue()) if (Data.get("category", c) != null) Data.link("interest", e.getKey(), c, true);
            }
            return envelope("000", "Interests saved", "");
        });
        on("Thinkly/GetInterests", r -> rows(r, Data.all("category").stream()
                .map(c -> map("interestID", c.get("id"), "interestName", c.get("name"))).collect(Collectors.toList())));
        on("svc:WriteOnCategory", r -> {
            long a = r.l("IsAuthor");
            Set<String> names = new TreeSet<>();
            for (Map<String, Object> p : Data.where("post", p -> num(p.get("author")) == a)) names.addAll(split(catNames(p)));
            return table(r, names.stream().map(n -> map("CategoryName", n)).collect(Collectors.toList()));
        });

        // ---- a post's share page, as a browser (or the preview of a link shared into the app) reads it
        on("/SummaryDetailsbyID.aspx", r -> {
            Map<String, Object> p = post(r.l("id"));
            if (p == null) return null;
            List<String> imgs = images(p);
            String html = "<html><head><title>" + html(str(p, "title")) + "</title><meta property=\"og:title\" content=\"" + html(str(p, "title")) + "\">"
                    + (imgs.isEmpty() ? "" : "<meta property=\"og:image\" content=\"" + html(img(imgs.get(0))) + "\">")
                    + "</head><body>" + html(str(p, "desc")) + "</body></html>";
            return new Media(html.getBytes(java.nio.charset.StandardCharsets.UTF_8), "text/html; charset=utf-8");
        });

        // ---- feeds
        on("Article/GetAllArticle2", r -> {
            long u = r.user("UserID");
            return table(r, postRows(page(posts(u, p -> true), r, "StartIndex", "EndIndex"), u));
        });
        on("svc:GetPostForSelectedCategories1", r -> {
            long u = r.user("UserID");
            String q = r.s("Category").replaceAll("<[^>]*>", " ").trim().toLowerCase(Locale.ROOT);
            return table(r, postRows(page(posts(u, p -> q.isEmpty() || catNames(p).toLowerCase(Locale.ROOT).contains(q)
                    || str(p, "title").toLowerCase(Locale.ROOT).contains(q) || str(p, "tags").toLowerCase(Locale.ROOT).contains(q)), r, "StartIndex", "EndIndex"), u));
        });
        on("svc:GetSummaryDetailsByFollowingId1", r -> {
            long u = r.l("Pk_UserId");
            List<Long> f = Data.out("follow", u);
            return table(r, postRows(page(posts(u, p -> f.contains(num(p.get("author")))), r, "StartIndex", "EndIndex"), u));
        });
        on("svc:GetPublicationThinkly", r -> {
            long u = r.l("UserID"), pub = r.l("PubID");
            List<Long> f = Data.out("followpub", u);
            f.addAll(Data.out("subscribe", u));
            return table(r, postRows(page(posts(u, p -> num(p.get("pub")) != 0 && (pub != 0 ? num(p.get("pub")) == pub : f.contains(num(p.get("pub"))))),
                    r, "StartIndex", "EndIndex"), u));
        });
        on("svc:GetTrendingThinklies", r -> trending(r, r.l("UserID"), r.l("TrendID")));
        on("svc:GetThinkliesOnTrendID", r -> trending(r, r.l("UserID"), r.l("TrendID")));
        on("svc:GetTopSummaryDetails1", r -> {
            long u = r.user("UserID", "UserId");
            return table(r, postRows(page(sorted(posts(u, p -> true), (a, b) -> Long.compare(num(b.get("hits")), num(a.get("hits")))), r, "StartIndex", "EndIndex"), u));
        });
        on("svc:GetTreadingDetails", r -> trending(r, r.user("UserID", "UserId"), 0));
        on("svc:GetSummaryDetailsByID1", r -> {
            long u = r.user("UserID", "UserId");
            String c = r.s("CategoryName", "SubCategoryName").toLowerCase(Locale.ROOT);
            return table(r, postRows(page(posts(u, p -> catNames(p).toLowerCase(Locale.ROOT).contains(c)), r, "StartIndex", "EndIndex"), u));
        });
        on("svc:GetSummaryDetailsByID2", r -> {
            long u = r.user("UserId", "UserID");
            if (!r.s("Pk_SummaryDetailID").isEmpty()) {   // one post, with the viewer's relation to its author
                Map<String, Object> p = post(r.l("Pk_SummaryDetailID"));
                if (p == null || !visible(p, u)) return envelope("002", "No such post", dataSet(new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>()));
                Map<String, Object> pub = Data.get("pub", p.get("pub"));
                Map<String, Object> rel = map("Following_Type", Data.has("follow", u, p.get("author")) ? "All" : "",
                        "SubscriptionStatus", pub != null && Data.has("subscribe", u, pub.get("id")) ? "Subscribed" : "Subscribe");
                Map<String, Object> row = postRow(p, u);
                row.putAll(rel);                          // the video player reads the relation from the post's row
                return ok(r, dataSet(Collections.singletonList(row), new ArrayList<>(), new ArrayList<>(), Collections.singletonList(rel)));
            }
            long a = r.l("IsAuthor");
            return table(r, postRows(page(posts(u, p -> num(p.get("author")) == a), r, "StartIndex", "EndIndex"), u));
        });
        on("svc:GetBookmarkByID1", r -> bookmarks(r, r.l("Fk_CustomerId")));
        on("svc:GetBookmarkByID2", r -> bookmarks(r, r.l("Fk_CustomerId")));
        Handler search = r -> {
            long u = r.user("UserID", "UserId");
            String q = r.s("SearchText").toLowerCase(Locale.ROOT);
            return table(r, postRows(page(posts(u, p -> (str(p, "title") + " " + str(p, "desc") + " " + str(p, "tags")).toLowerCase(Locale.ROOT).contains(q)),
                    r, "StartIndex", "EndIndex"), u));
        };
        on("svc:FilterSummaryDetails", search);
        on("svc:FilterSummaryDetailsByName", search);
        on("svc:SummaryRecommended", r -> {
            long u = r.l("IsAuthor");
            List<Long> mine = Data.out("interest", u);
            List<Map<String, Object>> l = posts(u, p -> num(p.get("author")) != u && cats(p).stream().anyMatch(mine::contains));
            if (l.isEmpty()) l = sorted(posts(u, p -> num(p.get("author")) != u), (a, b) -> Long.compare(num(b.get("hits")), num(a.get("hits"))));
            return table(r, postRows(page(l, r, "StartIndex", "EndIndex"), u));
        });
        on("svc:RetriveSameCategoryFollowingUser2", r -> {
            long me = r.l("UserId");
            List<Long> mine = Data.out("interest", me);
            List<Map<String, Object>> l = Data.where("user", x -> num(x.get("id")) != me && !Data.has("follow", me, x.get("id"))
                    && !Data.has("block", me, x.get("id")) && !Data.has("block", x.get("id"), me));
            l.sort((a, b) -> Long.compare(shared(b, mine), shared(a, mine)));
            return table(r, page(l, r, "StartIndex", "EndIndex").stream().map(x -> map("Pk_UserId", x.get("id"), "FullName", fullName(x),
                    "PenName", x.get("pen"), "ProfileImage", img(x.get("img")), "FollowsYou", yn(Data.has("follow", x.get("id"), me)),
                    "IsThinkcast", yn(Data.where("pub", p -> num(p.get("owner")) == num(x.get("id"))).size() > 0),
                    "CategoryName", Data.out("interest", x.get("id")).stream().map(c -> Data.get("category", c)).filter(c -> c != null)
                            .map(c -> str(c, "name")).collect(Collectors.joining(",")))).collect(Collectors.toList()));
        });
        on("svc:GetTrendingTags2", r -> {
            long u = r.l("UserID");
            return table(r, page(sorted(Data.all("trend"), NEWEST), r, "StartIndex", "EndIndex").stream().map(t -> map("Pk_TrenID", t.get("id"),
                    "s_TagName", t.get("name"), "s_Description", t.get("description"), "isCreatorTag", yn(num(t.get("user")) == u),
                    "IsFollow", yn(Data.has("followtrend", u, t.get("id"))))).collect(Collectors.toList()));
        });
        on("Thinkly/GetDataMyFeed", r -> {
            long u = r.user("UserID");
            List<Long> f = Data.out("follow", u);
            List<Long> pubs = Data.out("followpub", u);
            pubs.addAll(Data.out("subscribe", u));
            List<Map<String, Object>> l = posts(u, p -> num(p.get("author")) == u || f.contains(num(p.get("author"))) || pubs.contains(num(p.get("pub"))));
            // My Feed reads "03" as "nothing from the people you follow yet" and shows its welcome
            if (l.isEmpty()) return envelope("03", "No posts from the people you follow yet", new ArrayList<>());
            return feed(r, l, u, "StartIndex", "EndIndex");
        });
        on("Thinkly/GetCuratedFeed", r -> {
            long u = r.user("UserID");
            List<Long> want = r.list("Interest").stream().map(StandInServer::num).collect(Collectors.toList());
            if (want.isEmpty()) want = Data.out("interest", u);
            List<Long> w = want;
            List<Map<String, Object>> l = posts(u, p -> cats(p).stream().anyMatch(w::contains));
            if (l.isEmpty()) return envelope("03", "No posts yet for the chosen interests", new ArrayList<>());
            return feed(r, l, u, "StartIndex", "EndIndex");
        });
        on("Thinkly/GetUserBookmarks", r -> {
            long u = r.user("UserID");
            List<Long> b = Data.out("bookmark", u);
            return feed(r, posts(u, p -> b.contains(num(p.get("id")))), u, "StartIndex", "EndIndex");
        });
        on("Thinkly/GetRecommendedThinklies", r -> {
            long u = r.user();
            List<Long> mine = Data.out("interest", u);
            List<Map<String, Object>> l = sorted(posts(u, p -> num(p.get("author")) != u), (a, b) -> Long.compare(
                    num(b.get("hits")) + 10 * (cats(b).stream().anyMatch(mine::contains) ? 1 : 0), num(a.get("hits")) + 10 * (cats(a).stream().anyMatch(mine::contains) ? 1 : 0)));
            int start = r.i("startIndex", 0), n = r.i("noOfRecords", 10);
            return rows(r, l.subList(Math.min(start, l.size()), Math.min(start + n, l.size())).stream().map(p -> {
                Map<String, Object> a = user(p.get("author"));
                return map("ThinklyID", p.get("id"), "Title", p.get("title"), "Description", p.get("desc"), "CreatedDate", p.get("date"),
                        "ImageURL", images(p).isEmpty() ? "" : img(images(p).get(0)), "AuthorName", fullName(a), "PenName", str(a, "pen"),
                        "AuthorImageURL", img(str(a, "img")), "CategoryList", split(catNames(p)));
            }).collect(Collectors.toList()));
        });
        on("ThinklyTV/GetAllThinklyVideos", r -> {
            long u = r.user();
            return rows(r, postRows(posts(u, p -> "V".equals(str(p, "type")) || !str(p, "video").isEmpty()), u));
        });

        // ---- one post
        on("Thinkly/v2/GetThinklyDetailsByID", r -> {
            long u = r.user();
            Map<String, Object> p = post(num(r.arg(0)));
            if (p == null || !visible(p, u)) return fail("02", "No such post");
            Map<String, Object> pub = Data.get("pub", p.get("pub"));
            boolean allowed = !"Paid".equalsIgnoreCase(str(p, "pay")) || num(p.get("author")) == u
                    || (pub != null && (Data.has("subscribe", u, pub.get("id")) || num(pub.get("owner")) == u));
            Map<String, Object> me = user(u);
            return ok(r, map("ThinklyDetails", postModel(p, u), "AllowedToShow", allowed, "UserBalance", String.valueOf(num(me == null ? 0 : me.get("stars")))));
        });
        on("Thinkly/GetOtherThinkliesInPublication", r -> {
            Map<String, Object> p = post(r.l("ThinklyID"));
            if (p == null) return fail("02", "No such post");
            long pub = num(p.get("pub")), a = num(p.get("author"));
            List<Long> ids = posts(r.user(), x -> pub != 0 ? num(x.get("pub")) == pub : num(x.get("author")) == a).stream()
                    .map(x -> num(x.get("id"))).collect(Collectors.toList());
            if ("true".equalsIgnoreCase(r.s("ExcludeCurrent"))) ids.remove(num(p.get("id")));
            return ok(r, map("CurrThinklyIndex", Math.max(0, ids.indexOf(num(p.get("id")))), "ThinklyIDList", ids));
        });
        on("Thinkly/CheckSubscriptionExpired", r -> {
            long u = r.l("UserID");
            Map<String, Object> p = post(r.l("ThinklyID"));
            if (p == null) return fail("02", "No such post");
            boolean expired = "Paid".equalsIgnoreCase(str(p, "pay")) && num(p.get("author")) != u
                    && (num(p.get("pub")) == 0 || !Data.has("subscribe", u, p.get("pub")));
            return ok(r, map("IsSubscriptionExpired", yn(expired)));
        });
        Handler deepLink = r -> {
            String link = r.s("Bitly");
            Matcher q = Pattern.compile("[?&](?:tly_)?id=(\\d+)").matcher(link);   // a post's page, or the deep link the app shares
            String path = link.replaceAll("[?#].*$", "").replaceAll("/+$", "");
            String last = path.substring(path.lastIndexOf('/') + 1);
            long pid = q.find() ? num(q.group(1)) : last.matches("\\d+") ? num(last) : 0;
            Map<String, Object> p = post(pid);
            if (p != null) return ok(r, map("PageType", "detailPage", "Response", map("Pk_SummaryDetailID", p.get("id"),
                    "isImagePost", yn(!images(p).isEmpty()), "postChar_Count", str(p, "desc").length(), "auth_id", p.get("author"),
                    "thinklyContentType", str(p, "type").isEmpty() ? "C" : p.get("type"), "id", p.get("id"))));
            Matcher inviter = Pattern.compile("\"userID\":\"?(\\d+)").matcher(link);   // an invite link: its sender's data
            Map<String, Object> u = inviter.find() ? user(num(inviter.group(1))) : byPen(last);
            if (u != null) return ok(r, map("PageType", "profile", "Response", map("id", u.get("id"))));
            Map<String, Object> pub = Data.where("pub", x -> pen(str(x, "pen")).equals(pen(last))).stream().findFirst().orElse(null);
            if (pub != null) return ok(r, map("PageType", "publication", "Response", map("id", pub.get("id"))));
            return fail("02", "Link not recognised");
        };
        on("Article/GetDeepLinkUrlDetails", deepLink);
        on("Article/GetPostIDByBitly", deepLink);
        on("Publication/CheckPenName", r -> {
            String pen = r.arg(0);
            Map<String, Object> u = byPen(pen);
            if (u != null) return ok(r, map("id", u.get("id"), "isUserPenName", true));
            Map<String, Object> pub = Data.where("pub", x -> pen(str(x, "pen")).equals(pen(pen))).stream().findFirst().orElse(null);
            return pub != null ? ok(r, map("id", pub.get("id"), "isUserPenName", false)) : fail("02", "No user or publication with this pen name");
        });

        // ---- likes, bookmarks, ratings, hits, reports
        on("svc:InsertBookmarkRating", r -> {
            long u = r.l("Fk_CustomerId"), p = r.l("Fk_SummaryId");
            if (post(p) == null || user(u) == null) return fail("002", "No such post or user");
            if ("rating".equalsIgnoreCase(r.s("Type"))) {
                Data.where("rating", x -> num(x.get("user")) == u && num(x.get("post")) == p).forEach(x -> Data.t("rating").remove(num(x.get("id"))));
                Data.add("rating", "user", u, "post", p, "value", r.l("Value"));
            } else Data.link("bookmark", u, p, true);
            return envelope("000", "Saved", "");
        });
        on("svc:InsertBookmarkRating2", r -> {
            long u = r.l("Fk_CustomerId"), id = r.l("Fk_SummaryId");
            Map<String, Object> p = post(id);
            if (p == null) return fail("002", "No such post");
            if ("hit".equalsIgnoreCase(r.s("Type"))) p.put("hits", num(p.get("hits")) + Math.max(1, r.l("Value")));
            else {
                boolean on = r.l("Value") == 1;
                if (on && !Data.has("like", u, id) && u != num(p.get("author"))) note(num(p.get("author")), u, "Like", id, 0, "liked your post");
                Data.link("like", u, id, on);
            }
            return envelope("000", "Saved", "");
        });
        on("svc:DeleteBookMark", r -> { Data.link("bookmark", r.l("Fk_CustomerId"), r.l("Fk_SummaryId"), false); return envelope("000", "Removed", ""); });
        on("svc:ReportSummary", r -> {
            // the discussions' menus report their discussion's id here
            if (post(r.l("PostID")) == null && StandInPeople.disc(r.l("PostID")) == null) return fail("002", "No such post");
            Data.add("report", "user", r.l("UserID"), "post", r.l("PostID"), "remarks", r.s("Remarks"), "type", r.s("Type"));
            return envelope("000", "Success.", "");
        });
        on("svc:SelectPostLikeUser2", r -> {
            long me = r.l("UserId");
            return table(r, page(Data.in("like", r.l("PostID")), r, "StartIndex", "EndIndex").stream().map(StandInServer::user)
                    .filter(x -> x != null).map(x -> map("Pk_UserId", x.get("id"), "FullName", fullName(x), "PenName", x.get("pen"),
                            "ProfileImage", img(x.get("img")), "Following_Type", Data.has("follow", me, x.get("id")) ? "All" : "",
                            "FollowsYou", yn(Data.has("follow", x.get("id"), me)))).collect(Collectors.toList()));
        });

        // ---- comments
        on("svc:InsertComments2", r -> {
            Map<String, Object> p = post(r.l("Pk_SummaryDetailID"));
            // the discussions' reply screens send their discussion's id here
            Map<String, Object> d = p == null ? StandInPeople.disc(r.l("Pk_SummaryDetailID")) : null;
            if (d != null && !r.s("Comment").isEmpty()) {
                addComment(str(d, "kind"), d.get("id"), r.l("Commenter_ID"), 0, r.s("Comment"), r.s("s_TagNames"));
                return envelope("000", "Comment added", "");
            }
            if (p == null || r.s("Comment").isEmpty()) return fail("002", p == null ? "No such post" : "Empty comment");
            Map<String, Object> c = addComment("post", p.get("id"), r.l("Commenter_ID"), 0, r.s("Comment"), r.s("s_TagNames"));
            note(num(p.get("author")), r.l("Commenter_ID"), "Comment", p.get("id"), c.get("id"), "commented on your post");
            return envelope("000", "Comment added", "");
        });
        on("svc:InsertReplay2", r -> {
            Map<String, Object> c = Data.get("comment", r.l("ID"));
            if (c == null || r.s("Replay").isEmpty()) return fail("002", c == null ? "No such comment" : "Empty reply");
            addComment(str(c, "kind"), c.get("post"), r.l("From_ID"), c.get("id"), r.s("Replay"), r.s("s_TagNames"));
            note(num(c.get("user")), r.l("From_ID"), "Reply", c.get("post"), c.get("id"), "replied to your comment");
            return envelope("000", "Reply added", "");
        });
        on("svc:insertcommentlike", r -> likeRow(r, "clike", r.l("Pk_UserID"), r.l("CommentID")));
        on("svc:InsertReplayLike", r -> likeRow(r, "rlike", r.l("Pk_UserID"), r.l("ReplayID")));
        on("svc:CommentsDetails1", r -> commentList(r, "post", r.l("Post_ID"), r.l("Commenter_ID"), "StartIndex", "EndIndex",
                "Desc".equalsIgnoreCase(r.s("FetchType"))));
        on("svc:RepliesForAComment1", r -> {
            Map<String, Object> c = Data.get("comment", r.l("Comment_ID"));
            return c == null ? envelope("002", "No such comment", new ArrayList<>()) : ok(r, Collections.singletonList(commentRow(c, r.l("Commenter_ID"))));
        });
        on("CommentsReplies/InsertComment", r -> {
            Map<String, Object> p = post(r.l("ThinklyID"));
            if (p == null || r.s("Comment").isEmpty()) return fail("02", p == null ? "No such post" : "Empty comment");
            long u = r.user("CommenterID");
            Map<String, Object> c = addComment("post", p.get("id"), u, 0, r.s("Comment"), r.s("TagNames"));
            note(num(p.get("author")), u, "Comment", p.get("id"), c.get("id"), "commented on your post");
            return ok(r, commentModel(c, u));
        });
        on("CommentsReplies/InsertReply", r -> {
            Map<String, Object> c = Data.get("comment", r.l("CommentID"));
            if (c == null || r.s("Reply").isEmpty()) return fail("02", c == null ? "No such comment" : "Empty reply");
            long u = r.user("ReplierID");
            Map<String, Object> rp = addComment(str(c, "kind"), c.get("post"), u, c.get("id"), r.s("Reply"), r.s("TagNames"));
            note(num(c.get("user")), u, "Reply", c.get("post"), c.get("id"), "replied to your comment");
            Map<String, Object> m = replyRow(rp, u);
            m.put("IsReplyLiked", false);
            m.put("ReplyCount", 0);
            return ok(r, m);
        });
        on("CommentsReplies/ViewComments", r -> {
            long u = r.user("CommenterID");
            List<Map<String, Object>> all = commentsOf("post", r.l("ThinklyID"), "Desc".equalsIgnoreCase(r.s("FetchType")));
            return ok(r, map("CommentsResponse", page(all, r, "StartIndex", "EndIndex").stream().map(c -> commentModel(c, u)).collect(Collectors.toList()),
                    "TotalCommentsCount", all.size()));
        });

        // ---- writing: posts, drafts, tagging, uploads
        on("svc:InsertSummaryDetails", r -> {
            long a = r.l("s_Author");
            if (user(a) == null || r.s("Title", "Description").isEmpty()) return fail("002", user(a) == null ? "No such author" : "Empty post");
            Map<String, Object> p = r.l("Pk_SummaryDetailsID") != 0 ? post(r.l("Pk_SummaryDetailsID")) : null;
            if (p == null) p = Data.add("post", "author", a);
            else p.put("edited", true);
            savePost(p, r);
            if (r.l("Pk_DraftID") != 0) Data.t("draft").remove(r.l("Pk_DraftID"));
            return envelope("000", "Post published", dataSet(Collections.singletonList(map("Pk_SummaryDetailID", p.get("id")))));
        });
        on("svc:UpdateSummaryDetails", r -> {
            Map<String, Object> p = post(r.l("Pk_SummaryID"));
            if (p == null) return fail("002", "No such post");
            savePost(p, r).put("edited", true);
            p.put("updated", now());
            return envelope("000", "Post updated", "");
        });
        on("svc:EditSummaryDetails", r -> {
            Map<String, Object> p = post(r.l("Pk_SummaryDetailsID"));
            if (p == null) return fail("002", "No such post");
            savePost(p, r).put("edited", true);
            p.put("updated", now());
            return envelope("000", "Post updated", "");
        });
        on("Thinkly/createthinkly", r -> {
            long a = r.user("UserID", "AuthorID", "s_Author", "userID");
            if (user(a) == null || r.s("Title", "postTitle", "ThinklyTitle", "Description", "postDescription").isEmpty())
                return fail("02", user(a) == null ? "No such author" : "Empty post");
            long id = r.l("ThinklyID", "postID", "Pk_SummaryDetailsID");
            Map<String, Object> p = id != 0 && post(id) != null && num(post(id).get("author")) == a ? post(id) : Data.add("post", "author", a);
            if (id != 0 && p.get("id").equals(id)) p.put("edited", true);
            savePost(p, r);
            if (r.l("draftID") != 0) Data.t("draft").remove(r.l("draftID"));
            return ok(r, map("ThinklyID", p.get("id"), "postID", p.get("id"), "ShareUrl", shareUrl(p.get("id"))));
        });
        on("svc:DeletePost", r -> {
            Map<String, Object> p = post(r.l("PostID"));
            if (p == null || num(p.get("author")) != r.l("UserID")) return fail("002", p == null ? "No such post" : "Only the author may delete a post");
            Data.t("post").remove(num(p.get("id")));
            return envelope("000", "Post deleted", "");
        });
        on("svc:InsertUpdateDraft3", r -> {
            long id = r.l("Pk_DraftID");
            Map<String, Object> d = id != 0 ? Data.get("draft", id) : null;
            if (d == null) d = Data.add("draft", "user", r.l("s_Author", "CreatedBy"));
            for (Map.Entry<String, String> e : r.p.entrySet()) if (!e.getKey().equals("ActionType")) d.put(e.getKey(), e.getValue());
            d.put("date", now());
            return envelope("000", "Draft saved", dataSet(Collections.singletonList(map("Pk_DraftID", d.get("id")))));
        });
        on("svc:DeleteDraftById", r -> Data.t("draft").remove(r.l("Pk_DraftID")) != null ? envelope("000", "Draft deleted", "") : fail("002", "No such draft"));
        on("svc:GetDraftSummaryByAuthor2", r -> {
            long u = r.l("IsAuthor");
            return table(r, page(sorted(Data.where("draft", d -> num(d.get("user")) == u), NEWEST), r, "StartIndex", "EndIndex")
                    .stream().map(StandInFeeds::draftRow).collect(Collectors.toList()));
        });
        on("svc:GetPublicationDraft", r -> {
            long pub = r.l("PubID");
            return table(r, page(sorted(Data.where("draft", d -> num(d.get("PublicationID")) == pub && pub != 0), NEWEST), r, "StartIndex", "EndIndex")
                    .stream().map(StandInFeeds::draftRow).collect(Collectors.toList()));
        });
        on("svc:SelectTagAllUsers2", r -> {
            long me = r.l("Pk_UserId");
            String q = pen(r.s("Tag_Name"));
            return table(r, page(Data.where("user", x -> num(x.get("id")) != me && (pen(str(x, "pen")).contains(q)
                    || fullName(x).toLowerCase(Locale.ROOT).contains(q))), r, "StartIndex", "EndIndex").stream()
                    .map(x -> map("s_UserName", fullName(x), "PenName", "@" + x.get("pen"), "ProfileImage", img(x.get("img")), "Pk_UserId", x.get("id")))   // as a mention
                    .collect(Collectors.toList()));
        });
        on("ShoutOut/CreateShoutOut", r -> {
            if (r.s("ShoutOut").isEmpty()) return fail("02", "Empty shout-out");
            Map<String, Object> s = Data.add("shout", "user", r.l("UserID"), "channel", r.s("ChannelID"), "text", r.s("ShoutOut"),
                    "sms", r.s("smsSend"), "post", r.s("PostID"));
            for (Map<String, Object> u : Data.where("user", x -> str(x, "channel").equals(r.s("ChannelID")) && num(x.get("id")) != r.l("UserID")))
                note(num(u.get("id")), r.l("UserID"), "ShoutOut", 0, 0, r.s("ShoutOut")).put("shout", s.get("id"));
            return ok(r, map("ShoutOutID", s.get("id")));
        });
        Handler upload = r -> {
            String name = r.s("fileName", "filename");
            if (name.isEmpty()) name = r.arg(0);
            byte[] bytes = r.files.isEmpty() ? r.raw : r.files.values().iterator().next();
            if (name.isEmpty() && !r.files.isEmpty()) name = r.files.keySet().iterator().next();
            if (bytes.length == 0 || name.isEmpty()) return r.op.startsWith("Image") ? fail("02", "Source File Does not exist") : "Source File Does not exist";
            String lower = name.toLowerCase(Locale.ROOT);
            Data.media.put(name, new Media(bytes, lower.endsWith(".mp4") ? "video/mp4" : lower.endsWith(".png") ? "image/png" : "image/jpeg"));
            return r.op.startsWith("Image") ? envelope("00", "File Upload Complete.", img(name)) : "File Upload Complete.";
        };
        on("User/PostUploadFile", upload);
        on("Image/PostUploadFile", upload);
        on("Image/DeleteImage", r -> Data.media.remove(r.arg(0)) != null ? envelope("00", "Image deleted", r.arg(0)) : fail("02", "No such image"));
    }

    static long shared(Map<String, Object> u, List<Long> cats) {
        return Data.out("interest", u.get("id")).stream().filter(cats::contains).count();
    }

    static Object device(Req r, long user, String device) {
        Map<String, Object> u = user(user);
        if (u == null) return fail("002", "No such user");
        u.put("device", device);
        return envelope("000", "Device updated", "");
    }

    static Object trending(Req r, long u, long trend) {
        Map<String, Object> t = Data.get("trend", trend);
        String tag = t == null ? "" : pen(str(t, "name")).replace("#", "");
        List<Map<String, Object>> l = posts(u, p -> tag.isEmpty() || str(p, "tags").toLowerCase(Locale.ROOT).contains(tag));
        l.sort((a, b) -> Long.compare(num(b.get("hits")) + Data.in("like", b.get("id")).size(), num(a.get("hits")) + Data.in("like", a.get("id")).size()));
        List<Map<String, Object>> rows = postRows(page(l, r, "StartIndex", "EndIndex"), u);
        return rows.isEmpty() ? envelope("002", "No records found", dataSet(rows)) : envelope("000", "Success", dataSet(rows));
    }

    static Object bookmarks(Req r, long u) {
        List<Long> b = Data.out("bookmark", u);
        return table(r, postRows(page(posts(u, p -> b.contains(num(p.get("id")))), r, "StartIndex", "EndIndex"), u));
    }

    static Object likeRow(Req r, String kind, long u, long id) {
        if (Data.get("comment", id) == null) return fail("002", "No such comment");
        boolean on = Data.toggle(kind, u, id);
        Map<String, Object> c = Data.get("comment", id);
        if (on && num(c.get("user")) != u) note(num(c.get("user")), u, "Like", c.get("post"), id, "liked your comment");
        return envelope("000", on ? "Liked" : "Unliked", dataSet(Collections.singletonList(map("active", oneOrZero(on), "count", Data.in(kind, id).size()))));
    }

    /** Keeps a notification for a user of another user's doing; the notifications feed (part 2) lists them. */
    static Map<String, Object> note(long to, long from, String type, Object post, Object comment, String text) {
        if (to == from) return new LinkedHashMap<>();   // no one is told of their own doing
        return Data.add("notification", "to", to, "from", from, "type", type, "post", num(post), "comment", num(comment), "text", text, "read", false);
    }
}
