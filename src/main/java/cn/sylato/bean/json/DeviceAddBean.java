/*
 * Holds the fields of a device record as plain mutable properties with one getter and setter each,
 * plus nested types for an eSIM identifier entry, a token payload and a reply with a nested data
 * block. No method checks or derives a value except the double overloads of setLatitude and
 * setLongitude, which turn a zero coordinate into null and any other into its decimal text.
 * Getters return the stored references, so lists handed to setDev_func_ex or setEsim_iccids stay
 * shared with the caller. AddToken and AddTokenRequst are inner classes, so each instance is tied
 * to an enclosing DeviceAddBean, while EsimIccid is static and stands alone.
 */
package cn.sylato.bean.json;

import java.io.Serializable;
import java.util.List;

public class DeviceAddBean implements Serializable{
  String belong;
  /**
   * Kept as a long, unlike the int fields around it; Data.dev_func has the same width, so a value
   * copied between the two needs no narrowing.
   */
  long dev_func;
  /**
   * Stays null until setDev_func_ex is called; the getter then returns that same list object, so
   * edits made through it change this bean.
   */
  private List<Integer> dev_func_ex;
  int dev_type;
  String device_uid;
  int enable_dst;
  /**
   * Holds EsimIccid entries; null until set, and shared with whoever passed the list in.
   */
  private List<EsimIccid> esim_iccids;
  private String esim_eid;
  int family_id;
  String icc_id;
  String iccid_1;
  String iccid_2;
  String imei;
  String latitude;
  String location;
  String login_id;
  String login_pwd;
  String longitude;
  String model_num;
  String name;
  boolean notice;
  /**
   * An int here, while DeviceEditBean stores the same-named value as a String.
   */
  int time_diff;
  String token;
  int type;
  String ver_firmware;
  String ver_m4g;
  String ver_mcu;
  String ver_mwifi;
  String version;
  /**
   * These initialisers match the Java defaults, so a fresh bean reports no embedded eSIM and slot
   * 0 whether or not the setters run.
   */
  boolean is_embedded_esim = false;
  int sim_slot_id = 0;

  /**
   * Stores the text unchanged, with no check that it parses as a number; this and the double
   * overload write the same field, so the last call wins.
   */
  public void setLatitude(String d) {
    this.latitude = d;
  }

  public void setLongitude(String d) {
    this.longitude = d;
  }

  /**
   * Treats zero as no coordinate: 0.0 and -0.0 both compare equal to 0 and store null, while 31.23
   * stores "31.23" via String.valueOf. NaN fails the comparison and is stored as "NaN".
   */
  public void setLatitude(double d) {
    if (d == 0) {
      latitude = null;
    } else {
      latitude = String.valueOf(d);
    }
  }

  /**
   * Same rule as the double setLatitude: -122.4 becomes "-122.4", 0 becomes null.
   */
  public void setLongitude(double d) {
    if (d == 0) {
      longitude = null;
    } else {
      longitude = String.valueOf(d);
    }
  }

  public String getBelong() {
    return belong;
  }

  public long getDev_func() {
    return dev_func;
  }

  public List<Integer> getDev_func_ex() {
    return dev_func_ex;
  }

  public int getDev_type() {
    return dev_type;
  }

  public String getDevice_uid() {
    return device_uid;
  }

  public int getEnable_dst() {
    return enable_dst;
  }

  public String getEsim_eid() {
    return esim_eid;
  }

  public List<EsimIccid> getEsim_iccids() {
    return esim_iccids;
  }

  public int getFamily_id() {
    return family_id;
  }

  public String getIcc_id() {
    return icc_id;
  }

  public String getIccid_1() {
    return iccid_1;
  }

  public String getIccid_2() {
    return iccid_2;
  }

  public String getImei() {
    return imei;
  }

  /**
   * May be null after setLatitude(0.0), so callers must not assume it holds a number string.
   */
  public String getLatitude() {
    return latitude;
  }

  public String getLocation() {
    return location;
  }

  public String getLogin_id() {
    return login_id;
  }

  public String getLogin_pwd() {
    return login_pwd;
  }

  public String getLongitude() {
    return longitude;
  }

  public String getModel_num() {
    return model_num;
  }

  public String getName() {
    return name;
  }

  public int getSim_slot_id() {
    return sim_slot_id;
  }

  public int getTime_diff() {
    return time_diff;
  }

  public String getToken() {
    return token;
  }

  public int getType() {
    return type;
  }

