/*
 * Holds a device record: its id and uid, name, owner, bind_times count and a UbiaApiType_Services
 * entry.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_Device {
  public Integer bind_times;
  public Integer id;
  public String name;
  public Integer owner;
  public UbiaApiType_Services services;
  public String uid;
  public String user_uuid;
}
