/*
 * Maps event media states to int codes, read through Val or getValue. ImgVideo's 3 equals Img's 1
 * plus Video's 2, while LargeImg takes 4.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_DeviceEventStatusEnum {
    DeviceEventStatus_Nothing(0),
    DeviceEventStatus_Img(1),
    DeviceEventStatus_Video(2),
    DeviceEventStatus_ImgVideo(3),
    DeviceEventStatus_LargeImg(4);

    private int value;
    private UbiaApiType_DeviceEventStatusEnum(int value){
        this.value = value;
    }

    public int Val(){
        return this.value;
    }

    public int getValue(){
        return this.value;
    }
}
