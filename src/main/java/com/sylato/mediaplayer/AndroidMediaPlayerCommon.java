/*
 * Constant table for the media player code. It holds event types, rotation and scaling modes,
 * callback kinds, decode modes, player state bit flags, numbered playback states, error and info
 * codes, source types and recorder error codes. The class is final and its constructor is private,
 * so it serves only as a namespace for these int values and is never instantiated.
 */
package com.sylato.mediaplayer;

public final class AndroidMediaPlayerCommon {

    public static final int MPMediaPlayerEventTypeDefault = 0;
    public static final int MPMediaPlayerEventTypeSEI = 1;  //SEI字符串
    public static final int MPMediaPlayerEventTypeReplayProgress = 2;     // 参数为进度值(%)
    public static final int MPMediaPlayerEventTypeFrameInfo = 3;
    public static final int MPMediaPlayerEventTypeGPSInfo = 4;
    /**
     * Rotation values run from 0 to 3, with 0 meaning no rotation.
     */
    public static final int VIDEO_NO_ROTATION = 0;
    public static final int VIDEO_ROTATION_LEFT = 1;
    public static final int VIDEO_ROTATION_RIGHT = 2;
    public static final int VIDEO_ROTATION_180 = 3;

    /**
     * The three scaling modes are numbered 0 to 2.
     */
    public static final int VIDEO_SCALING_MODE_SCALE_TO_FILL = 0;
    public static final int VIDEO_SCALING_MODE_SCALE_TO_FIT = 1;
    public static final int VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING = 2;

    /**
     * These callback kinds start at 1, so 0 is not one of them.
     */
    public static final int ANDROID_MEDIA_PLAYER_PREPARED = 1;
    public static final int ANDROID_MEDIA_PLAYER_ERROR = 2;
    public static final int ANDROID_MEDIA_PLAYER_INFO = 3;
    public static final int ANDROID_MEDIA_PLAYER_BUFFERING_UPDATE = 4;
    public static final int ANDROID_MEDIA_PLAYER_PLAYBACK_COMPLETE = 5;
    public static final int ANDROID_MEDIA_PLAYER_SEEK_COMPLETE = 6;
    public static final int ANDROID_MEDIA_PLAYER_VIDEO_SIZE_CHANGED = 7;

    /**
     * 软解模式
     */
    public static final int SOFTWARE_DECODE_MODE = 1;

    /**
     * 硬解模式
     */
    public static final int HARDWARE_DECODE_MODE = 2;

    /**
     * 自动选择解码模式
     */
    public static final int AUTO_MODE = 0;

    /**
     * Each state flag is a distinct power of two, covering bits 0 through 13 once each, so several
     * flags can be held in one int mask. For example, STARTED | SEEKING = 4 | 2048 = 2052, and a
     * flag is tested with (mask & SEEKING) != 0. PREPARING takes bit 0, with the value 1.
     */
    public static final int IDLE = 1 << 5;
    public static final int INITIALIZED = 1 << 6;
    public static final int PREPARING = 1;
    public static final int PREPARED = 1 << 1;
    public static final int STARTED = 1 << 2;
    public static final int PAUSED = 1 << 3;
    public static final int STOPPED = 1 << 4;
    public static final int COMPLETED = 1 << 7;
    public static final int ERRORED = 1 << 8;
    public static final int STOPPING = 1 << 10;
    public static final int SWITCHBASELINEPTS = 1 << 9;//切换源
    public static final int SEEKING = 1 << 11;
    public static final int SWITCHING_NETWORK = 1 << 12;//切换网络时，禁止seek
    public static final int PRELOAD_SEEKING = 1 << 13;

    /**
     * These playback states are plain sequential numbers from -1 to 9, not bit flags, so they
     * cannot be combined or swapped with the flags above. STARTED happens to be 4 in both sets,
     * but PAUSED is 8 as a flag and 6 here.
     */
    public static final int MEDIA_PLAYER_PLAYBACK_STATE_UNKNOWN = -1;
    public static final int MEDIA_PLAYER_PLAYBACK_STATE_IDLE = 0;
    public static final int MEDIA_PLAYER_PLAYBACK_STATE_INITIALIZED = 1;
    public static final int MEDIA_PLAYER_PLAYBACK_STATE_PREPARING = 2;
    public static final int MEDIA_PLAYER_PLAYBACK_STATE_PREPARED = 3;
    public static final int MEDIA_PLAYER_PLAYBACK_STATE_STARTED = 4;
    public static final int MEDIA_PLAYER_PLAYBACK_STATE_STOPPED = 5;
    public static final int MEDIA_PLAYER_PLAYBACK_STATE_PAUSED = 6;
    public static final int MEDIA_PLAYER_PLAYBACK_STATE_ERROR = 7;
    public static final int MEDIA_PLAYER_PLAYBACK_STATE_COMPLETED = 8;
    public static final int MEDIA_PLAYER_PLAYBACK_STATE_SEEKING = 9;

