package com.cysatec.interfaceManager;

/**
 * Delivers one live video frame with its size and timing buffers for a device.
 */
public interface P4P_clientFrameInfoCB_Interface {
	/**
	 * 实时视频回调
	 * 
	 * @param mWidth
	 *            视频像素的宽
	 * @param mHeight
	 *            视频像素的高
	 * @param gotdeviceId
	 *            回调标志
	 * @param frameInfoBuffer
	 *            回调帧数据
	 * @param dataLength
	 *            回调帧大小
	 * @param frameTimeBuffer
	 *            回调编码时间
	 * @param frameTimeLength
	 *            回调编码时间大小
	 * @param avTimeBuffer
	 *            回调时间
	 * @param avTimeLength
	 *            回调本机时间大小
	 */
	public void clientFrameInfoCB(int mWidth, int mHeight, int gotdeviceId, byte[] frameInfoBuffer, int dataLength, byte[] frameTimeBuffer, int frameTimeLength, byte[] avTimeBuffer, int avTimeLength);
	
}
