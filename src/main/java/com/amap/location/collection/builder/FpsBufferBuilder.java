/*
 * Serializes one GNSS fix, the current cell list with its history cells, and a wifi scan into a
 * single RootTLocator flatbuffer. encode resets the shared builder, then calls encodeGnss,
 * encodeCells and encodeWifi to create the child tables before it opens the root table.
 * encodeCells and encodeWifi first overwrite each item's rssi through fillCellRssi and
 * fillWifiRssi from RssiManager, so the caller's objects are changed. An empty cell list or wifi
 * scan, or an unsupported cell type, leaves that part out of the root. Any thrown failure makes
 * encode return null.
 */
package com.amap.location.collection.builder;

import android.os.SystemClock;

import com.amap.location.collection.collector.CellCollector;
import com.amap.location.collection.data.flatbuffers.RootTLocator;
import com.amap.location.collection.data.flatbuffers.TCdma;
import com.amap.location.collection.data.flatbuffers.TCell;
import com.amap.location.collection.data.flatbuffers.TCellHistory;
import com.amap.location.collection.data.flatbuffers.TCellInfo;
import com.amap.location.collection.data.flatbuffers.TGps;
import com.amap.location.collection.data.flatbuffers.TGsm;
import com.amap.location.collection.data.flatbuffers.TLte;
import com.amap.location.collection.data.flatbuffers.TMainCellCDMAHistory;
import com.amap.location.collection.data.flatbuffers.TMainCellGSMHistory;
import com.amap.location.collection.data.flatbuffers.TWcdma;
import com.amap.location.collection.data.flatbuffers.TWifi;
import com.amap.location.collection.data.flatbuffers.TWifiInfo;
import com.amap.location.collection.freshness.RssiManager;
import com.amap.location.support.bean.cell.AmapCell;
import com.amap.location.support.bean.cell.AmapCellCdma;
import com.amap.location.support.bean.cell.AmapCellGsm;
import com.amap.location.support.bean.cell.AmapCellLte;
import com.amap.location.support.bean.cell.AmapCellWcdma;
import com.amap.location.support.bean.location.AmapLocationGnss;
import com.amap.location.support.bean.wifi.AmapWifi;
import com.amap.location.support.log.ALLog;

import java.util.List;

/**
 * Encodes a GNSS fix together with the current cells and wifi scan into a flatbuffer.
 */

public class FpsBufferBuilder extends AbstractBuilder {

    public FpsBufferBuilder() {
        // 2048 bytes is only the starting size; the flatbuffers builder grows past it when a
        // message needs more.
        super(2048);
    }

    public byte[] encode(AmapLocationGnss gnssInfo, CellCollector.CellInfo cellInfo, long wifiTime, List<AmapWifi> wifis) {
        // Must run before any create call, because it clears whatever the previous encode left in
        // the shared buffer.
        super.init();

        try {
            // All child tables are built before startRootTLocator, because flatbuffers forbids
            // creating strings, vectors or tables while a table is open.
            int trackId = encodeGnss(gnssInfo);
            // -1 marks a part that was skipped or, for cells, aborted; it is never a valid offset.
            int cells = -1;
            int wifiList = -1;
            if (cellInfo != null && cellInfo.cells != null && cellInfo.cells.size() > 0) {
                cells = encodeCells(cellInfo);
            }
            if (wifis != null && wifis.size() > 0) {
                wifiList = encodeWifi(wifiTime, wifis);
            }
            RootTLocator.startRootTLocator(builder);
            RootTLocator.addTrackId(builder, trackId);
            // Only positive offsets are added, so a skipped or aborted cell or wifi table is
            // simply absent from the root.
            if (cells > 0) {
                RootTLocator.addVersion(builder, cells);
            }
            if (wifiList > 0) {
                RootTLocator.addLocatorIndex(builder, wifiList);
            }
            int code = RootTLocator.endRootTLocator(builder);
            // sizedByteArray copies out just the used bytes, so reusing the buffer later doesn't
            // change the returned array.
            builder.finish(code);
            return builder.sizedByteArray();
        } catch (Throwable throwable) {
            ALLog.trace(throwable);
        }
        return null;
    }

