/*
 * Status of one device: its uid, network type and flow package status strings.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_ZJRouterInfo {
	public String device_uid;
	public String net_type; //4g/5g
	public String card_pkg_flow_status; //流量包状态
	public String card_pkg_expire_status; //流量包过期状态状态，例如：余额不足7天
}
