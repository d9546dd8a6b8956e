/*
 * Binds the mtool_main layout to typed fields: a LinearLayout, four RelativeLayout and TextView
 * pairs, and a nested DetailTitleBinding. inflate produces the view tree and hands it to bind,
 * which checks the ten ids one after another. The binding is built only once all ten are found.
 * The first absent id stops the search and is reported by its resource name in a
 * NullPointerException. The constructor is private, so every instance comes out of bind, and each
 * field is set once.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

import com.eldania.uboxpro.databinding.DetailTitleBinding;

public final class MtoolMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout emptyLl;

  @NonNull
  public final RelativeLayout importBtnLl;

  @NonNull
  public final TextView importTv;

  @NonNull
  public final RelativeLayout serviceBtnLl;

  @NonNull
  public final TextView serviceTv;

  @NonNull
  public final RelativeLayout simServiceBtnLl;

  @NonNull
  public final TextView simServiceTv;

  /**
   * Holds a binding over the view found under id ti, not that view itself.
   */
  @NonNull
  public final DetailTitleBinding ti;

  @NonNull
  public final RelativeLayout unbindBtnLl;

  @NonNull
  public final TextView unbindTv;

  private MtoolMainBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout emptyLl,
      @NonNull RelativeLayout importBtnLl, @NonNull TextView importTv,
      @NonNull RelativeLayout serviceBtnLl, @NonNull TextView serviceTv,
      @NonNull RelativeLayout simServiceBtnLl, @NonNull TextView simServiceTv,
      @NonNull DetailTitleBinding ti, @NonNull RelativeLayout unbindBtnLl,
      @NonNull TextView unbindTv) {
    this.rootView = rootView;
    this.emptyLl = emptyLl;
    this.importBtnLl = importBtnLl;
    this.importTv = importTv;
    this.serviceBtnLl = serviceBtnLl;
    this.serviceTv = serviceTv;
    this.simServiceBtnLl = simServiceBtnLl;
    this.simServiceTv = simServiceTv;
    this.ti = ti;
    this.unbindBtnLl = unbindBtnLl;
    this.unbindTv = unbindTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MtoolMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MtoolMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mtool_main, parent, false);
    // With attachToParent true, the root is added to parent after inflation and before binding, so
    // parent must be non-null in that case; the no-parent overload passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MtoolMainBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.empty_ll;
      // Lookups run in field order. If both empty_ll and import_tv were missing, only empty_ll
      // would be named, since the first break skips the rest.
      LinearLayout emptyLl = ViewBindings.findChildViewById(rootView, id);
      if (emptyLl == null) {
        break missingId;
      }

      id = R.id.import_btn_ll;
      RelativeLayout importBtnLl = ViewBindings.findChildViewById(rootView, id);
      if (importBtnLl == null) {
        break missingId;
      }

      id = R.id.import_tv;
      TextView importTv = ViewBindings.findChildViewById(rootView, id);
      if (importTv == null) {
        break missingId;
      }

      id = R.id.service_btn_ll;
      RelativeLayout serviceBtnLl = ViewBindings.findChildViewById(rootView, id);
      if (serviceBtnLl == null) {
        break missingId;
      }

      id = R.id.service_tv;
      TextView serviceTv = ViewBindings.findChildViewById(rootView, id);
      if (serviceTv == null) {
        break missingId;
      }

      id = R.id.sim_service_btn_ll;
      RelativeLayout simServiceBtnLl = ViewBindings.findChildViewById(rootView, id);
      if (simServiceBtnLl == null) {
        break missingId;
      }

      id = R.id.sim_service_tv;
      TextView simServiceTv = ViewBindings.findChildViewById(rootView, id);
      if (simServiceTv == null) {
        break missingId;
      }

      id = R.id.ti;
      // ti is fetched as a plain View because it is handed to DetailTitleBinding.bind in the next
      // step rather than kept as a typed child.
      View ti = ViewBindings.findChildViewById(rootView, id);
      if (ti == null) {
        break missingId;
      }
      // Runs only after ti is found. If DetailTitleBinding.bind throws, unbind_btn_ll and
      // unbind_tv are never checked.
      DetailTitleBinding binding_ti = DetailTitleBinding.bind(ti);

      id = R.id.unbind_btn_ll;
      RelativeLayout unbindBtnLl = ViewBindings.findChildViewById(rootView, id);
      if (unbindBtnLl == null) {
        break missingId;
      }

      id = R.id.unbind_tv;
      TextView unbindTv = ViewBindings.findChildViewById(rootView, id);
      if (unbindTv == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the root cast expects the given view to be a
      // RelativeLayout.
      return new MtoolMainBinding((RelativeLayout) rootView, emptyLl, importBtnLl, importTv,
          serviceBtnLl, serviceTv, simServiceBtnLl, simServiceTv, binding_ti, unbindBtnLl,
          unbindTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
