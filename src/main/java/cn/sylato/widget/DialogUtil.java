/*
 * Builds and shows Android dialogs: a three-option list, a popup for adding or sorting devices
 * pinned to a top corner, a checkbox tip, a text prompt and a password prompt. It also converts
 * between dp and px. Each show method inflates a layout, wires click listeners, shows the dialog
 * and hands it back, and user choices go out through the callback interfaces declared here.
 * Instance methods share fields through the single object from getInstance: showLinkAuthAccount
 * stores its dialog where getDialog reads it, and toggleShowpsd works on devpwd and the two eye
 * drawables.
 */
package cn.sylato.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylato.UBell.R;
import cn.sylato.UbiaApplication;
import cn.sylato.adapter.SellectListAdapter;
import cn.sylato.mv.utils.UbiaAppUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;

import java.util.ArrayList;
import java.util.Locale;

public class DialogUtil {
    /**
     * Only showLinkAuthAccount writes this field; every other show method builds a local dialog.
     * So getDialog returns null until that method runs, and after that the most recent link
     * dialog.
     */
    Dialog dialog = null;

    /**
     * Password field whose right drawable toggles visibility. It must be set, together with
     * showpsdOff and showpsdOn, before drawableListener.onRight fires, because toggleShowpsd
     * dereferences it.
     */
    EditTextDrawable devpwd;
    private Drawable showpsdOff, showpsdOn;
    /**
     * False means the password is masked. Each tap on the right drawable flips it.
     */
    private boolean flag_showpsd = false;
    static DialogUtil mDialogUtil;
    private boolean isCloudSave;

    /**
     * Lazily creates the one shared instance. The whole method is synchronized, so only one thread
     * at a time can reach the creation step.
     */
    public static synchronized DialogUtil getInstance() {
        if (null == mDialogUtil) {
            synchronized (DialogUtil.class) {
                if (null == mDialogUtil) {
                    mDialogUtil = new DialogUtil();
                }
            }
        }
        return mDialogUtil;
    }

