/*
 * Declares the abstract binding for the pet info settings layout. It holds the included title bar
 * binding, the circular avatar image view and a bindable view model. Every inflate and bind
 * factory passes the same layout resource to the data-binding library, and a subclass provides
 * setViewModel.
 */
package cn.sylato.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.device.pet.PetInfoSettingViewModel;

import com.eldania.uboxpro.databinding.DetailTitleViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ActivityPetInfoSettingBinding extends ViewDataBinding {
  @NonNull
  public final DetailTitleViewBinding detailTitle;

  @NonNull
  public final CircleImageView ivAvatar;

  /**
   * This is protected for the subclass setter and stays null until setViewModel stores a value.
   */
  @Bindable
  protected PetInfoSettingViewModel mViewModel;

  /**
   * The arguments must be the title bar binding and the avatar view of this layout, and both stay
   * fixed afterwards.
   */
  public ActivityPetInfoSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DetailTitleViewBinding detailTitle, CircleImageView ivAvatar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.detailTitle = detailTitle;
    this.ivAvatar = ivAvatar;
  }

  public abstract void setViewModel(@Nullable PetInfoSettingViewModel viewModel);

  @Nullable
  public PetInfoSettingViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Fills in the default binding component. attachToRoot decides whether the result is added to
   * root.
   */
  @NonNull
  public static ActivityPetInfoSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPetInfoSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast is valid only because this layout resource belongs to this binding class.
    return ViewDataBinding.<ActivityPetInfoSettingBinding>inflateInternal(inflater, cn.sylato.settings.R.layout.activity_pet_info_setting, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityPetInfoSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPetInfoSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ActivityPetInfoSettingBinding>inflateInternal(inflater, cn.sylato.settings.R.layout.activity_pet_info_setting, null, false, bindingComponent);
  }

  /**
   * The view must be the root of activity_pet_info_setting, or the cast below fails.
   */
  public static ActivityPetInfoSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPetInfoSettingBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ActivityPetInfoSettingBinding)bind(bindingComponent, view, cn.sylato.settings.R.layout.activity_pet_info_setting);
  }
}
