/*
 * Reports a device's firmware change from an old version to a new one, with firmware type, model
 * number, a note and an upgraded flag as a Long.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_OtaReportRequest {
    public String firmware_new;                //新版本号
    public String firmware_old;                //旧版本号
    public Long firmware_type;                 //固件类型
    public Long model_num;                     //型号
    public String note;                        //备注
    public String uid;                         //设备UID
    public Long upgraded;                      //是否已升级
    public String uuid;                        //可为空
}
