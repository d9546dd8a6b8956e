/*
 * Holds changing card status for a device: ICCID, expiry time, remaining traffic, package statuses
 * and traffic end.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_DeviceDynamicCardInfo {
    public String device_uid;

    public String icc_id;

    public Long expire_utc;

    public Double traffic_remain;

    public String card_pkg_expire_status;

    public String card_pkg_flow_status;

    public Long traffic_end;
}
