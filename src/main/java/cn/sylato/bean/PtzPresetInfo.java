/*
 * Holds a preset-list response: an int result and a list of PtzPresetResp entries. Each entry
 * carries an index, a cruise index, a validity int, a name, a URL, an optional Bitmap and two UI
 * flags for being selected and being an add button. All members are plain getters and setters with
 * no checks, and the nested class can also be copied shallowly through clone.
 */
package cn.sylato.bean;

import android.graphics.Bitmap;

import java.util.List;

public class PtzPresetInfo {
    int result;
    List<PtzPresetResp> ptzPreset;

    public List<PtzPresetResp> getPtzPreset() {
        return ptzPreset;
    }

    public void setPtzPreset(List<PtzPresetResp> ptzPreset) {
        this.ptzPreset = ptzPreset;
    }
    public int getResult() {
        return result;
    }
    public void setResult(int result) {
        this.result = result;
    }

    /**
     * An inner (non-static) class, so each instance keeps a reference to an enclosing
     * PtzPresetInfo and is created through one, as in info.new PtzPresetResp().
     */
    public class PtzPresetResp implements Cloneable{
        public static final int VALID = 1;
        public static final int GUARD_POINT = 2;
        /**
         * cruiseIndex starts at -1 while index and isValid start at 0, so a new entry reports a
         * cruise index of -1 until setCruiseIndex is called.
         */
        int cruiseIndex = -1,index,isValid;
        String name,url;
        Bitmap bitmap;
        boolean isSelect,isAddButton;

        public Bitmap getBitmap() {
            return bitmap;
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
         * Object.clone copies fields shallowly: the copy shares the same Bitmap, strings and
         * enclosing instance with the source, so drawing into the bitmap shows in both, while
         * calling a setter on one leaves the other unchanged.
         */
        @Override
        public PtzPresetResp clone() throws CloneNotSupportedException {
            return (PtzPresetResp) super.clone();
        }
    }

}
