/*
 * Holds shared state for the add-device flow in one lazily created instance: the scanned code
 * result, the device being paired, the phone's last GPS position and region code, and the page the
 * flow was entered from. setScanResult parses a colon-separated code into a ScanResultBean and
 * replaces any earlier result, so readers of scanResult see only the latest accepted scan.
 */
package cn.sylato.device.data;

import cn.sylato.bean.DeviceInfo;
import cn.sylato.device.bean.ScanResultBean;
import cn.sylato.util.StringUtils;

import com.cysatec.Device;
import com.google.android.gms.maps.model.LatLng;

public class AddevConfig {
    private static volatile AddevConfig _instance = null;
    public DeviceInfo deviceInfo;
    public String isNeedRouterWaitUid = null;
    public ScanResultBean scanResult;

    public Device currDevice; // 当前配对的设备
    /**
     * 记录手机最后GPS所在经纬度
     */
    public volatile LatLng phoneLastGpsLatLng = null;
    /**
     * 当前地点的国家码
     */
    public volatile String locationCountryRegionCode;

    /**
     * 默认值为："home"
     */
    public volatile String lastIntoAddDevicePage = "home";


    /**
     * Double-checked locking: the volatile _instance lets the unsynchronized first check see a
     * fully built object, and the second check inside the lock stops two threads that both saw
     * null from each creating an instance.
     */
    public static AddevConfig get() {
        if (_instance == null) {
            synchronized (AddevConfig.class) {
                if (_instance == null) {
                    _instance = new AddevConfig();
                }
            }
        }
        return _instance;
    }

    public AddevConfig() {
        loadConfig();
    }

    public void loadConfig() {
    }


    /**
     * 保存二维码扫描结果，格式为 uid:user:devpwd:installmode:pkg
     */
    public void setScanResult(String information) {
        // Cleared first so that null or rejected input leaves no stale result from an earlier
        // scan.
        scanResult = null;
        String[] tagarray = null;
        if (information != null) {
            // Spaces are stripped before splitting, so "a b:c" splits into "ab" and "c".
            information = StringUtils.replaceNewLine(information.replace(" ", ""));
            tagarray = information.split(":");
        }
        if (tagarray != null && tagarray.length >= 1) {
            // Needs at least five fields and a first field of exactly 20 characters; fields past
            // the fifth are ignored. String.split drops trailing empty fields, so a code such as
            // "U:u:p:m:" with an empty fifth field yields four fields and is rejected.
            if (tagarray.length >= 5 && tagarray[0].length() == 20) {
                // A fifth field that is not an integer rejects the code, leaving scanResult null.
                Integer pkg;
                try {
                    pkg = Integer.valueOf(tagarray[4]);
                } catch (NumberFormatException e) {
                    return;
                }
                scanResult = new ScanResultBean();
                scanResult.uid = tagarray[0];
                scanResult.user = tagarray[1];
                scanResult.devpwd = tagarray[2];
                scanResult.installmode = tagarray[3];
                scanResult.pkg = pkg;
            }
        }
    }

}
