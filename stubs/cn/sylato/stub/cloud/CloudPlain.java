/*
 * Registers the remaining cloud routes on CloudStandIn and serves its plain files. Each answer is
 * built either from the shared CloudState (cameras, plans, orders, events, markers, tickets,
 * blobs) or from the request alone, and many routes call r.me() and visibleCamera or ownedCamera
 * before touching that state. Orders, tickets, markers, PTZ snapshot keys and blobs are created
 * and removed here, while cloud and per-device service plans are only read. serveFiles handles the
 * paths that are not JSON: captcha PNGs, generated event JPEGs, blobs stored by PUT or POST and
 * read back by GET, plain HTML pages, and the camera check-in.
 */
package cn.sylato.stub.cloud;

import static cn.sylato.stub.cloud.CloudStandIn.arr;
import static cn.sylato.stub.cloud.CloudStandIn.newId;
import static cn.sylato.stub.cloud.CloudStandIn.now;
import static cn.sylato.stub.cloud.CloudStandIn.obj;

import cn.sylato.stub.cloud.CloudStandIn.Fail;
import cn.sylato.stub.cloud.CloudStandIn.Req;
import cn.sylato.stub.cloud.CloudState.Account;
import cn.sylato.stub.cloud.CloudState.Camera;
import cn.sylato.stub.cloud.CloudState.Event;
import cn.sylato.stub.cloud.CloudState.Marker;
import cn.sylato.stub.cloud.CloudState.Ticket;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.imageio.ImageIO;

/**
 * The parts of the cloud stand-in (see CloudStandIn) that the real service alone could answer.
 * Payments, trials, coupons and Alexa linking are not rebuilt. A few plans are on sale (PLANS:
 * cloud, AI cloud, Alexa, 4G data) and the app can order them, but an order stays unpaid and paying
 * is refused, so a device has a cloud plan only when a test's own call set one
 * (CloudStandIn.grantCloudPlan). Weather is computed from the request alone: a plain seasonal and
 * daily curve from latitude, day of year and hour, not a forecast. Animal-activity analytics count
 * the camera's events held in the stand-in. Help documents, firmware and app versions answer "none
 * newer / no document", but an offline camera's diagnosis is read from its state. Uploads (PTZ
 * presets, pet avatars, support files) go to URLs on this server and are kept in memory. Support chat runs on an IM service, whose stand-in is the chat
 * SDK's ChatServer: the cloud gives it the chat tokens and opens the ticket groups in it; group
 * ids, the issue filed and feedback are kept here.
 */
final class CloudPlain {
    private CloudPlain() {
    }

