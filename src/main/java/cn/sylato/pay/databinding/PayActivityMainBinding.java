/*
 * Binds the pay_activity_main layout, a LinearLayout root with eleven required children. Among
 * them is an included section exposed as a DetailTitleBinding instead of a raw view. inflate
 * always inflates unattached and then calls bind. bind looks up each id in a fixed order and stops
 * at the first missing one, reporting its resource name in a NullPointerException. Otherwise it
 * passes all found views to the private constructor.
 */
package cn.sylato.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.pay.R;

import com.eldania.uboxpro.databinding.DetailTitleBinding;

public final class PayActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DetailTitleBinding deTi;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ImageView ivIccidCopy;

  @NonNull
  public final ImageView ivUidCopy;

  @NonNull
  public final LinearLayout llTop;

  /**
   * Declared as plain View, so bind applies no cast and any view type under tab_indicator is
   * accepted.
   */
  @NonNull
  public final View tabIndicator;

  @NonNull
  public final RecyclerView tabRecyclerView;

  @NonNull
  public final TextView tvCcid;

  @NonNull
  public final TextView tvFree;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvUid;

  /**
   * Private so only bind creates instances, after all eleven children have been found.
   */
  private PayActivityMainBinding(@NonNull LinearLayout rootView, @NonNull DetailTitleBinding deTi,
      @NonNull FrameLayout flContainer, @NonNull ImageView ivIccidCopy, @NonNull ImageView ivUidCopy,
      @NonNull LinearLayout llTop, @NonNull View tabIndicator, @NonNull RecyclerView tabRecyclerView,
      @NonNull TextView tvCcid, @NonNull TextView tvFree, @NonNull TextView tvName,
      @NonNull TextView tvUid) {
    this.rootView = rootView;
    this.deTi = deTi;
    this.flContainer = flContainer;
    this.ivIccidCopy = ivIccidCopy;
    this.ivUidCopy = ivUidCopy;
    this.llTop = llTop;
    this.tabIndicator = tabIndicator;
    this.tabRecyclerView = tabRecyclerView;
    this.tvCcid = tvCcid;
    this.tvFree = tvFree;
    this.tvName = tvName;
    this.tvUid = tvUid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so bind receives the layout root; a true attachToParent then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.pay_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.de_ti;
      // The included root is fetched uncast and handed to DetailTitleBinding.bind; the nested
      // binding is built before the remaining lookups, which are still checked afterwards.
      View deTi = ViewBindings.findChildViewById(rootView, id);
      if (deTi == null) {
        break missingId;
      }
      DetailTitleBinding binding_deTi = DetailTitleBinding.bind(deTi);

      id = R.id.fl_container;
      // Each cast throws ClassCastException if the view under this id has another type.
      FrameLayout flContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.iv_iccid_copy;
      ImageView ivIccidCopy = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIccidCopy == null) {
        break missingId;
      }

      id = R.id.iv_uid_copy;
      ImageView ivUidCopy = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivUidCopy == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.tab_indicator;
      View tabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tabIndicator == null) {
        break missingId;
      }

      id = R.id.tabRecyclerView;
      RecyclerView tabRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (tabRecyclerView == null) {
        break missingId;
      }

      id = R.id.tv_ccid;
      TextView tvCcid = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCcid == null) {
        break missingId;
      }

      id = R.id.tv_free;
      TextView tvFree = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFree == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_uid;
      TextView tvUid = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUid == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root must be a LinearLayout for this cast.
      return new PayActivityMainBinding((LinearLayout) rootView, binding_deTi, flContainer,
          ivIccidCopy, ivUidCopy, llTop, tabIndicator, tabRecyclerView, tvCcid, tvFree, tvName,
          tvUid);
    }
    // id still holds the failed lookup, so the message names the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
