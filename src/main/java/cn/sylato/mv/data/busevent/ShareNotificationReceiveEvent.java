package cn.sylato.mv.data.busevent;

/**
 * A share notification came in; type is one of the ConstantsEvent badge codes.
 */
public class ShareNotificationReceiveEvent {
    private int type;

    public ShareNotificationReceiveEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "ShareNotificationReceiveEvent{" +
                "type=" + type +
                '}';
    }
}
