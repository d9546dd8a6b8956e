/*
 * Declares the typed view holder for activity_pay_multi_v2. It exposes agreement rows with their
 * icons and texts, two RecyclerView lists with tip labels, product name, days and price labels,
 * coupon and renewal texts, a ScrollView detail area, several FrameLayout holders, an overlay view
 * and two included bindings: the title bar and a product detail total row. The static bind and
 * inflate overloads forward to ViewDataBinding's bind or inflateInternal for this layout id, with
 * a given or default component, and cast the result to this type. The constructor performs no
 * lookups and only stores each view it is handed.
 */
package cn.sylato.pay.databinding;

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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.sylato.pay.R;

import com.eldania.uboxpro.databinding.DetailTitleBinding;

public abstract class ActivityPayMultiV2Binding extends ViewDataBinding {

    @NonNull
    public final TextView activate;

    /**
     * A RecyclerView shows no items until the caller gives it both an adapter and a layout
     * manager.
     */
    @NonNull
    public final RecyclerView addOnDevicesList;

    @NonNull
    public final TextView addOnDevicesTips;

    @NonNull
    public final LinearLayout agreementContainer;

    @NonNull
    public final LinearLayout aiAgreementContainer;

    @NonNull
    public final TextView aiContentAgreement;

    /**
     * Typed only as View, so methods of its real container class need a cast.
     */
    @NonNull
    public final View chargeInfoContainer;

    @NonNull
    public final TextView chooseNum;

    @NonNull
    public final TextView contentAgreement;

    @NonNull
    public final TextView couponPrice;

    @NonNull
    public final TextView couponTitle;

    @NonNull
    public final ImageView deleteDetail;

    /**
     * A second RecyclerView, independent of addOnDevicesList. It needs its own adapter and layout
     * manager.
     */
    @NonNull
    public final RecyclerView devicesInSubscriptionList;

    @NonNull
    public final TextView devicesInSubscriptionTips;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView icAgreement;

    @NonNull
    public final ImageView icAiAgreement;

    @NonNull
    public final LinearLayout inSubscriptionDevicesContainer;

    @NonNull
    public final ImageView ivQuestion;

    @NonNull
    public final ImageView ivSubscribeQuestion;

    @NonNull
    public final LinearLayout newlyServicesContainer;

    /**
     * Plain View type, limited to generic View methods unless cast.
     */
    @NonNull
    public final View overlayBlackBg;

    @NonNull
    public final FrameLayout overlayProductDetailContainer;

    @NonNull
    public final TextView payDetail;

    @NonNull
    public final TextView payPrev;

    @NonNull
    public final TextView payPrice;

    /**
     * Nested binding of an included layout from this package. Its views are reached through its
     * own fields, not through this class.
     */
    @NonNull
    public final PayProductDetailItemTotalBinding payProductDetailTotal;

    /**
     * The platform's ScrollView accepts only one direct child, so content must be placed inside
     * that child.
     */
    @NonNull
    public final ScrollView productDetailContainer;

    @NonNull
    public final FrameLayout productDetailCouponContainer;

    /**
     * Typed only as View, like chargeInfoContainer, so its real container methods need a cast.
     */
    @NonNull
    public final View productInfoContainer;

    @NonNull
    public final TextView productInfoDays;

    @NonNull
    public final TextView productInfoName;

    @NonNull
    public final TextView productPrice;

    @NonNull
    public final TextView productRenewTipsBottom;

    @NonNull
    public final TextView renewPriceTips;

    @NonNull
    public final LinearLayout singlePurchaseDevicesContainer;

    /**
     * The same title bar binding type used by the other pay screens, taken from the
     * com.eldania.uboxpro binding package.
     */
    @NonNull
    public final DetailTitleBinding topBar;

    @NonNull
    public final LinearLayout totalAgreementContainer;

    @NonNull
    public final TextView upgradeDevicesTitle;

    /**
     * Binds an already inflated view of this layout with the default component.
     */
    public static ActivityPayMultiV2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPayMultiV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPayMultiV2Binding bind(@NonNull View view, @Nullable Object obj) {
        // Passing the layout id lets the library pick the binding class for this layout, and the
        // result is narrowed to this type.
        return (ActivityPayMultiV2Binding) bind(obj, view, R.layout.activity_pay_multi_v2);
    }

