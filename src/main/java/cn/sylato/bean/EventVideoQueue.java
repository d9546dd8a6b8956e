package cn.sylato.bean;

import java.util.LinkedList;

/**
 * FIFO of events; adding, clearing and taking from the head are synchronized on this instance, while
 * getCount is not and can race with them.
 */
public class EventVideoQueue {

    /**
     * volatile covers only the reference, not the LinkedList contents.
     */
    public volatile LinkedList<EventResult> listData = new LinkedList<>();

    private volatile int mSize = 0;

    public synchronized void addLast(EventResult event) {
        listData.addLast(event);
    }

    public int getCount() {
        if (listData != null) {
            return listData.size();
        }
        return 0;
    }

    /**
     * Clears under the same lock as addLast and removeHead.
     */
    public synchronized void removeAll() {
        if(!listData.isEmpty()) {
            listData.clear();
        }
    }

    /**
     * Returns null when the queue is empty instead of throwing.
     */
    public synchronized EventResult removeHead() {
        try {
            return listData.size() != 0 ? listData.removeFirst() : null;
        } catch (Exception e) {
            return null;
        }
    }



}
