/*
 * Carries two ints through a Parcel, power first and then type. The Parcel constructor and
 * writeToParcel must keep this order.
 */
package android.socmanager.info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable transmit power the SOC reports: power and type.
 */
public class PowerInfo implements Parcelable {
    public int mPower;
    public int mType;

    /**
     * Reads mPower before mType. Both are ints, so swapped reads would exchange the two values
     * without any error.
     */
    public PowerInfo(Parcel in) {
        mPower = in.readInt();
        mType = in.readInt();
    }

    public int getPower() {
        return mPower;
    }

    public int getType() {
        return mType;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mPower);
        out.writeInt(mType);
    }

    /**
     * Android finds this static field by the name CREATOR when it unmarshals the object.
     */
    public static final Creator<PowerInfo> CREATOR =
            new Creator<PowerInfo>() {
                @Override
                public PowerInfo createFromParcel(Parcel in) {
                    return new PowerInfo(in);
                }

                @Override
                public PowerInfo[] newArray(int size) {
                    return new PowerInfo[size];
                }
            };

    @Override
    public int describeContents() {
        return 0;
    }
}