    /**
     * The prefix 88000 lies below every named 88xxx code that follows. Those codes fall between
     * 88201 and 88514 and are grouped by their hundreds digit.
     */
    public static final int MEDIA_PLAYER_ERROR_PREFIX = 88000;
    public static final int MEDIA_PLAYER_ERROR_UNKNOWN = 88201;
    public static final int MEDIA_PLAYER_ERROR_UNSUPORT_HEVC = 88202;
    public static final int MEDIA_PLAYER_ERROR_DEMUXER_READ_FAIL = 88210;
    public static final int MEDIA_PLAYER_ERROR_VIDEO_DECODE_FAIL = 88211;
    public static final int MEDIA_PLAYER_ERROR_AUDIO_DECODE_FAIL = 88212;
    public static final int MEDIA_PLAYER_ERROR_DEMUXER_CONNECT_FAIL = 88213;
    public static final int MEDIA_PLAYER_ERROR_DEMUXER_RESET_BY_PEER = 88214;
    public static final int MEDIA_PLAYER_ERROR_SOURCE_URL_INVALID = 88301;
    public static final int MEDIA_PLAYER_ERROR_DEMUXER_PREPARE_FAIL = 88302;
    public static final int MEDIA_PLAYER_ERROR_VIDEO_DECODER_OPEN_FAIL = 88303;
    public static final int MEDIA_PLAYER_ERROR_VIDEO_RENDER_OPEN_FAIL = 88304;
    public static final int MEDIA_PLAYER_ERROR_AUDIO_PLAYER_PREPARE_FAIL = 88305;
    public static final int MEDIA_PLAYER_ERROR_AUDIO_DECODER_OPEN_FAIL = 88306;
    public static final int MEDIA_PLAYER_ERROR_AUDIO_FILTER_OPEN_FAIL = 88307;
    public static final int MEDIA_PLAYER_ERROR_AUDIO_UNIT_START_FAIL = 88308;
    public static final int MEDIA_PLAYER_ERROR_VIDEO_RENDER_LOAD_FAIL = 88309;
    public static final int MEDIA_PLAYER_ERROR_VIDEO_RENDER_DRAW_FAIL = 88310;
    public static final int MEDIA_PLAYER_ERROR_DEMUXER_UPTATE_STREAMINFO_FAIL = 88401;
    public static final int MEDIA_PLAYER_ERROR_HTTP_NOT_FOUND = 88404;
    public static final int MEDIA_PLAYER_ERROR_DEMUXER_TIMEOUT_FAIL = 88501;
    public static final int MEDIA_PLAYER_ERROR_DEMUXER_DNS_RESOLVER_FAIL = 88502;
    public static final int MEDIA_PLAYER_ERROR_FILE_NOT_EXIST = 88508;
    public static final int MEDIA_PLAYER_ERROR_NETWORK_UNREACHABLE_FAIL = 88511;
    public static final int MEDIA_PLAYER_ERROR_CONNECTED_RESET_BY_PEER = 88512;
    public static final int MEDIA_PLAYER_ERROR_SOCKET_DISCONNECTED = 88513;
    public static final int MEDIA_PLAYER_ERROR_READ_FRAME_TIMEOUT = 88514;


    /**
     * These two codes, 90110 and 90111, lie outside the 88xxx range above.
     */
    public static final int MEDIA_PLAYER_ERROR_VIDEO_HEVC_DECODE_FAIL = 90110;
    public static final int MEDIA_PLAYER_ERROR_VIDEO_MEDIACODEC_DECODE_FAIL = 90111;

    /**
     * MediaPlayer is temporarily pausing playback internally in order to buffer
     * more data.
     */
    public static final int MEDIA_PLAYER_INFO_BUFFERING_START = 401;
    /**
     * MediaPlayer is resuming playback after filling buffers.
     */
    public static final int MEDIA_PLAYER_INFO_BUFFERING_END = 402;

    /**
     * The first video frame has already show
     */
    public static final int MEDIA_PLAYER_INFO_VIDEO_RENDERING_START = 403;

    /**
     * The player playback state
     */
    public static final int MEDIA_PLAYER_INFO_PLAYBACK_STATE = 301;

    /**
     * If we call prepareAsync more than one time
     */
    public static final int MEDIA_PLAYER_INFO_ASYNC_PREPARE_ALREADY_PENDING = 406;

