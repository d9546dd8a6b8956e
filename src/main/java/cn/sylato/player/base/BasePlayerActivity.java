package cn.sylato.player.base;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.sylato.base.BaseCommActivity;
import cn.sylato.mvvm.base.BaseViewModel;

/**
 * Base of the player screens (live view, frequency view).
 */
public abstract class BasePlayerActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends BaseCommActivity<V, VM> {

    /** The back button of the player's title bar (android:onClick="back"). */
    public void back(View view) {
        onBackPressed();
    }

    /** The text of the player's title bar. */
    public void setTitle(String title) {
        ((TextView) findViewById(cn.sylato.player.R.id.title)).setText(title);
    }
}
