package cn.sylato.player.bean;

/**
 * A position of a recording at one second of its time line; withGps is the frame's location flag.
 */
public class GpsProgressItem {
    private final long second;
    private final int withGps;
    private final double longitude;
    private final double latitude;

    public GpsProgressItem(long second, int withGps, double longitude, double latitude) {
        this.second = second;
        this.withGps = withGps;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public long getSecond() {
        return second;
    }

    public int getWithGps() {
        return withGps;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
