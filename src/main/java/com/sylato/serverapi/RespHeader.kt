/*
 * Looks up a response header by name, using Optional for a value that may be missing.
 */
package com.sylato.serverapi

import java.util.Optional

interface RespHeader {
    fun header(name: String): Optional<String>;
}
