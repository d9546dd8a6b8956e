/*
 * Holds typed references to the seven views of the player_activity_mp4_title layout: a title bar
 * with a back image, a title text and a super-HD card label. Static factories either inflate that
 * layout or attach to a view that is already inflated. Every factory without a component argument
 * fetches DataBindingUtil's default component and forwards to the overload that takes one, so all
 * paths end in ViewDataBinding.inflateInternal or ViewDataBinding.bind with the same layout id.
 * The concrete subclass supplies the view references through the constructor.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.player.R;

public abstract class PlayerActivityMp4TitleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout leftLl;

  @NonNull
  public final LinearLayout llTitleCardSuperHd;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleFather;

  @NonNull
  public final TextView tvCardSuperHd;

  /**
   * Takes views already located in the inflated tree. _localFieldCount is the number of observable
   * fields the subclass tracks, and it is passed straight to ViewDataBinding.
   */
  public PlayerActivityMp4TitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, LinearLayout content, LinearLayout leftLl,
      LinearLayout llTitleCardSuperHd, TextView title, RelativeLayout titleFather,
      TextView tvCardSuperHd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.content = content;
    this.leftLl = leftLl;
    this.llTitleCardSuperHd = llTitleCardSuperHd;
    this.title = title;
    this.titleFather = titleFather;
    this.tvCardSuperHd = tvCardSuperHd;
  }

  @NonNull
  public static PlayerActivityMp4TitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerActivityMp4TitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PlayerActivityMp4TitleBinding>inflateInternal(inflater, R.layout.player_activity_mp4_title, null, false, component);
  }

  @NonNull
  public static PlayerActivityMp4TitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerActivityMp4TitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PlayerActivityMp4TitleBinding>inflateInternal(inflater, R.layout.player_activity_mp4_title, root, attachToRoot, component);
  }

  public static PlayerActivityMp4TitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerActivityMp4TitleBinding bind(@NonNull View view, @Nullable Object component) {
    return (PlayerActivityMp4TitleBinding)bind(component, view, R.layout.player_activity_mp4_title);
  }
}
