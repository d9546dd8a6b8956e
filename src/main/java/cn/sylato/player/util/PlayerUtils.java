/*
 * Static helpers for the playback screens. They turn GPS records, from TF-card online playback or
 * from MP4 SEI frames, into point lists for drawing a map track or timestamped lists for a
 * progress bar. Other helpers map local file names to type strings, labels and drawable ids, lay
 * out the map, file list and title bar, and store or delete preset snapshots. The only field is
 * the log tag, so the methods share no state and need no call order. Preset deletion runs in two
 * steps: one fetch of the device's snapshots, then one delete request per snapshot, each on the io
 * scheduler with results handled on the main thread. The file-name helpers all key off the same
 * marker substrings, so a new file kind must be added to each of them in step.
 */
package cn.sylato.player.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import cn.sylato.UbiaApplication;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.manager.UserManager;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.player.R;
import cn.sylato.player.bean.GpsProgressItem;
import cn.sylato.player.bean.UbiaLatLng;
import cn.sylato.util.BitmapUtil;
import cn.sylato.util.DecodeUtils;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;

import com.cysatec.AVFrame;
import com.cysatec.database.DeviceDB;
import com.cysatec.deviceHandle.DeviceUtil;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.http.ServerApiClient;
import com.sylato.serverapi.type.UbiaApiType_DelPtzSnapRequest;
import com.sylato.serverapi.type.UbiaApiType_DelPtzSnapRequestItem;
import com.sylato.serverapi.type.UbiaApiType_GetPtzSnapRequest;
import com.sylato.serverapi.type.UbiaApiType_PtzSnap;
import com.sylato.util.bean.UBIA_IO_RECORD_GPS_ITEM;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every member is static and the class holds no instance state, so any method can be called from
 * anywhere without setup.
 */
public class PlayerUtils {


    /**
     * Log tag passed to every LogUtils call in this class.
     */
    private static final String TAG = "PlayerUtils";

    /***
     * 清除所有的预置位数据
     */
    public static void deleteAllPresetToServer(String deviceUid, DeviceInfo deviceInfo) {
        // Passing null as the camera index skips the per-camera filter, so every snapshot the
        // server returns for the device is deleted. The device model only decides whether each
        // delete request carries that snapshot's own camera index.
        deletePresetSnapsToServer(deviceUid,null,DeviceUtil.is3Camera6Machine(deviceInfo));
    }

    /**
     * Same as the two-argument form, but only snapshots whose camera index equals index are
     * deleted. A snapshot with no camera index counts as camera 0, as getPresetSnapsForCamera
     * decides.
     */
    public static void deleteAllPresetToServer(String deviceUid, DeviceInfo deviceInfo,int index) {
        deletePresetSnapsToServer(deviceUid,index,DeviceUtil.is3Camera6Machine(deviceInfo));
    }


    /***
     * 从tf卡在线回放的信息中解析出 经纬度和Lbs信息
     * @param tfOnlineGpsList tf卡在线回放的信息
     * @return  轨迹数据解析结果
     */
    public static ArrayList<UbiaLatLng> buildGpsAndLbsPathListFromTFOnline(List<UBIA_IO_RECORD_GPS_ITEM> tfOnlineGpsList){
        // Keeps records flagged 1 or 2, the two values the GPS-only and Lbs-only builders split
        // between them. Each coordinate is decoded from its value bytes plus the single direction
        // byte wrapped in a one-element array. The result is a plain point list for drawing a
        // track, with no timestamps.
        LogUtils.dTag(TAG,"buildGpsPathListFromTFOnline() 解析轨迹数据 start tfOnlineGpsList.size()=" + (tfOnlineGpsList ==null? null:tfOnlineGpsList.size()));
        ArrayList<UbiaLatLng> gpsList = new ArrayList<>();
        // Null or empty input returns a new empty list, never null, so callers can iterate the
        // result directly.
        if (tfOnlineGpsList == null || tfOnlineGpsList.isEmpty()){
            return gpsList;
        }

        LogUtils.dTag(TAG,"buildGpsPathListFromTFOnline() 解析轨迹数据 tfOnlineGpsList.size()=" + tfOnlineGpsList.size());
        for (int tfOnlineGpsIndex = 0;tfOnlineGpsIndex < tfOnlineGpsList.size(); ++tfOnlineGpsIndex) {
            UBIA_IO_RECORD_GPS_ITEM gpsItem = tfOnlineGpsList.get(tfOnlineGpsIndex);
            byte temWithgps = gpsItem.getWithgps();
            // Records with any other flag value are skipped entirely and leave no entry in the
            // result.
            if (temWithgps == 1 || temWithgps == 2) {
                double longitude = DecodeUtils.getLongitudeFromByte8(gpsItem.getLongitude(),new byte[]{gpsItem.getLon_we()});
                double latitude  = DecodeUtils.getLatitudeFromByte8(gpsItem.getLatitude(),new byte[]{gpsItem.getLat_ns()});
                LogUtils.dTag(TAG,"buildGpsPathListFromTFOnline() 解析轨迹数据 " +
                        "解析到 TF卡在线播放 中的 i=" + tfOnlineGpsIndex + " withGps=" + temWithgps + " longitude=" + longitude + " latitude=" + latitude
                        + " getTimeStamp()=" + gpsItem.getTimestamp());

                // A point is dropped when either decoded coordinate is exactly 0, which also
                // excludes any real point on the equator or the prime meridian.
                if (longitude != 0 && latitude != 0) {
                    // UbiaLatLng takes flag, latitude, longitude in that order, while
                    // GpsProgressItem takes longitude before latitude; keep the two orders apart
                    // when editing.
                    UbiaLatLng gpsModel = new UbiaLatLng(temWithgps, latitude, longitude);
                    gpsList.add(gpsModel);
                }
            }
        }
        return gpsList;
    }

    /***
     * 从tf卡在线回放的信息中解析出 经纬度和Lbs信息
     * @param tfOnlineGpsList tf卡在线回放的信息
     * @return  轨迹数据解析结果
     */
    public static ArrayList<GpsProgressItem> buildGpsAndLbsProgressListFromTFOnline(List<UBIA_IO_RECORD_GPS_ITEM> tfOnlineGpsList){
        // Unlike the path builder, this keeps each record's timestamp and does not drop zero
        // coordinates. Every record flagged 1 or 2 therefore yields exactly one progress item, in
        // input order.
        ArrayList<GpsProgressItem>  gpsList = new ArrayList<>();
        if (tfOnlineGpsList == null || tfOnlineGpsList.isEmpty()){
            return gpsList;
        }
        for (int tfOnlineGpsIndex = 0;tfOnlineGpsIndex < tfOnlineGpsList.size(); ++tfOnlineGpsIndex) {
            UBIA_IO_RECORD_GPS_ITEM gpsItem = tfOnlineGpsList.get(tfOnlineGpsIndex);
            byte temWithgps = gpsItem.getWithgps();
            if (temWithgps == 1 || temWithgps == 2) {
                double longitude = DecodeUtils.getLongitudeFromByte8(gpsItem.getLongitude(),new byte[]{gpsItem.getLon_we()});
                double latitude  = DecodeUtils.getLatitudeFromByte8(gpsItem.getLatitude(),new byte[]{gpsItem.getLat_ns()});

                // GpsProgressItem arguments run timestamp, flag, longitude, latitude.
                GpsProgressItem gpsModel = new GpsProgressItem(gpsItem.getTimestamp(),temWithgps,longitude,latitude);
                LogUtils.dTag(TAG,"buildGpsProgressListFromTFOnline()  " +
                        "解析到 TF卡在线播放 中的 i=" + tfOnlineGpsIndex + " withGps=" + temWithgps + " longitude=" + longitude + " latitude=" + latitude
                        + " getTimeStamp()=" + gpsItem.getTimestamp());

                gpsList.add(gpsModel);
            }
        }
        return gpsList;
    }

