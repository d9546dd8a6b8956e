/*
 * Lists the states of an eSIM iccid switch confirmation, each tied to a fixed wire string that
 * starts with a digit.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_ConfirmEsimSwitchIccidStatusEnum {
  ConfirmEsimSwitchIccidStatus_Init("0_INIT"),
  ConfirmEsimSwitchIccidStatus_Processing("1_PROCESSING"),
  ConfirmEsimSwitchIccidStatus_SUCCESS("2_SUCCESS"),
  ConfirmEsimSwitchIccidStatus_Failed("3_FAILED"),
  ConfirmEsimSwitchIccidStatus_Deprecated("4_DEPRECATED"),
  ;
  private String value;
  /**
   * Stores the wire string. Val() and getValue() both return it unchanged, so
   * ConfirmEsimSwitchIccidStatus_Failed yields "3_FAILED".
   */
  UbiaApiType_ConfirmEsimSwitchIccidStatusEnum(String value) {
    this.value = value;
  }
  public String Val() {
    return this.value;
  }
  public String getValue() {
    return this.value;
  }
}
