/*
 * Serializable hour:minute start and end window with a valid flag, plus a list of Tasks that each
 * hold day, num, valid and further windows.
 */
package cn.sylato.bean;

import java.io.Serializable;
import java.util.List;

public class PirTime implements Serializable {
    public int valid;
    public int startHour;
    public int startMin;
    public int endHour;
    public int endMin;

    /**
     * Non-static inner class, so each Task needs an enclosing PirTime and is serialized together
     * with it.
     */
    public class Task implements Serializable {
        public int valid;
        public int day;
        public int num;
        public List<PirTime> timeList;
    }

    public List<Task> taskList;
}
