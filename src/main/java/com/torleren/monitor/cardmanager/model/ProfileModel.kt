/*
 * Parcelable profile record whose iccid is always stored upper-cased, while type and state are
 * kept as given.
 */
package com.torleren.monitor.cardmanager.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Locale

class ProfileModel(
    iccid: String,
    var type: Int,
    var state: Int
) : Parcelable {

    /**
     * Locale.ROOT makes the case mapping independent of the device language, so "89ab" becomes
     * "89AB" on every device.
     */
    val iccid: String = iccid.uppercase(Locale.ROOT)

    /**
     * Reads iccid, type and state in writeToParcel's order. A null iccid becomes empty instead of
     * failing the non-null parameter.
     */
    constructor(parcel: Parcel) : this(parcel.readString() ?: "", parcel.readInt(), parcel.readInt())

    override fun toString(): String {
        return "{ iccid: $iccid, type: $type, state: $state }"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(iccid)
        parcel.writeInt(type)
        parcel.writeInt(state)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProfileModel> {
        override fun createFromParcel(parcel: Parcel): ProfileModel {
            return ProfileModel(parcel)
        }

        override fun newArray(size: Int): Array<ProfileModel?> {
            return arrayOfNulls(size)
        }
    }
}
