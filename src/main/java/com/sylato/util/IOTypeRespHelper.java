/*
 * Turns raw IOCTRL response bytes from a device into bean objects, then either returns them or
 * posts them on RxBus. List results are posted sticky so later subscribers still see them;
 * one-shot control replies are posted as plain events. Advanced-settings bytes are copied field by
 * field into the device's AdvancedSettings, and private bit-decoding helpers then expand them, in
 * an order that matters because later helpers read flags set by earlier ones. Playback GPS packets
 * are stitched together in static state keyed by packet index and owning device uid, guarded by a
 * synchronized method. The getPet*List request methods clear the matching sticky event before
 * asking the device, so subscribers do not get the previous list first.
 */
package com.sylato.util;

import cn.sylato.UbiaApplication;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.PtzCruiseInfo;
import cn.sylato.bean.PtzPresetResp;
import cn.sylato.bean.UBIA_IO_PtzCruisePresetInfo;
import cn.sylato.mv.data.busevent.PlayerEventOnGetGnssInfo;
import cn.sylato.mv.data.busevent.PlayerEventOnGetPetLaserCtrlResp;
import cn.sylato.mv.data.busevent.PlayerEventOnGetPetLaserList;
import cn.sylato.mv.data.busevent.PlayerEventOnGetPetLedCtrlResp;
import cn.sylato.mv.data.busevent.PlayerEventOnGetPetLedList;
import cn.sylato.mv.data.busevent.PlayerEventOnGetPetSkillCtrlResp;
import cn.sylato.mv.data.busevent.PlayerEventOnGetPetSkillList;
import cn.sylato.mv.data.busevent.PlayerEventOnGetTFOnlineGpsList;
import cn.sylato.mv.data.busevent.PlayerEventPetMotionEnd;
import cn.sylato.mv.data.busevent.PlayerEventSetCruiseData;
import cn.sylato.mv.data.busevent.PlayerEventSetPresetData;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.util.ByteUtil;
import cn.sylato.util.LogDecoderUtils;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;

import com.cysatec.Device;
import com.cysatec.bean.AdvancedSettings;
import com.cysatec.deviceHandle.DeviceUtil;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.sylato.IOTC.Packet;
import com.sylato.util.bean.P4PSeiInfo;
import com.sylato.util.bean.P4P_USR_FRM_INFO_STRU;
import com.sylato.util.bean.ParsedFrameInfoCBFrameInfo;
import com.sylato.util.bean.ParsedFrameInfoCBSeiInfo;
import com.sylato.util.bean.PowerFrameInfo;
import com.sylato.util.bean.SMsgAVMotorActiveStopCmdResp;
import com.sylato.util.bean.SMsgAVMotorSkillControlCmdResp;
import com.sylato.util.bean.UBIA_IO_GetAmbientLedListResp;
import com.sylato.util.bean.UBIA_IO_GetAmbientLedTypeResp;
import com.sylato.util.bean.UBIA_IO_GetPtzPresetReq;
import com.sylato.util.bean.UBIA_IO_LaserLightListResp;
import com.sylato.util.bean.UBIA_IO_LaserLightTypeResp;
import com.sylato.util.bean.UBIA_IO_MotorGetSkillTypeListResp;
import com.sylato.util.bean.UBIA_IO_RECORD_GPS_ITEM;
import com.sylato.util.bean.UBIA_IO_RECORD_GPS_RSP;
import com.sylato.util.bean.UBIA_IO_SnapPicResp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Helper for subscribing to IOCTRL response delivered.
 * Handles parsing of IOTYPE responses and posting relevant events to RxBus.
 */
public class IOTypeRespHelper {

    private static final String TAG = "IOTypeRespHelper";

    // GPS data cache
    public static final List<UBIA_IO_RECORD_GPS_ITEM> sRecordGpsItems = new ArrayList<>();
    /**
     * Uid of the device whose packets fill the GPS cache now; a packet carrying any other uid
     * makes dealGetRecordGps clear the cache before storing it.
     */
    public static String sGpsBelongsDevUid = null;
    /**
     * Packets keyed by unsigned packet index. TreeMap keeps ascending key order, so the flattened
     * sRecordGpsItems follows packet order rather than arrival order. A repeated index replaces
     * the earlier packet.
     */
    private static final Map<Integer, List<UBIA_IO_RECORD_GPS_ITEM>> sRecordGpsPackets = new TreeMap<>();
    /**
     * Total item count announced by the last packet seen; a packet announcing a different total is
     * treated as a new transfer and clears the cache.
     */
    private static int sRecordGpsExpectedTotal = 0;

    // Skill list cache
    private static UBIA_IO_MotorGetSkillTypeListResp sSkillList = null;
    public static String sSkillListBelongsDevUid = null;

    /**
     * 解析帧信息
     * 拿到byte数组数据转换为对应的类对象
     *
     * @return
     */
    public static ParsedFrameInfoCBFrameInfo clientFrameInfoCBParseFrameInfo(
            int nChannel,
            int nOnlineNum,
            int nFrameCount,
            byte[] data,
            int size,
            byte[] payload,
            int payloadSize,
            byte[] reserved,
            int reservedSize) {
        // Stays null when data is null, shorter than size, or not parsed. Only data and reserved
        // are read; the channel, count and payload arguments do not affect the result.
        ParsedFrameInfoCBFrameInfo frameInfo = null;
        //解析相机帧信息
        if (data != null && data.length >= size) {
            LogDecoderUtils.dTag(TAG,"FrameInfo = " + Arrays.toString(data));
            // The whole data array is handed to the parser, not just the first size bytes.
            P4P_USR_FRM_INFO_STRU p4pUsrFrmInfoStru = P4P_USR_FRM_INFO_STRU.parseFrom(data);
            if (p4pUsrFrmInfoStru != null) {
                LogDecoderUtils.dTag(TAG,"Parsed FrameInfo: " + p4pUsrFrmInfoStru.toString());
                frameInfo = new ParsedFrameInfoCBFrameInfo(
                        p4pUsrFrmInfoStru.getCamIndex(),
                        p4pUsrFrmInfoStru.isValidBatteryOnlineNum(),
                        p4pUsrFrmInfoStru.getOnlineNum(),
                        p4pUsrFrmInfoStru.getBattery(),
                        p4pUsrFrmInfoStru.isCharging(),
                        p4pUsrFrmInfoStru.getRecordStatus(),
                        p4pUsrFrmInfoStru.getTimestamp()
                );
            }
        }
        //解析电源帧信息
        if (reserved != null && reserved.length >= reservedSize) {
            LogDecoderUtils.dTag(TAG,"PowerInfo = " + Arrays.toString(reserved));
            // Power info is parsed and logged only; it never reaches the returned frame info.
            PowerFrameInfo powerInfo = PowerFrameInfo.parseFrom(reserved);
            if (powerInfo != null) {
                LogDecoderUtils.dTag(TAG,"Parsed PowerInfo: " + powerInfo.toString());
            }
        }
        return frameInfo;
    }

