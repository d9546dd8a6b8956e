/*
 * Reply to a firmware upgrade report, returning the UUID of the report that was sent.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_OtaReportReplyData {
    public String uuid;     //发送报告的UUID
}
