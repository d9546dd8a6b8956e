/*
 * Event reporting delete results per iccid, named by ProfileEvent.ON_DELETE with a status handed
 * to EventMessage; DeleteResult is Parcelable so results can cross Android Parcels.
 */
package com.torleren.monitor.cardmanager.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.torleren.ble.EventMessage
import com.torleren.ble.ProfileEvent

class OnDeletePayload(@SerializedName("content") val content: OnDeletePayloadContent,
                      status: Int) : EventMessage(ProfileEvent.ON_DELETE.name, status) {
    data class OnDeletePayloadContent(@SerializedName("results") val results: List<DeleteResult>)
    data class DeleteResult(@SerializedName("code") val code: Int,
                            @SerializedName("iccid") val iccid: String? = null) : Parcelable {
        /**
         * Reads code then iccid, the same order in which writeToParcel writes them; reordering
         * either side misreads the data.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(code)
            parcel.writeString(iccid)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The companion is named CREATOR, which Kotlin exposes as the static field that Parcelable
         * lookup expects; newArray returns size null slots.
         */
        companion object CREATOR : Parcelable.Creator<DeleteResult> {
            override fun createFromParcel(parcel: Parcel): DeleteResult {
                return DeleteResult(parcel)
            }

            override fun newArray(size: Int): Array<DeleteResult?> {
                return arrayOfNulls(size)
            }
        }

    }
}
