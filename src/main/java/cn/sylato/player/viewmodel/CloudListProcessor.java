/*
 * Turns one page of the cloud file list response into FileInfo entries on a background thread and
 * publishes them to LiveCloudListViewModel. run walks the returned items and derives each device's
 * cloud state from DeviceManagerment. It skips devices whose cloud is 0 and items whose status is
 * not readable, and fills a FileInfo for the rest from the item, the device and a per-file OSS
 * service. Entries collect in the handler's localCloudFileList, are checked against the system
 * DCIM folder, are appended to the view model's cloudFileList and are announced by posting a
 * Message with what 1. Per-uid position counters live in the view model's device group map and
 * carry over between pages until cleared.
 */
package cn.sylato.player.viewmodel;

import android.os.Message;
import android.util.Log;

import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.FileInfo;
import cn.sylato.bean.json.CloudSaveListJsonBeanV2Result;
import cn.sylato.bean.result.ResultBase;
import cn.sylato.oss.OssService;
import cn.sylato.util.DateUtil;

import com.cysatec.Device;
import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.manager.DeviceManagerment;
import com.blankj.utilcode.util.CacheDoubleUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.http.NewApiHttpClient;

import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * 云文件列表处理线程
 */
public class CloudListProcessor extends Thread {
    /**
     * Supplies the view model, the requested uids, the time range and the shared
     * localCloudFileList; run only reads it.
     */
    public final CloudListResponseHandler handler;
    /**
     * Parsed response; when its data is null, run only logs the device group.
     */
    public final ResultBase<CloudSaveListJsonBeanV2Result> result;

    public CloudListProcessor(CloudListResponseHandler handler, ResultBase<CloudSaveListJsonBeanV2Result> result) {
        this.handler = handler;
        this.result = result;
    }

