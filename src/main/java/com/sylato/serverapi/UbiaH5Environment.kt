/*
 * Two values, PROD and DEV. No behaviour is attached to them here.
 */
package com.sylato.serverapi

enum class UbiaH5Environment {
    PROD, DEV
}
