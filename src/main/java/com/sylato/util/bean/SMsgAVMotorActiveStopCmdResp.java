package com.sylato.util.bean;

/**
 * The camera's report that a skill action ended: the command sequence, the skill type and the
 * time it ran.
 */
public class SMsgAVMotorActiveStopCmdResp {
    public int MotorSeq;
    public int skillType;
    public short ActiveTime;
}
