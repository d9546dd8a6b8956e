/*
 * Event wrapping one cruise data string, which its setter can replace after posting.
 */
package cn.sylato.mv.data.busevent;

public class PlayerEventCruiseData {
    private String cruiseData;

    public PlayerEventCruiseData(String cruiseData) {
        this.cruiseData = cruiseData;
    }

    public String getCruiseData() {
        return cruiseData;
    }

    public void setCruiseData(String cruiseData) {
        this.cruiseData = cruiseData;
    }
}
