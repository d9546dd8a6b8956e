/*
 * Plain request holder: its lists stay null until set, and begin and end read 0 until set.
 */
package cn.sylato.bean.json;

import java.util.List;

/**
 * Request body of the cloud event list: devices, time range in seconds, event types and search.
 */
public class CloudSaveListJsonBeanV2Request {
    private List<String> device_uids;
    /**
     * begin and end are ints, and nothing here checks that begin is not after end; for a one-day
     * range, begin 1000 pairs with end 87400, which is 86400 seconds later.
     */
    private int begin;
    private int end;
    /**
     * event_types and query_animals are lists of strings and query is a single string, all passed
     * on as given.
     */
    private List<String> event_types;
    private String query;
    private List<String> query_animals;

    public List<String> getDevice_uids() {
        return device_uids;
    }

    public void setDevice_uids(List<String> device_uids) {
        this.device_uids = device_uids;
    }

    public int getBegin() {
        return begin;
    }

    public void setBegin(int begin) {
        this.begin = begin;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public List<String> getEvent_types() {
        return event_types;
    }

    public void setEvent_types(List<String> event_types) {
        this.event_types = event_types;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public List<String> getQuery_animals() {
        return query_animals;
    }

    public void setQuery_animals(List<String> query_animals) {
        this.query_animals = query_animals;
    }
}
