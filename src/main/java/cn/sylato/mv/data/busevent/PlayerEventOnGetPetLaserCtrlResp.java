/*
 * Immutable event wrapping a laser light type response object in a final field, handed to
 * receivers unchanged through getResponse.
 */
package cn.sylato.mv.data.busevent;

import com.sylato.util.bean.UBIA_IO_LaserLightTypeResp;

public class PlayerEventOnGetPetLaserCtrlResp {

    private final UBIA_IO_LaserLightTypeResp response;

    public PlayerEventOnGetPetLaserCtrlResp(UBIA_IO_LaserLightTypeResp response) {
        this.response = response;
    }

    public UBIA_IO_LaserLightTypeResp getResponse() {
        return response;
    }
}
