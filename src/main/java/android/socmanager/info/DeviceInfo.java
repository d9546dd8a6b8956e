/*
 * Carries device details through a Parcel: an error code, hardware and software versions, a serial
 * number, a time, a type, and a position. The position is stored as latitude and longitude
 * doubles, each with its own direction string. The Parcel constructor reads the ten fields in the
 * exact order writeToParcel writes them, and CREATOR hands the incoming Parcel to that
 * constructor.
 */
package android.socmanager.info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable device information the SOC reports: versions, serial number, time, position and error code.
 */
public class DeviceInfo implements Parcelable {
    public int mErrCode;
    public String mHardwareVer;
    public double mLatitude;
    public String mLatitudeDirect;
    public double mLongitude;
    public String mLongitudeDirect;
    public String mSerialNo;
    public String mSoftVer;
    public String mTime;
    public int mType;

    /**
     * Order is int, string, double, string, double, string, string, string, string, int. A double
     * takes eight bytes in the Parcel while an int takes four, so reading the wrong type at one
     * step misaligns every read after it.
     */
    public DeviceInfo(Parcel in) {
        mErrCode = in.readInt();
        mHardwareVer = in.readString();
        // The numeric latitude is read separately from mLatitudeDirect, and nothing here combines
        // the two.
        mLatitude = in.readDouble();
        mLatitudeDirect = in.readString();
        mLongitude = in.readDouble();
        mLongitudeDirect = in.readString();
        mSerialNo = in.readString();
        mSoftVer = in.readString();
        mTime = in.readString();
        mType = in.readInt();
    }

    public int getErrCode() {
        return mErrCode;
    }

    public String getHardwareVer() {
        return mHardwareVer;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public String getLatitudeDirect() {
        return mLatitudeDirect;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public String getLongitudeDirect() {
        return mLongitudeDirect;
    }

    public String getSerialNo() {
        return mSerialNo;
    }

    public String getSoftVer() {
        return mSoftVer;
    }

    public String getTime() {
        return mTime;
    }

    public int getType() {
        return mType;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Mirrors the constructor's reads one for one. Any field added here must also be read at
        // the same position there.
        out.writeInt(mErrCode);
        out.writeString(mHardwareVer);
        out.writeDouble(mLatitude);
        out.writeString(mLatitudeDirect);
        out.writeDouble(mLongitude);
        out.writeString(mLongitudeDirect);
        out.writeString(mSerialNo);
        out.writeString(mSoftVer);
        out.writeString(mTime);
        out.writeInt(mType);
    }

    public static final Creator<DeviceInfo> CREATOR =
            new Creator<DeviceInfo>() {
                @Override
                public DeviceInfo createFromParcel(Parcel in) {
                    return new DeviceInfo(in);
                }

                @Override
                public DeviceInfo[] newArray(int size) {
                    return new DeviceInfo[size];
                }
            };

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
