/*
 * Wraps the layout_msg_rate_bottom tree, whose ScrollView root holds a submit button, a comment
 * field, like and dislike icons, two RatingStarView widgets and five text labels. inflate builds
 * the tree and passes the root to bind, which looks up all eleven children by id in a fixed order.
 * The binding is constructed only when every lookup succeeds, so each public field is non-null. If
 * any view is missing, bind throws a NullPointerException naming the first absent id and the
 * remaining ids are not searched.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;
import cn.sylato.widget.RatingStarView;

public final class LayoutMsgRateBottomBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view passed to bind, cast to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView btnServiceSubmit;

  @NonNull
  public final EditText etServiceComments;

  @NonNull
  public final ImageView ivServiceDislike;

  @NonNull
  public final ImageView ivServiceLike;

  @NonNull
  public final RatingStarView ratingStarsAttitude;

  @NonNull
  public final RatingStarView ratingStarsSatisfaction;

  @NonNull
  public final TextView tvServiceAttitude;

  @NonNull
  public final TextView tvServiceRateTitle;

  @NonNull
  public final TextView tvServiceResolvedQuestion;

  @NonNull
  public final TextView tvServiceSatisfaction;

  @NonNull
  public final TextView tvServiceStarHint;

  /**
   * Inflates with no parent, so the ScrollView gets no parent layout params and is not attached.
   */
  @NonNull
  public static LayoutMsgRateBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMsgRateBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the ScrollView itself, not the parent, so bind receives
    // the layout root.
    View root = inflater.inflate(R.layout.layout_msg_rate_bottom, parent, false);
    if (attachToParent) {
      // When attaching, parent must be non-null or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  private LayoutMsgRateBottomBinding(@NonNull ScrollView rootView,
      @NonNull TextView btnServiceSubmit, @NonNull EditText etServiceComments,
      @NonNull ImageView ivServiceDislike, @NonNull ImageView ivServiceLike,
      @NonNull RatingStarView ratingStarsAttitude, @NonNull RatingStarView ratingStarsSatisfaction,
      @NonNull TextView tvServiceAttitude, @NonNull TextView tvServiceRateTitle,
      @NonNull TextView tvServiceResolvedQuestion, @NonNull TextView tvServiceSatisfaction,
      @NonNull TextView tvServiceStarHint) {
    this.rootView = rootView;
    this.btnServiceSubmit = btnServiceSubmit;
    this.etServiceComments = etServiceComments;
    this.ivServiceDislike = ivServiceDislike;
    this.ivServiceLike = ivServiceLike;
    this.ratingStarsAttitude = ratingStarsAttitude;
    this.ratingStarsSatisfaction = ratingStarsSatisfaction;
    this.tvServiceAttitude = tvServiceAttitude;
    this.tvServiceRateTitle = tvServiceRateTitle;
    this.tvServiceResolvedQuestion = tvServiceResolvedQuestion;
    this.tvServiceSatisfaction = tvServiceSatisfaction;
    this.tvServiceStarHint = tvServiceStarHint;
  }

  @NonNull
  public static LayoutMsgRateBottomBinding bind(@NonNull View rootView) {
    int id;
    // Every step assigns id before its search, so the break carries the failed id to the error
    // path below; if the first ten views are found but tv_service_star_hint is absent, id holds
    // R.id.tv_service_star_hint and the message names it.
    missingId: {
      id = R.id.btn_service_submit;
      TextView btnServiceSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnServiceSubmit == null) {
        break missingId;
      }

      id = R.id.et_service_comments;
      EditText etServiceComments = ViewBindings.findChildViewById(rootView, id);
      if (etServiceComments == null) {
        break missingId;
      }

      id = R.id.iv_service_dislike;
      ImageView ivServiceDislike = ViewBindings.findChildViewById(rootView, id);
      if (ivServiceDislike == null) {
        break missingId;
      }

      id = R.id.iv_service_like;
      ImageView ivServiceLike = ViewBindings.findChildViewById(rootView, id);
      if (ivServiceLike == null) {
        break missingId;
      }

      id = R.id.rating_stars_attitude;
      RatingStarView ratingStarsAttitude = ViewBindings.findChildViewById(rootView, id);
      if (ratingStarsAttitude == null) {
        break missingId;
      }

      id = R.id.rating_stars_satisfaction;
      RatingStarView ratingStarsSatisfaction = ViewBindings.findChildViewById(rootView, id);
      if (ratingStarsSatisfaction == null) {
        break missingId;
      }

      id = R.id.tv_service_attitude;
      TextView tvServiceAttitude = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceAttitude == null) {
        break missingId;
      }

      id = R.id.tv_service_rate_title;
      TextView tvServiceRateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceRateTitle == null) {
        break missingId;
      }

      id = R.id.tv_service_resolved_question;
      TextView tvServiceResolvedQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceResolvedQuestion == null) {
        break missingId;
      }

      id = R.id.tv_service_satisfaction;
      TextView tvServiceSatisfaction = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceSatisfaction == null) {
        break missingId;
      }

      id = R.id.tv_service_star_hint;
      TextView tvServiceStarHint = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceStarHint == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order; the cast requires the layout root
      // to be a ScrollView and throws ClassCastException otherwise.
      return new LayoutMsgRateBottomBinding((ScrollView) rootView, btnServiceSubmit,
          etServiceComments, ivServiceDislike, ivServiceLike, ratingStarsAttitude,
          ratingStarsSatisfaction, tvServiceAttitude, tvServiceRateTitle, tvServiceResolvedQuestion,
          tvServiceSatisfaction, tvServiceStarHint);
    }
    // Converts the numeric id into its resource name so the exception message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
