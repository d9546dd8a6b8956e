package com.sylato.serverapi.type;

import java.util.List;

/**
 * Etag数据
 */
public class UbiaApiType_CloudListV2ItemsEtag {
  /**
   * Cache marker for one device's event range; send it back unchanged to refresh.
   */
  public String uid; //设备唯一号
  public String etag; //缓存标识，由客户端保存
  public Integer count; //数量
  public Long begin_utc; //开始时间
  public Long end_utc; //结束时间
  /**
   * Deprecated; new code should not depend on it.
   */
  public List<String> event_types; //事件类型列表(已弃用)
}
