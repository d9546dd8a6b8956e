package cn.sylato.mv.data.busevent;

/**
 * Play state of the current file: action 0 when it starts playing, 1 when it ends.
 */
public class PlayerEventFrameState {
    private int action;

    public PlayerEventFrameState(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    @Override
    public String toString() {
        return "PlayerEventFrameState{" +
                "action=" + action +
                '}';
    }
}
