/*
 * Names the two coordinate systems by wire string. Val() and getValue() both return that same
 * string, for example "GCJ02".
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_CoordinateSystemEnum {
  CoordinateSystemWGS84("WGS84"),
  CoordinateSystemGCJ02("GCJ02"),
  ;
  private String value;
  UbiaApiType_CoordinateSystemEnum(String value) {
    this.value = value;
  }
  public String Val() {
    return this.value;
  }
  public String getValue() {
    return this.value;
  }
}
