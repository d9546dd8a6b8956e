/*
 * Carries a laser light list response in a final field that getData returns as given, with no copy
 * or check.
 */
package cn.sylato.mv.data.busevent;

import com.sylato.util.bean.UBIA_IO_LaserLightListResp;

public class PlayerEventOnGetPetLaserList {

    private final UBIA_IO_LaserLightListResp data;

    public PlayerEventOnGetPetLaserList(UBIA_IO_LaserLightListResp resp) {
        this.data = resp;
    }

    public UBIA_IO_LaserLightListResp getData() {
        return data;
    }
}
