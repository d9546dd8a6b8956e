/*
 * Process-wide singleton that owns the phone's Bluetooth LE scanner and advertiser. init stores
 * the application context, the service uuid and the company id. The scanner and advertiser are
 * taken lazily from the adapter; the state receiver drops them when Bluetooth goes off and takes
 * them again when it comes back on. The synchronized methods and the receiver's synchronized block
 * share one monitor, so the scanner, advertiser, callback and scanning flag change together. Only
 * one advertisement runs at a time, because each start first stops the previous one.
 */
package cn.sylato.device.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.ParcelUuid;

import com.blankj.utilcode.util.LogUtils;

import java.util.function.IntConsumer;

/**
 * The phone's side of talking to a camera over Bluetooth advertising: it advertises short
 * manufacturer-data packets (company id given at init) that the camera listens for, and scans for
 * the camera's advertisements, which the scan callback receives. Scanning follows the scan flag of
 * {@link #getBleAvertisingSettings()} and restarts when Bluetooth is switched back on.
 */
@SuppressLint("MissingPermission")
public class BleAdvertisingModel {
    private static final String TAG = "BleAdvertisingModel";

    public static final ParcelUuid ADVERTISE_SERVICE_UUID = ParcelUuid.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final ParcelUuid ADVERTISER_SERVICE_DATA_UUID = ParcelUuid.fromString("0000fff6-0000-1000-8000-00805f9b34fb");

    /**
     * The field is volatile so that the double-checked getInstance never hands out a partly built
     * instance.
     */
    private static volatile BleAdvertisingModel instance;

    private final BleAvertisingSettings bleAvertisingSettings = new BleAvertisingSettings();
    private Context context;
    private ParcelUuid serviceUuid;
    private int manufacturerId;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothLeScanner scanner;
    private BluetoothLeAdvertiser advertiser;
    /**
     * The caller sets this before scanning; startScan does nothing while it is null.
     */
    private ScanCallback scanCallback;
    /**
     * True from a successful startScan until the next stopScan or Bluetooth switch-off. It stops a
     * second startScan from registering the same callback twice.
     */
    private boolean scanning;
    /**
     * Kept so that stopAdvertising can name the advertisement to stop; it is null when none is
     * running.
     */
    private AdvertiseCallback advertiseCallback;

