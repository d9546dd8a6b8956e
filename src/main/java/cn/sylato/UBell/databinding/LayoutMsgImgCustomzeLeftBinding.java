/*
 * Binds the layout_msg_img_customze_left tree: a FrameLayout root with avatar, nickname, send
 * state, text, group and container views, plus a nested coupon section. bind resolves nine
 * children in a fixed order. The ll_coupon child is found as a plain View and handed to
 * LayoutMsgImgCustomizeLeftCouponBinding.bind, so a coupon binding is built in the middle of this
 * lookup. A missing direct child throws a NullPointerException naming its id from this method. A
 * missing child inside the coupon section throws from the nested bind with that inner id, before
 * the remaining lookups here run.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;
import cn.sylato.view.AvatarImage;
import cn.sylato.view.SendStateView;

public final class LayoutMsgImgCustomzeLeftBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final AvatarImage avatar;
    @NonNull
    public final LinearLayout contentGroup;
    @NonNull
    public final TextView contentTxtBottom;
    @NonNull
    public final TextView contentTxtTop;
    @NonNull
    public final RelativeLayout customizeLeftContainer;

    /**
     * A full nested binding rather than a view. Its getRoot is the ll_coupon view, and its own
     * fields reach the coupon's image and texts.
     */
    @NonNull
    public final LayoutMsgImgCustomizeLeftCouponBinding llCoupon;

    @NonNull
    public final LinearLayout llIv;

    @NonNull
    public final TextView nickName;

    @NonNull
    public final SendStateView sendState;
    
    @NonNull
    public static LayoutMsgImgCustomzeLeftBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public static LayoutMsgImgCustomzeLeftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so bind gets this layout's root and not the parent. A true
        // attachToParent needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.layout_msg_img_customze_left, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public FrameLayout getRootView() {
        return rootView;
    }
    
    private LayoutMsgImgCustomzeLeftBinding(@NonNull FrameLayout rootView,
                                            @NonNull AvatarImage avatar,
                                            @NonNull LinearLayout contentGroup,
                                            @NonNull TextView contentTxtBottom,
                                            @NonNull TextView contentTxtTop,
                                            @NonNull RelativeLayout customizeLeftContainer,
                                            @NonNull LayoutMsgImgCustomizeLeftCouponBinding llCoupon,
                                            @NonNull LinearLayout llIv,
                                            @NonNull TextView nickName,
                                            @NonNull SendStateView sendState) {

        this.rootView = rootView;
        this.avatar = avatar;
        this.contentGroup = contentGroup;
        this.contentTxtBottom = contentTxtBottom;
        this.contentTxtTop = contentTxtTop;
        this.customizeLeftContainer = customizeLeftContainer;
        this.llCoupon = llCoupon;
        this.llIv = llIv;
        this.nickName = nickName;
        this.sendState = sendState;
    }

    @NonNull
    public static LayoutMsgImgCustomzeLeftBinding bind(@NonNull View view) {
        // Declared outside the labeled block, it holds only the ll_coupon lookup. It is typed View
        // because that child is wrapped by its own binding class rather than cast here.
        @NonNull View view1;
        // Updated before each lookup so that, after a break, it names the failing child. With
        // ll_coupon present but ll_iv absent, id holds R.id.ll_iv and the message names ll_iv.
        int id;
        // Leaves the block with the id of the first missing view.
        missingId: {
            id = R.id.avatar;
            AvatarImage avatar = (AvatarImage) ViewBindings.findChildViewById(view, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.contentGroup;
            LinearLayout contentGroup = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (contentGroup == null) {
                break missingId;
            }

            id = R.id.content_txt_bottom;
            TextView contentTxtBottom = (TextView) ViewBindings.findChildViewById(view, id);
            if (contentTxtBottom == null) {
                break missingId;
            }

            id = R.id.content_txt_top;
            TextView contentTxtTop = (TextView) ViewBindings.findChildViewById(view, id);
            if (contentTxtTop == null) {
                break missingId;
            }

            id = R.id.customize_left_container;
            RelativeLayout customizeLeftContainer = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (customizeLeftContainer == null) {
                break missingId;
            }

            id = R.id.ll_coupon;
            view1 = (View) ViewBindings.findChildViewById(view, id);
            if (view1 == null) {
                break missingId;
            }
            // Must come after the null check, because the nested bind casts view1 to LinearLayout
            // and searches inside it. ll_coupon must be a LinearLayout containing coupon_qrcode,
            // coupon_qrcode_tip_text, coupon_sub_title, coupon_text and coupon_title. Otherwise
            // this line throws before ll_iv is looked up.
            LayoutMsgImgCustomizeLeftCouponBinding llCoupon = LayoutMsgImgCustomizeLeftCouponBinding.bind(view1);

            id = R.id.ll_iv;
            LinearLayout llIv = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llIv == null) {
                break missingId;
            }

            id = R.id.nickName;
            TextView nickName = (TextView) ViewBindings.findChildViewById(view, id);
            if (nickName == null) {
                break missingId;
            }

            id = R.id.sendState;
            SendStateView sendState = (SendStateView) ViewBindings.findChildViewById(view, id);
            if (sendState == null) {
                break missingId;
            }

            // The bound view must be a FrameLayout, or this cast throws ClassCastException after
            // all nine lookups and the nested bind have succeeded.
            return new LayoutMsgImgCustomzeLeftBinding((FrameLayout) view, avatar, contentGroup,
                    contentTxtBottom,
                    contentTxtTop, customizeLeftContainer, llCoupon, llIv, nickName, sendState);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
