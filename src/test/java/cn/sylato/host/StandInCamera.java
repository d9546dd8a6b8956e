package cn.sylato.host;

import com.sylato.IOTC.Packet;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for a camera on the P2P network (the device itself is not rebuilt). It knows its UID
 * and view password, keeps its settings in the advanced-settings struct that it returns for
 * IOCTRL 960, applies the setting commands the app sends, lists and plays its recordings, takes or refuses
 * a firmware update by its battery and runs a PTZ link calibration. Replies go back through
 * {@link StandInP4P}.
 */
public class StandInCamera {
    /** Below this battery level, without charging, the camera refuses a firmware update. */
    public static final int OTA_MIN_BATTERY = 50;
    public static final int RESULT_OK = 0;
    public static final int RESULT_LOW_BATTERY = -2;

    public final String uid;
    /** The view password; a changed one (a reset on the camera) refuses the app's old one. */
    public String password;
    public int battery = 80;
    public boolean charging;
    public int deviceType = 1;
    /** Function bits (DeviceUtil.getFunction), PTZ type, and the ICCID of a 4G card, as its login info carries them. */
    public long function;
    public int ptzType;
    /** The lens layout (login byte 331): 4 is a fixed lens linked to a PTZ lens. */
    public int vrExtType;
    public String iccid;
    public int modelNum = 1;
    public int hardwarePkg = 100;
    /** Firmware version, one byte each: prefix.major.minor.patch. */
    public int firmwareVersion = 0x01020304;
    /** The advanced-settings struct as IOCTRL 961 carries it. */
    public final byte[] settings = new byte[320];
    /** Recordings on the card: start time (s), length (s), event type. */
    public final List<int[]> records = new ArrayList<>();
    /**
     * PTZ link calibration (IOCTRL 8486, status 8487 with the state at byte 4): 0 idle, 2 aimed and
     * waiting for the user's confirmation, 5 done.
     */
    public int calibrationState;
    /** PTZ presets (IOCTRL 8466 list, 8468 add/delete, 8470 call): the names of the saved slots, in order. */
    public final List<String> presets = new ArrayList<>();
    /** The preset slot the PTZ last turned to (8470), -1 before any. */
    public int presetCalled = -1;
    /** The patrol the app last set (IOCTRL 8478, read back by 8476): on at byte 0, then 16 slots of preset, dwell, on, camera. */
    public final byte[] patrol = new byte[68];
    /** The Alexa id the app wrote (IOCTRL 54, answered by 55), null before any. */
    public String alexaId;
    boolean updating;

    public StandInCamera(String uid, String password) {
        this.uid = uid;
        this.password = password;
        putString(settings, 0, 16, "SI-CAM");
        putString(settings, 16, 16, "StandIn");
        putInt(settings, 32, firmwareVersion);
        putInt(settings, 40, 30208);        // card size (MB)
        putInt(settings, 44, 20480);        // free (MB)
        settings[48] = '~';                 // struct marker
        settings[49] = 1;                   // video quality
        settings[52] = 2;                   // motion sensitivity
        settings[55] = (byte) 143;          // audio codec G.726
        settings[56] = 2;                   // PIR
        settings[58] = 80;                  // output volume
        settings[59] = 80;                  // input volume
        settings[79] = 1;                   // LED
        putString(settings, 144, 32, "SI-CAM_AP");
        putString(settings, 176, 32, "12345678");
        settings[213] = 1;                  // record to card
        settings[256] = 1;                  // show card memory
        putInt(settings, 296, 0x01000001);  // IVS version
        int today = (int) (System.currentTimeMillis() / 1000 / 86400 * 86400);
        records.add(new int[]{today + 60, 30, 1});          // today 00:01 UTC, motion
        records.add(new int[]{today + 300, 45, 2});         // today 00:05 UTC
    }

    /** The login info block the camera sends when a client signs in. */
    byte[] loginInfo() {
        byte[] info = new byte[356];
        info[1] = 2;                                        // image size
        System.arraycopy(Packet.shortToByteArray_Little((short) modelNum), 0, info, 4, 2);
        System.arraycopy(Packet.shortToByteArray_Little((short) hardwarePkg), 0, info, 6, 2);
        byte[] mac = {0x02, 0x11, 0x22, 0x33, 0x44, 0x55};
        System.arraycopy(mac, 0, info, 10, 6);
        info[25] = (byte) deviceType;
        if (iccid != null) putString(info, 26, 24, iccid);
        putInt(info, 96, (int) function);
        putString(info, 50, 16, "SI-CAM");
        putString(info, 66, 16, "StandIn");
        putInt(info, 308, firmwareVersion);
        putInt(info, 324, 0x0A00A8C0);                      // 192.168.0.10
        info[330] = 2;                                      // card in (1 is no card, 3 unformatted)
        info[331] = (byte) vrExtType;
        info[332] = (byte) ptzType;
        return info;
    }

    /** The position fix (latitude, longitude) a GPS camera or pet tracker reports to the cloud; null without one. */
    public double[] position;

