/*
 * Pairs one UbiaApiType_UserCouponInfo, which is null until setCouponInfo runs, with an isExpanded
 * flag that starts false and changes only through setExpanded.
 */
package cn.sylato.bean;

import com.sylato.serverapi.type.UbiaApiType_UserCouponInfo;

public class CouponBean {
    private boolean isExpanded;
    private UbiaApiType_UserCouponInfo couponInfo;

    public UbiaApiType_UserCouponInfo getCouponInfo() {
        return couponInfo;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setCouponInfo(UbiaApiType_UserCouponInfo couponInfo) {
        this.couponInfo = couponInfo;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }
}
