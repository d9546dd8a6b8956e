/*
 * Enum of image names, each tied to a lowercase snake-case key returned by Val() and getValue().
 * The constants come in light and dark pairs for the appearance, status-demo and reset images.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_ImgNameEnum {
    /**
     * 唤醒 - 深色
     */
    DeviceAppearance_dark("device_appearance_dark"),
    /**
     * 灯光 - 深色
     */
    DeviceStatusDemo_Dark("device_status_demo_dark"),
    /**
     * 唤醒 - 浅色
     */
    DeviceAppearance_Light("device_appearance_light"),
    /**
     * 灯光 - 浅色
     */
    DeviceStatusDemo_Light("device_status_demo_light"),
    DeviceReset_Light("device_reset_light"),
    DeviceReset_Dark("device_reset_dark"),

    ;

    private String value;

    UbiaApiType_ImgNameEnum(String v) {
        value = v;
    }

    public String Val() {
        return value;
    }

    public String getValue() {
        return value;
    }
}
