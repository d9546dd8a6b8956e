/*
 * Binds the item_list_device_sel layout, whose only exposed child is the idTv text view under a
 * RelativeLayout root. inflate builds the tree from the layout and passes the root to bind, which
 * either finds idTv by id or throws a NullPointerException carrying that id's resource name.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

public final class ItemListDeviceSelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView idTv;

  private ItemListDeviceSelBinding(@NonNull RelativeLayout rootView, @NonNull TextView idTv) {
    this.rootView = rootView;
    this.idTv = idTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListDeviceSelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListDeviceSelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps parent only for layout parameters; a true
    // attachToParent then calls parent.addView, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.item_list_device_sel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListDeviceSelBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.id_tv;
      TextView idTv = ViewBindings.findChildViewById(rootView, id);
      if (idTv == null) {
        break missingId;
      }

      // The cast requires the bound root to be a RelativeLayout.
      return new ItemListDeviceSelBinding((RelativeLayout) rootView, idTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
