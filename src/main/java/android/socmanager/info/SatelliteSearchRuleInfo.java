/*
 * Carries one int rule through a Parcel. CREATOR passes the incoming Parcel to the constructor,
 * which reads the single int that writeToParcel writes.
 */
package android.socmanager.info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable the satellite search rule the SOC uses.
 */
public class SatelliteSearchRuleInfo implements Parcelable {
    public int mRule;

    /**
     * A single int read, matching the single int written. Any added field must be written and read
     * at the same position.
     */
    public SatelliteSearchRuleInfo(Parcel in) {
        mRule = in.readInt();
    }

    public int getRule() {
        return mRule;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mRule);
    }

    public static final Creator<SatelliteSearchRuleInfo> CREATOR =
            new Creator<SatelliteSearchRuleInfo>() {
                @Override
                public SatelliteSearchRuleInfo createFromParcel(Parcel in) {
                    return new SatelliteSearchRuleInfo(in);
                }

                @Override
                public SatelliteSearchRuleInfo[] newArray(int size) {
                    return new SatelliteSearchRuleInfo[size];
                }
            };

    /**
     * Returns 0 because only an int is written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
