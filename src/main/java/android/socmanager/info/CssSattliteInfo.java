/*
 * Carries two ints through a Parcel, channel first and then id. The Parcel constructor and
 * writeToParcel must keep this order.
 */
package android.socmanager.info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable the uplink CSS satellite: its channel and id.
 */
public class CssSattliteInfo implements Parcelable {
    public int mChannel;
    public int mID;

    /**
     * Reads mChannel before mID. Because both fields are ints, swapping the reads would give each
     * field the other's value and raise no error.
     */
    public CssSattliteInfo(Parcel in) {
        mChannel = in.readInt();
        mID = in.readInt();
    }

    public int getChannel() {
        return mChannel;
    }

    public int getID() {
        return mID;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mChannel);
        out.writeInt(mID);
    }

    public static final Creator<CssSattliteInfo> CREATOR =
            new Creator<CssSattliteInfo>() {
                @Override
                public CssSattliteInfo createFromParcel(Parcel in) {
                    return new CssSattliteInfo(in);
                }

                @Override
                public CssSattliteInfo[] newArray(int size) {
                    return new CssSattliteInfo[size];
                }
            };

    /**
     * Returns 0 because only ints are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
