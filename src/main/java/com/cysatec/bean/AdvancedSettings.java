/*
 * Keeps a camera's advanced settings in public fields and turns each settings change into a small
 * fixed-size byte payload, with multi-byte values written little-endian through Packet helpers.
 * Every payload goes out through sendIoCtrl with a numeric command type over the session held in
 * sid. The firmware checks (getLastVersion, getLastVersionV3, getLast4GVersion) ask a server for
 * the newest version, pack a dotted version a.b.c.d into one int as a<<24|b<<16|c<<8|d, and store
 * ready-made update commands in UpdateReq, UpdateModuleReq or UpdateSystemReq. updateFw and
 * updateSystem later send whichever of these is non-null, so a check must finish first. The
 * asynchronous checks report back through the Handler kept in updateHandler, and several setters
 * read current device values from fields, so those fields must be filled before those setters are
 * called.
 */
package com.cysatec.bean;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;

import cn.sylato.UbiaApplication;
import cn.sylato.bean.EventResult;
import cn.sylato.bean.PirTime;
import cn.sylato.bean.RangeInfo;
import cn.sylato.bean.json.CheckVerJsonBean;
import cn.sylato.bean.result.ResultBase;
import cn.sylato.util.ByteUtil;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;

import com.cysatec.Device;
import com.cysatec.database.DeviceDB;
import com.cysatec.deviceHandle.DeviceUtil;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.http.GsonHttpResponseHandler;
import com.http.HttpClient;
import com.http.NewApiHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.steelmate.androidbleadvertisesettings.AppCommonConvertUtils;
import com.sylato.IOTC.AVIOCTRLDEFs;
import com.sylato.IOTC.Packet;
import com.sylato.p4p.UBICAPIs;
import com.sylato.util.bean.UBIA_IO_CallPtzPresetReq;
import com.sylato.util.bean.UBIA_IO_GetPtzCruiseReq;
import com.sylato.util.bean.UBIA_IO_GetPtzPresetReq;
import com.sylato.util.bean.UBIA_IO_GetPtzWatchPresetReq;
import com.sylato.util.bean.UBIA_IO_SetPtzCruiseReq;
import com.sylato.util.bean.UBIA_IO_SetPtzPresetReq;
import com.sylato.util.bean.UBIA_IO_SetPtzWatchPresetReq;
import com.sylato.util.bean.UBIA_IO_SnapPicReq;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class AdvancedSettings
{
    /**
     * Log tag built from the class name and this instance's hash in hex, so log lines from two
     * settings objects can be told apart.
     */
    private final String TAG = getClass().getSimpleName() + "@"+Integer.toHexString(this.hashCode());
    /**
     * Session handle given to every p4p_client_send_ioctrl call in sendIoCtrl. Every command
     * method depends on it, so it must hold the open session before any of them is called.
     */
    public int    sid;
    public int    localVersion;
    public int    videoQuality;
    public int    videoFlips;
    public int    envMode;
    public int    motionSensitivity;
    public int    alarmMode;
    public int    audioCodec;
    public int    recordMode;
    public int    pir;
    public int    delayTime;
    public int    timeZone;
    public int    osdEnable;
    /**
     * setTimeZone writes this field, not an argument, as the DST word at offset 4, so it must be
     * set before that call.
     */
    public int     enableDST;                 // Day-light saving time
    public int    country;
    public int    freeSize;
    public int    totalSize;
    public String iccid;
    public int    providerCloud;
    public int    led;
    /**
     * setDt stores the converted value actually sent here, for example 30 for option index 2, not
     * the index it was given.
     */
    public int    dormancyTime;
    public int    workMode;

    /**
     * Packed server host version, a<<24|b<<16|c<<8|d, with the top byte forced to 1 when the
     * server reports file type 2. Set by getLastVersion and getLastVersionV3.
     */
    public int lastVersion;
    public String lastFirmwareVersion;
    public int localVersion4G;
    /**
     * Packed server module version. Both HTTP checks reset it to 0 before they query, so 0 means
     * the latest answer has not given a module version yet.
     */
    public int lastVersion4G;
    public String lastFirmwareVersion4G;
    public int updateType;
    /**
     * Prepared host update command, sent by updateFw(false). getLastVersionV3 clears it before
     * each query and drops it again when a required module update comes with a host update that is
     * missing or not required.
     */
    public AVIOCTRLDEFs.SMsgAVIOCtrlFirmwareUpdateReq UpdateReq;
    /**
     * Prepared module update command for the 4G or Wi-Fi part, sent by updateFw(true). It is
     * filled by getLastVersion with isModule, by getLastVersionV3 and by getLast4GVersion.
     */
    public AVIOCTRLDEFs.SMsgAVIOCtrlFirmwareUpdateReq UpdateModuleReq;
    public String firmwareVersion;
    public String firmwareVersion4G;
    /**
     * Top byte of a packed version. getFullVersion stores it when showRight is false and writes
     * the stored value to the device database whenever it gets a uid.
     */
    public int firmwareVersionPrefix;
    public String wifiFullVer;
    public String ivsFullVer;
    public String deviceMode;
    public String deviceProduct;
    public String ssid;
    public String apName;
    public String apPwd;
    public String fileDesc;
    public String fileDesc4G;

    public int newMagic;
    public int acPowerFreq;
    public int autoSetTime;
    public int pirAlarm;
    public int pirMotionOff;
    public int videoToSd;
    public int sdMemoryDisplay;
    public int plugOutDetect;   // 插电报警开关
    public int simRetry;
    public int inputVolume;     // 输入音量
    public int outputVolume;    // 输出音量
    public int humanDet;       // 人形检测开关
    public int humanTrace;    // 人形跟踪开关
    public int sleepMode;       // 休眠模式
    public int micMute;         // 麦克风静音
    public int rearRadar;
    public int rearMotionSensitivity; // 后灵敏度
    public int rearPersonDetEnable;// 后人形检测
    public int timeFormat;
    public int highlightKeepTime;
    public int speedUnit;

    public int notification;
    public int osdShow;
    public int frontMotionToggle;
    public int rearMotionToggle;
    public int frontRadarToggle; // 前开关
    public int rearRadarToggle;  // 后开关
    public int drivingSensitivy;
    public int parkingSensitivy;
    public int alarm_ring;
    public int gsensor_record;
    public int ap_mode;
    public int positioningFrequency;
    public int aovIntervalTime;
    public int aovWorkMode;
    public int aovEventTimeout;
    public int aovModeChangeBattery;
    public boolean capabilityLogo;
    public String capabilityZoneArming;
    public boolean capabilityCarDct;
    public boolean capabilityPet;
    public boolean capabilityBag;
    public boolean capabilityFirstSim;
    public boolean capabilityBox;
    public int capability;
    public int ivsType;
    public int rearIvsType;
    public int carDetect;        // 车辆检测
    public int petDetect;         // 宠物识别
    public int bagDetect;
    public int ivsBag;
    public int ivsCar;
    public int ivsPet;
    public int rearCarDetect;
    public int rearPetDetect;
    public int rearBagDetect;
    public int ivsRect;
    public int frontIvsRect;
    public int rearIvsRect;
    public int thirdIvsRect;
    public boolean isSupportIvsRect;
    public boolean isDownloadComplete = false;
    public int waitCount = 0;
    public int ivsVer;
    public int talkDuplexOrigin = 0;
    public boolean isSupportTalkDuplex = false;
    public int talkDuplexSetting = 0;
    public boolean isSupportIvs = false;
    public int wifiVer;      //wifi版本
    public int curCarrier;  // 当前运营商
    public int curCarrierSignal; // 当前运营商信号
    public int optCarrier1;
    public int optCarrierSignal1;
    public int optCarrier2;
    public int optCarrierSignal2;
    public int simFirst;
    public int bitStatus1;
    /**
     * Filled only by getLastVersion on its host path when modelNum is 0, and sent by updateSystem.
     */
    public AVIOCTRLDEFs.SMsgAVIOCtrlFirmwareUpdateReq UpdateSystemReq;
    /**
     * Receives the version check results. Each getLastVersion call replaces it and removeHandler
     * clears it. The callbacks read the field when the answer arrives, so after removeHandler they
     * send nothing.
     */
    private Handler updateHandler;
    public int osdFormat;
    public int osdShowGps;  // gps显示开关
    public int osdShowTime;
    public int osdShowTemperature;
    public int osdShowLogo;

    /**
     * Short form for callers that only need the prepared request. It passes no host or module
     * version and no handler, so no result message is ever sent.
     */
    public void getLastVersion(Context context, Device device, String token, int modelNum, final boolean isModule)
    {
        getLastVersion(context, device, token, modelNum, 0,null, null, isModule, null);
    }

    /**
     * Asks the server for the newest firmware and prepares the matching update command. With
     * isModule the answer fills UpdateModuleReq. Otherwise a non-zero modelNum fills UpdateReq and
     * the host version fields, and modelNum 0 fills UpdateSystemReq and the 4G fields. Results
     * reach updateHandler as a Message whose what is 0 for a module check and 1 for a host check.
     * obj is the server's is_required flag, or false on any failure.
     */
    public void getLastVersion(Context context, final Device device, final String token, final int modelNum, final int type, final String hostVersion, final String moduleVersion,
        final boolean isModule, final Handler updateHandler)
    {

        // Kept on the instance rather than only captured by the callback, so removeHandler can
        // still silence a reply that is in flight.
        this.updateHandler = updateHandler;
        // Both are cleared before the request, so a value left by an earlier check cannot make the
        // arg1 comparison below, or a module version, look current.
        device.deviceInfo.lastFwVer = 0;
        lastVersion4G = 0;
        NewApiHttpClient net = NewApiHttpClient.getInstance();
        CheckVerJsonBean bean = new CheckVerJsonBean();
        bean.setToken(token);
        int pkid = (localVersion & 0xFF000000) >> 24;
        // A host check with a known model sends modelNum as pkid. Every other case sends the top
        // byte of the device's 4G firmware version.
        if (!isModule && modelNum != 0)
        {
            pkid = modelNum;
        }
        else
        {
            pkid = (device.deviceInfo.fwVer4G & 0xFF000000) >> 24;
        }
        // The mask and the shift keep the sign, so a top byte of 0x80 or more comes out negative,
        // and adding 256 brings it back into 0..255. Example: 0x85000000 >> 24 gives -123, and
        // -123 + 256 = 133 (0x85).
        if (pkid < 0)
            pkid += 256;
        bean.setPkid("" + pkid);
        LogUtils.dTag(TAG,"getLastVersion:"+pkid);
        // Optional fields are set only when given. A module version goes to the Wi-Fi field or the
        // 4G field, depending on is4GDevice.
        if (hostVersion != null)
        {
            bean.setHost_version(hostVersion);
        }
        if (moduleVersion != null)
        {
            if (!device.deviceInfo.is4GDevice)
            {
                bean.setWifi_version(moduleVersion);
            }
            else
            {
                bean.setVersion_4g(moduleVersion);
            }
        }
        bean.setDevice_uid(device.getUid());
        bean.setZone_id(device.deviceInfo.zoneid);
        // The answer arrives later through the callbacks below. In every message they send, what
        // is 0 for a module check and 1 for a host check.
        net.checkVersion(context, bean, new AsyncHttpResponseHandler()
        {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
            {
                LogUtils.dTag("alex..checkVersion", error.getMessage());
                if (AdvancedSettings.this.updateHandler != null)
                {
                    // A failure is reported as obj false and arg1 0. The same shape is used below
                    // for a non-zero code, missing data and a parse exception.
                    Message message = new Message();
                    message.obj = false;
                    message.what = isModule ? 0 : 1;
                    message.arg1 = 0;
                    AdvancedSettings.this.updateHandler.sendMessage(message);
                }
            }

            @Override
            public void onStart()
            {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)

            {
                // Decoded with the platform default charset.
                String response = new String(responseBody);
                try
                {
                    // Any code other than 0 goes to the failure message. A body that is not JSON
                    // throws here and lands in the catch at the end, which reports the same
                    // failure.
                    int code = new JSONObject(response).optInt("code");
                    LogUtils.dTag(TAG,"checkVersion:response="+response);
                    if (0 == code)
                    {
                        // The body is parsed a second time with Gson into the typed result. A null
                        // data object is reported as "no update".
                        CheckVerJsonBean.Result.Data data = new Gson().fromJson(response, CheckVerJsonBean.Result.class).getData();
                        if (null != data)
                        {
                            if (isModule)
                            {
                                lastFirmwareVersion4G = data.getVersion();

                                if (lastFirmwareVersion4G == null)
                                    return;
                                String[] n = lastFirmwareVersion4G.split("\\.");

                                if (n.length < 4)
                                    return;
                                lastVersion4G = Integer.parseInt(n[0]) << 24 | Integer.parseInt(n[1]) << 16 | Integer.parseInt(n[2]) << 8 |
                                        Integer.parseInt(n[3]);
                                fileDesc4G = data.getDsc();
                                String md5sum = data.getMd5();
                                String file_url = data.getfilename();
                                // The md5 and the file name are copied as bytes, and their lengths
                                // are cast to byte. A length over 127 therefore does not fit the
                                // signed length byte.
                                UpdateModuleReq = new AVIOCTRLDEFs.SMsgAVIOCtrlFirmwareUpdateReq();
                                UpdateModuleReq.setVersion(lastVersion4G);
                                UpdateModuleReq.setFile_type((byte) data.getfile_type());
                                UpdateModuleReq.setFile_size(data.getfile_size());
                                UpdateModuleReq.setFile_md5_len((byte) md5sum.length());
                                UpdateModuleReq.setMd5sum(md5sum.getBytes());
                                UpdateModuleReq.setFile_url(file_url.getBytes());
                                UpdateModuleReq.setFile_url_len((byte) file_url.length());
                                // On this path arg1 is always 1, and obj carries the server's
                                // is_required flag.
                                if (AdvancedSettings.this.updateHandler != null)
                                {
                                    Message message = new Message();
                                    message.obj = data.isIs_required();
                                    message.what = 0;
                                    message.arg1 = 1;
                                    AdvancedSettings.this.updateHandler.sendMessage(message);
                                }
                            }
                            else
                            {
                                String md5sum = data.getMd5();
                                String file_url = data.getfilename();

                                // With a known model the answer fills UpdateReq and the host
                                // version fields. With modelNum 0 the same data goes to the 4G
                                // version fields and to UpdateSystemReq instead.
                                if(modelNum != 0)
                                {
                                    lastFirmwareVersion = data.getVersion();
                                    if (lastFirmwareVersion == null)
                                        return;
                                    String[] n = lastFirmwareVersion.split("\\.");
                                    if (n.length < 4)
                                        return;

                                    if(data.getfile_type() == 2){
                                        lastVersion = 0x01 << 24 | Integer.parseInt(n[1]) << 16 | Integer.parseInt(n[2]) << 8 | Integer.parseInt(n[3]);
                                    }else {
                                        lastVersion = Integer.parseInt(n[0]) << 24 | Integer.parseInt(n[1]) << 16 | Integer.parseInt(n[2]) << 8 |
                                                Integer.parseInt(n[3]);
                                    }
                                    fileDesc = data.getDsc();
                                    device.deviceInfo.lastFwVer = Integer.parseInt(n[1]) << 16 | Integer.parseInt(n[2]) << 8 | Integer.parseInt(n[3]);
                                    device.deviceInfo.lastVersion = lastFirmwareVersion;
                                    UpdateReq = new AVIOCTRLDEFs.SMsgAVIOCtrlFirmwareUpdateReq();
                                    UpdateReq.setVersion(lastVersion);
                                    UpdateReq.setFile_type((byte) data.getfile_type());
                                    UpdateReq.setFile_size(data.getfile_size());
                                    UpdateReq.setFile_md5_len((byte) md5sum.length());
                                    UpdateReq.setMd5sum(md5sum.getBytes());
                                    UpdateReq.setFile_url(file_url.getBytes());
                                    UpdateReq.setFile_url_len((byte) file_url.length());
                                }else {
                                    // A missing version throws when it is split, and fewer than
                                    // four parts throws on indexing. Both land in the catch and
                                    // are reported as failure, not as a silent return.
                                    lastFirmwareVersion4G = data.getVersion();
                                    String[] n = lastFirmwareVersion4G.split("\\.");
                                    lastVersion4G = Integer.parseInt(n[0]) << 24 | Integer.parseInt(n[1]) << 16 | Integer.parseInt(n[2]) << 8 |
                                            Integer.parseInt(n[3]);
                                    fileDesc4G = data.getDsc();
                                    UpdateSystemReq = new AVIOCTRLDEFs.SMsgAVIOCtrlFirmwareUpdateReq();
                                    UpdateSystemReq.setVersion(lastVersion4G);
                                    UpdateSystemReq.setFile_type((byte) data.getfile_type());
                                    UpdateSystemReq.setFile_size(data.getfile_size());
                                    UpdateSystemReq.setFile_md5_len((byte) md5sum.length());
                                    UpdateSystemReq.setMd5sum(md5sum.getBytes());
                                    UpdateSystemReq.setFile_url(file_url.getBytes());
                                    UpdateSystemReq.setFile_url_len((byte) file_url.length());
                                }

                                // Printed for both host paths. It uses md5sum, which was read
                                // before the modelNum branch.
                                LogUtils.dTag(TAG, "md5Sum=" + md5sum + ".len=" + md5sum.length());

                                if (AdvancedSettings.this.updateHandler != null)
                                {
                                    Message message = new Message();
                                    message.obj = data.isIs_required();

                                    // arg1 is 1 only when both versions are known (above 0) and
                                    // the server's lower three numbers are higher. Example: fwVer
                                    // 0x010202 and lastFwVer 0x010203 give 1. With modelNum 0,
                                    // lastFwVer is still 0 from the reset, so arg1 is 0.
                                    if (device.deviceInfo.fwVer > 0
                                            && device.deviceInfo.lastFwVer > 0
                                            && device.deviceInfo.lastFwVer > device.deviceInfo.fwVer)
                                    {
                                        message.arg1 = 1;
                                    }
                                    else
                                    {
                                        message.arg1 = 0;
                                    }
                                    message.what = 1;
                                    AdvancedSettings.this.updateHandler.sendMessage(message);
                                }
                            }

                        }
                        else
                        {
                            // Code 0 without data counts as "no update": obj false and arg1 0.
                            if (AdvancedSettings.this.updateHandler != null)
                            {
                                Message message = new Message();
                                message.obj = false;
                                if (isModule)
                                {
                                    message.what = 0;
                                }
                                else
                                {
                                    message.what = 1;
                                }
                                message.arg1 = 0;
                                AdvancedSettings.this.updateHandler.sendMessage(message);
                            }
                        }
                    }
                    else
                    {
                        if (AdvancedSettings.this.updateHandler != null)
                        {
                            Message message = new Message();
                            message.obj = false;
                            if (isModule)
                            {
                                message.what = 0;
                            }
                            else
                            {
                                message.what = 1;
                            }
                            message.arg1 = 0;
                            AdvancedSettings.this.updateHandler.sendMessage(message);
                        }
                        return;
                    }

                }
                catch (Exception e)
                {
                    // A bad version number, a missing field or malformed JSON anywhere above ends
                    // here. The handler gets the same failure message as for a server error.
                    if (AdvancedSettings.this.updateHandler != null)
                    {
                        Message message = new Message();
                        message.obj = false;
                        if (isModule)
                        {
                            message.what = 0;
                        }
                        else
                        {
                            message.what = 1;
                        }
                        message.arg1 = 0;
                        AdvancedSettings.this.updateHandler.sendMessage(message);
                    }
                    e.printStackTrace();
                }
            }
        });
    }

    public void getLastVersionV3(final Context context, final Device device, String localVersion, String wifiVer, final Handler updateHandler)
    {
        this.updateHandler = updateHandler;


        // When neither version is known the server is not asked, and the handler gets an empty
        // message with what 0. This path uses the updateHandler argument directly, so that
        // argument must not be null here.
        if ("0.0.0.0".equals(wifiVer) && "0.0.0.0".equals(localVersion) )
        {
            Message message = new Message();
            message.obj = false;
            message.what = 0;
            updateHandler.sendEmptyMessage(0);
            return;
        }


        device.deviceInfo.lastFwVer = 0;
        lastVersion4G = 0;

        // LinkedHashMap keeps the keys in the order they are put, so the request fields go out in
        // this order.
        Map<String, Object> hashMap = new LinkedHashMap<>();

        if (!"0.0.0.0".equals(wifiVer)&& wifiVer != null)
        {
            // The module version is sent as version_4g or as wifi_version, depending on
            // is4GDevice.
            if(device.deviceInfo.is4GDevice){
                hashMap.put("version_4g",    wifiVer);
            }else {
                hashMap.put("wifi_version",    wifiVer);
            }
        }

        // productId must be numeric when present. Otherwise Integer.parseInt throws here, before
        // any request is sent.
        if(!StringUtils.isEmpty(device.deviceInfo.productId))
            hashMap.put("product_id", Integer.parseInt(device.deviceInfo.productId));

        hashMap.put("device_uid", device.getUid());
        if (!"0.0.0.0".equals(localVersion)&& localVersion != null)
            hashMap.put("host_version", localVersion);

        hashMap.put("is_lite", false);
        hashMap.put("zone_id", device.deviceInfo.zoneid);


        // Cleared before the request, so a command left from an earlier check cannot be sent by
        // updateFw after this check.
        UpdateReq = null;
        UpdateModuleReq = null;
        device.deviceInfo.lastVersion = null;
        device.deviceInfo.lastModuleVersion = null;

        NewApiHttpClient.getInstance().checkVersionV3(hashMap, new GsonHttpResponseHandler<CheckVerJsonBean.ResultV3>(CheckVerJsonBean.ResultV3.class)
        {
            // A failure sends what 0 with obj false, the same message as "no newer version".
            @Override
            public void onFailure(String error, Throwable throwable)
            {
                if (AdvancedSettings.this.updateHandler != null)
                {
                    Message message = new Message();
                    message.obj = false;
                    message.what = 0;
                    AdvancedSettings.this.updateHandler.sendMessage(message);
                }
            }

            @Override
            public void onSuccess(int statusCode, ResultBase <CheckVerJsonBean.ResultV3> result)
            {

                // Both flags combine the host and module entries. Once either entry sets one of
                // them true, it stays true for the final message.
                boolean  is_required = false;
                boolean  is_newer_verison = false;

                String[] n = null;
                // The host entry counts only when it is present and marked newer. A missing
                // version, or one with fewer than four parts, ends the callback with no message.
                if(result.getData().getResult().getHost() != null && result.getData().getResult().getHost().isIs_newer_verison()){
                    lastFirmwareVersion = result.getData().getResult().getHost().getVersion();

                    if (lastFirmwareVersion == null)
                        return;

                    n = lastFirmwareVersion.split("\\.");
                    if (n.length < 4)
                        return;

                    // Same packing rule as in getLastVersion: file type 2 puts 1 in the top byte,
                    // and lastFwVer keeps only the lower three numbers.
                    if (result.getData().getResult().getHost().getFile_type() == 2)
                    {
                        lastVersion =  0x01 << 24 | Integer.parseInt(n[1]) << 16 | Integer.parseInt(n[2]) << 8 | Integer.parseInt(n[3]);
                    }
                    else
                    {
                        lastVersion = Integer.parseInt(n[0]) << 24 | Integer.parseInt(n[1]) << 16 | Integer.parseInt(n[2]) << 8 |
                                Integer.parseInt(n[3]);
                    }

                    fileDesc = result.getData().getResult().getHost().getDsc();
                    device.deviceInfo.lastFwVer = Integer.parseInt(n[1]) << 16 | Integer.parseInt(n[2]) << 8 | Integer.parseInt(n[3]);
                    device.deviceInfo.lastVersion = lastFirmwareVersion;
                    UpdateReq = new AVIOCTRLDEFs.SMsgAVIOCtrlFirmwareUpdateReq();
                    UpdateReq.setVersion(lastVersion);
                    UpdateReq.setFile_type((byte) result.getData().getResult().getHost().getFile_type());
                    UpdateReq.setFile_size(result.getData().getResult().getHost().getFile_size());
                    UpdateReq.setFile_md5_len((byte) result.getData().getResult().getHost().getMd5().length());
                    UpdateReq.setMd5sum(result.getData().getResult().getHost().getMd5().getBytes());
                    UpdateReq.setFile_url(result.getData().getResult().getHost().getFilename().getBytes());
                    UpdateReq.setFile_url_len((byte) result.getData().getResult().getHost().getFilename().length());
                    // Unlike getLastVersion, the prepared request also carries the server's
                    // description text.
                    UpdateReq.setContent(result.getData().getResult().getHost().getDsc());

                    // 是否强制更新
                    is_required = result.getData().getResult().getHost().isIs_required();
                    // Both flags come from the host entry first. The module branches below can
                    // only turn them from false to true.
                    is_newer_verison = result.getData().getResult().getHost().isIs_newer_verison();


                    // The per-version flag is keyed by uid plus the version text. It is written as
                    // 0 only when getFwRedFlag reads -1, so a value already stored for that
                    // version is kept.
                    if(is_newer_verison && SharedPreferencesMaganger.getFwRedFlag(context, device.getUid()+device.deviceInfo.lastVersion) == -1)
                    {
                        SharedPreferencesMaganger.setFwRedFlag(context, device.getUid()+device.deviceInfo.lastVersion, 0);
                    }

                }



                // A module request is built when either the 4G or the Wi-Fi entry is newer. Which
                // entry is then read depends on is4GDevice, not on which of the two matched.
                if ((result.getData().getResult().get_$4G() != null && result.getData().getResult().get_$4G().isIs_newer_verison()) ||
                        result.getData().getResult().getWifi() != null && result.getData().getResult().getWifi().isIs_newer_verison())
                {
                    UpdateModuleReq = new AVIOCTRLDEFs.SMsgAVIOCtrlFirmwareUpdateReq();
                    if(device.deviceInfo.is4GDevice){
                        lastFirmwareVersion4G = result.getData().getResult().get_$4G().getVersion();
                        if (lastFirmwareVersion4G == null)
                            return;
                        // Same length rule as for the host: fewer than four numbers ends the
                        // callback with no message.
                        n = lastFirmwareVersion4G.split("\\.");
                        if (n.length < 4)
                            return;

                        lastVersion4G = Integer.parseInt(n[0]) << 24 | Integer.parseInt(n[1]) << 16 | Integer.parseInt(n[2]) << 8 |
                                Integer.parseInt(n[3]);
                        fileDesc4G = result.getData().getResult().get_$4G().getDsc();

                        String md5sum = result.getData().getResult().get_$4G().getMd5();
                        String file_url = result.getData().getResult().get_$4G().getFilename();

                        // When the module update is required and the host update is not, the host
                        // request is dropped so that the module update goes alone. A missing host
                        // entry counts as not required.
                        if( result.getData().getResult().get_$4G().isIs_required() && (result.getData().getResult().getHost() == null || !result.getData().getResult().getHost().isIs_required()))
                        {
                            // Zeroing lastFwVer together with UpdateReq keeps the host fields
                            // consistent with having no host request.
                            device.deviceInfo.lastFwVer = 0;
                            UpdateReq = null;
                        }


                        // Keeps a true value from the host entry and otherwise takes the module's
                        // own flag. Example: host required false and module required true gives
                        // true.
                        is_required = is_required?is_required: result.getData().getResult().get_$4G().isIs_required();
                        is_newer_verison = is_newer_verison?is_newer_verison: result.getData().getResult().get_$4G().isIs_newer_verison();

                        // The module version text is kept on the device so that the flag below and
                        // any later reader use the same key.
                        device.deviceInfo.lastModuleVersion = lastFirmwareVersion4G;
                        UpdateModuleReq.setVersion(lastVersion4G);
                        UpdateModuleReq.setFile_type((byte) result.getData().getResult().get_$4G().getFile_type());
                        UpdateModuleReq.setFile_size(result.getData().getResult().get_$4G().getFile_size());
                        UpdateModuleReq.setFile_md5_len((byte) md5sum.length());
                        UpdateModuleReq.setMd5sum(md5sum.getBytes());
                        UpdateModuleReq.setFile_url(file_url.getBytes());
                        UpdateModuleReq.setFile_url_len((byte) file_url.length());
                        UpdateModuleReq.setContent(result.getData().getResult().get_$4G().getDsc());


                        if(is_newer_verison && SharedPreferencesMaganger.getFwRedFlag(context, device.getUid()+device.deviceInfo.lastModuleVersion) == -1)
                        {
                            SharedPreferencesMaganger.setFwRedFlag(context, device.getUid()+device.deviceInfo.lastModuleVersion, 0);
                        }
                    }else {
                        // Wi-Fi devices reuse the 4G fields (lastFirmwareVersion4G, lastVersion4G,
                        // fileDesc4G) for the Wi-Fi module version.
                        lastFirmwareVersion4G =   result.getData().getResult().getWifi().getVersion();
                        if (lastFirmwareVersion4G == null)
                            return;
                        n = lastFirmwareVersion4G.split("\\.");
                        if (n.length < 4)
                            return;



                        lastVersion4G = Integer.parseInt(n[0]) << 24 | Integer.parseInt(n[1]) << 16 | Integer.parseInt(n[2]) << 8 |
                                Integer.parseInt(n[3]);

                        fileDesc4G = result.getData().getResult().getWifi().getDsc();

                        String md5sum = result.getData().getResult().getWifi().getMd5();
                        String file_url = result.getData().getResult().getWifi().getFilename();

                        // Same rule as for the 4G entry: a required Wi-Fi update together with a
                        // host update that is absent or not required drops UpdateReq and zeroes
                        // lastFwVer.
                        if( result.getData().getResult().getWifi().isIs_required() && (result.getData().getResult().getHost() == null || !result.getData().getResult().getHost().isIs_required()))
                        {
                            device.deviceInfo.lastFwVer = 0;
                            UpdateReq = null;
                        }


                        is_required = is_required?is_required: result.getData().getResult().getWifi().isIs_required();
                        is_newer_verison = is_newer_verison?is_newer_verison: result.getData().getResult().getWifi().isIs_newer_verison();

                        device.deviceInfo.lastModuleVersion = lastFirmwareVersion4G;
                        UpdateModuleReq.setVersion(lastVersion4G);
                        UpdateModuleReq.setFile_type((byte) result.getData().getResult().getWifi().getFile_type());
                        UpdateModuleReq.setFile_size(result.getData().getResult().getWifi().getFile_size());
                        UpdateModuleReq.setFile_md5_len((byte) md5sum.length());
                        UpdateModuleReq.setMd5sum(md5sum.getBytes());
                        UpdateModuleReq.setFile_url(file_url.getBytes());
                        UpdateModuleReq.setFile_url_len((byte) file_url.length());
                        UpdateModuleReq.setContent(result.getData().getResult().getWifi().getDsc());

                        if(is_newer_verison && SharedPreferencesMaganger.getFwRedFlag(context, device.getUid()+device.deviceInfo.lastModuleVersion) == -1)
                        {
                            SharedPreferencesMaganger.setFwRedFlag(context, device.getUid()+device.deviceInfo.lastModuleVersion, 0);
                        }
                    }




                }



                if (AdvancedSettings.this.updateHandler != null)
                {
                    // A prepared request alone is not enough, is_newer_verison must also be true.
                    // The message then carries what 1 and the combined is_required flag.
                    if ((UpdateReq != null || UpdateModuleReq != null) && is_newer_verison )
                    {
                        Message message = new Message();
                        message.obj = is_required;
                        message.what = 1;
                        AdvancedSettings.this.updateHandler.sendMessage(message);
                    }
                    else
                    {
                        Message message = new Message();
                        message.obj = false;

                            message.what = 0;

                        AdvancedSettings.this.updateHandler.sendMessage(message);
                    }
                }
            }
        });

    }

    /**
     * Formats the lower three bytes of a packed version as unsigned numbers and drops the top
     * byte. Example: 0x05010203 gives "1.2.3". The & 0xFF turns a byte like (byte) 0xC8 back into
     * 200 rather than -56.
     */
    public String getVersion(int localVersion)
    {
        byte temp[] = new byte[4];

        StringBuffer sb = new StringBuffer();
        temp[3] = (byte) localVersion;
        temp[2] = (byte) (localVersion >>> 8);
        temp[1] = (byte) (localVersion >>> 16);
        sb.append(temp[1] & 0xFF);
        sb.append('.');
        sb.append(temp[2] & 0xFF);
        sb.append('.');
        sb.append(temp[3] & 0xFF);
        return sb.toString();
    }

    public String getFullVersion(Context context, int localVersion, boolean showRight,String uid)
    {
        byte temp[] = new byte[4];

        StringBuffer sb = new StringBuffer();
        temp[3] = (byte) localVersion;
        temp[2] = (byte) (localVersion >>> 8);
        temp[1] = (byte) (localVersion >>> 16);
        temp[0] = (byte) (localVersion >>> 24);
        sb.append(temp[0] & 0xFF);
        sb.append('.');
        sb.append(temp[1] & 0xFF);
        sb.append('.');
        sb.append(temp[2] & 0xFF);
        sb.append('.');
        sb.append(temp[3] & 0xFF);
        if (!showRight)
        {
            firmwareVersionPrefix = temp[0] & 0xFF;
        }
        if (null != uid)
        {
            DeviceDB db = new DeviceDB(context);
            db.updateDeviceModelNum(uid, firmwareVersionPrefix);
        }
        return sb.toString();
    }

    /**
     * Formats only the two low bytes: 0x05010203 gives "2.3".
     */
    public String getMcuVersion(int localVersion)
    {
        byte temp[] = new byte[4];

        StringBuffer sb = new StringBuffer();
        temp[3] = (byte) localVersion;
        temp[2] = (byte) (localVersion >>> 8);
        sb.append(temp[2] & 0xFF);
        sb.append('.');
        sb.append(temp[3] & 0xFF);
        return sb.toString();
    }

    public int getLocalVersion(String version)
    {
        String[] n = version.split("\\.");
        return Integer.parseInt(n[0]) << 24 | Integer.parseInt(n[1]) << 16 | Integer.parseInt(n[2]) << 8 | Integer.parseInt(n[3]);
    }

    /**
     * Overload that passes "admin" as the old password.
     */
    public void setupDevice(String deviceName, String newPassword, int Zone_ID,
                            short mask, short portNO, String mac)
    {
        setupDevice(deviceName, "admin", newPassword, Zone_ID, mask, portNO, mac);
    }

    /**
     * Overload without a location. Null reference strings and zero coordinates leave all GPS bytes
     * at zero.
     */
    public void setupDevice(String deviceName, String oldPassword, String newPassword, int Zone_ID,
                            short mask, short portNO, String mac)
    {
        setupDeviceGps(deviceName, oldPassword, newPassword, Zone_ID, mask, portNO, mac, null, null, 0.0, 0.0);
    }

    /**
     * Builds a 400-byte setup record and sends it as type 42. Offsets: old password 0, new
     * password 32, zone 64, DST flag 66, name length 67, mask 68, port 70, epoch seconds 72, time
     * zone offset 76, name 144, MAC 340, longitude 352, latitude 360, reference letters 368 and
     * 369. Strings are copied without truncation, so each must fit before the next offset, for
     * example at most 32 bytes per password.
     */
    public void setupDeviceGps(String deviceName, String oldPassword, String newPassword, int Zone_ID,
                               short mask, short portNO, String mac, String latitudeRef, String longitudeRef,
                               double latitude, double longitude)
    {
        LogUtils.dTag(TAG, "setupDevice:..name=" + deviceName);
        int tz = UbiaUtil.getTimeZoneDiffSec();
        // Milliseconds divided by 1000 give epoch seconds, narrowed to an int for the 4-byte
        // field.
        int localTime = (int) (System.currentTimeMillis() / 1000);
        int isDls = UbiaUtil.isDaylightTime() ? 1 : 0;
        byte b[] = new byte[400];

        // A null old password leaves its slot zero, and a null new password sends "admin".
        byte pwdOld[] = oldPassword == null ? "".getBytes() : oldPassword.getBytes();
        byte pwdNew[] = (newPassword == null ? "admin" : newPassword).getBytes();
        System.arraycopy(pwdOld, 0, b, 0, pwdOld.length);
        System.arraycopy(pwdNew, 0, b, 32, pwdNew.length);

        byte name[] = deviceName == null ? "".getBytes() : deviceName.getBytes();
        b[64] = (byte) (Zone_ID & 0xFF);
        b[65] = 1;
        b[66] = (byte) (isDls & 0xFF);
        // Only the low 8 bits of the name length fit this byte. A 300-byte name would be reported
        // as 44.
        b[67] = (byte) (name.length & 0xFF);
        System.arraycopy(Packet.shortToByteArray_Little(mask), 0, b, 68, 2);
        System.arraycopy(Packet.shortToByteArray_Little(portNO), 0, b, 70, 2);
        System.arraycopy(Packet.intToByteArray_Little(localTime), 0, b, 72, 4);
        System.arraycopy(Packet.intToByteArray_Little(tz), 0, b, 76, 4);
        System.arraycopy(name, 0, b, 144, name.length);
        b[339] = 21;
        if (!StringUtils.isEmpty(mac))
        {
            byte macByte[] = mac.getBytes();
            System.arraycopy(macByte, 0, b, 340, macByte.length);
        }
        try
        {
            // Coordinates are written as absolute values, so direction has to come from the
            // reference letters at 368 and 369. A zero coordinate counts as absent. Byte 370 is
            // set only when a longitude is written.
            if (longitude != 0.0)
            {
                byte value[] = Packet.double2Bytes(Math.abs(longitude));
                System.arraycopy(value, 0, b, 352, value.length);
                b[370] = 1;
            }
            if (latitude != 0.0)
            {
                byte value[] = Packet.double2Bytes(Math.abs(latitude));
                System.arraycopy(value, 0, b, 360, value.length);
            }
            if (!StringUtils.isEmpty(latitudeRef))
            {
                // Only the first character of each reference string is stored, cast to a single
                // byte.
                b[368] = (byte) latitudeRef.toCharArray()[0];
            }
            if (!StringUtils.isEmpty(longitudeRef))
            {
                b[369] = (byte) longitudeRef.toCharArray()[0];
            }
        }
        catch (Exception e)
        {
            // A failure in the GPS part is only printed. The record is still sent with whatever
            // had been written.
            e.printStackTrace();
        }
        sendIoCtrl(b, 42);
    }

    /**
     * Same layout as setupDeviceGps for the shared fields, with the account fixed to "admin". The
     * AP SSID goes at 208, the AP password at 272 and an optional remark at 364, and the record is
     * sent as type 32. Every string argument except remark is used without a null check, and each
     * must fit before the next offset.
     */
    public void setupRelayDevice(String deviceName, String password, int Zone_ID, short mask, short portNO,
                                 String apSsid, String apPassword, String mac, String remark)
    {
        int tz = UbiaUtil.getTimeZoneDiffSec();
        int localTime = (int) (System.currentTimeMillis() / 1000);
        int isDls = UbiaUtil.isDaylightTime() ? 1 : 0;
        byte b[] = new byte[400];

        byte account[] = "admin".getBytes();
        byte pwd[] = password.getBytes();
        System.arraycopy(account, 0, b, 0, account.length);
        System.arraycopy(pwd, 0, b, 32, pwd.length);

        byte name[] = deviceName.getBytes();
        byte ssidByte[] = apSsid.getBytes();
        byte apPwdByte[] = apPassword.getBytes();
        byte macByte[] = mac.getBytes();
        b[64] = (byte) (Zone_ID & 0xFF);
        b[65] = 1;
        b[66] = (byte) (isDls & 0xFF);
        b[67] = (byte) (name.length & 0xFF);
        System.arraycopy(Packet.shortToByteArray_Little(mask), 0, b, 68, 2);
        System.arraycopy(Packet.shortToByteArray_Little(portNO), 0, b, 70, 2);
        System.arraycopy(Packet.intToByteArray_Little(localTime), 0, b, 72, 4);
        System.arraycopy(Packet.intToByteArray_Little(tz), 0, b, 76, 4);
        System.arraycopy(name, 0, b, 144, name.length);
        System.arraycopy(ssidByte, 0, b, 208, ssidByte.length);
        System.arraycopy(apPwdByte, 0, b, 272, apPwdByte.length);
        b[339] = 21;
        System.arraycopy(macByte, 0, b, 340, macByte.length);
        if (!StringUtils.isEmpty(remark))
        {
            byte remarkByte[] = remark.getBytes();
            System.arraycopy(remarkByte, 0, b, 364, remarkByte.length);
        }
        sendIoCtrl(b, 32);
    }

    /**
     * Asks for events between two times, written as little-endian ints at 8 and 12, with 0x91 in
     * byte 6.
     */
    public void getEventCalendar(int startTime, int endTime)
    {
        byte data[] = new byte[20];

        data[6] = (byte) (0x91 & 0xFF);
        System.arraycopy(Packet.intToByteArray_Little(startTime), 0, data, 8, 4);
        System.arraycopy(Packet.intToByteArray_Little(endTime), 0, data, 12, 4);

        sendIoCtrl(data, 258);
    }

    /**
     * A 32-byte request: 60 in byte 6, then month, year, channel and option as 4-byte
     * little-endian ints at 8, 12, 16 and 20. Bytes 24..31 stay zero.
     */
    public void getEventBitmap(int month, int year, int channel, int option)
    {
        byte data[] = new byte[6 * 4 + 8];

        data[6] = 60;
        System.arraycopy(Packet.intToByteArray_Little(month), 0, data, 8, 4);
        System.arraycopy(Packet.intToByteArray_Little(year), 0, data, 12, 4);
        System.arraycopy(Packet.intToByteArray_Little(channel), 0, data, 16, 4);
        System.arraycopy(Packet.intToByteArray_Little(option), 0, data, 20, 4);

        sendIoCtrl(data, 278);
    }

    /**
     * The low byte of channel goes at 5, 60 at 6, and start and end at 8 and 12.
     * getRecordEventListSuperHd builds the same bytes and differs only in the command type, 1285
     * instead of 256.
     */
    public void getRecordEventList(int startTime, int endTime, int channel)
    {
        LogUtils.dTag(TAG,"getRecordEventList()");
        byte data[] = new byte[20];

        data[5] = (byte) (channel & 0xFF);
        data[6] = 60;
        System.arraycopy(Packet.intToByteArray_Little(startTime), 0, data, 8, 4);
        System.arraycopy(Packet.intToByteArray_Little(endTime), 0, data, 12, 4);

        sendIoCtrl(data, 256);
    }

    public  void getRecordEventListSuperHd(int startTime , int endTime,int channel)
    {
        LogUtils.dTag(TAG,"getRecordEventListSuperHd()");
        byte data[] = new byte[20];

        data[5] = (byte) (channel & 0xFF);
        data[6] = 60;
        System.arraycopy(Packet.intToByteArray_Little(startTime), 0, data, 8, 4);
        System.arraycopy(Packet.intToByteArray_Little(endTime), 0, data, 12, 4);

        sendIoCtrl(data, 1285);
    }

    /**
     * Returns the send result. offset is narrowed to a short, so values above 32767 wrap: 40000
     * goes out as bytes 40 9C, which a signed reader sees as -25536. recordType and isOver keep
     * only their low bytes.
     */
    public int downloadSdFile(int channel, int recordTime, int offset, int recordType, int isOver)
    {
        LogUtils.dTag(TAG,"downloadSdFile() "+ channel+","+ recordTime+","+offset+","+ recordType+","+ isOver);
        byte data[] = new byte[16];

        data[5] = (byte) (channel & 0xFF);
        System.arraycopy(Packet.intToByteArray_Little(recordTime), 0, data, 8, 4);
        System.arraycopy(Packet.shortToByteArray_Little((short) offset), 0, data, 12, 2);
        data[14] = (byte) (recordType & 0xFF);
        data[15] = (byte) (isOver & 0xFF);
        return sendIoCtrl(data, 260);
    }

    /**
     * data must hold at least 1200 bytes, because exactly 1200 are always copied, whatever dataLen
     * says. dataLen, totalSegment, segmentOffset and segmentSize only describe the chunk. Bytes
     * 0..3, 8 and 1214..1215 stay zero.
     */
    public void getVideoFileData(int recordType, int recordTime, int totalSegment, int segmentOffset, int segmentSize,
                                 int dataLen, byte data[])
    {
        // 固定长度：头部 12 字节 + 1200 字节数据 + 分段信息
        byte b[] = new byte[1224];

        System.arraycopy(Packet.intToByteArray_Little(recordTime), 0, b, 4, 4);
        b[9] = (byte) (recordType & 0xFF);
        System.arraycopy(Packet.shortToByteArray_Little((short) dataLen), 0, b, 10, 2);
        System.arraycopy(data, 0, b, 12, 1200);
        System.arraycopy(Packet.shortToByteArray_Little((short) totalSegment), 0, b, 1212, 2);
        System.arraycopy(Packet.intToByteArray_Little(segmentOffset), 0, b, 1216, 4);
        System.arraycopy(Packet.intToByteArray_Little(segmentSize), 0, b, 1220, 4);

        sendIoCtrl(b, 262);
    }

    /**
     * Logs the request bean as JSON next to the hex of the exact payload, so a PTZ command can be
     * checked byte by byte against its fields.
     */
    private void logPtzRequest(String tag, int ioControlType, Object requestBean, byte[] payload) {
        LogUtils.dTag(TAG, tag + "() sid=" + sid + ", ioType=0x" + Integer.toHexString(ioControlType) + ", params=" + new Gson().toJson(requestBean) +
                ", payloadLength=" + payload.length + ", payloadHex=" + ByteUtil.getHexString(payload, 0, payload.length));
    }

    /**
     * Single exit for every command. It logs the type in decimal and hex, then forwards sid, a
     * fixed 0, the type and the full buffer length. The int result is returned, but only some
     * public methods (downloadSdFile, the setPir family, get8MPPicFileInfo, sendDataPackageInfo)
     * pass it on.
     */
    private int sendIoCtrl(byte[] buf, int type)
    {
        LogUtils.dTag(TAG," sendIoCtrl:,cmd="+type+","+ String.format("0x%04x",type)+",sid="+sid+",length="+buf.length);
        return UBICAPIs.p4p_client_send_ioctrl(sid, 0, type, buf, buf.length);
    }

    public void formatSdStorage()
    {
        // Eight zero bytes. The explicit write of int 0 at offset 0 leaves them zero.
        byte[] data = new byte[8];

        System.arraycopy(Packet.intToByteArray_Little(0), 0, data, 0, 4);

        sendIoCtrl(data, 896);
    }

    public void getSdStatus()
    {
        byte[] data = new byte[4];
        sendIoCtrl(data, 520);
    }

    public void getSsidList()
    {
        byte[] data = new byte[4];
        sendIoCtrl(data, 44);
    }

    public void getWifiConfig()
    {
        // The payload is just the int 1, as four little-endian bytes.
        sendIoCtrl(Packet.intToByteArray_Little(1), 130);
    }

    public void getGnssInfo()
    {
        byte[] data = new byte[12];
        sendIoCtrl(data, 286);
    }

    /**
     * startTime goes at 8, offset narrowed to a short at 12, and count and type as single bytes at
     * 14 and 15. Bytes 0..7 stay zero.
     */
    public void getGpsTrackList(int startTime, int offset, byte count, byte type)
    {
        byte[] data = new byte[16];

        System.arraycopy(Packet.intToByteArray_Little(startTime), 0, data, 8, 4);
        System.arraycopy(Packet.shortToByteArray_Little((short) offset), 0, data, 12, 2);
        data[14] = count;
        data[15] = type;

        sendIoCtrl(data, 518);
    }

    public void setUConMode(int mode)
    {
        // The low byte of mode goes at offset 6 of a 12-byte payload. setEnv, setAcPower,
        // setTimeFormat, setCarrier and others use the same single-byte pattern with their own
        // types.
        byte b[] = new byte[12];

        b[6] = (byte) (mode & 0xFF);

        sendIoCtrl(b, 74);
    }

    public void setEnv(int env)
    {
        LogUtils.dTag(TAG, "setEnv:" + env);
        byte b[] = new byte[12];
        b[6] = (byte) (env & 0xFF);
        sendIoCtrl(b, 18);
    }

    public void setMotionDetect(int sensitivity)
    {
        // Shorthand for index 0 with toggle 0.
        setMotionDetect(sensitivity, 0);
    }

    public void setMotionDetect(int sensitivity, int index)
    {
        LogUtils.dTag(TAG, "setMotionDetect:" + sensitivity);
        // Shorthand for toggle 0, so calling it switches off whatever toggle the device had for
        // that index.
        setMotionDetect(sensitivity, index, 0);
    }

    /**
     * The index goes as a 4-byte int at 0, then sensitivity and toggle bytes at 6 and 7 of a
     * 40-byte payload. setFrontMotionToggle and setRearMotionToggle call this with index 0 and 1.
     */
    public void setMotionDetect(int sensitivity, int index, int toggle)
    {
        LogUtils.dTag(TAG, "setMotionDetect:" + sensitivity+",toggle="+toggle);
        byte data[] = new byte[40];

        System.arraycopy(Packet.intToByteArray_Little(index), 0, data, 0, 4);
        data[6] = (byte) (sensitivity & 0xFF);
        data[7] = (byte) (toggle & 0xFF);
        sendIoCtrl(data, 22);
    }

    public void getMoveDetArea()
    {
        byte[] data = new byte[12];
        sendIoCtrl(data, 8494);
    }

    /**
     * Sends one detection region as four identical area blocks followed by a trailing byte, in a
     * 324-byte payload.
     */
    public void setMoveDetArea(List<RangeInfo> rangeList)
    {
        byte data[] = new byte[324];
        byte areas[] = new byte[304];

        // Each 76-byte block holds the points as x,y little-endian short pairs from offset 0, with
        // 8 and 1 in bytes 64 and 65. Point slots end at 64, so rangeList may hold at most 16
        // points. Example: point (100, 50) is written as 64 00 32 00.
        for (int area = 0; area < 4; area++)
        {
            byte b[] = new byte[76];
            for (int n = 0; n < rangeList.size(); n++)
            {
                short videoX = (short) rangeList.get(n).x;
                short videoY = (short) rangeList.get(n).y;
                System.arraycopy(Packet.shortToByteArray_Little(videoX), 0, b, n * 4, 2);
                System.arraycopy(Packet.shortToByteArray_Little(videoY), 0, b, n * 4 + 2, 2);
                Log.d("alex..setMoveDetArea", "videoX=" + videoX + ",videoY=" + videoY);
            }
            b[64] = 8;
            b[65] = 1;
            System.arraycopy(b, 0, areas, area * 76, 76);
        }
        System.arraycopy(areas, 0, data, 0, 304);
        // The byte after the four blocks is 1, and bytes 305..323 stay zero.
        data[304] = 1;
        sendIoCtrl(data, 8496);
    }

    public void getMoveDetRect()
    {
        byte[] data = new byte[16];
        sendIoCtrl(data, 8498);
    }

    public void setMoveDetRect(byte[] data)
    {
        // The caller supplies the whole payload, and it is sent unchanged.
        sendIoCtrl(data, 8500);
    }

    /**
     * -1 leaves a channel out: its value byte and its flag (9 for channel 0, 10 for channel 1)
     * stay 0, while defChannel2 is always written at 6. Example: (50, -1, 3) gives b[6]=3,
     * b[7]=50, b[9]=1, and zero in b[8] and b[10].
     */
    public void setAudioVol(int defChannel0, int defChannel1, int defChannel2)
    {
        byte b[] = new byte[20];

        b[6] = (byte) (defChannel2 & 0xFF);

        if (defChannel0 != -1)
        {
            b[7] = (byte) (defChannel0 & 0xFF);
            b[9] = 1;
        }

        if (defChannel1 != -1)
        {
            b[8] = (byte) (defChannel1 & 0xFF);
            b[10] = 1;
        }

        sendIoCtrl(b, 280);
    }

    /**
     * @param humanDetect 人形检测开关
     * @param humanTrace  人形追踪开关
     */
    public void setHumanDet(int humanDetect, int humanTrace)
    {
        setHumanDet(humanDetect, humanTrace, 0);
    }

    /**
     * Byte 5 is fixed at 1, followed by the three switches at 6, 7 and 8. The two-argument form
     * sends 0 for the rear switch.
     */
    public void setHumanDet(int humanDetect, int humanTrace, int rearPersonDet)
    {
        byte b[] = new byte[12];

        b[5] = 1;
        b[6] = (byte) (humanDetect & 0xFF);
        b[7] = (byte) (humanTrace & 0xFF);
        b[8] = (byte) (rearPersonDet & 0xFF); // 后人形检测开关

        sendIoCtrl(b, 514);
    }

    /**
     * 设置休眠时间，选项序号 0~4 换算为 1/15/30/60/255
     */
    public void setDt(String uid, int time, Context context)
    {
        // Inputs 0..4 are always read as option indexes, so a raw 1 becomes 15. Any other value,
        // such as 45, is sent unchanged.
        switch (time)
        {
            case 0:
                time = 1;
                break;
            case 1:
                time = 15;
                break;
            case 2:
                time = 30;
                break;
            case 3:
                time = 60;
                break;
            case 4:
                time = 255;
                break;
        }
        // The stored value is the converted one, matching what the device receives.
        dormancyTime = time;

        LogUtils.dTag(TAG, "setDt:" + time);
        byte b[] = new byte[12];

        // Only the low byte is sent, so 255 is the largest value that arrives intact. 300 would
        // arrive as 44.
        b[6] = (byte) (time & 0xFF);

        sendIoCtrl(b, 30);
    }

    public int setPir(int pir)
    {
        LogUtils.dTag(TAG, "setPir:" + pir);
        // The front value comes from the argument and the rear value from the rearRadar field,
        // with both toggles 0. The pir field itself is not updated here.
        return setPir(null, pir, rearRadar, null);

    }

    public int setRearPirToggle(int rearRadarToggle) {
        // Re-sends both sensitivities and the front toggle from the fields pir, rearRadar and
        // frontRadarToggle, taking only the rear toggle from the argument. Those fields must hold
        // the device's current values, and rearRadarToggle is not updated.
        LogUtils.dTag(TAG,"setPir setRadarToggle:"+rearRadarToggle+",pir="+pir+",rearRadar="+rearRadar );
        return setPir(null, pir, rearRadar, frontRadarToggle, rearRadarToggle, null);
    }

    public int setFrontPirToggle(int frontRadarToggle) {
        // Mirror of setRearPirToggle: the front toggle comes from the argument and the rear toggle
        // from the rearRadarToggle field.
        return setPir(null, pir, rearRadar, frontRadarToggle, this.rearRadarToggle, null);

    }

    public int setPirToggle(int radarToggle)
    {
        // Writes the same toggle for front and rear.
        return setPir(null, pir, rearRadar, radarToggle, radarToggle, null);
    }

    public int setPir(String uid, int pir, Context context)
    {
        LogUtils.dTag(TAG, "setPir 2:" + pir);
        // Passes the current rearRadar field as the rear value, with both toggles 0.
        return setPir(uid, pir, rearRadar, context);
    }

    public int setPir(String uid, int frontRadar, int rearRadar, Context context)
    {
        // Sends 0 for both toggles.
        return setPir(uid, frontRadar, rearRadar, 0,0, context);
    }

    public int setPir(String uid, int frontRadar, int rearRadar, int frontToggle, int rearToggle, Context context)
    {
        LogUtils.dTag(TAG,"setPir 前灵敏度:"+frontRadar+",后灵敏度="+rearRadar+",前开关="+frontToggle+",后开关="+rearToggle );
        LogUtils.dTag(TAG, "setPir:" + frontRadar);
        // A 13-byte payload: the front and rear values at 6 and 7, their toggles at 8 and 9. The
        // send result is returned.
        byte b[] = new byte[13];

        b[6] = (byte) (frontRadar & 0xFF);
        b[7] = (byte) (rearRadar & 0xFF);
        b[8] = (byte) (frontToggle & 0xFF);
        b[9] = (byte) (rearToggle & 0xFF);

        return sendIoCtrl(b, 20);
    }

    public void setAlarm(int ring)
    {
        // setAlarm and setAlarmRing both use type 1030 but lay the value out differently: byte 4
        // of 8 here, byte 6 of 12 in setAlarmRing.
        byte b[] = new byte[8];

        b[4] = (byte) (ring & 0xFF);

        sendIoCtrl(b, 1030);
    }

    public void setAlarmRing(int ring)
    {
        LogUtils.dTag(TAG, "setAlarmRing:" + ring);
        byte b[] = new byte[12];

        b[6] = (byte) (ring & 0xFF);

        sendIoCtrl(b, 1030);
    }

    public void setTimeout(int i)
    {
        // Same 8-byte shape as videoToSd, setSimRetry, setPlugOutDetect and setPirAlarm: 1 in byte
        // 5 and the low byte of the value at 6. Only the command type differs.
        byte b[] = new byte[8];
        b[5] = 1;
        b[6] = (byte) (i & 0xFF);

        sendIoCtrl(b, 274);
    }

    public void videoToSd(int i)
    {
        byte b[] = new byte[8];

        b[5] = 1;

        b[6] = (byte) (i & 0xFF);

        sendIoCtrl(b, 266);
    }

    public void setSimRetry(int i)
    {
        byte b[] = new byte[8];

        b[5] = 1;

        b[6] = (byte) (i & 0xFF);

        sendIoCtrl(b, 276);
    }

    public void setPlugOutDetect(int i)
    {
        byte b[] = new byte[8];

        b[5] = 1;

        b[6] = (byte) (i & 0xFF);

        sendIoCtrl(b, 66);
    }

    public void setPirAlarm(int i)
    {
        byte b[] = new byte[8];

        b[5] = 1;

        b[6] = (byte) (i & 0xFF);

        sendIoCtrl(b, 264);
    }

    public void getPirValidTime(boolean isNew)
    {
        byte b[] = new byte[8];

        b[5] = 1;

        // isNew picks type 8508 over 58 with the same payload. setPirValidTime makes the same
        // choice between 8506 and 56, so both calls should get the same flag.
        if(isNew){
            sendIoCtrl(b, 8508);
        }else {
            sendIoCtrl(b, 58);
        }

    }

    public void setPirValidTime(int mon, int tue, int wed, List<PirTime> timeList,boolean isNew)
    {
        byte b[] = new byte[48];

        // The three day values go in bytes 5..7, and the time slots start at 8.
        b[5] = (byte) (mon & 0xFF);
        b[6] = (byte) (tue & 0xFF);
        b[7] = (byte) (wed & 0xFF);

        // 每个时间段占 8 字节，其中后 3 字节保留
        int writeIndex = 8;
        // Each slot writes start hour, start minute, end hour, end minute and valid, then skips
        // three bytes. The 48-byte buffer holds at most 5 slots, and a sixth throws
        // ArrayIndexOutOfBoundsException. Example: 22:30 to 06:00, valid, writes 16 1E 06 00 01.
        for(PirTime time: timeList)
        {
            b[writeIndex++] = (byte) (time.startHour & 0xFF);
            b[writeIndex++] = (byte) (time.startMin & 0xFF);
            b[writeIndex++] = (byte) (time.endHour & 0xFF);
            b[writeIndex++] = (byte) (time.endMin & 0xFF);
            b[writeIndex++] = (byte) (time.valid & 0xFF);
            ++writeIndex;
            ++writeIndex;
            ++writeIndex;
        }

        if(isNew)
        {
            sendIoCtrl(b, 8506);
        }
        else
        {
            sendIoCtrl(b, 56);

        }
    }

    public void setAPMode(int apMode)
    {
        byte b[] = new byte[12];

        b[6] = (byte) (apMode & 0xFF);

        sendIoCtrl(b, 8757);
    }

    public int get8MPPicFileInfo(int time)
    {
        LogUtils.dTag(TAG, "8MP snap get8MPPicFileInfo() snapTime=" + time);
        // The request bean serialises the snapshot time itself. The send result is returned.
        byte[] param = new UBIA_IO_SnapPicReq(time).toBytes();
        return sendIoCtrl(param, 8771);
    }

    public void get8MPPicFileData(int snapTime, int totalSegment, int segmentOffset, int segmentSize, int lostLen, byte[] payload)
    {
        LogUtils.dTag(TAG,
            "8MP snap get8MPPicFileData() snapTime=" + snapTime + ", totalSegment=" + totalSegment + ", segmentOffset=" + segmentOffset + ", segmentSize=" + segmentSize
                + ", lostLen=" + lostLen);
        // Reuses the video file chunk layout with the 8MP picture file type. lostLen goes into the
        // dataLen field, and payload must hold at least 1200 bytes.
        getVideoFileData(EventResult.FILE_TYPE_8MP_PIC, snapTime, totalSegment, segmentOffset, segmentSize, lostLen, payload);
    }

    public void restart()
    {
        // Eight bytes with only byte 5 set to 1.
        byte b[] = new byte[8];

        b[5] = 1;

        sendIoCtrl(b, 64);
    }

    public void setLogLevel(int mode)
    {
        // Sends only the write level. The print level goes as 0 and replaces whatever was set
        // before.
        setLogConfig(mode, 0);
    }

    public void setLogPrintLevel(int printLevel)
    {
        // Sends only the print level. The write level goes as 0.
        setLogConfig(0, printLevel);
    }

    public void setLogConfig(int writeLogLevel, int printLevel)
    {
        byte b[] = new byte[12];

        // Both levels share one command, so changing one always sends the other as well.
        b[7] = (byte) (writeLogLevel & 0xFF); // 写日志级别
        b[8] = (byte) (printLevel & 0xFF);    // 打印日志级别
        sendIoCtrl(b, 268);
    }

    public void setNoti(int noti)
    {
        byte b[] = new byte[20];

        b[6] = (byte) (noti & 0xFF);

        sendIoCtrl(b, 288);
    }

    public void setCarrier(int carrier)
    {
        byte b[] = new byte[8];

        b[6] = (byte) (carrier & 0xFF);

        sendIoCtrl(b, 284);
    }

    public void setShowLogo(int show)
    {
        byte b[] = new byte[12];

        b[6] = (byte) (show & 0xFF);

        sendIoCtrl(b, 292);
    }

    public void setShowGps(int show)
    {
        byte b[] = new byte[12];

        b[6] = (byte) (show & 0xFF);

        sendIoCtrl(b, 292);
    }

    public void setTimeFormat(int time)
    {
        LogUtils.dTag(TAG, "setTimeFormat:" + time);
        byte b[] = new byte[12];

        b[6] = (byte) (time & 0xFF);

        sendIoCtrl(b, 290);
    }

    /**
     * Puts mode in byte 6, the phone's 12/24-hour setting in byte 7, epoch seconds at 12 and the
     * time zone offset at 16 of a 274-byte payload, sent as type 40.
     */
    public void setTimeZoneAP(Context ctx, int mode)
    {
        int tz = UbiaUtil.getTimeZoneDiffSec();
        int localTime = (int) (System.currentTimeMillis() / 1000);
        UbiaUtil.isDaylightTime();
        byte b[] = new byte[274];
        b[6] = (byte) (mode & 0xFF);
        // 0 代表24小时制 1 代表12小时制
        String strTimeFormat = Settings.System.getString(ctx.getContentResolver(),
                Settings.System.TIME_12_24);
        // An unset system value (null) counts as 24-hour, and any value other than "24" counts as
        // 12-hour.
        if (strTimeFormat == null)
            b[7] = 0;
        else if (strTimeFormat.equals("24"))
            b[7] = 0;
        else
            b[7] = 1;
        System.arraycopy(Packet.intToByteArray_Little(localTime), 0, b, 12, 4);

        System.arraycopy(Packet.intToByteArray_Little(tz), 0, b, 16, 4);

        sendIoCtrl(b, 40);
    }

    public void setTimeZone(int timeZone)
    {
        LogUtils.dTag(TAG, "setTimeZone:" + timeZone);
        byte b[] = new byte[268];

        // The first int is the payload's own length, 268. The DST word comes from the enableDST
        // field.
        System.arraycopy(Packet.intToByteArray_Little(b.length), 0, b, 0, 4);
        System.arraycopy(Packet.intToByteArray_Little(enableDST), 0, b, 4, 4);
        System.arraycopy(Packet.intToByteArray_Little(timeZone), 0, b, 8, 4);
        System.arraycopy("".getBytes(), 0, b, 12, "".getBytes().length);

        sendIoCtrl(b, 944);
    }

    public void switchESimToUser(int esim_iccids_ap, String esim_iccids_1,
                                 String esim_iccids_2, String esim_iccids_3, int sim_first)
    {
        // Only when esim_iccids_ap is 1 are the flag at 2, the three ICCIDs and the flag at 195
        // written. sim_first at 197 is always sent.
        byte[] b = new byte[204];
        if (esim_iccids_ap == 1)
        {
            b[0 + 2] = 1;
            if (esim_iccids_1 != null)
                System.arraycopy(esim_iccids_1.getBytes(), 0, b, 0 + 1 + 2, esim_iccids_1.getBytes().length);
            if (esim_iccids_2 != null)
                System.arraycopy(esim_iccids_2.getBytes(), 0, b, 64 + 1 + 2, esim_iccids_2.getBytes().length);
            if (esim_iccids_3 != null)
                System.arraycopy(esim_iccids_3.getBytes(), 0, b, 128 + 1 + 2, esim_iccids_3.getBytes().length);

            b[193 + 2] = 1;
        }
        b[193 + 4] = (byte) (sim_first & 0xFF);
        LogUtils.dTag(TAG, "switchESimToUser: simFirst=" + sim_first);

        sendIoCtrl(b, 296);
    }

    public void setESimUpdata(int esim_events_flag, String event_id, int is_success)
    {
        // esim_events_flag goes in byte 0, the event id in bytes 1..64 cut to 64 bytes, 0 in byte
        // 65 and the result byte in 66, within a 72-byte payload.
        byte b[] = new byte[72];

        b[0] = (byte) (esim_events_flag & 0xFF);

        if (event_id != null)
        {
            System.arraycopy(event_id.getBytes(), 0, b, 1, Math.min(event_id.getBytes().length, 64));
        }

        b[65] = 0;
        b[66] = (byte) (is_success & 0xFF);
        LogUtils.dTag(TAG, "setESimUpdata 0x012E esim_events_flag:" + esim_events_flag + ",event_id=" + event_id
                + ",iResult=" + is_success);
        sendIoCtrl(b, 302);
    }

    public void getESimNewIccid(int esim_events_num, String sync_esim_event_id, List<String> iccids,
                                int timestamp)
    {
        byte b[] = new byte[220];
        b[0] = (byte) (esim_events_num & 0xFF);

        // The event id is cut to 21 bytes and fills 1..21. It is the first of ten 21-byte slots.
        if (sync_esim_event_id != null)
        {
            System.arraycopy(sync_esim_event_id.getBytes(), 0, b, 0 + 1, Math.min(sync_esim_event_id.getBytes().length, 21));
        }

        // 最多 9 个 iccid，每个占 21 字节
        if (iccids != null)
        {
            // At most 9 ICCIDs are sent. Slot n starts at 22 + n*21, so the ninth (n=8) takes
            // 190..210. Null entries leave their slot zero, and longer strings are cut to 21
            // bytes.
            int max = Math.min(iccids.size(), 9);
            for (int n = 0; n < max; n++)
            {
                String item = iccids.get(n);
                if (item != null)
                {
                    System.arraycopy(item.getBytes(), 0, b, 0 + 1 + 21 + n * 21, Math.min(item.getBytes().length, 21));
                }
            }
        }

        // Only the low byte of timestamp is sent, at 211 right after the ninth ICCID slot.
        // Example: 0x12345678 sends 0x78.
        b[1 + 21 + 189] = (byte) (timestamp & 0xFF);

        sendIoCtrl(b, 305);
    }

    public void setFirstUserSimCard(int hasFirstSimCard)
    {
        LogUtils.dTag(TAG, "setFirstUserSimCard() value=" + hasFirstSimCard);
        byte b[] = new byte[12];
        b[0] = (byte) (hasFirstSimCard & 0xFF);
        sendIoCtrl(b, 311);
    }

    public int sendDataPackageInfo(List<String> uidList, int type)
    {
        // The list must hold 1 to 4 UIDs and type must be 1 or 2. Otherwise nothing is sent and -1
        // is returned. On success the send result is returned.
        if (uidList != null && !uidList.isEmpty() && uidList.size() <= 4 && (type == 1 || type == 2))
        {
            byte b[] = new byte[112];
            b[5] = (byte) uidList.size();
            // 每个 UID 占 24 字节
            for (int n = 0; n < uidList.size(); n++)
            {
                // One blank UID rejects the whole batch with -1 before anything is sent.
                String uid = uidList.get(n);
                if (uid == null || uid.trim().isEmpty())
                {
                    LogUtils.eTag(TAG, "sendDataPackageInfo: empty device UID");
                    return -1;
                }
                // The US-ASCII encoding turns any character outside ASCII into '?', so the 24-byte
                // check counts one byte per character. UID n takes bytes 6 + n*24 up to 101, and
                // type goes at 102.
                byte uidByte[] = uid.getBytes(StandardCharsets.US_ASCII);
                if (uidByte.length > 24)
                {
                    LogUtils.eTag(TAG, "sendDataPackageInfo: UID exceeds 24 bytes");
                    return -1;
                }
                System.arraycopy(uidByte, 0, b, n * 24 + 6, uidByte.length);
            }
            b[102] = (byte) type;
            return sendIoCtrl(b, 8775);
        }
        LogUtils.eTag(TAG, "sendDataPackageInfo: invalid payload");
        return -1;
    }

    public void setGSensor(int drivingVolteg, int parkingVolteg)
    {
        // The driving and parking values go in bytes 0 and 1 of a 20-byte payload.
        byte b[] = new byte[20];
        b[0] = (byte) (drivingVolteg & 0xFF);
        b[1] = (byte) (parkingVolteg & 0xFF);

        sendIoCtrl(b, 8704);
    }

    public void setGsensorRecord(int record)
    {
        byte b[] = new byte[12];
        b[6] = (byte) (record & 0xFF);
        sendIoCtrl(b, 8755);
    }

    public void setSpeedUnit(int unit)
    {
        byte b[] = new byte[20];
        b[0] = (byte) (unit & 0xFF);
        sendIoCtrl(b, 8708);
    }

    public void setIgnoreFormat()
    {
        byte b[] = new byte[20];
        sendIoCtrl(b, 516);

    }

    public void setSleepMode(int mode)
    {
        byte b[] = new byte[12];
        b[0] = (byte) (mode & 0xFF);
        sendIoCtrl(b, 8488);
    }

    public void setFlip(int flip)
    {
        LogUtils.dTag(TAG, "setFlip:" + flip);
        byte b[] = new byte[8];
        // Int 0 at offset 0, then the low byte of flip at 4.
        System.arraycopy(Packet.intToByteArray_Little(0), 0, b, 0, 4);
        b[4] = (byte) (flip & 0xFF);
        sendIoCtrl(b, 880);
    }

    public void setMicMute(int mute)
    {
        Log.d(TAG, "setMicMute：" + mute);
        byte[] b = new byte[12];
        // The cast keeps only the low byte of mute.
        b[0] = (byte) (mute);
        sendIoCtrl(b, 8502);
    }

    public void setMotorControl(int speed, int degree, short seq)
    {
        // Speed goes in byte 1, degree as a short at 2, the constant 300 at 4, seq at 6 and epoch
        // seconds at 8, in a 16-byte payload.
        int localTime = (int) (System.currentTimeMillis() / 1000);
        Log.d(TAG, "setMotorControl:speed =" + speed + ",degree=" + degree + ",seq=" + (int) seq);
        byte[] b = new byte[16];
        b[1] = (byte) (speed & 0xFF);
        System.arraycopy(Packet.shortToByteArray_Little((short) degree), 0, b, 2, 2);
        System.arraycopy(Packet.shortToByteArray_Little((short) 300), 0, b, 4, 2);
        System.arraycopy(Packet.shortToByteArray_Little(seq), 0, b, 6, 2);
        System.arraycopy(Packet.intToByteArray_Little(localTime), 0, b, 8, 4);
        sendIoCtrl(b, 8510);
    }

    /**
     * 设置AP
     *
     * @param ssid
     * @param pwd
     * @param encrypt
     */
    public void addAp(String ssid, String pwd, int encrypt)
    {
        // ssid and pwd are copied without truncation into 64-byte slots at 4..67 and 68..131, so
        // each must be at most 64 bytes. The low bytes of their lengths go at 132 and 133, and
        // encrypt at 134.
        byte b[] = new byte[136];
        byte ssidByte[] = ssid.getBytes();
        byte pwdByte[] = pwd.getBytes();
        System.arraycopy(ssidByte, 0, b, 4, ssidByte.length);
        System.arraycopy(pwdByte, 0, b, 68, pwdByte.length);

        b[132] = (byte) (ssidByte.length & 0xFF);
        b[133] = (byte) (pwdByte.length & 0xFF);
        b[134] = (byte) (encrypt & 0xFF);

        sendIoCtrl(b, 128);
    }

    /**
     * 设置AP
     *
     * @param ssid     SSID 名字
     * @param password 密码
     */
    public void setApInfo(String ssid, String password)
    {
        // The SSID slot is 8..39 and the password slot 40..71, 32 bytes each. Their lengths go at
        // 6 and 7.
        byte[] data = new byte[72];
        byte sd[] = ssid.getBytes();
        byte pwd[] = password.getBytes();

        data[6] = (byte) (sd.length & 0xFF);
        data[7] = (byte) (pwd.length & 0xFF);
        System.arraycopy(sd, 0, data, 8, sd.length);
        System.arraycopy(pwd, 0, data, 40, pwd.length);

        sendIoCtrl(data, 52);
    }

    public boolean compareVer(String dVersion, String serverSide)
    {
        try
        {
            String[] dv = dVersion.split("\\.");
            String[] sv = serverSide.split("\\.");
            int deviceVer = (Integer.parseInt(dv[2]) << 24) | (Integer.parseInt(dv[3]) << 16);
            int serverVer = (Integer.parseInt(sv[0]) << 24) | (Integer.parseInt(sv[1]) << 16);
            LogUtils.dTag(TAG, "srcVer=" + deviceVer + ",tagVer=" + serverVer);
            if (deviceVer < serverVer)
            {
                return true;
            }
        }
        catch (Exception e)
        {

        }
        return false;
    }

    public boolean compareVerEx(String dVersion, String serverSide)
    {
        try
        {
            String[] dv = dVersion.split("\\.");
            String[] sv = serverSide.split("\\.");
            int deviceVer = (Integer.parseInt(dv[2]) << 24) | (Integer.parseInt(dv[3]) << 16);
            int serverVer = (Integer.parseInt(sv[0]) << 24) | (Integer.parseInt(sv[1]) << 16);
            LogUtils.dTag(TAG, "srcVer=" + deviceVer + ",tagVer=" + serverVer);
            if (deviceVer <= serverVer)
            {
                return true;
            }
        }
        catch (Exception e)
        {

        }
        return false;
    }

    public void setRecordMode(int mode)
    {
        LogUtils.dTag(TAG, "setRecordMode:" + mode);
        // Channel int 0 at offset 0 and mode as an int at 4.
        byte b[] = new byte[8 + 4];
        byte channel[] = Packet.intToByteArray_Little(0);
        byte mod[] = Packet.intToByteArray_Little(mode);
        System.arraycopy(channel, 0, b, 0, 4);
        System.arraycopy(mod, 0, b, 4, 4);

        sendIoCtrl(b, 784);
    }

    public void setRecordDuration(int duration)
    {
        // The low byte of duration goes at 6, so values above 255 wrap.
        byte b[] = new byte[12];
        b[6] = (byte) (duration & 0xFF);
        sendIoCtrl(b, 788);
    }

    public void getDeviceApList()
    {
        byte data[] = new byte[8];

        // Eight bytes with only byte 5 set to 1.
        data[5] = 1;

        sendIoCtrl(data, 60);
    }

    public void setAlexId(String alex, int idLen)
    {
        // The name string is copied to offset 8 without truncation, so it must fit its 32 bytes
        // before idLen at 40.
        byte data[] = new byte[4 + 4 + 32 + 4];
        byte alexName[] = alex.getBytes();

        data[6] = (byte) (0 & 0xFF);
        System.arraycopy(alexName, 0, data, 8, alexName.length);
        System.arraycopy(Packet.intToByteArray_Little(idLen), 0, data, 40, 4);

        sendIoCtrl(data, 54);
    }

    public void setDeviceAp(String ssid, String password, int mode)
    {
        // The SSID and password lengths go at 5 and 6, mode at 7, and the strings at 8 and 72 in
        // 64-byte slots.
        byte[] b = new byte[136];
        byte sd[] = ssid.getBytes();
        byte pwd[] = password.getBytes();

        b[5] = (byte) (sd.length & 0xFF);
        b[6] = (byte) (pwd.length & 0xFF);
        b[7] = (byte) (mode & 0xFF);
        System.arraycopy(sd, 0, b, 8, sd.length);
        System.arraycopy(pwd, 0, b, 72, pwd.length);

        sendIoCtrl(b, 62);
    }

    public void openLock(int mode, String strPwd)
    {
        // The password occupies 8..23, so it must be at most 16 bytes. Mode and length go at 6 and
        // 7.
        byte[] b = new byte[24];
        for (int i = 0; i < b.length; i++)
        {
            b[i] = 0x00;
        }
        byte pwd[] = strPwd.getBytes();
        b[0 + 6] = (byte) (mode & 0xFF);
        b[1 + 6] = (byte) (pwd.length & 0xFF);
        System.arraycopy(pwd, 0, b, 2 + 6, pwd.length);
        sendIoCtrl(b, 24);
    }

    /**
     * 设置锁密码
     *
     * @param oldPwd 老密码
     * @param newPwd 新密码
     */
    public void setLockPassword(String oldPwd, String newPwd)
    {
        // The old password slot is 8..23 and the new password slot 24..39, 16 bytes each. Their
        // lengths go at 6 and 7.
        byte[] b = new byte[40];
        for (int i = 0; i < b.length; i++)
        {
            b[i] = 0x00;
        }
        byte pwdOld[] = oldPwd.getBytes();
        byte pwdNew[] = newPwd.getBytes();
        b[0 + 6] = (byte) (pwdOld.length & 0xFF);
        b[1 + 6] = (byte) (pwdNew.length & 0xFF);
        System.arraycopy(pwdOld, 0, b, 2 + 6, pwdOld.length);
        System.arraycopy(pwdNew, 0, b, 18 + 6, pwdNew.length);
        sendIoCtrl(b, 50);
    }

    public void reset() {
        byte[] b = new byte[8];
        sendIoCtrl(b, 8753);
    }

    public void setUconDelayTime(int delay)
    {
        byte b[] = new byte[8];

        // delay is narrowed to a short and fills the last two bytes, 6 and 7.
        System.arraycopy(Packet.shortToByteArray_Little((short) delay), 0, b, 6, 2);
        sendIoCtrl(b, 272);
    }

    public void setUconWorkMode(int mode)
    {
        byte b[] = new byte[8];

        // The low byte of mode goes at 5, one byte earlier than in most single-value setters.
        b[5] = (byte) (mode & 0xFF);

        sendIoCtrl(b, 270);
    }

    public void setAcPower(int mode)
    {
        LogUtils.dTag(TAG, "setAcPower:" + mode);
        byte b[] = new byte[12];

        b[6] = (byte) (mode & 0xFF);

        sendIoCtrl(b, 16);
    }

    /**
     * The status LED switch as the settings screen shows it. No camera command for the LED is known in
     * this source, so the value is kept here (and reported with the advanced settings) only.
     */
    public void setLed(int led)
    {
        this.led = led;
    }

    /**
     * ledmode 1 selects type 46 and any other value 48. The payload carries only lightmode.
     */
    public void setLight(int lightmode, int ledmode)
    {
        Log.d(TAG, "setLight: state=" + lightmode + ",mode=" + ledmode);
        byte b[] = new byte[12];

        b[6] = (byte) (lightmode & 0xFF);
        if (ledmode == 1)
            sendIoCtrl(b, 46);
        else
            sendIoCtrl(b, 48);
    }

    /**
     * Always type 46, with ledmode carried in byte 8 instead of choosing the type.
     */
    public void setLightNew(int lightmode, int ledmode)
    {
        byte b[] = new byte[12];

        b[6] = (byte) (lightmode & 0xFF);
        b[8] = (byte) (ledmode & 0xFF);
        sendIoCtrl(b, 46);
    }

    public void setAiContext(int mode, int value)
    {
        LogUtils.dTag(TAG, "setAiContext,v1=" + mode + ",v2=" + value);
        // mode and value go in bytes 8 and 9 of a 14-byte payload.
        byte[] data = new byte[14];
        data[8] = (byte) (mode & 0xFF);
        data[9] = (byte) (value & 0xFF);
        sendIoCtrl(data, 68);
    }

    /**
     * Builds a 196-byte account record: account at 0, password at 32, a fixed command at 64, a
     * region byte at 66, and the encoded token length and text from 67. Account and password are
     * copied without truncation and must fit their 32-byte slots.
     */
    public void setAccPassword(String account, String password, String oemToken,
                               String lang)
    {
        byte[] data = new byte[196];
        byte accountByte[] = account.getBytes();
        byte passwordByte[] = password.getBytes();

        System.arraycopy(accountByte, 0, data, 0, accountByte.length);
        System.arraycopy(passwordByte, 0, data, 32, passwordByte.length);

        // 0xFFEE is written little-endian, as bytes EE FF.
        short command = (short) (0xFFEE & 0xFFFF);
        System.arraycopy(Packet.shortToByteArray_Little(command), 0, data, 64, 2);

        LogUtils.eTag("", "UbiaApplication.myCountryCode:" + UbiaApplication.myCountryCode);
        // Byte 66 is 0 when StringUtils maps lang to 45 and 1 otherwise.
        if (StringUtils.getCurrentLocaltionISOCountryCodeNumber(lang) == 45)
        {
            data[66] = 00;
        }
        else
        {
            data[66] = 01;
        }

        // Flag 0 is Base64.DEFAULT, which ends the text with a newline that is kept here. The
        // length is taken before the three character swaps, which keep it unchanged. Example:
        // "abc" encodes to "YWJj\n", length 5.
        String pwdStr = new String(Base64.encode(oemToken.getBytes(), 0));
        data[67] = (byte) (pwdStr.getBytes().length & 0xFF);
        pwdStr = pwdStr.replace("+", "-");
        pwdStr = pwdStr.replace("/", "_");
        pwdStr = pwdStr.replace("=", ",");

        // data[67] is read back as a signed byte, so an encoded token of 128 bytes or more gives a
        // negative length and arraycopy throws. 127 bytes is the most that fits.
        System.arraycopy(pwdStr.getBytes(), 0, data, 68, (int) data[67]);
        sendIoCtrl(data, 818);
    }

    public void setEvMode(int mode)
    {
        byte data[] = new byte[8];

        // The low byte of mode goes at 5.
        data[5] = (byte) (mode & 0xFF);

        sendIoCtrl(data, 4676);
    }

    public void setAovIntervalTime(int mode)
    {
        byte b[] = new byte[20];
        b[6] = (byte) (mode & 0xFF);
        sendIoCtrl(b, 8720);
    }

    public void setLensZoom(int value)
    {
        LogUtils.dTag(TAG, "setLensZoom=" + value);
        byte b[] = new byte[20];
        // value goes as a full 4-byte int at 0 of a 20-byte payload.
        System.arraycopy(Packet.intToByteArray_Little(value), 0, b, 0, 4);
        sendIoCtrl(b, 8480);
    }

    public void getLensZoom()
    {
        LogUtils.dTag(TAG, "getLensZoom");
        byte b[] = new byte[20];
        sendIoCtrl(b, 8482);
    }

    public void setFocus(int mode, int value)
    {
        byte b[] = new byte[20];
        // mode goes in byte 0 and value narrowed to a short at 2.
        b[0] = (byte) (mode & 0xFF);
        System.arraycopy(Packet.shortToByteArray_Little((short) value), 0, b, 2, 2);
        sendIoCtrl(b, 8492);
    }

    public void setCloud(int carrier)
    {

        // carrier goes in byte 6, the phone's DST flag in 7 and its time zone offset at 8 of a
        // 284-byte payload.
        int tz = UbiaUtil.getTimeZoneDiffSec();

        boolean isDls = UbiaUtil.isDaylightTime();
        byte b[] = new byte[284];
        b[6] = (byte) (carrier & 0xFF);
        b[7] = (byte) ((isDls ? 1 : 0) & 0xFF);

        System.arraycopy(Packet.intToByteArray_Little(tz), 0, b, 8, 4);
        sendIoCtrl(b, 26);
    }

    public void setAOVWorkMode(int mode)
    {
        byte b[] = new byte[12];
        // setAOVWorkMode, setAOVModeChangeBattery and setAovTimeoutEvent share one shape: the low
        // byte of the value at offset 5 of 12 bytes.
        b[5] = (byte) (mode & 0xFF);
        sendIoCtrl(b, 8759);
    }

    public void setAOVModeChangeBattery(int voltage)
    {
        byte b[] = new byte[12];
        b[5] = (byte) (voltage & 0xFF);
        sendIoCtrl(b, 8763);
    }

    public void setAovTimeoutEvent(int timeout)
    {
        byte[] data = new byte[12];
        data[5] = (byte) (timeout & 0xFF);
        sendIoCtrl(data, 8761);
    }

    public void setAutoFocus()
    {
        byte data[] = new byte[12];

        // Uses the PTZ type 4097 with 45 in byte 5 and 8 in byte 6. This is the same shape setPtz
        // uses for a direction.
        data[5] = (byte) (45 & 0xFF);
        data[6] = (byte) (8 & 0xFF);

        sendIoCtrl(data, 4097);
    }

    public void setPtz(int direction)
    {
        LogUtils.dTag(TAG, "setPtz() direction=" + direction);
        byte data[] = new byte[12];

        // The low byte of direction goes at 5 and the fixed 8 at 6. setPtzLevel adds viewId and
        // speed to the same layout.
        data[5] = (byte) (direction & 0xFF);
        data[6] = 8;

        sendIoCtrl(data, 4097);
    }

    public void setPtzLevel(int direction, int speedLevel)
    {
        // Shorthand for view 0.
        setPtzLevel(direction, speedLevel, 0);
    }

    public void setPtzLevel(int direction, int speedLevel, int viewId)
    {
        LogUtils.dTag(TAG, "setPtzLevel() direction=" + direction + " speedLevel=" + speedLevel + " viewId=" + viewId);
        byte data[] = new byte[12];

        // viewId goes in byte 0, direction in 5, the fixed 8 in 6 and speedLevel in 10.
        data[0] = (byte) (viewId & 0xFF);
        data[5] = (byte) (direction & 0xFF);
        data[6] = 8;
        data[10] = (byte) (speedLevel & 0xFF);

        sendIoCtrl(data, 4097);
    }

    public void setPtzLinkCalibration(int cmd)
    {
        LogUtils.dTag(TAG, "setPtzLinkCalibration() cmd=" + cmd);
        byte data[] = new byte[20];
        // The low byte of cmd goes at 0 of a 20-byte payload.
        data[0] = (byte) (cmd & 0xFF);
        sendIoCtrl(data, 8486);
    }

    public void setPtzLinkMove(int pixelX, int pixelY, int width, int height)
    {
        LogUtils.dTag(TAG, "setPtzLinkMove() uPixel_X=" + pixelX + ",uPixel_Y=" + pixelY + ",uWidth=" + width + ",uHeight=" + height);
        byte data[] = new byte[24];
        // Four 4-byte little-endian ints at 0, 4, 8 and 12. Bytes 16..23 stay zero.
        System.arraycopy(Packet.intToByteArray_Little(pixelX), 0, data, 0, 4);
        System.arraycopy(Packet.intToByteArray_Little(pixelY), 0, data, 4, 4);
        System.arraycopy(Packet.intToByteArray_Little(width), 0, data, 8, 4);
        System.arraycopy(Packet.intToByteArray_Little(height), 0, data, 12, 4);
        sendIoCtrl(data, 8484);
    }

    public void getPtzPreset(UBIA_IO_GetPtzPresetReq req)
    {
        // Each PTZ request bean serialises itself with toBytes. The payload is logged together
        // with the bean and then sent unchanged.
        byte[] data = req.toBytes();
        logPtzRequest("getPtzPreset", 8466, req, data);
        sendIoCtrl(data, 8466);
    }

    public void setPtzPreset(int cameraIndex, int presetIndex, String presetName, int operation)
    {
        // The bean is built from the four arguments and converts the preset name itself.
        UBIA_IO_SetPtzPresetReq req = new UBIA_IO_SetPtzPresetReq(cameraIndex, presetIndex, presetName, operation);
        byte[] data = req.toBytes();
        logPtzRequest("setPtzPreset", 8468, req, data);
        sendIoCtrl(data, 8468);
    }

    public void callPtzPreset(UBIA_IO_CallPtzPresetReq req)
    {
        byte[] data = req.toBytes();
        logPtzRequest("callPtzPreset", 8470, req, data);
        sendIoCtrl(data, 8470);
    }

    public void setPtzPresetWatch(int cameraIndex, int watchEnable, int presetIndex, int watchTime)
    {
        UBIA_IO_SetPtzWatchPresetReq req = new UBIA_IO_SetPtzWatchPresetReq(cameraIndex, watchEnable, presetIndex, watchTime);
        byte[] data = req.toBytes();
        logPtzRequest("setPtzPresetWatch", 8472, req, data);
        sendIoCtrl(data, 8472);
    }

    public void getPtzPresetWatch(UBIA_IO_GetPtzWatchPresetReq req)
    {
        byte[] data = req.toBytes();
        logPtzRequest("getPtzPresetWatch", 8474, req, data);
        sendIoCtrl(data, 8474);
    }

    public void getPtzPresetCruise(UBIA_IO_GetPtzCruiseReq req)
    {
        byte[] data = req.toBytes();
        logPtzRequest("getPtzPresetCruise", 8476, req, data);
        sendIoCtrl(data, 8476);
    }

    public void setPtzPresetCruise(UBIA_IO_SetPtzCruiseReq req)
    {
        byte[] data = req.toBytes();
        logPtzRequest("setPtzPresetCruise", 8478, req, data);
        sendIoCtrl(data, 8478);
    }

    public void setPtzPresetCurrWatch(int cameraIndex)
    {
        byte[] data = new byte[12];
        // Built by hand on type 4097 like setPtz, with 40 as the byte-5 command. The map only lets
        // this payload be logged in the same JSON form as the bean-based requests.
        data[0] = (byte) (cameraIndex & 0xFF);
        data[5] = 40;
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("cameraIndex", data[0] & 0xFF);
        params.put("command", data[5] & 0xFF);
        logPtzRequest("setPtzPresetCurrWatch", 4097, params, data);
        sendIoCtrl(data, 4097);
    }

    public void getSimCardNetStatus()
    {
        byte[] b = new byte[8];
        sendIoCtrl(b, 8773);
    }

    public void getAdvancedSettings()
    {
        // The payload is the int 0, as four bytes.
        byte[] data = Packet.intToByteArray_Little(0);
        sendIoCtrl(data, 960);
    }

    public void getFindPetAudioVisual() {
        byte[] data = new byte[20];
        sendIoCtrl(data, 8740);
    }

    public void setFindPetAudioVisual(int state) {
        byte[] data = new byte[20];
        // The low byte of state goes at 5 of a 20-byte payload.
        data[5] = (byte) (state & 0xFF);
        sendIoCtrl(data, 8738);
    }

    public void changePetLaserStatus(int state, int command_id) {
        LogUtils.dTag(TAG, "changePetLedStatus() LaserLightState=" + state + ", seq=" + command_id);
        byte data[] = new byte[12];

        // state goes in byte 0 and the low byte of command_id in byte 1.
        data[0] = (byte) (state & 0xFF);
        data[1] = (byte) (command_id & 0xFF);

        sendIoCtrl(data, 8728);
    }

    public void changePetLedStatus(int state, int id, int ledId) {
        LogUtils.dTag(TAG, "changePetLedStatus() LedState=" + state + ", FunctionType=" + id + ", CurrentColor=" + ledId);
        byte data[] = new byte[16];

        // state, function type and colour go in bytes 0, 1 and 2 of a 16-byte payload.
        data[0] = (byte) (state & 0xFF);
        data[1] = (byte) (id & 0xFF);
        data[2] = (byte) (ledId & 0xFF);

        sendIoCtrl(data, 8722);
    }

    public void changePetActionStatus(int state, int skillType, int activeTime, int command_id) {
        LogUtils.dTag(TAG, "changePetActionStatus() MotorStatus=" + state + ", SkillType=" + skillType + ", ActiveTime=" + activeTime + ", MotorSeq=" + command_id);
        byte data[] = new byte[20];

        data[0] = (byte) (state & 0xFF);
        data[1] = (byte) (skillType & 0xFF);
        // activeTime is masked to 16 bits and written as a little-endian short at 2. Example: 300
        // becomes 2C 01.
        System.arraycopy(Packet.shortToByteArray_Little((short) (activeTime & 0xFFFF)), 0, data, 2, 2);
        data[4] = (byte) (command_id & 0xFF);

        sendIoCtrl(data, 8714);
    }

    /**
     * 查询宠物技能目录
     */
    public void getPetSkillList() {
        LogUtils.dTag(TAG, "getPetSkillList()");
        byte data[] = new byte[4];
        sendIoCtrl(data, 8716);
    }

    /**
     * 查询灯光目录
     */
    public void getPetLedList() {
        LogUtils.dTag(TAG, "getPetLedList()");
        byte data[] = new byte[4];
        sendIoCtrl(data, 8724);
    }

    /**
     * 查询激光笔目录
     */
    public void getPetLaserList() {
        LogUtils.dTag(TAG, "getPetLaserList()");
        byte data[] = new byte[4];
        sendIoCtrl(data, 8726);
    }

    public void setPetRecorderMode(int pet_mode, int fence_operation, int pic_operation, String track_id) {
        LogUtils.dTag(TAG, "设置宠物模式   ,pet_mode=" + pet_mode + ",fence_operation=" + fence_operation + ",pic_operation=" + pic_operation+",track_id="+track_id);
        // The payload comes from setPetRecorderModeData, so the same bytes can be built without
        // sending.
        byte data[] = setPetRecorderModeData(pet_mode, fence_operation, pic_operation, track_id);

        sendIoCtrl(data, 8730);
    }

    public byte[] setPetRecorderModeData(int pet_mode, int fence_operation, int pic_operation, String track_id) {
        // Int 0 at 0, then mode, fence and picture operations in bytes 5..7 and a 12-byte track id
        // at 8.
        byte data[] = new byte[40];

        try {
            System.arraycopy(Packet.intToByteArray_Little(0), 0, data, 0, 4);
            data[5] = (byte) (pet_mode & 0xFF);
            data[6] = (byte) (fence_operation & 0xFF);
            data[7] = (byte) (pic_operation & 0xFF);

            byte[] track_id_bytes = AppCommonConvertUtils.stringTo12Bytes(track_id);
            System.arraycopy(track_id_bytes, 0, data, 8, 12);


            LogUtils.dTag(TAG,
                "set or get PetRecorderMode pet_mode:" + pet_mode + ",track_id=" + track_id + ",length=" + data.length);
        } catch (Exception e) {
            // A failure in the track id conversion is only printed. The buffer is still returned
            // with the bytes written so far.
            e.printStackTrace();
        }

        return data;
    }

    /**
     * 查询宠物模式
     */
    public int getPetRecorderMode() {
        // The query is the 40-byte zero payload under type 8732.
        byte data[] = new byte[40];

        sendIoCtrl(data, 8732);
        return 0;
    }


    /**
     * 查询宠物栅栏
     */
    public void getPetEleFanceInfo() {
        LogUtils.dTag(TAG, "getPetEleFanceInfo start");
        // A 48-byte zero payload.
        byte data[] = new byte[48];
        sendIoCtrl(data, 8736);
    }

    /**
     * 设置宠物栅栏
     */
    public void setPetEleFanceInfo(int command, int pet_ele_fence_mode, double pet_ele_fence_lati, double pet_ele_fence_longi, double pet_ele_fence_radius_outside) {
        // The payload comes from setPetEleFanceModeData.
        byte data[] = setPetEleFanceModeData(command, pet_ele_fence_mode, pet_ele_fence_lati,pet_ele_fence_longi ,pet_ele_fence_radius_outside);

        sendIoCtrl(data, 8734);
    }

    public byte[] setPetEleFanceModeData(int command, int pet_ele_fence_mode, double pet_ele_fence_lati, double pet_ele_fence_longi, double pet_ele_fence_radius_outside) {
        // Command and mode go in bytes 5 and 6. Byte 7 comes from the static
        // DeviceUtil.pet_ele_fence_radius_outside, while the radius argument is written as a
        // double at 24. Latitude and longitude go at 8 and 16.
        byte data[] = new byte[48];

        System.arraycopy(Packet.intToByteArray_Little(0), 0, data, 0, 4);
        data[5] = (byte) (command & 0xFF);
        data[6] = (byte) (pet_ele_fence_mode & 0xFF);
        data[7] = (byte) DeviceUtil.pet_ele_fence_radius_outside;

        byte[] doubleToLittleEndianBytes = AppCommonConvertUtils.doubleToLittleEndianBytes(pet_ele_fence_lati);
        // A conversion result shorter than 8 bytes is replaced by 8 zeros, so the copy never reads
        // past its source.
        if(doubleToLittleEndianBytes.length<8)
            doubleToLittleEndianBytes= new byte[8];
        System.arraycopy(doubleToLittleEndianBytes, 0, data, 8, 8);
        byte[] doubleToLittleEndianBytes2 = AppCommonConvertUtils.doubleToLittleEndianBytes(pet_ele_fence_longi);
        if(doubleToLittleEndianBytes2.length<8)
            doubleToLittleEndianBytes2= new byte[8];
        System.arraycopy(doubleToLittleEndianBytes2, 0, data, 8+8, 8);

        byte[] doubleToLittleEndianBytes3 = AppCommonConvertUtils.doubleToLittleEndianBytes(pet_ele_fence_radius_outside);
        if(doubleToLittleEndianBytes3.length<8)
            doubleToLittleEndianBytes3= new byte[8];
        System.arraycopy(doubleToLittleEndianBytes3, 0, data, 8+8+8, 8);


        return data;
    }

    public void setPositioningFrequency(int value)
    {
        byte[] b = new byte[24];

        b[5] = (byte) (value & 0xFF);

        sendIoCtrl(b, 8746);
    }

    public void setPetRecorderGpsData(double a1, double a2) {
        byte data[] = new byte[40];

        // Two doubles go at 8 and 16, after int 0 at 0.
        System.arraycopy(Packet.intToByteArray_Little(0), 0, data, 0, 4);

        System.arraycopy(AppCommonConvertUtils.doubleToLittleEndianBytes2(a1), 0, data, 8, 8);
        System.arraycopy(AppCommonConvertUtils.doubleToLittleEndianBytes2(a2), 0, data, 16, 8);

        sendIoCtrl(data, 8742);
    }

    /**
     * 查询宠物坐标
     */
    public void getPetRecorderGpsData(int isNew) {
        byte data[] = new byte[32];

        System.arraycopy(Packet.intToByteArray_Little(0), 0, data, 0, 4);
        long now_time = System.currentTimeMillis() / 1000;

        // The low byte of isNew goes at 5. When isNew is 30, the request time moves 30 seconds
        // back.
        data[5] = (byte) (isNew & 0xFF);

        if (isNew==30) {
            now_time = now_time - 30;
        }

        // Epoch seconds go as a 4-byte unsigned value at 8.
        byte[] bytes = AppCommonConvertUtils.unsignedIntToBytes(now_time);
        System.arraycopy(bytes, 0, data, 8, 4);


        LogUtils.dTag(TAG, "getPetRecorderGpsData 请求宠物坐标," + "utcTime=" + now_time + "，num:" + isNew);

        sendIoCtrl(data, 8744);
    }

    public byte[] fomatePetPicLocationData(int pic_operation, int pic_location) {
        // The operation and location bytes go at 32 and 33 of an otherwise zero 48-byte payload.
        byte[] b = new byte[48];

        b[32] = (byte) (pic_operation & 0xFF);
        b[33] = (byte) (pic_location & 0xFF);


        return b;
    }


    public void setPetPicLocation(int pic_operation, int pic_location)
    {
        // The log labels the second value pic_interval, but it is sent as pic_location at byte 33.
        LogUtils.dTag(TAG, "setPetPicLocation pic_operation:" + pic_operation+",pic_interval:"+pic_location);

        sendIoCtrl(fomatePetPicLocationData(pic_operation, pic_location), 8750);
    }


    public void getDeviceList()
    {
        byte[] b = new byte[4];

        // The payload is just the int 1.
        System.arraycopy(Packet.intToByteArray_Little(1), 0, b, 0, 4);

        sendIoCtrl(b, 34);
    }

    public void addDevice(String devId)
    {
        byte[] b = new byte[32];

        // devId is copied to 8 without truncation and 1 is written at 29, so devId must be at most
        // 21 bytes.
        b[4] = (byte) (0x01 & 0xFF); // 默认0x01
        byte[] bytes = devId.getBytes();
        System.arraycopy(bytes, 0, b, 8, bytes.length);
        b[8 + 21] = (byte) (0x01 & 0xFF); // 默认0x01

        sendIoCtrl(b, 36);
    }

    public void removeDevice(String devId)
    {
        byte[] b = new byte[32];

        b[4] = (byte) (0x01 & 0xFF); // 默认0x01
        byte[] bytes = devId.getBytes();
        // Exactly 20 bytes of devId are copied, so devId must be at least 20 bytes long, and 1
        // goes at 28.
        System.arraycopy(bytes, 0, b, 8, 20);

        b[4 + 4 + 20] = (byte) (0x01 & 0xFF); // 默认0x01

        sendIoCtrl(b, 38);
    }

    /**
     * Fetches the newest 4G module version synchronously on the calling thread. On Android it must
     * therefore run off the main thread. The UID and the pkid text are Base64-encoded with '+',
     * '/' and '=' swapped for '-', '_' and ','.
     */
    public void getLast4GVersion(String uid)
    {
        HttpClient client = HttpClient.getInstance();
        AbstractHttpClient httpClient = new DefaultHttpClient();

        StringBuilder builder = new StringBuilder();
        String UID = new String(Base64.encode(uid.getBytes(), 0));
        UID = UID.replace('+', '-');
        UID = UID.replace('/', '_');
        UID = UID.replace('=', ',');
        UID = UID.substring(0, UID.length() - 1); // 去掉 Base64 编码末尾的换行符

        // Same sign correction as in getLastVersion, here taken from localVersion4G.
        int pkid = (localVersion4G & 0xFF000000) >> 24; // 产品 pkid
        if (pkid < 0)
            pkid += 256;
        byte[] pkidbyte = String.valueOf(pkid).getBytes();
        String Kpid = new String(Base64.encode(pkidbyte, 0));
        Kpid = Kpid.replace('+', '-');
        Kpid = Kpid.replace('/', '_');
        Kpid = Kpid.replace('=', ',');
        Kpid = Kpid.substring(0, Kpid.length() - 1); // 去掉 Base64 编码末尾的换行符
        // Apart from UID and Kpid, every query value is a fixed constant.
        HttpGet httpGet = new HttpGet(client.getBase4GUrl()
                + "/interface.php?Function=19&Command=2&Hmac=0&Time=20150504T235516&Nonce=nN1uwy5Y&Seq=12345678&UID=" + UID
                + "&Kpid=" + Kpid + "&WebAccount=0&Token=0");
        BufferedReader buffer = null;
        try
        {
            HttpEntity httpEntity = httpClient.execute(httpGet).getEntity();
            buffer = new BufferedReader(new InputStreamReader(httpEntity.getContent()));
            String line = buffer.readLine();
            while (line != null)
            {
                builder.append(line);
                line = buffer.readLine();
            }
            JSONObject json = new JSONObject(builder.toString());
            LogUtils.dTag(TAG, "check4GVersion:response=" + json.toString());

            // getString and getInt throw when a key is missing. The catch below only prints the
            // error, and fields set before the failure keep their new values.
            String url = json.getString("file_url");
            String msg5 = json.getString("md5sum");
            int file_type = json.getInt("file_type");
            int file_size = json.getInt("file_size");
            lastFirmwareVersion4G = json.getString("lastversion");
            // lastFirmwareVersion4G is assigned before it is split. A bad version string therefore
            // leaves it and fileDesc4G changed while lastVersion4G and UpdateModuleReq keep older
            // values.
            String[] n = lastFirmwareVersion4G.split("\\.");
            fileDesc4G = json.getString("desc");
            lastVersion4G = Integer.parseInt(n[0]) << 24 | Integer.parseInt(n[1]) << 16 | Integer.parseInt(n[2]) << 8 |
                    Integer.parseInt(n[3]);
            UpdateModuleReq = new AVIOCTRLDEFs.SMsgAVIOCtrlFirmwareUpdateReq();
            UpdateModuleReq.setVersion(lastVersion4G);
            UpdateModuleReq.setFile_type((byte) file_type);
            UpdateModuleReq.setFile_size(file_size);
            UpdateModuleReq.setFile_md5_len((byte) msg5.length());
            UpdateModuleReq.setMd5sum(msg5.getBytes());
            UpdateModuleReq.setFile_url(url.getBytes());
            UpdateModuleReq.setFile_url_len((byte) url.length());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                if (buffer != null)
                    buffer.close();
            }
            catch (Exception ignored)
            {
            }
            // The client is created for each call, and its connection manager is shut down
            // whatever the outcome.
            httpClient.getConnectionManager().shutdown();
        }
    }

    public void removeHandler()
    {
        // Later version check callbacks see null and send no messages until a new check sets a
        // handler again.
        updateHandler = null;
    }

    public boolean updateFw(boolean isM)
    {
        // Sends the prepared module request (isM) or host request as type 4631 and returns true.
        // It returns false when no check has prepared that request.
        if (isM)
        {
            if (UpdateModuleReq != null)
            {
                sendIoCtrl(UpdateModuleReq.getData(), 4631);
                return true;
            }
        }
        else
        {
            if (UpdateReq != null)
            {
                sendIoCtrl(UpdateReq.getData(), 4631);
                return true;
            }
        }
        return false;
    }

    public boolean updateSystem()
    {
        // UpdateSystemReq is filled only by getLastVersion on its host path with modelNum 0, so
        // false is returned until such a check has succeeded.
        if (UpdateSystemReq != null)
        {
            sendIoCtrl(UpdateSystemReq.getData(), 4631);
            return true;
        }
        return false;
    }

    public void setFrontMotionToggle(int toggle)
    {
        LogUtils.dTag(TAG, "setFrontMotionToggle 前开关:" + toggle);
        LogUtils.dTag(TAG, "setFrontMotion:" + motionSensitivity);
        // Re-sends the current front sensitivity from motionSensitivity with the new toggle. The
        // frontMotionToggle field is not updated here.
        setMotionDetect(motionSensitivity, 0, toggle);
    }

    public void setRearMotionToggle(int toggle)
    {
        LogUtils.dTag(TAG, "setRearMotionToggle 后开关:" + toggle);
        LogUtils.dTag(TAG, "setRearMotionToggle:" + rearMotionSensitivity);
        // Same as the front version but with index 1 and rearMotionSensitivity. rearMotionToggle
        // is not updated.
        setMotionDetect(rearMotionSensitivity, 1, toggle);
    }

    public void uploadLog(int mode)
    {
        byte b[] = new byte[8];

        // The low byte of mode goes at 5 of an 8-byte payload.
        b[5] = (byte) (mode & 0xFF);

        sendIoCtrl(b, 282);
    }

    public void playBitmapRecord(int channel, byte mode)
    {
        byte[] data = new byte[6 * 4];

        // A 24-byte payload: 1 in byte 5, channel at 8, 16 at 12, 1 at 16 and mode in byte 20,
        // sent as type 16.
        data[5] = 1;
        System.arraycopy(Packet.intToByteArray_Little(16), 0, data, 12, 4);
        System.arraycopy(Packet.intToByteArray_Little(channel), 0, data, 8, 4);
        System.arraycopy(Packet.intToByteArray_Little(1), 0, data, 16, 4);
        data[20] = mode;
        sendIoCtrl(data, 16);
    }

    public void setIvsType(int ivsType, int cameraIndex)
    {
        LogUtils.dTag(TAG, "setIvsType() = " + ivsType);
        byte data[] = new byte[12];

        // cameraIndex goes in byte 0 and the value at 5. setIvsRect uses the same layout with type
        // 8769.
        data[0] = (byte) (cameraIndex & 0xFF);
        data[5] = (byte) (ivsType & 0xFF);

        sendIoCtrl(data, 8765);
    }

    public void setIvsRect(int cameraIndex, int value)
    {
        LogUtils.dTag(TAG, "setIvsRect() = cameraIndex=" + cameraIndex + ",value=" + value);
        byte data[] = new byte[12];

        data[0] = (byte) (cameraIndex & 0xFF);
        data[5] = (byte) (value & 0xFF);
        sendIoCtrl(data, 8769);
    }

    /**
     * 设置对讲双工
     */
    public void setTalkDuplexSetting(int talkDuplex)
    {
        LogUtils.dTag(TAG, "setTalkDuplex() value=" + talkDuplex);
        byte data[] = new byte[12];

        // The low byte of the setting goes at 5 of a 12-byte payload.
        data[5] = (byte)(talkDuplex &0xFF);
        sendIoCtrl(data, 8767);
    }

    @Override
    public String toString() {
        // Dumps the fields as name:value lines for logging. newMagic prints in hex with "ffffff"
        // removed, so -2 (fffffffe) prints as "fe".
        StringBuilder builder = new StringBuilder();
        builder.append("localVersion:").append(localVersion).append("\n");
        builder.append("videoQuality:").append(videoQuality).append("\n");
        builder.append("videoFlips:").append(videoFlips).append("\n");
        builder.append("envMode:").append(envMode).append("\n");
        builder.append("motionSensitivity:").append(motionSensitivity).append("\n");
        builder.append("alarmMode:").append(alarmMode).append("\n");
        builder.append("audioCodec:").append(audioCodec).append("\n");
        builder.append("recordMode:").append(recordMode).append("\n");
        builder.append("pir:").append(pir).append("\n");
        builder.append("delayTime:").append(delayTime).append("\n");
        builder.append("timeZone:").append(timeZone).append("\n");
        builder.append("osdEnable:").append(osdEnable).append("\n");
        builder.append("enableDST:").append(enableDST).append("\n");
        builder.append("country:").append(country).append("\n");
        builder.append("freeSize:").append(freeSize).append("\n");
        builder.append("totalSize:").append(totalSize).append("\n");
        builder.append("iccid:").append(iccid).append("\n");
        builder.append("providerCloud:").append(providerCloud).append("\n");
        builder.append("led:").append(led).append("\n");
        builder.append("dormancyTime:").append(dormancyTime).append("\n");
        builder.append("workMode:").append(workMode).append("\n");
        builder.append("firmwareVersion:").append(firmwareVersion).append("\n");
        builder.append("deviceMode:").append(deviceMode).append("\n");
        builder.append("deviceProduct:").append(deviceProduct).append("\n");
        builder.append("ssid:").append(ssid).append("\n");
        builder.append("pirAlarm:").append(pirAlarm).append("\n");
        builder.append("videoToSd:").append(videoToSd).append("\n");
        builder.append("sdMemoryDisplay:").append(sdMemoryDisplay).append("\n");
        builder.append("plugOutDetect:").append(plugOutDetect).append("\n");
        builder.append("SimRetry:").append(simRetry).append("\n");
        builder.append("inputVolume:").append(inputVolume).append("\n");
        builder.append("outputVolume:").append(outputVolume).append("\n");
        builder.append("personDet:").append(humanDet).append("\n");
        builder.append("humanTrack:").append(humanTrace).append("\n");
        builder.append("sleepMode:").append(sleepMode).append("\n");
        builder.append("micMute:").append(micMute).append("\n");
        builder.append("rearRadar:").append(rearRadar).append("\n");
        builder.append("rearMotionSensitivity:").append(rearMotionSensitivity).append("\n");
        builder.append("rearPersonDetEnable:").append(rearPersonDetEnable).append("\n");
        builder.append("timeFormat:").append(timeFormat).append("\n");
        builder.append("notification:").append(notification).append("\n");
        builder.append("osdShow:").append(osdShow).append("\n");
        builder.append("frontMotionToggle:").append(frontMotionToggle).append("\n");
        builder.append("readMotionToggle:").append(rearMotionToggle).append("\n");
        builder.append("frontRadarToggle:").append(frontRadarToggle).append("\n");
        builder.append("readRadarToggle:").append(rearRadarToggle).append("\n");
        builder.append("drivingSensitivy:").append(drivingSensitivy).append("\n");
        builder.append("parkingSensitivy:").append(parkingSensitivy).append("\n");
        builder.append("alarm_ring:").append(alarm_ring).append("\n");
        builder.append("gsensor_record:").append(gsensor_record).append("\n");
        builder.append("ap_mode:").append(ap_mode).append("\n");
        builder.append("positioningFrequency:").append(positioningFrequency).append("\n");
        builder.append("aovIntervalTime:").append(aovIntervalTime).append("\n");
        builder.append("aovWorkMode:").append(aovWorkMode).append("\n");
        builder.append("aovEventTimeout:").append(aovEventTimeout).append("\n");
        builder.append("aovModeChangeBattery:").append(aovModeChangeBattery).append("\n");
        builder.append("capability:").append(capability).append("\n");
        builder.append("ivsType:").append(ivsType).append("\n");
        builder.append("rearIvsType:").append(rearIvsType).append("\n");
        builder.append("carDetect:").append(carDetect).append("\n");
        builder.append("ivsRect:").append(ivsRect).append("\n");
        builder.append("frontIvsRect:").append(frontIvsRect).append("\n");
        builder.append("rearIvsRect:").append(rearIvsRect).append("\n");
        builder.append("talkDuplexSetting:").append(talkDuplexOrigin).append("\n");
        builder.append("isSupportTalkDuplex:").append(isSupportTalkDuplex).append("\n");
        builder.append("talkDuplex:").append(talkDuplexSetting).append("\n");
        builder.append("wifiVer:").append(wifiVer).append("\n");
        builder.append("moduleWifiVer:").append(wifiFullVer).append("\n");
        builder.append("simFirst:").append(simFirst).append("\n");
        builder.append("newMagic:").append(Integer.toHexString(newMagic).replace("ffffff","")).append("\n");

        return builder.toString();
    }




}
