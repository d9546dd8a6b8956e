/*
 * Declares the binding for the camera_list layout. It holds public final references to the named
 * views and to three included-layout bindings (cameraListDemo, cameraListFoot, detailTitleDev),
 * plus a @Bindable MainCameraViewModel slot. Instances come from the inflate and bind factories,
 * which end in ViewDataBinding.inflateInternal or bind with R.layout.camera_list. A subclass
 * implements setMainCameraviewModel. Every reference is assigned once in the constructor.
 */
package com.eldania.uboxpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.sylato.home.databinding.CameraListEmptyBinding;
import cn.sylato.home.databinding.CameraListFootBinding;
import cn.sylato.home.viewmodel.MainCameraViewModel;

import com.eldania.uboxpro.R;

public abstract class CameraListBinding extends ViewDataBinding {
    /**
     * Holds an included layout's binding, not a view; the included views are reached through it.
     */
    @NonNull
    public final CameraListEmptyBinding cameraListDemo;
    @NonNull
    public final CameraListFootBinding cameraListFoot;
    @NonNull
    public final DetailTitleMyDevinding detailTitleDev;
    @NonNull
    public final LinearLayout deviceListContent;
    @NonNull
    public final NestedScrollView emptyLl;
    @NonNull
    public final EditText etSearch;
    @NonNull
    public final ImageView icTxtCancel;
    @NonNull
    public final ImageView ivBgUboxMainTop;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final LinearLayout llNotice;
    @NonNull
    public final LinearLayout llSearch;
    @NonNull
    public final ProgressBar loadPb;
    @NonNull
    public final ImageView noticeCancel;
    @NonNull
    public final TextView noticeContext;
    @NonNull
    public final TextView noticeExpand;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final TextView tvSearchCancel;
    /**
     * Stays null until setMainCameraviewModel stores a value; getMainCameraviewModel returns it as
     * is.
     */
    @Bindable
    protected MainCameraViewModel mMainCameraviewModel;

    public CameraListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CameraListEmptyBinding cameraListDemo, CameraListFootBinding cameraListFoot,
        DetailTitleMyDevinding detailTitleDev, LinearLayout deviceListContent,
        NestedScrollView emptyLl, EditText etSearch, ImageView icTxtCancel,
        ImageView ivBgUboxMainTop, RecyclerView list, LinearLayout llNotice, LinearLayout llSearch,
        ProgressBar loadPb, ImageView noticeCancel, TextView noticeContext, TextView noticeExpand,
        SwipeRefreshLayout swipeRefreshLayout, TextView tvSearchCancel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cameraListDemo = cameraListDemo;
        this.cameraListFoot = cameraListFoot;
        this.detailTitleDev = detailTitleDev;
        this.deviceListContent = deviceListContent;
        this.emptyLl = emptyLl;
        this.etSearch = etSearch;
        this.icTxtCancel = icTxtCancel;
        this.ivBgUboxMainTop = ivBgUboxMainTop;
        this.list = list;
        this.llNotice = llNotice;
        this.llSearch = llSearch;
        this.loadPb = loadPb;
        this.noticeCancel = noticeCancel;
        this.noticeContext = noticeContext;
        this.noticeExpand = noticeExpand;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.tvSearchCancel = tvSearchCancel;
    }

    /**
     * The subclass decides whether setting the model schedules a rebind.
     */
    public abstract void setMainCameraviewModel(
        @Nullable MainCameraViewModel mainCameraviewModel);

    @Nullable
    public MainCameraViewModel getMainCameraviewModel() {
        return mMainCameraviewModel;
    }

    @NonNull
    public static CameraListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload, passing the component from DataBindingUtil.getDefaultComponent().
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CameraListBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the two-argument overload, which inflates with no parent and does not
        // attach.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CameraListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Attaches to root only when attachToRoot is true; otherwise root only provides layout
        // parameters for the new view.
        return ViewDataBinding.<CameraListBinding>inflateInternal(inflater, R.layout.camera_list, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static CameraListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // With a null parent, the root element's layout_ attributes from the XML are not applied.
        return ViewDataBinding.<CameraListBinding>inflateInternal(inflater, R.layout.camera_list, null, false, component);
    }

    public static CameraListBinding bind(@NonNull View view) {
        // Uses the default component from DataBindingUtil, which may be null.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CameraListBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects view to be the root of a camera_list layout, and casts the resulting binding to
        // this type.
        return (CameraListBinding)bind(component, view, R.layout.camera_list);
    }
}
