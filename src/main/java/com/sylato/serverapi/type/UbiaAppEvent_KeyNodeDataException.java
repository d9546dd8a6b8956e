/*
 * Records a data problem at a named code location, given as module, class, method and node,
 * together with error details. It flattens the nine string fields into alternating key and value
 * strings. Each null field is skipped, so the list holds only what was set, in declaration order.
 */
package com.sylato.serverapi.type;

import java.util.ArrayList;
import java.util.List;

public class UbiaAppEvent_KeyNodeDataException {
    public static final String EventId = "key_node_data_exception";

    public List<String> ToLogParams() {
        List<String> result = new ArrayList<String>(18);
        if (Module != null) { result.add("module_e"); result.add(Module); }
        if (ClassName != null) { result.add("class_name"); result.add(ClassName); }
        if (MethodName != null) { result.add("method_name"); result.add(MethodName); }
        if (Node != null) { result.add("node"); result.add(Node); }
        if (ErrorCode != null) { result.add("err_code"); result.add(ErrorCode); }
        if (ErrorDesc != null) { result.add("err_desc"); result.add(ErrorDesc); }
        // A null CoreData drops the "core_data" key entirely instead of writing an empty value.
        if (CoreData != null) { result.add("core_data"); result.add(CoreData); }
        if (OperationId != null) { result.add("op_id"); result.add(OperationId); }
        if (ExtraInfo != null) { result.add("extra_info"); result.add(ExtraInfo); }
        return result;
    }

    /*
    关键节点的数据异常
     */
    public String Module; // 模块编码
    public String ClassName;
    public String MethodName;
    public String Node;
    public String ErrorCode;
    public String ErrorDesc;
    public String CoreData; // 核心数据，值可以为null
    public String OperationId; // 此次数据的记录Key
    public String ExtraInfo;
}
