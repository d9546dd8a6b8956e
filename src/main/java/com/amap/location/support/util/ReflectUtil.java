/*
 * Declares a public class with no fields or methods beyond the implicit constructor.
 */
package com.amap.location.support.util;

public class ReflectUtil {

}
