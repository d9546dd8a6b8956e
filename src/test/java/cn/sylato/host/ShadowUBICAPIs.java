package cn.sylato.host;

import com.sylato.p4p.stP4PAVCmd;
import com.sylato.p4p.st_P4PClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.StandardCharsets;

/**
 * Stands in for the native P4P client library behind com.sylato.p4p.UBICAPIs (the .so is not
 * rebuilt): sessions go to the stand-in cameras of {@link StandInP4P}. Native methods not named
 * here do nothing and return 0.
 */
@Implements(className = "com.sylato.p4p.UBICAPIs")
public class ShadowUBICAPIs {

    @Implementation
    protected static int p4p_mgmt_init(int param1, short param2, String param3, int param4, Object callback) {
        StandInP4P.setCallback(callback);
        return 0;
    }

    @Implementation
    protected static void p4p_client_set_callback(Object callback) {
        StandInP4P.setCallback(callback);
    }

    @Implementation
    protected static int p4p_client_randomID(String uid) {
        return StandInP4P.randomId(uid);
    }

    @Implementation
    protected static int p4p_client_start(st_P4PClient client, int option) {
        return StandInP4P.start(text(client.devUID), text(client.devLoginPwd));
    }

    @Implementation
    protected static int p4p_client_start2(st_P4PClient client, int option, int param1, int param2, long param3) {
        return StandInP4P.start(text(client.devUID), text(client.devLoginPwd));
    }

    @Implementation
    protected static int p4p_client_stop(String uid, int sid) {
        return StandInP4P.stop(sid);
    }

    @Implementation
    protected static int p4p_client_send_ioctrl(int sid, int channel, int command, byte[] data, int dataLen) {
        return StandInP4P.sendIoctrl(sid, command, data, dataLen);
    }

    @Implementation
    protected static int p4p_client_send_avcommand(int sid, int channel, stP4PAVCmd cmd) {
        return StandInP4P.avCommand(sid, cmd.command, cmd.stTimeDay);
    }

    @Implementation
    protected static int p4p_client_startvideo(String uid, int sid, int channel, int streamIndex, int param) {
        return StandInP4P.startVideo(sid, channel);
    }

    @Implementation
    protected static int p4p_client_stopvideo(String uid, int sid, int channel, int streamIndex, int param) {
        return StandInP4P.stopVideo(sid);
    }

    @Implementation
    protected static int p4p_client_startlansearch(int param1, int param2, int param3) {
        return StandInP4P.lanSearch();
    }

    /**
     * The network check: each check asked for (bit i of checks) fills results[i] with its round trip
     * in ms; the stand-in network, all on this host, answers each in 1 ms.
     */
    @Implementation
    protected static int p4p_netcheck(int country, int checks, int timeoutMs, int[] results) {
        for (int i = 0; i < results.length; i++) results[i] = (checks >> i & 1) != 0 ? 1 : 0;
        return 0;
    }

    private static String text(byte[] field) {
        int n = 0;
        while (n < field.length && field[n] != 0) {
            n++;
        }
        return new String(field, 0, n, StandardCharsets.UTF_8);
    }
}
