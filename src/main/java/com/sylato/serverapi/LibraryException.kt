/*
 * Wraps an IOException for a URL as an ApiException with error level "library". Its message comes
 * from the cause, and toString puts a prefix on the superclass string.
 */
package com.sylato.serverapi

import java.io.IOException

class LibraryException(
    url: String,
    override val cause: IOException
) : ApiException(url, cause) {
    override val errorLevel: String
        get() = "library"

    override val message: String?
        get() = cause.message

    override fun toString(): String {
        return "LibraryException ${super.toString()}"
    }
}
