/*
 * Describes an eSIM profile by nullable ICCID, class code and state code. Being Serializable lets
 * Java serialization write it out.
 */
package com.torleren.lpa.cardmanager.model

import java.io.Serializable

data class ProfileInfo(
    val iccid: String?,
    val profileClass: Int,
    val profileState: Int,
) : Serializable {
    override fun toString(): String {
        return "ProfileInfo(iccid=$iccid, profileClass=$profileClass, profileState=$profileState)"
    }
}
