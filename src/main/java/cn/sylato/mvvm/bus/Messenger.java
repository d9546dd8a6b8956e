package cn.sylato.mvvm.bus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The message registry of the data-binding screens: messages registered for a recipient are kept
 * per recipient and dropped together when the recipient goes away.
 */
public class Messenger {
    private static Messenger defaultInstance;

    private final Map<Object, List<Object>> recipientsOfToken = new HashMap<>();

    public static Messenger getDefault() {
        if (defaultInstance == null) {
            defaultInstance = new Messenger();
        }
        return defaultInstance;
    }

    /**
     * Drops every registration of the recipient; a null recipient is ignored.
     */
    public void unregister(Object recipient) {
        if (recipient == null) {
            return;
        }
        synchronized (recipientsOfToken) {
            List<Object> registrations = recipientsOfToken.remove(recipient);
            if (registrations != null) {
                registrations.clear();
            }
        }
    }
}
