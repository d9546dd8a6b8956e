/*
 * Parcelable with no payload. Its writeToParcel and Parcel constructor are both empty, so the
 * object carries no data through a Parcel.
 */
package android.socmanager.info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable report the SOC service passes to ISocListener; the app reads none of its fields.
 */
public class ReceiveMessageInfo implements Parcelable {

    public ReceiveMessageInfo() {
    }

    /**
     * Takes nothing from the Parcel, in step with the empty writeToParcel.
     */
    public ReceiveMessageInfo(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }

    /**
     * Android finds this static field by the name CREATOR when it rebuilds the object.
     */
    public static final Creator<ReceiveMessageInfo> CREATOR =
            new Creator<ReceiveMessageInfo>() {
                @Override
                public ReceiveMessageInfo createFromParcel(Parcel in) {
                    return new ReceiveMessageInfo(in);
                }

                @Override
                public ReceiveMessageInfo[] newArray(int size) {
                    return new ReceiveMessageInfo[size];
                }
            };

    @Override
    public int describeContents() {
        return 0;
    }
}
