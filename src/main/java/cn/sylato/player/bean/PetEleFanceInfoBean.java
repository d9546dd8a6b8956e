/*
 * Holds the last fence values in final fields, so a caller can use isDataSame to check whether a
 * new set differs from them; toString prints all five values.
 */
package cn.sylato.player.bean;

/**
 * The electronic fence last sent to the device: on/off type, alarm mode, centre and radius in metres.
 */
public class PetEleFanceInfoBean {
    private final int type;
    private final int alarmMode;
    private final double latitude;
    private final double longitude;
    private final double radius;

    public PetEleFanceInfoBean(int type, int alarmMode, double latitude, double longitude, double radius) {
        this.type = type;
        this.alarmMode = alarmMode;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
    }

    /**
     * Doubles are compared with Double.compare, so NaN matches NaN and 0.0 differs from -0.0,
     * unlike ==. Example: radius 100.0 against 100.0 matches; 100.0 against 100.5 does not.
     */
    public boolean isDataSame(int type, int alarmMode, double latitude, double longitude, double radius) {
        return this.type == type
                && this.alarmMode == alarmMode
                && Double.compare(this.latitude, latitude) == 0
                && Double.compare(this.longitude, longitude) == 0
                && Double.compare(this.radius, radius) == 0;
    }

    @Override
    public String toString() {
        return "PetEleFanceInfoBean{" +
                "type=" + type +
                ", alarmMode=" + alarmMode +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", radius=" + radius +
                '}';
    }
}