    @NonNull
    @Deprecated
    public static ActivityPayMultiV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object obj) {
        // Root supplies layout params. When attachToRoot is false, the inflated view is returned
        // without being added to root.
        return (ActivityPayMultiV2Binding) ViewDataBinding
                .inflateInternal(inflater, R.layout.activity_pay_multi_v2, root, attachToRoot, obj);
    }

    @NonNull
    public static ActivityPayMultiV2Binding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPayMultiV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object obj) {
        // A null parent and false attachToRoot leave the root detached without parent-derived
        // layout params.
        return (ActivityPayMultiV2Binding) ViewDataBinding
                .inflateInternal(inflater, R.layout.activity_pay_multi_v2, null, false, obj);
    }

    /**
     * Thirty-nine views follow the three base arguments, in alphabetical field order. A subclass
     * must match every position and type exactly. Many arguments share a type such as TextView or
     * LinearLayout, so a swapped pair would compile yet bind the wrong views.
     */
    public ActivityPayMultiV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView activate,
            RecyclerView addOnDevicesList,
            TextView addOnDevicesTips,
            LinearLayout agreementContainer,
            LinearLayout aiAgreementContainer,
            TextView aiContentAgreement,
            View chargeInfoContainer,
            TextView chooseNum,
            TextView contentAgreement,
            TextView couponPrice,
            TextView couponTitle,
            ImageView deleteDetail,
            RecyclerView devicesInSubscriptionList,
            TextView devicesInSubscriptionTips,
            View divider,
            ImageView icAgreement,
            ImageView icAiAgreement,
            LinearLayout inSubscriptionDevicesContainer,
            ImageView ivQuestion,
            ImageView ivSubscribeQuestion,
            LinearLayout newlyServicesContainer,
            View overlayBlackBg,
            FrameLayout overlayProductDetailContainer,
            TextView payDetail,
            TextView payPrev,
            TextView payPrice,
            PayProductDetailItemTotalBinding payProductDetailTotal,
            ScrollView productDetailContainer,
            FrameLayout productDetailCouponContainer,
            View productInfoContainer,
            TextView productInfoDays,
            TextView productInfoName,
            TextView productPrice,
            TextView productRenewTipsBottom,
            TextView renewPriceTips,
            LinearLayout singlePurchaseDevicesContainer,
            DetailTitleBinding topBar,
            LinearLayout totalAgreementContainer,
            TextView upgradeDevicesTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.activate = activate;
        this.addOnDevicesList = addOnDevicesList;
        this.addOnDevicesTips = addOnDevicesTips;
        this.agreementContainer = agreementContainer;
        this.aiAgreementContainer = aiAgreementContainer;
        this.aiContentAgreement = aiContentAgreement;
        this.chargeInfoContainer = chargeInfoContainer;
        this.chooseNum = chooseNum;
        this.contentAgreement = contentAgreement;
        this.couponPrice = couponPrice;
        this.couponTitle = couponTitle;
        this.deleteDetail = deleteDetail;
        this.devicesInSubscriptionList = devicesInSubscriptionList;
        this.devicesInSubscriptionTips = devicesInSubscriptionTips;
        this.divider = divider;
        this.icAgreement = icAgreement;
        this.icAiAgreement = icAiAgreement;
        this.inSubscriptionDevicesContainer = inSubscriptionDevicesContainer;
        this.ivQuestion = ivQuestion;
        this.ivSubscribeQuestion = ivSubscribeQuestion;
        this.newlyServicesContainer = newlyServicesContainer;
        this.overlayBlackBg = overlayBlackBg;
        this.overlayProductDetailContainer = overlayProductDetailContainer;
        this.payDetail = payDetail;
        this.payPrev = payPrev;
        this.payPrice = payPrice;
        this.payProductDetailTotal = payProductDetailTotal;
        this.productDetailContainer = productDetailContainer;
        this.productDetailCouponContainer = productDetailCouponContainer;
        this.productInfoContainer = productInfoContainer;
        this.productInfoDays = productInfoDays;
        this.productInfoName = productInfoName;
        this.productPrice = productPrice;
        this.productRenewTipsBottom = productRenewTipsBottom;
        this.renewPriceTips = renewPriceTips;
        this.singlePurchaseDevicesContainer = singlePurchaseDevicesContainer;
        this.topBar = topBar;
        this.totalAgreementContainer = totalAgreementContainer;
        this.upgradeDevicesTitle = upgradeDevicesTitle;
    }
}
