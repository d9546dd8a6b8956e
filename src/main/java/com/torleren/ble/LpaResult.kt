package com.torleren.ble

/**
 * The outcome of one profile download: the native status and the ICCID installed ("" on failure).
 */
typealias LpaResult = Result2<String?>
