/*
 * Reports a device's certificate MD5 along with a nonce and a timestamp.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_DeviceCertificateRotationReportRequest {
    public String uid;

    public String nonce;

    public Long timestamp;

    public String certificate_md5;
}
