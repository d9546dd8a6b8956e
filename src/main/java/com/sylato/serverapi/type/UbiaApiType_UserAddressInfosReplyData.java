/*
 * Reply envelope whose Data is itself an ArrayList of addresses; here code is a Long rather than
 * an Integer.
 */
package com.sylato.serverapi.type;

import java.util.ArrayList;

public class UbiaApiType_UserAddressInfosReplyData {//GetUserAddresses
    public Long code = null;
    public String msg = "";
    public Data data = null;

    public static class Data extends ArrayList<UbiaApiType_UserAddressInfo>
    {
    }
}
