package cn.sylato.home.fragment;

import android.view.View;

public class MainCameraFragment$ConfirmDialogDismissListener implements View.OnClickListener {
  public final MainCameraFragment fragment;

  public MainCameraFragment$ConfirmDialogDismissListener(MainCameraFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View arg) {
    // Closes the confirm dialog on the fragment; the dialog stays referenced by the fragment after
    // dismissal.
    this.fragment.showConfirmDialog.dismiss();
  }
}
