/*
 * Parcelable with no payload. Both the write and the read are empty, so an instance passed through
 * a Parcel comes back as a new, empty object.
 */
package android.socmanager.info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable report the SOC service passes to ISocListener; the app reads none of its fields.
 */
public class EphCalculateInfo implements Parcelable {

    public EphCalculateInfo() {
    }

    /**
     * Reads nothing, matching writeToParcel, which writes nothing. Any added field must be written
     * and read at the same position.
     */
    public EphCalculateInfo(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }

    /**
     * Android finds this static field by the name CREATOR when it unmarshals the object.
     */
    public static final Creator<EphCalculateInfo> CREATOR =
            new Creator<EphCalculateInfo>() {
                @Override
                public EphCalculateInfo createFromParcel(Parcel in) {
                    return new EphCalculateInfo(in);
                }

                @Override
                public EphCalculateInfo[] newArray(int size) {
                    return new EphCalculateInfo[size];
                }
            };

    @Override
    public int describeContents() {
        return 0;
    }
}
