/*
 * Holds typed references to the views of the activity_fault_guide_4g layout under a LinearLayout
 * root: five GifView animations, seven LinearLayout sections, a ScrollView and two TextViews.
 * inflate builds the tree and passes it to bind. bind resolves fifteen ids one after another and
 * stops at the first absent one, throwing with its resource name. Only when all fifteen are found
 * does it call the private constructor. Unlike the debug binding, no public field holds the root,
 * so getRoot is the only way to reach it.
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

/**
 * View binding for the activity_fault_guide_4g layout.
 */
public final class ActivityFaultGuide4gBinding implements ViewBinding {
  /**
   * The root is cast to LinearLayout only at construction, after every child lookup has succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The digits follow the ids gifView_1, gifView_12, gifView_3, gifView_6 and gifView_8. These are
   * the only five, not a continuous range.
   */
  @NonNull
  public final GifView gifView1;

  @NonNull
  public final GifView gifView12;

  @NonNull
  public final GifView gifView3;

  @NonNull
  public final GifView gifView6;

  @NonNull
  public final GifView gifView8;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llDetail;

  @NonNull
  public final LinearLayout llFault1;

  @NonNull
  public final LinearLayout llFault2;

  @NonNull
  public final LinearLayout llFault3;

  @NonNull
  public final LinearLayout llFault4;

  @NonNull
  public final LinearLayout llFault5;

  /**
   * Despite its ll prefix this field is a ScrollView, the type bind asks for when it looks up
   * ll_led_status.
   */
  @NonNull
  public final ScrollView llLedStatus;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvTitle;

  private ActivityFaultGuide4gBinding(@NonNull LinearLayout rootView, @NonNull GifView gifView1,
      @NonNull GifView gifView12, @NonNull GifView gifView3, @NonNull GifView gifView6,
      @NonNull GifView gifView8, @NonNull LinearLayout llBottom, @NonNull LinearLayout llDetail,
      @NonNull LinearLayout llFault1, @NonNull LinearLayout llFault2,
      @NonNull LinearLayout llFault3, @NonNull LinearLayout llFault4,
      @NonNull LinearLayout llFault5, @NonNull ScrollView llLedStatus, @NonNull TextView tvText,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.gifView1 = gifView1;
    this.gifView12 = gifView12;
    this.gifView3 = gifView3;
    this.gifView6 = gifView6;
    this.gifView8 = gifView8;
    this.llBottom = llBottom;
    this.llDetail = llDetail;
    this.llFault1 = llFault1;
    this.llFault2 = llFault2;
    this.llFault3 = llFault3;
    this.llFault4 = llFault4;
    this.llFault5 = llFault5;
    this.llLedStatus = llLedStatus;
    this.tvText = tvText;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaultGuide4gBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaultGuide4gBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater so the root is sized with the parent's layout parameters but
    // not added. The addView below does the adding, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_fault_guide_4g, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaultGuide4gBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // This order decides which id is reported when several are absent. A layout missing both
      // gifView_3 and ll_bottom reports gifView_3.
      id = R.id.gifView_1;
      GifView gifView1 = ViewBindings.findChildViewById(rootView, id);
      if (gifView1 == null) {
        break missingId;
      }

      id = R.id.gifView_12;
      GifView gifView12 = ViewBindings.findChildViewById(rootView, id);
      if (gifView12 == null) {
        break missingId;
      }

      id = R.id.gifView_3;
      GifView gifView3 = ViewBindings.findChildViewById(rootView, id);
      if (gifView3 == null) {
        break missingId;
      }

      id = R.id.gifView_6;
      GifView gifView6 = ViewBindings.findChildViewById(rootView, id);
      if (gifView6 == null) {
        break missingId;
      }

      id = R.id.gifView_8;
      GifView gifView8 = ViewBindings.findChildViewById(rootView, id);
      if (gifView8 == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_detail;
      LinearLayout llDetail = ViewBindings.findChildViewById(rootView, id);
      if (llDetail == null) {
        break missingId;
      }

      id = R.id.ll_fault_1;
      LinearLayout llFault1 = ViewBindings.findChildViewById(rootView, id);
      if (llFault1 == null) {
        break missingId;
      }

      id = R.id.ll_fault_2;
      LinearLayout llFault2 = ViewBindings.findChildViewById(rootView, id);
      if (llFault2 == null) {
        break missingId;
      }

      id = R.id.ll_fault_3;
      LinearLayout llFault3 = ViewBindings.findChildViewById(rootView, id);
      if (llFault3 == null) {
        break missingId;
      }

      id = R.id.ll_fault_4;
      LinearLayout llFault4 = ViewBindings.findChildViewById(rootView, id);
      if (llFault4 == null) {
        break missingId;
      }

      id = R.id.ll_fault_5;
      LinearLayout llFault5 = ViewBindings.findChildViewById(rootView, id);
      if (llFault5 == null) {
        break missingId;
      }

      id = R.id.ll_led_status;
      // findChildViewById is generic in its return type, so the ScrollView type comes from this
      // declaration. A view of another class with this id fails here with ClassCastException
      // rather than taking the missing-view path.
      ScrollView llLedStatus = ViewBindings.findChildViewById(rootView, id);
      if (llLedStatus == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded. The root cast here throws
      // ClassCastException if the layout's root is not a LinearLayout, so a missing child is
      // reported before a wrong root type.
      return new ActivityFaultGuide4gBinding((LinearLayout) rootView, gifView1, gifView12, gifView3,
          gifView6, gifView8, llBottom, llDetail, llFault1, llFault2, llFault3, llFault4, llFault5,
          llLedStatus, tvText, tvTitle);
    }
    // Runs only after a break. getResourceName gives a name of the form package:id/tv_title for
    // the stored id, and the NullPointerException carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
