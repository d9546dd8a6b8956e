/*
 * Provides a typed holder for the views of the weather information layout. Every static bind and
 * inflate overload ends in ViewDataBinding.bind or ViewDataBinding.inflateInternal with
 * R.layout.activity_weather_information, and the result is cast to this type. The concrete
 * subclass passes the looked-up views into the constructor, which stores each one in a final
 * field, so no field changes after construction. The overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent(), so callers normally need only those.
 */
package cn.sylato.observation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import cn.sylato.observation.R;

import com.eldania.uboxpro.databinding.DetailTitleBinding;

public abstract class ActivityWeatherInformationBinding extends ViewDataBinding {

    /**
     * Wraps a view already inflated from this layout, using the default binding component.
     */
    public static ActivityWeatherInformationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * When attachToRoot is true the inflated layout is added to root. A null root with false
     * leaves the view detached.
     */
    @NonNull
    public static ActivityWeatherInformationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityWeatherInformationBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast relies on the view coming from activity_weather_information, so it belongs only
        // on roots of that layout.
        return (ActivityWeatherInformationBinding)ViewDataBinding.bind(component, view, R.layout.activity_weather_information);
    }

    @Deprecated
    @NonNull
    public static ActivityWeatherInformationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityWeatherInformationBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_weather_information, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityWeatherInformationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityWeatherInformationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with a null parent and attachToRoot false, so the caller must add getRoot() to
        // a container itself.
        return (ActivityWeatherInformationBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_weather_information, null, false, component);
    }

    @NonNull
    public final TextView activitySummary;

    @NonNull
    public final TextView animalActivityDesc;

    @NonNull
    public final LinearLayout animalActivityForecast;

    @NonNull
    public final LinearLayout animalActivityForecastList;

    @NonNull
    public final TextView animalActivityForecastTitle;

    @NonNull
    public final TextView dayForecastTab;

    @NonNull
    public final TextView hourForecastTab;

    @NonNull
    public final TextView humidity;

    @NonNull
    public final TextView location;

    @NonNull
    public final FrameLayout moreAnalysis;

    @NonNull
    public final TextView pressure;

    @NonNull
    public final TextView rain;

    @NonNull
    public final TextView sunriseSunsetTime;

    @NonNull
    public final TextView time;

    /**
     * The included title layout is held as its own binding rather than a plain view, so its child
     * views are reached through topBar.
     */
    @NonNull
    public final DetailTitleBinding topBar;

    @NonNull
    public final TextView weatherCodeTemperature;

    @NonNull
    public final ViewPager2 weatherForecastPage;

    @NonNull
    public final ImageView weatherIcon;

    @NonNull
    public final LinearLayout weatherInfo;

    @NonNull
    public final TextView windDesc;

    /**
     * _localFieldCount tells the base class how many observed slots to track; the subclass passes
     * 1, for topBar. The parameter order must match the positional casts from the bindings array
     * in the subclass, or views land in the wrong fields.
     */
    public ActivityWeatherInformationBinding(Object _bindingComponent, View _root,
        int _localFieldCount, TextView activitySummary, TextView animalActivityDesc,
        LinearLayout animalActivityForecast, LinearLayout animalActivityForecastList,
        TextView animalActivityForecastTitle, TextView dayForecastTab, TextView hourForecastTab,
        TextView humidity, TextView location, FrameLayout moreAnalysis, TextView pressure,
        TextView rain, TextView sunriseSunsetTime, TextView time, DetailTitleBinding topBar,
        TextView weatherCodeTemperature, ViewPager2 weatherForecastPage, ImageView weatherIcon,
        LinearLayout weatherInfo, TextView windDesc) {
        super(_bindingComponent, _root, _localFieldCount);
        this.activitySummary = activitySummary;
        this.animalActivityDesc = animalActivityDesc;
        this.animalActivityForecast = animalActivityForecast;
        this.animalActivityForecastList = animalActivityForecastList;
        this.animalActivityForecastTitle = animalActivityForecastTitle;
        this.dayForecastTab = dayForecastTab;
        this.hourForecastTab = hourForecastTab;
        this.humidity = humidity;
        this.location = location;
        this.moreAnalysis = moreAnalysis;
        this.pressure = pressure;
        this.rain = rain;
        this.sunriseSunsetTime = sunriseSunsetTime;
        this.time = time;
        this.topBar = topBar;
        this.weatherCodeTemperature = weatherCodeTemperature;
        this.weatherForecastPage = weatherForecastPage;
        this.weatherIcon = weatherIcon;
        this.weatherInfo = weatherInfo;
        this.windDesc = windDesc;
    }
}
