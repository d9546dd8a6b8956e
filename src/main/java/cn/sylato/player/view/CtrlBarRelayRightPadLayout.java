/*
 * Inflates the right-hand control bar layout and binds it to the shared multi-device view model.
 * After binding, setData shows the four-channel button only for a four-channel setup.
 * setFullScreenButtonVisible toggles the full-screen image on its own. The binding is created in
 * the constructor, so both methods can be called at any time afterwards.
 */
package cn.sylato.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;

import cn.sylato.player.R;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarRelayRightPadLayoutBinding;
import cn.sylato.player.viewmodel.LiveFourDeviceFragmentViewModel;

/**
 * 联动右侧操作栏
 */
public class CtrlBarRelayRightPadLayout extends RelativeLayout {


    /**
     * Created once by the constructor chain; setData and setFullScreenButtonVisible both reach
     * their views through it.
     */
    private final PlayerLayoutCtrlBarRelayRightPadLayoutBinding binding;

    public CtrlBarRelayRightPadLayout(Context context) {
        this(context, null);
    }

    public CtrlBarRelayRightPadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CtrlBarRelayRightPadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.player_layout_ctrl_bar_relay_right_pad_layout,
                this, true);
    }

    /**
     * Only a chanNum of exactly 4 shows btn4eye. Any other value, such as 0, 1 or 8, hides it with
     * GONE so it takes no layout space.
     */
    public void setData(LiveFourDeviceFragmentViewModel viewModel, LifecycleOwner lifecycleOwner, int chanNum){
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(lifecycleOwner);

        if (chanNum == 4){
            binding.btn4eye.setVisibility(VISIBLE);
        }else {
            binding.btn4eye.setVisibility(GONE);
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden full-screen image leaves no gap in the layout.
     */
    public void setFullScreenButtonVisible(boolean isVisible){
        binding.fullImg.setVisibility(isVisible ? VISIBLE : GONE);
    }
}
