/*
 * Declares the binding for the ai_detali layout, which pairs a content LinearLayout and an
 * ImageView with a nested binding for an included title view. It carries an AiDetailViewModel as
 * its bindable variable. The factories inflate or bind that layout through ViewDataBinding and
 * cast the result. A concrete subclass implements setViewModel, while getViewModel reads the
 * protected field.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.player.R;
import cn.sylato.player.viewmodel.AiDetailViewModel;

import com.eldania.uboxpro.databinding.DetailTitleViewBinding;

public abstract class AiDetaliBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout content;

  /**
   * A separate binding for the included title view, so its child views are reached through this
   * object rather than through fields of this class.
   */
  @NonNull
  public final DetailTitleViewBinding detailTitle;

  @NonNull
  public final ImageView iv;

  /**
   * Holds the model for the concrete setter; it stays null until setViewModel has run.
   */
  @Bindable
  protected AiDetailViewModel mViewModel;

  public static AiDetaliBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AiDetaliBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AiDetaliBinding bind(@NonNull View view, @Nullable Object component) {
    return (AiDetaliBinding)bind(component, view, R.layout.ai_detali);
  }

  @Deprecated
  @NonNull
  public static AiDetaliBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (AiDetaliBinding)inflateInternal(inflater, R.layout.ai_detali, root, attachToRoot, component);
  }

  @NonNull
  public static AiDetaliBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AiDetaliBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the returned binding's root stays detached until the caller
    // adds it to a view group.
    return (AiDetaliBinding)inflateInternal(inflater, R.layout.ai_detali, null, false, component);
  }

  public AiDetaliBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout content, DetailTitleViewBinding detailTitle, ImageView iv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.detailTitle = detailTitle;
    this.iv = iv;
  }

  /**
   * The parameter is annotated nullable, so null is an accepted argument; how the layout reacts to
   * it is left to the concrete binding.
   */
  public abstract void setViewModel(@Nullable AiDetailViewModel viewModel);

  @Nullable
  public AiDetailViewModel getViewModel() {
    // Returns whatever mViewModel currently holds, or null if setViewModel was never called.
    return mViewModel;
  }
}
