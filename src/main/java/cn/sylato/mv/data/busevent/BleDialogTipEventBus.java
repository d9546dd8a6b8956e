package cn.sylato.mv.data.busevent;

/**
 * Tip text to show in the BLE dialog.
 */
public class BleDialogTipEventBus {
    private String msg;

    public BleDialogTipEventBus(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "BleDialogTipEventBus{" +
                "msg='" + msg + '\'' +
                '}';
    }
}
