package com.torleren.ble

/**
 * AC信息处理抽象类
 * 封装AC信息处理流程的通用逻辑
 */
abstract class AcInfoProcessor<T>(val acInfoList: List<T>) {
    
    /**
     * 处理AC信息列表
     * @param result 处理结果集合
     */
    abstract fun handle(result: ArrayList<LpaResult>)
}