    static void register(CloudStandIn s) {
        CloudState st = s.state;

        // ---- plans, payments, trials: none unless a test set a plan ----
        s.route(r -> {
            Account a = r.me();
            JsonArray items = new JsonArray();
            List<String> uids = r.strings("uids");
            if (uids.isEmpty() && r.s("device_uid") != null) uids.add(r.s("device_uid"));
            for (String uid : uids) {
                st.visibleCamera(a, uid);
                Long end = st.cloudPlans.get(uid);
                boolean on = end != null && end > now();
                JsonObject cloud = obj("exist", end != null, "service_ident", "CloudV2", "status", on ? 1 : 0,
                        "service_end", end == null ? "" : String.valueOf(end), "has_trial", false, "is_auto_subscribe", false,
                        "is_prepaid", false, "has_migrated", false, "is_lifetime_free_bird", false,
                        "is_lifetime_free_today_cloud", false, "auto_subscribe", new JsonArray());
                // The first-generation cloud plan (Ucloud): none here, and never one to migrate.
                JsonObject ucloud = obj("exist", false, "service_ident", "", "status", 0, "service_end", "",
                        "has_trial", false, "is_auto_subscribe", false, "is_prepaid", false, "has_migrated", true,
                        "auto_subscribe", new JsonArray());
                // Alexa only from an order a test paid (see alexa_info below).
                long[] paid = st.alexaPlans.get(uid);
                JsonObject alexa = obj("exist", paid != null, "service_ident", "Alexa", "status", st.alexaOn(uid) ? 1 : 0,
                        "service_start", paid == null ? "" : java.time.LocalDate.ofEpochDay(paid[0] / 86400).toString(),
                        "service_end", paid == null ? "" : java.time.LocalDate.ofEpochDay(paid[1] / 86400).toString());
                items.add(obj("uid", uid, "has_trial", false, "services", obj("CloudV2", cloud, "Ucloud", ucloud, "Alexa", alexa)));
            }
            return obj("items", items);
        }, "user/qry/device/device_services", "user/faceId");

        CloudStandIn.Handler refusedTrial = r -> {
            st.visibleCamera(r.me(), r.s("device_uid", r.s("uid", "")));
            throw new Fail(40000, "no trial or free plan is offered");
        };
        s.route(refusedTrial, "user/service_trial", "user/card/claim_lifetime_plan");

        // No coupon is known to this stand-in (the 4G card's state is CloudDevices'); plans on sale and orders follow.
        s.route(r -> none(r, "items", "esim_items"), "user/qry/card/card_services");
        s.route(r -> {
            r.me();
            JsonArray packages = new JsonArray();
            for (Plan p : PLANS) if (p.ident.equals(DATA_IDENT)) packages.add(dataPackage(p));
            return obj("packages", packages);
        }, "user/qry/purchase/4g_packages_dev_noadd", "user/qry/purchase/4g_packages/v3");
        // The plan screen lists the global packages; the suits tell which cards a package covers. One camera's
        // plans are bought at once (direct purchase); all cameras' (no device_id) go through the checkout.
        s.route(r -> {
            Account a = r.me();
            List<Camera> cams = new java.util.ArrayList<>();
            for (Camera c : st.camerasOf(a)) {
                if (c.iccid != null && (r.s("device_id", "").isEmpty() || r.s("device_id").equals(c.uid))) cams.add(c);
            }
            return obj("card_sgl_purchase_suits", dataSuits(cams, false), "card_subscription_suits", dataSuits(cams, true),
                    "card_sgl_purchase_global_packages", dataGlobalPackages(false), "card_subscription_global_packages", dataGlobalPackages(true),
                    "subscription_with_1_st_cycle_discount", new JsonArray(), "is_direct_purchase", !r.s("device_id", "").isEmpty(),
                    "short_tip", "", "long_tip", "");
        }, "user/qry/purchase/card_package_services/v2", "user/qry/purchase/card_package_services/v3");
        s.route(r -> {
            Account a = r.me();
            boolean subscriptionsOnly = "subscription".equals(r.s("product_type"));
            java.util.Map<String, JsonArray> byIdent = new java.util.LinkedHashMap<>();
            JsonArray levelPrices = new JsonArray();
            for (Plan p : PLANS) {
                if (p.ident.equals(DATA_IDENT) || subscriptionsOnly && !p.subscription) continue;
                byIdent.computeIfAbsent(p.ident, k -> new JsonArray()).add(obj("days", p.days, "is_hot", false,
                        "product_details", arr(java.util.Collections.singletonList(productDetail(p)))));
                levelPrices.add(obj("days", p.days, "amount", p.amount, "currency", CURRENCY, "service_ident", p.ident));
            }
            JsonArray services = new JsonArray();
            byIdent.forEach((ident, products) -> services.add(obj("ident", ident, "name", ident, "desc", "",
                    "features", new JsonArray(), "products", products)));
            JsonArray props = new JsonArray(), prices = new JsonArray();
            for (Camera c : st.camerasOf(a)) {
                if (r.s("uid") != null && !r.s("uid").isEmpty() && !r.s("uid").equals(c.uid)) continue;
                props.add(obj("device_id", c.uid, "is_capable_animal", false, "is_capable_bird", false));
                prices.add(obj("device_id", c.uid, "service_level_prices", levelPrices));
            }
            return obj("service_list", services, "upgrade_service_list", new JsonArray(), "device_prop_list", props,
                    "device_service_level_prices", prices, "has_free_service", false, "free_service_tip", "",
                    "is_apple_non_iap", false, "subscription_lowest_price", "", "subscription_with_1stcycle_discount", new JsonArray());
        }, "user/qry/purchase/product_list");
        s.route(r -> none(r, "migrate_products"), "user/qry/order/migrate/product");
        s.route(r -> none(r, "list"), "user/qry/order/subscription/list", "user/qry/order/coupons/list",
                "user/qry/order/coupons/usable");
        s.route(r -> none(r, "profile_list"), "user/qry/noti/device/get_esim_delete_profile_list");
        // The price of what the app is about to order, from the plans chosen (each camera's a new purchase; no coupon, no first-charge discount).
        s.route(r -> {
            r.me();
            JsonArray perDevice = new JsonArray();
            double total = 0;
            for (Object[] d : chosen(r)) {
                Plan p = (Plan) d[1];
                total += Double.parseDouble(p.amount);
                perDevice.add(obj("device_id", d[0], "amount", p.amount, "currency", CURRENCY, "first_charges",
                        arr(java.util.Collections.singletonList(obj("amount", p.amount, "charge_type", "NewPurchase", "currency", CURRENCY)))));
            }
            String amount = String.format(Locale.US, "%.2f", total);
            return obj("device_first_charges", perDevice, "migrate_products", new JsonArray(), "amount", amount,
                    "currency", CURRENCY, "original_amount", amount, "coupon_id", "", "coupon_discount_amount", "0",
                    "coupon_discounts", new JsonArray());
        }, "user/qry/order/first/charge");
        s.route(r -> none(r, "lite_cloud_disabled_device_ids", "subscription_cancelable_device_ids",
                "subscription_only_device_ids"), "user/qry/purchase/extra_condition");

        // The account's orders, all unpaid; no subscription is ever running.
        s.route(r -> {
            Account a = r.me();
            JsonArray infos = new JsonArray();
            JsonElement q = r.body.get("req_get_user_orders");
            JsonElement category = q != null && q.isJsonObject() ? q.getAsJsonObject().get("product_category") : null;
            for (CloudState.Order o : st.orders) {
                if (!o.ownerUuid.equals(a.uuid) || category != null && !category.isJsonNull() && !category.getAsString().equals(o.category)) continue;
                // One product line per plan, naming every camera the order bought it for; an AI-cloud level
                // (Lite to Premium) is also listed as a cloud service, one entry per camera.
                java.util.Map<Long, JsonArray> uidsByPlan = new java.util.LinkedHashMap<>();
                JsonArray products = new JsonArray(), cloudProducts = new JsonArray();
                for (int i = 0; i < o.planIds.size(); i++) {
                    uidsByPlan.computeIfAbsent(o.planIds.get(i), k -> new JsonArray()).add(o.uids.get(i));
                    Plan p = plan(String.valueOf(o.planIds.get(i)));
                    if ("cloudstorage".equals(o.category) && !p.ident.equals("Alexa")) {
                        cloudProducts.add(obj("device_uid", o.uids.get(i), "service_ident", p.ident, "days", p.days,
                                "months", p.days / 30, "is_subscription", p.subscription));
                    }
                }
                uidsByPlan.forEach((id, uids) -> {
                    Plan p = plan(String.valueOf(id));
                    products.add(obj("category", o.category, "days", p.days, "device_uids", uids,
                            "is_subscription", p.subscription, "subject", p.ident, "ubia_product_id", String.valueOf(p.id),
                            "package_flow_gbytes", p.dataMb / 1024, "product_prices", new JsonArray()));
                });
                infos.add(obj("order_base_info", obj("order_id", o.id, "ubia_pay_id", o.id, "user_id", a.uuid, "state", o.state,
                        "is_paid", "paid".equals(o.state), "is_refunded", false, "order_amount", o.amount, "order_currency", o.currency,
                        "create_utc", o.utc, "coupon_discount_amount", "0", "coupon_discounts", new JsonArray()),
                        "products", products, "cloud_service_products", cloudProducts));
            }
            return obj("reply_get_order_subscription", obj("list", new JsonArray()),
                    "reply_get_user_orders", obj("infos", infos));
        }, "user/qry/aggregate/orders_and_subscriptions");

        s.route(r -> {
            r.me();
            throw new Fail(10010, "no such coupon");
        }, "user/qry/order/coupons/detail");

        // An order for the plans chosen is created unpaid; paying needs the payment providers,
        // which are not rebuilt, so verifying a payment is refused and no plan is granted.
        s.route(r -> {
            Account a = r.me();
            List<Object[]> chosen = chosen(r);
            if (chosen.isEmpty()) throw new Fail(10001, "no plan chosen");
            CloudState.Order o = new CloudState.Order();
            o.id = newId();
            o.ownerUuid = a.uuid;
            o.currency = CURRENCY;
            o.utc = now();
            JsonArray details = new JsonArray();
            for (Object[] d : chosen) {
                Plan p = (Plan) d[1];
                o.uids.add((String) d[0]);
                o.planIds.add(p.id);
                o.amount += Double.parseDouble(p.amount);
                o.category = p.ident.equals(DATA_IDENT) ? "cardflow" : "cloudstorage";
                details.add(obj("amount", Double.parseDouble(p.amount) * 100, "currency", CURRENCY, "daynum", p.days,
                        "order_id", o.id, "service_ident", p.ident, "sp_id", p.id, "iap_pid", "sp_" + p.id));
            }
            st.orders.add(o);
            boolean googlePlay = "googleplay".equals(r.s("pay_channel"));
            return obj("order_id", o.id, "trade_no", o.id, "uuid", o.id, "uid", o.uids.get(0), "user_uuid", a.uuid,
                    "amount", o.amount, "currency", CURRENCY, "state", o.state, "createtime", o.utc, "details", details,
                    "subject", o.category, "product_category", o.category, "pay_way", arr(List.of("paypal")),
                    "coupon_discount_amount", "0", "coupon_discounts", new JsonArray(), "is_upgrade", 0,
                    "is_support_bank_transfer", false, "google_play", !googlePlay ? null : obj("product_id", "sp_" + o.planIds.get(0),
                            "product_type", "inapp", "ubia_pay_id", o.id, "obfuscated_account_id", a.uuid, "obfuscated_profile_id", o.id));
        }, "user/order/order_add/v2", "user/order/card4g_order_add/v3", "user/order/card4g_order_create_dev_noadd",
                "v2/user/card4g-order-add");
        s.route(r -> {
            r.me();
            throw new Fail(40003, "payment is not available");
        }, "user/order/google_play/purchases/verify", "user/device/esim/try_activate_keepalive_package");

        // An unpaid order of the account is cancelled: it leaves the account's orders.
        s.route(r -> {
            Account a = r.me();
            if (!st.orders.removeIf(o -> o.id.equals(r.s("order_id", "")) && o.ownerUuid.equals(a.uuid))) throw new Fail(10010, "no such order");
            return obj();
        }, "user/order/cancel");
        s.route(r -> {
            r.me();
            throw new Fail(10010, "no such order or subscription");
        }, "user/order/cancel_subscription", "user/order/remove_subscription_devices",
                "user/order/migrate_cloud_service_product");

        // Reports the app sends about its own state: taken and dropped.
        s.route(r -> {
            r.me();
            return obj();
        }, "user/noti/order/pay_result", "user/noti/device/confirm_esim_event_notify",
                "user/noti/device/esim/report_switch_target");

        // Alexa is a per-device service bought through the store: a camera has it only from an order a
        // test paid (CloudStandIn.payOrder), and is never linked to an Alexa account here.
        s.route(r -> {
            Camera c = st.visibleCamera(r.me(), r.s("device_uid", r.s("uid", "")));
            boolean on = st.alexaOn(c.uid);
            return obj("uid", c.uid, "alexa_id", on ? "ALEXA" + c.uid : "", "alexa_is_bound", false, "status", on ? 1 : 0,
                    "timestamp_end", on ? st.alexaPlans.get(c.uid)[1] : 0);
        }, "user/qry/device/alexa_info/v2", "v2/user/device-alexa");
        // The camera took its Alexa id: its Alexa is on while the paid service lasts.
        s.route(r -> {
            Camera c = st.visibleCamera(r.me(), r.s("device_uid", ""));
            if (st.alexaOn(c.uid)) c.alexaStatus = 1;
            return obj("device_uid", c.uid, "alexa_status", c.alexaStatus);
        }, "user/device/alexa_ust/v2", "v2/user/device-alexa-ust");
        s.route(r -> {
            r.me();
            return obj("is_linked", false, "status", 0);
        }, "user/alexa_account_status", "user/account_link", "user/account/account_link");

        // ---- device add help, firmware, app ----
        s.route(r -> {
            r.me();
            String uid = r.s("uid", r.s("device_uid", ""));
            Camera c = st.cameras.get(uid);
            // A 4G camera's card is an eSIM: asked for its regions (by the ICCID the camera read
            // out), the cloud offers the region switch.
            boolean esim = r.b("query_esim_regions", false) && c != null && c.iccid != null
                    && c.iccid.equals(r.s("icc_id", ""));
            return obj("uid", uid, "shape_id", 0, "dev_func", c == null ? 0 : c.devFunc, "net_type", r.s("icc_id") == null ? "wifi" : "4g",
                    "can_insert_sim_card", false, "is_sim_preinstalled", false, "esim_switch_supported", esim,
                    "is_no_sound_wave", false, "esim_regions", esim ? esimRegions(c.iccid) : new JsonArray(), "usage_region_error_code", "",
                    "model_type", st.factoryModels.get(uid));
        }, "user/qry/device/info_for_add");

        // No binding issue, help document or notice text is held here.
        s.route(r -> none(r, "issues", "esim_events"), "user/qry/device/bind_issue");
        s.route(r -> {
            r.me();
            return obj("result", "", "tip", "");
        }, "user/device/try_fix_for_add_4g_device");
        s.route(r -> none(r, "items"), "user/qry/device/add_help_doc");
        // Why a camera is offline, from what the cloud holds of it: a 4G card whose data is used up or whose
        // plan ran out (CloudDevices' card info), else the plain offline help for its kind. None while online.
        s.route(r -> {
            Camera c = st.visibleCamera(r.me(), r.s("uid", r.s("device_uid", "")));
            JsonArray docs = new JsonArray();
            if (!st.online.contains(c.uid)) {
                boolean dataOut = c.cardIccid != null && !c.cardUsable();
                String status = dataOut ? "3-cell_data_out" : c.cardIccid != null ? "0-other_4g_ubia" : "0-other_wifi";
                String tip = dataOut ? "The 4G data of this camera is used up. Recharge its data plan to bring it back online."
                        : c.cardIccid != null ? "The camera has no power or no 4G signal. Check its power and move it where the signal is stronger."
                        : "The camera has no power or cannot reach the Wi-Fi router. Check its power and the router.";
                List<String> asked = r.strings("statuses");
                if (asked.isEmpty() || asked.contains(status)) docs.add(obj("status", status, "tip", tip, "video_url", ""));
            }
            return obj("diag_help_docs", docs);
        }, "user/qry/device/diag_help_doc", "user/device/get_dev_diag_help_doc");
        s.route(r -> {
            r.me();
            return obj("usage_region_error_code", "", "usage_region_error_tip", "");
        }, "user/qry/device/add_usage_region_tip");
        s.route(r -> {
            r.me();
            return obj("text", "");
        }, "user/qry/resource/text");
        s.route(r -> {
            r.me();
            return obj("apn_info", "");
        }, "user/device/get_apn_info");

        // The app the phone runs is the newest there is.
        s.route(r -> obj("new_version", r.s("app_version", ""), "release_info", ""), "app/version_check");
        s.route(r -> obj("cnpay", new JsonArray(), "bird_wiki_url", s.baseUrl() + "/standin/wiki/{{bird_name}}",
                "not_appraisal_alert", true, "feature_show_tip_4g_charge", false,
                "firmware_ver_check", obj("query_period_sec", 86400, "version_range", new JsonArray())), "app/getconfig");

        s.route(r -> {
            Account a = r.me();
            JsonArray dyn = new JsonArray();
            for (Camera c : st.camerasOf(a)) dyn.add(CloudDevices.dynamic(st, c));
            return obj("reply_get_dynamic_info", obj("dynamic_states", dyn, "card_states", new JsonArray(), "ticket_new_reply", false),
                    "reply_get_notification", CloudDevices.notification(st, a),
                    "reply_get_device_family_locations", obj("items", new JsonArray()));
        }, "user/qry/aggregate/app_on_switch_foreground");

        // ---- region from the phone's own settings (the call context), not from an IP database ----
        s.route(r -> {
            // With no region in the call context the country falls back to US, whatever address
            // the caller comes from.
            String cc = r.region == null || r.region.isEmpty() ? "US" : r.region.toUpperCase();
            return obj("country", cc, "country_code", cc, "region_name", "", "city", "", "isp", "", "third_party_url", "");
        }, "", "pub/qry/location/ip2region", "pub/qry/location/ip2region_parse");
        s.route(r -> {
            String cc = r.region == null || r.region.isEmpty() ? "US" : r.region.toUpperCase();
            return obj("status", "success", "countryCode", cc, "country", cc, "regionName", "", "city", "", "isp", "", "query", "");
        }, CloudStandIn.REGION_LOOKUP_HOST + "/json");
        s.route(r -> obj("items", locationCodes()), "pub/qry/location/get_location_codes", "pub/location/get_location_codes");
        s.route(r -> {
            String lat = r.s("latitude", r.s("lat", "0")), lon = r.s("longitude", r.s("lng", r.s("lon", "0")));
            // No place is looked up: the address is the coordinates themselves, and country,
            // province and city stay empty, where a reverse geocoder would name them.
            return obj("address", lat + ", " + lon, "country_code", "", "province", "", "city", "", "zone_id", zoneFor(lon));
        }, "pub/location/rev_geocoding");

        // ---- weather and analytics ----
        s.route(r -> {
            JsonElement gp = r.body.get("geo_point");
            double lat = 0;
            if (gp != null && gp.isJsonObject() && gp.getAsJsonObject().has("lat")) {
                lat = gp.getAsJsonObject().get("lat").getAsDouble();
            }
            // Only the latitude of geo_point is read; its longitude is ignored, and the time zone
            // comes from the request's timezone field.
            return weather(lat, (int) r.l("timezone", 0), r.s("units", "C"));
        }, "user/qry/weather/info");
        s.route(r -> {
            Camera c = st.visibleCamera(r.me(), r.s("uid", ""));
            double lat = c.lat == null || c.lat.isEmpty() ? 0 : Double.parseDouble(c.lat);
            // The camera's stored latitude and time offset are used here, not anything the request
            // sends.
            JsonObject w = weather(lat, c.timeDiff, r.s("units", "C"));
            w.addProperty("uid", c.uid);
            w.add("geo", obj("latitude", c.lat, "longitude", c.lon));
            w.addProperty("has_activity_analytics", true);
            return w;
        }, "user/qry/device/weather/info");
        s.route(r -> {
            Camera c = st.visibleCamera(r.me(), r.s("device_uid", ""));
            int[] byHour = new int[24];
            int[] byMonth = new int[12];
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            for (Event e : st.events) {
                if (!e.uid.equals(c.uid)) continue;
                cal.setTimeInMillis((e.utc + c.timeDiff) * 1000L);
                byHour[cal.get(Calendar.HOUR_OF_DAY)]++;
                byMonth[cal.get(Calendar.MONTH)]++;
            }
            return obj("hourly_analytics", series("hour", byHour), "monthly_analytics", series("month", byMonth));
        }, "user/qry/device/analytics/animal_activity");

        // ---- map markers ----
        s.route(r -> {
            Account a = r.me();
            JsonArray items = new JsonArray();
            for (Marker m : st.markers.values()) {
                if (m.ownerUuid.equals(a.uuid)) {
                    items.add(obj("marker_id", m.id, "label_name", m.name, "icon_category", m.type,
                            "geo_point", obj("lat", m.lat, "lon", m.lon, "at", m.utc)));
                }
            }
            return obj("items", items);
        }, "user/map/marker/list");
        s.route(r -> {
            Account a = r.me();
            JsonArray saved = new JsonArray();
            for (JsonElement e : r.arr("markers")) {
                JsonObject in = e.getAsJsonObject();
                String id = in.has("marker_id") && !in.get("marker_id").isJsonNull() ? in.get("marker_id").getAsString() : newId();
                Marker m = st.markers.getOrDefault(id, new Marker());
                if (m.ownerUuid != null && !m.ownerUuid.equals(a.uuid)) throw new Fail(10011, "not your marker");
                m.id = id;
                m.ownerUuid = a.uuid;
                m.name = in.has("label_name") ? in.get("label_name").getAsString() : "";
                m.type = in.has("icon_category") ? in.get("icon_category").getAsString() : "";
                JsonObject g = in.has("geo_point") ? in.getAsJsonObject("geo_point") : new JsonObject();
                m.lat = g.has("lat") ? g.get("lat").getAsString() : "";
                m.lon = g.has("lon") ? g.get("lon").getAsString() : "";
                m.utc = now();
                st.markers.put(id, m);
                saved.add(obj("marker_id", m.id, "label_name", m.name, "icon_category", m.type,
                        "geo_point", obj("lat", m.lat, "lon", m.lon, "at", m.utc)));
            }
            return obj("markers", saved);
        }, "user/map/marker/save");
        s.route(r -> {
            Account a = r.me();
            for (String id : r.strings("marker_ids")) {
                Marker m = st.markers.get(id);
                if (m != null && m.ownerUuid.equals(a.uuid)) st.markers.remove(id);
            }
            return obj();
        }, "user/map/marker/del");

        // ---- uploads: PTZ preset snapshots and pet avatars ----
        s.route(r -> {
            Account a = r.me();
            JsonArray snaps = new JsonArray();
            for (JsonElement e : r.arr("items")) {
                JsonObject it = e.getAsJsonObject();
                String uid = it.get("device_uid").getAsString();
                st.visibleCamera(a, uid);
                String key = ptzKey(uid, it);
                snaps.add(snap(s, it, key));
            }
            return obj("ptz_snaps", snaps);
        }, "user/put_ptz_snap");
        s.route(r -> {
            Account a = r.me();
            for (JsonElement e : r.arr("items")) {
                JsonObject it = e.getAsJsonObject();
                String uid = it.get("device_uid").getAsString();
                st.visibleCamera(a, uid);
                st.ptzSnaps.computeIfAbsent(uid, k -> new java.util.LinkedHashSet<>())
                        .add(ptzKey(uid, it));
            }
            return obj();
        }, "user/confirm_ptz_snap");
        s.route(r -> {
            Account a = r.me();
            JsonArray snaps = new JsonArray();
            List<String> uids = r.strings("device_uids");
            if (r.s("device_uid") != null) uids.add(r.s("device_uid"));
            for (String uid : uids) {
                st.visibleCamera(a, uid);
                for (String key : st.ptzSnaps.getOrDefault(uid, new java.util.HashSet<>())) {
                    String[] p = key.split("/");
                    JsonObject it = obj("device_uid", uid, "camera_index", Integer.parseInt(p[2]), "ptz_index", Integer.parseInt(p[3]));
                    snaps.add(snap(s, it, key));
                }
            }
            return obj("ptz_snaps", snaps);
        }, "user/qry/device/ptz_snap");
        s.route(r -> {
            Account a = r.me();
            for (JsonElement e : r.arr("items")) {
                JsonObject it = e.getAsJsonObject();
                String uid = it.get("device_uid").getAsString();
                st.visibleCamera(a, uid);
                String key = ptzKey(uid, it);
                if (st.ptzSnaps.containsKey(uid)) st.ptzSnaps.get(uid).remove(key);
                st.blobs.remove(key);
            }
            return obj();
        }, "user/del_ptz_snap");
        s.route(r -> {
            Camera c = st.visibleCamera(r.me(), r.s("device_uid", ""));
            String key = "pet/" + c.uid;
            return obj("device_uid", c.uid, "bucket", "standin", "cloud_provider", 0, "obj_key", key,
                    "put_url", s.baseUrl() + "/standin/blob/" + key, "expired_at", now() + 600);
        }, "user/device/put_pet_avatar");
        s.route(r -> {
            st.visibleCamera(r.me(), r.s("device_uid", ""));
            return obj();
        }, "user/device/confirm_pet_avatar");
        s.route(r -> {
            Camera c = st.visibleCamera(r.me(), r.s("device_uid", r.s("uid", "")));
            Long plan = st.cloudPlans.get(c.uid);
            int count = 0;
            for (Event e : st.events) if (e.uid.equals(c.uid) && e.type.equals("photo_position")) count++;
            return obj("photo_position", obj("has_svc", plan != null, "is_svc_opened", plan != null && plan > now(),
                    "days", plan == null ? 0 : Math.max(0, (plan - now()) / 86400), "count", count));
        }, "user/qry/device/info_for_pet");
        // A camera's track is the positions it reported (one track per camera, ended at its last report).
        s.route(r -> {
            JsonArray items = new JsonArray();
            long begin = r.l("begin", 0), end = r.l("end", Long.MAX_VALUE);
            for (String uid : r.strings("device_uids")) {
                JsonObject t = track(st.visibleCamera(r.me(), uid), false);
                if (t != null && t.get("end_at").getAsLong() >= begin && t.get("start_at").getAsLong() <= end) items.add(t);
            }
            return obj("items", items, "etags", new JsonArray(), "is_all", true);
        }, "user/qry/device/track/list");
        s.route(r -> {
            JsonObject t = track(st.visibleCamera(r.me(), r.s("uid", r.s("device_uid", ""))), true);
            if (t == null || r.s("track_id") != null && !r.s("track_id").equals(t.get("track_id").getAsString())) {
                throw new Fail(10010, "no such track");
            }
            return t;
}, "user/qry/device/track/detail");

        // ---- cloud events and video: a camera's events are kept in the cloud only under a plan ----
        s.route(r -> {
            Account a = r.me();
            JsonArray items = new JsonArray(), devices = new JsonArray();
            java.util.Set<String> types = new java.util.TreeSet<>();
            List<String> uids = r.strings("device_uids");
            List<String> want = r.strings("event_types");
            long begin = r.l("begin", 0), end = r.l("end", Long.MAX_VALUE);
            for (Camera c : st.camerasOf(a)) {
                if (uids.isEmpty() || uids.contains(c.uid)) devices.add(obj("uid", c.uid, "hide_cloud_video_expire", false));
            }
            for (Event e : CloudDevices.eventsOf(st, a)) {
                if (!uids.isEmpty() && !uids.contains(e.uid) || !st.cloudPlans.containsKey(e.uid)) continue;
                if (e.utc < begin || e.utc > end || !want.isEmpty() && !want.contains("all") && !want.contains(e.type)) continue;
                types.add(e.type);
                items.add(cloudItem(s, e));
            }
            return obj("items", items, "device_items", devices, "event_types", arr(types), "is_all", true,
                    "etags", new JsonArray(), "extra_items", new JsonArray());
        }, "user/qry/cloudvideo/list/v2");
        s.route(r -> {
            Account a = r.me();
            int year = (int) r.l("year", 1970), month = (int) r.l("month", 1);
            List<String> uids = r.strings("uids");
            if (r.s("device_uid") != null) uids.add(r.s("device_uid"));
            JsonArray items = new JsonArray();
            for (Camera c : st.camerasOf(a)) {
                if (!uids.isEmpty() && !uids.contains(c.uid) || !st.cloudPlans.containsKey(c.uid)) continue;
                java.util.Set<Integer> days = new java.util.TreeSet<>();
                Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                for (Event e : st.events) {
                    if (!e.uid.equals(c.uid)) continue;
                    cal.setTimeInMillis((e.utc + c.timeDiff) * 1000L);
                    if (cal.get(Calendar.YEAR) == year && cal.get(Calendar.MONTH) + 1 == month) days.add(cal.get(Calendar.DAY_OF_MONTH));
                }
                items.add(obj("uid", c.uid, "date", String.format("%04d-%02d", year, month), "days", arr(days),
                        "time_diff", c.timeDiff, "animal_days", new JsonArray(), "bird_days", new JsonArray(),
                        "pet_track_days", new JsonArray(), "photo_position_days", new JsonArray()));
            }
            return obj("items", items);
        }, "user/qry/cloudvideo/event_calendar/v2");
        s.route(r -> {
            Camera c = st.visibleCamera(r.me(), r.s("device_uid", ""));
            String date = r.s("date", "").replace("-", "");
            int year = date.length() >= 6 ? Integer.parseInt(date.substring(0, 4)) : 1970;
            int month = date.length() >= 6 ? Integer.parseInt(date.substring(4, 6)) : 1;
            long diff = r.l("time_diff", c.timeDiff);
            java.util.Set<Integer> days = new java.util.TreeSet<>();
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            for (Event e : st.events) {
                if (!e.uid.equals(c.uid) || !st.cloudPlans.containsKey(c.uid)) continue;
                cal.setTimeInMillis((e.utc + diff) * 1000L);
                if (cal.get(Calendar.YEAR) == year && cal.get(Calendar.MONTH) + 1 == month) days.add(cal.get(Calendar.DAY_OF_MONTH));
            }
            JsonArray out = new JsonArray();
            for (int d : days) out.add(String.format("%02d", d));
            return obj("date", r.s("date", ""), "time_diff", diff, "days", out);
        }, "user/event_calendar");
        s.route(r -> {
            Account a = r.me();
            String id = r.s("guid", r.s("event_id", ""));
            for (Event e : CloudDevices.eventsOf(st, a)) {
                if (e.id.equals(id) && st.cloudPlans.containsKey(e.uid)) {
                    return obj("guid", e.id, "cloud_provider", "standin", "expired_second", 600,
                            "video_url", s.baseUrl() + "/standin/blob/video/" + e.id);
                }
            }
            throw new Fail(10010, "no such video");
        }, "user/qry/cloudvideo/get_video_url");
        s.route(r -> {
            Account a = r.me();
            for (JsonElement el : r.arr("items")) {
                JsonObject it = el.getAsJsonObject();
                Camera c = st.ownedCamera(a, it.get("device_uid").getAsString());
                java.util.Set<String> ids = new java.util.HashSet<>();
                for (JsonElement id : it.getAsJsonArray("uuid")) ids.add(id.getAsString());
                st.events.removeIf(e -> e.uid.equals(c.uid) && ids.contains(e.id));
            }
            return obj();
        }, "user/cloudvideo/delete");
        s.route(r -> {
            Account a = r.me();
            for (Event e : CloudDevices.eventsOf(st, a)) {
                if (e.id.equals(r.s("event_id", ""))) e.tag = obj("bird_tags", r.arr("bird_tags")).toString();
            }
            return obj();
        }, "user/cloudvideo/put_event_tag");
        s.route(r -> {
            Account a = r.me();
            JsonArray items = new JsonArray();
            for (Camera c : st.camerasOf(a)) items.add(obj("device_uid", c.uid, "animal_items", new JsonArray()));
            return obj("items", items, "animal_items", new JsonArray());
        }, "user/qry/cloudvideo/filter_options");
        // AI recognition is a service of the real cloud only: nothing recognised, nothing suggested.
        s.route(r -> none(r, "items"), "user/qry/cloudvideo/ai_search_suggestions");
        s.route(r -> obj("items", new JsonArray()), "pub/qry/cloudvideo/ai_detail");

        // ---- support: one ticket (IM group) per account, kind and device; feedback kept on it ----
        s.route(r -> obj("ubia_group_info", group(st, r)),
                "user/qry/usersupport/my_im_group", "user/usersupport/get_app_user_im_group");
        s.route(r -> {
            Account a = r.me();
            JsonArray list = new JsonArray();
            for (Ticket t : st.tickets) if (t.ownerUuid.equals(a.uuid)) list.add(groupInfo(t));
            return obj("ubia_groups_info", list);
        }, "user/qry/usersupport/my_im_groups");
        s.route(r -> {
            Account a = r.me();
            JsonArray list = new JsonArray();
            List<String> ids = r.strings("group_ids");
            for (Ticket t : st.tickets) if (t.ownerUuid.equals(a.uuid) && ids.contains(t.id)) list.add(groupInfo(t));
            return obj("ubia_groups_info", list);
        }, "user/usersupport/get_im_groups_info");
        s.route(r -> {
            JsonArray list = new JsonArray();
            // Every group asked about is reported with no unread messages, whatever was said in
            // it.
            for (String g : r.strings("group_ids")) list.add(obj("group_id", g, "unread_count", 0));
            return obj("items", list);
        }, "pub/usersupport/get_im_groups_user_unread_count");
        // The chat sign-in (ResultImToken): the account is the chat user; the token is given to the
        // chat server's stand-in (ChatServer), which the app's chat SDK signs in to with it.
        s.route(r -> {
            Account a = r.me();
            return imToken(s, a.uuid);
        }, "user/usersupport/get_app_user_im_token");
        // The user opens a session in the ticket's group (the first message sent), with the issue
        // and the camera's light state the ticket screen chose: the ticket is then filed.
        s.route(r -> {
            Ticket t = ticket(st, r.me(), r.s("group_id", ""));
            t.session = true;
            String issue = r.s("issue_type", "");
            if (!issue.isEmpty()) t.content += "issue " + issue + ", light " + r.s("dev_light_state", "") + "\n";
            return obj();
        }, "user/usersupport/get_app_user_im_session");
        // A guest opens a session in their support group (the first time they chat).
        s.route(r -> {
            st.guestSessions.add(r.s("group_id", ""));
            return obj();
        }, "pub/usersupport/get_guest_session");
        // The support chat's guest (ResultImGuestInfo): one chat user and support group per phone (guest_id).
        s.route(r -> {
            String guest = "guest-" + r.s("guest_id", ""), groupId = "grp-" + guest;
            io.openim.android.sdk.ChatServer.openGroup(groupId, guest);
            JsonObject o = imToken(s, guest);
            boolean session = st.guestSessions.contains(groupId);
            o.add("ubia_group_info", obj("openim_group_id", groupId, "group_id", groupId, "user_id", guest,
                    "group_type", "Guest", "state", session ? "service_in_progress" : "created", "register_utc", now()));
            return o;
        }, "pub/usersupport/get_guest_im_info");
        s.route(r -> {
            Ticket t = ticket(st, r.me(), r.s("group_id", ""));
            t.rating = (int) r.l("rating", t.rating);
            t.attitude = (int) r.l("service_attitude_rating", t.attitude);
            t.resolved = r.b("is_resolved", t.resolved);
            t.content += r.s("reply_content", "") + "\n";
            return obj();
        }, "user/usersupport/add_customer_service_feedback");
        s.route(r -> {
            Ticket t = ticket(st, r.me(), r.s("group_id", ""));
            t.content += "rated " + r.s("message_id", "") + ": " + r.s("feedback_type", "") + "\n";
            return obj();
        }, "user/usersupport/rate_response");
        // The ticket screen's choices: the issues support takes, and the states of the camera's
        // light. The light states' ids are those the app's light list matches (LedStatusAdapter),
        // in the order of the app's light pictures (TicketActivity.ledStatus), the video last.
        s.route(r -> {
            JsonArray issues = new JsonArray(), lights = new JsonArray();
            String[] issueTexts = {"Cannot add the camera", "Camera offline", "No video", "Other"};
            String[][] lightStates = {{"红灯常亮", "Red light on"}, {"红灯慢闪", "Red light blinking slowly"},
                    {"红蓝交替[快]", "Red and blue alternating fast"}, {"蓝灯常亮", "Blue light on"},
                    {"蓝灯快闪", "Blue light blinking fast"}, {"红蓝交替[慢]", "Red and blue alternating slowly"},
                    {"灯不亮", "Light off"}, {"红蓝同时亮", "Red and blue both on"}, {"红灯快闪", "Red light blinking fast"},
                    {"红蓝灯同时闪烁", "Red and blue blinking together"}, {"其他状态", "Other"}, {"上传视频", "Record a video"}};
            for (int i = 0; i < issueTexts.length; i++) issues.add(obj("type_id", "issue" + (i + 1), "text_content", issueTexts[i], "language", "en"));
            for (String[] l : lightStates) lights.add(obj("state_id", l[0], "text_content", l[1], "language", "en"));
            return obj("issue_types", issues, "dev_light_states", lights);
        }, "user/usersupport/get_issue_type_and_dev_light_state");
        s.route(r -> obj("default_support_info", obj("email", "", "mobile", "", "comment", ""),
                "device_products", new JsonArray()), "pub/app/customer_support_info/v2");
        // A chat file (ResultGuestImFile): its id, and the URL the app PUTs it to.
        s.route(r -> {
            String key = "im/" + newId() + "." + r.s("file_ext", "bin");
            return obj("file_id", key, "file_url", s.baseUrl() + "/standin/blob/" + key, "obj_key", key,
                    "expired_at_utc", now() + 600);
        }, "user/usersupport/put_im_file", "pub/usersupport/put_guest_im_file");
        // Where an uploaded chat file is read (ResultGuestImFileUrl).
        s.route(r -> {
            String key = r.s("file_id", "");
            if (!st.blobs.containsKey(key)) throw new Fail(10010, "no such file");
            return obj("obj_url", s.baseUrl() + "/standin/blob/" + key, "expired_second", 600, "expired_at_utc", now() + 600);
        }, "user/usersupport/get_im_file_url", "pub/usersupport/get_guest_im_file_url");
        s.route(r -> obj("url", ""), "pub/usersupport/get_staff_avatar_url");
    }

