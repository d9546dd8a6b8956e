package cn.sylato.stub.cloud;

import static cn.sylato.stub.cloud.CloudStandIn.arr;
import static cn.sylato.stub.cloud.CloudStandIn.digits;
import static cn.sylato.stub.cloud.CloudStandIn.newId;
import static cn.sylato.stub.cloud.CloudStandIn.now;
import static cn.sylato.stub.cloud.CloudStandIn.obj;

import cn.sylato.stub.cloud.CloudStandIn.Fail;
import cn.sylato.stub.cloud.CloudState.Account;
import cn.sylato.stub.cloud.CloudState.AddRequest;
import cn.sylato.stub.cloud.CloudState.Camera;
import cn.sylato.stub.cloud.CloudState.Event;
import cn.sylato.stub.cloud.CloudState.Location;
import cn.sylato.stub.cloud.CloudState.Message;
import cn.sylato.stub.cloud.CloudState.Share;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

/**
 * The user's cameras, shares, friends, locations, messages/events and notice settings in the
 * cloud stand-in (part of the stand-in for the app's own cloud API; see CloudStandIn). Binding
 * follows the add-device flow: device_add_token gives a temporary token that the camera reads and
 * reports (deviceCheckIn), query_add_result tells the app, device_add/v2 records the name and
 * password. A camera is online while it is on the stand-in network (check-in, setOnline).
 */
final class CloudDevices {
    private CloudDevices() {
    }

