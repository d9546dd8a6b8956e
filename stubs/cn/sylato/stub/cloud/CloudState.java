package cn.sylato.stub.cloud;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The cloud stand-in's memory for one run (part of the stand-in for the app's own cloud API; see
 * CloudStandIn). Callers hold the lock on this object.
 */
final class CloudState {

    static final class Account {
        String uuid, account, password, kuid, displayName, lbsCode, lang;
        /** The number the friend screens use as the friend's id. */
        int num;
        long createdUtc;
        int noticeType = 1;
        int emailAuth;
        String extraInfoJson = "";
        String region = "";
        String avatarUrl = "";
        /** Notices the operator published to this account. */
        final List<JsonObject> notices = new ArrayList<>();
        String region() {
            return region;
        }

        /** Push tokens by channel, from login and channel_updated. */
        final Map<String, String> pushTokens = new LinkedHashMap<>();
        /** Device order: uid to {group, index}. */
        final Map<String, Object[]> ordering = new LinkedHashMap<>();
    }

    static final class Session {
        String token, secret, uuid;
        long expiresAtMillis;
    }

    static final class Camera {
        String uid, ownerUuid, name, devicePwd = "", deviceUser = "admin", modelNum = "", version = "";
        String iccid, lat, lon, location, jsonAppInfo;
        /** The positions the camera reported, oldest first, each latitude, longitude and UTC seconds: its track. */
        final List<double[]> track = new ArrayList<>();
        long devFunc, addUtc, devType, noticePauseUntil, modelDevType;
        /** What the camera checked in as: wifi, 4g, ptz, pet or gps (CloudDevices.KINDS). */
        String kind = "wifi";
        /** The ICCID of the 4G card the camera came with (the cloud's import of it); null without one. */
        String cardIccid;
        boolean lowPower;
        /** The power the camera last reported (battery %, charging), as the dynamic info gives it. */
        int battery = 80;
        boolean charging;
        /** The 4G card's data (MB; none unless a test's own call grants it) and what the carrier counted as used. */
        double cardDataMb, cardUsedMb;
        List<Long> devFuncEx = new ArrayList<>();
        int familyId, timeDiff, enableDst, zoneId, alexaStatus;
        long workMode, imgVideo;
        boolean noticeOn = true;
        /** Per-type notice switches (name to enabled). */
        final Map<String, Boolean> notices = new LinkedHashMap<>();

        /** The end of the 4G card's plan: 30 days from the add. */
        long cardUntil() {
            return addUtc + 30 * 86400L;
        }

        /** Whether the 4G card carries data: its plan runs and data is left. */
        boolean cardUsable() {
            return cardUntil() > CloudStandIn.now() && cardDataMb - cardUsedMb > 0;
        }
    }

    static final class Share {
        String id, uid, fromUuid, toUuid, permissions = "", roleName = "";
        boolean accepted;
        long createdUtc;
    }

    static final class Location {
        int id;
        String ownerUuid, name, province = "", city = "", addr1 = "", addr2 = "", zip = "", countryCode = "";
        String lbsCode = "", lat = "", lon = "";
        int zoneId;
    }

    static final class AddRequest {
        String requestId, tempToken, ownerUuid, name, uid, modelNum;
        int familyId, timeDiff, summerTime, status;
        String lat, lon;
    }

    static final class Event {
        String id, uid, type;
        long utc;
        boolean read;
        String tag = "";
    }

    static final class Message {
        String id, ownerUuid, kind, title, content, uid, shareId;
        long utc;
        boolean read;
    }

    /** An order the app created; it stays unpaid (no payment provider is rebuilt). */
    static final class Order {
        String id, ownerUuid, currency, state = "unpaid", category;
        List<String> uids = new ArrayList<>();
        List<Long> planIds = new ArrayList<>();
        double amount;
        long utc;
    }

    static final class Ticket {
        String id, ownerUuid, kind, content, uid;
        int rating, attitude;
        boolean resolved, session;
        long utc;
    }

    static final class Marker {
        String id, ownerUuid, name, type, lat, lon, note;
        long utc;
    }

    static final class Blob {
        String contentType;
        byte[] bytes;
    }

    long tokenLifetimeMillis = 30L * 24 * 3600 * 1000;

