/*
 * Holds typed references to the views of the activity_feedback layout, whose root is a
 * RelativeLayout. The inflate overloads inflate the layout and pass its root to bind, which looks
 * up seven required children in order. The layout_input_cote child becomes a nested
 * LayoutFeedbackInputCoteBinding, so that sub-layout is reached through layoutInputCote. A missing
 * child ends in a NullPointerException naming its id.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

/** @noinspection ALL*/
public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * A binding object rather than a view; its root is the view with id layout_input_cote, and bind
   * builds it before the enclosing binding exists.
   */
  @NonNull
  public final LayoutFeedbackInputCoteBinding layoutInputCote;

  @NonNull
  public final TextView primaryTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView secondaryTitle;

  @NonNull
  public final RelativeLayout titleFather;

  @NonNull
  public final TextView tvVcsTips;

  /**
   * Private; only bind calls it, after every lookup has succeeded.
   */
  private ActivityFeedbackBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull LayoutFeedbackInputCoteBinding layoutInputCote, @NonNull TextView primaryTitle,
      @NonNull RecyclerView recyclerView, @NonNull TextView secondaryTitle,
      @NonNull RelativeLayout titleFather, @NonNull TextView tvVcsTips) {
    this.rootView = rootView;
    this.back = back;
    this.layoutInputCote = layoutInputCote;
    this.primaryTitle = primaryTitle;
    this.recyclerView = recyclerView;
    this.secondaryTitle = secondaryTitle;
    this.titleFather = titleFather;
    this.tvVcsTips = tvVcsTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false and added explicitly below, so the returned root is the layout
    // itself and parent, when given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    // A true flag with a null parent fails here on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.layout_input_cote;
      // Looked up as a plain View, since only its presence is checked here and the nested binding
      // does its own typing.
      View layoutInputCote = ViewBindings.findChildViewById(rootView, id);
      if (layoutInputCote == null) {
        break missingId;
      }
      // The nested bind runs as soon as the include is found, so it runs before primary_title and
      // the later ids are checked.
      LayoutFeedbackInputCoteBinding binding_layoutInputCote = LayoutFeedbackInputCoteBinding.bind(layoutInputCote);

      id = R.id.primary_title;
      TextView primaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (primaryTitle == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.secondary_title;
      TextView secondaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondaryTitle == null) {
        break missingId;
      }

      id = R.id.title_father;
      RelativeLayout titleFather = ViewBindings.findChildViewById(rootView, id);
      if (titleFather == null) {
        break missingId;
      }

      id = R.id.tv_vcs_tips;
      TextView tvVcsTips = ViewBindings.findChildViewById(rootView, id);
      if (tvVcsTips == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; rootView must be a RelativeLayout, or this cast
      // throws ClassCastException.
      return new ActivityFeedbackBinding((RelativeLayout) rootView, back, binding_layoutInputCote,
          primaryTitle, recyclerView, secondaryTitle, titleFather, tvVcsTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
