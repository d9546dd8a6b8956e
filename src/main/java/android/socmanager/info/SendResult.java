/*
 * Bundles the outcome of one send (business type, receive time, packet content, per-channel status
 * text, failure reason and packet ID) and passes it across Binder. The Parcel constructor reads
 * the six fields back in exactly the order writeToParcel writes them: one int, three strings, then
 * two ints.
 */
package android.socmanager.info;

import android.os.Parcel;
import android.os.Parcelable;

public class SendResult implements Parcelable {
    public int mType;//业务类型
    public String mTime;//本次Socket包收到的时间
    public String mCmd;//本次Socket包的内容
    public String mResult;/*数据发送结果，第4K字节SDIO发送结果，第5K字节Socket发送结果,10个十进制的数,第10K字节UART发送结果,
    发送状态：0:未发送/正在发送，1:发送成功，2:发送失败*/
    public int mFailReason;//发送失败的原因
    /**
     * Both constructors assign this field, so the 0x00 initializer never survives construction.
     */
    public int mID = 0x00;//收到本次Socket包的ID

    /**
     * Sets all six fields directly. There is no no-argument constructor, so instances come either
     * from here or from a Parcel.
     */
    public SendResult(int mType, String mTime, String mCmd, String mResult, int mFailReason, int ID) {
        this.mType = mType;
        this.mTime = mTime;
        this.mCmd = mCmd;
        this.mResult = mResult;
        this.mFailReason = mFailReason;
        this.mID = ID;
    }

    public int getType() {
        return mType;
    }

    public void setType(int mType) {
        this.mType = mType;
    }

    public String getTime() {
        return mTime;
    }

    public void setTime(String mTime) {
        this.mTime = mTime;
    }

    public String getCmd() {
        return mCmd;
    }

    public void setCmd(String mCmd) {
        this.mCmd = mCmd;
    }

    /**
     * Returns the status text unparsed; picking out the digit for a given channel is left to the
     * caller.
     */
    public String getResult() {
        return mResult;
    }

    public void setResult(String mResult) {
        this.mResult = mResult;
    }

    public int getFailReason() {
        return mFailReason;
    }

    public void setFailReason(int mFailReason) {
        this.mFailReason = mFailReason;
    }

    public int getID() {
        return mID;
    }

    public void setID(int ID) {
        this.mID = ID;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mType);
        // Any of the three strings may be null; Parcel.writeString records a null and readString
        // restores it as null.
        out.writeString(mTime);
        out.writeString(mCmd);
        out.writeString(mResult);
        out.writeInt(mFailReason);
        // The ID goes last, so the Parcel constructor must also read it last.
        out.writeInt(mID);
    }

    public static final Creator<SendResult> CREATOR =
            new Creator<SendResult>() {
                @Override
                public SendResult createFromParcel(Parcel in) {
                    return new SendResult(in);
                }

                @Override
                public SendResult[] newArray(int size) {
                    return new SendResult[size];
                }
            };

    public SendResult(Parcel in) {
        mType = in.readInt();
        mTime = in.readString();
        mCmd = in.readString();
        mResult = in.readString();
        mFailReason = in.readInt();
        mID = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // String fields that are null print as the text null.
        return "{" +
                "mType=" + mType +
                ", mTime=" + mTime +
                ", mCmd=" + mCmd +
                ", mResult=" + mResult +
                ", mFailReason=" + mFailReason +
                ", mID=" + mID +
                '}';
    }
}