    static void register(CloudStandIn s) {
        CloudState st = s.state;

        // ---- device list and details ----
        s.route(r -> {
            Account a = r.me();
            List<Camera> mine = sorted(a, st.camerasOf(a));
            JsonArray items = new JsonArray(), infos = new JsonArray(), zjItems = new JsonArray();
            List<String> order = new ArrayList<>();
            for (Camera c : mine) {
                items.add(listItem(st, a, c));
                infos.add(info(st, a, c));
                order.add(c.uid);
                // A relay station is also listed as a router, with its own online state.
                if (c.modelDevType == 100) zjItems.add(obj("router_device_id", c.uid, "router_device_name", c.name,
                        "model_dev_type", c.modelDevType, "device_pwd", c.devicePwd, "is_owner", c.ownerUuid.equals(a.uuid),
                        "dynamic_info", dynamic(st, c)));
            }
            return obj("items", items, "infos", infos, "zj_items", zjItems, "uids_sorting", arr(order),
                    "is_reach_limit", mine.size() >= 100, "is_ads_target", false,
                    "reply_get_notification", notification(st, a), "claim_lifetime_plan_items", new JsonArray(),
                    "firmware_ver", new JsonArray(), "noti", new JsonArray());
        }, "user/qry/device/list/v2", "v2/user/device_list", "user/device_list");

        s.route(r -> {
            Account a = r.me();
            JsonArray items = new JsonArray();
            List<String> uids = r.strings("uids");
            if (uids.isEmpty() && r.s("device_uid") != null) uids.add(r.s("device_uid"));
            for (Camera c : st.camerasOf(a)) if (uids.isEmpty() || uids.contains(c.uid)) items.add(info(st, a, c));
            return obj("items", items, "is_reach_limit", false);
        }, "user/qry/device/info/v2", "v2/user/get_devices_info");

        s.route(r -> {
            Account a = r.me();
            JsonArray items = new JsonArray();
            for (Camera c : st.camerasOf(a)) {
                if (r.strings("uids").isEmpty() || r.strings("uids").contains(c.uid)) items.add(dynamic(st, c));
            }
            return obj("dynamic_states", items, "card_states", new JsonArray(), "ticket_new_reply", false);
        }, "user/qry/device/dynamic_info", "user/get_devices_dynamic_info");

        s.route(r -> {
            r.me();
            Camera c = st.cameras.get(r.s("device_uid", r.s("uid", "")));
            Account owner = c == null ? null : st.byUuid(c.ownerUuid);
            return obj("owner_kuid", owner == null ? null : Long.parseLong(owner.kuid),
                    "lbs_code", owner == null ? "" : owner.lbsCode, "server_context", new JsonArray());
        }, "user/qry/device/binding_info", "user/device/get_binding_info");

        // ---- add a camera ----
        s.route(r -> {
            Account a = r.me();
            AddRequest q = new AddRequest();
            q.requestId = newId();
            // Five letters and digits, the length the app's pairing accepts, unique among tokens still waiting.
            do {
                q.tempToken = token(5);
            } while (waiting(st, q.tempToken));
            q.ownerUuid = a.uuid;
            q.name = r.s("name", "");
            q.familyId = (int) r.l("family_id", 0);
            q.timeDiff = (int) r.l("time_diff", 0);
            q.summerTime = (int) r.l("summer_time", 0);
            q.lat = r.s("latitude");
            q.lon = r.s("longitude");
            st.addRequests.put(q.requestId, q);
            return obj("account", a.account, "app", "uboxpro", "family_id", q.familyId, "name", q.name,
                    "request_id", q.requestId, "status", 0, "summer_time", q.summerTime, "temp_token", q.tempToken,
                    "time_diff", q.timeDiff, "user_uuid", a.uuid, "zone_id", zoneOf(st, q.familyId));
        }, "user/device/device_add_token", "user/device-add-token");

        s.route(r -> {
            r.me();
            AddRequest q = st.addRequests.get(r.s("request_id", ""));
            if (q == null) throw new Fail(10015, "no such add request");
            Camera c = q.uid == null ? null : st.cameras.get(q.uid);
            return obj("status", q.status, "device_uid", q.uid, "dev_func", c == null ? 0 : c.devFunc,
                    "dev_func_ex", c == null ? new JsonArray() : arr(c.devFuncEx), "capabilities", c == null ? new JsonArray() : capabilities(c),
                    "is_need_buy_4g_package", false, "has_physical_card", c != null && c.cardIccid != null,
                    "using_card_is_esim", false, "icc_id", c == null ? null : c.iccid,
                    "is_flag_import", c != null && imported(c), "alexa_service", c != null && (c.devFunc >> 8 & 1) == 1 ? 1 : 0, "alexa_is_bound", 0,
                    "devices", new JsonArray(), "device_info_items", new JsonArray());
        }, "user/qry/device/query_add_result");

        s.route(r -> {
            Account a = r.me();
            String uid = r.s("device_uid", "");
            if (uid.isEmpty()) throw new Fail(30001, "device uid empty");
            Camera c = st.cameras.get(uid);
            if (c != null && !c.ownerUuid.equals(a.uuid)) throw new Fail(30011, "device is bound to another account");
            if (c == null) {
                c = new Camera();
                c.uid = uid;
                c.ownerUuid = a.uuid;
                c.addUtc = now();
                st.cameras.put(uid, c);
            }
            if (r.s("name") != null) c.name = r.s("name");
            if (c.name == null || c.name.isEmpty()) c.name = uid.substring(0, Math.min(6, uid.length()));
            if (c.name.length() > 64) throw new Fail(30006, "name too long");
            if (r.s("login_pwd") != null) c.devicePwd = r.s("login_pwd");
            if (r.s("login_id") != null) c.deviceUser = r.s("login_id");
            if (r.s("model_num") != null) c.modelNum = r.s("model_num");
            if (r.s("version") != null) c.version = r.s("version");
            c.devFunc = r.l("dev_func", c.devFunc);
            if (!r.arr("dev_func_ex").isEmpty()) {
                c.devFuncEx.clear();
                for (JsonElement e : r.arr("dev_func_ex")) c.devFuncEx.add(e.getAsLong());
            }
            c.devType = r.l("dev_type", c.devType);
            c.familyId = (int) r.l("family_id", c.familyId);
            c.zoneId = zoneOf(st, c.familyId);
            c.timeDiff = (int) r.l("time_diff", c.timeDiff);
            c.enableDst = (int) r.l("enable_dst", c.enableDst);
            c.iccid = r.s("icc_id", c.iccid);
            c.lat = r.s("latitude", c.lat);
            c.lon = r.s("longitude", c.lon);
            c.location = r.s("location", c.location);
            c.jsonAppInfo = r.s("json_app_info", c.jsonAppInfo);
            c.noticeOn = r.b("notice", c.noticeOn);
            return obj("device_uid", uid, "device_info", info(st, a, c), "kuid", a.kuid, "zone_id", c.zoneId,
                    "device_token", newId(), "our_sim", c.cardIccid != null ? 1 : 0, "is_need_buy_4g_package", false, "import", imported(c),
                    "show_4g_trial_prompt", false, "free_4g_trial_days", 0, "original_4g_trial_days", 0,
                    "capabilities", new JsonArray(), "server_context", new JsonArray(),
                    "alexa", obj("alexa_id", "", "is_bound", 0, "prepaid", 0, "status", 0));
        }, "user/device/device_add/v2", "v2/user/device-add");

        s.route(r -> {
            Account a = r.me();
            String uid = r.s("device_uid", "");
            Camera c = st.visibleCamera(a, uid);
            if (c.ownerUuid.equals(a.uuid)) {
                removeCamera(st, uid);
            } else {
                Share sh = st.shareOf(c, a);
                if (sh != null) st.shares.remove(sh.id);
            }
            return obj();
        }, "user/device/del/v2");

        s.route(r -> {
            Account a = r.me();
            Camera c = st.visibleCamera(a, r.s("device_uid", ""));
            if (r.s("name") != null) {
                if (r.s("name").length() > 64) throw new Fail(30006, "name too long");
                c.name = r.s("name");
            }
            if (r.s("login_pwd") != null) c.devicePwd = r.s("login_pwd");
            if (r.s("login_id") != null) c.deviceUser = r.s("login_id");
            if (r.s("icc_id") != null) c.iccid = r.s("icc_id");
            c.timeDiff = (int) r.l("time_diff", c.timeDiff);
            c.enableDst = (int) r.l("enable_dst", c.enableDst);
            return obj("device_uid", c.uid, "f_import", imported(c), "icc_id", c.iccid, "our_sim", c.cardIccid != null ? 1 : 0);
        }, "user/device/device_edit", "user/device_edit");

        s.route(r -> {
            Camera c = st.visibleCamera(r.me(), r.s("device_uid", ""));
            c.workMode = r.l("work_mode", r.l("work_mode_cur", c.workMode));
            c.imgVideo = r.l("img_video_new", r.l("img_video_cur", c.imgVideo));
            return obj();
        }, "user/device/extra_update/v2", "v2/user/device-extra-update");

        // The camera's changed position or password, relayed by the app.
        s.route(r -> {
            Camera c = st.visibleCamera(r.me(), r.s("device_uid", ""));
            JsonElement geo = r.body.get("geo_info");
            if (geo != null && geo.isJsonObject()) {
                JsonObject g = geo.getAsJsonObject();
                if (g.has("latitude") && !g.get("latitude").isJsonNull()) c.lat = g.get("latitude").getAsString();
                if (g.has("longitude") && !g.get("longitude").isJsonNull()) c.lon = g.get("longitude").getAsString();
            }
            if (r.s("login_pwd") != null) c.devicePwd = r.s("login_pwd");
            if (r.s("login_id") != null) c.deviceUser = r.s("login_id");
            return obj();
        }, "user/noti/device/info_changed");

        s.route(r -> {
            Account a = r.me();
            String group = r.s("group", "default");
            int i = 0;
            for (JsonElement e : r.arr("items")) {
                JsonObject it = e.getAsJsonObject();
                String uid = it.get("uid").getAsString();
                a.ordering.put(uid, new Object[]{it.has("group") ? it.get("group").getAsString() : group, i++});
            }
            return obj();
        }, "user/device/list_ordering");

        s.route(r -> {
            Account a = r.me();
            JsonArray items = new JsonArray();
            for (Camera c : st.camerasOf(a)) {
                Location l = st.locations.get(c.familyId);
                items.add(obj("device_uid", c.uid, "family_id", c.familyId, "name", l == null ? "" : l.name,
                        "latitude", l == null ? c.lat : l.lat, "longitude", l == null ? c.lon : l.lon));
            }
            return obj("items", items);
        }, "user/qry/device/family_locations");

        // ---- share a camera ----
        s.route(r -> {
            Account a = r.me();
            Camera c = st.ownedCamera(a, r.s("device_uid", ""));
            Account to = st.accounts.get(r.s("account", ""));
            if (to == null && r.s("user_id") != null) to = st.byUuid(r.s("user_id"));
            if (to == null) to = st.accounts.get(r.s("user_id", ""));
            if (to == null) throw new Fail(20002, "no such account");
            if (to == a) throw new Fail(20001, "cannot share to yourself");
            for (Share old : st.shares.values()) {
                if (old.uid.equals(c.uid) && old.toUuid.equals(to.uuid)) throw new Fail(10009, "already shared");
            }
            Share sh = newShare(st, a, c, to.uuid, r.s("permissions", ""), r.s("role_name", ""));
            st.friends.computeIfAbsent(a.uuid, k -> new LinkedHashSet<>()).add(to.uuid);
            st.friends.computeIfAbsent(to.uuid, k -> new LinkedHashSet<>()).add(a.uuid);
            st.addMessage(to.uuid, "share", c.uid, "share", a.account + " shared " + c.name).shareId = sh.id;
            return obj("id", Long.parseLong(sh.id), "share_id", sh.id);
        }, "user/device/share");

        s.route(r -> {
            Account a = r.me();
            Share sh = st.shares.get(r.s("uuid", ""));
            if (sh == null || !sh.toUuid.equals(a.uuid)) throw new Fail(10010, "no such share");
            if (r.l("type", 1) == 1) {
                sh.accepted = true;
            } else {
                st.shares.remove(sh.id);
            }
            return obj();
        }, "user/device/share_do/v2");

        s.route(r -> {
            Account a = r.me();
            Camera c = st.ownedCamera(a, r.s("device_uid", ""));
            Share sh = new Share();
            sh.id = digits(10);
            sh.uid = c.uid;
            sh.fromUuid = a.uuid;
            sh.permissions = r.s("permissions", "");
            sh.roleName = r.s("role", "");
            int mins = (int) r.l("valid_min", 30);
            st.barcodes.put(sh.id, new Object[]{sh, now() + mins * 60L, (int) r.l("use_limit", 1)});
            return obj("barcode_2d", sh.id, "expire_utc", now() + mins * 60L);
        }, "user/device/new_share_2dbarcode");

        s.route(r -> {
            Account a = r.me();
            Object[] b = st.barcodes.get(r.s("barcode_2d", ""));
            if (b == null || (long) b[1] < now() || (int) b[2] <= 0) throw new Fail(10010, "code expired or unknown");
            Share tmpl = (Share) b[0];
            Camera c = st.cameras.get(tmpl.uid);
            if (c == null) throw new Fail(30002, "device not found");
            if (c.ownerUuid.equals(a.uuid)) throw new Fail(20001, "your own device");
            b[2] = (int) b[2] - 1;
            Share sh = newShare(st, st.byUuid(c.ownerUuid), c, a.uuid, tmpl.permissions, tmpl.roleName);
            sh.accepted = true;
            return obj("device_uid", c.uid, "is_last", (int) b[2] <= 0, "login_id", c.deviceUser, "login_pwd", c.devicePwd,
                    "owner", st.byUuid(c.ownerUuid).account, "permissions", sh.permissions, "role", sh.roleName);
        }, "user/device/add_shared");

        s.route(r -> {
            Account a = r.me();
            String uid = r.s("device_uid", "");
            Camera c = st.visibleCamera(a, uid);
            String who = r.s("friend_uid", "");
            Account other = st.byUuid(who);
            if (other == null) other = st.accounts.get(r.s("account", ""));
            boolean owner = c.ownerUuid.equals(a.uuid);
            final String target = owner ? (other == null ? "" : other.uuid) : a.uuid;
            if (!st.shares.values().removeIf(sh -> sh.uid.equals(uid) && sh.toUuid.equals(target))) {
                throw new Fail(10010, "not shared");
            }
            return obj();
        }, "user/device/unshare");

        s.route(r -> {
            Account a = r.me();
            Camera c = st.ownedCamera(a, r.s("device_uid", ""));
            JsonArray list = new JsonArray();
            for (Share sh : st.shares.values()) {
                if (!sh.uid.equals(c.uid) || sh.toUuid == null) continue;
                Account to = st.byUuid(sh.toUuid);
                list.add(obj("id", Long.parseLong(sh.id), "device_uid", c.uid, "to_uuid", sh.toUuid, "to_user_account", to.account,
                        "to_user_name", remark(st, a, to), "permissions", sh.permissions, "role_name", sh.roleName,
                        "status", sh.accepted ? 1 : 0, "create_at", time(sh.createdUtc)));
            }
            return list;
        }, "user/device_shares");

        s.route(r -> {
            Account a = r.me();
            Share sh = st.shares.get(r.s("id", ""));
            if (sh == null || !st.ownedCamera(a, sh.uid).ownerUuid.equals(a.uuid)) throw new Fail(10010, "no such share");
            sh.permissions = r.s("permissions", sh.permissions);
            return obj();
        }, "user/device-share-update");

        // The permission names a share can carry; the numbers are what the camera enforces.
        s.route(r -> {
            JsonArray list = new JsonArray();
            String[] names = {"live", "playback", "talk", "ptz", "settings", "cloud"};
            for (int i = 0; i < names.length; i++) list.add(obj("id", i + 1, "name", names[i], "tag", names[i]));
            return list;
        }, "share_permissions");

        s.route(r -> {
            Account a = r.me();
            JsonArray list = new JsonArray();
            for (String fu : st.friends.getOrDefault(a.uuid, new HashSet<>())) {
                Account f = st.byUuid(fu);
                if (f == null) continue;
                JsonArray devs = new JsonArray();
                for (Share sh : st.shares.values()) {
                    boolean out = sh.fromUuid.equals(a.uuid) && fu.equals(sh.toUuid);
                    boolean in = sh.fromUuid.equals(fu) && a.uuid.equals(sh.toUuid);
                    if (!out && !in) continue;
                    Camera c = st.cameras.get(sh.uid);
                    devs.add(obj("device_uid", sh.uid, "name", c == null ? "" : c.name, "status", sh.accepted ? 1 : 0,
                            "is_orig", out ? 1 : 0, "id", Long.parseLong(sh.id), "uuid", sh.id,
                            "permissions", sh.permissions, "zj_children_devices", new JsonArray()));
                }
                list.add(obj("id", f.num, "uuid", f.uuid, "friend_uid", f.uuid, "friend_account", f.account,
                        "friend_user_name", remark(st, a, f), "share_devices", devs));
            }
            return obj("list", list, "count", obj("page", 1, "pages", 1, "count", list.size()));
        }, "user/friends");

        // Add a friend by account; with an id, action "4" ends the friendship (and the shares
        // between the two), other actions confirm one that exists.
        s.route(r -> {
            Account a = r.me();
            if (r.l("id", 0) > 0) {
                Account f = st.byNum(r.l("id", -1));
                if (f == null || !st.friends.getOrDefault(a.uuid, new HashSet<>()).contains(f.uuid)) {
                    throw new Fail(10010, "no such friend");
                }
                if ("4".equals(r.s("action"))) {
                    st.friends.get(a.uuid).remove(f.uuid);
                    st.friends.getOrDefault(f.uuid, new HashSet<>()).remove(a.uuid);
                    st.shares.values().removeIf(sh -> (sh.fromUuid.equals(a.uuid) && f.uuid.equals(sh.toUuid))
                            || (sh.fromUuid.equals(f.uuid) && a.uuid.equals(sh.toUuid)));
                }
                return obj("id", f.num);
            }
            Account f = st.accounts.get(r.s("account", r.s("friend_account", "")));
            if (f == null) throw new Fail(20002, "no such account");
            if (f == a) throw new Fail(20001, "yourself");
            st.friends.computeIfAbsent(a.uuid, k -> new LinkedHashSet<>()).add(f.uuid);
            st.friends.computeIfAbsent(f.uuid, k -> new LinkedHashSet<>()).add(a.uuid);
            return obj("id", f.num, "uuid", f.uuid);
        }, "user/friend");

        s.route(r -> {
            Account a = r.me();
            st.remarks.put(a.uuid + ":" + r.s("friends_uuid", ""), r.s("friend_remark_name", ""));
            return obj();
        }, "user/account/update_friend_remark", "user/update_friend_remark");

        s.route(r -> {
            Account a = r.me();
            JsonArray users = new JsonArray();
            String q = r.s("email", "").toLowerCase();
            for (String fu : st.friends.getOrDefault(a.uuid, new HashSet<>())) {
                Account f = st.byUuid(fu);
                if (f != null && f.account.toLowerCase().startsWith(q)) {
                    users.add(obj("account", f.account, "uid", f.uuid, "name", remark(st, a, f)));
                }
            }
            return obj("users", users);
        }, "user/email_user_candidates");

        // One share by id (its permissions), or the shares still waiting for this account.
        s.route(r -> {
            Account a = r.me();
            if (r.l("id", 0) > 0) {
                Share sh = st.shares.get(r.s("id"));
                if (sh == null || !(a.uuid.equals(sh.toUuid) || sh.fromUuid.equals(a.uuid))) throw new Fail(10010, "no such share");
                return shareDetail(st, sh);
            }
            JsonArray list = new JsonArray();
            for (Share sh : st.shares.values()) {
                if (!a.uuid.equals(sh.toUuid) || sh.accepted) continue;
                list.add(shareDetail(st, sh));
            }
            return list;
        }, "user/device-share-info", "user/device_share_tbc");

        // ---- locations ----
        s.route(r -> {
            Account a = r.me();
            JsonArray list = new JsonArray();
            for (Location l : st.locations.values()) {
                if (!l.ownerUuid.equals(a.uuid)) continue;
                list.add(obj("id", l.id, "name", l.name, "province", l.province, "city", l.city, "addr_1", l.addr1,
                        "addr_2", l.addr2, "zip_code", l.zip, "country_code", l.countryCode, "zone_id", l.zoneId,
                        "lbs_code", l.lbsCode, "geo_info", l.lat.isEmpty() ? null : obj("latitude", l.lat, "longitude", l.lon)));
            }
            return list;
        }, "user/families", "user/family");

        s.route(r -> {
            Account a = r.me();
            Location l = new Location();
            l.id = st.nextLocationId++;
            l.ownerUuid = a.uuid;
            l.name = r.s("name", "");
            l.province = r.s("province", "");
            l.city = r.s("city", "");
            l.addr1 = r.s("addr_1", r.s("addr1", ""));
            l.addr2 = r.s("addr_2", r.s("addr2", ""));
            l.zip = r.s("zip_code", "");
            l.countryCode = r.s("country_code", "");
            l.lbsCode = r.s("lbs_code", "");
            JsonElement geo = r.body.get("geo_info");
            if (geo != null && geo.isJsonObject()) {
                JsonObject g = geo.getAsJsonObject();
                l.lat = g.has("latitude") ? g.get("latitude").getAsString() : "";
                l.lon = g.has("longitude") ? g.get("longitude").getAsString() : "";
            }
            l.zoneId = CloudPlain.zoneFor(l.lon);
            st.locations.put(l.id, l);
            return obj("family_id", String.valueOf(l.id), "location_id", l.id, "zone_id", l.zoneId, "id", l.id);
        }, "user/account/add_location");

        s.route(r -> {
            Account a = r.me();
            Location l = st.locations.get((int) r.l("location_id", r.l("id", -1)));
            if (l == null || !l.ownerUuid.equals(a.uuid)) throw new Fail(10010, "no such location");
            st.locations.remove(l.id);
            for (Camera c : st.cameras.values()) if (c.familyId == l.id) c.familyId = 0;
            return obj();
        }, "user/account/del_location");

        // ---- notifications, messages, events ----
        s.route(r -> notification(st, r.me()), "user/qry/notification/get");

        s.route(r -> {
            Account a = r.me();
            JsonArray items = new JsonArray(), shares = new JsonArray();
            for (String id : r.strings("event_ids")) {
                Share sh = st.shares.get(id);
                boolean valid = sh != null && a.uuid.equals(sh.toUuid) && !sh.accepted;
                JsonObject d = valid ? shareDetail(st, sh) : null;
                if (d != null) shares.add(d);
                items.add(obj("event", "share", "is_valid", valid, "share_detail", d));
            }
            return obj("items", items, "share_details", shares);
        }, "user/qry/notification/detail");

        s.route(r -> {
            Account a = r.me();
            int year = (int) r.l("year", 1970), month = (int) r.l("month", 1);
            int diff = (int) r.l("user_time_diff", 0);
            Set<String> uids = new HashSet<>(r.strings("device_uids"));
            Set<Integer> days = new java.util.TreeSet<>();
            for (Event e : eventsOf(st, a)) {
                if (!uids.isEmpty() && !uids.contains(e.uid)) continue;
                Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                cal.setTimeInMillis((e.utc + diff) * 1000L);
                if (cal.get(Calendar.YEAR) == year && cal.get(Calendar.MONTH) + 1 == month) days.add(cal.get(Calendar.DAY_OF_MONTH));
            }
            return obj("date", String.format("%04d-%02d", year, month), "days", arr(days));
        }, "user/qry/message/calendar");

        // The message centre: camera events as device activities, the account's messages as
        // system notifications, a page at a time between begin and end, newest first unless "asc".
        s.route(r -> {
            Account a = r.me();
            List<String> uids = r.strings("device_uids");
            List<Event> page = new ArrayList<>();
            for (Event e : eventsOf(st, a)) {
                if ((uids.isEmpty() || uids.contains(e.uid)) && e.utc >= r.l("begin", 0) && e.utc <= r.l("end", Long.MAX_VALUE)) page.add(e);
            }
            boolean all = page(page, r, e -> e.utc);
            JsonArray items = new JsonArray();
            for (Event e : page) {
                items.add(obj("message_id", e.id, "device_uid", e.uid, "device_name", st.cameras.get(e.uid).name,
                        "title", title(e.type), "type", 0, "status", 0, "action_type", "open_live_preview",
                        "extra_flag", new JsonArray(), "is_read", e.read, "utc_at", e.utc));
            }
            return obj("items", items, "is_all", all);
        }, "user/qry/message/device_activity/list");

        s.route(r -> {
            Account a = r.me();
            for (Event e : eventsOf(st, a)) {
                if (!e.id.equals(r.s("message_id", "")) || !e.uid.equals(r.s("device_uid", e.uid))) continue;
                boolean kept = st.cloudPlans.containsKey(e.uid);
                return obj("device_uid", e.uid, "message_id", e.id, "status", 0,
                        "cloud_item", kept ? CloudPlain.cloudItem(s, e) : null);
            }
            throw new Fail(10010, "no such message");
        }, "user/qry/message/device_activity/detail");

        s.route(r -> {
            Account a = r.me();
            List<Message> page = new ArrayList<>();
            for (Message m : st.messages) {
                if (m.ownerUuid.equals(a.uuid) && m.utc >= r.l("begin", 0) && m.utc <= r.l("end", Long.MAX_VALUE)) page.add(m);
            }
            boolean all = page(page, r, m -> m.utc);
            JsonArray items = new JsonArray();
            for (Message m : page) {
                Camera c = m.uid == null ? null : st.cameras.get(m.uid);
                JsonObject device = obj("device_uid", m.uid, "device_name", c == null ? "" : c.name);
                boolean share = "share".equals(m.kind);
                Share sh = share ? st.shares.get(m.shareId) : null;
                Account from = sh == null ? null : st.byUuid(sh.fromUuid);
                items.add(obj("message_id", m.id, "message_type", m.kind, "title", m.title, "content", m.content,
                        "utc_at", m.utc, "language", a.lang, "display_type", share ? "device_share" : "text",
                        "action_type", share ? "share" : "none", "is_read", m.read, "device", device,
                        "share", !share ? null : obj("share_id", m.shareId, "from_user_id", from == null ? null : from.uuid,
                                "from_name", from == null ? null : from.displayName, "device", device, "is_device_deleted", c == null,
                                "status", sh == null ? "canceled" : sh.accepted ? "accepted" : "pending")));
            }
            return obj("items", items, "is_all", all);
        }, "user/qry/message/system_notification/list");

        s.route(r -> unread(st, r.me()), "user/qry/message/unread_status");

        s.route(r -> {
            Account a = r.me();
            for (JsonElement e : r.arr("items")) {
                JsonObject it = e.getAsJsonObject();
                String id = it.has("message_id") && !it.get("message_id").isJsonNull() ? it.get("message_id").getAsString() : null;
                String uid = it.has("device_uid") && !it.get("device_uid").isJsonNull() ? it.get("device_uid").getAsString() : null;
                for (Message m : st.messages) if (m.ownerUuid.equals(a.uuid) && (m.id.equals(id) || (id == null && uid != null && uid.equals(m.uid)))) m.read = true;
                for (Event ev : eventsOf(st, a)) if (ev.id.equals(id) || (id == null && uid != null && uid.equals(ev.uid))) ev.read = true;
            }
            return obj("unread_status", unread(st, a));
        }, "user/message/mark_read");

        s.route(r -> {
            Account a = r.me();
            for (Message m : st.messages) if (m.ownerUuid.equals(a.uuid)) m.read = true;
            for (Event ev : eventsOf(st, a)) ev.read = true;
            return obj("unread_status", unread(st, a));
        }, "user/message/mark_all_read");

        // ---- notice settings ----
        // set_all ("on"/"off") without a device_uid is the master switch for all the account's
        // cameras; notice ("on"/"off") with a device_uid switches that camera.
        s.route(r -> {
            Account a = r.me();
            String uid = r.s("device_uid", "");
            List<Camera> cams = uid.isEmpty() ? st.camerasOf(a) : java.util.Collections.singletonList(st.visibleCamera(a, uid));
            String on = r.s("notice", r.s("set_all"));
            long pause = r.l("pause_seconds", -1);
            for (Camera c : cams) {
                if (on != null) c.noticeOn = on.equals("on") || on.equals("1") || on.equals("true");
                if (pause >= 0) c.noticePauseUntil = pause == 0 ? 0 : now() + pause;
            }
            return obj();
        }, "user/device/notice_setting/v2");

        s.route(r -> {
            Camera c = st.visibleCamera(r.me(), r.s("device_uid", ""));
            String type = r.s("type", r.s("notice_type", "0"));
            boolean on = r.l("action", 1) == 1;
            if (type.equals("0")) c.noticeOn = on;
            else c.notices.put(type, on);
            return obj();
        }, "user/device/notice_setting", "user/device-notice-setting");

        registerFirmwareAndCards(s);
    }

