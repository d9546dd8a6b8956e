package com.cysatec.interfaceManager;

/**
 * Reports remote download progress for a file on a device.
 */
public interface P4P_clientDownloadPercentCB_Interface {
	/**
	 * 远程下载 回调
	 * 
	 * @param mType
	 *            回调类型
	 * @param pathName
	 *            远程下载的文件路径
	 * @param percent
	 *            当前进度
	 * @param lastPercent
	 *            上一次进度
	 * @param gotdeviceId
	 *            设备ID
	 * 
	 * */
	public void clientDownloadPercentCB(int mType, String pathName,
			int percent, int lastPercent, int gotdeviceId);
}
