/*
 * Callback reporting a cloud video download state and progress together with the related FileInfo.
 */
package com.cysatec.interfaceManager;

import cn.sylato.bean.FileInfo;

public interface DownloadCallBackInterface {
    void OnCloudVideoDownloadState(int state, int Progress, FileInfo fileInfo);
}