    /***
     * 从mp4中解析出 经纬度和Lbs信息
     * @param sGpsFrameList ThreadMp4Video.sGpsFrameList 数据
     * @return  轨迹数据解析结果
     */
    public static ArrayList<UbiaLatLng> buildGpsPathListFromMp4(String mp4FilePath,List<AVFrame>sGpsFrameList){
        // mp4FilePath is used only for the empty check and the log; the points come entirely from
        // the frames already collected in sGpsFrameList.
        LogUtils.dTag(TAG,"buildGpsPathListFromMp4() 解析轨迹数据 start  filePath=" + mp4FilePath + " sGpsFrameList.size()=" + (sGpsFrameList ==null? null:sGpsFrameList.size()));
        ArrayList<UbiaLatLng> gpsList = new ArrayList<>();
        // An empty path returns an empty list even when frames are present.
        if (StringUtils.isEmpty(mp4FilePath) || sGpsFrameList == null || sGpsFrameList.isEmpty()){
            return gpsList;
        }
        LogUtils.dTag(TAG,"buildGpsPathListFromMp4() 解析轨迹数据 ThreadMp4Video.sGpsFrameList.size()=" + sGpsFrameList.size());
        for (int mp4GpsIndex = 0;mp4GpsIndex < sGpsFrameList.size(); ++mp4GpsIndex) {
            // Each frame's frameData must hold at least 21 bytes, because the flag is read at
            // offset 20 with no length check and a shorter array throws
            // ArrayIndexOutOfBoundsException.
            AVFrame aVFrame = sGpsFrameList.get(mp4GpsIndex);
            // 解析gps数据
            byte temWithgps = aVFrame.frameData[20];
            if (temWithgps == 1 || temWithgps == 2) {
                // Longitude and latitude are both decoded by DecodeUtils from the same frame data
                // the flag came from.
                double longitude = DecodeUtils.getLongitudeFromSEI(aVFrame.frameData);
                double latitude = DecodeUtils.getLatitudeFromSEI(aVFrame.frameData);
                LogUtils.dTag(TAG,"buildGpsPathListFromMp4() 解析轨迹数据 " +
                        "解析到的mp4中的 i=" + mp4GpsIndex + " withGps=" + temWithgps + " longitude=" + longitude + " latitude=" + latitude
                        + " getTimeStamp()=" + aVFrame.getTimeStamp());

                // Unlike the TF-card path builders, there is no zero-coordinate filter here, so a
                // flagged frame that decodes to 0 is still kept as a point.
                UbiaLatLng gpsModelSave = new UbiaLatLng(temWithgps, latitude, longitude);
                gpsList.add(gpsModelSave);
            }
        }
        return gpsList;

    }

    /***
     * 从tf卡在线回放的信息中解析出 经纬度信息
     * @param tfOnlineGpsList tf卡在线回放的信息
     * @return  轨迹数据解析结果
     */
    public static ArrayList<UbiaLatLng> buildGpsPathListFromTFOnline(List<UBIA_IO_RECORD_GPS_ITEM> tfOnlineGpsList){
        // GPS-only variant: identical to buildGpsAndLbsPathListFromTFOnline except that only flag
        // 1 passes.
        LogUtils.dTag(TAG,"buildGpsPathListFromTFOnline() 解析轨迹数据 start tfOnlineGpsList.size()=" + (tfOnlineGpsList ==null? null:tfOnlineGpsList.size()));
        ArrayList<UbiaLatLng> gpsList = new ArrayList<>();
        if (tfOnlineGpsList == null || tfOnlineGpsList.isEmpty()){
            return gpsList;
        }

        LogUtils.dTag(TAG,"buildGpsPathListFromTFOnline() 解析轨迹数据 tfOnlineGpsList.size()=" + tfOnlineGpsList.size());
        for (int tfOnlineGpsIndex = 0;tfOnlineGpsIndex < tfOnlineGpsList.size(); ++tfOnlineGpsIndex) {
            UBIA_IO_RECORD_GPS_ITEM gpsItem = tfOnlineGpsList.get(tfOnlineGpsIndex);
            byte temWithgps = gpsItem.getWithgps();
            // Only flag 1 is accepted here, while buildLbsPathListFromTFOnline takes flag 2.
            // Calling both splits the records of the combined builder between them.
            if (temWithgps == 1) {
                double longitude = DecodeUtils.getLongitudeFromByte8(gpsItem.getLongitude(),new byte[]{gpsItem.getLon_we()});
                double latitude  = DecodeUtils.getLatitudeFromByte8(gpsItem.getLatitude(),new byte[]{gpsItem.getLat_ns()});
                LogUtils.dTag(TAG,"buildGpsPathListFromTFOnline() 解析轨迹数据 " +
                        "解析到 TF卡在线播放 中的 i=" + tfOnlineGpsIndex + " withGps=" + temWithgps + " longitude=" + longitude + " latitude=" + latitude
                        + " getTimeStamp()=" + gpsItem.getTimestamp());

                // Same zero-coordinate rule as the combined builder: either coordinate equal to 0
                // drops the point.
                if (longitude != 0 && latitude != 0) {
                    UbiaLatLng gpsModel = new UbiaLatLng(temWithgps, latitude, longitude);
                    gpsList.add(gpsModel);
                }
            }
        }
        return gpsList;
    }

