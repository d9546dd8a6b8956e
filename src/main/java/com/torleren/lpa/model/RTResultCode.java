/*
 * Enumerates result codes for card, device, network and service operations. Each constant pairs an
 * integer code with a message string, and toString prints both. 0 is success, and the other codes
 * spread from -705 to 1008. Codes are not unique, so a code alone does not always identify one
 * constant.
 */
package com.torleren.lpa.model;

import com.torleren.ble.StringBuilders;

public enum RTResultCode {
    /**
     * RT_SUCCESS and RT_ERROR are the two general outcomes; the positive codes 1 and 2 that follow
     * name specific card conditions.
     */
    RT_SUCCESS(0,"SUCCESS"),
    RT_ERROR(-1,"FAILED"),
    ICCID_OR_AID_NOT_FOUND(1,"CODE NUMBER COULD NOT BE FOUND"),
    PROFILE_NOT_IN_DISABLED_STATE(2,"CODE NUMBER IS NOT DISABLED"),
    RT_ERR_PROCESSING(-2,"CARD OPERATION"),
    /******** 设备连接错误 ******/
    RT_ERR_DEV_DISCONNECT(-3,"DISCONNECTION"),
    RT_ERR_DEV_NOT_FOUND(-4,"DEVICE NOT FOUND"),
    RT_ERR_DEV_CONN_TIMEOUT(-5,"CONNECTION TIMEOUT"),
    RT_ERR_NO_PERMISSION(-6,"NO BLUETOOTH PERMISSION"),
    RT_ERR_BLE_NOT_OPEN(-7,"BLUETOOTH NOT ENABLED"),
    RT_ERR_BLE_CONNECTED(-8,"BLUETOOTH CONNECTED"),
    RT_ERR_NO_SET_CHANNEL(-9,"NO DATA CHANNEL IS SET"),
    /******** APDU错误 ******/
      RT_ERR_APDU_OPEN_CHANNEL_FAIL(-201,"DESCRIPTION FAILED TO ENABLE THE LOGICAL CHANNEL"),
      RT_ERR_APDU_STORE_DATA_FAIL(-203,"APDU COMMAND IS ABNORMAL"),
      RT_ERR_APDU_SEND_FAIL(-204,"SENDS THE APDU COMMAND IS ABNORMAL"),
    /******** HTTPS错误 ******/
      RT_ERR_HTTPS_CONNECT_SOCKET_FAIL(-302,"FAILED TO CONNECT TO IP ADDRESS"),
      RT_ERR_HTTPS_SSL_HANDSHAKE_FAIL(-309,"SSL HANDSHAKE FAILED"),
      RT_ERR_HTTPS_POST_FAIL(-310,"HTTP POST REQUEST EXCEPTION"),
      RT_ERR_HTTPS_SMDP_ERROR(-311,"RESPONSE DATA CONTENT IS NOT STANDARDIZED"),
    /******** ASN1编解码错误 ******/
    RT_ERR_ASN1_ENCODE_FAIL(-400,"ENCODE ASN.1 EXCEPTIONS"),
    RT_ERR_ASN1_DECODE_FAIL(-401,"RESOLVE ASN.1 EXCEPTIONS"),
    /******** cJSON解析错误 ******/
    RT_ERR_CJSON_ERROR(-500,"JSON DATA FORMAT IS ABNORMAL"),
    /******** 内存错误 ******/
      RT_ERR_OUT_OF_MEMORY(-600,"MALLOC'S APPLICATION FOR SPACE FAILED"),
    /******** 流程错误 ******/
      RT_ERR_WRONG_AC_FORMAT(-700,"AC FORMAT VALIDATION FAILED"),
      RT_ERR_NEED_CONFIRMATION_CODE(-701,"CONFIRMATION CODE IS MISSING"),
      RT_ERR_INITIATE_AUTHENTICATION(-702,"AUTHENTICATION FAILED"),
      RT_ERR_AUTHENTICATE_CLIENT(-703,"FAILED TO VERIFY CLIENT PERMISSIONS"),
      RT_ERR_GET_BOUND_PROFILE_PACKAGE(-704,"FAILED TO DOWNLOAD PROFILE DATA"),
      RT_ERR_HANDLE_NOTIFICATION(-705,"FAILED TO ESCALATE NOTIFICATION"),
    /**
     * 521 is positive despite its RT_ERR prefix and is the only code between the flow errors and
     * the service block.
     */
    RT_ERR_PROFILE_INSTALLED(521,"CODE NUMBER IS INSTALLED"),

    /**
     * Service codes run from 1000 to 1008 without gaps; the last three messages are Chinese text,
     * unlike the upper-case English used elsewhere.
     */
    SERVICE_BIND_FAIL(1000, "SERVICE BIND FAIL"),
    SERVICE_NOT_EXIST(1001, "SERVICE NOT EXIST"),
    SERVICE_INIT_FAIL(1002, "SERVICE INIT FAIL"),
    SERVICE_NOT_READY(1003, "SERVICE NOT READY"),
    SERVICE_SWITCHING(1004, "SERVICE SWITCHING"),
    SERVICE_TOO_FREQUENTLY(1005, "SERVICE_TOO_FREQUENTLY"),
    OPERATION_INVALID(1006, "操作无效"),
    INPUT_INVALID(1007, "输入无效"),
    NO_MORE_OPERATIONAL_CARD(1008, "没有更多的业务卡"),

    /**
     * Shares -2 with RT_ERR_PROCESSING, so comparing codes cannot tell these two apart; compare
     * the constants instead.
     */
    ACCESS_DENIED(-2, "ACCESS DENIED"),

    /**
     * Shares 1003 with SERVICE_NOT_READY.
     */
    EMPTY(1003, "");

    private final int code;
    private final String msg;

    RTResultCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        // Formats RT_SUCCESS as Result{code=0, msg='SUCCESS'}, with the message in single quotes.
        return StringBuilders.create("Result{code=").append(code)
                .append(", msg='").append(msg).append('\'')
                .append('}')
                .toString();
    }
}