    private final BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            LogUtils.dTag(TAG, "bluetooth state=" + state);
            if (state == BluetoothAdapter.STATE_ON) {
                // The objects cleared at switch-off are fetched again here, before scanning
                // resumes if the scan flag is still set.
                initBlueAdapterScanner();
                if (bleAvertisingSettings.isScan()) {
                    startScan();
                }
            } else if (state == BluetoothAdapter.STATE_TURNING_OFF || state == BluetoothAdapter.STATE_OFF) {
                // The scanner and advertiser of a switched-off adapter are no longer usable.
                synchronized (BleAdvertisingModel.this) {
                    scanning = false;
                    scanner = null;
                    advertiser = null;
                    advertiseCallback = null;
                }
            }
        }
    };

    public static BleAdvertisingModel getInstance() {
        if (instance == null) {
            synchronized (BleAdvertisingModel.class) {
                if (instance == null) {
                    instance = new BleAdvertisingModel();
                }
            }
        }
        return instance;
    }

    /**
     * Must run before any other call. Without a context, initBlueAdapterScanner returns false, so
     * scanning and advertising do nothing. Storing the application context keeps the singleton
     * from holding an activity.
     */
    public void init(Context context, ParcelUuid serviceUuid, ParcelUuid serviceDataUuid, int manufacturerId) {
        this.context = context.getApplicationContext();
        this.serviceUuid = serviceUuid;
        this.manufacturerId = manufacturerId;
    }

    /**
     * Takes the adapter's scanner and advertiser; false when the phone has no Bluetooth, it is
     * off, or it cannot scan.
     */
    public synchronized boolean initBlueAdapterScanner() {
        if (context == null) {
            return false;
        }
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = manager == null ? null : manager.getAdapter();
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            return false;
        }
        scanner = bluetoothAdapter.getBluetoothLeScanner();
        advertiser = bluetoothAdapter.getBluetoothLeAdvertiser();
        // The advertiser may still be null when this returns true, because
        // getBluetoothLeAdvertiser returns null on phones that cannot advertise. Advertising
        // checks it separately.
        return scanner != null;
    }

    public void setScanCallback(ScanCallback scanCallback) {
        this.scanCallback = scanCallback;
    }

    public BleAvertisingSettings getBleAvertisingSettings() {
        return bleAvertisingSettings;
    }

    private synchronized void startScan() {
        if (scanning || scanCallback == null) {
            return;
        }
        // A scanner cleared by a switch-off is fetched again. If Bluetooth is still off, nothing
        // starts and scanning stays false.
        if (scanner == null && !initBlueAdapterScanner()) {
            return;
        }
        ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        // No filters are passed, so every advertisement seen reaches scanCallback. Low-latency
        // mode scans at the highest duty cycle.
        scanner.startScan(null, settings, scanCallback);
        scanning = true;
    }

    private synchronized void stopScan() {
        if (scanning && scanner != null && scanCallback != null) {
            scanner.stopScan(scanCallback);
        }
        // Cleared even when nothing was stopped, so a later setScan(true) can start a scan again.
        scanning = false;
    }

    /**
     * Stops scanning and clears the scan flag.
     */
    public void releseBlueToothScanner() {
        // Goes through setScan so that the flag and the running scan change together.
        bleAvertisingSettings.setScan(false);
    }

    public void startAdvertisingManufacturerData(byte[] data) {
        startAdvertisingManufacturerDataWithCallback(data, null);
    }

    /**
     * Replaces the packet being advertised with data; a start failure is passed to onFailure with
     * the advertiser's error code (ADVERTISE_FAILED_INTERNAL_ERROR when there is no advertiser).
     */
    public synchronized void startAdvertisingManufacturerDataWithCallback(byte[] data, IntConsumer onFailure) {
        // Stopping first keeps this object to one running advertisement; the old callback is
        // dropped.
        stopAdvertising();
        if (advertiser == null) {
            initBlueAdapterScanner();
        }
        if (advertiser == null) {
            LogUtils.eTag(TAG, "startAdvertising: no advertiser");
            if (onFailure != null) {
                onFailure.accept(AdvertiseCallback.ADVERTISE_FAILED_INTERNAL_ERROR);
            }
            return;
        }
        AdvertiseSettings settings = new AdvertiseSettings.Builder()
                .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
                .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH)
                .setConnectable(false)
                .setTimeout(0)
                .build();
        AdvertiseData.Builder advertiseData = new AdvertiseData.Builder()
                .setIncludeDeviceName(false)
                .addManufacturerData(manufacturerId, data);
        // The service uuid set at init, if any, goes into the same packet beside the manufacturer
        // data.
        if (serviceUuid != null) {
            advertiseData.addServiceUuid(serviceUuid);
        }
        advertiseCallback = new AdvertiseCallback() {
            @Override
            public void onStartFailure(int errorCode) {
                LogUtils.eTag(TAG, "startAdvertising failed errorCode=" + errorCode);
                if (onFailure != null) {
                    onFailure.accept(errorCode);
                }
            }
        };
        // Only a start failure is reported; a successful start is not passed to the caller.
        advertiser.startAdvertising(settings, advertiseData.build(), advertiseCallback);
    }

    public synchronized void stopAdvertising() {
        if (advertiser != null && advertiseCallback != null) {
            advertiser.stopAdvertising(advertiseCallback);
        }
        advertiseCallback = null;
    }

    public void registerBluetoothReceiver(Context context) {
        context.registerReceiver(bluetoothReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    /**
     * Safe to call when the receiver was never registered.
     */
    public void unregisterBluetoothReceiver(Context context) {
        try {
            context.unregisterReceiver(bluetoothReceiver);
        } catch (IllegalArgumentException e) {
            LogUtils.dTag(TAG, "bluetooth receiver was not registered");
        }
    }

    /**
     * The scan flag: setting it starts or stops scanning.
     */
    public class BleAvertisingSettings {
        private volatile boolean scan;

        public boolean isScan() {
            return scan;
        }

        /**
         * Writing the same value again still calls startScan or stopScan. startScan returns early
         * when a scan is already running, and stopScan only clears the flag when none is.
         */
        public void setScan(boolean scan) {
            this.scan = scan;
            if (scan) {
                startScan();
            } else {
                stopScan();
            }
        }
    }
}