    /***
     * 从mp4中解析出 经纬度信息
     * @param sGpsFrameList ThreadMp4Video.sGpsFrameList 数据
     * @return  轨迹数据解析结果
     */
    public static ArrayList<GpsProgressItem> buildGpsProgressListFromMp4(String mp4FilePath, List<AVFrame> sGpsFrameList){
        // Builds per-frame progress items carrying the frame timestamp. Frames flagged 1 or 2 are
        // all kept, including ones that decode to zero coordinates, so the item count equals the
        // number of flagged frames.
        ArrayList<GpsProgressItem>  gpsList = new ArrayList<>();
        // As in the path variant, the file path only gates the call and is otherwise unused.
        if (StringUtils.isEmpty(mp4FilePath) || sGpsFrameList == null || sGpsFrameList.isEmpty()){
            return gpsList;
        }
        for (int mp4GpsIndex = 0;mp4GpsIndex < sGpsFrameList.size(); ++mp4GpsIndex) {
            AVFrame aVFrame = sGpsFrameList.get(mp4GpsIndex);
            // 解析gps数据
            byte temWithgps = aVFrame.frameData[20];
            // Same offset-20 flag read as buildGpsPathListFromMp4, with the same 21-byte minimum
            // per frame.
            if (temWithgps == 1 || temWithgps == 2) {
                double longitude = DecodeUtils.getLongitudeFromSEI(aVFrame.frameData);
                double latitude = DecodeUtils.getLatitudeFromSEI(aVFrame.frameData);
                LogUtils.dTag(TAG,"buildGpsProgressListFromMp4()  " +
                        "解析到的mp4中的 i=" + mp4GpsIndex + " withGps=" + temWithgps + " longitude=" + longitude + " latitude=" + latitude
                        + " getTimeStamp()=" + aVFrame.getTimeStamp());

                // The timestamp comes from AVFrame.getTimeStamp(), not from the SEI payload.
                GpsProgressItem gpsModelSave = new GpsProgressItem(aVFrame.getTimeStamp(),temWithgps,longitude,latitude);
                gpsList.add(gpsModelSave);
            }
        }
        return gpsList;
    }

    /***
     * 从tf卡在线回放的信息中解析出 经纬度信息
     * @param tfOnlineGpsList tf卡在线回放的信息
     * @return  轨迹数据解析结果
     */
    public static ArrayList<GpsProgressItem> buildGpsProgressListFromTFOnline(List<UBIA_IO_RECORD_GPS_ITEM> tfOnlineGpsList){
        // Only flag-1 records are kept, each turned into a timestamped progress item with no
        // zero-coordinate filter.
        ArrayList<GpsProgressItem>  gpsList = new ArrayList<>();
        if (tfOnlineGpsList == null || tfOnlineGpsList.isEmpty()){
            return gpsList;
        }
        for (int tfOnlineGpsIndex = 0;tfOnlineGpsIndex < tfOnlineGpsList.size(); ++tfOnlineGpsIndex) {
            UBIA_IO_RECORD_GPS_ITEM gpsItem = tfOnlineGpsList.get(tfOnlineGpsIndex);
            byte temWithgps = gpsItem.getWithgps();
            if (temWithgps == 1) {
                double longitude = DecodeUtils.getLongitudeFromByte8(gpsItem.getLongitude(),new byte[]{gpsItem.getLon_we()});
                double latitude  = DecodeUtils.getLatitudeFromByte8(gpsItem.getLatitude(),new byte[]{gpsItem.getLat_ns()});

                GpsProgressItem gpsModel = new GpsProgressItem(gpsItem.getTimestamp(),temWithgps,longitude,latitude);
                LogUtils.dTag(TAG,"buildGpsProgressListFromTFOnline()  " +
                        "解析到 TF卡在线播放 中的 i=" + tfOnlineGpsIndex + " withGps=" + temWithgps + " longitude=" + longitude + " latitude=" + latitude
                        + " getTimeStamp()=" + gpsItem.getTimestamp());

                gpsList.add(gpsModel);
            }
        }
        return gpsList;
    }

    /***
     * 从tf卡在线回放的信息中解析出 Lbs 经纬度信息
     * @param tfOnlineGpsList tf卡在线回放的信息
     * @return  轨迹数据解析结果
     */
    public static ArrayList<UbiaLatLng> buildLbsPathListFromTFOnline(List<UBIA_IO_RECORD_GPS_ITEM> tfOnlineGpsList){
        // Lbs-only path: records flagged 2 pass, then the same zero-coordinate filter as the other
        // TF-card path builders applies.
        LogUtils.dTag(TAG,"buildLbsPathListFromTFOnline() 解析轨迹数据 start tfOnlineGpsList.size()=" + (tfOnlineGpsList ==null? null:tfOnlineGpsList.size()));
        ArrayList<UbiaLatLng> gpsList = new ArrayList<>();
        if (tfOnlineGpsList == null || tfOnlineGpsList.isEmpty()){
            return gpsList;
        }

        LogUtils.dTag(TAG,"buildLbsPathListFromTFOnline() 解析轨迹数据 tfOnlineGpsList.size()=" + tfOnlineGpsList.size());
        for (int tfOnlineGpsIndex = 0;tfOnlineGpsIndex < tfOnlineGpsList.size(); ++tfOnlineGpsIndex) {
            UBIA_IO_RECORD_GPS_ITEM gpsItem = tfOnlineGpsList.get(tfOnlineGpsIndex);
            byte temWithgps = gpsItem.getWithgps();
            if (temWithgps == 2) {
                double longitude = DecodeUtils.getLongitudeFromByte8(gpsItem.getLongitude(),new byte[]{gpsItem.getLon_we()});
                double latitude  = DecodeUtils.getLatitudeFromByte8(gpsItem.getLatitude(),new byte[]{gpsItem.getLat_ns()});
                LogUtils.dTag(TAG,"buildLbsPathListFromTFOnline() 解析轨迹数据 " +
                        "解析到 TF卡在线播放 中的 i=" + tfOnlineGpsIndex + " withGps=" + temWithgps + " longitude=" + longitude + " latitude=" + latitude
                        + " getTimeStamp()=" + gpsItem.getTimestamp());

                if (longitude != 0 && latitude != 0) {
                    UbiaLatLng gpsModel = new UbiaLatLng(temWithgps, latitude, longitude);
                    gpsList.add(gpsModel);
                }
            }
        }
        return gpsList;
    }

    /***
     * 从tf卡在线回放的信息中解析出 Lbs 经纬度信息
     * @param tfOnlineGpsList tf卡在线回放的信息
     * @return  轨迹数据解析结果
     */
    public static ArrayList<GpsProgressItem> buildLbsProgressListFromTFOnline(List<UBIA_IO_RECORD_GPS_ITEM> tfOnlineGpsList){
        // Flag-2 counterpart of buildGpsProgressListFromTFOnline. Items keep their timestamps and
        // zero coordinates are not removed.
        ArrayList<GpsProgressItem>  gpsList = new ArrayList<>();
        if (tfOnlineGpsList == null || tfOnlineGpsList.isEmpty()){
            return gpsList;
        }
        for (int tfOnlineGpsIndex = 0;tfOnlineGpsIndex < tfOnlineGpsList.size(); ++tfOnlineGpsIndex) {
            UBIA_IO_RECORD_GPS_ITEM gpsItem = tfOnlineGpsList.get(tfOnlineGpsIndex);
            byte temWithgps = gpsItem.getWithgps();
            if (temWithgps == 2) {
                double longitude = DecodeUtils.getLongitudeFromByte8(gpsItem.getLongitude(),new byte[]{gpsItem.getLon_we()});
                double latitude  = DecodeUtils.getLatitudeFromByte8(gpsItem.getLatitude(),new byte[]{gpsItem.getLat_ns()});

                GpsProgressItem gpsModel = new GpsProgressItem(gpsItem.getTimestamp(),temWithgps,longitude,latitude);
                LogUtils.dTag(TAG,"buildLbsProgressListFromTFOnline()  " +
                        "解析到 TF卡在线播放 中的 i=" + tfOnlineGpsIndex + " withGps=" + temWithgps + " longitude=" + longitude + " latitude=" + latitude
                        + " getTimeStamp()=" + gpsItem.getTimestamp());

                gpsList.add(gpsModel);
            }
        }
        return gpsList;
    }

