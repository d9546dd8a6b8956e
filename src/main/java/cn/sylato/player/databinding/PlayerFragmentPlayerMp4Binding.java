/*
 * Declares the data-binding contract for the MP4 player layout: public final references to every
 * view with an ID, plus a bindable PlayerMp4ViewModel that drives the visibility of some of those
 * views. The static bind and inflate overloads delegate to ViewDataBinding, which looks up the
 * layout by R.layout.player_fragment_player_mp4 and builds the concrete subclass, so callers
 * receive this abstract type. The non-component overloads pass
 * DataBindingUtil.getDefaultComponent(), so they behave like the component overloads given that
 * default. Updating the view model goes through the abstract setViewModel, which the subclass
 * implements to schedule a rebind.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import cn.sylato.player.R;
import cn.sylato.player.view.MaxHeightScrollView;
import cn.sylato.player.view.PhotoViewPagerContainer;
import cn.sylato.player.view.PlayLoadingView;
import cn.sylato.player.view.PlayerMp4CtrlBarTopLand;
import cn.sylato.player.view.PlayerMp4CtrlBarTopPortrait;
import cn.sylato.player.view.PlayerMp4CtrlBarView;
import cn.sylato.player.view.PlayerMp4LeftCtrlBarTopLand;
import cn.sylato.player.view.RatioImageView;
import cn.sylato.player.view.timelineview.TimelineTextureView;
import cn.sylato.player.viewmodel.PlayerMp4ViewModel;

import com.cysatec.widget.FloatingAimPlayerView;
import com.github.chrisbanes.photoview.PhotoView;

public abstract class PlayerFragmentPlayerMp4Binding extends ViewDataBinding {
    @NonNull
    public final ImageView btnLeft;
    @NonNull
    public final ImageView btnRight;
    @NonNull
    public final PlayerMp4CtrlBarView ctrlBar;
    @NonNull
    public final FrameLayout flMonitor1;
    @NonNull
    public final FrameLayout flMonitor2;
    @NonNull
    public final FrameLayout flMonitor3;
    @NonNull
    public final PlayerMp4LeftCtrlBarTopLand landLeftBarView;
    @NonNull
    public final PlayerMp4CtrlBarTopLand layoutCtrlBarTopLand;
    @NonNull
    public final PlayerMp4CtrlBarTopPortrait layoutCtrlBarTopPortrait;
    @NonNull
    public final FloatingAimPlayerView monitor1;
    @NonNull
    public final FloatingAimPlayerView monitor2;
    @NonNull
    public final FloatingAimPlayerView monitor3;
    @NonNull
    public final PhotoView photoIv;
    @NonNull
    public final ViewPager2 photoIvViewpager;
    @NonNull
    public final PhotoViewPagerContainer photoViewpagerContainer;
    @NonNull
    public final PlayLoadingView playLoadingView;
    @NonNull
    public final FrameLayout playerCtrlContainer;
    @NonNull
    public final RelativeLayout playerLayout;
    @NonNull
    public final RelativeLayout rlMonitor;
    @NonNull
    public final MaxHeightScrollView svRlMonitor;
    @NonNull
    public final TimelineTextureView timelineView;
    @NonNull
    public final TextView tvPlayerNoVideo;
    @NonNull
    public final RatioImageView uconNoVideoCover1;
    @NonNull
    public final RatioImageView uconNoVideoCover2;
    /**
     * Current view model; null until setViewModel is called, and read by the generated binding
     * code when bindings run.
     */
    @Bindable
    protected PlayerMp4ViewModel mViewModel;

    /**
     * Binds an already inflated view of this layout using the default binding component.
     */
    public static PlayerFragmentPlayerMp4Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates this layout into root, attaching it only when attachToRoot is true, using the
     * default binding component.
     */
    @NonNull
    public static PlayerFragmentPlayerMp4Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * ViewDataBinding.bind matches the view against this layout resource; the cast holds only when
     * that layout is the one the view came from.
     */
    @Deprecated
    public static PlayerFragmentPlayerMp4Binding bind(@NonNull View view,
                                                      @Nullable Object component) {
        return (PlayerFragmentPlayerMp4Binding) ViewDataBinding.bind(component, view, R.layout.player_fragment_player_mp4);
    }

    /**
     * Both inflate paths funnel into ViewDataBinding.inflateInternal with this layout ID; viewG
     * may be null when attachToRoot is false.
     */
    @Deprecated
    @NonNull
    public static PlayerFragmentPlayerMp4Binding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup viewG, boolean attachToRoot, @Nullable Object component) {
        return (PlayerFragmentPlayerMp4Binding) ViewDataBinding.inflateInternal(inflater,
                R.layout.player_fragment_player_mp4, viewG, attachToRoot, component);
    }

    /**
     * Inflates detached, with no parent and no attachment, using the default component.
     */
    @NonNull
    public static PlayerFragmentPlayerMp4Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Same as the two-argument inflate above but with an explicit component; the result is never
     * attached to a parent.
     */
    @Deprecated
    @NonNull
    public static PlayerFragmentPlayerMp4Binding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable Object component) {
        return (PlayerFragmentPlayerMp4Binding) ViewDataBinding.inflateInternal(inflater,
                R.layout.player_fragment_player_mp4, null, false, component);
    }

    /**
     * Called by the generated subclass with views already found in the layout; viewIndex is passed
     * through to ViewDataBinding unchanged.
     */
    public PlayerFragmentPlayerMp4Binding(Object component, View view, int viewIndex,
                                          @NonNull ImageView btnLeft,
                                          @NonNull ImageView btnRight, @NonNull PlayerMp4CtrlBarView ctrlBar, @NonNull FrameLayout flMonitor1,
                                          @NonNull FrameLayout flMonitor2, @NonNull FrameLayout flMonitor3,
                                          @NonNull PlayerMp4LeftCtrlBarTopLand landLeftBarView,
                                          @NonNull PlayerMp4CtrlBarTopLand landBarView, @NonNull PlayerMp4CtrlBarTopPortrait proBarView,
                                          @NonNull FloatingAimPlayerView monitor1, @NonNull FloatingAimPlayerView monitor2,
                                          @NonNull FloatingAimPlayerView monitor3, @NonNull PhotoView photoView,
                                          @NonNull ViewPager2 pager, @NonNull PhotoViewPagerContainer viewpagerContainer,
                                          @NonNull PlayLoadingView playLoadingView, @NonNull FrameLayout playerCtrlContainer,
                                          @NonNull RelativeLayout playerLayout, @NonNull RelativeLayout rlMonitor,
                                          @NonNull MaxHeightScrollView scrollView, @NonNull TimelineTextureView timelineTextureView,
                                          @NonNull TextView textView, @NonNull RatioImageView uconNoVideoCover1,
                                          @NonNull RatioImageView uconNoVideoCover2) {
        // The superclass constructor must run first; it receives the component, root view and
        // count before the view fields are assigned.
        super(component, view, viewIndex);
        this.btnLeft = btnLeft;
        this.btnRight = btnRight;
        this.ctrlBar = ctrlBar;
        this.flMonitor1 = flMonitor1;
        this.flMonitor2 = flMonitor2;
        this.flMonitor3 = flMonitor3;
        this.landLeftBarView = landLeftBarView;
        // Parameter names differ from field names here: landBarView fills layoutCtrlBarTopLand and
        // proBarView fills layoutCtrlBarTopPortrait.
        this.layoutCtrlBarTopLand = landBarView;
        this.layoutCtrlBarTopPortrait = proBarView;
        this.monitor1 = monitor1;
        this.monitor2 = monitor2;
        this.monitor3 = monitor3;
        this.photoIv = photoView;
        this.photoIvViewpager = pager;
        this.photoViewpagerContainer = viewpagerContainer;
        this.playLoadingView = playLoadingView;
        this.playerCtrlContainer = playerCtrlContainer;
        this.playerLayout = playerLayout;
        this.rlMonitor = rlMonitor;
        this.svRlMonitor = scrollView;
        this.timelineView = timelineTextureView;
        this.tvPlayerNoVideo = textView;
        this.uconNoVideoCover1 = uconNoVideoCover1;
        this.uconNoVideoCover2 = uconNoVideoCover2;
    }

    /**
     * Returns whatever was last passed to setViewModel, possibly null.
     */
    @Nullable
    public PlayerMp4ViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Implementations store the model and request a rebind, so bound views update on the next
     * binding pass rather than immediately.
     */
    public abstract void setViewModel(@Nullable PlayerMp4ViewModel viewModel);
}