    /**
     * Makes this camera one of a kind, as the cloud records it (CloudStandIn.checkInNewest): "wifi",
     * "ptz" (a Wi-Fi camera whose fixed lens is linked to a PTZ lens, with presets and patrol), "4g" (with the ICCID of its card), "pet" (a low-power pet
     * tracker with a card), "gps" (a 4G camera with GNSS) or "relay" (a Wi-Fi relay station).
     */
    public StandInCamera ofKind(String kind, String cardIccid) {
        long base = 1L << 11 | 1L << 21;                    // factory reset, person detection
        switch (kind) {
            case "wifi": deviceType = 0; function = base | 1L << 8 | 1L << 10; break;
            case "ptz":  deviceType = 0; function = base | 1L << 2 | 1L << 8 | 1L << 10 | 1L << 22 | 1L << 27; ptzType = 4; vrExtType = 4; break;
            case "4g":   deviceType = 2; function = base; break;
            case "pet":  deviceType = 58; function = base; battery = 60; position = new double[]{51.50275, -0.15229}; break;
            case "gps":  deviceType = 2; function = base | 1L << 29; position = new double[]{51.50135, -0.14189}; break;
            case "relay": deviceType = 100; function = base | 1L << 10; break;
            default: throw new IllegalArgumentException("no such kind: " + kind);
        }
        iccid = deviceType == 0 ? null : cardIccid;
        return this;
    }

    /** One frame-info block (battery, online number) as the camera adds it to live frames. */
    byte[] frameInfo(int timestamp) {
        byte[] info = new byte[12];
        info[1] = 1;
        info[2] = (byte) battery;
        info[3] = (byte) (1 | (charging ? 2 : 0));
        System.arraycopy(Packet.intToByteArray_Little(timestamp), 0, info, 8, 4);
        return info;
    }

    /** Signal info of live frames: a Wi-Fi RSSI of -55 dBm. */
    byte[] signalInfo() {
        return Packet.intToByteArray_Little(-55);
    }

    /** Power info of live frames: battery, charging, the voltage in mV. */
    byte[] powerInfo() {
        byte[] info = new byte[8];
        info[0] = (byte) battery;
        info[1] = (byte) (charging ? 1 : 0);
        putInt(info, 4, 3600 + battery * 6);
        return info;
    }

    /**
     * Handles one IOCTRL request and sends its replies on the session.
     */
    void onIoctrl(StandInP4P.Session session, int type, byte[] req) {
        switch (type) {
            case 960:       // get advanced settings
                putInt(settings, 32, firmwareVersion);
                session.reply(961, settings.clone());
                return;
            case 256:       // record list
            case 1285:      // record list, super HD
                session.reply(type + 1, recordList(req));
                return;
            case 64:        // restart
                session.reply(65, result(RESULT_OK));
                session.closeLater(500);
                return;
            case 4631:      // firmware update
                firmwareUpdate(session, req);
                return;
            case 54:        // Alexa id (name at 8, 32 bytes)
                alexaId = new String(req, 8, 32, StandardCharsets.UTF_8).trim();
                session.reply(55, result(RESULT_OK));
                return;
            case 8486:      // PTZ link calibration
                calibrate(session, req[0]);
                return;
            case 8466:      // PTZ preset list
            case 8468:      // PTZ preset add (byte 1 = 0) or delete (1) at slot byte 0
            case 8470:      // PTZ turn to preset slot byte 0
            case 8474:      // PTZ home position (watch) state
            case 8476:      // PTZ patrol (cruise) list
            case 8478:      // PTZ patrol set
                presets(session, type, req);
                return;
            default:
                if (applySetting(type, req)) {
                    session.reply(type + 1, result(RESULT_OK));
                }
        }
    }

    /**
     * Card playback (AV commands): a start (9) or a seek (7) plays the recording that holds the
     * time asked for, from that time; a stop (2) ends it.
     */
    void onAvCommand(StandInP4P.Session session, int command, int time) {
        if (command == 2) session.stopVideo();
        if (command != 9 && command != 7) return;
        for (int[] r : records) {
            if (time >= r[0] && time < r[0] + r[1]) session.playback(time, r[0] + r[1]);
        }
    }

    /**
     * The setting commands the camera keeps: the request byte (or int) and where it goes in the
     * settings struct. Unknown commands get no reply.
     */
    private boolean applySetting(int type, byte[] req) {
        switch (type) {
            case 18:   settings[51] = req[6]; return true;                  // scene mode
            case 22:   if (Packet.byteArrayToInt_Little(req, 0) == 0) settings[52] = req[6]; return true; // motion
            case 20:   settings[56] = req[6]; return true;                  // PIR
            case 880:  settings[50] = req[4]; return true;                  // flip
            case 16:   settings[75] = req[6]; return true;                  // AC power frequency
            case 784:  settings[54] = (byte) Packet.byteArrayToInt_Little(req, 4); return true; // record mode
            case 944:  settings[73] = (byte) Packet.byteArrayToInt_Little(req, 4);             // DST
                       settings[69] = (byte) Packet.byteArrayToInt_Little(req, 8); return true; // time zone
            case 264:  settings[212] = req[6]; return true;                 // PIR alarm
            case 266:  settings[213] = req[6]; return true;                 // record to card
            case 66:   settings[258] = req[6]; return true;                 // unplug alarm
            case 276:  settings[262] = req[6]; return true;                 // SIM retry
            case 514:  settings[263] = req[6]; settings[270] = req[7]; return true; // person detect/trace
            case 8488: settings[271] = req[0]; return true;                 // sleep mode
            case 8502: settings[272] = req[0]; return true;                 // mic mute
            case 288:  settings[279] = req[6]; return true;                 // notification
            case 290:  settings[280] = req[6]; return true;                 // time format
            case 8755: settings[286] = req[6]; return true;                 // g-sensor record
            case 8757: settings[287] = req[6]; return true;                 // AP mode
            default:   return false;
        }
    }

