/*
 * Carries a channel count and a list of user id strings through a Parcel. The constructor reads
 * the fields in the same order writeToParcel writes them, and CREATOR hands the incoming Parcel to
 * that constructor.
 */
package android.socmanager.info;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Parcelable channel parameters the SOC reports: channel count and the user ids on them.
 */
public class ChannelInfo implements Parcelable {
    public int mNum;
    public List<String> mUserIDList;

    public ChannelInfo(Parcel in) {
        mNum = in.readInt();
        // createStringArrayList pairs with writeStringList below. A null list written there comes
        // back as null, not as an empty list.
        mUserIDList = in.createStringArrayList();
    }

    public int getNum() {
        return mNum;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes to it reach this object.
     */
    public List<String> getUserIDList() {
        return mUserIDList;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mNum);
        out.writeStringList(mUserIDList);
    }

    public static final Creator<ChannelInfo> CREATOR =
            new Creator<ChannelInfo>() {
                @Override
                public ChannelInfo createFromParcel(Parcel in) {
                    return new ChannelInfo(in);
                }

                @Override
                public ChannelInfo[] newArray(int size) {
                    return new ChannelInfo[size];
                }
            };

    @Override
    public int describeContents() {
        return 0;
    }
}
