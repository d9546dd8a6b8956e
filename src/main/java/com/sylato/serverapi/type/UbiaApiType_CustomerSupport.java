/*
 * Holds one set of support contact fields (comment, email, mobile, tel) for a pid.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_CustomerSupport {
  public String comment;
  public String email;
  public String mobile;
  public String pid;
  public String tel;
}
