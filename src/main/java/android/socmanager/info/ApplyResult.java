/*
 * Moves an uplink request result through a Parcel as four ints and two strings in a fixed order.
 * The Parcel constructor reads the fields in exactly the order writeToParcel writes them, and
 * CREATOR hands the incoming Parcel to that constructor.
 */
package android.socmanager.info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable result of an uplink request the SOC service answers: failure reason, remaining time, send result, time, type and uplink frame count; -1 or empty marks a field the service left unset.
 */
public class ApplyResult implements Parcelable {
    public int mFailReason;
    public int mRemainTime;
    public String mSendResult;
    public String mTime;
    public int mType;
    public int mUplinkFrameNum;

    /**
     * Reads int, int, string, string, int, int. If this order changes without the same change in
     * writeToParcel, every later field shifts; for example, mSendResult would then be read from a
     * slot that holds an int.
     */
    public ApplyResult(Parcel in) {
        mFailReason = in.readInt();
        mRemainTime = in.readInt();
        // readString returns null when the writer wrote a null string, so the getters for these
        // two fields can return null.
        mSendResult = in.readString();
        mTime = in.readString();
        mType = in.readInt();
        mUplinkFrameNum = in.readInt();
    }

    public int getFailReason() {
        return mFailReason;
    }

    public int getRemainTime() {
        return mRemainTime;
    }

    public String getSendResult() {
        return mSendResult;
    }

    public String getTime() {
        return mTime;
    }

    public int getType() {
        return mType;
    }

    public int getUplinkFrameNum() {
        return mUplinkFrameNum;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mFailReason);
        out.writeInt(mRemainTime);
        out.writeString(mSendResult);
        out.writeString(mTime);
        out.writeInt(mType);
        out.writeInt(mUplinkFrameNum);
    }

    public static final Creator<ApplyResult> CREATOR =
            new Creator<ApplyResult>() {
                @Override
                public ApplyResult createFromParcel(Parcel in) {
                    return new ApplyResult(in);
                }

                @Override
                public ApplyResult[] newArray(int size) {
                    return new ApplyResult[size];
                }
            };

    /**
     * Returns 0 because only ints and strings are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
