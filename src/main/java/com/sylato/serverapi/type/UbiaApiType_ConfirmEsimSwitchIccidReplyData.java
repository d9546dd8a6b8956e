/*
 * Empty reply payload for the iccid switch confirmation, declaring no fields at all.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_ConfirmEsimSwitchIccidReplyData {

}