    /**
     * 解析SEI信息
     * 拿到byte数组数据转换为对应的类对象
     *
     * @return
     */
    public static ParsedFrameInfoCBSeiInfo clientFrameInfoCBParseSeiInfo(
            DeviceInfo deviceInfo,
            int nChannel,
            int nOnlineNum,
            int nFrameCount,
            byte[] data,
            int size,
            byte[] payload,
            int payloadSize,
            byte[] reserved,
            int reservedSize) {
        if (payload != null && payload.length >= payloadSize) {
            LogDecoderUtils.dTag(TAG,"SeiInfo = " + Arrays.toString(payload));
            // A null deviceInfo counts as non-4G, so the payload is then parsed with the Wi-Fi
            // layout.
            boolean is4G = deviceInfo != null && deviceInfo.is4GDevice;
            P4PSeiInfo p4pSeiInfo = P4PSeiInfo.parseFrom(is4G, payload);
            if (p4pSeiInfo != null) {
                LogDecoderUtils.dTag(TAG,"Parsed SeiInfo: " + p4pSeiInfo.toString());
                if (is4G) {
                    // The 4G layout supplies the signal level plus a GPS flag and
                    // latitude/longitude.
                    return new ParsedFrameInfoCBSeiInfo(
                            p4pSeiInfo.w4gSignal.getLevel(),
                            p4pSeiInfo.w4gSignal.getWithGps(),
                            p4pSeiInfo.w4gSignal.getLatitude(),
                            p4pSeiInfo.w4gSignal.getLongitude()
                    );
                } else {
                    // The Wi-Fi layout only has a signal value, so the GPS flag and both
                    // coordinates are filled with 0.
                    return new ParsedFrameInfoCBSeiInfo(
                            p4pSeiInfo.wifiSignal.getlSignal(),
                            0,
                            0,
                            0);
                }
            }
        }
        // Reached when payload is null, shorter than payloadSize, or parsing returned null.
        return null;
    }

    /**
     * 处理卡在线的回放gps数据
     *
     * @param data gps数据
     */
    public synchronized static void dealGetRecordGps(String uid, byte[] data) {
        // Synchronized because every call reads and rewrites the shared static packet map, item
        // list, owner uid and expected total.
        LogUtils.dTag(TAG, "dealGetRecordGps() " + data);
        UBIA_IO_RECORD_GPS_RSP resp = new UBIA_IO_RECORD_GPS_RSP(data);
        LogUtils.dTag(TAG, "UBIA_IO_RECORD_GPS_RSP: " + resp.toString());
        List<UBIA_IO_RECORD_GPS_ITEM> items = resp.getItems();
        for (UBIA_IO_RECORD_GPS_ITEM item : items) {
            LogUtils.dTag(TAG, "UBIA_IO_RECORD_GPS_ITEM: " + item.toString());
        }

        // Index and total are read unsigned, so a byte 0xFF gives 255 and a short 0xFFFF gives
        // 65535 rather than negative numbers.
        int packetIndex = Byte.toUnsignedInt(resp.getIndex());
        int total = Short.toUnsignedInt(resp.getTotal());
        // A single packet that already holds all items is a full snapshot, e.g. total=5 with 5
        // items. A total of 0 never counts as a snapshot.
        boolean completeSnapshot = total > 0 && items.size() == total;
        boolean sameDevice = StringUtils.equals(IOTypeRespHelper.sGpsBelongsDevUid, uid);
        // Clear the cache when index 0 arrives again while an index 0 packet is already stored (a
        // restarted transfer), when the uid differs from the cache owner, or when the announced
        // total differs from the previous one.
        boolean reset = (packetIndex == 0 && IOTypeRespHelper.sRecordGpsPackets.containsKey(0))
                || (!sameDevice
                || sRecordGpsExpectedTotal != total);
        if (completeSnapshot || reset) {
            sRecordGpsPackets.clear();
            sRecordGpsItems.clear();
        }
        sRecordGpsExpectedTotal = total;
        IOTypeRespHelper.sGpsBelongsDevUid = uid;
        IOTypeRespHelper.sRecordGpsPackets.put(packetIndex, new ArrayList<>(items));
        // The flat list is rebuilt from every stored packet on each call. Example with total=6 and
        // 3 items per packet: packet 1 arrives first and the size is 3; packet 0 then arrives and
        // the list becomes packet 0's items followed by packet 1's, size 6.
        IOTypeRespHelper.sRecordGpsItems.clear();
        for (List<UBIA_IO_RECORD_GPS_ITEM> packets : IOTypeRespHelper.sRecordGpsPackets.values()) {
            IOTypeRespHelper.sRecordGpsItems.addAll(packets);
        }
        LogUtils.dTag(TAG, "卡在线播放的gps列表数据"
                + " packetIndex=" + packetIndex
                + " packetSize=" + items.size()
                + " completeSnapshot=" + completeSnapshot
                + " sRecordGpsItems.size()=" + sRecordGpsItems.size()
                + " total=" + total);
        // Completion is judged only by count matching total. The event carries the uid and null,
        // so subscribers read the points from sRecordGpsItems. With total 0 the event fires only
        // while the stitched list is also empty.
        if (sRecordGpsItems.size() == total) {
            LogUtils.dTag(TAG, "卡在线播放的gps列表数据  数据拼接完成 "
                    + "sRecordGpsItems.size()=" + sRecordGpsItems.size()
                    + "  total=" + total);
            RxBus.getDefault().postSticky(new PlayerEventOnGetTFOnlineGpsList(uid, null));
        }
    }

    /**
     * 模拟gps数据
     */
    public static void generateFakeGpsData() {
        // Replaces the item list with ten points. Each point is the base coordinate plus the
        // offset at the same position: point 0 is 22.586066+0.0020=22.588066 and
        // 113.858654-0.0020=113.856654. Timestamps run from 1 to 10.
        sRecordGpsItems.clear();
        // 生成10个测试数据点
        double baseLat = 22.586066;  // 基础纬度
        double baseLng = 113.858654; // 基础经度

        // 生成一些偏移量（模拟轨迹）
        double[] latOffsets = {0.0020, 0.0010, 0.0005, 0.0002, 0.0001, -0.0001, -0.0005, -0.0010, -0.0020, -0.0015};
        double[] lngOffsets = {-0.0020, -0.0015, -0.0010, -0.0005, 0.0002, 0.0005, 0.0010, 0.0015, 0.0020, 0.0008};
        for (int i = 0; i < 10; i++) {
            UBIA_IO_RECORD_GPS_ITEM item = new UBIA_IO_RECORD_GPS_ITEM();
            // 设置时间戳（从1开始递增）
            item.setTimestamp(i + 1);
            // 计算当前点的经纬度
            double currentLat = baseLat + latOffsets[i];
            double currentLng = baseLng + lngOffsets[i];
            // The item setters take bytes, so each double goes through Packet.double2Bytes before
            // storing.
            byte[] byte_lat = Packet.double2Bytes(currentLat);
            byte[] byte_lng = Packet.double2Bytes(currentLng);
            item.setLatitude(byte_lat);
            item.setLongitude(byte_lng);
            // 东西南北半球标识
            item.setLat_ns((byte) 'N');
            item.setLon_we((byte) 'E');
            // GPS状态（1表示有效）
            item.setWithgps((byte) 1);
            // 预留字段
            item.setResv((byte) 0);
            sRecordGpsItems.add(item);
        }
        // sRecordGpsPackets and sRecordGpsExpectedTotal are left as they were. Because the owner
        // uid is set here, the next dealGetRecordGps call with any other uid counts as a device
        // change and resets the cache. No event is posted.
        sGpsBelongsDevUid = "FAKE_DATA";
        LogUtils.dTag(TAG, "generateFakeGpsData() Added 10 fake GPS items to sRecordGpsItems, size=" + sRecordGpsItems.size());
    }

