/*
 * Pairs a device uid with a list of GPS record items, both fixed at construction.
 */
package cn.sylato.mv.data.busevent;

import com.sylato.util.bean.UBIA_IO_RECORD_GPS_ITEM;

import java.util.List;

public class PlayerEventOnGetTFOnlineGpsList {
    private final String mDevUID;
    /**
     * The list reference is kept as passed, so later changes the sender makes to that list show
     * through getTFOnlineGpsList.
     */
    private final List<UBIA_IO_RECORD_GPS_ITEM> tfOnliceGpsList;

    public PlayerEventOnGetTFOnlineGpsList(String uid, List<UBIA_IO_RECORD_GPS_ITEM> list) {
        this.mDevUID = uid;
        this.tfOnliceGpsList = list;
    }

    public String getDevUID() {
        return mDevUID;
    }

    public List<UBIA_IO_RECORD_GPS_ITEM> getTFOnlineGpsList() {
        return tfOnliceGpsList;
    }
}