    /***
     * 计算 view 顶部到屏幕底部的距离
     */
    public static int calculateViewTopToBottomDistance(View divideViewAbove) {
        // Stays 0 when the view is null.
        int distance = 0;

        if (divideViewAbove != null) {
            int[] location = new int[2];
            // getLocationOnScreen fills location with the view's top-left corner in screen pixels.
            // Subtracting its y from the display height gives the distance to the bottom: a
            // 2400-pixel display with the view's top at 1600 gives 800.
            divideViewAbove.getLocationOnScreen(location);
            int viewY = location[1];
            int windowHeight = divideViewAbove.getResources().getDisplayMetrics().heightPixels;
            distance = windowHeight - viewY;
        }
        return distance;
    }



    /***
     * @param device_uid    设备号
     * @param wantDelIndex  目标ptz_index
     * @param deleteCameraIndex 删除哪个镜头的 ptz_index
     */
    @SuppressLint("CheckResult")
    private static void delPresetToServer(String device_uid, int wantDelIndex, Integer deleteCameraIndex) {
        // Builds a one-item delete request. Deleting several presets therefore means one request
        // per preset, as deletePresetSnapsToServer does.
        UbiaApiType_DelPtzSnapRequest requestData = new UbiaApiType_DelPtzSnapRequest();
        UbiaApiType_DelPtzSnapRequestItem item = new UbiaApiType_DelPtzSnapRequestItem();

        item.ptz_index = wantDelIndex;
        // A null camera index is passed through unchanged; deletePresetSnapsToServer supplies null
        // whenever isIncludeCameraIndex is false.
        item.camera_index = deleteCameraIndex;

        LogUtils.dTag(TAG, "delPresetSnap() 11   mWantDelIndex=" + wantDelIndex + " server ptz_index=" + item.ptz_index);
        item.device_uid = device_uid;
        requestData.items = new ArrayList<>();
        requestData.items.add(item);

        //请求服务器
        ServerApiClient.getApiService().callDeletePtzSnap(requestData)
                .subscribeOn(Schedulers.io()) //指定被观察者的线程
                .observeOn(AndroidSchedulers.mainThread())//指定观察者的线程
                .subscribe(response -> { //获取删除预置位的结果
                    // The request runs on the io scheduler and this callback on the main thread.
                    // The returned Disposable is not kept, which the CheckResult suppression
                    // covers, so the request cannot be cancelled and its outcome only reaches the
                    // log.
                    if (response != null) {
                        LogUtils.dTag(TAG, "delPresetSnap() response:" + response);
                        // Code 0 is treated as success; any other code is logged with its message
                        // and nothing else happens. A null response is ignored silently.
                        if (response.getCode() == 0) {
                            LogUtils.dTag(TAG, "delPresetSnap() success   server ptz_index=" + item.ptz_index);
                        } else {
                            LogUtils.e(TAG, "delPresetSnap error msg=" + response.getMsg());
                        }
                    }
                }, e -> LogUtils.eTag(TAG, "delPresetSnap onFailure:" + e.getMessage() + e.getCause()));
    }

    /**
     * Fetches the device's preset snapshots, then issues one delete per snapshot. A null
     * deleteCameraIndex keeps the whole list; otherwise only that camera's snapshots remain.
     * isIncludeCameraIndex decides whether each delete names the snapshot's own camera index or
     * null. The deletes are fired without waiting on one another, so they can complete in any
     * order and one failure does not stop the rest.
     */
    @SuppressLint("CheckResult")
    private static void deletePresetSnapsToServer(String deviceUid, Integer deleteCameraIndex, boolean isIncludeCameraIndex){
        UbiaApiType_GetPtzSnapRequest getPtzSnapRequest = new UbiaApiType_GetPtzSnapRequest();
        // The fetch needs only the device uid; the camera filter is applied locally to the
        // returned list.
        getPtzSnapRequest.device_uid = deviceUid;
        ServerApiClient.getApiService().callGetPtzSnap(getPtzSnapRequest)
                .subscribeOn(Schedulers.io()) //指定被观察者的线程
                .observeOn(AndroidSchedulers.mainThread())//指定观察者的线程
                .subscribe(response -> { //获取预置位列表
                    if (response != null) {
                        // Any exception while reading the response, for example when getData()
                        // returns null, is caught below and logged with a stack trace.
                        try {
                            if (response.getCode() == 0) {
                                List<UbiaApiType_PtzSnap> mServerPtzSnaps;
                                if (deleteCameraIndex == null){
                                    mServerPtzSnaps = response.getData().ptz_snaps;
                                }else{
                                    // Filtering reuses getPresetSnapsForCamera, which treats a
                                    // snapshot with no camera index as camera 0.
                                    mServerPtzSnaps =
                                            PlayerUtils.getPresetSnapsForCamera(response.getData().ptz_snaps,deleteCameraIndex);
                                }
                                if (mServerPtzSnaps != null) {
                                    LogUtils.dTag(TAG, "deleteAllPresetToServer()  查询预置位小图  mServerSnapUrlList.size()=" + mServerPtzSnaps.size());
                                    for (int indexSnap = 0; indexSnap < mServerPtzSnaps.size(); ++indexSnap) {
                                        UbiaApiType_PtzSnap serverPtzSnap = mServerPtzSnaps.get(indexSnap);
                                        int tagert = serverPtzSnap.ptz_index;
                                        Integer carmerIndex;
                                        // The request's camera index comes from each snapshot, not
                                        // from deleteCameraIndex, so with the filter off every
                                        // snapshot is deleted under its own camera.
                                        if (isIncludeCameraIndex){
                                            carmerIndex = serverPtzSnap.camera_index;
                                        }else{
                                            carmerIndex = null;
                                        }
                                        LogUtils.dTag(TAG, "deleteAllPresetToServer()  serverPtzSnap.camera_index=" + serverPtzSnap.camera_index
                                                + " isIncludeCameraIndex=" + isIncludeCameraIndex + " deleteCameraIndex=" + carmerIndex);
                                        // Each delete is an independent request; the loop does not
                                        // wait for earlier ones to finish.
                                        delPresetToServer(deviceUid, tagert, carmerIndex);
                                    }
                                }
                            }else{
                                LogUtils.e(TAG, "deleteAllPresetToServer() getPresetSnap error msg=" + response.getMsg());
                            }
                        }catch (Exception e){
                            LogUtils.eTag(TAG,"deleteAllPresetToServer() getPresetSnap Exception:" + e.getMessage() + e.getCause());
                            e.printStackTrace();
                        }
                    }
                }, e -> LogUtils.eTag(TAG, "deleteAllPresetToServer() getPresetSnap onFailure:" + e.getMessage() + e.getCause()));


    }

