/*
 * Holds one eSIM profile entry: its iccid plus three nullable Boolean state flags.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_ConfirmEsimProfileItem {
  public String iccid;
  public Boolean is_operational;
  public Boolean is_provision;
  public Boolean is_using;
}
