/*
 * A singleton that, once getInstance has run, listens for network changes through NetworkUtils. A
 * disconnect builds a dialog on the activity last passed to setCurrentActivity, and a reconnect
 * closes it. Calls share three fields: the weak activity reference, the open no-network dialog and
 * the registered wrong-password dialog. A screen must report itself before a disconnect arrives,
 * or nothing is shown.
 */
package cn.sylato.network;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.Window;

import cn.sylato.UBell.R;
import cn.sylato.UBell.databinding.DialogNoNetworkBinding;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;

import java.lang.ref.WeakReference;

/**
 * Shows the no-network dialog on the screen in front when the phone loses its connection, and
 * closes it when the connection is back. Screens report themselves with setCurrentActivity on
 * each resume. A wrong-password dialog of the live screen takes precedence: while it is up the
 * no-network dialog is not shown.
 */
public class GlobalNoNetworkManager {
    private static final String TAG = "GlobalNoNetworkManager";
    /**
     * Created lazily inside the synchronized getInstance, so concurrent first calls still build a
     * single instance and register a single listener.
     */
    private static GlobalNoNetworkManager instance;

    /**
     * Weak, so a finished screen is not kept alive by this singleton; once it is collected, get()
     * returns null and showDialog does nothing.
     */
    private WeakReference<Activity> currentActivityRef;
    private Dialog noNetworkDialog;
    /**
     * Only read here to block the no-network dialog; each register call replaces the previous one.
     */
    private Dialog wrongViewAccPwdDialog;

    private final NetworkUtils.OnNetworkStatusChangedListener listener = new NetworkUtils.OnNetworkStatusChangedListener() {
        @Override
        public void onDisconnected() {
            showDialog();
        }

        @Override
        public void onConnected(NetworkUtils.NetworkType networkType) {
            dismissDialog();
        }
    };

    private GlobalNoNetworkManager() {
        try {
            // A failed registration is only logged, and the manager then never reacts to network
            // changes.
            NetworkUtils.registerNetworkStatusChangedListener(listener);
        } catch (Exception e) {
            LogUtils.eTag(TAG, "register network listener failed: " + e.getMessage());
        }
    }

    public static synchronized GlobalNoNetworkManager getInstance() {
        if (instance == null) {
            instance = new GlobalNoNetworkManager();
        }
        return instance;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivityRef = new WeakReference<>(activity);
    }

    public boolean isShowingDialog() {
        return noNetworkDialog != null && noNetworkDialog.isShowing();
    }

    public void registerWrongViewAccPwdDialog(Dialog dialog) {
        wrongViewAccPwdDialog = dialog;
    }

    private void showDialog() {
        Activity activity = currentActivityRef != null ? currentActivityRef.get() : null;
        // A finishing or destroyed activity can no longer host a dialog, so the disconnect is
        // ignored.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Keeps a second no-network dialog from stacking on the first one.
        if (isShowingDialog() || (wrongViewAccPwdDialog != null && wrongViewAccPwdDialog.isShowing())) {
            return;
        }
        DialogNoNetworkBinding binding = DialogNoNetworkBinding.inflate(LayoutInflater.from(activity));
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(binding.getRoot());
        // Not cancelable, so only the OK button or a reconnect closes it.
        dialog.setCancelable(false);
        binding.tvView.setText(R.string.comm_no_network);
        binding.okBtn.setOnClickListener(v -> dismissDialog());
        noNetworkDialog = dialog;
        dialog.show();
    }

    private void dismissDialog() {
        if (noNetworkDialog != null) {
            try {
                noNetworkDialog.dismiss();
            } catch (Exception e) {
                LogUtils.eTag(TAG, "dismiss failed: " + e.getMessage());
            }
            // Cleared even when dismiss threw, so isShowingDialog reads false and the next
            // disconnect can build a fresh dialog.
            noNetworkDialog = null;
        }
    }
}
