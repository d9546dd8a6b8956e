/*
 * Carries a motor skill control command response; the final field keeps the exact reference passed
 * in, so getResponse returns null if null was given.
 */
package cn.sylato.mv.data.busevent;

import com.sylato.util.bean.SMsgAVMotorSkillControlCmdResp;

public class PlayerEventOnGetPetSkillCtrlResp {

    private final SMsgAVMotorSkillControlCmdResp response;
    public PlayerEventOnGetPetSkillCtrlResp(SMsgAVMotorSkillControlCmdResp response) {
        this.response = response;
    }

    public SMsgAVMotorSkillControlCmdResp getResponse() {
        return response;
    }
}
