/*
 * Fetches, stores, uploads and deletes files in an object storage bucket through the OSS client,
 * and downloads from plain HTTP URLs through OkHttp. Thumbnails end up as snapshots in DeviceDB,
 * and cloud downloads are written to local storage by writeFile. Each call only issues an
 * asynchronous request; results arrive later on library threads. Results are reported as the int
 * codes below on aliHandler, on a per-call Handler, or through an ICloudVideoAdapterListener. The
 * bucket, client, page size and aliHandler are shared instance state that every later callback
 * reads at the time it fires.
 */
package cn.sylato.oss;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.sylato.UbiaApplication;
import cn.sylato.bean.FileInfo;
import cn.sylato.util.BitmapUtil;
import cn.sylato.util.FileUtils;
import cn.sylato.util.StringUtils;
import cn.sylato.widget.ICloudVideoAdapterListener;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.model.DeleteMultipleObjectRequest;
import com.alibaba.sdk.android.oss.model.DeleteMultipleObjectResult;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.DeleteObjectResult;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.ListObjectsRequest;
import com.alibaba.sdk.android.oss.model.ListObjectsResult;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.cysatec.database.DeviceDB;
import com.blankj.utilcode.util.LogUtils;
import com.http.ServerApiClient;
import com.sylato.serverapi.type.UbiaApiType_GetCloudVideoUrlReplyData;
import com.sylato.serverapi.type.UbiaApiType_GetCloudVideoUrlRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OssService {
    /**
     * Adding the identity hash to the class name lets log lines from two live instances be told
     * apart.
     */
    private final String TAG =this.getClass().getSimpleName()+"@"+Integer.toHexString(this.hashCode());
    /**
     * Codes sent as Message.what to aliHandler; receivers switch on these values, so changing one
     * needs the matching change wherever it is handled.
     */
    public static final int GETVIDEOLISTSUCCESS =1;
    public static final int GETVIDEOLISTERROR =2;

    /**
     * 257 is sent by writeFile when there is no adapter and useSD is false, and 256 (the next
     * line) when there is no adapter and useSD is true.
     */
    public static final int MSG_DOWNLOAD_PIC_CACHE_SUCCESS = 257;
    public static final int DOWNLOADVIDEOLISTSUCCESS =256;
    public static final int DOWNLOADVIDEOLISTERROR =4;
    public static final int GETIMGSUCCESS =5;
    public static final int GETIMGERROR =6;
    public static final int DOWNLOADING =7;
    public static final int DELETESUCCESS =8;
    public static final int DELETEFAIL =9;
    private String endpoint;
    private String mBucket;
    /**
     * Shared result channel for every asynchronous path. It may be null, and each send below
     * checks for that before posting.
     */
    private Handler aliHandler;
    public OSS mOss;
    /**
     * Page size for listing and the full-page threshold in multipleDeleteVideo; the constructor
     * overwrites the 1000 default.
     */
    public int maxKeysLimit = 1000;
    private int retryCount =0;
    public Context context;
    List<FileInfo> cloudFileList = new ArrayList<>();
    /**
     * The maxKeysLimit parameter is stored in the field, which sets both the page size for
     * listing and the threshold for continuing deletion.
     */
    public OssService(Context context, OSS oss, String Bucket, String endpoint, int maxKeysLimit) {
        this.context = context;
        this.maxKeysLimit = maxKeysLimit;
        this.mOss = oss;
        this.mBucket = Bucket;
        this.endpoint = endpoint;
    }
    /**
     * Callbacks read this field when they fire, not when the request was issued, so a replacement
     * also receives results of requests already in flight.
     */
    public void setHandler(Handler handler) {
        this.aliHandler = handler;
    }

    public void setBucketName(String bucketName){
        this.mBucket = bucketName;
    }
    /**
     * Requests already issued still finish and still write to DeviceDB or storage; only their
     * aliHandler messages are dropped.
     */
    public void onDestroy() {
        aliHandler = null;
    }
    /*
   * 注意 预览图文件名都是 objectkey+.jpg
   * */
    public synchronized void asyncGetIconImg(final String objectKey, final String imgUrl) {
        // With no per-call handler, a successful download is stored silently; an OSS failure still
        // reaches aliHandler as GETIMGERROR.
        asyncGetIconImg(objectKey, imgUrl, null);
    }

    /**
     * A non-empty imgUrl selects a plain HTTP GET; otherwise the bucket object objectKey + ".jpg"
     * is fetched. Both paths store the bytes under objectKey itself, without the suffix. The lock
     * is held only while the request is issued, not while it runs.
     */
    public synchronized void asyncGetIconImg(final String objectKey, final String imgUrl, Handler handler) {
        if(!StringUtils.isEmpty(imgUrl)){
            LogUtils.dTag(TAG, imgUrl);
            // A new client is built on each call, with 60-second connect, write and read timeouts.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build();
            Request request = new Request.Builder()
                    .url(imgUrl)
                    .get()
                    .build();

            Call call  =   okHttpClient.newCall(request);

            // Runs on an OkHttp thread. A network failure is only printed: neither handler gets a
            // message on this path.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Any code below 300 except 203 counts as success; for example, 200 is stored,
                    // while 203 or 404 only log the body.
                    if(response.code() != 203 && response.code() <300){

                        InputStream is = response.body().byteStream();
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        byte[] buffer = new byte[2048];
                        int len = 0;
                        // Copies the body in 2048-byte chunks until read returns -1, so the whole
                        // image is held in memory before it is saved.
                        while ((len = is.read(buffer)) != -1) {
                            baos.write(buffer, 0, len);
                            baos.flush();
                        }
                        byte[] bitmapBytes = baos.toByteArray();
                        // Each completion opens its own DeviceDB and stores the raw bytes as the
                        // snapshot for objectKey.
                        DeviceDB db = new DeviceDB(context);
                        db.addSnapshot(objectKey, bitmapBytes);
                        LogUtils.dTag(TAG, "download url objectKey=" + objectKey);
                        if(handler != null){
                            // The per-call handler gets the literal what value 1, sent only after
                            // the snapshot has been stored.
                            handler.sendEmptyMessage(1);
                        }
                    }else{
                        LogUtils.dTag(TAG, "fail");
                        LogUtils.dTag(TAG, response.body().string());
                    }
                }
            });


        }else{
            // On the OSS path a null key ends the call with a log line only; no message is sent.
            if (objectKey == null) {
                Log.w("asyncGetImg", "file--> Null");
                return;
            }

            // 构造下载文件请求
            GetObjectRequest get = new GetObjectRequest(mBucket, objectKey+".jpg");
            // Asks the SDK to verify the CRC-64 checksum of the downloaded object.
            get.setCRC64(OSSRequest.CRC64Config.YES);

            // 设置下载进度回调
            get.setProgressListener(new OSSProgressCallback<GetObjectRequest>() {
                @Override
                public void onProgress(GetObjectRequest request, long currentSize, long totalSize) {
                }
            });
            mOss.asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
                @Override
                public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                    long contentLength = result.getContentLength();
                    // The buffer is sized from the reported length; for a 5000-byte object the
                    // loop reads until count reaches 5000.
                    byte[] buffer = new byte[(int) contentLength];
                    int count = 0;
                    while (count < contentLength) {
                        try {
                            // A single read may return fewer bytes than requested, so the offset
                            // advances by size. A -1 or an exception ends the loop early, and the
                            // bytes not read remain zero in the buffer that is stored.
                            int size = result.getObjectContent().read(buffer, count, (int) contentLength - count);
                            if (size == -1) {
                                break;
                            }
                            count += size;
                        } catch (Exception e) {
                            OSSLog.logInfo(e.toString());
                            break;
                        }
                    }
                    DeviceDB db = new DeviceDB(context);
                    db.addSnapshot(objectKey, buffer);
                    LogUtils.dTag(TAG, "download oss objectKey=" + objectKey);
                    if(handler != null){
                        handler.sendEmptyMessage(1);
                    }
                }

                @Override
                public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    // Failures go to the shared aliHandler as GETIMGERROR, never to the per-call
                    // handler, which only hears about success.
                    if (clientException != null) {
                        clientException.printStackTrace();
                    }
                    // 服务异常
                    if (serviceException != null) {
                        LogUtils.dTag("ErrorCode", serviceException.getErrorCode());
                        LogUtils.dTag("RequestId", serviceException.getRequestId());
                        LogUtils.dTag("HostId", serviceException.getHostId());
                        LogUtils.dTag("RawMessage", serviceException.getRawMessage());
                    }
                    if (aliHandler != null) {
                        aliHandler.sendEmptyMessage(GETIMGERROR);
                    }
                }

            });
        }
    }
    /**
     * Downloads the whole body into memory, reporting throttled progress to the listener, then
     * passes the bytes to writeFile for saving and final reporting. Errors go to aliHandler as
     * DOWNLOADVIDEOLISTERROR.
     */
    public  void downloadForUrl(Context context, ICloudVideoAdapterListener icloudVideoAdapterListener, boolean useSD, String videoUrl, FileInfo fileInfo) {
        // Each download keeps its own index and listener for progress and hands both to writeFile.
        final int itemIndex = fileInfo.getIndex();
        // Uses OkHttp's default client settings, unlike the 60-second timeouts used for
        // thumbnails.
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(videoUrl)
                .get()
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (aliHandler != null) {
                    aliHandler.sendEmptyMessage(DOWNLOADVIDEOLISTERROR);
                }
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Same status rule as the thumbnail download: below 300 and not 203.
                if (response.code() != 203 && response.code() < 300) {
                    InputStream is = response.body().byteStream();
                    // OkHttp returns -1 when the length is unknown; the check below then keeps the
                    // percentage at 0.
                    long contentLength = response.body().contentLength();
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    byte[] buffer = new byte[2048];
                    int len = 0;
                    int update = 0;
                    int count = 0;
                    long updateime = 0;
                    while ((len = is.read(buffer)) != -1) {
                        count += len;
                        // The 100L makes the product a long; at 30,000,000 bytes, count * 100 in
                        // int arithmetic would exceed the int range. With 3,000,000 of 10,000,000
                        // bytes the result is 30.
                        int curPercent = contentLength > 0 ? (int) (count * 100L / contentLength) : 0;
                        long curTime = System.currentTimeMillis();
                        // The listener is told only when the percentage changes, at least 100 ms
                        // after the last change, and below 100. The value 100 is reported by
                        // writeFile after the file is saved. update and updateime advance on every
                        // change, even unreported ones, so the 100 ms window counts from the last
                        // change.
                        if (curPercent != update) {
                            if (icloudVideoAdapterListener != null && (curTime - updateime) >= 100 && curPercent != 100) {
                                LogUtils.dTag(TAG, "downloadForUrl index=" + itemIndex + " updateUI  " + curPercent);
                                fileInfo.setDownloadProgress(curPercent);
                                icloudVideoAdapterListener.updateDownloadState(itemIndex, curPercent);
                            }
                            update = curPercent;
                            updateime = curTime;
                        }
                        try {
                            // A failed write is reported, but the loop keeps reading and the
                            // collected bytes are still passed to writeFile.
                            baos.write(buffer, 0, len);
                            baos.flush();
                        } catch (IOException e) {
                            if (aliHandler != null) {
                                aliHandler.sendEmptyMessage(DOWNLOADVIDEOLISTERROR);
                            }
                            e.printStackTrace();
                        }
                    }

                    byte[] fileBytes = baos.toByteArray();
                    // writeFile runs on this OkHttp callback thread, not the main thread.
                    writeFile(useSD, fileBytes, fileInfo, icloudVideoAdapterListener, itemIndex);
                } else {
                    // For a rejected status only aliHandler is told; the listener's progress is
                    // left where it was.
                    LogUtils.dTag(TAG, " downloadForUrl  fail url=" + videoUrl);
                    LogUtils.dTag(TAG, " downloadForUrl " + response.body().string());
                    if (aliHandler != null) {
                        aliHandler.sendEmptyMessage(DOWNLOADVIDEOLISTERROR);
                    }
                }

            }
        });
    }

    @SuppressLint("CheckResult")
    public void downloadVideoForUrl(FileInfo fileInfo, ICloudVideoAdapterListener adapter, int index) {
        UbiaApiType_GetCloudVideoUrlRequest request = new UbiaApiType_GetCloudVideoUrlRequest();
        request.endpoint = fileInfo.getEnd_point();
        request.bucket_name = fileInfo.getBucket();
        request.cloud_provider = fileInfo.getProvider();
        request.cloud_provider_int = (long) fileInfo.getCp();
        request.guid = fileInfo.getItemId();
        request.image = fileInfo.getFileCloudPath();
        request.uid = fileInfo.getUid();

        // The API call runs on the io scheduler and its result is handled on the main thread.
        // downloadForUrl only enqueues its request, so the main thread does not block.
        ServerApiClient.getApiService().callGetCloudVideoUrl(request).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(
                        baseResponse -> {
                            try {
                                // A null reply sends nothing to either aliHandler or the listener.
                                if(baseResponse != null){
                                    if (baseResponse.getCode() == 0) {
                                        UbiaApiType_GetCloudVideoUrlReplyData.Data data = baseResponse.getData();
                                        downloadForUrl(context, adapter, true, data.video_url, fileInfo);
                                    }else{
                                        if (aliHandler != null) {
                                            aliHandler.sendEmptyMessage(DOWNLOADVIDEOLISTERROR);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // An exception inside the success handler, for example from a null
                                // data field, is only logged; no message is sent.
                                LogUtils.eTag(TAG, "callGetCloudVideoUrl() getPresetSnap Exception:" + e.getMessage() + e.getCause());
                                e.printStackTrace();
                            }
                        },
                        throwable -> {
                            // A transport or parsing failure of the API call is reported as
                            // DOWNLOADVIDEOLISTERROR.
                            LogUtils.eTag(TAG, "callGetCloudVideoUrl() getPresetSnap onFailure:" + throwable.getMessage() + throwable.getCause());
                            if (aliHandler != null) {
                                aliHandler.sendEmptyMessage(DOWNLOADVIDEOLISTERROR);
                            }
                        });


    }
    /**
     * Names the file from the device fields, saves the bytes to one of three places, records the
     * local path on fileInfo, and reports completion. With an adapter it reports to the adapter;
     * without one it posts fileInfo to aliHandler.
     */
    private void writeFile(boolean useSD,byte[] inputStream,FileInfo fileInfo,ICloudVideoAdapterListener adapter,int index){
        String cloudVideoDownDirPath = "";

        // model name that goes into the saved file name
        String modelName = "";
        // The in-car flag is checked first. Otherwise the vrexttype tests run before split_view,
        // so vrexttype 12 with split_view 1 yields T323L.
        if(fileInfo.getIncar() == 1){
            if(fileInfo.getDeviceType() == 19){
                modelName = "XCJLY40";
            }else{
                modelName = "XCJLY";
            }
        }else{
            if(fileInfo.getVrexttype() ==12){
                modelName = "T323L";
            }else if(fileInfo.getVrexttype() ==11 || fileInfo.getVrexttype() ==10){
                modelName = "T32SL";
            }else if(fileInfo.getVrexttype() ==8 || fileInfo.getVrexttype() ==9){
                modelName = "T23SL";
            }else if(fileInfo.getSplit_view() ==1){
                modelName = "T40WSLLP";
            }else if(fileInfo.getVrexttype() ==4 || fileInfo.getVrexttype() ==6 || fileInfo.getVrexttype() ==7){
                modelName = "T40WSL";
            }
        }
        // Status 4 or 6 selects the picture naming type, and every other status is named as a
        // video. modelName stays empty when no branch above matched.
        String name = FileUtils.getFileNameByType( fileInfo.getStatus() == 4 || fileInfo.getStatus() == 6 ?"CLOUDPICDOWNLOAD":"CLOUDVIDEODOWNLOAD",modelName,fileInfo.getGnss(),fileInfo.getUid(),fileInfo.getFileName(),fileInfo.getDeviceName());
        // An adapter means a download the user asked for. useSD writes to the app's cache DCIM
        // directory; otherwise the file goes to the public DCIM/UBoxPro gallery folder.
        if(adapter != null){
            try {
                if(useSD){
                    FileUtils.createFile(context, FileUtils.getCacheDownloadDCIMDir(context),name, inputStream, inputStream.length);
                    cloudVideoDownDirPath=FileUtils.getCacheDownloadDCIMDir(context) + name;
                }else{
                    String pictureDirectory = Environment.DIRECTORY_DCIM;

                    // From Android 11 (API 30) the gallery file is saved through MediaStore. The
                    // recorded path is assembled by hand from the same folder and name, not
                    // returned by the save.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                        BitmapUtil.saveFileByMediaStore(context,name,pictureDirectory,inputStream);
                        cloudVideoDownDirPath=Environment.getExternalStorageDirectory()+"/"+ Environment.DIRECTORY_DCIM +"/UBoxPro/" + name;
                    }else{
                        // Before API 30 the file is written directly under external storage
                        // DCIM/UBoxPro.
                        String galleryPath= Environment.getExternalStorageDirectory()
                                + "/" + Environment.DIRECTORY_DCIM
                                +"/UBoxPro/";
                        FileUtils.createFile(context,galleryPath,name, inputStream, inputStream.length);
                        cloudVideoDownDirPath=galleryPath + name;
                    }

                }
            } catch (IOException e) {
                // With an adapter, a failed write sends the error, marks the item -1 for the
                // listener, and returns before any path is recorded or success reported.
                if (aliHandler != null) {
                    aliHandler.sendEmptyMessage(DOWNLOADVIDEOLISTERROR);
                }
                e.printStackTrace();
                adapter.updateDownloadState(index, -1);
                return;
            }
        }else{
            try {
                // Without an adapter the file always goes to the cache cloud directory, whatever
                // useSD is; useSD then only picks the success code below.
                FileUtils.createFile(context, FileUtils.getCacheCloudDir(context), name, inputStream, inputStream.length);
                cloudVideoDownDirPath = FileUtils.getCacheCloudDir(context) + name;
            } catch (IOException e) {
                if (aliHandler != null) {
                    aliHandler.sendEmptyMessage(DOWNLOADVIDEOLISTERROR);
                }
                e.printStackTrace();
            }
        }


        try {
            LogUtils.dTag(UbiaApplication.LOG_TAG,"writeFile:localPath="+cloudVideoDownDirPath );
            LogUtils.dTag(TAG,"writeFile:"+aliHandler+" setFileLocatPath ="+cloudVideoDownDirPath);
            // If the write without an adapter failed, this still records a path. It is the empty string or a path
            // to a file that may not exist, and DOWNLOADVIDEOLISTERROR was already sent.
            fileInfo.setFileLocatPath(cloudVideoDownDirPath);
        }catch (Exception e){
            if(aliHandler != null){
                aliHandler.sendEmptyMessage(DOWNLOADVIDEOLISTERROR);
            }
            e.printStackTrace();
        }
        if(adapter == null){
            // useSD true posts DOWNLOADVIDEOLISTSUCCESS (256), otherwise
            // MSG_DOWNLOAD_PIC_CACHE_SUCCESS (257), each carrying fileInfo as obj.
            if(useSD && aliHandler != null){
                Message message = new Message();
                message.what = DOWNLOADVIDEOLISTSUCCESS;
                message.obj = fileInfo;
                aliHandler.sendMessage(message);
            }else if(aliHandler != null){
                Message message = new Message();
                message.what = MSG_DOWNLOAD_PIC_CACHE_SUCCESS;
                message.obj = fileInfo;
                aliHandler.sendMessage(message);
            }
        }else{
            // Status 2 and progress 100 complete the progress that the download loop withheld at
            // 100.
            fileInfo.setDownloadDCIMStatus(2);
            fileInfo.setDownloadProgress(100);
            adapter.updateDownloadState(index, 100);
        }
    }

    /**
     * Requests issued after this call use the new client; requests already issued keep the one
     * they were started with.
     */
    public void initOss(OSS ossClient) {
        this.mOss = ossClient;
    }

    /**
     * Uploads the bytes under the key Object in the current bucket. The handler gets what 0 on
     * success and -1 on failure, and it is used without a null check, so callers must pass one.
     */
    public synchronized void asyncPutIconImg(byte[] data, String Object, final Handler handler) {
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(mBucket, Object, data);
        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                LogUtils.dTag("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });
        mOss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                LogUtils.dTag("PutObject", "UploadSuccess");

                LogUtils.dTag("ETag", result.getETag());
                LogUtils.dTag("RequestId", result.getRequestId());

                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // The failure code is posted before the exception details are logged.
                handler.sendEmptyMessage(-1);
                // 请求异常
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    LogUtils.eTag("ErrorCode", serviceException.getErrorCode());
                    LogUtils.eTag("RequestId", serviceException.getRequestId());
                    LogUtils.eTag("HostId", serviceException.getHostId());
                    LogUtils.eTag("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }

    /**
     * Lists up to maxKeysLimit keys under prefix and hands them to multipleDeleteVideo, which
     * calls back here after a full page. No marker is set, so each round lists from the start
     * again; this works because the previous page has been deleted. A failed listing sends
     * DELETEFAIL.
     */
    public synchronized void deleteAllVideo(String prefix){
        ListObjectsRequest listObjects = new ListObjectsRequest(mBucket);
        listObjects.setPrefix(prefix);
        listObjects.setMaxKeys(maxKeysLimit);
        mOss.asyncListObjects(listObjects, new OSSCompletedCallback<ListObjectsRequest, ListObjectsResult>() {
            @Override
            public void onSuccess(ListObjectsRequest request, ListObjectsResult result) {
                LogUtils.dTag("AyncListObjects", "Success!");
                List<String> list = new ArrayList<>();
                // Only the keys are collected; ETag and modification time are logged for tracing.
                for (int i = 0; i < result.getObjectSummaries().size(); i++) {
                    LogUtils.dTag("AyncListObjects", "object: " + result.getObjectSummaries().get(i).getKey() + " "
                            + result.getObjectSummaries().get(i).getETag() + " "
                            + result.getObjectSummaries().get(i).getLastModified());
                    list.add(result.getObjectSummaries().get(i).getKey());
                }
                // An empty listing means the prefix holds no objects, so DELETESUCCESS is sent.
                if(list.size() > 0){
                    // A non-empty page goes to batch deletion, which reports success or failure
                    // itself.
                    multipleDeleteVideo(list,prefix);
                }else{
                    Message message = new Message();
                    message.what = DELETESUCCESS;
                    if (aliHandler != null) {
                        aliHandler.sendMessage(message);
                    }
                }

            }

            @Override
            public void onFailure(ListObjectsRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    LogUtils.eTag("ErrorCode", serviceException.getErrorCode());
                    LogUtils.eTag("RequestId", serviceException.getRequestId());
                    LogUtils.eTag("HostId", serviceException.getHostId());
                    LogUtils.eTag("RawMessage", serviceException.getRawMessage());
                }
                // A listing failure in any round, including a later round of the delete loop, ends
                // it with DELETEFAIL.
                Message message = new Message();
                message.what= DELETEFAIL;
                if (aliHandler != null) {
                    aliHandler.sendMessage(message);
                }
            }
        });

    }

    /**
     * Uses the blocking client calls, so the calling thread waits for both the existence check and
     * the delete to return. Any failure is only printed and no handler message is sent; a missing
     * object is logged and skipped.
     */
    public synchronized void deleteVideo(final String fileName,final int count) {

        try {
            // A missing object skips the delete request and is only logged.
            boolean isExist = mOss.doesObjectExist(mBucket, fileName);
            if(isExist){
                LogUtils.dTag(TAG," deleteVideo", "mBucket= " + mBucket + " fileName=" + fileName);

                DeleteObjectRequest delete = new DeleteObjectRequest(mBucket, fileName);
                DeleteObjectResult delObjRes = mOss.deleteObject(delete);
                LogUtils.dTag(TAG, " deleteVideo", "result= " + delObjRes);
            }else{
                LogUtils.dTag(TAG," deleteVideo", "文件不存在"+fileName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Deletes the listed keys in one request. The third constructor argument false asks for the
     * deleted keys in the result, which the page check below counts.
     */
    public synchronized void multipleDeleteVideo(List<String> list, String prefix) {

        DeleteMultipleObjectRequest multipleRequest = new DeleteMultipleObjectRequest(mBucket, list, false);
// 异步批量删除Object。
        mOss.asyncDeleteMultipleObject(multipleRequest, new OSSCompletedCallback<DeleteMultipleObjectRequest, DeleteMultipleObjectResult>() {
            @Override
            public void onSuccess(DeleteMultipleObjectRequest request, DeleteMultipleObjectResult result) {
                LogUtils.dTag(TAG," multipleDeleteVideo result:"+result.toString());
                List<String> deletedObjectList = result.getDeletedObjects();
                for (String object : deletedObjectList) {
                    LogUtils.dTag(TAG," multipleDeleteVideo:"+object);
                }
                // With maxKeysLimit 1000, 400 deleted keys end with DELETESUCCESS, while 1000
                // start another list-and-delete round. The count is of deleted keys as returned,
                // not of keys sent.
                if(deletedObjectList.size() < maxKeysLimit ){
                    Message message = new Message();
                    message.what = DELETESUCCESS;
                    if (aliHandler != null) {
                        aliHandler.sendMessage(message);
                    }
                }else{
                    // a full page was deleted, so more objects may remain under the prefix
                    deleteAllVideo(prefix);
                }
            }

            @Override
            public void onFailure(DeleteMultipleObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常

                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    LogUtils.eTag("ErrorCode", serviceException.getErrorCode());
                    LogUtils.eTag("RequestId", serviceException.getRequestId());
                    LogUtils.eTag("HostId", serviceException.getHostId());
                    LogUtils.eTag("RawMessage", serviceException.getRawMessage());
                }
                // A batch failure in any round stops the loop and reports DELETEFAIL.
                Message message = new Message();
                message.what= DELETEFAIL;
                if (aliHandler != null) {
                    aliHandler.sendMessage(message);
                }
            }
        });

    }
}
