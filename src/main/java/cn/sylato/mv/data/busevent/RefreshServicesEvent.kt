/*
 * Bundles a uid with its services value into one immutable event object.
 */
package cn.sylato.mv.data.busevent

import com.sylato.serverapi.type.UbiaApiType_Services

data class RefreshServicesEvent(val uid: String, val services: UbiaApiType_Services)
