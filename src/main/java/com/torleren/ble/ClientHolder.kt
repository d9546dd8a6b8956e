/*
 * Holds one ApiHttpClient; the companion LazyValue builds holders from a Context.
 */
package com.torleren.ble

import android.content.Context

class ClientHolder(context: Context) {
    val client = ApiHttpClient(context)

    companion object : LazyValue<ClientHolder, Context>(::ClientHolder)
}