    /**
     * 在指定摄像头的preset中查找看守位
     *
     * @param resp
     * @param channelIndex
     * @param inputIndex
     * @return 找到对应preset并返回，如果设置成功的preset存在，则返回成功的preset
     */
    public static PtzPresetResp findWatchPreset(List<PtzPresetResp> resp,
                                                int channelIndex,
                                                int inputIndex) {
        // Only entries for channelIndex are checked. The first one with isValid 2 returns at once;
        // otherwise the result is the last isValid 1 entry whose index equals inputIndex, or null.
        // Example on one channel, [valid 1 index 3, valid 2 index 5] with inputIndex 3: index 3 is
        // remembered, then index 5 is returned.
        PtzPresetResp watchPreset = null;
        for (PtzPresetResp presetResp : resp) {
            if (presetResp.getCameraIndex() != channelIndex) {
                continue;
            }
            if (presetResp.getIsValid() == 2) {//设置成功
                return presetResp;
            }
            if (presetResp.getIsValid() == 1) {//当前拿的值和上次输入的一致
                if (presetResp.getIndex() == inputIndex) {
                    watchPreset = presetResp;
                }
            }
        }
        return watchPreset;
    }

    /**
     * 获取宠物激光控制响应
     *
     * @param uid 设备uid
     * @param bts 数据
     */
    public static void onGetPetLaserCtrlResp(String uid, byte[] bts) {
        // The uid is not read. The whole array goes to the bean constructor, and a plain post
        // reaches only current subscribers.
        UBIA_IO_LaserLightTypeResp response = new UBIA_IO_LaserLightTypeResp(bts);
        LogUtils.dTag(TAG, "onGetPetLaserCtrlResp: " + response);
        RxBus.getDefault().post(new PlayerEventOnGetPetLaserCtrlResp(response));
    }

    /**
     * 获取宠物激光列表响应
     *
     * @param uid 设备uid
     * @param bts 数据
     */
    public static void onGetPetLaserListResp(String uid, byte[] bts) {
        // Posted sticky, so a screen that subscribes later still gets this list until
        // getPetLaserList removes it before the next request.
        UBIA_IO_LaserLightListResp response = new UBIA_IO_LaserLightListResp(bts);
        LogUtils.dTag(TAG, "onGetPetLaserListResp: " + response);
        RxBus.getDefault().postSticky(new PlayerEventOnGetPetLaserList(response));
    }

    /**
     * 获取宠物LED控制响应
     *
     * @param uid 设备uid
     * @param bts 数据
     */
    public static void onGetPetLedCtrlResp(String uid, byte[] bts) {
        // Same pattern as the laser control reply: a plain post that is not kept for later
        // subscribers.
        UBIA_IO_GetAmbientLedTypeResp response = new UBIA_IO_GetAmbientLedTypeResp(bts);
        LogUtils.dTag(TAG, "onGetPetLedCtrlResp: " + response);
        RxBus.getDefault().post(new PlayerEventOnGetPetLedCtrlResp(response));
    }

    /**
     * 获取宠物LED列表响应
     *
     * @param uid 设备uid
     * @param bts 数据
     */
    public static void onGetPetLedListResp(String uid, byte[] bts) {
        // Sticky like the laser list; getPetLedList removes it before asking again.
        UBIA_IO_GetAmbientLedListResp response = new UBIA_IO_GetAmbientLedListResp(bts);
        LogUtils.dTag(TAG, "onGetPetLedListResp: " + response);
        RxBus.getDefault().postSticky(new PlayerEventOnGetPetLedList(response));
    }

    /**
     * 获取技能控制响应
     *
     * @param uid 设备uid
     * @param bts 数据
     */
    public static void onGetSkillCtrlResp(String uid, byte[] bts) {
        // Plain post, so only subscribers present at arrival see the skill control reply.
        SMsgAVMotorSkillControlCmdResp response = new SMsgAVMotorSkillControlCmdResp(bts);
        LogUtils.dTag(TAG, "onGetSkillCtrlResp: " + response);
        RxBus.getDefault().post(new PlayerEventOnGetPetSkillCtrlResp(response));
    }

    /**
     * 获取技能类型列表响应
     *
     * @param uid 设备uid
     * @param bts 数据
     */
    public static void onGetSkillTypeListResp(String uid, byte[] bts) {
        // Sticky skill list, cleared by getPetSkillList before each new request.
        UBIA_IO_MotorGetSkillTypeListResp response = new UBIA_IO_MotorGetSkillTypeListResp(bts);
        LogUtils.dTag(TAG, "onGetSkillTypeListResp: " + response);
        RxBus.getDefault().postSticky(new PlayerEventOnGetPetSkillList(response));
    }

    /**
     * 获取电机活动停止响应
     *
     * @param bts 数据
     */
    public static void onGetMotorActiveStopResp(byte[] bts) {
        LogUtils.dTag(TAG, "onGetMotorActiveStopResp:        data.length=" + bts.length);
        // At least 16 bytes are required, although only bytes 0 to 3 are read: byte 0 is the motor
        // sequence, byte 1 the skill type, and bytes 2-3 a little-endian short active time.
        if (bts.length >= 16) {
            SMsgAVMotorActiveStopCmdResp resp = new SMsgAVMotorActiveStopCmdResp();
            resp.MotorSeq = bts[0];
            resp.skillType = bts[1];
            // Low byte first: bytes 0x2C, 0x01 give 0x012C = 300.
            resp.ActiveTime = Packet.byteArrayToShort_Little(bts, 2);
            RxBus.getDefault().post(new PlayerEventPetMotionEnd(resp));
        } else {
            LogUtils.eTag(TAG, "Invalid data length for SMsgAVMotorActiveStopCmdResp");
        }
    }

