package cn.sylato.device.ui.config;

import cn.sylato.device.ui.result.AddevFailInfoViewModel;

import com.sylato.serverapi.type.BaseResponse;

import io.reactivex.functions.Consumer;

/**
 * Success side of a help-document request: hands the response to the view model the kind number
 * names. Kind 4: the help video of AddevFailInfoViewModel.
 */
public class VideoUrlConsumer implements Consumer<Object> {
    private final Object target;
    private final int kind;

    public VideoUrlConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object response) {
        switch (kind) {
            case 4:
                AddevFailInfoViewModel.onVideoUrlResponse((AddevFailInfoViewModel) target, (BaseResponse) response);
                break;
            default:
                break;
        }
    }
}
