package cn.sylato.device.ui.connect;

import cn.sylato.mv.data.busevent.PlayerEventCtrlBarTopLandVisibility;
import cn.sylato.player.view.timelineview.TimelineSurfaceView;

import io.reactivex.functions.Consumer;

/**
 * Bus events a view listens to, handed to the view the kind number names. Kind 10: the landscape
 * top bar showing or hiding, for TimelineSurfaceView.
 */
public class ViewUpdateConsumer implements Consumer<Object> {
    private final Object target;
    private final int kind;

    public ViewUpdateConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object event) {
        switch (kind) {
            case 10:
                TimelineSurfaceView.applyTopLandVisibility((TimelineSurfaceView) target, (PlayerEventCtrlBarTopLandVisibility) event);
                break;
            default:
                break;
        }
    }
}