    /** The newest host firmware (after the model prefix) and its file, as the version check offers it. */
    static final int[] NEWEST_HOST = {2, 3, 5};

    /**
     * The firmware version check and the 4G card's state. A camera reporting a host version older
     * than NEWEST_HOST is offered that version (same model prefix); Wi-Fi and 4G module versions
     * are always the newest. The card answers from the cloud's record of it: its bundled data,
     * what the carrier counted as used, and its validity from activation at check-in.
     */
    private static void registerFirmwareAndCards(CloudStandIn s) {
        CloudState st = s.state;
        s.route(r -> {
            st.visibleCamera(r.me(), r.s("device_uid", ""));
            JsonObject result = new JsonObject();
            String[][] parts = {{"host", "host_version"}, {"wifi", "wifi_version"}, {"4G", "version_4g"}};
            for (String[] p : parts) {
                String reported = r.s(p[1]);
                if (reported == null) continue;
                String[] v = reported.split("\\.");
                boolean older = false;
                if (p[0].equals("host") && v.length == 4) {
                    for (int i = 0; i < 3; i++) {
                        int have = Integer.parseInt(v[i + 1]);
                        if (have != NEWEST_HOST[i]) {
                            older = have < NEWEST_HOST[i];
                            break;
                        }
                    }
                }
                String version = older ? v[0] + "." + NEWEST_HOST[0] + "." + NEWEST_HOST[1] + "." + NEWEST_HOST[2] : reported;
                // Every offered version gets the same fixed md5, a file_size of 4194304 and the
                // text "Stability fixes", whatever file the URL names. A real update service would
                // instead give the checksum and size of that version's own file.
                result.add(p[0], obj("version", version, "is_newer_verison", older, "is_required", false,
                        "filename", older ? s.baseUrl() + "/standin/firmware/" + version + ".bin" : "",
                        "md5", older ? "5d41402abc4b2a76b9719d911017c592" : "", "file_size", older ? 4194304 : 0,
                        "file_type", 1, "type", 0, "dsc", older ? "Stability fixes" : ""));
            }
            return obj("result", result);
        }, "user/qry/device/check_version/v3", "v2/user/check_version");

        s.route(r -> {
            Account a = r.me();
            String iccid = r.s("icc_id", "");
            for (Camera c : st.camerasOf(a)) {
                if (c.cardIccid == null || !c.cardIccid.equals(iccid)) continue;
                long from = c.addUtc, until = c.cardUntil();
                double left = Math.max(0, c.cardDataMb - c.cardUsedMb);
                boolean expired = until <= now();
                return obj("icc_id", c.cardIccid, "batch", "SI-" + c.cardIccid.substring(4, 8), "operator", "Stand-in Mobile",
                        "activated_at", date(from), "effective_at", date(from), "expired_at", date(until), "expired_at_utc", until,
                        "data_total", c.cardDataMb, "data_used", c.cardUsedMb, "data_left", left, "flow_unlimit", false,
                        "card_pkg_expire_status", expired ? "expired" : "normal",
                        "card_pkg_flow_status", left <= 0 ? "run_out" : left < c.cardDataMb / 10 ? "low" : "normal",
                        "state", c.cardUsable() ? 1 : 0, "status", expired ? "expired" : "normal", "supplier", 1,
                        "is_lifetime_plan", false, "is_live_control", false, "live_keep_seconds", 0, "is_pkg_bound_on_user", true,
                        "is_unlimitmode_card", false, "only_free", false, "only_has_trial", false, "card_suit_id", "");
            }
            throw new Fail(10010, "no SIM card known for this device");
        }, "user/qry/card/card4g_info/v2", "user/card/card4g_info/v2");
    }