    /**
     * 获取宠物LED列表
     */
    public static void getPetLedList(Device device) {
        //清空旧数据
        RxBus.getDefault().removeStickyEvent(PlayerEventOnGetPetLedList.class);
        // The old sticky list was removed first, so subscribers see no list until the device's new
        // reply is posted.
        device.advancedSettings.getPetLedList();
    }

    /**
     * 获取宠物激光列表
     */
    public static void getPetLaserList(Device device) {
        //清空旧数据
        RxBus.getDefault().removeStickyEvent(PlayerEventOnGetPetLaserList.class);
        // Same order as for the LED list: drop the sticky laser list, then send the request.
        device.advancedSettings.getPetLaserList();
    }

    /**
     * 获取宠物技能列表
     */
    public static void getPetSkillList(Device device) {
        //清空旧数据
        RxBus.getDefault().removeStickyEvent(PlayerEventOnGetPetSkillList.class);
        // Same order for skills: clear the sticky list, then request it again.
        device.advancedSettings.getPetSkillList();
    }

    /**
     * 获取预设点列表
     */
    public static boolean getPresetList(Device device, int channel) {
        // Returns false without sending anything in AP mode, for a null device, or when the device
        // info does not report preset support. True only means the request was sent.
        if (UbiaUtil.isAPMode(UbiaApplication.context)) {
            //ap模式下不能调用网络请求接口
            return false;
        }
        if (device == null) {
            return false;
        }
        if (!DeviceUtil.isSupportPreset(device.deviceInfo)) {
            return false;
        }

        // The request carries only the channel number.
        UBIA_IO_GetPtzPresetReq presetReq = new UBIA_IO_GetPtzPresetReq(channel);
        device.advancedSettings.getPtzPreset(presetReq);
        return true;
    }

    /**
     * 解析预设点数据
     *
     * @param data
     */
    public static List<PtzPresetResp> parsePresetData(byte[] data) {
        PtzPresetResp response;
        // At least 384 bytes are needed: 16 records of 24 bytes. Anything beyond is ignored here;
        // setPresetData reads a result int just after the block.
        if (data == null || data.length < 384) {
            throw new IllegalArgumentException("Incomplete PTZ preset response");
        }
        byte[] presetBuffer = new byte[384];
        System.arraycopy(data, 0, presetBuffer, 0, 384);
        List<PtzPresetResp> presets = new ArrayList<>();
        // Each record starts at index*24: byte 0 is the preset index, byte 1 the validity, byte 2
        // the camera index (read unsigned), and bytes 3-23 a 21-byte name. Record 2, for example,
        // starts at 48 and its name spans 51 to 71.
        for (int index = 0; index < 16; index++) {
            byte[] presetTextBuffer = new byte[21];
            System.arraycopy(presetBuffer, index * 24 + 3, presetTextBuffer, 0, 21);
            String presetText = StringUtils.getStringFromByte(presetTextBuffer);
            response = new PtzPresetResp();
            response.setIndex(presetBuffer[index * 24]);
            response.setIsValid(presetBuffer[index * 24 + 1]);
            response.setCameraIndex(presetBuffer[index * 24 + 2] & 0xff);
            response.setName(presetText);
            presets.add(response);
            LogUtils.dTag(TAG, "PRESET_GET_RESP " + String.format("index=%s,valid=%s,name=%s", presetBuffer[index * 24], presetBuffer[index * 24 + 1], presetText));
        }
        return presets;
    }

    /**
     * 解析预设点响应数据
     *
     * @param data
     */
    public static void setPresetData(byte[] data, int channel) {
        // Short or null data makes parsePresetData throw IllegalArgumentException, which reaches
        // the caller before anything is posted.
        List<PtzPresetResp> presets = parsePresetData(data);
        String str = new Gson().toJson(presets);
        LogUtils.dTag(TAG, "PRESET_GET_RESP json=" + str);
        int result = 0;
        // The result is a little-endian int at offset 384. With fewer than 388 bytes there is no
        // room for it, so it stays 0.
        if (data.length >= 388) {
            result = Packet.byteArrayToInt_Little(data, 384);
        }
        // Posted sticky as JSON, together with the channel and result, so a late subscriber still
        // gets the last preset list.
        RxBus.getDefault().postSticky(new PlayerEventSetPresetData(str, channel, result));
    }

    /**
     * 判断设备是否支持某个功能
     *
     * @param device
     * @param as
     */
    private static void getCapability(Device device, AdvancedSettings as) {
        // Every derived flag is reset first, so flags from an earlier call on the same settings
        // object do not survive a change in the capability bits.
        int capability = as.capability;
        as.capabilityLogo = false;
        as.capabilityCarDct = false;
        as.capabilityBox = false;
        as.capabilityZoneArming = null;
        as.capabilityFirstSim = false;
        as.capabilityPet = false;
        as.capabilityBag = false;
        // A clear bit 6 enables the car, box and logo flags, e.g. capability 0x00. Zone arming and
        // first-SIM are copied only for relay-router device types.
        if (((capability >> 6) & 1) == 0) {//获取车载功能
            //车载设备
            as.capabilityCarDct = true;
            as.capabilityBox = true;
            as.capabilityLogo = device.deviceInfo.osdLogoDisplay;
            if (DeviceUtil.isRelayRouter(device.deviceInfo.deviceType)) {
                as.capabilityZoneArming = device.deviceInfo.zoneArmingSetting;
                as.capabilityFirstSim = device.deviceInfo.firstUseUsercard;
            }
        }
        // A set bit 0 enables the same flags for any device type, including zone arming and
        // first-SIM. With 0x41 bit 6 is set, so the first branch is skipped, but bit 0 still turns
        // everything on.
        if ((capability & 1) == 1) {// 能力位0
            as.capabilityCarDct = true;
            as.capabilityBox = true;
            as.capabilityLogo = device.deviceInfo.osdLogoDisplay;
            as.capabilityZoneArming = device.deviceInfo.zoneArmingSetting;
            as.capabilityFirstSim = device.deviceInfo.firstUseUsercard;
        }
    }

    /**
     * ivs
     *
     * @param device
     * @param as
     */
    private static void getIvs(Device device, AdvancedSettings as) {
        // Only a positive ivsVer marks IVS support. With 0 or a negative value, isSupportIvs and
        // the ivs fields keep whatever they held before.
        int ivsVer = as.ivsVer;
        if (ivsVer > 0) {//ivs
            UbiaApplication app = UbiaApplication.getInstance();

            //获取智能分析库的版本号
            String ivsVersion = as.getFullVersion(app, ivsVer, false, null);
            as.isSupportIvs = true;
            // Only the text before the first dot is compared, so a version string starting with
            // "2." selects the second branch.
            String[] ivss = ivsVersion.split("\\.");

            // Major version 1 enables car analysis only; the pet and bag capabilities stay at the
            // false set by getCapability.
            if ("1".equals(ivss[0])) {//传统智能分析
                //传统人车分析
                as.ivsCar = 1;
            }
            if ("2".equals(ivss[0])) {//ai智能分析
                //车载ai智能分析
                as.ivsCar = 1;
                //宠物
                as.ivsPet = 1;
                //人包
                as.ivsBag = 1;
                //宠物功能
                Boolean ivPetDetDisplay = device.deviceInfo.ivPetDetDisplay;
                // A null Boolean counts as false. This runs after getCapability has reset
                // capabilityPet and capabilityBag, so a device flag of true is the only way they
                // become true.
                as.capabilityPet = ivPetDetDisplay != null && ivPetDetDisplay;
                //人包
                Boolean ivBagDetDisplay = device.deviceInfo.ivBagDetDisplay;
                as.capabilityBag = ivBagDetDisplay != null && ivBagDetDisplay;
            }
        }
    }

