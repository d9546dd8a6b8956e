/*
 * Carries four ints through a Parcel: access type, bandwidth type, spreading factor type and a
 * reserved value. The Parcel constructor and writeToParcel use the same order, and toString prints
 * all four fields for logging.
 */
package android.socmanager.info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable CSS access type the SOC reports: access type, bandwidth type, spreading factor type and
 * a reserved value.
 */
public class CssTypeInfo implements Parcelable {
    public int mAccessType;
    public int mBwType;
    public int mSfType;
    public int mReserve;

    /**
     * Reads the four ints in the order writeToParcel writes them. All four fields are ints, so a
     * mismatch in order would go unnoticed and would silently move values between fields.
     */
    public CssTypeInfo(Parcel in) {
        mAccessType = in.readInt();
        mBwType = in.readInt();
        mSfType = in.readInt();
        mReserve = in.readInt();
    }

    public int getAccessType() {
        return mAccessType;
    }

    public int getBwType() {
        return mBwType;
    }

    public int getSfType() {
        return mSfType;
    }

    public int getReserve() {
        return mReserve;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mAccessType);
        out.writeInt(mBwType);
        out.writeInt(mSfType);
        out.writeInt(mReserve);
    }

    /**
     * Android finds this field by the name CREATOR when it unmarshals the object.
     */
    public static final Creator<CssTypeInfo> CREATOR =
            new Creator<CssTypeInfo>() {
                @Override
                public CssTypeInfo createFromParcel(Parcel in) {
                    return new CssTypeInfo(in);
                }

                @Override
                public CssTypeInfo[] newArray(int size) {
                    return new CssTypeInfo[size];
                }
            };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Builds a flat text of the fields. For example, the values 1, 2, 3 and 0 give
        // {mAccessType=1, mBwType=2, mSfType=3, mReserve=0}.
        return "{" +
                "mAccessType=" + mAccessType +
                ", mBwType=" + mBwType +
                ", mSfType=" + mSfType +
                ", mReserve=" + mReserve +
                '}';
    }
}
