/*
 * A device's first-charge entries together with a currency and an amount, where the amount is kept
 * as a String.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_DeviceFirstCharge {
    public List<UbiaApiType_FirstCharge> first_charges = null;
    public String device_id = null;
    public String currency = null;
    public String amount = null;
}
