/*
 * Plain view binding, with no data binding or view model, for player_layout_recording_view. bind
 * looks up the image and the time text under a LinearLayout root and wraps all three, and the
 * inflate overloads inflate that layout and pass the result to bind.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.player.R;

public final class PlayerLayoutRecordingViewBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ImageViewRec;

  @NonNull
  public final TextView recodeTimeTxt;

  private PlayerLayoutRecordingViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ImageViewRec, @NonNull TextView recodeTimeTxt) {
    this.rootView = rootView;
    this.ImageViewRec = ImageViewRec;
    this.recodeTimeTxt = recodeTimeTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerLayoutRecordingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerLayoutRecordingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the parent only supplies layout params; when
    // attachToParent is true the view is added by hand, so parent must then be non-null.
    View root = inflater.inflate(R.layout.player_layout_recording_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerLayoutRecordingViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, so when a view is missing, the break leaves id naming
    // the one that failed.
    missingId: {
      id = R.id.ImageViewRec;
      ImageView ImageViewRec = ViewBindings.findChildViewById(rootView, id);
      if (ImageViewRec == null) {
        break missingId;
      }

      id = R.id.recode_time_txt;
      TextView recodeTimeTxt = ViewBindings.findChildViewById(rootView, id);
      if (recodeTimeTxt == null) {
        break missingId;
      }

      // The root cast requires the layout's root to be a LinearLayout; any other type throws
      // ClassCastException.
      return new PlayerLayoutRecordingViewBinding((LinearLayout) rootView, ImageViewRec,
          recodeTimeTxt);
    }
    // Turns the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
