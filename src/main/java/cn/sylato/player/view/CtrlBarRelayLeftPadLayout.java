/*
 * Inflates a data-bound layout into this RelativeLayout, then lets its bindings observe the view
 * model and lifecycle owner that setData supplies. The three constructors chain down to the
 * three-argument one, so the layout is inflated once, whichever constructor the framework calls.
 */
package cn.sylato.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;

import cn.sylato.player.R;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarRelayLeftPadLayoutBinding;
import cn.sylato.player.viewmodel.LiveFourDeviceFragmentViewModel;

public class CtrlBarRelayLeftPadLayout extends RelativeLayout {
    /**
     * Holds the generated binding for the inflated layout; it is assigned once in the constructor
     * and later receives the view model.
     */
    private final PlayerLayoutCtrlBarRelayLeftPadLayoutBinding binding;

    public CtrlBarRelayLeftPadLayout(Context context) {
        this(context, null);
    }

    public CtrlBarRelayLeftPadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CtrlBarRelayLeftPadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.player_layout_ctrl_bar_relay_left_pad_layout,
                this, true);
    }

    /**
     * Call this before bound values can show. The binding reads the view model, and the lifecycle
     * owner lets observable data refresh the views.
     */
    public void setData(LiveFourDeviceFragmentViewModel viewModel, LifecycleOwner lifecycleOwner) {
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(lifecycleOwner);
    }
}
