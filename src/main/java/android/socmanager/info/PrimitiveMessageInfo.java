/*
 * Parcelable with no payload. It writes nothing and reads nothing, so a Parcel round trip gives
 * back a fresh instance with no state.
 */
package android.socmanager.info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable report the SOC service passes to ISocListener; the app reads none of its fields.
 */
public class PrimitiveMessageInfo implements Parcelable {

    public PrimitiveMessageInfo() {
    }

    /**
     * Reads nothing, matching writeToParcel. If fields are added, both methods must handle them in
     * the same order.
     */
    public PrimitiveMessageInfo(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }

    /**
     * Android looks up this static CREATOR field by name to create instances from a Parcel.
     */
    public static final Creator<PrimitiveMessageInfo> CREATOR =
            new Creator<PrimitiveMessageInfo>() {
                @Override
                public PrimitiveMessageInfo createFromParcel(Parcel in) {
                    return new PrimitiveMessageInfo(in);
                }

                @Override
                public PrimitiveMessageInfo[] newArray(int size) {
                    return new PrimitiveMessageInfo[size];
                }
            };

    @Override
    public int describeContents() {
        return 0;
    }
}
