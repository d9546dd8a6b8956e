/*
 * Two values, CN and UNI. No behaviour is attached to them here.
 */
package com.sylato.serverapi

enum class UbiaH5Region {
    CN, UNI
}
