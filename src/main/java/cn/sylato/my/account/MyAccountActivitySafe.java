/*
 * Account security screen with two actions, each ignored on a double tap: one opens
 * AccountPasswordActivity and waits for its result under request code 99, the other opens
 * MyAccountActivityRemove without waiting for a result. When the password screen reports
 * RESULT_OK, this screen returns RESULT_OK to its own caller and closes.
 */
package cn.sylato.my.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.sylato.base.BaseSingleActivity;
import cn.sylato.my.R;
import cn.sylato.util.UbiaUtil;

public class MyAccountActivitySafe extends BaseSingleActivity {


    public void gotoModify(View v) {
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        Intent intent = new Intent(this, AccountPasswordActivity.class);
        startActivityForResult(intent, 99);
    }
    public void gotoRemove(View v) {
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        Intent intent = new Intent(this,MyAccountActivityRemove.class);
        startActivity(intent);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return for code 99, the code gotoModify uses, closes this screen; a
        // cancelled password change leaves it open.
        if(resultCode == RESULT_OK && requestCode ==99){
            setResult(RESULT_OK);
            finish();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is attached before super.onCreate, so BaseSingleActivity's onCreate runs with
        // the views already in place.
        setContentView(R.layout.activity_my_account_safe);
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.account_center));
    }



}
