/*
 * Shows the about screen: a version label, links to the terms and privacy pages, and two hidden
 * gestures. Five quick taps on the logo open DebugActivity, and a double tap on the build-date
 * view shows a fixed build string in a tip dialog.
 */
package cn.sylato.my.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylato.activity.DebugActivity;
import cn.sylato.base.BaseSingleActivity;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.my.R;
import cn.sylato.util.UbiaUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.LogUtils;

public class AboutActivity extends BaseSingleActivity  {
    private final String TAG = "AboutActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initView();
    }

    /**
     * Prefixes the installed version name with v and appends a fixed build suffix, so a version
     * name of 1.2.3 becomes v1.2.3 followed by that suffix.
     */
    private String getVersionName(){
        String version = "v" + UbiaUtil.getLocalVersionName(this);
        version += ".2611281755";
        return version;

    }

    private void initView(){
        setTitle(getString(R.string.my_about));

        TextView txtVersion = (TextView) findViewById(R.id.txtVersion);
        String version = getVersionName();
        txtVersion.setText(version);
        LogUtils.iTag(TAG, "initView app version: " +version);
        // For this variant the logo grows to 180dp square with a 37dp top margin; the cast assumes
        // the logo sits in a LinearLayout.
        if (UbiaAppUtils.isXegaPro()){
            ImageView logoImageView = (ImageView) findViewById(R.id.ivLogo);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) logoImageView.getLayoutParams();
            layoutParams.setMargins(0, getResources().getDimensionPixelSize(R.dimen.dp_37),0,0);
            layoutParams.width = getResources().getDimensionPixelSize(R.dimen.dp_180);
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.dp_180);
            logoImageView.setLayoutParams(layoutParams);
        }
        // Fires onTriggerClick on the fifth tap when the taps come within 500 ms of each other;
        // earlier taps only log their count.
        findViewById(R.id.ivLogo).setOnClickListener(new ClickUtils.OnMultiClickListener(5, 500) {
            @Override
            public void onBeforeTriggerClick(View view, int count) {
                LogUtils.iTag(TAG, "count == " + count);
            }

            @Override
            public void onTriggerClick(View view) {
                LogUtils.iTag(TAG, "onTriggerClick");
                Intent intent = new Intent(AboutActivity.this, DebugActivity.class);
                startActivity(intent);
            }
        });
    }

    public void showTermService(View view){
        // One product line uses its own URL resource; every other build fills a fixed product
        // token into the shared URL template.
        String url = UbiaAppUtils.isSoliomPlus() ? getString(R.string.term_service_url) :
        String.format(getString(R.string.comm_term_service_url), "uboxpro");
        // Opens the in-app web page route with the chosen URL and title and with its help entry
        // turned off.
        ARouter.getInstance()
                .build("/my/WebHelper")
                .withString("url",url)
                .withString("title", getString(R.string.register_protocol_title_1))
                .withBoolean("is_show_help", false)
                .navigation();
    }

    public void showPrivacy(View view){
        String url = UbiaAppUtils.isSoliomPlus() ? getString(R.string.privacy_url) :
                String.format(getString(R.string.comm_privacy_url), "uboxpro");
        ARouter.getInstance()
                .build("/my/WebHelper")
                .withString("url",url)
                .withString("title", getString(R.string.register_protocol_title_2))
                .withBoolean("is_show_help", false)
                .navigation();
    }

    private long firstClickTime = 0;
    public void showBuildDate(View view){
        try {
            long currentTime = System.currentTimeMillis();
            long diffTime = currentTime - firstClickTime;
            // A tap more than 500 ms after the stored time only restarts the window, and the
            // initial 0 makes the first tap always do that. Example: taps at 1000 and 1300 ms give
            // a gap of 300, so the second tap shows the dialog; the stored time is not moved then,
            // so a tap at 1400 shows it again.
            if (diffTime > 500){
                firstClickTime = currentTime;
                return;
            }
            DialogUtil.getInstance().showCommTipDialog(this, "Build:2611281755", getString(R.string.comm_ok),
                            null);
        }catch (Exception e){
            e.printStackTrace();
        }

    }



}
