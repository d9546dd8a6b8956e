/*
 * Parcelable with no payload. It writes nothing and reads nothing, so a round trip through a
 * Parcel yields a new empty instance.
 */
package android.socmanager.info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable report the SOC service passes to ISocListener; the app reads none of its fields.
 */
public class ESimResponse implements Parcelable {

    public ESimResponse() {
    }

    /**
     * Consumes nothing from the Parcel, which matches writeToParcel. The two methods must change
     * together if fields are added.
     */
    public ESimResponse(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild the object from a Parcel.
     */
    public static final Creator<ESimResponse> CREATOR =
            new Creator<ESimResponse>() {
                @Override
                public ESimResponse createFromParcel(Parcel in) {
                    return new ESimResponse(in);
                }

                @Override
                public ESimResponse[] newArray(int size) {
                    return new ESimResponse[size];
                }
            };

    @Override
    public int describeContents() {
        return 0;
    }
}
