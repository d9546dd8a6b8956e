/*
 * Models one MP4 atom as a five-byte type buffer plus growable lists of its properties and child
 * atoms, so atoms can nest into a tree.
 */
package com.mp4;

import java.util.Vector;

/**
 * MP4 atom (box).
 */
public class Mp4Atom {
    /**
     * Five-byte type buffer, zeroed when the atom is built.
     */
    private final byte atomType[] = new byte[5];

    public Vector<Mp4Property> properties;
    public Vector<Mp4Atom> children;

    public Mp4Atom() {
        java.util.Arrays.fill(atomType, (byte)0);

        if(null == properties) {
            properties = new Vector<Mp4Property>();
        } else {
            properties.clear();
        }

        if(null == children) {
            children = new Vector<Mp4Atom>();
        } else {
            children.clear();
        }
    }
}
