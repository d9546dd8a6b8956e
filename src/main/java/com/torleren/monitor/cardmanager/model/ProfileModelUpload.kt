/*
 * Works like ProfileModel but adds Gson key names and an optional version string for a profile
 * sent in serialized form. In both directions, parcel fields follow the order iccid, type, state,
 * version.
 */
package com.torleren.monitor.cardmanager.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Locale

class ProfileModelUpload(
    iccid: String,
    @SerializedName("type")
    var type: Int,
    @SerializedName("state")
    var state: Int,
    @SerializedName("version")
    var version: String? = null
) : Parcelable {

    /**
     * Upper-cased with Locale.ROOT at construction, including when rebuilt from a parcel, so both
     * paths produce the same form.
     */
    @SerializedName("iccid")
    val iccid: String = iccid.uppercase(Locale.ROOT)

    /**
     * A null iccid read from the parcel becomes empty, while a null version stays null, which
     * matches its nullable default.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()
    )

    override fun toString(): String {
        return "{ iccid: $iccid, type: $type, state: $state, version: $version}"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(iccid)
        parcel.writeInt(type)
        parcel.writeInt(state)
        parcel.writeString(version)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProfileModelUpload> {
        override fun createFromParcel(parcel: Parcel): ProfileModelUpload {
            return ProfileModelUpload(parcel)
        }

        override fun newArray(size: Int): Array<ProfileModelUpload?> {
            return arrayOfNulls(size)
        }
    }
}
