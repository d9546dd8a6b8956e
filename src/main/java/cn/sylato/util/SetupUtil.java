/*
 * Helpers for the add-device flow: classifying scanned QR content, ordering a hub's child camera
 * UIDs, turning numeric add-device error codes into descriptions and categories, and reporting
 * add-device failures to the server. Error codes fall into two fixed sets, failures and timeouts.
 * The timeout set alone decides whether a code counts as a failure, and the two sets together form
 * the list handed to callers. Failure reports travel as an AddDevFailBean, which can be flattened
 * to a string map and rebuilt from one by reflection, and are sent as a log map through
 * NewApiHttpClient. All members are static and keep no mutable state.
 */
package cn.sylato.util;

import android.text.TextUtils;

import cn.sylato.bean.AddDevFailBean;
import cn.sylato.bean.DeviceListJsonV2Bean;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.http.NewApiHttpClient;
import com.sylato.serverapi.type.UbiaAppEvent_AddDeviceWarn;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SetupUtil {
    /**
     * 新版二维码MODE
     */
    public static final int QRCODE_MODE_NEW = 2;
    /**
     * 旧版二维码MODE
     */
    public static final int QRCODE_MODE_OLD = 1;

    /**
     * getQrcodeMode returns this when the split content has fewer than three parts and its first
     * part looks like a 20-character UID.
     */
    public static final int QRCODE_MODE_WIFI = 3;

    public static final int QRCODE_MODE_INVALITE = -1;

    /**
     * Codes grouped as add-device failures. Only getAddDeviceResultErrorCodes reads this set, so
     * isUpdateLogCodeInFail does not depend on it.
     */
    private static final Set<Integer> FOR_FAIL_ERROR = new HashSet<>(Arrays.asList(
            802, 803, 809, 717, 805, 811, 815, 608, 716,
            702, 707, 713, 712, 714, 704, 705, 703, 715,
            741, 742, 743, 744, 745, 746, 747, 748, 749,
            751, 925, 926, 902, 605, 927, 606, 607, 922, 923, 602,
            603, 609, 710, 711, 812, 813, 816, 610, 761, 762,
            763, 764
    ));

    /**
     * Codes grouped as timeouts. isUpdateLogCodeInFail returns false for each of them.
     */
    private static final Set<Integer> FOR_TIMEOUT_ERROR = new HashSet<>(Arrays.asList(
            601, 701, 604, 903, 501, 502, 722, 724, 810, 806, 924,
            901, 723, 814, 721
    ));

    /**
     * Merges both sets, dropping any overlap, and sorts the result ascending. Each call builds a
     * fresh read-only list, so callers cannot change the shared sets through it.
     */
    public static List<Integer> getAddDeviceResultErrorCodes(){
        Set<Integer> resultSet = new HashSet<>(FOR_FAIL_ERROR);
        resultSet.addAll(FOR_TIMEOUT_ERROR);
        List<Integer> resArr = new ArrayList<>(resultSet);
        Collections.sort(resArr);
        return Collections.unmodifiableList(resArr);
    }

    /**
     * Returns an empty list for null or empty input, and both passes skip null elements. Example:
     * slots 3, 0 and 7 in that order give the UIDs for slot 0, then slot 3, then slot 7. Entries
     * that share a slot keep their input order.
     */
    public static List<String> getChildCameraUidsList(List<DeviceListJsonV2Bean.DataBean.ZjChildDevices> zjChildDevicesList){
        List<String> finalChildCameraUids = new ArrayList<>();

        if (zjChildDevicesList != null && zjChildDevicesList.size() > 0) {
            // 按slot从0到4的顺序将摄像头UID取出来放入finalChildCameraUids
            for (int i = 0;i < 5;i+=1) {
                for (DeviceListJsonV2Bean.DataBean.ZjChildDevices zjChildDevices : zjChildDevicesList) {
                    if (zjChildDevices != null) {
                        if (zjChildDevices.getSlot() == i) {
                            finalChildCameraUids.add(zjChildDevices.getDevice_uid());
                        }
                    }
                }
            }
            // Entries outside slots 0-4 are appended afterwards in input order. This pass skips
            // slots 0 to 4, so no entry is added twice.
            if (zjChildDevicesList.size() > finalChildCameraUids.size()) {
                for (DeviceListJsonV2Bean.DataBean.ZjChildDevices zjChildDevices : zjChildDevicesList) {
                    if (zjChildDevices != null) {
                        if (zjChildDevices.getSlot() > -1 && zjChildDevices.getSlot() < 5) continue;
                        finalChildCameraUids.add(zjChildDevices.getDevice_uid());
                    }
                }
            }
        }
        return finalChildCameraUids;
    }

    /**
     * strArray is the content already split by the caller, and result is the unsplit text. With
     * three or more parts, a first part of exactly "UBIA" gives the new mode, a 20-character
     * alphanumeric first part gives the old mode, and anything else is invalid. With fewer parts,
     * a 20-character first part together with an alphanumeric result gives the WIFI mode. Example:
     * a single 20-character letter-and-digit token returns 3. A null array returns -1.
     */
    public static int getQrcodeMode(String[] strArray,String result){
        if (strArray != null) {
            if (strArray.length >= 3) {
                //1.新的AP二维码规则
                if (strArray[0].equals("UBIA")) {
                    return QRCODE_MODE_NEW;
                }
                else {
                    //20位UID存在
                    if (strArray[0].length() == 20 && RegexUtils.isMatch("[a-zA-Z0-9]+",strArray[0])){
                        return QRCODE_MODE_OLD;
                    }
                    else {
                        return QRCODE_MODE_INVALITE;
                    }
                }

            } else {
                //判断每条二维码内的数据长度是否正确
                if (strArray[0].length() == 20 && RegexUtils.isMatch("[a-zA-Z0-9]+",result)) {
                    return QRCODE_MODE_WIFI;
                }
            }
        }
        return QRCODE_MODE_INVALITE;
    }

    /**
     * Zero means no error, so it is never a failure. Timeout codes return false, and every other
     * non-zero code returns true, even a code found in neither set. Example: 806 gives false and
     * 803 gives true.
     */
    public static boolean isUpdateLogCodeInFail(int code){
        if (code == 0){
            return false;
        }
        return !FOR_TIMEOUT_ERROR.contains(code);
    }


    /**
     * Only a handful of codes have a fixed Chinese description. Any code without a case, such as
     * 0, returns an empty string.
     */
    public static String getUpdateLogCodeMsg(int update_log_code){

        String Err_desc = "";
        switch (update_log_code) {
            case 10015:
                Err_desc = "账号已在其他设备登录";
                break;
            //连接失败(密码错误)
            case 803:
                Err_desc = "连接P4P密码错误：设备未复位";
                break;

            case 802:
                Err_desc = "连接P4P错误：-2004";
                break;

            //设备不兼容
            case 10019:
            case 30019:
                Err_desc = "app与此设备不兼容";
                break;


            //家庭地址信息错误
            case 30012:
                Err_desc = "家庭地址信息错误";
                break;

            //P4P连接错误
            case 806:
                Err_desc = "连接P4P错误：-2013";
                break;
            case 805:
                Err_desc = "连接P4P错误：-2003";
                break;
            case 809:
                Err_desc = "连接P4P错误：-2006,-2007";
                break;
            case 815:
                Err_desc = "设备断开连接：6";
                break;

            case 721:
                Err_desc = "4G蓝牙连接初始化失败";
                break;
            case 722:
                Err_desc = "4G蓝牙数据发送数据给设备失败";
                break;
            case 723:
                Err_desc ="位置与蓝牙的权限或服务未开启";
                break;

            case 724:
                Err_desc ="4G蓝牙获取设备信息失败";
                break;
        }

        return Err_desc;
    }


    /**
     * Flattens the bean into the string map the log endpoint takes, stamps it with the current
     * time and tags the event as add_dev_fail. Any exception, including one caused by a null bean,
     * is printed and swallowed, so a failed report never reaches the caller.
     */
    public static void updateBeanLog(AddDevFailBean updateLogBean) {
        try {
            HashMap<String, String> jsonObject = new HashMap<>();
            jsonObject.put("uid", updateLogBean.getUid());
            jsonObject.put("err_code", updateLogBean.getErr_code());
            jsonObject.put("err_desc", updateLogBean.getErr_desc());
            jsonObject.put("net_type_e", updateLogBean.getNet_type_e());
            jsonObject.put("temp_token", updateLogBean.getTemp_token());
            String timeStr = DateUtil.formatToNormalStyle(System.currentTimeMillis());
            jsonObject.put("time", timeStr);
            jsonObject.put("extra_info", updateLogBean.getExtra_info());
            // err_scope_e is sent only when it is non-empty. The other bean fields are put even
            // when they are null.
            if(!TextUtils.isEmpty(updateLogBean.getErr_scope_e())) {
                jsonObject.put("err_scope_e", updateLogBean.getErr_scope_e());
            }
            // 操作id
            jsonObject.put("op_id", updateLogBean.getTrack_id());
            jsonObject.put("_e", "add_dev_fail");
            NewApiHttpClient.getInstance().updateLog(jsonObject);
            LogUtils.dTag("updateBeanLog", "uid==" + jsonObject.get("uid")  + ",Err_code=" + jsonObject.get("err_code") + ",Err_desc=" + jsonObject.get("err_desc"));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Matches map keys to the bean's declared field names. Keys with no matching field are
     * ignored, and a missing key leaves its field at the default. The String values are written
     * directly by reflection, and if that throws, the method returns null rather than a partly
     * filled bean.
     */
    public static AddDevFailBean mapToObject(HashMap<String, String> map)   {
        try {
            AddDevFailBean failBean = new AddDevFailBean();
            Field[] fields =AddDevFailBean.class.getDeclaredFields();
            for (Field field : fields) {
                // 对于每个属性，获取属性名
                String varName = field.getName();
                field.setAccessible(true); // 访问私有字段需要设置为true
                Object fieldValue = map.get(varName);
                if (fieldValue != null)
                    field.set(failBean, fieldValue);
            }
            return failBean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The inverse of mapToObject: each declared field with a non-null value is stored under its
     * name as its toString() text, and null fields are left out. Any reflection failure returns
     * null.
     */
    public static HashMap<String, String> objectToMap(AddDevFailBean updateLogBean)   {
        try {

            HashMap<String, String> map = new HashMap<>();
            Field[] fields =updateLogBean.getClass().getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true); // 访问私有字段需要设置为true
                Object fieldValue = field.get(updateLogBean);
                if (fieldValue != null)
                    map.put(field.getName(), fieldValue.toString());
            }
            return map;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Two UIDs count as the same when the shorter is contained in the longer. Example: "ABC123"
     * and "XYZABC123" match, while two strings of equal length match only when they are equal.
     * Null or empty input never matches.
     */
    public static boolean isSameDeviceUid(String deviceUid1, String deviceUid2) {
        if(TextUtils.isEmpty(deviceUid1) || TextUtils.isEmpty(deviceUid2)) return false;

        if(deviceUid1.length() > deviceUid2.length()) {
            return deviceUid1.contains(deviceUid2);
        } else {
            return deviceUid2.contains(deviceUid1);
        }
    }

    /**
     * 10019 becomes 30019 and 30011 becomes 803. Every other code passes through unchanged.
     */
    public static int getUpLogServerFormatCode(int errCode) {
        switch (errCode) {

            case 10019:  // 服务器返回过来的错误码
                return 30019;
            case 30011:   // 密码错误
                errCode = 803;
                break;
        }
        return errCode;
    }

    /**
     *
     * @param deviceUid
     * @param failReasonCode 失败的错误码
     * @param failDesc 失败的错误描述
     */
    public static void reportAddDeviceWarn(String deviceUid, int failReasonCode, String failDesc, String deviceNetType,
                                           String AddDevOperationId, String tempToken) {
        // Only runtime exceptions are caught and logged, so a failed warning report does not
        // interrupt the caller.
        try {
            UbiaAppEvent_AddDeviceWarn evt = new UbiaAppEvent_AddDeviceWarn();
            evt.DeviceUid = deviceUid;
            evt.FailReasonCode = String.valueOf(failReasonCode);
            evt.FailDesc = failDesc;
            evt.DeviceNetType = deviceNetType;
            evt.AddDevOperationId = AddDevOperationId;
            evt.TempToken = tempToken;
            NewApiHttpClient.getInstance().updateAddDeviceWarnLog(evt);
        } catch (RuntimeException e) {
            LogUtils.eTag("SetupUtil","Failed to report AddDeviceWarn",e);
        }
    }
}
