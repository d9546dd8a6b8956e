/*
 * Relate event entry holding three public fields, each null until assigned.
 */
package com.sylato.serverapi.type;

/**
 * Relate Event Item
 */
public class UbiaApiType_CloudListV2RelateItem {
  public Integer t;
  public Integer type;
  public String e;
}