  public String getVer_firmware() {
    return ver_firmware;
  }

  public String getVer_m4g() {
    return ver_m4g;
  }

  public String getVer_mcu() {
    return ver_mcu;
  }

  public String getVer_mwifi() {
    return ver_mwifi;
  }

  public String getVersion() {
    return version;
  }

  /**
   * Named isIs_ so that the property name derived from the getter keeps the field's is_ prefix,
   * giving is_embedded_esim.
   */
  public boolean isIs_embedded_esim() {
    return is_embedded_esim;
  }

  public boolean isNotice() {
    return notice;
  }

  public void setBelong(String belong) {
    this.belong = belong;
  }

  public void setDev_func(long dev_func) {
    this.dev_func = dev_func;
  }

  public void setDev_func_ex(List<Integer> dev_func_ex) {
    this.dev_func_ex = dev_func_ex;
  }

  public void setDev_type(int dev_type) {
    this.dev_type = dev_type;
  }

  public void setDevice_uid(String device_uid) {
    this.device_uid = device_uid;
  }

  public void setEnable_dst(int enable_dst) {
    this.enable_dst = enable_dst;
  }

  public void setEsim_eid(String esim_eid) {
    this.esim_eid = esim_eid;
  }

  public void setEsim_iccids(List<EsimIccid> esim_iccids) {
    this.esim_iccids = esim_iccids;
  }

  public void setFamily_id(int family_id) {
    this.family_id = family_id;
  }

  public void setIcc_id(String icc_id) {
    this.icc_id = icc_id;
  }

  public void setIccid_1(String iccid_1) {
    this.iccid_1 = iccid_1;
  }

  public void setIccid_2(String iccid_2) {
    this.iccid_2 = iccid_2;
  }

  public void setImei(String imei) {
    this.imei = imei;
  }

  public void setIs_embedded_esim(boolean is_embedded_esim) {
    this.is_embedded_esim = is_embedded_esim;
  }

  public void setLocation(String location) {
    this.location = location;
  }

  public void setLogin_id(String login_id) {
    this.login_id = login_id;
  }

  public void setLogin_pwd(String login_pwd) {
    this.login_pwd = login_pwd;
  }

