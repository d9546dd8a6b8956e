/*
 * Sorts scanned QR code fields into one of the QRCODE_MODE constants, and copies an AddDevFailBean
 * to and from a string map by reflecting over its declared fields. It also builds and shows three
 * independent dialogs for the add-device flow. Each dialog inflates its own layout, wires its
 * buttons, shows itself and returns the dialog, and nothing is kept between calls. Both success
 * dialogs rely on setTextViewGlobalMoreLeft, which waits for layout before it picks the gravity of
 * a text view. The success dialog buttons dismiss the dialog before they call the caller's
 * listener.
 */
package cn.sylato.device.util;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylato.bean.AddDevFailBean;
import cn.sylato.device.R;
import cn.sylato.device.ui.adapter.ModeListAdapter;
import cn.sylato.widget.CancelDialog;
import cn.sylato.widget.DialogUtil;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

public class SetupDialogUtil {

    /**
     * Checks three rules in order. With three or more keys, a first key equal to "UBIA" gives
     * QRCODE_MODE_NEW. Otherwise a first key of exactly 20 letters and digits gives
     * QRCODE_MODE_OLD. With fewer than three keys, a first key of length 20 plus an
     * all-alphanumeric content gives QRCODE_MODE_WIFI. Everything else, including null keys, gives
     * QRCODE_MODE_INVALITE. For example, keys {"UBIA","a","b"} returns 2, and a single
     * 20-character alphanumeric key returns 3.
     */
    public static int getQrcodeMode(String[] keys, String content) {
        if (keys != null) {
            if (keys.length >= 3) {//新二维码规则-->以UBIA开头
                if (keys[0].equals("UBIA")) {
                    return QRCODE_MODE_NEW;
                } else {
                    // In the old rule the regex is tested against keys[0] itself, so the other
                    // keys may contain any characters.
                    int len = keys[0].length();
                    if (len == 20 && RegexUtils.isMatch("[a-zA-Z0-9]+", keys[0])) {//老二维码规则-->20位数字和大小写字母
                        return QRCODE_MODE_OLD;
                    } else {
                        return QRCODE_MODE_INVALITE;
                    }
                }
            } else {
                int len = keys[0].length();
                // Here the regex tests the whole content string rather than keys[0], so any
                // character in content other than a letter or digit makes the code invalid, even
                // when keys[0] has 20 characters.
                if (len == 20 && RegexUtils.isMatch("[a-zA-Z0-9]+", content)) {//wifi二维码规则-->数字和大小写字母
                    return QRCODE_MODE_WIFI;
                } else {
                    return QRCODE_MODE_INVALITE;
                }
            }
        } else {
            return QRCODE_MODE_INVALITE;
        }
    }

    /**
     * These constants are only return values of getQrcodeMode, and -1 marks a code that matches no
     * rule.
     */
    public static final int QRCODE_MODE_INVALITE = -1;
    public static final int QRCODE_MODE_OLD = 1;
    public static final int QRCODE_MODE_NEW = 2;
    public static final int QRCODE_MODE_WIFI = 3;