    public final int encodeWifi(long wifiTime, List<AmapWifi> wifis) {
        int wifis_size = 0;
        int wifiArray[] = null;
        int wifis_flat = -1;

        // Overwrites each wifi's rssi from RssiManager before encoding, which changes the caller's
        // objects.
        fillWifiRssi(wifis);
        wifis_size = wifis.size();

        if (wifis_size > 0) {
            wifiArray = new int[wifis_size];

            for (int i = 0; i < wifis_size; ++i) {
                final AmapWifi wifi = wifis.get(i);
                // The string stored for each entry is the ssid; RobustFlatBufferBuilder turns a
                // string that fails to encode into an empty one.
                int mac = builder.createString(wifi.ssid);
                boolean currentFp = false;
                // currentFp is true only when the bssid equals wifiTime and is not -1; e.g. bssid
                // 5 with wifiTime 5 gives true, while bssid -1 with wifiTime -1 gives false.
                if (wifi.bssid != wifiTime) {
                    currentFp = false;
                } else {
                    currentFp = wifi.bssid == -1 ? false : true;
                }
                // level and frequency are narrowed to short, so values outside -32768..32767 wrap.
                wifiArray[i] = TWifiInfo.createTWifiInfo(builder, currentFp,
                        wifi.bssid, (short)wifi.level,
                        mac,
                        wifi.rssi,(short)wifi.frequency);
            }
            // Entry offsets go into the vector in scan order; the method returns -1 when the list
            // is empty.
            int rssis = TWifi.createRssiVector(builder, wifiArray);
            wifis_flat = TWifi.createTWifi(builder, rssis);
        }
        return wifis_flat;
    }

    public final int encodeGnss(AmapLocationGnss gnssInfo) {
        int gpx = -1;
        // Coordinates are stored as integer microdegrees, e.g. longitude 120.5 becomes 120500000;
        // the casts truncate toward zero, as they do for accuracy, altitude and speed, and bearing
        // is narrowed to short.
        gpx = TGps.createTGps(builder, gnssInfo.time, gnssInfo.elapsedTime, (int) (1e6 * gnssInfo.longitude), (int) (1e6 * gnssInfo.latitude),
                (int)gnssInfo.accuracy, (int)gnssInfo.altitude, (int)gnssInfo.speed,
                (short)gnssInfo.bearing, gnssInfo.satellites);
        return gpx;
    }

    public final int encodeCells(CellCollector.CellInfo cellInfo) {

        // Refreshes each cell's rssi first, since that value is written into every TCellInfo
        // below.
        fillCellRssi(cellInfo.cells);

        int[] arrayOfCellInfo = null;
        int size = 0;
        size = cellInfo.cells.size();

        arrayOfCellInfo = new int[size];

        for (int i = 0; i < size; ++i) {
            AmapCell cell = (AmapCell) cellInfo.cells.get(i);
            int offset = -1;
            byte type = 0;
            // Type codes written with each cell are GSM 1, CDMA 2, LTE 3 and WCDMA 4; detailed GSM
            // and CDMA cells use the fuller record variants.
            if (cell instanceof AmapCellGsm) {
                AmapCellGsm gsm = (AmapCellGsm) cell;
                if (gsm.detailed) {
                    offset = TGsm.createTGsmFull(builder, gsm.getMcc(), gsm.getMnc(), gsm.lac, gsm.cid, gsm.signalStrength, gsm.arfcn, gsm.bsic, gsm.signalLevel, gsm.psc);
                } else {
                    offset = TGsm.createTGsm(builder, gsm.lac, gsm.cid, gsm.signalStrength, gsm.psc);
                }
                type = 1;
            } else if (cell instanceof AmapCellLte) {
                AmapCellLte lte = (AmapCellLte) cell;
                offset = TLte.createTLte(builder, lte.getMcc(), lte.getMnc(), lte.tac, lte.ci, lte.pci, lte.signalStrength,
                        lte.earfcn, lte.signalLevel);
                type = 3;

            } else if (cell instanceof AmapCellCdma) {
                AmapCellCdma cdma = (AmapCellCdma) cell;
                if (cdma.detailed) {
                    offset = TCdma.createTCdmaWithSignal(builder, cdma.sid, cdma.nid, cdma.bid,
                            cdma.latitude, cdma.longitude, cdma.signalStrength, cdma.signalLevel);
                } else {
                    offset = TCdma.createTCdma(builder, cdma.sid, cdma.nid, cdma.bid,
                            cdma.latitude, cdma.longitude, cdma.signalStrength);
                }
                type = 2;

            } else if (cell instanceof AmapCellWcdma) {
                AmapCellWcdma wcdma = (AmapCellWcdma) cell;
                offset = TWcdma.createTWcdma(builder, wcdma.getMcc(), wcdma.getMnc(), wcdma.lac, wcdma.cid,
                        wcdma.psc, wcdma.signalStrength, wcdma.uarfcn, wcdma.signalLevel);
                type = 4;

            }
            // an unsupported cell type aborts the whole cell table
            if (offset == -1) {
                // encode sees -1 and omits the cell table, so one unknown cell drops every cell
                // and all history from the message.
                return -1;
            }

            // registered and detailed become 0/1 bytes, and rssi is narrowed to short.
            arrayOfCellInfo[i] = TCellInfo.createTCellInfo(
                    builder, (byte) (cell.registered ? 1 : 0),
                    (byte) (cell.detailed ? 1 : 0),
                    (short) cell.rssi,
                    type, offset);
        }

        // The id string and signals vector are created only after every cell record is finished,
        // since a vector may reference only completed objects.
        int id = builder.createString(cellInfo.id);
        int iversion = TCell.createSignalsVector(builder, arrayOfCellInfo);

        // historyCells must be non-null; its size fixes the length of the neighbor vector.
        int historyCellArray[] = new int[cellInfo.historyCells.size()];
        for (int i = 0; i < historyCellArray.length; i++) {
            AmapCell cell = (AmapCell) cellInfo.historyCells.get(i);
            // seconds since the cell was seen, capped to fit into a short
            long interval = (SystemClock.elapsedRealtime() - cell.updateTime) / 1000;
            // A negative age, from an updateTime ahead of the clock, also becomes 32767; e.g.
            // elapsedRealtime 100000 and updateTime 40000 give 60 s, while 50000000 and 0 give
            // 50000, which is capped to 32767.
            if (interval > Short.MAX_VALUE || interval < 0) {
                interval = Short.MAX_VALUE;
            }

            byte type = 0;
            int historyCell = 0;
            // GSM, LTE and WCDMA history cells all use the GSM history record with type 1, LTE
            // supplying tac and ci; only CDMA uses its own record with type 2, and any other cell
            // keeps type 0 and offset 0.
            if (cell instanceof AmapCellGsm) {
                AmapCellGsm gsm = (AmapCellGsm) cell;
                historyCell = TMainCellGSMHistory.createTMainCellGSMHistory(builder, (byte) 1, gsm.lac, gsm.cid, (short) interval);
                type = 1;

            } else if (cell instanceof AmapCellLte) {
                AmapCellLte lte = (AmapCellLte) cell;
                historyCell = TMainCellGSMHistory.createTMainCellGSMHistory(builder, (byte) 1, lte.tac, lte.ci,(short) interval);
                type = 1;

            } else if (cell instanceof AmapCellCdma) {
                AmapCellCdma cdma = (AmapCellCdma) cell;
                historyCell = TMainCellCDMAHistory.createTMainCellCDMAHistory(builder, (byte) 2, cdma.sid, cdma.nid, cdma.bid,(short) interval);
                type = 2;

            } else if (cell instanceof AmapCellWcdma) {
                AmapCellWcdma wcdma = (AmapCellWcdma) cell;
                historyCell = TMainCellGSMHistory.createTMainCellGSMHistory(builder, (byte) 1, wcdma.lac, wcdma.cid, (short) interval);
                type = 1;

            }

            historyCellArray[i] = TCellHistory.createTCellHistory(builder, type, historyCell);
        }
        // Both vectors and the id are finished before createTCell opens the cell table.
        int history = TCell.createNeighborsVector(builder, historyCellArray);
        int a = TCell.createTCell(builder,
                id, cellInfo.networkType, iversion, history);
        return a;
    }

