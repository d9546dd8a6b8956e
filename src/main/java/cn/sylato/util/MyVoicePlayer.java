package cn.sylato.util;

import voice.encoder.VoicePlayer;

/**
 * The one sound-wave player of the app, so the screen that stops it stops the one that plays.
 */
public class MyVoicePlayer {
    private static VoicePlayer instance;

    public static synchronized VoicePlayer getInstance() {
        if (instance == null) {
            instance = new VoicePlayer();
        }
        return instance;
    }
}
