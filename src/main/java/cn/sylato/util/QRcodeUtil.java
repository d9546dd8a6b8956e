/*
 * Classifies text read from scanned codes as SIM ICCIDs, device identifiers or serial numbers,
 * share or login links, 4G SIM modes, APN codes or old-style codes. Each device-code method first
 * removes spaces and passes the text through StringUtils.replaceNewLine. It then splits the text
 * on ':' and inspects the parts. In a code of the form UBIA:type:value:..., type 1 marks a device
 * id and type 2 a serial number. A bare 20-character first part is treated as a 4G identifier. The
 * methods keep no state between calls, and most wrap their body in a catch so that malformed input
 * yields null, false or 0 instead of an exception.
 */
package cn.sylato.util;

import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;

/**
 * 二维码内容解析
 */
public class QRcodeUtil {
    private static final String TAG = "QRcodeUtil";

    /**
     * 判断是否ccid
     *
     * @param content
     * @return true 是ccid
     */
    public static boolean isCCID(String content) {
        // True for text of at least three characters that starts with "89"; exactly "89" gives
        // false, and TextUtils.isEmpty stops null before length() is read.
        return !TextUtils.isEmpty(content) && content.length() > 2 && "89".equals(content.substring(0, 2));
    }

    /**
     * 从二维码获取设备识别码或SN
     *
     * @param qrcode 可空
     * @return 可空
     */
    public static String getResultByDeviceidOrSN(String qrcode) {
        // Returns the first part for plain identifiers, the third part for UBIA codes, or null.
        // Example: "UBIA:2:ABCD-EFGH-1234-5678" splits into three parts with type 2, and the value
        // is returned because isSN accepts it (19 characters with a dash).
        try {
            LogUtils.iTag(TAG, "getResultByDeviceidOrSN qrcode " + qrcode);
            if (TextUtils.isEmpty(qrcode)) {
                return null;
            }
            // Spaces are removed before newline handling, so padded or wrapped text splits into
            // the same parts.
            String content = qrcode.replace(" ", "");
            content = StringUtils.replaceNewLine(content);
            if (TextUtils.isEmpty(content)) {
                return null;
            }
            //判断是否是ICCID
            if (isCCID(content)) {
                //不处理ccid
                return null;
            }
            String[] s = content.split(":");
            // Five or fewer parts is the device-code layout; with more than five parts only the
            // first part is considered, and only if it has at least 20 characters.
            if (s.length <= 5) {
                // A 20-character alphanumeric first part is returned as is, whatever parts follow
                // it, so "<20 chars>:M:3" still yields the 20 characters.
                if (s[0].length() == 20 && RegexUtils.isMatch("[a-zA-Z0-9]+", s[0])) {//新4G设备，识别码,4G用
                    //只有一段
                    return s[0];
                } else if ("UBIA".equals(s[0])) {
                    // s[2] is read before the type is checked, so a UBIA code with fewer than
                    // three parts throws ArrayIndexOutOfBoundsException, which the outer catch
                    // turns into null.
                    String deviceId_snd = s[2];
                    String type = s[1];
                    if ("1".equals(type)) {//PID
                        LogUtils.iTag(TAG, "Deviceid " + deviceId_snd);
                        // A device id must be exactly 20 characters; any other length falls
                        // through to the final null.
                        if (deviceId_snd.length() == 20) {
                            return deviceId_snd;
                        }
                    } else if ("2".equals(type)) {//SN
                        LogUtils.iTag(TAG, " SN=" + deviceId_snd);
                        if (isSN(deviceId_snd)) {
                            return deviceId_snd;
                        }
                    }
                }
            } else {
                // In the long layout the first part needs no character check, only a length of 20
                // or more.
                if (s[0].length() < 20) {
                    //不处理太短的
                } else {
                    return s[0];
                }

            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * 判断二维码是否是SN码
     *
     * @param qrcode
     * @return true 是SN码
     */
    public static boolean getResultIsSN(String qrcode) {
        // Tests the same UBIA:2:value pattern as getResultByDeviceidOrSN but skips the ICCID check
        // and checks the part count before indexing, so short codes return false directly.
        try {
            LogUtils.iTag(TAG, "getResultByDeviceidOrSN qrcode " + qrcode);
            if (TextUtils.isEmpty(qrcode)) {
                return false;
            }
            String content = qrcode.replace(" ", "");
            content = StringUtils.replaceNewLine(content);
            if (TextUtils.isEmpty(content)) {
                return false;
            }
            String[] s = content.split(":");
            // Three parts are the minimum before s[2] is read, and there is no upper limit here,
            // so "UBIA:2:<sn>:x:y:z" still counts.
            if (s.length >= 3) {
                if ("UBIA".equals(s[0])) {
                    String type = s[1];
                    if ("2".equals(type)) {//SN
                        if (isSN(s[2])) {
                            return true;
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * 是否是分享二维码,返回share_id
     *
     * @param scanResult
     * @return 可空
     */
    public static String getScanesultBarCodeId(String scanResult) {
        // The prefix test also admits "https"; the share_id query parameter is returned only when
        // present and non-empty, e.g. a query of share_id=42 gives "42".
        if (scanResult != null && scanResult.startsWith("http")) {
            Uri shareUrl = null;
            try {
                shareUrl = Uri.parse(scanResult);
                String share_id = shareUrl.getQueryParameter("share_id");
                if (!TextUtils.isEmpty(share_id)) {
                    return share_id;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 是否是扫码登录二维码,返回login_node
     *
     * @param scanResult
     * @return 可空
     */
    public static String getScanesultLoginNode(String scanResult) {
        // Same parsing as getScanesultBarCodeId, reading the login_node query parameter instead.
        if (scanResult != null && scanResult.startsWith("http")) {
            Uri shareUrl = null;
            try {
                shareUrl = Uri.parse(scanResult);
                String login_node = shareUrl.getQueryParameter("login_node");
                if (!TextUtils.isEmpty(login_node)) {
                    return login_node;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Return values of getSimModeByQrcode, which uses 0 when the mode cannot be determined.
     */
    public static final int QRCODE_SIM_MODE_NO_SURE = 3;//格式未知
    public static final int QRCODE_SIM_MODE_INSERT = 1;//嵌入式

    public static final int QRCODE_SIM_MODE_NO_INSERT = 2;//非嵌入式

    public static final int QRCODE_SIM_MODE_REGION_DIFF = 4;//扫码是地区不一致

    /**
     * 4G卡类型
     *
     * @param qrcode
     * @return 卡类型，无法判断时返回0
     */
    public static int getSimModeByQrcode(String qrcode) {
        // A bare 20-character alphanumeric first part gives QRCODE_SIM_MODE_INSERT. For
        // UBIA:1:id:M:n the fifth part is an operator code: 1 to 10 gives
        // QRCODE_SIM_MODE_NO_INSERT and 11 to 20 gives QRCODE_SIM_MODE_INSERT, e.g.
        // "UBIA:1:<id>:M:12" gives 1. Every other input gives 0.
        try {
            LogUtils.iTag(TAG, "getSimModeByQrcode qrcode " + qrcode);
            if (TextUtils.isEmpty(qrcode)) {
                return 0;
            }
            String content = qrcode.replace(" ", "");
            content = StringUtils.replaceNewLine(content);
            if (TextUtils.isEmpty(content)) {
                return 0;
            }
            //判断是否是ICCID
            if (isCCID(content)) {
                //不处理ccid
                return 0;
            }
            String[] s = content.split(":");
            // Both branches for more than five parts end at return 0.
            if (s.length > 5) {
                if (s[0].length() < 20) {
                    //不处理太短的
                } else {
                    return 0;
                }
            } else {
                if (s[0].length() == 20 && RegexUtils.isMatch("[a-zA-Z0-9]+", s[0])) {
                    //只有一段
                    return QRCODE_SIM_MODE_INSERT;
                } else if ("UBIA".equals(s[0])) {
                    if ("1".equals(s[1])) {
                        // s[3] and s[4] are read without a length check, so a shorter UBIA type-1
                        // code throws and the outer catch returns 0. A non-numeric operator code
                        // is caught by the inner catch, and a number outside 1 to 20 also falls
                        // through to 0.
                        if("M".equals(s[3])){
                            try {
                                int operatorCode = Integer.parseInt(s[4]);
                                if (operatorCode >= 1 && operatorCode <= 10) {
                                    return QRCODE_SIM_MODE_NO_INSERT;
                                }else if (operatorCode >= 11 && operatorCode <= 20) {
                                    return QRCODE_SIM_MODE_INSERT;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else if ("2".equals(s[1])) {
                        return 0;
                    }
                }
            }
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 扫设备二维码，判断是否是4G设备
     *
     * @param qrcode
     * @return true 是4G，false 不是
     */
    public static boolean is4G(String qrcode) {
        // Unlike the other checks, the 20-character first part need not be alphanumeric here, and
        // only codes of exactly five or six parts can return true.
        try {
            LogUtils.iTag(TAG, "is4G qrcode " + qrcode);
            if (TextUtils.isEmpty(qrcode)) {
                return false;
            }
            String content = qrcode.replace(" ", "");
            content = StringUtils.replaceNewLine(content);
            if (TextUtils.isEmpty(content)) {
                return false;
            }
            if (isCCID(content)) {
                return false;
            }
            String[] s = content.split(":");
            // Example: "UBIA:1:<id>:M:3" has five parts with type 1 and "M", so it returns true,
            // while "UBIA:1:<id>" has three parts and returns false.
            if (s.length == 5) {
                if ("UBIA".equals(s[0])) {
                    if ("1".equals(s[1]) && "M".equals(s[3])) {
                        return true;
                    }
                } else {
                    if (s[0].length() == 20)//新4G设备，识别码,4G用
                        return true;
                }
            } else if (s.length == 6) {
                if (s[0].length() == 20)//新4G设备，识别码,4G用
                    return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 判断是否是apn码
     *
     * @param qrcode
     * @return true apn码
     */
    public static boolean isAPN(String qrcode) {
        // Returns false for a five-part code that does not start with UBIA. It also returns false
        // for a six-part code that does not start with UBIA and whose sixth part is "A", and on an
        // exception. Empty input, other part counts and UBIA codes return true.
        try {
            LogUtils.iTag(TAG, "isAPN  " + qrcode);
            if (TextUtils.isEmpty(qrcode)) {
                return true;
            }
            String content = qrcode.replace(" ", "");
            content = StringUtils.replaceNewLine(content);
            if (TextUtils.isEmpty(content)) {
                return true;
            }
            String[] s = content.split(":");
            if (s.length == 5) {
                if (!"UBIA".equals(s[0])) {
                    return false;
                }
            }
            if (s.length == 6) {
                // s[5] exists because the length is exactly 6 here.
                if (!"UBIA".equals(s[0]) && s[5].equals("A")) {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * 判断是否是旧版二维码（不以UBIA开头）
     *
     * @param qrcode
     * @return true 旧版二维码
     */
    public static boolean isOldQR(String qrcode) {
        // False for null or empty input, for codes of two or more parts starting with UBIA, and on
        // exceptions. Everything else returns true, including text that becomes empty after
        // stripping and a lone "UBIA", which splits into one part.
        try {
            LogUtils.eTag(TAG, "isOldQR qrcode " + qrcode);
            if (TextUtils.isEmpty(qrcode)) {
                return false;
            }
            String content = qrcode.replace(" ", "");
            content = StringUtils.replaceNewLine(content);
            if (TextUtils.isEmpty(content)) {
                return true;
            }
            String[] s = content.split(":");
            if (s.length > 1) {
                if ("UBIA".equals(s[0])) {
                    return false;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * 判断是否是SN
     *
     * @param sn 设备SN字符串
     * @return boolean
     */
    public static boolean isSN(String sn) {
        // Only the length (19 or more) and the presence of a dash are checked; no other format
        // rule applies.
        return !TextUtils.isEmpty(sn) && sn.length() > 18 && sn.contains("-");
    }


}
