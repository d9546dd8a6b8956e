/*
 * Copies server API reply objects into a mutable DeviceInfo, turning nullable boxed and string
 * fields into the primitive and flag forms DeviceInfo holds. Small helpers convert UTC times,
 * ON/OFF strings, numeric strings and work mode codes, and the mappers build on them.
 * applyListItem fills summary fields from a list item and sets needDynamicInfoStatus to 0.
 * applyDeviceInfo fills detail fields, hands the card part to applyCardInfo, and sets
 * needDynamicInfoStatus to 2. Many fields are overwritten only when the source value is present,
 * so a reused DeviceInfo keeps its cached values for absent ones.
 */
package cn.sylato.home.viewmodel;

import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.DeviceListJsonV2Bean;
import cn.sylato.bean.ZjBelongRouterInfo;

import com.sylato.serverapi.type.UbiaApiType_ConfigForAppUI;
import com.sylato.serverapi.type.UbiaApiType_DeviceCardInfo;
import com.sylato.serverapi.type.UbiaApiType_DeviceDynamicInfoV2;
import com.sylato.serverapi.type.UbiaApiType_DeviceInfoV2;
import com.sylato.serverapi.type.UbiaApiType_DeviceListReplyV2Item;
import com.sylato.serverapi.type.UbiaApiType_GeoInfo;
import com.sylato.serverapi.type.UbiaApiType_GeoPointInfo;

import java.util.ArrayList;
import java.util.List;

/*
 * Static helpers that fill DeviceInfo from the V2 server API types.
 */
public abstract class DeviceInfoMapper {

	// --- Shared helpers (raw API types -> DeviceInfo raw types) ------------

	/** Seconds from now until the given UTC time; 0 when absent or already past. */
	public static long secondsUntil(Long utc) {
		if (utc == null) {
			return 0L;
		}
		// Works in whole seconds: with now at 1000 s, utc 1090 gives 90 and utc 900 gives 0 rather
		// than -100.
		return Math.max(0L, utc - (System.currentTimeMillis() / 1000L));
	}

	public static Boolean parseOnOff(String s) {
		// Tri-state: null or empty gives null, exactly "ON" gives true, and anything else,
		// including "on" or "OFF", gives false.
		return (s == null || s.isEmpty()) ? null : "ON".equals(s);
	}

	public static double parseDoubleOrZero(String s) {
		try {
			// Double.parseDouble throws NullPointerException for null and NumberFormatException
			// for text such as "abc"; both become 0.0.
			return Double.parseDouble(s);
		} catch (NullPointerException e) {
			return 0.0;
		} catch (NumberFormatException e) {
			return 0.0;
		}
	}

