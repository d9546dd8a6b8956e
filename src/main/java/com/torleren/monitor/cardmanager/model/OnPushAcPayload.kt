/*
 * Models an ON_PUSH_AC event message. Its Gson-mapped "content" holds a list of download results,
 * each a code with an optional iccid. The status goes straight to the EventMessage superclass
 * together with the event name. Only DownloadResult is Parcelable, so a single result can be
 * passed through Android parcels.
 */
package com.torleren.monitor.cardmanager.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.torleren.ble.EventMessage
import com.torleren.ble.ProfileEvent

class OnPushAcPayload(
    @SerializedName("content")
    var content: OnPushAcPayloadContent, status: Int
) : EventMessage(ProfileEvent.ON_PUSH_AC.name, status) {

    data class OnPushAcPayloadContent(
        @SerializedName("results")
        val results: List<DownloadResult>
    )

    data class DownloadResult(
        @SerializedName("code")
        val code: Int,
        @SerializedName("iccid")
        val iccid: String? = null)
        : Parcelable {

        /**
         * Reads the fields in the same order writeToParcel writes them. An iccid that was written
         * as null is read back as null.
         */
        constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readString())

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(code)
            parcel.writeString(iccid)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<DownloadResult> {
            override fun createFromParcel(parcel: Parcel): DownloadResult {
                return DownloadResult(parcel)
            }

            override fun newArray(size: Int): Array<DownloadResult?> {
                return arrayOfNulls(size)
            }
        }
    }
}
