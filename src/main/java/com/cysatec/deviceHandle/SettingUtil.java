/*
 * Static helpers for device and locale settings. They split an int into its four bytes, look up a
 * registered device by UID, build a language tag from the default Locale and check it for Chinese,
 * and format two-digit time parts.
 */
package com.cysatec.deviceHandle;

import cn.sylato.bean.DeviceInfo;
import cn.sylato.util.UbiaUtil;

import com.cysatec.Device;
import com.cysatec.manager.DeviceManagerment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class SettingUtil {
    /**
     * 将int拆分为4个字节的值，低字节在前
     */
    public static List<Integer> getExFuncPram(int n) {
        // Walks bits 31 down to 0 and collects their digits; at each multiple of 8 the collected
        // eight digits are parsed as binary, so each entry is 0-255.
        StringBuilder stringBuilder = new StringBuilder();

        List<Integer> list = new ArrayList<>();
        byte[] byteArray = new byte[8 * 4];
        for (int i = 31; i >= 0; i--) {
            if (((n >> i) & 1) == 1) {
                byteArray[i] = 0x01;
            } else {
                byteArray[i] = 0x00;
            }
            stringBuilder.append(byteArray[i]);
            if (i % 8 == 0) {
                String result = stringBuilder.toString();
                int parseInt = Integer.parseInt(result, 2);
                list.add(parseInt);
                stringBuilder = new StringBuilder();
            }

        }
        // Bytes are collected high first, so reversing gives low-first order; 0x01020304 becomes
        // [4, 3, 2, 1].
        Collections.reverse(list);

        return list;
    }


    /**
     * Returns the first device in DeviceManagerment.DeviceList whose deviceInfo.UID equals the
     * argument; devices without info or UID are skipped, and any exception gives null.
     */
    public static Device getExistDevice(String deviceUID) {
        try {
            List<Device> devices = DeviceManagerment.DeviceList;
            for (Device device : devices) {
                DeviceInfo deviceInfo = device.deviceInfo;
                if (null != deviceInfo) {
                    String UID = deviceInfo.UID;
                    if (null != UID && UID.equals(deviceUID)) {
                        return device;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getLanguageEnv() {
        String languageEnv;
        Locale l = Locale.getDefault();
        String language = l.getLanguage();
        // Country is lowercased so "CN" and "cn" match. Only Chinese and Portuguese get a region
        // suffix, and only for the listed countries; zh_HK gives "zh".
        String country = l.getCountry().toLowerCase();
        if ("zh".equals(language)) {
            if ("cn".equals(country)) {
                languageEnv = "zh-CN";
            } else if ("tw".equals(country)) {
                languageEnv = "zh-TW";
            } else {
                languageEnv = language;
            }
        } else if ("pt".equals(language)) {
            if ("br".equals(country)) {
                languageEnv = "pt-BR";
            } else if ("pt".equals(country)) {
                languageEnv = "pt-PT";
            } else {
                languageEnv = language;
            }
        } else {
            languageEnv = language;
        }
        return languageEnv;
    }

    public static boolean isChinaSetting() {
        String localeString = SettingUtil.getLanguageEnv();
        if (localeString == null)
            return false;
        localeString = localeString.trim();

        // Only the exact tags zh-CN and zh-TW count, so plain "zh" returns false.
        if (localeString.equals("zh-CN")
                || localeString.equals("zh-TW")) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 时间转换为时,分,秒本地展示语言
     */
    public static String timeIntToStr(int num) {
        String numStr = String.valueOf(num);
        // Pads a single character with a leading zero, so 5 becomes "05" and 12 stays "12"; -5 is
        // already two characters and is left as "-5".
        if (numStr.length() == 1) {
            numStr = "0" + numStr;
        }
        // For Arabic the padded string is passed through UbiaUtil.decimalToArabic.
        if (Locale.getDefault().getLanguage().equals("ar")) {
            numStr = UbiaUtil.decimalToArabic(numStr + "");

        }
        return numStr;
    }
}
