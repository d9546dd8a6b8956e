/*
 * Builder subclass with a zero-capacity buffer and no encoding methods of its own.
 */
package com.amap.location.collection.builder;

public class TrackBufferBuilder extends AbstractBuilder{


    protected TrackBufferBuilder() {
        super(0);
    }


}