    /**
     * Cells of other types keep their existing rssi, and the CDMA key is built from nid and bid.
     */
    public final void fillCellRssi(List<AmapCell> list) {
        if (list == null || list.size() == 0) {
            return;
        }

        String key;
        for (AmapCell cellInfo : list) {
            long rssi = 0L;
            if (cellInfo instanceof AmapCellGsm) {
                AmapCellGsm gsm = (AmapCellGsm) cellInfo;
                key = RssiManager.makeCellKey(gsm.lac, gsm.cid);

                rssi = RssiManager.getCellRssi(key);
                cellInfo.rssi = rssi;
            } else if (cellInfo instanceof AmapCellLte) {
                AmapCellLte lte = (AmapCellLte) cellInfo;
                key = RssiManager.makeCellKey(lte.tac, lte.ci);

                rssi = RssiManager.getCellRssi(key);
                cellInfo.rssi = rssi;
            } else if (cellInfo instanceof AmapCellWcdma) {
                AmapCellWcdma wcdma = (AmapCellWcdma) cellInfo;
                key = RssiManager.makeCellKey(wcdma.lac, wcdma.cid);

                rssi = RssiManager.getCellRssi(key);
                cellInfo.rssi = rssi;
            } else if (cellInfo instanceof AmapCellCdma) {
                AmapCellCdma cdma = (AmapCellCdma) cellInfo;
                key = RssiManager.makeCellKey(cdma.nid, cdma.bid);

                rssi = RssiManager.getCellRssi(key);
                cellInfo.rssi = rssi;
            }
        }
    }

    /**
     * Requires a non-null list; encode only reaches this through encodeWifi with a non-empty scan,
     * and rssi is looked up by bssid.
     */
    public final void fillWifiRssi(List<AmapWifi> list) {

        for (AmapWifi wifi : list) {
            long rssi = RssiManager.getWifiRssi(wifi.bssid);
            wifi.rssi = rssi;
        }
    }
}
