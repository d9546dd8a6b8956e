/*
 * Wrapper holding one list of single purchase suit items.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_CardSglPurchaseItem {
    public List<UbiaApiType_CardSglSuitItem> card_sgl_suits;
}
