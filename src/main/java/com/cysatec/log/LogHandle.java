/*
 * Reports a device's changed information to the server and keeps one pending report for retry.
 * When the request fails, the level and bean are stored as LogInfo JSON in CacheDoubleStaticUtils
 * under LOG_INFOCHANGED. When it succeeds, that entry is overwritten with an empty string. init
 * reads the entry back and resends it through the same path, so a failed retry stores it again and
 * a successful one clears it.
 */
package com.cysatec.log;

import android.text.TextUtils;

import cn.sylato.bean.json.InfoChangedBean;
import cn.sylato.bean.result.ResultBase;

import com.blankj.utilcode.util.CacheDoubleStaticUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.http.GsonHttpResponseHandler;
import com.http.NewApiHttpClient;
import com.http.ParameterizedTypeImpl;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class LogHandle {

    private static final String TAG = "LogHandle";

    /**
     * 上报设备信息变更，失败时缓存以便下次重试
     */
    public void infoChanged(int level,
                            InfoChangedBean deviceEditBean) {
        // Only the latest failure is kept, because each one overwrites the single cache key.
        NewApiHttpClient.getInstance().infoChanged(deviceEditBean, new GsonHttpResponseHandler<ResultBase>(ResultBase.class) {
            @Override
            public void onFailure(String errorResponse, Throwable e) {
                LogUtils.dTag(TAG,"onFailure = "+e.toString());
                LogInfo logInfo = new LogInfo<>();
                logInfo.setLevel(level);
                logInfo.setData(deviceEditBean);
                CacheDoubleStaticUtils.put(LogConstants.LOG_INFOCHANGED,GsonUtils.toJson(logInfo));
            }

            @Override
            public void onSuccess(int statusCode, ResultBase<ResultBase> resultBase) {
                LogUtils.dTag(TAG,"onSuccess statusCode = "+statusCode);
                // An empty string, not a removal, marks that nothing is pending, and init treats
                // it as no entry.
                CacheDoubleStaticUtils.put(LogConstants.LOG_INFOCHANGED,"");
            }
        });
    }


    /**
     * Coordinates are sent as strings from String.valueOf; for example, 31.25 becomes "31.25".
     */
    public void infoChanged(int level,String deviceUID,double latitude,double longitude){
        InfoChangedBean.GeoInfoBean geoInfoBean = new InfoChangedBean.GeoInfoBean();
        geoInfoBean.setLatitude(String.valueOf(latitude));
        geoInfoBean.setLongitude(String.valueOf(longitude));
        InfoChangedBean infoChangedBean = new InfoChangedBean();
        infoChangedBean.setGeo_info(geoInfoBean);
        infoChangedBean.setDevice_uid(deviceUID);
        infoChanged(level,infoChangedBean);
    }

    public void init(){
        String value = CacheDoubleStaticUtils.getString(LogConstants.LOG_INFOCHANGED);
        // Null or empty means no failed report is waiting.
        if (TextUtils.isEmpty(value)){
            return;
        }
        Gson gson = new Gson();
        // The JSON was written from a LogInfo of InfoChangedBean, and is read back as the same type.
        Type t = new ParameterizedTypeImpl(LogInfo.class,new Type[]{InfoChangedBean.class});
        LogInfo<InfoChangedBean> logInfo2 = gson.fromJson(value,t);
        infoChanged(logInfo2.getLevel(),logInfo2.getData());


        LogUtils.dTag(TAG,"data = " + value);
    }
}
