/*
 * A lazily created singleton holding the EventResult records currently downloading over the data
 * channel. add skips null and any record already present by EventResult.equals. The remove method
 * drops the first record with a given start time, and clearList empties the list and logs the
 * caller's label. getList hands out the live list, not a copy, and no method locks it.
 */
package cn.sylato.manager;

import cn.sylato.bean.EventResult;

import com.blankj.utilcode.util.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TFCardDataChannelDownloadingManager {
    private static volatile TFCardDataChannelDownloadingManager instance;
    private List<EventResult> videoDownloadingDataChannelList = new ArrayList<>();

    private static final String TAGs = TFCardDataChannelDownloadingManager.class.getSimpleName() +"@"+Integer.toHexString(TFCardDataChannelDownloadingManager.class.hashCode());
    private TFCardDataChannelDownloadingManager() {
    }

    /**
     * Double-checked locking. The volatile field makes a fully built instance visible to other
     * threads.
     */
    public static TFCardDataChannelDownloadingManager getInstance() {
        if (instance == null) {
            synchronized (TFCardDataChannelDownloadingManager.class) {
                if (instance == null) {
                    instance = new TFCardDataChannelDownloadingManager();
                }
            }
        }
        return instance;
    }

    public void add(EventResult videoDownloading) {

        if (videoDownloading == null) return;
        // 去重：防止重复添加
        if (!videoDownloadingDataChannelList.contains(videoDownloading)) {
            videoDownloadingDataChannelList.add(videoDownloading);
        }
    }

    public void clearList(String callFrom){
        LogUtils.dTag(TAGs,"clearList() callFrom="+callFrom);
        videoDownloadingDataChannelList.clear();
    }

    public List<EventResult> getList() {
        return videoDownloadingDataChannelList;
    }

    /**
     * Stops at the first match. Two records with the same start time therefore take two calls to
     * remove.
     */
    public void removeVideoDownloadingFromDataChannel(int stTime){
        Iterator iterator = videoDownloadingDataChannelList.iterator();
        while (iterator.hasNext()){
            EventResult currentVideoDownloading = (EventResult)iterator.next();
            if(currentVideoDownloading.getStTime() == stTime){
                iterator.remove();
                LogUtils.dTag(TAGs,"removeVideoDownloadingFromDataChannel() removed, 剩余并发数: "+videoDownloadingDataChannelList.size());
                break;
            }
        }
    }
}
