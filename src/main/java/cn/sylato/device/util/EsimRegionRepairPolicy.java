/*
 * Decides, from a server reply listing eSIM regions, the phone's country and the device card's
 * ICCID, whether a repair continues unchanged, is reported as unsupported, or switches the card to
 * the phone's country. evaluate first copies the reply's regions into a shared LRU cache keyed by
 * the card's ICCID prefix. It then runs a chain of checks and returns CONTINUE at the first that
 * fails. evaluateOfflineRepair passes that result through offlineFallback, which can turn a
 * non-switch result into UNSUPPORTED based on the reply's region error code. Cards are matched by
 * the first 19 characters of their trimmed ICCIDs, and countries by normalized two-letter codes.
 * Cache access is synchronized on the class, and getCachedRegions hands out copies of what
 * evaluate stored.
 */
package cn.sylato.device.util;

import com.blankj.utilcode.util.LogUtils;
import com.sylato.serverapi.type.UbiaApiType_EsimRegion;
import com.sylato.serverapi.type.UbiaApiType_GetInfoForDeviceAddReplyData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class EsimRegionRepairPolicy {
    /**
     * evaluate yields only CONTINUE or SWITCH_COUNTRY; UNSUPPORTED comes only from
     * offlineFallback.
     */
    public enum Action {
        CONTINUE, UNSUPPORTED, SWITCH_COUNTRY
    }

    public static final class Decision {
        public final Action action;
        public final String countryIso;
        /**
         * Region code taken from the target's lbs_code, 0 to 255 for a switch and -1 otherwise.
         */
        public final int countryCode;
        public final String countryName;
        /**
         * Display names of the valid countries joined with '/', in the order each country first
         * appears in the list.
         */
        public final String supportedCountryNames;
        public final String shippingCountryName;
        /**
         * Country of the first region entry whose ICCID matches the device card and has a valid
         * code, or empty.
         */
        public final String originalCountryIso;

        private Decision(
                Action action,
                String countryIso,
                int countryCode,
                String countryName,
                String supportedCountryNames,
                String shippingCountryName,
                String originalCountryIso
        ) {
            this.action = action;
            this.countryIso = countryIso;
            this.countryCode = countryCode;
            this.countryName = countryName;
            this.supportedCountryNames = supportedCountryNames;
            this.shippingCountryName = shippingCountryName;
            this.originalCountryIso = originalCountryIso;
        }
    }

    private static final String TAG = "EsimRegionPolicy";
    /**
     * Number of leading ICCID characters compared; a shorter ICCID yields no key, so it never
     * matches and is never cached.
     */
    private static final int ICCID_MATCH_LENGTH = 19;

    /**
     * Access-ordered, so both get and put refresh an entry, and the eviction below drops the least
     * recently used card; it is touched only inside the synchronized methods.
     */
    private static final Map<String, List<UbiaApiType_EsimRegion>> REGION_CACHE =
            new java.util.LinkedHashMap<String, List<UbiaApiType_EsimRegion>>(
                    16,
                    0.75f,
                    true
            ) {
                @Override
                protected boolean removeEldestEntry(
                        Map.Entry<String, List<UbiaApiType_EsimRegion>> eldest
                ) {
                    // Runs after each insertion and removes the eldest entry once the map passes
                    // 64 entries, capping the cache at 64 cards.
                    return size() > 64;
                }
            };

    private EsimRegionRepairPolicy() {
    }

    /**
     * No-action result: CONTINUE with empty strings and country code -1, built anew on every call.
     */
    public static Decision continueRepair() {
        return new Decision(Action.CONTINUE, "", -1, "", "", "", "");
    }

    /**
     * Upper-cases with Locale.US so the result does not depend on the device language, then
     * accepts exactly two ASCII letters; " us " becomes "US", while "USA", "U1" or null become
     * empty.
     */
    public static String normalizeCountry(String value) {
        String code = value == null ? "" : value.trim().toUpperCase(Locale.US);
        return code.matches("[A-Z]{2}") ? code : "";
    }

    /**
     * Prefers the platform's localized name for the code, then the server-supplied region name,
     * then the code itself.
     */
    public static String displayName(
            UbiaApiType_EsimRegion region,
            String regionCode,
            Locale locale
    ) {
        String displayName = new Locale("", regionCode).getDisplayCountry(locale);
        // For an unknown code, getDisplayCountry returns the code itself or nothing, so both cases
        // fall through; "DE" in an English locale gives "Germany" and returns here.
        if (!displayName.isEmpty() && !displayName.equalsIgnoreCase(regionCode)) {
            return displayName;
        }
        return region.name == null || region.name.trim().isEmpty()
                ? regionCode
                : region.name.trim();
    }

    /**
     * Copies the non-null regions only when switching is explicitly TRUE, so otherwise the list
     * stays empty; it then replaces any earlier cache entry for the card, even with an empty list.
     */
    private static synchronized List<UbiaApiType_EsimRegion> cacheAvailableRegions(
            UbiaApiType_GetInfoForDeviceAddReplyData.Data reply,
            String requestIccid
    ) {
        String key = iccidMatchKey(requestIccid);
        List<UbiaApiType_EsimRegion> available = new ArrayList<>();
        if (Boolean.TRUE.equals(reply.esim_switch_supported) && reply.esim_regions != null) {
            for (UbiaApiType_EsimRegion region : reply.esim_regions) {
                if (region == null) continue;
                LogUtils.iTag(
                        TAG,
                        "接口可用地区：国家=" + region.country_region_code
                                + "，地区码=" + region.lbs_code
                );
                // Stores copies so later changes to the reply's objects do not reach the cache.
                available.add(copyRegion(region));
            }
        }
        // A card whose ICCID is under 19 characters is not cached, but its list is still returned
        // to the caller.
        if (!key.isEmpty()) {
            REGION_CACHE.put(key, available);
        }
        return available;
    }

    /**
     * Returns an unmodifiable list of fresh copies, empty when the ICCID gives no key or nothing
     * is cached; a hit also moves the entry to the newest LRU position.
     */
    public static synchronized List<UbiaApiType_EsimRegion> getCachedRegions(String requestIccid) {
        String key = iccidMatchKey(requestIccid);
        List<UbiaApiType_EsimRegion> source = key.isEmpty() ? null : REGION_CACHE.get(key);
        List<UbiaApiType_EsimRegion> copy = new ArrayList<>();
        if (source != null) {
            for (UbiaApiType_EsimRegion region : source) copy.add(copyRegion(region));
        }
        return Collections.unmodifiableList(copy);
    }

    /**
     * The checks run in this order: reply present, switching supported, valid phone country with a
     * non-empty list, current card listed, at least one valid country, a target in the phone
     * country with a valid region code, and the card not already being that country's card.
     */
    public static Decision evaluate(
            UbiaApiType_GetInfoForDeviceAddReplyData.Data reply,
            String phoneCountry,
            String requestIccid,
            Locale displayLocale
    ) {
        if (reply == null) {
            LogUtils.iTag(TAG, "继续原流程：接口数据为空");
            return continueRepair();
        }
        // Caching happens before any check, so the cache reflects this reply even when the result
        // is CONTINUE.
        List<UbiaApiType_EsimRegion> regions =
                cacheAvailableRegions(reply, requestIccid);
        LogUtils.iTag(
                TAG,
                "区域判定：手机国家=" + phoneCountry
                        + "，支持切换=" + reply.esim_switch_supported
                        + "，接口地区数=" + (reply.esim_regions == null ? 0 : reply.esim_regions.size())
                        + "，可用地区数=" + regions.size()
        );
        if (!Boolean.TRUE.equals(reply.esim_switch_supported)) {
            LogUtils.iTag(TAG, "继续原流程：接口不支持 eSIM 切换");
            return continueRepair();
        }
        String normalizedPhoneCountry = normalizeCountry(phoneCountry);
        if (normalizedPhoneCountry.isEmpty() || regions.isEmpty()) {
            LogUtils.iTag(
                    TAG,
                    "继续原流程：" + (normalizedPhoneCountry.isEmpty()
                            ? "手机国家码无效"
                            : "接口未返回可用地区")
            );
            return continueRepair();
        }
        // If the device card is not in the list, no switch can be derived for it.
        if (!containsCurrentCard(regions, requestIccid)) {
            LogUtils.iTag(TAG, "继续原流程：接口地区列表不包含当前设备卡号，不适用国家切换");
            return continueRepair();
        }

        // Insertion-ordered so the names follow list order; a repeated country keeps its first
        // position but takes the later region's name.
        LinkedHashMap<String, String> supported = new LinkedHashMap<>();
        String shippingCountryName = "";
        for (UbiaApiType_EsimRegion region : regions) {
            if (region == null) continue;
            String code = normalizeCountry(region.country_region_code);
            if (code.isEmpty()) continue;
            supported.put(code, displayName(region, code, displayLocale));
            // If several regions are marked as shipping, the last one's name wins.
            if (Boolean.TRUE.equals(region.is_shipping_region)) {
                shippingCountryName = displayName(region, code, displayLocale);
            }
        }
        if (supported.isEmpty()) {
            LogUtils.iTag(TAG, "继续原流程：可用地区的国家码均无效");
            return continueRepair();
        }
        StringBuilder names = new StringBuilder();
        for (String name : supported.values()) {
            if (names.length() > 0) names.append('/');
            names.append(name);
        }

        UbiaApiType_EsimRegion target = findTargetRegion(regions, normalizedPhoneCountry);
        if (target == null) {
            LogUtils.iTag(
                    TAG,
                    "继续原流程：可用地区中没有有效目标，手机国家="
                            + normalizedPhoneCountry + "，可用国家=" + supported.keySet()
            );
            return continueRepair();
        }
        // Checked only after a target exists; for example, with phone "FR" and the card listed
        // under FR, there is nothing to switch and the repair continues.
        if (isAlreadyInPhoneCountry(regions, normalizedPhoneCountry, requestIccid)) {
            LogUtils.iTag(
                    TAG,
                    "继续原流程：当前卡号与手机所在国家的地区卡号相同，国家="
                            + normalizedPhoneCountry
            );
            return continueRepair();
        }
        LogUtils.iTag(
                TAG,
                "进入切换国家流程：目标国家=" + normalizedPhoneCountry
                        + "，地区码=" + target.lbs_code
                        + "，接口可用国家=" + supported.keySet()
        );
        // The target's lbs_code passed validCountryCode, so it is non-null and within 0 to 255,
        // and intValue keeps its value.
        return new Decision(
                Action.SWITCH_COUNTRY,
                normalizedPhoneCountry,
                target.lbs_code.intValue(),
                displayName(target, normalizedPhoneCountry, displayLocale),
                names.toString(),
                shippingCountryName,
                findOriginalCountryIso(regions, requestIccid)
        );
    }

    /**
     * Runs evaluate, then offlineFallback on its result, and logs both actions with the inputs the
     * fallback inspects; the fallback's result is returned.
     */
    public static Decision evaluateOfflineRepair(
            UbiaApiType_GetInfoForDeviceAddReplyData.Data reply,
            String phoneCountry,
            String requestIccid,
            Locale displayLocale
    ) {
        Decision decision = evaluate(reply, phoneCountry, requestIccid, displayLocale);
        Decision finalDecision =
                offlineFallback(decision, reply, phoneCountry, requestIccid, displayLocale);
        List<String> regionCountries = new ArrayList<>();
        if (reply != null && reply.esim_regions != null) {
            for (UbiaApiType_EsimRegion region : reply.esim_regions) {
                // Null entries are logged as the text "null" and invalid codes as empty strings,
                // so the log shows every raw entry.
                regionCountries.add(region == null ? "null" : normalizeCountry(region.country_region_code));
            }
        }
        LogUtils.iTag(
                TAG,
                "offlineDecision phoneCountry=" + normalizeCountry(phoneCountry)
                        + ",switchAction=" + decision.action
                        + ",finalAction=" + finalDecision.action
                        + ",regionError=" + (reply == null ? null : reply.usage_region_error_code)
                        + ",switchSupported=" + (reply == null ? null : reply.esim_switch_supported)
                        + ",currentCardInList="
                        + (reply != null && containsCurrentCard(reply.esim_regions, requestIccid))
                        + ",phoneCountryInList="
                        + regionCountries.contains(normalizeCountry(phoneCountry))
                        + ",northAmericaOnly="
                        + (reply != null && isNorthAmericaOnly(reply.esim_regions))
                        + ",regionCountries=" + regionCountries
        );
        return finalDecision;
    }

    /** Turns a non-switch decision into UNSUPPORTED when the server reports a region error for a phone country the card cannot serve. */
    public static Decision offlineFallback(
            Decision online,
            UbiaApiType_GetInfoForDeviceAddReplyData.Data reply,
            String phoneCountry,
            String requestIccid,
            Locale displayLocale
    ) {
        // A switch decision is kept as is, and without a reply there is nothing to inspect.
        if (online.action == Action.SWITCH_COUNTRY || reply == null) return online;
        boolean unsupportedError =
                "ble_region_unsupported".equals(reply.usage_region_error_code)
                        || "ble_need_compatible_sim_card".equals(reply.usage_region_error_code);
        String phone = normalizeCountry(phoneCountry);
        boolean containsPhone = false;
        if (reply.esim_regions != null) {
            for (UbiaApiType_EsimRegion region : reply.esim_regions) {
                if (region != null && phone.equals(normalizeCountry(region.country_region_code))) {
                    containsPhone = true;
                    break;
                }
            }
        }
        // Foreign means a valid code outside US, CA and MX; an invalid phone country is never
        // foreign, so it never leads to UNSUPPORTED.
        boolean foreignPhone = !phone.isEmpty()
                && !"US".equals(phone)
                && !"CA".equals(phone)
                && !"MX".equals(phone);
        // First case: switching is supported and the card is listed, but the phone's country is
        // absent from the regions.
        boolean currentCardOnlyAvailableIn =
                foreignPhone
                        && Boolean.TRUE.equals(reply.esim_switch_supported)
                        && containsCurrentCard(reply.esim_regions, requestIccid)
                        && !containsPhone;
        // Second case: switching is explicitly FALSE (null does not count) and the list holds
        // exactly the three North American countries; for example, phone "DE" with regions US, CA,
        // MX and ble_region_unsupported yields UNSUPPORTED.
        boolean usOnly = Boolean.FALSE.equals(reply.esim_switch_supported)
                && foreignPhone
                && isNorthAmericaOnly(reply.esim_regions);
        // A listed error code and one of the two cases are both required; otherwise the earlier
        // decision stands.
        if (!unsupportedError || !(usOnly || currentCardOnlyAvailableIn)) return online;
        LinkedHashMap<String, String> names = new LinkedHashMap<>();
        // In the first case the names are US, CA and MX in a fixed order, whatever the reply
        // lists; in the second they come from the list, which then holds only those three
        // countries.
        if (currentCardOnlyAvailableIn) {
            for (String code : new String[]{"US", "CA", "MX"}) {
                names.put(code, new Locale("", code).getDisplayCountry(displayLocale));
            }
        } else if (reply.esim_regions != null) {
            for (UbiaApiType_EsimRegion region : reply.esim_regions) {
                if (region == null) continue;
                String code = normalizeCountry(region.country_region_code);
                if (!code.isEmpty()) names.put(code, displayName(region, code, displayLocale));
            }
        }
        StringBuilder joined = new StringBuilder();
        for (String value : names.values()) {
            if (joined.length() > 0) joined.append('/');
            joined.append(value);
        }
        return new Decision(
                Action.UNSUPPORTED,
                "",
                -1,
                "",
                joined.toString(),
                "",
                ""
        );
    }

    /**
     * Returns the last match rather than the first: a region in the phone's country whose lbs_code
     * is 0 to 255. It returns null for a null list, an invalid phone country or no match.
     */
    public static UbiaApiType_EsimRegion findTargetRegion(
            List<UbiaApiType_EsimRegion> regions,
            String phoneCountry
    ) {
        if (regions == null) return null;
        String normalizedPhoneCountry = normalizeCountry(phoneCountry);
        if (normalizedPhoneCountry.isEmpty()) return null;
        UbiaApiType_EsimRegion shippingRegion = null;
        for (UbiaApiType_EsimRegion region : regions) {
            if (region == null
                    || !normalizedPhoneCountry.equals(
                    normalizeCountry(region.country_region_code)
            )
                    || !validCountryCode(region.lbs_code)) {
                continue;
            }
            shippingRegion = region;
        }
        return shippingRegion;
    }

    /**
     * Returns the country of the first ICCID-matching region with a valid code, skipping matches
     * with an invalid one; empty when there is none.
     */
    public static String findOriginalCountryIso(
            List<UbiaApiType_EsimRegion> regions,
            String requestIccid
    ) {
        if (regions == null) return "";
        for (UbiaApiType_EsimRegion region : regions) {
            if (region != null && sameIccid(requestIccid, region.iccid)) {
                String code = normalizeCountry(region.country_region_code);
                if (!code.isEmpty()) return code;
            }
        }
        return "";
    }

    /**
     * True at the first non-null region matching the card's ICCID, logging the hit; a null list or
     * an ICCID under 19 characters gives false.
     */
    public static boolean containsCurrentCard(
            List<UbiaApiType_EsimRegion> regions,
            String requestIccid
    ) {
        if (regions == null) return false;
        for (UbiaApiType_EsimRegion region : regions) {
            if (region != null && sameIccid(requestIccid, region.iccid)) {
                LogUtils.iTag(
                        TAG,
                        "目标卡命中列表中的国家=" + region.name
                                + ",目标卡requestIccid=" + requestIccid
                );
                return true;
            }
        }
        return false;
    }

    /**
     * Both conditions must hold on the same entry: the phone's country and the card's ICCID.
     */
    public static boolean isAlreadyInPhoneCountry(
            List<UbiaApiType_EsimRegion> regions,
            String phoneCountry,
            String requestIccid
    ) {
        if (regions == null) return false;
        String normalizedPhoneCountry = normalizeCountry(phoneCountry);
        if (normalizedPhoneCountry.isEmpty()) return false;
        for (UbiaApiType_EsimRegion region : regions) {
            if (region != null
                    && normalizedPhoneCountry.equals(
                    normalizeCountry(region.country_region_code)
            )
                    && sameIccid(requestIccid, region.iccid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when every entry is non-null with a code of US, CA or MX and all three appear;
     * duplicates are allowed, so US, CA, MX, US passes and US, CA does not.
     */
    private static boolean isNorthAmericaOnly(List<UbiaApiType_EsimRegion> regions) {
        if (regions == null || regions.isEmpty()) return false;
        Set<String> countries = new HashSet<>();
        for (UbiaApiType_EsimRegion region : regions) {
            if (region == null) return false;
            String code = normalizeCountry(region.country_region_code);
            if (!"US".equals(code) && !"CA".equals(code) && !"MX".equals(code)) return false;
            countries.add(code);
        }
        return countries.size() == 3;
    }

    /**
     * Two 20-character ICCIDs that differ only in their last character match; an empty request key
     * never matches, not even another empty key.
     */
    public static boolean sameIccid(String requestIccid, String regionIccid) {
        String requestKey = iccidMatchKey(requestIccid);
        return !requestKey.isEmpty() && requestKey.equals(iccidMatchKey(regionIccid));
    }

    private static String iccidMatchKey(String iccid) {
        String value = iccid == null ? "" : iccid.trim();
        if (value.length() < ICCID_MATCH_LENGTH) return "";
        return value.substring(0, ICCID_MATCH_LENGTH);
    }

    /**
     * Accepts region codes 0 to 255 inclusive and rejects null.
     */
    private static boolean validCountryCode(Long countryCode) {
        return countryCode != null && countryCode >= 0 && countryCode <= 255;
    }

    /**
     * Copies the five fields into a new object; the source must be non-null, which holds because
     * callers skip null entries and the cache holds only such copies.
     */
    private static UbiaApiType_EsimRegion copyRegion(UbiaApiType_EsimRegion source) {
        UbiaApiType_EsimRegion copy = new UbiaApiType_EsimRegion();
        copy.country_region_code = source.country_region_code;
        copy.iccid = source.iccid;
        copy.is_shipping_region = source.is_shipping_region;
        copy.lbs_code = source.lbs_code;
        copy.name = source.name;
        return copy;
    }
}
