/*
 * Shows the security and permissions screen, whose public methods handle clicks on its entries.
 * One entry opens the data policy page in a web screen, one opens AuthorityActivity, and two quick
 * taps show a build stamp.
 */
package cn.sylato.my.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.sylato.base.BaseSingleActivity;
import cn.sylato.my.R;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LanguageUtils;

public class SecureAndAuthorityActivity extends BaseSingleActivity {

  private long firstClickTime = 0;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_secure_auth);
    initView();
  }

  private void initView() {
    setTitle(getString(R.string.my_secure_permissions));
  }

  public void onClickSecureState(View view) {
    String lang = LanguageUtils.getSystemLanguage().getLanguage();
    // The system language code fills the page name, so a language of "en" selects the page ending
    // in "-en".
    String url = String.format("http://docs.vendor.example/pages/%s/data-policy-%s.html", "uboxpro", lang);
    // The page opens through the ARouter path "/my/WebHelper" with the help option turned off.
    ARouter.getInstance()
        .build("/my/WebHelper")
        .withString("url", url)
        .withString("title", "" + getString(cn.sylato.UBell.R.string.my_secure_statement))
        .withBoolean("is_show_help", false)
        .navigation();
  }

  public void onClickSystemPermission(View view) {
    Intent intent = new Intent(this, AuthorityActivity.class);
    startActivity(intent);
  }

  public void showBuildDate(View view) {
    try {
      long secondClickTime = System.currentTimeMillis();
      // A tap more than 500 ms after the last recorded one only records the time. A faster tap
      // shows the stamp without resetting the time, so a third quick tap shows it again.
      if (secondClickTime - firstClickTime > 500) {
        // 处理单击事件
        firstClickTime = secondClickTime;
      } else {
        String date = "Build:2611281755";
        DialogUtil.getInstance().showCommTipDialog(this, date, getString(R.string.comm_ok), null);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

  }
}
