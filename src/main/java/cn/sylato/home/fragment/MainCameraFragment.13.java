package cn.sylato.home.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import cn.sylato.base.BaseCommFragment;
import cn.sylato.home.R;
import cn.sylato.home.activity.MainActivity;
import cn.sylato.home.viewmodel.MainCameraViewModel;
import cn.sylato.interfaceManager.PopupFinishCallback;
import cn.sylato.interfaceManager.PopupQueueManager;
import cn.sylato.interfaceManager.PopupTask;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.util.SharedPreferencesMaganger;
import com.cysatec.Device;
import com.cysatec.interfaceManager.RefreshListCallBackInterface;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;
import com.valvatec.lib.GuideViewBundle;
import com.valvatec.lib.GuideViewFragment;
import com.eldania.uboxpro.databinding.CameraListBinding;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public class MainCameraFragment extends BaseCommFragment<CameraListBinding, MainCameraViewModel> implements RefreshListCallBackInterface {
    private Dialog tipsOfflineDialog;
    private final String TAG = this.getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());


    private Dialog bottomTimeSelectDialog;
    private Dialog bleListDialog;

    public void showGuide() {
        if (getActivity() == null) {
            LogUtils.dTag(TAG, "show Guide return, getActivity() ==null");
            return;
        }

        // Checked before queuing so no task is enqueued once the main guide has been seen; the
        // task repeats the check when it runs.
        if (!SharedPreferencesMaganger.isNeedGuile(getActivity(), "GUIDE_MAIN")) {
            LogUtils.dTag(TAG, "show Guide return, !isNeedGuile");
            return;
        }
        // The task is queued under the name showGuide with priority value 6, and the queue decides
        // when it actually runs.
        PopupQueueManager.get().enqueue(new PopupTask("showGuide", 6, (activity, callback) -> {
            try {
                if (getActivity() == null) {
                    LogUtils.dTag(TAG, "show Guide return, getActivity() ==null");
                    // Every early return inside the task must call onFinish, or the popup queue
                    // would wait forever on this task and block later popups.
                    callback.onFinish();
                    return;
                }

                // The guide points at the list page header and the bottom tabs, so it is only
                // shown when the first tab is the current one; otherwise the task ends at once.
                int currentFragmentIndex = ((MainActivity) getActivity()).getCurrTabIndex();
                if (currentFragmentIndex != 0) {
                    LogUtils.dTag(TAG, "show Guide no in list page ,return,fragmentIndex=" + currentFragmentIndex);
                    callback.onFinish();
                    return;
                }

                // Checked again because the task may run later than it was queued
                if (SharedPreferencesMaganger.isNeedGuile(getActivity(), "GUIDE_MAIN")) {
                    // The guide is marked as shown before it is displayed, so a crash or a kill
                    // while it is on screen will not bring it back on the next launch.
                    SharedPreferencesMaganger.setGuilded(getActivity(), "GUIDE_MAIN");
                    // Arabic gets its own layout set because the guide is mirrored: left and right
                    // hint layouts are swapped compared with showGuideDoing.
                    if ("ar".equals(Locale.getDefault().getLanguage())) {
                        showGuideAr(callback);
                    } else {
                        showGuideDoing(callback);
                    }
                } else {
                    callback.onFinish();
                }
            } catch (Exception e) {
                LogUtils.eTag(TAG, "show Guide:" + e.getMessage());
                callback.onFinish();
            }

        }));

    }

    /**
     * Builds and shows the mirrored main guide for Arabic. The caller owns finishCallback, which
     * may be null, and it is called exactly once, either when the guide ends or when building it
     * throws.
     */
    public void showGuideAr(PopupFinishCallback finishCallback) {
        try {
            // The cast assumes this fragment is hosted by MainActivity; any other host throws,
            // which the catch below turns into a finished task.
            MainActivity mActivity = (MainActivity) getActivity();
            View topLeftView = View.inflate(getActivity(), R.layout.guideview_bottom_right, null);
            View topRightView1 = View.inflate(getActivity(), R.layout.guideview_bottom_left, null);
            View topRightView2 = View.inflate(getActivity(), R.layout.guideview_bottom_left, null);
            View topRightView3 = View.inflate(getActivity(), R.layout.guideview_bottom_left, null);
            View bottomLeftView = View.inflate(getActivity(), R.layout.guideview_top_right, null);

            View bottomRightView1 = View.inflate(getActivity(), R.layout.guideview_top_right, null);
            View bottomRightView2 = View.inflate(getActivity(), R.layout.guideview_top_right, null);
            View bottomRightView3 = View.inflate(getActivity(), R.layout.guideview_top_left, null);
            View bottomRightView4 = View.inflate(getActivity(), R.layout.guideview_top_left, null);

            // The tab views live in the activity layout, not in this fragment's binding, so they
            // are looked up through the activity.
            TextView button_homepage = (TextView) mActivity.findViewById(R.id.tab_1);
            TextView button_services = (TextView) mActivity.findViewById(R.id.tab_2);
            final View button_ai = (TextView) mActivity.findViewById(R.id.tab_3);
            TextView button_customer_service = (TextView) mActivity.findViewById(R.id.tab_4);
            TextView button_cloud_storage = (TextView) mActivity.findViewById(R.id.tab_5);
            GuideViewFragment.Builder guideViewFragment = new GuideViewFragment.Builder();

            guideViewFragment.addGuidViewBundle(
                    new GuideViewBundle.Builder()
                            .setTargetView(binding.detailTitleDev.llHomeAddr)
                            .setOutlineType(2)
                            .setHintView(topLeftView, topLeftView.findViewById(R.id.textView), getString(R.string.main_guide_set_device_locations))
                            .setDismissOnClicked(true)
                            .setTransparentSpace(0, Float.valueOf(getResources().getDimension(R.dimen.dp_6)).intValue(), 0, Float.valueOf(getResources().getDimension(R.dimen.dp_8)).intValue())
                            .setHintViewDirection(1)
                            .setHintViewMargin(0, 0,Float.valueOf(getResources().getDimension(R.dimen.dp_240)).intValue(), 0)
                            .setSkipBtnPosition(6)
                            .build()
            );

            guideViewFragment.addGuidViewBundle(
                    new GuideViewBundle.Builder()
                            .setTargetView(binding.detailTitleDev.ivSearch)
                            .setOutlineType(2)
                            .setHintView(topRightView3, topRightView3.findViewById(R.id.textView), getString(R.string.main_guide_search_device) + getString(R.string.main_guide_search_device) + getString(R.string.main_guide_search_device))
                            .setDismissOnClicked(true)
                            .setTransparentSpace(Float.valueOf(getResources().getDimension(R.dimen.dp_20)).intValue(),
                                    Float.valueOf(getResources().getDimension(R.dimen.dp_20)).intValue(),
                                    Float.valueOf(getResources().getDimension(R.dimen.dp_20)).intValue(),
                                    Float.valueOf(getResources().getDimension(R.dimen.dp_16)).intValue())
                            .setHintViewDirection(4)
                            .setHintViewMargin(0, 0, 0, 0)
                            .setSkipBtnPosition(6)
                            .build()
            );
            guideViewFragment.addGuidViewBundle(
                    new GuideViewBundle.Builder()
                            .setTargetView(binding.detailTitleDev.ivHomeMessage)
                            .setOutlineType(2)
                            .setHintView(topRightView2, topRightView2.findViewById(R.id.textView), getString(R.string.main_guide_view_the_message_center))
                            .setDismissOnClicked(true)
                            .setTransparentSpace(Float.valueOf(getResources().getDimension(R.dimen.dp_20)).intValue(),
                                    Float.valueOf(getResources().getDimension(R.dimen.dp_20)).intValue(),
                                    Float.valueOf(getResources().getDimension(R.dimen.dp_20)).intValue(),
                                    Float.valueOf(getResources().getDimension(R.dimen.dp_16)).intValue())
                            .setHintViewDirection(4)
                            .setHintViewMargin(0, 0, 0, 0)
                            .setSkipBtnPosition(6)
                            .build()
            );
            guideViewFragment.addGuidViewBundle(
                    new GuideViewBundle.Builder()
                            .setTargetView(binding.detailTitleDev.rightLl)
                            .setOutlineType(2)
                            .setHintView(topRightView1, topRightView1.findViewById(R.id.textView), getString(R.string.main_guide_add_device_sort))
                            .setDismissOnClicked(true)
                            .setTransparentSpace(Float.valueOf(getResources().getDimension(R.dimen._dp_6)).intValue(),
                                    0,
                                    Float.valueOf(getResources().getDimension(R.dimen._dp_6)).intValue(),
                                    0)
                            .setHintViewDirection(4)
                            .setHintViewMargin(0, 0, 0, 0)
                            .setSkipBtnPosition(6)
                            .build()
            );

            // Dimension values are converted to whole pixels by truncation, for example 8.75 px
            // becomes 8.
            int marginTextView = Float.valueOf(getResources().getDimension(R.dimen.dp_8)).intValue();
            int marginHintView = Float.valueOf(getResources().getDimension(R.dimen.dp_80)).intValue();
            // Despite its name this is a fixed dp value used as the bottom margin of each tab
            // hint, 12 dp here and 8 dp in the other layout.
            int percentageButtonsToScreenHeight = Float.valueOf(getResources().getDimension(R.dimen.dp_12)).intValue();
            guideViewFragment.addGuidViewBundle(
                    new GuideViewBundle.Builder()
                            .setTargetView(button_homepage)
                            .setHintViewTargetCenter(true)

                            .setOutlineType(2)
                            .setHintView(bottomLeftView, bottomLeftView.findViewById(R.id.textView), getString(R.string.main_guide_view_add_device))
                            .setDismissOnClicked(true)
                            .setTransparentSpace(0, marginTextView, 0, -marginTextView)
                            .setHintViewDirection(2)
                            .setHintViewMargin(0, 0, 0, percentageButtonsToScreenHeight)
                            .setSkipBtnPosition(5)
                            .build()
            );
            guideViewFragment.addGuidViewBundle(
                    new GuideViewBundle.Builder()
                            .setTargetView(button_services)
                            .setHintViewTargetCenter(true)

                            .setOutlineType(2)
                            .setHintView(bottomRightView1, bottomRightView1.findViewById(R.id.textView), getString(R.string.main_guide_view_event))
                            .setDismissOnClicked(true)
                            .setTransparentSpace(0, marginTextView, 0, -marginTextView)
                            .setHintViewDirection(2)
                            .setHintViewMargin(0, 0, 0, percentageButtonsToScreenHeight)
                            .setSkipBtnPosition(5)
                            .build()
            );


            // The tab_3 guide step exists only in this app flavour; the tab is made visible first
            // so the guide has a laid out target to point at.
            if (UbiaAppUtils.isUCon()) {
                button_ai.setVisibility(View.VISIBLE);
                guideViewFragment.addGuidViewBundle(
                        new GuideViewBundle.Builder()
                                .setTargetView(button_ai)
                                .setHintViewTargetCenter(true)

                                .setOutlineType(2)
                                .setHintView(bottomRightView2, bottomRightView2.findViewById(R.id.textView), getString(R.string.my_guide_observation))
                                .setDismissOnClicked(true)
                                .setTransparentSpace(0, marginTextView, 0, -marginTextView)
                                .setHintViewDirection(2)
                                .setHintViewMargin(marginHintView, 0, 0, percentageButtonsToScreenHeight)
                                .setSkipBtnPosition(5)
                                .build()
                );
            }

            guideViewFragment.addGuidViewBundle(
                    new GuideViewBundle.Builder()
                            .setTargetView(button_customer_service)
                            .setHintViewTargetCenter(true)

                            .setOutlineType(2)
                            .setHintView(bottomRightView3, bottomRightView3.findViewById(R.id.textView), getString(R.string.main_guide_view_customer))
                            .setDismissOnClicked(true)
                            .setTransparentSpace(0, marginTextView, 0, -marginTextView)
                            .setHintViewDirection(3)
                            .setHintViewMargin(0, 0, 0, percentageButtonsToScreenHeight)
                            .setSkipBtnPosition(5)
                            .build()
            );
            guideViewFragment.addGuidViewBundle(
                    new GuideViewBundle.Builder()
                            .setTargetView(button_cloud_storage)
                            .setHintViewTargetCenter(true)

                            .setOutlineType(2)
                            .setHintView(bottomRightView4, bottomRightView4.findViewById(R.id.textView), getString(R.string.main_guide_view_cloud_storage))
                            .setDismissOnClicked(true)
                            .setTransparentSpace(0, marginTextView, -marginTextView, -marginTextView)
                            .setHintViewDirection(3)
                            .setHintViewMargin(0, 0, 0, percentageButtonsToScreenHeight)
                            .setSkipBtnPosition(5)
                            .build()
            );
            // The guide cannot be cancelled by back or outside touch; it ends only through its own
            // skip or dismiss, which keeps the queue callback path predictable.
            guideViewFragment.setCancelable(false);
            // Created per showing so each guide run has its own completion flag; sharing it across
            // runs would silence the callback of every run after the first.
            final java.util.concurrent.atomic.AtomicBoolean finished = new java.util.concurrent.atomic.AtomicBoolean(false);
            guideViewFragment.setGuideViewClickListener(new GuideViewFragment.GuideViewClickListener() {
                @Override
                public void onGuideViewSkip() {
                    LogUtils.iTag(getFragmentTag(MainCameraFragment.this), "PopupQueueManager GuideView skip");
                    notifyFinishOnce();
                }
                @Override
                public void onGuideViewOnclick() {
                }
                @Override
                public void onDismiss() {
                    LogUtils.iTag(getFragmentTag(MainCameraFragment.this), "PopupQueueManager GuideView dismiss");
                    notifyFinishOnce();
                }
                private void notifyFinishOnce() {
                    // The flag makes sure the queue callback runs at most once, because both skip
                    // and dismiss can fire for the same guide; a second onFinish could advance the
                    // popup queue past a task that never ran.
                    if (finished.compareAndSet(false, true)) {
                        LogUtils.iTag(getFragmentTag(MainCameraFragment.this), "PopupQueueManager GuideView onFinish");
                        if (finishCallback != null) {
                            finishCallback.onFinish();
                        }
                    }
                }
            });
            // The fragment tag differs from the one used by showGuideDoing, so the two guides are
            // told apart in the fragment manager.
            guideViewFragment.build().show(mActivity.getSupportFragmentManager(), "hit_camera");
        } catch (Exception e) {
            LogUtils.eTag(TAG, "show Guide:" + e.getMessage());
            if (finishCallback != null) {
                finishCallback.onFinish();
            }
        }
    }

    /**
     * Builds and shows the main guide for left-to-right languages. The caller owns finishCallback,
     * which may be null, and it is called once, on skip, dismiss or failure.
     */
    public void showGuideDoing(PopupFinishCallback finishCallback) {
        try {
            MainActivity mActivity = (MainActivity) getActivity();
            View topLeftView = View.inflate(getActivity(), R.layout.guideview_bottom_left, null);
            View topRightView1 = View.inflate(getActivity(), R.layout.guideview_bottom_right, null);
            View topRightView2 = View.inflate(getActivity(), R.layout.guideview_bottom_right, null);
            View topRightView3 = View.inflate(getActivity(), R.layout.guideview_bottom_right, null);
            View bottomLeftView = View.inflate(getActivity(), R.layout.guideview_top_left, null);

            View bottomRightView1 = View.inflate(getActivity(), R.layout.guideview_top_left, null);
            View bottomRightView2 = View.inflate(getActivity(), R.layout.guideview_top_left, null);
            View bottomRightView3 = View.inflate(getActivity(), R.layout.guideview_top_right, null);
            View bottomRightView4 = View.inflate(getActivity(), R.layout.guideview_top_right, null);

            TextView button_homepage = (TextView) mActivity.findViewById(R.id.tab_1);
            TextView button_services = (TextView) mActivity.findViewById(R.id.tab_2);
            final View button_ai = (TextView) mActivity.findViewById(R.id.tab_3);
            TextView button_customer_service = (TextView) mActivity.findViewById(R.id.tab_4);
            TextView button_cloud_storage = (TextView) mActivity.findViewById(R.id.tab_5);
            GuideViewFragment.Builder guideViewFragment = new GuideViewFragment.Builder();

            guideViewFragment.addGuidViewBundle(
                    new GuideViewBundle.Builder()
                            .setTargetView(binding.detailTitleDev.llHomeAddr)
                            .setOutlineType(2)
                            .setHintView(topLeftView, topLeftView.findViewById(R.id.textView), getString(R.string.main_guide_set_device_locations))
                            .setDismissOnClicked(true)
                            .setTransparentSpace(0, 0, 0, 0)
                            .setHintViewDirection(4)
                            .setHintViewMargin(Float.valueOf(getResources().getDimension(R.dimen.dp_36)).intValue(), 0, 0, 0)
                            .setSkipBtnPosition(6)
                            .build()
            );

            guideViewFragment.addGuidViewBundle(
                    new GuideViewBundle.Builder()
                            .setTargetView(binding.detailTitleDev.ivSearch)
                            .setOutlineType(2)
                            .setHintView(topRightView1, topRightView1.findViewById(R.id.textView), getString(R.string.main_guide_search_device))
                            .setDismissOnClicked(true)
                            .setTransparentSpace(Float.valueOf(getResources().getDimension(R.dimen.dp_20)).intValue(), Float.valueOf(getResources().getDimension(R.dimen.dp_20)).intValue(),
                                    Float.valueOf(getResources().getDimension(R.dimen.dp_20)).intValue(),
                                    Float.valueOf(getResources().getDimension(R.dimen.dp_16)).intValue())
                            .setHintViewDirection(1)
                            .setHintViewMargin(0, 0, Float.valueOf(getResources().getDimension(R.dimen.dp_40)).intValue(), 0)
                            .setSkipBtnPosition(6)
                            .build()
            );


            guideViewFragment.addGuidViewBundle(
                    new GuideViewBundle.Builder()
                            .setTargetView(binding.detailTitleDev.ivHomeMessage)
                            .setOutlineType(2)
                            .setHintView(topRightView2, topRightView2.findViewById(R.id.textView), getString(R.string.main_guide_view_the_message_center))
                            .setDismissOnClicked(true)
                            .setTransparentSpace(Float.valueOf(getResources().getDimension(R.dimen.dp_20)).intValue(), Float.valueOf(getResources().getDimension(R.dimen.dp_20)).intValue(),
                                    Float.valueOf(getResources().getDimension(R.dimen.dp_20)).intValue(),
                                    Float.valueOf(getResources().getDimension(R.dimen.dp_16)).intValue())
                            .setHintViewDirection(1)
                            .setHintViewMargin(0, 0, Float.valueOf(getResources().getDimension(R.dimen.dp_40)).intValue(), 0)
                            .setSkipBtnPosition(6)
                            .build()
            );
            guideViewFragment.addGuidViewBundle(
                    new GuideViewBundle.Builder()
                            .setTargetView(binding.detailTitleDev.rightLl)
                            .setOutlineType(2)
                            .setHintView(topRightView3, topRightView3.findViewById(R.id.textView), getString(R.string.main_guide_add_device_sort))
                            .setDismissOnClicked(true)
                            .setTransparentSpace(Float.valueOf(getResources().getDimension(R.dimen._dp_6)).intValue(), 0, Float.valueOf(getResources().getDimension(R.dimen._dp_6)).intValue(), 0)
                            .setHintViewDirection(1)
                            .setHintViewMargin(0, 0, Float.valueOf(getResources().getDimension(R.dimen.dp_50)).intValue(), 0)
                            .setSkipBtnPosition(6)
                            .build()
            );

            int marginTextView = Float.valueOf(getResources().getDimension(R.dimen.dp_8)).intValue();
            int marginHintView = Float.valueOf(getResources().getDimension(R.dimen.dp_80)).intValue();
            // Bottom margin for the tab hints; it is 8 dp here while the Arabic layout uses 12 dp.
            int percentageButtonsToScreenHeight = Float.valueOf(getResources().getDimension(R.dimen.dp_8)).intValue();
            guideViewFragment.addGuidViewBundle(
                    new GuideViewBundle.Builder()
                            .setTargetView(button_homepage)
                            .setHintViewTargetCenter(true)
                            .setOutlineType(2)
                            .setHintView(bottomLeftView, bottomLeftView.findViewById(R.id.textView), getString(R.string.main_guide_view_add_device))
                            .setDismissOnClicked(true)
                            .setTransparentSpace(0, marginTextView, 0, -marginTextView)
                            .setHintViewDirection(3)
                            .setHintViewMargin(marginHintView, 0, 0, percentageButtonsToScreenHeight)
                            .setSkipBtnPosition(5)
                            .build()
            );
            guideViewFragment.addGuidViewBundle(
                    new GuideViewBundle.Builder()
                            .setTargetView(button_services)
                            .setHintViewTargetCenter(true)
                            .setOutlineType(2)
                            .setHintView(bottomRightView1, bottomRightView1.findViewById(R.id.textView), getString(R.string.main_guide_view_event))
                            .setDismissOnClicked(true)
                            .setTransparentSpace(0, marginTextView, 0, -marginTextView)
                            .setHintViewDirection(3)
                            .setHintViewMargin(marginHintView, 0, 0, percentageButtonsToScreenHeight)
                            .setSkipBtnPosition(5)
                            .build()
            );

            // The tab_3 step is added only in this app flavour, after making the tab visible so
            // the highlight has a target.
            if (UbiaAppUtils.isUCon()) {
                button_ai.setVisibility(View.VISIBLE);
                guideViewFragment.addGuidViewBundle(
                        new GuideViewBundle.Builder()
                                .setTargetView(button_ai)
                                .setHintViewTargetCenter(true)

                                .setOutlineType(2)
                                .setHintView(bottomRightView2, bottomRightView2.findViewById(R.id.textView), getString(R.string.my_guide_observation))
                                .setDismissOnClicked(true)
                                .setTransparentSpace(0, marginTextView, 0, -marginTextView)
                                .setHintViewDirection(3)
                                .setHintViewMargin(marginHintView, 0, 0, percentageButtonsToScreenHeight)
                                .setSkipBtnPosition(5)
                                .build()
                );
            }
            guideViewFragment.addGuidViewBundle(
                    new GuideViewBundle.Builder()
                            .setTargetView(button_customer_service)
                            .setHintViewTargetCenter(true)
                            .setOutlineType(2)
                            .setHintView(bottomRightView3, bottomRightView3.findViewById(R.id.textView), getString(R.string.main_guide_view_customer))
                            .setDismissOnClicked(true)
                            .setTransparentSpace(0, marginTextView, 0, -marginTextView)
                            .setHintViewDirection(2)
                            .setHintViewMargin(0, 0, marginHintView, percentageButtonsToScreenHeight)
                            .setSkipBtnPosition(5)
                            .build()
            );
            guideViewFragment.addGuidViewBundle(
                    new GuideViewBundle.Builder()
                            .setTargetView(button_cloud_storage)
                            .setHintViewTargetCenter(true)
                            .setOutlineType(2)
                            .setHintView(bottomRightView4, bottomRightView4.findViewById(R.id.textView), getString(R.string.main_guide_view_cloud_storage))
                            .setDismissOnClicked(true)
                            .setTransparentSpace(0, marginTextView, -marginTextView, -marginTextView)
                            .setHintViewDirection(2)
                            .setHintViewMargin(0, 0, marginHintView, percentageButtonsToScreenHeight)
                            .setSkipBtnPosition(5)
                            .build()
            );
            guideViewFragment.setCancelable(false);
            final java.util.concurrent.atomic.AtomicBoolean finished = new java.util.concurrent.atomic.AtomicBoolean(false);
            guideViewFragment.setGuideViewClickListener(new GuideViewFragment.GuideViewClickListener() {
                @Override
                public void onGuideViewSkip() {
                    LogUtils.iTag(getFragmentTag(MainCameraFragment.this), "PopupQueueManager GuideView skip");
                    notifyFinishOnce();
                }
                @Override
                public void onGuideViewOnclick() {
                }
                @Override
                public void onDismiss() {
                    LogUtils.iTag(getFragmentTag(MainCameraFragment.this), "PopupQueueManager GuideView dismiss");
                    notifyFinishOnce();
                }
                private void notifyFinishOnce() {
                    // Same once-only guard as the Arabic variant: skip and dismiss may both
                    // arrive, and only the first of them may report completion to the popup queue.
                    if (finished.compareAndSet(false, true)) {
                        LogUtils.iTag(getFragmentTag(MainCameraFragment.this), "PopupQueueManager GuideView onFinish");
                        if (finishCallback != null) {
                            finishCallback.onFinish();
                        }
                    }
                }
            });
            // Shown under the tag hit; the Arabic guide uses hit_camera.
            guideViewFragment.build().show(mActivity.getSupportFragmentManager(), "hit");
        } catch (Exception e) {
            LogUtils.eTag(TAG, "show Guide:" + e.getMessage());
            if (finishCallback != null) {
                finishCallback.onFinish();
            }
        }
    }

    /**
     * Shows a bottom sheet of notice time choices; each row shares one click handler that tells
     * the rows apart by view id.
     */
    public void showNoticeTimeSelectDialog() {
        View contentView = getLayoutInflater().inflate(R.layout.dialog_noti_time, null);
        selectNoticeTimeOnClick(contentView.findViewById(R.id.time_rl_30));
        selectNoticeTimeOnClick(contentView.findViewById(R.id.time_rl_120));
        selectNoticeTimeOnClick(contentView.findViewById(R.id.time_rl_240));
        selectNoticeTimeOnClick(contentView.findViewById(R.id.time_rl_720));
        selectNoticeTimeOnClick(contentView.findViewById(R.id.time_rl_close));
        selectNoticeTimeOnClick(contentView.findViewById(R.id.time_rl_cancel));

        // The dialog is kept in a field so other code in this fragment can dismiss it later; each
        // call creates a new one and replaces the reference.
        bottomTimeSelectDialog = new Dialog(getContext());
        bottomTimeSelectDialog.setContentView(contentView);
        bottomTimeSelectDialog.setCanceledOnTouchOutside(true);

        Window window = bottomTimeSelectDialog.getWindow();
        if (window != null) {
            // Both the window background and the decor view are cleared, so only the layout's own
            // rounded background is visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
            window.setGravity(Gravity.BOTTOM);
            // Full width at the bottom of the screen, height sized to the content, giving a bottom
            // sheet look.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        bottomTimeSelectDialog.show();
    }

    /**
     * Shows the eSIM updating notice. Any pending BLE info message and any earlier offline dialog
     * are removed first, so only one offline dialog is on screen.
     */
    public void showOfflineEsimUpdatingDialog(Device device,String reasen) {
        viewModel.removeBleGetInfoMsg();
        dismissOfflineReasonDialog();
        // An empty or null reason falls back to the default updating text.
        if(TextUtils.isEmpty(reasen))reasen=getString(R.string.main_the_esim_is_currently_being_updated);
        // The dismiss lambda reads the field at click time, which by then holds this dialog.
        tipsOfflineDialog =DialogUtil.getInstance().showCommTipDialog(getActivity(), null, reasen, null,getString(R.string.comm_got_it), null, v-> tipsOfflineDialog.dismiss());
    }


    /**
     * Shows the offline reason with a route to customer service. Like the updating dialog it first
     * clears pending BLE info and any earlier offline dialog.
     */
    public void showOfflineRepairEsimDialog(Device device,String reasen) {
        viewModel.removeBleGetInfoMsg();
        dismissOfflineReasonDialog();
        tipsOfflineDialog =DialogUtil.getInstance().showCommTipDialog(getActivity(), getString(R.string.comm_offline_reason),
                reasen, getString(R.string.comm_ok),getString(R.string.help_customer_service)
                , v-> tipsOfflineDialog.dismiss(), v-> {
                    // Both this dialog and an open BLE list dialog are closed before opening the
                    // after sales chat, so nothing covers the chat screen.
                    if(tipsOfflineDialog!=null)tipsOfflineDialog.dismiss();
                    if(bleListDialog!=null&&bleListDialog.isShowing())bleListDialog.dismiss();
                    // The chat group is looked up by the full device uid and the device nickname
                    // under the AfterSales category.
                    viewModel.getIMGroup(viewModel.getFullDeviceUid(device.getUid()),device.deviceInfo.nickName, "AfterSales");
        });
    }
}
