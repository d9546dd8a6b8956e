package cn.sylato.host;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stands in for the P2P network of the native P4P library (not rebuilt): the cameras it can reach
 * ({@link StandInCamera}), the client sessions opened to them, and the callback object the app
 * registers, which it calls by method name from its own thread as the library does.
 */
public final class StandInP4P {
    // Session states and errors of com.sylato.p4p.UBICAPIs.
    static final int SESSION_CONNECT = 2;
    static final int SESSION_P2P = 4;
    static final int SESSION_CLOSE = 7;
    static final int WRONG_VIEWACCPWD = -2005;
    static final int UNKNOWN_DEVICE = -1009;

    private static final Map<String, StandInCamera> cameras = new ConcurrentHashMap<>();
    private static final Map<Integer, Session> sessions = new ConcurrentHashMap<>();
    private static final AtomicInteger nextSid = new AtomicInteger(1);
    private static volatile Object callback;
    private static ScheduledExecutorService thread = newThread();

    private StandInP4P() {
    }

    private static ScheduledExecutorService newThread() {
        return Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "p4p-stand-in");
            t.setDaemon(true);
            return t;
        });
    }

    /** Puts a camera on the network. */
    public static StandInCamera addCamera(StandInCamera camera) {
        cameras.put(camera.uid, camera);
        return camera;
    }

    /** Takes a camera off the network: its sessions report closed, new ones find no such device. */
    public static void removeCamera(String uid) {
        cameras.remove(uid);
        for (Session session : sessions.values()) {
            if (session.camera.uid.equals(uid)) session.closeLater(0);
        }
    }

    public static StandInCamera camera(String uid) {
        return cameras.get(uid);
    }

    /** Forgets every camera and session (between tests). */
    public static void reset() {
        thread.shutdownNow();
        thread = newThread();
        sessions.values().forEach(Session::stopVideo);
        sessions.clear();
        cameras.clear();
        callback = null;
        ShadowUBIAMediaPlayer.reset();
    }

    /** Waits until the callbacks queued so far have run. */
    public static void awaitCallbacks() throws Exception {
        thread.submit(() -> { }).get(5, TimeUnit.SECONDS);
    }

    static void setCallback(Object cb) {
        callback = cb;
    }

    static int randomId(String uid) {
        return (uid == null ? 0 : uid.hashCode() & 0x7fffffff) | 1;
    }

    /**
     * Opens a session: the sid comes back at once, the state and login reports follow on the
     * library thread. A wrong password or an unknown UID ends in an error state.
     */
    static int start(String uid, String pwd) {
        int sid = nextSid.getAndIncrement();
        byte[] uidBytes = bytes(uid);
        post(() -> {
            call("clientStatusCB", uidBytes, sid, 0, SESSION_CONNECT, 0);
            StandInCamera camera = cameras.get(uid);
            if (camera == null) {
                call("clientStatusCB", uidBytes, sid, 0, UNKNOWN_DEVICE, 0);
                return;
            }
            if (!camera.password.equals(pwd)) {
                call("clientStatusCB", uidBytes, sid, 0, WRONG_VIEWACCPWD, 0);
                return;
            }
            sessions.put(sid, new Session(sid, camera));
            byte[] info = camera.loginInfo();
            call("clientLoginCB", uidBytes, sid, 0, SESSION_P2P, info, info.length);
            call("clientStatusCB", uidBytes, sid, 0, SESSION_P2P, 0);
        });
        return sid;
    }

    static int stop(int sid) {
        Session session = sessions.remove(sid);
        if (session != null) {
            session.stopVideo();
        }
        return 0;
    }

    static int sendIoctrl(int sid, int type, byte[] data, int len) {
        Session session = sessions.get(sid);
        if (session == null) {
            return -1;
        }
        byte[] req = new byte[Math.max(0, Math.min(len, data.length))];
        System.arraycopy(data, 0, req, 0, req.length);
        post(() -> session.camera.onIoctrl(session, type, req));
        return 0;
    }

    static int startVideo(int sid, int channel) {
        Session session = sessions.get(sid);
        if (session == null) {
            return -1;
        }
        session.startVideo(channel);
        return 0;
    }

    /** An AV command (card playback: start, seek, stop) with the card time it names. */
    static int avCommand(int sid, int command, int time) {
        Session session = sessions.get(sid);
        if (session == null) {
            return -1;
        }
        post(() -> session.camera.onAvCommand(session, command, time));
        return 0;
    }

    static int stopVideo(int sid) {
        Session session = sessions.get(sid);
        if (session != null) {
            session.stopVideo();
        }
        return 0;
    }

    /** Reports each camera on the network once, as a LAN search finds them. */
    static int lanSearch() {
        post(() -> {
            for (StandInCamera camera : cameras.values()) {
                call("clientLansearchCB", bytes(camera.uid), new byte[]{1}, 0, new byte[0], 0);
            }
        });
        return 0;
    }

    static void post(Runnable r) {
        thread.execute(r);
    }

    static byte[] bytes(String s) {
        return s == null ? new byte[0] : s.getBytes(StandardCharsets.UTF_8);
    }

    /** Calls the registered callback's method by name, as the native library does. */
    static void call(String name, Object... args) {
        Object cb = callback;
        if (cb == null) {
            return;
        }
        for (Method m : cb.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                try {
                    m.invoke(cb, args);
                } catch (InvocationTargetException e) {
                    // A failing callback does not stop the library's thread or a frame stream.
                    e.getCause().printStackTrace();
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(name, e);
                }
                return;
            }
        }
    }

    /** One client session with a camera. */
    public static final class Session {
        final int sid;
        final StandInCamera camera;
        private ScheduledFuture<?> video;
        private int frames;

        Session(int sid, StandInCamera camera) {
            this.sid = sid;
            this.camera = camera;
        }

        void reply(int type, byte[] data) {
            call("clientIoctrlCB", sid, 0, type, data, data.length);
        }

        /** The camera goes away (restart, update): the session reports closed and ends. */
        void closeLater(long ms) {
            thread.schedule(() -> {
                if (sessions.remove(sid) != null) {
                    stopVideo();
                    call("clientStatusCB", bytes(camera.uid), sid, 0, SESSION_CLOSE, 0);
                }
            }, ms, TimeUnit.MILLISECONDS);
        }

        /**
         * A plain frame stream at 15 frames a second: each frame carries the 16-byte frame head
         * (I-frame every 15th) and a small solid picture; the frame info with battery and online
         * number, the signal and the power info go with it.
         */
        synchronized void startVideo(int channel) {
            if (video != null) {
                return;
            }
            stream(channel, null);
        }

        /**
         * Plays a card recording from second {@code from} to its end (second {@code end}) as the
         * live stream is played: its frames, each second the time played (ms of the card's clock),
         * and at the end the end-of-play event.
         */
        synchronized void playback(int from, int end) {
            stopVideo();
            long begun = System.currentTimeMillis();
            stream(0, n -> {
                long at = from * 1000L + System.currentTimeMillis() - begun;
                if (n % 15 == 0) call("clientReplayProcessInfoCB", sid, end - from, at, 0);
                if (at >= end * 1000L) {
                    call("clientVideoPlayEventCB", sid, 0, SolidPicture.WIDTH, SolidPicture.HEIGHT, 1, at);
                    stopVideo();
                }
            });
        }

        private void stream(int channel, java.util.function.IntConsumer each) {
            call("clientVideoFirstFrameCB", sid, 0, SolidPicture.WIDTH, SolidPicture.HEIGHT);
            video = thread.scheduleAtFixedRate(() -> {
                int n = frames++;
                int ts = (int) System.currentTimeMillis();
                byte[] head = new byte[16];
                head[2] = (byte) (n % 15 == 0 ? 1 : 0);
                head[4] = 1;
                head[5] = 15;
                StandInCamera.putInt(head, 12, ts);
                byte[] picture = SolidPicture.i420();
                call("clientVideoCB", sid, channel, 0, 0, picture, picture.length, head, head.length);
                ShadowUBIAMediaPlayer.onFrame(sid, n);
                byte[] info = camera.frameInfo(ts);
                byte[] sei = camera.signalInfo();
                byte[] power = camera.powerInfo();
                call("clientFrameInfoCB", sid, channel, 1, info, info.length, sei, sei.length, power, power.length);
                if (each != null) each.accept(n);
            }, 0, 1000 / 15, TimeUnit.MILLISECONDS);
        }

        synchronized void stopVideo() {
            if (video != null) {
                video.cancel(false);
                video = null;
            }
        }
    }
}