    /**
     * Runs off the HTTP callback thread, so results reach the UI only through the view model's
     * posted events.
     */
    @Override
    public void run() {
        if (result.getData() != null) {
            // is_all is copied before items are read, so it updates even when items is null.
            handler.viewModel.is_all = result.getData().isIs_all();
            // Exactly one requested uid selects the single-device ending below; any other count,
            // including zero, takes the multi-device ending.
            boolean isSingleDevice = handler.uids.size() == 1;
            result.getData().getDevice_items();
            LogUtils.dTag(LiveCloudListViewModel.getTag(handler.viewModel), "getCloudSaveListV2() resp 2  " + Thread.currentThread().getName());
            if (result.getData().getItems() != null) {
                LogUtils.dTag(LiveCloudListViewModel.getTag(handler.viewModel), "getCloudSaveListV2() response.getData().getItems().size()=" + result.getData().getItems().size());
                Iterator<CloudSaveListJsonBeanV2Result.CloudSaveListJsonBeanV2Item> iterator = result.getData().getItems().iterator();
                // Holds the first cloud state of 1 or 2 seen in a multi-device list, or stays -1;
                // it later decides whether the page is published or everything is reset.
                int isCloudUid = -1;
                while (iterator.hasNext()) {
                    CloudSaveListJsonBeanV2Result.CloudSaveListJsonBeanV2Item item = iterator.next();
                    // Overwritten for each item, so after the loop it holds the last item's
                    // et_utc; each FileInfo below copies the current item's value from it.
                    handler.viewModel.etUtc = item.getEt_utc();
                    // Cloud state: 0 for cloud off, 1 for cloud with storage, 2 for cloud without
                    // storage, and -1 when the device or its info is unknown or cloud has any
                    // other value.
                    int isCloud = -1;
                    Device device = DeviceManagerment.getDevice(item.getUid());
                    if (device != null && device.deviceInfo != null) {
                        if (device.deviceInfo.cloud == 0) {
                            isCloud = 0;
                        } else if (device.deviceInfo.cloud == 1 && device.deviceInfo.has_cloud_storage) {
                            isCloud = 1;
                        } else if (device.deviceInfo.cloud == 1 && !device.deviceInfo.has_cloud_storage) {
                            isCloud = 2;
                        }
                    }
                    if (!isSingleDevice && isCloudUid == -1 && (isCloud == 1 || isCloud == 2)) {
                        isCloudUid = isCloud;
                    }
                    // Only state 0 drops the item; items of unknown devices (-1) are still listed,
                    // with cloud marked unavailable.
                    if (isCloud != 0) {
                        boolean isReadable = false;
                        int status = item.getStatus();
                        // Statuses 1, 2, 3, 4 and 6 fall through to set readable; any other
                        // status, such as 5, skips the item without touching the counter.
                        switch (status) {
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 6:
                                isReadable = true;
                            default:
                        }
                        if (isReadable) {
                            // Per-uid counter in the view model's map: the first readable item of
                            // a uid gets 0, the next 1, and so on, continuing from earlier pages.
                            // For example, three items of one uid on a first page get positions 0,
                            // 1 and 2.
                            int num = LiveCloudListViewModel.getDeviceGroup(handler.viewModel).get(item.getUid()) == null ? 0 : LiveCloudListViewModel.getDeviceGroup(handler.viewModel).get(item.getUid()) + 1;
                            LiveCloudListViewModel.getDeviceGroup(handler.viewModel).put(item.getUid(), num);
                            FileInfo fileInfo = new FileInfo();
                            fileInfo.setPositionInMyDevice(LiveCloudListViewModel.getDeviceGroup(handler.viewModel).get(item.getUid()));
                            fileInfo.setUid(item.getUid());
                            fileInfo.setEtUtc(handler.viewModel.etUtc);
                            Device deviceForSetPositionInMyHunter = DeviceManagerment.getDevice(item.getUid());
                            // 狩猎相机且为该设备的前3个文件
                            boolean isHunterWithoutCard = deviceForSetPositionInMyHunter != null && DeviceUtil.isHunter(deviceForSetPositionInMyHunter.deviceInfo) && fileInfo.getPositionInMyDevice() < 3;
                            // State 1 always allows cloud playback; state 2 allows it only for the
                            // first three files of a hunter device; state -1 never does here.
                            if (isCloud == 1) {
                                fileInfo.setIsCloudAvailable(true);
                            } else if (isCloud == 2 && isHunterWithoutCard) {
                                fileInfo.setIsCloudAvailable(true);
                            } else {
                                fileInfo.setIsCloudAvailable(false);
                            }

                            // 如果有免费当天视频权益且isCloud为2，检查是否为今天的视频
                            if (deviceForSetPositionInMyHunter != null && deviceForSetPositionInMyHunter.deviceInfo != null && deviceForSetPositionInMyHunter.deviceInfo.is_lifetime_free_today_cloud && isCloud == 2) {
                                // The free-today rule can only switch availability on, never off.
                                long serverTimestamp = result.getServerTimestamp();
                                // Device offset is timeDiff plus 3600 per enableDST; for example,
                                // timeDiff 28800 with enableDST 1 gives 32400.
                                int deviceOffsetTime = deviceForSetPositionInMyHunter.deviceInfo.timeDiff + 3600 * deviceForSetPositionInMyHunter.deviceInfo.enableDST;
                                int timeOffset = DateUtil.getTodayStartTimeOfDeviceTimeZone(serverTimestamp, deviceOffsetTime);
                                int deviceTodayStart = timeOffset;
                                // The window is half-open, [start, start + 86400), so an et_utc
                                // equal to the next day's start counts as tomorrow.
                                int deviceTodayEnd = timeOffset + 86400;
                                
                                // 检查视频时间是否在设备所在时区的今天内
                                boolean isTodayVideo = item.getEt_utc() >= deviceTodayStart && item.getEt_utc() < deviceTodayEnd;
                                  
                                LogUtils.dTag(LiveCloudListViewModel.getTag(handler.viewModel), "is_lifetime_free_today_cloud检查 - device=" + deviceForSetPositionInMyHunter.getUid() + ", isCloud=" + isCloud + ", startTime=" + handler.startTime + ", endTime=" + handler.endTime + ", item.getEt_utc()=" + item.getEt_utc() + ", deviceTodayStart=" + deviceTodayStart + ", deviceTodayEnd=" + deviceTodayEnd + ", isTodayVideo=" + isTodayVideo);
                                  
                                if (isTodayVideo) {
                                    fileInfo.setIsCloudAvailable(true);
                                }

                            }
                            // Status 1 keeps the image path; other statuses point to the video, so
                            // a/jpg/x.jpg becomes a/video/x.mp4. Status 4 then overrides this with
                            // the hdp folder, keeping the .jpg name, and records the HD image URL.
                            if (status != 1) {
                                fileInfo.setFileCloudPath(item.getImg().replace("/jpg", "/video").replace(".jpg", ".mp4"));
                            } else {
                                fileInfo.setFileCloudPath(item.getImg());
                            }
                            if (status == 4) {
                                fileInfo.setFileCloudPath(item.getImg().replace("/jpg", "/hdp"));
                                fileInfo.setFileCloudHdImageUrl(item.getHd_img_url());
                            }
                            // The file name is the last path segment; the code below reads it as
                            // underscore-separated fields: date YYYYMMDD, time HHmmss, a third
                            // field, and a length in the fourth.
                            String[] values = fileInfo.getFileCloudPath().split("/");
                            String fileName = values.length > 0 ? values[values.length - 1] : "";
                            // 判断是否使用AI识别
                            if (item.getAi_result() != null && item.getAi_result() != null && item.getExtra_flag() != null && (item.getExtra_flag().contains("0_bird") || item.getExtra_flag().contains("1_animal"))) {
                                // The stored flag is always the first extra_flag entry, even when
                                // the bird or animal flag that matched sits later in the list.
                                fileInfo.setAiFlagString(item.getExtra_flag().get(0));
                                // 判断是鸟还是动物
                                if (item.getAi_result().getBird_type() != null) {
                                    fileInfo.setIsBird(true);
                                    fileInfo.setIsAnimal(false);
                                    fileInfo.setBirdName(item.getAi_result().getBird_type().getName());
                                    fileInfo.setBirdWikiUrl(item.getAi_result().getBird_type().getWiki_url());
                                    fileInfo.setConfidence_level(item.getAi_result().getBird_type().getConfidence_level());
                                    fileInfo.setConfidence(item.getAi_result().getBird_type().getConfidence());
                                } else if (item.getAi_result().getAnimals() != null && !item.getAi_result().getAnimals().isEmpty()) {
                                    fileInfo.setIsBird(false);
                                    fileInfo.setIsAnimal(true);
                                    CloudSaveListJsonBeanV2Result.CloudSaveListJsonBeanV2Animals animals = item.getAi_result().getAnimals().get(0);
                                    fileInfo.setBirdName(animals.getName());
                                    fileInfo.setBirdWikiUrl(animals.getWiki_url());
                                    fileInfo.setConfidence_level(animals.getConfidence_level());
                                    fileInfo.setConfidence(animals.getConfidence());
                                }

                                // A user bird tag overrides the AI wiki URL. The cached WIKI_URL
                                // template, or the client default, gets {{lang}} replaced by the
                                // locale language plus a dot (for example en.) and {{bird_name}}
                                // by the first tag's content; the AI-derived name is kept.
                                if (item.getUser_tag() != null && item.getUser_tag().getBird_tags() != null && item.getUser_tag().getBird_tags().size() > 0) {
                                    String str = CacheDoubleUtils.getInstance().getString("WIKI_URL", NewApiHttpClient.BIRD_WIKI_URL);
                                    String language = Locale.getDefault().getLanguage() + ".";
                                    str = str.replace("{{lang}}", language).replace("{{bird_name}}", item.getUser_tag().getBird_tags().get(0).getContent());
                                    fileInfo.setBirdWikiUrl(str);
                                    fileInfo.setBirdTag(item.getUser_tag().getBird_tags().get(0).getContent());
                                    Log.d(LiveCloudListViewModel.getTag(handler.viewModel), "wikiUrl=" + str + ",setBirdName=" + fileInfo.getBirdName());
                                }
                            }

                            int isTypeCloud = item.getCp();
                            // cp 1 maps to amazon, 2 to tencent, and any other value, including 0,
                            // to aliyun.
                            String provider = isTypeCloud == 1 ? "1_amazon" : (isTypeCloud == 2 ? "2_tencent" : "0_aliyun");
                            // 如果有关联事件
                            if (item.getRelate_events() != null && !item.getRelate_events().isEmpty()) {
                                // Only the first related event is kept.
                                CloudSaveListJsonBeanV2Result.CloudSaveListJsonBeanV2RelateEvent relate_event = item.getRelate_events().get(0);
                                if (relate_event != null) {
                                    fileInfo.setRelateEvent(relate_event);
                                }
                            }
                            Device deviceForMyCamera = DeviceManagerment.getDevice(item.getUid());
                            if (deviceForMyCamera != null && deviceForMyCamera.deviceInfo != null) {
                                fileInfo.setDeviceName(deviceForMyCamera.deviceInfo.nickName);
                                fileInfo.setGnss(deviceForMyCamera.deviceInfo.gnss);
                            }
                            fileInfo.setProvider(provider);
                            // Duration is the fourth underscore-separated field of the file name,
                            // kept as text; the same field is parsed as the integer time length
                            // below.
                            fileInfo.setDuration(fileName.split("_")[3]);
                            fileInfo.setCp(item.getCp());
                            fileInfo.setCloud_image_url(item.getImg_url());
                            fileInfo.setFileName(fileName);
                            fileInfo.setItemId(item.getItemid());
                            fileInfo.setBucket(item.getBucket());
                            fileInfo.setCloud(isCloud);
                            fileInfo.setStatus(status);
                            fileInfo.setEnd_point(item.getEnd_point());
                            fileInfo.setTimestamp(item.getEt_utc());
                            // Each file gets its own OSS service for its endpoint, bucket and cp,
                            // wired to the view model's aliHandler.
                            OssService ossService = handler.viewModel.getHelper().initOSS(item.getEnd_point(), item.getBucket(), item.getCp());
                            ossService.setHandler(handler.viewModel.aliHandler);
                            fileInfo.setOss(ossService);
                            String[] timeSplit = fileName.split("_");
                            StringBuilder dateBuffer = new StringBuilder(timeSplit[0]);
                            // The second offset accounts for the first insert: YYYYMMDD becomes
                            // YYYY/MMDD, then YYYY/MM/DD; HHmmss becomes HH:mm:ss the same way.
                            dateBuffer.insert(4, "/").insert(7, "/");
                            StringBuilder timeBuffer = new StringBuilder(timeSplit[1]);
                            timeBuffer.insert(2, ":").insert(5, ":");
                            if (timeSplit.length > 3) {
                                fileInfo.setFileTimeLength(Integer.parseInt(timeSplit[3]));
                            }
                            // Date(String) parses the combined text in the default time zone.
                            fileInfo.setRecordTime(new Date(dateBuffer.toString() + " " + timeBuffer.toString()));
                            if (item.getVideo_info() != null) {
                                fileInfo.setLlm_title(item.getVideo_info().getLlm_title());
                                fileInfo.setLlm_summary(item.getVideo_info().getLlm_summary());
                            }
                            // Marks the file as playing when, on the play page, the current video
                            // or picture path contains the file name without its extension.
                            if (handler.viewModel.pathMp4 != null && handler.viewModel.pathMp4.contains(FileUtils.getFileNameNoExtension(fileInfo.getFileName())) && handler.viewModel.isPlayPage) {
                                fileInfo.setPlay(true);
                            }
                            if (handler.viewModel.pathPic != null && handler.viewModel.pathPic.contains(FileUtils.getFileNameNoExtension(fileInfo.getFileName())) && handler.viewModel.isPlayPage) {
                                fileInfo.setPlay(true);
                            }
                            handler.localCloudFileList.add(fileInfo);
                        }
                    }

                }
                // Single device: a device with cloud 0 gets event 2 and nothing is appended; any
                // other state, including an unknown device (-1), publishes the page.
                if (isSingleDevice) {
                    int tempisCloud = -1;
                    if (handler.uids.size() == 1) {
                        Device device = DeviceManagerment.getDevice((String) handler.uids.get(0));
                        if (device != null && device.deviceInfo != null) {
                            // Cloud on without storage and with hide_cloud_video_expire is
                            // downgraded to cloud 0 on the shared Device object itself, which
                            // later pages and other readers also see.
                            if (device.deviceInfo.cloud == 1 && !device.deviceInfo.has_cloud_storage && device.deviceInfo.hide_cloud_video_expire) {
                                device.deviceInfo.cloud = 0;
                            }
                            tempisCloud = device.deviceInfo.cloud;
                        }
                    }
                    if (tempisCloud == 0) {
                        handler.viewModel.uc.setHandlerEvent.postValue(2);
                    } else {
                        LiveCloudListViewModel.sortCloudList(handler.viewModel);
                        LogUtils.dTag(LiveCloudListViewModel.getTag(handler.viewModel), "getCloudSaveListV2()   1   checkExistFile()");
                        handler.viewModel.checkExistSystemDCIM(handler.localCloudFileList);
                        // Appends rather than replaces, so cloudFileList accumulates across pages;
                        // listCount follows its total size.
                        handler.viewModel.cloudFileList.addAll(handler.localCloudFileList);
                        handler.viewModel.listCount = handler.viewModel.cloudFileList.size();
                        Message message = new Message();
                        message.what = 1;
                        handler.viewModel.uc.setAliHandlerEvent.postValue(message);
                    }
                } else {
                    // A multi-device list that lists nothing and has no device with cloud 1
                    // discards everything, including earlier pages and the group counters, and
                    // publishes an empty list; files of devices not loaded yet are still listed.
                    if (isCloudUid != -1 || !handler.localCloudFileList.isEmpty()) {
                        LiveCloudListViewModel.sortCloudList(handler.viewModel);
                        LogUtils.dTag(LiveCloudListViewModel.getTag(handler.viewModel), "getCloudSaveListV2()   2   checkExistFile()");
                        handler.viewModel.checkExistSystemDCIM(handler.localCloudFileList);
                        handler.viewModel.cloudFileList.addAll(handler.localCloudFileList);
                        handler.viewModel.listCount = handler.viewModel.cloudFileList.size();
                        Message message = new Message();
                        message.what = 1;
                        handler.viewModel.uc.setAliHandlerEvent.postValue(message);
                    } else {
                        handler.viewModel.etUtc = -1;
                        handler.viewModel.cloudFileList.clear();
                        handler.localCloudFileList.clear();
                        LiveCloudListViewModel.getDeviceGroup(handler.viewModel).clear();
                        LiveCloudListViewModel.sortCloudList(handler.viewModel);
                        LogUtils.dTag(LiveCloudListViewModel.getTag(handler.viewModel), "getCloudSaveListV2()   3   checkExistFile()");
                        handler.viewModel.checkExistSystemDCIM(handler.localCloudFileList);
                        handler.viewModel.cloudFileList.addAll(handler.localCloudFileList);
                        handler.viewModel.listCount = handler.viewModel.cloudFileList.size();
                        Message message = new Message();
                        message.what = 1;
                        handler.viewModel.uc.setAliHandlerEvent.postValue(message);
                    }
                }
            }
            // Without items, only the what-1 message is posted; the list, counters and etUtc are
            // left as they were.
            if (result.getData().getItems() == null) {
                LogUtils.dTag(LiveCloudListViewModel.getTag(handler.viewModel), " 无数据");
                Message message = new Message();
                message.what = 1;
                handler.viewModel.uc.setAliHandlerEvent.postValue(message);
            }
        }
        // Runs even when data is null, logging each uid's last position.
        for (Map.Entry<String, Integer> next : LiveCloudListViewModel.getDeviceGroup(handler.viewModel).entrySet()) {
            String key = next.getKey();
            Integer value = next.getValue();
            LogUtils.dTag(LiveCloudListViewModel.getTag(handler.viewModel), "deviceGroup" + " key = " + key);
            LogUtils.dTag(LiveCloudListViewModel.getTag(handler.viewModel), "deviceGroup" + " value = " + value);
        }
    }
}