    /**
     * 从文件名中提取日期 %s_yyyyMMdd_HHmmss
     * @return yyyy-MM-dd
     */
    public static String getDateFromFileName(String fileName){
        // A null or empty name returns an empty string, as does a name with no date-time run.
        if (StringUtils.isEmpty(fileName)){
            return "";
        }
        String dateText = "";

        // Matches the first run of eight digits, an underscore and six digits anywhere in the
        // name. Group 1 is the date part and group 2 the time part.
        String regex = "(\\d{8})_(\\d{6})";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(fileName);

        // find() stops at the first matching run, so an earlier run of the same shape in the name
        // wins over a later one.
        if (matcher.find()) {
            String date = matcher.group(1);
            String time = matcher.group(2);
            LogUtils.dTag(TAG, "Extracted date from fileName: " + date);
            LogUtils.dTag(TAG, "Extracted time from fileName: " + time);

            StringBuilder stringBuilder = new StringBuilder(date);
            // Insert positions 4 and then 7 allow for the first dash shifting later characters by
            // one: 12345678 becomes 1234-5678 and then 1234-56-78.
            stringBuilder.insert(4,"-");
            stringBuilder.insert(7,"-");
            dateText = stringBuilder.toString();
        }

        return dateText;
    }

    public static String getDefinitionStr(int definition) {
        // Any value other than 1 or 2, including 0 and negatives, keeps the default
        // standard-definition label; 1 maps to the high-definition label and 2 to the
        // ultra-definition label.
        String s = "标清";
        switch (definition) {
            case 1:
                s = "高清";
                break;
            case 2:
                s = "超清";
                break;
            default:
                break;
        }
        return s;
    }

    /***
     * 根据文件名称匹配到 左下角 文件描述
     * @param fileName 文件名称
     */
    public static String getDescFromFileName(String fileName){
        // In the branded-app build the name prefix decides. The specific prefixes are tested
        // before the bare prefix because the bare one also matches all of them, and a name with
        // none of these prefixes falls back to the downloaded-video label. Outside that build only
        // the marker substrings in getDescFromFileNameForPro count.
        if (UbiaAppUtils.isUcon()){
            if (fileName.startsWith("UCon_IMG")){
                return com.blankj.utilcode.util.StringUtils.getString(R.string.player_screenshots);
            }else if (fileName.startsWith("UCon_record")){
                return com.blankj.utilcode.util.StringUtils.getString(R.string.player_recorded);
            } else if (fileName.startsWith("UCon_Cloud")) {
                return com.blankj.utilcode.util.StringUtils.getString(R.string.comm_downloaded_video);
            }else if (fileName.startsWith("UCon")){
                return getDescFromFileNameForPro(fileName);
            }else{
                return com.blankj.utilcode.util.StringUtils.getString(R.string.comm_downloaded_video);
            }
        }else{
            return getDescFromFileNameForPro(fileName);
        }

    }

    @NonNull
    private static String getDescFromFileNameForPro(String fileName) {
        // An empty name gives an empty label. A non-empty name with neither marker is labelled as
        // a downloaded video.
        if (StringUtils.isEmpty(fileName)){
            return "";
        }
        String fileDesc;
        if (fileName.contains("VIDEORECORD")){
            fileDesc = com.blankj.utilcode.util.StringUtils.getString(R.string.player_recorded);
        }else if (fileName.contains("SHOTSCREEN")){
            fileDesc = com.blankj.utilcode.util.StringUtils.getString(R.string.player_screenshots);
        } else {
            fileDesc = com.blankj.utilcode.util.StringUtils.getString(R.string.comm_downloaded_video);
        }
        return fileDesc;
    }

    public static String getKeyONC(String deviceUid) {
        // Preference key scoped by both the signed-in user's name and the device uid, so each user
        // and device pair keeps its own value. A current user must exist when this is called.
        return "freq_pir_battery_once_" + UserManager.getInstance().getUser().getUserName() + "_" + deviceUid;
    }

    /**
     * Weekly counterpart of getKeyONC with the same user and device scoping.
     */
    public static String getKeyWeek(String deviceUid) {
        return "freq_pir_battery_week_" + UserManager.getInstance().getUser().getUserName() + "_" + deviceUid;
    }

    /***
     * 根据本地文件名获取 左下角文件类型标识（云相册/相册,下载到本地）
     * @param fileName 文件名
     */
    public static int getLocalSingleCornerFileTypeRes(String fileName) {
        // Returns 0 rather than a drawable id for an empty name or when nothing matches.
        if (StringUtils.isEmpty(fileName)){
            return 0;
        }
        int fileDesc = 0;
        // Prefix order matters here as in getDescFromFileName. A name with no known prefix gets
        // the sdcard badge, whereas getDescFromFileName labels the same name a downloaded video.
        if (UbiaAppUtils.isUcon()){
            if (fileName.startsWith("UCon_IMG")){
                fileDesc = R.drawable.player_ic_local_file_corner_file_type_screenshot;
            }else if (fileName.startsWith("UCon_record")){
                fileDesc = R.drawable.player_ic_local_file_corner_file_type_record;
            } else if (fileName.startsWith("UCon_Cloud")) {
                fileDesc = R.drawable.player_ic_local_file_corner_file_type_cloud;
            }else if (fileName.startsWith("UCon")){
                fileDesc = getLocalSingleCornerFileTypeResForPro(fileName);
            }else{
                fileDesc = R.drawable.player_ic_local_file_corner_file_type_sdcard;
            }
        }else{
            fileDesc = getLocalSingleCornerFileTypeResForPro(fileName);
        }

        return fileDesc;
    }

    private static int getLocalSingleCornerFileTypeResForPro(String fileName) {
        if (StringUtils.isEmpty(fileName)){
            return 0;
        }
        int fileDesc = 0;
        // Markers are tested in this order and the first hit wins; cloud and sdcard video and
        // picture downloads share one badge each. The sdcard picture marker is spelled
        // SDCARDPICODOWNLOAD, and only names containing that exact spelling match it.
        if (fileName.contains("VIDEORECORD")){
            fileDesc = R.drawable.player_ic_local_file_corner_file_type_record;
        }else if (fileName.contains("SHOTSCREEN")){
            fileDesc = R.drawable.player_ic_local_file_corner_file_type_screenshot;
        }else if (fileName.contains("CLOUDVIDEODOWNLOAD")){
            fileDesc = R.drawable.player_ic_local_file_corner_file_type_cloud;
        }else if (fileName.contains("CLOUDPICDOWNLOAD")){
            fileDesc = R.drawable.player_ic_local_file_corner_file_type_cloud;
        }else if (fileName.contains("SDCARDVIDEODOWNLOAD")){
            fileDesc = R.drawable.player_ic_local_file_corner_file_type_sdcard;
        }else if (fileName.contains("SDCARDPICODOWNLOAD")){
            fileDesc = R.drawable.player_ic_local_file_corner_file_type_sdcard;
        }
        return fileDesc;
    }

