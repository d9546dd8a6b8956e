/*
 * Declares the abstract data-binding base for the Wi-Fi check screen: it holds the two included
 * title bindings as final fields and a bindable view-model slot that the generated subclass fills
 * through setVariable.
 */
package com.eldania.uboxpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import cn.sylato.device.ui.config.AddevCheckWifiViewModel;

/**
 * Data binding for the Wi-Fi check screen, holding its two included title bindings.
 */
public abstract class AddevActivityCheckWifiBinding extends ViewDataBinding {

    @Bindable
    protected AddevCheckWifiViewModel mConnectWifiVM;

    @NonNull
    public final DetailTitleViewBinding detailTitle;
    @NonNull
    public final AddevConfigGuideTitleViewBinding configGuideTitle;

    public AddevActivityCheckWifiBinding(Object _bindingComponent, View _root,
        DetailTitleViewBinding detailTitle, AddevConfigGuideTitleViewBinding configGuideTitle) {
        // The 2 tells ViewDataBinding how many local observed fields to track, one per included
        // title binding, matching local ids 0 and 1 in onFieldChange.
        super(_bindingComponent, _root, 2);
        this.detailTitle = detailTitle;
        this.configGuideTitle = configGuideTitle;
    }

}
