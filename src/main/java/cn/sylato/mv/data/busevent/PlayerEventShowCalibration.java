/*
 * Carries one int step, set by the constructor and never validated.
 */
package cn.sylato.mv.data.busevent;

public class PlayerEventShowCalibration {
    private int step;

    public PlayerEventShowCalibration(int step) {
        this.step = step;
    }

    public int getStep() {
        return step;
    }
}