    private byte[] recordList(byte[] req) {
        int start = Packet.byteArrayToInt_Little(req, 8);
        int end = Packet.byteArrayToInt_Little(req, 12);
        List<int[]> found = new ArrayList<>();
        for (int[] r : records) {
            if (r[0] >= start && r[0] <= end) {
                found.add(r);
            }
        }
        byte[] reply = new byte[12 + found.size() * 8];
        reply[5] = req[5];
        reply[6] = 8;
        reply[7] = (byte) found.size();
        System.arraycopy(Packet.shortToByteArray_Little((short) found.size()), 0, reply, 8, 2);
        for (int i = 0; i < found.size(); i++) {
            int[] r = found.get(i);
            int at = 12 + i * 8;
            putInt(reply, at, r[0]);
            System.arraycopy(Packet.shortToByteArray_Little((short) r[1]), 0, reply, at + 4, 2);
            reply[at + 6] = (byte) r[2];
        }
        return reply;
    }

    /**
     * Takes the update when the battery allows: the reply, download progress up to 100, the new
     * version, then a restart. With a low battery and no charger it answers RESULT_LOW_BATTERY.
     */
    private void firmwareUpdate(StandInP4P.Session session, byte[] req) {
        if (req.length < 12 || updating) {
            return;
        }
        if (battery < OTA_MIN_BATTERY && !charging) {
            session.reply(4632, result(RESULT_LOW_BATTERY));
            return;
        }
        updating = true;
        session.reply(4632, result(RESULT_OK));
        for (int percent = 20; percent <= 100; percent += 20) {
            byte[] progress = new byte[8];
            putInt(progress, 4, percent);
            session.reply(4630, progress);
        }
        firmwareVersion = Packet.byteArrayToInt_Little(req, 0);
        updating = false;
        session.closeLater(500);
    }

    /**
     * A start (1, or 6 for autofocus) aims the PTZ and waits for the user, a confirmation (2)
     * finishes, an end (5) goes idle, a query (0) changes nothing. The camera answers each with
     * its state.
     */
    private void calibrate(StandInP4P.Session session, int cmd) {
        if (cmd == 1 || cmd == 6) {
            calibrationState = 2;
        } else if (cmd == 2) {
            calibrationState = 5;
        } else if (cmd == 5) {
            calibrationState = 0;
        }
        byte[] status = new byte[24];
        status[4] = (byte) calibrationState;
        session.reply(8487, status);
    }

    /**
     * The PTZ presets of camera 0: a list of 16 slots of 24 bytes (slot, valid, camera, name) and
     * the result; a new preset takes the slot asked for, a deleted one moves the later ones down;
     * a call turns the PTZ; the patrol is the one last set. Watch is off.
     */
    private void presets(StandInP4P.Session session, int type, byte[] req) {
        if (type == 8468 && req[1] == 0 && presets.size() < 16) {
            presets.add(Math.min(req[0], presets.size()), new String(req, 3, 21, StandardCharsets.UTF_8).trim());
        } else if (type == 8468 && req[1] == 1 && req[0] < presets.size()) {
            presets.remove(req[0]);
        } else if (type == 8470) {
            presetCalled = req[0];
        } else if (type == 8478) {
            System.arraycopy(req, 0, patrol, 0, patrol.length);
        }
        if (type == 8466) {
            byte[] list = new byte[388];
            for (int i = 0; i < 16; i++) {
                list[i * 24] = (byte) i;
                if (i < presets.size()) {
                    list[i * 24 + 1] = 1;
                    putString(list, i * 24 + 3, 21, presets.get(i));
                }
            }
            session.reply(8467, list);
        } else if (type == 8474) {
            session.reply(8475, new byte[8]);
        } else if (type == 8476) {
            session.reply(8477, java.util.Arrays.copyOf(patrol, 72));
        } else {
            session.reply(type + 1, result(RESULT_OK));
        }
    }

    private static byte[] result(int result) {
        byte[] b = new byte[8];
        putInt(b, 0, result);
        return b;
    }

    static void putInt(byte[] b, int at, int value) {
        System.arraycopy(Packet.intToByteArray_Little(value), 0, b, at, 4);
    }

    static void putString(byte[] b, int at, int size, String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(bytes, 0, b, at, Math.min(bytes.length, size - 1));
    }
}