    /** A "none" answer for a signed-in user: each named list empty. */
    /** The camera's track as the track list gives it (with its points for the detail), null before its first report. */
    private static JsonObject track(Camera c, boolean withPoints) {
        if (c.track.isEmpty()) return null;
        double[] first = c.track.get(0), last = c.track.get(c.track.size() - 1);
        JsonArray points = new JsonArray();
        double meters = 0;
        for (int i = 0; i < c.track.size(); i++) {
            points.add(point(c.track.get(i)));
            if (i > 0) meters += distance(c.track.get(i - 1), c.track.get(i));
        }
        JsonObject t = obj("track_id", "track-" + c.uid, "uid", c.uid, "start_at", (long) first[2], "end_at", (long) last[2],
                "duration_seconds", (long) (last[2] - first[2]), "distance_meters", Math.round(meters),
                "point_count", c.track.size(), "original_point_count", c.track.size(), "coordinate_system", "wgs84",
                "start_point", point(first), "end_point", point(last), "is_in_progress", false);
        if (withPoints) t.add("points", points);
        return t;
    }

    private static JsonObject point(double[] p) {
        return obj("lat", String.valueOf(p[0]), "lon", String.valueOf(p[1]), "source", "device_gps", "t", (long) p[2]);
    }

    /** Metres between two points (haversine). */
    private static double distance(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]), dLon = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static JsonObject none(Req r, String... lists) {
        r.me();
        JsonObject o = new JsonObject();
        for (String name : lists) o.add(name, new JsonArray());
        return o;
    }

    /** The account's ticket for this kind and device, opened on first use. */
    private static JsonObject group(CloudState st, Req r) {
        Account a = r.me();
        String kind = r.s("group_type", "support"), uid = r.s("device_uid", r.s("device_sn", ""));
        for (Ticket t : st.tickets) {
            if (t.ownerUuid.equals(a.uuid) && t.kind.equals(kind) && t.uid.equals(uid)) return groupInfo(t);
        }
        Ticket t = new Ticket();
        t.id = "grp-" + newId();
        t.ownerUuid = a.uuid;
        t.kind = kind;
        t.uid = uid;
        t.content = "";
        t.utc = now();
        st.tickets.add(t);
        io.openim.android.sdk.ChatServer.openGroup(t.id, a.uuid);
        return groupInfo(t);
    }

    /** A chat sign-in for the user (ResultImToken / ResultImGuestInfo), given to the chat server too. */
    private static JsonObject imToken(CloudStandIn s, String userId) {
        String token = newId();
        io.openim.android.sdk.ChatServer.issueToken(userId, token);
        return obj("openim_user_id", userId, "token", token, "im_instance", "standin", "host", "",
                "expire_utc_seconds", now() + 3600, "openim_api_url", s.baseUrl() + "/openim",
                "openim_ws_url", s.baseUrl().replace("http:", "ws:") + "/openim-ws");
    }

    private static Ticket ticket(CloudState st, Account a, String id) {
        for (Ticket t : st.tickets) if (t.id.equals(id) && t.ownerUuid.equals(a.uuid)) return t;
        throw new Fail(10010, "no such ticket");
    }

    private static JsonObject groupInfo(Ticket t) {
        return obj("openim_group_id", t.id, "group_id", t.id, "user_id", t.ownerUuid, "agent_user_id", "",
                "device_uid", t.uid, "group_type", t.kind, "state", t.resolved ? "closed" : t.session ? "service_in_progress" : "created",
                "is_submitted_issue", !t.content.isEmpty(), "has_unclaimed_coupons", false, "tags", new JsonArray(),
                "register_utc", t.utc, "coupon_discount_rate", 0);
    }

    /** A preset picture's key; a one-lens camera's app sends no camera_index (camera 0). */
    private static String ptzKey(String uid, JsonObject it) {
        return "ptz/" + uid + "/" + (it.has("camera_index") ? it.get("camera_index").getAsInt() : 0) + "/" + it.get("ptz_index").getAsInt();
    }

    private static JsonObject snap(CloudStandIn s, JsonObject it, String key) {
        return obj("device_uid", it.get("device_uid"), "camera_index", it.get("camera_index"), "ptz_index", it.get("ptz_index"),
                "name", it.has("name") ? it.get("name") : null, "bucket", "standin", "cloud_provider", "standin",
                "obj_key", key, "snap_url", s.baseUrl() + "/standin/blob/" + key, "expired_second", 600);
    }

    private static JsonObject series(String axis, int[] counts) {
        JsonArray cats = new JsonArray(), data = new JsonArray();
        for (int i = 0; i < counts.length; i++) {
            cats.add(axis.equals("hour") ? String.valueOf(i) : String.valueOf(i + 1));
            data.add(counts[i]);
        }
        return obj("title", axis, "categories", cats, "x_axis_label", axis, "y_axis_label", "events", "unit", "",
                "series", arr(java.util.Collections.singletonList(obj("name", "events", "data", data))));
    }

    /**
     * Plain weather from latitude and date: a yearly curve (warmest mid-summer of the hemisphere,
     * colder toward the poles) and a daily one (coolest at 5, warmest at 15 local time).
     */
    static JsonObject weather(double lat, int tzSeconds, String units) {
        long nowS = now();
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        cal.setTimeInMillis((nowS + tzSeconds) * 1000L);
        int day = cal.get(Calendar.DAY_OF_YEAR), hour = cal.get(Calendar.HOUR_OF_DAY);
        double season = Math.cos(2 * Math.PI * (day - (lat >= 0 ? 196 : 15)) / 365.0);
        double mean = 27 - 0.4 * Math.abs(lat) + 8 * season * Math.min(1, Math.abs(lat) / 30);
        double swing = 5;
        double temp = mean + swing * Math.cos(2 * Math.PI * (hour - 15) / 24.0);
        boolean f = "F".equalsIgnoreCase(units) || "imperial".equalsIgnoreCase(units);
        java.util.function.DoubleUnaryOperator u = c -> Math.round((f ? c * 9 / 5 + 32 : c) * 10) / 10.0;
        // Sunrise and sunset are always 06:00 and 18:00 local time, the sky always clear and the
        // wind still, and no hourly or daily items are given, whatever the date and latitude,
        // where real weather varies in all of these.
        long midnight = nowS - (nowS + tzSeconds) % 86400;
        JsonObject cur = obj("units", f ? "F" : "C", "code", "clear", "description", "clear",
                "temperature", obj("temp", u.applyAsDouble(temp), "min", u.applyAsDouble(mean - swing), "max", u.applyAsDouble(mean + swing)),
                "timezone", tzSeconds, "sunrise_at", midnight + 6 * 3600, "sunset_at", midnight + 18 * 3600,
                "wind", obj("speed", 0.0, "deg", 0.0, "direction_desc", ""));
        return obj("at", nowS, "cur_weather", cur, "hourly_weather_items", new JsonArray(), "daily_weather_items", new JsonArray(),
                "daily_activity_items", new JsonArray(), "activity_summary", "");
    }

    /** A time-zone id from longitude alone: 15 degrees an hour, as UTC offset hours. */
    static int zoneFor(String lon) {
        try {
            // Real time zones follow borders and can have half-hour offsets. Here "-73.9" gives
            // round(-4.93) = -5, and text that is not a number gives 0.
            return (int) Math.round(Double.parseDouble(lon) / 15.0);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Files: captcha images, uploaded blobs (PUT then GET), and the camera's check-in. */
    /** A plan on sale: id (the app's sp_id / package id), service ident, days, price in CURRENCY. */
    static final class Plan {
        final long id;
        final String ident, amount;
        final int days, dataMb;
        final boolean subscription;

        Plan(long id, String ident, int days, String amount, boolean subscription, int dataMb) {
            this.id = id;
            this.ident = ident;
            this.days = days;
            this.amount = amount;
            this.subscription = subscription;
            this.dataMb = dataMb;
        }
    }

    static final String CURRENCY = "USD", DATA_IDENT = "4G";

    /** What the cloud sells: cloud storage (Lite, Basic), AI cloud (Standard, Premium), Alexa, 4G data. */
    static final Plan[] PLANS = {
            new Plan(91, "Lite", 30, "1.99", true, 0), new Plan(92, "Lite", 360, "19.99", false, 0),
            new Plan(101, "Basic", 30, "2.99", true, 0), new Plan(102, "Basic", 360, "29.99", false, 0),
            new Plan(111, "Standard", 30, "4.99", true, 0), new Plan(112, "Standard", 360, "49.99", false, 0),
            new Plan(121, "Premium", 30, "7.99", true, 0), new Plan(122, "Premium", 360, "79.99", false, 0),
            new Plan(201, "Alexa", 30, "1.99", true, 0), new Plan(202, "Alexa", 365, "19.99", false, 0),
            new Plan(301, DATA_IDENT, 30, "5.99", false, 3072), new Plan(302, DATA_IDENT, 90, "15.99", false, 10240),
            new Plan(303, DATA_IDENT, 30, "4.99", true, 3072)};

    static Plan plan(String id) {
        for (Plan p : PLANS) if (String.valueOf(p.id).equals(id)) return p;
        return null;
    }

    /** {device uid, plan} for each device the request orders for (cloud, Alexa or data plans). */
    private static List<Object[]> chosen(Req r) {
        List<Object[]> out = new java.util.ArrayList<>();
        for (String key : new String[]{"create_order_devices", "card_flow_order_devices"}) {
            for (JsonElement e : r.arr(key)) {
                JsonObject d = e.getAsJsonObject();
                JsonElement id = d.has("sp_id") ? d.get("sp_id") : d.get("standard_package_id");
                Plan p = id == null || id.isJsonNull() ? null : plan(id.getAsString().replaceAll("\\.0$", ""));
                if (p == null) throw new Fail(10001, "no such plan");
                out.add(new Object[]{d.has("device_id") ? d.get("device_id").getAsString() : "", p});
            }
        }
        Plan p = plan(r.s("package_id", r.s("standard_package_id", "")));
        if (out.isEmpty() && p != null) out.add(new Object[]{r.s("device_id", r.s("uid", "")), p});
        // One plan (sp_id) for each of the devices named (uids), as the Alexa device screen asks.
        Plan sp = plan(String.valueOf(r.l("sp_id", 0)));
        if (out.isEmpty() && sp != null) for (String uid : r.strings("uids")) out.add(new Object[]{uid, sp});
        return out;
    }

    private static JsonObject productDetail(Plan p) {
        return obj("id", String.valueOf(p.id), "amount", p.amount, "currency", CURRENCY, "is_subscription", p.subscription,
                "original_amount", String.valueOf(Math.round(Double.parseDouble(p.amount) * 100)), "amount_after_save", "",
                "amount_can_save_per_dev", "", "subscription_month", p.subscription ? p.days / 30 : 0,
                "number_of_subscription_devices", 1, "iap_pid", "sp_" + p.id,
                "android_subscription_pay_channels", arr(List.of("paypal")), "subscription_level", 0,
                "is_standard_bird", false);
    }

    private static JsonObject dataPackage(Plan p) {
        return obj("package_id", String.valueOf(p.id), "plan_id", String.valueOf(p.id), "name", dataName(p), "note", "",
                "days", p.days, "flow", p.dataMb, "price", Double.parseDouble(p.amount), "original_price", p.amount,
                "currency", CURRENCY);
    }

    private static String dataName(Plan p) {
        return p.dataMb / 1024 + " GB / " + p.days + " days";
    }

    private static JsonObject dataPackageV3(Plan p) {
        String id = String.valueOf(p.id);
        return obj("aggregated_package_id", id, "card_package_days", p.days, "card_package_months", p.days / 30,
                "card_package_name", dataName(p), "card_package_desc", "", "card_package_detail", obj("amount", p.amount,
                        "currency", CURRENCY, "original_amount", "", "standard_package_id", id, "number_of_iccids", 1,
                        "subscription_level", 0, "is_product_country_price", false, "amount_can_save_per_dev", "",
                        "subscription_pay_channels", arr(p.subscription ? List.of("paypal") : List.of())));
    }

    /** The data plans of one kind on sale, as the plan screen lists them (each one package, no special price). */
    private static JsonArray dataGlobalPackages(boolean subscription) {
        JsonArray global = new JsonArray();
        for (Plan p : PLANS) {
            if (p.ident.equals(DATA_IDENT) && p.subscription == subscription) global.add(obj("card_aggregated_package", dataPackageV3(p)));
        }
        return global;
    }

    /** The data plans of one kind (subscriptions or single purchases) for the account's 4G cameras. */
    private static JsonArray dataSuits(List<Camera> cams, boolean subscription) {
        JsonArray packages = new JsonArray(), prices = new JsonArray();
        for (Plan p : PLANS) {
            if (!p.ident.equals(DATA_IDENT) || p.subscription != subscription) continue;
            String id = String.valueOf(p.id);
            packages.add(dataPackageV3(p));
            prices.add(obj("standard_package_id", id, "amount", p.amount, "original_amount", p.amount, "currency", CURRENCY,
                    "attached_device_count", 0, "is_special_match_price", false, "amount_can_save_per_dev", ""));
        }
        JsonArray infos = new JsonArray();
        for (Camera c : cams) {
            infos.add(obj("iccid", c.iccid, "device_id", c.uid, "is_new_purchase", true, "esim_eid", "", "is_esim", false,
                    "matched_package_price_details", prices));
        }
        JsonArray suits = new JsonArray();
        if (!cams.isEmpty() && !packages.isEmpty()) {
            suits.add(obj("aggregated_suit_id", subscription ? "data-subscription" : "data", "target_country_code", "",
                    "target_region", "", "card_group_id", "standin", "card_group_name", "", "iccid_infos", infos,
                    "card_aggregated_packages", packages));
        }
        return suits;
    }

    /**
     * A camera event as the cloud's event list gives it (kept only under a plan): a picture (status 1)
     * named date_time_kind_duration_id.jpg in the camera's local time, fetched from this server.
     */
    static JsonObject cloudItem(CloudStandIn s, Event e) {
        Camera c = s.state.cameras.get(e.uid);
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        String name = f.format(new java.util.Date((e.utc + c.timeDiff) * 1000L)) + "_E_0_" + e.id + ".jpg";
        String url = s.baseUrl() + "/standin/event/" + e.id + ".jpg";
        return obj("uid", e.uid, "zone_id", String.valueOf(c.zoneId), "et_utc", e.utc, "et_msg", e.type,
                "itemid", e.id, "extra_flag", new JsonArray(), "bucket", "standin", "end_point", s.baseUrl(), "type", 0,
                "status", 1, "cloud", 1, "cp", 0, "img", e.uid + "/jpg/" + name, "img_url", url, "hd_img_url", url,
                "is_lifetime_free_today_cloud", false, "relate_events", new JsonArray(),
                "user_tag", e.tag.isEmpty() ? null : com.google.gson.JsonParser.parseString(e.tag));
    }

    static void serveFiles(CloudStandIn s, HttpExchange ex, String path) throws IOException {
        CloudState st = s.state;
        String method = ex.getRequestMethod();
        if (path.startsWith("standin/captcha/")) {
            String id = path.substring("standin/captcha/".length()).replace(".png", "");
            String text = st.captchaById.get(id);
            if (text == null) {
                CloudStandIn.send(ex, 404, "text/plain", new byte[0]);
                return;
            }
            CloudStandIn.send(ex, 200, "image/png", captcha(text));
        } else if (path.startsWith("standin/event/")) {
            // An event's picture: the camera's uploads are not rebuilt, so a plain frame naming the event.
            Event e = null;
            synchronized (st) {
                for (Event x : st.events) if (path.equals("standin/event/" + x.id + ".jpg")) e = x;
            }
            if (e == null) CloudStandIn.send(ex, 404, "text/plain", new byte[0]);
            else CloudStandIn.send(ex, 200, "image/jpeg", picture(e.type + " " + e.uid));
        } else if (path.startsWith("standin/blob/")) {
            String key = path.substring("standin/blob/".length());
            synchronized (st) {
                if (method.equals("PUT") || method.equals("POST")) {
                    CloudState.Blob b = new CloudState.Blob();
                    b.contentType = ex.getRequestHeaders().getFirst("Content-Type");
                    b.bytes = CloudStandIn.readAll(ex.getRequestBody());
                    st.blobs.put(key, b);
                    CloudStandIn.send(ex, 200, "text/plain", new byte[0]);
                    return;
                }
                CloudState.Blob b = st.blobs.get(key);
                if (b == null) CloudStandIn.send(ex, 404, "text/plain", new byte[0]);
                else CloudStandIn.send(ex, 200, b.contentType == null ? "application/octet-stream" : b.contentType, b.bytes);
            }
        } else if (path.startsWith("standin/wiki/") || path.startsWith("standin/pay")) {
            // Pages the real service links to (encyclopedia entries, web checkout): a plain page
            // naming what was asked for; checkout is not rebuilt.
            String what = java.net.URLDecoder.decode(path.substring(path.indexOf('/') + 1), "UTF-8");
            CloudStandIn.send(ex, 200, "text/html; charset=utf-8",
                    ("<html><body><p>" + what.replace("<", "&lt;") + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("standin/device_checkin")) {
            JsonObject b = com.google.gson.JsonParser.parseString(
                    new String(CloudStandIn.readAll(ex.getRequestBody()), StandardCharsets.UTF_8)).getAsJsonObject();
            int status = s.deviceCheckIn(b.get("temp_token").getAsString(), b.get("device_uid").getAsString(),
                    b.has("model_num") ? b.get("model_num").getAsString() : null);
            CloudStandIn.send(ex, 200, "application/json",
                    CloudStandIn.envelope(0, "success", obj("status", status)).toString().getBytes(StandardCharsets.UTF_8));
        } else {
            CloudStandIn.send(ex, 404, "text/plain", new byte[0]);
        }
    }

    private static byte[] picture(String text) throws IOException {
        System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(640, 360, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.GRAY);
        g.fillRect(0, 0, 640, 360);
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 24));
        g.drawString(text, 20, 340);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }

    private static byte[] captcha(String text) throws IOException {
        System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 120, 40);
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 28));
        g.drawString(text, 18, 30);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
    /**
     * The country list (location codes): the countries Java knows, numbered as the app numbers them
     * (the table of cn.sylato.util.StringUtils, which reads the COUNTRYCODE setting back), with
     * English and Chinese names. Read by reflection, as stubs/ builds without the app's classes.
     */
    static JsonArray locationCodes() {
        JsonArray items = new JsonArray();
        java.lang.reflect.Method number;
        try {
            number = Class.forName("cn.sylato.util.StringUtils")
                    .getMethod("getCurrentLocaltionISOCountryCodeNumber", String.class);
        } catch (ReflectiveOperationException | LinkageError e) {
            // Without the app's StringUtils on the class path, the country list comes back empty.
            return items;
        }
        for (String iso : Locale.getISOCountries()) {
            int lbs;
            try {
                lbs = (Integer) number.invoke(null, iso);
            } catch (ReflectiveOperationException e) {
                continue;
            }
            if (lbs < 0) continue;
            Locale country = new Locale("", iso);
            String name = country.getDisplayCountry(Locale.ENGLISH);
            String hex = String.format("%02X", lbs);
            items.add(obj("country_name", name, "country_name_en", name,
                    "country_name_zh", country.getDisplayCountry(Locale.CHINESE), "continent", "",
                    "country_iso_3166_code", iso, "country_short_code", iso, "zone", "", "lbs_code", lbs,
                    "lbs_code_hex", hex, "country_code_hex", hex, "divisions", new JsonArray()));
        }
        return items;
    }

    /**
     * The regions of a stand-in eSIM: its own profile for the United Kingdom, where it was shipped,
     * and profiles for the US, Canada and Mexico (lbs_code: the country's number in the app's and
     * the camera's country table).
     */
    private static JsonArray esimRegions(String iccid) {
        // Every eSIM is offered the same four regions, and the three switch targets share one
        // ICCID, made by replacing the card's first four digits with a fixed prefix.
        String other = "8901" + iccid.substring(4);
        return arr(List.of(
                obj("country_region_code", "GB", "name", "United Kingdom", "lbs_code", 73, "iccid", iccid, "is_shipping_region", true),
                obj("country_region_code", "US", "name", "United States", "lbs_code", 226, "iccid", other, "is_shipping_region", false),
                obj("country_region_code", "CA", "name", "Canada", "lbs_code", 35, "iccid", other, "is_shipping_region", false),
                obj("country_region_code", "MX", "name", "Mexico", "lbs_code", 152, "iccid", other, "is_shipping_region", false)));
    }
}
