// Part of the backend stand-in (see BackendServer): service information, health records, the calendar,
// waves (records), skins, community activities, quick-match bookings, remote-control channels, articles
// and the forum's picks; every reply is computed from what is stored or sent.
package backend;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static backend.Api.PAGE;
import static backend.Api.code;
import static backend.Api.empty;
import static backend.Api.fail;
import static backend.Api.ok;
import static backend.BackendServer.obj;

final class PlayApi {
    private final BackendServer server;
    private final Store db;
    private final Api api;

    /** The product id of the monster the device simulation of the tests reports. */
    private static final String BLE_PID = "MP_MB";

    /** A 1x1 PNG: the monster animation frame. */
    private static final byte[] FRAME = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    PlayApi(BackendServer server, Api api) {
        this.server = server;
        this.db = server.store;
        this.api = api;
    }

    /** The catalogues a new backend starts with: one free and one paid skin, two monsters, one firmware release, one article. */
    static void seed(Store db) {
        long now = System.currentTimeMillis() / 1000;
        db.skins.add(obj("id", 1, "skin", "classic", "skin_name", "Classic", "skin_thumb", "", "skin_url", "", "text", "Free skin",
                "card_text", "Free", "button_text", "Get", "start_time", now - 86400, "end_time", now + 365 * 86400, "buy_url", ""));
        db.skins.add(obj("id", 2, "skin", "night", "skin_name", "Night", "skin_thumb", "", "skin_url", "", "text", "Shop skin",
                "card_text", "Shop", "button_text", "Buy", "start_time", now - 86400, "end_time", now + 365 * 86400,
                "buy_url", "https://www.shop.example/appshop/buy/2"));
        db.monsterConfigs.add(obj("monster", "whale", "monster_product_id", BLE_PID, "monster_imgs", Collections.emptyList(),
                "html_body", "", "skin_version", 0, "skin_id", 0, "skin_name", "", "has_skin", false, "created_at", now, "updated_at", now));
        db.monsterConfigs.add(obj("monster", "gigi", "monster_product_id", "MP_YD", "monster_imgs", Collections.emptyList(),
                "html_body", "", "skin_version", 0, "skin_id", 0, "skin_name", "", "has_skin", false, "created_at", now, "updated_at", now));
        db.firmware.add(obj("product_id", BLE_PID, "hardware_id", "MB_N_V1", "version", "1.0.4", "url", "", "url_a", "", "url_b", "",
                "message", "Steadier vibration"));
        db.articles.add(obj("id", "1", "title", "Getting started", "thumb", "", "author", "Misio",
                "created_at", String.valueOf(now), "url", "https://www.app.example/issue"));
    }

    /** The firmware releases, each file (a DFU package, see dfuPackage) served among the files once the server runs. */
    private List<JsonObject> firmware() {
        synchronized (db) {
            for (JsonObject f : db.firmware) {
                if (f.get("url").getAsString().isEmpty()) {
                    f.addProperty("url", db.putFile(".zip", dfuPackage(("firmware " + f.get("version").getAsString()).getBytes())));
                }
            }
        }
        return db.firmware;
    }

