/*
 * Records a device's certificate MD5, issuer common name and compatibility cutoff.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_DeviceCertificateRotationEvent {
	public String uid;

    public String issuer_common_name;

    public String certificate_md5;

    public Long compatible_until_at;
}
