/*
 * Empty request body; the call sends no parameters.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_AiSearchSuggestionsRequest {
}
