/*
 * First charge details: the amount, charge type and currency, all held as strings.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_FirstCharge {
    public String            amount;
        //金额

    public String            charge_type;
        //收费类型

    public String            currency;
        //货币

}
