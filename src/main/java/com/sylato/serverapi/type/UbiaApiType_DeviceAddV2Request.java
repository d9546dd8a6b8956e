/*
 * Request body for adding a device in V2. It covers identity, firmware versions, SIM and eSIM
 * details, access points, location and time settings.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_DeviceAddV2Request {
  public List<UbiaApiType_AccessPointInfo> access_points;
  public String add_dev_op_id;
  public String belong;
  public String country_region_code;
  public Long dev_func;
  public List<Long>dev_func_ex;
  public Long dev_type;
  public String device_uid;
  public Integer enable_dst;
  public String esim_eid;
  /**
   * eSIM profiles are listed here, separately from the single icc_id and the iccid_1 and iccid_2
   * pair.
   */
  public List<UbiaApiType_ESIMIccid>esim_iccids;
  public Integer family_id;
  public String icc_id;
  public String iccid_1;
  public String iccid_2;
  public String imei;
  public Boolean is_embedded_esim;
  public String json_app_info;
  /**
   * latitude and longitude are Strings, not numbers, so callers format the coordinates themselves.
   */
  public String latitude;
  public String location;
  public String login_id;
  public String login_pwd;
  public String longitude;
  public String model_num;
  public String name;
  public Boolean notice;
  public Long sim_slot_id;
  public Integer time_diff;
  public Integer type;
  public String ver_m4g;
  public String ver_mcu;
  public String ver_mwifi;
  public String version;
  public String zj_type;
}
