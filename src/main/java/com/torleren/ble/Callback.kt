package com.torleren.ble

/**
 * The enable-result callback under its short name.
 */
typealias Callback = EnableProfileCallback
