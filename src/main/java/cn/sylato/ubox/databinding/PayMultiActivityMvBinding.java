/*
 * Gives typed access to the views of the pay_activity_multi layout and to the PayMultiViewModel
 * bound to it. It also provides static entry points that inflate that layout or attach to an
 * already inflated view. The overloads without a component argument pass DataBindingUtil's default
 * component to the overloads that take one. Those end in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.pay_activity_multi. A concrete subclass supplies setViewModel
 * and passes every view to the constructor, so each final field is set exactly once.
 */
package cn.sylato.ubox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.pay.R;
import cn.sylato.pay.databinding.PayProductDetailItemTotalBinding;
import cn.sylato.pay.viewmodel.PayMultiViewModel;
import cn.sylato.pay.widget.PayDetailLayout;

import com.eldania.uboxpro.databinding.DetailTitleBinding;

/**
 * Callers use this abstract type; the instance that inflate or bind returns is the subclass that
 * maps views and carries out the bindings.
 */
public abstract class PayMultiActivityMvBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout bottomInfoContainer;

  @NonNull
  public final LinearLayout bottomTipsContainer;

  /**
   * Holds a nested binding object, not a View, so the views inside it are reached through deTi
   * rather than directly from this class.
   */
  @NonNull
  public final DetailTitleBinding deTi;

  @NonNull
  public final ImageView deleteDetail;

  @NonNull
  public final TextView emptyTipTv;

  @NonNull
  public final ImageView ivAgreement;

  @NonNull
  public final ImageView ivQuestion;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llTotal;

  @NonNull
  public final View overlayBlackBg;

  @NonNull
  public final PayDetailLayout overlayProductDetail;

  @NonNull
  public final FrameLayout overlayProductDetailContainer;

  @NonNull
  public final TextView payDetail;

  /**
   * Like deTi, this is a nested binding; its own fields reach the views of the total row.
   */
  @NonNull
  public final PayProductDetailItemTotalBinding payProductDetailTotal;

  @NonNull
  public final TextView payUpgradeTip;

  @NonNull
  public final TextView productCouponAmount;

  @NonNull
  public final FrameLayout productCouponContainer;

  @NonNull
  public final TextView productDay;

  @NonNull
  public final ScrollView productDetailContainer;

  @NonNull
  public final LinearLayout productDeviceContainer;

  @NonNull
  public final TextView productDeviceNum;

  @NonNull
  public final FrameLayout productHeaderContainer;

  @NonNull
  public final LinearLayout productInfoContainer;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView productOriginPrice;

  @NonNull
  public final FrameLayout productPeriodContainer;

  @NonNull
  public final TextView productRenewTips;

  @NonNull
  public final TextView productRenewTipsBottom;

  @NonNull
  public final ScrollView slContent;

  @NonNull
  public final TextView tvActivate;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvBrief;

  @NonNull
  public final TextView tvChosen;

  @NonNull
  public final TextView tvExpire;

  @NonNull
  public final TextView tvFirstChargeTipsMid;

  @NonNull
  public final TextView tvFreeTrialTip;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvTotalTitle;

  @NonNull
  public final TextView tvUpgradedTip;

  /**
   * Backs getViewModel. Only the subclass's setViewModel writes it, so it stays null until that is
   * called.
   */
  @Bindable
  protected PayMultiViewModel mViewModel;

  /**
   * The subclass calls this with views cast by position, so the argument order has to match this
   * parameter list exactly. Swapping two arguments of the same type would still compile but attach
   * the wrong view to a field. The first three arguments go straight to ViewDataBinding and set up
   * the component, root view and number of observed local fields.
   */
  public PayMultiActivityMvBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomInfoContainer, LinearLayout bottomTipsContainer, DetailTitleBinding deTi,
      ImageView deleteDetail, TextView emptyTipTv, ImageView ivAgreement, ImageView ivQuestion,
      LinearLayout llContent, LinearLayout llTotal, View overlayBlackBg,
      PayDetailLayout overlayProductDetail, FrameLayout overlayProductDetailContainer,
      TextView payDetail, PayProductDetailItemTotalBinding payProductDetailTotal,
      TextView payUpgradeTip, TextView productCouponAmount, FrameLayout productCouponContainer,
      TextView productDay, ScrollView productDetailContainer, LinearLayout productDeviceContainer,
      TextView productDeviceNum, FrameLayout productHeaderContainer,
      LinearLayout productInfoContainer, TextView productName, TextView productOriginPrice,
      FrameLayout productPeriodContainer, TextView productRenewTips,
      TextView productRenewTipsBottom, ScrollView slContent, TextView tvActivate,
      TextView tvAgreement, TextView tvBrief, TextView tvChosen, TextView tvExpire,
      TextView tvFirstChargeTipsMid, TextView tvFreeTrialTip, TextView tvSave, TextView tvTitle,
      TextView tvTotal, TextView tvTotalTitle, TextView tvUpgradedTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomInfoContainer = bottomInfoContainer;
    this.bottomTipsContainer = bottomTipsContainer;
    this.deTi = deTi;
    this.deleteDetail = deleteDetail;
    this.emptyTipTv = emptyTipTv;
    this.ivAgreement = ivAgreement;
    this.ivQuestion = ivQuestion;
    this.llContent = llContent;
    this.llTotal = llTotal;
    this.overlayBlackBg = overlayBlackBg;
    this.overlayProductDetail = overlayProductDetail;
    this.overlayProductDetailContainer = overlayProductDetailContainer;
    this.payDetail = payDetail;
    this.payProductDetailTotal = payProductDetailTotal;
    this.payUpgradeTip = payUpgradeTip;
    this.productCouponAmount = productCouponAmount;
    this.productCouponContainer = productCouponContainer;
    this.productDay = productDay;
    this.productDetailContainer = productDetailContainer;
    this.productDeviceContainer = productDeviceContainer;
    this.productDeviceNum = productDeviceNum;
    this.productHeaderContainer = productHeaderContainer;
    this.productInfoContainer = productInfoContainer;
    this.productName = productName;
    this.productOriginPrice = productOriginPrice;
    this.productPeriodContainer = productPeriodContainer;
    this.productRenewTips = productRenewTips;
    this.productRenewTipsBottom = productRenewTipsBottom;
    this.slContent = slContent;
    this.tvActivate = tvActivate;
    this.tvAgreement = tvAgreement;
    this.tvBrief = tvBrief;
    this.tvChosen = tvChosen;
    this.tvExpire = tvExpire;
    this.tvFirstChargeTipsMid = tvFirstChargeTipsMid;
    this.tvFreeTrialTip = tvFreeTrialTip;
    this.tvSave = tvSave;
    this.tvTitle = tvTitle;
    this.tvTotal = tvTotal;
    this.tvTotalTitle = tvTotalTitle;
    this.tvUpgradedTip = tvUpgradedTip;
  }

  /**
   * Left abstract so the subclass decides how storing a new model marks its bindings dirty and
   * schedules a rebind.
   */
  public abstract void setViewModel(@Nullable PayMultiViewModel viewModel);

  @Nullable
  public PayMultiViewModel getViewModel() {
    // Returns the last model passed to setViewModel, including null, with no copy taken.
    return mViewModel;
  }

  @NonNull
  public static PayMultiActivityMvBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent. The returned root view is detached and sized with default layout
    // params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PayMultiActivityMvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Here root and attachToRoot follow LayoutInflater rules: when attachToRoot is false, root
    // only supplies layout params and the view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PayMultiActivityMvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by its id and builds the matching binding, which is cast
    // to this type.
    return ViewDataBinding.inflateInternal(inflater, R.layout.pay_activity_multi, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PayMultiActivityMvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null root and false means the root view has no parent and gets no layout params
    // from one.
    return ViewDataBinding.inflateInternal(inflater, R.layout.pay_activity_multi, null, false, component);
  }

  public static PayMultiActivityMvBinding bind(@NonNull View view) {
    // Attaches to a view that was already inflated elsewhere, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PayMultiActivityMvBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast only holds when the view's tree was inflated from pay_activity_multi, since the
    // layout id decides which binding class is built.
    return (PayMultiActivityMvBinding)bind(component, view, R.layout.pay_activity_multi);
  }
}
