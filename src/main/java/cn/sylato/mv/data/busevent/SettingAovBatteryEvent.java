package cn.sylato.mv.data.busevent;

/**
 * Choice made on the selection screen: the item name and its index.
 */
public class SettingAovBatteryEvent {
    String name;
    int result;

    public String getName() {
        return name;
    }

    public int getResult() {
        return result;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResult(int result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "SettingAovBatteryEvent{" +
                "name='" + name + '\'' +
                ", result=" + result +
                '}';
    }
}
