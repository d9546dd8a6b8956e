/*
 * Transport channel kinds, BLE or UART, carrying no extra data.
 */
package com.torleren.lpa.model

/**
 * 传输信道类型枚举
 */
enum class ChannelType {
    BLE,
    UART
}
