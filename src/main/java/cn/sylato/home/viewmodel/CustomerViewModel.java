/*
 * Supports a page that loads a remote URL: it builds that URL from the signed-in user's token and
 * the HTTP client's common context header. It also scans the global device list for the first
 * device with one of two supported product ids. The lifecycle overrides only call the base class,
 * and onCreate and onDestroy also write a log line.
 */
package cn.sylato.home.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import cn.sylato.bean.LocalInfo;
import cn.sylato.home.repository.HomeRepository;
import cn.sylato.manager.UserManager;
import cn.sylato.mv.app.BaseAbViewModel;

import com.cysatec.Device;
import com.cysatec.manager.DeviceManagerment;
import com.blankj.utilcode.util.LogUtils;
import com.http.NewApiHttpClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CustomerViewModel extends BaseAbViewModel<HomeRepository> {
    /**
     * The hex hash code in the tag lets log lines from different instances of this view model be
     * told apart.
     */
    private final String TAG = "CustomerVM@" + Integer.toHexString(this.hashCode());

    public LocalInfo localInfo;
    public String selectUidStr = "";
    public Boolean isInitWebView = false;

    public String adsUrl = "";
    public String showPid = "";

    private HomeRepository mRepository;

    public CustomerViewModel(@NonNull Application application) {
        super(application);
    }

    public CustomerViewModel(@NonNull Application application, HomeRepository repository) {
        super(application);
        mRepository = repository;
    }

    /**
     * Only the context value is URL-encoded, and base, theme, pid and the token are appended as
     * given. For example, base "B", theme "t" and pid "p" give "B?pid=p&theme=t&context=<encoded
     * context>&token=<token>". The method returns null only if the UTF-8 encoding is reported as
     * unsupported.
     */
    public String buildUrl(String base,String theme,String pid){
        try {
            String userToken = UserManager.getInstance().getUser().getUserToken();
            return base + "?pid=" +
                    pid +"&theme="+theme+"&context="+ URLEncoder.
                    encode(NewApiHttpClient.getInstance().getCommonHeadersCallContext(),"UTF-8")+"&token="+userToken;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Walks DeviceManagerment.DeviceList in order, skipping null devices and devices without
     * deviceInfo, and stops at the first product id equal to "900422" or "900423". The log
     * therefore lists devices only up to that match. It returns null when no device matches.
     */
    public String getPidFromList(){
        StringBuilder sb = new StringBuilder();
        String supportRealPid = null;
        for(Device device : DeviceManagerment.DeviceList){
            if(device == null || device.deviceInfo == null) {
                continue;
            }
            sb.append(",nick=").append(device.deviceInfo.nickName).append(" pid=").append(device.deviceInfo.productId);

            if(device.deviceInfo.productId!=null && (device.deviceInfo.productId.equals("900422")||device.deviceInfo.productId.equals("900423"))){
                supportRealPid =  device.deviceInfo.productId;
                break;
            }
        }
        LogUtils.iTag(TAG,"get Pid From List ,pid info: "+sb);
        return supportRealPid;
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();

    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.iTag(TAG,"onCreate===============");
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.iTag(TAG,"onDestroy==================");
    }
}
