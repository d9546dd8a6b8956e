/*
 * Pairs a device ID with its raw function bytes. The array is stored and returned as the same
 * reference, so its holders share its contents.
 */
package cn.sylato.player.bean;

/**
 * 设备登录数据：设备ID和设备功能集
 */
public class DeviceLoginData {
    private String did;
    private byte[] function;


    public DeviceLoginData(String did, byte[] function) {
        this.did = did;
        this.function = function;
    }


    public String getDid() {
        return did;
    }

    public byte[] getFunction() {
        return function;
    }
}
