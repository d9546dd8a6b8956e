package cn.sylato.home.fragment;
import android.app.Dialog;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import androidx.core.content.ContextCompat;
import cn.sylato.base.BaseCommFragment;
import cn.sylato.home.R;
import cn.sylato.home.activity.MainActivity;
import cn.sylato.home.viewmodel.MainCameraViewModel;
import cn.sylato.interfaceManager.PopupQueueManager;
import cn.sylato.interfaceManager.PopupTask;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.util.SharedPreferencesMaganger;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.Device;
import com.cysatec.interfaceManager.RefreshListCallBackInterface;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;
import com.eldania.uboxpro.databinding.CameraListBinding;

/**
 * Fragment for the camera list; keeps at most one offline-reason dialog, one share-verify dialog
 * and a BLE list dialog as fields so each can be dismissed before a new one replaces it.
 */
public class MainCameraFragment extends BaseCommFragment<CameraListBinding,MainCameraViewModel> implements RefreshListCallBackInterface {
private Dialog bleListDialog, tipsOfflineDialog,tipsShareDialog;
/**
 * Appending the identity hash keeps log lines from different instances of this fragment apart.
 */
private final String TAG = this.getClass().getSimpleName()+"@"+Integer.toHexString(hashCode());

    public void showOfflineRepairReasonDialog(String offlineReason) {
        // Pending BLE info requests are cancelled first so a late BLE reply does not act while the
        // offline dialog is up.
        viewModel.removeBleGetInfoMsg();
        // Any earlier offline dialog is closed before the field is overwritten, otherwise it would
        // stay on screen with no reference left to dismiss it.
        dismissOfflineReasonDialog();
        tipsOfflineDialog = DialogUtil.getInstance().showCommTipDialog(getActivity(), getString(R.string.comm_offline_reason),
                offlineReason,
                null,
                getString(R.string.comm_ok), null,
                v -> tipsOfflineDialog.dismiss());
    }

    public void showOfflineRepairWifiDialog(Device device,String offlineReason) {
        viewModel.removeBleGetInfoMsg();
        dismissOfflineReasonDialog();
        tipsOfflineDialog = DialogUtil.getInstance().showCommTipDialog(getActivity(), getString(R.string.comm_offline_reason),
                offlineReason,
                getString(R.string.comm_ok), getString(R.string.ad_dev_configure_),
                v -> tipsOfflineDialog.dismiss(), v -> {
                    // Navigation starts before the dialogs close; the device is then recorded for
                    // repair even if the BLE list dialog was never shown.
                    gotoSettingOfflineWifi(device.getUid());
                    if (tipsOfflineDialog != null)
                        tipsOfflineDialog.dismiss();
                    if (bleListDialog != null && bleListDialog.isShowing())
                        bleListDialog.dismiss();
                    viewModel.addDeviceToSaveRepairList(device);
                });

    }
    public void showVerifyShareDeviceDialog(String sharerName, String nickName,String verifyCode,String userName) {
        String verifyName =sharerName;
        // The user name is prefixed only when present and different, e.g. sharer "amy" and user
        // "bob" show as "bob/amy"; equal names show once.
        if(!TextUtils.isEmpty(userName) && !sharerName.equals(userName)){
            verifyName =userName+"/"+sharerName;
        }
        String tipsMsg = String.format(getString(R.string.main_received_device_shared_by), nickName, verifyName);
        LogUtils.dTag(TAG,"show VerifyShareDeviceDialog  ："+tipsMsg);
        // Queued with priority 5 so it does not overlap other popups; the queue moves on only when
        // this dialog's dismiss listener calls onFinish.
        PopupQueueManager.get().enqueue(new PopupTask("showVerifyShareDeviceDialog", 5,(activity, callback) ->{
            // A share dialog still showing is closed, which also fires its own onFinish, before
            // the new one takes the field.
            if(tipsShareDialog != null && tipsShareDialog.isShowing()){
                tipsShareDialog.dismiss();
            }
            tipsShareDialog = DialogUtil.getInstance().showCommTipDialog(getActivity(),null,tipsMsg,getString(R.string.comm_cancel),
                    getString(R.string.setting_share_accept),null,
                    v->{
                        SharedPreferencesMaganger.setBadge(getActivity(), getHelper().getConfig("USER_NAME"), false);
                        try {
                            // The cast is guarded because the host activity may not be
                            // MainActivity; a failure only skips clearing the badge.
                            MainActivity mainActivity = (MainActivity) getActivity();
                            if(mainActivity != null){
                                mainActivity.setIsShowBadge(false);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        viewModel.verifyShareDevice(verifyCode,1L);
                    });
            tipsShareDialog.setOnDismissListener(dialog -> {
                callback.onFinish();
            });
        }));
    }


    // Link span that opens the terms of service page
    public class ProtocolClickableSpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            String url;
            // This build variant uses a fixed terms URL; others fill the app name into a URL
            // template.
            if(UbiaAppUtils.isSoliomPlus()){
                url = getString(R.string.term_service_url);
            }else {
                url =
                        String.format(getString(R.string.comm_term_service_url),"uboxpro");
            }
            ARouter.getInstance().build("/my/WebHelper").withString("url",  url).withString("title",
                    getString(R.string.login_register_protocol_title_1)).navigation();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.BLUE);
            ds.setUnderlineText(true);
        }
    }

    public class CollapseNoticeSpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            MainCameraFragment.callInitTopHint(MainCameraFragment.this);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ContextCompat.getColor(getActivity(), R.color.skin_color_primary_blue_00c2f3));
            ds.setUnderlineText(false);
        }
    }
}
