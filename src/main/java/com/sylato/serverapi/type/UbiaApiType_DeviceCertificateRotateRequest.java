/*
 * Requests a new certificate by sending the UID, a request ID, a CSR, a certificate MD5, a
 * timestamp and a nonce.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_DeviceCertificateRotateRequest {
	public String uid;

    public String request_id;

    public String csr;

    public String certificate_md5;

    public Long timestamp;

    public String nonce;
}
