/*
 * Wraps a motor active stop response and copies its MotorSeq into motorSeq.
 */
package cn.sylato.mv.data.busevent;

import com.sylato.util.bean.SMsgAVMotorActiveStopCmdResp;

public class PlayerEventPetMotionEnd {
    public final SMsgAVMotorActiveStopCmdResp data;
    public int motorSeq;

    public PlayerEventPetMotionEnd(SMsgAVMotorActiveStopCmdResp resp) {
        this.data = resp;
        // Reads resp at once, so a null resp throws NullPointerException; later edits to
        // data.MotorSeq do not update motorSeq.
        motorSeq = resp.MotorSeq;
    }
}
