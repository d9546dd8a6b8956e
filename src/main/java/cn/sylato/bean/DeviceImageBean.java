/*
 * Holds a shape_id and six image strings in dark and light pairs, plus an isChanged flag, each
 * with a getter and a void setter that only assigns. None of the image setters touch isChanged, so
 * a caller that edits the strings must call setChanged(true) itself if the flag is to reflect
 * that.
 */
package cn.sylato.bean;

public class DeviceImageBean {
    public int shape_id;
    public String appearance_dard;

    public String appearance_light;
    public String gif_dark;
    public String gif_light;
    public String device_reset_dark;
    public String device_reset_light;
    /**
     * Starts false on every new instance and is changed only by setChanged or by a direct write to
     * this public field.
     */
    public boolean isChanged = false;


    public String getAppearance_dard() {
        return appearance_dard;
    }

    public String getAppearance_light() {
        return appearance_light;
    }

    public String getDevice_reset_dark() {
        return device_reset_dark;
    }

    public String getDevice_reset_light() {
        return device_reset_light;
    }

    public String getGif_dark() {
        return gif_dark;
    }

    public String getGif_light() {
        return gif_light;
    }

    public int getShape_id() {
        return shape_id;
    }

    public boolean isChanged() {
        return isChanged;
    }

    public void setAppearance_dard(String appearance_dard) {
        this.appearance_dard = appearance_dard;
    }

    public void setAppearance_light(String appearance_light) {
        this.appearance_light = appearance_light;
    }

    public void setChanged(boolean changed) {
        isChanged = changed;
    }

    public void setDevice_reset_dark(String device_reset_dark) {
        this.device_reset_dark = device_reset_dark;
    }

    public void setDevice_reset_light(String device_reset_light) {
        this.device_reset_light = device_reset_light;
    }

    public void setGif_dark(String gif_dark) {
        this.gif_dark = gif_dark;
    }

    public void setGif_light(String gif_light) {
        this.gif_light = gif_light;
    }

    public void setShape_id(int shape_id) {
        this.shape_id = shape_id;
    }

    @Override
    public String toString() {
        // Strings are quoted but shape_id and isChanged are not, so an untouched instance prints
        // shape_id=0, each image as 'null', and isChanged=false.
        return "DeviceImageBean{" +
                "shape_id=" + shape_id +
                ", appearance_dard='" + appearance_dard + '\'' +
                ", appearance_light='" + appearance_light + '\'' +
                ", gif_dark='" + gif_dark + '\'' +
                ", gif_light='" + gif_light + '\'' +
                ", device_reset_dark='" + device_reset_dark + '\'' +
                ", device_reset_light='" + device_reset_light + '\'' +
                ", isChanged=" + isChanged +
                '}';
    }
}
