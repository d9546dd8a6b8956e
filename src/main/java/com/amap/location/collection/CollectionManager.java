/*
 * Empty class with no fields or methods, so it holds no state or behavior.
 */
package com.amap.location.collection;

public class CollectionManager {
}
