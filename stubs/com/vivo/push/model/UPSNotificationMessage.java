// Stand-in for UPSNotificationMessage of the vivo push SDK (vendor download only; push is not rebuilt).
package com.vivo.push.model;

/** A notification the user tapped. */
public class UPSNotificationMessage {
}
