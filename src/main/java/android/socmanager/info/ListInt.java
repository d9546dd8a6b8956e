/*
 * Parcelable that holds no fields and has only a Parcel constructor. Its write and read are both
 * empty, so nothing is carried.
 */
package android.socmanager.info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable a list of ints passed to the SOC service with setChannelParam and setLiteSearchRule.
 */
public class ListInt implements Parcelable {
    /**
     * Consumes nothing from the Parcel, matching the empty writeToParcel below.
     */
    public ListInt(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }

    /**
     * CREATOR is the only way shown to build an instance, because the sole constructor takes a
     * Parcel.
     */
    public static final Creator<ListInt> CREATOR =
            new Creator<ListInt>() {
                @Override
                public ListInt createFromParcel(Parcel in) {
                    return new ListInt(in);
                }

                @Override
                public ListInt[] newArray(int size) {
                    return new ListInt[size];
                }
            };

    @Override
    public int describeContents() {
        return 0;
    }
}
