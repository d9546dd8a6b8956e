/*
 * Resolves data-binding classes for the settings module's layouts. A layout resource id is turned
 * into a small local key through INTERNAL_LAYOUT_ID_LOOKUP, the key selects a switch case, and
 * that case checks the root view's tag before it builds the matching binding. getLayoutId goes the
 * other way, from a tag string back to a resource id, through InnerLayoutIdLookup, and
 * convertBrIdToString reads names from InnerBrLookup. The static tables are filled once in static
 * initializers, and the two lookups and the switch must list the same layouts for a layout to
 * resolve in both directions. collectDependencies returns the mappers of other packages, which the
 * caller can consult for layouts this class does not handle.
 */
package cn.sylato.settings;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.sylato.settings.databinding.ActivityGpsCalibrationBindingImpl;
import cn.sylato.settings.databinding.ActivityPetInfoSettingBindingImpl;
import cn.sylato.settings.databinding.ActivitySettingAlarmBindingImpl;
import cn.sylato.settings.databinding.ActivitySettingAudioBindingImpl;
import cn.sylato.settings.databinding.ActivitySettingDeviceNameBindingImpl;
import cn.sylato.settings.databinding.ActivitySettingGeneralBindingImpl;
import cn.sylato.settings.databinding.ActivitySettingHotspotBindingImpl;
import cn.sylato.settings.databinding.ActivitySettingInfoBindingImpl;
import cn.sylato.settings.databinding.ActivitySettingMain2BindingImpl;
import cn.sylato.settings.databinding.ActivitySettingMainBindingImpl;
import cn.sylato.settings.databinding.ActivitySettingMontionBindingImpl;
import cn.sylato.settings.databinding.ActivitySettingNotiBindingImpl;
import cn.sylato.settings.databinding.ActivitySettingOtaBindingImpl;
import cn.sylato.settings.databinding.ActivitySettingPtzBindingImpl;
import cn.sylato.settings.databinding.ActivitySettingRecordBindingImpl;
import cn.sylato.settings.databinding.ActivitySettingSwitchSimBindingImpl;
import cn.sylato.settings.databinding.ActivitySettingTimeBindingImpl;
import cn.sylato.settings.databinding.ActivitySettingWorkmodeBindingImpl;
import cn.sylato.settings.databinding.ActivitySettingZoneBindingImpl;
import cn.sylato.settings.databinding.FragmentGpsCalibrationAmapBindingImpl;
import cn.sylato.settings.databinding.FragmentGpsCalibrationMapBindingImpl;

