/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.sylato.vr;

public abstract class SyntheticAccessMarker {
}