    /***
     * 根据文件名称匹配到文件类型
     * @param fileName 文件名称
     */
    public static String getLocalSingleFileType(String fileName) {
        // A null or empty name returns an empty type string.
        if (StringUtils.isEmpty(fileName)){
            return "";
        }
        String fileType = "";
        if (UbiaAppUtils.isUcon()){
            if (fileName.startsWith("UCon_IMG")){
                fileType = "SHOTSCREEN";
            }else if (fileName.startsWith("UCon_record")){
                fileType = "VIDEORECORD";
            } else if (fileName.startsWith("UCon_Cloud")) {
                // Within the cloud prefix the extension decides video versus picture; any
                // extension other than .mp4 or .jpg leaves the type empty.
                if (fileName.endsWith(".mp4")){
                    fileType = "CLOUDVIDEODOWNLOAD";
                }else if (fileName.endsWith(".jpg")){
                    fileType = "CLOUDPICDOWNLOAD";
                }
            }else if (fileName.startsWith("UCon")){
                fileType = getLocalSingleFileTypeForPro(fileName);
            }else{
                // Names with no known prefix are treated as sdcard downloads, again split by a
                // .mp4 or .jpg ending.
                if (fileName.endsWith(".mp4")){
                    fileType = "SDCARDVIDEODOWNLOAD";
                }else if (fileName.endsWith(".jpg")){
                    fileType = "SDCARDPICODOWNLOAD";
                }
            }
        }else{
            fileType = getLocalSingleFileTypeForPro(fileName);
        }

        return fileType;
    }

    @NonNull
    private static String getLocalSingleFileTypeForPro(String fileName) {
        // Has no empty-name check of its own; both call sites reach it only after
        // getLocalSingleFileType has rejected empty names. Each returned string equals the marker
        // it found, so the result can be fed back into the other name helpers.
        String fileType = "";
        if (fileName.contains("VIDEORECORD")){
            fileType = "VIDEORECORD";
        }else if (fileName.contains("SHOTSCREEN")){
            fileType = "SHOTSCREEN";
        }else if (fileName.contains("CLOUDVIDEODOWNLOAD")){
            fileType = "CLOUDVIDEODOWNLOAD";
        }else if (fileName.contains("CLOUDPICDOWNLOAD")){
            fileType = "CLOUDPICDOWNLOAD";
        }else if (fileName.contains("SDCARDVIDEODOWNLOAD")){
            fileType = "SDCARDVIDEODOWNLOAD";
        }else if (fileName.contains("SDCARDPICODOWNLOAD")){
            fileType = "SDCARDPICODOWNLOAD";
        }
        return fileType;
    }

    /***
     * 根据本地文件名获取播放页 右下角 文件类型标识（云相册/相册,下载到本地）
     * @param fileName 文件名
     */
    public static int getLocalSinglePlayPageFileTypeRes(String fileName) {
        if (StringUtils.isEmpty(fileName)){
            return 0;
        }
        int fileType = 0;
        // Same prefix order and fallbacks as getLocalSingleCornerFileTypeRes, but returning the
        // play-page drawables.
        if (UbiaAppUtils.isUcon()){
            if (fileName.startsWith("UCon_IMG")){
                fileType = R.drawable.player_ic_local_file_play_page_file_type_screenshot;
            }else if (fileName.startsWith("UCon_record")){
                fileType = R.drawable.player_ic_local_file_play_page_file_type_record;
            } else if (fileName.startsWith("UCon_Cloud")) {
                fileType = R.drawable.player_ic_local_file_play_page_file_type_cloud;
            }else if (fileName.startsWith("UCon")){
                fileType = getLocalSinglePlayPageFileTypeResForPro(fileName);
            }else{
                fileType = R.drawable.player_ic_local_file_play_page_file_type_sdcard;
            }
        }else{
            fileType = getLocalSinglePlayPageFileTypeResForPro(fileName);
        }

        return fileType;
    }

    /**
     * Public, unlike the other ForPro helpers, so it checks for empty names itself. Its marker
     * order and fallback of 0 mirror getLocalSingleCornerFileTypeResForPro.
     */
    public static int getLocalSinglePlayPageFileTypeResForPro(String fileName) {
        if (StringUtils.isEmpty(fileName)){
            return 0;
        }
        int fileType = 0;
        if (fileName.contains("VIDEORECORD")){
            fileType = R.drawable.player_ic_local_file_play_page_file_type_record;
        }else if (fileName.contains("SHOTSCREEN")){
            fileType = R.drawable.player_ic_local_file_play_page_file_type_screenshot;
        }else if (fileName.contains("CLOUDVIDEODOWNLOAD")){
            fileType = R.drawable.player_ic_local_file_play_page_file_type_cloud;
        }else if (fileName.contains("CLOUDPICDOWNLOAD")){
            fileType = R.drawable.player_ic_local_file_play_page_file_type_cloud;
        }else if (fileName.contains("SDCARDVIDEODOWNLOAD")){
            fileType = R.drawable.player_ic_local_file_play_page_file_type_sdcard;
        }else if (fileName.contains("SDCARDPICODOWNLOAD")){
            fileType = R.drawable.player_ic_local_file_play_page_file_type_sdcard;
        }
        return fileType;
    }

    /**
     * Maps the mode strings to 0 through 4. Null, empty and unknown strings all give 0, the same
     * value as 0_standard, so a caller cannot tell an unknown mode from the standard one.
     */
    public static int getPetWorkMode(String mode){
        if (mode != null && !TextUtils.isEmpty(mode)){
            if ("0_standard".equals(mode)){
                return 0;
            }else if ("1_standard_sitting".equals(mode)){
                return 1;
            }else if ("2_power_saving_sitting".equals(mode)){
                return 2;
            }else if ("3_standard_walking".equals(mode)){
                return 3;
            }else if ("4_power_saving_walking".equals(mode)){
                return 4;
            }
        }
        return 0;
    }

    public static List<UbiaApiType_PtzSnap>  getPresetSnapsForCamera(List<UbiaApiType_PtzSnap> ptzSnaps, int cameraIndex){
        List<UbiaApiType_PtzSnap> matchingSnaps = new ArrayList<>();
        // A null list yields an empty list, never null.
        if (ptzSnaps == null){
            return matchingSnaps;
        }
        for (UbiaApiType_PtzSnap ptzSnap : ptzSnaps) {
            if (ptzSnap != null) {
                Integer deleteCameraIndex = 0;
                deleteCameraIndex = ptzSnap.camera_index;
                // A snapshot with no camera index is treated as camera 0, so asking for camera 0
                // also returns those snapshots.
                if (deleteCameraIndex == null){
                    deleteCameraIndex = 0;
                }
                // The Integer is unboxed for this comparison, so it compares values rather than
                // references.
                if (deleteCameraIndex == cameraIndex) {
                    matchingSnaps.add(ptzSnap);
                }
            }
        }
        return matchingSnaps;
    }

