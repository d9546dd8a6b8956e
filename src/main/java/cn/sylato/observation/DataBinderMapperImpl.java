/*
 * Turns a layout resource id and its root view into the binding object for five observation
 * layouts. A layout id is first mapped through INTERNAL_LAYOUT_ID_LOOKUP to a local number from 1
 * to 5. The root view's tag string then picks the concrete binding class, which is how the two
 * fragment_observation variants are told apart. getLayoutId maps the other way, from tag to layout
 * id, and convertBrIdToString turns variable ids into names.
 */
package cn.sylato.observation;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.sylato.observation.databinding.ActivityDataAnalysisBindingImpl;
import cn.sylato.observation.databinding.ActivityWeatherInformationBindingImpl;
import cn.sylato.observation.databinding.FragmentMarkerAmapBindingImpl;
import cn.sylato.observation.databinding.FragmentMarkerMapBindingImpl;
import cn.sylato.observation.databinding.FragmentObservationBindingImpl;
import cn.sylato.observation.databinding.FragmentObservationBindingArImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the observation module's layouts to their binding classes and passes other layouts on to
 * the mappers returned by collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * SparseIntArray.get returns 0 for a missing key, so the local numbers start at 1 and 0 means
   * the layout is not handled here.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  private static final int LAYOUT_ACTIVITYDATAANALYSIS = 1;

  private static final int LAYOUT_ACTIVITYWEATHERINFORMATION = 2;

  private static final int LAYOUT_FRAGMENTMARKERAMAP = 3;

  private static final int LAYOUT_FRAGMENTMARKERMAP = 4;

  /**
   * These constants serve only as switch labels, so each must stay distinct and above 0.
   */
  private static final int LAYOUT_FRAGMENTOBSERVATION = 5;

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_data_analysis, LAYOUT_ACTIVITYDATAANALYSIS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_weather_information, LAYOUT_ACTIVITYWEATHERINFORMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_marker_amap, LAYOUT_FRAGMENTMARKERAMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_marker_map, LAYOUT_FRAGMENTMARKERMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_observation, LAYOUT_FRAGMENTOBSERVATION);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Example: a layout id from another module gives 0, skips the switch and returns null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag decides which class to build, so a missing tag throws instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYDATAANALYSIS: {
          if ("layout/activity_data_analysis_0".equals(tag)) {
            return new ActivityDataAnalysisBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_data_analysis is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEATHERINFORMATION: {
          if ("layout/activity_weather_information_0".equals(tag)) {
            return new ActivityWeatherInformationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_weather_information is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMARKERAMAP: {
          if ("layout/fragment_marker_amap_0".equals(tag)) {
            return new FragmentMarkerAmapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_marker_amap is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMARKERMAP: {
          if ("layout/fragment_marker_map_0".equals(tag)) {
            return new FragmentMarkerMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_marker_map is invalid. Received: " + tag);
        }
        // fragment_observation has two tags. "layout/fragment_observation_0" builds
        // FragmentObservationBindingImpl, and "layout-ar/fragment_observation_0" builds
        // FragmentObservationBindingArImpl.
        case  LAYOUT_FRAGMENTOBSERVATION: {
          if ("layout/fragment_observation_0".equals(tag)) {
            return new FragmentObservationBindingImpl(component, view);
          }
          if ("layout-ar/fragment_observation_0".equals(tag)) {
            return new FragmentObservationBindingArImpl(component, view);
          }
          // Any other tag on a known layout is an error, not a null result.
          throw new IllegalArgumentException("The tag for fragment_observation is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no case, so even a known layout whose first view has a tag returns null
      // here.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity matches the six mappers added below, in the order they are returned.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new cn.sylato.UBell.DataBinderMapperImpl());
    result.add(new cn.sylato.mvvm.DataBinderMapperImpl());
    result.add(new cn.sylato.res.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
    return result;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // Example: "layout-ar/fragment_observation_0" and "layout/fragment_observation_0" both give
    // R.layout.fragment_observation.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than the two put below.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  public abstract static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  public abstract static class InnerLayoutIdLookup {
    /**
     * Six tags map to five layouts because fragment_observation has two tags.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/activity_data_analysis_0", R.layout.activity_data_analysis);
      sKeys.put("layout/activity_weather_information_0", R.layout.activity_weather_information);
      sKeys.put("layout/fragment_marker_amap_0", R.layout.fragment_marker_amap);
      sKeys.put("layout/fragment_marker_map_0", R.layout.fragment_marker_map);
      sKeys.put("layout/fragment_observation_0", R.layout.fragment_observation);
      sKeys.put("layout-ar/fragment_observation_0", R.layout.fragment_observation);
    }
  }
}
