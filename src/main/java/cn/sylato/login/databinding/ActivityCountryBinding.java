/*
 * Binds the country-picker layout R.layout.activity_country and holds four of its views as final
 * fields: the list, the search field, the clear icon and the included title. Both inflate
 * overloads inflate the layout without attaching it, add the root to the parent themselves only
 * when asked, and then hand the root to bind. bind looks up each child by ID in turn and stops at
 * the first one it cannot find, so an instance exists only when all four views are present.
 */
package cn.sylato.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.login.R;

import com.eldania.uboxpro.databinding.DetailTitleViewBinding;

public final class ActivityCountryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView countryLv;

  @NonNull
  public final DetailTitleViewBinding detailTitle;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public static ActivityCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root rather than the
    // parent, which bind needs; attaching is done on the next line instead. Passing attachToParent
    // true with a null parent fails at parent.addView.
    View root = inflater.inflate(R.layout.activity_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private ActivityCountryBinding(@NonNull LinearLayout rootView, @NonNull ListView countryLv,
      @NonNull DetailTitleViewBinding detailTitle, @NonNull EditText etSearch,
      @NonNull ImageView ivClear) {
    this.rootView = rootView;
    this.countryLv = countryLv;
    this.detailTitle = detailTitle;
    this.etSearch = etSearch;
    this.ivClear = ivClear;
  }

  @NonNull
  public static ActivityCountryBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before it checks the result, so a break leaves this block
    // with id naming the missing view; the code after the block reports that view.
    missingId: {
      id = R.id.country_lv;
      ListView countryLv = ViewBindings.findChildViewById(rootView, id);
      if (countryLv == null) {
        break missingId;
      }

      id = R.id.detail_title;
      View detailTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailTitle == null) {
        break missingId;
      }
      // The included title view gets its own binding, built over the view that was found, and is
      // exposed as detailTitle.
      DetailTitleViewBinding binding_detailTitle = DetailTitleViewBinding.bind(detailTitle);

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      // The cast relies on the layout's root being a LinearLayout; calling bind on a root of
      // another type throws ClassCastException.
      return new ActivityCountryBinding((LinearLayout) rootView, countryLv, binding_detailTitle,
          etSearch, ivClear);
    }
    // getResourceName turns the numeric ID back into its resource name, so the exception message
    // shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