    /**
     * 从文件名中提取时间 %s_yyyyMMdd_HHmmss
     * @return HH:mm
     */
    public static String getTimeFromFileName(String fileName){
        // A null or empty name, or one with no date-time run, returns an empty string.
        if (StringUtils.isEmpty(fileName)){
            return "";
        }
        String hhmm = "";

        String regex = "(\\d{8})_(\\d{6})";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(fileName);

        if (matcher.find()) {
            String date = matcher.group(1);
            String time = matcher.group(2);
            LogUtils.dTag(TAG, "Extracted date from fileName: " + date);
            LogUtils.dTag(TAG, "Extracted time from fileName: " + time);

            StringBuilder stringBuilder = new StringBuilder(time);
            // From HHmmss, delete(4,6) drops the seconds and insert(2, ":") splits hours from
            // minutes: 123456 becomes 1234 and then 12:34.
            stringBuilder.delete(4,6);
            stringBuilder.insert(2,":");
            hhmm = stringBuilder.toString();
        }

        return hhmm;
    }

    /**
     * Returns the six time digits unformatted, or an empty string when the name is empty or has no
     * date-time run.
     */
    public static String getTimeOriginFromFileName(String fileName){
        if (StringUtils.isEmpty(fileName)){
            return "";
        }
        String hhmmss = "";
        String regex = "(\\d{8})_(\\d{6})";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(fileName);

        if (matcher.find()) {
            String date = matcher.group(1);
            String time = matcher.group(2);
            LogUtils.dTag(TAG, "Extracted date from fileName: " + date);
            LogUtils.dTag(TAG, "Extracted time from fileName: " + time);
            hhmmss = time;
        }
        return hhmmss;
    }

