/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.torleren.ble;

public abstract class BaseEntity {
}
