/*
 * Enumerates the profile and LPA lifecycle events, each with a needPersistent flag that is true
 * unless the constant passes false. For example, ON_ENABLE keeps the default true while NO_CERT
 * sets false. Gson writes and reads each constant by its SerializedName, which here matches the
 * constant's own name.
 */
package com.torleren.ble

import com.google.gson.annotations.SerializedName

/**
 * needPersistent is private, so only code inside the enum can read it.
 */
enum class ProfileEvent(@SerializedName("needPersistent") private val needPersistent: Boolean = true) {

    /**
     * 未申请到任何证书
     */
    @SerializedName("NO_CERT")
    NO_CERT(false),

    /**
     * 申请证书中
     */
    @SerializedName("ON_ISSUE_CERT")
    ON_ISSUE_CERT(false),

    /**
     * 获取eUICC信息
     */
    @SerializedName("INFO")
    INFO(false),

    /**
     * 启动应用
     */
    @SerializedName("BOOT")
    BOOT(false),

    /**
     * 初始化LPA成功
     */
    @SerializedName("INIT")
    INIT(false),

    /**
     * 使能Profile
     */
    @SerializedName("ON_ENABLE")
    ON_ENABLE,

    /**
     * 禁用Profile
     */
    @SerializedName("ON_DISABLE")
    ON_DISABLE,

    /**
     * 删除Profile
     */
    @SerializedName("ON_DELETE")
    ON_DELETE,

    /**
     * 请求注册
     */
    @SerializedName("REGISTERED")
    REGISTERED(false),

    /**
     * 请求配置Profile
     */
    @SerializedName("ON_CONFIG")
    ON_CONFIG,

    /**
     * 推送AC
     */
    @SerializedName("ON_PUSH_AC")
    ON_PUSH_AC,

    /**
     * 请求更新Profile
     */
    @SerializedName("ON_UPDATE")
    ON_UPDATE(false),

    /**
     * 起始事件
     */
    @SerializedName("START")
    START,

    /**
     * 结束事件
     */
    @SerializedName("END")
    END,

    /**
     * 阻断
     */
    @SerializedName("ON_BLOCK")
    ON_BLOCK,

    /**
     * 解除阻断
     */
    @SerializedName("ON_UNBLOCK")
    ON_UNBLOCK,

    /**
     * 检测卡状态
     */
    @SerializedName("ON_DETECT")
    ON_DETECT,

    /**
     * 获取APN数据
     */
    @SerializedName("ON_APN_INFO")
    ON_APN_INFO,

    /**
     * 获取APN数据
     */
    @SerializedName("APN_INFO")
    APN_INFO,

    /**
     * 检查
     */
    @SerializedName("ON_INSPECT")
    ON_INSPECT(false),

    /**
     * 发起PULL REQUEST
     */
    @SerializedName("PULL_REQUEST")
    PULL_REQUEST(false);

    /**
     * The empty companion object gives a receiver for extension functions declared on
     * ProfileEvent.Companion.
     */
    companion object
}
