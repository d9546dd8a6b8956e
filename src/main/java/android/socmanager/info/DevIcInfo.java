/*
 * Carries five ints and one string through a Parcel. The string mID sits fourth in the order, and
 * the Parcel constructor and writeToParcel must both keep it there.
 */
package android.socmanager.info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable iC card information the SOC reports.
 */
public class DevIcInfo implements Parcelable {
    public int mCssType;
    public int mDcsType;
    public int mFreq;
    public String mID;
    public int mOnOff;
    public int mPriority;

    /**
     * mID is read between mFreq and mOnOff, mirroring writeToParcel. If the string were moved in
     * only one of the two methods, every field after it would be read from the wrong slot.
     */
    public DevIcInfo(Parcel in) {
        mCssType = in.readInt();
        mDcsType = in.readInt();
        mFreq = in.readInt();
        // readString returns null when the writer wrote a null string.
        mID = in.readString();
        mOnOff = in.readInt();
        mPriority = in.readInt();
    }

    public int getCssType() {
        return mCssType;
    }

    public int getDcsType() {
        return mDcsType;
    }

    public int getFreq() {
        return mFreq;
    }

    public String getID() {
        return mID;
    }

    public int getOnOff() {
        return mOnOff;
    }

    public int getPriority() {
        return mPriority;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mCssType);
        out.writeInt(mDcsType);
        out.writeInt(mFreq);
        out.writeString(mID);
        out.writeInt(mOnOff);
        out.writeInt(mPriority);
    }

    /**
     * CREATOR passes the incoming Parcel to the constructor above, so that constructor is the only
     * place where unmarshalling happens.
     */
    public static final Creator<DevIcInfo> CREATOR =
            new Creator<DevIcInfo>() {
                @Override
                public DevIcInfo createFromParcel(Parcel in) {
                    return new DevIcInfo(in);
                }

                @Override
                public DevIcInfo[] newArray(int size) {
                    return new DevIcInfo[size];
                }
            };

    @Override
    public int describeContents() {
        return 0;
    }
}
