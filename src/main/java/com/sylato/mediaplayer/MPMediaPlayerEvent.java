/*
 * Mutable pair of an integer event type and an untyped value, both public.
 */
package com.sylato.mediaplayer;

public final class MPMediaPlayerEvent {
    public int eventType;
    public Object eventValue;

    public MPMediaPlayerEvent() {

    }

    public MPMediaPlayerEvent(int type, Object value) {
        eventType = type;
        eventValue = value;
    }
}
