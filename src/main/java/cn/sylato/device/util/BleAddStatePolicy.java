/*
 * Maps a device's reported net_status to an Action for the BLE add flow. A null device or
 * deviceInfo gives CHECKING, and status 0 gives CONTINUE before any other check. For other
 * statuses, a numeric uid or one containing "FFFFFFFF" decides first. After that the result
 * depends on device type: type 100 and relay cameras, then 4G devices through evaluate4GStatus,
 * then the general table.
 */
package cn.sylato.device.util;

import android.text.TextUtils;

import cn.sylato.bean.DeviceInfo;
import cn.sylato.util.StringUtils;

import com.cysatec.Device;
import com.cysatec.deviceHandle.DeviceUtil;

public final class BleAddStatePolicy{
    public enum Action{CONTINUE,CHECKING,NUMERIC_UID,TEST_UID,NO_UID,UID_LENGTH,
        HOST_DISCONNECTED,DEVICE_ERROR,NO_ESIM_CARD,USER_SIM_NO_DATA,
        CHECK_DATA_PLAN,CHECK_ESIM_UPDATE}

    private BleAddStatePolicy(){
    }

    public static Action evaluate(Device device){
        if(device==null||device.deviceInfo==null)
            return Action.CHECKING;
        DeviceInfo deviceInfo=device.deviceInfo;
        int state=deviceInfo.net_status;
        if(state==0)
            return Action.CONTINUE;
        String uid=device.getUid();
        // These uid checks come before the device-type branches, so for any nonzero status they
        // win over every table below.
        if(StringUtils.isNumber(uid))
            return Action.NUMERIC_UID;
        if(uid!=null&&uid.contains("FFFFFFFF"))
            return Action.TEST_UID;
        if(device.deviceInfo.deviceType==100||
                DeviceUtil.isRelayCamera(device.deviceInfo.deviceType)){
            // For these types, status 1 or an empty uid gives NO_UID and 2 gives TEST_UID, while
            // any other nonzero status continues. For example, status 3 gives CONTINUE here but
            // UID_LENGTH in the general table.
            return state==1||TextUtils.isEmpty(uid)
                    ?Action.NO_UID:state==2
                    ?Action.TEST_UID:Action.CONTINUE;
        }
        if(device.deviceInfo.is4GDevice)
            return evaluate4GStatus(state);
        // net_status codes reported by the device
        switch(state){
            case 0:
                return Action.CONTINUE;
            case 1:
                return Action.NO_UID;
            case 3:
                return Action.UID_LENGTH;
            case 2:
                return Action.TEST_UID;
            default:
                // Unlisted statuses keep the flow checking instead of failing.
                return Action.CHECKING;
        }
    }

    public static Action evaluate4GStatus(int state){
        // net_status codes reported by 4G devices
        switch(state){
            case 26:
                return Action.UID_LENGTH;
            case 16:
                return Action.NO_UID;
            case 28:
                return Action.NO_ESIM_CARD;
            case 14:
                return Action.HOST_DISCONNECTED;
            case 1:
                return Action.DEVICE_ERROR;
            case 27:
                return Action.USER_SIM_NO_DATA;
            case 17:
                return Action.TEST_UID;
            case 10:
                return Action.CHECK_DATA_PLAN;
            default:
                // Statuses 0, 2, 3, 4 and 12 continue, 23 and 24 ask for an eSIM update check, and
                // any other unlisted value keeps checking.
                if(state==0||state==2||state==3||state==4||state==12)
                    return Action.CONTINUE;
                return state==23||state==24
                        ?Action.CHECK_ESIM_UPDATE:Action.CHECKING;
        }
    }
}
