package com.torleren.lpa.open

/**
 * 下载进度接口
 *
 * @see DownloadState
 */
fun interface DownloadProcessCallback {
    /**
     * The status is a raw integer; DownloadState gives its meaning.
     */
    fun onDownloadProcess(status: Int)
}
