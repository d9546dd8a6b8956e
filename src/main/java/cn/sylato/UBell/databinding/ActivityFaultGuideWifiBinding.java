/*
 * Holds typed references to the views of the activity_fault_guide_wifi layout, so callers can
 * reach them without looking up ids. Both inflate overloads inflate the layout and hand its root
 * to bind. bind finds nineteen required child views by id in a fixed order and passes them, with
 * the root, to the private constructor. Every reference is final and checked non-null, and a
 * missing view aborts with a NullPointerException naming the resource id instead of yielding a
 * partly filled binding.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

import com.cunoraz.gifview.library.GifView;

/** @noinspection ALL*/
public final class ActivityFaultGuideWifiBinding implements ViewBinding {
  /**
   * The root of the inflated layout, exposed only through getRoot. bind casts it to LinearLayout,
   * so a layout with another root type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The constructor sets every public field once from views that bind has already found, so none
   * is null on a constructed binding.
   */
  @NonNull
  public final LinearLayout customerLl;

  @NonNull
  public final GifView gifView1;

  @NonNull
  public final GifView gifView10;

  @NonNull
  public final GifView gifView2;

  @NonNull
  public final GifView gifView8;

  @NonNull
  public final LinearLayout llDetail;

  @NonNull
  public final LinearLayout llFault1Wifi;

  @NonNull
  public final LinearLayout llFault2Wifi;

  @NonNull
  public final LinearLayout llFault3Wifi;

  @NonNull
  public final LinearLayout llFault4Wifi;

  /**
   * Typed as ScrollView, so the view with this id must really be a ScrollView. Otherwise the
   * generic lookup result fails its cast on assignment in bind with a ClassCastException.
   */
  @NonNull
  public final ScrollView llLedStatus;

  @NonNull
  public final TextView tvCustomerService;

  @NonNull
  public final TextView tvFault1;

  @NonNull
  public final TextView tvFault2;

  @NonNull
  public final TextView tvFault3;

