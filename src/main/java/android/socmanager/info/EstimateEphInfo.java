/*
 * Parcelable with no payload. It writes and reads no fields, so unmarshalling it always gives a
 * new, empty instance.
 */
package android.socmanager.info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable report the SOC service passes to ISocListener; the app reads none of its fields.
 */
public class EstimateEphInfo implements Parcelable {

    public EstimateEphInfo() {
    }

    /**
     * Reads nothing, which matches writeToParcel writing nothing. The two methods must stay in
     * step if fields are added.
     */
    public EstimateEphInfo(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }

    /**
     * Android finds this static field by the name CREATOR when it rebuilds the object from a
     * Parcel.
     */
    public static final Creator<EstimateEphInfo> CREATOR =
            new Creator<EstimateEphInfo>() {
                @Override
                public EstimateEphInfo createFromParcel(Parcel in) {
                    return new EstimateEphInfo(in);
                }

                @Override
                public EstimateEphInfo[] newArray(int size) {
                    return new EstimateEphInfo[size];
                }
            };

    @Override
    public int describeContents() {
        return 0;
    }
}
