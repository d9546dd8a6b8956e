package com.sylato.util.bean;

/**
 * Reply to a skill command: the motor status, the skill type and the command sequence, each one
 * unsigned byte.
 */
public class SMsgAVMotorSkillControlCmdResp {
    public int MotorStatus;
    public int skillType;
    public int MotorSeq;

    public SMsgAVMotorSkillControlCmdResp(byte[] buffer) {
        MotorStatus = buffer[0] & 0xff;
        skillType = buffer[1] & 0xff;
        MotorSeq = buffer[4] & 0xff;
    }

    @Override
    public String toString() {
        return "SMsgAVMotorSkillControlCmdResp{" +
                "MotorStatus=" + MotorStatus +
                ", skillType=" + skillType +
                ", MotorSeq=" + MotorSeq +
                '}';
    }
}
