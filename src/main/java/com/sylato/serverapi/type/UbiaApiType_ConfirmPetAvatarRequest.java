/*
 * Request body naming a stored object by bucket and obj_key for a device_uid, with a numeric
 * cloud_provider.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_ConfirmPetAvatarRequest {
  public String bucket;
  public Long cloud_provider;
  public String device_uid;
  public String obj_key;
}
