package com.sylato.serverapi.type;

// cloud storage align info.
public class UbiaApiType_CloudStorageAlign {
 /**
  * Alignment duration in days and its price.
  */
 public Integer days; //天数
 /**
  * The amount is a display string, not a number.
  */
 public String amount; //金额，"\u52a0\u62ff\u5927\u5143"显示
}
