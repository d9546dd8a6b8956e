package android.socmanager.info;

/**
 * One tracked satellite in a SatelliteTrackStatus list: its id and its ratio, written to and read
 * from the parcel by SatelliteTrackStatus.
 */
public class SatelliteInfo {
    public int mId;
    public int mRatio;
}