  @NonNull
  public final TextView tvFault4;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvTextRed;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which guarantees every argument is non-null; it
   * only stores references.
   */
  private ActivityFaultGuideWifiBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout customerLl, @NonNull GifView gifView1, @NonNull GifView gifView10,
      @NonNull GifView gifView2, @NonNull GifView gifView8, @NonNull LinearLayout llDetail,
      @NonNull LinearLayout llFault1Wifi, @NonNull LinearLayout llFault2Wifi,
      @NonNull LinearLayout llFault3Wifi, @NonNull LinearLayout llFault4Wifi,
      @NonNull ScrollView llLedStatus, @NonNull TextView tvCustomerService,
      @NonNull TextView tvFault1, @NonNull TextView tvFault2, @NonNull TextView tvFault3,
      @NonNull TextView tvFault4, @NonNull TextView tvText, @NonNull TextView tvTextRed,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.customerLl = customerLl;
    this.gifView1 = gifView1;
    this.gifView10 = gifView10;
    this.gifView2 = gifView2;
    this.gifView8 = gifView8;
    this.llDetail = llDetail;
    this.llFault1Wifi = llFault1Wifi;
    this.llFault2Wifi = llFault2Wifi;
    this.llFault3Wifi = llFault3Wifi;
    this.llFault4Wifi = llFault4Wifi;
    this.llLedStatus = llLedStatus;
    this.tvCustomerService = tvCustomerService;
    this.tvFault1 = tvFault1;
    this.tvFault2 = tvFault2;
    this.tvFault3 = tvFault3;
    this.tvFault4 = tvFault4;
    this.tvText = tvText;
    this.tvTextRed = tvTextRed;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the root that bind received, typed as LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container and stays
   * unattached.
   */
  @NonNull
  public static ActivityFaultGuideWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because with true it is dereferenced by
   * addView.
   */
  @NonNull
  public static ActivityFaultGuideWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. The parent, when given, still supplies layout parameters for
    // the root, while attaching is done by the explicit addView below, so the view returned is the
    // inflated root and not the parent.
    View root = inflater.inflate(R.layout.activity_fault_guide_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Works on any already inflated view as well. For example, if both tv_fault_2 and tv_title are
   * absent, the exception names tv_fault_2, because it is checked first.
   */
  @NonNull
  public static ActivityFaultGuideWifiBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is reassigned before each lookup, so on any break it still holds the id that failed.
      id = R.id.customer_ll;
      LinearLayout customerLl = ViewBindings.findChildViewById(rootView, id);
      if (customerLl == null) {
        break missingId;
      }

      id = R.id.gifView_1;
      GifView gifView1 = ViewBindings.findChildViewById(rootView, id);
      if (gifView1 == null) {
        break missingId;
      }

      id = R.id.gifView_10;
      GifView gifView10 = ViewBindings.findChildViewById(rootView, id);
      if (gifView10 == null) {
        break missingId;
      }

      id = R.id.gifView_2;
      GifView gifView2 = ViewBindings.findChildViewById(rootView, id);
      if (gifView2 == null) {
        break missingId;
      }

      id = R.id.gifView_8;
      GifView gifView8 = ViewBindings.findChildViewById(rootView, id);
      if (gifView8 == null) {
        break missingId;
      }

      id = R.id.ll_detail;
      LinearLayout llDetail = ViewBindings.findChildViewById(rootView, id);
      if (llDetail == null) {
        break missingId;
      }

      id = R.id.ll_fault_1_wifi;
      LinearLayout llFault1Wifi = ViewBindings.findChildViewById(rootView, id);
      if (llFault1Wifi == null) {
        break missingId;
      }

      id = R.id.ll_fault_2_wifi;
      LinearLayout llFault2Wifi = ViewBindings.findChildViewById(rootView, id);
      if (llFault2Wifi == null) {
        break missingId;
      }

      id = R.id.ll_fault_3_wifi;
      LinearLayout llFault3Wifi = ViewBindings.findChildViewById(rootView, id);
      if (llFault3Wifi == null) {
        break missingId;
      }

      id = R.id.ll_fault_4_wifi;
      LinearLayout llFault4Wifi = ViewBindings.findChildViewById(rootView, id);
      if (llFault4Wifi == null) {
        break missingId;
      }

      id = R.id.ll_led_status;
      ScrollView llLedStatus = ViewBindings.findChildViewById(rootView, id);
      if (llLedStatus == null) {
        break missingId;
      }

      id = R.id.tv_customer_service;
      TextView tvCustomerService = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerService == null) {
        break missingId;
      }

      id = R.id.tv_fault_1;
      TextView tvFault1 = ViewBindings.findChildViewById(rootView, id);
      if (tvFault1 == null) {
        break missingId;
      }

      id = R.id.tv_fault_2;
      TextView tvFault2 = ViewBindings.findChildViewById(rootView, id);
      if (tvFault2 == null) {
        break missingId;
      }

      id = R.id.tv_fault_3;
      TextView tvFault3 = ViewBindings.findChildViewById(rootView, id);
      if (tvFault3 == null) {
        break missingId;
      }

      id = R.id.tv_fault_4;
      TextView tvFault4 = ViewBindings.findChildViewById(rootView, id);
      if (tvFault4 == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tv_text_red;
      TextView tvTextRed = ViewBindings.findChildViewById(rootView, id);
      if (tvTextRed == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups found a view; the cast of rootView happens only
      // after the child checks.
      return new ActivityFaultGuideWifiBinding((LinearLayout) rootView, customerLl, gifView1,
          gifView10, gifView2, gifView8, llDetail, llFault1Wifi, llFault2Wifi, llFault3Wifi,
          llFault4Wifi, llLedStatus, tvCustomerService, tvFault1, tvFault2, tvFault3, tvFault4,
          tvText, tvTextRed, tvTitle);
    }
    // getResourceName turns the numeric id into its full resource name for the message; it throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
