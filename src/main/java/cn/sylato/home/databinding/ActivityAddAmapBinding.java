/*
 * Binds the activity_add_amap layout to typed fields: a nested title bar binding, a map view, a
 * next button and an address text view. Both inflate overloads inflate the layout and pass its
 * root to bind. bind finds each required child by ID and throws if any is absent, so a constructed
 * object always has every field set.
 */
package cn.sylato.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.home.R;

import com.amap.api.maps.MapView;
import com.eldania.uboxpro.databinding.DetailTitleViewBinding;

public final class ActivityAddAmapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DetailTitleViewBinding detailTitle;

  @NonNull
  public final MapView mvAddMap;

  @NonNull
  public final Button nextBtn;

  @NonNull
  public final TextView tvTagAddress;

  private ActivityAddAmapBinding(@NonNull LinearLayout rootView,
      @NonNull DetailTitleViewBinding detailTitle, @NonNull MapView mvAddMap,
      @NonNull Button nextBtn, @NonNull TextView tvTagAddress) {
    this.rootView = rootView;
    this.detailTitle = detailTitle;
    this.mvAddMap = mvAddMap;
    this.nextBtn = nextBtn;
    this.tvTagAddress = tvTagAddress;
  }

  @NonNull
  public static ActivityAddAmapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddAmapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand afterwards, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_add_amap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddAmapBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labelled block lets each failed lookup jump straight to the error below. id always holds
    // the ID last tried, so the message names the first missing view.
    missingId: {
      id = R.id.detail_title;
      View detailTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailTitle == null) {
        break missingId;
      }
      // The included title view is wrapped in its own binding object.
      DetailTitleViewBinding binding_detailTitle = DetailTitleViewBinding.bind(detailTitle);

      id = R.id.mv_add_map;
      MapView mvAddMap = ViewBindings.findChildViewById(rootView, id);
      if (mvAddMap == null) {
        break missingId;
      }

      id = R.id.next_btn;
      Button nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.tv_tag_address;
      TextView tvTagAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvTagAddress == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast fails with a ClassCastException.
      return new ActivityAddAmapBinding((LinearLayout) rootView, binding_detailTitle, mvAddMap,
          nextBtn, tvTagAddress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
