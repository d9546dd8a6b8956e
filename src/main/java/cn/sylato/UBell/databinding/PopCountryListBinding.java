/*
 * Binds the pop_country_list layout, a RelativeLayout root with one ListView, to a typed field.
 * inflate builds the tree and passes it to bind. bind resolves country_lv and either returns the
 * binding or throws a NullPointerException naming that id.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

public final class PopCountryListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView countryLv;

  private PopCountryListBinding(@NonNull RelativeLayout rootView, @NonNull ListView countryLv) {
    this.rootView = rootView;
    this.countryLv = countryLv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopCountryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopCountryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater derive layout params from it. The
    // addView below then needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.pop_country_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopCountryListBinding bind(@NonNull View rootView) {
    // id holds the looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.country_lv;
      ListView countryLv = ViewBindings.findChildViewById(rootView, id);
      if (countryLv == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so bind requires the given view itself to be a
      // RelativeLayout.
      return new PopCountryListBinding((RelativeLayout) rootView, countryLv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
