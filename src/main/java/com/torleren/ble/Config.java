/*
 * Declares a final class with no fields or methods.
 */
package com.torleren.ble;

public final class Config {
}
