/*
 * Request body asking for support info by app and lang, with lists of pids and uids.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_CustomerSupportInfoV2Request {
  public String app;
  public String lang;
  public List<String> pid;
  public List<String> uid;
}
