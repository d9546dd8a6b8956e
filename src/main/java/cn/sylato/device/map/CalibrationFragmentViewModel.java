/*
 * Holds state for a calibration map fragment: the selected device, mode flags, a fence radius and
 * several pet positions, all as public fields that the fragment reads and writes directly. Most
 * lifecycle hooks only log. onCreate records whether Google services are usable, and onStop clears
 * every pending callback on the Handler built in the constructor. getGoogleApiPio runs a Places
 * nearby search on a new thread and only logs the names and vicinities it finds. initGetDeviceData
 * resets the first-fetch and wait flags before a new round of loading.
 */
package cn.sylato.device.map;

import android.app.Application;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mv.utils.UbiaAppUtils;

import com.cysatec.Device;
import com.blankj.utilcode.util.LogUtils;
import com.google.android.gms.maps.model.LatLng;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class CalibrationFragmentViewModel extends BaseAbViewModel {
    /**
     * The hex identity hash tells log lines from separate instances apart.
     */
    private final String TAG = "CalibrationAmapVM+ @"+Integer.toHexString(hashCode());
    public Device currDevice;
    public String selectUidStr = "";
    public boolean isTrackerMode = false;
    public boolean isSavePowerMode = false;
    public boolean isLowPowerState = false;
    public boolean isSupportGoogle = false;
    public int alarmMode = 0;
    public int trackId = 0;
    public String petName = "";

    //电子围栏相关的
    public MutableLiveData<LatLng> getGPSSuccessData = new MutableLiveData<>();
    public MutableLiveData<Boolean> getEleFanceInfoFromServerData = new MutableLiveData<>();
    public double mRadius = 150d;// 单位 m

    //从服务器上获取的宠物的位置
    public LatLng currPetGpsLatLng = null;
    //获取设备的位置
    public LatLng serverLastPetGps = null;

    public LatLng editCenterPoint = null;//s手动编辑时的宠物位置(如果没有手动编辑过，那么就跟serverLastPetGps一样，手动编辑了，就跟服务器上传的就不一样了)
    //获取宠物位置失败
    public boolean isGetPetGpsFailed = false;
    //是否是获取当前设备的经纬度
    public boolean isFirstGetGpsData = true;

    public boolean isWaitForGetGps = true;
    public boolean isWaitForGetEleFance = true;
    private  Handler p4pHandler;

    public CalibrationFragmentViewModel(@NonNull Application application) {
        super(application);
        // A Handler built with no arguments binds to the looper of the thread running the
        // constructor, so the ViewModel must be created on a thread that has one.
        p4pHandler = new Handler();
    }


    @Override
    public void registerRxBus() {
        LogUtils.dTag(TAG,"registerRxBus ");
    }


    @Override
    public void onCreate() {
        super.onCreate();
        isSupportGoogle = UbiaAppUtils.isSupportGoogle(getApplication());
        LogUtils.dTag(TAG,"onCreate isSupportGoogle="+isSupportGoogle);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.dTag(TAG,"onPause ");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.dTag(TAG,"onResume ");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.dTag(TAG,"onStop ");
        // A null token removes every pending callback and message, so nothing queued on this
        // handler runs after the screen stops.
        p4pHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void accept(Object o) {
        LogUtils.dTag(TAG,"accept ");
    }


    //在线查询附近的地点（Google Places API），结果只写入日志
    public void getGoogleApiPio(double latitude, double longitude, double radius) {
        // Exactly (0, 0) is treated as having no position, and no request is made.
        if (latitude ==0.0d && longitude ==0.0d){
            return;
        }
        // The check uses the truncated radius: 0.7 becomes 0 and is replaced by 100, and the URL
        // also sends the truncated value, so 150.9 goes out as 150.
        if ((int) radius <=0){
            radius = 100;
        }


        LogUtils.dTag(TAG,"getGoogleApiPio lat="+latitude+",lng="+longitude+"，radius="+(int)radius);

        String urlStr = "https://maps.googleapis.com/maps/api/place/nearbysearch/json?location=" + latitude + "," + longitude
        +"&radius="+(int)radius+"&key=YOUR_GOOGLE_MAPS_API_KEY";


        // The request runs on its own thread because Android rejects network calls on the main
        // thread.
        new Thread(() -> {
            try {
                URL url = new URL(urlStr);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                StringBuilder builder = new StringBuilder();
                try {
                    conn.setRequestMethod("GET");
                    // A non-success HTTP status makes getInputStream throw an IOException; the
                    // outer catch only prints it.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    try {
                        String line;
                        while ((line = reader.readLine()) != null) {
                            builder.append(line);
                        }
                    } finally {
                        // The finally blocks close the reader and the connection even when reading
                        // fails partway.
                        reader.close();
                    }
                } finally {
                    conn.disconnect();
                }

                // A body without a "results" array throws JSONException, which is printed; no
                // result reaches the UI either way.
                JSONArray lists_arr = new JSONObject(builder.toString()).getJSONArray("results");

                for (int i = 0; i < lists_arr.length(); i++) {
                    JSONObject jsonObj2 = lists_arr.getJSONObject(i);
                    // getString throws on an entry without "name" and ends the loop early, while
                    // optString gives an empty string for a missing vicinity.
                    String name = jsonObj2.getString("name");
                    String vicinity = jsonObj2.optString("vicinity");
                    LogUtils.dTag(TAG,"google api 搜索到 : "+name +" - "+vicinity);

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();



    }


    /**
     * Restores the starting state of the flags so the next position and fence loads behave like a
     * first load.
     */
    public void initGetDeviceData() {
        isFirstGetGpsData = true;

        isWaitForGetGps = true;
        isWaitForGetEleFance = true;
    }




}
