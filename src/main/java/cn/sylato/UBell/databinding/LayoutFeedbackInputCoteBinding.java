/*
 * Binds the layout_feedback_input_cote layout, a LinearLayout root with an EditText, an ImageView,
 * two TextViews, a Button and two FrameLayouts with ids fragment_container and
 * service_review_container. inflate builds the tree and returns bind's result. bind checks the
 * seven ids one by one in a fixed order, from chatInput to touchSay. It either returns a binding
 * with every field set or throws, naming the first absent id.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

public final class LayoutFeedbackInputCoteBinding implements ViewBinding {
  /**
   * Kept private; callers get it through getRoot(), which returns it typed as LinearLayout rather
   * than View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText chatInput;

  @NonNull
  public final ImageView chatMore;

  @NonNull
  public final TextView chatSend;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final TextView serviceReviewBtn;

  @NonNull
  public final FrameLayout serviceReviewContainer;

  @NonNull
  public final Button touchSay;

  private LayoutFeedbackInputCoteBinding(@NonNull LinearLayout rootView,
      @NonNull EditText chatInput, @NonNull ImageView chatMore, @NonNull TextView chatSend,
      @NonNull FrameLayout fragmentContainer, @NonNull TextView serviceReviewBtn,
      @NonNull FrameLayout serviceReviewContainer, @NonNull Button touchSay) {
    this.rootView = rootView;
    this.chatInput = chatInput;
    this.chatMore = chatMore;
    this.chatSend = chatSend;
    this.fragmentContainer = fragmentContainer;
    this.serviceReviewBtn = serviceReviewBtn;
    this.serviceReviewContainer = serviceReviewContainer;
    this.touchSay = touchSay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFeedbackInputCoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFeedbackInputCoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the root is added with addView afterwards, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_feedback_input_cote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFeedbackInputCoteBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each step assigns id before the lookup, so a break leaves id on the missing view; with
    // chatSend and touchSay both absent, only chatSend is reported.
    missingId: {
      id = R.id.chatInput;
      EditText chatInput = ViewBindings.findChildViewById(rootView, id);
      if (chatInput == null) {
        break missingId;
      }

      id = R.id.chatMore;
      ImageView chatMore = ViewBindings.findChildViewById(rootView, id);
      if (chatMore == null) {
        break missingId;
      }

      id = R.id.chatSend;
      TextView chatSend = ViewBindings.findChildViewById(rootView, id);
      if (chatSend == null) {
        break missingId;
      }

      // The two FrameLayout containers are required just like the input views; a layout lacking
      // either one cannot be bound.
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.service_review_btn;
      TextView serviceReviewBtn = ViewBindings.findChildViewById(rootView, id);
      if (serviceReviewBtn == null) {
        break missingId;
      }

      id = R.id.service_review_container;
      FrameLayout serviceReviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (serviceReviewContainer == null) {
        break missingId;
      }

      id = R.id.touchSay;
      Button touchSay = ViewBindings.findChildViewById(rootView, id);
      if (touchSay == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new LayoutFeedbackInputCoteBinding((LinearLayout) rootView, chatInput, chatMore,
          chatSend, fragmentContainer, serviceReviewBtn, serviceReviewContainer, touchSay);
    }
    // getResourceName maps the id back to its package:type/entry name, so the message ends with
    // something like :id/touchSay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
