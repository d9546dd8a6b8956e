package com.torleren.ble

/**
 * An APDU channel to an eUICC: open (getBlockSize), transmit (process) and close (isSupported).
 */
typealias ApduChannel = CipherEngine
