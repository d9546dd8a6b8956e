/*
 * View binding for player_layout_cloud_marketing, whose root is a LinearLayout that is also
 * exposed as llCloudMarketing. inflate never attaches during inflation; it adds the root to the
 * parent itself when asked, then hands off to bind. bind looks up each required child by id, in a
 * fixed order, inside a labeled block. The first lookup that returns null breaks out, and the id
 * held at that moment becomes the resource name in a NullPointerException. When every lookup
 * succeeds, one instance holding final references to all thirteen public views is returned.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.player.R;
import cn.sylato.view.PayTagView;

public final class PlayerLayoutCloudMarketingBinding implements ViewBinding {
  /**
   * Same object as llCloudMarketing; kept private and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actuvate;

  @NonNull
  public final TextView limitedTimeOfferTip;

  @NonNull
  public final LinearLayout llCloudMarketing;

  @NonNull
  public final LinearLayout payBasicContainer;

  @NonNull
  public final PayTagView payBasicTag;

  @NonNull
  public final FrameLayout payBasicWrapper;

  @NonNull
  public final LinearLayout payLiteContainer;

  @NonNull
  public final PayTagView payLiteTag;

  @NonNull
  public final LinearLayout payPremiumContainer;

  @NonNull
  public final PayTagView payPremiumTag;

  @NonNull
  public final LinearLayout payStandardContainer;

  @NonNull
  public final PayTagView payStandardTag;

  @NonNull
  public final TextView payStandardTip;

  /**
   * Private, so instances come only from bind, which has already checked that every view is
   * present.
   */
  private PlayerLayoutCloudMarketingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView actuvate, @NonNull TextView limitedTimeOfferTip,
      @NonNull LinearLayout llCloudMarketing, @NonNull LinearLayout payBasicContainer,
      @NonNull PayTagView payBasicTag, @NonNull FrameLayout payBasicWrapper,
      @NonNull LinearLayout payLiteContainer, @NonNull PayTagView payLiteTag,
      @NonNull LinearLayout payPremiumContainer, @NonNull PayTagView payPremiumTag,
      @NonNull LinearLayout payStandardContainer, @NonNull PayTagView payStandardTag,
      @NonNull TextView payStandardTip) {
    this.rootView = rootView;
    this.actuvate = actuvate;
    this.limitedTimeOfferTip = limitedTimeOfferTip;
    this.llCloudMarketing = llCloudMarketing;
    this.payBasicContainer = payBasicContainer;
    this.payBasicTag = payBasicTag;
    this.payBasicWrapper = payBasicWrapper;
    this.payLiteContainer = payLiteContainer;
    this.payLiteTag = payLiteTag;
    this.payPremiumContainer = payPremiumContainer;
    this.payPremiumTag = payPremiumTag;
    this.payStandardContainer = payStandardContainer;
    this.payStandardTag = payStandardTag;
    this.payStandardTip = payStandardTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerLayoutCloudMarketingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerLayoutCloudMarketingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when a parent exists, because with true inflate would
    // return the parent instead of the layout's root; attaching is done separately below.
    View root = inflater.inflate(R.layout.player_layout_cloud_marketing, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerLayoutCloudMarketingBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it still names the view that was
    // missing.
    int id;
    // Any break leaves this labeled block, skips the constructor call and lands on the exception
    // code below.
    missingId: {
      id = R.id.actuvate;
      TextView actuvate = ViewBindings.findChildViewById(rootView, id);
      if (actuvate == null) {
        break missingId;
      }

      id = R.id.limitedTimeOfferTip;
      TextView limitedTimeOfferTip = ViewBindings.findChildViewById(rootView, id);
      if (limitedTimeOfferTip == null) {
        break missingId;
      }

      // No lookup is done here because the root itself is this view; the cast requires the
      // layout's root to be a LinearLayout.
      LinearLayout llCloudMarketing = (LinearLayout) rootView;

      id = R.id.pay_basic_container;
      LinearLayout payBasicContainer = ViewBindings.findChildViewById(rootView, id);
      if (payBasicContainer == null) {
        break missingId;
      }

      id = R.id.pay_basic_tag;
      PayTagView payBasicTag = ViewBindings.findChildViewById(rootView, id);
      if (payBasicTag == null) {
        break missingId;
      }

      id = R.id.pay_basic_wrapper;
      FrameLayout payBasicWrapper = ViewBindings.findChildViewById(rootView, id);
      if (payBasicWrapper == null) {
        break missingId;
      }

      id = R.id.pay_lite_container;
      LinearLayout payLiteContainer = ViewBindings.findChildViewById(rootView, id);
      if (payLiteContainer == null) {
        break missingId;
      }

      id = R.id.pay_lite_tag;
      PayTagView payLiteTag = ViewBindings.findChildViewById(rootView, id);
      if (payLiteTag == null) {
        break missingId;
      }

      id = R.id.pay_premium_container;
      LinearLayout payPremiumContainer = ViewBindings.findChildViewById(rootView, id);
      if (payPremiumContainer == null) {
        break missingId;
      }

      id = R.id.pay_premium_tag;
      PayTagView payPremiumTag = ViewBindings.findChildViewById(rootView, id);
      if (payPremiumTag == null) {
        break missingId;
      }

      id = R.id.pay_standard_container;
      LinearLayout payStandardContainer = ViewBindings.findChildViewById(rootView, id);
      if (payStandardContainer == null) {
        break missingId;
      }

      id = R.id.pay_standard_tag;
      PayTagView payStandardTag = ViewBindings.findChildViewById(rootView, id);
      if (payStandardTag == null) {
        break missingId;
      }

      id = R.id.pay_standard_tip;
      TextView payStandardTip = ViewBindings.findChildViewById(rootView, id);
      if (payStandardTip == null) {
        break missingId;
      }

      // Reached only when all twelve child lookups returned non-null.
      return new PlayerLayoutCloudMarketingBinding((LinearLayout) rootView, actuvate,
          limitedTimeOfferTip, llCloudMarketing, payBasicContainer, payBasicTag, payBasicWrapper,
          payLiteContainer, payLiteTag, payPremiumContainer, payPremiumTag, payStandardContainer,
          payStandardTag, payStandardTip);
    }
    // For example, if pay_lite_tag is absent, id still holds R.id.pay_lite_tag and the exception
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
