/*
 * Keeps a motion-settings screen in step with a DeviceSettingMotionViewModel: it holds the
 * screen's views, listens to forty-nine observable view-model fields and pushes their values into
 * visibilities, texts, switch or checkbox images and click commands. A field change reaches its
 * onChange handler, which sets one bit of mDirtyFlags under the object lock. executeBindings later
 * takes and clears those bits, rereads only the flagged fields and updates only the views they
 * feed. setViewModel sets bit 50 and invalidateAll sets bit 51, and each of these forces a full
 * pass. Text watchers write edited text back into nine string fields, and the included title
 * binding is driven alongside this one.
 */
package cn.sylato.settings.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import cn.sylato.UBell.R;
import cn.sylato.device.DeviceSettingMotionViewModel;
import cn.sylato.mvvm.binding.command.BindingCommand;
import cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter;
import cn.sylato.settings.BR;

import com.eldania.uboxpro.databinding.DetailTitleViewBinding;
import com.warkiz.widget.IndicatorSeekBar;

public class ActivitySettingMontionBindingImpl extends ActivitySettingMontionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the resource ids of views that carry no binding expression to the slot each one lands
     * in, so mapBindings can find them by id rather than by binding tag and hand them to the base
     * constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized to 64, the same slot count passed to mapBindings in the public constructor: slots
        // 0 to 53 hold views found through binding tags, slot 54 holds the included binding, and
        // slots 55 to 63 hold the id-only views registered below.
        sIncludes = new ViewDataBinding.IncludedLayouts(64);
        // The include sits inside the root view (slot 0), and its generated binding for
        // detail_title_view is stored in slot 54, which the private constructor casts to
        // DetailTitleViewBinding.
        sIncludes.setIncludes(0, 
            new String[] {"detail_title_view"},
            new int[] {54},
            new int[] {R.layout.detail_title_view});
        sViewsWithIds = new SparseIntArray();
        // These nine views (slots 55 to 63) go straight to the base constructor, and
        // executeBindings never writes to any of them, so their state comes from the layout or
        // from code outside this binding.
        sViewsWithIds.put(cn.sylato.settings.R.id.setting_motion_tv, 55);
        sViewsWithIds.put(cn.sylato.settings.R.id.sb_sensitivity, 56);
        sViewsWithIds.put(cn.sylato.settings.R.id.tv_anti_false_front, 57);
        sViewsWithIds.put(cn.sylato.settings.R.id.iv_front_alarm, 58);
        sViewsWithIds.put(cn.sylato.settings.R.id.tv_anti_false_rear, 59);
        sViewsWithIds.put(cn.sylato.settings.R.id.iv_rear_alarm, 60);
        sViewsWithIds.put(cn.sylato.settings.R.id.sb_driving, 61);
        sViewsWithIds.put(cn.sylato.settings.R.id.sb_parking, 62);
        sViewsWithIds.put(cn.sylato.settings.R.id.setting_motion_disable_tip_ll, 63);
    }
    // listeners
    private InverseBindingListener mboundView31androidTextAttrChanged = new InverseBindingListener() {
        // Fires after the text of mboundView31 changes and copies the view's current text into
        // viewModel.frontCameraTxt. That set triggers onChangeViewModelFrontCameraTxt (bit 35),
        // and the next pass calls setText on mboundView31 with the same string, which
        // TextViewBindingAdapter.setText leaves alone when the content is unchanged, so the echo
        // stops there.
        @Override
        public void onChange() {
            // Inverse of viewModel.frontCameraTxt.get()
            //         is viewModel.frontCameraTxt.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView31);
            // localize variables for thread safety
            // viewModel
            DeviceSettingMotionViewModel viewModel = mViewModel;
            // viewModel.frontCameraTxt != null
            boolean viewModelFrontCameraTxtJavaLangObjectNull = false;
            // viewModel.frontCameraTxt
            ObservableField<java.lang.String> viewModelFrontCameraTxt = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            // Both null checks turn the write into a silent no-op, so text that changes before
            // setViewModel is called, or after it is set to null, is dropped instead of throwing.
            if (viewModelJavaLangObjectNull) {


                viewModelFrontCameraTxt = viewModel.frontCameraTxt;

                viewModelFrontCameraTxtJavaLangObjectNull = (viewModelFrontCameraTxt) != (null);
                // A view model whose frontCameraTxt field is itself null also ignores the edit;
                // the text stays only in the view.
                if (viewModelFrontCameraTxtJavaLangObjectNull) {




                    viewModelFrontCameraTxt.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies edits in mboundView33 into viewModel.pirCameraTxt. mboundView44 writes the same
     * field, and both views display it, so typing "3" into mboundView33 sets pirCameraTxt to "3",
     * sets bit 12, and the next pass shows "3" in mboundView44 as well.
     */
    private InverseBindingListener mboundView33androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.pirCameraTxt.get()
            //         is viewModel.pirCameraTxt.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView33);
            // localize variables for thread safety
            // viewModel
            DeviceSettingMotionViewModel viewModel = mViewModel;
            // viewModel.pirCameraTxt != null
            boolean viewModelPirCameraTxtJavaLangObjectNull = false;
            // viewModel.pirCameraTxt
            ObservableField<java.lang.String> viewModelPirCameraTxt = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPirCameraTxt = viewModel.pirCameraTxt;

                viewModelPirCameraTxtJavaLangObjectNull = (viewModelPirCameraTxt) != (null);
                // Skips the write when the field is null, leaving the typed text only in the view
                // until the next rebind overwrites it.
                if (viewModelPirCameraTxtJavaLangObjectNull) {




                    viewModelPirCameraTxt.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies edits in mboundView37 into viewModel.frontRadaTxt; the resulting change sets bit 45,
     * and the next pass writes the same text back into mboundView37 only.
     */
    private InverseBindingListener mboundView37androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.frontRadaTxt.get()
            //         is viewModel.frontRadaTxt.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView37);
            // localize variables for thread safety
            // viewModel
            DeviceSettingMotionViewModel viewModel = mViewModel;
            // viewModel.frontRadaTxt != null
            boolean viewModelFrontRadaTxtJavaLangObjectNull = false;
            // viewModel.frontRadaTxt
            ObservableField<java.lang.String> viewModelFrontRadaTxt = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelFrontRadaTxt = viewModel.frontRadaTxt;

                viewModelFrontRadaTxtJavaLangObjectNull = (viewModelFrontRadaTxt) != (null);
                if (viewModelFrontRadaTxtJavaLangObjectNull) {




                    viewModelFrontRadaTxt.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies edits in mboundView39 into viewModel.humanTitle. mboundView6 is bound to the same
     * field both ways, so an edit in either view sets bit 2 and the next pass puts that text into
     * both of them.
     */
    private InverseBindingListener mboundView39androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.humanTitle.get()
            //         is viewModel.humanTitle.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView39);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.humanTitle
            ObservableField<java.lang.String> viewModelHumanTitle = null;
            // viewModel.humanTitle != null
            boolean viewModelHumanTitleJavaLangObjectNull = false;
            // viewModel
            DeviceSettingMotionViewModel viewModel = mViewModel;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelHumanTitle = viewModel.humanTitle;

                viewModelHumanTitleJavaLangObjectNull = (viewModelHumanTitle) != (null);
                // The field reference is taken from the view model at the moment of the edit, so a
                // view model swapped in after the watchers were installed still receives the text.
                if (viewModelHumanTitleJavaLangObjectNull) {




                    viewModelHumanTitle.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies edits in mboundView43 into viewModel.rearCameraTxt, which sets bit 38 and leads the
     * next pass to rewrite mboundView43 with that value.
     */
    private InverseBindingListener mboundView43androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.rearCameraTxt.get()
            //         is viewModel.rearCameraTxt.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView43);
            // localize variables for thread safety
            // viewModel.rearCameraTxt != null
            boolean viewModelRearCameraTxtJavaLangObjectNull = false;
            // viewModel
            DeviceSettingMotionViewModel viewModel = mViewModel;
            // viewModel.rearCameraTxt
            ObservableField<java.lang.String> viewModelRearCameraTxt = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelRearCameraTxt = viewModel.rearCameraTxt;

                viewModelRearCameraTxtJavaLangObjectNull = (viewModelRearCameraTxt) != (null);
                if (viewModelRearCameraTxtJavaLangObjectNull) {




                    viewModelRearCameraTxt.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Second writer of viewModel.pirCameraTxt, from mboundView44; an edit here is mirrored back
     * into mboundView33 by the same bit-12 update that refreshes this view.
     */
    private InverseBindingListener mboundView44androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.pirCameraTxt.get()
            //         is viewModel.pirCameraTxt.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView44);
            // localize variables for thread safety
            // viewModel
            DeviceSettingMotionViewModel viewModel = mViewModel;
            // viewModel.pirCameraTxt != null
            boolean viewModelPirCameraTxtJavaLangObjectNull = false;
            // viewModel.pirCameraTxt
            ObservableField<java.lang.String> viewModelPirCameraTxt = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPirCameraTxt = viewModel.pirCameraTxt;

                viewModelPirCameraTxtJavaLangObjectNull = (viewModelPirCameraTxt) != (null);
                if (viewModelPirCameraTxtJavaLangObjectNull) {




                    viewModelPirCameraTxt.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies edits in mboundView52 into viewModel.driving; bit 18 then rebinds mboundView52 from
     * that field.
     */
    private InverseBindingListener mboundView52androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.driving.get()
            //         is viewModel.driving.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView52);
            // localize variables for thread safety
            // viewModel.driving != null
            boolean viewModelDrivingJavaLangObjectNull = false;
            // viewModel
            DeviceSettingMotionViewModel viewModel = mViewModel;
            // viewModel.driving
            ObservableField<java.lang.String> viewModelDriving = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelDriving = viewModel.driving;

                viewModelDrivingJavaLangObjectNull = (viewModelDriving) != (null);
                if (viewModelDrivingJavaLangObjectNull) {




                    viewModelDriving.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies edits in mboundView53 into viewModel.parking; bit 15 then rebinds mboundView53 from
     * that field.
     */
    private InverseBindingListener mboundView53androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.parking.get()
            //         is viewModel.parking.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView53);
            // localize variables for thread safety
            // viewModel
            DeviceSettingMotionViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.parking != null
            boolean viewModelParkingJavaLangObjectNull = false;
            // viewModel.parking
            ObservableField<java.lang.String> viewModelParking = null;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelParking = viewModel.parking;

                viewModelParkingJavaLangObjectNull = (viewModelParking) != (null);
                if (viewModelParkingJavaLangObjectNull) {




                    viewModelParking.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies edits in mboundView6 into viewModel.humanTitle, the same field mboundView39 writes,
     * so the two views always end up showing the last text written by either one.
     */
    private InverseBindingListener mboundView6androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.humanTitle.get()
            //         is viewModel.humanTitle.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView6);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.humanTitle
            ObservableField<java.lang.String> viewModelHumanTitle = null;
            // viewModel.humanTitle != null
            boolean viewModelHumanTitleJavaLangObjectNull = false;
            // viewModel
            DeviceSettingMotionViewModel viewModel = mViewModel;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelHumanTitle = viewModel.humanTitle;

                viewModelHumanTitleJavaLangObjectNull = (viewModelHumanTitle) != (null);
                if (viewModelHumanTitleJavaLangObjectNull) {




                    viewModelHumanTitle.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies edits in the base-class view tvFrontAlarm into viewModel.frontAlarmTxt; bit 20 then
     * rebinds tvFrontAlarm from the field.
     */
    private InverseBindingListener tvFrontAlarmandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.frontAlarmTxt.get()
            //         is viewModel.frontAlarmTxt.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(tvFrontAlarm);
            // localize variables for thread safety
            // viewModel.frontAlarmTxt != null
            boolean viewModelFrontAlarmTxtJavaLangObjectNull = false;
            // viewModel.frontAlarmTxt
            ObservableField<java.lang.String> viewModelFrontAlarmTxt = null;
            // viewModel
            DeviceSettingMotionViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelFrontAlarmTxt = viewModel.frontAlarmTxt;

                viewModelFrontAlarmTxtJavaLangObjectNull = (viewModelFrontAlarmTxt) != (null);
                if (viewModelFrontAlarmTxtJavaLangObjectNull) {




                    viewModelFrontAlarmTxt.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies edits in the base-class view tvRearAlarm into viewModel.rearAlarmTxt; bit 28 then
     * rebinds tvRearAlarm from the field.
     */
    private InverseBindingListener tvRearAlarmandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.rearAlarmTxt.get()
            //         is viewModel.rearAlarmTxt.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(tvRearAlarm);
            // localize variables for thread safety
            // viewModel.rearAlarmTxt != null
            boolean viewModelRearAlarmTxtJavaLangObjectNull = false;
            // viewModel
            DeviceSettingMotionViewModel viewModel = mViewModel;
            // viewModel.rearAlarmTxt
            ObservableField<java.lang.String> viewModelRearAlarmTxt = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelRearAlarmTxt = viewModel.rearAlarmTxt;

                viewModelRearAlarmTxtJavaLangObjectNull = (viewModelRearAlarmTxt) != (null);
                if (viewModelRearAlarmTxtJavaLangObjectNull) {




                    viewModelRearAlarmTxt.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Pending-change bits, one per source in the flag mapping at the end of the class (bits 0 to
     * 51). The onChange handlers, setViewModel and invalidateAll write it, always under the object
     * lock. The -1 start value sets every bit, but invalidateAll replaces it before the
     * constructor returns.
     */
    private long mDirtyFlags = -1L;
    /**
     * Second flag word. In this class only invalidateAll writes the shared copy, setting it to
     * zero, so during executeBindings its local copy holds just the bits derived in that same
     * pass, such as 0x8 (motion content shown) and 0x800 (AI row allowed).
     */
    private long mDirtyFlags_1 = -1L;
    // views
    @NonNull
    private final ImageView mboundView10;
    /**
     * Pet row: its visibility follows petVisibility, and a click runs petOnClickCommand, the same
     * command as the pet checkbox mboundView12.
     */
    @NonNull
    private final LinearLayout mboundView11;
    /**
     * Pet checkbox image, icon_selected when petChecked is 1 and comm_bg_cb otherwise; also runs
     * petOnClickCommand.
     */
    @NonNull
    private final ImageView mboundView12;
    /**
     * Bag row: visibility from bagVisibility, click runs bagOnClickCommand.
     */
    @NonNull
    private final LinearLayout mboundView13;
    /**
     * Bag checkbox image driven by bagChecked, sharing bagOnClickCommand with its row.
     */
    @NonNull
    private final ImageView mboundView14;
    /**
     * PIR row: visibility from pirVisibility, click runs pirOnClickCommand.
     */
    @NonNull
    private final LinearLayout mboundView15;
    /**
     * PIR checkbox image driven by pirChecked, sharing pirOnClickCommand with its row.
     */
    @NonNull
    private final ImageView mboundView16;
    /**
     * Row for the remaining detection type: visibility from otherVisibility, click runs
     * otherOnClickCommand.
     */
    @NonNull
    private final LinearLayout mboundView17;
    /**
     * Checkbox image driven by otherChecked, sharing otherOnClickCommand with its row.
     */
    @NonNull
    private final ImageView mboundView18;
    /**
     * Container whose visibility follows ivsRectVisibility; it has no click command of its own.
     */
    @NonNull
    private final LinearLayout mboundView19;
    /**
     * Shown or hidden together with mboundView29, both following motionContentVisibility directly.
     */
    @NonNull
    private final LinearLayout mboundView2;
    /**
     * Switch image for ivsRectChecked, switch_on when the value is 1; a click runs
     * ivsRectOnClickCommand, the same command as mboundView50.
     */
    @NonNull
    private final ImageView mboundView20;
    /**
     * Trigger row: visibility from triggerVisibility, click runs triggerOnClickCommand.
     */
    @NonNull
    private final LinearLayout mboundView21;
    /**
     * Schedule row: visibility from scheduleVisibility, click runs scheduleOnClickCommand.
     */
    @NonNull
    private final LinearLayout mboundView22;
    /**
     * One-way text from scheduleTitle; no watcher is attached, so edits here never reach the view
     * model.
     */
    @NonNull
    private final TextView mboundView23;
    /**
     * One-way text from scheduleNote; like mboundView23, it has no watcher.
     */
    @NonNull
    private final TextView mboundView24;
    /**
     * Zone row: visibility from zoneDisplayVisibility, click runs zoneOnClickCommand.
     */
    @NonNull
    private final LinearLayout mboundView25;
    /**
     * AI row, whose visibility is derived from three fields (motion content, camera content and
     * aiVisibility) rather than read from one.
     */
    @NonNull
    private final LinearLayout mboundView26;
    /**
     * Switch image for aiTrackingChecked; a click runs aiTraceOnClickCommand.
     */
    @NonNull
    private final ImageView mboundView27;
    /**
     * Home-position row: visibility from changeHomePositionVisibility, click runs
     * changeHomePositionOnClickCommand.
     */
    @NonNull
    private final LinearLayout mboundView28;
    /**
     * Second container that follows motionContentVisibility, updated in the same step as
     * mboundView2.
     */
    @NonNull
    private final LinearLayout mboundView29;
    /**
     * Only its visibility is bound, from motionSensitivityTipVisibility; its text comes from the
     * layout.
     */
    @NonNull
    private final TextView mboundView3;
    /**
     * Visibility from incarContentVisibility.
     */
    @NonNull
    private final LinearLayout mboundView30;
    /**
     * Two-way text for frontCameraTxt.
     */
    @NonNull
    private final TextView mboundView31;
    /**
     * Visibility from frontPirContentVisibility.
     */
    @NonNull
    private final LinearLayout mboundView32;
    /**
     * Two-way text for pirCameraTxt, paired with mboundView44.
     */
    @NonNull
    private final TextView mboundView33;
    /**
     * Switch image for frontRadaChecked; a click runs frontRadaOnClickCommand.
     */
    @NonNull
    private final ImageView mboundView34;
    /**
     * Visibility from frontAntiContentVisibility; a click runs frontAntiOnClickCommand.
     */
    @NonNull
    private final LinearLayout mboundView35;
    /**
     * Two-way text for frontRadaTxt.
     */
    @NonNull
    private final TextView mboundView37;
    /**
     * Visibility from antiHumanVisibility.
     */
    @NonNull
    private final LinearLayout mboundView38;
    /**
     * Two-way text for humanTitle, paired with mboundView6.
     */
    @NonNull
    private final TextView mboundView39;
    /**
     * Visibility from preferenceVisibility.
     */
    @NonNull
    private final LinearLayout mboundView4;
    /**
     * Switch image for humanChecked; a click runs humanOnClickCommand, as do mboundView5 and
     * mboundView7.
     */
    @NonNull
    private final ImageView mboundView40;
    /**
     * Left camera zone row: visibility from leftCameraZoneContentVisibility, click runs
     * leftCameraZoneOnClickCommand.
     */
    @NonNull
    private final LinearLayout mboundView41;
    /**
     * Visibility from rightCameraContentVisibility.
     */
    @NonNull
    private final LinearLayout mboundView42;
    /**
     * Two-way text for rearCameraTxt.
     */
    @NonNull
    private final TextView mboundView43;
    /**
     * Two-way text for pirCameraTxt, paired with mboundView33.
     */
    @NonNull
    private final TextView mboundView44;
    /**
     * Switch image for rearRadaChecked; a click runs rearRadaOnClickCommand.
     */
    @NonNull
    private final ImageView mboundView45;
    /**
     * Visibility from rearAntiContentVisibility; a click runs rearAntiOnClickCommand.
     */
    @NonNull
    private final LinearLayout mboundView46;
    /**
     * Right camera zone row: visibility from rightCameraZoneContentVisibility, click runs
     * rightCameraZoneOnClickCommand.
     */
    @NonNull
    private final LinearLayout mboundView48;
    /**
     * Visibility from ivsRectInCarVisibility.
     */
    @NonNull
    private final LinearLayout mboundView49;
    /**
     * Human row: visibility from humanVisibility, click runs humanOnClickCommand.
     */
    @NonNull
    private final LinearLayout mboundView5;
    /**
     * Second switch image for ivsRectChecked, always showing the same state as mboundView20.
     */
    @NonNull
    private final ImageView mboundView50;
    /**
     * Visibility from gSensVisibility.
     */
    @NonNull
    private final LinearLayout mboundView51;
    /**
     * Two-way text for driving.
     */
    @NonNull
    private final TextView mboundView52;
    /**
     * Two-way text for parking.
     */
    @NonNull
    private final TextView mboundView53;
    /**
     * Two-way text for humanTitle, paired with mboundView39.
     */
    @NonNull
    private final TextView mboundView6;
    /**
     * Human checkbox image, icon_selected when humanChecked is 1; a click runs
     * humanOnClickCommand.
     */
    @NonNull
    private final ImageView mboundView7;
    /**
     * Only its visibility is bound, from humanTipVisibility.
     */
    @NonNull
    private final TextView mboundView8;
    /**
     * Car row: visibility from carVisibility; a click runs carOnClickCommand, as does the car
     * checkbox mboundView10.
     */
    @NonNull
    private final LinearLayout mboundView9;

    /**
     * Inflation entry point. mapBindings walks the view tree under root once and returns the
     * 64-slot array, using binding tags for ordinary bound views, sIncludes for the title include
     * and sViewsWithIds for the id-only views.
     */
    public ActivitySettingMontionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 64, sIncludes, sViewsWithIds));
    }
    private ActivitySettingMontionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 50 is the number of local observable ids (0 to 49) that updateRegistration and
        // onFieldChange use; the remaining arguments fill the base-class view fields in the order
        // the base constructor declares them.
        super(bindingComponent, root, 50
            , (LinearLayout) bindings[0]
            , (DetailTitleViewBinding) bindings[54]
            , (ImageView) bindings[58]
            , (ImageView) bindings[60]
            , (SeekBar) bindings[61]
            , (SeekBar) bindings[62]
            , (IndicatorSeekBar) bindings[56]
            , (LinearLayout) bindings[63]
            , (ImageView) bindings[1]
            , (TextView) bindings[55]
            , (TextView) bindings[57]
            , (TextView) bindings[59]
            , (TextView) bindings[36]
            , (TextView) bindings[47]
            );
        // Clears the binding tag mapBindings used to locate the view, so the tag no longer marks
        // the view once it is bound.
        this.aboutLayout.setTag(null);
        // Links the included title binding to this one so it is treated as part of this binding;
        // its changes report through local id 44.
        setContainedBinding(this.detailTitle);
        // Each cast must match the element type in the layout at that slot; a mismatch fails here
        // with ClassCastException, before any value is bound.
        this.mboundView10 = (ImageView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (ImageView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (LinearLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (ImageView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (LinearLayout) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (ImageView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (LinearLayout) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (ImageView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (LinearLayout) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView20 = (ImageView) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (LinearLayout) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (LinearLayout) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView23 = (TextView) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView24 = (TextView) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView25 = (LinearLayout) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView26 = (LinearLayout) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView27 = (ImageView) bindings[27];
        this.mboundView27.setTag(null);
        this.mboundView28 = (LinearLayout) bindings[28];
        this.mboundView28.setTag(null);
        this.mboundView29 = (LinearLayout) bindings[29];
        this.mboundView29.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView30 = (LinearLayout) bindings[30];
        this.mboundView30.setTag(null);
        this.mboundView31 = (TextView) bindings[31];
        this.mboundView31.setTag(null);
        this.mboundView32 = (LinearLayout) bindings[32];
        this.mboundView32.setTag(null);
        this.mboundView33 = (TextView) bindings[33];
        this.mboundView33.setTag(null);
        this.mboundView34 = (ImageView) bindings[34];
        this.mboundView34.setTag(null);
        this.mboundView35 = (LinearLayout) bindings[35];
        this.mboundView35.setTag(null);
        this.mboundView37 = (TextView) bindings[37];
        this.mboundView37.setTag(null);
        this.mboundView38 = (LinearLayout) bindings[38];
        this.mboundView38.setTag(null);
        this.mboundView39 = (TextView) bindings[39];
        this.mboundView39.setTag(null);
        this.mboundView4 = (LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView40 = (ImageView) bindings[40];
        this.mboundView40.setTag(null);
        this.mboundView41 = (LinearLayout) bindings[41];
        this.mboundView41.setTag(null);
        this.mboundView42 = (LinearLayout) bindings[42];
        this.mboundView42.setTag(null);
        this.mboundView43 = (TextView) bindings[43];
        this.mboundView43.setTag(null);
        this.mboundView44 = (TextView) bindings[44];
        this.mboundView44.setTag(null);
        this.mboundView45 = (ImageView) bindings[45];
        this.mboundView45.setTag(null);
        this.mboundView46 = (LinearLayout) bindings[46];
        this.mboundView46.setTag(null);
        this.mboundView48 = (LinearLayout) bindings[48];
        this.mboundView48.setTag(null);
        this.mboundView49 = (LinearLayout) bindings[49];
        this.mboundView49.setTag(null);
        this.mboundView5 = (LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView50 = (ImageView) bindings[50];
        this.mboundView50.setTag(null);
        this.mboundView51 = (LinearLayout) bindings[51];
        this.mboundView51.setTag(null);
        this.mboundView52 = (TextView) bindings[52];
        this.mboundView52.setTag(null);
        this.mboundView53 = (TextView) bindings[53];
        this.mboundView53.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        // The three base-class views that receive bound values also have their tags cleared; the
        // id-only views in slots 55 to 63 are left untouched.
        this.settingMotionIv.setTag(null);
        this.tvFrontAlarm.setTag(null);
        this.tvRearAlarm.setTag(null);
        // Stores this binding on the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Replaces the all-ones start flags with bit 51 and schedules the first pass, which reads
        // every field and installs the text watchers.
        invalidateAll();
    }

    /**
     * Overwrites rather than ORs both words. Bit 51 alone (0x8000000000000) is enough, because
     * every field block tests a mask that includes 0xc000000000000, and bit 51 also installs the
     * text watchers. The second word is zeroed because its bits only make sense inside one pass.
     * The include is invalidated too, then a rebind is requested.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8000000000000L;
                mDirtyFlags_1 = 0x0L;
        }
        detailTitle.invalidateAll();
        requestRebind();
    }

    /**
     * True while either flag word has bits or the included title still has work. The flag words
     * are read under the lock, while the include is asked outside it through its own method.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            if (mDirtyFlags_1 != 0) {
                return true;
            }
        }
        if (detailTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * The base class calls this with the local id used in updateRegistration, and id n sets bit 1L
     * << n; for example, id 12 (pirCameraTxt) sets 0x1000. Unknown ids return false. Each cast
     * relies on the id having been registered with the type shown. Ids 8 and 11 are registered
     * only in the conditional AI reads.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRearAntiContentVisibility((ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelMotion((ObservableField<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelHumanTitle((ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelCarChecked((ObservableField<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelPirVisibility((ObservableField<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelRightCameraZoneContentVisibility((ObservableField<java.lang.Integer>) object, fieldId);
            case 6 :
                return onChangeViewModelMotionContentVisibility((ObservableField<java.lang.Integer>) object, fieldId);
            case 7 :
                return onChangeViewModelPreferenceVisibility((ObservableField<java.lang.Integer>) object, fieldId);
            case 8 :
                return onChangeViewModelAiVisibility((ObservableField<java.lang.Integer>) object, fieldId);
            case 9 :
                return onChangeViewModelRightCameraContentVisibility((ObservableField<java.lang.Integer>) object, fieldId);
            case 10 :
                return onChangeViewModelScheduleVisibility((ObservableField<java.lang.Integer>) object, fieldId);
            case 11 :
                return onChangeViewModelCameraContentVisibility((ObservableField<java.lang.Integer>) object, fieldId);
            case 12 :
                return onChangeViewModelPirCameraTxt((ObservableField<java.lang.String>) object, fieldId);
            case 13 :
                return onChangeViewModelFrontAntiContentVisibility((ObservableField<java.lang.Integer>) object, fieldId);
            case 14 :
                return onChangeViewModelOtherVisibility((ObservableField<java.lang.Integer>) object, fieldId);
            case 15 :
                return onChangeViewModelParking((ObservableField<java.lang.String>) object, fieldId);
            case 16 :
                return onChangeViewModelBagVisibility((ObservableField<java.lang.Integer>) object, fieldId);
            case 17 :
                return onChangeViewModelIvsRectVisibility((ObservableField<java.lang.Integer>) object, fieldId);
            case 18 :
                return onChangeViewModelDriving((ObservableField<java.lang.String>) object, fieldId);
            case 19 :
                return onChangeViewModelIncarContentVisibility((ObservableField<java.lang.Integer>) object, fieldId);
            case 20 :
                return onChangeViewModelFrontAlarmTxt((ObservableField<java.lang.String>) object, fieldId);
            case 21 :
                return onChangeViewModelScheduleTitle((ObservableField<java.lang.String>) object, fieldId);
            case 22 :
                return onChangeViewModelRearRadaChecked((ObservableField<java.lang.Integer>) object, fieldId);
            case 23 :
                return onChangeViewModelFrontPirContentVisibility((ObservableField<java.lang.Integer>) object, fieldId);
            case 24 :
                return onChangeViewModelIvsRectChecked((ObservableField<java.lang.Integer>) object, fieldId);
            case 25 :
                return onChangeViewModelBagChecked((ObservableField<java.lang.Integer>) object, fieldId);
            case 26 :
                return onChangeViewModelHumanChecked((ObservableField<java.lang.Integer>) object, fieldId);
            case 27 :
                return onChangeViewModelAiTrackingChecked((ObservableField<java.lang.Integer>) object, fieldId);
            case 28 :
                return onChangeViewModelRearAlarmTxt((ObservableField<java.lang.String>) object, fieldId);
            case 29 :
                return onChangeViewModelZoneDisplayVisibility((ObservableField<java.lang.Integer>) object, fieldId);
            case 30 :
                return onChangeViewModelMotionSensitivityTipVisibility((ObservableField<java.lang.Integer>) object, fieldId);
            case 31 :
                return onChangeViewModelTriggerVisibility((ObservableField<java.lang.Integer>) object, fieldId);
            case 32 :
                return onChangeViewModelHumanTipVisibility((ObservableField<java.lang.Integer>) object, fieldId);
            case 33 :
                return onChangeViewModelCarVisibility((ObservableField<java.lang.Integer>) object, fieldId);
            case 34 :
                return onChangeViewModelPirChecked((ObservableField<java.lang.Integer>) object, fieldId);
            case 35 :
                return onChangeViewModelFrontCameraTxt((ObservableField<java.lang.String>) object, fieldId);
            case 36 :
                return onChangeViewModelLeftCameraZoneContentVisibility((ObservableField<java.lang.Integer>) object, fieldId);
            case 37 :
                return onChangeViewModelIvsRectInCarVisibility((ObservableField<java.lang.Integer>) object, fieldId);
            case 38 :
                return onChangeViewModelRearCameraTxt((ObservableField<java.lang.String>) object, fieldId);
            case 39 :
                return onChangeViewModelScheduleNote((ObservableField<java.lang.String>) object, fieldId);
            case 40 :
                return onChangeViewModelFrontRadaChecked((ObservableField<java.lang.Integer>) object, fieldId);
            case 41 :
                return onChangeViewModelPetChecked((ObservableField<java.lang.Integer>) object, fieldId);
            case 42 :
                return onChangeViewModelHumanVisibility((ObservableField<java.lang.Integer>) object, fieldId);
            case 43 :
                return onChangeViewModelPetVisibility((ObservableField<java.lang.Integer>) object, fieldId);
            case 44 :
                return onChangeDetailTitle((DetailTitleViewBinding) object, fieldId);
            case 45 :
                return onChangeViewModelFrontRadaTxt((ObservableField<java.lang.String>) object, fieldId);
            case 46 :
                return onChangeViewModelChangeHomePositionVisibility((ObservableField<java.lang.Integer>) object, fieldId);
            case 47 :
                return onChangeViewModelGSensVisibility((ObservableField<java.lang.Integer>) object, fieldId);
            case 48 :
                return onChangeViewModelAntiHumanVisibility((ObservableField<java.lang.Integer>) object, fieldId);
            case 49 :
                return onChangeViewModelOtherChecked((ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0 (0x1) for rearAntiContentVisibility, which refreshes mboundView46's visibility on
     * the next pass. Only a change reported under BR._all counts, and returning true lets the base
     * class schedule the rebind; any other property id returns false.
     */
    private boolean onChangeViewModelRearAntiContentVisibility(ObservableField<java.lang.Integer> ViewModelRearAntiContentVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 1 (0x2) for motion, which selects switch_on or switch_off as the background of
     * settingMotionIv.
     */
    private boolean onChangeViewModelMotion(ObservableField<java.lang.Integer> ViewModelMotion, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 2 (0x4) for humanTitle, which rewrites the text of both mboundView39 and
     * mboundView6.
     */
    private boolean onChangeViewModelHumanTitle(ObservableField<java.lang.String> ViewModelHumanTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 3 (0x8) for carChecked, which swaps the checkbox image of mboundView10.
     */
    private boolean onChangeViewModelCarChecked(ObservableField<java.lang.Integer> ViewModelCarChecked, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 4 (0x10) for pirVisibility, which applies to mboundView15.
     */
    private boolean onChangeViewModelPirVisibility(ObservableField<java.lang.Integer> ViewModelPirVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 5 (0x20) for rightCameraZoneContentVisibility, which applies to mboundView48.
     */
    private boolean onChangeViewModelRightCameraZoneContentVisibility(ObservableField<java.lang.Integer> ViewModelRightCameraZoneContentVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 6 (0x40) for motionContentVisibility. This bit both updates mboundView2 and
     * mboundView29 and, being part of mask 0x940, reruns the AI-row derivation for mboundView26.
     */
    private boolean onChangeViewModelMotionContentVisibility(ObservableField<java.lang.Integer> ViewModelMotionContentVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 7 (0x80) for preferenceVisibility, which applies to mboundView4.
     */
    private boolean onChangeViewModelPreferenceVisibility(ObservableField<java.lang.Integer> ViewModelPreferenceVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 8 (0x100) for aiVisibility. It only affects the AI row, and it is only listened to
     * after a pass in which both the motion and the camera content were visible.
     */
    private boolean onChangeViewModelAiVisibility(ObservableField<java.lang.Integer> ViewModelAiVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 9 (0x200) for rightCameraContentVisibility, which applies to mboundView42.
     */
    private boolean onChangeViewModelRightCameraContentVisibility(ObservableField<java.lang.Integer> ViewModelRightCameraContentVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 10 (0x400) for scheduleVisibility, which applies to mboundView22.
     */
    private boolean onChangeViewModelScheduleVisibility(ObservableField<java.lang.Integer> ViewModelScheduleVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 11 (0x800) for cameraContentVisibility, which is part of the AI-row mask; the field
     * is registered only in passes where the motion content is visible.
     */
    private boolean onChangeViewModelCameraContentVisibility(ObservableField<java.lang.Integer> ViewModelCameraContentVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 12 (0x1000) for pirCameraTxt, which rewrites both mboundView33 and mboundView44.
     */
    private boolean onChangeViewModelPirCameraTxt(ObservableField<java.lang.String> ViewModelPirCameraTxt, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 13 (0x2000) for frontAntiContentVisibility, which applies to mboundView35.
     */
    private boolean onChangeViewModelFrontAntiContentVisibility(ObservableField<java.lang.Integer> ViewModelFrontAntiContentVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 14 (0x4000) for otherVisibility, which applies to mboundView17.
     */
    private boolean onChangeViewModelOtherVisibility(ObservableField<java.lang.Integer> ViewModelOtherVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 15 (0x8000) for parking, which rewrites mboundView53; the change can also come from
     * that view's own watcher.
     */
    private boolean onChangeViewModelParking(ObservableField<java.lang.String> ViewModelParking, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 16 (0x10000) for bagVisibility, which applies to mboundView13.
     */
    private boolean onChangeViewModelBagVisibility(ObservableField<java.lang.Integer> ViewModelBagVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 17 (0x20000) for ivsRectVisibility, which applies to mboundView19.
     */
    private boolean onChangeViewModelIvsRectVisibility(ObservableField<java.lang.Integer> ViewModelIvsRectVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 18 (0x40000) for driving, which rewrites mboundView52.
     */
    private boolean onChangeViewModelDriving(ObservableField<java.lang.String> ViewModelDriving, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 19 (0x80000) for incarContentVisibility, which applies to mboundView30.
     */
    private boolean onChangeViewModelIncarContentVisibility(ObservableField<java.lang.Integer> ViewModelIncarContentVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 20 (0x100000) for frontAlarmTxt, which rewrites tvFrontAlarm.
     */
    private boolean onChangeViewModelFrontAlarmTxt(ObservableField<java.lang.String> ViewModelFrontAlarmTxt, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 21 (0x200000) for scheduleTitle, which rewrites mboundView23.
     */
    private boolean onChangeViewModelScheduleTitle(ObservableField<java.lang.String> ViewModelScheduleTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 22 (0x400000) for rearRadaChecked, which swaps the switch image of mboundView45.
     */
    private boolean onChangeViewModelRearRadaChecked(ObservableField<java.lang.Integer> ViewModelRearRadaChecked, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 23 (0x800000) for frontPirContentVisibility, which applies to mboundView32.
     */
    private boolean onChangeViewModelFrontPirContentVisibility(ObservableField<java.lang.Integer> ViewModelFrontPirContentVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 24 (0x1000000) for ivsRectChecked, which swaps the switch images of both
     * mboundView20 and mboundView50.
     */
    private boolean onChangeViewModelIvsRectChecked(ObservableField<java.lang.Integer> ViewModelIvsRectChecked, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 25 (0x2000000) for bagChecked, which swaps the checkbox image of mboundView14.
     */
    private boolean onChangeViewModelBagChecked(ObservableField<java.lang.Integer> ViewModelBagChecked, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 26 (0x4000000) for humanChecked, which updates the switch mboundView40 and the
     * checkbox mboundView7 together.
     */
    private boolean onChangeViewModelHumanChecked(ObservableField<java.lang.Integer> ViewModelHumanChecked, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 27 (0x8000000) for aiTrackingChecked, which swaps the switch image of mboundView27.
     */
    private boolean onChangeViewModelAiTrackingChecked(ObservableField<java.lang.Integer> ViewModelAiTrackingChecked, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 28 (0x10000000) for rearAlarmTxt, which rewrites tvRearAlarm.
     */
    private boolean onChangeViewModelRearAlarmTxt(ObservableField<java.lang.String> ViewModelRearAlarmTxt, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 29 (0x20000000) for zoneDisplayVisibility, which applies to mboundView25.
     */
    private boolean onChangeViewModelZoneDisplayVisibility(ObservableField<java.lang.Integer> ViewModelZoneDisplayVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 30 (0x40000000) for motionSensitivityTipVisibility, which applies to mboundView3.
     */
    private boolean onChangeViewModelMotionSensitivityTipVisibility(ObservableField<java.lang.Integer> ViewModelMotionSensitivityTipVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 31 (0x80000000) for triggerVisibility, which applies to mboundView21; the literal
     * fits in a long, so no sign bit is involved.
     */
    private boolean onChangeViewModelTriggerVisibility(ObservableField<java.lang.Integer> ViewModelTriggerVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 32 (0x100000000) for humanTipVisibility, which applies to mboundView8.
     */
    private boolean onChangeViewModelHumanTipVisibility(ObservableField<java.lang.Integer> ViewModelHumanTipVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 33 (0x200000000) for carVisibility, which applies to mboundView9.
     */
    private boolean onChangeViewModelCarVisibility(ObservableField<java.lang.Integer> ViewModelCarVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 34 (0x400000000) for pirChecked, which swaps the checkbox image of mboundView16.
     */
    private boolean onChangeViewModelPirChecked(ObservableField<java.lang.Integer> ViewModelPirChecked, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 35 (0x800000000) for frontCameraTxt, which rewrites mboundView31.
     */
    private boolean onChangeViewModelFrontCameraTxt(ObservableField<java.lang.String> ViewModelFrontCameraTxt, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 36 (0x1000000000) for leftCameraZoneContentVisibility, which applies to
     * mboundView41.
     */
    private boolean onChangeViewModelLeftCameraZoneContentVisibility(ObservableField<java.lang.Integer> ViewModelLeftCameraZoneContentVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 37 (0x2000000000) for ivsRectInCarVisibility, which applies to mboundView49.
     */
    private boolean onChangeViewModelIvsRectInCarVisibility(ObservableField<java.lang.Integer> ViewModelIvsRectInCarVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 38 (0x4000000000) for rearCameraTxt, which rewrites mboundView43.
     */
    private boolean onChangeViewModelRearCameraTxt(ObservableField<java.lang.String> ViewModelRearCameraTxt, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 39 (0x8000000000) for scheduleNote, which rewrites mboundView24.
     */
    private boolean onChangeViewModelScheduleNote(ObservableField<java.lang.String> ViewModelScheduleNote, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 40 (0x10000000000) for frontRadaChecked, which swaps the switch image of
     * mboundView34.
     */
    private boolean onChangeViewModelFrontRadaChecked(ObservableField<java.lang.Integer> ViewModelFrontRadaChecked, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 41 (0x20000000000) for petChecked, which swaps the checkbox image of mboundView12.
     */
    private boolean onChangeViewModelPetChecked(ObservableField<java.lang.Integer> ViewModelPetChecked, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 42 (0x40000000000) for humanVisibility, which applies to mboundView5.
     */
    private boolean onChangeViewModelHumanVisibility(ObservableField<java.lang.Integer> ViewModelHumanVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 43 (0x80000000000) for petVisibility, which applies to mboundView11.
     */
    private boolean onChangeViewModelPetVisibility(ObservableField<java.lang.Integer> ViewModelPetVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 44 (0x100000000000) for the included title. The outer mask in executeBindings
     * leaves this bit out, so a pass caused only by the title skips every view-model read and just
     * runs the include's own bindings at the end.
     */
    private boolean onChangeDetailTitle(DetailTitleViewBinding DetailTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 45 (0x200000000000) for frontRadaTxt, which rewrites mboundView37.
     */
    private boolean onChangeViewModelFrontRadaTxt(ObservableField<java.lang.String> ViewModelFrontRadaTxt, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 46 (0x400000000000) for changeHomePositionVisibility, which applies to
     * mboundView28.
     */
    private boolean onChangeViewModelChangeHomePositionVisibility(ObservableField<java.lang.Integer> ViewModelChangeHomePositionVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 47 (0x800000000000) for gSensVisibility, which applies to mboundView51.
     */
    private boolean onChangeViewModelGSensVisibility(ObservableField<java.lang.Integer> ViewModelGSensVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 48 (0x1000000000000) for antiHumanVisibility, which applies to mboundView38 through
     * mask 0xd000000000000 (bits 48, 50 and 51).
     */
    private boolean onChangeViewModelAntiHumanVisibility(ObservableField<java.lang.Integer> ViewModelAntiHumanVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 49 (0x2000000000000) for otherChecked, which swaps the image of mboundView18
     * through mask 0xe000000000000 (bits 49, 50 and 51).
     */
    private boolean onChangeViewModelOtherChecked(ObservableField<java.lang.Integer> ViewModelOtherChecked, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Forwards the owner to the included title binding as well, so both bindings see the same
     * lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        detailTitle.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Generic setter keyed by BR ids. Only BR.viewModel is accepted, and its value must be a
     * DeviceSettingMotionViewModel or null, or the cast throws; any other id returns false and
     * changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((DeviceSettingMotionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The new model is stored before the lock is taken. Bit 50 (0x4000000000000) then makes each
     * field block reread from it and rebinds every click command, but it does not reattach the
     * text watchers, which read mViewModel whenever they fire. Passing null unregisters the fields
     * on the next pass, so visibilities unbox to 0 and commands become null.
     */
    @Override
    public void setViewModel(@Nullable DeviceSettingMotionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4000000000000L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Runs on the rebind the base class schedules, normally on the UI thread. It reads the flagged
     * fields into locals first and then applies them to views, so each view is written at most
     * once per pass.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        long dirtyFlags_1 = 0;
        // Flags are copied and cleared under the lock, so a change that arrives while views are
        // being updated sets fresh bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            dirtyFlags_1 = mDirtyFlags_1;
            mDirtyFlags_1 = 0;
        }
        // The view model is read once, and every read below uses this local, even if setViewModel
        // runs meanwhile.
        DeviceSettingMotionViewModel viewModel = mViewModel;
        BindingCommand viewModelFrontRadaOnClickCommand = null;
        BindingCommand viewModelTriggerOnClickCommand = null;
        BindingCommand viewModelOtherOnClickCommand = null;
        BindingCommand viewModelFrontAntiOnClickCommand = null;
        BindingCommand viewModelIvsRectOnClickCommand = null;
        BindingCommand viewModelPetOnClickCommand = null;
        BindingCommand viewModelRearRadaOnClickCommand = null;
        BindingCommand viewModelZoneOnClickCommand = null;
        BindingCommand viewModelScheduleOnClickCommand = null;
        BindingCommand viewModelChangeHomePositionOnClickCommand = null;
        BindingCommand viewModelRightCameraZoneOnClickCommand = null;
        BindingCommand viewModelHumanOnClickCommand = null;
        BindingCommand viewModelBagOnClickCommand = null;
        BindingCommand viewModelAiTraceOnClickCommand = null;
        BindingCommand viewModelLeftCameraZoneOnClickCommand = null;
        BindingCommand viewModelRearAntiOnClickCommand = null;
        BindingCommand viewModelMotionClickCommand = null;
        BindingCommand viewModelCarOnClickCommand = null;
        BindingCommand viewModelPirOnClickCommand = null;
        java.lang.String viewModelHumanTitleGet = null;
        java.lang.String viewModelPirCameraTxtGet = null;
        java.lang.String viewModelParkingGet = null;
        java.lang.String viewModelDrivingGet = null;
        java.lang.String viewModelFrontAlarmTxtGet = null;
        java.lang.String viewModelScheduleTitleGet = null;
        java.lang.String viewModelRearAlarmTxtGet = null;
        java.lang.String viewModelFrontCameraTxtGet = null;
        java.lang.String viewModelRearCameraTxtGet = null;
        java.lang.String viewModelScheduleNoteGet = null;
        java.lang.String viewModelFrontRadaTxtGet = null;
        Drawable motionSwitchDrawable = null;
        Drawable carCheckedDrawable = null;
        Drawable rearRadaSwitchDrawable = null;
        Drawable ivsRectInCarSwitchDrawable = null;
        Drawable ivsRectSwitchDrawable = null;
        Drawable bagCheckedDrawable = null;
        Drawable humanSwitchDrawable = null;
        Drawable humanCheckedDrawable = null;
        Drawable aiTrackingSwitchDrawable = null;
        Drawable pirCheckedDrawable = null;
        Drawable frontRadaSwitchDrawable = null;
        Drawable petCheckedDrawable = null;
        Drawable otherCheckedDrawable = null;
        int viewModelRearAntiContentVisibilityGet = 0;
        int viewModelPirVisibilityGet = 0;
        int viewModelRightCameraZoneContentVisibilityGet = 0;
        int viewModelMotionContentVisibilityGet = 0;
        boolean motionContentVisible = false;
        int viewModelPreferenceVisibilityGet = 0;
        int viewModelRightCameraContentVisibilityGet = 0;
        int viewModelScheduleVisibilityGet = 0;
        int viewModelFrontAntiContentVisibilityGet = 0;
        int viewModelOtherVisibilityGet = 0;
        int viewModelBagVisibilityGet = 0;
        int viewModelIvsRectVisibilityGet = 0;
        int viewModelIncarContentVisibilityGet = 0;
        int viewModelFrontPirContentVisibilityGet = 0;
        int viewModelZoneDisplayVisibilityGet = 0;
        int viewModelMotionSensitivityTipVisibilityGet = 0;
        int viewModelTriggerVisibilityGet = 0;
        int viewModelHumanTipVisibilityGet = 0;
        int viewModelCarVisibilityGet = 0;
        int viewModelLeftCameraZoneContentVisibilityGet = 0;
        int viewModelIvsRectInCarVisibilityGet = 0;
        int viewModelHumanVisibilityGet = 0;
        int viewModelPetVisibilityGet = 0;
        int viewModelChangeHomePositionVisibilityGet = 0;
        int viewModelGSensVisibilityGet = 0;
        int viewModelAntiHumanVisibilityGet = 0;

        // The mask covers bits 0 to 51 except bit 44, so a change coming only from the included
        // title skips all view-model reads below.
        if ((dirtyFlags & 0xfefffffffffffL) != 0) {


            // Commands are picked up only on bits 50 or 51; a command field reassigned on the same
            // view model reaches the views only after setViewModel or invalidateAll.
            if ((dirtyFlags & 0xc000000000000L) != 0) {

                    // With a null view model all nineteen commands stay null and are bound that
                    // way.
                    if (viewModel != null) {
                        viewModelFrontRadaOnClickCommand = viewModel.frontRadaOnClickCommand;
                        viewModelTriggerOnClickCommand = viewModel.triggerOnClickCommand;
                        viewModelOtherOnClickCommand = viewModel.otherOnClickCommand;
                        viewModelFrontAntiOnClickCommand = viewModel.frontAntiOnClickCommand;
                        viewModelIvsRectOnClickCommand = viewModel.ivsRectOnClickCommand;
                        viewModelPetOnClickCommand = viewModel.petOnClickCommand;
                        viewModelRearRadaOnClickCommand = viewModel.rearRadaOnClickCommand;
                        viewModelZoneOnClickCommand = viewModel.zoneOnClickCommand;
                        viewModelScheduleOnClickCommand = viewModel.scheduleOnClickCommand;
                        viewModelChangeHomePositionOnClickCommand = viewModel.changeHomePositionOnClickCommand;
                        viewModelRightCameraZoneOnClickCommand = viewModel.rightCameraZoneOnClickCommand;
                        viewModelHumanOnClickCommand = viewModel.humanOnClickCommand;
                        viewModelBagOnClickCommand = viewModel.bagOnClickCommand;
                        viewModelAiTraceOnClickCommand = viewModel.aiTraceOnClickCommand;
                        viewModelLeftCameraZoneOnClickCommand = viewModel.leftCameraZoneOnClickCommand;
                        viewModelRearAntiOnClickCommand = viewModel.rearAntiOnClickCommand;
                        viewModelMotionClickCommand = viewModel.motionClickCommand;
                        viewModelCarOnClickCommand = viewModel.carOnClickCommand;
                        viewModelPirOnClickCommand = viewModel.pirOnClickCommand;
                    }
            }
            // Runs on bit 0 or on bits 50 and 51. updateRegistration moves the listener for local
            // id 0 onto the current field object, dropping the one on any earlier object.
            if ((dirtyFlags & 0xc000000000001L) != 0) {
                    ObservableField<java.lang.Integer> viewModelRearAntiContentVisibility = null;
                    if (viewModel != null) {
                        viewModelRearAntiContentVisibility = viewModel.rearAntiContentVisibility;
                    }
                    updateRegistration(0, viewModelRearAntiContentVisibility);
                    // safeUnbox turns a null field or a null value into 0, which as a visibility
                    // is View.VISIBLE, so an unset field shows its view.
                    viewModelRearAntiContentVisibilityGet = ViewDataBinding.safeUnbox(viewModelRearAntiContentVisibility != null ? viewModelRearAntiContentVisibility.get() : null);
            }
            if ((dirtyFlags & 0xc000000000002L) != 0) {
                    ObservableField<java.lang.Integer> viewModelMotion = null;
                    if (viewModel != null) {
                        viewModelMotion = viewModel.motion;
                    }
                    updateRegistration(1, viewModelMotion);
                    // Exactly 1 counts as on; null, 0, 2 or any other value give the off state, so
                    // a motion value of 2 picks switch_off.
                    boolean viewModelMotionOn = ViewDataBinding.safeUnbox(viewModelMotion != null ? viewModelMotion.get() : null) == 1;
                    if ((dirtyFlags & 0xc000000000002L) != 0) {
                        dirtyFlags_1 |= viewModelMotionOn ? 0x8000L : 0x4000L;
                    }
                    Context context = settingMotionIv.getContext();
                    // The drawable is resolved with the target view's own context, so theme
                    // attributes come from that view.
                    motionSwitchDrawable = AppCompatResources.getDrawable(context, viewModelMotionOn ? cn.sylato.settings.R.drawable.switch_on : cn.sylato.settings.R.drawable.switch_off);
            }
            if ((dirtyFlags & 0xc000000000004L) != 0) {
                    ObservableField<java.lang.String> viewModelHumanTitle = null;
                    if (viewModel != null) {
                        viewModelHumanTitle = viewModel.humanTitle;
                    }
                    updateRegistration(2, viewModelHumanTitle);
                    if (viewModelHumanTitle != null) {
                        // The text stays null when the field is null; setText with null then
                        // clears both human-title views.
                        viewModelHumanTitleGet = viewModelHumanTitle.get();
                    }
            }
            if ((dirtyFlags & 0xc000000000008L) != 0) {
                    ObservableField<java.lang.Integer> viewModelCarChecked = null;
                    if (viewModel != null) {
                        viewModelCarChecked = viewModel.carChecked;
                    }
                    updateRegistration(3, viewModelCarChecked);
                    // Same rule as motion: carChecked equal to 1 selects icon_selected, and
                    // anything else, including null, selects comm_bg_cb.
                    boolean viewModelCarCheckedOn = ViewDataBinding.safeUnbox(viewModelCarChecked != null ? viewModelCarChecked.get() : null) == 1;
                    if ((dirtyFlags & 0xc000000000008L) != 0) {
                        dirtyFlags |= viewModelCarCheckedOn ? 0x800000000000000L : 0x400000000000000L;
                    }
                    Context context = mboundView10.getContext();
                    carCheckedDrawable = AppCompatResources.getDrawable(context, viewModelCarCheckedOn ? cn.sylato.settings.R.drawable.icon_selected : cn.sylato.settings.R.drawable.comm_bg_cb);
            }
            if ((dirtyFlags & 0xc000000000010L) != 0) {
                    ObservableField<java.lang.Integer> viewModelPirVisibility = null;
                    if (viewModel != null) {
                        viewModelPirVisibility = viewModel.pirVisibility;
                    }
                    updateRegistration(4, viewModelPirVisibility);
                    // pirVisibility is applied to the PIR row only, not to its checkbox image.
                    viewModelPirVisibilityGet = ViewDataBinding.safeUnbox(viewModelPirVisibility != null ? viewModelPirVisibility.get() : null);
            }
            if ((dirtyFlags & 0xc000000000020L) != 0) {
                    ObservableField<java.lang.Integer> viewModelRightCameraZoneContentVisibility = null;
                    if (viewModel != null) {
                        viewModelRightCameraZoneContentVisibility = viewModel.rightCameraZoneContentVisibility;
                    }
                    updateRegistration(5, viewModelRightCameraZoneContentVisibility);
                    viewModelRightCameraZoneContentVisibilityGet = ViewDataBinding.safeUnbox(viewModelRightCameraZoneContentVisibility != null ? viewModelRightCameraZoneContentVisibility.get() : null);
            }
            // the motion content flag also drives the AI row, so this block reruns when aiVisibility or cameraContentVisibility change
            if ((dirtyFlags & 0xc000000000940L) != 0) {
                    ObservableField<java.lang.Integer> viewModelMotionContentVisibility = null;
                    if (viewModel != null) {
                        viewModelMotionContentVisibility = viewModel.motionContentVisibility;
                    }
                    updateRegistration(6, viewModelMotionContentVisibility);
                    // motionContentVisibility is read here both for mboundView2 and mboundView29
                    // and for the AI-row rule below.
                    viewModelMotionContentVisibilityGet = ViewDataBinding.safeUnbox(viewModelMotionContentVisibility != null ? viewModelMotionContentVisibility.get() : null);
                    // Visibility 0 is View.VISIBLE, so only that value marks the motion content as
                    // shown; GONE (8) or INVISIBLE (4) leave motionContentVisible false.
                    motionContentVisible = viewModelMotionContentVisibilityGet == 0;
                    if ((dirtyFlags & 0xc000000000940L) != 0) {
                        if (motionContentVisible) {
                            // 0x8 in the pass-local second word requests the
                            // cameraContentVisibility read further down; 0x4 records that the
                            // content is hidden.
                            dirtyFlags_1 |= 0x8L;
                        }
                        else {
                            dirtyFlags_1 |= 0x4L;
                        }
                    }
            }
            if ((dirtyFlags & 0xc000000000080L) != 0) {
                    ObservableField<java.lang.Integer> viewModelPreferenceVisibility = null;
                    if (viewModel != null) {
                        viewModelPreferenceVisibility = viewModel.preferenceVisibility;
                    }
                    updateRegistration(7, viewModelPreferenceVisibility);
                    viewModelPreferenceVisibilityGet = ViewDataBinding.safeUnbox(viewModelPreferenceVisibility != null ? viewModelPreferenceVisibility.get() : null);
            }
            if ((dirtyFlags & 0xc000000000200L) != 0) {
                    ObservableField<java.lang.Integer> viewModelRightCameraContentVisibility = null;
                    if (viewModel != null) {
                        viewModelRightCameraContentVisibility = viewModel.rightCameraContentVisibility;
                    }
                    // Each updateRegistration id must match the case that onFieldChange routes to
                    // the same field, here 9 for rightCameraContentVisibility.
                    updateRegistration(9, viewModelRightCameraContentVisibility);
                    viewModelRightCameraContentVisibilityGet = ViewDataBinding.safeUnbox(viewModelRightCameraContentVisibility != null ? viewModelRightCameraContentVisibility.get() : null);
            }
            if ((dirtyFlags & 0xc000000000400L) != 0) {
                    ObservableField<java.lang.Integer> viewModelScheduleVisibility = null;
                    if (viewModel != null) {
                        viewModelScheduleVisibility = viewModel.scheduleVisibility;
                    }
                    updateRegistration(10, viewModelScheduleVisibility);
                    viewModelScheduleVisibilityGet = ViewDataBinding.safeUnbox(viewModelScheduleVisibility != null ? viewModelScheduleVisibility.get() : null);
            }
            if ((dirtyFlags & 0xc000000001000L) != 0) {
                    ObservableField<java.lang.String> viewModelPirCameraTxt = null;
                    if (viewModel != null) {
                        viewModelPirCameraTxt = viewModel.pirCameraTxt;
                    }
                    // pirCameraTxt feeds two views, so this one registration drives the text of
                    // both mboundView33 and mboundView44.
                    updateRegistration(12, viewModelPirCameraTxt);
                    if (viewModelPirCameraTxt != null) {
                        viewModelPirCameraTxtGet = viewModelPirCameraTxt.get();
                    }
            }
            if ((dirtyFlags & 0xc000000002000L) != 0) {
                    ObservableField<java.lang.Integer> viewModelFrontAntiContentVisibility = null;
                    if (viewModel != null) {
                        viewModelFrontAntiContentVisibility = viewModel.frontAntiContentVisibility;
                    }
                    updateRegistration(13, viewModelFrontAntiContentVisibility);
                    viewModelFrontAntiContentVisibilityGet = ViewDataBinding.safeUnbox(viewModelFrontAntiContentVisibility != null ? viewModelFrontAntiContentVisibility.get() : null);
            }
            if ((dirtyFlags & 0xc000000004000L) != 0) {
                    ObservableField<java.lang.Integer> viewModelOtherVisibility = null;
                    if (viewModel != null) {
                        viewModelOtherVisibility = viewModel.otherVisibility;
                    }
                    updateRegistration(14, viewModelOtherVisibility);
                    viewModelOtherVisibilityGet = ViewDataBinding.safeUnbox(viewModelOtherVisibility != null ? viewModelOtherVisibility.get() : null);
            }
            if ((dirtyFlags & 0xc000000008000L) != 0) {
                    ObservableField<java.lang.String> viewModelParking = null;
                    if (viewModel != null) {
                        viewModelParking = viewModel.parking;
                    }
                    // The parking field is registered with id 15; its watcher and this read go
                    // through the same ObservableField.
                    updateRegistration(15, viewModelParking);
                    if (viewModelParking != null) {
                        viewModelParkingGet = viewModelParking.get();
                    }
            }
            if ((dirtyFlags & 0xc000000010000L) != 0) {
                    ObservableField<java.lang.Integer> viewModelBagVisibility = null;
                    if (viewModel != null) {
                        viewModelBagVisibility = viewModel.bagVisibility;
                    }
                    updateRegistration(16, viewModelBagVisibility);
                    viewModelBagVisibilityGet = ViewDataBinding.safeUnbox(viewModelBagVisibility != null ? viewModelBagVisibility.get() : null);
            }
            if ((dirtyFlags & 0xc000000020000L) != 0) {
                    ObservableField<java.lang.Integer> viewModelIvsRectVisibility = null;
                    if (viewModel != null) {
                        viewModelIvsRectVisibility = viewModel.ivsRectVisibility;
                    }
                    updateRegistration(17, viewModelIvsRectVisibility);
                    viewModelIvsRectVisibilityGet = ViewDataBinding.safeUnbox(viewModelIvsRectVisibility != null ? viewModelIvsRectVisibility.get() : null);
            }
            if ((dirtyFlags & 0xc000000040000L) != 0) {
                    ObservableField<java.lang.String> viewModelDriving = null;
                    if (viewModel != null) {
                        viewModelDriving = viewModel.driving;
                    }
                    updateRegistration(18, viewModelDriving);
                    if (viewModelDriving != null) {
                        viewModelDrivingGet = viewModelDriving.get();
                    }
            }
            if ((dirtyFlags & 0xc000000080000L) != 0) {
                    ObservableField<java.lang.Integer> viewModelIncarContentVisibility = null;
                    if (viewModel != null) {
                        viewModelIncarContentVisibility = viewModel.incarContentVisibility;
                    }
                    updateRegistration(19, viewModelIncarContentVisibility);
                    viewModelIncarContentVisibilityGet = ViewDataBinding.safeUnbox(viewModelIncarContentVisibility != null ? viewModelIncarContentVisibility.get() : null);
            }
            if ((dirtyFlags & 0xc000000100000L) != 0) {
                    ObservableField<java.lang.String> viewModelFrontAlarmTxt = null;
                    if (viewModel != null) {
                        viewModelFrontAlarmTxt = viewModel.frontAlarmTxt;
                    }
                    // The text is read even when it is null, and tvFrontAlarm is then cleared.
                    updateRegistration(20, viewModelFrontAlarmTxt);
                    if (viewModelFrontAlarmTxt != null) {
                        viewModelFrontAlarmTxtGet = viewModelFrontAlarmTxt.get();
                    }
            }
            if ((dirtyFlags & 0xc000000200000L) != 0) {
                    ObservableField<java.lang.String> viewModelScheduleTitle = null;
                    if (viewModel != null) {
                        viewModelScheduleTitle = viewModel.scheduleTitle;
                    }
                    updateRegistration(21, viewModelScheduleTitle);
                    if (viewModelScheduleTitle != null) {
                        viewModelScheduleTitleGet = viewModelScheduleTitle.get();
                    }
            }
            if ((dirtyFlags & 0xc000000400000L) != 0) {
                    ObservableField<java.lang.Integer> viewModelRearRadaChecked = null;
                    if (viewModel != null) {
                        viewModelRearRadaChecked = viewModel.rearRadaChecked;
                    }
                    updateRegistration(22, viewModelRearRadaChecked);
                    // rearRadaChecked equal to 1 shows switch_on on mboundView45.
                    boolean viewModelRearRadaCheckedOn = ViewDataBinding.safeUnbox(viewModelRearRadaChecked != null ? viewModelRearRadaChecked.get() : null) == 1;
                    if ((dirtyFlags & 0xc000000400000L) != 0) {
                        dirtyFlags |= viewModelRearRadaCheckedOn ? 0x200000000000000L : 0x100000000000000L;
                    }
                    Context context = mboundView45.getContext();
                    rearRadaSwitchDrawable = AppCompatResources.getDrawable(context, viewModelRearRadaCheckedOn ? cn.sylato.settings.R.drawable.switch_on : cn.sylato.settings.R.drawable.switch_off);
            }
            if ((dirtyFlags & 0xc000000800000L) != 0) {
                    ObservableField<java.lang.Integer> viewModelFrontPirContentVisibility = null;
                    if (viewModel != null) {
                        viewModelFrontPirContentVisibility = viewModel.frontPirContentVisibility;
                    }
                    updateRegistration(23, viewModelFrontPirContentVisibility);
                    viewModelFrontPirContentVisibilityGet = ViewDataBinding.safeUnbox(viewModelFrontPirContentVisibility != null ? viewModelFrontPirContentVisibility.get() : null);
            }
            if ((dirtyFlags & 0xc000001000000L) != 0) {
                    ObservableField<java.lang.Integer> viewModelIvsRectChecked = null;
                    if (viewModel != null) {
                        viewModelIvsRectChecked = viewModel.ivsRectChecked;
                    }
                    updateRegistration(24, viewModelIvsRectChecked);
                    // A single read feeds two views; both drawables below are chosen from this
                    // same flag.
                    boolean viewModelIvsRectCheckedOn = ViewDataBinding.safeUnbox(viewModelIvsRectChecked != null ? viewModelIvsRectChecked.get() : null) == 1;
                    if ((dirtyFlags & 0xc000001000000L) != 0) {
                        dirtyFlags_1 |= viewModelIvsRectCheckedOn ? 0x2002L : 0x1001L;
                    }
                    // Each of the two switch views gets a drawable resolved with its own context,
                    // even though the resource is the same.
                    if (viewModelIvsRectCheckedOn) {
                        ivsRectInCarSwitchDrawable = AppCompatResources.getDrawable(mboundView50.getContext(), cn.sylato.settings.R.drawable.switch_on);
                    }
                    else {
                        ivsRectInCarSwitchDrawable = AppCompatResources.getDrawable(mboundView50.getContext(), cn.sylato.settings.R.drawable.switch_off);
                    }
                    if (viewModelIvsRectCheckedOn) {
                        ivsRectSwitchDrawable = AppCompatResources.getDrawable(mboundView20.getContext(), cn.sylato.settings.R.drawable.switch_on);
                    }
                    else {
                        ivsRectSwitchDrawable = AppCompatResources.getDrawable(mboundView20.getContext(), cn.sylato.settings.R.drawable.switch_off);
                    }
            }
            if ((dirtyFlags & 0xc000002000000L) != 0) {
                    ObservableField<java.lang.Integer> viewModelBagChecked = null;
                    if (viewModel != null) {
                        viewModelBagChecked = viewModel.bagChecked;
                    }
                    updateRegistration(25, viewModelBagChecked);
                    boolean viewModelBagCheckedOn = ViewDataBinding.safeUnbox(viewModelBagChecked != null ? viewModelBagChecked.get() : null) == 1;
                    if ((dirtyFlags & 0xc000002000000L) != 0) {
                        dirtyFlags |= viewModelBagCheckedOn ? 0x80000000000000L : 0x40000000000000L;
                    }
                    Context context = mboundView14.getContext();
                    bagCheckedDrawable = AppCompatResources.getDrawable(context, viewModelBagCheckedOn ? cn.sylato.settings.R.drawable.icon_selected : cn.sylato.settings.R.drawable.comm_bg_cb);
            }
            if ((dirtyFlags & 0xc000004000000L) != 0) {
                    ObservableField<java.lang.Integer> viewModelHumanChecked = null;
                    if (viewModel != null) {
                        viewModelHumanChecked = viewModel.humanChecked;
                    }
                    updateRegistration(26, viewModelHumanChecked);
                    // humanChecked equal to 1 drives the switch image on mboundView40 and the
                    // checkbox image on mboundView7 at once.
                    boolean viewModelHumanCheckedOn = ViewDataBinding.safeUnbox(viewModelHumanChecked != null ? viewModelHumanChecked.get() : null) == 1;
                    if ((dirtyFlags & 0xc000004000000L) != 0) {
                        if (viewModelHumanCheckedOn) {
                            dirtyFlags |= 0x2000000000000000L;
                            dirtyFlags_1 |= 0x200L;
                        }
                        else {
                            dirtyFlags |= 0x1000000000000000L;
                            dirtyFlags_1 |= 0x100L;
                        }
                    }
                    if (viewModelHumanCheckedOn) {
                        humanSwitchDrawable = AppCompatResources.getDrawable(mboundView40.getContext(), cn.sylato.settings.R.drawable.switch_on);
                    }
                    else {
                        humanSwitchDrawable = AppCompatResources.getDrawable(mboundView40.getContext(), cn.sylato.settings.R.drawable.switch_off);
                    }
                    if (viewModelHumanCheckedOn) {
                        humanCheckedDrawable = AppCompatResources.getDrawable(mboundView7.getContext(), cn.sylato.settings.R.drawable.icon_selected);
                    }
                    else {
                        humanCheckedDrawable = AppCompatResources.getDrawable(mboundView7.getContext(), cn.sylato.settings.R.drawable.comm_bg_cb);
                    }
            }
            if ((dirtyFlags & 0xc000008000000L) != 0) {
                    ObservableField<java.lang.Integer> viewModelAiTrackingChecked = null;
                    if (viewModel != null) {
                        viewModelAiTrackingChecked = viewModel.aiTrackingChecked;
                    }
                    updateRegistration(27, viewModelAiTrackingChecked);
                    // aiTrackingChecked only controls the switch image; whether the AI row is
                    // shown depends on the visibility rule below.
                    boolean viewModelAiTrackingCheckedOn = ViewDataBinding.safeUnbox(viewModelAiTrackingChecked != null ? viewModelAiTrackingChecked.get() : null) == 1;
                    if ((dirtyFlags & 0xc000008000000L) != 0) {
                        dirtyFlags_1 |= viewModelAiTrackingCheckedOn ? 0x20L : 0x10L;
                    }
                    Context context = mboundView27.getContext();
                    aiTrackingSwitchDrawable = AppCompatResources.getDrawable(context, viewModelAiTrackingCheckedOn ? cn.sylato.settings.R.drawable.switch_on : cn.sylato.settings.R.drawable.switch_off);
            }
            if ((dirtyFlags & 0xc000010000000L) != 0) {
                    ObservableField<java.lang.String> viewModelRearAlarmTxt = null;
                    if (viewModel != null) {
                        viewModelRearAlarmTxt = viewModel.rearAlarmTxt;
                    }
                    updateRegistration(28, viewModelRearAlarmTxt);
                    if (viewModelRearAlarmTxt != null) {
                        viewModelRearAlarmTxtGet = viewModelRearAlarmTxt.get();
                    }
            }
            if ((dirtyFlags & 0xc000020000000L) != 0) {
                    ObservableField<java.lang.Integer> viewModelZoneDisplayVisibility = null;
                    if (viewModel != null) {
                        viewModelZoneDisplayVisibility = viewModel.zoneDisplayVisibility;
                    }
                    updateRegistration(29, viewModelZoneDisplayVisibility);
                    viewModelZoneDisplayVisibilityGet = ViewDataBinding.safeUnbox(viewModelZoneDisplayVisibility != null ? viewModelZoneDisplayVisibility.get() : null);
            }
            if ((dirtyFlags & 0xc000040000000L) != 0) {
                    ObservableField<java.lang.Integer> viewModelMotionSensitivityTipVisibility = null;
                    if (viewModel != null) {
                        viewModelMotionSensitivityTipVisibility = viewModel.motionSensitivityTipVisibility;
                    }
                    updateRegistration(30, viewModelMotionSensitivityTipVisibility);
                    viewModelMotionSensitivityTipVisibilityGet = ViewDataBinding.safeUnbox(viewModelMotionSensitivityTipVisibility != null ? viewModelMotionSensitivityTipVisibility.get() : null);
            }
            if ((dirtyFlags & 0xc000080000000L) != 0) {
                    ObservableField<java.lang.Integer> viewModelTriggerVisibility = null;
                    if (viewModel != null) {
                        viewModelTriggerVisibility = viewModel.triggerVisibility;
                    }
                    updateRegistration(31, viewModelTriggerVisibility);
                    viewModelTriggerVisibilityGet = ViewDataBinding.safeUnbox(viewModelTriggerVisibility != null ? viewModelTriggerVisibility.get() : null);
            }
            if ((dirtyFlags & 0xc000100000000L) != 0) {
                    ObservableField<java.lang.Integer> viewModelHumanTipVisibility = null;
                    if (viewModel != null) {
                        viewModelHumanTipVisibility = viewModel.humanTipVisibility;
                    }
                    updateRegistration(32, viewModelHumanTipVisibility);
                    viewModelHumanTipVisibilityGet = ViewDataBinding.safeUnbox(viewModelHumanTipVisibility != null ? viewModelHumanTipVisibility.get() : null);
            }
            if ((dirtyFlags & 0xc000200000000L) != 0) {
                    ObservableField<java.lang.Integer> viewModelCarVisibility = null;
                    if (viewModel != null) {
                        viewModelCarVisibility = viewModel.carVisibility;
                    }
                    updateRegistration(33, viewModelCarVisibility);
                    viewModelCarVisibilityGet = ViewDataBinding.safeUnbox(viewModelCarVisibility != null ? viewModelCarVisibility.get() : null);
            }
            if ((dirtyFlags & 0xc000400000000L) != 0) {
                    ObservableField<java.lang.Integer> viewModelPirChecked = null;
                    if (viewModel != null) {
                        viewModelPirChecked = viewModel.pirChecked;
                    }
                    updateRegistration(34, viewModelPirChecked);
                    // pirChecked equal to 1 selects icon_selected for mboundView16.
                    boolean viewModelPirCheckedOn = ViewDataBinding.safeUnbox(viewModelPirChecked != null ? viewModelPirChecked.get() : null) == 1;
                    if ((dirtyFlags & 0xc000400000000L) != 0) {
                        dirtyFlags |= viewModelPirCheckedOn ? 0x8000000000000000L : 0x4000000000000000L;
                    }
                    Context context = mboundView16.getContext();
                    pirCheckedDrawable = AppCompatResources.getDrawable(context, viewModelPirCheckedOn ? cn.sylato.settings.R.drawable.icon_selected : cn.sylato.settings.R.drawable.comm_bg_cb);
            }
            if ((dirtyFlags & 0xc000800000000L) != 0) {
                    ObservableField<java.lang.String> viewModelFrontCameraTxt = null;
                    if (viewModel != null) {
                        viewModelFrontCameraTxt = viewModel.frontCameraTxt;
                    }
                    updateRegistration(35, viewModelFrontCameraTxt);
                    if (viewModelFrontCameraTxt != null) {
                        viewModelFrontCameraTxtGet = viewModelFrontCameraTxt.get();
                    }
            }
            if ((dirtyFlags & 0xc001000000000L) != 0) {
                    ObservableField<java.lang.Integer> viewModelLeftCameraZoneContentVisibility = null;
                    if (viewModel != null) {
                        viewModelLeftCameraZoneContentVisibility = viewModel.leftCameraZoneContentVisibility;
                    }
                    updateRegistration(36, viewModelLeftCameraZoneContentVisibility);
                    viewModelLeftCameraZoneContentVisibilityGet = ViewDataBinding.safeUnbox(viewModelLeftCameraZoneContentVisibility != null ? viewModelLeftCameraZoneContentVisibility.get() : null);
            }
            if ((dirtyFlags & 0xc002000000000L) != 0) {
                    ObservableField<java.lang.Integer> viewModelIvsRectInCarVisibility = null;
                    if (viewModel != null) {
                        viewModelIvsRectInCarVisibility = viewModel.ivsRectInCarVisibility;
                    }
                    updateRegistration(37, viewModelIvsRectInCarVisibility);
                    viewModelIvsRectInCarVisibilityGet = ViewDataBinding.safeUnbox(viewModelIvsRectInCarVisibility != null ? viewModelIvsRectInCarVisibility.get() : null);
            }
            if ((dirtyFlags & 0xc004000000000L) != 0) {
                    ObservableField<java.lang.String> viewModelRearCameraTxt = null;
                    if (viewModel != null) {
                        viewModelRearCameraTxt = viewModel.rearCameraTxt;
                    }
                    updateRegistration(38, viewModelRearCameraTxt);
                    // rearCameraTxt is displayed only by mboundView43, which also writes it back.
                    if (viewModelRearCameraTxt != null) {
                        viewModelRearCameraTxtGet = viewModelRearCameraTxt.get();
                    }
            }
            if ((dirtyFlags & 0xc008000000000L) != 0) {
                    ObservableField<java.lang.String> viewModelScheduleNote = null;
                    if (viewModel != null) {
                        viewModelScheduleNote = viewModel.scheduleNote;
                    }
                    updateRegistration(39, viewModelScheduleNote);
                    if (viewModelScheduleNote != null) {
                        viewModelScheduleNoteGet = viewModelScheduleNote.get();
                    }
            }
            if ((dirtyFlags & 0xc010000000000L) != 0) {
                    ObservableField<java.lang.Integer> viewModelFrontRadaChecked = null;
                    if (viewModel != null) {
                        viewModelFrontRadaChecked = viewModel.frontRadaChecked;
                    }
                    updateRegistration(40, viewModelFrontRadaChecked);
                    // frontRadaChecked equal to 1 shows switch_on on mboundView34.
                    boolean viewModelFrontRadaCheckedOn = ViewDataBinding.safeUnbox(viewModelFrontRadaChecked != null ? viewModelFrontRadaChecked.get() : null) == 1;
                    if ((dirtyFlags & 0xc010000000000L) != 0) {
                        dirtyFlags |= viewModelFrontRadaCheckedOn ? 0x20000000000000L : 0x10000000000000L;
                    }
                    Context context = mboundView34.getContext();
                    frontRadaSwitchDrawable = AppCompatResources.getDrawable(context, viewModelFrontRadaCheckedOn ? cn.sylato.settings.R.drawable.switch_on : cn.sylato.settings.R.drawable.switch_off);
            }
            if ((dirtyFlags & 0xc020000000000L) != 0) {
                    ObservableField<java.lang.Integer> viewModelPetChecked = null;
                    if (viewModel != null) {
                        viewModelPetChecked = viewModel.petChecked;
                    }
                    updateRegistration(41, viewModelPetChecked);
                    // petChecked equal to 1 selects icon_selected for mboundView12.
                    boolean viewModelPetCheckedOn = ViewDataBinding.safeUnbox(viewModelPetChecked != null ? viewModelPetChecked.get() : null) == 1;
                    if ((dirtyFlags & 0xc020000000000L) != 0) {
                        dirtyFlags_1 |= viewModelPetCheckedOn ? 0x80L : 0x40L;
                    }
                    Context context = mboundView12.getContext();
                    petCheckedDrawable = AppCompatResources.getDrawable(context, viewModelPetCheckedOn ? cn.sylato.settings.R.drawable.icon_selected : cn.sylato.settings.R.drawable.comm_bg_cb);
            }
            if ((dirtyFlags & 0xc040000000000L) != 0) {
                    ObservableField<java.lang.Integer> viewModelHumanVisibility = null;
                    if (viewModel != null) {
                        viewModelHumanVisibility = viewModel.humanVisibility;
                    }
                    updateRegistration(42, viewModelHumanVisibility);
                    viewModelHumanVisibilityGet = ViewDataBinding.safeUnbox(viewModelHumanVisibility != null ? viewModelHumanVisibility.get() : null);
            }
            if ((dirtyFlags & 0xc080000000000L) != 0) {
                    ObservableField<java.lang.Integer> viewModelPetVisibility = null;
                    if (viewModel != null) {
                        viewModelPetVisibility = viewModel.petVisibility;
                    }
                    updateRegistration(43, viewModelPetVisibility);
                    viewModelPetVisibilityGet = ViewDataBinding.safeUnbox(viewModelPetVisibility != null ? viewModelPetVisibility.get() : null);
            }
            if ((dirtyFlags & 0xc200000000000L) != 0) {
                    ObservableField<java.lang.String> viewModelFrontRadaTxt = null;
                    if (viewModel != null) {
                        viewModelFrontRadaTxt = viewModel.frontRadaTxt;
                    }
                    updateRegistration(45, viewModelFrontRadaTxt);
                    if (viewModelFrontRadaTxt != null) {
                        viewModelFrontRadaTxtGet = viewModelFrontRadaTxt.get();
                    }
            }
            if ((dirtyFlags & 0xc400000000000L) != 0) {
                    ObservableField<java.lang.Integer> viewModelChangeHomePositionVisibility = null;
                    if (viewModel != null) {
                        viewModelChangeHomePositionVisibility = viewModel.changeHomePositionVisibility;
                    }
                    updateRegistration(46, viewModelChangeHomePositionVisibility);
                    viewModelChangeHomePositionVisibilityGet = ViewDataBinding.safeUnbox(viewModelChangeHomePositionVisibility != null ? viewModelChangeHomePositionVisibility.get() : null);
            }
            if ((dirtyFlags & 0xc800000000000L) != 0) {
                    ObservableField<java.lang.Integer> viewModelGSensVisibility = null;
                    if (viewModel != null) {
                        viewModelGSensVisibility = viewModel.gSensVisibility;
                    }
                    updateRegistration(47, viewModelGSensVisibility);
                    viewModelGSensVisibilityGet = ViewDataBinding.safeUnbox(viewModelGSensVisibility != null ? viewModelGSensVisibility.get() : null);
            }
            // antiHumanVisibility uses its own mask, bit 48 plus bits 50 and 51.
            if ((dirtyFlags & 0xd000000000000L) != 0) {
                    ObservableField<java.lang.Integer> viewModelAntiHumanVisibility = null;
                    if (viewModel != null) {
                        viewModelAntiHumanVisibility = viewModel.antiHumanVisibility;
                    }
                    updateRegistration(48, viewModelAntiHumanVisibility);
                    viewModelAntiHumanVisibilityGet = ViewDataBinding.safeUnbox(viewModelAntiHumanVisibility != null ? viewModelAntiHumanVisibility.get() : null);
            }
            // otherChecked uses bit 49 plus bits 50 and 51; an otherChecked value of 1 yields
            // icon_selected on mboundView18.
            if ((dirtyFlags & 0xe000000000000L) != 0) {
                    ObservableField<java.lang.Integer> viewModelOtherChecked = null;
                    if (viewModel != null) {
                        viewModelOtherChecked = viewModel.otherChecked;
                    }
                    updateRegistration(49, viewModelOtherChecked);
                    boolean viewModelOtherCheckedOn = ViewDataBinding.safeUnbox(viewModelOtherChecked != null ? viewModelOtherChecked.get() : null) == 1;
                    if ((dirtyFlags & 0xe000000000000L) != 0) {
                        dirtyFlags_1 |= viewModelOtherCheckedOn ? 0x20000L : 0x10000L;
                    }
                    Context context = mboundView18.getContext();
                    otherCheckedDrawable = AppCompatResources.getDrawable(context, viewModelOtherCheckedOn ? cn.sylato.settings.R.drawable.icon_selected : cn.sylato.settings.R.drawable.comm_bg_cb);
            }
        }
        // cameraContentVisibility is only read while the motion content is shown
        boolean showAiContent = false;
        // Nothing but the motion-content step sets 0x8 in this pass-local word, so this read
        // happens only when that content is visible; otherwise the camera field is not
        // re-registered.
        if ((dirtyFlags_1 & 0x8L) != 0) {
                ObservableField<java.lang.Integer> viewModelCameraContentVisibility = null;
                if (viewModel != null) {
                    viewModelCameraContentVisibility = viewModel.cameraContentVisibility;
                }
                updateRegistration(11, viewModelCameraContentVisibility);
                // A null field or value unboxes to 0, so it counts as visible and allows the AI
                // row.
                showAiContent = ViewDataBinding.safeUnbox(viewModelCameraContentVisibility != null ? viewModelCameraContentVisibility.get() : null) == 0;
        }
        if ((dirtyFlags & 0xc000000000940L) != 0) {
                // Forces the AI row hidden whenever the motion content is hidden, whatever the
                // camera content says.
                if (!motionContentVisible) {
                    showAiContent = false;
                }
                if ((dirtyFlags & 0xc000000000940L) != 0) {
                    // 0x800 requests the aiVisibility read; 0x400 marks that the read is skipped.
                    dirtyFlags_1 |= showAiContent ? 0x800L : 0x400L;
                }
        }
        else {
                // When none of bits 6, 8, 11, 50 and 51 is set, the AI row is neither recomputed
                // nor written below, so this value goes unused.
                showAiContent = false;
        }
        // aiVisibility is only read when both the motion and the camera content are shown
        java.lang.Integer viewModelAiVisibilityGet = null;
        // aiVisibility is read only when the AI row is allowed, so while it is blocked a change to
        // aiVisibility is not picked up until one of the gating fields changes.
        if ((dirtyFlags_1 & 0x800L) != 0) {
                ObservableField<java.lang.Integer> viewModelAiVisibility = null;
                if (viewModel != null) {
                    viewModelAiVisibility = viewModel.aiVisibility;
                }
                updateRegistration(8, viewModelAiVisibility);
                if (viewModelAiVisibility != null) {
                    viewModelAiVisibilityGet = viewModelAiVisibility.get();
                }
        }
        int aiContentVisibility = 0;
        if ((dirtyFlags & 0xc000000000940L) != 0) {
                // Example: motion content 0 and camera content 0 make showAiContent true, so an
                // aiVisibility of 4 yields 4, and a null aiVisibility unboxes to 0 (visible). If
                // either content is hidden, the result is 8, View.GONE.
                aiContentVisibility = ViewDataBinding.safeUnbox(showAiContent ? viewModelAiVisibilityGet : java.lang.Integer.valueOf(8));
        }
        // batch finished
        if ((dirtyFlags & 0xc000000000008L) != 0) {
            // Applied on bit 3 or on a full pass, the same mask that selected the drawable above.
            ImageViewBindingAdapter.setImageDrawable(this.mboundView10, carCheckedDrawable);
        }
        // All click bindings are refreshed together; the trailing false is passed to every one of
        // them unchanged.
        if ((dirtyFlags & 0xc000000000000L) != 0) {
            ViewAdapter.onClickCommand(this.mboundView10, viewModelCarOnClickCommand, false);
            // Rows and their icons share commands: the pet row and the pet checkbox both run
            // petOnClickCommand, and the car, bag, PIR and ivsRect views are paired the same way.
            ViewAdapter.onClickCommand(this.mboundView11, viewModelPetOnClickCommand, false);
            ViewAdapter.onClickCommand(this.mboundView12, viewModelPetOnClickCommand, false);
            ViewAdapter.onClickCommand(this.mboundView13, viewModelBagOnClickCommand, false);
            ViewAdapter.onClickCommand(this.mboundView14, viewModelBagOnClickCommand, false);
            ViewAdapter.onClickCommand(this.mboundView15, viewModelPirOnClickCommand, false);
            ViewAdapter.onClickCommand(this.mboundView16, viewModelPirOnClickCommand, false);
            ViewAdapter.onClickCommand(this.mboundView17, viewModelOtherOnClickCommand, false);
            ViewAdapter.onClickCommand(this.mboundView18, viewModelOtherOnClickCommand, false);
            ViewAdapter.onClickCommand(this.mboundView20, viewModelIvsRectOnClickCommand, false);
            ViewAdapter.onClickCommand(this.mboundView21, viewModelTriggerOnClickCommand, false);
            ViewAdapter.onClickCommand(this.mboundView22, viewModelScheduleOnClickCommand, false);
            ViewAdapter.onClickCommand(this.mboundView25, viewModelZoneOnClickCommand, false);
            ViewAdapter.onClickCommand(this.mboundView27, viewModelAiTraceOnClickCommand, false);
            ViewAdapter.onClickCommand(this.mboundView28, viewModelChangeHomePositionOnClickCommand, false);
            ViewAdapter.onClickCommand(this.mboundView34, viewModelFrontRadaOnClickCommand, false);
            ViewAdapter.onClickCommand(this.mboundView35, viewModelFrontAntiOnClickCommand, false);
            ViewAdapter.onClickCommand(this.mboundView40, viewModelHumanOnClickCommand, false);
            ViewAdapter.onClickCommand(this.mboundView41, viewModelLeftCameraZoneOnClickCommand, false);
            ViewAdapter.onClickCommand(this.mboundView45, viewModelRearRadaOnClickCommand, false);
            ViewAdapter.onClickCommand(this.mboundView46, viewModelRearAntiOnClickCommand, false);
            ViewAdapter.onClickCommand(this.mboundView48, viewModelRightCameraZoneOnClickCommand, false);
            ViewAdapter.onClickCommand(this.mboundView5, viewModelHumanOnClickCommand, false);
            ViewAdapter.onClickCommand(this.mboundView50, viewModelIvsRectOnClickCommand, false);
            ViewAdapter.onClickCommand(this.mboundView7, viewModelHumanOnClickCommand, false);
            ViewAdapter.onClickCommand(this.mboundView9, viewModelCarOnClickCommand, false);
            // The motion switch is bound on settingMotionIv, whose background, not its image
            // source, shows the switch state.
            ViewAdapter.onClickCommand(this.settingMotionIv, viewModelMotionClickCommand, false);
        }
        if ((dirtyFlags & 0xc080000000000L) != 0) {
            this.mboundView11.setVisibility(viewModelPetVisibilityGet);
        }
        if ((dirtyFlags & 0xc020000000000L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.mboundView12, petCheckedDrawable);
        }
        if ((dirtyFlags & 0xc000000010000L) != 0) {
            this.mboundView13.setVisibility(viewModelBagVisibilityGet);
        }
        if ((dirtyFlags & 0xc000002000000L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.mboundView14, bagCheckedDrawable);
        }
        if ((dirtyFlags & 0xc000000000010L) != 0) {
            this.mboundView15.setVisibility(viewModelPirVisibilityGet);
        }
        if ((dirtyFlags & 0xc000400000000L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.mboundView16, pirCheckedDrawable);
        }
        if ((dirtyFlags & 0xc000000004000L) != 0) {
            this.mboundView17.setVisibility(viewModelOtherVisibilityGet);
        }
        if ((dirtyFlags & 0xe000000000000L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.mboundView18, otherCheckedDrawable);
        }
        if ((dirtyFlags & 0xc000000020000L) != 0) {
            this.mboundView19.setVisibility(viewModelIvsRectVisibilityGet);
        }
        // These two follow bit 6 only, while the AI row uses the wider 0x940 mask computed above.
        if ((dirtyFlags & 0xc000000000040L) != 0) {
            this.mboundView2.setVisibility(viewModelMotionContentVisibilityGet);
            this.mboundView29.setVisibility(viewModelMotionContentVisibilityGet);
        }
        // Both ivsRect switch views are written in the same step, so they never show different
        // states after a pass.
        if ((dirtyFlags & 0xc000001000000L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.mboundView20, ivsRectSwitchDrawable);
            ImageViewBindingAdapter.setImageDrawable(this.mboundView50, ivsRectInCarSwitchDrawable);
        }
        if ((dirtyFlags & 0xc000080000000L) != 0) {
            this.mboundView21.setVisibility(viewModelTriggerVisibilityGet);
        }
        if ((dirtyFlags & 0xc000000000400L) != 0) {
            this.mboundView22.setVisibility(viewModelScheduleVisibilityGet);
        }
        if ((dirtyFlags & 0xc000000200000L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView23, viewModelScheduleTitleGet);
        }
        if ((dirtyFlags & 0xc008000000000L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView24, viewModelScheduleNoteGet);
        }
        if ((dirtyFlags & 0xc000020000000L) != 0) {
            this.mboundView25.setVisibility(viewModelZoneDisplayVisibilityGet);
        }
        // Writes the derived AI-row value; this runs whenever any of the motion content, AI or
        // camera content fields changed.
        if ((dirtyFlags & 0xc000000000940L) != 0) {
            this.mboundView26.setVisibility(aiContentVisibility);
        }
        if ((dirtyFlags & 0xc000008000000L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.mboundView27, aiTrackingSwitchDrawable);
        }
        if ((dirtyFlags & 0xc400000000000L) != 0) {
            this.mboundView28.setVisibility(viewModelChangeHomePositionVisibilityGet);
        }
        if ((dirtyFlags & 0xc000040000000L) != 0) {
            this.mboundView3.setVisibility(viewModelMotionSensitivityTipVisibilityGet);
        }
        if ((dirtyFlags & 0xc000000080000L) != 0) {
            this.mboundView30.setVisibility(viewModelIncarContentVisibilityGet);
        }
        if ((dirtyFlags & 0xc000800000000L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView31, viewModelFrontCameraTxtGet);
        }
        // Only bit 51 installs the watchers, so they are attached by the constructor's
        // invalidateAll and again on any later invalidateAll. setViewModel does not reattach them,
        // which works because each listener reads mViewModel when the text changes. The three null
        // arguments leave the before, on and after text callbacks unset.
        if ((dirtyFlags & 0x8000000000000L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.mboundView31, null, null, null, mboundView31androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView33, null, null, null, mboundView33androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView37, null, null, null, mboundView37androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView39, null, null, null, mboundView39androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView43, null, null, null, mboundView43androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView44, null, null, null, mboundView44androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView52, null, null, null, mboundView52androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView53, null, null, null, mboundView53androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView6, null, null, null, mboundView6androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.tvFrontAlarm, null, null, null, tvFrontAlarmandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.tvRearAlarm, null, null, null, tvRearAlarmandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xc000000800000L) != 0) {
            this.mboundView32.setVisibility(viewModelFrontPirContentVisibilityGet);
        }
        // One pirCameraTxt value feeds both views, which keeps them identical after each pass.
        if ((dirtyFlags & 0xc000000001000L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView33, viewModelPirCameraTxtGet);
            TextViewBindingAdapter.setText(this.mboundView44, viewModelPirCameraTxtGet);
        }
        if ((dirtyFlags & 0xc010000000000L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.mboundView34, frontRadaSwitchDrawable);
        }
        if ((dirtyFlags & 0xc000000002000L) != 0) {
            this.mboundView35.setVisibility(viewModelFrontAntiContentVisibilityGet);
        }
        if ((dirtyFlags & 0xc200000000000L) != 0) {
            // frontRadaTxt is written here and read back by the mboundView37 watcher.
            TextViewBindingAdapter.setText(this.mboundView37, viewModelFrontRadaTxtGet);
        }
        if ((dirtyFlags & 0xd000000000000L) != 0) {
            this.mboundView38.setVisibility(viewModelAntiHumanVisibilityGet);
        }
        if ((dirtyFlags & 0xc000000000004L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView39, viewModelHumanTitleGet);
            // Both human-title views receive the same string, which keeps an edit in either view
            // reflected in the other.
            TextViewBindingAdapter.setText(this.mboundView6, viewModelHumanTitleGet);
        }
        if ((dirtyFlags & 0xc000000000080L) != 0) {
            this.mboundView4.setVisibility(viewModelPreferenceVisibilityGet);
        }
        if ((dirtyFlags & 0xc000004000000L) != 0) {
            // The switch and the checkbox for humanChecked are updated in the same step, matching
            // the single read above.
            ImageViewBindingAdapter.setImageDrawable(this.mboundView40, humanSwitchDrawable);
            ImageViewBindingAdapter.setImageDrawable(this.mboundView7, humanCheckedDrawable);
        }
        if ((dirtyFlags & 0xc001000000000L) != 0) {
            this.mboundView41.setVisibility(viewModelLeftCameraZoneContentVisibilityGet);
        }
        if ((dirtyFlags & 0xc000000000200L) != 0) {
            this.mboundView42.setVisibility(viewModelRightCameraContentVisibilityGet);
        }
        if ((dirtyFlags & 0xc004000000000L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView43, viewModelRearCameraTxtGet);
        }
        if ((dirtyFlags & 0xc000000400000L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.mboundView45, rearRadaSwitchDrawable);
        }
        if ((dirtyFlags & 0xc000000000001L) != 0) {
            this.mboundView46.setVisibility(viewModelRearAntiContentVisibilityGet);
        }
        if ((dirtyFlags & 0xc000000000020L) != 0) {
            this.mboundView48.setVisibility(viewModelRightCameraZoneContentVisibilityGet);
        }
        if ((dirtyFlags & 0xc002000000000L) != 0) {
            this.mboundView49.setVisibility(viewModelIvsRectInCarVisibilityGet);
        }
        if ((dirtyFlags & 0xc040000000000L) != 0) {
            this.mboundView5.setVisibility(viewModelHumanVisibilityGet);
        }
        if ((dirtyFlags & 0xc800000000000L) != 0) {
            this.mboundView51.setVisibility(viewModelGSensVisibilityGet);
        }
        if ((dirtyFlags & 0xc000000040000L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView52, viewModelDrivingGet);
        }
        if ((dirtyFlags & 0xc000000008000L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView53, viewModelParkingGet);
        }
        if ((dirtyFlags & 0xc000100000000L) != 0) {
            this.mboundView8.setVisibility(viewModelHumanTipVisibilityGet);
        }
        if ((dirtyFlags & 0xc000200000000L) != 0) {
            this.mboundView9.setVisibility(viewModelCarVisibilityGet);
        }
        if ((dirtyFlags & 0xc000000000002L) != 0) {
            // setBackground replaces the whole background of settingMotionIv with the chosen
            // switch drawable.
            ViewBindingAdapter.setBackground(this.settingMotionIv, motionSwitchDrawable);
        }
        if ((dirtyFlags & 0xc000000100000L) != 0) {
            // tvFrontAlarm and tvRearAlarm are base-class views; their watchers write
            // frontAlarmTxt and rearAlarmTxt back.
            TextViewBindingAdapter.setText(this.tvFrontAlarm, viewModelFrontAlarmTxtGet);
        }
        if ((dirtyFlags & 0xc000010000000L) != 0) {
            TextViewBindingAdapter.setText(this.tvRearAlarm, viewModelRearAlarmTxtGet);
        }
        // Runs on every pass, including one started only by bit 44, so the included title always
        // executes its own pending bindings after this binding's views are updated.
        executeBindingsOn(detailTitle);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.rearAntiContentVisibility
        flag 1 (0x2L): viewModel.motion
        flag 2 (0x4L): viewModel.humanTitle
        flag 3 (0x8L): viewModel.carChecked
        flag 4 (0x10L): viewModel.pirVisibility
        flag 5 (0x20L): viewModel.rightCameraZoneContentVisibility
        flag 6 (0x40L): viewModel.motionContentVisibility
        flag 7 (0x80L): viewModel.preferenceVisibility
        flag 8 (0x100L): viewModel.aiVisibility
        flag 9 (0x200L): viewModel.rightCameraContentVisibility
        flag 10 (0x400L): viewModel.scheduleVisibility
        flag 11 (0x800L): viewModel.cameraContentVisibility
        flag 12 (0x1000L): viewModel.pirCameraTxt
        flag 13 (0x2000L): viewModel.frontAntiContentVisibility
        flag 14 (0x4000L): viewModel.otherVisibility
        flag 15 (0x8000L): viewModel.parking
        flag 16 (0x10000L): viewModel.bagVisibility
        flag 17 (0x20000L): viewModel.ivsRectVisibility
        flag 18 (0x40000L): viewModel.driving
        flag 19 (0x80000L): viewModel.incarContentVisibility
        flag 20 (0x100000L): viewModel.frontAlarmTxt
        flag 21 (0x200000L): viewModel.scheduleTitle
        flag 22 (0x400000L): viewModel.rearRadaChecked
        flag 23 (0x800000L): viewModel.frontPirContentVisibility
        flag 24 (0x1000000L): viewModel.ivsRectChecked
        flag 25 (0x2000000L): viewModel.bagChecked
        flag 26 (0x4000000L): viewModel.humanChecked
        flag 27 (0x8000000L): viewModel.aiTrackingChecked
        flag 28 (0x10000000L): viewModel.rearAlarmTxt
        flag 29 (0x20000000L): viewModel.zoneDisplayVisibility
        flag 30 (0x40000000L): viewModel.motionSensitivityTipVisibility
        flag 31 (0x80000000L): viewModel.triggerVisibility
        flag 32 (0x100000000L): viewModel.humanTipVisibility
        flag 33 (0x200000000L): viewModel.carVisibility
        flag 34 (0x400000000L): viewModel.pirChecked
        flag 35 (0x800000000L): viewModel.frontCameraTxt
        flag 36 (0x1000000000L): viewModel.leftCameraZoneContentVisibility
        flag 37 (0x2000000000L): viewModel.ivsRectInCarVisibility
        flag 38 (0x4000000000L): viewModel.rearCameraTxt
        flag 39 (0x8000000000L): viewModel.scheduleNote
        flag 40 (0x10000000000L): viewModel.frontRadaChecked
        flag 41 (0x20000000000L): viewModel.petChecked
        flag 42 (0x40000000000L): viewModel.humanVisibility
        flag 43 (0x80000000000L): viewModel.petVisibility
        flag 44 (0x100000000000L): detailTitle
        flag 45 (0x200000000000L): viewModel.frontRadaTxt
        flag 46 (0x400000000000L): viewModel.changeHomePositionVisibility
        flag 47 (0x800000000000L): viewModel.gSensVisibility
        flag 48 (0x1000000000000L): viewModel.antiHumanVisibility
        flag 49 (0x2000000000000L): viewModel.otherChecked
        flag 50 (0x4000000000000L): viewModel
        flag 51 (0x8000000000000L): invalidateAll
    flag mapping end*/
}
