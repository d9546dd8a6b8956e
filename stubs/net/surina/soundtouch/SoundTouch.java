// Stand-in for the SoundTouch JNI wrapper (net.surina.soundtouch; its native library is not available).
// Written from the app's calls: a voice changer with two sound types; without the native code the
// samples pass through unchanged.
package net.surina.soundtouch;

public class SoundTouch {

    /** Sound type 1 of the app's voice changer. */
    public static final int SOUND_TYPE_1 = 1;
    /** Sound type 2 of the app's voice changer. */
    public static final int SOUND_TYPE_2 = 2;

    private int soundType;

    public void setSoundType(int soundType) {
        this.soundType = soundType;
    }

    /**
     * Processes inSize bytes of PCM from in into out and returns how many bytes were written
     * (at most outSize). Here the samples are copied unchanged.
     */
    public int process(byte[] out, int outSize, byte[] in, int inSize) {
        int n = Math.min(Math.min(outSize, out.length), Math.min(inSize, in.length));
        System.arraycopy(in, 0, out, 0, n);
        return n;
    }

    /** Drops samples held back from earlier calls; the pass-through holds none. */
    public void clear() {
    }
}
