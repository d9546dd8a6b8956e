/*
 * Mutable holder for one control message made of sid, channel, command, a byte array and a
 * separate len, all filled through setters since only the default constructor exists. len is kept
 * apart from data, so the count a receiver sees is whatever the sender set, independent of
 * data.length. toString prints every byte of data through Arrays.toString, or "null" when data is
 * unset.
 */
package cn.sylato.mv.data.busevent;

import java.util.Arrays;

public class IoCtrlEvent {
    int sid;
    int channel;
    int command;
    byte[] data;
    int len;

    public int getChannel() {
        return channel;
    }

    public int getCommand() {
        return command;
    }

    public byte[] getData() {
        return data;
    }

    public int getLen() {
        return len;
    }

    public int getSid() {
        return sid;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setCommand(int command) {
        this.command = command;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setLen(int len) {
        this.len = len;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    @Override
    public String toString() {
        return "IoCtrlEvent{" +
                "sid=" + sid +
                ", channel=" + channel +
                ", command=" + command +
                ", data=" + Arrays.toString(data) +
                ", len=" + len +
                '}';
    }
}
