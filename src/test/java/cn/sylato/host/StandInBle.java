package cn.sylato.host;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import cn.sylato.stub.cloud.CloudStandIn;

import com.steelmate.androidbleadvertisesettings.AppCommonConvertUtils;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The cameras' Bluetooth side, over the phone's Bluetooth (Robolectric's shadows): each camera
 * advertises its state (the F1 packet: UID prefix, type, bind and error state) to the app's scans,
 * and answers the app's GATT session (service FF20: the app writes to FF21, the camera notifies on
 * FF22) with what the app asks: its info (FE → FF), no-sleep (C1 → C2) and the eSIM country (D9 →
 * DA: a set is taken, 0x14, and a query confirms it, 0x00; the card then registers and the camera
 * is back online), and a relay station's Wi-Fi setup (F2 → F3: it joins the Wi-Fi and checks in with
 * the newest add-device token; its bind check F8 → F7 answers bound once it has), after listing the
 * Wi-Fi networks it sees (E1 → E2: HomeNet). A 4G camera's card is an eSIM shipped for the United Kingdom; offline, it
 * advertises error state 6 (the eSIM cannot register).
 */
public final class StandInBle {
    static final UUID SERVICE = UUID.fromString("0000ff20-0000-1000-8000-00805f9b34fb");
    static final UUID WRITE = UUID.fromString("0000ff21-0000-1000-8000-00805f9b34fb");
    static final UUID NOTIFY = UUID.fromString("0000ff22-0000-1000-8000-00805f9b34fb");
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** The F1 packet's magic word (big-endian at byte 10). */
    static final int MAGIC = 0x7e6d915f;
    /** The camera's country number of its card's own region (GB in the app's country table). */
    public static final int SHIPPED_COUNTRY = 73;

