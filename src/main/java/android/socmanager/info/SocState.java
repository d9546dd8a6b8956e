/*
 * Reports the chip's state code and error code as a two-int Parcelable, written and read back in
 * the order state, then err.
 */
package android.socmanager.info;

import android.os.Parcel;
import android.os.Parcelable;

public class SocState implements Parcelable {
    public int mState;/*SOC状态:
0:复位后状态
1:FPGA下载完成
2:波束稳定完成
3:提供服务状态
4:出错状态*/
    public int mErr;/*SOC错误状态:
0:无错误
1:读取下发数据错误
2:CRC校验下发文件错误
3:主动返回错误*/

    public SocState(int state, int err) {
        // Values are stored as given; neither this constructor nor the setters check them against
        // the documented codes.
        this.mState = state;
        this.mErr = err;
    }

    public int getState() {
        return mState;
    }

    public void setState(int mState) {
        this.mState = mState;
    }

    public int getErr() {
        return mErr;
    }

    public void setErr(int mErr) {
        this.mErr = mErr;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // State is written before the error code, and the Parcel constructor relies on this order.
        out.writeInt(mState);
        out.writeInt(mErr);
    }

    public static final Creator<SocState> CREATOR =
            new Creator<SocState>() {
                @Override
                public SocState createFromParcel(Parcel in) {
                    return new SocState(in);
                }

                @Override
                public SocState[] newArray(int size) {
                    return new SocState[size];
                }
            };

    public SocState(Parcel in) {
        mState = in.readInt();
        mErr = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Shows the raw codes, for example {mState=3, mErr=0}, without mapping them to text.
        return "{" +
                "mState=" + mState +
                ", mErr=" + mErr +
                '}';
    }
}
