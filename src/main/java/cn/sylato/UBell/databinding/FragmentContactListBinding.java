/*
 * Binds the fragment_contact_list layout: a LinearLayout root whose descendants include headers,
 * divider images, a SwipeRecyclerView inside a SwipeRefreshLayout, and an included view whose
 * contents are wrapped by a nested DetailTitleBinding. Callers reach bind through either inflate
 * overload or directly on an existing tree. bind checks eleven ids in a fixed order, turns the
 * last one into a nested binding, and builds the instance only when all are present; otherwise it
 * throws a NullPointerException naming the first missing id. The public fields are final, so a
 * binding stays tied to the single view tree it was built from.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

import com.eldania.uboxpro.databinding.DetailTitleBinding;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public final class FragmentContactListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contactForm;

  @NonNull
  public final ImageView contactLine;

  @NonNull
  public final LinearLayout contactTitle;

  @NonNull
  public final TextView contactTv;

  @NonNull
  public final ImageView followLine;

  @NonNull
  public final LinearLayout followList;

  @NonNull
  public final TextView followTv;

  @NonNull
  public final ImageView ivYuan;

  /**
   * The list view, typed as the swipe-capable SwipeRecyclerView, so callers can use its extra API
   * without casting.
   */
  @NonNull
  public final SwipeRecyclerView recyclerView;

  /**
   * Looked up separately from recyclerView; this binding does not check how the two views are
   * nested.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final DetailTitleBinding ti;

  private FragmentContactListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contactForm, @NonNull ImageView contactLine,
      @NonNull LinearLayout contactTitle, @NonNull TextView contactTv,
      @NonNull ImageView followLine, @NonNull LinearLayout followList, @NonNull TextView followTv,
      @NonNull ImageView ivYuan, @NonNull SwipeRecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull DetailTitleBinding ti) {
    this.rootView = rootView;
    this.contactForm = contactForm;
    this.contactLine = contactLine;
    this.contactTitle = contactTitle;
    this.contactTv = contactTv;
    this.followLine = followLine;
    this.followList = followList;
    this.followTv = followTv;
    this.ivYuan = ivYuan;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.ti = ti;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to resolve the root's layout_* attributes against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies LayoutParams here; attachment waits for the explicit
    // addView below, so bind still receives the layout root. attachToParent true with a null
    // parent throws NullPointerException from addView.
    View root = inflater.inflate(R.layout.fragment_contact_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id left in id.
    int id;
    // Eleven lookups run in the order below, and each sets id before searching, so the break
    // leaves the id of the first view not found, for example contact_tv if contact_form,
    // contact_line and contact_title exist but it does not.
    missingId: {
      id = R.id.contact_form;
      LinearLayout contactForm = ViewBindings.findChildViewById(rootView, id);
      if (contactForm == null) {
        break missingId;
      }

      id = R.id.contact_line;
      ImageView contactLine = ViewBindings.findChildViewById(rootView, id);
      if (contactLine == null) {
        break missingId;
      }

      id = R.id.contact_title;
      LinearLayout contactTitle = ViewBindings.findChildViewById(rootView, id);
      if (contactTitle == null) {
        break missingId;
      }

      id = R.id.contact_tv;
      TextView contactTv = ViewBindings.findChildViewById(rootView, id);
      if (contactTv == null) {
        break missingId;
      }

      id = R.id.follow_line;
      ImageView followLine = ViewBindings.findChildViewById(rootView, id);
      if (followLine == null) {
        break missingId;
      }

      id = R.id.follow_list;
      LinearLayout followList = ViewBindings.findChildViewById(rootView, id);
      if (followList == null) {
        break missingId;
      }

      id = R.id.follow_tv;
      TextView followTv = ViewBindings.findChildViewById(rootView, id);
      if (followTv == null) {
        break missingId;
      }

      id = R.id.iv_yuan;
      ImageView ivYuan = ViewBindings.findChildViewById(rootView, id);
      if (ivYuan == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // findChildViewById infers its return type from the variable, so a view with this id of
      // another class fails with ClassCastException rather than through the missingId path.
      SwipeRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.ti;
      // Fetched as a plain View, because only its presence is checked here; its own children are
      // handled by the nested bind below.
      View ti = ViewBindings.findChildViewById(rootView, id);
      if (ti == null) {
        break missingId;
      }
      // The field stores this nested binding rather than the view, and any exception from this
      // call is not caught here, so it leaves the method instead of producing the missing-id
      // message.
      DetailTitleBinding binding_ti = DetailTitleBinding.bind(ti);

      // The root cast throws ClassCastException if the tree does not start with a LinearLayout.
      return new FragmentContactListBinding((LinearLayout) rootView, contactForm, contactLine,
          contactTitle, contactTv, followLine, followList, followTv, ivYuan, recyclerView,
          swipeRefreshLayout, binding_ti);
    }
    // Only reached through a break, when id still holds the failed lookup's value; getResourceName
    // maps it to its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
