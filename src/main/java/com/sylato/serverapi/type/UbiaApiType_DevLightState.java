/*
 * Holds the text for one device light state, identified by state_id and language.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_DevLightState {
  public String language;
  public String state_id;
  public String text_content;
}
