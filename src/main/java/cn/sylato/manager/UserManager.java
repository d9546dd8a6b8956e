package cn.sylato.manager;

import cn.sylato.bean.User;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The signed-in user, and the ids that tie together the reports of one add-device attempt.
 */
public class UserManager {
    private static volatile UserManager instance;

    private User user;
    /**
     * The device the observation screens follow, or null.
     */
    private String observerDeviceUid;
    /**
     * Whether an API error has been saved to be reported later.
     */
    private boolean hasSaveApiError;
    /**
     * The id of the current add-device attempt, new for each attempt.
     */
    private String addAttemptId;
    /**
     * A trace id per device uid, kept from the first report of adding it until it is added.
     */
    private final Map<String, String> addDeviceTrackIds = new HashMap<>();

    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    /**
     * The user; its fields read through to the saved account when not set.
     */
    public User getUser() {
        if (user == null) {
            user = new User();
        }
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getObserverDeviceUid() {
        return observerDeviceUid;
    }

    public void setObserverDeviceUid(String observerDeviceUid) {
        this.observerDeviceUid = observerDeviceUid;
    }

    public boolean isHasSaveApiError() {
        return hasSaveApiError;
    }

    public void setHasSaveApiError(boolean hasSaveApiError) {
        this.hasSaveApiError = hasSaveApiError;
    }

    /**
     * Starts a new add-device attempt with a new id.
     */
    public synchronized void startAddAttempt() {
        addAttemptId = UUID.randomUUID().toString();
    }

    public synchronized String getAddAttemptId() {
        if (addAttemptId == null) {
            startAddAttempt();
        }
        return addAttemptId;
    }

    /**
     * The trace id of adding this device, made on first use.
     */
    public synchronized String getAddDeviceTrackId(String uid) {
        String key = uid == null ? "" : uid;
        String id = addDeviceTrackIds.get(key);
        if (id == null) {
            id = UUID.randomUUID().toString();
            addDeviceTrackIds.put(key, id);
        }
        return id;
    }

    /**
     * Forgets the device's trace id once it is added, if it is still the given one, so the next
     * add of that device gets a new id.
     */
    public synchronized void clearAddedDeviceTrackId(String uid, String traceId) {
        String key = uid == null ? "" : uid;
        String id = addDeviceTrackIds.get(key);
        if (id != null && (traceId == null || id.equals(traceId))) {
            addDeviceTrackIds.remove(key);
        }
    }

    /**
     * Forgets the attempt and every trace id, e.g. when another user signs in.
     */
    public synchronized void resetDeviceAddTracking() {
        addAttemptId = null;
        addDeviceTrackIds.clear();
    }
}
