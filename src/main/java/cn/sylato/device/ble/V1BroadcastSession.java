/*
 * Broadcasts byte payloads through an injected Advertiser for a session bound to the first six
 * characters of a uid, and retries failed advertising with growing delays. start binds the prefix
 * and activates the session; send begins a new request and cancels any scheduled retries; stop
 * deactivates the session. The request counter and the attempt token turn callbacks from
 * superseded requests or attempts into no-ops. The static wifiPacket builds Wi-Fi configuration
 * packets, and accepts checks whether an incoming value is a reply addressed to this session.
 */
package cn.sylato.device.ble;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicLong;

public final class V1BroadcastSession {
    public interface Advertiser { void start(byte[] value, FailureCallback fail); }
    public interface FailureCallback { void onFailure(int code); }
    public interface Scheduler { void post(Runnable r, long delay); void cancelAll(); }

    private final Advertiser advertiser;
    private final FailureCallback exhausted;
    private final Scheduler scheduler;
    /**
     * Every send and every stop increments this counter; a retry or failure callback proceeds only
     * while its id is still the latest.
     */
    private final AtomicLong request = new AtomicLong();
    private volatile boolean active;
    private String uidPrefix;
    /**
     * Bumped on each advertise and on each handled failure, so only the first failure report for a
     * given attempt is acted on.
     */
    private long attempt;

    public V1BroadcastSession(Scheduler scheduler, Advertiser advertiser, FailureCallback exhausted) {
        this.scheduler = scheduler; this.advertiser = advertiser; this.exhausted = exhausted;
    }

    public synchronized void start(String uid) {
        stop();
        // For example, "ABCDEF12" gives "ABCDEF"; a null uid or one under 6 characters leaves the
        // session inactive with a null prefix.
        String prefix = uid != null && uid.length() >= 6 ? uid.substring(0, 6) : null;
        uidPrefix = prefix;
        active = prefix != null;
    }

    public synchronized void stop() {
        active = false;
        request.incrementAndGet();
        scheduler.cancelAll();
    }

    public boolean isActive() { return active; }
    public String getUidPrefix() { return uidPrefix; }

    public synchronized void send(byte[] value) {
        if (!active || value == null || value.length == 0) return;
        scheduler.cancelAll();
        long id = request.incrementAndGet();
        // The payload is cloned, so changes the caller makes after send do not reach the retries.
        advertise(id, value.clone(), 0);
    }

    private synchronized void advertise(long id, byte[] value, int retry) {
        if (!active || request.get() != id) return;
        long token = ++attempt;
        // The failure report is moved onto the scheduler before the session state is checked under
        // the lock.
        advertiser.start(value.clone(), code -> scheduler.post(() -> {
            synchronized (V1BroadcastSession.this) {
                if (!active || request.get() != id || attempt != token) return;
                // Advancing attempt here makes a repeated failure report for the same token do
                // nothing.
                attempt++;
                // Delays are 500 << retry: 500, 1000, then 2000 ms. The fourth failed start (retry
                // 3) stops the session and passes its code to the exhausted callback.
                if (retry < 3) scheduler.post(() -> advertise(id, value, retry + 1), 500L << retry);
                else { stop(); exhausted.onFailure(code); }
            }
        }, 0));
    }

    /**
     * Layout: command, 0x01, six ASCII uid bytes, security, total text length, segment index, then
     * up to 16 text bytes. Text longer than 16 bytes is sent as segments 0 and 1.
     */
    public static byte[] wifiPacket(String uid, int command, int security, int segment, String wifiText) {
        if (uid == null || uid.length() != 6 || wifiText == null || command != 0xf2 && command != 0xf4)
            throw new IllegalArgumentException("V1 Wi-Fi配置参数无效");
        byte[] text = wifiText.getBytes(StandardCharsets.UTF_8); if (text.length > 32) throw new IllegalArgumentException((command == 0xf2 ? "SSID" : "Wi-Fi密码") + "超过V1广播支持的32字节长度");
        if (segment < 0 || segment > 1 || (segment == 1 && text.length <= 16)) throw new IllegalArgumentException("V1 Wi-Fi分段回复无效");
        int start = segment * 16, len = Math.min(16, text.length - start);
        // The buffer holds 16 text bytes whenever the text exceeds 16. So segment 1 of a 20-byte
        // text is 27 bytes long: 4 text bytes followed by 12 zero bytes. A 10-byte text gives 21
        // bytes.
        byte[] packet = new byte[11 + (text.length <= 16 ? len : 16)];
        packet[0] = (byte) command; packet[1] = 0x01;
        System.arraycopy(uid.getBytes(StandardCharsets.US_ASCII), 0, packet, 2, 6);
        packet[8] = (byte) security; packet[9] = (byte) text.length; packet[10] = (byte) segment;
        System.arraycopy(text, start, packet, 11, len);
        return packet;
    }

    public boolean accepts(int type, int command, byte[] value) {
        // Byte 2 must equal command, byte 3 must be 0x01, and bytes 4 to 9 must spell uidPrefix,
        // which is non-null whenever the session is active.
        if (!active || value == null || value.length < 10 || (value[2] & 0xff) != command || value[3] != 0x01 || !uidPrefix.equals(new String(value, 4, 6, StandardCharsets.US_ASCII))) return false;
        switch (command) {
            // Bytes 10 to 13 must hold a fixed four-byte marker.
            case 0xf1: return value.length >= 14 && (type == 0xf2 || type == 0xfa) && (value[10] & 0xff) == 126 && (value[11] & 0xff) == 'm' && (value[12] & 0xff) == 0x91 && (value[13] & 0xff) == '_';
            case 0xf3: return value.length >= 12 && type == 0xf2;
            case 0xf5: return value.length >= 12 && type == 0xf4;
            // If byte 10 is 0xff, at least 15 bytes are required.
            case 0xf7: return value.length >= 11 && (value[10] != (byte) 0xff || value.length >= 15) && (type == 0xf6 || type == 0xfa || type == 0xf8);
            default: return false;
        }
    }
}
