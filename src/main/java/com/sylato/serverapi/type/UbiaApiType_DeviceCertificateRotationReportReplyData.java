/*
 * Has no fields, so a reply of this type carries no data.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_DeviceCertificateRotationReportReplyData {
}