    public static boolean isPlayFileExistInSystemDCIMIgnoreTrack(String localFilePath) {
        // Only the base name without extension is searched, so a match may have any extension. Any
        // file in the DCIM subfolder whose name contains it counts, unless its name also contains
        // trashed.
        File file = new File(localFilePath);
        boolean findCurrentPlayingFile = false;
        String currentPlayingFileName = FileUtils.getFileNameNoExtension(file.getName());

        // The folder path is built from the external-storage root plus DCIM and a fixed subfolder
        // name.
        String downloadDirectory = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM +"/UBoxPro";
        File dest = new File(downloadDirectory);
        try {
            // listFiles returns null when the folder is missing or unreadable. The resulting
            // NullPointerException is caught and reported as not found.
            File[] files = dest.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].getName().contains(currentPlayingFileName) && !files[i].getName().contains("trashed")){
                    findCurrentPlayingFile = true;
                    break;
                }
            }
        }catch (NullPointerException e){
            return false;
        }

        return findCurrentPlayingFile;
    }

    /**
     * Same scan as isPlayFileExistInSystemDCIMIgnoreTrack, but with the name as given, extension
     * included, and the same substring and trashed rules.
     */
    public static boolean isPlayFileNameExist(String fileName){
        String downloadDirectory = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM +"/UBoxPro";
        File dest = new File(downloadDirectory);
        try {
            File[] files = dest.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].getName().contains(fileName) && !files[i].getName().contains("trashed")){
                    return true;
                }
            }
        }catch (NullPointerException e){
            return false;
        }

        return false;
    }

    /***
     * @return T40 车机固件版本低于 x.x.14.66 时为 true
     */
    public static boolean isTFDownloadPlay(DeviceInfo deviceInfo) {
        // A null device returns false.
        if (deviceInfo == null){
            return false;
        }
        boolean isTFDownloadPlay = false;

        // Only T40 car devices with a known firmware version are compared; every other device
        // returns false.
        if (DeviceUtil.isT40Car(deviceInfo) && deviceInfo.firmwareVersion != null){
            String[] split = deviceInfo.firmwareVersion.split("\\.");
            // Only versions with exactly four dot-separated parts are compared, and the first two
            // parts are ignored. A third part of 13 gives true, 14 with a fourth part of 65 gives
            // true, and 14.66 or 15.0 gives false. A non-numeric third or fourth part makes
            // parseInt throw NumberFormatException out of this method.
            if (split != null && split.length == 4){
                if (Integer.parseInt(split[2]) < 14 || (Integer.parseInt(split[2]) == 14 && Integer.parseInt(split[3]) < 66)){
                    isTFDownloadPlay = true;
                }
            }
        }
        LogUtils.dTag(TAG,"isTFDownloadPlay() isTFDownloadPlay=" + isTFDownloadPlay);
        return isTFDownloadPlay;
    }

    /**
     * In portrait with at least 2 pixels of player width, the map sits at the top right with width
     * minus half; otherwise it goes below the player frame at full width. The return is half the
     * width in the first case, so 1081 gives a 541-pixel container but returns 540. In the second
     * case it is MATCH_PARENT, which is -1.
     */
    public static int layoutPlaybackMap(View mapContainer, int playerOpenWidth, boolean isPortrait) {
        // The container must have RelativeLayout.LayoutParams, or this cast throws
        // ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mapContainer.getLayoutParams();
        int mapWidth;
        if (isPortrait && playerOpenWidth >= 2) {
            int halfWidth = playerOpenWidth / 2;
            // Each branch removes the rules the other branch adds, so repeated orientation
            // switches leave no stale rule behind.
            layoutParams.removeRule(RelativeLayout.BELOW);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            mapWidth = halfWidth;
            layoutParams.width = playerOpenWidth - halfWidth;
        } else {
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.playerFrameLayout);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mapWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // Height is always MATCH_PARENT and the top margin is reset in both layouts.
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.topMargin = 0;
        mapContainer.setLayoutParams(layoutParams);
        return mapWidth;
    }

    /**
     * 移动LatLng坐标。
     *
     * @param latLng 初始坐标。
     * @param dy     纬度方向上的移动距离，单位为米。正值为向北移动，负值为向南移动。
     * @param dx     经度方向上的移动距离，单位为米。正值为向东移动，负值为向西移动。
     * @return 移动后的LatLng坐标。
     */
    public static com.amap.api.maps.model.LatLng moveCoordinate(com.amap.api.maps.model.LatLng latLng, double dy, double dx) {
        // 地球半径，单位为米
        final double EARTH_RADIUS = 6371000;

        // 将纬度方向上的移动距离转换为角度
        double latitudeDelta = Math.toDegrees(dy / EARTH_RADIUS);

        // 将经度方向上的移动距离转换为角度
        double longitudeDelta = Math.toDegrees(dx / (EARTH_RADIUS * Math.cos(Math.toRadians(latLng.latitude))));

        // 计算移动后的纬度和经度
        double newLatitude = latLng.latitude + latitudeDelta;
        // Example: a dy of 1000 m gives 1000 / 6371000 radians, about 0.008993 degrees. A dx of
        // 1000 m at latitude 60 divides by the radius scaled by cos 60 = 0.5, giving about
        // 0.017986 degrees. The result does not wrap longitude or clamp latitude, and near the
        // poles the cosine approaches 0, so the longitude step grows very large.
        double newLongitude = latLng.longitude + longitudeDelta;

        return new com.amap.api.maps.model.LatLng(newLatitude, newLongitude);
    }

    /**
     * Encodes the bitmap as JPEG within a size budget and stores the bytes in DeviceDB under
     * fileFullName. When index is not -1 it also writes them to the DCIM subfolder and returns
     * that path. With index -1 only the database copy is made and the return is empty. Any
     * exception returns an empty string, though the database write may already have happened.
     */
    public static String savePresetImg(String fileFullName, Bitmap bitmap, int index) {
        String filePath = "";
        // A null bitmap returns an empty path before anything is stored.
        if (bitmap == null)
            return filePath;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
            int length = baos.toByteArray().length;
            int kb = 200; // 默认200KB

            // 根据原始大小动态调整目标大小
            if (length > 1024 * 1024) { // 大于1MB
                // The budget is 200 KB unless the first quality-100 encoding exceeds 1 MB, in
                // which case it is half that size. For example, 3,000,000 bytes gives 3000000 /
                // 1024 / 2 = 1464 KB, a 1,499,136-byte target.
                kb = length / 1024 / 2; // 压缩至原来的一半
            }

            int options = 100;
            // Each pass resets the stream, encodes at the current quality, then lowers it by 10.
            // Because options starts at 100, the first pass encodes at 100 again and later passes
            // at 90, 80 and so on, stopping at the first encoding within budget.
            while (baos.toByteArray().length > kb * 1024) { // 循环判断如果压缩后图片是否大于指定的KB大小
                baos.reset(); // 重置baos即清空baos
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
                options -= 10;// 每次都减少10
            }

            byte[] buffer = baos.toByteArray();
            try {
                baos.flush();
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The snapshot goes into DeviceDB for every successful encoding, keyed by
            // fileFullName, whatever index is.
            DeviceDB deviceDB = new DeviceDB(UbiaApplication.context);
            deviceDB.addSnapshot(fileFullName, buffer);

            if (index!=-1) {
                // On Android 11 (API 30) and above, the bytes are written through
                // BitmapUtil.saveFileByMediaStore. The returned path is composed here, not taken
                // from that call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                    BitmapUtil.saveFileByMediaStore(UbiaApplication.context,
                            fileFullName,
                            Environment.DIRECTORY_DCIM,
                            buffer);
                    filePath = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM + "/UBoxPro/" + fileFullName;
                }else{
                    // On older versions the file is written directly into the DCIM subfolder, and
                    // the path returned is that folder plus the file name.
                    String path = Environment.getExternalStorageDirectory() + "/"
                            + Environment.DIRECTORY_DCIM + "/UBoxPro/";
                    cn.sylato.util.FileUtils.createFile(UbiaApplication.context, path, fileFullName, buffer, buffer.length);
                    filePath = path + fileFullName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return filePath;
    }

    public static String timeData(int data) {
        // Formats a seconds count as mm:ss, with each part padded to two digits; zero or negative
        // input gives 00:00. Minutes are not capped, so 125 gives 02:05 and 3725 gives 62:05.
        if (data <= 0) {
            return "00:00";
        }
        int min = data / 60;
        String timeData = "";
        if (min < 10) {
            timeData += "0" + min + ":";
        } else {
            timeData += min + ":";
        }
        int sec = data % 60;
        if (sec < 10) {
            timeData += "0" + sec;
        } else {
            timeData += sec;
        }
        return timeData;
    }

    /***
     * 播放列表状态切换时，更新高度样式，返回更新后的高度
     * @param tvPlayerFunctionList 列表控件
     * @param ivExpandStatus 收起/展开控件
     * @param isExpandStatus 列表是否展开
     * @return 列表更新后的高度
     */
    public static int updatePlaybackFileListToggleStyle(View tvPlayerFunctionList, ImageView ivExpandStatus, boolean isExpandStatus) {

        // Expanded, the list becomes an 80dp square centered horizontally on a transparent
        // background, with an 80dp untinted close icon. Collapsed, it spans the full width at 64dp
        // high on the black_cc color, with a 48dp white-tinted up icon. The returned value is the
        // new list height in pixels.
        int functionListHeight = tvPlayerFunctionList.getResources().getDimensionPixelSize(isExpandStatus ? R.dimen.dp_80 : R.dimen.dp_64);
        // The list view must have RelativeLayout.LayoutParams, or this cast throws
        // ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvPlayerFunctionList.getLayoutParams();
        layoutParams.width = isExpandStatus ? functionListHeight : RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = functionListHeight;

        // The centering rule is added or removed explicitly, so toggling back to collapsed does
        // not keep it.
        if (isExpandStatus) {
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else {
            layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
        }

        tvPlayerFunctionList.setLayoutParams(layoutParams);

        tvPlayerFunctionList.setBackgroundColor(isExpandStatus ? Color.TRANSPARENT : UbiaApplication.context.getResources().getColor(R.color.black_cc,null));

        int viewSize = ivExpandStatus.getResources().getDimensionPixelSize(isExpandStatus ? R.dimen.dp_80 : R.dimen.dp_48);
        ViewGroup.LayoutParams layoutParamsIvExpandStatus = ivExpandStatus.getLayoutParams();
        layoutParamsIvExpandStatus.width = viewSize;
        layoutParamsIvExpandStatus.height = viewSize;
        ivExpandStatus.setLayoutParams(layoutParamsIvExpandStatus);

        // The icon background is cleared in both states; only size, tint and image differ.
        ivExpandStatus.setBackground(null);
        ivExpandStatus.setImageTintList(isExpandStatus ? null : ColorStateList.valueOf(Color.WHITE));
        ivExpandStatus.setImageResource(isExpandStatus ? R.drawable.player_ic_expand_status_close : R.drawable.player_ic_fold_content_up);
        return functionListHeight;
    }

    public static void updatePlaybackTitleAndStatusBarVisible(Activity activity, Configuration configuration) {
        // Pad layouts count as portrait, so on a tablet the title bar and status bar stay visible
        // in landscape too; on a phone in landscape both are hidden. The activity must contain a
        // view with id titleBar.
        boolean isPortrait = configuration.orientation == Configuration.ORIENTATION_PORTRAIT || UbiaUtil.isPadLayout(configuration);
        activity.findViewById(R.id.titleBar).setVisibility(isPortrait ? View.VISIBLE : View.GONE);
        BarUtils.setStatusBarVisibility(activity, isPortrait);
    }
}
