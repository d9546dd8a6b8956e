/*
 * Carries a motor skill type list response set once by the constructor; getData hands back that
 * reference without copying or validating it.
 */
package cn.sylato.mv.data.busevent;

import com.sylato.util.bean.UBIA_IO_MotorGetSkillTypeListResp;

public class PlayerEventOnGetPetSkillList {

    private final UBIA_IO_MotorGetSkillTypeListResp data;
    public PlayerEventOnGetPetSkillList(UBIA_IO_MotorGetSkillTypeListResp resp) {
        this.data = resp;
    }

    public UBIA_IO_MotorGetSkillTypeListResp getData() {
        return data;
    }
}
