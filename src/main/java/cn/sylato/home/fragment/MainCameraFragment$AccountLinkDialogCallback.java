package cn.sylato.home.fragment;

import cn.sylato.home.R;
import cn.sylato.home.viewmodel.MainCameraViewModel;
import cn.sylato.widget.DialogUtil;

public class MainCameraFragment$AccountLinkDialogCallback implements DialogUtil.DialogCallback {
  public final MainCameraFragment fragment;

  public MainCameraFragment$AccountLinkDialogCallback(MainCameraFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void commit() {}

  @Override
  public void commit(String result) {
    // Clears the fragment's reference to the tip dialog before linking, so a later check sees no
    // dialog open.
    MainCameraFragment.setLinkAccountTipDialog(this.fragment, null);
    ((MainCameraViewModel)this.fragment.viewModel).accountLink(result);
  }

  @Override
  public void cancel() {
    // Cancelling does not link the account; it only shows a prompt.
    this.fragment.getHelper().showMessage(this.fragment.getString(R.string.login_please_enter_password));
  }
}