    private static String date(long utc) {
        return java.time.LocalDate.ofEpochDay(utc / 86400).toString();
    }

    /** yyyy-MM-dd HH:mm:ss (UTC), the form the app shows a share's time in. */
    private static String time(long utc) {
        return java.time.LocalDateTime.ofEpochSecond(utc, 0, java.time.ZoneOffset.UTC)
                .format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    static int checkIn(CloudState st, String tempToken, String uid, String modelNum) {
        for (AddRequest q : st.addRequests.values()) {
            if (!q.tempToken.equals(tempToken) || q.status != 0) continue;
            Camera c = st.cameras.get(uid);
            q.uid = uid;
            if (c != null && !c.ownerUuid.equals(q.ownerUuid)) {
                q.status = 2;
                return 2;
            }
            if (c == null) {
                c = new Camera();
                c.uid = uid;
                c.ownerUuid = q.ownerUuid;
                c.addUtc = now();
                setKind(c, "wifi");
                st.cameras.put(uid, c);
            }
            c.name = q.name == null || q.name.isEmpty() ? uid.substring(0, Math.min(6, uid.length())) : q.name;
            c.modelNum = modelNum == null ? c.modelNum : modelNum;
            c.familyId = q.familyId;
            c.zoneId = zoneOf(st, q.familyId);
            c.timeDiff = q.timeDiff;
            c.lat = q.lat;
            c.lon = q.lon;
            st.lastHeard.put(uid, now());
            st.online.add(uid);
            q.status = 1;
            return 1;
        }
        return 0;
    }

    /**
     * Function bits (DeviceUtil.getFunction): 2 PTZ, 8 Alexa, 10 Wi-Fi, 11 factory reset, 21 person
     * detection, 22 tracking, 29 GNSS. Model types (DeviceUtil): 0 a Wi-Fi camera, 2 a 4G camera,
     * 58 a pet recorder (a 4G type, low-power: its tile opens the pet tracker page), 100 a Wi-Fi
     * relay station.
     */
    static void setKind(Camera c, String kind) {
        long base = 1L << 11 | 1L << 21;
        c.kind = kind;
        switch (kind) {
            case "4g": c.modelDevType = 2; c.devFunc = base; break;
            case "ptz": c.modelDevType = 0; c.devFunc = base | 1L << 2 | 1L << 8 | 1L << 10 | 1L << 22; break;
            case "pet": c.modelDevType = 58; c.devFunc = base; break;
            case "gps": c.modelDevType = 2; c.devFunc = base | 1L << 29; break;
            case "wifi": c.modelDevType = 0; c.devFunc = base | 1L << 8 | 1L << 10; break;
            case "relay": c.modelDevType = 100; c.devFunc = base | 1L << 10; break;
            default: throw new IllegalArgumentException("no such kind: " + kind);
        }
        c.lowPower = "pet".equals(kind);
        boolean card = c.modelDevType != 0 && c.modelDevType != 100;
        c.cardIccid = card ? (c.cardIccid != null ? c.cardIccid : "8986" + digits(16)) : null;
        c.iccid = c.cardIccid;
    }

    private static String token(int n) {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(chars.charAt(CloudStandIn.RANDOM.nextInt(chars.length())));
        return sb.toString();
    }

    private static boolean waiting(CloudState st, String tempToken) {
        for (AddRequest q : st.addRequests.values()) if (q.status == 0 && q.tempToken.equals(tempToken)) return true;
        return false;
    }

    static void removeCamera(CloudState st, String uid) {
        st.online.remove(uid);
        st.cameras.remove(uid);
        st.shares.values().removeIf(sh -> sh.uid.equals(uid));
        st.events.removeIf(e -> e.uid.equals(uid));
        st.cloudPlans.remove(uid);
        for (Account a : st.accounts.values()) a.ordering.remove(uid);
    }

    private static Share newShare(CloudState st, Account from, Camera c, String toUuid, String perms, String role) {
        Share sh = new Share();
        sh.id = String.valueOf(st.nextNum++);
        sh.uid = c.uid;
        sh.fromUuid = from.uuid;
        sh.toUuid = toUuid;
        sh.permissions = perms;
        sh.roleName = role;
        sh.createdUtc = now();
        st.shares.put(sh.id, sh);
        return sh;
    }

    private static JsonObject shareDetail(CloudState st, Share sh) {
        Account from = st.byUuid(sh.fromUuid);
        Camera c = st.cameras.get(sh.uid);
        return obj("share_id", sh.id, "share_at", sh.createdUtc, "from_user_id", from.uuid, "from_name", from.displayName,
                "from_account", from.account, "device_uid", sh.uid, "device_name", c == null ? "" : c.name,
                "id", sh.id, "permissions", sh.permissions);
    }

    private static String remark(CloudState st, Account me, Account other) {
        String r = st.remarks.get(me.uuid + ":" + other.uuid);
        return r == null || r.isEmpty() ? other.displayName : r;
    }


    private static int zoneOf(CloudState st, int familyId) {
        Location l = st.locations.get(familyId);
        return l == null ? 0 : l.zoneId;
    }

    private static List<Camera> sorted(Account a, List<Camera> cams) {
        List<Camera> out = new ArrayList<>(cams);
        out.sort(Comparator.comparingInt((Camera c) -> groupRank(a, c)).thenComparingInt(c -> {
            Object[] o = a.ordering.get(c.uid);
            return o == null ? Integer.MAX_VALUE : (int) o[1];
        }).thenComparingLong(c -> c.addUtc));
        return out;
    }

    private static int groupRank(Account a, Camera c) {
        Object[] o = a.ordering.get(c.uid);
        String g = o == null ? "default" : (String) o[0];
        return g.equals("top") ? 0 : g.equals("bottom") ? 2 : 1;
    }

    private static JsonObject geo(Camera c) {
        return c.lat == null || c.lat.isEmpty() ? null : obj("latitude", c.lat, "longitude", c.lon, "at", c.addUtc, "source", "app");
    }

    private static JsonObject listItem(CloudState st, Account a, Camera c) {
        Object[] o = a.ordering.get(c.uid);
        JsonArray notices = new JsonArray();
        c.notices.forEach((k, v) -> notices.add(obj("name", k, "is_enabled", v)));
        return obj("device_uid", c.uid, "device_name", c.name, "address_id", String.valueOf(c.familyId),
                "add_utc", c.addUtc, "is_owner", c.ownerUuid.equals(a.uuid), "zone_id", c.zoneId,
                "alexa_status", c.alexaStatus, "can_insert_sim_card", false, "notice_on", c.noticeOn,
                "notice_pause_until_utc", c.noticePauseUntil, "notice_info_list", notices, "geo_info", geo(c),
                "ordering", obj("group", o == null ? "default" : o[0], "index", o == null ? 0 : o[1]));
    }

    static JsonObject info(CloudState st, Account a, Camera c) {
        boolean owner = c.ownerUuid.equals(a.uuid);
        Share sh = owner ? null : st.shareOf(c, a);
        Long plan = st.cloudPlans.get(c.uid);
        boolean cloud = plan != null && plan > now();
        JsonArray notices = new JsonArray();
        c.notices.forEach((k, v) -> notices.add(obj("name", k, "is_enabled", v)));
        return obj("device_uid", c.uid, "device_name", c.name, "device_pwd", c.devicePwd, "device_user", c.deviceUser,
                "is_owner", owner, "permissions", owner ? "" : sh.permissions, "belong_uid", c.ownerUuid,
                "address_id", String.valueOf(c.familyId), "model_num", c.modelNum, "dev_func", c.devFunc,
                "dev_func_ex", arr(c.devFuncEx), "device_type", c.devType, "add_utc", c.addUtc, "time_diff", c.timeDiff,
                "is_dst_enabled", c.enableDst == 1, "zone_id", c.zoneId, "alexa_status", c.alexaStatus, "alexa_id", "",
                "geo_info", geo(c), "location", c.location, "json_app_info", c.jsonAppInfo,
                "dynamic_info", dynamic(st, c), "ext_notice_info_list", notices, "is_notice_enabled", c.noticeOn,
                "notice_pause_until_utc", c.noticePauseUntil, "has_cloud_storage", cloud, "is_cloud_storage_opened", cloud,
                "is_lifetime_free_today_cloud", false, "has_ticket_service", false, "hide_cloud_video_expire", false,
                "can_insert_sim_card", false, "capabilities", capabilities(c), "cur_work_mode", (int) c.workMode,
                "model_dev_type", c.modelDevType, "card_info", obj("icc_id", c.iccid, "is_flag_import", imported(c),
                        "is_ubia_card", c.cardIccid != null, "using_card_is_esim", false, "is_lock", false),
                "want_work_mode", (int) c.workMode, "is_ap_device", false, "is_panoramic_device", false);
    }

    /**
     * Whether the cloud's import of cameras and cards holds this camera as it is: true unless the
     * camera reported an ICCID other than the card it came with. The app treats a camera not
     * imported as one with an invalid card.
     */
    static boolean imported(Camera c) {
        return c.iccid == null ? c.cardIccid == null : c.iccid.equals(c.cardIccid);
    }

    private static JsonArray capabilities(Camera c) {
        JsonArray a = new JsonArray();
        if ((c.devFunc >> 29 & 1) == 1) a.add("1_geo_pos");
        return a;
    }

    /** Whether the camera is on the stand-in network (online_state "1") and when it was last heard. */
    static JsonObject dynamic(CloudState st, Camera c) {
        Long heard = st.lastHeard.get(c.uid);
        return obj("device_uid", c.uid, "online_state", st.online.contains(c.uid) ? "1" : "0",
                "latest_active_utc", heard == null ? 0 : heard, "is_low_power", c.lowPower, "battery", c.battery,
                "battery_flag", c.charging, "is_battery_charging", c.charging, "is_freq_pir", false,
                "pir_freq_types", new JsonArray());
    }

    /** Pending share offers for this account, as the notification poll gives them. */
    static JsonObject notification(CloudState st, Account a) {
        List<String> ids = new ArrayList<>();
        for (Share sh : st.shares.values()) if (a.uuid.equals(sh.toUuid) && !sh.accepted) ids.add(sh.id);
        return obj("refresh_wait_seconds", 60, "items", arr(ids), "share_event_ids", arr(ids),
                "abnormal_freq_pir_events", new JsonArray(), "esim_events", new JsonArray(),
                "device_certificate_rotation_events", new JsonArray(), "device_pir_off_events", new JsonArray());
    }

    static List<Event> eventsOf(CloudState st, Account a) {
        Set<String> uids = new HashSet<>();
        for (Camera c : st.camerasOf(a)) uids.add(c.uid);
        List<Event> out = new ArrayList<>();
        for (Event e : st.events) if (uids.contains(e.uid)) out.add(e);
        return out;
    }

    /** Sorts by time (newest first unless order is "asc") and cuts to limit; true when nothing was cut. */
    private static <T> boolean page(List<T> list, CloudStandIn.Req r, java.util.function.ToLongFunction<T> utc) {
        Comparator<T> byTime = Comparator.comparingLong(utc);
        list.sort("asc".equals(r.s("order")) ? byTime : byTime.reversed());
        int limit = (int) r.l("limit", list.size());
        if (list.size() <= limit) return true;
        list.subList(limit, list.size()).clear();
        return false;
    }

    /** A device activity's title from the event type: "motion" gives "Motion detected". */
    private static String title(String type) {
        String t = type.replace('_', ' ');
        return t.isEmpty() ? "Event" : Character.toUpperCase(t.charAt(0)) + t.substring(1) + " detected";
    }

    private static JsonObject unread(CloudState st, Account a) {
        boolean ev = false, sys = false;
        for (Event e : eventsOf(st, a)) ev |= !e.read;
        for (Message m : st.messages) sys |= m.ownerUuid.equals(a.uuid) && !m.read;
        return obj("has_unread", ev || sys, "device_activity", obj("has_unread", ev), "system_notification", obj("has_unread", sys));
    }
}
