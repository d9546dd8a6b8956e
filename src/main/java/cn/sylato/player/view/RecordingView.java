/*
 * Shows the elapsed time of a recording in a text view. While attached it listens for
 * PlayerEventUpdateRecordingView, cuts the millisecond count to whole seconds and shows it as
 * formatted by AVIOCTRLDEFs.secToTime. Any visibility change resets the text to "00:00". On
 * configuration changes it switches its top and right margins between a portrait size and a
 * landscape size.
 */
package cn.sylato.player.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.sylato.mv.data.busevent.PlayerEventUpdateRecordingView;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.player.R;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.sylato.IOTC.AVIOCTRLDEFs;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class RecordingView extends RelativeLayout {

    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());

    public TextView recodeTimeTxt;

    /**
     * Created lazily by addSubscribe; onDetachedFromWindow clears it, leaving it able to take the
     * subscription added on the next attach.
     */
    private CompositeDisposable mCompositeDisposable;

    public RecordingView(Context context) {
        this(context, null);
    }

    public RecordingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.player_layout_recording_view, this);
        initView();
    }

    /**
     * Maps a visibility constant to its name for the log; any other value gives null, which the
     * string concatenation logs as "null".
     */
    private String getVisibleText(int visible) {
        if (visible == VISIBLE) {
            return "VISIBLE";
        } else if (visible == INVISIBLE) {
            return "INVISIBLE";
        } else if (visible == GONE) {
            return "GONE";
        }
        return null;
    }

    private void initView() {
        recodeTimeTxt = findViewById(R.id.recode_time_txt);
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
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.dTag("onConfigurationChanged()");
        boolean isPortrait = ScreenUtils.isPortrait();
        // Casting to the inherited LayoutParams, RelativeLayout.LayoutParams, requires a
        // RelativeLayout parent. Both margins come from dimension resources in pixels: dp_16 in
        // portrait and dp_24 in landscape.
        if (isPortrait) {
            ((LayoutParams) getLayoutParams()).topMargin = getResources().getDimensionPixelSize(R.dimen.dp_16);
            ((LayoutParams) getLayoutParams()).rightMargin = getResources().getDimensionPixelSize(R.dimen.dp_16);
        } else {
            ((LayoutParams) getLayoutParams()).topMargin = getResources().getDimensionPixelSize(R.dimen.dp_24);
            ((LayoutParams) getLayoutParams()).rightMargin = getResources().getDimensionPixelSize(R.dimen.dp_24);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterRxBus();
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        LogUtils.dTag(TAG, "onVisibilityChanged visibility=" + getVisibleText(visibility));
        //0 Visible    4 INVISIBLE   8 GONE
        if (visibility == View.VISIBLE) {
            updateTime("00:00");
        } else {
            updateTime("00:00");
        }
    }

    public void registerRxBus() {
        addSubscribe(RxBus.getDefault()
                .toObservable(PlayerEventUpdateRecordingView.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PlayerEventUpdateRecordingView>() {
                    @Override
                    public void accept(PlayerEventUpdateRecordingView event) throws Exception {
                        // Integer division drops the part second before formatting: 61,999 ms
                        // becomes 61 s.
                        long timeMs = event.getRecordingTimeMs();
                        String recordingTime = AVIOCTRLDEFs.secToTime((int) (timeMs / 1000));
                        updateTime(recordingTime);
                    }
                }));
    }

    public void unregisterRxBus() {
        if (null != mCompositeDisposable) {
            mCompositeDisposable.clear();
        }
    }

    public void updateTime(String time) {
        // Must run on the main thread, like any TextView update; the bus handler gets there
        // through observeOn.
        recodeTimeTxt.setText(time);
    }
}
