/*
 * Plain holder that pairs an int event code with an untyped Map of data, each with a getter and
 * setter.
 */
package cn.sylato.activity.feedback;

import java.util.Map;

public class IMEventBus {
    public Map getData() {
        return data;
    }

    public int getEvent() {
        return event;
    }

    public void setData(Map data) {
        this.data = data;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    private Map data;
    private int event;


}
