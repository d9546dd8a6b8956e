/*
 * Carries an ambient LED list response, stored once in a final field and returned unchanged by
 * getData, null included.
 */
package cn.sylato.mv.data.busevent;

import com.sylato.util.bean.UBIA_IO_GetAmbientLedListResp;

public class PlayerEventOnGetPetLedList {

    private final UBIA_IO_GetAmbientLedListResp data;
    public PlayerEventOnGetPetLedList(UBIA_IO_GetAmbientLedListResp resp) {
        this.data = resp;
    }

    public UBIA_IO_GetAmbientLedListResp getData() {
        return data;
    }
}
