/*
 * Two alarm states with lowercase wire strings "off" and "on". Val() and getValue() both return
 * the same string.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_DeviceAdvancedSettingAlarmEnum {
  DeviceAdvancedSettingAlarmOff("off"),
  DeviceAdvancedSettingAlarmOn("on"),
  ;
  private String value;
  UbiaApiType_DeviceAdvancedSettingAlarmEnum(String value) {
    this.value = value;
  }
  public String Val() {
    return this.value;
  }
  public String getValue() {
    return this.value;
  }
}
