/*
 * Plays the add-device voice prompts from raw resources through one shared MediaPlayer, reached
 * through the lazily created singleton that getInstance returns, which also builds a single-stream
 * SoundPool. Each prompt constant is an index into resId. Every new play first calls stop, which
 * cancels any delayed play still queued on the main thread, and then detaches the previous player,
 * releasing it at once or, if it is still sounding, when it completes. The phone-scanning prompt
 * is the one prompt stop lets run on, so it can overlap the next prompt.
 */
package cn.sylato.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;

import cn.sylato.UBell.R;

public class SoundPoolUtil {
    private static SoundPoolUtil soundPoolUtil;
    /**
     * Static, so every caller shares the one current player. releaseDetachedPlayer and
     * releasePlayer set it back to null.
     */
    private static MediaPlayer mMediaPlayer;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The delayed play still waiting on mainHandler, or null. The runnable clears it when it runs,
     * and cancelPendingPlay clears it too.
     */
    private Runnable pendingPlayRunnable;


    private static SoundPool soundPool;
    /**
     * Index of the last prompt started. stop compares it with SOUND_add16_phone_scanning and
     * resets it to 0.
     */
    int voiceId;

    /**
     * Each SOUND_ constant is a position in resId, running from 1 to 42.
     */
    public static int SOUND_add1_dev_power_on = 1;

    public static int SOUND_add2_bt_find_dev = 2;

    public static int SOUND_add3_wifi_check_dev = 3;

    public static int SOUND_add4_config_dev_info = 4;

    public static int SOUND_add5_sure_wifi_24ghz = 5;

    public static int SOUND_add6_input_wifi_info = 6;

    public static int SOUND_add7_dev_scanning10 = 7;

    public static int SOUND_add8_dev_scanning20 = 8;

    public static int SOUND_add9_dev_scanning30 = 9;

    public static int SOUND_add10_success_fully_charged = 10;

    public static int SOUND_add11_timeout = 11;

    public static int SOUND_add12_four_g_card_insert = 12;

    public static int SOUND_add13_four_g_no_card_insert = 13;

    public static int SOUND_add14_four_g_ensure_card_insert = 14;

    public static int SOUND_add15_dev_conectting = 15;

    public static int SOUND_add16_phone_scanning = 16;

    public static int SOUND_add17_sellect_dev = 17;

    public static int SOUND_add18_reset_dev = 18;

    public static int SOUND_add19_zj_router_check_light = 19;

    public static int SOUND_add20_zj_camera_check_dev = 20;

    public static int SOUND_add21_zj_check_net = 21;

    public static int SOUND_add22_zj_ap_connect = 22;

    public static int SOUND_add23_get_wifi_list = 23;

    public static int SOUND_add24_input_wifi_pw = 24;

    public static int SOUND_add25_relay_router_reset = 25;

    public static int SOUND_add26_sellect_available_wifi = 26;

    public static int SOUND_add27_enter_wifi_pw = 27;

    public static int SOUND_add28_enter_home_location = 28;

    public static int SOUND_add29_success_add = 29;

    public static int SOUND_add30_zj_long_press_reset = 30;

    public static int SOUND_INPUT_LOCATION = 31;

    public static int SOUND_INPUT_ADDR = 32;

    public static int SOUND_CONNECT_POWER = 33;

    public static int SOUND_INPUT_DEV_NAME = 34;

    public static int SOUND_RESET_3 = 35;

    public static int SOUND_INPUT_PW = 36;

    public static int SOUND_QR_SHOT_CAMERA = 37;

    public static int SOUND_ADD_OK_POWER = 38;

    public static int SOUND_INSERT_CARD = 39;

    public static int SOUND_SCAN_QRCODE = 40;

    public static int SOUND_ADD_SUCCESS_2 = 41;

    public static int SOUND_SURE_CONEECT = 42;



