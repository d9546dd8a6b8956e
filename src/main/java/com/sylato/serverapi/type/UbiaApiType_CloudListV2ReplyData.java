/*
 * V2 list reply: data carries per-device etags, the event items, per-device display flags, extra
 * items and the event type list.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_CloudListV2ReplyData {
    public Integer code;
    public String msg = "";
    public Data data = null;

    public  static class Data {
      /**
       * A boxed Boolean, so unboxing it while unset throws a NullPointerException.
       */
      public Boolean is_all;
      public List<UbiaApiType_CloudListV2ItemsEtag> etags; //etag列表数据
      public List<UbiaApiType_CloudListV2Item> items; //设备事件数据
      public List<UbiaApiType_CloudListDeviceItem> device_items;
      /**
       * Same item type as items, but held in a separate list.
       */
      public List<UbiaApiType_CloudListV2Item> extra_items;
      public List<String> event_types; //事件类型，目前的值是 ["motion", "pet_motion", "photo_position"]
    }


}
