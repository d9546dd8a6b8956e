/*
 * Pairs two nullable strings, ac and cc, with no default values.
 */
package com.torleren.lpa.cardmanager.model

data class AcInfoModel(
    var ac: String?,
    var cc: String?
)
