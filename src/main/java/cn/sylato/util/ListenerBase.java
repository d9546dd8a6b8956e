/*
 * Declares an empty abstract base type with no fields or methods.
 */
package cn.sylato.util;

public abstract class ListenerBase {
}
