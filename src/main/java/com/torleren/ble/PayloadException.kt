package com.torleren.ble

/**
 * Thrown when an upload message cannot be built from its event data.
 */
class PayloadException(message: String?) : Exception(message)
