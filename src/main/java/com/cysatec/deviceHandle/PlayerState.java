package com.cysatec.deviceHandle;

/**
 * Player states: playing, paused and stopped.
 */
public  enum PlayerState{
    /** 播放中 */
    PLAYING,
    /** 暂停中 */
    PAUSED,
    /** 停止中 */
    STOPPED
}
