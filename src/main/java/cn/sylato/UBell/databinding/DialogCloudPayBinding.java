/*
 * Gives typed access to the views of the dialog_cloud_pay layout, so callers can reach the pay
 * button, the amount, title and iccid text views, and each payment row with its logo and check
 * mark, without their own id lookups. Both inflate overloads build the view tree from that layout
 * and hand it to bind. bind resolves twenty-four child ids in a fixed order and then either passes
 * all of them to the private constructor or throws. Every public field is final and set once, so a
 * binding always points into the single tree that getRoot returns.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

public final class DialogCloudPayBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is typed LinearLayout because bind casts the given root to
   * that class, and outside code reaches it only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView alipayCheckImg;

  @NonNull
  public final ImageView alipayImg;

  @NonNull
  public final RelativeLayout cloudPayAlipayRl;

  @NonNull
  public final Button cloudPayBtn;

  /**
   * Despite the Btn suffix this is a RelativeLayout, so a click listener attached here goes on a
   * container, not on a Button.
   */
  @NonNull
  public final RelativeLayout cloudPayPaypalBtn;

  /**
   * Typed LinearLayout, unlike the other cloudPay rows, which are RelativeLayouts. If the layout
   * changes this view's class, the field, the constructor parameter and the local in bind must
   * change with it.
   */
  @NonNull
  public final LinearLayout cloudPayPaypalRl;

  @NonNull
  public final RelativeLayout cloudPayPaypalWebBtn;

  @NonNull
  public final RelativeLayout cloudPayPingpongRl;

  @NonNull
  public final RelativeLayout cloudPayStripeRl;

  @NonNull
  public final RelativeLayout cloudPayWeixinRl;

  @NonNull
  public final TextView iccidTv;

  @NonNull
  public final ImageView mastercardImg;

  @NonNull
  public final TextView payAmountTv;

  @NonNull
  public final TextView payDialogTitle;

  @NonNull
  public final ImageView paypalCheckImg;

  @NonNull
  public final ImageView paypalCheckWebImg;

  @NonNull
  public final ImageView paypalImg;

  @NonNull
  public final ImageView pingpongCheckImg;

  @NonNull
  public final ImageView pingpongImg;

  @NonNull
  public final ImageView stripeCheckImg;

  @NonNull
  public final ImageView stripeImg;

  @NonNull
  public final ImageView visaImg;

  @NonNull
  public final ImageView weixinCheckImg;

  @NonNull
  public final ImageView weixinImg;

  /**
   * Private, so instances come only from bind after every view has been found non-null. The
   * constructor checks nothing itself and only stores each argument.
   */
  private DialogCloudPayBinding(@NonNull LinearLayout rootView, @NonNull ImageView alipayCheckImg,
      @NonNull ImageView alipayImg, @NonNull RelativeLayout cloudPayAlipayRl,
      @NonNull Button cloudPayBtn, @NonNull RelativeLayout cloudPayPaypalBtn,
      @NonNull LinearLayout cloudPayPaypalRl, @NonNull RelativeLayout cloudPayPaypalWebBtn,
      @NonNull RelativeLayout cloudPayPingpongRl, @NonNull RelativeLayout cloudPayStripeRl,
      @NonNull RelativeLayout cloudPayWeixinRl, @NonNull TextView iccidTv,
      @NonNull ImageView mastercardImg, @NonNull TextView payAmountTv,
      @NonNull TextView payDialogTitle, @NonNull ImageView paypalCheckImg,
      @NonNull ImageView paypalCheckWebImg, @NonNull ImageView paypalImg,
      @NonNull ImageView pingpongCheckImg, @NonNull ImageView pingpongImg,
      @NonNull ImageView stripeCheckImg, @NonNull ImageView stripeImg, @NonNull ImageView visaImg,
      @NonNull ImageView weixinCheckImg, @NonNull ImageView weixinImg) {
    this.rootView = rootView;
    this.alipayCheckImg = alipayCheckImg;
    this.alipayImg = alipayImg;
    this.cloudPayAlipayRl = cloudPayAlipayRl;
    this.cloudPayBtn = cloudPayBtn;
    this.cloudPayPaypalBtn = cloudPayPaypalBtn;
    this.cloudPayPaypalRl = cloudPayPaypalRl;
    this.cloudPayPaypalWebBtn = cloudPayPaypalWebBtn;
    this.cloudPayPingpongRl = cloudPayPingpongRl;
    this.cloudPayStripeRl = cloudPayStripeRl;
    this.cloudPayWeixinRl = cloudPayWeixinRl;
    this.iccidTv = iccidTv;
    this.mastercardImg = mastercardImg;
    this.payAmountTv = payAmountTv;
    this.payDialogTitle = payDialogTitle;
    this.paypalCheckImg = paypalCheckImg;
    this.paypalCheckWebImg = paypalCheckWebImg;
    this.paypalImg = paypalImg;
    this.pingpongCheckImg = pingpongCheckImg;
    this.pingpongImg = pingpongImg;
    this.stripeCheckImg = stripeCheckImg;
    this.stripeImg = stripeImg;
    this.visaImg = visaImg;
    this.weixinCheckImg = weixinCheckImg;
    this.weixinImg = weixinImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCloudPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCloudPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root itself rather than
    // parent. Passing parent still lets it build the root's layout params for that container.
    View root = inflater.inflate(R.layout.dialog_cloud_pay, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflating keeps the binding rooted at the layout's own root view
      // whatever attachToParent is.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCloudPayBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the id of that view.
    int id;
    // Every failed lookup breaks out of this labeled block past the return and lands on the error
    // path. The found views stay local to the block.
    missingId: {
      id = R.id.alipay_check_img;
      // findChildViewById returns null when the id is absent. The result is cast to the declared
      // local type on assignment, so a view of another class under this id fails with
      // ClassCastException rather than with the missing-view error.
      ImageView alipayCheckImg = ViewBindings.findChildViewById(rootView, id);
      if (alipayCheckImg == null) {
        break missingId;
      }

      id = R.id.alipay_img;
      ImageView alipayImg = ViewBindings.findChildViewById(rootView, id);
      if (alipayImg == null) {
        break missingId;
      }

      id = R.id.cloud_pay_alipay_rl;
      RelativeLayout cloudPayAlipayRl = ViewBindings.findChildViewById(rootView, id);
      if (cloudPayAlipayRl == null) {
        break missingId;
      }

      id = R.id.cloud_pay_btn;
      // The only lookup typed Button. The payment choices are all layouts.
      Button cloudPayBtn = ViewBindings.findChildViewById(rootView, id);
      if (cloudPayBtn == null) {
        break missingId;
      }

      id = R.id.cloud_pay_paypal_btn;
      RelativeLayout cloudPayPaypalBtn = ViewBindings.findChildViewById(rootView, id);
      if (cloudPayPaypalBtn == null) {
        break missingId;
      }

      id = R.id.cloud_pay_paypal_rl;
      LinearLayout cloudPayPaypalRl = ViewBindings.findChildViewById(rootView, id);
      if (cloudPayPaypalRl == null) {
        break missingId;
      }

      id = R.id.cloud_pay_paypal_web_btn;
      RelativeLayout cloudPayPaypalWebBtn = ViewBindings.findChildViewById(rootView, id);
      if (cloudPayPaypalWebBtn == null) {
        break missingId;
      }

      id = R.id.cloud_pay_pingpong_rl;
      RelativeLayout cloudPayPingpongRl = ViewBindings.findChildViewById(rootView, id);
      if (cloudPayPingpongRl == null) {
        break missingId;
      }

      id = R.id.cloud_pay_stripe_rl;
      RelativeLayout cloudPayStripeRl = ViewBindings.findChildViewById(rootView, id);
      if (cloudPayStripeRl == null) {
        break missingId;
      }

      id = R.id.cloud_pay_weixin_rl;
      RelativeLayout cloudPayWeixinRl = ViewBindings.findChildViewById(rootView, id);
      if (cloudPayWeixinRl == null) {
        break missingId;
      }

      id = R.id.iccid_tv;
      // The same text view type as payAmountTv and payDialogTitle, and checked just as strictly,
      // so a layout without an iccid line cannot be bound.
      TextView iccidTv = ViewBindings.findChildViewById(rootView, id);
      if (iccidTv == null) {
        break missingId;
      }

      id = R.id.mastercard_img;
      ImageView mastercardImg = ViewBindings.findChildViewById(rootView, id);
      if (mastercardImg == null) {
        break missingId;
      }

      id = R.id.pay_amount_tv;
      TextView payAmountTv = ViewBindings.findChildViewById(rootView, id);
      if (payAmountTv == null) {
        break missingId;
      }

      id = R.id.pay_dialog_title;
      TextView payDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (payDialogTitle == null) {
        break missingId;
      }

      id = R.id.paypal_check_img;
      ImageView paypalCheckImg = ViewBindings.findChildViewById(rootView, id);
      if (paypalCheckImg == null) {
        break missingId;
      }

      id = R.id.paypal_check_web_img;
      ImageView paypalCheckWebImg = ViewBindings.findChildViewById(rootView, id);
      if (paypalCheckWebImg == null) {
        break missingId;
      }

      id = R.id.paypal_img;
      ImageView paypalImg = ViewBindings.findChildViewById(rootView, id);
      if (paypalImg == null) {
        break missingId;
      }

      id = R.id.pingpong_check_img;
      ImageView pingpongCheckImg = ViewBindings.findChildViewById(rootView, id);
      if (pingpongCheckImg == null) {
        break missingId;
      }

      id = R.id.pingpong_img;
      ImageView pingpongImg = ViewBindings.findChildViewById(rootView, id);
      if (pingpongImg == null) {
        break missingId;
      }

      id = R.id.stripe_check_img;
      ImageView stripeCheckImg = ViewBindings.findChildViewById(rootView, id);
      if (stripeCheckImg == null) {
        break missingId;
      }

      id = R.id.stripe_img;
      ImageView stripeImg = ViewBindings.findChildViewById(rootView, id);
      if (stripeImg == null) {
        break missingId;
      }

      id = R.id.visa_img;
      ImageView visaImg = ViewBindings.findChildViewById(rootView, id);
      if (visaImg == null) {
        break missingId;
      }

      id = R.id.weixin_check_img;
      ImageView weixinCheckImg = ViewBindings.findChildViewById(rootView, id);
      if (weixinCheckImg == null) {
        break missingId;
      }

      id = R.id.weixin_img;
      ImageView weixinImg = ViewBindings.findChildViewById(rootView, id);
      if (weixinImg == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups returned non-null, which is what makes the
      // @NonNull on each field hold.
      return new DialogCloudPayBinding((LinearLayout) rootView, alipayCheckImg, alipayImg,
          cloudPayAlipayRl, cloudPayBtn, cloudPayPaypalBtn, cloudPayPaypalRl, cloudPayPaypalWebBtn,
          cloudPayPingpongRl, cloudPayStripeRl, cloudPayWeixinRl, iccidTv, mastercardImg,
          payAmountTv, payDialogTitle, paypalCheckImg, paypalCheckWebImg, paypalImg,
          pingpongCheckImg, pingpongImg, stripeCheckImg, stripeImg, visaImg, weixinCheckImg,
          weixinImg);
    }
    // getResourceName turns the numeric id into its package:id/name form. For example, a tree
    // holding the other twenty-three views but lacking weixin_img passes twenty-three checks and
    // reports a name ending in id/weixin_img.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, means a caller never receives a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
