/*
 * Parcelable with no payload. Its Parcel constructor and writeToParcel are both empty, so the type
 * crosses a Parcel without carrying any data.
 */
package android.socmanager.info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable report the SOC service passes to ISocListener; the app reads none of its fields.
 */
public class EphemerisInfo implements Parcelable {

    public EphemerisInfo() {
    }

    /**
     * Takes nothing from the Parcel, in step with writeToParcel, which puts nothing into it.
     */
    public EphemerisInfo(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Creator<EphemerisInfo> CREATOR =
            new Creator<EphemerisInfo>() {
                @Override
                public EphemerisInfo createFromParcel(Parcel in) {
                    return new EphemerisInfo(in);
                }

                @Override
                public EphemerisInfo[] newArray(int size) {
                    return new EphemerisInfo[size];
                }
            };

    @Override
    public int describeContents() {
        return 0;
    }
}
