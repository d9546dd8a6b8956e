/*
 * Bus event with a callback type and a list of WifiInfo entries.
 */
package cn.sylato.mv.data.busevent;

import cn.sylato.bean.WifiInfo;

import java.util.ArrayList;
import java.util.List;

public class BleWifiListsDataEvent {

    public int callbackType;
    public List<WifiInfo> wifiList;

    public BleWifiListsDataEvent(int callbackType, List<WifiInfo> wifiList) {
        this.callbackType = callbackType;
        // Copies the given list into a new ArrayList, so later changes to the caller's list do not
        // reach this event. A null list throws NullPointerException from addAll.
        this.wifiList = new ArrayList<>();
        this.wifiList.addAll(wifiList);
    }

    public int getCallbackType() {
        return callbackType;
    }

    public List<WifiInfo> getWifiList() {
        return wifiList;
    }

    public void setCallbackType(int callbackType) {
        this.callbackType = callbackType;
    }

    /**
     * Unlike the constructor, this setter keeps the passed list itself rather than a copy.
     */
    public void setWifiList(List<WifiInfo> wifiList) {
        this.wifiList = wifiList;
    }
}
