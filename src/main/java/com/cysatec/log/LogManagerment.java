/*
 * Lazily creates one shared instance by double-checked locking on a volatile field. Its single
 * LogHandle receives every infoChanged and init call.
 */
package com.cysatec.log;

public class LogManagerment {
    private static volatile LogManagerment instance;
    private LogHandle logHandle;

    /**
     * These are plain mutable instance fields holding the level values 1 and 0.
     */
    public int LEVEL_HIGH = 1;
    public int LEVEL_LOW = 0;
    private LogManagerment() {
        logHandle = new LogHandle();
    }

    public static LogManagerment getInstance() {
        if (instance == null) {
            synchronized (LogManagerment.class) {
                if (instance == null) {
                    instance = new LogManagerment();
                }
            }
        }
        return instance;
    }

    public void infoChanged(int level,String deviceUID,double latitude,double longitude){
        logHandle.infoChanged(level,deviceUID,  latitude,  longitude);
    }

    public void init(){
        logHandle.init();
    }
}