    /**
     * 电子框
     *
     * @param device
     * @param as
     */
    private static void getIvsRect(Device device, AdvancedSettings as) {
        // If the device info gives a box display flag and getCapability set capabilityBox, that
        // flag decides. Otherwise a positive ivsRect decides by bit 0, and AP mode forces false.
        // When neither case applies, isSupportIvsRect is left unchanged.
        int ivsRect = as.ivsRect;
        Boolean ivsBoxDisplay = device.deviceInfo.ivsBoxDisplay;
        if (ivsBoxDisplay != null && as.capabilityBox) {//框是否显示
            as.isSupportIvsRect = ivsBoxDisplay;
        } else if (ivsRect > 0) {//框需要显示
            if (UbiaUtil.isAPMode(UbiaApplication.context)) {
                as.isSupportIvsRect = false;
            } else {
                as.isSupportIvsRect = ((ivsRect) & 1) == 1;
            }
        }
        //主摄像机
        if (((ivsRect >> 1) & 1) == 1) {
            // Bits 1, 2 and 3 set the front, rear and third camera boxes; ivsRect 0x0A (binary
            // 1010) sets front and third and clears rear.
            as.frontIvsRect = 1;
        } else {
            as.frontIvsRect = 0;
        }
        //后置摄像机
        if (((ivsRect >> 2) & 1) == 1) {
            as.rearIvsRect = 1;
        } else {
            as.rearIvsRect = 0;
        }
        //第三路摄像机
        if (((ivsRect >> 3) & 1) == 1) {
            as.thirdIvsRect = 1;
        } else {
            as.thirdIvsRect = 0;
        }
    }

    /**
     * 智能分析开关
     *
     * @param as
     */
    private static void getIvsType(AdvancedSettings as) {
        // Front bits are 0 human, 1 car, 2 pet and 3 bag. Pet and bag also need
        // capabilityPet/capabilityBag from getIvs, so with 0x0C and capabilityPet false, petDetect
        // stays 0.
        int ivsType = as.ivsType;
        int rearIvsType = as.rearIvsType;
        //人移开关
        if ((ivsType & 1) == 1) {
            as.humanDet = 1;
        } else {
            as.humanDet = 0;
        }
        //车移开关
        if (((ivsType >> 1) & 1) == 1) {
            as.carDetect = 1;
        } else {
            as.carDetect = 0;
        }
        //宠物检测
        if (((ivsType >> 2) & 1) == 1 && as.capabilityPet) {
            as.petDetect = 1;
        } else {
            as.petDetect = 0;
        }
        //人包检测
        if (((ivsType >> 3) & 1) == 1 && as.capabilityBag) {
            as.bagDetect = 1;
        } else {
            as.bagDetect = 0;
        }

        //后置摄像头人移开关
        if ((rearIvsType & 1) == 1) {
            // Rear bits use the same positions, but no capability flag gates them.
            as.rearPersonDetEnable = 1;
        } else {
            as.rearPersonDetEnable = 0;
        }
        //后置摄像头车移开关
        if (((rearIvsType >> 1) & 1) == 1) {
            as.rearCarDetect = 1;
        } else {
            as.rearCarDetect = 0;
        }
        //后置摄像头宠物检测
        if (((rearIvsType >> 2) & 1) == 1) {
            as.rearPetDetect = 1;
        } else {
            as.rearPetDetect = 0;
        }
        //后置摄像头人包检测
        if (((rearIvsType >> 3) & 1) == 1) {
            as.rearBagDetect = 1;
        } else {
            as.rearBagDetect = 0;
        }
    }

    /**
     * 获取毫米波与动移开关的状态
     *
     * @param as
     */
    private static void getMotionToggle(AdvancedSettings as) {
        // Bits 0 to 3 are front radar, rear radar, front motion and rear motion. Each toggle is 1
        // when its bit is set, so 0x05 turns on front radar and front motion.
        int pirMotionOff = as.pirMotionOff;
        //毫米波开关,专用于menu上
        if (((pirMotionOff) & 1) == 1) {
            as.frontRadarToggle = 1;
        } else {
            as.frontRadarToggle = 0;
        }
        //后置毫米波开关
        if (((pirMotionOff >> 1) & 1) == 1) {
            as.rearRadarToggle = 1;
        } else {
            as.rearRadarToggle = 0;
        }
        //前置动移开关新增,专用于menu上
        if (((pirMotionOff >> 2) & 1) == 1) {
            as.frontMotionToggle = 1;
        } else {
            as.frontMotionToggle = 0;
        }
        //后置动移开关新增,专用于menu上
        if (((pirMotionOff >> 3) & 1) == 1) {
            as.rearMotionToggle = 1;
        } else {
            as.rearMotionToggle = 0;
        }
    }

    /**
     * Bit 0 marks duplex support, and bit 1 is inverted into talkDuplexSetting: 0x03 gives setting
     * 0 and 0x01 gives setting 1. When bit 0 is clear, neither field is written and both keep
     * their previous values.
     */
    private static void getTalkDuplex(AdvancedSettings as) {
        int talkDuplexOrigin = as.talkDuplexOrigin;
        if ((talkDuplexOrigin & 1) == 1) {
            as.isSupportTalkDuplex = true;
            if (((talkDuplexOrigin >> 1) & 1) == 1) {
                as.talkDuplexSetting = 0;
            } else {
                as.talkDuplexSetting = 1;
            }
        }
    }

    /**
     * 是否显示gps、logo信息
     *
     * @param as
     */
    private static void getOsdShow(Device device, AdvancedSettings as) {
        // Only bit 1 (GPS) and bit 3 (logo) are read, so 0x08 shows the logo only; the device
        // argument is not used.
        int osdShow = as.osdShow;
        //是否显示gps信息
        if (((osdShow >> 1) & 1) == 1) {
            as.osdShowGps = 1;
        } else {
            as.osdShowGps = 0;
        }
        //是否显示logo信息
        if (((osdShow >> 3) & 1) == 1) {
            as.osdShowLogo = 1;
        } else {
            as.osdShowLogo = 0;
        }
    }