	public static int parseIntOr(String s, int fallback) {
		try {
			// Integer.parseInt reports null as a NumberFormatException too, so null, "" and "12a"
			// all return fallback.
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	/** Work mode mapping: values up to 1 pass through, 129 becomes 1, anything else 0. */
	public static int toWorkMode(Integer v) {
		if (v == null) {
			return 0;
		}
		// Examples: 0 and 1 stay, 129 gives 1, and 2 or 130 give 0. Negative values are not
		// greater than 1 and pass through unchanged.
		return v > 1 ? (v == 129 ? 1 : 0) : v;
	}

	// --- Union mappers -----------------------------------------------------

	/** Fills the fields carried by a device list item; absent optional fields keep the cached value. */
	public static void applyListItem(DeviceInfo e, UbiaApiType_DeviceListReplyV2Item src) {
		// Both identifiers take the device uid.
		e.UUID = e.UID = src.device_uid;
		e.nickName = src.device_name;
		if (src.add_utc != null) e.addTime = src.add_utc;
		if (src.alexa_status != null) e.alexaStatus = src.alexa_status;
		if (src.zone_id != null) e.zoneid = src.zone_id;
		// An unparseable address id keeps the current familyId instead of resetting it.
		if (src.address_id != null) e.familyId = parseIntOr(src.address_id, e.familyId);
		if (src.is_owner != null) e.owner = src.is_owner ? 1 : 0;
		if (src.notice_on != null) e.notice = src.notice_on ? 1 : 0;
		if (src.can_insert_sim_card != null) e.can_insert_sim_card = src.can_insert_sim_card;
		// Recomputed on every call, so an item without a pause time clears an earlier countdown to
		// 0.
		e.notiCountdown = secondsUntil(src.notice_pause_until_utc);
		// --- geo_info is optional ---
		if (src.geo_info != null) {
			// Current and last coordinates are set together; a missing or malformed value becomes
			// 0.0.
			e.latitude = e.lastLatitude = parseDoubleOrZero(src.geo_info.latitude);
			e.longitude = e.lastLongitude = parseDoubleOrZero(src.geo_info.longitude);
		}
		// applyDeviceInfo sets this to 2 instead.
		e.needDynamicInfoStatus = 0;
		e.isCanGetLiftTimePlan = false;
	}

	/** Sets geo_pos, bird and animal from the feature list. */
	public static void applyFeatureFlags(DeviceInfo e, List<String> features) {
		// geo_pos is recomputed on each call, while bird and animal are only raised to 1 and never
		// cleared here.
		e.geo_pos = features != null && features.contains("1_geo_pos") ? 1 : 0;
		if (features != null && features.contains("3_bird")) e.bird = 1;
		if (features != null && features.contains("4_animal")) e.animal = 1;
	}

	public static void applyCardInfo(DeviceInfo e, UbiaApiType_DeviceCardInfo src) {
		// A missing expiry becomes 0, which the expiry check below never treats as expired; the
		// Long is narrowed to int.
		e.expire_utc = src.expire_utc == null ? 0 : src.expire_utc.intValue();
		e.iccid = src.icc_id;
		// A non-empty disable reason alone is enough to mark the card imported.
		e.isImport = (src.card_disable_reason != null && !src.card_disable_reason.isEmpty())
				|| Boolean.TRUE.equals(src.is_flag_import);
		e.ourSim = Boolean.TRUE.equals(src.is_ubia_card) ? 1 : 0;
		e.isLock = Boolean.TRUE.equals(src.is_lock);
		e.simDisableReason = src.card_disable_reason;
		e.card_pkg_flow_status = src.card_pkg_flow_status;
		e.card_pkg_expire_status = src.card_pkg_expire_status;
		// Expired when the server says so, or when a plausible expiry time lies in the past.
		e.isExpire = "expired".equals(e.card_pkg_expire_status)
				|| (e.expire_utc > 160943040 && e.expire_utc < System.currentTimeMillis() / 1000L);
		// Remaining days and megabytes are kept as strings, and stay null when the server omits
		// them.
		e.traffic_end = src.traffic_remain_day == null ? null : String.valueOf(src.traffic_remain_day);
		e.traffic_remain = src.traffic_remain_mb == null ? null : String.valueOf(src.traffic_remain_mb);
		e.is_LeftTime_Plan = Boolean.TRUE.equals(src.is_lifetime_plan);
		e.is_pkg_bound_on_user = Boolean.TRUE.equals(src.is_pkg_bound_on_user);
		e.esim_eid = src.esim_eid;
		e.using_card_is_esim = Boolean.TRUE.equals(src.using_card_is_esim);
		e.is_ubia_esim = Boolean.TRUE.equals(src.is_ubia_esim);
		e.policy_hint_use_ubia = Boolean.TRUE.equals(src.policy_hint_use_ubia);
		e.policy_suggest_sync_traffic = Boolean.TRUE.equals(src.policy_suggest_sync_traffic);
	}

	/** Fills a device from its detail info, including card, dynamic and UI config parts. */
	public static void applyDeviceInfo(DeviceInfo e, UbiaApiType_DeviceInfoV2 v) {
		// Absent fields keep the cached value.
		if (v.device_name != null) e.nickName = v.device_name;
		if (v.add_utc != null) e.addTime = v.add_utc;
		if (v.device_pwd != null) e.viewPassword = v.device_pwd;
		// The view account is fixed regardless of the reply.
		e.viewAccount = "admin";
		e.belong = v.belong_uid;
		e.cloud = Boolean.TRUE.equals(v.is_cloud_storage_opened) ? 1 : 0;
		e.has_cloud_storage = Boolean.TRUE.equals(v.has_cloud_storage);
		e.hide_cloud_video_expire = Boolean.TRUE.equals(v.hide_cloud_video_expire);
		e.is_lifetime_free_today_cloud = Boolean.TRUE.equals(v.is_lifetime_free_today_cloud);
		e.vendor_id = v.vendor_id;
		e.is_included_in_4g_relay_flow_service = Boolean.TRUE.equals(v.is_included_in_4g_relay_flow_service);
		e.dev_func = v.dev_func == null ? 0 : v.dev_func;
		// Rebuilt on each call; null entries become 0 so positions stay aligned with the server
		// list.
		e.dev_func_ex = new ArrayList<Integer>();
		if (v.dev_func_ex != null) {
			for (Long bits : v.dev_func_ex) {
				e.dev_func_ex.add(bits == null ? 0 : bits.intValue());
			}
		}
		// Example: entries 1, 2, 3, 4 give 0x04030201. With fewer than four entries the value
		// stays 0, and entries past the fourth are ignored.
		e.dev_ex_func_1 = 0;
		if (e.dev_func_ex.size() >= 4) { // Packs the low byte of the first four entries, first entry lowest
			for (int bi = 0; bi < 4; bi++) {
				e.dev_ex_func_1 |= (e.dev_func_ex.get(bi) & 0xFF) << (bi * 8);
			}
		}
		e.enableDST = Boolean.TRUE.equals(v.is_dst_enabled) ? 1 : 0;
		if (v.card_info != null) {
			// Card fields change only when card_info is present; otherwise they keep their cached
			// values.
			applyCardInfo(e, v.card_info);
		}
		// A missing or unparseable address id leaves familyId unchanged.
		e.familyId = parseIntOr(v.address_id, e.familyId);
		e.location = v.location;
		if (v.device_type != null) e.vrexttype = v.device_type.intValue();
		if (v.model_dev_type != null) e.deviceType = v.model_dev_type.intValue();
		e.modelNum = parseIntOr(v.model_num, e.modelNum);
		if (v.zone_id != null) e.zoneid = v.zone_id;
		if (v.alexa_status != null) e.alexaStatus = v.alexa_status;
		e.notice = Boolean.TRUE.equals(v.is_notice_enabled) ? 1 : 0;
		e.notiCountdown = secondsUntil(v.notice_pause_until_utc);
		e.permissions = v.permissions;
		// A missing product id is stored as the string "0".
		e.productId = String.valueOf(v.product_id == null ? 0 : v.product_id);
		e.owner = Boolean.TRUE.equals(v.is_owner) ? 1 : 0;
		e.timeDiff = v.time_diff == null ? 0 : v.time_diff;
		e.type = Boolean.TRUE.equals(v.is_panoramic_device) ? 2 : 0;
		// Uses vrexttype after the update above, so a reply without device_type is judged by the
		// cached type.
		e.isVRDevice = e.vrexttype == 2;
		e.uConWorkModeCur = toWorkMode(v.cur_work_mode);
		e.uConWorkModeNew = toWorkMode(v.want_work_mode);
		// The effective mode starts out as the current mode, not the requested one.
		e.uConWorkMode = e.uConWorkModeCur;
		e.hasTicketService = Boolean.TRUE.equals(v.has_ticket_service);
		e.pet_monitor_work_mode = v.pet_monitor_work_mode;
		e.can_insert_sim_card = Boolean.TRUE.equals(v.can_insert_sim_card);
		e.flowAlert = 0;
		if (v.dynamic_info != null) {
			e.battery = v.dynamic_info.battery == null ? 0 : v.dynamic_info.battery.intValue();
			e.battery_flag = Boolean.TRUE.equals(v.dynamic_info.is_battery_charging);
			e.signal = v.dynamic_info.signal == null ? 0 : v.dynamic_info.signal.intValue();
			// The online state arrives as a string; anything unparseable counts as 0.
			e.status = parseIntOr(v.dynamic_info.online_state, 0);
			e.is_freq_pir = Boolean.TRUE.equals(v.dynamic_info.is_freq_pir);
			e.setIs_low_power(Boolean.TRUE.equals(v.dynamic_info.is_low_power));
			e.active_utc = v.dynamic_info.latest_active_utc != null
					? v.dynamic_info.latest_active_utc.intValue() : 0L;
			// Only the first PIR frequency type is kept.
			e.pir_freq_types = v.dynamic_info.pir_freq_types != null && !v.dynamic_info.pir_freq_types.isEmpty()
					? v.dynamic_info.pir_freq_types.get(0) : null;
		}
		if (v.cfg_app_ui != null) {
			e.is_sdcard_video_play_first = Boolean.TRUE.equals(v.cfg_app_ui.is_sdcard_video_play_first);
			// Fields mapped with parseOnOff keep null for an unset value, while those compared
			// with "ON" collapse unset to false.
			e.ivsBoxDisplay = parseOnOff(v.cfg_app_ui.app_ctl_live_ivs_box);
			e.osdLogoDisplay = "ON".equals(v.cfg_app_ui.app_ctrl_live_osd_logo);
			e.ivCarDet = parseOnOff(v.cfg_app_ui.app_ctl_ivs_detect_car);
			e.zoneArmingSetting = v.cfg_app_ui.app_ctl_arming_setting;
			e.firstUseUsercard = "ON".equals(v.cfg_app_ui.app_ctl_usercard_first);
			e.ivPetDetDisplay = "ON".equals(v.cfg_app_ui.app_ctl_detect_pet);
			e.ivBagDetDisplay = "ON".equals(v.cfg_app_ui.app_ctl_detect_package);
			e.aovCaptureAutoDisplay = "ON".equals(v.cfg_app_ui.app_ctl_aov_capture_interval_auto);
			e.nightModeDisplay = parseOnOff(v.cfg_app_ui.app_ctl_night_mode);
		}
		if (v.geo_info != null) {
			e.latitude = e.lastLatitude = parseDoubleOrZero(v.geo_info.latitude);
			e.longitude = e.lastLongitude = parseDoubleOrZero(v.geo_info.longitude);
		}
		// The point list is replaced only when the reply carries one, and null points are skipped.
		if (v.geo_points != null) {
			e.geo_points = new ArrayList<DeviceListJsonV2Bean.DataBean.GeoPoint>();
			for (UbiaApiType_GeoPointInfo p : v.geo_points) {
				if (p == null) continue;
				DeviceListJsonV2Bean.DataBean.GeoPoint gp = new DeviceListJsonV2Bean.DataBean.GeoPoint();
				gp.setAccuracy_m(p.accuracy_m);
				gp.setAt(p.at);
				gp.setCoord_system(p.coord_system);
				gp.setLat(p.lat);
				gp.setLon(p.lon);
				gp.setSource(p.source);
				e.geo_points.add(gp);
			}
		}
		// Cleared first so that a reply without router info drops any previously cached router.
		e.zj_router_info = null;
		if (v.zj_router_info != null) {
			ZjBelongRouterInfo m = new ZjBelongRouterInfo();
			m.setCard_pkg_expire_status(v.zj_router_info.card_pkg_expire_status);
			m.setCard_pkg_flow_status(v.zj_router_info.card_pkg_flow_status);
			m.setNet_type(v.zj_router_info.net_type);
			m.setDevice_uid(v.zj_router_info.device_uid);
			e.zj_router_info = m;
		}
		// Marks the entry as filled from detail info, as opposed to the 0 that applyListItem sets.
		e.needDynamicInfoStatus = 2;
	}
}
