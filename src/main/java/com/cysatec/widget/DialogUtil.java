/*
 * Builds and shows the app's modal dialogs. These include tip and checkbox confirmations with an
 * optional OK-button countdown, text and verification-code input, a calendar picker, a time-range
 * picker, a stream-quality picker, terms and privacy consent, offer and notice popups, and a
 * login-timeout prompt that logs the user out. Each show method inflates a layout into a new
 * Dialog, wires each button to dismiss the dialog and then call the caller's listener or callback
 * interface, shows it, and usually returns it so the caller can close it later. Countdowns run on
 * java.util.Timer threads and post every tick to the main looper, because views may only change on
 * the main thread. The calendar, time-picker and login-timeout flows keep state in instance fields
 * of the shared instance from getInstance(), so a new call replaces the state of the previous one.
 */
package com.cysatec.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylato.UBell.R;
import cn.sylato.UbiaApplication;
import cn.sylato.base.Constants;
import cn.sylato.bean.User;
import cn.sylato.bean.result.ResultAccount;
import cn.sylato.manager.NotificationTagManager;
import cn.sylato.manager.UserManager;
import cn.sylato.mv.utils.ThreadUtil;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.util.ActivityHelper;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.DateUtil;
import cn.sylato.util.LoginAuthUtil;
import cn.sylato.util.ResourceUtil;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.CancelDialog;
import cn.sylato.widget.QCheckBox;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.Device;
import com.cysatec.bean.CalendarFilterConfig;
import com.cysatec.database.DeviceDB;
import com.cysatec.database.LocalDB;
import com.cysatec.manager.DeviceManagerment;
import com.blankj.utilcode.util.LogUtils;
import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.OnDateChangeListener;
import com.haibin.calendarview.OnDateSelectedListener;
import com.othershe.calendarview.bean.DateBean;
import com.shawnlin.numberpicker.NumberPicker;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Callers reach the dialogs through the instance from getInstance(). Views are touched directly,
 * so callers must be on the main thread. The exception is showLoginTimeoutDialog, which switches
 * to the UI thread itself.
 */
public class DialogUtil {

    /**
     * Name of the SharedPreferences file that holds one boolean per login key, recording whether
     * the special-offer dialog was already shown for that key.
     */
    private static final String SPECIAL_OFFER_PREF = "pay_4g_special_offer";
    /**
     * The identity hash is appended so that log lines from different instances can be told apart.
     */
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    /**
     * Replaced on every showCalendarDialog call, and used by that call's OK and cancel buttons to
     * dismiss the dialog.
     */
    public Dialog calendarDialog;
    public CalendarView mCalendarView;
    /**
     * Month index that the next/previous arrows in the calendar dialog move from. It is reset to
     * the month argument on each showCalendarDialog call.
     */
    int scrollMonth;
    /**
     * Time range picked in showNumberPicker. The fields start at the caller's values and are
     * updated when a picker's scroll settles. The OK handler validates them.
     */
    int selStartHour, selStartMin, selEndHour, selEndMin;
    /**
     * Lazily created by getInstance(). It stays null until the first call.
     */
    static DialogUtil mDialogUtil;
    /**
     * Kept so that showLoginTimeoutDialog can tell whether a timeout prompt is already on screen
     * and avoid stacking a second one.
     */
    private Dialog loginTimeoutDialog;

    /**
     * Shared builder for the offline-fault and accelerated-connection dialogs. It cannot be
     * cancelled by back or an outside tap, so one of its three buttons must be used. Each button
     * dismisses the dialog before invoking its listener.
     */
    private Dialog showOfflineFaultDialog(Context context, String msg, boolean needDemo, View.OnClickListener reportFaultDialogListener, View.OnClickListener contactSupportDialogListener) {
        CancelDialog dialog = new CancelDialog(context, R.style.Theme_Transparent);
        LayoutInflater layoutInflater = dialog.getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.dialog_offline_reasons, null);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        TextView textView = view.findViewById(R.id.text_msg);
        textView.setGravity(Gravity.START);
        textView.setText(msg);
        TextView cancelBtn = view.findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(v -> {
            dialog.dismiss();
        });

