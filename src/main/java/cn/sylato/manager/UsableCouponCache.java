/*
 * A static in-memory cache of the user's coupons, replaced all at once by setCoupons, with filters
 * that decide which coupons fit a purchase. A coupon is usable when its state is use_ready or
 * using and it has not expired. A usable coupon fits when its category matches or is "all", its
 * months allow the pay period, and a device matches by product id list or, without one, by vendor
 * id. Every method that reads or changes the list holds the class lock.
 */
package cn.sylato.manager;

import cn.sylato.bean.DeviceInfo;

import com.sylato.serverapi.type.UbiaApiType_UserCouponInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class UsableCouponCache {
    /**
     * Holds the same coupon objects passed to setCoupons, and markCouponUsed changes their fields
     * in place.
     */
    private static final List<UbiaApiType_UserCouponInfo> COUPONS = new ArrayList<>();

    public static boolean isCouponDeviceMatched(UbiaApiType_UserCouponInfo coupon, DeviceInfo deviceInfo) {
        return coupon != null && isCouponDeviceMatched(coupon.pids, coupon.spec_vendor_id, deviceInfo);
    }

    /**
     * A non-empty pid list decides alone. Pids [101, 102] match a device whose productId is "102",
     * and vendor ids are then never compared. With no pids, both vendor ids must be present and
     * equal.
     */
    public static boolean isCouponDeviceMatched(List<Long> couponPids, Long couponVendorId, DeviceInfo deviceInfo) {
        if (deviceInfo == null) return false;
        if (couponPids != null && !couponPids.isEmpty()) {
            return isProductIdMatched(couponPids, deviceInfo.productId);
        }
        return couponVendorId != null
                && deviceInfo.vendor_id != null
                && couponVendorId.longValue() == deviceInfo.vendor_id.longValue();
    }

    public static synchronized UbiaApiType_UserCouponInfo getCouponById(String couponId) {
        if (couponId == null || couponId.isEmpty()) return null;
        for (UbiaApiType_UserCouponInfo coupon : COUPONS) {
            if (coupon != null && couponId.equals(coupon.coupon_id)) return coupon;
        }
        return null;
    }

    public static synchronized List<UbiaApiType_UserCouponInfo> getCoupons() {
        // The copy lets callers loop without the lock, but the coupon objects inside are shared.
        return new ArrayList<>(COUPONS);
    }

    public static synchronized List<UbiaApiType_UserCouponInfo> getSortedUsableCoupons(String product_category, List<DeviceInfo> deviceInfoList, String pays) {
        if (deviceInfoList == null || deviceInfoList.isEmpty()) return new ArrayList<>();

        // Seconds, the unit isUsableCoupon compares expiry against.
        long now = System.currentTimeMillis() / 1000L;
        List<UbiaApiType_UserCouponInfo> result = new ArrayList<>();

        for (UbiaApiType_UserCouponInfo coupon : COUPONS) {
            if (coupon == null) continue;
            if (!isUsableCoupon(coupon, now)) continue;
            //1.内容分类匹配
            if(!isCouponCategoryMatched(coupon, product_category)){
                continue;
            }
            //2.支付周期匹配
            if(coupon.months != null && !coupon.months.isEmpty()){
                boolean months_matched = false;
                for (String months : coupon.months) {
                    if(months.equals("all")){
                        months_matched = true;
                        break;
                    } else if (pays.equals(months)){
                        months_matched = true;
                        break;
                    }
                }
                if(!months_matched){
                    continue;
                }
            }

            //3.设备支持检查
            for (DeviceInfo deviceInfo : deviceInfoList) {
                if(isCouponDeviceMatched(coupon, deviceInfo)){
                    result.add(coupon);
                    break;
                }
            }
        }

        if (result.size() <= 1) return result;
        // Sorts by discount_percent, highest first, with null counted as 0. Collections.sort is
        // stable, so 20, null, 30 becomes 30, 20, null, and ties keep cache order.
        Collections.sort(result, new Comparator<UbiaApiType_UserCouponInfo>() {
            @Override
            public int compare(UbiaApiType_UserCouponInfo lhs, UbiaApiType_UserCouponInfo rhs) {
                long lhsDiscount = lhs.discount_percent == null ? 0L : lhs.discount_percent.longValue();
                long rhsDiscount = rhs.discount_percent == null ? 0L : rhs.discount_percent.longValue();
                return Long.compare(rhsDiscount, lhsDiscount);
            }
        });
        return result;
    }

    /**
     * Works on a copy. It matches only by pid list, never by vendor, and does not look at months.
     */
    public static boolean hasUsableCouponForProductId(String product_category, String productId) {
        long now = System.currentTimeMillis() / 1000L;
        List<UbiaApiType_UserCouponInfo> coupons = getCoupons();
        for (UbiaApiType_UserCouponInfo coupon : coupons) {
            if (!isUsableCoupon(coupon, now)) continue;
            if(isCouponCategoryMatched(coupon, product_category) && isCouponProductMatched(coupon, productId)) return true;
        }
        return false;
    }

    public static boolean isCouponCategoryMatched(UbiaApiType_UserCouponInfo coupon, String product_category) {
        // product_category is read only when the coupon's category is not "all", and then it must
        // not be null.
        return coupon != null && ("all".equals(coupon.product_category) || product_category.equals(coupon.product_category));
    }

    public static boolean isCouponProductMatched(UbiaApiType_UserCouponInfo coupon, String productId) {
        return coupon != null && isProductIdMatched(coupon.pids, productId);
    }

    public static synchronized boolean isEmpty() {
        return COUPONS.isEmpty();
    }

    /**
     * productId is parsed as a long. A value like "abc" gives false instead of throwing.
     */
    private static boolean isProductIdMatched(List<Long> couponProductIdList, String productId) {
        if (couponProductIdList == null || couponProductIdList.isEmpty() || productId == null || productId.isEmpty()) {
            return false;
        }
        try {
            return couponProductIdList.contains(Long.parseLong(productId));
        } catch (NumberFormatException ignore) {
            return false;
        }
    }

    /**
     * An expiry of 0 or less, including null, means no expiry. Otherwise it must be later than
     * now, so a coupon expiring exactly now is not usable.
     */
    public static boolean isUsableCoupon(UbiaApiType_UserCouponInfo coupon, long now) {
        if (coupon == null) return false;
        String state = coupon.state;
        long expireAt = coupon.use_expire_at_utc == null ? 0L : coupon.use_expire_at_utc.longValue();
        return ("use_ready".equals(state) || "using".equals(state))
                && (expireAt <= 0L || expireAt > now);
    }

    public static synchronized void markCouponUsed(String couponId) {
        if (couponId == null || couponId.isEmpty()) return;
        // Walks backwards so removing index i does not shift entries not yet visited. Every entry
        // with this id is marked used, so holders of the object see it as spent, and then removed.
        for (int i = COUPONS.size() - 1; i >= 0; i--) {
            UbiaApiType_UserCouponInfo coupon = COUPONS.get(i);
            if (coupon == null || !couponId.equals(coupon.coupon_id)) continue;
            coupon.state = "used";
            coupon.end_reason = "used";
            COUPONS.remove(i);
        }
    }

    /**
     * Copies the given references. A null list leaves the cache empty.
     */
    public static synchronized void setCoupons(List<UbiaApiType_UserCouponInfo> coupons) {
        COUPONS.clear();
        if (coupons != null) {
            COUPONS.addAll(coupons);
        }
    }
}