    /**
     * MediaPlayer, media data EOF
     */
    public static final int MEDIA_PLAYER_INFO_MEDIA_DATA_EOF = 407;

    /**
     * MediaPlayer, media data sei
     */
    public static final int MEDIA_PLAYER_INFO_MEDIA_DATA_SEI = 408;

    /**
     * MediaPlayer, replay progress info
     */
    public static final int MEDIA_PLAYER_INFO_REPLAY_PROGRESS = 409;

    /**
     * MediaPlayer, frame info
     */
    public static final int MEDIA_PLAYER_INFO_FRAME_INFO = 410;

    /**
     * MediaPlayer, privacy mode
     */
    public static final int MEDIA_PLAYER_INFO_PRIVACY_MODE = 411;

    /**
     * MediaPlayer, gps info
     */
    public static final int MEDIA_PLAYER_INFO_GPS_INFO = 412;

    /**
     * The real-time statistics codes run 501 to 504 in sequence, followed by the buffering
     * download size at 505.
     */
    public static final int MEDIA_PLAYER_INFO_REAL_BITRATE = 501;
    public static final int MEDIA_PLAYER_INFO_REAL_FPS = 502;
    public static final int MEDIA_PLAYER_INFO_REAL_BUFFER_DURATION = 503;
    public static final int MEDIA_PLAYER_INFO_REAL_BUFFER_SIZE = 504;

    /**
     * buffering download size
     */
    public static final int MEDIA_PLAYER_INFO_BUFFERING_DOWNLOAD_SIZE = 505;

    /**
     * RealTime Record Action
     */
    public static final int MEDIA_PLAYER_INFO_RECORD_FILE_SUCCESS = 3001;

    /**
     * The failure code 3000 sits just below the success code 3001.
     */
    public static final int MEDIA_PLAYER_INFO_RECORD_FILE_FAIL = 3000;

    /**
     * p2p layer
     */
    public static final int MEDIA_PLAYER_INFO_GOT_FIRST_KEY_FRAME = 603;

    /**
     * Follows the first-key-frame code 603 in sequence.
     */
    public static final int MEDIA_PLAYER_INFO_GOT_FIRST_PACKET = 604;


    /**
     * 快照截图通知到UI
     */
    public static final int MEDIA_PLAYER_INFO_GRAB_DISPLAY_SHOT_SUCCESS = 6000;

    /**
     * The failure code 6001 is one above the success code 6000.
     */
    public static final int MEDIA_PLAYER_INFO_GRAB_DISPLAY_SHOT_FAIL = 6001;

    /**
     * 播放器数据源类型
     */
    public static final int
            MEDIA_PLAYER_SOURCE_TYPE_LIVE = 0,
            MEDIA_PLAYER_SOURCE_TYPE_TF_PLAYBACK = 1,
            MEDIA_PLAYER_SOURCE_TYPE_LOCAL_PLAYBACK = 2,
            MEDIA_PLAYER_SOURCE_TYPE_MULTIPLE_LIVE = 3;

    /**
     * These recorder error codes are declared out of numeric order but are all distinct: -1 for
     * unknown, then 0 through 5.
     */
    public static final int ACCURATE_RECORDER_ERROR_CONNECT_FAIL = 0;
    public static final int ACCURATE_RECORDER_ERROR_MUX_FAIL = 1;
    public static final int ACCURATE_RECORDER_ERROR_UNKNOWN = -1;
    public static final int ACCURATE_RECORDER_ERROR_COLORSPACECONVERT_FAIL = 2;
    public static final int ACCURATE_RECORDER_ERROR_AUDIO_ENCODE_FAIL = 5;
    public static final int ACCURATE_RECORDER_ERROR_AUDIO_CAPTURE_START_FAIL = 4;
    public static final int ACCURATE_RECORDER_ERROR_VIDEO_ENCODE_FAIL = 3;

    /**
     * The recorder info codes are spaced out, as 5001, 5003 and 5005, with the publish-time code
     * at 5100.
     */
    public static final int MEDIA_PLAYER_INFO_ACCURATE_RECORDER_CONNECTED = 5001;
    public static final int MEDIA_PLAYER_INFO_ACCURATE_RECORDER_ERROR = 5003;
    public static final int MEDIA_PLAYER_INFO_ACCURATE_RECORDER_END = 5005;
    public static final int MEDIA_PLAYER_INFO_ACCURATE_RECORDER_INFO_PUBLISH_TIME = 5100;

    /**
     * The private constructor blocks instantiation, so the constants are read only through the
     * class name.
     */
    private AndroidMediaPlayerCommon() {
    }

}