    /**
     * Adds 0.5 before the int cast to round to the nearest pixel for positive values. For example,
     * 10dp at density 2.75 gives 27.5 + 0.5 = 28.0, which becomes 28px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Inverse of dip2px, but it reads density from the application context, so UbiaApplication
     * must already be initialised. For example, 28px at density 2.75 gives 10.18 + 0.5, which
     * becomes 10dp.
     */
    public static int px2dip(float pxValue) {
        final float scale = UbiaApplication.getInstance().getApplicationContext().getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public interface DialogChooseUidscallback {
        public void chooseItem(int position);

        public void commit();

        public void cancel();
    }

    /**
     * Offers three fixed entries in order: every 30 seconds, every 60 seconds, then off. The
     * adapter marks currentSel. A tap dismisses the dialog first and then reports the 0-based
     * position, so 2 means off; commit and cancel of the callback are not called here.
     */
    public static Dialog showChoiseListDialog(Context context, int currentSel, String title, final DialogChooseUidscallback dialogCallback) {
        final Dialog dialog = new Dialog(context, R.style.ListDialogTransparentTheme);
        View v = dialog.getLayoutInflater().inflate(R.layout.dialog_items_sel, null);


        ArrayList<String> list = new ArrayList<>();
        list.add(context.getString(R.string.player_take_a_photo_every_30_seconds));
        list.add(context.getString(R.string.player_take_a_photo_every_60_seconds));
        list.add(context.getString(R.string.setting_off));

        SellectListAdapter adapter = new SellectListAdapter(context);
        adapter.setData(list, currentSel, false);

        ListView listView = v.findViewById(R.id.list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view1, position, id) -> {
            LogUtils.dTag("TAG", "setOnItemClickListener commit position=" + position);
            dialog.dismiss();
            if (dialogCallback != null)
                dialogCallback.chooseItem(position);
        });
        dialog.setContentView(v);
        // Touches outside the dialog do not close it, but the back key still can, and that path
        // reaches no callback.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /**
     * Only the right drawable reacts. It flips flag_showpsd and then reapplies the matching icon
     * and masking to devpwd.
     */
    EditTextDrawable.DrawableListener drawableListener = new EditTextDrawable.DrawableListener() {
        @Override
        public void onLeft() {

        }

        @Override
        public void onRight() {
            flag_showpsd = !flag_showpsd;
            toggleShowpsd();
        }
    };

    /**
     * Keeps the left, top and bottom drawables and swaps only the right one.
     * HideReturnsTransformationMethod shows plain text, and PasswordTransformationMethod masks it.
     */
    private void toggleShowpsd() {
        if (flag_showpsd) {
            devpwd.setCompoundDrawables(devpwd.getCompoundDrawables()[0],
                    devpwd.getCompoundDrawables()[1], showpsdOn,
                    devpwd.getCompoundDrawables()[3]);
            devpwd.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
        } else {
            devpwd.setCompoundDrawables(devpwd.getCompoundDrawables()[0],
                    devpwd.getCompoundDrawables()[1], showpsdOff,
                    devpwd.getCompoundDrawables()[3]);
            devpwd.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
        }

        // Puts the cursor back at the end of the text after the display mode changes.
        devpwd.setSelection(devpwd.getText().length());
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void onKeyDown(int keyCode, KeyEvent event) {

    }

    /**
     * 显示添加设备对话框
     */
    public void showAddDialog(Context context, final DialogChooseItemcallback dialogCallback) {
        // Shows the add-device popup with three rows: two add options and a sort row. Each row
        // reports its code and then dismisses.
        final Dialog dialog = new Dialog(context, R.style.Theme_Transparent);
        View v = dialog.getLayoutInflater().inflate(R.layout.dialog_add_deivce, null);

        Window window = dialog.getWindow();
        RelativeLayout rlItem1 = v.findViewById(R.id.rl_dialog_item1);
        RelativeLayout rlItem2 = v.findViewById(R.id.rl_dialog_item2);
        TextView tvItem1 = v.findViewById(R.id.tv_dialog_item1);
        TextView tvItem2 = v.findViewById(R.id.tv_dialog_item2);
        // In Ucon mode the two upper rows swap places on screen, but the codes stay tied to
        // meaning. Whatever the order, 1 is scan, 2 is add device and 3 is sort.
        boolean ucon = UbiaAppUtils.isUcon();

        if (ucon) {
            tvItem1.setText(context.getString(R.string.main_device_scan));
            tvItem2.setText(context.getString(R.string.add_add_device));
        } else {

            tvItem1.setText(context.getString(R.string.add_add_device));
            tvItem2.setText(context.getString(R.string.main_device_scan));
        }

        rlItem1.setOnClickListener(v12 -> {
            if (dialogCallback != null)
                dialogCallback.chooseItem(ucon ? 1 : 2);
            dialog.dismiss();
        });

        rlItem2.setOnClickListener(v1 -> {
            if (dialogCallback != null)
                dialogCallback.chooseItem(ucon ? 2 : 1);
            dialog.dismiss();
        });

        RelativeLayout rlItem3 = v.findViewById(R.id.rl_dialog_sort);
        rlItem3.setOnClickListener(v13 -> {
            if (dialogCallback != null)
                dialogCallback.chooseItem(3);
            dialog.dismiss();
        });

        TextView tvItem3 = v.findViewById(R.id.tv_dialog_sort);
        Paint paint = new Paint();
        paint.setTextSize(tvItem3.getTextSize());
        // Pixel width the sort label needs: its measured text width plus start and end padding.
        float tvLength = paint.measureText(tvItem3.getText().toString()) + tvItem3.getPaddingStart() + tvItem3.getPaddingEnd();
        int width = (int) context.getResources().getDimension(R.dimen.dp_320);

        // A label wider than 100px replaces the dp_320 width with the label width plus dp_60. For
        // example, a 250px label with dp_60 resolving to 120px gives a 370px window.
        if (tvLength > 100) {
            width = (int) tvLength + (int) context.getResources().getDimension(R.dimen.dp_60);
        }
        dialog.setContentView(v);
        dialog.show();
        // Window attributes are edited after show() and then written back. The popup sits at the
        // top, on the left edge for right-to-left locales and on the right edge otherwise.
        WindowManager.LayoutParams lp = window.getAttributes();
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            lp.gravity = Gravity.TOP | Gravity.LEFT;
        } else {
            lp.gravity = Gravity.TOP | Gravity.RIGHT;
        }
        lp.width = width;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    public interface DialogChooseItemcallback {
        public void chooseItem(int item);
    }

    public interface DialogcallPasswordback {
        public void commit(String newps, String oldpsd);

        public void commit();

        public void cancel();
    }

    /**
     * Each show method uses part of this interface. The text dialogs pass the entered text to
     * commit(String), and the checkbox dialog passes a flag string.
     */
    public interface DialogCallback {
        public void commit();

        public void commit(String ackMode);

        public void cancel();
    }

    public Dialog showCheckBoxDialog(Context context, String msgTip, String confirmTv, String cancelTv, final DialogCallback dialogCallback) {
        final CancelDialog dialog = new CancelDialog(context, R.style.Theme_Transparent);
        View v = dialog.getLayoutInflater().inflate(R.layout.dialog_checkbox_tip, null);
        CheckBox cbx = v.findViewById(R.id.checkbox);

        TextView commitBt = v.findViewById(R.id.ok_btn);
        TextView cancelBt = v.findViewById(R.id.cancel_btn);
        TextView tvText = v.findViewById(R.id.tv_text);
        // A null msgTip, confirmTv or cancelTv keeps the text defined in the layout.
        if (msgTip != null)
            tvText.setText(msgTip);
        cancelBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogCallback != null) {
                    if (cbx.isChecked()) {
                        dialog.dismiss();
                        dialogCallback.commit("1");
                    } else
                        dialogCallback.commit("0");
                }
            }
        });
        commitBt.setOnClickListener(v1 -> {
            dialog.dismiss();
            if (dialogCallback != null)
                dialogCallback.cancel();
        });
        if (confirmTv != null)
            commitBt.setText(confirmTv);

        if (cancelTv != null) {
            cancelBt.setText(cancelTv);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(v);
        dialog.show();
        return dialog;
    }

    public Dialog showEditVcsTipDialog(Context context, String msgTip, String defVal, final DialogCallback dialogCallback) {
        final Dialog dialog = new Dialog(context, R.style.Theme_Transparent);
        View v = dialog.getLayoutInflater().inflate(R.layout.dialog_edit_vcs, null);
        dialog.setCanceledOnTouchOutside(false);
        TextView tvTitle = v.findViewById(R.id.text_title);
        final EditText etContent = v.findViewById(R.id.edit_view);
        // Plain text input, so the content is not masked.
        etContent.setInputType(EditorInfo.TYPE_CLASS_TEXT);
        TextView tvCancel = v.findViewById(R.id.cancel_btn);
        TextView tvConfirm = v.findViewById(R.id.comfirm_btn);
        tvTitle.setText(msgTip);

        if (defVal != null) {
            etContent.setText(defVal);
        }

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (dialogCallback != null)
                    dialogCallback.cancel();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm passes the current text but does not dismiss. The caller closes the
                // returned dialog itself, for example once the value has been validated.
                if (dialogCallback != null) {
                    dialogCallback.commit(etContent.getText().toString());
                }
            }
        });

        dialog.setContentView(v);
        dialog.show();
        // Focus is requested after show(), so the field is ready for typing as soon as the dialog
        // appears.
        etContent.setFocusable(true);
        etContent.requestFocus();
        etContent.setFocusableInTouchMode(true);
        return dialog;
    }

    public Dialog showLinkAuthAccount(Context context, String email, final DialogCallback dialogCallback) {
        // Overwrites the shared field, so getDialog now returns this dialog. Any dialog referenced
        // earlier is not dismissed here.
        dialog = new Dialog(context, R.style.Theme_Transparent);
        View v = dialog.getLayoutInflater().inflate(R.layout.dialog_edit_link, null);
        dialog.setCanceledOnTouchOutside(false);
        EditText etContent = v.findViewById(R.id.password_et);
        TextView tvTitle = v.findViewById(R.id.text_title);
        TextView tvCancel = v.findViewById(R.id.cancel_btn);
        TextView tvConfirm = v.findViewById(R.id.ok_btn);
        ImageView ivEye = v.findViewById(R.id.iv_eye);
        // The title is the formatted string with the app name filled in.
        tvTitle.setText(String.format(context.getString(R.string.main_the_email_address_you_are_currently_logged), context.getString(R.string.app_name)));

        // A one-element array lets the lambda flip the state, because locals captured by a lambda
        // must be effectively final.
        final boolean[] showPwd = {false};
        ivEye.setOnClickListener(v13 -> {
            if (!showPwd[0]){
                showPwd[0] = true;
                etContent.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                ivEye.setImageResource(R.drawable.login_ic_eye_s);
            }else {
                showPwd[0] =false;
                etContent.setTransformationMethod(PasswordTransformationMethod.getInstance());
                ivEye.setImageResource(R.drawable.login_ic_eye);
            }
            // Keeps the cursor at the end of the password after switching between masked and plain
            // display.
            etContent.setSelection(etContent.getText().length());
        });
        // Cancel only dismisses and sends nothing to the callback.
        tvCancel.setOnClickListener(v12 -> dialog.dismiss());
        tvConfirm.setOnClickListener(v1 -> {
            // Empty input reports cancel, and anything else reports commit with the text. Neither
            // branch dismisses the dialog, and dialogCallback is used without a null check, so
            // callers must pass one.
            if (StringUtils.isEmpty(etContent.getText().toString())) {
                dialogCallback.cancel();
            } else {
                dialogCallback.commit(etContent.getText().toString());
            }
        });

        dialog.setContentView(v);
        dialog.show();
        return dialog;
    }
}