    final Map<String, Account> accounts = new LinkedHashMap<>();          // by account name
    final Map<String, Session> sessions = new HashMap<>();                // by token
    final Map<String, Session> tempTokens = new HashMap<>();              // pre-login tokens
    final Map<String, String> sentCodes = new HashMap<>();                // account -> last code sent
    final Map<String, String> codeKinds = new HashMap<>();                // account -> "type:code"
    final Set<String> verified = new HashSet<>();                          // "account:type" after valid_code
    final Map<String, Camera> cameras = new LinkedHashMap<>();            // by uid
    final Map<String, Share> shares = new LinkedHashMap<>();              // by id
    final Map<String, Set<String>> friends = new HashMap<>();             // uuid -> friend uuids
    final Map<String, String> remarks = new HashMap<>();                  // "uuid:friendUuid" -> remark
    final Map<Integer, Location> locations = new LinkedHashMap<>();
    final Map<String, AddRequest> addRequests = new LinkedHashMap<>();    // by request id
    final List<Event> events = new ArrayList<>();
    final List<Message> messages = new ArrayList<>();
    final List<Ticket> tickets = new ArrayList<>();
    /** The guests' support groups in which a session was opened. */
    final java.util.Set<String> guestSessions = new java.util.HashSet<>();
    final List<Order> orders = new ArrayList<>();
    final Map<String, Marker> markers = new LinkedHashMap<>();
    final Map<String, Long> cloudPlans = new HashMap<>();                 // uid -> expire utc, set by tests
    final Map<String, long[]> alexaPlans = new HashMap<>();               // uid -> Alexa {start, end} utc, from an order a test paid
    final Map<String, Blob> blobs = new HashMap<>();                      // uploaded files by key
    final Map<String, Set<String>> ptzSnaps = new HashMap<>();            // uid -> preset keys
    final Map<String, int[]> wrongLogins = new HashMap<>();               // account -> {count, deny until}
    final Map<String, String> captchas = new HashMap<>();                 // account -> captcha text
    final Map<String, String> captchaById = new HashMap<>();              // image id -> captcha text
    final Map<String, Object[]> barcodes = new HashMap<>();               // share code -> {share, expiry, uses left}
    final Map<String, Long> lastHeard = new HashMap<>();                  // uid -> last check-in utc
    final Map<String, Integer> factoryModels = new HashMap<>();           // uid -> model type the maker registered
    final Set<String> online = new HashSet<>();                           // uids on the stand-in network
    int nextLocationId = 1;
    /** Numbers for accounts and shares, which the app's beans read as int ids. */
    int nextNum = 1;

    Account byNum(long num) {
        for (Account a : accounts.values()) if (a.num == num) return a;
        return null;
    }

    Account byUuid(String uuid) {
        for (Account a : accounts.values()) if (a.uuid.equals(uuid)) return a;
        return null;
    }

    Account userForToken(String token) {
        if (token == null) return null;
        Session s = sessions.get(token);
        if (s == null || s.expiresAtMillis < System.currentTimeMillis()) return null;
        return byUuid(s.uuid);
    }

    /** Cameras the account owns or that were shared to it and accepted. */
    List<Camera> camerasOf(Account a) {
        List<Camera> out = new ArrayList<>();
        for (Camera c : cameras.values()) if (c.ownerUuid.equals(a.uuid)) out.add(c);
        for (Share s : shares.values()) {
            if (s.accepted && s.toUuid.equals(a.uuid)) {
                Camera c = cameras.get(s.uid);
                if (c != null && !out.contains(c)) out.add(c);
            }
        }
        return out;
    }

    Share shareOf(Camera c, Account a) {
        for (Share s : shares.values()) {
            if (s.accepted && s.uid.equals(c.uid) && s.toUuid.equals(a.uuid)) return s;
        }
        return null;
    }

    Camera visibleCamera(Account a, String uid) {
        Camera c = cameras.get(uid);
        if (c == null) throw new CloudStandIn.Fail(30002, "device not found");
        if (!c.ownerUuid.equals(a.uuid) && shareOf(c, a) == null) throw new CloudStandIn.Fail(10011, "no permission");
        return c;
    }

    Camera ownedCamera(Account a, String uid) {
        Camera c = visibleCamera(a, uid);
        if (!c.ownerUuid.equals(a.uuid)) throw new CloudStandIn.Fail(10011, "only the owner may do this");
        return c;
    }

    void addEvent(String uid, String type, long utc) {
        Event e = new Event();
        e.id = CloudStandIn.newId();
        e.uid = uid;
        e.type = type;
        e.utc = utc;
        events.add(e);
    }

    Message addMessage(String ownerUuid, String kind, String uid, String title, String content) {
        Message m = new Message();
        m.id = CloudStandIn.newId();
        m.ownerUuid = ownerUuid;
        m.kind = kind;
        m.uid = uid;
        m.title = title;
        m.content = content;
        m.utc = CloudStandIn.now();
        messages.add(m);
        return m;
    }

    /** Whether the camera has Alexa: an order a test paid gave it a service that still runs. */
    boolean alexaOn(String uid) {
        long[] paid = alexaPlans.get(uid);
        return paid != null && paid[1] > CloudStandIn.now();
    }
}
