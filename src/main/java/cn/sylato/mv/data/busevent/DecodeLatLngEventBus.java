package cn.sylato.mv.data.busevent;

/**
 * Position decoded from a live video frame. withGps is the frame's GPS flag kept as received.
 */
public class DecodeLatLngEventBus {
    private int withGps;
    private double lat;
    private double lng;

    public DecodeLatLngEventBus(int withGps, double lat, double lng) {
        this.withGps = withGps;
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public int getWithGps() {
        return withGps;
    }

    @Override
    public String toString() {
        return "DecodeLatLngEventBus{" +
                "withGps=" + withGps +
                ", lat=" + lat +
                ", lng=" + lng +
                '}';
    }
}
