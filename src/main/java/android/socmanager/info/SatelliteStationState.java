/*
 * Holds one station status record (a timestamp string, several integer codes and an optional list
 * of integer IDs) and carries it across Binder as a Parcelable. writeToParcel and the Parcel
 * constructor are a matched pair that must write and read the same fields in the same order. The
 * variable-length ID block sits between mOtherStarNum and mReserve, and the reading side takes its
 * length from mOtherStarNum. toString renders every field for logging.
 */
package android.socmanager.info;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SatelliteStationState implements Parcelable {
    /**
     * These are the defaults left by the no-argument constructor; the ID list starts null, not
     * empty, and toString prints it as null.
     */
    public String mTime = "";
    public int mID = 0;
    public int mRateMode = 0;
    public int mBlockState = 0;
    public int mHomeStarID = 0;
    public int mOtherStarNum = 0;
    /**
     * When parceling, the reader takes exactly mOtherStarNum ints for this list, so the list size
     * and mOtherStarNum have to agree or every later field shifts.
     */
    public List<Integer> mOtherStartIDList = null;
    public int mReserve = 0;

    public SatelliteStationState() {

    }

    /**
     * The list reference is kept as given, without a copy, so later changes the caller makes to
     * that list show through this object.
     */
    public SatelliteStationState(String time, int id, int rat_mode, int block_state, int home_satellie, int other_satellie_num,
                           List<Integer> other_satellie_id_list, int reserve) {
        this.mTime = time;
        this.mID = id;
        this.mRateMode = rat_mode;
        this.mBlockState = block_state;
        this.mHomeStarID = home_satellie;
        this.mOtherStarNum = other_satellie_num;
        this.mOtherStartIDList = other_satellie_id_list;
        this.mReserve = reserve;
    }

    public String getTime() {
        return mTime;
    }

    public void setTime(String mTime) {
        this.mTime = mTime;
    }

    public int getID() {
        return mID;
    }

    public void setID(int mID) {
        this.mID = mID;
    }

    public int getRateMode() {
        return mRateMode;
    }

    public void setRateMode(int mRateMode) {
        this.mRateMode = mRateMode;
    }

    public int getBlockState() {
        return mBlockState;
    }

    public void setBlockState(int mBlockState) {
        this.mBlockState = mBlockState;
    }

    public int getHomeStarID() {
        return mHomeStarID;
    }

    public void setHomeStarID(int mHomeStarID) {
        this.mHomeStarID = mHomeStarID;
    }

    public int getOtherStarNum() {
        return mOtherStarNum;
    }

    public void setOtherStarNum(int mOtherStarNum) {
        this.mOtherStarNum = mOtherStarNum;
    }

    public List<Integer> getOtherStartIDList() {
        return mOtherStartIDList;
    }

    public void setOtherStartIDList(List<Integer> mOtherStartIDList) {
        this.mOtherStartIDList = mOtherStartIDList;
    }

    public int getReserve() {
        return mReserve;
    }

    public void setReserve(int mReserve) {
        this.mReserve = mReserve;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // After the time string, ints follow: id, rate mode, block state, home ID, count, then the
        // IDs, then reserve. For count 2 with IDs [7, 9], the sequence is id, rate, block, home,
        // 2, 7, 9, reserve.
        out.writeString(mTime);
        out.writeInt(mID);
        out.writeInt(mRateMode);
        out.writeInt(mBlockState);
        out.writeInt(mHomeStarID);
        out.writeInt(mOtherStarNum);
        if (mOtherStartIDList != null && mOtherStartIDList.size() > 0) {
            for (Integer mOtherStart : mOtherStartIDList) {
                out.writeInt(mOtherStart);
            }
        } else {
            // An empty or null list still writes one 0, because the reader always consumes one int
            // in that branch; with count 0 the tail is 0, 0, reserve.
            out.writeInt(0);
        }
        out.writeInt(mReserve);
    }

    public static final Creator<SatelliteStationState> CREATOR =
            new Creator<SatelliteStationState>() {
                @Override
                public SatelliteStationState createFromParcel(Parcel in) {
                    return new SatelliteStationState(in);
                }

                @Override
                public SatelliteStationState[] newArray(int size) {
                    return new SatelliteStationState[size];
                }
            };

    public SatelliteStationState(Parcel in) {
        mTime = in.readString();
        mID = in.readInt();
        mRateMode = in.readInt();
        mBlockState = in.readInt();
        mHomeStarID = in.readInt();
        mOtherStarNum = in.readInt();
        // Any count of zero or below yields a null list rather than an empty one, matching the
        // field's default.
        if (mOtherStarNum > 0) {
            mOtherStartIDList = new ArrayList<>();
            for (int i = 0; i < mOtherStarNum; i++) {
                mOtherStartIDList.add(in.readInt());
            }
        } else {
            mOtherStartIDList = null;
            // Skip the single 0 written in place of the IDs.
            in.readInt();
        }
        // Reserve is read last, after the ID block, mirroring the order in writeToParcel.
        mReserve = in.readInt();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public String toString() {
        return "{" +
                "mTime=" + mTime +
                ", mID=" + mID +
                ", mRateMode=" + mRateMode +
                ", mBlockState=" + mBlockState +
                ", mHomeStarID=" + mHomeStarID +
                ", mOtherStarNum=" + mOtherStarNum +
                ", mOtherStartIDList=" + mOtherStartIDList +
                ", mReserve=" + mReserve +
                '}';
    }
}
