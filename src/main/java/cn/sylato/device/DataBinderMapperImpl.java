/*
 * Maps this module's layout resources to their data-binding classes for the androidx data binding
 * library. A layout resource id is first turned into a small local number through
 * INTERNAL_LAYOUT_ID_LOOKUP. A switch on that number then checks the root view's tag against the
 * expected "layout/<name>_0" string and builds the matching binding class. InnerLayoutIdLookup
 * runs the other way, from that tag string back to the resource id, and InnerBrLookup turns
 * binding variable ids into their names. collectDependencies supplies the mappers of seven other
 * modules. All tables are filled once in static initializers and only read afterwards.
 */
package cn.sylato.device;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.sylato.ubox.databinding.ActivityAddRelayWifiMainBindingImpl;
import cn.sylato.ubox.databinding.ActivityAddWifiPasswordBindingImpl;
import cn.sylato.ubox.databinding.ActivityOfflineWifiPasswordBindingImpl;
import cn.sylato.ubox.databinding.AddevActivityRelaySellectTypeBindingImpl;

import com.eldania.uboxpro.databinding.AddFragmentRelayWifiCheckBindingImpl;
import com.eldania.uboxpro.databinding.AddFragmentRelayWifiInputBindingImpl;
import com.eldania.uboxpro.databinding.AddFragmentRelayWifiListBindingImpl;
import com.eldania.uboxpro.databinding.AddFragmentRelayWifiReturnBindingImpl;
import com.eldania.uboxpro.databinding.AddevActivityApnInfoVBindingImpl;
import com.eldania.uboxpro.databinding.AddevActivityApnSettingQrBindingImpl;
import com.eldania.uboxpro.databinding.AddevActivityCheckApnBindingImpl;
import com.eldania.uboxpro.databinding.AddevActivityCheckApnLightBindingImpl;
import com.eldania.uboxpro.databinding.AddevActivityCheckDevWifiBindingImpl;
import com.eldania.uboxpro.databinding.AddevActivityCheckFailInfoBindingImpl;
import com.eldania.uboxpro.databinding.AddevActivityCheckFourBindingImpl;
import com.eldania.uboxpro.databinding.AddevActivityConnectFourBindingImpl;
import com.eldania.uboxpro.databinding.AddevActivityCountryCodeBleTestBindingImpl;
import com.eldania.uboxpro.databinding.AddevActivityDeviceInfoNameBindingImpl;
import com.eldania.uboxpro.databinding.AddevActivityEsimSwitchCountryBindingImpl;
import com.eldania.uboxpro.databinding.AddevActivityGuideUidBindingImpl;
import com.eldania.uboxpro.databinding.AddevActivityQrCameraBindingImpl;
import com.eldania.uboxpro.databinding.AddevActivityReadyBindingImpl;
import com.eldania.uboxpro.databinding.AddevActivityRedcardBindingImpl;
import com.eldania.uboxpro.databinding.AddevActivityRedteaUpdataPfpBindingImpl;
import com.eldania.uboxpro.databinding.AddevActivityRedteaUpdateBindingImpl;
import com.eldania.uboxpro.databinding.AddevActivityRelayCheckLedBindingImpl;
import com.eldania.uboxpro.databinding.AddevActivityRelayConnectBleBindingImpl;
import com.eldania.uboxpro.databinding.AddevActivityRelayConnectPfpBindingImpl;
import com.eldania.uboxpro.databinding.AddevActivityRelayQrBindingImpl;
import com.eldania.uboxpro.databinding.AddevActivityRelayRouterBindingImpl;
import com.eldania.uboxpro.databinding.AddevActivityRelayRouterInfoBindingImpl;
import com.eldania.uboxpro.databinding.AddevActivityResetDeviceBindingImpl;
import com.eldania.uboxpro.databinding.AddevActivityResultFailBindingImpl;
import com.eldania.uboxpro.databinding.AddevActivitySearchFailInfoBindingImpl;
import com.eldania.uboxpro.databinding.AddevActivitySelTypeBindingImpl;
import com.eldania.uboxpro.databinding.AddevActivitySettingDeviceQrBindingImpl;
import com.eldania.uboxpro.databinding.AddevConfigGuideTitleViewBindingImpl;
import com.eldania.uboxpro.databinding.AddevFragmentCheckWifiBindingImpl;
import com.eldania.uboxpro.databinding.AddevFragmentInputWifiBindingImpl;
import com.eldania.uboxpro.databinding.AddevMainBleDiscoverBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The R used below is this package's R, since it is not imported. Every layout handled here must
 * appear in four places that have to agree: a LAYOUT_ constant, a put into
 * INTERNAL_LAYOUT_ID_LOOKUP, a case in the single-view getDataBinder, and a tag entry in
 * InnerLayoutIdLookup. Adding or removing a layout in only some of them makes lookups return null,
 * return 0, or throw.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run from 1 to 40 with no gaps and no repeats. They start at 1 because
   * SparseIntArray.get returns 0 for a missing key, so 0 has to stay free to mean "not a layout of
   * this module". A duplicate number would make two layouts share one switch case.
   */
  private static final int LAYOUT_ACTIVITYOFFLINEWIFIPASSWORD = 1;

  private static final int LAYOUT_ADDACTIVITYRELAYWIFIMAIN = 2;

  private static final int LAYOUT_ADDFRAGMENTRELAYWIFICHECK = 3;

  private static final int LAYOUT_ADDFRAGMENTRELAYWIFIINPUT = 4;

  private static final int LAYOUT_ADDFRAGMENTRELAYWIFILIST = 5;

  private static final int LAYOUT_ADDFRAGMENTRELAYWIFIRETURN = 6;

  private static final int LAYOUT_ADDEVACTIVITYAPNINFO = 7;

  private static final int LAYOUT_ADDEVACTIVITYAPNSETTINGQR = 8;

  private static final int LAYOUT_ADDEVACTIVITYCHECKAPN = 9;

  private static final int LAYOUT_ADDEVACTIVITYCHECKAPNLIGHT = 10;

  /**
   * The four-letter "CHECKDEVFOUR" number 11 is bound below to a class named
   * AddevActivityCheckFourBindingImpl. The switch is the only link between a number and its class,
   * so do not infer the class from the constant's spelling.
   */
  private static final int LAYOUT_ADDEVACTIVITYCHECKDEVFOUR = 11;

  private static final int LAYOUT_ADDEVACTIVITYCHECKDEVWIFI = 12;

  private static final int LAYOUT_ADDEVACTIVITYCHECKFAILINFO = 13;

  private static final int LAYOUT_ADDEVACTIVITYCONNECTFOUR = 14;

  private static final int LAYOUT_ADDEVACTIVITYCOUNTRYCODEBLETEST = 15;

  private static final int LAYOUT_ADDEVACTIVITYDEVICEINFONAME = 16;

  private static final int LAYOUT_ADDEVACTIVITYESIMSWITCHCOUNTRY = 17;

  private static final int LAYOUT_ADDEVACTIVITYGUIDEUID = 18;

  /**
   * Number 19 is matched to the tag "layout/addev_activity_main_ble_discover_0" but builds
   * AddevMainBleDiscoverBindingImpl. As elsewhere, the class name and the layout name differ, and
   * the switch case is what counts.
   */
  private static final int LAYOUT_ADDEVACTIVITYMAINBLEDISCOVER = 19;

  private static final int LAYOUT_ADDEVACTIVITYQRCAMERA = 20;

  private static final int LAYOUT_ADDEVACTIVITYREADY = 21;

  private static final int LAYOUT_ADDEVACTIVITYREDCARD = 22;

  private static final int LAYOUT_ADDEVACTIVITYREDTEAUPDATAPFP = 23;

  private static final int LAYOUT_ADDEVACTIVITYREDTEAUPDATE = 24;

  private static final int LAYOUT_ADDEVACTIVITYRELAYCHECKLED = 25;

  private static final int LAYOUT_ADDEVACTIVITYRELAYCONNECTBLE = 26;

  private static final int LAYOUT_ADDEVACTIVITYRELAYCONNECTPFP = 27;

  private static final int LAYOUT_ADDEVACTIVITYRELAYQR = 28;

  private static final int LAYOUT_ADDEVACTIVITYRELAYROUTER = 29;

  private static final int LAYOUT_ADDEVACTIVITYRELAYROUTERINFO = 30;

  private static final int LAYOUT_ADDEVACTIVITYRELAYSELLECTTYPE = 31;

  private static final int LAYOUT_ADDEVACTIVITYRESETDEVICE = 32;

  private static final int LAYOUT_ADDEVACTIVITYRESULTFAIL = 33;

  private static final int LAYOUT_ADDEVACTIVITYSEARCHFAILINFO = 34;

  private static final int LAYOUT_ADDEVACTIVITYSELTYPE = 35;

  private static final int LAYOUT_ADDEVACTIVITYSETTINGDEVICEQR = 36;

  /**
   * Number 37 (addev_activity_wifi_password) builds ActivityAddWifiPasswordBindingImpl, imported
   * from the cn.sylato.ubox package rather than com.eldania.uboxpro. Keep the import and the case
   * in step if either moves.
   */
  private static final int LAYOUT_ADDEVACTIVITYWIFIPASSWORD = 37;

  private static final int LAYOUT_ADDEVCONFIGGUIDETITLE = 38;

  private static final int LAYOUT_ADDEVFRAGMENTCHECKWIFI = 39;

  private static final int LAYOUT_ADDEVFRAGMENTINPUTWIFI = 40;

  /**
   * Maps an R.layout resource id to its local number 1..40. The 40 is only an initial capacity,
   * and the array grows if more entries are put. A lookup of any id not put here yields 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(40);

  static {
    // Each put pairs one resource id with one local number. Because resource ids are distinct, a
    // second put with the same id would overwrite the first rather than add a row.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_offline_wifi_password, LAYOUT_ACTIVITYOFFLINEWIFIPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_activity_relay_wifi_main, LAYOUT_ADDACTIVITYRELAYWIFIMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_fragment_relay_wifi_check, LAYOUT_ADDFRAGMENTRELAYWIFICHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_fragment_relay_wifi_input, LAYOUT_ADDFRAGMENTRELAYWIFIINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_fragment_relay_wifi_list, LAYOUT_ADDFRAGMENTRELAYWIFILIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_fragment_relay_wifi_return, LAYOUT_ADDFRAGMENTRELAYWIFIRETURN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.addev_activity_apn_info, LAYOUT_ADDEVACTIVITYAPNINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.addev_activity_apn_setting_qr, LAYOUT_ADDEVACTIVITYAPNSETTINGQR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.addev_activity_check_apn, LAYOUT_ADDEVACTIVITYCHECKAPN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.addev_activity_check_apn_light, LAYOUT_ADDEVACTIVITYCHECKAPNLIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.addev_activity_check_dev_four, LAYOUT_ADDEVACTIVITYCHECKDEVFOUR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.addev_activity_check_dev_wifi, LAYOUT_ADDEVACTIVITYCHECKDEVWIFI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.addev_activity_check_fail_info, LAYOUT_ADDEVACTIVITYCHECKFAILINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.addev_activity_connect_four, LAYOUT_ADDEVACTIVITYCONNECTFOUR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.addev_activity_country_code_ble_test, LAYOUT_ADDEVACTIVITYCOUNTRYCODEBLETEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.addev_activity_device_info_name, LAYOUT_ADDEVACTIVITYDEVICEINFONAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.addev_activity_esim_switch_country, LAYOUT_ADDEVACTIVITYESIMSWITCHCOUNTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.addev_activity_guide_uid, LAYOUT_ADDEVACTIVITYGUIDEUID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.addev_activity_main_ble_discover, LAYOUT_ADDEVACTIVITYMAINBLEDISCOVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.addev_activity_qr_camera, LAYOUT_ADDEVACTIVITYQRCAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.addev_activity_ready, LAYOUT_ADDEVACTIVITYREADY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.addev_activity_redcard, LAYOUT_ADDEVACTIVITYREDCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.addev_activity_redtea_updata_pfp, LAYOUT_ADDEVACTIVITYREDTEAUPDATAPFP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.addev_activity_redtea_update, LAYOUT_ADDEVACTIVITYREDTEAUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.addev_activity_relay_check_led, LAYOUT_ADDEVACTIVITYRELAYCHECKLED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.addev_activity_relay_connect_ble, LAYOUT_ADDEVACTIVITYRELAYCONNECTBLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.addev_activity_relay_connect_pfp, LAYOUT_ADDEVACTIVITYRELAYCONNECTPFP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.addev_activity_relay_qr, LAYOUT_ADDEVACTIVITYRELAYQR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.addev_activity_relay_router, LAYOUT_ADDEVACTIVITYRELAYROUTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.addev_activity_relay_router_info, LAYOUT_ADDEVACTIVITYRELAYROUTERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.addev_activity_relay_sellect_type, LAYOUT_ADDEVACTIVITYRELAYSELLECTTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.addev_activity_reset_device, LAYOUT_ADDEVACTIVITYRESETDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.addev_activity_result_fail, LAYOUT_ADDEVACTIVITYRESULTFAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.addev_activity_search_fail_info, LAYOUT_ADDEVACTIVITYSEARCHFAILINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.addev_activity_sel_type, LAYOUT_ADDEVACTIVITYSELTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.addev_activity_setting_device_qr, LAYOUT_ADDEVACTIVITYSETTINGDEVICEQR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.addev_activity_wifi_password, LAYOUT_ADDEVACTIVITYWIFIPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.addev_config_guide_title, LAYOUT_ADDEVCONFIGGUIDETITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.addev_fragment_check_wifi, LAYOUT_ADDEVFRAGMENTCHECKWIFI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.addev_fragment_input_wifi, LAYOUT_ADDEVFRAGMENTINPUTWIFI);
  }

  /**
   * Builds the binding for a layout inflated with a single root view. It returns null when
   * layoutId is not one of this module's layouts, which leaves the caller free to try another
   * mapper. It throws when the layout is known but the view's tag is missing or wrong.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Translates the resource id into the dense local number so the switch can use small
    // compile-time constants instead of R.layout values.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Zero means the lookup missed, so an unknown layout skips every check and falls through to
    // the null return without touching the view.
    if(localizedLayoutId > 0) {
      // The root view carries a tag string naming the layout it was inflated from. That tag is the
      // only way to confirm the view really matches layoutId before a binding class is built
      // around it.
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be verified, so this fails with a
      // RuntimeException instead of returning null. Callers therefore see an exception, not a
      // fallback, in this case.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case does the same two things: if the tag equals "layout/<name>_0" exactly, it builds
      // that layout's binding from the component and view. Otherwise it throws
      // IllegalArgumentException with the received tag in the message. Example:
      // R.layout.addev_activity_ready gives 21, and a tag of "layout/addev_activity_ready_0"
      // returns a new AddevActivityReadyBindingImpl. A tag of "layout/addev_activity_ready_1"
      // throws with that string quoted.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYOFFLINEWIFIPASSWORD: {
          // The constant is the receiver of equals, so a tag that is not a String simply fails the
          // comparison and reaches the throw instead of raising ClassCastException.
          if ("layout/activity_offline_wifi_password_0".equals(tag)) {
            return new ActivityOfflineWifiPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_offline_wifi_password is invalid. Received: " + tag);
        }
        // The layout add_activity_relay_wifi_main builds ActivityAddRelayWifiMainBindingImpl from
        // the cn.sylato.ubox package. The word order in the class name does not follow the layout
        // name.
        case  LAYOUT_ADDACTIVITYRELAYWIFIMAIN: {
          if ("layout/add_activity_relay_wifi_main_0".equals(tag)) {
            return new ActivityAddRelayWifiMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for add_activity_relay_wifi_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDFRAGMENTRELAYWIFICHECK: {
          if ("layout/add_fragment_relay_wifi_check_0".equals(tag)) {
            return new AddFragmentRelayWifiCheckBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for add_fragment_relay_wifi_check is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDFRAGMENTRELAYWIFIINPUT: {
          if ("layout/add_fragment_relay_wifi_input_0".equals(tag)) {
            return new AddFragmentRelayWifiInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for add_fragment_relay_wifi_input is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDFRAGMENTRELAYWIFILIST: {
          if ("layout/add_fragment_relay_wifi_list_0".equals(tag)) {
            return new AddFragmentRelayWifiListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for add_fragment_relay_wifi_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDFRAGMENTRELAYWIFIRETURN: {
          if ("layout/add_fragment_relay_wifi_return_0".equals(tag)) {
            return new AddFragmentRelayWifiReturnBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for add_fragment_relay_wifi_return is invalid. Received: " + tag);
        }
        // The layout addev_activity_apn_info builds AddevActivityApnInfoVBindingImpl, whose name
        // carries an extra "V". Renaming either the layout or the class means updating this case
        // and its import together.
        case  LAYOUT_ADDEVACTIVITYAPNINFO: {
          if ("layout/addev_activity_apn_info_0".equals(tag)) {
            return new AddevActivityApnInfoVBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for addev_activity_apn_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDEVACTIVITYAPNSETTINGQR: {
          if ("layout/addev_activity_apn_setting_qr_0".equals(tag)) {
            return new AddevActivityApnSettingQrBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for addev_activity_apn_setting_qr is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDEVACTIVITYCHECKAPN: {
          if ("layout/addev_activity_check_apn_0".equals(tag)) {
            return new AddevActivityCheckApnBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for addev_activity_check_apn is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDEVACTIVITYCHECKAPNLIGHT: {
          if ("layout/addev_activity_check_apn_light_0".equals(tag)) {
            return new AddevActivityCheckApnLightBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for addev_activity_check_apn_light is invalid. Received: " + tag);
        }
        // Tag "layout/addev_activity_check_dev_four_0" builds AddevActivityCheckFourBindingImpl.
        // The class name drops "Dev".
        case  LAYOUT_ADDEVACTIVITYCHECKDEVFOUR: {
          if ("layout/addev_activity_check_dev_four_0".equals(tag)) {
            return new AddevActivityCheckFourBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for addev_activity_check_dev_four is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDEVACTIVITYCHECKDEVWIFI: {
          if ("layout/addev_activity_check_dev_wifi_0".equals(tag)) {
            return new AddevActivityCheckDevWifiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for addev_activity_check_dev_wifi is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDEVACTIVITYCHECKFAILINFO: {
          if ("layout/addev_activity_check_fail_info_0".equals(tag)) {
            return new AddevActivityCheckFailInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for addev_activity_check_fail_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDEVACTIVITYCONNECTFOUR: {
          if ("layout/addev_activity_connect_four_0".equals(tag)) {
            return new AddevActivityConnectFourBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for addev_activity_connect_four is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDEVACTIVITYCOUNTRYCODEBLETEST: {
          if ("layout/addev_activity_country_code_ble_test_0".equals(tag)) {
            return new AddevActivityCountryCodeBleTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for addev_activity_country_code_ble_test is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDEVACTIVITYDEVICEINFONAME: {
          if ("layout/addev_activity_device_info_name_0".equals(tag)) {
            return new AddevActivityDeviceInfoNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for addev_activity_device_info_name is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDEVACTIVITYESIMSWITCHCOUNTRY: {
          if ("layout/addev_activity_esim_switch_country_0".equals(tag)) {
            return new AddevActivityEsimSwitchCountryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for addev_activity_esim_switch_country is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDEVACTIVITYGUIDEUID: {
          if ("layout/addev_activity_guide_uid_0".equals(tag)) {
            return new AddevActivityGuideUidBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for addev_activity_guide_uid is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDEVACTIVITYMAINBLEDISCOVER: {
          if ("layout/addev_activity_main_ble_discover_0".equals(tag)) {
            return new AddevMainBleDiscoverBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for addev_activity_main_ble_discover is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDEVACTIVITYQRCAMERA: {
          if ("layout/addev_activity_qr_camera_0".equals(tag)) {
            return new AddevActivityQrCameraBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for addev_activity_qr_camera is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDEVACTIVITYREADY: {
          if ("layout/addev_activity_ready_0".equals(tag)) {
            return new AddevActivityReadyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for addev_activity_ready is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDEVACTIVITYREDCARD: {
          if ("layout/addev_activity_redcard_0".equals(tag)) {
            return new AddevActivityRedcardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for addev_activity_redcard is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDEVACTIVITYREDTEAUPDATAPFP: {
          if ("layout/addev_activity_redtea_updata_pfp_0".equals(tag)) {
            return new AddevActivityRedteaUpdataPfpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for addev_activity_redtea_updata_pfp is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDEVACTIVITYREDTEAUPDATE: {
          if ("layout/addev_activity_redtea_update_0".equals(tag)) {
            return new AddevActivityRedteaUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for addev_activity_redtea_update is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDEVACTIVITYRELAYCHECKLED: {
          if ("layout/addev_activity_relay_check_led_0".equals(tag)) {
            return new AddevActivityRelayCheckLedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for addev_activity_relay_check_led is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDEVACTIVITYRELAYCONNECTBLE: {
          if ("layout/addev_activity_relay_connect_ble_0".equals(tag)) {
            return new AddevActivityRelayConnectBleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for addev_activity_relay_connect_ble is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDEVACTIVITYRELAYCONNECTPFP: {
          if ("layout/addev_activity_relay_connect_pfp_0".equals(tag)) {
            return new AddevActivityRelayConnectPfpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for addev_activity_relay_connect_pfp is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDEVACTIVITYRELAYQR: {
          if ("layout/addev_activity_relay_qr_0".equals(tag)) {
            return new AddevActivityRelayQrBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for addev_activity_relay_qr is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDEVACTIVITYRELAYROUTER: {
          if ("layout/addev_activity_relay_router_0".equals(tag)) {
            return new AddevActivityRelayRouterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for addev_activity_relay_router is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDEVACTIVITYRELAYROUTERINFO: {
          if ("layout/addev_activity_relay_router_info_0".equals(tag)) {
            return new AddevActivityRelayRouterInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for addev_activity_relay_router_info is invalid. Received: " + tag);
        }
        // addev_activity_relay_sellect_type keeps its double-l spelling in the tag, the layout and
        // the binding class alike. The tag comparison is exact, so "select" would not match.
        case  LAYOUT_ADDEVACTIVITYRELAYSELLECTTYPE: {
          if ("layout/addev_activity_relay_sellect_type_0".equals(tag)) {
            return new AddevActivityRelaySellectTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for addev_activity_relay_sellect_type is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDEVACTIVITYRESETDEVICE: {
          if ("layout/addev_activity_reset_device_0".equals(tag)) {
            return new AddevActivityResetDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for addev_activity_reset_device is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDEVACTIVITYRESULTFAIL: {
          if ("layout/addev_activity_result_fail_0".equals(tag)) {
            return new AddevActivityResultFailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for addev_activity_result_fail is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDEVACTIVITYSEARCHFAILINFO: {
          if ("layout/addev_activity_search_fail_info_0".equals(tag)) {
            return new AddevActivitySearchFailInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for addev_activity_search_fail_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDEVACTIVITYSELTYPE: {
          if ("layout/addev_activity_sel_type_0".equals(tag)) {
            return new AddevActivitySelTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for addev_activity_sel_type is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDEVACTIVITYSETTINGDEVICEQR: {
          if ("layout/addev_activity_setting_device_qr_0".equals(tag)) {
            return new AddevActivitySettingDeviceQrBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for addev_activity_setting_device_qr is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDEVACTIVITYWIFIPASSWORD: {
          if ("layout/addev_activity_wifi_password_0".equals(tag)) {
            return new ActivityAddWifiPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for addev_activity_wifi_password is invalid. Received: " + tag);
        }
        // addev_config_guide_title builds AddevConfigGuideTitleViewBindingImpl, whose class name
        // adds "View" while the tag does not.
        case  LAYOUT_ADDEVCONFIGGUIDETITLE: {
          if ("layout/addev_config_guide_title_0".equals(tag)) {
            return new AddevConfigGuideTitleViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for addev_config_guide_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDEVFRAGMENTCHECKWIFI: {
          if ("layout/addev_fragment_check_wifi_0".equals(tag)) {
            return new AddevFragmentCheckWifiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for addev_fragment_check_wifi is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDEVFRAGMENTINPUTWIFI: {
          if ("layout/addev_fragment_input_wifi_0".equals(tag)) {
            return new AddevFragmentInputWifiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for addev_fragment_input_wifi is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the local number is 0, that is, when layoutId belongs to none of the forty
    // layouts. Any known number always returns or throws inside its case first.
    return null;
  }

  /**
   * Builds the binding for a layout inflated with several root views. A null or empty array
   * returns null before any lookup. For a layout of this module the first view must be tagged, or
   * a RuntimeException is thrown.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked first so that views[0] below can never index an empty array or dereference a null
    // one.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same resource-id-to-number lookup as the single-view overload, with the same
    // 0-on-miss rule.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root view's tag is read; the other views in the array are not inspected
      // here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no cases, so a known layout with a tagged first view falls out of it to
      // the null return. With the cases as they stand, this overload returns null for every input
      // that does not throw.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Resolves a root view's tag string, such as "layout/addev_activity_ready_0", back to its
   * R.layout id. Null and unknown tags both give 0, which is never a valid resource id.
   */
  @Override
  public int getLayoutId(String tag) {
    // Null is handled separately because the HashMap lookup below would accept a null key but
    // cannot hold a meaningful entry for it.
    if (tag == null) {
      return 0;
    }
    // The map stores boxed Integers, so a missing tag comes back as null and has to be checked
    // before unboxing.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing only happens on the non-null branch. Returning the value directly would throw
    // NullPointerException for an unknown tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding variable id into its name by reading InnerBrLookup. Ids outside 0..16 are not
   * present, and SparseArray.get then returns null, which is passed straight back to the caller.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers of the other modules this one depends on: the library's base adapters, three
   * cn.sylato modules and the three bindingcollectionadapter2 modules. Layouts and variables that
   * are not in this file's tables are expected to be found in those mappers.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 7 matches the seven adds below. A fresh list and fresh mapper instances are built
    // on every call, so nothing is shared between callers.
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
   * Holds the binding variable names, indexed by their numeric ids. The class is abstract and has
   * only static members, so it serves purely as a holder of the sKeys table.
   */
  public abstract static class InnerBrLookup {
    /**
     * Capacity 17 matches the ids 0..16 put below. The table is public and mutable, and its
     * contents decide what convertBrIdToString returns.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(17);

    static {
      // Id 0 is reserved for "_all" and is listed before the real variable names, which take
      // 1..16.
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
      sKeys.put(10, "QrCodeApnVM");
      sKeys.put(11, "QrCodeShareInfoVM");
      sKeys.put(12, "ResetVM");
      sKeys.put(13, "SwitchCountryVM");
      // "checkWifiVM" at 14 and "CheckWifiVM" at 8 differ only in case. They are separate names
      // with separate ids, because the lookup compares them as distinct strings.
      sKeys.put(14, "checkWifiVM");
      sKeys.put(15, "inputWifiVM");
      // "viewModel" takes the last id, 16, after the names starting with uppercase letters and the
      // other lowercase ones.
      sKeys.put(16, "viewModel");
    }
  }

  /**
   * Inverse of the tag checks in getDataBinder: maps each root tag string to its R.layout id for
   * getLayoutId. Like InnerBrLookup, the class is abstract with static members only.
   */
  public abstract static class InnerLayoutIdLookup {
    /**
     * The 40 is an initial HashMap capacity for the forty tags below, not a size limit. The map
     * holds exactly one entry per layout handled in the switch.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(40);

    static {
      // Every key has the form "layout/<layout name>_0", the same string the matching switch case
      // compares against. A key that drifts from the switch would make getLayoutId and
      // getDataBinder disagree about one layout.
      sKeys.put("layout/activity_offline_wifi_password_0", R.layout.activity_offline_wifi_password);
      sKeys.put("layout/add_activity_relay_wifi_main_0", R.layout.add_activity_relay_wifi_main);
      sKeys.put("layout/add_fragment_relay_wifi_check_0", R.layout.add_fragment_relay_wifi_check);
      sKeys.put("layout/add_fragment_relay_wifi_input_0", R.layout.add_fragment_relay_wifi_input);
      sKeys.put("layout/add_fragment_relay_wifi_list_0", R.layout.add_fragment_relay_wifi_list);
      sKeys.put("layout/add_fragment_relay_wifi_return_0", R.layout.add_fragment_relay_wifi_return);
      sKeys.put("layout/addev_activity_apn_info_0", R.layout.addev_activity_apn_info);
      sKeys.put("layout/addev_activity_apn_setting_qr_0", R.layout.addev_activity_apn_setting_qr);
      sKeys.put("layout/addev_activity_check_apn_0", R.layout.addev_activity_check_apn);
      sKeys.put("layout/addev_activity_check_apn_light_0", R.layout.addev_activity_check_apn_light);
      sKeys.put("layout/addev_activity_check_dev_four_0", R.layout.addev_activity_check_dev_four);
      sKeys.put("layout/addev_activity_check_dev_wifi_0", R.layout.addev_activity_check_dev_wifi);
      sKeys.put("layout/addev_activity_check_fail_info_0", R.layout.addev_activity_check_fail_info);
      sKeys.put("layout/addev_activity_connect_four_0", R.layout.addev_activity_connect_four);
      sKeys.put("layout/addev_activity_country_code_ble_test_0", R.layout.addev_activity_country_code_ble_test);
      sKeys.put("layout/addev_activity_device_info_name_0", R.layout.addev_activity_device_info_name);
      sKeys.put("layout/addev_activity_esim_switch_country_0", R.layout.addev_activity_esim_switch_country);
      sKeys.put("layout/addev_activity_guide_uid_0", R.layout.addev_activity_guide_uid);
      sKeys.put("layout/addev_activity_main_ble_discover_0", R.layout.addev_activity_main_ble_discover);
      sKeys.put("layout/addev_activity_qr_camera_0", R.layout.addev_activity_qr_camera);
      // Example of the round trip: "layout/addev_activity_ready_0" gives
      // R.layout.addev_activity_ready here. INTERNAL_LAYOUT_ID_LOOKUP turns that id into 21, and
      // case 21 accepts the same tag string.
      sKeys.put("layout/addev_activity_ready_0", R.layout.addev_activity_ready);
      sKeys.put("layout/addev_activity_redcard_0", R.layout.addev_activity_redcard);
      sKeys.put("layout/addev_activity_redtea_updata_pfp_0", R.layout.addev_activity_redtea_updata_pfp);
      sKeys.put("layout/addev_activity_redtea_update_0", R.layout.addev_activity_redtea_update);
      sKeys.put("layout/addev_activity_relay_check_led_0", R.layout.addev_activity_relay_check_led);
      sKeys.put("layout/addev_activity_relay_connect_ble_0", R.layout.addev_activity_relay_connect_ble);
      sKeys.put("layout/addev_activity_relay_connect_pfp_0", R.layout.addev_activity_relay_connect_pfp);
      sKeys.put("layout/addev_activity_relay_qr_0", R.layout.addev_activity_relay_qr);
      sKeys.put("layout/addev_activity_relay_router_0", R.layout.addev_activity_relay_router);
      sKeys.put("layout/addev_activity_relay_router_info_0", R.layout.addev_activity_relay_router_info);
      sKeys.put("layout/addev_activity_relay_sellect_type_0", R.layout.addev_activity_relay_sellect_type);
      sKeys.put("layout/addev_activity_reset_device_0", R.layout.addev_activity_reset_device);
      sKeys.put("layout/addev_activity_result_fail_0", R.layout.addev_activity_result_fail);
      sKeys.put("layout/addev_activity_search_fail_info_0", R.layout.addev_activity_search_fail_info);
      sKeys.put("layout/addev_activity_sel_type_0", R.layout.addev_activity_sel_type);
      sKeys.put("layout/addev_activity_setting_device_qr_0", R.layout.addev_activity_setting_device_qr);
      // The addev_activity_wifi_password tag maps back to its own layout id, even though its
      // binding class in the switch is ActivityAddWifiPasswordBindingImpl from another package.
      sKeys.put("layout/addev_activity_wifi_password_0", R.layout.addev_activity_wifi_password);
      sKeys.put("layout/addev_config_guide_title_0", R.layout.addev_config_guide_title);
      sKeys.put("layout/addev_fragment_check_wifi_0", R.layout.addev_fragment_check_wifi);
      // The last of the forty entries. The tags are put in the same alphabetical order as
      // INTERNAL_LAYOUT_ID_LOOKUP, which makes the two tables easy to compare line by line when a
      // layout is added.
      sKeys.put("layout/addev_fragment_input_wifi_0", R.layout.addev_fragment_input_wifi);
    }
  }
}
