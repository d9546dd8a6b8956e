/*
 * Mutable AV command record of the kind passed to p4p_client_send_avcommand. The constants give
 * the command codes, and the fields default to playing a record on stream 0 with audio and param
 * 0.
 */
package com.sylato.p4p;

public class stP4PAVCmd {
    /**
     * Audio start and stop use 16 and 17, apart from the playback codes 0 to 9. All of them fit in
     * the single-byte command field.
     */
    public static final int P4PAVCMD_AUDIO_START = 16;
    public static final int P4PAVCMD_AUDIO_STOP = 17;
    public static final int P4PAVCMD_PLAY_BACKWARD = 6;
    public static final int P4PAVCMD_PLAY_END = 8;
    public static final int P4PAVCMD_PLAY_FORWARD = 5;
    public static final int P4PAVCMD_PLAY_PAUSE = 0;
    public static final int P4PAVCMD_PLAY_RESUME = 1;
    public static final int P4PAVCMD_PLAY_SEEKTIME = 7;
    public static final int P4PAVCMD_PLAY_START = 9;
    public static final int P4PAVCMD_PLAY_STEPBACKWARD = 4;
    public static final int P4PAVCMD_PLAY_STEPFORWARD = 3;
    public static final int P4PAVCMD_PLAY_STOP = 2;
    public byte capability;
    public byte command;
    public int param = 0;
    public byte playrecord = (byte) 1;
    public short reqseq;
    public byte streamindex = (byte) 0;
    public int stTimeDay;
    public byte withAudio = (byte) 1;
    public byte optionflag;
}
