/*
 * Wraps an inflated dialog_4g_special_offer layout and exposes its card container and six text
 * views as typed fields. Either inflate overload inflates the layout and feeds the root to bind;
 * bind also accepts a view inflated elsewhere. bind looks up all seven children in a fixed order
 * and builds the instance only when every lookup succeeds, otherwise it throws with the resource
 * name of the first child it could not find. The root is a FrameLayout, unlike the LinearLayout
 * roots of the smaller bindings.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

/**
 * A view binding class for the layout {@code dialog_4g_special_offer}.
 */
public final class Dialog4gSpecialOfferBinding implements ViewBinding {
  /**
   * Root of the layout, stored as the FrameLayout that bind casts the given view to; getRoot and
   * getRootLayout both return it.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The special offer action text view.
   */
  @NonNull
  public final TextView specialOfferActionTv;

  /**
   * The special offer card layout.
   */
  @NonNull
  public final LinearLayout specialOfferCard;

  /**
   * The special offer close text view.
   */
  @NonNull
  public final TextView specialOfferCloseTv;

  /**
   * The special offer discount text view.
   */
  @NonNull
  public final TextView specialOfferDiscountTv;

  /**
   * The special offer off text view.
   */
  @NonNull
  public final TextView specialOfferOffTv;

  /**
   * The special offer plan text view.
   */
  @NonNull
  public final TextView specialOfferPlanTv;

  /**
   * The special offer title text view.
   */
  @NonNull
  public final TextView specialOfferTitleTv;

  @NonNull
  public static Dialog4gSpecialOfferBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root's layout attributes are
    // not turned into params from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  @Override
  public View getRoot() {
    // Meets the ViewBinding contract by returning the same FrameLayout as getRootLayout, typed as
    // View.
    return getRootLayout();
  }

  @NonNull
  public static Dialog4gSpecialOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false; attaching is done manually below, while a non-null
    // parent still gives the root its layout params.
    View root = inflater.inflate(R.layout.dialog_4g_special_offer, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, otherwise this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootView;
  }

  private Dialog4gSpecialOfferBinding(@NonNull FrameLayout rootView,
      @NonNull TextView specialOfferActionTv, @NonNull LinearLayout specialOfferCard,
      @NonNull TextView specialOfferCloseTv, @NonNull TextView specialOfferDiscountTv,
      @NonNull TextView specialOfferOffTv, @NonNull TextView specialOfferPlanTv,
      @NonNull TextView specialOfferTitleTv) {
    this.rootView = rootView;
    this.specialOfferActionTv = specialOfferActionTv;
    this.specialOfferCard = specialOfferCard;
    this.specialOfferCloseTv = specialOfferCloseTv;
    this.specialOfferDiscountTv = specialOfferDiscountTv;
    this.specialOfferOffTv = specialOfferOffTv;
    this.specialOfferPlanTv = specialOfferPlanTv;
    this.specialOfferTitleTv = specialOfferTitleTv;
  }

  @NonNull
  public static Dialog4gSpecialOfferBinding bind(@NonNull View view) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the view just
    // searched; for example, if the action text is found but special_offer_card is not, the block
    // exits on the second check and the error names special_offer_card.
    missingId: {
      id = R.id.special_offer_action_tv;
      TextView specialOfferActionTv = ViewBindings.findChildViewById(view, id);
      if (specialOfferActionTv == null) {
        break missingId;
      }

      id = R.id.special_offer_card;
      LinearLayout specialOfferCard = ViewBindings.findChildViewById(view, id);
      if (specialOfferCard == null) {
        break missingId;
      }

      id = R.id.special_offer_close_tv;
      TextView specialOfferCloseTv = ViewBindings.findChildViewById(view, id);
      if (specialOfferCloseTv == null) {
        break missingId;
      }

      id = R.id.special_offer_discount_tv;
      TextView specialOfferDiscountTv = ViewBindings.findChildViewById(view, id);
      if (specialOfferDiscountTv == null) {
        break missingId;
      }

      id = R.id.special_offer_off_tv;
      TextView specialOfferOffTv = ViewBindings.findChildViewById(view, id);
      if (specialOfferOffTv == null) {
        break missingId;
      }

      id = R.id.special_offer_plan_tv;
      TextView specialOfferPlanTv = ViewBindings.findChildViewById(view, id);
      if (specialOfferPlanTv == null) {
        break missingId;
      }

      id = R.id.special_offer_title_tv;
      TextView specialOfferTitleTv = ViewBindings.findChildViewById(view, id);
      if (specialOfferTitleTv == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; a root of another type throws
      // ClassCastException here even when all seven children exist.
      return new Dialog4gSpecialOfferBinding((FrameLayout) view, specialOfferActionTv,
          specialOfferCard, specialOfferCloseTv, specialOfferDiscountTv, specialOfferOffTv,
          specialOfferPlanTv, specialOfferTitleTv);
    }
    // Reached only by a break, so id always holds a looked-up id whose resource name can be read.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
