/*
 * Carries the fields of an eSIM iccid switch confirmation, each kept as a nullable String.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_ConfirmEsimSwitchIccidParams {
  public String err_code;
  public String esim_eid;
  public String event_id;
  public String iccid;
  public String status;
  public String uid;
}
