/*
 * View binding for activity_forecast_item, holding the root LinearLayout and typed references to
 * the day label, weather text, temperature, animal activity description and hour container.
 * inflate creates the layout and passes its root to bind, which looks up each required child by ID
 * and builds the holder only when all five are present.
 */
package cn.sylato.observation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.observation.R;

public final class ActivityForecastItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView animalActivityDesc;

  @NonNull
  public final TextView day;

  @NonNull
  public final LinearLayout hour;

  @NonNull
  public final TextView weatherStr;

  @NonNull
  public final TextView weatherTemperature;

  private ActivityForecastItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView animalActivityDesc, @NonNull TextView day, @NonNull LinearLayout hour,
      @NonNull TextView weatherStr, @NonNull TextView weatherTemperature) {
    this.rootView = rootView;
    this.animalActivityDesc = animalActivityDesc;
    this.day = day;
    this.hour = hour;
    this.weatherStr = weatherStr;
    this.weatherTemperature = weatherTemperature;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForecastItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is inflated without a container's layout parameters and left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForecastItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false even when attachToParent is true, so the parent's layout
    // parameters apply but the view is added separately below; attachToParent with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_forecast_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForecastItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id holding the first missing view's
    // ID for the error below.
    missingId: {
      id = R.id.animal_activity_desc;
      TextView animalActivityDesc = ViewBindings.findChildViewById(rootView, id);
      if (animalActivityDesc == null) {
        break missingId;
      }

      id = R.id.day;
      TextView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.hour;
      LinearLayout hour = ViewBindings.findChildViewById(rootView, id);
      if (hour == null) {
        break missingId;
      }

      id = R.id.weather_str;
      TextView weatherStr = ViewBindings.findChildViewById(rootView, id);
      if (weatherStr == null) {
        break missingId;
      }

      id = R.id.weather_temperature;
      TextView weatherTemperature = ViewBindings.findChildViewById(rootView, id);
      if (weatherTemperature == null) {
        break missingId;
      }

      // The cast assumes this layout's root is a LinearLayout; binding a view of another type
      // throws ClassCastException.
      return new ActivityForecastItemBinding((LinearLayout) rootView, animalActivityDesc, day, hour,
          weatherStr, weatherTemperature);
    }
    // Reached only through a break; the message gives the missing view's resource name rather than
    // its raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