    /**
     * For each field declared on AddDevFailBean, looks up the map entry under the field's name and
     * writes that string into a new bean. Fields with no entry keep their default value. Any
     * reflection error, such as a field whose type cannot take a String, or a null map, is caught,
     * so the method returns null instead of a half-filled bean.
     */
    public static AddDevFailBean mapToObject(HashMap<String, String> map) {
        try {
            AddDevFailBean userInfoBean = new AddDevFailBean();
            Field[] declaredFields = AddDevFailBean.class.getDeclaredFields();
            for (Field field : declaredFields) {
                // Without setAccessible, field.set would throw IllegalAccessException on private
                // fields, and the catch would turn the whole call into null.
                field.setAccessible(true);
                String name = field.getName();
                String value = map.get(name);
                if (value != null) {//null values are skipped so the field keeps its default value
                    field.set(userInfoBean, value);
                }
            }
            return userInfoBean;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Works as the reverse of mapToObject. Each declared field of the bean's runtime class with a
     * non-null value is stored as value.toString() under the field name. A null bean throws inside
     * the try, so the method returns null. Because null fields are left out, sending the map back
     * through mapToObject leaves those fields at their defaults.
     */
    public static HashMap<String, String> objectToMap(AddDevFailBean bean) {
        try {
            HashMap<String, String> hashMapTmp = new HashMap<>();
            Field[] declaredFields = bean.getClass().getDeclaredFields();
            for (Field field : declaredFields) {
                field.setAccessible(true);
                Object value = field.get(bean);
                if (value != null) {//null fields are not put into the map
                    hashMapTmp.put(field.getName(), value.toString());
                }
            }
            return hashMapTmp;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    //显示添加设备方式选择列表对话框
    public static Dialog showChoiseListDialog(Context context, int choise, String title, final DialogUtil.DialogChooseUidscallback callback) {
        // Builds a list dialog with three fixed entries. The choise value is handed to
        // ModeListAdapter along with the list. A tapped row or the cancel button reports back
        // through callback, which may be null.
        final Dialog addevDialog = new Dialog(context, R.style.ListDialogTransparentTheme);
        LayoutInflater inflater = addevDialog.getLayoutInflater();
        View dialogModeSelView = inflater.inflate(R.layout.addev_dialog_mode_sel, null);

        TextView dlTitleName = dialogModeSelView.findViewById(R.id.dl_title_name);
        dlTitleName.setText(title + "");

        // The order of these entries fixes the positions passed to callback.chooseItem: 0 is
        // add_4g_device, 1 is add_wifi_device and 2 is add_i_am_not_sure.
        ArrayList<String> list = new ArrayList<>();
        list.add(context.getString(R.string.add_4g_device));
        list.add(context.getString(R.string.add_wifi_device));
        list.add(context.getString(R.string.add_i_am_not_sure));

        ModeListAdapter adapter = new ModeListAdapter(context);
        adapter.setData(list, choise, false);
        ListView listView = dialogModeSelView.findViewById(R.id.list);

        listView.setAdapter(adapter);
        // A row tap dismisses the dialog first and then reports the position, whereas the cancel
        // button below calls callback.cancel before it dismisses.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            LogUtils.dTag("TAG", "setOnItemClickListener commit position=" + position);
            addevDialog.dismiss();
            if (callback != null) {
                callback.chooseItem(position);
            }
        });

        RelativeLayout cancelBtn = dialogModeSelView.findViewById(R.id.rl_cancel_btn);
        cancelBtn.setOnClickListener((view) -> {
            if (callback != null) {
                callback.cancel();
            }
            addevDialog.dismiss();
        });

        addevDialog.setContentView(dialogModeSelView);
        // Only outside touches are blocked; setCancelable is left at its default, so the back key
        // can still close the dialog, and in that case neither callback method is called.
        addevDialog.setCanceledOnTouchOutside(false);
        addevDialog.show();
        return addevDialog;
    }

    //设置TextView单行时居中显示，多行时居左显示
    public static void setTextViewGlobalMoreLeft(final TextView tv) {
        // The line count of a TextView is only known after layout, so the gravity choice is
        // deferred to the next global layout pass. One line is centered horizontally; two or more
        // lines are aligned to the start.
        ViewTreeObserver vto = tv.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed before setGravity runs, because that call triggers
                // another layout pass that would otherwise fire the listener again on every
                // layout.
                tv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int lineCount = tv.getLineCount();
                if (lineCount == 1) {
                    tv.setGravity(Gravity.CENTER_HORIZONTAL);
                } else {
                    tv.setGravity(Gravity.START);
                }
            }
        });
    }

    /**
     * 显示成功添加设备，地区与所选的有差别对话框
     *
     * @param context
     * @param title           标题
     * @param cancelBtnText   取消按钮文字，若不需要则为null
     * @param okBtnText       确定按钮文字，若不需要则为null
     * @param cancelBtnLsn    取消按钮点击监听器，若不需要则为null
     * @param okBtnLsn        确定按钮点击监听器，若不需要则为null
     * @return
     */
    public static Dialog showAddSuccessRegionDiffDialog(final Context context, String title, String content1, String content2,
                                                        final String cancelBtnText,
                                                        final String okBtnText,
                                                        final android.view.View.OnClickListener cancelBtnLsn,
                                                        final android.view.View.OnClickListener okBtnLsn) {
        // Shows a dialog that cannot be cancelled, with an optional title and two optional text
        // lines. The title row is hidden only when title is null, while each content line is
        // hidden when it is null or empty. The cancel button is hidden when its text is null, but
        // the ok button is always shown and keeps its layout text when okBtnText is null.
        final CancelDialog dialog = new CancelDialog(context, R.style.Theme_Transparent);
        LayoutInflater inflater = dialog.getLayoutInflater();
        final View v = inflater.inflate(R.layout.add_dialog_success_region_diff, null);

        // Both flags are set so that only the two buttons can close this dialog; neither back nor
        // an outside touch dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        View ll_title = v.findViewById(R.id.ll_title);
        ImageView iv_icon = v.findViewById(R.id.iv_icon);
        TextView text_title = v.findViewById(R.id.text_title);
        TextView tv_view = v.findViewById(R.id.tv_view);
        TextView tv_view2 = v.findViewById(R.id.tv_view2);
        TextView cancelBtn = v.findViewById(R.id.cancel_btn);
        TextView okBtn = v.findViewById(R.id.ok_btn);

        if (title != null) {
            text_title.setText(title);
            ll_title.setVisibility(View.VISIBLE);
        } else {
            ll_title.setVisibility(View.GONE);
        }

        //隐藏或显示TextView，单行时文本居中显示
        if (!TextUtils.isEmpty(content1)) {
            tv_view.setText(content1);
            tv_view.setVisibility(View.VISIBLE);
            setTextViewGlobalMoreLeft(tv_view);
        } else {
            tv_view.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(content2)) {
            tv_view2.setText(content2);
            tv_view2.setVisibility(View.VISIBLE);
            setTextViewGlobalMoreLeft(tv_view2);
        } else {
            tv_view2.setVisibility(View.GONE);
        }

        if (null != cancelBtnText) {
            cancelBtn.setText(cancelBtnText);
        } else {
            cancelBtn.setVisibility(View.GONE);
        }

        // The listener is given a click only after the dialog is dismissed, and it receives the
        // button as its view. A null listener still lets the button close the dialog.
        cancelBtn.setOnClickListener(v1 -> {
            LogUtils.dTag("TAG", "cancelBtn onClick()");
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            if (cancelBtnLsn != null) {
                cancelBtnLsn.onClick(cancelBtn);
            }
        });

        if (null != okBtnText) {
            okBtn.setText(okBtnText);
        }

        okBtn.setOnClickListener(v12 -> {
            LogUtils.dTag("TAG", "okBtn onClick()" + " dialog.isShowing()=" + dialog.isShowing() + " okOnClickListener=" + okBtnLsn);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            if (okBtnLsn != null) {
                okBtnLsn.onClick(okBtn);
            }
        });

        dialog.setContentView(v);
        dialog.show();

        return dialog;
    }

    /**
     * 显示设备添加成功提示对话框
     *
     * @param context
     * @param title           标题
     * @param cancelBtnText   取消按钮文字，若不需要则为null
     * @param okBtnText       确定按钮文字，若不需要则为null
     * @param cancelBtnLsn    取消按钮点击监听器，若不需要则为null
     * @param okBtnLsn        确定按钮点击监听器，若不需要则为null
     * @return
     */
    public static Dialog showAddSuccessTipDialog(final Context context, String title, String content1, String content2, String content3, String content4,
                                                 final String cancelBtnText,
                                                 final String okBtnText,
                                                 final android.view.View.OnClickListener cancelBtnLsn,
                                                 final android.view.View.OnClickListener okBtnLsn) {
        // Works like showAddSuccessRegionDiffDialog but with four optional text lines. The gravity
        // of lines one to three depends on how many of them are visible. Line four lives in its
        // own container and always gets the single-line-centered, multi-line-left treatment.
        final CancelDialog dialog = new CancelDialog(context, R.style.Theme_Transparent);
        LayoutInflater inflater = dialog.getLayoutInflater();
        final View v = inflater.inflate(R.layout.add_dialog_success_tip, null);

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        View ll_title = v.findViewById(R.id.ll_title);
        ImageView iv_icon = v.findViewById(R.id.iv_icon);
        TextView text_title = v.findViewById(R.id.text_title);
        TextView tv_view = v.findViewById(R.id.tv_view);
        TextView tv_view2 = v.findViewById(R.id.tv_view2);
        TextView tv_view3 = v.findViewById(R.id.tv_view3);
        TextView tv_view4 = v.findViewById(R.id.tv_view4);
        TextView cancelBtn = v.findViewById(R.id.cancel_btn);
        TextView okBtn = v.findViewById(R.id.ok_btn);
        LinearLayout ll_tv_view4 = v.findViewById(R.id.ll_tv_view4);


        if (title != null) {
            text_title.setText(title);
            ll_title.setVisibility(View.VISIBLE);
        } else {
            ll_title.setVisibility(View.GONE);
        }

        //隐藏或显示TextView，单个时文本居中显示，多个时文本靠左显示
        if (!TextUtils.isEmpty(content1)) {
            tv_view.setText(content1);
            tv_view.setVisibility(View.VISIBLE);
        } else {
            tv_view.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(content2)) {
            tv_view2.setText(content2);
            tv_view2.setVisibility(View.VISIBLE);
        } else {
            tv_view2.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(content3)) {
            tv_view3.setText(content3);
            tv_view3.setVisibility(View.VISIBLE);
        } else {
            tv_view3.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(content4)) {
            tv_view4.setText(content4);
            tv_view4.setVisibility(View.VISIBLE);
            // The container is shown or hidden together with tv_view4, so an empty content4 leaves
            // no blank block behind.
            ll_tv_view4.setVisibility(View.VISIBLE);
            setTextViewGlobalMoreLeft(tv_view4);//单行时居中，多行时靠左显示
        } else {
            tv_view4.setVisibility(View.GONE);
            ll_tv_view4.setVisibility(View.GONE);
        }

        // Counts the visible views among the first three lines. For example, content1 and content3
        // set with content2 empty gives 2, so both views are aligned to the start; only content2
        // set gives 1, so that view is left to setTextViewGlobalMoreLeft.
        int visibaleNum = 0;
        // tv_view4 is left out of this array, so it never counts toward the visible number and its
        // gravity is set separately above.
        final TextView[] tv_view_arr = new TextView[]{tv_view, tv_view2, tv_view3};
        for (int i = 0; i < tv_view_arr.length; i++) {
            if (tv_view_arr[i].getVisibility() == View.VISIBLE) {
                visibaleNum++;
            }
        }
        for (int i = 0; i < tv_view_arr.length; i++) {
            TextView textView = tv_view_arr[i];
            int visibility = textView.getVisibility();
            if (visibility == View.VISIBLE) {
                if (visibaleNum > 1) {
                    textView.setGravity(Gravity.START);//多个时文本靠左显示
                } else {
                    setTextViewGlobalMoreLeft(textView);//单个时单行文本居中显示
                }
            }
        }


        if (null != cancelBtnText) {
            cancelBtn.setText(cancelBtnText);
        } else {
            cancelBtn.setVisibility(View.GONE);
        }

        cancelBtn.setOnClickListener(v1 -> {
            LogUtils.dTag("TAG", "cancelBtn onClick()");
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            if (cancelBtnLsn != null) {
                cancelBtnLsn.onClick(cancelBtn);
            }
        });

        // The ok button is never hidden; when okBtnText is null it keeps whatever text the layout
        // gives it.
        if (null != okBtnText) {
            okBtn.setText(okBtnText);
        }

        okBtn.setOnClickListener(v12 -> {
            LogUtils.dTag("TAG", "okBtn onClick()" + " dialog.isShowing()=" + dialog.isShowing() + " okOnClickListener=" + okBtnLsn);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            if (okBtnLsn != null) {
                okBtnLsn.onClick(okBtn);
            }
        });

        dialog.setContentView(v);
        dialog.show();

        return dialog;
    }
}