    /**
     * A DFU package as Nordic's DFU library reads it: manifest.json naming the application image (word-aligned) and
     * its legacy init packet (any device type, revision and version, any SoftDevice, the image's CRC-16).
     */
    private static byte[] dfuPackage(byte[] text) {
        byte[] image = Arrays.copyOf(text, (text.length + 3) & ~3);
        int crc = 0xFFFF;
        for (byte b : image) {
            crc = ((crc >>> 8) | (crc << 8)) & 0xFFFF ^ (b & 0xFF);
            crc ^= (crc & 0xFF) >> 4;
            crc ^= (crc << 12) & 0xFFFF;
            crc ^= ((crc & 0xFF) << 5) & 0xFFFF;
        }
        byte[] init = ByteBuffer.allocate(14).order(ByteOrder.LITTLE_ENDIAN).putShort((short) 0xFFFF).putShort((short) 0xFFFF)
                .putInt(0xFFFFFFFF).putShort((short) 1).putShort((short) 0xFFFE).putShort((short) crc).array();
        String manifest = "{\"manifest\":{\"application\":{\"bin_file\":\"application.bin\",\"dat_file\":\"application.dat\"}}}";
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            String[] names = {"manifest.json", "application.bin", "application.dat"};
            byte[][] entries = {manifest.getBytes(), image, init};
            for (int i = 0; i < names.length; i++) {
                out.putNextEntry(new ZipEntry(names[i]));
                out.write(entries[i]);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return zip.toByteArray();
    }

    /** A stored number field (sent as text), 0 when absent. */
    private static double num(JsonObject o, String key) {
        try {
            return Double.parseDouble(o.get(key).getAsString());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static List<JsonObject> page(List<JsonObject> all, int page) {
        int p = Math.max(page, 1);
        int from = Math.min((p - 1) * PAGE, all.size());
        return new ArrayList<>(all.subList(from, Math.min(from + PAGE, all.size())));
    }

    private JsonObject userBrief(int id) {
        Store.User u = db.users.get(id);
        return u == null ? obj("id", id) : obj("id", u.id, "nickname", u.nickname, "avatar", u.avatar,
                "address_code", u.addressCode, "monster_list", u.monsters);
    }

    /** A wave as NV2ActiveModel.ActiveListBean, SeftWaveModel.RecordBean and ActiveModel read it. */
    private JsonObject recordJson(Store.Record w, int viewer) {
        List<JsonObject> favourUsers = new ArrayList<>();
        for (int id : w.favours) {
            Store.User u = db.users.get(id);
            favourUsers.add(obj("user_id", id, "user_avatar", u == null ? "" : u.avatar));
        }
        return obj("id", w.id, "record", w.url, "record_path", w.url, "record_length", w.length, "record_version", w.version,
                "record_name", w.name, "record_skin_id", w.skinId, "record_favour", w.favours.size(), "use", w.uses,
                "visible", w.visible, "is_viewer_favour", w.favours.contains(viewer), "is_viewer_collect", w.collectors.contains(viewer),
                "created_at", w.createdAt, "updated_at", w.createdAt, "myuid", viewer, "favour_users", favourUsers,
                "record_monster_info", obj("monster", w.monster, "buy_url", ""), "user", userBrief(w.authorId));
    }

    private List<JsonObject> records(int viewer, int author, boolean collectedBy) {
        List<JsonObject> list = new ArrayList<>();
        for (Store.Record w : db.records.values()) {
            boolean mine = w.authorId == viewer;
            if ((author != 0 && !collectedBy && w.authorId != author) || (collectedBy && !w.collectors.contains(author))
                    || (!w.visible && !mine)) {
                continue;
            }
            list.add(0, recordJson(w, viewer));
        }
        return list;
    }

    void routes() {
        service();
        health();
        waves();
        social();
    }

    private void service() {
        server.route("GET", "service/version", api.open(r -> ok(obj(
                "app", obj("require", db.appRequired, "url", db.appBuild.equals("0") ? "" : server.baseUrl() + "files/app.apk",
                        "build", db.appBuild, "version", db.appVersion, "message", "", "message_json", Collections.emptyList(),
                        "version_minimum", "0"),
                "firmware", firmware(), "health", obj("version", String.valueOf(db.healthJsVersion), "url", db.healthJsUrl)))));
        server.route("GET", "service/launch_image", api.open(r -> ok(db.launchAd)));
        server.route("GET", "service/monster/config", api.open(r -> {
            synchronized (db) { // each monster's animation frame is served among the files once the server runs
                for (JsonObject c : db.monsterConfigs) {
                    if (c.getAsJsonArray("monster_imgs").size() == 0) {
                        c.add("monster_imgs", obj("l", Collections.singletonList(db.putFile(".png", FRAME))).get("l"));
                    }
                }
            }
            return ok(db.monsterConfigs);
        }));
        server.route("GET", "service/im_config", api.open(r -> ok(obj("voice_call", db.voiceCall, "remote_control", db.remoteControl))));
        server.route("GET", "service/firmware/list", api.open(r -> ok(firmware())));
        server.route("GET", "service/monster_theme", api.open(r -> ok(db.themes)));
        server.route("POST", "service/refreshTidyHeartBeat", api.open(r -> {
            int favours = 0;
            for (Store.Record w : db.records.values()) {
                favours += w.favours.size();
            }
            int now = Store.now();
            int active = 0;
            for (int t : db.playing.values()) {
                active += now - t < 600 ? 1 : 0;
            }
            String[] keys = {"point", "tightness", "duration", "temperature"}; // averaged over every stored workout
            double[] sum = new double[keys.length];
            for (JsonObject h : db.health) {
                for (int i = 0; i < keys.length; i++) {
                    sum[i] += num(h, keys[i]);
                }
            }
            int n = Math.max(db.health.size(), 1);
            return ok(obj("total_favours", favours, "active_users", active, "common_users", db.users.size(), "average_score", sum[0] / n,
                    "average_tightness", String.valueOf(sum[1] / n), "average_duration", String.valueOf(sum[2] / n),
                    "average_temperature", String.valueOf(sum[3] / n),
                    "article_list_time", db.articles.isEmpty() ? "0" : db.articles.get(db.articles.size() - 1).get("created_at").getAsString()));
        }));
        server.route("GET", "articles/list", api.open(r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : db.articles) { // newest first, numbered by place
                list.add(0, a.deepCopy());
            }
            for (int i = 0; i < list.size(); i++) {
                list.get(i).addProperty("number", i + 1);
            }
            return obj("status", 200, "message", "ok", "data", obj("timestamp", Store.now(), "list", list));
        }));
        server.route("POST", "api/info/device_mapping", api.authed((r, me) -> {
            if (empty(r.get("mac"))) {
                return fail("422", "no device");
            }
            db.deviceMappings.add(obj("uid", me.id, "mac", r.get("mac"), "serialNumber", r.get("serialNumber"),
                    "hardwareVersion", r.get("hardwareVersion"), "softwareVersion", r.get("softwareVersion"),
                    "power_on_times", r.get("power_on_times"), "offline_use_times", r.get("offline_use_times")));
            return ok(null);
        }));
    }

    private void health() {
        server.route("POST", "api/health/create_health", api.authed((r, me) -> {
            JsonObject h = obj("id", db.newId(), "uid", me.id, "tightness", r.get("tightness"), "duration", r.get("duration"),
                    "temperature", r.get("temperature"), "point", r.get("points"), "kegel_status", r.get("kegel_status"),
                    "kegel_train_time", r.get("kegel_train_time"), "kegel_total_time", r.get("kegel_total_time"),
                    "firmware_ver", r.get("firmware_ver"), "software_ver", r.get("software_ver"), "hardware_version", r.get("hardware_version"),
                    "useragent", r.get("platform"), "client_created_at", r.get("client_created_at"), "created_at", String.valueOf(Store.now()));
            if (empty(r.get("tightness")) || empty(r.get("duration"))) {
                return fail("422", "no measurement");
            }
            JsonObject prev = null; // the same user's previous workout
            int below = 0;
            for (JsonObject o : db.health) {
                prev = o.get("uid").getAsInt() == me.id ? o : prev;
                below += num(o, "point") < num(h, "point") ? 1 : 0;
            }
            h.addProperty("is_first", prev == null);
            for (String k : new String[]{"tightness", "duration", "temperature"}) {
                h.addProperty(k + "_change", prev == null ? 0 : num(h, k) - num(prev, k));
            }
            h.addProperty("percentage", db.health.isEmpty() ? 0 : below * 100 / db.health.size());
            db.health.add(h);
            return ok(h);
        }));
        server.route("POST", "api/health/create_health_trace", api.authed((r, me) -> {
            for (JsonObject h : db.health) {
                if (h.get("id").getAsString().equals(r.get("health_id")) && h.get("uid").getAsInt() == me.id) {
                    h.addProperty("trace", r.get("tightness") + "/" + r.get("temperature"));
                    return code(200, "ok");
                }
            }
            return code(404, "no such health record");
        }));
        server.route("POST", "api/health/list", api.authed((r, me) -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject h : db.health) {
                if (h.get("uid").getAsInt() == me.id) {
                    list.add(0, h);
                }
            }
            return ok(list);
        }));
        server.route("POST", "api/health/status", api.authed((r, me) -> {
            LinkedHashSet<Integer> users = new LinkedHashSet<>();
            int mine = 0;
            for (JsonObject h : db.health) {
                users.add(h.get("uid").getAsInt());
                mine += h.get("uid").getAsInt() == me.id ? 1 : 0;
            }
            return ok(obj("total_kegel_user", String.valueOf(users.size()), "total_kegel_count", String.valueOf(db.health.size()),
                    "user_kegel", String.valueOf(mine)));
        }));
        server.route("POST", "api/health/activity", api.authed((r, me) -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject h : db.health) {
                JsonObject o = h.deepCopy();
                o.add("user", userBrief(h.get("uid").getAsInt()));
                list.add(0, o);
            }
            return ok(page(list, r.getInt("page", 1)));
        }));
        server.route("POST", "api/calendar/create", api.authed((r, me) -> {
            if (empty(r.get("record"))) {
                return code(422, "empty calendar");
            }
            db.calendars.put(me.id, obj("record", r.get("record"), "recorded_at", r.get("recorded_at")));
            return code(200, "saved");
        }));
        server.route("POST", "api/calendar/showmore", api.authed((r, me) -> {
            JsonObject c = db.calendars.get(me.id);
            return ok(c == null ? new JsonObject() : c); // no calendar yet: an empty one, as the app reads it
        }));
    }

    private Store.Record record(BackendServer.Req r) {
        return db.records.get(r.param(0));
    }

    private void waves() {
        server.route("POST", "api/record/newgame", api.authed((r, me) -> {
            byte[] data = r.files.get("record");
            if (data == null || data.length == 0) {
                return fail("422", "no play data");
            }
            for (Store.Record w : db.records.values()) {
                if (w.authorId == me.id && !empty(r.get("record_name")) && w.name.equals(r.get("record_name"))) {
                    return fail("409", "name already used");
                }
            }
            Store.Record w = new Store.Record();
            w.id = db.newId();
            w.authorId = me.id;
            w.url = db.putFile(".pb", data);
            w.name = r.get("record_name") == null ? "" : r.get("record_name");
            w.desc = r.get("desc") == null ? "" : r.get("desc");
            w.length = r.getInt("record_length", 0);
            w.version = r.getInt("record_version", 0);
            w.monster = r.get("record_monster") == null ? "" : r.get("record_monster");
            w.productId = r.get("record_product_id") == null ? "" : r.get("record_product_id");
            w.skinId = r.getInt("record_skin_id", 0);
            w.createdAt = Store.now();
            for (String k : r.form.keySet()) {
                if (k.startsWith("play_")) {
                    w.stats.put(k, r.form.get(k));
                }
            }
            db.records.put(w.id, w);
            return ok(obj("id", w.id));
        }));
        server.route("POST", "api/record/publish_avaliable", api.authed((r, me) -> {
            List<Integer> ids = new ArrayList<>();
            for (Store.Record w : db.records.values()) {
                boolean published = false;
                for (Store.Topic t : db.topics.values()) {
                    published |= t.playId == w.id;
                }
                if (w.authorId == me.id && !published) {
                    ids.add(w.id);
                }
            }
            return ok(ids);
        }));
        server.route("POST", "api/record/update/{id}", api.authed((r, me) -> {
            Store.Record w = record(r);
            if (w == null || w.authorId != me.id) {
                return fail("403", "not your wave");
            }
            if (r.get("name") != null) {
                w.name = r.get("name");
            }
            if (r.get("visible") != null) {
                w.visible = "1".equals(r.get("visible")) || "true".equals(r.get("visible"));
            }
            return ok(recordJson(w, me.id));
        }));
        server.route("POST", "api/record/delete/{id}", api.authed((r, me) -> {
            Store.Record w = record(r);
            return w != null && w.authorId == me.id && db.records.remove(w.id) != null ? ok(null) : fail("403", "not your wave");
        }));
        server.route("POST", "api/record/play/{id}", api.authed((r, me) -> {
            Store.Record w = record(r);
            if (w == null) {
                return code(404, "no such wave");
            }
            w.uses++;
            db.playing.put(me.id, Store.now());
            if ("1".equals(r.get("favour")) && w.favours.add(me.id)) {
                db.notify(w.authorId, me.id, "interact", "record_favour", me.nickname + " liked your wave", w.id, "");
            }
            return obj("status", 200, "message", "ok", "record_id", w.id);
        }));
        server.route("POST", "api/record/{id}/collect", api.authed((r, me) -> collect(record(r), me, true)));
        server.route("POST", "api/record/{id}/uncollect", api.authed((r, me) -> collect(record(r), me, false)));
        server.route("POST", "api/record/{id}", api.authed((r, me) -> {
            Store.Record w = record(r);
            return w == null || (!w.visible && w.authorId != me.id) ? fail("404", "no such wave")
                    : ok(obj("record", w.url, "record_length", w.length));
        }));
        server.route("GET", "api/record/info/{id}", api.open(r -> {
            Store.Record w = record(r);
            return w == null ? fail("404", "no such wave") : ok(obj("record", recordJson(w, r.getInt("viewer", 0))));
        }));
        server.route("GET", "api/record/active_list", api.open(r ->
                ok(obj("active_list", page(records(r.getInt("viewer", 0), 0, false), r.getInt("page", 1))))));
        server.route("GET", "api/record/current_play_list", api.open(r -> {
            List<JsonObject> list = new ArrayList<>();
            int now = Store.now();
            for (java.util.Map.Entry<Integer, Integer> e : db.playing.entrySet()) {
                if (now - e.getValue() < 600) {
                    list.add(obj("user", userBrief(e.getKey())));
                }
            }
            return ok(obj("current_play_list", list));
        }));
        server.route("GET", "api/user/{uid}/records", api.open(r -> {
            List<JsonObject> list = records(r.getInt("viewer", 0), r.param(0), false);
            return ok(obj("page", String.valueOf(r.getInt("page", 1)), "page_total", (list.size() + PAGE - 1) / PAGE,
                    "records", page(list, r.getInt("page", 1))));
        }));
        server.route("GET", "api/user/{uid}/collection/record", api.open(r -> {
            List<JsonObject> list = records(r.getInt("viewer", 0), r.param(0), true);
            return ok(obj("total", list.size(), "page", r.getInt("page", 1), "page_total", (list.size() + PAGE - 1) / PAGE,
                    "records", page(list, r.getInt("page", 1))));
        }));
    }

    private JsonObject collect(Store.Record w, Store.User me, boolean on) {
        if (w == null) {
            return code(404, "no such wave");
        }
        if (on) {
            w.collectors.add(me.id);
        } else {
            w.collectors.remove(me.id);
        }
        return obj("status", 200, "message", "ok", "record_id", w.id);
    }

    private void social() {
        server.route("POST", "api/user/skin/list", api.authed((r, me) -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject s : db.skins) {
                JsonObject o = s.deepCopy();
                o.addProperty("is_owner", me.skins.contains(s.get("id").getAsInt()) ? 1 : 0);
                list.add(o);
            }
            return ok(list);
        }));
        server.route("POST", "api/user/skin/create", api.authed((r, me) -> {
            long now = System.currentTimeMillis() / 1000;
            for (JsonObject s : db.skins) {
                if (s.get("id").getAsInt() == r.getInt("skin_id", -1)) {
                    if (!s.get("buy_url").getAsString().isEmpty()) {
                        return fail("402", "this skin is sold in the shop");
                    }
                    if (now < s.get("start_time").getAsLong() || now > s.get("end_time").getAsLong()) {
                        return fail("410", "this skin is not offered now");
                    }
                    me.skins.add(s.get("id").getAsInt());
                    return ok(null);
                }
            }
            return fail("404", "no such skin");
        }));
        server.route("GET", "api/activities/index/{version}", api.open(r -> {
            int now = Store.now();
            List<JsonObject> list = new ArrayList<>();
            if (!db.websockHost.isEmpty()) {
                list.add(obj("id", 1, "type", "matching", "created_at", now, "updated_at", now, "expired_at", now + 86400,
                        "extra", obj("websock_host", db.websockHost, "opening", obj("start", now - 60, "duration", 3600),
                                "reservation", Collections.singletonList(obj("start", now + 3600, "duration", 3600)))));
            }
            return ok(list);
        }));
        // user_pool before {id}, which would take it as an id
        server.route("GET", "api/matching/user_pool", api.open(r -> {
            List<JsonObject> list = new ArrayList<>();
            for (Store.User u : db.users.values()) {
                if (u.id != r.getInt("viewer", 0) && !u.avatar.isEmpty()) {
                    list.add(obj("id", u.id, "avatar_cloud", u.avatar));
                }
            }
            return ok(list);
        }));
        server.route("GET", "api/matching/{id}", api.open(r -> {
            int id = r.param(0);
            int hands = db.handsUp.containsKey(id) ? db.handsUp.get(id).size() : 0;
            int res = db.reservations.containsKey(id) ? db.reservations.get(id).size() : 0;
            return ok(obj("reservation_count", res, "hands_up_count", hands, "prev_reservation_count", 0, "prev_hands_up_count", 0));
        }));
        server.route("POST", "api/matching/handsup", api.authed((r, me) -> book(db.handsUp, r.getInt("activity_id", 0), me)));
        server.route("POST", "api/matching/reservation", api.authed((r, me) -> book(db.reservations, r.getInt("activity_id", 0), me)));
        server.route("POST", "api/chat/channel/create", api.authed((r, me) -> {
            String room = Long.toHexString(System.nanoTime());
            db.channels.put(room, me.id);
            return ok(obj("room_id", room, "socket_url", server.roomSocket.url(), "channel_url", server.baseUrl() + "remote/" + room));
        }));
        server.route("GET", "api/forum/recommend/banner_list", api.open(r -> ok(db.banners)));
        server.route("GET", "api/forum/recommend/pick_list", api.open(r -> {
            List<JsonObject> list = new ArrayList<>();
            for (Store.Topic t : db.topics.values()) {
                if (t.favours.size() >= 1 && !t.blocked) {
                    Store.User a = db.users.get(t.authorId);
                    list.add(0, obj("id", t.id, "title", t.title, "display_type", "topic", "content_type", "topic", "content_id", t.id,
                            "play_id", t.playId, "created_at", t.createdAt, "updated_at", t.updatedAt, "topic", obj("id", t.id,
                            "title", t.title, "content", t.content, "topic_type", t.topicType, "play_id", t.playId,
                            "favours", t.favours.size(), "category", obj("id", 0, "name", t.topicType), "author_id", a.id, "author_name", a.nickname, "author_avatar", a.avatar,
                            "created_at", String.valueOf(t.createdAt), "updated_at", String.valueOf(t.updatedAt))));
                }
            }
            return ok(page(list, r.getInt("page", 1)));
        }));
        server.route("GET", "api/user/{uid}/trends", api.open(r -> {
            List<JsonObject> list = new ArrayList<>();
            int viewer = r.getInt("viewer", 0);
            for (JsonObject w : records(viewer, r.param(0), false)) {
                w.addProperty("content_type", "record");
                list.add(w);
            }
            for (Store.Topic t : db.topics.values()) {
                if (t.authorId == r.param(0) && !t.blocked) {
                    JsonObject o = api.topicJson(t, viewer);
                    o.addProperty("content_type", "topic");
                    list.add(o);
                }
            }
            list.sort((a, b) -> b.get("created_at").getAsInt() - a.get("created_at").getAsInt());
            return ok(list);
        }));
    }

    private JsonObject book(java.util.Map<Integer, java.util.Set<Integer>> book, int activity, Store.User me) {
        if (activity <= 0) {
            return fail("422", "no activity");
        }
        if (!book.computeIfAbsent(activity, k -> new LinkedHashSet<>()).add(me.id)) {
            return fail("409", "already booked");
        }
        return ok(obj("count", book.get(activity).size()));
    }
}
