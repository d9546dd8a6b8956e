/*
 * Auto-hiding landscape bars without mode checks. Each PlayerEventGLViewActionUp in landscape
 * toggles between VISIBLE and GONE, and any setVisibility(VISIBLE) restarts a 5000 ms hide through
 * uiHandler. The RxBus subscription lives from attach to detach, and detach also drops any pending
 * hide.
 */
package cn.sylato.player.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cn.sylato.mv.data.busevent.PlayerEventGLViewActionUp;
import cn.sylato.mvvm.bus.RxBus;

import com.blankj.utilcode.util.ScreenUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class LandRelayLeftAndRightBarView extends RelativeLayout {

    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());

    private CompositeDisposable mCompositeDisposable;

    public LandRelayLeftAndRightBarView(Context context) {
        this(context,null);
    }

    public LandRelayLeftAndRightBarView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public LandRelayLeftAndRightBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addSubscribe(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerRxBus();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterRxBus();
        // Dropping queued messages keeps a hide from arriving after the view has left the window.
        if (uiHandler != null){
            uiHandler.removeCallbacksAndMessages(null);  // 清理所有消息
        }
    }

    public void registerRxBus() {
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventGLViewActionUp.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(playerEventDeviceOpStatus -> {
                    // In portrait, taps are ignored, so the bars keep whatever visibility they
                    // had.
                    if (ScreenUtils.isLandscape()) {
                        setVisibility(getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    }
                }));
    }

    public void unregisterRxBus() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

    protected static final int MSG_HIDE = 100;
    /**
     * Created with the looper of the thread that constructs the view; MSG_HIDE always hides with
     * GONE.
     */
    protected Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_HIDE) {
                setVisibility(View.GONE);
            }
            return true;
        }
    });

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
                // The old hide is removed before a new one is sent, so at most one is pending;
                // showing again 3 seconds into a countdown moves the hide to 5 seconds after the
                // new call.
                uiHandler.removeMessages(MSG_HIDE);
                uiHandler.sendEmptyMessageDelayed(MSG_HIDE, 5000);
        }
    }

}
