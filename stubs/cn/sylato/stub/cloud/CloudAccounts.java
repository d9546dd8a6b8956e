/*
 * Answers the account routes from the shared CloudState, and every handler either reads or changes
 * its accounts, sessions, temporary tokens, captchas and codes, or throws Fail with a numeric code
 * to refuse. An account holds one pending code at a time: a second send_code, or a delete-account
 * request, overwrites the first, and create drops it. A checked code (verified) is used up by the
 * register or reset_pwd call that takes it.
 */
package cn.sylato.stub.cloud;

import static cn.sylato.stub.cloud.CloudStandIn.arr;
import static cn.sylato.stub.cloud.CloudStandIn.digits;
import static cn.sylato.stub.cloud.CloudStandIn.newId;
import static cn.sylato.stub.cloud.CloudStandIn.now;
import static cn.sylato.stub.cloud.CloudStandIn.obj;

import cn.sylato.stub.cloud.CloudStandIn.Fail;
import cn.sylato.stub.cloud.CloudStandIn.Req;
import cn.sylato.stub.cloud.CloudState.Account;
import cn.sylato.stub.cloud.CloudState.Session;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Accounts of the cloud stand-in (part of the stand-in for the app's own cloud API; see
 * CloudStandIn): is-registered, temporary tokens, captchas and e-mail/SMS codes (printed and kept
 * for the run instead of being mailed), register (v2 after a checked code, v3 with the captcha),
 * reset password, sign in with tokens that expire, sign out, delete account, profile and push
 * settings. Passwords are stored as the app sends them (already hashed by the app).
 */
final class CloudAccounts {
    private CloudAccounts() {
    }

    /** Wrong passwords in a row before sign-in is refused for a while (code 20012). */
    private static final int MAX_WRONG = 5;
    private static final int DENY_SECONDS = 30;

