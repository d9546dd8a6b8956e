/*
 * Carries one preset entry for display: its index and validity code, name, cruise position, a
 * preview Bitmap or URL, a camera index, and UI flags for an add-button slot and for selection.
 * Fields are package-private, so code in the same package can read them directly as well as
 * through the accessors.
 */
package cn.sylato.bean;

import android.graphics.Bitmap;

public class PtzPresetResp implements Cloneable {
    public static final int VALID = 1;
    public static final int GUARD_POINT = 2;

    int index;
    int isValid;
    String name;
    /**
     * Starts at -1 rather than the int default of 0, so an entry whose cruise position was never
     * set differs from one placed at index 0.
     */
    int cruiseIndex = -1;

    Bitmap bitmap;

    String url;
    boolean isAddButton;
    boolean isSelect;
    int cameraIndex;

    /**
     * Uses Object.clone, so the copy is shallow: the Bitmap and the strings are shared with the
     * original, while the int and boolean fields are copied.
     */
    @Override
    public PtzPresetResp clone() throws CloneNotSupportedException {
        return (PtzPresetResp) super.clone();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getCameraIndex() {
        return cameraIndex;
    }

    public int getCruiseIndex() {
        return cruiseIndex;
    }

    public int getIndex() {
        return index;
    }

    public boolean getIsAddButton() {
        return isAddButton;
    }

    public int getIsValid() {
        return isValid;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setCameraIndex(int cameraIndex) {
        this.cameraIndex = cameraIndex;
    }

    public void setCruiseIndex(int cruiseIndex) {
        this.cruiseIndex = cruiseIndex;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setIsAddButton(boolean isAddButton) {
        this.isAddButton = isAddButton;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public void setIsValid(int isValid) {
        this.isValid = isValid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Prints the Bitmap through its own toString, not its pixels, and cameraIndex is not included.
     */
    @Override
    public String toString() {
        return "PtzPresetResp{" +
                "index=" + index +
                ", isValid=" + isValid +
                ", name='" + name + '\'' +
                ", cruiseIndex=" + cruiseIndex +
                ", bitmap=" + bitmap +
                ", url='" + url + '\'' +
                ", isAddButton=" + isAddButton +
                ", isSelect=" + isSelect +
                '}';
    }
}
