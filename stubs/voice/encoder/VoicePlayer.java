// Stand-in for VoicePlayer of the sound-wave Wi-Fi configuration library (package voice; no
// artifact). A plain stand-in: it keeps the playing state and the encoded text it plays, but sends
// no sound to the camera.
package voice.encoder;

public class VoicePlayer {

    private int[] freqs;
    private volatile boolean stopped = true;
    private volatile String played;

    /** The tone frequencies in Hz, one per symbol. */
    public void setFreqs(int[] freqs) {
        this.freqs = freqs;
    }

    /** Plays the encoded text playCount times, waiting muteInterval ms between rounds. */
    public void play(String encoded, int playCount, int muteInterval) {
        played = encoded;
        stopped = false;
    }

    /** The encoded text last played, null before any. */
    public String played() {
        return played;
    }

    public void stop() {
        stopped = true;
    }

    public boolean isStopped() {
        return stopped;
    }
}
