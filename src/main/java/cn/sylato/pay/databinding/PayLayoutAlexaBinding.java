/*
 * Declares the typed binding base for pay_layout_alexa. Ten views of the purchase screen, from the
 * first-purchase tip and product list to the price bar and agreement row, are handed to the
 * constructor and kept in final public fields, alongside one bindable field holding a
 * PayAlexaMainViewModel. The concrete subclass supplies setViewModel, while getViewModel reads the
 * shared protected field. The static inflate and bind methods reach ViewDataBinding with
 * R.layout.pay_layout_alexa, and the undeprecated ones first add
 * DataBindingUtil.getDefaultComponent().
 */
package cn.sylato.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.sylato.pay.viewmodel.PayAlexaMainViewModel;

public abstract class PayLayoutAlexaBinding extends ViewDataBinding {
    /**
     * Views are taken positionally in field-name order, so the subclass must pass them in exactly
     * this sequence; in PayLayoutAlexaBindingImpl, alexaPurchaseContainer is slot 0 of the mapped
     * bindings.
     */
    public PayLayoutAlexaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout agreementContainer, RelativeLayout alexaPurchaseContainer, TextView contentAgreement,
      TextView firstPurchaseTip, ImageView icAgreement, RecyclerView productList, TextView purchaseActivate,
      FrameLayout purchaseContainer, TextView purchasePrice, LinearLayout purchasePriceContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.agreementContainer = agreementContainer;
        this.alexaPurchaseContainer = alexaPurchaseContainer;
        this.contentAgreement = contentAgreement;
        this.firstPurchaseTip = firstPurchaseTip;
        this.icAgreement = icAgreement;
        this.productList = productList;
        this.purchaseActivate = purchaseActivate;
        this.purchaseContainer = purchaseContainer;
        this.purchasePrice = purchasePrice;
        this.purchasePriceContainer = purchasePriceContainer;
    }

    /**
     * Protected so the subclass's setViewModel can assign it; it stays null until a view model is
     * set, and getViewModel returns whatever value was stored last.
     */
    @Bindable
    protected PayAlexaMainViewModel mViewModel;
    @NonNull
    public final LinearLayout agreementContainer;
    @NonNull
    public final RelativeLayout alexaPurchaseContainer;
    @NonNull
    public final TextView contentAgreement;
    @NonNull
    public final TextView firstPurchaseTip;
    @NonNull
    public final ImageView icAgreement;
    @NonNull
    public final RecyclerView productList;
    @NonNull
    public final TextView purchaseActivate;
    @NonNull
    public final FrameLayout purchaseContainer;
    @NonNull
    public final TextView purchasePrice;
    @NonNull
    public final LinearLayout purchasePriceContainer;

    @Nullable
    public PayAlexaMainViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Abstract so the subclass implements it; calling setVariable with BR.viewModel also reaches
     * this method.
     */
    public abstract void setViewModel(@Nullable PayAlexaMainViewModel viewModel);

    @NonNull
    public static PayLayoutAlexaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the component from DataBindingUtil.getDefaultComponent().
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PayLayoutAlexaBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent and attachToRoot false, so the caller must add the
        // returned root view to a container itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds an existing view tree inflated from pay_layout_alexa; no inflation happens here.
     */
    public static PayLayoutAlexaBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PayLayoutAlexaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PayLayoutAlexaBinding>inflateInternal(inflater, cn.sylato.pay.R.layout.pay_layout_alexa, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static PayLayoutAlexaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
        return ViewDataBinding.<PayLayoutAlexaBinding>inflateInternal(inflater, cn.sylato.pay.R.layout.pay_layout_alexa, null, false, component);
    }

    @Deprecated
    public static PayLayoutAlexaBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast narrows the ViewDataBinding that bind returns for the pay_layout_alexa layout
        // id.
        return (PayLayoutAlexaBinding) ViewDataBinding.bind(component, view, cn.sylato.pay.R.layout.pay_layout_alexa);
    }
}
