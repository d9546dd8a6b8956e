package com.cysatec.interfaceManager;

/**
 * Reports remote playback state and the current absolute play time for a device.
 */
public interface P4P_clientRelayProcessInfoCB_Interface {
	/**
	 * 远程回放 回调
	 * 
	 * @param mType
	 *            回调标志
	 * @param nResult
	 *            操作状态
	 * @param mTimeSec
	 *            当前文件的绝对播放时间
	 * @param gotdeviceId
	 *            设备ID
	 */
	public void clientReplayProcessInfoCB(int mType, int nResult, long mTimeSec, int gotdeviceId);
	
}
