/*
 * Lists the status codes and messages of the terminal redemption-code interface. Zero and negative
 * codes are general results, the 1000 range covers service and card-operation errors, and 9001
 * means there is no new card information.
 */
package com.torleren.monitor.http.service.model

/**
 * 终端兑换码接口状态
 */
enum class RtResult(var status: Int, var msg: String) {
    RT_ERROR(-1, "ERROR"),
    RT_SUCCESS(0, "SUCCESS"),
    ICCID_NOT_FOUND(-802, "ICCID NOT FOUND"),
    ACCESS_DENIED(-2, "无权访问"),

    /**
     * Status and msg are var, so changing one alters that shared constant everywhere.
     */
    SERVICE_BIND_FAIL(1000, "服务绑定失败"),
    SERVICE_NOT_EXIST(1001, "服务不存在"),
    SERVICE_INIT_FAIL(1002, "服务初始化失败"),
    SERVICE_NOT_READY(1003, "服务未准备好"),
    SERVICE_SWITCHING(1004, "切换码号中"),
    SERVICE_TOO_FREQUENTLY(1005, "服务调用过于频繁"),
    OPERATION_INVALID(1006, "操作无效"),
    INPUT_INVALID(1007, "输入无效"),
    NO_MORE_OPERATIONAL_CARD(1008, "没有更多的业务卡"),
    USING_WIFI(1009, "使用WiFi中，请先断开WiFi"),
    USING_ETHERNET(1010, "使用以太网中，请先断开以太网"),
    IN_MODIFYING_EID(1011, "正在检查和修改Eid中"),
    DATA_ABNORMAL(1012, "数据异常"),
    RT_ERR_WRONG_AC_FORMAT(1013, "AC格式无效"),
    RT_DOWNLOADING(1014, "正在下载"),
    RT_ERR_DELETE(1015, "不允许从终端删除"),
    RT_ERR_NULL_APN_INFO(1016, "APN信息缺失"),

    NO_NEW_CARD_INFORMATION(9001, "No new card information")
}
