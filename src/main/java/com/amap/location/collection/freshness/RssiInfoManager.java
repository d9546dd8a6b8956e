/*
 * Tracks, for each cell and Wi-Fi key, when its signal value last changed, so callers can ask how
 * fresh a reading is. Each update builds a new map from the live one into a spare map, then swaps
 * the two and clears the old one. As a result, the live map only holds keys from the latest batch.
 * A process-wide instance comes from getInstance. Reads return an age in seconds rather than the
 * signal itself.
 */
package com.amap.location.collection.freshness;

import android.os.SystemClock;
import android.util.LongSparseArray;

import java.util.List;

public class RssiInfoManager {

    /**
     * One key's last known value and the elapsed-realtime milliseconds when it was set. changed
     * stays false only for keys from the very first batch whose value has not moved since.
     */
    public static class RssiRecord {
        public long timestamp;
        public int rssi;
        public boolean changed;

        public RssiRecord() {
        }
    }

    public static volatile RssiInfoManager instance = null;

    public static Object LOCK = new Object();

    /**
     * Double-checked lazy creation; the volatile field lets threads that skip the lock still see a
     * fully built instance.
     */
    public static RssiInfoManager getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new RssiInfoManager();
                }
            }
        }
        return instance;
    }

    /**
     * Monotonic milliseconds since boot, so ages are not affected by changes to the wall clock.
     */
    public static long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * Each lock guards one update and swap of its own pair of maps.
     */
    public Object cellLock = new Object();
    public Object wifiLock = new Object();
    public LongSparseArray<RssiRecord> cellRecords = new LongSparseArray<>();
    /**
     * Spare map that updateRecords fills; it trades roles with cellRecords on every update and is
     * empty between updates.
     */
    public LongSparseArray<RssiRecord> cellRecordsNext = new LongSparseArray<>();
    public LongSparseArray<RssiRecord> wifiRecords = new LongSparseArray<>();
    public LongSparseArray<RssiRecord> wifiRecordsNext = new LongSparseArray<>();

    public short getCellRssi(long key) {
        return getRssi(cellRecords, key);
    }

    /**
     * Seconds since the signal last changed (at least 1), negative if it has not changed
     * since it was first seen, 0 if unknown.
     */
    public final short getRssi(LongSparseArray<RssiRecord> records, long key) {
        short rssi = 0;
        synchronized (records) {
            RssiRecord record = records.get(key);
            if (record != null) {
                // Example: a record stamped 12,500 ms ago gives 12; one stamped 300 ms ago gives
                // 0, raised to 1 so a known key never returns 0; ages past 32767 s are capped.
                rssi = (short) Math.max(1, Math.min(Short.MAX_VALUE,
                        (getElapsedRealtime() - record.timestamp) / 1000));
                // A record unchanged since the first batch reports its age as negative, e.g. -12.
                if (!record.changed) {
                    rssi = (short) -rssi;
                }
            }
        }
        return rssi;
    }

    public short getWifiRssi(long key) {
        return getRssi(wifiRecords, key);
    }

    public void updateCellRssi(List<? extends IRssiInfo> records) {
        if (records == null || records.isEmpty()) {
            return;
        }
        synchronized (cellLock) {
            updateRecords(records, cellRecords, cellRecordsNext);
            // Swap so the newly filled map becomes live, then clear the old one for the next
            // round; keys absent from this batch drop out here.
            LongSparseArray<RssiRecord> temp = cellRecords;
            cellRecords = cellRecordsNext;
            cellRecordsNext = temp;
            cellRecordsNext.clear();
        }
    }

    public void updateWifiRssi(List<? extends IRssiInfo> records) {
        if (records == null || records.isEmpty()) {
            return;
        }
        synchronized (wifiLock) {
            updateRecords(records, wifiRecords, wifiRecordsNext);
            LongSparseArray<RssiRecord> temp = wifiRecords;
            wifiRecords = wifiRecordsNext;
            wifiRecordsNext = temp;
            wifiRecordsNext.clear();
        }
    }

    /**
     * rssiRecordsCache is the current live map and rssiRecords the empty spare to fill; records
     * for known keys are carried over as the same instances.
     */
    public final void updateRecords(List<? extends IRssiInfo> rssiSrc, LongSparseArray<RssiRecord> rssiRecordsCache, LongSparseArray<RssiRecord> rssiRecords) {
        long timestamp = getElapsedRealtime();
        // An empty live map means this is the first batch, so every key is stored as unchanged at
        // the current time.
        if (rssiRecordsCache.size() == 0) {
            for (IRssiInfo simpleCell : rssiSrc) {
                RssiRecord record = new RssiRecord();
                record.rssi = simpleCell.getRssi();
                record.timestamp = timestamp;
                record.changed = false;
                rssiRecords.put(simpleCell.getId(), record);
            }
        } else {
            for (IRssiInfo simpleCell : rssiSrc) {
                long key = simpleCell.getId();
                RssiRecord record = rssiRecordsCache.get(key);
                // A key missing from the previous batch counts as changed, with a fresh timestamp.
                if (record == null) {
                    record = new RssiRecord();
                    record.rssi = simpleCell.getRssi();
                    record.timestamp = timestamp;
                    record.changed = true;
                } else if (record.rssi != simpleCell.getRssi()) {
                    record.rssi = simpleCell.getRssi();
                    record.timestamp = timestamp;
                    record.changed = true;
                }
                // An equal value is put as-is, keeping its old timestamp and flag, so its age
                // keeps growing across batches.
                rssiRecords.put(key, record);
            }
        }
    }
}
