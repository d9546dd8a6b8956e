package cn.sylato.manager;

import com.blankj.utilcode.util.LogUtils;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The aliases (the signed-in user's uuid) and tags (camera uids) this phone's notifications are
 * addressed by. This build has no vendor push SDK that takes aliases, so they are kept here.
 */
public class NotificationTagManager {
    private static final String TAG = "NotificationTagManager";
    private static NotificationTagManager instance;

    private final Set<String> aliases = Collections.synchronizedSet(new LinkedHashSet<>());
    private final Set<String> tags = Collections.synchronizedSet(new LinkedHashSet<>());

    public static synchronized NotificationTagManager getInstance() {
        if (instance == null) {
            instance = new NotificationTagManager();
        }
        return instance;
    }

    public void addUuidAlias(String uuid) {
        if (uuid != null && !uuid.isEmpty()) {
            aliases.add(uuid);
            LogUtils.dTag(TAG, "addUuidAlias " + uuid);
        }
    }

    public void removeAlias(String alias) {
        if (alias != null) {
            aliases.remove(alias);
            LogUtils.dTag(TAG, "removeAlias " + alias);
        }
    }

    public void removeTag(String tag) {
        if (tag != null) {
            tags.remove(tag);
            LogUtils.dTag(TAG, "removeTag " + tag);
        }
    }
}
