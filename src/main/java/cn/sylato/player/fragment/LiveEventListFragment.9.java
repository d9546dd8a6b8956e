package cn.sylato.player.fragment;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import android.widget.AdapterView;
import cn.sylato.base.BaseSingleFragment;
import cn.sylato.bean.EventResult;
import cn.sylato.bean.EventVideoQueue;
import cn.sylato.mv.data.busevent.TFFileEvent;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.player.R;
import cn.sylato.player.adapter.EventVideoAdapter;
import cn.sylato.util.BitmapUtil;
import cn.sylato.util.FileUtils;
import cn.sylato.util.MD5Util;
import cn.sylato.widget.CommToastUtil;

import com.cysatec.Device;
import com.cysatec.bean.AdvancedSettings;
import com.cysatec.deviceHandle.SplitMp4Manager;
import com.cysatec.interfaceManager.IOCtrlCallBackInterface;
import com.cysatec.interfaceManager.P4P_clientDownloadPercentCB_Interface;
import com.blankj.utilcode.util.LogUtils;
import com.sylato.IOTC.Packet;

import java.io.File;
import java.util.List;

public class LiveEventListFragment extends BaseSingleFragment implements View.OnClickListener, IOCtrlCallBackInterface, AdapterView.OnItemClickListener, EventVideoAdapter.onSwipeListener, GestureDetector.OnGestureListener, P4P_clientDownloadPercentCB_Interface {
    private Device device;
    VideoPicDownloadHandler mVideoPicDownloadHandler;

    /**
     * This Handler runs one device file download: thumbnail, video or big picture. It assembles
     * the file from 1200-byte segments at byte offsets, re-requests missing ones, then saves and
     * verifies the result.
     */
    public class VideoPicDownloadHandler extends Handler {
        static final int MSG_TF_DOWNLOAD_CONSUME = 0;
        static final int MSG_TF_DOWNLOAD_CHECK = 1;
        static final int MSG_TF_DOWNLOAD_PATCH = 2;

        public int currentIndex;//当前三次下载的第几次
        public EventResult currentEvent;
        //设备下载队列
        public EventVideoQueue downloadQueue = new EventVideoQueue();

        public int offset = 0;
        public int progress;//dataLen
        public int fileType;
        public int downloadSegmentTotal; //分片个数
        public int downStTime;//请求下载的起始时间 校验用
        public byte[] buffer;
        public int bigSegmentCount;
        public int lostLen;
        /**
         * 600 two-byte segment numbers, the largest list one re-request can carry.
         */
        public byte[] offsetTable = new byte[1200]; //缺失分片的序号表，每个序号占 2 字节

