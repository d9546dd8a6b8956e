/*
 * Entry point that sets up upload header values and global context, then exposes setters and
 * operations that delegate to shared singletons and static helpers. The constructor must run
 * first: it fixes the source type and the version code and name, and it stores the channel, app
 * key, user id, token and network. The chained setters then change those same global HeaderConfig
 * values, so all proxy instances share them. Signal lists pass to RssiManager and FPS data to
 * FpsCollector. Buffer building and upload go to UploadBufferBuilder and CollectionUploader.
 */
package com.amap.location.collection.outter;

import com.amap.location.collection.builder.UploadBufferBuilder;
import com.amap.location.collection.collector.FpsCollector;
import com.amap.location.collection.common.CollectionData;
import com.amap.location.collection.common.CollectionUploader;
import com.amap.location.collection.freshness.RssiManager;
import com.amap.location.support.AmapContext;
import com.amap.location.support.bean.cell.AmapCell;
import com.amap.location.support.bean.wifi.AmapWifi;
import com.amap.location.support.header.HeaderConfig;
import com.amap.location.support.log.ILog;
import com.amap.location.support.network.INetwork;

import java.util.List;

public class OpenSdkCollectionManagerProxy {

    public OpenSdkCollectionManagerProxy(String appKey, String userId, String token, String channel, INetwork network) {
        // Source type and version are fixed here and have no setter in this class; the version
        // code is passed as the string "74".
        HeaderConfig.setSourceType((byte) 4);
        HeaderConfig.initChannel(channel);
        HeaderConfig.setVersionCode(String.valueOf(74));
        HeaderConfig.setVersionName("v74");
        // The constructor uses the init calls of HeaderConfig, while the later setters use its set
        // calls for the same fields.
        HeaderConfig.initAppKey(appKey);
        HeaderConfig.initUserId(userId);
        HeaderConfig.initToken(token);

        AmapContext.setNetwork(network);
    }

    /**
     * Returns this so setters can be chained, e.g. proxy.setAppKey(k).setUserId(u).
     */
    public OpenSdkCollectionManagerProxy setAppKey(String appKey) {
        HeaderConfig.setAppKey(appKey);
        return this;
    }

    public OpenSdkCollectionManagerProxy setUserId(String userId) {
        HeaderConfig.setUserId(userId);
        return this;
    }

    public OpenSdkCollectionManagerProxy setTimestamp(long timestamp) {
        HeaderConfig.setTimestamp(timestamp);
        return this;
    }

    public OpenSdkCollectionManagerProxy setCityCode(String cityCode) {
        HeaderConfig.setCityCode(cityCode);
        return this;
    }

    public OpenSdkCollectionManagerProxy setAdcode(String adcode) {
        HeaderConfig.setAdcode(adcode);
        return this;
    }

    public OpenSdkCollectionManagerProxy setMode(String mode) {
        HeaderConfig.setMode(mode);
        return this;
    }

    public OpenSdkCollectionManagerProxy setChannel(String channel) {
        HeaderConfig.setChannel(channel);
        return this;
    }

    /**
     * Unlike the other setters this returns nothing, so it cannot be chained.
     */
    public void setLogger(ILog iLog) {
        AmapContext.setLogger(iLog);
    }

    public OpenSdkCollectionManagerProxy setImei(String imei) {
        HeaderConfig.setImei(imei);
        return this;
    }

    public OpenSdkCollectionManagerProxy setMac(String mac) {
        HeaderConfig.setMac(mac);
        return this;
    }

    public OpenSdkCollectionManagerProxy setProvider(String provider) {
        HeaderConfig.setProvider(provider);
        return this;
    }

    public OpenSdkCollectionManagerProxy setCarrier(String carrierName) {
        HeaderConfig.setCarrier(carrierName);
        return this;
    }

    public OpenSdkCollectionManagerProxy setNetworkType(int networkType) {
        HeaderConfig.setNetworkType(networkType);
        return this;
    }

    public OpenSdkCollectionManagerProxy setToken(String token) {
        HeaderConfig.setToken(token);
        return this;
    }


    /**
     * Sends the bytes through CollectionUploader with 0 as its first argument and returns the
     * boolean it reports.
     */
    public boolean uploadData(byte[] data) {
        return CollectionUploader.upload(0, data);
    }

    /**
     * Feeds freshness tracking; a null or empty list is ignored by RssiManager.
     */
    public void addCellRssi(List<? extends AmapCell> cells) {
        RssiManager.updateCellRssi(cells);
    }

    public void addWifiRssi(List<? extends AmapWifi> wifis) {
        RssiManager.updateWifiRssi(wifis);
    }


    /**
     * Hands the raw FPS data to the shared FpsCollector and returns the CollectionData it
     * produces.
     */
    public CollectionData collectFps(FpsCollector.Data source) {
        CollectionData result = FpsCollector.getInstance().collect(source);
        return result;
    }

    public byte[] getUploadBuffer() {
        return UploadBufferBuilder.getInstance().buildHeader();
    }

    /**
     * Passes two earlier unsent payloads and a raw list of new items to UploadBufferBuilder to
     * build one upload buffer.
     */
    public byte[] buildUploadBuffer(byte[] unUploadedUploadData1, byte[] unUploadedUploadData2, List uploadDataList) {
        return UploadBufferBuilder.getInstance().buildUploadData(unUploadedUploadData1, unUploadedUploadData2, uploadDataList);
    }
}
