/*
 * Six delay choices, each a seconds count with an s suffix, from "1s" to "300s". Val() and
 * getValue() both return it, so DeviceAdvancedSettingDelayTime180s gives "180s".
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_DeviceAdvancedSettingDelayTimeEnum {
  DeviceAdvancedSettingDelayTime1s("1s"),
  DeviceAdvancedSettingDelayTime10s("10s"),
  DeviceAdvancedSettingDelayTime30s("30s"),
  DeviceAdvancedSettingDelayTime60s("60s"),
  DeviceAdvancedSettingDelayTime180s("180s"),
  DeviceAdvancedSettingDelayTime300s("300s"),
  ;
  private String value;
  UbiaApiType_DeviceAdvancedSettingDelayTimeEnum(String value) {
    this.value = value;
  }
  public String Val() {
    return this.value;
  }
  public String getValue() {
    return this.value;
  }
}
