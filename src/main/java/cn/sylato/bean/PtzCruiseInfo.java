/*
 * Holds one cruise configuration: a type code, an enable flag, a result code and the ordered list
 * of UBIA_IO_PtzCruisePresetInfo entries, each of which names a preset and its delay.
 */
package cn.sylato.bean;

import java.util.List;

public class PtzCruiseInfo {

    int     ucType;
    int     ucEnable;
    int     iResult;
    /**
     * The list is stored and returned by reference, so edits a caller makes to the list from the
     * getter change this object.
     */
    List<UBIA_IO_PtzCruisePresetInfo> ptzCruisePresetInfo;

    public List<UBIA_IO_PtzCruisePresetInfo> getPtzCruisePresetInfo() {
        return ptzCruisePresetInfo;
    }

    public int getUcEnable() {
        return ucEnable;
    }

    public int getUcType() {
        return ucType;
    }

    public int getiResult() {
        return iResult;
    }

    public void setPtzCruisePresetInfo(List<UBIA_IO_PtzCruisePresetInfo> ptzCruisePresetInfo) {
        this.ptzCruisePresetInfo = ptzCruisePresetInfo;
    }

    public void setUcEnable(int ucEnable) {
        this.ucEnable = ucEnable;
    }

    public void setUcType(int ucType) {
        this.ucType = ucType;
    }

    public void setiResult(int iResult) {
        this.iResult = iResult;
    }
}
