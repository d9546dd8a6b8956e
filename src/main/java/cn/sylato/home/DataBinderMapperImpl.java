/*
 * Maps this module's layout resource ids and view tags to generated binding classes for the data
 * binding library. getDataBinder translates a resource id through INTERNAL_LAYOUT_ID_LOOKUP into a
 * local number from 1 to 18, then checks the root view's tag against the expected
 * "layout/<name>_0" string before it constructs the matching binding. getLayoutId runs the other
 * way, from tag string to resource id, and convertBrIdToString turns BR variable ids back into
 * their names. The static tables are filled once, during class initialization, and are only read
 * afterwards. collectDependencies lists the mappers of the other modules and binding libraries
 * alongside this one.
 */
package cn.sylato.home;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.eldania.uboxpro.databinding.ActivityDeviceSettingBindingImpl;
import com.eldania.uboxpro.databinding.ActivityFamilyAddBindingImpl;
import com.eldania.uboxpro.databinding.ActivityFamilyListBindingImpl;
import com.eldania.uboxpro.databinding.ActivityMessageListBindingImpl;
import com.eldania.uboxpro.databinding.ActivityMyBindingImpl;
import com.eldania.uboxpro.databinding.ActivityMyDevicesortingBindingImpl;
import com.eldania.uboxpro.databinding.ActivityShareConfigBindingImpl;
import com.eldania.uboxpro.databinding.ActivityShareFriendBindingImpl;
import com.eldania.uboxpro.databinding.ActivityShareMainBindingImpl;
import com.eldania.uboxpro.databinding.ActivitySharePermissionBindingImpl;
import com.eldania.uboxpro.databinding.ActivityShareQrBindingImpl;
import com.eldania.uboxpro.databinding.ActivityShareQrConfigBindingImpl;
import com.eldania.uboxpro.databinding.CameraListBindingImpl;
import com.eldania.uboxpro.databinding.ContentFrameBindingImpl;
import com.eldania.uboxpro.databinding.FragmentContactListBindingImpl;
import com.eldania.uboxpro.databinding.FragmentMessageListPageBindingImpl;
import com.eldania.uboxpro.databinding.MyServiceItemBindingImpl;
import com.eldania.uboxpro.databinding.MyServiceItemSmallBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every layout handled here appears in four places that must agree: a LAYOUT_ constant, an entry
 * in INTERNAL_LAYOUT_ID_LOOKUP, a case in the single-view getDataBinder switch, and a tag entry in
 * InnerLayoutIdLookup. If a layout is added or renamed without updating all four, its lookup
 * returns null or throws.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
   * is left to mean that the resource id does not belong to this module.
   */
  private static final int LAYOUT_ACTIVITYDEVICESETTING = 1;

  private static final int LAYOUT_ACTIVITYFAMILYADD = 2;

  private static final int LAYOUT_ACTIVITYFAMILYLIST = 3;

  private static final int LAYOUT_ACTIVITYMESSAGELIST = 4;

  private static final int LAYOUT_ACTIVITYMY = 5;

  private static final int LAYOUT_ACTIVITYMYDEVICESORTING = 6;

  private static final int LAYOUT_ACTIVITYSHARECONFIG = 7;

  private static final int LAYOUT_ACTIVITYSHAREFRIEND = 8;

  private static final int LAYOUT_ACTIVITYSHAREMAIN = 9;

  private static final int LAYOUT_ACTIVITYSHAREPERMISSION = 10;

  private static final int LAYOUT_ACTIVITYSHAREQR = 11;

  private static final int LAYOUT_ACTIVITYSHAREQRCONFIG = 12;

  private static final int LAYOUT_CAMERALIST = 13;

  private static final int LAYOUT_CONTENTFRAME = 14;

  private static final int LAYOUT_FRAGMENTCONTACTLIST = 15;

  private static final int LAYOUT_FRAGMENTMESSAGELISTPAGE = 16;

  private static final int LAYOUT_MYSERVICEITEM = 17;

  private static final int LAYOUT_MYSERVICEITEMSMALL = 18;

  /**
   * The initial capacity of 18 matches the number of entries put below. Keys are R.layout ids and
   * values are the local numbers declared above.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(18);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_setting, LAYOUT_ACTIVITYDEVICESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_family_add, LAYOUT_ACTIVITYFAMILYADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_family_list, LAYOUT_ACTIVITYFAMILYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_message_list, LAYOUT_ACTIVITYMESSAGELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my, LAYOUT_ACTIVITYMY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_devicesorting, LAYOUT_ACTIVITYMYDEVICESORTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_share_config, LAYOUT_ACTIVITYSHARECONFIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_share_friend, LAYOUT_ACTIVITYSHAREFRIEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_share_main, LAYOUT_ACTIVITYSHAREMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_share_permission, LAYOUT_ACTIVITYSHAREPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_share_qr, LAYOUT_ACTIVITYSHAREQR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_share_qr_config, LAYOUT_ACTIVITYSHAREQRCONFIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.camera_list, LAYOUT_CAMERALIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_frame, LAYOUT_CONTENTFRAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contact_list, LAYOUT_FRAGMENTCONTACTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_message_list_page, LAYOUT_FRAGMENTMESSAGELISTPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.my_service_item, LAYOUT_MYSERVICEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.my_service_item_small, LAYOUT_MYSERVICEITEMSMALL);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId yields 0 here, so the switch is skipped and the method falls through to
    // return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag on the root view names the layout the view was inflated from. For example, a view
      // from camera_list must carry "layout/camera_list_0".
      final Object tag = view.getTag();
      // A known layout whose view has no tag fails with an exception instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Example: layoutId R.layout.camera_list maps to 13. Case LAYOUT_CAMERALIST compares the tag
      // with "layout/camera_list_0" and, on a match, builds CameraListBindingImpl.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYDEVICESETTING: {
          // The literal is the receiver of equals, so a tag that is not a String, or is spelled
          // differently, compares unequal and reaches the throw below.
          if ("layout/activity_device_setting_0".equals(tag)) {
            return new ActivityDeviceSettingBindingImpl(component, view);
          }
          // A mismatched tag means the view was not inflated from this layout, and the message
          // includes the tag that was received.
          throw new IllegalArgumentException("The tag for activity_device_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFAMILYADD: {
          if ("layout/activity_family_add_0".equals(tag)) {
            return new ActivityFamilyAddBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_family_add is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFAMILYLIST: {
          if ("layout/activity_family_list_0".equals(tag)) {
            return new ActivityFamilyListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_family_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMESSAGELIST: {
          if ("layout/activity_message_list_0".equals(tag)) {
            return new ActivityMessageListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_message_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMY: {
          if ("layout/activity_my_0".equals(tag)) {
            return new ActivityMyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYDEVICESORTING: {
          if ("layout/activity_my_devicesorting_0".equals(tag)) {
            return new ActivityMyDevicesortingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_devicesorting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHARECONFIG: {
          if ("layout/activity_share_config_0".equals(tag)) {
            return new ActivityShareConfigBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_share_config is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHAREFRIEND: {
          if ("layout/activity_share_friend_0".equals(tag)) {
            return new ActivityShareFriendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_share_friend is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHAREMAIN: {
          if ("layout/activity_share_main_0".equals(tag)) {
            return new ActivityShareMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_share_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHAREPERMISSION: {
          if ("layout/activity_share_permission_0".equals(tag)) {
            return new ActivitySharePermissionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_share_permission is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHAREQR: {
          if ("layout/activity_share_qr_0".equals(tag)) {
            return new ActivityShareQrBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_share_qr is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHAREQRCONFIG: {
          if ("layout/activity_share_qr_config_0".equals(tag)) {
            return new ActivityShareQrConfigBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_share_qr_config is invalid. Received: " + tag);
        }
        case  LAYOUT_CAMERALIST: {
          if ("layout/camera_list_0".equals(tag)) {
            return new CameraListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for camera_list is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTFRAME: {
          if ("layout/content_frame_0".equals(tag)) {
            return new ContentFrameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_frame is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTACTLIST: {
          if ("layout/fragment_contact_list_0".equals(tag)) {
            return new FragmentContactListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contact_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMESSAGELISTPAGE: {
          if ("layout/fragment_message_list_page_0".equals(tag)) {
            return new FragmentMessageListPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_message_list_page is invalid. Received: " + tag);
        }
        case  LAYOUT_MYSERVICEITEM: {
          if ("layout/my_service_item_0".equals(tag)) {
            return new MyServiceItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for my_service_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MYSERVICEITEMSMALL: {
          if ("layout/my_service_item_small_0".equals(tag)) {
            return new MyServiceItemSmallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for my_service_item_small is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from INTERNAL_LAYOUT_ID_LOOKUP, since each local number
    // from 1 to 18 has a case that either returns or throws.
    return null;
  }

  /**
   * This variant is for a layout inflated into several root views, and only the first view's tag
   * is examined.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is read only when at
    // least one element exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so a known layout with a tagged first view still ends at return
      // null. None of this module's layouts is bound through this path.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Builds a new list on each call, with an initial capacity of 14 that equals the number of
   * mappers added. The entries are the base adapters mapper, the other cn.sylato modules and the
   * bindingcollectionadapter2 libraries, in the order shown.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(14);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new cn.sylato.UBell.DataBinderMapperImpl());
    result.add(new cn.sylato.device.DataBinderMapperImpl());
    result.add(new cn.sylato.login.DataBinderMapperImpl());
    result.add(new cn.sylato.mvvm.DataBinderMapperImpl());
    result.add(new cn.sylato.my.DataBinderMapperImpl());
    result.add(new cn.sylato.observation.DataBinderMapperImpl());
    result.add(new cn.sylato.pay.DataBinderMapperImpl());
    result.add(new cn.sylato.player.DataBinderMapperImpl());
    result.add(new cn.sylato.res.DataBinderMapperImpl());
    result.add(new cn.sylato.settings.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.viewpager2.DataBinderMapperImpl());
    return result;
  }

  /**
   * Reverse of the tag check in getDataBinder: turns a tag string into an R.layout id, where 0
   * means unknown.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 directly, without touching the map.
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for an absent key. The ternary turns that into 0 instead of
    // unboxing null, which would throw NullPointerException. Example: "layout/activity_my_0" gives
    // R.layout.activity_my, while "layout/activity_my_1" gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Ids outside 0 to 18 are absent from the SparseArray, so they yield null rather than an
   * exception.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Abstract only so it cannot be instantiated. The table is built when this nested class is first
   * used, which is separate from the initialization of DataBinderMapperImpl.
   */
  public abstract static class InnerBrLookup {
    /**
     * A capacity of 19 covers ids 0 through 18.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(19);

    static {
      // Each pair must mirror the BR constant with the same name and value; for example,
      // BR.MainCameraviewModel is 10, and here 10 maps to "MainCameraviewModel". Names are
      // case-sensitive, so "CheckWifiVM" (8) and "checkWifiVM" (16) are separate entries.
      sKeys.put(0, "_all");
      sKeys.put(1, "AddCameraInfoVM");
      sKeys.put(2, "AddFailVM");
      sKeys.put(3, "AddReadyVM");
      sKeys.put(4, "AddWifiPasswordVM");
      sKeys.put(5, "ApnInfoVM");
      sKeys.put(6, "CaptureVM");
      sKeys.put(7, "CheckVM");
      sKeys.put(8, "CheckWifiVM");
      sKeys.put(9, "ConnectWirelessVM");
      sKeys.put(10, "MainCameraviewModel");
      sKeys.put(11, "QrCodeApnVM");
      sKeys.put(12, "QrCodeShareInfoVM");
      sKeys.put(13, "ResetVM");
      sKeys.put(14, "SwitchCountryVM");
      sKeys.put(15, "WebHelpVM");
      sKeys.put(16, "checkWifiVM");
      sKeys.put(17, "inputWifiVM");
      sKeys.put(18, "viewModel");
    }
  }

  /**
   * Keys are exactly the tag strings that getDataBinder expects, and values are the R.layout ids
   * that INTERNAL_LAYOUT_ID_LOOKUP accepts. Passing a tag to getLayoutId and the result to
   * getDataBinder therefore lands on the case that checks that same tag.
   */
  public abstract static class InnerLayoutIdLookup {
    /**
     * 18 is only the initial capacity, and the HashMap grows as needed when entries are added.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(18);

    static {
      sKeys.put("layout/activity_device_setting_0", R.layout.activity_device_setting);
      sKeys.put("layout/activity_family_add_0", R.layout.activity_family_add);
      sKeys.put("layout/activity_family_list_0", R.layout.activity_family_list);
      sKeys.put("layout/activity_message_list_0", R.layout.activity_message_list);
      sKeys.put("layout/activity_my_0", R.layout.activity_my);
      sKeys.put("layout/activity_my_devicesorting_0", R.layout.activity_my_devicesorting);
      sKeys.put("layout/activity_share_config_0", R.layout.activity_share_config);
      sKeys.put("layout/activity_share_friend_0", R.layout.activity_share_friend);
      sKeys.put("layout/activity_share_main_0", R.layout.activity_share_main);
      sKeys.put("layout/activity_share_permission_0", R.layout.activity_share_permission);
      sKeys.put("layout/activity_share_qr_0", R.layout.activity_share_qr);
      sKeys.put("layout/activity_share_qr_config_0", R.layout.activity_share_qr_config);
      sKeys.put("layout/camera_list_0", R.layout.camera_list);
      sKeys.put("layout/content_frame_0", R.layout.content_frame);
      sKeys.put("layout/fragment_contact_list_0", R.layout.fragment_contact_list);
      sKeys.put("layout/fragment_message_list_page_0", R.layout.fragment_message_list_page);
      sKeys.put("layout/my_service_item_0", R.layout.my_service_item);
      sKeys.put("layout/my_service_item_small_0", R.layout.my_service_item_small);
    }
  }
}
