// Part of the backend stand-in (see BackendServer): the endpoints the app calls, each computing
// its reply from what is stored or sent. Replies use the app's wrapper {status, message, data}.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import static backend.BackendServer.json;
import static backend.BackendServer.obj;

final class Api {
    /** The status net/LoginRedirectInterceptor treats as a lost session. */
    static final String LOST_SESSION = "40001";
    static final int PAGE = 20;

    private final BackendServer server;
    private final Store db;
    private final Random random = new Random();

    private Api(BackendServer server) {
        this.server = server;
        this.db = server.store;
    }

    static JsonObject ok(Object data) {
        return obj("status", "200", "message", "ok", "data", data);
    }

    static JsonObject fail(String status, String message) {
        return obj("status", status, "message", message);
    }

    /** Replies without data, as SuccessModel, CodeMessageModel and SimpleModel read them (numeric status). */
    static JsonObject code(int status, String message) {
        return obj("status", status, "message", message);
    }

    /** The user a token belongs to, or null. */
    private Store.User user(BackendServer.Req r) {
        Integer id = db.tokens.get(r.get("token"));
        return id == null ? null : db.users.get(id);
    }

    interface Authed {
        Object handle(BackendServer.Req r, Store.User me) throws Exception;
    }

    /** Handlers that need a signed-in user answer a missing or unknown token with the lost-session status. */
    BackendServer.Handler authed(Authed h) {
        return r -> {
            synchronized (db) {
                Store.User me = user(r);
                return me == null ? fail(LOST_SESSION, "token invalid") : h.handle(r, me);
            }
        };
    }

    BackendServer.Handler open(BackendServer.Handler h) {
        return r -> {
            synchronized (db) {
                return h.handle(r);
            }
        };
    }

    private static <T> List<T> page(List<T> all, int page) {
        int p = Math.max(page, 1);
        int from = Math.min((p - 1) * PAGE, all.size());
        return new ArrayList<>(all.subList(from, Math.min(from + PAGE, all.size())));
    }

    static void register(BackendServer s) {
        new Api(s).routes();
    }

    private void routes() {
        accounts();
        users();
        community();
        notifications();
        files();
        PlayApi.seed(db);
        new PlayApi(server, this).routes();
    }

    // ---- accounts ----

    private void accounts() {
        server.route("GET", "validate/{type}/{telephone}", open(r -> {
            String tel = r.params.get(1);
            boolean known = findByTelephone(tel) != null;
            if ("register".equals(r.params.get(0)) == known) {
                return code(known ? 422 : 404, known ? "telephone already registered" : "telephone not registered");
            }
            String c = String.valueOf(100000 + random.nextInt(900000));
            db.smsCodes.put(tel, c);
            System.out.println("backend SMS to " + tel + ": " + c);
            return code(200, "code sent");
        }));
        server.route("POST", "api/user/register", open(r -> {
            String tel = r.get("telephone");
            if (tel == null || findByTelephone(tel) != null) {
                return code(422, "telephone already registered");
            }
            if (r.get("code") == null || !r.get("code").equals(db.smsCodes.get(tel))) {
                return code(403, "wrong code");
            }
            db.smsCodes.remove(tel);
            Store.User u = newUser(r.get("password"));
            u.telephone = tel;
            return code(200, "registered");
        }));
        server.route("POST", "api/user/register/email", open(r -> {
            String email = r.get("email");
            if (email == null || !email.contains("@") || findByEmail(email) != null) {
                return code(422, "email invalid or already registered");
            }
            newUser(r.get("password")).email = email;
            return code(200, "registered");
        }));
        server.route("POST", "api/user/login", open(r -> {
            String cipher = r.get("cipher");
            String sessionKey = cipher == null ? null : server.decryptCipher(cipher);
            if (sessionKey == null) {
                return fail("403", "cipher missing or unreadable");
            }
            Store.User u = !empty(r.get("telephone")) ? findByTelephone(r.get("telephone")) : findByEmail(r.get("email"));
            if (u == null || !u.password.equals(r.get("password"))) {
                return fail("401", "wrong account or password");
            }
            String token = Long.toHexString(random.nextLong()) + Long.toHexString(System.nanoTime());
            db.tokens.put(token, u.id);
            db.sessionKeys.put(token, sessionKey);
            return ok(obj("token", token, "id", u.id, "login_mode", u.nickname.isEmpty()));
        }));
        server.route("POST", "api/user/thirdpartylogin", open(r -> fail("403", "third-party sign-in is not available")));
        server.route("POST", "api/user/token_access", authed((r, me) -> ok(obj("id", me.id))));
        server.route("POST", "api/user/logout", authed((r, me) -> {
            db.tokens.remove(r.get("token"));
            return ok(null);
        }));
        server.route("POST", "user/resetpwd", open(r -> {
            Store.User u = findByTelephone(r.get("telephone"));
            if (u == null || r.get("code") == null || !r.get("code").equals(db.smsCodes.get(u.telephone))) {
                return code(403, "wrong code");
            }
            db.smsCodes.remove(u.telephone);
            u.password = r.get("password");
            return code(200, "password changed");
        }));
        server.route("POST", "api/user/password/email", open(r -> {
            if (findByEmail(r.get("email")) == null) {
                return code(404, "email not registered");
            }
            String c = String.valueOf(100000 + random.nextInt(900000));
            db.emailCodes.put(c, r.get("email"));
            System.out.println("backend mail to " + r.get("email") + ": " + c);
            return code(200, "code sent");
        }));
        server.route("POST", "api/user/password/email_reset", open(r -> {
            String email = db.emailCodes.remove(r.get("code"));
            if (email == null) {
                return code(403, "wrong code");
            }
            findByEmail(email).password = r.get("password");
            return code(200, "password changed");
        }));
    }

