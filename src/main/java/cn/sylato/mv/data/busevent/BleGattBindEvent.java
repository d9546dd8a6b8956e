/*
 * Bus event with three public integer codes: a result code and separate local and server error
 * codes, stored as given.
 */
package cn.sylato.mv.data.busevent;

public class BleGattBindEvent {

    public int resultCode;
    public int localErrCode;
    public int serErrCode;

    public BleGattBindEvent(int resultCode, int localErrCode, int serErrCode) {
        this.resultCode = resultCode;
        this.localErrCode = localErrCode;
        this.serErrCode = serErrCode;
    }


    @Override
    public String toString() {
        // The printed label reads BleGattDataEvent, not this class's name.
        return "BleGattDataEvent{" +
                "resultCode=" + resultCode +
                ", localErrCode=" + localErrCode +
                ", serErrCode=" + serErrCode +
                '}';
    }
}
