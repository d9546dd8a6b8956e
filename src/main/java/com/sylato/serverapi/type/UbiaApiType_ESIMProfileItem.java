/*
 * One downloadable eSIM profile. It holds the ICCID, an auto-enable flag, the LPA string, the
 * profile code, the SM-DP address and the version, all as strings except the flag.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_ESIMProfileItem {
    public String            iccid;
        //profile的iccid

    public Boolean           is_auto_enable;
        //是否自动启用

    public String            lpa_str;
        //lpa字符串

    public String            profile_code;
        //profile代码

    public String            sm_dp_address;
        //sm_dp地址

    public String            version;
        //Esim版本

}
