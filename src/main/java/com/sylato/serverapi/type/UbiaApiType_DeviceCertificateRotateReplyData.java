/*
 * Returns a request ID, a DER certificate string and its MD5.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_DeviceCertificateRotateReplyData {
	public String request_id;

    public String certificate_der;

    public String certificate_md5;
}
