/*
 * One eSIM card entry: its ICCID, a numeric state and a type string. state is a Long to be
 * compared with the int values of the ICCID state enum.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_ESIMIccid {
    public String            iccid;
        //Esim卡的iccid

    public Long              state;
        //状态（详见ESIMIccidState）

    public String            type;
        //类别（详见ESIMIccidType）

}
