/*
 * Declares a public class with no fields or methods beyond the implicit constructor.
 */
package com.amap.location.support.storage;

public class IOUtil {

}
