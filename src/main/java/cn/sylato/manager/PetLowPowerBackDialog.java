/*
 * A dialog fragment with no title, a transparent window background and the
 * dialog_pet_low_power_back layout. Back presses and outside taps do not close it. Its button
 * dismisses the dialog and navigates through ARouter to the main home route with page index 0.
 */
package cn.sylato.manager;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.sylato.UBell.R;
import cn.sylato.network.SafeDialogFragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;

public class PetLowPowerBackDialog extends SafeDialogFragment {

    private final String TAG = this.getClass().getSimpleName() +"@"+Integer.toHexString(this.hashCode());

    @Override public Dialog onCreateDialog(Bundle s){
        Dialog d=super.onCreateDialog(s);
        // requestWindowFeature must run before content is added to the dialog's window, so it is
        // called here while the dialog is being created.
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setCancelable(false);
        d.setCanceledOnTouchOutside(false);
        Window w=d.getWindow(); if(w!=null) w.setBackgroundDrawableResource(android.R.color.transparent);
        return d;
    }

    @Override public View onCreateView(LayoutInflater i, ViewGroup c, Bundle s){
        View v=i.inflate(R.layout.dialog_pet_low_power_back,c,false);
        TextView ok=v.findViewById(R.id.ok_btn);

        // Captured once when the view is built and later passed as the navigation context. It is
        // null if the fragment is not attached.
        Activity activity = getActivity();
        LogUtils.dTag(TAG,"activity=" + activity);

        PetLowPowerBackDialog that = this;
        ok.setOnClickListener(vv -> {that.dismiss();ARouter.getInstance().build("/main/home/main").withInt("home_page_index",0).navigation(activity);});
        return v;
    }
}
