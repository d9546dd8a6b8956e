package cn.sylato.network;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

/**
 * A dialog fragment that can be shown after its activity saved its state (from a callback that
 * arrives while the app is in the background) without the IllegalStateException that show throws
 * then.
 */
public class SafeDialogFragment extends DialogFragment {

    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        if (manager == null || isAdded()) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }
}