        TextView reportFaultBtn = view.findViewById(R.id.fault_btn);
        // In demo mode the fault button is relabelled. It is also hidden when no listener was
        // given, so it never appears as a button that does nothing. Outside demo mode its
        // visibility comes from the layout.
        if (needDemo) {
            reportFaultBtn.setText(R.string.main_acc_connection_demo);
            reportFaultBtn.setVisibility(reportFaultDialogListener == null ? View.GONE : View.VISIBLE);
        }
        // The isShowing() check makes a quick double tap run the listener at most once, since the
        // first tap dismisses the dialog.
        reportFaultBtn.setOnClickListener(v -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
                if (reportFaultDialogListener != null) {
                    reportFaultDialogListener.onClick(reportFaultBtn);
                }
            }
        });

        TextView contactSupportBtn = view.findViewById(R.id.contact_btn);
        contactSupportBtn.setOnClickListener(v -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
                if (contactSupportDialogListener != null) {
                    contactSupportDialogListener.onClick(contactSupportBtn);
                }
            }
        });

        if (dialog.isShowing()) {
            dialog.dismiss();
            if (reportFaultDialogListener != null) {
                reportFaultDialogListener.onClick(reportFaultBtn);
            }
            if (contactSupportDialogListener != null) {
                contactSupportDialogListener.onClick(contactSupportBtn);
            }
        }
        // The content view is attached only after every listener is wired, so the dialog shows
        // fully configured.
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }

    /**
     * Callbacks from showCalendarDialog. nextMonth and lastMonth receive the DateBean that the
     * caller passed in, as updated by the calendar's date-change listener. commit receives the
     * filter toggle's state when OK is pressed.
     */
    public interface CalendarCallback {
        void nextMonth(DateBean dateBean);

        void lastMonth(DateBean dateBean);

        void commit(boolean isIsFilter);
    }

    /**
     * Callbacks from showValidataDialog. show runs once the dialog is visible, handing over the
     * send view and the input field. commit runs each time the resend label is tapped.
     */
    public interface SendValidateCallback {
        void show(TextView sendValidate, EditText editText);

        void commit();
    }

    /**
     * Receives the checkbox state when the OK button of the checkbox dialog is accepted.
     */
    public interface CheckBoxCallback {
        void show(boolean isChecked);
    }

    /**
     * Receives the preview image view and the guard checkbox state when the setting label of the
     * preset-watch dialog is tapped.
     */
    public interface PresetWatchCallback {
        void setting(ImageView watchImg, boolean isChecked);
    }

    /**
     * Receives the input field of showInputDialog after the dialog is shown, so the caller can
     * read it or attach its own handling.
     */
    public interface InputCallback {
        void show(EditText editText);
    }

    /**
     * Callbacks from showPriTipDialog. commit(String) gets the URL of the tapped terms or privacy
     * link. commit() runs on OK. cancel runs on the cancel button and on back.
     */
    public interface DialogPriCallback {
        void commit(String path);

        void commit();

        void cancel();
    }

    /**
     * Receives the picked time range only after it passes the checks in the OK handler of
     * showNumberPicker.
     */
    public interface NumPickerCallback {
        void commit(int nodeId, int startHour, int startMin, int endHour, int endMin);
    }

    public interface DialogTipCallback {
        void commit();

        void cancel();
    }

    /**
     * Variant with a gated OK button: with isNeedChecked true, OK stays inactive until the box is
     * ticked. There is no countdown and no message line.
     */
    public Dialog showCommCheckDialog(Context context, String title, String checkBox, String cancel, String ok,
                                      CheckBoxCallback checkBoxCallback, View.OnClickListener dismissListener,
                                      boolean isNeedChecked) {
        return showCommCheckDialog(context, title, checkBox, cancel, ok, checkBoxCallback, dismissListener, 0, isNeedChecked, null);
    }

    /**
     * The listener passed here is forwarded as the OK-button listener. With null cancel text the
     * cancel button is hidden, so OK is the only button, and tapping it dismisses the dialog and
     * then runs this listener.
     */
    public Dialog showCommTipDialog(Context context, String msg, String ok, View.OnClickListener dismissListener) {
        return showCommTipDialog(context, 0, null, msg, null, ok, null, dismissListener);
    }

    /**
     * 离线故障出现
     *
     * @param context
     * @param msg
     * @param reportFaultDialogListener
     * @param contactSupportDialogListener
     * @return
     */
    public Dialog showOfflineFaultDialog(Context context, String msg, View.OnClickListener reportFaultDialogListener, View.OnClickListener contactSupportDialogListener) {
        // Non-demo form. The fault button keeps its layout text and visibility.
        return showOfflineFaultDialog(context, msg, false, reportFaultDialogListener, contactSupportDialogListener);
    }

    /**
     * Variant with an optional OK countdown of dialogOkBtnTime seconds. The checkbox is optional
     * and there is no message line.
     */
    public Dialog showCommCheckDialog(Context context, String title, String checkBox, String cancel, String ok,
                                      CheckBoxCallback checkBoxCallback, View.OnClickListener dismissListener, int dialogOkBtnTime) {
        return showCommCheckDialog(context, title, checkBox, cancel, ok, checkBoxCallback, dismissListener, dialogOkBtnTime, false, null);
    }

    public Dialog showCommTipDialog(Context context, String title, String msg,
                                    String cancel, String ok, View.OnClickListener dismissListener,
                                    View.OnClickListener okClickListener) {
        // No icon, no HTML, default cancel colour and no countdown.
        return showCommTipDialog(context, 0, title, msg, cancel, ok, dismissListener, okClickListener);
    }

    public Dialog showCommCheckDialog(Context context, String title, String msg, String checkBox, String cancel, String ok,
                                      CheckBoxCallback checkBoxCallback, View.OnClickListener dismissListener, int dialogOkBtnTime) {
        // Same as the variant above, with a message line shown under the title.
        return showCommCheckDialog(context, title, checkBox, cancel, ok, checkBoxCallback, dismissListener, dialogOkBtnTime, false, msg);
    }

    public Dialog showCommTipDialog(Context context, String title, String msg,
                                    String cancel, String ok, View.OnClickListener dismissListener,
                                    View.OnClickListener okClickListener, int dialogOkBtnTime) {
        // Plain-text variant whose OK button is locked for dialogOkBtnTime seconds. A value of 0
        // or less leaves it usable at once.
        return showCommTipDialog(context, 0, title, msg, false, cancel, ok, 0, dismissListener, okClickListener, dialogOkBtnTime);
    }

    /**
     * Full checkbox dialog. The OK button never dismisses the dialog. It only reports the checkbox
     * state through checkBoxCallback, which must be non-null, so the caller closes the returned
     * dialog. Cancel stops any countdown, dismisses, and then calls dismissListener.
     */
    public Dialog showCommCheckDialog(Context context, String title, String checkBoxText, String cancelBtnText, String okBtnText,
                                      CheckBoxCallback checkBoxCallback, View.OnClickListener dismissListener, int dialogOkBtnTime, boolean isNeedChecked, String msg) {
        CancelDialog dialog = new CancelDialog(context, R.style.Theme_Transparent);
        LayoutInflater layoutInflater = dialog.getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.comm_dialog_check, null);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        TextView titleTextView = view.findViewById(R.id.text_title);
        CheckBox checkBox = view.findViewById(R.id.checkbox);
        TextView msgTv = view.findViewById(R.id.text_msg);
        // The message view is made visible only when a message is given. Otherwise it keeps the
        // layout's visibility.
        if (msg != null) {
            msgTv.setVisibility(View.VISIBLE);
            msgTv.setText(msg);
        }
        ImageView checkBoxImg = view.findViewById(R.id.img_checkbox);
        TextView cancelBtn = view.findViewById(R.id.cancel_btn);
        TextView okBtn = view.findViewById(R.id.ok_btn);
        titleTextView.setText(title);
        checkBox.setText(checkBoxText);
        // The line count is known only after layout, so the check runs in a layout listener. A
        // title that wraps to two or more lines is left-aligned; a one-line title keeps the
        // layout's alignment.
        titleTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Remove the listener to prevent multiple calls
                titleTextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (titleTextView.getLineCount() > 1) {
                    titleTextView.setGravity(Gravity.START);
                }
            }
        });
        // Keeps the custom check image in step with the checkbox. When isNeedChecked is set, it
        // also switches OK between the active colour and the greyed, non-clickable look.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkBoxImg.setBackgroundResource(R.drawable.icon_selected);
                    if (isNeedChecked) {
                        okBtn.setTextColor(context.getResources().getColor(R.color.skin_color_primary_blue_00c2f3));
                        okBtn.setClickable(true);
                    }
                } else {
                    checkBoxImg.setBackgroundResource(R.drawable.comm_bg_cb);
                    if (isNeedChecked) {
                        okBtn.setTextColor(context.getResources().getColor(R.color.black_66_or_white_99));
                        okBtn.setClickable(false);
                    }
                }
            }
        });
        // Tapping the image toggles the real checkbox, which also fires the change listener above,
        // so the OK-button gating follows image taps too.
        checkBoxImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox.setChecked(!checkBox.isChecked());
                if (checkBox.isChecked()) {
                    checkBoxImg.setBackgroundResource(R.drawable.icon_selected);
                } else {
                    checkBoxImg.setBackgroundResource(R.drawable.comm_bg_cb);
                }
            }
        });
        // With isNeedChecked the dialog starts with OK greyed out, since the checkbox starts
        // unchecked.
        if (isNeedChecked) {
            okBtn.setTextColor(context.getResources().getColor(R.color.black_66_or_white_99));
            okBtn.setClickable(false);
        }

        if (cancelBtnText != null) {
            cancelBtn.setText(cancelBtnText);
        }
        // A one-element array lets the cancel lambda, created before any timer exists, see the
        // timer stored later. Lambdas can only capture effectively final locals.
        final Timer[] countTimer = new Timer[1];
        cancelBtn.setOnClickListener(v -> {
            // Cancels the countdown started by this dialog, if any. This stops a later tick from
            // changing a dismissed dialog.
            Timer timer = countTimer[0];
            if (timer != null) {
                timer.cancel();
            }
            if (dialog.isShowing()) {
                dialog.dismiss();
                if (dismissListener != null) {
                    dismissListener.onClick(cancelBtn);
                }
            }
        });
        if (okBtn != null) {
            // Countdown mode. OK is disabled and greyed, with the remaining seconds in brackets;
            // for example, 5 shows as text followed by "(5)".
            if (dialogOkBtnTime > 0) {
                if (okBtnText != null) {
                    okBtn.setText(okBtnText + "(" + dialogOkBtnTime + ")");
                }
                okBtn.setEnabled(false);
                okBtn.setTextColor(context.getResources().getColor(R.color.black_66_or_white_99));
                // The remaining seconds and the timer are kept per dialog, so countdown dialogs
                // open at the same time do not disturb each other.
                countTimer[0] = new Timer();
                final int[] remaining = {dialogOkBtnTime};
                final String okBtnTextTmp = okBtnText;
                final TextView okBtnViewFinal = okBtn;
                // Timer tasks run on a background thread. Posting through a main-looper Handler
                // moves every view update onto the UI thread.
                Handler handler = new Handler(Looper.getMainLooper());
                // The first tick comes one second after start, then one each second. Tracing 3:
                // after one second the label shows (2), after two seconds (1), and after three
                // seconds the count reaches 0. The label then returns to the plain text and OK
                // becomes enabled.
                countTimer[0].schedule(new TimerTask() {
                    @Override
                    public void run() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                remaining[0]--;
                                okBtnViewFinal.setText(okBtnTextTmp + "(" + remaining[0] + ")");
                                // The timer is cancelled before the button is re-enabled, so no
                                // further ticks push the count below zero.
                                if (remaining[0] == 0) {
                                    countTimer[0].cancel();
                                    okBtnViewFinal.setEnabled(true);
                                    okBtnViewFinal.setText(okBtnTextTmp);
                                    okBtnViewFinal.setTextColor(context.getResources().getColor(R.color.skin_color_primary_blue_00c2f3));
                                    // OK gets its click listener only here. During the countdown,
                                    // taps on it do nothing.
                                    okBtnViewFinal.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // setOnClickListener makes a view clickable again,
                                            // which undoes setClickable(false), so this check is
                                            // what blocks confirming while the required box is
                                            // unticked.
                                            if (isNeedChecked && !checkBox.isChecked()) {
                                                return;
                                            }
                                            checkBoxCallback.show(checkBox.isChecked());
                                        }
                                    });
                                }
                            }
                        });
                    }
                }, 1000, 1000);
            } else {
                CheckBox finalCheckBox = checkBox;
                if (okBtnText != null) {
                    okBtn.setText(okBtnText);
                }
                // No-countdown path. The checkbox reference is copied to a final local for the
                // inner class. The same unticked-box guard applies, for the same reason as in the
                // countdown path.
                okBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isNeedChecked && !finalCheckBox.isChecked()) {
                            return;
                        }
                        checkBoxCallback.show(finalCheckBox.isChecked());
                    }
                });
            }
        } else {
            dialog.setCancel(okBtn);
        }
        // Transparent window and decor backgrounds let the layout's own rounded background show.
        // The window is forced to full width with height wrapping the content.
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogWindow.getDecorView().setBackgroundColor(Color.TRANSPARENT);


        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialogWindow.setAttributes(lp);
        dialog.setContentView(view, lp);
        dialog.show();
        return dialog;
    }

    public Dialog showCommTipDialog(Context context, int iconResourceId, String title, String msg,
                                    String cancel, String ok, View.OnClickListener dismissListener,
                                    View.OnClickListener okClickListener) {
        // Defaults to plain text, the default cancel colour and no countdown, with an optional
        // icon.
        return showCommTipDialog(context, iconResourceId, title, msg, false, cancel, ok, 0, dismissListener, okClickListener, 0);
    }

    public Dialog showCommTipDialog(Context context, int iconResourceId, String title, String msg,
                                    String cancel, String ok, int cancelTextColor, View.OnClickListener dismissListener,
                                    View.OnClickListener okClickListener) {
        // Adds a custom cancel text colour. 0 keeps the layout's colour.
        return showCommTipDialog(context, iconResourceId, title, msg, false, cancel, ok, cancelTextColor, dismissListener, okClickListener, 0);
    }

    public Dialog showCommTipDialog(Context context, boolean isHtml, int iconResourceId, String title, String msg,
                                    String cancel, String ok, int cancelTextColor, View.OnClickListener dismissListener,
                                    View.OnClickListener okClickListener) {
        // Same as above, with title and message interpreted as HTML when isHtml is true.
        return showCommTipDialog(context, iconResourceId, title, msg, isHtml, cancel, ok, cancelTextColor, dismissListener, okClickListener, 0);

    }

    /**
     * Full tip dialog. Cancel stops any countdown, dismisses, and then calls dismissListener. OK
     * dismisses and then calls okClickListener. Both are guarded by isShowing() so a listener runs
     * at most once.
     */
    public Dialog showCommTipDialog(Context context, int iconResourceId, String title, String msg, boolean isHtml,
                                    String cancel, String ok, int cancelTextColor, View.OnClickListener dismissListener,
                                    View.OnClickListener okClickListener, int dialogOkBtnTime) {
        CancelDialog dialog = new CancelDialog(context, R.style.Theme_Transparent);
        LayoutInflater layoutInflater = dialog.getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.comm_dialog_tip, null);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        View llTitle = view.findViewById(R.id.ll_title);
        ImageView iconImg = view.findViewById(R.id.iv_icon);
        TextView titleTextView = view.findViewById(R.id.text_title);
        TextView textView = view.findViewById(R.id.tv_view);
        TextView cancelBtn = view.findViewById(R.id.cancel_btn);
        TextView okBtn = view.findViewById(R.id.ok_btn);
        // 0 means no icon, and the icon view is removed from layout.
        if (iconResourceId != 0) {
            iconImg.setBackgroundResource(iconResourceId);
            iconImg.setVisibility(View.VISIBLE);
        } else {
            iconImg.setVisibility(View.GONE);
        }
        // With a null title the whole title row is hidden, not just its text, so no empty space is
        // left above the message.
        if (title != null) {
            if (isHtml) {
                titleTextView.setText(Html.fromHtml(title, Html.FROM_HTML_MODE_COMPACT));
            } else {
                titleTextView.setText(title);
            }
            llTitle.setVisibility(View.VISIBLE);
        } else {
            llTitle.setVisibility(View.GONE);
        }
        if (isHtml) {
            textView.setText(Html.fromHtml(msg, Html.FROM_HTML_MODE_COMPACT));
        } else {
            textView.setText(msg);
        }
        // After the first layout, a message that fits on one line is centred and a longer one is
        // left-aligned. The listener removes itself so it runs only once.
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int lineCount = textView.getLineCount();
                if (lineCount == 1) {
                    textView.setGravity(Gravity.CENTER_HORIZONTAL);
                } else {
                    textView.setGravity(Gravity.START);
                }
            }
        });
        // A null cancel text hides the cancel button, leaving a single-button dialog.
        if (cancel != null) {
            cancelBtn.setText(cancel);
        } else {
            cancelBtn.setVisibility(View.GONE);
        }

        // 0 means the layout's cancel colour is kept; any other value is used as a colour int.
        if (cancelTextColor != 0) {
            cancelBtn.setTextColor(cancelTextColor);
        }

        final Timer[] countTimer = new Timer[1];
        // Stops the countdown before dismissing, so no later tick updates a closed dialog.
        cancelBtn.setOnClickListener(v -> {
            LogUtils.dTag(TAG, "cancelBtn onClick()");
            Timer timer = countTimer[0];
            if (timer != null) {
                timer.cancel();
            }
            if (dialog.isShowing()) {
                dialog.dismiss();
                if (dismissListener != null) {
                    dismissListener.onClick(cancelBtn);
                }
            }
        });

        // Same countdown scheme as the checkbox dialog. Ticks are posted to the main thread, and
        // OK stays disabled until the remaining count hits 0.
        if (dialogOkBtnTime > 0) {
            if (ok != null) {
                okBtn.setText(ok + "(" + dialogOkBtnTime + ")");
            }
            okBtn.setTextColor(context.getResources().getColor(R.color.comm_text_gray_66));
            okBtn.setEnabled(false);
            countTimer[0] = new Timer();
            final int[] remaining = {dialogOkBtnTime};
            final String okBtnTextTmp = ok;
            final TextView okBtnViewFinal = okBtn;
            int timer = dialogOkBtnTime;
            Handler handler = new Handler(Looper.getMainLooper());
            countTimer[0].schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            remaining[0]--;
                            okBtnViewFinal.setText(okBtnTextTmp + "(" + remaining[0] + ")");

                            LogUtils.dTag(TAG, "dialogOkBtnTime=" + remaining[0] + ",timer=" + timer);
                            // At 0 the timer is cancelled, the plain label and active colour are
                            // restored, and only then is the dismiss-and-notify listener attached.
                            if (remaining[0] == 0) {
                                okBtnViewFinal.setTextColor(context.getResources().getColor(R.color.skin_color_primary_blue_00c2f3));
                                countTimer[0].cancel();
                                okBtnViewFinal.setText(okBtnTextTmp);
                                okBtnViewFinal.setEnabled(true);
                                okBtnViewFinal.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (dialog.isShowing()) {
                                            dialog.dismiss();
                                            if (okClickListener != null) {
                                                okClickListener.onClick(okBtn);
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            }, 1000, 1000);
        } else {
            if (ok != null) {
                okBtn.setText(ok);
            }
            // No-countdown path: OK is usable immediately.
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.dTag(TAG, "okBtn onClick() dialog.isShowing()=" + dialog.isShowing() + " okOnClickListener=" + okClickListener);
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                        if (okClickListener != null) {
                            okClickListener.onClick(okBtn);
                        }
                    }
                }
            });
        }
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }

    /**
     * Converts a percentage off into the remaining price expressed in tenths. For 30: 100 - 30 =
     * 70, 70 / 10 = 7.0, and stripping zeros gives "7". For 25 the result is "7.5". An integer
     * divided by ten always fits one decimal place, so the DOWN rounding never drops digits.
     */
    private String formatChineseDiscount(int saveDiscount) {
        int discount = 100 - saveDiscount;
        BigDecimal convertedDiscount = BigDecimal.valueOf(discount)
                .divide(BigDecimal.TEN, 1, RoundingMode.DOWN)
                .stripTrailingZeros();
        return convertedDiscount.toPlainString();
    }


    /**
     * The whole method is synchronized, so the null check and creation happen atomically and at
     * most one instance is built.
     */
    public static synchronized DialogUtil getInstance() {
        if (mDialogUtil == null) {
            synchronized (DialogUtil.class) {
                if (mDialogUtil == null) {
                    mDialogUtil = new DialogUtil();
                }
            }
        }
        return mDialogUtil;
    }

    /**
     * True once the offer dialog has been recorded for this login key. Keys not yet stored read as
     * false.
     */
    private boolean hasShownSpecialOfferDialog(Context context, String loginKey) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SPECIAL_OFFER_PREF, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(loginKey, false);
    }

    /**
     * apply() writes asynchronously, but the in-memory preferences update at once, so an immediate
     * re-check already sees true.
     */
    private void markSpecialOfferDialogShown(Context context, String loginKey) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SPECIAL_OFFER_PREF, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(loginKey, true).apply();
    }

    /**
     * Logs the user out. Cleanup runs on a pool thread, while this thread at once finishes every
     * activity and opens the login route. The activity's own finish is posted back to the UI
     * thread.
     */
    public void doLogoutEvent(Activity activity) {
        // Clears the current user's name and token, the device and local databases, and the two
        // static session identifiers. This relies on UserManager returning a non-null user.
        ThreadUtil.startInPool(() -> {
            User user = UserManager.getInstance().getUser();
            user.setUserName("");
            user.setUserToken(null);
            new DeviceDB(UbiaApplication.context).cleanDevice();
            new DeviceDB(UbiaApplication.context).cleanBoxDevice();
            new LocalDB(UbiaApplication.context).cleanLocal();
            Constants.GROUPID = null;
            Constants.TICKETID = null;
            // Every device client is stopped before the list is cleared, so no connection is left
            // running for a device that is no longer tracked.
            for (Device device : DeviceManagerment.DeviceList) {
                device.stopClient();
            }
            DeviceManagerment.DeviceList.clear();
            new LoginAuthUtil().logout(UbiaApplication.context);
            try {
                SharedPreferences prefs = UbiaApplication.context.getSharedPreferences("profile", Context.MODE_PRIVATE);
                if (prefs != null) {
                    String userUUID = prefs.getString("USER_UUID", null);
                    if (userUUID != null) {
                        NotificationTagManager.getInstance().removeAlias(userUUID);
                    }
                }
                // Activity.finish is run on the UI thread. It is skipped when the activity is
                // already finishing.
                if (activity != null) {
                    activity.runOnUiThread(() -> {
                        Log.d(TAG, "showLoginTimeoutDialog finish  activity =" + activity.getClass().getName());
                        if (!activity.isFinishing()) {
                            activity.finish();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // This runs immediately after the task is queued, not after it completes, so the login
        // screen may open while the cleanup is still in progress.
        ActivityManager.getAppManager().finishAllActivity();
        ARouter.getInstance().build("/login/login").navigation(activity);
    }

    /**
     * Returns the calendar view from the latest showCalendarDialog call, or null before the first
     * call.
     */
    public CalendarView getCalendarView() {
        if (mCalendarView != null) {
            return mCalendarView;
        }
        return null;
    }

    /**
     * Shows the special-offer popup at most once per login key. It returns the dialog, or null
     * when nothing is shown.
     */
    public Dialog show4GSpecialOfferDialogOnce(Context context, String loginKey, int discountPercent) {
        // Returns null for a null context, an empty key, a discount of zero or less, or a key
        // already marked as shown.
        if (context == null || TextUtils.isEmpty(loginKey) || discountPercent <= 0 || hasShownSpecialOfferDialog(context, loginKey)) {
            return null;
        }
        // The flag is written before the dialog is built, so even if building or showing fails,
        // the popup will not be tried again for this key.
        markSpecialOfferDialogShown(context, loginKey);

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = View.inflate(context, R.layout.dialog_4g_special_offer, null);
        TextView discountNumber = contentView.findViewById(R.id.special_offer_discount_tv);
        TextView discountLabel = contentView.findViewById(R.id.special_offer_off_tv);
        TextView planText = contentView.findViewById(R.id.special_offer_plan_tv);
        TextView actionBtn = contentView.findViewById(R.id.special_offer_action_tv);
        TextView closeBtn = contentView.findViewById(R.id.special_offer_close_tv);
        // Only a 30 percent offer with a Chinese UI language uses the tenths form, for example "7"
        // with the fold label. Every other case shows the percentage, such as 25 becoming "25%",
        // and makes the off label visible.
        if (discountPercent == 30 && UbiaUtil.isLanguageCns()) {
            discountNumber.setText(formatChineseDiscount(discountPercent));
            discountLabel.setText(context.getString(R.string.coupon_discount_fold));
        } else {
            discountNumber.setText(discountPercent + "%");
            discountLabel.setVisibility(View.VISIBLE);
        }
        planText.setText(R.string.coupon_valid_for_annual_plans);
        // Both buttons only close the dialog. The isShowing() check makes repeated taps harmless.
        View.OnClickListener dismissListener = v -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        };
        actionBtn.setOnClickListener(dismissListener);
        closeBtn.setOnClickListener(dismissListener);

        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();

        // Size and background are applied again after show(), so that they take effect on the
        // window as shown.
        Window layoutWindow = dialog.getWindow();
        if (layoutWindow != null) {
            layoutWindow.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            layoutWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    /**
     * Rating prompt that cannot be cancelled. The OK button stays hidden unless an ok listener is
     * given. The next button always gets the next listener. None of these listeners dismiss the
     * dialog themselves.
     */
    public Dialog showAppraisalDialog(Context context, View.OnClickListener cancel, View.OnClickListener ok, View.OnClickListener next) {
        CancelDialog dialog = new CancelDialog(context, R.style.Theme_Transparent);
        LayoutInflater layoutInflater = dialog.getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.dialog_appraisal, null);

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        TextView title = view.findViewById(R.id.text_title);
        title.setText(ResourceUtil.getStr(R.string.main_how_do_you_feel_about_the_app).replace("%s", "UBoxPro").replace("%s", "UBoxPro"));

        TextView cancelBtn = view.findViewById(R.id.cancel_btn);
        TextView okBtn = view.findViewById(R.id.ok_btn);
        if (ok != null) {
            okBtn.setVisibility(View.VISIBLE);
            okBtn.setOnClickListener(ok);
        }
        TextView next_btn = view.findViewById(R.id.next);
        // With no cancel listener, the cancel button is handed to CancelDialog.setCancel.
        // Otherwise the listener is attached directly.
        if (cancel == null) {
            dialog.setCancel(cancelBtn);
        } else {
            cancelBtn.setOnClickListener(cancel);
        }
        next_btn.setOnClickListener(next);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialog.setContentView(view);
        dialog.show();
        // Centre gravity is applied to the window after show().
        dialogWindow.setGravity(Gravity.CENTER);
        return dialog;
    }

    /**
     * 弹出日历对话框
     */
    public void showCalendarDialog(Context c, long curTimeMillis, DateBean dateBean, DateBean dateBeanCurrent, int month, long selectTimeMillis, CalendarCallback cb, CalendarFilterConfig calendarFilterConfig) {
        // Stores the month argument as the starting point for the arrows. No range wrapping is
        // done here: each arrow adds or subtracts one and passes the result straight to
        // scrollToMonth. calendarFilterConfig must be non-null, because it is read unconditionally
        // below.
        this.scrollMonth = month;
        // The dialog is built anew on each call, so the listeners below use this call's context,
        // callbacks and DateBeans.
        calendarDialog = null;
        if (calendarDialog == null) {
            calendarDialog = new Dialog(c, R.style.Theme_Transparent);
            LayoutInflater layoutInflater = calendarDialog.getLayoutInflater();
            View view = layoutInflater.inflate(R.layout.dialog_calendar, null);
            calendarDialog.setCanceledOnTouchOutside(false);
            TextView title = view.findViewById(R.id.calendar_title);
            ImageView next = view.findViewById(R.id.next_month);
            ImageView last = view.findViewById(R.id.last_month);
            FrameLayout filterSelectContainer = view.findViewById(R.id.filter_select_container);
            ImageView filterSelectIc = view.findViewById(R.id.filter_select_ic);
            TextView ok = view.findViewById(R.id.calendar_ok);
            TextView cancel = view.findViewById(R.id.cancel);
            mCalendarView = view.findViewById(R.id.calendarView);
            DateUtil.getAppTimeDiff();
            Calendar calendar = Calendar.getInstance();
            if (curTimeMillis > 0) {
                // The millisecond value is divided by 1000, so setCurDate receives seconds.
                // setSelectDate further down receives the raw value.
                mCalendarView.setCurDate(curTimeMillis / 1000);
            }

            mCalendarView.scrollToMonth(month);
            // The header joins the view's current year and the given month with a hyphen, without
            // zero padding, so month 3 shows as 3.
            title.setText(String.format(new Locale("en"), "%s-%s", mCalendarView.getCurYear(), month));
            // Scrolling changes the shown date. Its year, month and day are written into the
            // caller's dateBean, which the arrow callbacks later pass back. The header is
            // reformatted with %d under an English locale, so the digits stay ASCII in any UI
            // language.
            mCalendarView.setOnDateChangeListener(new OnDateChangeListener() {
                @Override
                public void onDateChange(int year, int month, int day, String dateStr, String weekStr) {
                    LogUtils.dTag("guo..onDateChange", String.format("%s/%s/%s", year, month, day));
                    dateBean.setSolar(year, month, day);
                    title.setText(String.format(new Locale("en"), "%d-%d", year, month));
                }

                @Override
                public void onYearChange(int curYear) {

                }
            });
            // Both arrows move scrollMonth by one, scroll the view, and report the updated
            // dateBean through the callback.
            next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scrollMonth = scrollMonth + 1;
                    mCalendarView.scrollToMonth(scrollMonth);
                    cb.nextMonth(dateBean);
                }
            });
            last.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scrollMonth = scrollMonth - 1;
                    mCalendarView.scrollToMonth(scrollMonth);
                    cb.lastMonth(dateBean);
                }
            });
            // Tapping a day stores it in dateBeanCurrent, not dateBean, so the shown month and the
            // picked day are tracked separately.
            mCalendarView.setOnDateSelectedListener(new OnDateSelectedListener() {
                @Override
                public void onDateSelected(int year, int month, int day, String dateStr, String weekStr) {
                    LogUtils.dTag("guo..onDateChangeSelected", String.format("%s/%s/%s", year, month, day));
                    title.setText(String.format("%d-%d", year, month));
                    dateBeanCurrent.setSolar(year, month, day);
                }
            });
            // OK dismisses the dialog and reports whether the filter toggle is selected. A null
            // callback is tolerated here but not by the arrow handlers.
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    calendarDialog.dismiss();
                    if (cb != null) {
                        cb.commit(filterSelectContainer.isSelected());
                    }
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    calendarDialog.dismiss();
                }
            });
            // Toggles the filter choice and switches its tick icon and background to match the new
            // selected state.
            filterSelectContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filterSelectContainer.setSelected(!filterSelectContainer.isSelected());
                    if (filterSelectContainer.isSelected()) {
                        filterSelectIc.setVisibility(View.VISIBLE);
                        filterSelectContainer.setBackgroundResource(R.drawable.pay_bg_pay_cloud_item_blue);
                    } else {
                        filterSelectIc.setVisibility(View.GONE);
                        filterSelectContainer.setBackgroundResource(R.drawable.pay_bg_filter_select_gray);
                    }
                }
            });
            calendarDialog.setContentView(view);
        }

        //初始化筛选配置
        if (calendarFilterConfig.isNeedToShowFilterOption()) {
            // The filter row is shown only when the config asks for it, and starts in the config's
            // initial state. Otherwise it is hidden, and OK reports the container's default
            // unselected state.
            View filterContainer = calendarDialog.findViewById(R.id.filter_container);
            filterContainer.setVisibility(View.VISIBLE);
            FrameLayout filterSelectContainer = calendarDialog.findViewById(R.id.filter_select_container);
            ImageView filterSelectIc = calendarDialog.findViewById(R.id.filter_select_ic);
            filterSelectContainer.setSelected(calendarFilterConfig.getInitIsFilter());
            if (filterSelectContainer.isSelected()) {
                filterSelectIc.setVisibility(View.VISIBLE);
                filterSelectContainer.setBackgroundResource(R.drawable.pay_bg_pay_cloud_item_blue);
            } else {
                filterSelectIc.setVisibility(View.GONE);
                filterSelectContainer.setBackgroundResource(R.drawable.pay_bg_filter_select_gray);
            }
        } else {
            View filterContainer = calendarDialog.findViewById(R.id.filter_container);
            filterContainer.setVisibility(View.GONE);
        }

        calendarDialog.show();
        // The selection is set only after show(), so it applies to the attached view. Values of 0
        // or less leave no day selected.
        if (selectTimeMillis > 0) {
            mCalendarView.setSelectDate(selectTimeMillis);
        }
    }

    /**
     * 弹出加载框
     */
    public Dialog showCommLoadingDialog(Context context) {
        // Spinner dialog that back can cancel but an outside tap cannot. The caller dismisses it
        // through the returned Dialog.
        Dialog dialog = new Dialog(context, R.style.Theme_Transparent);
        LayoutInflater layoutInflater = dialog.getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.dialog_comm_loading, null);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }

    /**
     * 弹出更换home位的确认提示界面
     *
     * @param title                  标题
     * @param tipView                提示内容
     * @param cancelText             左边文本
     * @param okText                 右边文本
     * @param okButtonOnClickListener
     * @return
     */
    public Dialog showHomePositionConfirmDialog(Context context, String title, ImageView tipView, String cancelText, String okText,
                                                View.OnClickListener okButtonOnClickListener) {
        // Reuses the tip layout but puts the caller's image in place of the message text. Cancel
        // only dismisses; OK dismisses and then calls the listener.
        CancelDialog dialog = new CancelDialog(context, R.style.Theme_Transparent);
        LayoutInflater layoutInflater = dialog.getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.comm_dialog_tip, null);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        view.findViewById(R.id.iv_icon).setVisibility(View.GONE);

        TextView titleTextView = view.findViewById(R.id.text_title);
        titleTextView.setText(title);

        // The image view takes the message view's index and layout params, so it sits exactly
        // where the text was. It must not already have a parent, because ViewGroup.addView throws
        // for a child that is already attached.
        View msgView = view.findViewById(R.id.tv_view);
        ViewGroup parent = (ViewGroup) msgView.getParent();
        int index = parent.indexOfChild(msgView);
        ViewGroup.LayoutParams layoutParams = msgView.getLayoutParams();
        parent.removeViewAt(index);
        parent.addView(tipView, index, layoutParams);

        TextView cancelBtn = view.findViewById(R.id.cancel_btn);
        cancelBtn.setText(cancelText);
        cancelBtn.setOnClickListener(v -> {
            dialog.dismiss();
        });

        TextView okBtn = view.findViewById(R.id.ok_btn);
        okBtn.setText(okText);
        okBtn.setOnClickListener(v -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
                if (okButtonOnClickListener != null) {
                    okButtonOnClickListener.onClick(v);
                }
            }
        });

        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }

    /**
     * 弹出输入对话框
     *
     * @param ok
     */
    public Dialog showInputDialog(Context context, String title, String hint, String text, InputCallback cb, View.OnClickListener ok) {
        // Single-line text input. The OK listener is attached as given and is not wrapped, so it
        // does not dismiss the dialog; cancel only dismisses. cb must be non-null, because it is
        // called after show().
        Dialog dialog = new Dialog(context, R.style.Theme_Transparent);
        LayoutInflater layoutInflater = dialog.getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.comm_dialog_edit, null);
        dialog.setCanceledOnTouchOutside(false);
        EditText editText = view.findViewById(R.id.edit_view);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);

        TextView cancel = view.findViewById(R.id.cancel_btn);
        TextView okBtn = view.findViewById(R.id.ok_btn);
        TextView titleView = view.findViewById(R.id.text_title);
        if (title != null) {
            titleView.setText(title);
        }
        ImageView clearIm = view.findViewById(R.id.clear_view);
        // When a hint is given, the clear icon starts hidden. Without a hint it starts visible
        // even if the field is empty.
        if (hint != null) {
            editText.setHint(hint);
            clearIm.setVisibility(View.GONE);
        } else {
            clearIm.setVisibility(View.VISIBLE);
        }

        // The cursor goes to the end of the preset text but no further than position 30. For
        // example, a 12-character text puts it at 12, and a 45-character text puts it at 30.
        if (!TextUtils.isEmpty(text)) {
            editText.setText(text);
            int length = text.length();
            if (length > 0) {
                editText.setSelection(Math.min(length, 30));
            }
        }
        editText.setFocusable(true);
        editText.requestFocus();
        editText.setFocusableInTouchMode(true);
        // Shows the clear icon while the field has text and hides it when the field is empty.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!"".equals(s.toString())) {
                    clearIm.setVisibility(View.VISIBLE);
                } else {
                    clearIm.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        clearIm.setOnClickListener(v -> {
            editText.setText("");
        });

        cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        okBtn.setOnClickListener(ok);
        dialog.setContentView(view);
        dialog.show();
        // The field is handed over only after show(), so the caller works with a field that is
        // already attached and focused.
        cb.show(editText);
        return dialog;
    }

    /**
     * Shows a single login-failed prompt whose OK runs doLogoutEvent for this activity.
     */
    public void showLoginTimeoutDialog(Activity activity) {
        // Returns at once for a null activity or any activity whose class sits in the login
        // package, so the prompt never appears over the login screens.
        if (activity == null || activity.getClass().getName().contains("cn.sylato.login.")) {
            return;
        }
        // If a prompt is already showing on a host activity that is still alive, nothing is done.
        // If its host is finishing or destroyed, the code falls through so a new prompt can be
        // shown on the given activity. Errors while checking are only logged.
        if (loginTimeoutDialog != null && loginTimeoutDialog.isShowing()) {
            try {
                Context context = loginTimeoutDialog.getContext();
                if (context instanceof Activity) {
                    Activity ctx = (Activity) context;
                    if (!ctx.isFinishing() && !ctx.isDestroyed()) {
                        Log.d(TAG, "showLoginTimeoutDialog loginTimeoutDialog.isShowing() return ");
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A finishing or destroyed activity cannot host a dialog, so the call stops here.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // The field is checked again on the UI thread, where it is also assigned, so two queued
        // calls do not both create a prompt.
        activity.runOnUiThread(() -> {
            if (loginTimeoutDialog != null) {
                if (loginTimeoutDialog.isShowing()) {
                    return;
                }
            }
            Log.d(TAG, "showLoginTimeoutDialog  activity =" + activity.getClass().getName());
            // The three-argument tip variant makes this lambda the OK listener and hides cancel.
            // Tapping OK therefore logs out, and the dialog is already dismissed by the time the
            // lambda runs.
            loginTimeoutDialog = showCommTipDialog(activity, activity.getString(R.string.login_fail), activity.getString(R.string.comm_ok), LoginTimeoutDialogListener -> {
                doLogoutEvent(activity);
                if (loginTimeoutDialog != null) {
                    loginTimeoutDialog.dismiss();
                }
            });
        });
    }


    public Dialog showNoticeTipDialog(Context context, ResultAccount.NoticesDTO notice, ClickableSpan clickableSpan, View.OnClickListener dismissListener) {
        // Notice popup that cannot be cancelled. The content text is filled in here only when the
        // notice has a detail URL.
        CancelDialog dialog = new CancelDialog(context, R.style.Theme_Transparent);
        LayoutInflater layoutInflater = dialog.getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.dialog_notice_tip, null);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        TextView title = view.findViewById(R.id.text_title);
        TextView content = view.findViewById(R.id.text_content);
        title.setGravity(Gravity.CENTER);
        title.setText(notice.getTitle());

        TextView cancelBtn = view.findViewById(R.id.cancel_btn);
        // The "see more" text is appended and covered by the caller's span. For example, content
        // of length 5 plus a label of length 8 gives a span from 5 to 13. This relies on
        // getContent() being non-null.
        if (!TextUtils.isEmpty(notice.getDetail_url())) {
            String viewStr = context.getString(R.string.comm_see_more);
            String text = notice.getContent();
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text + viewStr);
            spannableStringBuilder.setSpan(clickableSpan, text.length(), (text + viewStr).length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A ClickableSpan receives taps only when the TextView uses LinkMovementMethod.
            content.setMovementMethod(LinkMovementMethod.getInstance());
            content.setMaxLines(Integer.MAX_VALUE);
            content.setEllipsize(TextUtils.TruncateAt.END);
            content.setMovementMethod(LinkMovementMethod.getInstance());
            // A transparent highlight hides the colour flash that LinkMovementMethod draws on a
            // tapped span.
            content.setHighlightColor(UbiaApplication.getInstance().getResources().getColor(R.color.transparent));
            content.setText(spannableStringBuilder);
        }

        // Without a dismiss listener the button is handed to CancelDialog.setCancel. A listener
        // given here is attached directly and does not dismiss the dialog itself.
        if (dismissListener == null) {
            dialog.setCancel(cancelBtn);
        } else {
            cancelBtn.setOnClickListener(dismissListener);
        }
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialog.setContentView(view);
        dialog.show();
        dialogWindow.setGravity(Gravity.CENTER);
        return dialog;
    }

    /**
     * Picks a start and end time. The OK button validates the range and reports it through
     * numPickerCallback, but does not dismiss the dialog; an outside tap closes it.
     */
    public Dialog showNumberPicker(Context context, int nodeId, int startHour, int startMin, int endHour, int endMin, NumPickerCallback numPickerCallback) {
        // These instance fields hold the working selection. Calling this method again resets them,
        // so only one picker dialog should be open at a time.
        selStartHour = startHour;
        selStartMin = startMin;
        selEndHour = endHour;
        selEndMin = endMin;
        Dialog dialog = new Dialog(context, R.style.Theme_Transparent);
        LayoutInflater layoutInflater = dialog.getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.dialog_numberpicker, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        NumberPicker startHourPicker = view.findViewById(R.id.number_picker_start_hour);
        startHourPicker.setValue(startHour);
        NumberPicker startMinPicker = view.findViewById(R.id.number_picker_start_min);
        startMinPicker.setValue(startMin);
        NumberPicker endHourPicker = view.findViewById(R.id.number_picker_end_hour);
        endHourPicker.setValue(endHour);
        NumberPicker endMinPicker = view.findViewById(R.id.number_picker_end_min);
        endMinPicker.setValue(endMin);
        // Values are read only when a scroll comes to rest, so the fields hold the last settled
        // position of each picker.
        startHourPicker.setOnScrollListener(new NumberPicker.OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker view, int scrollState) {
                if (scrollState == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE) {
                    LogUtils.dTag(TAG, String.format(Locale.US, "newVal: %d", view.getValue()));
                    selStartHour = view.getValue();
                    // A start hour of 24 is treated as 0, and the end hour field and picker are
                    // also moved to 0.
                    if (selStartHour == 24) {
                        selStartHour = 0;
                        endHourPicker.setValue(0);
                        selEndHour = 0;
                    }
                }
            }
        });
        startMinPicker.setOnScrollListener(new NumberPicker.OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker view, int scrollState) {
                if (scrollState == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE) {
                    LogUtils.dTag(TAG, String.format(Locale.US, "newVal: %d", view.getValue()));
                    selStartMin = view.getValue();
                }
            }
        });
        endHourPicker.setOnScrollListener(new NumberPicker.OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker view, int scrollState) {
                if (scrollState == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE) {
                    LogUtils.dTag(TAG, String.format(Locale.US, "newVal: %d", view.getValue()));
                    selEndHour = view.getValue();
                    // An end hour of 24 pins the end minutes to 0 and disables the minute picker.
                    // Any other hour enables it again.
                    if (selEndHour == 24) {
                        selEndMin = 0;
                        endMinPicker.setEnabled(false);
                        endMinPicker.setValue(0);
                    } else {
                        endMinPicker.setEnabled(true);
                    }
                }
            }
        });
        endMinPicker.setOnScrollListener(new NumberPicker.OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker view, int scrollState) {
                if (scrollState == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE) {
                    LogUtils.dTag(TAG, String.format(Locale.US, "newVal: %d", view.getValue()));
                    selEndMin = view.getValue();
                    // Keeps end minutes at 0 while the end hour is 24, even if the minute picker
                    // is scrolled.
                    if (selEndHour == 24) {
                        selEndMin = 0;
                        endMinPicker.setValue(0);
                    }
                }
            }
        });
        Button button = view.findViewById(R.id.btn_ok);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // An empty range is rejected unless the start hour is 0. For example, 8:30 to 8:30 is
            // rejected, while 0:00 to 0:00 passes this check and the next.
            if (selStartHour == selEndHour && selStartMin == selEndMin && selStartHour != 0) {
                new ActivityHelper(UbiaApplication.context).showMessage(R.string.setting_pir_active_same);
                return;
            }
            // A start after the end is rejected. Both 22:00 to 6:00 and 9:45 to 9:15 show the
            // later-time message.
            if (selStartHour > selEndHour || (selStartHour == selEndHour && selStartMin > selEndMin)) {
                new ActivityHelper(UbiaApplication.context).showMessage(R.string.setting_pir_active_later);
                return;
            }
            // Only ranges that pass both checks reach the callback, which must be non-null.
            numPickerCallback.commit(nodeId, selStartHour, selStartMin, selEndHour, selEndMin);
            }
        });
        dialog.show();
        return dialog;
    }

    public Dialog showOfflineAccConnectionDialog(Context context, String msg, View.OnClickListener reportFaultDialogListener, View.OnClickListener contactSupportDialogListener) {
        // Demo form: the fault button is relabelled, and hidden when reportFaultDialogListener is
        // null.
        return showOfflineFaultDialog(context, msg, true, reportFaultDialogListener, contactSupportDialogListener);
    }


    public Dialog showPresetWatchDialog(Context c, boolean isChecked, Bitmap bitmap, PresetWatchCallback cb) {
        // Preset-watch dialog with an optional preview image. The setting label reports the image
        // view and guard state through cb without dismissing; cancel only dismisses.
        CancelDialog dialog = new CancelDialog(c, R.style.Theme_Transparent);
        LayoutInflater layoutInflater = dialog.getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.dialog_preset_watch, null);
        ImageView watchImg = view.findViewById(R.id.watch_img);
        if (bitmap != null) {
            watchImg.setImageBitmap(bitmap);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });

        TextView cancelBtn = view.findViewById(R.id.cancel_btn);
        QCheckBox cbEnableGuard = view.findViewById(R.id.cb_enable_guard);
        cbEnableGuard.setChecked(isChecked);
        // A tap flips the guard checkbox by hand through setChecked.
        cbEnableGuard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbEnableGuard.setChecked(!cbEnableGuard.isChecked());
            }
        });
        TextView presetWatchSetting = view.findViewById(R.id.preset_watch_setting);
        cancelBtn.setOnClickListener(v -> {
            dialog.dismiss();
        });


        presetWatchSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cb != null) {
                    cb.setting(watchImg, cbEnableGuard.isChecked());
                }
            }
        });
        LogUtils.dTag(TAG, "showPresetWatchDialog..");
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }

    public void showPriTipDialog(Context c, DialogPriCallback cb) {
        // Consent dialog whose text holds two links. Each link reports its URL through
        // cb.commit(String), and OK and cancel dismiss before calling cb. The link handlers call
        // cb without a null check, so cb must be non-null when a link is tapped.
        Dialog dialog = new Dialog(c, R.style.Theme_Transparent);
        LayoutInflater layoutInflater = dialog.getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.dialog_private, null);
        dialog.setCanceledOnTouchOutside(false);
        TextView cancelBtn = view.findViewById(R.id.cancel_btn);
        TextView okBtn = view.findViewById(R.id.ok_btn);
        TextView textView = view.findViewById(R.id.text);

        // The sentence is built from five localized parts; the closing part has the app name
        // formatted into it.
        SpannableString tipHead = new SpannableString(c.getString(R.string.comm_protocol_tip_head));
        SpannableString title_1 = new SpannableString(c.getString(R.string.login_register_protocol_title_1));
        SpannableString and = new SpannableString(c.getString(R.string.comm_protocol_and));
        SpannableString title_2 = new SpannableString(c.getString(R.string.login_register_protocol_title_2));
        SpannableString end = new SpannableString(String.format(c.getString(R.string.comm_protocol_end), c.getString(R.string.app_name)));

        // Both link URLs depend on UbiaAppUtils.isSoliomPlus(): one branch uses a fixed URL
        // resource, the other fills a URL template with a fixed string.
        title_1.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                //服务协议
                String url = UbiaAppUtils.isSoliomPlus() ? c.getString(R.string.term_service_url) :
                        String.format(c.getString(R.string.comm_term_service_url), "uboxpro");
                cb.commit(url);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Links are drawn blue without an underline; the other paint settings come from
                // the default link style.
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(false);
            }
        }, 0, title_1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        title_2.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                //隐私条款
                String url = UbiaAppUtils.isSoliomPlus() ? c.getString(R.string.privacy_url) :
                        String.format(c.getString(R.string.comm_privacy_url), "uboxpro");
                cb.commit(url);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(false);
            }
        }, 0, title_2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Appending the parts in this order places the two links between the head, the joining
        // word and the closing text.
        textView.append(tipHead);
        textView.append(title_1);
        textView.append(and);
        textView.append(title_2);
        textView.append(end);
        // Required so the two ClickableSpans receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        // Only the key-up of back calls cancel, so one press reports once. Returning false lets
        // the dialog handle back as usual.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    if (cb != null) {
                        cb.cancel();
                    }
                }
                return false;
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (cb != null) {
                    cb.cancel();
                }
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (cb != null) {
                    cb.commit();
                }
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 弹出选择码流对话框
     * @param listenerSd  sd 按钮监听器
     * @param listenerHd  hd 按钮监听器
     */
    public Dialog showSelectQualityDialog(Context context, boolean isSupportSuperHd, boolean supports4k, boolean autoMode, int level,
                                          View.OnClickListener listenerSd, View.OnClickListener listenerHd, View.OnClickListener listenerSuperHd,
                                          View.OnClickListener listenerAuto) {
        // Shows the stream-quality choices. Auto and the top tier appear only when they are
        // supported, and the top tier is labelled 4K when 4K is supported. Picking a row calls its
        // listener and then closes the dialog.
        CancelDialog dialog = new CancelDialog(context, R.style.ListDialogTransparentTheme);
        LayoutInflater layoutInflater = dialog.getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.player_dialog_select_quality, null);
        View autoView = view.findViewById(R.id.item_auto);
        View superHdView = view.findViewById(R.id.item_super_hd);
        View hdView = view.findViewById(R.id.item_hd);
        View sdView = view.findViewById(R.id.item_sd);
        TextView superHdTextView = view.findViewById(R.id.item_super_hd_text);
        superHdTextView.setText(supports4k ? R.string.my_4k : R.string.my_super_hd);
        autoView.setVisibility(autoMode ? View.VISIBLE : View.GONE);
        superHdView.setVisibility(isSupportSuperHd ? View.VISIBLE : View.GONE);
        hdView.setVisibility(View.VISIBLE);
        sdView.setVisibility(View.VISIBLE);
        // The level maps to the row shown as selected: 0 is SD, 1 HD, 2 the top tier, and 255
        // auto. Any other value leaves every row unselected.
        if (level == 0) {
            autoView.setSelected(false);
            superHdView.setSelected(false);
            hdView.setSelected(false);
            sdView.setSelected(true);
        } else if (level == 1) {
            autoView.setSelected(false);
            superHdView.setSelected(false);
            hdView.setSelected(true);
            sdView.setSelected(false);
        } else if (level == 2) {
            autoView.setSelected(false);
            superHdView.setSelected(true);
            hdView.setSelected(false);
            sdView.setSelected(false);
        } else if (level == 255) {
            autoView.setSelected(true);
            superHdView.setSelected(false);
            hdView.setSelected(false);
            sdView.setSelected(false);
        }
        // The listener runs before dismiss(), so it sees the dialog still open. A null listener
        // just closes the dialog.
        autoView.setOnClickListener(v -> {
            if (listenerAuto != null) {
                listenerAuto.onClick(v);
            }
            dialog.dismiss();
        });
        superHdView.setOnClickListener(v -> {
            if (listenerSuperHd != null) {
                listenerSuperHd.onClick(v);
            }
            dialog.dismiss();
        });
        hdView.setOnClickListener(v -> {
            if (listenerHd != null) {
                listenerHd.onClick(v);
            }
            dialog.dismiss();
        });
        sdView.setOnClickListener(v -> {
            if (listenerSd != null) {
                listenerSd.onClick(v);
            }
            dialog.dismiss();
        });
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }

    /**
     * 弹出对话框
     *
     * @param okBtnListener
     */
    public Dialog showValidataDialog(Context c, View.OnClickListener okBtnListener, SendValidateCallback cb, View.OnClickListener cancelListener) {
        // Verification-code dialog. A 60-second resend countdown starts as soon as the dialog is
        // built. The cancel and OK listeners are attached as given, so neither dismisses the
        // dialog itself.
        Dialog dialog = new Dialog(c, R.style.Theme_Transparent);
        LayoutInflater layoutInflater = dialog.getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.dialog_validate, null);
        dialog.setCanceledOnTouchOutside(false);
        EditText editText = view.findViewById(R.id.edit_view);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);

        TextView cancel = view.findViewById(R.id.cancel_btn);
        TextView okBtn = view.findViewById(R.id.ok_btn);
        TextView sendValidate = view.findViewById(R.id.send_tv);
        ImageView clearIm = view.findViewById(R.id.im_clean_input);
        TextView tvSendValidateCode = view.findViewById(R.id.tv_send_code);
        String sendValidate2 = c.getString(R.string.register_validate_send);
        tvSendValidateCode.setText(sendValidate2 + "(60)");
        // A 60-second countdown with one-second ticks. Each tick shows the seconds left, greys the
        // label and makes it non-clickable. onFinish restores the plain label, its normal colour
        // and clickability.
        CountDownTimer timer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59,500 ms left shows as 59.
                tvSendValidateCode.setText(sendValidate2 + "(" + millisUntilFinished / 1000 + ")");
                tvSendValidateCode.setTextColor(c.getResources().getColor(R.color.black_4d_or_white_4d));
                tvSendValidateCode.setClickable(false);
            }

            public void onFinish() {
                tvSendValidateCode.setText(sendValidate2);
                tvSendValidateCode.setTextColor(c.getResources().getColor(R.color.black_or_white));
                tvSendValidateCode.setClickable(true);
            }
        };
        timer.start();
        // Tapping the label restarts the same timer from 60 seconds and asks the caller to send a
        // code; cb must be non-null.
        tvSendValidateCode.setOnClickListener(v -> {
            timer.start();
            cb.commit();
        });
        clearIm.setOnClickListener(v -> {
            editText.setText("");
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear icon while the field has text and hides it when the field is
                // empty. Visibility is only changed when it differs from the current state.
                if (s == null || s.length() == 0) {
                    if (clearIm.getVisibility() == View.VISIBLE) {
                        clearIm.setVisibility(View.GONE);
                    }
                } else if (clearIm.getVisibility() == View.GONE) {
                    clearIm.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Sets the icon's starting visibility from the current text, because the watcher only
        // reacts to later edits.
        if (TextUtils.isEmpty(editText.getText().toString())) {
            clearIm.setVisibility(View.GONE);
        } else {
            clearIm.setVisibility(View.VISIBLE);
        }

        cancel.setOnClickListener(cancelListener);

        okBtn.setOnClickListener(okBtnListener);
        dialog.setContentView(view);
        dialog.show();
        // Focus is requested after show(), once the field is attached to the window.
        editText.setFocusable(true);
        editText.requestFocus();
        editText.setFocusableInTouchMode(true);
        // The send view and the input field are handed over last, after the dialog is visible and
        // the field has focus.
        cb.show(sendValidate, editText);
        return dialog;
    }

}
