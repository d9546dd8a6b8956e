/*
 * Declares a utility class that has no fields or methods.
 */
package com.amap.location.collection.utils;

public class AESUtil {
}
