/*
 * Enum of the three expiry states of a card package, each holding the lowercase string seen in the
 * card_pkg_expire_status field; Val and getValue return it.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_CardPkgExpireStatusEnum {
   CardPkgExpireStatus_Normal("normal"),   // 默认且正常状态
   CardPkgExpireStatus_SoonToExpire("soon_to_expire"),   // 有包尚可用，但即将过期
   CardPkgExpireStatus_Expired("expired");   // 包已过期，已不可用

    private String value;
    UbiaApiType_CardPkgExpireStatusEnum(String value) {
        this.value = value;
    }
    public String Val() {
        return value;
    }
    
    public String getValue() {
        return value;
    }
}