    private Store.User newUser(String password) {
        Store.User u = new Store.User();
        u.id = db.newId();
        u.password = password == null ? "" : password;
        u.hxid = "hx" + u.id;
        u.createdAt = Store.now();
        for (String k : new String[]{"period_remind", "push_remind", "motion_remind", "greet_remind", "follow_remind",
                "play_interact_remind", "forum_interact_remind", "im_remind"}) {
            u.settings.addProperty(k, 1);
        }
        u.settings.addProperty("motion_remind_rate", 1);
        u.settings.addProperty("motion_remind_time", "20:00");
        db.users.put(u.id, u);
        return u;
    }

    private Store.User findByTelephone(String tel) {
        for (Store.User u : db.users.values()) {
            if (tel != null && tel.equals(u.telephone)) {
                return u;
            }
        }
        return null;
    }

    private Store.User findByEmail(String email) {
        for (Store.User u : db.users.values()) {
            if (email != null && email.equalsIgnoreCase(u.email)) {
                return u;
            }
        }
        return null;
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    // ---- users ----

    /** A user as UserNameModel reads it, seen by viewer (0: nobody). */
    private JsonObject userJson(Store.User u, int viewer) {
        int launched = 0;
        for (Store.Topic t : db.topics.values()) {
            if (t.authorId == u.id) {
                launched++;
            }
        }
        int collected = 0;
        for (Store.Topic t : db.topics.values()) {
            if (t.collectors.contains(u.id)) {
                collected++;
            }
        }
        int records = 0;
        for (Store.Record w : db.records.values()) {
            records += w.authorId == u.id && (w.visible || viewer == u.id) ? 1 : 0;
        }
        Store.User v = db.users.get(viewer);
        return obj("id", u.id, "nickname", u.nickname, "avatar", u.avatar, "sexuality", u.sexuality, "birthday", u.birthday,
                "signature", u.signature, "address_code", u.addressCode, "contact_type", u.contactType, "contact_id", u.contactId,
                "hxid", u.hxid, "type", u.type, "following_users", u.following.size(), "followers", u.followers.size(),
                "launch_topics", launched, "favorite_topics", collected, "is_following", v != null && v.following.contains(u.id) ? 1 : 0,
                "is_follower", v != null && u.following.contains(viewer) ? 1 : 0, "is_black", v != null && v.blacklist.contains(u.id),
                "is_blackened", v != null && u.blacklist.contains(viewer), "is_greeted", v != null && v.greeted.contains(u.id),
                "signature_sound", u.signatureSound, "signature_sound_duration", u.signatureSoundDuration, "albums", u.albums,
                "monster_list", u.monsters, "im_remind", u.settings.get("im_remind"), "greet_remind", u.settings.get("greet_remind"),
                "uuid", "", "is_banned", false, "record_count", records);
    }

    private JsonObject brief(Store.User u) {
        return obj("id", u.id, "nickname", u.nickname, "avatar", u.avatar, "sexuality", u.sexuality, "type", u.type,
                "birthday", u.birthday, "address_code", u.addressCode);
    }

    private void users() {
        server.route("POST", "api/user/info", authed((r, me) -> ok(userJson(me, me.id))));
        server.route("GET", "api/user/{id}/info", open(r -> {
            Store.User u = db.users.get(r.param(0));
            return u == null ? fail("404", "no such user") : ok(userJson(u, r.getInt("viewer", 0)));
        }));
        server.route("POST", "api/user/update", authed((r, me) -> {
            if (r.get("nickname") != null) {
                me.nickname = r.get("nickname");
            }
            if (r.get("birthday") != null) {
                me.birthday = r.get("birthday");
            }
            if (r.get("contact_type") != null) {
                me.contactType = r.get("contact_type");
            }
            if (r.get("contact_id") != null) {
                me.contactId = r.get("contact_id");
            }
            if (r.get("signature") != null) {
                me.signature = r.get("signature");
            }
            if (r.get("sexuality") != null) {
                me.sexuality = r.get("sexuality");
            }
            if (r.get("address_code") != null) {
                me.addressCode = r.get("address_code");
            }
            return code(200, "updated");
        }));
        server.route("POST", "api/user/avatarUpload", authed((r, me) -> {
            byte[] img = r.files.isEmpty() ? null : r.files.values().iterator().next();
            if (img == null) {
                return fail("422", "no image");
            }
            me.avatar = db.putFile(".jpg", img);
            return ok(obj("avatar", me.avatar));
        }));
        server.route("POST", "api/user/album/create", authed((r, me) -> {
            byte[] img = r.files.get("files");
            if (img == null) {
                return fail("422", "no image");
            }
            String url = db.putFile(".jpg", img);
            JsonObject a = obj("id", db.newId(), "small_url", url, "large_url", url);
            me.albums.add(a);
            return ok(a);
        }));
        server.route("POST", "api/user/album/{index}/update", authed((r, me) -> {
            JsonObject a = album(me, r.param(0));
            byte[] img = r.files.get("files");
            if (a == null || img == null) {
                return fail("404", "no such photo");
            }
            String url = db.putFile(".jpg", img);
            a.addProperty("small_url", url);
            a.addProperty("large_url", url);
            return ok(a);
        }));
        server.route("POST", "api/user/album/{index}/delete", authed((r, me) -> {
            JsonObject a = album(me, r.param(0));
            return a != null && me.albums.remove(a) ? ok(null) : fail("404", "no such photo");
        }));
        server.route("POST", "api/user/album/order/create", authed((r, me) -> {
            List<JsonObject> ordered = new ArrayList<>();
            for (String id : String.valueOf(r.get("albums")).split(",")) {
                JsonObject a = album(me, Integer.parseInt(id.trim()));
                if (a == null) {
                    return fail("422", "unknown photo " + id);
                }
                ordered.add(a);
            }
            if (ordered.size() != me.albums.size()) {
                return fail("422", "every photo must be named once");
            }
            me.albums.clear();
            me.albums.addAll(ordered);
            return ok(null);
        }));
        server.route("POST", "api/user/signature_sound", authed((r, me) -> {
            byte[] sound = r.files.get("files");
            if (sound == null) {
                return fail("422", "no sound");
            }
            me.signatureSound = db.putFile(".mp3", sound);
            me.signatureSoundDuration = r.getInt("duration", 0);
            return ok(obj("signature_sound", me.signatureSound, "signature_sound_duration", me.signatureSoundDuration));
        }));
        server.route("POST", "api/user/signature_sound/delete", authed((r, me) -> {
            me.signatureSound = "";
            me.signatureSoundDuration = 0;
            return ok(null);
        }));
        server.route("POST", "api/user/follow/{id}", authed((r, me) -> {
            Store.User u = db.users.get(r.param(0));
            if (u == null || u == me || u.blacklist.contains(me.id)) {
                return fail("403", "cannot follow");
            }
            if (me.following.add(u.id)) {
                u.followers.add(me.id);
                if (u.settings.get("follow_remind").getAsInt() == 1) {
                    db.notify(u.id, me.id, "system", "followed_by_user", me.nickname + " followed you", me.id, "");
                }
            }
            return ok(obj("is_following", 1, "is_follower", u.following.contains(me.id) ? 1 : 0));
        }));
        server.route("POST", "api/user/unfollow/{id}", authed((r, me) -> {
            Store.User u = db.users.get(r.param(0));
            if (u == null) {
                return fail("404", "no such user");
            }
            me.following.remove(u.id);
            u.followers.remove(me.id);
            return ok(obj("is_following", 0, "is_follower", u.following.contains(me.id) ? 1 : 0));
        }));
        server.route("GET", "api/user/{id}/following", open(r -> follows(r, true)));
        server.route("GET", "api/user/{id}/follower", open(r -> follows(r, false)));
        server.route("GET", "api/user/search", open(r -> {
            String kw = String.valueOf(r.get("kw")).toLowerCase();
            List<JsonObject> hits = new ArrayList<>();
            for (Store.User u : db.users.values()) {
                if (!kw.isEmpty() && (u.nickname.toLowerCase().contains(kw) || String.valueOf(u.id).equals(kw))) {
                    hits.add(brief(u));
                }
            }
            return ok(obj("list", page(hits, r.getInt("page", 1))));
        }));
        server.route("POST", "api/user/black", authed((r, me) -> {
            Store.User u = db.users.get(r.getInt("black_user_id", 0));
            if (u == null || u == me) {
                return fail("404", "no such user");
            }
            me.blacklist.add(u.id);
            me.following.remove(u.id);
            u.followers.remove(me.id);
            return ok(null);
        }));
        server.route("POST", "api/user/cancel_black", authed((r, me) ->
                me.blacklist.remove(r.getInt("black_user_id", 0)) ? ok(null) : fail("404", "not blocked")));
        server.route("POST", "api/user/greet", authed((r, me) -> {
            Store.User u = db.users.get(r.getInt("receiver", 0));
            if (u == null || u.blacklist.contains(me.id) || !me.greeted.add(u.id)) {
                return fail("403", "cannot greet");
            }
            if (u.settings.get("greet_remind").getAsInt() == 1) {
                db.notify(u.id, me.id, "accost", "greet", me.nickname + " greeted you", me.id, "");
            }
            return ok(null);
        }));
        server.route("POST", "api/user/report", authed((r, me) -> empty(r.get("content_id")) || empty(r.get("content_type"))
                ? fail("422", "nothing to report") : ok(null)));
        server.route("POST", "api/user/huanxin/register", authed((r, me) -> ok(obj("hxid", me.hxid))));
        server.route("GET", "api/user/{uid}/medal/monster/list", open(r -> {
            Store.User u = db.users.get(r.param(0));
            return u == null ? fail("404", "no such user") : ok(obj("list", u.monsters, "brand_list", brands()));
        }));
        server.route("POST", "api/user/medal/monster/new", authed((r, me) -> {
            String monsterId = r.get("monster_id");
            if (empty(monsterId)) {
                return fail("422", "no device");
            }
            for (Store.User u : db.users.values()) {
                for (JsonObject m : u.monsters) {
                    if (monsterId.equals(m.get("monster_id").getAsString())) {
                        return fail("409", "device already adopted");
                    }
                }
            }
            me.monsters.add(obj("uid", me.id, "monster", r.get("monster"), "monster_id", monsterId, "product_id", r.get("product_id"),
                    "created_at", Store.now(), "user", obj("id", me.id, "nickname", me.nickname, "avatar", me.avatar)));
            return ok(obj("list", me.monsters, "brand_list", brands()));
        }));
        server.route("POST", "api/user/setting/info", authed((r, me) -> ok(settings(me))));
        server.route("POST", "api/user/setting/update", authed((r, me) -> {
            for (String k : me.settings.keySet().toArray(new String[0])) {
                String v = r.get(k);
                if (v != null) {
                    if (me.settings.get(k).getAsJsonPrimitive().isNumber()) {
                        me.settings.addProperty(k, Integer.parseInt(v.trim()));
                    } else {
                        me.settings.addProperty(k, v);
                    }
                }
            }
            return ok(settings(me));
        }));
    }

    /** The monsters a device of several kinds (MP_YD, MP_JK, MP_JKS) may be: every configured one. */
    private List<String> brands() {
        List<String> list = new ArrayList<>();
        for (JsonObject c : db.monsterConfigs) {
            list.add(c.get("monster").getAsString());
        }
        return list;
    }

    private JsonObject settings(Store.User me) {
        JsonObject s = me.settings.deepCopy();
        s.addProperty("user_id", String.valueOf(me.id));
        s.addProperty("id", me.id);
        return s;
    }

    private static JsonObject album(Store.User me, int id) {
        for (JsonObject a : me.albums) {
            if (a.get("id").getAsInt() == id) {
                return a;
            }
        }
        return null;
    }

    private JsonObject follows(BackendServer.Req r, boolean following) {
        Store.User u = db.users.get(r.param(0));
        if (u == null) {
            return fail("404", "no such user");
        }
        Store.User viewer = db.users.get(r.getInt("viewer", 0));
        List<JsonObject> list = new ArrayList<>();
        for (int id : following ? u.following : u.followers) {
            Store.User o = db.users.get(id);
            JsonObject b = brief(o);
            b.addProperty("is_following", viewer != null && viewer.following.contains(id) ? 1 : 0);
            b.addProperty("is_follower", viewer != null && o.following.contains(viewer.id) ? 1 : 0);
            b.addProperty("is_unfollow", 0);
            list.add(b);
        }
        return ok(obj("perpage", PAGE, "total", list.size(), "list", page(list, r.getInt("page", 1))));
    }

    // ---- community ----

    JsonObject topicJson(Store.Topic t, int viewer) {
        Store.User a = db.users.get(t.authorId);
        int replies = 0;
        Set<Integer> joined = new HashSet<>();
        Store.Reply last = null;
        for (Store.Reply rp : db.replies.values()) {
            if (rp.topicId == t.id) {
                replies++;
                joined.add(rp.authorId);
                last = rp;
            }
        }
        Store.User lastUser = last == null ? null : db.users.get(last.authorId);
        return obj("id", t.id, "topic_id", t.id, "title", t.title, "content", t.content, "description", t.content,
                "topic_type", t.topicType, "created_at", t.createdAt, "updated_at", t.updatedAt, "reply_count", replies,
                "joins_count", joined.size(),
                "favours", t.favours.size(), "self_favour", t.favours.contains(viewer), "favorite_count", t.collectors.size(),
                "is_viewer_collect", t.collectors.contains(viewer), "is_blocked", t.blocked, "myuid", viewer,
                "last_reply_user_id", lastUser == null ? 0 : lastUser.id, "last_reply_user_name", lastUser == null ? "" : lastUser.nickname,
                "last_reply_content", last == null ? "" : last.content,
                "user", obj("id", a.id, "nickname", a.nickname, "avatar", a.avatar, "monster_list", a.monsters));
    }

    private JsonObject replyJson(Store.Reply rp, int viewer) {
        Store.User a = db.users.get(rp.authorId);
        Store.Topic t = db.topics.get(rp.topicId);
        int count = 0;
        List<JsonObject> lastThree = new ArrayList<>();
        for (Store.Comment c : db.comments.values()) {
            if (c.replyId == rp.id) {
                count++;
                Store.User ca = db.users.get(c.authorId);
                lastThree.add(obj("comment_author_nickname", ca.nickname, "comment_content", c.content, "comment_author_userid", ca.id));
            }
        }
        if (lastThree.size() > 3) {
            lastThree = lastThree.subList(lastThree.size() - 3, lastThree.size());
        }
        return obj("id", rp.id, "topic_id", rp.topicId, "author_id", a.id, "author_name", a.nickname, "author_avatar", a.avatar,
                "content", rp.content, "created_at", rp.createdAt, "updated_at", rp.createdAt, "comment_count", count,
                "favours", rp.favours.size(), "self_favour", rp.favours.contains(viewer), "is_author", t != null && t.authorId == rp.authorId,
                "is_blocked", rp.blocked, "last_three_comments", lastThree,
                "user", obj("id", a.id, "nickname", a.nickname, "avatar", a.avatar, "monster_list", a.monsters));
    }

    private JsonObject commentJson(Store.Comment c) {
        Store.User a = db.users.get(c.authorId);
        Store.Comment to = db.comments.get(c.toCommentId);
        Store.User toUser = to == null ? null : db.users.get(to.authorId);
        Store.Reply rp = db.replies.get(c.replyId);
        Store.Topic t = db.topics.get(c.topicId);
        return obj("id", c.id, "topic_id", c.topicId, "reply_id", c.replyId, "content", c.content, "description", c.content,
                "created_at", c.createdAt, "updated_at", c.createdAt, "comment_to_id", c.toCommentId,
                "comment_to_user_id", toUser == null ? 0 : toUser.id, "comment_to_user_name", toUser == null ? "" : toUser.nickname,
                "comment_to_user_avatar", toUser == null ? "" : toUser.avatar,
                "is_reply_author", rp != null && rp.authorId == a.id, "is_topic_author", t != null && t.authorId == a.id,
                "user", obj("id", a.id, "name", a.nickname, "avatar", a.avatar));
    }

    private List<JsonObject> topics(int viewer, int authorFilter, boolean collectedBy) {
        List<JsonObject> list = new ArrayList<>();
        List<Store.Topic> all = new ArrayList<>(db.topics.values());
        Collections.reverse(all);
        Store.User v = db.users.get(viewer);
        for (Store.Topic t : all) {
            boolean hidden = t.blocked || (v != null && v.blacklist.contains(t.authorId));
            if (hidden || (authorFilter != 0 && !collectedBy && t.authorId != authorFilter)
                    || (collectedBy && !t.collectors.contains(authorFilter))) {
                continue;
            }
            list.add(topicJson(t, viewer));
        }
        return list;
    }

    private void community() {
        server.route("GET", "api/topics", open(r -> ok(page(topics(r.getInt("viewer", 0), 0, false), r.getInt("page", 1)))));
        server.route("GET", "api/user/{uid}/topics", open(r ->
                ok(page(topics(r.getInt("viewer", 0), r.param(0), false), r.getInt("page", 1)))));
        server.route("GET", "api/user/{uid}/collection/topic", open(r -> {
            List<JsonObject> list = topics(r.getInt("viewer", 0), r.param(0), true);
            return ok(obj("total", list.size(), "page", r.getInt("page", 1), "page_total", (list.size() + PAGE - 1) / PAGE,
                    "topics", page(list, r.getInt("page", 1))));
        }));
        server.route("GET", "api/topics/{id}", open(r -> {
            Store.Topic t = db.topics.get(r.param(0));
            return t == null || t.blocked ? fail("404", "no such topic") : ok(topicJson(t, r.getInt("viewer", 0)));
        }));
        server.route("POST", "api/topics/create", authed((r, me) -> {
            if (empty(r.get("content")) && empty(r.get("title"))) {
                return fail("422", "empty topic");
            }
            Store.Topic t = new Store.Topic();
            t.id = db.newId();
            t.authorId = me.id;
            t.title = r.get("title") == null ? "" : r.get("title");
            t.content = r.get("content") == null ? "" : r.get("content");
            t.topicType = r.get("topic_type");
            t.playId = r.getInt("play_id", 0);
            t.createdAt = t.updatedAt = Store.now();
            db.topics.put(t.id, t);
            for (int f : me.followers) {
                db.notify(f, me.id, "feed", "following_post_topic", me.nickname + " posted a topic", t.id, "");
            }
            return ok(topicJson(t, me.id));
        }));
        server.route("POST", "api/image/create", authed((r, me) -> {
            byte[] img = r.files.isEmpty() ? null : r.files.values().iterator().next();
            if (img == null) {
                return code(422, "no image");
            }
            String url = db.putFile(".jpg", img);
            return obj("status", 200, "img_url", url, "thumb_url", url, "message", "ok");
        }));
        server.route("POST", "api/topics/{id}/vote-up", authed((r, me) -> {
            Store.Topic t = db.topics.get(r.param(0));
            if (t == null) {
                return fail("404", "no such topic");
            }
            if (t.favours.add(me.id)) {
                db.notify(t.authorId, me.id, "interact", "voteup_topic", me.nickname + " liked your topic", t.id, "");
            } else {
                t.favours.remove(me.id);
            }
            return ok(obj("favours", t.favours.size(), "self_favour", t.favours.contains(me.id)));
        }));
        server.route("POST", "api/topics/{id}/collect", authed((r, me) -> collect(r.param(0), me, true)));
        server.route("POST", "api/topics/{id}/uncollect", authed((r, me) -> collect(r.param(0), me, false)));
        server.route("POST", "api/topics/{id}/block", authed((r, me) -> {
            Store.Topic t = db.topics.get(r.param(0));
            if (t == null) {
                return code(404, "no such topic");
            }
            me.blacklist.add(t.authorId);
            return code(200, "blocked");
        }));
        server.route("POST", "api/topics/{id}/report", authed((r, me) -> {
            Store.Topic t = db.topics.get(r.param(0));
            if (t == null || empty(r.get("reason"))) {
                return code(422, "nothing to report");
            }
            t.reporters.add(me.id);
            t.blocked = t.reporters.size() >= 3;
            return code(200, "reported");
        }));
        server.route("GET", "api/topics/{topic_id}/reply/list", open(r -> replies(r, false)));
        server.route("GET", "api/topics/{topic_id}/reply/popular", open(r -> replies(r, true)));
        server.route("GET", "api/topics/{topic_id}/reply/{reply_id}", open(r -> {
            Store.Reply rp = db.replies.get(r.param(1));
            return rp == null || rp.topicId != r.param(0) ? fail("404", "no such reply") : ok(replyJson(rp, r.getInt("viewer", 0)));
        }));
        server.route("POST", "api/topics/{topic_id}/reply/create", authed((r, me) -> {
            Store.Topic t = db.topics.get(r.param(0));
            if (t == null || empty(r.get("content"))) {
                return fail("422", "no topic or empty reply");
            }
            Store.Reply rp = new Store.Reply();
            rp.id = db.newId();
            rp.topicId = t.id;
            rp.authorId = me.id;
            rp.content = r.get("content");
            rp.createdAt = Store.now();
            db.replies.put(rp.id, rp);
            t.updatedAt = rp.createdAt;
            db.notify(t.authorId, me.id, "interact", "new_reply_about_topic", me.nickname + " replied to your topic", t.id,
                    "api/topics/" + t.id + "/reply/" + rp.id).content = words(rp.content);
            return ok(replyJson(rp, me.id));
        }));
        server.route("POST", "api/topics/{topic_id}/reply/{reply_id}/vote-up", authed((r, me) -> {
            Store.Reply rp = db.replies.get(r.param(1));
            if (rp == null) {
                return fail("404", "no such reply");
            }
            if (rp.favours.add(me.id)) {
                db.notify(rp.authorId, me.id, "interact", "voteup_reply", me.nickname + " liked your reply", rp.topicId, "");
            } else {
                rp.favours.remove(me.id);
            }
            return ok(obj("favours", rp.favours.size(), "self_favour", rp.favours.contains(me.id)));
        }));
        server.route("POST", "api/topics/{topic_id}/reply/{reply_id}/delete", authed((r, me) -> {
            Store.Reply rp = db.replies.get(r.param(1));
            if (rp == null || rp.authorId != me.id) {
                return fail("403", "not your reply");
            }
            db.replies.remove(rp.id);
            return ok(null);
        }));
        server.route("POST", "api/topics/{topic_id}/reply/{reply_id}/block", authed((r, me) -> {
            Store.Reply rp = db.replies.get(r.param(1));
            if (rp == null) {
                return code(404, "no such reply");
            }
            me.blacklist.add(rp.authorId);
            return code(200, "blocked");
        }));
        server.route("POST", "api/topics/{topic_id}/reply/{reply_id}/report", authed((r, me) -> {
            Store.Reply rp = db.replies.get(r.param(1));
            if (rp == null || empty(r.get("reason"))) {
                return code(422, "nothing to report");
            }
            rp.reporters.add(me.id);
            rp.blocked = rp.reporters.size() >= 3;
            return code(200, "reported");
        }));
        server.route("GET", "api/topics/{topic_id}/reply/{reply_id}/comment/list", open(r -> {
            List<JsonObject> list = new ArrayList<>();
            for (Store.Comment c : db.comments.values()) {
                if (c.replyId == r.param(1)) {
                    list.add(commentJson(c));
                }
            }
            return ok(list);
        }));
        server.route("POST", "api/topics/{topic_id}/reply/{reply_id}/comment/create", authed((r, me) -> {
            Store.Reply rp = db.replies.get(r.param(1));
            if (rp == null || empty(r.get("content"))) {
                return fail("422", "no reply or empty comment");
            }
            Store.Comment c = new Store.Comment();
            c.id = db.newId();
            c.topicId = rp.topicId;
            c.replyId = rp.id;
            c.authorId = me.id;
            c.toCommentId = r.getInt("comment_id", 0);
            c.content = r.get("content");
            c.createdAt = Store.now();
            db.comments.put(c.id, c);
            Store.Comment to = db.comments.get(c.toCommentId);
            db.notify(to != null ? to.authorId : rp.authorId, me.id, "interact", to != null ? "new_comment_about_comment" : "new_comment_about_reply", me.nickname + " commented", rp.topicId,
                    "api/topics/" + rp.topicId + "/reply/" + rp.id).content = words(c.content);
            return ok(commentJson(c));
        }));
        server.route("POST", "api/topics/{topic_id}/reply/{reply_id}/comment/{comment_id}/delete", authed((r, me) -> {
            Store.Comment c = db.comments.get(r.param(2));
            if (c == null || c.authorId != me.id) {
                return fail("403", "not your comment");
            }
            db.comments.remove(c.id);
            return ok(null);
        }));
        server.route("GET", "api/user/{id}/reply", open(r -> {
            List<JsonObject> list = new ArrayList<>();
            for (Store.Reply rp : db.replies.values()) {
                Store.Topic t = db.topics.get(rp.topicId);
                if (rp.authorId == r.param(0) && t != null) {
                    JsonObject o = replyJson(rp, r.getInt("viewer", 0));
                    o.addProperty("topic_author_id", t.authorId);
                    o.addProperty("topic_author", db.users.get(t.authorId).nickname);
                    o.addProperty("topic_content", t.content);
                    o.addProperty("topic_type", t.topicType);
                    o.addProperty("topic_favours", t.favours.size());
                    list.add(0, o);
                }
            }
            return ok(page(list, r.getInt("page", 1)));
        }));
    }

    /** The words of a reply or comment the app posts as its JSON item list (its text items' strings); plain text as it is. */
    private static String words(String content) {
        try {
            StringBuilder words = new StringBuilder();
            for (JsonElement e : new JsonParser().parse(content).getAsJsonArray()) {
                JsonObject item = e.getAsJsonObject();
                if (item.has("type") && item.has("string") && "text".equals(item.get("type").getAsString())) {
                    words.append(item.get("string").getAsString());
                }
            }
            return words.toString();
        } catch (RuntimeException notAnItemList) {
            return content;
        }
    }

    private JsonObject collect(int topicId, Store.User me, boolean on) {
        Store.Topic t = db.topics.get(topicId);
        if (t == null) {
            return fail("404", "no such topic");
        }
        if (on) {
            t.collectors.add(me.id);
        } else {
            t.collectors.remove(me.id);
        }
        return ok(obj("is_viewer_collect", on, "favorite_count", t.collectors.size()));
    }

    private JsonObject replies(BackendServer.Req r, boolean popular) {
        Store.Topic t = db.topics.get(r.param(0));
        if (t == null) {
            return fail("404", "no such topic");
        }
        int viewer = r.getInt("viewer", 0);
        Store.User v = db.users.get(viewer);
        List<Store.Reply> list = new ArrayList<>();
        for (Store.Reply rp : db.replies.values()) {
            if (rp.topicId == t.id && !rp.blocked && (v == null || !v.blacklist.contains(rp.authorId))
                    && (!popular || !rp.favours.isEmpty())) {
                list.add(rp);
            }
        }
        if (popular) {
            list.sort((a, b) -> b.favours.size() - a.favours.size());
            list = list.subList(0, Math.min(3, list.size()));
        }
        List<JsonObject> out = new ArrayList<>();
        for (Store.Reply rp : popular ? list : page(list, r.getInt("page", 1))) {
            out.add(replyJson(rp, viewer));
        }
        return ok(out);
    }

    // ---- notifications ----

    private List<Store.Notification> mine(Store.User me, String category) {
        List<Store.Notification> list = new ArrayList<>();
        for (Store.Notification n : db.notifications) {
            if (n.receiverId == me.id && (category == null || category.equals(n.category))) {
                list.add(0, n);
            }
        }
        return list;
    }

    private void notifications() {
        server.route("POST", "api/user/notifications_count", authed((r, me) -> {
            int all = 0, system = 0, interact = 0, feed = 0;
            Store.Notification latest = null;
            for (Store.Notification n : mine(me, null)) {
                latest = latest == null ? n : latest;
                if (!n.read) {
                    all++;
                    system += "system".equals(n.category) ? 1 : 0;
                    interact += "interact".equals(n.category) ? 1 : 0;
                    feed += "feed".equals(n.category) ? 1 : 0;
                }
            }
            return ok(obj("count", all, "system_count", system, "interact_count", interact, "feed_count", feed,
                    "latest_id", latest == null ? 0 : latest.id, "lastest_at", latest == null ? 0 : latest.createdAt,
                    "lastest_category", latest == null ? "" : latest.category));
        }));
        server.route("POST", "api/user/notification/{category}/list", authed((r, me) -> {
            List<JsonObject> list = new ArrayList<>();
            for (Store.Notification n : page(mine(me, r.params.get(0)), r.getInt("page", 1))) {
                Store.User s = db.users.get(n.senderId);
                list.add(obj("id", n.id, "type", n.type, "msg", n.msg, "sender_id", n.senderId, "sender_name", s == null ? "" : s.nickname,
                        "sender_avatar", s == null ? "" : s.avatar, "content_id", n.contentId, "content_url", n.contentUrl,
                        "content", n.content, "is_readed", n.read, "is_accessible", 1, "created_at", n.createdAt, "updated_at", n.createdAt,
                        "extra", n.extra != null ? n.extra : s == null ? "" : BackendServer.json(brief(s)).toString()));
                n.read = true;
            }
            return ok(list);
        }));
        server.route("POST", "api/notification/{id}/delete", authed((r, me) -> {
            for (Store.Notification n : mine(me, null)) {
                if (n.id == r.param(0)) {
                    db.notifications.remove(n);
                    return ok(null);
                }
            }
            return fail("404", "no such notification");
        }));
        server.route("POST", "api/notification/list/read_all", authed((r, me) -> {
            for (Store.Notification n : mine(me, null)) {
                n.read = true;
            }
            return ok(null);
        }));
    }

    // ---- uploaded files ----

    private void files() {
        server.route("GET", "files/{name}", open(r -> {
            byte[] f = db.files.get(r.params.get(0));
            return f == null ? fail("404", "no such file") : f;
        }));
    }
}
