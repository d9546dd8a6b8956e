/*
 * Wraps weather_forecast_item, a RelativeLayout root with five required children: a LinearLayout
 * container, three TextViews and an ImageView. inflate inflates without attaching, adds the root
 * to parent when asked, then calls bind. bind finds the children one at a time in a fixed order
 * and builds the binding only once all five are present; otherwise it throws with the name of the
 * first missing id.
 */
package cn.sylato.observation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.observation.R;

/**
 * All five child references are final and set once in the private constructor, which only bind
 * calls.
 */
public final class WeatherForecastItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout tempContainer;

  @NonNull
  public final TextView time;

  @NonNull
  public final ImageView weatherCode;

  @NonNull
  public final TextView weatherTemperature;

  @NonNull
  public final TextView windDesc;

  private WeatherForecastItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout tempContainer, @NonNull TextView time, @NonNull ImageView weatherCode,
      @NonNull TextView weatherTemperature, @NonNull TextView windDesc) {
    this.rootView = rootView;
    this.tempContainer = tempContainer;
    this.time = time;
    this.weatherCode = weatherCode;
    this.weatherTemperature = weatherTemperature;
    this.windDesc = windDesc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherForecastItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherForecastItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.weather_forecast_item, parent, false);
    // parent is dereferenced without a check, so attachToParent true with a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherForecastItemBinding bind(@NonNull View rootView) {
    // id holds the first required view that is missing, for the error message.
    int id;
    // Lookups run in the order temp_container, time, weather_code, weather_temperature, wind_desc,
    // and the first null breaks out, so later ids are never checked. For example, if weather_code
    // is missing, temp_container and time are found and then dropped, and id still holds
    // R.id.weather_code.
    missingId: {
      id = R.id.temp_container;
      // findChildViewById is generic and takes its type from the assigned variable, so a child
      // with the right id but another class fails with ClassCastException, not with the
      // missing-view error.
      LinearLayout tempContainer = ViewBindings.findChildViewById(rootView, id);
      if (tempContainer == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.weather_code;
      ImageView weatherCode = ViewBindings.findChildViewById(rootView, id);
      if (weatherCode == null) {
        break missingId;
      }

      id = R.id.weather_temperature;
      TextView weatherTemperature = ViewBindings.findChildViewById(rootView, id);
      if (weatherTemperature == null) {
        break missingId;
      }

      id = R.id.wind_desc;
      TextView windDesc = ViewBindings.findChildViewById(rootView, id);
      if (windDesc == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root must still be a RelativeLayout for
      // this cast to pass.
      return new WeatherForecastItemBinding((RelativeLayout) rootView, tempContainer, time,
          weatherCode, weatherTemperature, windDesc);
    }
    // Only one id is reported, even when several views are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
