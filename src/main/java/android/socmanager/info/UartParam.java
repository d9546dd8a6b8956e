/*
 * Holds UART settings as four small codes, each an index into the table in its field comment
 * rather than a raw setting. It ships them across Binder as four ints in the order baud rate, data
 * bits, stop bits, parity.
 */
package android.socmanager.info;

import android.os.Parcel;
import android.os.Parcelable;

public class UartParam implements Parcelable {
    public int mBaudrate;/*波特率:取值：
0:4800
1:9600
2:57600
3:115200
4:921600*/
    public int mBits;/*串口数据位:取值：
0:7bit
1:8bit*/
    public int mStop;/*停止位:取值：
0:1bit
1:2bit*/
    public int mEvent;/*校验位:取值：
0:无校验
1:奇校验
2:偶校验*/

    public UartParam(int baudrate, int bits, int stop, int checking_event) {
        // Codes are stored as passed, with no range check, so a value outside a table, such as 5
        // for the baud rate, is kept and sent unchanged.
        this.mBaudrate = baudrate;
        this.mBits = bits;
        this.mStop = stop;
        // The checking_event argument lands in mEvent, the parity code.
        this.mEvent = checking_event;
    }

    /**
     * Returns the code, not the speed; a port set to 115200 reads back as 3.
     */
    public int getBaudrate() {
        return mBaudrate;
    }

    public void setBaudrate(int mBaudrate) {
        this.mBaudrate = mBaudrate;
    }

    public int getBits() {
        return mBits;
    }

    public void setBits(int mBits) {
        this.mBits = mBits;
    }

    public int getStop() {
        return mStop;
    }

    public void setStop(int mStop) {
        this.mStop = mStop;
    }

    public int getEvent() {
        return mEvent;
    }

    public void setEvent(int mEvent) {
        this.mEvent = mEvent;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order here must match the Parcel constructor below; swapping two writes would
        // silently swap those values on the receiving side.
        out.writeInt(mBaudrate);
        out.writeInt(mBits);
        out.writeInt(mStop);
        out.writeInt(mEvent);
    }

    public static final Creator<UartParam> CREATOR =
            new Creator<UartParam>() {
                @Override
                public UartParam createFromParcel(Parcel in) {
                    return new UartParam(in);
                }

                @Override
                public UartParam[] newArray(int size) {
                    return new UartParam[size];
                }
            };

    public UartParam(Parcel in) {
        mBaudrate = in.readInt();
        mBits = in.readInt();
        mStop = in.readInt();
        mEvent = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Prints the codes as stored, not the settings they map to.
        return "{" +
                "mBaudrate=" + mBaudrate +
                ", mBits=" + mBits +
                ", mStop=" + mStop +
                ", mEvent=" + mEvent +
                '}';
    }
}
