/*
 * One step of a cruise, as held in PtzCruiseInfo's list: a camera index, an enable flag, a preset
 * number and a delay in seconds, all plain ints that default to 0 and are set without validation.
 */
package cn.sylato.bean;

public class UBIA_IO_PtzCruisePresetInfo {
    int cameraIndex;
    int ucEnable;
    int ucPreset;
    int ucDelaySec;


    public int getCameraIndex() {
        return cameraIndex;
    }

    public int getUcDelaySec() {
        return ucDelaySec;
    }

    public int getUcEnable() {
        return ucEnable;
    }

    public int getUcPreset() {
        return ucPreset;
    }

    public void setCameraIndex(int cameraIndex) {
        this.cameraIndex = cameraIndex;
    }

    public void setUcDelaySec(int ucDelaySec) {
        this.ucDelaySec = ucDelaySec;
    }

    public void setUcEnable(int ucEnable) {
        this.ucEnable = ucEnable;
    }

    public void setUcPreset(int ucPreset) {
        this.ucPreset = ucPreset;
    }
}
