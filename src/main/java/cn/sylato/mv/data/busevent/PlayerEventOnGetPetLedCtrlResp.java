/*
 * Carries an ambient LED type response; the constructor stores the reference it receives and
 * getResponse returns that same reference, null included.
 */
package cn.sylato.mv.data.busevent;

import com.sylato.util.bean.UBIA_IO_GetAmbientLedTypeResp;

public class PlayerEventOnGetPetLedCtrlResp {

    private final UBIA_IO_GetAmbientLedTypeResp response;
    public PlayerEventOnGetPetLedCtrlResp(UBIA_IO_GetAmbientLedTypeResp resp) {
        this.response = resp;
    }

    public UBIA_IO_GetAmbientLedTypeResp getResponse() {
        return response;
    }
}
