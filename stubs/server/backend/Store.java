// Part of the backend stand-in (see BackendServer): the data it keeps in memory.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Store {
    static class User {
        int id;
        String telephone;
        String email;
        String password;
        String nickname = "";
        String avatar = "";
        String sexuality = "";
        String birthday = "";
        String signature = "";
        String addressCode = "";
        String contactType = "";
        String contactId = "";
        String hxid;
        String signatureSound = "";
        long signatureSoundDuration;
        String type = "common";
        int createdAt;
        final List<JsonObject> albums = new ArrayList<>();
        final Set<Integer> following = new LinkedHashSet<>();
        final Set<Integer> followers = new LinkedHashSet<>();
        final Set<Integer> blacklist = new LinkedHashSet<>();
        final Set<Integer> greeted = new LinkedHashSet<>();
        final JsonObject settings = new JsonObject();
        final List<JsonObject> monsters = new ArrayList<>();
        final Set<Integer> skins = new LinkedHashSet<>();
    }

    static class Topic {
        int id;
        int authorId;
        String title;
        String content;
        String topicType;
        int playId;
        int createdAt;
        int updatedAt;
        boolean blocked;
        final Set<Integer> favours = new LinkedHashSet<>();
        final Set<Integer> collectors = new LinkedHashSet<>();
        final Set<Integer> reporters = new LinkedHashSet<>();
    }

    static class Reply {
        int id;
        int topicId;
        int authorId;
        String content;
        int createdAt;
        boolean blocked;
        final Set<Integer> favours = new LinkedHashSet<>();
        final Set<Integer> reporters = new LinkedHashSet<>();
    }

    static class Comment {
        int id;
        int topicId;
        int replyId;
        int authorId;
        int toCommentId;
        String content;
        int createdAt;
    }

    static class Notification {
        int id;
        int receiverId;
        int senderId;
        String category;
        String type;
        String msg;
        int contentId;
        String contentUrl;
        String content = "";
        /** The notice's own extra JSON (a vendor notice); else the sender's card. */
        String extra;
        boolean read;
        int createdAt;
    }

    static class Record {
        int id;
        int authorId;
        String name = "";
        String desc = "";
        String url;
        int length;
        int version;
        String monster = "";
        String productId = "";
        int skinId;
        boolean visible = true;
        int uses;
        int createdAt;
        final java.util.Map<String, String> stats = new LinkedHashMap<>();
        final Set<Integer> favours = new LinkedHashSet<>();
        final Set<Integer> collectors = new LinkedHashSet<>();
    }

    final BackendServer server;
    private int nextId = 1000;
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new LinkedHashMap<>();
    final Map<String, String> smsCodes = new LinkedHashMap<>();
    final Map<String, String> emailCodes = new LinkedHashMap<>();
    final Map<Integer, Topic> topics = new LinkedHashMap<>();
    final Map<Integer, Reply> replies = new LinkedHashMap<>();
    final Map<Integer, Comment> comments = new LinkedHashMap<>();
    final List<Notification> notifications = new ArrayList<>();
    final Map<String, byte[]> files = new LinkedHashMap<>();
    final Map<Integer, Record> records = new LinkedHashMap<>();
    final List<JsonObject> health = new ArrayList<>();
    final Map<Integer, JsonObject> calendars = new LinkedHashMap<>();
    /** Who played what lately: user id to the time of the play. */
    final Map<Integer, Integer> playing = new LinkedHashMap<>();
    final Map<Integer, Set<Integer>> handsUp = new LinkedHashMap<>();
    final Map<Integer, Set<Integer>> reservations = new LinkedHashMap<>();
    final List<JsonObject> deviceMappings = new ArrayList<>();
    final Map<String, Integer> channels = new LinkedHashMap<>();
    /** Catalogues the backend serves (filled by Catalog); tests may add to them. */
    final List<JsonObject> skins = new ArrayList<>();
    final List<JsonObject> themes = new ArrayList<>();
    final List<JsonObject> monsterConfigs = new ArrayList<>();
    final List<JsonObject> firmware = new ArrayList<>();
    final List<JsonObject> articles = new ArrayList<>();
    final List<JsonObject> banners = new ArrayList<>();
    /** The newest app build and health.js the backend offers (service/version). */
    String appBuild = "0";
    String appVersion = "0";
    boolean appRequired;
    int healthJsVersion;
    String healthJsUrl = "";
    /** The launch ad service/launch_image serves (null: none), and the IM switches service/im_config serves. */
    JsonObject launchAd;
    boolean voiceCall;
    boolean remoteControl = true;
    /** The match websocket address that api/activities/index hands out. */
    String websockHost = "";
    /** Session keys that logins sent (RSA-decrypted cipher), by token. */
    final Map<String, String> sessionKeys = new LinkedHashMap<>();

    Store(BackendServer server) {
        this.server = server;
    }

    synchronized int newId() {
        return nextId++;
    }

    static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    /** The SMS code last sent to a telephone number (the stand-in's SMS gateway keeps it here). */
    public synchronized String smsCode(String telephone) {
        return smsCodes.get(telephone);
    }

    /** The password-reset code last mailed to an address. */
    public synchronized String emailCode(String email) {
        for (Map.Entry<String, String> e : emailCodes.entrySet()) {
            if (e.getValue().equals(email)) {
                return e.getKey();
            }
        }
        return null;
    }

    /** Keeps an uploaded file and gives the URL it is served at. */
    synchronized String putFile(String ext, byte[] data) {
        String name = newId() + ext;
        files.put(name, data);
        return server.baseUrl() + "files/" + name;
    }

    /** Files a notice and gives it back (one filed nowhere when the receiver is the sender or unknown). */
    synchronized Notification notify(int receiver, int sender, String category, String type, String msg, int contentId, String url) {
        if (receiver == sender || !users.containsKey(receiver)) {
            return new Notification();
        }
        Notification n = new Notification();
        n.id = newId();
        n.receiverId = receiver;
        n.senderId = sender;
        n.category = category;
        n.type = type;
        n.msg = msg;
        n.contentId = contentId;
        n.contentUrl = url;
        n.createdAt = now();
        notifications.add(n);
        return n;
    }
}
