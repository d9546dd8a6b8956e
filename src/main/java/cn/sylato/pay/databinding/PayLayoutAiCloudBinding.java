/*
 * Declares the typed view-handle base for the pay_layout_ai_cloud layout. It is an abstract
 * ViewDataBinding whose constructor receives every identified view of the inflated tree and keeps
 * each one in a final public field, so callers reach the tier tabs, product list, purchase bar,
 * agreement rows and web view without findViewById. Every static inflate and bind entry point ends
 * in ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.pay_layout_ai_cloud,
 * and those calls create the layout-specific subclass that fills the fields. The undeprecated
 * overloads only add DataBindingUtil.getDefaultComponent() and then delegate to the deprecated
 * ones that carry a component.
 */
package cn.sylato.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Abstract so that the layout-specific subclass supplies invalidateAll, executeBindings and the
 * other ViewDataBinding hooks; callers normally obtain instances through the static inflate and
 * bind methods below.
 */
public abstract class PayLayoutAiCloudBinding extends ViewDataBinding {
    /**
     * Parameters are positional and sorted by field name, from agreementContainer to webview, and
     * each one is stored unchanged, so adding or renaming a view means changing both this list and
     * the subclass call in the same order. _localFieldCount sizes the base class's table of
     * observed fields, which PayLayoutAiCloudBindingImpl sets to 0.
     */
    public PayLayoutAiCloudBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout agreementContainer, LinearLayout aiAgreementContainer, TextView aiContentAgreement,
      View basicIndicator, FrameLayout basicTab, TextView basicText, TextView compareBenefitsBtn,
      TextView contentAgreement, TextView couponPrice, TextView couponTitle, ImageView icAgreement,
      ImageView icAiAgreement, View liteIndicator, FrameLayout liteTab, TextView liteText, View overlayBlackBg,
      FrameLayout overlayProductDetailContainer, TextView payNoProductTip, TextView paymentTips,
      View premiumIndicator, FrameLayout premiumTab, TextView premiumText, FrameLayout productDetailCouponContainer,
      PayProductDetailItemDeviceBinding productDetailDevice, PayProductDetailTitleBinding productDetailTitle,
      PayProductDetailItemTotalBinding productDetailTotal, RecyclerView productList, TextView productRenewTips,
      TextView productRenewTipsBottom, TextView purchaseActivate, FrameLayout purchaseContainer,
      TextView purchaseDetail, TextView purchasePrice, LinearLayout purchasePriceContainer,
      TextView purchaseTitle, ImageView shoppingCartIc, TextView shoppingCartText, View standardIndicator,
      FrameLayout standardTab, TextView standardText, LinearLayout tabContainer,
      LinearLayout totalAgreementContainer, WebView webview) {
        // The base constructor must run first, because Java requires it; the assignments that
        // follow only fill the final fields and do not touch any view.
        super(_bindingComponent, _root, _localFieldCount);
        this.agreementContainer = agreementContainer;
        this.aiAgreementContainer = aiAgreementContainer;
        this.aiContentAgreement = aiContentAgreement;
        this.basicIndicator = basicIndicator;
        this.basicTab = basicTab;
        this.basicText = basicText;
        this.compareBenefitsBtn = compareBenefitsBtn;
        this.contentAgreement = contentAgreement;
        this.couponPrice = couponPrice;
        this.couponTitle = couponTitle;
        this.icAgreement = icAgreement;
        this.icAiAgreement = icAiAgreement;
        this.liteIndicator = liteIndicator;
        this.liteTab = liteTab;
        this.liteText = liteText;
        this.overlayBlackBg = overlayBlackBg;
        this.overlayProductDetailContainer = overlayProductDetailContainer;
        this.payNoProductTip = payNoProductTip;
        this.paymentTips = paymentTips;
        this.premiumIndicator = premiumIndicator;
        this.premiumTab = premiumTab;
        this.premiumText = premiumText;
        this.productDetailCouponContainer = productDetailCouponContainer;
        // The three product detail entries hold bindings of included layouts rather than plain
        // views, so reach the included views through these objects.
        this.productDetailDevice = productDetailDevice;
        this.productDetailTitle = productDetailTitle;
        this.productDetailTotal = productDetailTotal;
        this.productList = productList;
        this.productRenewTips = productRenewTips;
        this.productRenewTipsBottom = productRenewTipsBottom;
        this.purchaseActivate = purchaseActivate;
        this.purchaseContainer = purchaseContainer;
        this.purchaseDetail = purchaseDetail;
        this.purchasePrice = purchasePrice;
        this.purchasePriceContainer = purchasePriceContainer;
        this.purchaseTitle = purchaseTitle;
        this.shoppingCartIc = shoppingCartIc;
        this.shoppingCartText = shoppingCartText;
        this.standardIndicator = standardIndicator;
        this.standardTab = standardTab;
        this.standardText = standardText;
        this.tabContainer = tabContainer;
        this.totalAgreementContainer = totalAgreementContainer;
        this.webview = webview;
    }

    /**
     * Each field below is final and assigned exactly once in the constructor, so a handle keeps
     * pointing at the same view object for the life of this binding.
     */
    @NonNull
    public final LinearLayout agreementContainer;
    @NonNull
    public final LinearLayout aiAgreementContainer;
    @NonNull
    public final TextView aiContentAgreement;
    @NonNull
    public final View basicIndicator;
    @NonNull
    public final FrameLayout basicTab;
    @NonNull
    public final TextView basicText;
    @NonNull
    public final TextView compareBenefitsBtn;
    @NonNull
    public final TextView contentAgreement;
    @NonNull
    public final TextView couponPrice;
    @NonNull
    public final TextView couponTitle;
    @NonNull
    public final ImageView icAgreement;
    @NonNull
    public final ImageView icAiAgreement;
    @NonNull
    public final View liteIndicator;
    @NonNull
    public final FrameLayout liteTab;
    @NonNull
    public final TextView liteText;
    @NonNull
    public final View overlayBlackBg;
    @NonNull
    public final FrameLayout overlayProductDetailContainer;
    @NonNull
    public final TextView payNoProductTip;
    @NonNull
    public final TextView paymentTips;
    @NonNull
    public final View premiumIndicator;
    @NonNull
    public final FrameLayout premiumTab;
    @NonNull
    public final TextView premiumText;
    @NonNull
    public final FrameLayout productDetailCouponContainer;
    /**
     * Binding objects for included layouts, created by the subclass from the root view of each
     * include.
     */
    @NonNull
    public final PayProductDetailItemDeviceBinding productDetailDevice;
    @NonNull
    public final PayProductDetailTitleBinding productDetailTitle;
    @NonNull
    public final PayProductDetailItemTotalBinding productDetailTotal;
    @NonNull
    public final RecyclerView productList;
    @NonNull
    public final TextView productRenewTips;
    @NonNull
    public final TextView productRenewTipsBottom;
    @NonNull
    public final TextView purchaseActivate;
    @NonNull
    public final FrameLayout purchaseContainer;
    @NonNull
    public final TextView purchaseDetail;
    @NonNull
    public final TextView purchasePrice;
    @NonNull
    public final LinearLayout purchasePriceContainer;
    @NonNull
    public final TextView purchaseTitle;
    @NonNull
    public final ImageView shoppingCartIc;
    @NonNull
    public final TextView shoppingCartText;
    @NonNull
    public final View standardIndicator;
    @NonNull
    public final FrameLayout standardTab;
    @NonNull
    public final TextView standardText;
    @NonNull
    public final LinearLayout tabContainer;
    @NonNull
    public final LinearLayout totalAgreementContainer;
    @NonNull
    public final WebView webview;

    /**
     * With attachToRoot false the root only supplies layout params and the caller adds the
     * inflated view itself; with true the tree is attached to root during inflation.
     */
    @NonNull
    public static PayLayoutAiCloudBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
        // Uses the component from DataBindingUtil.getDefaultComponent(). Use the deprecated overload only to pass a
        // component explicitly.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and attachToRoot false, so root layout attributes that need a
     * parent's LayoutParams take effect only once the caller adds the view to a container.
     */
    @NonNull
    public static PayLayoutAiCloudBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view tree already inflated from pay_layout_ai_cloud instead of inflating a new one;
     * the default component is supplied in the same way as in inflate.
     */
    public static PayLayoutAiCloudBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PayLayoutAiCloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The explicit type argument fixes the return type without a cast, and the layout id tells
        // inflateInternal which layout to inflate and which binding class to build.
        return ViewDataBinding.<PayLayoutAiCloudBinding>inflateInternal(inflater, cn.sylato.pay.R.layout.pay_layout_ai_cloud, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static PayLayoutAiCloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
        // Behaves like the four-argument form with root null and attachToRoot false.
        return ViewDataBinding.<PayLayoutAiCloudBinding>inflateInternal(inflater, cn.sylato.pay.R.layout.pay_layout_ai_cloud, null, false, component);
    }

    @Deprecated
    public static PayLayoutAiCloudBinding bind(@NonNull View view, @Nullable Object component) {
        // ViewDataBinding.bind returns the general ViewDataBinding type, hence the cast; the
        // layout id selects which binding class is created for view.
        return (PayLayoutAiCloudBinding) ViewDataBinding.bind(component, view, cn.sylato.pay.R.layout.pay_layout_ai_cloud);
    }
}
