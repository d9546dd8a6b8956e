/*
 * Carries an int result and a module flag, both mutable through setters.
 */
package cn.sylato.mv.data.busevent;

public class SettingOtaResultEvent {
    int result;
    boolean isModule;

    /**
     * Leaves isModule at its default of false.
     */
    public SettingOtaResultEvent(int result) {
        this.result = result;
    }

    public SettingOtaResultEvent(int result , boolean isModule) {
        this.result = result;
        this.isModule = isModule;
    }

    public int getResult() {
        return result;
    }

    public boolean isModule() {
        return isModule;
    }

    public void setModule(boolean module) {
        isModule = module;
    }

    public void setResult(int result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // Prints only result, under the SettingTriggerEvent label; for result 0 the text is
        // SettingTriggerEvent{result=0}.
        return "SettingTriggerEvent{" +
                "result=" + result +
                '}';
    }
}
