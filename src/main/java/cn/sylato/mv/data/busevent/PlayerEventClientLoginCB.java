/*
 * Read-only event holding a did, two byte arrays named function and ex_function_1, and an iccid
 * string, all from the constructor. The arrays are stored by reference, so any change to them is
 * seen by every receiver.
 */
package cn.sylato.mv.data.busevent;

public class PlayerEventClientLoginCB {
    String did;
    byte[] function;
    byte[] ex_function_1;
    String iccid;

    public PlayerEventClientLoginCB(String did, byte[] function, byte[] ex_function_1, String iccid) {
        this.did = did;
        this.function = function;
        this.ex_function_1 = ex_function_1;
        this.iccid = iccid;
    }

    public String getDid() {
        return did;
    }

    public byte[] getEx_function_1() {
        return ex_function_1;
    }

    public byte[] getFunction() {
        return function;
    }

    public String getIccid() {
        return iccid;
    }
}
