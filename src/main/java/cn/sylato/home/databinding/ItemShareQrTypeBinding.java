/*
 * Binds the item_share_qr_type layout, which is inflated straight into a caller-supplied parent.
 * That parent then serves as the binding's root, so getRoot returns the container rather than a
 * view created by the inflater.
 */
package cn.sylato.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.home.R;

public final class ItemShareQrTypeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivItemRadius;

  @NonNull
  public final TextView tvItemName;

  private ItemShareQrTypeBinding(@NonNull View rootView, @NonNull ImageView ivItemRadius,
      @NonNull TextView tvItemName) {
    this.rootView = rootView;
    this.ivItemRadius = ivItemRadius;
    this.tvItemName = tvItemName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareQrTypeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at runtime, so a null parent is rejected here with a
    // NullPointerException whose message is parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.item_share_qr_type, parent);
    // bind searches parent as a whole, so views with the same ids that were added to parent
    // earlier are searched too, not just the ones just inflated.
    return bind(parent);
  }

  @NonNull
  public static ItemShareQrTypeBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.iv_item_radius;
      ImageView ivItemRadius = ViewBindings.findChildViewById(rootView, id);
      if (ivItemRadius == null) {
        break missingId;
      }

      id = R.id.tv_item_name;
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      // No cast is needed because the root is kept as a plain View.
      return new ItemShareQrTypeBinding(rootView, ivItemRadius, tvItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
