/*
 * Device properties by device_id: two Boolean capability flags.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_DeviceProp {
    public String device_id = null;
	public Boolean is_capable_animal = null;
	public Boolean is_capable_bird = null;
}
