/*
 * Copies three entries of the status map that payV2 returns into fields; AliPay compares
 * resultStatus with "9000".
 */
package com.service.pay.alipay.util;

import java.util.Map;

/**
 * Result of an Alipay payment as PayTask.payV2 returns it: resultStatus ("9000" is paid), result
 * and memo.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves every field null, so getResultStatus gives null and never matches
        // "9000".
        if (rawResult == null) {
            return;
        }
        // Missing keys also read as null.
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
