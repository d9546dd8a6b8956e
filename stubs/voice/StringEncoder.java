// Stand-in for the sound-wave Wi-Fi configuration library (package voice; no artifact). Written
// from the app's calls: how text is turned into bytes before it is encoded as sound.
package voice;

public interface StringEncoder {
    byte[] string2Bytes(String string);

    String bytes2String(byte[] data, int start, int end);
}
