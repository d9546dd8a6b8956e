/*
 * Produces two flatbuffer byte arrays for uploads: a THeader built from HeaderConfig device and
 * app values, and a RootTUploadData holding a raw id, an optional payload and one typed TData
 * record per collected item. Both methods reset the one shared builder first, so an instance
 * builds one message at a time. Each method returns null on unusable input or on a caught failure.
 */
package com.amap.location.collection.builder;

import com.amap.location.collection.common.CollectionData;
import com.amap.location.collection.data.flatbuffers.RootTUploadData;
import com.amap.location.collection.data.flatbuffers.TData;
import com.amap.location.support.bean.wifi.AmapWifi;
import com.amap.location.support.header.HeaderConfig;
import com.amap.location.support.header.THeader;
import com.amap.location.support.log.ALLog;

import java.util.List;

/**
 * Encodes the upload header and the collected data records as flatbuffers.
 */

public class UploadBufferBuilder extends AbstractBuilder {

    /**
     * Eagerly created shared instance returned by getInstance; the constructor is public too, so
     * other instances can also be made.
     */
    public static UploadBufferBuilder instance = new UploadBufferBuilder();

    public UploadBufferBuilder() {
        // 5 KB is the starting buffer size, and the builder grows when an upload needs more.
        super(5 * 1024);
    }

    public static UploadBufferBuilder getInstance() {
        return instance;
    }

    public byte[] buildUploadData(byte[] rawId, byte[] payloadData, List<CollectionData> collectionDatas) {
        try {
            if (collectionDatas == null) {
                return null;
            }
            int dataCount = collectionDatas.size();
            // An empty list or a missing rawId gives null without touching the builder.
            if (dataCount <= 0 || rawId == null) {
                return null;
            } else {
                super.init();
                // The raw id, each record's bytes and each TData table are all created before the
                // root table, as flatbuffers requires.
                int rawIds = RootTUploadData.createRawVector(builder, rawId);
                int[] collMap = new int[dataCount];
                for (int i = 0; i < dataCount; i++) {
                    CollectionData collectionData = collectionDatas.get(i);
                    int dataBytes = TData.createBytesVector(builder, collectionData.getData());
                    // The record type is narrowed to a byte, so only its low 8 bits are kept.
                    int tdata = TData.createTData(builder, (byte) collectionData.getType(), dataBytes);

                    collMap[i] = tdata;
                }

                int coll = RootTUploadData.createIntVector(builder, collMap);
                // Stays 0 when payloadData is null, and 0 is then passed for the payload field.
                int payload = 0;
                if (payloadData != null) {
                    payload = RootTUploadData.createPayloadVector(builder, payloadData);
                }
                int rootUpload = RootTUploadData.createRootTUploadData(builder, rawIds, payload, coll);
                builder.finish(rootUpload);
                return builder.sizedByteArray();
            }
        } catch (Throwable throwable) {
            ALLog.trace(throwable);
        }
        return null;
    }

    public byte[] buildHeader() {

        // init runs outside the try, so a failure there reaches the caller instead of returning
        // null.
        super.init();
        try {
            // Strings go through RobustFlatBufferBuilder.createString, which writes an empty
            // string when encoding throws, for example on a null value.
            int openapikey = builder.createString(HeaderConfig.getOpenApiKey());
            int cclid = builder.createString(HeaderConfig.getCclid());
            int deviceSetting = builder.createString(HeaderConfig.getDeviceSetting());
            int channel = builder.createString(HeaderConfig.getChannel());

            // Manufacturer and model are mapped to an empty string before encoding rather than
            // relying on that fallback.
            int manufacture = builder.createString(emptyIfNull(HeaderConfig.getManufacturer()));
            int model = builder.createString(emptyIfNull(HeaderConfig.getModel()));
            // utime holds the value AmapWifi.macToLong returns for the header MAC string.
            long utime = AmapWifi.macToLong(HeaderConfig.getMac());
            int releaseVer = builder.createString(HeaderConfig.getReleaseVersion());
            int sdkV = builder.createString(HeaderConfig.getSdkVersion());
            int distribution = builder.createString(HeaderConfig.getDistribution());
            int timeZone = builder.createString(HeaderConfig.getTimeZone());

            // Version and platform come straight from HeaderConfig, with platform narrowed to a
            // byte.
            int header = THeader.createTHeader(builder, HeaderConfig.getVersion()
                    , openapikey, cclid, (byte) HeaderConfig.getPlatform(), deviceSetting, channel, manufacture,
                    model, utime, releaseVer, sdkV, distribution, timeZone);
            builder.finish(header);

            return builder.sizedByteArray();
        } catch (Exception e) {
            ALLog.trace(e);
        }
        return null;
    }

    /**
     * Returns s unchanged, or an empty string for null.
     */
    public final String emptyIfNull(String s) {
        if (s == null) {
            return "";
        }
        return s;
    }
}
