package com.torleren.lpa.open

/**
 * 下载回调接口
 * 
 * 用于接收下载过程中的状态变化和进度更新。
 * 
 * @see DownloadState
 */
interface DownloadStateCallback {
    /**
     * 下载状态变化回调
     * 
     * @param state 当前下载状态，定义在 [DownloadState] 枚举中
     * @param progress 下载百分比
     * @param total 下载总百分比
     * @param iccid 当前操作的 ICCID，可能为 null
     * @param errorCode 错误码，正常情况下为 0
     * @param errorMsg 错误详情，正常情况下为 null
     */
    fun onDownloadStateChanged(
        state: DownloadState,
        progress: Int = 0,
        total: Int = 0,
        iccid: String? = null,
        errorCode: Int = 0,
        errorMsg: String? = null
    )
}
