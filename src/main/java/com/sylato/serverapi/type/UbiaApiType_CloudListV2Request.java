package com.sylato.serverapi.type;

import java.util.List;

/**
 * List请求数据(V2版本)
 */
public class UbiaApiType_CloudListV2Request {
  /**
   * Time range bounds for the query.
   */
  public Long begin; //开始时间
  public Long end; //结束时间
  public List<String> event_types; //事件类型，目前的值是 ["motion", "pet_motion", "photo_position"]
  public List<String> device_uids; //设备id
  /**
   * Free-text search, used with event types motion and pet_motion.
   */
  public String query; //搜索框（type为motion，pet_motion，支持自然语言搜索，例句：shift+1吃饭的动物）
  public List<String> query_animals; //标签筛选条件
}
