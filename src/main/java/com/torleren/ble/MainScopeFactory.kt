/*
 * Supplies lazy with a scope on the Android main dispatcher.
 */
package com.torleren.ble

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

data object MainScopeFactory : () -> CoroutineScope {
    override fun invoke() = CoroutineScope(Dispatchers.Main)
}
