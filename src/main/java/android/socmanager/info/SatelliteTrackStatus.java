/*
 * Carries a tracking snapshot across Binder as a Parcelable: a timestamp, three integer readings
 * and two counted lists of SatelliteInfo entries, one DCS and one CSS. Each list is flattened as
 * its count followed by one id/ratio int pair per entry. The Parcel constructor rebuilds new
 * SatelliteInfo objects from those pairs in the same order. The count fields, not the list sizes,
 * drive both the writing and the reading loops, so whoever fills the object must keep each count
 * in step with its list. toString prints a list only when its count is positive.
 */
package android.socmanager.info;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SatelliteTrackStatus implements Parcelable {
    public String mTime = "";
    public int mCurSatelliteNum = 0;
    public int mCurCommunicationDur = 0;
    public int mChannelBusyState = 0;
    public int mDcsLockNum = 0;
    /**
     * This is null by default and after unparceling a zero count; mDcsLockNum says how many
     * leading entries are sent.
     */
    public List<SatelliteInfo> mDcsList = null;
    public int mCssLockNum = 0;
    public List<SatelliteInfo> mCssList = null;

    public SatelliteTrackStatus() {

    }

    /**
     * Both list references are stored as passed, without copying.
     */
    public SatelliteTrackStatus(String time, int cur_satellite_num, int cur_communication_dur, int channel_busy_state,
                            int dcs_lock_num, List<SatelliteInfo> dcsList, int css_lock_num, List<SatelliteInfo> cssList) {
        this.mTime = time;
        this.mCurSatelliteNum = cur_satellite_num;
        this.mCurCommunicationDur = cur_communication_dur;
        this.mChannelBusyState = channel_busy_state;
        this.mDcsLockNum = dcs_lock_num;
        this.mDcsList = dcsList;
        this.mCssLockNum = css_lock_num;
        this.mCssList = cssList;
    }

    public String getTime() {
        return mTime;
    }

    public void setTime(String mTime) {
        this.mTime = mTime;
    }

    public int getCurSatelliteNum() {
        return mCurSatelliteNum;
    }

    public void setCurSatelliteNum(int mCurSatelliteNum) {
        this.mCurSatelliteNum = mCurSatelliteNum;
    }

    public int getCurCommunicationDur() {
        return mCurCommunicationDur;
    }

    public void setCurCommunicationDur(int mCurCommunicationDur) {
        this.mCurCommunicationDur = mCurCommunicationDur;
    }

    public int getChannelBusyState() {
        return mChannelBusyState;
    }

    public void setChannelBusyState(int mChannelBusyState) {
        this.mChannelBusyState = mChannelBusyState;
    }

    public int getDcsLockNum() {
        return mDcsLockNum;
    }

    public void setDcsLockNum(int mDcsLockNum) {
        this.mDcsLockNum = mDcsLockNum;
    }

    /**
     * Returns the current DCS list reference and takes no argument, unlike the overload below that
     * stores one.
     */
    public List<SatelliteInfo> setDcsList() {
        return mDcsList;
    }

    public void setDcsList(List<SatelliteInfo> mDcsList) {
        this.mDcsList = mDcsList;
    }

    public int getCssLockNum() {
        return mCssLockNum;
    }

    public void setCssLockNum(int mCssLockNum) {
        this.mCssLockNum = mCssLockNum;
    }

    public List<SatelliteInfo> getCssList() {
        return mCssList;
    }

    public void setCssList(List<SatelliteInfo> mCssList) {
        this.mCssList = mCssList;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mTime);
        out.writeInt(mCurSatelliteNum);
        out.writeInt(mCurCommunicationDur);
        out.writeInt(mChannelBusyState);
        out.writeInt(mDcsLockNum);
        // The loop runs to mDcsLockNum, not to the list size, so the list must hold at least that
        // many entries. For count 2 with entries {3, 50} and {4, 60}, the ints written are 2, 3,
        // 50, 4, 60. A null or empty list writes nothing after the count, unlike
        // SatelliteStationState, which writes a placeholder 0.
        if (mDcsList != null && mDcsList.size() > 0) {
            for (int i = 0; i < mDcsLockNum; i++) {
                out.writeInt(mDcsList.get(i).mId);
                out.writeInt(mDcsList.get(i).mRatio);
            }
        }
        out.writeInt(mCssLockNum);
        // The CSS block uses the same layout and follows the DCS block; with count 0 the parcel
        // simply ends after that 0.
        if (mCssList != null && mCssList.size() > 0) {
            for (int i = 0; i < mCssLockNum; i++) {
                out.writeInt(mCssList.get(i).mId);
                out.writeInt(mCssList.get(i).mRatio);
            }
        }
    }

    public static final Creator<SatelliteTrackStatus> CREATOR =
            new Creator<SatelliteTrackStatus>() {
                @Override
                public SatelliteTrackStatus createFromParcel(Parcel in) {
                    return new SatelliteTrackStatus(in);
                }

                @Override
                public SatelliteTrackStatus[] newArray(int size) {
                    return new SatelliteTrackStatus[size];
                }
            };

    public SatelliteTrackStatus(Parcel in) {
        mTime = in.readString();
        mCurSatelliteNum = in.readInt();
        mCurCommunicationDur = in.readInt();
        mChannelBusyState = in.readInt();
        mDcsLockNum = in.readInt();
        // Reads two ints per counted entry, id then ratio, matching the pair order the writer
        // uses.
        if (mDcsLockNum > 0) {
            mDcsList = new ArrayList<>();
            for (int i = 0; i < mDcsLockNum; i++) {
                SatelliteInfo satelliteInfo = new SatelliteInfo();
                satelliteInfo.mId = in.readInt();
                satelliteInfo.mRatio = in.readInt();
                mDcsList.add(satelliteInfo);
            }
        } else {
            // A count of zero or less gives null and consumes nothing more, since the writer emits
            // no pairs in that case.
            mDcsList = null;
        }
        // The CSS count is read only after all DCS pairs are consumed, because it sits directly
        // after them.
        mCssLockNum = in.readInt();
        if (mCssLockNum > 0) {
            mCssList = new ArrayList<>();
            for (int i = 0; i < mCssLockNum; i++) {
                SatelliteInfo satelliteInfo = new SatelliteInfo();
                satelliteInfo.mId = in.readInt();
                satelliteInfo.mRatio = in.readInt();
                mCssList.add(satelliteInfo);
            }
        } else {
            mCssList = null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // When a count is zero or negative, an empty string is printed in place of that list.
        return "{" +
                "mTime=" + mTime +
                ", mCurSatelliteNum=" + mCurSatelliteNum +
                ", mCurCommunicationDur=" + mCurCommunicationDur +
                ", mChannelBusyState=" + mChannelBusyState +
                ", mDcsLockNum=" + mDcsLockNum +
                ", mDcsList=" + (mDcsLockNum > 0 ? mDcsList.toString() : "") +
                ", mCssLockNum=" + mCssLockNum +
                ", mCssList=" + (mCssLockNum > 0 ? mCssList.toString() : "") +
                '}';
    }
}
