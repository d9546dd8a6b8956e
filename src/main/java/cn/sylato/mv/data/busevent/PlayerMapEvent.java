package cn.sylato.mv.data.busevent;

/**
 * Switches the playback page: action 0 shows the video list, 1 shows the map.
 */
public class PlayerMapEvent {
    private int action;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    @Override
    public String toString() {
        return "PlayerMapEvent{" +
                "action=" + action +
                '}';
    }
}
