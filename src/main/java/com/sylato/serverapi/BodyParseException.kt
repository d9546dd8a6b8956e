/*
 * An ApiException carrying the response body text, with error level body_parse.
 */
package com.sylato.serverapi

class BodyParseException(url: String, val body: String) : ApiException(url) {
    override val errorLevel: String
        get() = "body_parse"

    override fun toString(): String {
        return "BodyParseException url=$url body: $body"
    }
}
