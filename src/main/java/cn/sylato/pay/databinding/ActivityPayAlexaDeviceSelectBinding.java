/*
 * Binds the Alexa device-selection purchase layout. It holds the product info block (name,
 * description, price), the device RecyclerView, the purchase bar with its price and activate text,
 * the agreement row, and the included title bar's binding. It carries a
 * PayAlexaDeviceSelectViewModel whose setter a concrete subclass implements. Every static factory
 * routes to ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_pay_alexa_device_select, filling in DataBindingUtil's default component when
 * none is given.
 */
package cn.sylato.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.sylato.pay.R;
import cn.sylato.pay.viewmodel.PayAlexaDeviceSelectViewModel;

import com.eldania.uboxpro.databinding.DetailTitleBinding;

public abstract class ActivityPayAlexaDeviceSelectBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout agreementContainer;

  @NonNull
  public final TextView contentAgreement;

  @NonNull
  public final RecyclerView deviceList;

  @NonNull
  public final ImageView icAgreement;

  @NonNull
  public final LinearLayout productInfoContainer;

  @NonNull
  public final TextView productInfoDescription;

  @NonNull
  public final TextView productInfoName;

  @NonNull
  public final TextView productPrice;

  @NonNull
  public final TextView purchaseActivate;

  @NonNull
  public final FrameLayout purchaseContainer;

  @NonNull
  public final TextView purchasePrice;

  /**
   * The binding of an included layout rather than a view, so the title's own views are reached
   * through it.
   */
  @NonNull
  public final DetailTitleBinding topBar;

  /**
   * Stays null until setViewModel is called; getViewModel returns it unchanged.
   */
  @Bindable
  protected PayAlexaDeviceSelectViewModel mViewModel;

  /**
   * Takes the views in a fixed order, so a subclass must pass the views it found in exactly this
   * sequence.
   */
  public ActivityPayAlexaDeviceSelectBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout agreementContainer, TextView contentAgreement,
      RecyclerView deviceList, ImageView icAgreement, LinearLayout productInfoContainer,
      TextView productInfoDescription, TextView productInfoName, TextView productPrice,
      TextView purchaseActivate, FrameLayout purchaseContainer, TextView purchasePrice,
      DetailTitleBinding topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreementContainer = agreementContainer;
    this.contentAgreement = contentAgreement;
    this.deviceList = deviceList;
    this.icAgreement = icAgreement;
    this.productInfoContainer = productInfoContainer;
    this.productInfoDescription = productInfoDescription;
    this.productInfoName = productInfoName;
    this.productPrice = productPrice;
    this.purchaseActivate = purchaseActivate;
    this.purchaseContainer = purchaseContainer;
    this.purchasePrice = purchasePrice;
    this.topBar = topBar;
  }

  public abstract void setViewModel(@Nullable PayAlexaDeviceSelectViewModel viewModel);

  @Nullable
  public PayAlexaDeviceSelectViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates under root with the default component; attachToRoot decides whether the new view is
   * added to root.
   */
  @NonNull
  public static ActivityPayAlexaDeviceSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPayAlexaDeviceSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPayAlexaDeviceSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPayAlexaDeviceSelectBinding>inflateInternal(inflater, R.layout.activity_pay_alexa_device_select, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, using the component given.
   */
  @Deprecated
  @NonNull
  public static ActivityPayAlexaDeviceSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPayAlexaDeviceSelectBinding>inflateInternal(inflater, R.layout.activity_pay_alexa_device_select, null, false, component);
  }

  /**
   * Attaches this binding to a view already inflated from the same layout, with the default
   * component.
   */
  public static ActivityPayAlexaDeviceSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPayAlexaDeviceSelectBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityPayAlexaDeviceSelectBinding)bind(component, view, R.layout.activity_pay_alexa_device_select);
  }
}
