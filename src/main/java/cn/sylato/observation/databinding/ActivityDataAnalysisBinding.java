/*
 * Data-binding class for the activity_data_analysis layout, holding typed references to three
 * chart panels (monthly, hourly and climate), each with its own title, device name and location
 * texts and filter buttons, plus the binding of the included top bar. Callers get an instance by
 * inflating the layout or by binding a view that is already inflated; both paths go through
 * ViewDataBinding, which supplies the concrete subclass, and the constructor only stores the views
 * it is handed.
 */
package cn.sylato.observation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.observation.R;

import com.github.aachartmodel.aainfographics.aachartcreator.AAChartView;
import com.eldania.uboxpro.databinding.DetailTitleBinding;

/**
 * Abstract, so every object returned by inflate or bind is an instance of a concrete subclass made
 * for R.layout.activity_data_analysis.
 */
public abstract class ActivityDataAnalysisBinding extends ViewDataBinding {
  @NonNull
  public final AAChartView chartClimate;

  @NonNull
  public final AAChartView chartHourly;

  @NonNull
  public final AAChartView chartMonthly;

  @NonNull
  public final TextView climateTitle;

  @NonNull
  public final TextView deviceLocationClimate;

  @NonNull
  public final TextView deviceLocationHourly;

  @NonNull
  public final TextView deviceLocationMonthly;

  @NonNull
  public final TextView deviceNameClimate;

  @NonNull
  public final TextView deviceNameHourly;

  @NonNull
  public final TextView deviceNameMonthly;

  @NonNull
  public final TextView filterBtnClimatePrecipitation;

  @NonNull
  public final TextView filterBtnClimateTemperature;

  @NonNull
  public final TextView filterBtnClimateWind;

  /**
   * The hourly and monthly filters are FrameLayouts, each wrapping its own text and icon views,
   * while the three climate filters are single TextViews.
   */
  @NonNull
  public final FrameLayout filterBtnHourlyMonth;

  @NonNull
  public final ImageView filterBtnHourlyMonthIcon;

  @NonNull
  public final TextView filterBtnHourlyMonthText;

  @NonNull
  public final FrameLayout filterBtnHourlyYear;

  @NonNull
  public final ImageView filterBtnHourlyYearIcon;

  @NonNull
  public final TextView filterBtnHourlyYearText;

  @NonNull
  public final FrameLayout filterBtnMonthly;

  @NonNull
  public final ImageView filterBtnMonthlyIcon;

  @NonNull
  public final TextView filterBtnMonthlyText;

  @NonNull
  public final TextView hourlyTitle;

  @NonNull
  public final TextView monthlyTitle;

  /**
   * Not a view but the binding of the included detail_title layout, with its own rebind cycle that
   * the subclass drives.
   */
  @NonNull
  public final DetailTitleBinding topBar;

  /**
   * Arguments must come in exactly this order, because the subclass passes them positionally from
   * its mapped view array; _localFieldCount is the number of observed fields, which the subclass
   * sets to 1.
   */
  public ActivityDataAnalysisBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AAChartView chartClimate, AAChartView chartHourly, AAChartView chartMonthly,
      TextView climateTitle, TextView deviceLocationClimate, TextView deviceLocationHourly,
      TextView deviceLocationMonthly, TextView deviceNameClimate, TextView deviceNameHourly,
      TextView deviceNameMonthly, TextView filterBtnClimatePrecipitation,
      TextView filterBtnClimateTemperature, TextView filterBtnClimateWind,
      FrameLayout filterBtnHourlyMonth, ImageView filterBtnHourlyMonthIcon,
      TextView filterBtnHourlyMonthText, FrameLayout filterBtnHourlyYear,
      ImageView filterBtnHourlyYearIcon, TextView filterBtnHourlyYearText,
      FrameLayout filterBtnMonthly, ImageView filterBtnMonthlyIcon,
      TextView filterBtnMonthlyText, TextView hourlyTitle, TextView monthlyTitle,
      DetailTitleBinding topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chartClimate = chartClimate;
    this.chartHourly = chartHourly;
    this.chartMonthly = chartMonthly;
    this.climateTitle = climateTitle;
    this.deviceLocationClimate = deviceLocationClimate;
    this.deviceLocationHourly = deviceLocationHourly;
    this.deviceLocationMonthly = deviceLocationMonthly;
    this.deviceNameClimate = deviceNameClimate;
    this.deviceNameHourly = deviceNameHourly;
    this.deviceNameMonthly = deviceNameMonthly;
    this.filterBtnClimatePrecipitation = filterBtnClimatePrecipitation;
    this.filterBtnClimateTemperature = filterBtnClimateTemperature;
    this.filterBtnClimateWind = filterBtnClimateWind;
    this.filterBtnHourlyMonth = filterBtnHourlyMonth;
    this.filterBtnHourlyMonthIcon = filterBtnHourlyMonthIcon;
    this.filterBtnHourlyMonthText = filterBtnHourlyMonthText;
    this.filterBtnHourlyYear = filterBtnHourlyYear;
    this.filterBtnHourlyYearIcon = filterBtnHourlyYearIcon;
    this.filterBtnHourlyYearText = filterBtnHourlyYearText;
    this.filterBtnMonthly = filterBtnMonthly;
    this.filterBtnMonthlyIcon = filterBtnMonthlyIcon;
    this.filterBtnMonthlyText = filterBtnMonthlyText;
    this.hourlyTitle = hourlyTitle;
    this.monthlyTitle = monthlyTitle;
    this.topBar = topBar;
  }

  /**
   * No parent is given, so the new root is left unattached and the caller must add getRoot() to a
   * container itself.
   */
  @NonNull
  public static ActivityDataAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument overloads pass the default component from DataBindingUtil.getDefaultComponent().
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The parent supplies layout parameters during inflation; attachToRoot decides whether the new
   * view is also added to it.
   */
  @NonNull
  public static ActivityDataAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * inflateInternal inflates R.layout.activity_data_analysis and returns its binding, using
   * component as the binding component.
   */
  @NonNull
  @Deprecated
  public static ActivityDataAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDataAnalysisBinding>inflateInternal(inflater, R.layout.activity_data_analysis, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityDataAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above with no parent and attachToRoot false.
    return ViewDataBinding.<ActivityDataAnalysisBinding>inflateInternal(inflater, R.layout.activity_data_analysis, null, false, component);
  }

  /**
   * The view is expected to be the root inflated from activity_data_analysis, since the lookup
   * below passes that layout ID.
   */
  public static ActivityDataAnalysisBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDataAnalysisBinding bind(@NonNull View view, @Nullable Object component) {
    // The library's bind returns a ViewDataBinding, so the result is cast down to this type.
    return (ActivityDataAnalysisBinding)bind(component, view, R.layout.activity_data_analysis);
  }
}
