/*
 * Download step states with public codes: steps use 100–109, and step failures use 110–160 plus
 * the generic 199. fromJniStatus turns native status numbers into these states, fromCode looks
 * them up by public code, and isFailedState classifies a state. Both lookups return null for
 * unknown input instead of throwing.
 */
package com.torleren.lpa.open

/**
 * 下载操作状态枚举
 *
 * 定义下载过程中的各个状态及对应的状态码和描述信息。
 */
enum class DownloadState(
    /** 状态码 */
    val code: Int,
    /** 状态描述 */
    val description: String
) {
    /** 开始下载 */
    DOWNLOAD_STARTED(100, "开始下载"),
    /** 初始化鉴权 */
    INITIATE_AUTHENTICATION(101, "初始化鉴权"),
    /** 初始化鉴权失败 */
    INITIATE_AUTHENTICATION_FAILED(110, "初始化鉴权失败"),
    /** 服务器鉴权 */
    AUTHENTICATE_SERVER(102, "服务器鉴权"),
    /** 服务器鉴权失败 */
    AUTHENTICATE_SERVER_FAILED(120, "服务器鉴权失败"),
    /** 准备下载 */
    PREPARE_DOWNLOAD(103, "准备下载"),
    /** 准备下载失败 */
    PREPARE_DOWNLOAD_FAILED(130, "准备下载失败"),
    /** 获取 BPP */
    GET_BPP(104, "获取BPP"),
    /** 获取 BPP 失败 */
    GET_BPP_FAILED(140, "获取BPP失败"),
    /** 安装 BPP */
    LOAD_BPP(105, "安装BPP"),
    /** 安装 BPP 失败 */
    LOAD_BPP_FAILED(150, "安装BPP失败"),
    /** 安装成功 */
    INSTALL_SUCCESS(106, "安装成功"),
    /** 安装后处理失败 */
    INSTALL_SUCCESS_FAILED(160, "安装后处理失败"),
    /** 启用中 */
    ENABLING(107, "启用中"),
    /** 启用成功 */
    ENABLE_SUCCESS(108, "启用成功"),
    /** 下载结束 */
    DOWNLOAD_COMPLETED(109, "下载结束"),

    /** 下载失败 (通用) */
    DOWNLOAD_FAILED(199, "下载失败");

    companion object {
        /**
         * 根据状态码查找状态
         */
        fun fromCode(code: Int): DownloadState? {
            // Scans all constants in order; codes are unique, so at most one matches, and an
            // unused code such as 111 gives null.
            return values().find { it.code == code }
        }

        /**
         * 根据 JNI 状态码转换为状态
         * 
         * @param status JNI 返回的状态码
         * @return 对应的状态对象，无效状态码返回 null
         */
        fun fromJniStatus(status: Int): DownloadState? {
            // Native step n in 1–6 maps to code 100+n, and failure n*10 maps to 100+n*10, e.g. 3 →
            // PREPARE_DOWNLOAD (103) and 30 → PREPARE_DOWNLOAD_FAILED (130); 0 means completed.
            return when (status) {
                0 -> DOWNLOAD_COMPLETED
                1 -> INITIATE_AUTHENTICATION
                2 -> AUTHENTICATE_SERVER
                3 -> PREPARE_DOWNLOAD
                4 -> GET_BPP
                5 -> LOAD_BPP
                6 -> INSTALL_SUCCESS
                10 -> INITIATE_AUTHENTICATION_FAILED
                20 -> AUTHENTICATE_SERVER_FAILED
                30 -> PREPARE_DOWNLOAD_FAILED
                40 -> GET_BPP_FAILED
                50 -> LOAD_BPP_FAILED
                60 -> INSTALL_SUCCESS_FAILED
                else -> null
            }
        }

        /**
         * 判断状态是否为失败状态
         */
        fun isFailedState(state: DownloadState): Boolean {
            // Lists every entry whose code is 110 or above; a new list is built on each call.
            return state in listOf(
                INITIATE_AUTHENTICATION_FAILED,
                AUTHENTICATE_SERVER_FAILED,
                PREPARE_DOWNLOAD_FAILED,
                GET_BPP_FAILED,
                LOAD_BPP_FAILED,
                INSTALL_SUCCESS_FAILED,
                DOWNLOAD_FAILED
            )
        }
    }
}
