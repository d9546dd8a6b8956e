/*
 * Wraps one list of subscription suit items; the list field starts null until assigned.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_CardSubscriptionItem {
    public List<UbiaApiType_CardSubsSuitItem> card_suits;  //subscription list

}
