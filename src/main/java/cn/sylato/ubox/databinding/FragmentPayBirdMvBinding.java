/*
 * Holds the view references and a bindable view-model slot for the pay_layout_bird layout, plus
 * static helpers that inflate or bind that layout. The short inflate and bind overloads pass
 * DataBindingUtil.getDefaultComponent() to the component-taking overloads, which call
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.pay_layout_bird and return
 * the result typed as this class. setViewModel is abstract, and getViewModel returns whatever a
 * subclass stored in mViewModel.
 */
package cn.sylato.ubox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.pay.R;
import cn.sylato.pay.viewmodel.PayBirdViewModel;

public abstract class FragmentPayBirdMvBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivAgreement;
    @NonNull
    public final LinearLayout llContent;
    @NonNull
    public final LinearLayout llTotalView;
    @NonNull
    public final LinearLayout singleForm;
    @NonNull
    public final ImageView singleLine;
    @NonNull
    public final TextView singleTv;
    @NonNull
    public final LinearLayout subscriptionForm;
    @NonNull
    public final ImageView subscriptionLine;
    @NonNull
    public final TextView subscriptionTv;
    @NonNull
    public final TextView tvActivate;
    @NonNull
    public final TextView tvAgreement;
    @NonNull
    public final TextView tvEmptyServiceTips;
    @NonNull
    public final TextView tvExpire;
    @NonNull
    public final TextView tvSave;
    @NonNull
    public final TextView tvTotal;
    @Bindable
    protected PayBirdViewModel mViewModel;
    /**
     * _localFieldCount is the number of observable slots the subclass listens on. The views are
     * stored exactly as passed, so their order must match the order in which the subclass reads
     * them from its bindings array.
     */
    public FragmentPayBirdMvBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivAgreement, LinearLayout llContent, LinearLayout llTotalView,
        LinearLayout singleForm, ImageView singleLine, TextView singleTv,
        LinearLayout subscriptionForm, ImageView subscriptionLine, TextView subscriptionTv,
        TextView tvActivate, TextView tvAgreement, TextView tvEmptyServiceTips, TextView tvExpire,
        TextView tvSave, TextView tvTotal) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAgreement = ivAgreement;
        this.llContent = llContent;
        this.llTotalView = llTotalView;
        this.singleForm = singleForm;
        this.singleLine = singleLine;
        this.singleTv = singleTv;
        this.subscriptionForm = subscriptionForm;
        this.subscriptionLine = subscriptionLine;
        this.subscriptionTv = subscriptionTv;
        this.tvActivate = tvActivate;
        this.tvAgreement = tvAgreement;
        this.tvEmptyServiceTips = tvEmptyServiceTips;
        this.tvExpire = tvExpire;
        this.tvSave = tvSave;
        this.tvTotal = tvTotal;
    }

    public abstract void setViewModel(@Nullable PayBirdViewModel viewModel);

    @Nullable
    public PayBirdViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentPayBirdMvBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component; with attachToRoot true the inflated tree
        // is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPayBirdMvBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentPayBirdMvBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentPayBirdMvBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.pay_layout_bird, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentPayBirdMvBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must place the returned
        // root view itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.pay_layout_bird, null, false, component);
    }

    @Deprecated
    public static FragmentPayBirdMvBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated view tree under this layout id and casts the result to this
        // type.
        return (FragmentPayBirdMvBinding) ViewDataBinding.bind(component, view, R.layout.pay_layout_bird);
    }
}
