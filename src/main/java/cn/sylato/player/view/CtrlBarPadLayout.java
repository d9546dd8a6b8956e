/*
 * Shows a player control bar and hides it after five seconds without renewed activity, with taps
 * arriving as PlayerEventGLViewActionUp events on RxBus. The bar stays up while the guiding flag
 * is set or the view model's isTalk is true. A callback on isTalk shows the bar when talking
 * starts and restarts the hide timer when it ends. Both the bus subscription and the isTalk
 * callback exist only while attached to a window, and detaching drops them along with pending
 * posts.
 */
package cn.sylato.player.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.databinding.Observable;

import cn.sylato.mv.data.busevent.PlayerEventGLViewActionUp;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.player.viewmodel.LiveSingleFragmentViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class CtrlBarPadLayout extends RelativeLayout {
    private static final long HIDE_DELAY_MS = 5000L;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Reads isTalk again instead of checking propertyId, so any change notification re-evaluates
     * the current state.
     */
    private final Observable.OnPropertyChangedCallback talkCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable observable, int propertyId) {
            if (isTalk()) {
                showControls();
            } else {
                scheduleHide();
            }
        }
    };
    private Disposable clickSubscription;
    private boolean isGuiding;
    /**
     * Guiding and talk are re-checked when the timer fires because either may have turned on
     * during the five-second wait.
     */
    private final Runnable hideRunnable = () -> {
        if (!isGuiding && !isTalk()) {
            hideControls();
        }
    };
    private ShowCondition showCondition;
    private LiveSingleFragmentViewModel viewModel;

    public interface ShowCondition {
        boolean canShow();
    }

    public CtrlBarPadLayout(Context context) {
        this(context, null);
    }

    public CtrlBarPadLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CtrlBarPadLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    private boolean isTalk() {
        LiveSingleFragmentViewModel liveSingleFragmentViewModel = this.viewModel;
        return liveSingleFragmentViewModel != null && Boolean.TRUE.equals(liveSingleFragmentViewModel.isTalk.get());
    }

    private void observeTalkStatus() {
        LiveSingleFragmentViewModel liveSingleFragmentViewModel = this.viewModel;
        if (liveSingleFragmentViewModel != null) {
            // Removing first keeps one registration even when attach and setViewModel both call
            // this for the same model.
            liveSingleFragmentViewModel.isTalk.removeOnPropertyChangedCallback(this.talkCallback);
            this.viewModel.isTalk.addOnPropertyChangedCallback(this.talkCallback);
        }
    }

    private void scheduleHide() {
        // Each call restarts the full delay. For example, showing at 0s and again at 3s hides at
        // 8s, not 5s. Nothing is armed while detached, not visible, guiding or talking.
        this.uiHandler.removeCallbacks(this.hideRunnable);
        if (isAttachedToWindow() && getVisibility() == VISIBLE && !this.isGuiding && !isTalk()) {
            this.uiHandler.postDelayed(this.hideRunnable, HIDE_DELAY_MS);
        }
    }

    private void stopObservingTalkStatus() {
        LiveSingleFragmentViewModel liveSingleFragmentViewModel = this.viewModel;
        if (liveSingleFragmentViewModel != null) {
            liveSingleFragmentViewModel.isTalk.removeOnPropertyChangedCallback(this.talkCallback);
        }
    }

    public void hideControls() {
        this.uiHandler.removeCallbacks(this.hideRunnable);
        // INVISIBLE keeps the bar's layout space, unlike GONE.
        setVisibility(INVISIBLE);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Tapping the player view toggles the control bar unless guiding or talking
        this.clickSubscription = RxBus.getDefault().toObservable(PlayerEventGLViewActionUp.class).observeOn(AndroidSchedulers.mainThread()).subscribe(playerEventGLViewActionUp -> {
            if (!this.isGuiding && !isTalk()) {
                if (getVisibility() == VISIBLE) {
                    hideControls();
                } else {
                    showControls();
                }
            }
        });
        observeTalkStatus();
    }

    @Override
    public void onDetachedFromWindow() {
        stopObservingTalkStatus();
        Disposable disposable = this.clickSubscription;
        if (disposable != null) {
            disposable.dispose();
            this.clickSubscription = null;
        }
        // A null token clears every pending post on this handler, including hideRunnable.
        this.uiHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    /**
     * showControls runs for both true and false. With false, its scheduleHide arms the timer
     * again.
     */
    public void setIsGuiding(boolean isGuiding) {
        this.isGuiding = isGuiding;
        showControls();
    }

    public void setShowCondition(ShowCondition showCondition) {
        this.showCondition = showCondition;
    }

    /**
     * The old model is unregistered before the swap. Registration happens now only if attached;
     * otherwise onAttachedToWindow does it.
     */
    public void setViewModel(LiveSingleFragmentViewModel liveSingleFragmentViewModel) {
        stopObservingTalkStatus();
        this.viewModel = liveSingleFragmentViewModel;
        if (isAttachedToWindow()) {
            observeTalkStatus();
        }
    }

    public void showControls() {
        this.uiHandler.removeCallbacks(this.hideRunnable);
        if (isAttachedToWindow()) {
            ShowCondition showCondition = this.showCondition;
            // A null condition always allows showing. When canShow returns false, visibility stays
            // as it is and no hide is armed, since the pending one was already cancelled above.
            if (showCondition == null || showCondition.canShow()) {
                setVisibility(VISIBLE);
                scheduleHide();
            }
        }
    }
}
