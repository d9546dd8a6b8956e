/*
 * Binds each cloud provider constant to a fixed integer code from 0 to 7 in declaration order,
 * readable through Val() or getValue().
 */
package com.sylato.serverapi.type;

//Cloud provider enum
public enum UbiaApiType_CloudProviderEnum {
  CloudProvider_Aliyun(0),
  CloudProvider_Amazon(1),
  CloudProvider_Tencent(2),
  CloudProvider_Minio(3),
  CloudProvider_Google(4),
  CloudProvider_Oracle(5),
  CloudProvider_Linode(6),
  CloudProvider_OVH(7),
  ;


  /**
   * The code is explicit, so reordering constants leaves these values unchanged, unlike ordinal().
   */
  private int value;
  UbiaApiType_CloudProviderEnum(int value) {
    this.value = value;
  }
  public int Val() { return value; }

  public int getValue() {
    return value;
  }
}