        public int fileSize;
        public int eventIndex; //当前下载项位置
        public int lastPosition;
        public boolean active; //任务是否活动
        public boolean checking = true;//是否在检查中
        public boolean downloading; //下载中
        /**
         * Delay in ms before the first queue check after a thumbnail hands back to a video or
         * big-picture download.
         */
        public int checkDelayMs = 500;//检查重试间隔
        /**
         * Holds Integer byte offsets, each a multiple of 1200. An offset is removed once its data
         * has been copied into buffer.
         */
        public List pendingList;//待接收分片的 offset

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TF_DOWNLOAD_CHECK:
                    // The CHECK message polls the download queue.
                    LogUtils.dTag(getLogTag(LiveEventListFragment.this), "handleMessage() case MSG_TF_DOWNLOAD_CHECK  handleMessage:listData size=" + downloadQueue.listData.size());
                    if (mVideoPicDownloadHandler != null) {
                        // A non-empty queue is consumed at once. An empty one is polled again
                        // every 5 seconds. Nothing is scheduled once mVideoPicDownloadHandler is
                        // null.
                        if (downloadQueue.listData.size() > 0) {
                            LogUtils.dTag(getLogTag(LiveEventListFragment.this), "直接 发消息 MSG_TF_DOWNLOAD_CONSUME callFrom \"handleMessage() case MSG_TF_DOWNLOAD_CHECK\"");
                            mVideoPicDownloadHandler.sendEmptyMessage(MSG_TF_DOWNLOAD_CONSUME);
                        } else {
                            LogUtils.dTag(getLogTag(LiveEventListFragment.this), "delay5秒 发消息 MSG_TF_DOWNLOAD_CHECK callFrom \"handleMessage() case MSG_TF_DOWNLOAD_CHECK\"");
                            mVideoPicDownloadHandler.sendEmptyMessageDelayed(MSG_TF_DOWNLOAD_CHECK, 5000);
                        }
                    }
                    break;
                case MSG_TF_DOWNLOAD_CONSUME:
                    long start = System.currentTimeMillis();
                    LogUtils.dTag(getLogTag(LiveEventListFragment.this), "handleMessage() case MSG_TF_DOWNLOAD_CONSUME 消费 start");
                    //--------------拼包start----------------
                    EventResult eventResult;
                    //一次消耗干净
                    while ((eventResult = downloadQueue.removeHead()) != null) {
                        // A malformed packet only loses that packet. The drain loop continues with
                        // the next one.
                        try {
                            offset = eventResult.getOffset();
                            progress = eventResult.getSize();
                            fileType = eventResult.getFileType();
                            byte[] data = eventResult.getData();

                            //判断是否是等待中的分片
                            if (pendingList.contains(offset)) {
                                if (pendingList.size() > 1) {
                                    LogUtils.dTag(getLogTag(LiveEventListFragment.this), "handleMessage() case MSG_TF_DOWNLOAD_CONSUME 消费 " + "segmentOffsetList.size()=" + pendingList.size() + " offset=" + offset + " segmentOffsetList.last offset=" + pendingList.get(pendingList.size() - 1) + " downloadDates.getCount()=" + downloadQueue.getCount());
                                } else {
                                    LogUtils.dTag(getLogTag(LiveEventListFragment.this), "handleMessage() case MSG_TF_DOWNLOAD_CONSUME 消费 " + "segmentOffsetList.size()=" + pendingList.size() + " offset=" + offset + " downloadDates.getCount()=" + downloadQueue.getCount());
                                }

                                int partLen = progress;

                                // Offsets outside the buffer are skipped. The packet stays unused
                                // and the offset stays pending.
                                if (offset < 0 || offset > buffer.length) continue;

                                int copyLen = partLen;
                                //不能超过已有buffer写入
                                if ((offset + copyLen) > buffer.length) {
                                    copyLen = buffer.length - offset;
                                }
                                // Each packet carries a 24-byte header before the payload, so data
                                // must hold at least copyLen + 24 bytes. Otherwise the packet is
                                // skipped and its offset stays pending.
                                if (data == null || copyLen < 0 || data.length < (copyLen + 24)) continue;

                                if (copyLen > 0) {
                                    System.arraycopy(data, 24, buffer, offset, copyLen);
                                }
                                // The Integer overload of remove deletes the offset by value
                                // rather than by index.
                                pendingList.remove(Integer.valueOf(offset));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    LogUtils.dTag(getLogTag(LiveEventListFragment.this), "handleMessage() case MSG_TF_DOWNLOAD_CONSUME 消费 " + "阶段性消费完，eventResult == null,segmentOffsetList.size()=" + (pendingList != null ? pendingList.size() : "null"));
                    LogUtils.dTag(getLogTag(LiveEventListFragment.this), "handleMessage() case MSG_TF_DOWNLOAD_CONSUME 消费 end1 costTime=" + (System.currentTimeMillis() - start));
                    //--------------拼包end----------------

                    if (!checking) return;

                    // lostLen counts entries written to offsetTable and is rebuilt for each check.
                    lostLen = 0;

                    // Without a pending list there is nothing to compare against, so the method
                    // stops before saving.
                    if (pendingList == null) {
                        return;
                    }

                    LogUtils.dTag(getLogTag(LiveEventListFragment.this), "handleMessage() case MSG_TF_DOWNLOAD_CONSUME 消费 " + "segmentOffsetList.size()=" + pendingList.size() + " fileType=" + fileType + " size=" + progress + " offset=" + offset + " lostLen=" + lostLen);

                    if (pendingList.size() > 0) {
                        //缩略图
                        if (fileType == EventResult.FILE_TYPE_THUMBNAIL) {
                            // A thumbnail gets at most three rounds of re-requests. After that it
                            // falls through to the save step, where the incomplete-data check
                            // keeps it out of the cache.
                            if (currentIndex < 3) {//最多补缺 3 次
                                currentIndex++;
                                lostLen = 0;

                                //缺失分片的 offset 换算成分片序号，存入 offsetTable
                                for (int i = 0; i < pendingList.size(); i++) {
                                    // offsetTable is 1200 bytes, so it holds at most 600 two-byte
                                    // numbers. The lostLen check stops writing once 600 are
                                    // queued, so the copy never runs past the table.
                                    if (lostLen != 600) { // 最多 600 个序号
                                        // The segment number is the byte offset divided by 1200,
                                        // written as a little-endian short. For example, offset
                                        // 6000 becomes segment 5, stored at offsetTable[i*2] and
                                        // offsetTable[i*2+1].
                                        byte[] offsetTable1 = Packet.shortToByteArray_Little((short) ((Integer) pendingList.get(i) / 1200)); // 分片序号转为 2 字节小端
                                        System.arraycopy(offsetTable1, 0, offsetTable, i * 2, 2);
                                        lostLen += 1;
                                    }
                                }

                                // The request base is either 72000000 (60000 segments of 1200
                                // bytes, the start of the second big block) or 0. This follows the
                                // offset of the last consumed packet.
                                if (offset > 72000000) {
                                    offset = 72000000;
                                } else {
                                    offset = 0;
                                }

                                LogUtils.dTag(getLogTag(LiveEventListFragment.this), "handleMessage() case MSG_TF_DOWNLOAD_CONSUME 缩略图补缺 第" + currentIndex + "/3次" + ", 缺失分片数=" + pendingList.size() + " offset=" + offset);

                                AdvancedSettings advancedSettings = getDevice(LiveEventListFragment.this).advancedSettings;
                                // The request asks for lostLen segments of 1200 bytes each, listed
                                // by number in offsetTable. For example, 3 missing segments
                                // request 3600 bytes.
                                advancedSettings.getVideoFileData(fileType, downStTime, pendingList.size(), offset, lostLen * 1200, lostLen, offsetTable);

                                // Any queued consume is dropped first so only one delayed consume
                                // is pending. It runs 2 seconds later, giving the re-requested
                                // thumbnail segments time to arrive.
                                removeMessages(MSG_TF_DOWNLOAD_CONSUME);
                                sendEmptyMessageDelayed(MSG_TF_DOWNLOAD_CONSUME, 2000);
                                return;
                            } else {
                                LogUtils.dTag(getLogTag(LiveEventListFragment.this), "handleMessage() case MSG_TF_DOWNLOAD_CONSUME 缩略图补缺已达上限(3次)仍不完整，放弃本次，后续会重新下载整张缩略图");

                            }
                        }


                        if ((fileType == EventResult.FILE_TYPE_VIDEO || fileType == EventResult.FILE_TYPE_VIDEO_SUPER_HD || fileType == EventResult.FILE_TYPE_BIG_PICTURE)) {
                            //补包
                            if (progress == 1200) {
                                //每个包为1200正常
                                if ((Integer) pendingList.get(pendingList.size() - 1) == 71998800) {
                                    LogUtils.dTag(getLogTag(LiveEventListFragment.this), "卡住了，5秒后仍没数据，从中间补完");

                                    Message msg1 = new Message();
                                    msg1.what = MSG_TF_DOWNLOAD_PATCH;
                                    msg1.arg1 = 0;
                                    LogUtils.dTag(getLogTag(LiveEventListFragment.this), "delay5秒 发消息 MSG_TF_DOWNLOAD_PATCH 2");
                                    mVideoPicDownloadHandler.sendMessageDelayed(msg1, 5000);
                                } else {
                                    Message msg1 = new Message();
                                    msg1.what = MSG_TF_DOWNLOAD_PATCH;
                                    msg1.arg1 = 1;
                                    LogUtils.dTag(getLogTag(LiveEventListFragment.this), "delay5秒 发消息 MSG_TF_DOWNLOAD_PATCH 1");
                                    mVideoPicDownloadHandler.sendMessageDelayed(msg1, 5000);

                                }

                            } else {
                                Message msg1 = new Message();
                                msg1.what = MSG_TF_DOWNLOAD_PATCH;
                                msg1.arg1 = 1;
                                LogUtils.dTag(getLogTag(LiveEventListFragment.this), "delay5秒 发消息 MSG_TF_DOWNLOAD_PATCH 3");
                                mVideoPicDownloadHandler.sendMessageDelayed(msg1, 5000);
                            }
                            // While video or big-picture segments are still pending, this leaves
                            // the switch. Saving only happens on a later consume that finds
                            // pendingList empty.
                            break;
                        }
                    }
                    LogUtils.dTag(getLogTag(LiveEventListFragment.this), "handleMessage() case MSG_TF_DOWNLOAD_CONSUME getVideoFileData 下载完  fileType=" + fileType);
                    //---------------所有分片下载完开始存储------------
                    try {
                        // Anything other than video or big picture is handled as a thumbnail.
                        if (fileType != EventResult.FILE_TYPE_VIDEO && fileType != EventResult.FILE_TYPE_VIDEO_SUPER_HD && fileType != EventResult.FILE_TYPE_BIG_PICTURE) {
                            //缩略图：只处理与本次请求对应的结果
                            EventResult thumbnailEvent = currentEvent;
                            // Only a result whose start time matches the requested downStTime
                            // belongs to currentEvent. Other results are dropped below and the
                            // next thumbnail is requested.
                            if (thumbnailEvent != null && thumbnailEvent.getStTime() == downStTime) {
                                LogUtils.dTag(getLogTag(LiveEventListFragment.this), "handleMessage() case MSG_TF_DOWNLOAD_CONSUME 下载缩略图完成1个！" + thumbnailEvent.getThumbnailName() + "=================" + buffer.length);
                                // The digest check runs only when an expected value exists. When
                                // it is empty, nothing is cached, but the download chain still
                                // continues.
                                if (!TextUtils.isEmpty(getFromMd5OrCrc(LiveEventListFragment.this))) {
                                    String md5 = MD5Util.getMD5(buffer);
                                    // A value that is not a valid MD5 is not compared. That case
                                    // takes the success branch, so completeness and decoding
                                    // decide the outcome.
                                    if (MD5Util.isValidMd5(getFromMd5OrCrc(LiveEventListFragment.this)) && !md5.equalsIgnoreCase(getFromMd5OrCrc(LiveEventListFragment.this))) {
                                        LogUtils.dTag(getLogTag(LiveEventListFragment.this), "handleMessage() case MSG_TF_DOWNLOAD_CONSUME 缩略图MD5校验失败！md5 = " + md5 + " fromMd5OrCrc = " + getFromMd5OrCrc(LiveEventListFragment.this));
                                    } else {
                                        LogUtils.dTag(getLogTag(LiveEventListFragment.this), "handleMessage() case MSG_TF_DOWNLOAD_CONSUME 缩略图MD5校验成功！md5 = " + md5 + " fromMd5OrCrc = " + getFromMd5OrCrc(LiveEventListFragment.this));
                                        //所有分片都收到才算完整
                                        boolean segmentComplete = pendingList == null || pendingList.isEmpty();
                                        Bitmap bitmap = invokeIsCompleteImage(LiveEventListFragment.this, buffer) ? BitmapUtil.byteToBitmap(buffer) : null;
                                        if (segmentComplete && bitmap != null) {
                                            LogUtils.dTag(getLogTag(LiveEventListFragment.this), "handleMessage() case MSG_TF_DOWNLOAD_CONSUME deviceDB.addSnapshot()  setThumbnail() eventBitmap != null ");
                                            // The snapshot key is the device uid and the event
                                            // start time joined by "_".
                                            getDeviceDB(LiveEventListFragment.this).addSnapshot(getDevUid(LiveEventListFragment.this) + "_" + thumbnailEvent.getStTime(), buffer);
                                            thumbnailEvent.setThumbnail(bitmap);
                                        } else {
                                            LogUtils.dTag(getLogTag(LiveEventListFragment.this), "handleMessage() case MSG_TF_DOWNLOAD_CONSUME 缩略图数据不完整/解码失败，跳过缓存以避免花屏。segmentComplete=" + segmentComplete + " length=" + buffer.length);
                                        }
                                    }
                                }
                                // downloading is cleared before choosing the next job, so the next
                                // request is not blocked.
                                downloading = false;
                                VideoPicDownloadHandler handler = mVideoPicDownloadHandler;
                                // When a video or big-picture download is active, it takes
                                // priority over the next thumbnail. It is restarted through
                                // downloadSdFile for the event at eventIndex.
                                if (handler != null && handler.active) {
                                    //有视频或大图待下载时优先下载
                                    EventResult event = (EventResult) getEventFileList(LiveEventListFragment.this).get(handler.eventIndex);
                                    String typeName = event.getFileType() == EventResult.FILE_TYPE_BIG_PICTURE ? "大图" : "视频";
                                    LogUtils.dTag(getLogTag(LiveEventListFragment.this), "handleMessage() case MSG_TF_DOWNLOAD_CONSUME 缩略图下载完1个，有" + typeName + "待下载就优先下载" + typeName + " 真正调用 -> advancedSettings.downloadSdFile() downloadThumbnailPos =" + getDownloadThumbnailPos(LiveEventListFragment.this) + ",event.getDisplayTime()=" + event.getDisplayTime() + " event.getFileType()=" + event.getFileType() + "====================");
                                    setRetTFVideoDownload(LiveEventListFragment.this, getDevice(LiveEventListFragment.this).advancedSettings.downloadSdFile(event.getFileType(), event.getStTime(), event.getLength(), event.getSrcEvent(), event.getSrcStatus()));
                                    LogUtils.dTag(getLogTag(LiveEventListFragment.this), "handleMessage() case MSG_TF_DOWNLOAD_CONSUME 缩略图下载完1个，有" + typeName + "待下载就优先下载" + typeName + " ret=" + getRetTFVideoDownload(LiveEventListFragment.this));
                                    int ret = getRetTFVideoDownload(LiveEventListFragment.this);
                                    // Only a non-negative return that is not the
                                    // playing/downloading code continues. A check is queued only
                                    // when none is pending and no data has been counted yet, so
                                    // the check loop is not doubled.
                                    if (ret >= 0 && ret != getRetTFVideoDownloadIsPlayingDownloading(LiveEventListFragment.this)) {
                                        VideoPicDownloadHandler currentHandler = mVideoPicDownloadHandler;
                                        if (currentHandler.progress == 0 && !currentHandler.hasMessages(MSG_TF_DOWNLOAD_CONSUME) && !mVideoPicDownloadHandler.hasMessages(MSG_TF_DOWNLOAD_CHECK)) {
                                            mVideoPicDownloadHandler.checking = true;
                                            LogUtils.dTag(getLogTag(LiveEventListFragment.this), "delay500ms 发消息 MSG_TF_DOWNLOAD_CHECK callFrom \"handleMessage() case MSG_TF_DOWNLOAD_CONSUME 老设备的下载，要继续检查消费\"");
                                            mVideoPicDownloadHandler.sendEmptyMessageDelayed(MSG_TF_DOWNLOAD_CHECK, checkDelayMs);
                                        }
                                    }
                                } else {
                                    LogUtils.dTag(getLogTag(LiveEventListFragment.this), "handleMessage() case MSG_TF_DOWNLOAD_CONSUME 缩略图下载完1个，继续下载缩略图");
                                    invokeDownloadThumbnail(LiveEventListFragment.this);
                                }
                                // The list is redrawn only when the thumbnail's event is still
                                // shown.
                                if (getEventFileList(LiveEventListFragment.this).contains(thumbnailEvent)) {
                                    getEventVideoAdapter(LiveEventListFragment.this).setData(getEventFileList(LiveEventListFragment.this), null);
                                }
                                break;
                            }
                            LogUtils.wTag(getLogTag(LiveEventListFragment.this), "缩略图回调找不到原始请求数据，丢弃本次结果 downStTime=" + downStTime);
                            downloading = false;
                            invokeDownloadThumbnail(LiveEventListFragment.this);
                            break;
                        }

                        //视频或大图
                        bigSegmentCount--;
                        LogUtils.dTag(getLogTag(LiveEventListFragment.this), "大块下完:bigSegmentCount=" + bigSegmentCount);
                        if (bigSegmentCount > 0) {
                            Message msg2 = new Message();
                            msg2.what = MSG_TF_DOWNLOAD_PATCH;
                            msg2.arg1 = 1;
                            LogUtils.dTag(getLogTag(LiveEventListFragment.this), "直接 发消息 MSG_TF_DOWNLOAD_PATCH 4");
                            mVideoPicDownloadHandler.sendMessage(msg2);
                            return;
                        }
                        // The file being saved is the list item at eventIndex, not the last
                        // consumed packet.
                        eventResult = (EventResult) getEventFileList(LiveEventListFragment.this).get(eventIndex);
                        LogUtils.dTag(getLogTag(LiveEventListFragment.this), "handleMessage() case MSG_TF_DOWNLOAD_CONSUME getVideoFileData 下载完成 eventResult.getFileType()=" + eventResult.getFileType() + " eventResult.getDownloadType()=" + eventResult.getDownloadType());
                        //生成文件名start
                        Device device = getDevice(LiveEventListFragment.this);
                        // The device-type prefix of the file name comes from incar, vrexttype and
                        // split_view. It is checked in this order, so vrexttype 8 to 12 takes
                        // precedence over split_view. If deviceInfo is missing, the name keeps its
                        // previous value.
                        if (device != null && device.deviceInfo != null) {
                            int deviceType = device.deviceInfo.deviceType;
                            int incar = device.deviceInfo.incar;
                            int split_view = device.deviceInfo.split_view;
                            int vrexttype = device.deviceInfo.vrexttype;
                            String devtypename = "";
                            if (incar == 1) {
                                if (deviceType == 19) {
                                    devtypename = "XCJLY40";
                                } else {
                                    devtypename = "XCJLY";
                                }
                            } else {
                                if (vrexttype == 12) {
                                    devtypename = "T323L";
                                } else if (vrexttype == 11) {
                                    devtypename = "T32SL";
                                } else if (vrexttype == 10) {
                                    devtypename = "T32SL";
                                } else if (vrexttype == 8 || vrexttype == 9) {
                                    devtypename = "T23SL";
                                } else if (split_view == 1) {
                                    devtypename = "T40WSLLP";
                                } else if (vrexttype == 4 || vrexttype == 6 || vrexttype == 7) {
                                    devtypename = "T40WSL";
                                } else {
                                    devtypename = "";
                                }
                            }

                            // Videos and pictures use different name tags. The current file name
                            // is passed back in to build the new one.
                            if (fileType == EventResult.FILE_TYPE_VIDEO || fileType == EventResult.FILE_TYPE_VIDEO_SUPER_HD) {
                                setDownloadFileName(LiveEventListFragment.this, FileUtils.getFileNameByType("SDCARDVIDEODOWNLOAD",
                                        devtypename,
                                        device.deviceInfo.gnss,
                                        device.getUid(),
                                        getDownloadFileName(LiveEventListFragment.this),
                                        device.deviceInfo.nickName));
                            } else {
                                setDownloadFileName(LiveEventListFragment.this, FileUtils.getFileNameByType("SDCARDPICODOWNLOAD",
                                        devtypename,
                                        device.deviceInfo.gnss,
                                        device.getUid(),
                                        getDownloadFileName(LiveEventListFragment.this),
                                        device.deviceInfo.nickName));
                            }

                        }

                        //生成文件名end

                        setFilePath(LiveEventListFragment.this, getFilePathCacheDownloadDcim(LiveEventListFragment.this));

                        if (eventResult.getDownloadType() == EventResult.DOWNLOAD_TYPE_CACHE) {
                            setFilePath(LiveEventListFragment.this, getFilePathCacheTf(LiveEventListFragment.this));
                        }

                        if (eventResult.getDownloadType() == EventResult.DOWNLOAD_TYPE_DCIM) {
                            if (fileType == EventResult.FILE_TYPE_VIDEO || fileType == EventResult.FILE_TYPE_VIDEO_SUPER_HD) {
                                // Videos are written directly to the file path. An mp4 is then
                                // handed to SplitMp4Manager using the same full path.
                                FileUtils.createFile(getActivity(), getFilePath(LiveEventListFragment.this), getDownloadFileName(LiveEventListFragment.this), buffer, buffer.length);

                                //mp4 加入待分段列表
                                if (getDownloadFileName(LiveEventListFragment.this).endsWith("mp4")) {
                                    SplitMp4Manager.getInstance().addSplitPath(getFilePath(LiveEventListFragment.this) + getDownloadFileName(LiveEventListFragment.this));
                                }

                            } else {
                                //图片保存到系统相册目录
                                setFilePath(LiveEventListFragment.this, getFilePathSystemDcim(LiveEventListFragment.this));

                                // From Android R, pictures are first saved through MediaStore into
                                // DCIM. If that fails, they are written as a plain file, the same
                                // way as on older versions.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                    boolean success = BitmapUtil.saveFileByMediaStore(LiveEventListFragment.this.getActivity(), getDownloadFileName(LiveEventListFragment.this), Environment.DIRECTORY_DCIM, buffer);
                                    if (success) {
                                        LogUtils.eTag(getLogTag(LiveEventListFragment.this), "saveFileByMediaStore() success");
                                    } else {
                                        LogUtils.eTag(getLogTag(LiveEventListFragment.this), "saveFileByMediaStore() failed, fallback to FileUtils.createFile");
                                        FileUtils.createFile(LiveEventListFragment.this.getActivity(), getFilePath(LiveEventListFragment.this), getDownloadFileName(LiveEventListFragment.this), buffer, buffer.length);
                                    }

                                } else {
                                    LogUtils.dTag(getLogTag(LiveEventListFragment.this), "UBIA_IO_VIDEO_FILE_DATA_REQ...下载图片完成！SDK_INT < R downLoadBytes.length" + "=" + buffer.length + " path=" + getFilePath(LiveEventListFragment.this) + getDownloadFileName(LiveEventListFragment.this));
                                    FileUtils.createFile(LiveEventListFragment.this.getActivity(), getFilePath(LiveEventListFragment.this), getDownloadFileName(LiveEventListFragment.this), buffer, buffer.length);

                                }

                            }
                        } else {
                            FileUtils.createFile(getActivity(), getFilePath(LiveEventListFragment.this), getDownloadFileName(LiveEventListFragment.this), buffer, buffer.length);
                        }
                        // The stored local path is always path + name, even when MediaStore saved
                        // the picture.
                        eventResult.setFileLocalPath(getFilePath(LiveEventListFragment.this) + getDownloadFileName(LiveEventListFragment.this));


                        //fileDB添加数据
                        getFileDB(LiveEventListFragment.this).addFile(eventResult.getStTime() + "", eventResult.getFileLocalPath());

                        LogUtils.dTag(getLogTag(LiveEventListFragment.this), "handleMessage() case MSG_TF_DOWNLOAD_CONSUME 消费 " + "end2 costTime=" + (System.currentTimeMillis() - start));

                        //只校验大图
                        if (fileType == EventResult.FILE_TYPE_BIG_PICTURE) {
                            //满足其中一个条件校验MD5或校验CRC
                            if (getIsMd5OrCrc(LiveEventListFragment.this) == 1 && !TextUtils.isEmpty(getFromMd5OrCrc(LiveEventListFragment.this))) {//尝试校验MD5
                                String md5 = MD5Util.getFileMD5String(new File(getFilePath(LiveEventListFragment.this) + getDownloadFileName(LiveEventListFragment.this)));
                                LogUtils.dTag(getLogTag(LiveEventListFragment.this), "UBIA_IO_VIDEO_FILE_DATA_REQ...下载图片完成！ " + "downLoadBytes.length" + "=" + buffer.length + " md5 = " + md5 + "   getFileLocalPath()=" + eventResult.getFileLocalPath());
                                // The computed MD5 is compared with the lowercased expected value,
                                // so expected values in upper case still match.
                                if (!md5.equals(getFromMd5OrCrc(LiveEventListFragment.this).toLowerCase())) {
                                    // On a mismatch, the saved file is deleted, the user is told,
                                    // the download is stopped and the next thumbnail is requested.
                                    // The success steps below are skipped.
                                    com.blankj.utilcode.util.FileUtils.delete(getFilePath(LiveEventListFragment.this) + getDownloadFileName(LiveEventListFragment.this));
                                    CommToastUtil.showToast(R.string.cloud_tf_download_fail);
                                    eventResult.setExistSystemDCIM(false);
                                    stopDownload();
                                    LogUtils.dTag(getLogTag(LiveEventListFragment.this), "UBIA_IO_VIDEO_FILE_DATA_REQ...下载图片完成！ md5 不匹配 md5 =" + md5 + " fromMd5OrCrc = " + getFromMd5OrCrc(LiveEventListFragment.this) + "    getFileLocalPath()=" + eventResult.getFileLocalPath());

                                    invokeDownloadThumbnail(LiveEventListFragment.this); //继续下一个任务
                                    return;
                                }
                                LogUtils.dTag(getLogTag(LiveEventListFragment.this), "UBIA_IO_VIDEO_FILE_DATA_REQ...下载图片完成！ md5 匹配" + "   getFileLocalPath()=" + eventResult.getFileLocalPath());

                            } else
                                if (getIsMd5OrCrc(LiveEventListFragment.this) == 2 && !TextUtils.isEmpty(getFromMd5OrCrc(LiveEventListFragment.this))) {//尝试校验CRC
                                long useStart = System.currentTimeMillis();
                                long crc = CRC32Calculator.calculateCRC32WithProgress(new File(getFilePath(LiveEventListFragment.this) + getDownloadFileName(LiveEventListFragment.this)), new CRC32Calculator.ProgressCallback() {
                                    @Override
                                    public void onProgress(long processedBytes, long totalBytes) {
                                        LogUtils.dTag(getLogTag(LiveEventListFragment.this), "calculateCRC32WithProgress processedBytes=" + processedBytes + " totalBytes=" + totalBytes);
                                    }
                                });
                                LogUtils.dTag(getLogTag(LiveEventListFragment.this), "calculateCRC32WithProgress end crc=" + crc + " costTime=" + (System.currentTimeMillis() - useStart));
                                LogUtils.dTag(getLogTag(LiveEventListFragment.this), "UBIA_IO_VIDEO_FILE_DATA_REQ...下载图片完成！ " + "downLoadBytes.length" + "=" + buffer.length + " crc = " + crc + "   getFileLocalPath()=" + eventResult.getFileLocalPath());
                                // The CRC is compared as an unsigned decimal string, so the
                                // expected value must use the same form.
                                if (!String.valueOf(crc).equals(getFromMd5OrCrc(LiveEventListFragment.this).toLowerCase())) {
                                    com.blankj.utilcode.util.FileUtils.delete(getFilePath(LiveEventListFragment.this) + getDownloadFileName(LiveEventListFragment.this));
                                    CommToastUtil.showToast(R.string.cloud_tf_download_fail);
                                    eventResult.setExistSystemDCIM(false);
                                    stopDownload();
                                    LogUtils.dTag(getLogTag(LiveEventListFragment.this), "UBIA_IO_VIDEO_FILE_DATA_REQ...下载完成！ md5 不匹配 crc =" + crc + " fromMd5OrCrc = " + getFromMd5OrCrc(LiveEventListFragment.this) + "    getFileLocalPath()=" + eventResult.getFileLocalPath());

                                    invokeDownloadThumbnail(LiveEventListFragment.this); //失败继续下一个
                                    return;
                                }
                                LogUtils.dTag(getLogTag(LiveEventListFragment.this), "UBIA_IO_VIDEO_FILE_DATA_REQ...下载完成！ crc 匹配" + "   getFileLocalPath()=" + eventResult.getFileLocalPath());

                            }
                        }
                        //全部处理完才置空
                        LogUtils.dTag(getLogTag(LiveEventListFragment.this), "handleMessage() case MSG_TF_DOWNLOAD_CONSUME 消费 " + "end3 costTime=" + (System.currentTimeMillis() - start));

                        // Task state is reset and the handler reference cleared only after saving
                        // and verification. Later CHECK or PATCH messages then skip their work
                        // because the handler is null.
                        lastPosition = 0;
                        downloading = false;
                        active = false;
                        mVideoPicDownloadHandler = null;

                        // Only DCIM downloads are marked as saved and shown at 100%. Refresh is
                        // allowed again only when no earlier download is still running.
                        if (getEventVideoAdapter(LiveEventListFragment.this) != null && eventResult.getDownloadType() == EventResult.DOWNLOAD_TYPE_DCIM) {
                            eventResult.setExistSystemDCIM(true);
                            getEventVideoAdapter(LiveEventListFragment.this).setDownloadProgress(eventIndex, 100, true);
                            RxBus.getDefault().post(new TFFileEvent(eventResult, 2));
                            if (!isOldVideoPicDownloading()) {//旧的下完，重新允许刷新
                                getSwipeRefreshLayout(LiveEventListFragment.this).setEnabled(true);
                            }
                        }

                        // A finished cache download of a big picture or normal-quality video posts
                        // event code 3. DCIM downloads post code 2.
                        if ((fileType == EventResult.FILE_TYPE_BIG_PICTURE || fileType == EventResult.FILE_TYPE_VIDEO) && eventResult.getDownloadType() == EventResult.DOWNLOAD_TYPE_CACHE) {
                            LogUtils.dTag(getLogTag(LiveEventListFragment.this), "下载到缓存完成！  发送 ACTION_DOWNLOAD_CACHE_SUCCEED");
                            RxBus.getDefault().post(new TFFileEvent(eventResult, 3));
                            if (!isOldVideoPicDownloading()) {//旧的下完，重新允许刷新
                                getSwipeRefreshLayout(LiveEventListFragment.this).setEnabled(true);
                            }
                        }
                        //下一个任务
                        if (eventResult.getDownloadType() == EventResult.DOWNLOAD_TYPE_DCIM) {
                            invokeDownloadThumbnail(LiveEventListFragment.this);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case MSG_TF_DOWNLOAD_PATCH:
                    //缺包，补包
                    LogUtils.dTag(getLogTag(LiveEventListFragment.this), "handleMessage() case MSG_TF_DOWNLOAD_PATCH " + "  getVideoFileData 补：state=" + msg.arg1 + ", downloadDates.listData.size()=" + downloadQueue.listData.size());
                    //直接消费
                    if (getEventFileList(LiveEventListFragment.this).size() > 0) {
                        if (mVideoPicDownloadHandler != null) {
                            LogUtils.dTag(getLogTag(LiveEventListFragment.this), "直接 发消息 MSG_TF_DOWNLOAD_CONSUME callFrom \"handleMessage() case MSG_TF_DOWNLOAD_PATCH\"");
                            mVideoPicDownloadHandler.sendEmptyMessage(MSG_TF_DOWNLOAD_CONSUME);
                            break;
                        }
                    }
                    //否则重新请求缺失分片
                    try {
                        // With nothing pending there is nothing to re-request, and no check is
                        // scheduled.
                        if (pendingList == null || pendingList.size() <= 0)
                            break;

                        // The re-request size follows the current number of pending segments.
                        downloadSegmentTotal = pendingList.size();

                        if (msg.arg1 == 0) {
                            int offset = (Integer) pendingList.get(pendingList.size() - 1);
                            LogUtils.dTag(getLogTag(LiveEventListFragment.this), "handleMessage() case MSG_TF_DOWNLOAD_PATCH " + "  getVideoFileData 补完：" + "downloadSegmentTotal=" + downloadSegmentTotal + ",offset = " + offset + ",segmentSize = " + downloadSegmentTotal * 1200);
                            AdvancedSettings advancedSettings = getDevice(LiveEventListFragment.this).advancedSettings;
                            advancedSettings.getVideoFileData(fileType, downStTime, downloadSegmentTotal, offset, downloadSegmentTotal * 1200, 0, offsetTable);
                        } else if (downloadSegmentTotal != 0) {
                            for (int i = 0; i < downloadSegmentTotal; i++) {
                                // lostLen is not reset in this branch. Together with the 600 cap,
                                // this limits how many numbers offsetTable receives across calls.
                                if (lostLen != 600) { // 最多 600 个序号
                                    lostLen++;

                                    int flag;
                                    // In the second block, segment numbers above 60000 are made
                                    // relative to that block. For example, offset 72001200 is
                                    // segment 60001 and is sent as 1, with the base offset set to
                                    // 72000000 below.
                                    if ((Integer) pendingList.get(i) / 1200 > 60000) {
                                        flag = ((Integer) pendingList.get(i) / 1200) - 60000;
                                    } else {
                                        flag = (Integer) pendingList.get(i) / 1200;
                                    }

                                    byte[] offsetTable1 = Packet.shortToByteArray_Little((short) (flag)); // 分片序号转为 2 字节小端
                                    System.arraycopy(offsetTable1, 0, offsetTable, i * 2, 2);
                                }
                            }

                            LogUtils.dTag(getLogTag(LiveEventListFragment.this), "handleMessage() case MSG_TF_DOWNLOAD_PATCH " + "  getVideoFileData 补缺失：" + "downloadSegmentTotal=" + downloadSegmentTotal + ",offset = " + pendingList.get(0) + ",downloadSegmentTotal = " + lostLen + ",segmentSize = " + lostLen * 1200);

                            int offset = (Integer) pendingList.get(0);
                            // The base offset picks the block the relative segment numbers refer
                            // to: 72000000 for the second block, otherwise 0.
                            if (offset > 72000000) {
                                offset = 72000000;
                            } else {
                                offset = 0;
                            }

                            AdvancedSettings advancedSettings = getDevice(LiveEventListFragment.this).advancedSettings;
                            advancedSettings.getVideoFileData(fileType, downStTime, downloadSegmentTotal, offset, lostLen * 1200, lostLen, offsetTable);

                        } else {
                            //补大包
                            int offset = 72000000;
                            // The segment count is fileSize divided by 1200, then incremented by
                            // one when the divisibility check on the count fails.
                            downloadSegmentTotal = fileSize / 1200;
                            if (downloadSegmentTotal % 1200 != 0) downloadSegmentTotal += 1;

                            // len is the number of segments left after the blocks already counted
                            // in bigSegmentCount, capped at one block of 60000. For example, 70000
                            // segments with bigSegmentCount 1 leaves 10000.
                            int len = downloadSegmentTotal - (bigSegmentCount * 60000);

                            if (len > 60000) {
                                len = 60000;
                            }

                            for (int j = 0; j < len; j++) {
                                // The expected offsets of the next block are registered, starting
                                // at segment 60000, so consume can match incoming packets against
                                // them.
                                LiveEventListFragment.this.mVideoPicDownloadHandler.pendingList.add((60000 + j) * 1200);
                            }
                            LogUtils.dTag(getLogTag(LiveEventListFragment.this), "handleMessage() case MSG_TF_DOWNLOAD_PATCH " + "  getVideoFileData 补大包：" + "leftSegment=" + len + ",bigSegmentCount = " + bigSegmentCount + ",downloadSegmentTotal = " + LiveEventListFragment.this.mVideoPicDownloadHandler.downloadSegmentTotal + ",segmentSize = " + len * 1200);

                            AdvancedSettings advancedSettings = getDevice(LiveEventListFragment.this).advancedSettings;
                            // The next block is requested as 60000 segments from 72000000, with no
                            // missing-segment table.
                            advancedSettings.getVideoFileData(fileType, downStTime, 60000, offset, fileSize, 0, offsetTable);
                        }


                        LogUtils.dTag(getLogTag(LiveEventListFragment.this), "delay2秒 发消息 MSG_TF_DOWNLOAD_CHECK callFrom \"handleMessage() case MSG_TF_DOWNLOAD_PATCH\"");
                        // A queue check runs 2 seconds after each re-request, so the replies are
                        // consumed.
                        mVideoPicDownloadHandler.sendEmptyMessageDelayed(MSG_TF_DOWNLOAD_CHECK, 2000);
                    } catch (Exception e) {
                        LogUtils.d("crash!!", e.getMessage());
                    }
                    break;


            }


            // Every message is also passed to the base Handler after the switch, except the cases
            // that return early.
            super.handleMessage(msg);
        }

    }


}
