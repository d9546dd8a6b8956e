package cn.sylato.mv.data.busevent;

/**
 * A share notification came in; status is one of the ConstantsEvent badge codes (show or hide the
 * red dot).
 */
public class ShareNotificationReceiveEvent {
    private int status;

    public ShareNotificationReceiveEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "ShareNotificationReceiveEvent{" +
                "status=" + status +
                '}';
    }
}
