/*
 * Four image orientation choices with snake_case wire strings. Val() and getValue() both return
 * the same string, so DeviceAdvancedSettingImageFlipMirrorRotate gives "mirror_rotate".
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_DeviceAdvancedSettingImageFlipEnum {
  DeviceAdvancedSettingImageFlipNormal("normal"),
  DeviceAdvancedSettingImageFlipRotate("rotate"),
  DeviceAdvancedSettingImageFlipMirror("mirror"),
  DeviceAdvancedSettingImageFlipMirrorRotate("mirror_rotate"),
  ;
  private String value;
  UbiaApiType_DeviceAdvancedSettingImageFlipEnum(String value) {
    this.value = value;
  }
  public String Val() {
    return this.value;
  }
  public String getValue() {
    return this.value;
  }
}