    private static final Map<String, Radio> radios = new LinkedHashMap<>();
    /** The air between camera and phone: GATT connections and notifications arrive from here. */
    private static final ScheduledExecutorService air = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stand-in-ble");
        t.setDaemon(true);
        return t;
    });
    private static Handler ticker;

    private StandInBle() {
    }

    /** The phone's Bluetooth is switched on. */
    public static void phoneBluetoothOn() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /**
     * The camera starts advertising over Bluetooth (every 500 ms, to the phone's running scans) and
     * takes GATT connections. bound: whether an owner has bound it.
     */
    public static Radio advertise(StandInCamera camera, boolean bound) {
        Radio radio = new Radio(camera, bound, radios.size());
        radios.put(camera.uid, radio);
        if (ticker == null) {
            ticker = new Handler(Looper.getMainLooper());
            ticker.post(new Runnable() {
                @Override
                public void run() {
                    for (Radio r : radios.values()) r.broadcast();
                    ticker.postDelayed(this, 500);
                }
            });
        }
        return radio;
    }

    public static Radio radio(String uid) {
        return radios.get(uid);
    }

    /** One camera's Bluetooth module. */
    public static final class Radio {
        public final StandInCamera camera;
        public volatile boolean bound;
        final BluetoothDevice device;
        /** The country its eSIM is set to (the camera's country number). */
        public volatile int esimCountry = SHIPPED_COUNTRY;
        /** The country the app asked for and that the card is switching to, -1 for none. */
        volatile int switchingTo = -1;

        Radio(StandInCamera camera, boolean bound, int n) {
            this.camera = camera;
            this.bound = bound;
            this.device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(
                    String.format("02:11:22:33:44:%02X", 0x60 + n));
            shadowOf(device).setGattConnectionInterceptor(this::onConnect);
        }

        boolean online() {
            return StandInP4P.camera(camera.uid) != null;
        }

        boolean esim() {
            return camera.deviceType != 0 && camera.iccid != null;
        }

        /** The F1 advertisement, as the app's scan parses it (BleManager.perData). */
        byte[] advertisement() {
            byte[] ad = new byte[27];
            ad[0] = 26;                                     // length of the AD structure
            ad[1] = (byte) 0xFF;                            // manufacturer data
            ad[2] = (byte) 0xF1;
            ad[3] = 2;                                      // GATT mode
            byte[] prefix = camera.uid.getBytes(StandardCharsets.US_ASCII);
            System.arraycopy(prefix, 0, ad, 4, Math.min(6, prefix.length));
            ad[10] = (byte) (MAGIC >>> 24);
            ad[11] = (byte) (MAGIC >>> 16);
            ad[12] = (byte) (MAGIC >>> 8);
            ad[13] = (byte) MAGIC;
            ad[15] = (byte) camera.modelNum;
            ad[16] = (byte) camera.deviceType;
            ad[17] = (byte) (bound ? 1 : 0);
            ad[18] = (byte) (online() ? 1 : 0);             // net status
            ad[22] = 1;                                     // station mode
            ad[23] = (byte) (!online() && esim() ? 6 : 0);  // error state: the eSIM cannot register
            ad[24] = 0;
            ad[25] = (byte) camera.battery;
            return ad;
        }

        void broadcast() {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            BluetoothLeScanner scanner = adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
            if (scanner == null) return;
            ScanResult result = new ScanResult(device, scanRecord(advertisement()), -60,
                    SystemClock.elapsedRealtimeNanos());
            for (ScanCallback callback : new ArrayList<>(shadowOf(scanner).getScanCallbacks())) {
                callback.onScanResult(android.bluetooth.le.ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
            }
        }

        /** A GATT connection the app opened: the camera's service, then connected. */
        private void onConnect(BluetoothGatt gatt) {
            ShadowBluetoothGatt shadow = shadowOf(gatt);
            BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            BluetoothGattCharacteristic in = new BluetoothGattCharacteristic(WRITE,
                    BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
            BluetoothGattCharacteristic out = new BluetoothGattCharacteristic(NOTIFY,
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
            out.addDescriptor(new BluetoothGattDescriptor(CCCD,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(in);
            service.addCharacteristic(out);
            shadow.addDiscoverableService(service);
            shadow.allowCharacteristicNotification(out);
            shadow.setGattCallback(new Link(shadow.getGattCallback(), gatt, out));
            air.schedule(gatt::connect, 300, TimeUnit.MILLISECONDS);
        }

        /** The camera's answer to one frame the app wrote, or null. */
        byte[] answer(byte[] cmd) {
            if (cmd == null || cmd.length < 3) return null;
            switch (cmd[0] & 0xFF) {
                case 0xFE:                                  // device info
                    return camera.deviceType != 0 ? info4g() : infoWifi();
                case 0xC1:                                  // stay awake
                    return frame(0xC2, 0);
                case 0xD9:                                  // eSIM country: 1 set, 2 query
                    int country = cmd[4] & 0xFF;
                    if (cmd[3] == 1) {
                        switchingTo = country;
                        return frame(0xDA, 0x14);
                    }
                    if (switchingTo >= 0 && switchingTo == country) {
                        esimCountry = country;
                        switchingTo = -1;
                        registered();
                    }
                    return frame(0xDA, esimCountry == country ? 0 : 1);
                case 0xE1:                                  // the Wi-Fi networks the relay sees
                    return wifiList();
                case 0xF2:                                  // Wi-Fi name, password and token: 1 taken
                    checkIn();
                    return frame(0xF3, 1);
                case 0xF8:                                  // bind check: 0 bound, 1 not yet
                    byte[] b = {(byte) 0xF7, 0x02, (byte) (checkIn() ? 0 : 1), 0, 0, 0, 0, 0};
                    b[7] = AppCommonConvertUtils.calculateXorInvertedCheck(b, 7);
                    return b;
                default:
                    return null;
            }
        }

        /**
         * On the Wi-Fi it was given, the camera checks in with the newest add-device token (as the
         * start command's checkin: does) and joins the network with the view password the cloud
         * gives the app.
         */
        private boolean checkIn() {
            if (bound) return true;
            try {
                CloudStandIn cloud = CloudStandIn.startShared();
                if (cloud.checkInNewest(camera.uid, "relay") != 1) return false;
                camera.password = cloud.viewPassword(camera.uid);
                StandInP4P.addCamera(camera);
                cloud.setOnline(camera.uid, true);
                bound = true;
                return true;
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }

        /** The card registered in its new region: the camera is back on the network. */
        private void registered() {
            if (!online()) {
                StandInP4P.addCamera(camera);
                try {
                    CloudStandIn.startShared().setOnline(camera.uid, true);
                } catch (java.io.IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }

        /** One segment (E2: count, segments, segment, 100 bytes of entries: length, RSSI, auth, SSID). */
        private static byte[] wifiList() {
            byte[] b = new byte[106];
            b[0] = (byte) 0xE2;
            b[2] = 1;                                       // networks
            b[3] = 1;                                       // segments
            b[4] = 0;                                       // this segment
            byte[] ssid = "HomeNet".getBytes(StandardCharsets.UTF_8);
            b[5] = (byte) (ssid.length + 2);
            b[6] = (byte) -50;                              // RSSI
            b[7] = 4;                                       // WPA2
            System.arraycopy(ssid, 0, b, 8, ssid.length);
            return b;
        }

        /** The 4G info (BleGattModel.receiveDeviceInfoByte_4G): state, UID, ICCID, SIM slot. */
        private byte[] info4g() {
            byte[] b = new byte[106];
            b[0] = (byte) 0xFF;
            b[13] = 0;                                      // working
            b[14] = (byte) (online() ? 0 : 19);             // 4G error: eSIM without service
            b[15] = 0;                                      // offset of the fields below
            b[25] = 80;                                     // Bluetooth signal
            put(b, 26, 20, camera.uid);
            if (camera.iccid != null) put(b, 46, 20, camera.iccid);
            b[82] = 0;                                      // SIM error code
            b[83] = (byte) (esim() ? 1 : 0);                // SIM index: 1 the eSIM
            return b;
        }

        /** The Wi-Fi camera's info (BleGattModel.receiveDeviceInfoByte_Wifi). */
        private byte[] infoWifi() {
            byte[] b = new byte[52];
            b[0] = (byte) 0xFF;
            b[14] = 80;
            put(b, 31, 20, camera.uid);
            return b;
        }

        /** A text field of the frame: all of its bytes may be used (a 20-digit ICCID). */
        private static void put(byte[] b, int at, int size, String s) {
            byte[] bytes = s.getBytes(StandardCharsets.US_ASCII);
            System.arraycopy(bytes, 0, b, at, Math.min(bytes.length, size));
        }

        private static byte[] frame(int type, int status) {
            byte[] b = {(byte) type, 0x02, 0x78, (byte) status, 0};
            b[4] = AppCommonConvertUtils.calculateXorInvertedCheck(b, 4);
            return b;
        }
    }

    private static ScanRecord scanRecord(byte[] bytes) {
        try {
            return (ScanRecord) ScanRecord.class.getMethod("parseFromBytes", byte[].class).invoke(null, (Object) bytes);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The phone's side of one GATT connection: hands the app each callback and, after each write,
     * the camera's notification.
     */
    private static final class Link extends BluetoothGattCallback {
        private final BluetoothGattCallback app;
        private final BluetoothGatt gatt;
        private final BluetoothGattCharacteristic out;

        Link(BluetoothGattCallback app, BluetoothGatt gatt, BluetoothGattCharacteristic out) {
            this.app = app;
            this.gatt = gatt;
            this.out = out;
        }

        private Radio radio() {
            for (Radio r : radios.values()) if (r.device.equals(gatt.getDevice())) return r;
            return null;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            app.onMtuChanged(g, mtu, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            app.onDescriptorWrite(g, d, status);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] written = c.getValue() == null ? null : c.getValue().clone();
            app.onCharacteristicWrite(g, c, status);
            Radio radio = radio();
            byte[] reply = radio == null ? null : radio.answer(written);
            if (reply == null) return;
            air.schedule(() -> {
                out.setValue(reply);
                app.onCharacteristicChanged(g, out);
            }, 50, TimeUnit.MILLISECONDS);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            app.onCharacteristicRead(g, c, status);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            app.onCharacteristicChanged(g, c);
        }
    }
}
