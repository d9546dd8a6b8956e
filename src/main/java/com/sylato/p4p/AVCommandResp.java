/*
 * Holds one audio/video command response: a command code, its result and a record start time, set
 * through the constructor or the setters and read back through the getters.
 */
package com.sylato.p4p;

public class AVCommandResp {
    public int command;
    public int recordStartTime;
    public int result;

    public AVCommandResp() {
    }

    /**
     * Arguments come in command, result, time order, which differs from the order the fields are
     * declared in.
     */
    public AVCommandResp(int cmd, int res, int time) {
        this.command = cmd;
        this.result = res;
        this.recordStartTime = time;
    }

    public int getCommand() {
        return this.command;
    }

    public int getRecordStartTime() {
        return this.recordStartTime;
    }

    public int getResult() {
        return this.result;
    }

    public void setCommand(int cmd) {
        this.command = cmd;
    }

    public void setRecordStartTime(int time) {
        this.recordStartTime = time;
    }

    public void setResult(int res) {
        this.result = res;
    }
}
