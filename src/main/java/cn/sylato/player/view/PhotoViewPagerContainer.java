/*
 * Frame that hosts a two-page photo ViewPager2 with left and right buttons. onFinishInflate looks
 * up the three children, installs the adapter, and ties page changes and clicks to button enable
 * and alpha state. Attach subscribes to the bus events that show or hide the buttons, but only
 * while the adapter reports two bitmaps and the matching orientation holds; detach drops those
 * subscriptions. Touches with two or more pointers turn off pager swiping, and a configuration
 * change resizes the buttons.
 */
package cn.sylato.player.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import cn.sylato.mv.data.busevent.PlayerEventCtrlBarTopLandVisibility;
import cn.sylato.mv.data.busevent.PlayerEventCtrlBarTopPortraitVisibility;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.player.R;
import cn.sylato.player.adapter.DualPhotoPagerAdapter;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class PhotoViewPagerContainer extends FrameLayout {
    /**
     * The tag carries the instance hash so log lines from several containers can be told apart.
     */
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    private ViewPager2 viewPager;
    private View btnLeft;
    private View btnRight;

    private CompositeDisposable mCompositeDisposable;

    public PhotoViewPagerContainer(Context context) {
        super(context);
        init(context);
    }

    public PhotoViewPagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PhotoViewPagerContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LogUtils.dTag(TAG, "init");
    }

    /**
     * Reports false while no adapter is set; otherwise it asks the DualPhotoPagerAdapter installed
     * in onFinishInflate.
     */
    private boolean isDualBitmap() {
        DualPhotoPagerAdapter adapter = (DualPhotoPagerAdapter) viewPager.getAdapter();
        if (adapter != null) {
            return adapter.isDualBitmap();
        } else {
            return false;
        }
    }


    /**
     * The set is created lazily, so subscriptions added after unregisterRxBus go to a new set.
     */
    public void addSubscribe(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 检测是否有多点触摸
        int pointerCount = ev.getPointerCount(); // 获取触摸点的数量
        // Any event carrying two or more pointers freezes paging, including the pointer-down of a
        // second finger.
        if (pointerCount >= 2) {
            // 如果有多点触摸，禁用ViewPager的滑动
            if (viewPager != null) {
                viewPager.setUserInputEnabled(false);
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // 如果触摸已经结束，恢复ViewPager的滑动
            if (viewPager != null) {
                viewPager.setUserInputEnabled(true);
            }
        }
        return super.dispatchTouchEvent(ev);
    }



    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerRxBus();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Posting runs updateButtonLayout on a later main-thread message rather than inside this
        // callback.
        post(this::updateButtonLayout);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterRxBus();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // All three ids must exist among the inflated children, because the methods below use
        // these fields without null checks.
        viewPager = findViewById(R.id.photo_iv_viewpager);
        btnLeft = findViewById(R.id.btn_left);
        btnRight = findViewById(R.id.btn_right);

        viewPager.setAdapter(new DualPhotoPagerAdapter(viewPager));
        // A limit of 2 keeps both pages of the adapter built while offscreen.
        viewPager.setOffscreenPageLimit(2);
        // onPageSelected is the one place that refreshes button state, for swipes and button
        // clicks alike.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                updateLeftRightBtnState(position);
            }
        });
        btnLeft.setOnClickListener(v -> {
            int currentItem = viewPager.getCurrentItem();
            if (currentItem > 0) {
                viewPager.setCurrentItem(currentItem - 1, true);
            }
        });
        btnRight.setOnClickListener(v -> {
            int currentItem = viewPager.getCurrentItem();
            // Only positions 0 and 1 are used, so the right button moves forward only from page 0,
            // mirroring the left button's test.
            if (currentItem < 1) {
                viewPager.setCurrentItem(currentItem + 1, true);
            }
        });
        // Sizes the buttons for the orientation at inflation; later changes arrive through
        // onConfigurationChanged.
        updateButtonLayout();
    }

    public void registerRxBus() {
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventCtrlBarTopPortraitVisibility.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(ev -> {
                    // Each event applies only while two bitmaps are shown and the orientation
                    // matches that event's bar, so the portrait and landscape bars don't override
                    // each other.
                    if (isDualBitmap() && ScreenUtils.isPortrait()) {
                        btnLeft.setVisibility(ev.visibility);
                        btnRight.setVisibility(ev.visibility);
                    }
                }));
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventCtrlBarTopLandVisibility.class).observeOn(AndroidSchedulers.mainThread()).subscribe(ev -> {
            if (isDualBitmap() && ScreenUtils.isLandscape()) {
                btnLeft.setVisibility(ev.visibility);
                btnRight.setVisibility(ev.visibility);
            }
        }));
    }

    /**
     * Only showing the container re-shows the buttons; hiding it leaves their own visibility as
     * the bus events set it.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            btnLeft.setVisibility(visibility);
            btnRight.setVisibility(visibility);
        }
    }

    /**
     * After dispose the CompositeDisposable is dropped, so a later attach adds its
     * subscriptions to a freshly created set.
     */
    public void unregisterRxBus() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
            mCompositeDisposable = null;
        }
    }

    public void updateButtonLayout() {
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // Portrait uses the 80 and 23 dp dimensions for button size and side margin; any other
        // orientation uses 150 and 168.
        int btnSize = (int) (isPortrait?getContext().getResources().getDimension(R.dimen.dp_80):getContext().getResources().getDimension(R.dimen.dp_150));
        int margin = (int) (isPortrait?getContext().getResources().getDimension(R.dimen.dp_23):getContext().getResources().getDimension(R.dimen.dp_168));
        // The cast requires the buttons to be direct FrameLayout children; only the outer-side
        // margin and the size are changed.
        LayoutParams leftParams = (LayoutParams) btnLeft.getLayoutParams();
        leftParams.width = btnSize;
        leftParams.height = btnSize;
        leftParams.leftMargin = margin;
        btnLeft.setLayoutParams(leftParams);
        LayoutParams rightParams = (LayoutParams) btnRight.getLayoutParams();
        rightParams.width = btnSize;
        rightParams.height = btnSize;
        rightParams.rightMargin = margin;
        btnRight.setLayoutParams(rightParams);
    }

    /**
     * With two pages, position 0 disables and dims the left button, and position 1 does the same
     * for the right one; any other position would enable both.
     */
    public void updateLeftRightBtnState(int position) {
        btnLeft.setEnabled(position != 0);
        btnRight.setEnabled(position != 1);

        // 到达首页或末页时，对应按钮变为半透明
        btnLeft.setAlpha(position == 0 ? 0.3f : 1.0f);
        btnRight.setAlpha(position == 1 ? 0.3f : 1.0f);
    }
}
