/*
 * Event carrying a longitude, a latitude and an int withGps, all private and set only by the
 * constructor, so they can't change after posting; toString lists them for logs.
 */
package cn.sylato.mv.data.busevent;

public class PlayerEventImageGps {
    private double longitude;
    private double latitude;
    private int withGps;

    public PlayerEventImageGps(double longitude, double latitude, int withGps) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.withGps = withGps;
    }


    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getWithGps() {
        return withGps;
    }

    @Override
    public String toString() {
        return "PlayerEventImageGps{" +
                "longitude=" + longitude +
                ", latitude=" + latitude +
                ", withGps=" + withGps +
                '}';
    }
}