    static void register(CloudStandIn s) {
        CloudState st = s.state;

        s.route(r -> {
            String account = r.s("account", "");
            com.google.gson.JsonArray regs = new com.google.gson.JsonArray();
            Account a = st.accounts.get(account);
            List<String> apps = r.strings("app_ids");
            if (apps.isEmpty()) apps.add("21");
            for (String app : apps) {
                boolean mine = a != null && app.equals("21");
                regs.add(obj("app_id", Integer.parseInt(app), "is_registered", mine,
                        "lbs_code", mine ? a.lbsCode : "", "source", mine ? a.region() : "",
                        "email", mine && account.contains("@") ? account : "", "email_auth", mine && a.emailAuth == 1));
            }
            return obj("registrations", regs);
        }, "pub/qry/account/is_registered");

        s.route(r -> {
            Session t = new Session();
            t.token = newId();
            t.secret = newId();
            t.expiresAtMillis = System.currentTimeMillis() + 600_000L;
            st.tempTokens.put(t.token, t);
            return obj("token", t.token, "token_secret", t.secret, "expiry_in_sec", 600);
        }, "pub/account/new_temp_token", "temp_token");

        s.route(r -> {
            String account = checkedAccount(r);
            if (r.l("type", 1) == 1 && st.accounts.containsKey(account)) throw new Fail(20003, "account exists");
            String text = digits(4);
            String id = newId();
            st.captchas.put(account, text);
            st.captchaById.put(id, text);
            // The captcha text is also printed and kept as the account's last sent code, so it can
            // be read without the image, unlike a real captcha, which is shown only as a picture.
            sent(st, account, text, "captcha");
            return obj("code", r.s("code", id), "img", s.baseUrl() + "/standin/captcha/" + id + ".png");
        }, "pub/account/captcha");

        s.route(r -> {
            String account = checkedAccount(r);
            long type = r.l("type", 1);
            if (!validTempOrLogin(st, r)) throw new Fail(10004, "token expired");
            if (type == 1 && st.accounts.containsKey(account)) throw new Fail(20003, "account exists");
            if (type != 1 && !st.accounts.containsKey(account)) throw new Fail(20002, "no such account");
            String code = digits(6);
            st.codeKinds.put(account, type + ":" + code);
            sent(st, account, code, type == 1 ? "register" : "reset password");
            return obj("account", account, "code_in_email", account.contains("@"), "code_in_sms", !account.contains("@"));
        }, "pub/account/send_code");

        s.route(r -> {
            String account = r.s("account", "");
            String want = st.codeKinds.get(account);
            String got = r.l("type", 1) + ":" + r.s("code", "");
            if (want == null || !want.equals(got)) throw new Fail(10008, "wrong code");
            st.verified.add(account + ":" + r.l("type", 1));
            return obj();
        }, "pub/account/valid_code", "valid_code");

        s.route(r -> {
            String account = checkedAccount(r);
            String text = st.captchas.get(account);
            if (text == null || !text.equalsIgnoreCase(r.s("captcha", ""))) throw new Fail(10008, "wrong captcha");
            st.captchas.remove(account);
            create(st, r, account);
            return obj();
        }, "pub/account/register/v3");

        s.route(r -> {
            String account = checkedAccount(r);
            String want = st.codeKinds.get(account);
            boolean codeOk = want != null && want.equals("1:" + r.s("code", ""));
            if (!st.verified.remove(account + ":1") && !codeOk) throw new Fail(10013, "code not checked");
            create(st, r, account);
            return obj();
        }, "pub/account/register/v2", "v2/register", "v3/register");

        s.route(r -> {
            String account = r.s("account", "");
            Account a = st.accounts.get(account);
            if (a == null) throw new Fail(20002, "no such account");
            // "type" here is the account kind (0 e-mail, 1 phone); the checked code is a reset code (2).
            if (!st.verified.remove(account + ":2")) throw new Fail(10013, "code not checked");
            if (r.s("password", "").isEmpty()) throw new Fail(20004, "empty password");
            a.password = r.s("password");
            endSessions(st, a);
            return obj();
        }, "pub/account/reset_pwd", "reset_pwd");

        s.route(r -> login(s, r), "pub/account/login/v3", "v3/login");

        // Sign-in providers (Amazon, Facebook, WeChat) are not rebuilt: there is no provider to
        // vouch for the token, so such a sign-in is refused.
        s.route(r -> {
            throw new Fail(20016, "sign-in provider not available");
        }, "pub/account/login_openauth", "login_openauth", "mt-login");

        s.route(r -> {
            if (r.user != null) endSession(st, r.token);
            return obj();
        }, "v2/user/logout");

        s.route(r -> {
            Account a = r.me();
            long action = r.l("action", 1);
            if (action == 1) {
                String code = digits(6);
                st.codeKinds.put(a.account, "3:" + code);
                sent(st, a.account, code, "delete account");
                return obj("account", a.account, "code_in_email", a.account.contains("@"), "code_in_sms", !a.account.contains("@"));
            }
            if (!("3:" + r.s("code", "")).equals(st.codeKinds.get(a.account))) throw new Fail(10008, "wrong code");
            deleteAccount(st, a);
            return obj("account", a.account);
        }, "user/account/revoke/v3");

        s.route(r -> {
            Account a = r.me();
            String old = r.s("pwd_old", r.s("password"));
            if (old == null || !old.equals(a.password)) throw new Fail(20006, "wrong old password");
            String nw = r.s("pwd_new", "");
            if (nw.isEmpty()) throw new Fail(20004, "empty password");
            if (nw.equals(a.password)) throw new Fail(20007, "same password");
            a.password = nw;
            return obj();
        }, "user/modify_pwd");

        s.route(r -> {
            Account a = r.me();
            if (r.s("display_name") != null) a.displayName = r.s("display_name");
            return userData(a);
        }, "user/update_user_info");

        s.route(r -> userData(r.me()), "user/account/get_current_user", "user/qry/account/myinfo");

        s.route(r -> obj("email_auth", r.me().emailAuth), "user/qry/account/authinfo");

        // Confirms the e-mail address: the confirmation mail is the code printed for the run, and
        // this stand-in takes the request itself as the confirming click.
        s.route(r -> {
            Account a = r.me();
            a.emailAuth = a.account.contains("@") ? 1 : 0;
            sent(st, a.account, "confirmed", "e-mail confirmation");
            return obj();
        }, "user/account/auth_email", "user/auth-email", "user/auth");

        // Linked accounts come only from sign-in providers, which are not rebuilt: nothing to merge.
        s.route(r -> {
            r.me();
            return obj("show_merge_prompt", false);
        }, "user/qry/account/merge_hint");
        s.route(r -> {
            Account a = r.me();
            return obj("kuid", a.kuid, "login_token_retained", true, "user_id", a.uuid, "has_pending_async_tasks", false);
        }, "user/account/merge");

        s.route(r -> {
            r.me().extraInfoJson = r.s("extra_info_json", "");
            return obj();
        }, "user/account/update_extra_info");

        s.route(r -> {
            Account a = r.me();
            for (JsonElement e : r.arr("push_channel_tokens")) {
                JsonObject t = e.getAsJsonObject();
                a.pushTokens.put(String.valueOf(t.get("channel")), String.valueOf(t.get("token")));
            }
            return obj();
        }, "user/noti/push/channel_updated", "v3/user/push_channel_update");

        s.route(r -> {
            r.me().noticeType = (int) r.l("notice_type", 1);
            return obj();
        }, "user/push/change_notice_type", "v2/user/notice_type");

        s.route(r -> obj(), "mobile-info");
    }

    /** The account named in the request; e-mail or phone number, else 10005. */
    private static String checkedAccount(Req r) {
        String account = r.s("account", "").trim();
        if (!account.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") && !account.matches("\\+?[0-9]{5,20}")) {
            throw new Fail(10005, "not an e-mail address or phone number");
        }
        return account;
    }

