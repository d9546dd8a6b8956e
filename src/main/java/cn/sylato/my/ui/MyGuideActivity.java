/*
 * Offers a single row that, after the user confirms a tip dialog, sets eight guide flags to true
 * in shared preferences, returns result code 100 to the caller and closes.
 */
package cn.sylato.my.ui;

import android.os.Bundle;
import android.view.View;

import cn.sylato.base.BaseSingleActivity;
import cn.sylato.my.R;
import cn.sylato.util.SharedPreferencesMaganger;

import com.cysatec.widget.DialogUtil;

public class MyGuideActivity extends BaseSingleActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_guide);
        super.onCreate(savedInstanceState);
        findViewById(R.id.guide_more_rl).setOnClickListener(this);
        setTitle(getString(R.string.my_application_guide));
    }


    /**
     * The lambda makes every setGuided call before setResult and finish, so the caller sees result
     * 100 only after all eight calls have returned.
     */
    private void showDialog() {
        DialogUtil.getInstance().showCommTipDialog(this,
                null,
                getString(R.string.my_the_application_guide_will_open_again),
                getString(R.string.comm_cancel),
                null,
                null, (v) -> {
                    SharedPreferencesMaganger.setGuided(this, "GUIDE_MAIN", true);
                    SharedPreferencesMaganger.setGuided(this, "GUIDE_CLOUD", true);
                    SharedPreferencesMaganger.setGuided(this, "GUIDE_PHOTO", true);
                    SharedPreferencesMaganger.setGuided(this, "GUIDE_MY", true);
                    SharedPreferencesMaganger.setGuided(this, "GUIDE_LIVE", true);
                    SharedPreferencesMaganger.setGuided(this, "GUIDE_LIVE_EXT", true);
                    SharedPreferencesMaganger.setGuided(this, "GUIDE_OBSERVATION", true);
                    SharedPreferencesMaganger.setGuided(this, "GUIDE_FREQUENCY_VIEW", true);
                    /*关闭本页面*/
                    setResult(100);
                    finish();
                });
    }

    @Override
    public void onClick(View v) {
        // The only view registered with this listener is the guide row, so any click here means
        // that row.
        showDialog();
    }
}