    /**
     * Copies a fixed-offset settings block into device.advancedSettings and several deviceInfo
     * fields. Blocks shorter than 208 bytes, or without '~' at offset 48, are dropped. Bytes past
     * 304 unlock the extended fields and the helper chain that derives capability flags from them.
     */
    public static void onGetAdvancedSettings(Device device,
                                             byte[] data,
                                             String deviceVersion) {
        byte TYPE_STOC_ADVANCED_BASE = '~';
        if (data == null || data.length < 208) {
            LogUtils.eTag(TAG, "Invalid data length for advanced settings");
            return;
        }
        // A block whose marker at offset 48 differs is dropped without logging.
        byte protocl = data[48];
        if ((char) protocl != TYPE_STOC_ADVANCED_BASE) {
            return;
        }
        // Only NumberFormatException is caught, which covers the Integer.parseInt calls on the
        // firmware version parts. A throw there skips every field assigned after it.
        try {
            AdvancedSettings as = device.advancedSettings;
            byte []modeBts = new byte[16];
            byte []productBts = new byte[16];
            byte []bts24 = new byte[24];
            byte []apNameBts = new byte[32];
            byte []apPwdBts = new byte[32];
            System.arraycopy(data, 0, modeBts, 0, 16);
            System.arraycopy(data, 16, productBts, 0, 16);
            System.arraycopy(data, 120, bts24, 0, 24);
            System.arraycopy(data, 144, apNameBts, 0, 32);
            System.arraycopy(data, 176, apPwdBts, 0, 32);
            // Little-endian int at offset 100, decoded later by getCapability.
            as.capability = Packet.byteArrayToInt_Little(data, 100);
            // Offset 256 exists only when the length is above 256.
            if (data.length > 256) {
                as.sdMemoryDisplay = data[256];
            }
            //新魔术值，说明后面都是有数组
            if (device.deviceInfo.newMagic == 1) {
                // A block shorter than 256 bytes makes the 42-byte ssid copy from 214 throw. The
                // catch then sets newMagic to 0 on the device info, and pirAlarm and videoToSd
                // stay unset.
                try {
                    byte[] bts42 = new byte[42];
                    System.arraycopy(data, 214, bts42, 0, 42);
                    as.ssid = ByteUtil.getString(bts42);
                    as.pirAlarm = data[212];
                    as.videoToSd = data[213];
                } catch (Exception e) {
                    device.deviceInfo.newMagic = 0;
                }
            }

            // Little-endian 4G version int at 116. The iccid comes from the 24 bytes at 120.
            as.localVersion4G = Packet.byteArrayToInt_Little(data, 116);
            as.firmwareVersion4G = as.getFullVersion(UbiaApplication.getInstance(), as.localVersion4G, true, deviceVersion);
            as.iccid = ByteUtil.getString(bts24);
            // lastVersion4G is always 0 and is written both to settings and to
            // deviceInfo.lastFwVer.
            int lastVersion4G = 0;
            as.lastVersion4G = lastVersion4G;
            device.deviceInfo.lastFwVer = lastVersion4G;

            as.localVersion = Packet.byteArrayToInt_Little(data, 32);

            int modelNum = device.deviceInfo.modelNum;
            int lastFwVer = device.deviceInfo.fullFwVer;
            // If modelNum or fullFwVer is 0, the version string is built from the int at offset
            // 32. Otherwise the version already in deviceInfo is kept and modelNum becomes the
            // prefix.
            if (modelNum == 0 || lastFwVer == 0) {
                String verion = as.getFullVersion(UbiaApplication.getInstance(), as.localVersion, false, deviceVersion);
                as.firmwareVersion = verion;
                device.deviceInfo.firmwareVersion = verion;
            } else {
                as.firmwareVersion = device.deviceInfo.firmwareVersion;
                as.firmwareVersionPrefix = modelNum;
            }

            // fwVer packs dotted parts 1 to 3 into one int, 8 bits apart, and ignores part 0. For
            // example, "x.1.2.3" gives (1<<16)|(2<<8)|3 = 66051.
            String[] vsarr = as.firmwareVersion.split("\\.");
            device.deviceInfo.fwVer = (Integer.parseInt(vsarr[1]) << 16) |
                    (Integer.parseInt(vsarr[2]) << 8) |
                    Integer.parseInt(vsarr[3]);

            as.deviceMode = (ByteUtil.getString(modeBts));
            as.deviceProduct = (ByteUtil.getString(productBts));

            // Single-byte settings are stored as signed bytes; only dormancyTime is masked to the
            // range 0-255.
            as.acPowerFreq = data[75];
            as.freeSize = Packet.byteArrayToInt_Little(data, 44);
            as.totalSize = Packet.byteArrayToInt_Little(data, 40);
            as.alarmMode = data[53];
            as.audioCodec = data[55];
            as.outputVolume = data[58];
            as.inputVolume = data[59];
            as.country = data[76];
            as.dormancyTime = data[80] & 0xff;
            as.enableDST = data[73];
            device.deviceInfo.enableDST = data[73];
            as.envMode = data[51];
            as.led = data[79];
            as.motionSensitivity = data[52];
            as.osdEnable = data[70];
            as.providerCloud = data[77];
            as.pir = data[56];
            as.recordMode = data[54];
            as.timeZone = data[69];
            as.videoFlips = data[50];
            as.videoQuality = data[49];
            as.workMode = data[82];
            as.apName = ByteUtil.getString(apNameBts);
            as.apPwd = ByteUtil.getString(apPwdBts);
            device.deviceInfo.ap_password = as.apPwd;

            // Fields from 258 to 304 are read only when the length is above 304, which guarantees
            // offset 304 exists.
            if (data.length > 304) {
                as.plugOutDetect = data[258];
                // delayTime is a little-endian short at 260-261; offset 259 is not read.
                as.delayTime = Packet.byteArrayToShort_Little(data, 260);
                as.simRetry = data[262];
                //离家人移设置
                as.humanDet = data[263];
                //2G、3G、4G三种网络的信号强度值
                as.curCarrierSignal = data[264];
                // Carrier type bytes above 4 are capped at 4, while negative bytes pass through,
                // e.g. 7 becomes 4 and -1 stays -1.
                as.curCarrier = data[265] > 4 ? 4 : data[265];
                as.optCarrierSignal1 = data[266];
                as.optCarrier1 = data[267] > 4 ? 4 : data[267];
                as.optCarrierSignal2 = data[268];
                as.optCarrier2 = data[269] > 4 ? 4 : data[269];
                //离家追踪
                as.humanTrace = data[270];
                LogUtils.dTag(TAG, "获取到高级设置数据啦  device.advancedSettings.humanDet="
                        + device.advancedSettings.humanDet
                        + " device.advancedSettings.humanTrace="
                        + device.advancedSettings.humanTrace);
                as.sleepMode = data[271];
                as.micMute = data[272];

                // Offsets 273-278 are read only for in-car or 2EyeHunter devices; for other
                // devices those fields keep their earlier values.
                if (device.deviceInfo.incar == 1 || DeviceUtil.is2EyeHunter(device.deviceInfo)) {
                    try {
                        //行车/泊车灵敏度、速度单位及后置摄像头设置
                        as.drivingSensitivy = data[273];
                        as.parkingSensitivy = data[274];
                        as.speedUnit = data[275];
                        as.rearRadar = data[276];
                        as.rearPersonDetEnable = data[277];
                        as.rearMotionSensitivity = data[278];
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                as.notification = data[279];
                as.timeFormat = data[280];
                as.osdShow = data[281];
                as.pirMotionOff = data[282];
                as.aovIntervalTime = data[283];
                as.positioningFrequency = data[284];
                as.alarm_ring = data[285];
                as.gsensor_record = data[286];
                as.ap_mode = data[287];
                as.aovWorkMode = data[288];
                as.aovEventTimeout = data[289];
                as.aovModeChangeBattery = data[290];
                as.ivsType = data[291];
                // wifiVer first takes the byte at 292. For AOV in-car devices it is then replaced
                // by the little-endian int at 292-295, and the full version string is built from
                // it.
                as.wifiVer = data[292];

                if (DeviceUtil.isAOVInCar(device.deviceInfo)) {
                    as.wifiVer = Packet.byteArrayToInt_Little(data, 292);
                    as.wifiFullVer = as.getFullVersion(UbiaApplication.getInstance(), as.wifiVer, true, deviceVersion);
                }
                // ivsVer is the int at 296-299, and getIvs checks it for IVS support.
                as.ivsVer = Packet.byteArrayToInt_Little(data, 296);
                as.ivsFullVer = as.getFullVersion(UbiaApplication.getInstance(), as.ivsVer, true, deviceVersion);
                as.rearIvsType = data[300];
                as.talkDuplexOrigin = data[301];
                as.ivsRect = data[302];
                as.simFirst = data[303];
                as.bitStatus1 = data[304] & 0xff;
                // Bit 0 of the unsigned byte at 304 sets default watch-point support on the device
                // info.
                device.deviceInfo.isSupportDefaultWatchPoint = (as.bitStatus1 & 1) != 0;
                //判断设备是否支持某个功能
                getCapability(device, as);
                //双工模式
                getTalkDuplex(as);
                //ivs
                getIvs(device, as);
                //电子框
                getIvsRect(device, as);
                //是否显示gps、logo信息
                getOsdShow(device, as);
                //获取智能分析的开关，传统智能分析和最新的智能分析是在不同的字段
                if (as.isSupportIvs) {
                    // The call order above matters. getCapability resets capabilityPet,
                    // capabilityBag and capabilityBox; getIvs may then set pet and bag; getIvsRect
                    // reads capabilityBox; and getIvsType reads pet and bag.
                    getIvsType(as);
                } else {
                    // Without IVS only carDetect is cleared; humanDet keeps the raw byte read from
                    // offset 263.
                    as.carDetect = 0;
                }
                //毫米波与动移开关
                getMotionToggle(as);
            }
            LogUtils.dTag(TAG, as.toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取gps数据
     */
    public static void onGetGnssInfoData(byte[] data) {
        // Copies a 300-byte text block from offset 12. Data shorter than 312 bytes makes the copy
        // throw; the catch below handles it and nothing is posted.
        try {
            int dataLength = 300;
            byte[] newData = new byte[dataLength];
            byte[] bts13 = new byte[13];
            byte[] bts15 = new byte[15];
            byte[] bts3 = new byte[3];
            byte[] bts8 = new byte[8];
            byte[] bts20 = new byte[20];
            byte[] bts30 = new byte[30];
            byte[] bts7 = new byte[7];
            byte[] bts5 = new byte[5];
            byte[] bts4 = new byte[4];
            byte[] bts25 = new byte[25];
            byte[] bts100 = new byte[100];
            System.arraycopy(data, 12, newData, 0, dataLength);
            StringBuilder builder = new StringBuilder();
            System.arraycopy(newData, 0, bts13, 0, 13);
            // Fixed-width text slices: time 0-12, latitude 13-27, N/S 28-30, longitude 31-45, E/W
            // 46-48, then date, altitude, speed and course in 8-byte slots from 49.
            String time = StringUtils.getStringFromByte(bts13);
            builder.append("time").append("=").append(time).append("\n");

            // Buffers are reused, but each copy fills the whole buffer, so no bytes from the
            // previous field remain.
            System.arraycopy(newData, 13, bts15, 0, 15);
            String lat = StringUtils.getStringFromByte(bts15);
            builder.append("lat").append("=").append(lat).append("\n");

            System.arraycopy(newData, 28, bts3, 0, 3);
            String latNs = StringUtils.getStringFromByte(bts3);
            builder.append("latNs").append("=").append(latNs).append("\n");

            System.arraycopy(newData, 31, bts15, 0, 15);
            String lon = StringUtils.getStringFromByte(bts15);
            builder.append("lon").append("=").append(lon).append("\n");

            System.arraycopy(newData, 46, bts3, 0, 3);
            String lonWe = StringUtils.getStringFromByte(bts3);
            builder.append("lonWe").append("=").append(lonWe).append("\n");

            System.arraycopy(newData, 49, bts8, 0, 8);
            String date = StringUtils.getStringFromByte(bts8);
            builder.append("date").append("=").append(date).append("\n");

            System.arraycopy(newData, 57, bts8, 0, 8);
            String alt = StringUtils.getStringFromByte(bts8);
            builder.append("alt").append("=").append(alt).append("\n");

            System.arraycopy(newData, 65, bts8, 0, 8);
            String speed = StringUtils.getStringFromByte(bts8);
            builder.append("speed").append("=").append(speed).append("\n");

            System.arraycopy(newData, 73, bts8, 0, 8);
            String course = StringUtils.getStringFromByte(bts8);
            builder.append("course").append("=").append(course).append("\n");

            System.arraycopy(newData, 81, bts7, 0, 7);
            String pdop = StringUtils.getStringFromByte(bts7);
            builder.append("pdop").append("=").append(pdop).append("\n");

            System.arraycopy(newData, 88, bts7, 0, 7);
            String hdop = StringUtils.getStringFromByte(bts7);
            builder.append("hdop").append("=").append(hdop).append("\n");

            System.arraycopy(newData, 95, bts7, 0, 7);
            String vdop = StringUtils.getStringFromByte(bts7);
            builder.append("vdop").append("=").append(vdop).append("\n");

            System.arraycopy(newData, 102, bts3, 0, 3);
            String fixMode = StringUtils.getStringFromByte(bts3);
            builder.append("fixMode").append("=").append(fixMode).append("\n");

            System.arraycopy(newData, 105, bts20, 0, 20);
            String prod = StringUtils.getStringFromByte(bts20);
            builder.append("prod").append("=").append(prod).append("\n");

            System.arraycopy(newData, 125, bts20, 0, 20);
            String model = StringUtils.getStringFromByte(bts20);
            builder.append("model").append("=").append(model).append("\n");

            System.arraycopy(newData, 145, bts30, 0, 30);
            String vers = StringUtils.getStringFromByte(bts30);
            builder.append("vers").append("=").append(vers).append("\n");

            System.arraycopy(newData, 175, bts5, 0, 5);
            String validSateNum = StringUtils.getStringFromByte(bts5);
            builder.append("validSateNum").append("=").append(validSateNum).append("\n");

            System.arraycopy(newData, 180, bts20, 0, 20);
            String[] sateNumStr = new String[4];
            // Only the first 16 of the 20 bytes copied from offset 180 are read, as four 4-byte
            // strings.
            for (int i = 0; i < sateNumStr.length; i++) {
                System.arraycopy(bts20, i * 4, bts4, 0, 4);
                sateNumStr[i] = StringUtils.getStringFromByte(bts4);
                builder.append("sateNumStr[" + i + "]").append("=").append(sateNumStr[i]);
                builder.append(",");
            }
            builder.append("\n");

            System.arraycopy(newData, 200, bts100, 0, 100);
            String[] svarrayStr = new String[4];
            // Four 25-byte strings cover all 100 bytes from offset 200.
            for (int i = 0; i < svarrayStr.length; i++) {
                System.arraycopy(bts100, i * 25, bts25, 0, 25);
                svarrayStr[i] = StringUtils.getStringFromByte(bts25);
                builder.append("svarrayStr[" + i + "]").append("=").append(svarrayStr[i]);
                builder.append(",");
            }
            LogUtils.dTag(TAG, "gnssinfo=\n" + builder + "\nfixValid=" + data[data.length - 1] + "\ndata.length=" + data.length);
            // The last byte of data is the fix flag, and only the value 1 posts the sticky event.
            // The parsed strings are logged only and are not carried in the event.
            if (data[data.length - 1] == 1) {
                RxBus.getDefault().postSticky(new PlayerEventOnGetGnssInfo());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设备配网 wifi回调数据
     */
    public static void onSetupDevice(Device device, byte[] data) {
        // The main ICCID is 24 bytes from offset 8 and the sub ICCID 20 bytes from 34. A block
        // shorter than 54 bytes is rejected before either is read.
        int mainStartIndex = 8;
        int subStartIndex = 34;
        int mainIccidLength = 24;
        int subIccidLength = 20;
        if (data == null || data.length < subStartIndex + subIccidLength) {
            LogUtils.eTag(TAG, "Invalid data length for setup device response");
            return;
        }
        byte[] bts1 = new byte[mainIccidLength];
        System.arraycopy(data, mainStartIndex, bts1, 0, mainIccidLength);
        device.deviceInfo.mainiccid = ByteUtil.getString(bts1);
        byte[] bts2 = new byte[subIccidLength];
        System.arraycopy(data, subStartIndex, bts2, 0, subIccidLength);
        device.deviceInfo.subiccid = ByteUtil.getString(bts2);
        // The IMEI needs bytes 74-88. If data is shorter, the copy throws and is caught, imei
        // keeps its previous value, and both ICCIDs are already stored.
        try {
            byte[] bts3 = new byte[15];
            System.arraycopy(data, 74, bts3, 0, 15);
            device.deviceInfo.imei = ByteUtil.getString(bts3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static PtzCruiseInfo parseCruiseData(byte[] data) {
        int statusSize = 64;
        int presetCount = 16;
        // The header needs at least 68 bytes: enable at 0, type at 1, and 64 slot bytes from
        // offset 4 (bytes 2-3 are not read). The result int at 68 is read only when 72 bytes
        // exist.
        if (data == null || data.length < statusSize + 4) {
            LogUtils.dTag(TAG, "parseCruiseData() Incomplete PTZ cruise response");
            throw new IllegalArgumentException("Incomplete PTZ cruise response");
        }
        byte[] cruiseList = new byte[statusSize];
        System.arraycopy(data, 4, cruiseList, 0, statusSize);
        List<UBIA_IO_PtzCruisePresetInfo> presetInfoList = new ArrayList<>();
        PtzCruiseInfo info = new PtzCruiseInfo();
        info.setUcEnable(data[0]);
        info.setUcType(data[1]);
        if (data.length >= statusSize + 8) {
            int result = Packet.byteArrayToInt_Little(data, statusSize + 4);
            info.setiResult(result);
        }
        // Each of the 16 slots is 4 bytes: preset, delay seconds, enable and camera index
        // (unsigned). Slot 3 covers cruise bytes 12-15, which are data bytes 16-19.
        for (int i = 0; i < presetCount; i++) {
            UBIA_IO_PtzCruisePresetInfo presetInfo = new UBIA_IO_PtzCruisePresetInfo();
            byte preset = cruiseList[i * 4];
            byte delaySec = cruiseList[i * 4 + 1];
            byte enable = cruiseList[i * 4 + 2];
            int cameraIndex = cruiseList[i * 4 + 3] & 0xff;
            presetInfo.setUcPreset(preset);
            presetInfo.setUcDelaySec(delaySec);
            presetInfo.setUcEnable(enable);
            presetInfo.setCameraIndex(cameraIndex);
            presetInfoList.add(presetInfo);
            LogUtils.dTag(TAG, "IOTYPE_USER_IPCAM_PTZ_CRUISE_GET_RESP " + String.format("index=%s,delay=%s,enable=%s", preset, delaySec, enable));
        }
        info.setPtzCruisePresetInfo(presetInfoList);
        return info;
    }

    public static UBIA_IO_SnapPicResp parseSnap8MpPicResp(byte[] rawData) {
        // The result may be null and is returned unchanged; only a non-null result is logged.
        UBIA_IO_SnapPicResp resp = UBIA_IO_SnapPicResp.parse(rawData);
        if (resp != null) {
            // A rawLen of -1 in the log marks a null input array.
            int rawLength = rawData == null ? -1 : rawData.length;
            LogUtils.dTag(TAG,
                    "8MP snap parseSnap8MpPicResp() rawLen="
                            + rawLength
                            + ", response="
                            + "channel="
                            + resp.channel
                            + ", IOProtoVer="
                            + resp.IOProtoVer
                            + ", status="
                            + resp.status
                            + ", filenamesize="
                            + resp.filenamesize
                            + ", filesize="
                            + resp.filesize
                            + ", crc="
                            + resp.crc
                            + ", filename="
                            + resp.filename);
        }
        return resp;
    }

    public static void setCruiseData(byte[] data, int camera) {
        // Data shorter than 68 bytes makes parseCruiseData throw, so nothing is posted. Otherwise
        // the info is posted sticky as JSON with the camera and the result, which is only set from
        // the data when at least 72 bytes arrived.
        PtzCruiseInfo cruiseInfo = parseCruiseData(data);
        String str = new Gson().toJson(cruiseInfo);
        RxBus.getDefault().postSticky(new PlayerEventSetCruiseData(str, camera, cruiseInfo.getiResult()));
    }
}
