/*
 * Carries a channel id, a data string and a type through a Parcel in that order. The Parcel
 * constructor and writeToParcel must keep the same order.
 */
package android.socmanager.info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable a message the SOC outputs: channel id, data and type.
 */
public class MessageInfo implements Parcelable {
    public int mChannelID;
    public String mData;
    public int mType;

    /**
     * Reads int, string, int. The string sits between the two ints, so moving it in only one of
     * the two methods would put the type value into mData's slot.
     */
    public MessageInfo(Parcel in) {
        mChannelID = in.readInt();
        // readString returns null when a null string was written, so getData can return null.
        mData = in.readString();
        mType = in.readInt();
    }

    public int getChannelID() {
        return mChannelID;
    }

    public String getData() {
        return mData;
    }

    public int getType() {
        return mType;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mChannelID);
        out.writeString(mData);
        out.writeInt(mType);
    }

    /**
     * CREATOR hands the incoming Parcel to the constructor above.
     */
    public static final Creator<MessageInfo> CREATOR =
            new Creator<MessageInfo>() {
                @Override
                public MessageInfo createFromParcel(Parcel in) {
                    return new MessageInfo(in);
                }

                @Override
                public MessageInfo[] newArray(int size) {
                    return new MessageInfo[size];
                }
            };

    @Override
    public int describeContents() {
        return 0;
    }
}
