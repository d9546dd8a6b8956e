package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_DeviceListOrderingRequest {
    /**
     * group is a plain String; send one of the DeviceListOrderingGroupEnum values.
     */
    public List<UbiaApiType_DeviceListOrderingGroupItem> items = null;
    // 排序分组名称，
    /*
      	default -- 普通设备/务必保持空间,
      	top -- 置顶设备/保持置顶排序,
          bottom -- 置底设备/保持置底排序
      */
    public String group = null;
}