import com.eldania.uboxpro.databinding.ActivitySettingDefenceBindingImpl;
import com.eldania.uboxpro.databinding.ActivitySettingDefenceTimeBindingImpl;
import com.eldania.uboxpro.databinding.ActivitySettingVideoBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance fields and every method reads only static tables, so any number of instances
 * behave the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local keys run from 1 to 24 with no gaps and no repeats. 0 is never used because
   * SparseIntArray.get returns 0 for an id it does not hold, and getDataBinder reads 0 as a layout
   * outside this table. A new layout needs a fresh positive key here, an entry in both lookups and
   * a case in the switch.
   */
  private static final int LAYOUT_ACTIVITYGPSCALIBRATION = 1;

  private static final int LAYOUT_ACTIVITYPETINFOSETTING = 2;

  private static final int LAYOUT_ACTIVITYSETTINGALARM = 3;

  private static final int LAYOUT_ACTIVITYSETTINGAUDIO = 4;

  private static final int LAYOUT_ACTIVITYSETTINGDEFENCE = 5;

  private static final int LAYOUT_ACTIVITYSETTINGDEFENCETIME = 6;

  private static final int LAYOUT_ACTIVITYSETTINGDEVICENAME = 7;

  private static final int LAYOUT_ACTIVITYSETTINGGENERAL = 8;

  private static final int LAYOUT_ACTIVITYSETTINGHOTSPOT = 9;

  private static final int LAYOUT_ACTIVITYSETTINGINFO = 10;

  private static final int LAYOUT_ACTIVITYSETTINGMAIN = 11;

  private static final int LAYOUT_ACTIVITYSETTINGMONTION = 12;

  private static final int LAYOUT_ACTIVITYSETTINGNOTI = 13;

  private static final int LAYOUT_ACTIVITYSETTINGOTA = 14;

  private static final int LAYOUT_ACTIVITYSETTINGPTZ = 15;

  private static final int LAYOUT_ACTIVITYSETTINGRECORD = 16;

  private static final int LAYOUT_ACTIVITYSETTINGSWITCHSIM = 17;

  private static final int LAYOUT_ACTIVITYSETTINGTIME = 18;

  private static final int LAYOUT_ACTIVITYSETTINGVIDEO = 19;

  private static final int LAYOUT_ACTIVITYSETTINGWORKMODE = 20;

  private static final int LAYOUT_ACTIVITYSETTINGZONE = 21;

  private static final int LAYOUT_FRAGMENTGPSCALIBRATIONAMAP = 22;

  private static final int LAYOUT_FRAGMENTGPSCALIBRATIONMAP = 23;

  /**
   * Numbered 24 even though its name sorts next to the MAIN key; the keys only need to be unique
   * and positive, so their order carries no meaning.
   */
  private static final int LAYOUT_ACTIVITYSETTINGMAIN2 = 24;

  /**
   * Maps a module resource id such as R.layout.activity_setting_alarm to its local key, here 3.
   * The 24 entries match the 24 LAYOUT_ constants; a layout left out here is never bound by this
   * mapper, even if it has a case below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(24);

  static {
    // The order of these puts does not matter, because SparseIntArray keeps its keys sorted and
    // finds them by binary search.
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.sylato.settings.R.layout.activity_gps_calibration, LAYOUT_ACTIVITYGPSCALIBRATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.sylato.settings.R.layout.activity_pet_info_setting, LAYOUT_ACTIVITYPETINFOSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.sylato.settings.R.layout.activity_setting_alarm, LAYOUT_ACTIVITYSETTINGALARM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.sylato.settings.R.layout.activity_setting_audio, LAYOUT_ACTIVITYSETTINGAUDIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.sylato.settings.R.layout.activity_setting_defence, LAYOUT_ACTIVITYSETTINGDEFENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.sylato.settings.R.layout.activity_setting_defence_time, LAYOUT_ACTIVITYSETTINGDEFENCETIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.sylato.settings.R.layout.activity_setting_device_name, LAYOUT_ACTIVITYSETTINGDEVICENAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.sylato.settings.R.layout.activity_setting_general, LAYOUT_ACTIVITYSETTINGGENERAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.sylato.settings.R.layout.activity_setting_hotspot, LAYOUT_ACTIVITYSETTINGHOTSPOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.sylato.settings.R.layout.activity_setting_info, LAYOUT_ACTIVITYSETTINGINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.sylato.settings.R.layout.activity_setting_main, LAYOUT_ACTIVITYSETTINGMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.sylato.settings.R.layout.activity_setting_montion, LAYOUT_ACTIVITYSETTINGMONTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.sylato.settings.R.layout.activity_setting_noti, LAYOUT_ACTIVITYSETTINGNOTI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.sylato.settings.R.layout.activity_setting_ota, LAYOUT_ACTIVITYSETTINGOTA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.sylato.settings.R.layout.activity_setting_ptz, LAYOUT_ACTIVITYSETTINGPTZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.sylato.settings.R.layout.activity_setting_record, LAYOUT_ACTIVITYSETTINGRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.sylato.settings.R.layout.activity_setting_switch_sim, LAYOUT_ACTIVITYSETTINGSWITCHSIM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.sylato.settings.R.layout.activity_setting_time, LAYOUT_ACTIVITYSETTINGTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.sylato.settings.R.layout.activity_setting_video, LAYOUT_ACTIVITYSETTINGVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.sylato.settings.R.layout.activity_setting_workmode, LAYOUT_ACTIVITYSETTINGWORKMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.sylato.settings.R.layout.activity_setting_zone, LAYOUT_ACTIVITYSETTINGZONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.sylato.settings.R.layout.fragment_gps_calibration_amap, LAYOUT_FRAGMENTGPSCALIBRATIONAMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.sylato.settings.R.layout.fragment_gps_calibration_map, LAYOUT_FRAGMENTGPSCALIBRATIONMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.sylato.settings.R.layout.activity_setting_main_2, LAYOUT_ACTIVITYSETTINGMAIN2);
  }

  /**
   * Builds the binding for one root view. Example: layoutId = R.layout.activity_setting_alarm maps
   * to 3, so case LAYOUT_ACTIVITYSETTINGALARM runs, and a tag of "layout/activity_setting_alarm_0"
   * yields a new ActivitySettingAlarmBindingImpl. The same layout with the tag
   * "layout/activity_setting_info_0" throws IllegalArgumentException. An id missing from the table
   * gives 0, skips the whole block and returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Because every stored key is at least 1, this test separates this module's layouts from the 0
    // the lookup returns for an unknown id.
    if(localizedLayoutId > 0) {
      // The tag is read once, before the switch, so an untagged view fails with RuntimeException
      // for every known layout before any layout-specific check runs.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYGPSCALIBRATION: {
          // equals is called on the string literal, so any tag object is accepted as input. A tag
          // that is not a String, or a String with a different name or suffix, fails the test and
          // falls through to the throw.
          if ("layout/activity_gps_calibration_0".equals(tag)) {
            return new ActivityGpsCalibrationBindingImpl(component, view);
          }
          // The message names the expected layout and appends the received tag through string
          // concatenation, so a view inflated from another layout shows up by its own tag.
          throw new IllegalArgumentException("The tag for activity_gps_calibration is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPETINFOSETTING: {
          if ("layout/activity_pet_info_setting_0".equals(tag)) {
            return new ActivityPetInfoSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pet_info_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGALARM: {
          if ("layout/activity_setting_alarm_0".equals(tag)) {
            return new ActivitySettingAlarmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting_alarm is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGAUDIO: {
          if ("layout/activity_setting_audio_0".equals(tag)) {
            return new ActivitySettingAudioBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting_audio is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGDEFENCE: {
          if ("layout/activity_setting_defence_0".equals(tag)) {
            // This binding class lives in the com.eldania.uboxpro package, while the layout id is
            // still looked up in cn.sylato.settings.R. Moving either side means updating the import
            // as well as this case.
            return new ActivitySettingDefenceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting_defence is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGDEFENCETIME: {
          if ("layout/activity_setting_defence_time_0".equals(tag)) {
            return new ActivitySettingDefenceTimeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting_defence_time is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGDEVICENAME: {
          if ("layout/activity_setting_device_name_0".equals(tag)) {
            return new ActivitySettingDeviceNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting_device_name is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGGENERAL: {
          if ("layout/activity_setting_general_0".equals(tag)) {
            return new ActivitySettingGeneralBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting_general is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGHOTSPOT: {
          if ("layout/activity_setting_hotspot_0".equals(tag)) {
            return new ActivitySettingHotspotBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting_hotspot is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGINFO: {
          if ("layout/activity_setting_info_0".equals(tag)) {
            return new ActivitySettingInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGMAIN: {
          if ("layout/activity_setting_main_0".equals(tag)) {
            return new ActivitySettingMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGMONTION: {
          if ("layout/activity_setting_montion_0".equals(tag)) {
            return new ActivitySettingMontionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting_montion is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGNOTI: {
          if ("layout/activity_setting_noti_0".equals(tag)) {
            return new ActivitySettingNotiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting_noti is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGOTA: {
          if ("layout/activity_setting_ota_0".equals(tag)) {
            return new ActivitySettingOtaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting_ota is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGPTZ: {
          if ("layout/activity_setting_ptz_0".equals(tag)) {
            return new ActivitySettingPtzBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting_ptz is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGRECORD: {
          if ("layout/activity_setting_record_0".equals(tag)) {
            return new ActivitySettingRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGSWITCHSIM: {
          if ("layout/activity_setting_switch_sim_0".equals(tag)) {
            return new ActivitySettingSwitchSimBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting_switch_sim is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGTIME: {
          if ("layout/activity_setting_time_0".equals(tag)) {
            return new ActivitySettingTimeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting_time is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGVIDEO: {
          if ("layout/activity_setting_video_0".equals(tag)) {
            // This case also builds a class from com.eldania.uboxpro for a layout in
            // cn.sylato.settings.R.
            return new ActivitySettingVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGWORKMODE: {
          if ("layout/activity_setting_workmode_0".equals(tag)) {
            return new ActivitySettingWorkmodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting_workmode is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGZONE: {
          if ("layout/activity_setting_zone_0".equals(tag)) {
            return new ActivitySettingZoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting_zone is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGPSCALIBRATIONAMAP: {
          if ("layout/fragment_gps_calibration_amap_0".equals(tag)) {
            return new FragmentGpsCalibrationAmapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_gps_calibration_amap is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGPSCALIBRATIONMAP: {
          if ("layout/fragment_gps_calibration_map_0".equals(tag)) {
            return new FragmentGpsCalibrationMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_gps_calibration_map is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGMAIN2: {
          if ("layout/activity_setting_main_2_0".equals(tag)) {
            return new ActivitySettingMain2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting_main_2 is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids not in INTERNAL_LAYOUT_ID_LOOKUP, since every case above either returns
    // a binding or throws.
    return null;
  }

  /**
   * Overload that takes an array of root views; only the first view's tag is checked.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the lookup, which also keeps views[0] from
    // throwing on an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no cases, so a known layout whose first view has a tag still ends in null,
      // while a known layout whose first view has no tag throws first.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Maps a tag such as "layout/activity_setting_zone_0" to R.layout.activity_setting_zone. A null
   * tag, or any tag not among the 24 keys, gives 0, so callers must treat 0 as no layout.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The map holds Integer values, so the null check must come before unboxing; returning tmpVal
    // directly as an int would throw NullPointerException for an unknown tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Ids 0, 1 and 2 return their stored names, and any other id returns null because
   * SparseArray.get returns null for a missing key. Unlike getLayoutId there is no fallback value,
   * so callers must handle null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Creates seven new mapper instances on each call, and the list capacity matches that count.
   * Adding or removing an entry here changes which other packages' mappers the caller sees as
   * dependencies of this one.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new cn.sylato.UBell.DataBinderMapperImpl());
    result.add(new cn.sylato.mvvm.DataBinderMapperImpl());
    result.add(new cn.sylato.res.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.viewpager2.DataBinderMapperImpl());
    return result;
  }

  /**
   * Maps binding variable ids to their names. The 3 given to the SparseArray is only an initial
   * capacity, not a limit. The class is abstract and static, so it cannot be instantiated
   * directly, and its table is built when the class is first initialized.
   */
  public abstract static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "ApnInfoVM");
      sKeys.put(2, "viewModel");
    }
  }

  /**
   * Holder for the tag-to-id map, also abstract so it is not instantiated directly. Its static
   * block runs the first time getLayoutId reads sKeys.
   */
  public abstract static class InnerLayoutIdLookup {
    /**
     * Reverse of the tag check in getDataBinder. It turns the "layout/<name>_0" tag strings into
     * module layout resource ids, and the 24 keys match the 24 layouts above.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(24);

    static {
      // Renaming a layout means changing its key here, the literal in its switch case and the R
      // reference in both tables together. A key left unchanged makes getLayoutId return 0 for the
      // new tag.
      sKeys.put("layout/activity_gps_calibration_0", cn.sylato.settings.R.layout.activity_gps_calibration);
      sKeys.put("layout/activity_pet_info_setting_0", cn.sylato.settings.R.layout.activity_pet_info_setting);
      sKeys.put("layout/activity_setting_alarm_0", cn.sylato.settings.R.layout.activity_setting_alarm);
      sKeys.put("layout/activity_setting_audio_0", cn.sylato.settings.R.layout.activity_setting_audio);
      sKeys.put("layout/activity_setting_defence_0", cn.sylato.settings.R.layout.activity_setting_defence);
      sKeys.put("layout/activity_setting_defence_time_0", cn.sylato.settings.R.layout.activity_setting_defence_time);
      sKeys.put("layout/activity_setting_device_name_0", cn.sylato.settings.R.layout.activity_setting_device_name);
      sKeys.put("layout/activity_setting_general_0", cn.sylato.settings.R.layout.activity_setting_general);
      sKeys.put("layout/activity_setting_hotspot_0", cn.sylato.settings.R.layout.activity_setting_hotspot);
      sKeys.put("layout/activity_setting_info_0", cn.sylato.settings.R.layout.activity_setting_info);
      sKeys.put("layout/activity_setting_main_0", cn.sylato.settings.R.layout.activity_setting_main);
      sKeys.put("layout/activity_setting_montion_0", cn.sylato.settings.R.layout.activity_setting_montion);
      sKeys.put("layout/activity_setting_noti_0", cn.sylato.settings.R.layout.activity_setting_noti);
      sKeys.put("layout/activity_setting_ota_0", cn.sylato.settings.R.layout.activity_setting_ota);
      sKeys.put("layout/activity_setting_ptz_0", cn.sylato.settings.R.layout.activity_setting_ptz);
      sKeys.put("layout/activity_setting_record_0", cn.sylato.settings.R.layout.activity_setting_record);
      sKeys.put("layout/activity_setting_switch_sim_0", cn.sylato.settings.R.layout.activity_setting_switch_sim);
      sKeys.put("layout/activity_setting_time_0", cn.sylato.settings.R.layout.activity_setting_time);
      sKeys.put("layout/activity_setting_video_0", cn.sylato.settings.R.layout.activity_setting_video);
      sKeys.put("layout/activity_setting_workmode_0", cn.sylato.settings.R.layout.activity_setting_workmode);
      sKeys.put("layout/activity_setting_zone_0", cn.sylato.settings.R.layout.activity_setting_zone);
      sKeys.put("layout/fragment_gps_calibration_amap_0", cn.sylato.settings.R.layout.fragment_gps_calibration_amap);
      sKeys.put("layout/fragment_gps_calibration_map_0", cn.sylato.settings.R.layout.fragment_gps_calibration_map);
      // HashMap lookups match the exact string, so letter case and the trailing "_0" must agree
      // with the tag on the inflated view.
      sKeys.put("layout/activity_setting_main_2_0", cn.sylato.settings.R.layout.activity_setting_main_2);
    }
  }
}
