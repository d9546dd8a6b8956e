/*
 * Carries a pageMode string in a public, non-final field, with no check on its value.
 */
package cn.sylato.mv.data.busevent;

public class SwitchMainPageEvent {
    public String pageMode;
    public SwitchMainPageEvent(String pageMode) {
        this.pageMode = pageMode;
    }
}