  public void setModel_num(String model_num) {
    this.model_num = model_num;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setNotice(boolean notice) {
    this.notice = notice;
  }

  public void setSim_slot_id(int sim_slot_id) {
    this.sim_slot_id = sim_slot_id;
  }

  public void setTime_diff(int time_diff) {
    this.time_diff = time_diff;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public void setType(int type) {
    this.type = type;
  }

  public void setVer_firmware(String ver_firmware) {
    this.ver_firmware = ver_firmware;
  }

  public void setVer_m4g(String ver_m4g) {
    this.ver_m4g = ver_m4g;
  }

  public void setVer_mcu(String ver_mcu) {
    this.ver_mcu = ver_mcu;
  }

  public void setVer_mwifi(String ver_mwifi) {
    this.ver_mwifi = ver_mwifi;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  /**
   * Static nested, so it can be built without a DeviceAddBean, as in new
   * DeviceAddBean.EsimIccid(); its fields start as null, 0 and null.
   */
  public static class EsimIccid {

    String iccid;
    int state;
    String type;

    public String getIccid() {
      return iccid;
    }

    public int getState() {
      return state;
    }

    public String getType() {
      return type;
    }

    public void setIccid(String iccid) {
      this.iccid = iccid;
    }

    public void setState(int state) {
      this.state = state;
    }

    public void setType(String type) {
      this.type = type;
    }
  }

  /**
   * Non-static inner class: creating one needs an enclosing instance, as in bean.new AddToken(),
   * and each holds a hidden reference to it. Its fields repeat several of the outer bean's names
   * but are separate storage, so setting name here leaves the outer name unchanged.
   */
  public class AddToken {

    int family_id;
    String latitude;
    String longitude;
    String name;
    boolean notice;
    String request_id;
    int summer_time;
    int time_diff;
    String token;

    public int getFamily_id() {
      return family_id;
    }

    public String getLatitude() {
      return latitude;
    }

    public String getLongitude() {
      return longitude;
    }

    public String getName() {
      return name;
    }

    public String getRequest_id() {
      return request_id;
    }

    public int getSummer_time() {
      return summer_time;
    }

    public int getTime_diff() {
      return time_diff;
    }

    public String getToken() {
      return token;
    }

    public boolean isNotice() {
      return notice;
    }

    public void setFamily_id(int family_id) {
      this.family_id = family_id;
    }

    public void setLatitude(String latitude) {
      this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
      this.longitude = longitude;
    }

    public void setName(String name) {
      this.name = name;
    }

    public void setNotice(boolean notice) {
      this.notice = notice;
    }

    public void setRequest_id(String request_id) {
      this.request_id = request_id;
    }

    public void setSummer_time(int summer_time) {
      this.summer_time = summer_time;
    }

    public void setTime_diff(int time_diff) {
      this.time_diff = time_diff;
    }

    public void setToken(String token) {
      this.token = token;
    }
  }

  /**
   * Inner class like AddToken; code, data and msg stay 0 or null until set. Data is inner to this
   * class, so building one needs a reply instance first, as in reply.new Data().
   */
  public class AddTokenRequst {

    /**
     * A primitive int, so an unset code reads as 0 and getCode cannot tell it apart from a real 0.
     */
    int code;
    Data data;
    String msg;

    public int getCode() {
      return code;
    }

    public Data getData() {
      return data;
    }

    public String getMsg() {
      return msg;
    }

    public void setCode(int code) {
      this.code = code;
    }

    public void setData(Data data) {
      this.data = data;
    }

    public void setMsg(String msg) {
      this.msg = msg;
    }

    /**
     * Each Data is bound to one enclosing AddTokenRequst, and through it to a DeviceAddBean.
     */
    public class Data {

      String alexa_is_bound;
      String alexa_service;
      String app;
      /**
       * 购买4G 套餐 提示文本
       */
      String buy_4g_prompt_text;
      long dev_func;
      String device_uid;
      int family_id;
      String icc_id;
      /**
       * 是否需要购买4G套餐
       */
      boolean is_need_buy_4g_package;
      String name;
      String request_id;
      /**
       * A primitive int, so it reads as 0 until setStatus is called.
       */
      int status;
      String temp_token;
      String user_uuid;
      int zone_id;

      public String getAlexa_is_bound() {
        return alexa_is_bound;
      }

      public String getAlexa_service() {
        return alexa_service;
      }

      public String getApp() {
        return app;
      }

      public String getBuy_4g_prompt_text() {
        return buy_4g_prompt_text;
      }

      public long getDev_func() {
        return dev_func;
      }

      public String getDevice_uid() {
        return device_uid;
      }

      public int getFamily_id() {
        return family_id;
      }

      public String getIcc_id() {
        return icc_id;
      }

      public String getName() {
        return name;
      }

      public String getRequest_id() {
        return request_id;
      }

      public int getStatus() {
        return status;
      }

      public String getTemp_token() {
        return temp_token;
      }

      public String getUser_uuid() {
        return user_uuid;
      }

      public int getZone_id() {
        return zone_id;
      }

      /**
       * Named isIs_ so the derived property name keeps the field's is_ prefix.
       */
      public boolean isIs_need_buy_4g_package() {
        return is_need_buy_4g_package;
      }

      public void setAlexa_is_bound(String alexa_is_bound) {
        this.alexa_is_bound = alexa_is_bound;
      }

      public void setAlexa_service(String alexa_service) {
        this.alexa_service = alexa_service;
      }

      public void setApp(String app) {
        this.app = app;
      }

      public void setBuy_4g_prompt_text(String buy_4g_prompt_text) {
        this.buy_4g_prompt_text = buy_4g_prompt_text;
      }

      public void setDev_func(long dev_func) {
        this.dev_func = dev_func;
      }

      public void setDevice_uid(String device_uid) {
        this.device_uid = device_uid;
      }

      public void setFamily_id(int family_id) {
        this.family_id = family_id;
      }

      public void setIcc_id(String icc_id) {
        this.icc_id = icc_id;
      }

      public void setIs_need_buy_4g_package(boolean is_need_buy_4g_package) {
        this.is_need_buy_4g_package = is_need_buy_4g_package;
      }

      public void setName(String name) {
        this.name = name;
      }

      public void setRequest_id(String request_id) {
        this.request_id = request_id;
      }

      public void setStatus(int status) {
        this.status = status;
      }

      public void setTemp_token(String temp_token) {
        this.temp_token = temp_token;
      }

      public void setUser_uuid(String user_uuid) {
        this.user_uuid = user_uuid;
      }

      public void setZone_id(int zone_id) {
        this.zone_id = zone_id;
      }
    }
  }
}
