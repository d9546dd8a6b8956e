/*
 * Binds the fragment_input_expand layout, whose whole content is a single RecyclerView root with
 * no child views to resolve.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.sylato.UBell.R;

public final class FragmentInputExpandBinding implements ViewBinding {
  /**
   * The only view held. It is the layout itself, and getRoot returns it.
   */
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public static FragmentInputExpandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInputExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_input_expand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private FragmentInputExpandBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static FragmentInputExpandBinding bind(@NonNull View rootView) {
    // A null view throws NullPointerException with the message "rootView" instead of building a
    // binding around null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casts without checking, so a root of any type other than RecyclerView throws
    // ClassCastException.
    return new FragmentInputExpandBinding((RecyclerView) rootView);
  }
}
