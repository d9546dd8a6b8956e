/*
 * Declares the typed view holder for activity_pay_main_v2. It gives direct references to the
 * device information labels and their copy icons, the payment status and upgrade texts, a
 * PayTagView, a FrameLayout container, an overlay view, the included title bar binding and the
 * layout's root and top containers. The static bind and inflate overloads forward to
 * ViewDataBinding's bind or inflateInternal with this layout id and cast the result. Overloads
 * without a component argument supply DataBindingUtil's default. The constructor only stores the
 * views passed by the subclass.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.pay.R;
import cn.sylato.view.PayTagView;

import com.eldania.uboxpro.databinding.DetailTitleBinding;

/**
 * 支付主界面
 */
public abstract class ActivityPayMainV2Binding extends ViewDataBinding {

    @NonNull
    public final ImageView deviceIc;

    @NonNull
    public final TextView deviceIccid;

    @NonNull
    public final RelativeLayout deviceInfoContainer;

    @NonNull
    public final TextView deviceName;

    @NonNull
    public final TextView deviceUid;

    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final ImageView iccidCopy;

    /**
     * Typed only as View, so calls beyond generic View methods such as visibility need a cast.
     */
    @NonNull
    public final View overlayBlackBg;

    @NonNull
    public final TextView payCardFlow;

    @NonNull
    public final TextView payStatus;

    /**
     * A custom view from cn.sylato.view, so its API is defined by that class rather than by a
     * platform widget.
     */
    @NonNull
    public final PayTagView payTag;

    /**
     * The layout's root RelativeLayout. In the subclass it is the same view as slot 0 of the
     * mapped bindings.
     */
    @NonNull
    public final RelativeLayout rootView;

    /**
     * This is a nested binding of the included title layout, not a View. Its own views are reached
     * through its fields.
     */
    @NonNull
    public final DetailTitleBinding topBar;

    @NonNull
    public final LinearLayout topContainer;

    @NonNull
    public final ImageView uidCopy;

    @NonNull
    public final TextView upgradeBtn;

    /**
     * Binds an already inflated view of this layout using the default component.
     */
    public static ActivityPayMainV2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPayMainV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPayMainV2Binding bind(@NonNull View view, @Nullable Object obj) {
        // The layout id tells the library which binding class to build for the view. The result is
        // cast from ViewDataBinding to this type.
        return (ActivityPayMainV2Binding) bind(obj, view, R.layout.activity_pay_main_v2);
    }

    @NonNull
    @Deprecated
    public static ActivityPayMainV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object obj) {
        // With attachToRoot false, root only supplies layout params. The caller adds the returned
        // root view wherever it is needed.
        return (ActivityPayMainV2Binding) ViewDataBinding
                .inflateInternal(inflater, R.layout.activity_pay_main_v2, root, attachToRoot, obj);
    }

    @NonNull
    public static ActivityPayMainV2Binding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPayMainV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object obj) {
        // A null parent means parent-derived layout params are not applied to the inflated root.
        return (ActivityPayMainV2Binding) ViewDataBinding
                .inflateInternal(inflater, R.layout.activity_pay_main_v2, null, false, obj);
    }

    /**
     * Sixteen views follow the three base arguments in alphabetical field order. Swapping two
     * arguments of the same type, such as two TextViews, would still compile but would wire the
     * wrong view into the field.
     */
    public ActivityPayMainV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView deviceIc,
            TextView deviceIccid,
            RelativeLayout deviceInfoContainer,
            TextView deviceName,
            TextView deviceUid,
            FrameLayout fragmentContainer,
            ImageView iccidCopy,
            View overlayBlackBg,
            TextView payCardFlow,
            TextView payStatus,
            PayTagView payTag,
            RelativeLayout rootView,
            DetailTitleBinding topBar,
            LinearLayout topContainer,
            ImageView uidCopy,
            TextView upgradeBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deviceIc = deviceIc;
        this.deviceIccid = deviceIccid;
        this.deviceInfoContainer = deviceInfoContainer;
        this.deviceName = deviceName;
        this.deviceUid = deviceUid;
        this.fragmentContainer = fragmentContainer;
        this.iccidCopy = iccidCopy;
        this.overlayBlackBg = overlayBlackBg;
        this.payCardFlow = payCardFlow;
        this.payStatus = payStatus;
        this.payTag = payTag;
        this.rootView = rootView;
        this.topBar = topBar;
        this.topContainer = topContainer;
        this.uidCopy = uidCopy;
        this.upgradeBtn = upgradeBtn;
    }
}
