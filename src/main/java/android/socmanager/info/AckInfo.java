/*
 * Parcelable with no payload. It writes nothing and reads nothing, so passing it through a Parcel
 * gives back a fresh, empty object.
 */
package android.socmanager.info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable report the SOC service passes to ISocListener; the app reads none of its fields.
 */
public class AckInfo implements Parcelable {

    public AckInfo() {
    }

    /**
     * Reads nothing, which matches writeToParcel writing nothing. If fields are ever added, both
     * methods must read and write them in the same order.
     */
    public AckInfo(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }

    /**
     * Android finds this static field by the name CREATOR when it rebuilds the object from a
     * Parcel.
     */
    public static final Creator<AckInfo> CREATOR =
            new Creator<AckInfo>() {
                @Override
                public AckInfo createFromParcel(Parcel in) {
                    return new AckInfo(in);
                }

                @Override
                public AckInfo[] newArray(int size) {
                    return new AckInfo[size];
                }
            };

    @Override
    public int describeContents() {
        return 0;
    }
}