    private static boolean validTempOrLogin(CloudState st, Req r) {
        if (r.user != null) return true;
        Session t = r.token == null ? null : st.tempTokens.get(r.token);
        return t != null && t.expiresAtMillis > System.currentTimeMillis();
    }

    /** "Sends" a code: prints it for the run and keeps it for lastCode(account). */
    static void sent(CloudState st, String account, String code, String what) {
        st.sentCodes.put(account, code);
        System.out.println("[cloud stand-in] " + what + " code for " + account + ": " + code);
    }

    private static void create(CloudState st, Req r, String account) {
        if (st.accounts.containsKey(account)) throw new Fail(20003, "account exists");
        String pwd = r.s("password", "");
        if (pwd.isEmpty()) throw new Fail(20004, "empty password");
        Account a = new Account();
        a.account = account;
        a.password = pwd;
        a.uuid = newId();
        a.num = st.nextNum++;
        a.kuid = digits(12);
        a.lbsCode = r.s("lbs_code", "E2");
        a.displayName = account.contains("@") ? account.substring(0, account.indexOf('@')) : account;
        a.createdUtc = now();
        a.region = r.region == null ? "" : r.region.toUpperCase();
        st.accounts.put(account, a);
        st.codeKinds.remove(account);
        System.out.println("[cloud stand-in] registered " + account);
    }

    private static Object login(CloudStandIn s, Req r) {
        CloudState st = s.state;
        String account = r.s("account", "");
        Account a = st.accounts.get(account);
        if (a == null) throw new Fail(20002, "no such account");
        int[] wrong = st.wrongLogins.computeIfAbsent(account, k -> new int[2]);
        long nowS = now();
        if (wrong[1] > nowS) {
            throw new Fail(20012, "too many wrong passwords", obj("deny_retry_in_seconds", wrong[1] - nowS));
        }
        if (!a.password.equals(r.s("password", ""))) {
            if (++wrong[0] >= MAX_WRONG) {
                wrong[0] = 0;
                wrong[1] = (int) (nowS + DENY_SECONDS);
                throw new Fail(20012, "too many wrong passwords", obj("deny_retry_in_seconds", DENY_SECONDS));
            }
            throw new Fail(20005, "wrong password");
        }
        wrong[0] = 0;
        for (JsonElement e : r.arr("push_channel_tokens")) {
            JsonObject t = e.getAsJsonObject();
            a.pushTokens.put(String.valueOf(t.get("channel")), String.valueOf(t.get("token")));
        }
        if (r.s("lang") != null) a.lang = r.s("lang");
        Session se = new Session();
        se.token = newId();
        se.secret = newId();
        se.uuid = a.uuid;
        se.expiresAtMillis = System.currentTimeMillis() + st.tokenLifetimeMillis;
        st.sessions.put(se.token, se);
        JsonObject data = userData(a);
        data.addProperty("Token", se.token);
        data.addProperty("Token_secret", se.secret);
        data.addProperty("token_valid_hours", Math.max(1, st.tokenLifetimeMillis / 3_600_000L));
        data.add("svcloc", obj("api_dn", s.baseUrl(), "evt_dn", s.baseUrl(),
                "pay", s.baseUrl() + "/standin/pay", "pay_sub", s.baseUrl() + "/standin/pay_sub"));
        data.add("app_config", obj());
        data.add("linked_users", arr(new ArrayList<>()));
        return data;
    }

    /** The user record as get_current_user and login give it. */
    private static JsonObject userData(Account a) {
        return obj("account", a.account, "uuid", a.uuid, "kuid", a.kuid, "login_node", "0",
                "lbs_code", a.lbsCode, "lang", a.lang, "avatar_url", a.avatarUrl, "app_id", 21,
                "notice_type", a.noticeType, "email_auth", a.emailAuth, "extra_info_json", a.extraInfoJson,
                "extra", obj("display_name", a.displayName), "notices", arr(a.notices),
                "wechat_bind", false);
    }

    static void endSession(CloudState st, String token) {
        st.sessions.remove(token);
    }

    private static void endSessions(CloudState st, Account a) {
        st.sessions.values().removeIf(se -> se.uuid.equals(a.uuid));
    }

    private static void deleteAccount(CloudState st, Account a) {
        endSessions(st, a);
        List<String> gone = new ArrayList<>();
        for (CloudState.Camera c : st.cameras.values()) if (c.ownerUuid.equals(a.uuid)) gone.add(c.uid);
        for (String uid : gone) CloudDevices.removeCamera(st, uid);
        st.shares.values().removeIf(sh -> sh.toUuid.equals(a.uuid) || sh.fromUuid.equals(a.uuid));
        st.locations.values().removeIf(l -> l.ownerUuid.equals(a.uuid));
        st.friends.remove(a.uuid);
        for (Iterator<java.util.Set<String>> it = st.friends.values().iterator(); it.hasNext(); ) it.next().remove(a.uuid);
        st.accounts.remove(a.account);
        System.out.println("[cloud stand-in] deleted account " + a.account);
    }
}
