/*
 * Converts platform cell and Wi-Fi scan results into key-and-RSSI pairs and hands them to the
 * shared RssiInfoManager. It also forwards freshness lookups to that manager. The static methods
 * synchronize on the class, so updates and lookups made through this entry point run one at a
 * time. Cell keys pack two 32-bit identifiers into one long via makeCellKey.
 */
package com.amap.location.collection.freshness;

import com.amap.location.support.bean.cell.AmapCell;
import com.amap.location.support.bean.cell.AmapCellCdma;
import com.amap.location.support.bean.cell.AmapCellGsm;
import com.amap.location.support.bean.cell.AmapCellLte;
import com.amap.location.support.bean.cell.AmapCellWcdma;
import com.amap.location.support.bean.wifi.AmapWifi;

import java.util.ArrayList;
import java.util.List;

public class RssiManager {

    public static synchronized void updateCellRssi(List<? extends AmapCell> cells) {
        if (cells == null || cells.isEmpty()) {
            return;
        }

        List<IRssiInfo> cellInfos = new ArrayList<>(cells.size());
        // GSM, LTE and WCDMA cells use lac and cid, while CDMA puts sid and nid in the same slots;
        // any other cell type is skipped.
        for (AmapCell baseCell : cells) {
            IRssiInfo simpleCell = null;
            if (baseCell instanceof AmapCellGsm) {
                AmapCellGsm cell = (AmapCellGsm) baseCell;
                simpleCell = new CellRssiInfo(cell.lac, cell.cid, cell.rssi);
            } else if (baseCell instanceof AmapCellLte) {
                AmapCellLte cell = (AmapCellLte) baseCell;
                simpleCell = new CellRssiInfo(cell.lac, cell.cid, cell.rssi);

            } else if (baseCell instanceof AmapCellWcdma) {
                AmapCellWcdma cell = (AmapCellWcdma) baseCell;
                simpleCell = new CellRssiInfo(cell.lac, cell.cid, cell.rssi);

            } else if (baseCell instanceof AmapCellCdma) {
                AmapCellCdma cell = (AmapCellCdma) baseCell;
                simpleCell = new CellRssiInfo(cell.sid, cell.nid, cell.rssi);
            }
            if (simpleCell != null) {
                cellInfos.add(simpleCell);
            }
        }

        // If no cell had a known type, cellInfos is empty and the manager returns without touching
        // its records.
        RssiInfoManager.getInstance().updateCellRssi(cellInfos);
    }

    public static synchronized void updateWifiRssi(List<? extends AmapWifi> wifis) {
        if (wifis == null || wifis.isEmpty()) {
            return;
        }
        List<IRssiInfo> wifiInfos = new ArrayList<>(wifis.size());
        for (AmapWifi wifi : wifis) {
            // The Wi-Fi's mac field is used directly as the long key.
            wifiInfos.add(new WiFiRssiInfo(wifi.mac, wifi.rssi));
        }
        RssiInfoManager.getInstance().updateWifiRssi(wifiInfos);
    }

    /**
     * Callers must build the key the same way as on update, e.g. makeCellKey(lac, cid) for cells.
     */
    public static synchronized short getCellRssi(long key) {
        return RssiInfoManager.getInstance().getCellRssi(key);
    }

    public static synchronized short getWifiRssi(long key) {
        return RssiInfoManager.getInstance().getWifiRssi(key);
    }

    public static long makeCellKey(int lac, int cid) {
        // lac fills the high 32 bits and cid the low 32; the mask stops a negative cid from
        // sign-extending over lac. Example: lac 1 with cid 2 gives 4294967298, and lac 1 with cid
        // -1 gives 0x1FFFFFFFF.
        return (long) lac << 32 | ((long) cid & 0xFFFFFFFFL);
    }

    /**
     * Cell reading whose key is derived from its two identifiers on each getId call.
     */
    public static class CellRssiInfo implements IRssiInfo {

        public int lac;
        public int cid;
        public int rssi;

        public CellRssiInfo(int lac, int cid, int rssi) {
            this.lac = lac;
            this.cid = cid;
            this.rssi = rssi;
        }

        @Override
        public int getRssi() {
            return this.rssi;
        }

        @Override
        public long getId() {
            return makeCellKey(lac, cid);
        }

    }

    public static class WiFiRssiInfo implements IRssiInfo {

        public long id;
        public int rssi;

        public WiFiRssiInfo(long id, int rssi) {
            this.id = id;
            this.rssi = rssi;
        }

        @Override
        public int getRssi() {
            return this.rssi;
        }

        @Override
        public long getId() {
            return id;
        }
    }

}