    /**
     * Slot 0 holds 0 so that constants starting at 1 line up with their positions. The array has
     * 43 entries, indices 0 to 42.
     */
    private int resId[] = {
            0,
            R.raw.add1_dev_power_on,
            R.raw.add2_bt_find_dev,
            R.raw.add3_wifi_check_dev,
            R.raw.add4_config_dev_info,
            R.raw.add5_sure_wifi_24ghz,
            R.raw.add6_input_wifi_info,
            R.raw.add7_dev_scanning10,
            R.raw.add8_dev_scanning20,
            R.raw.add9_dev_scanning30,
            R.raw.add10_success_fully_charged,
            R.raw.add11_timeout,
            R.raw.add12_four_g_card_insert,
            R.raw.add13_four_g_no_card_insert,
            R.raw.add14_four_g_ensure_card_insert,
            R.raw.add15_dev_conectting,
            R.raw.add16_phone_scanning,
            R.raw.add17_sellect_dev,
            R.raw.add18_reset_dev,
            R.raw.add19_zj_router_check_light,
            R.raw.add20_zj_camera_check_dev,
            R.raw.add21_zj_check_net,
            R.raw.add22_zj_ap_connect,
            R.raw.add23_get_wifi_list,
            R.raw.add24_input_wifi_pw,
            R.raw.add25_relay_router_reset,
            R.raw.add26_sellect_available_wifi,
            R.raw.add27_enter_wifi_pw,
            R.raw.add28_enter_home_location,
            R.raw.add29_success_add,
            R.raw.add30_zj_long_press_reset ,
            R.raw.v1,
            R.raw.v2,
            R.raw.v3,
            R.raw.v4,
            R.raw.v5,
            R.raw.v6,
            R.raw.v7,
            R.raw.v8,
            R.raw.v9,
            R.raw.v10,
            R.raw.v8_1,
            R.raw.v9_1,
    };

    /**
     * 获取SoundPoolUtil实例
     */
    public static SoundPoolUtil getInstance() {
        // Only the first call builds the instance and the SoundPool, which is limited to one
        // stream with music-stream attributes. Later calls return the same objects.
        if (soundPoolUtil == null) {
            soundPoolUtil = new SoundPoolUtil();
            SoundPool.Builder builder = new SoundPool.Builder();
            // 设置最大同时播放数量
            builder.setMaxStreams(1);
            // AudioAttributes是一个封装音频各种属性的方法
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            // 设置音频流的合适的属性
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            // 加载一个AudioAttributes
            AudioAttributes audioAttrib = attrBuilder.build();
            builder.setAudioAttributes(audioAttrib);
            soundPool = builder.build();
        }
        return soundPoolUtil;
    }


    public void play(final Context context, final int voiceId) {
        // Calling stop first cancels any queued delayed play, so it cannot start after this one.
        stop();
        try {
            // If stop left the old player running, that player is released when it completes
            // rather than being cut off.
            releaseDetachedPlayer();
            // Any exception here, including one from a null result of create, is only printed, and
            // voiceId is still updated below.
            mMediaPlayer = MediaPlayer.create(context, resId[voiceId]);
            mMediaPlayer.setLooping(false);
            mMediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.voiceId = voiceId;
    }
    public  void  playDelay(final Context context, final int voice){
        stop();
        try {
            // The runnable runs on the main thread after 100 ms. It clears pendingPlayRunnable
            // first so that a later cancel does not remove a callback that already ran. Unlike
            // play, it checks for a null player before starting.
            pendingPlayRunnable = () -> {
                pendingPlayRunnable = null;
                releaseDetachedPlayer();
                mMediaPlayer = MediaPlayer.create(context, resId[voice]);
                if (mMediaPlayer != null) {
                    mMediaPlayer.setLooping(false);
                    mMediaPlayer.start();
                }
                this.voiceId = voice;
            };
            mainHandler.postDelayed(pendingPlayRunnable, 100L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void cancelPendingPlay() {
        if (pendingPlayRunnable != null) {
            mainHandler.removeCallbacks(pendingPlayRunnable);
            pendingPlayRunnable = null;
        }
    }

    /**
     * Detaches the shared player before releasing it, so a fresh player can be assigned at once. A
     * player that is still playing is released by its completion listener.
     */
    private static void releaseDetachedPlayer() {
        MediaPlayer old = mMediaPlayer;
        mMediaPlayer = null;
        if (old == null) {
            return;
        }
        if (old.isPlaying()) {
            old.setOnCompletionListener(MediaPlayer::release);
        } else {
            old.release();
        }
    }

    /**
     * 释放mediaPlayer
     */
    public void releasePlayer() {
        // Unlike releaseDetachedPlayer, this stops playback and releases the player immediately,
        // and it also drops any queued delayed play.
        cancelPendingPlay();
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    public void stop() {
        cancelPendingPlay();
        // The phone-scanning prompt is left playing once: stop only resets voiceId to 0, so a
        // second call does halt it. Other prompts are stopped but not released here.
        if (voiceId != SOUND_add16_phone_scanning) {
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
        } else {
            voiceId = 0;
        }
    }
}
