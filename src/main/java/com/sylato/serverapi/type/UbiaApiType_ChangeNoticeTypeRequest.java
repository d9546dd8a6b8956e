/*
 * Request with one boxed notice type code, which stays null until set because it is an Integer.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_ChangeNoticeTypeRequest {
 public Integer notice_type;
}
