package com.sylato.IOTC;

/**
 * The camera event-notification service of the P4P library: a phone subscribed to a camera's
 * events gets them pushed. Removing a camera or a share ends its subscription.
 */
public class EventNotify {

    public static native int UBIE_UnSubscribe(String uid);
}
