/*
 * Declares the typed view holder for the activity_pay_history_v2 layout. It exposes a tab row with
 * two tab labels, an indicator view under each label, the included title bar binding and a
 * ViewPager2. Every static bind and inflate overload ends in ViewDataBinding's bind or
 * inflateInternal for this layout id and casts the result to this type. The shorter overloads pass
 * DataBindingUtil's default component. The constructor only stores the views it is given, so the
 * subclass decides which mapped view fills which field.
 */
package cn.sylato.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import cn.sylato.pay.R;

import com.eldania.uboxpro.databinding.DetailTitleBinding;

/**
 * 支付历史记录界面
 */
public abstract class ActivityPayHistoryV2Binding extends ViewDataBinding {

    @NonNull
    public final View singlePurchaseIndicator;

    @NonNull
    public final TextView singlePurchaseTab;

    @NonNull
    public final View subscriptionIndicator;

    @NonNull
    public final TextView subscriptionTab;

    @NonNull
    public final LinearLayout tabContainer;

    /**
     * This field holds the binding of the included title layout, not a View. Its views are reached
     * through its own fields.
     */
    @NonNull
    public final DetailTitleBinding topBar;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Binds a view that was already inflated from this layout, using the default binding
     * component.
     */
    public static ActivityPayHistoryV2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPayHistoryV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPayHistoryV2Binding bind(@NonNull View view, @Nullable Object obj) {
        // Passing the layout id lets the library choose the binding class for this layout. The
        // returned ViewDataBinding is then narrowed to this abstract type.
        return (ActivityPayHistoryV2Binding) bind(obj, view, R.layout.activity_pay_history_v2);
    }

    @NonNull
    @Deprecated
    public static ActivityPayHistoryV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object obj) {
        // When attachToRoot is false, root is used only for layout params and the inflated view is
        // not added to it.
        return (ActivityPayHistoryV2Binding) ViewDataBinding
                .inflateInternal(inflater, R.layout.activity_pay_history_v2, root, attachToRoot, obj);
    }

    @NonNull
    public static ActivityPayHistoryV2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPayHistoryV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object obj) {
        // With a null parent and attachToRoot false, the inflated root stays detached, and
        // parent-derived layout params are not applied.
        return (ActivityPayHistoryV2Binding) ViewDataBinding
                .inflateInternal(inflater, R.layout.activity_pay_history_v2, null, false, obj);
    }

    /**
     * Views are taken in alphabetical field order, so the caller must pass them in exactly this
     * position. _localFieldCount tells the base class how many child fields it observes for
     * changes.
     */
    public ActivityPayHistoryV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
            View singlePurchaseIndicator,
            TextView singlePurchaseTab,
            View subscriptionIndicator,
            TextView subscriptionTab,
            LinearLayout tabContainer,
            DetailTitleBinding topBar,
            ViewPager2 viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.singlePurchaseIndicator = singlePurchaseIndicator;
        this.singlePurchaseTab = singlePurchaseTab;
        this.subscriptionIndicator = subscriptionIndicator;
        this.subscriptionTab = subscriptionTab;
        this.tabContainer = tabContainer;
        this.topBar = topBar;
        this.viewPager = viewPager;
    }
}
