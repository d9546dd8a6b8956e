// Stand-in for DataEncoder of the sound-wave Wi-Fi configuration library (package voice; no
// artifact). A plain stand-in: the text is turned into bytes by the set StringEncoder and written
// as hex digits, one per tone index, for VoicePlayer.
package voice.encoder;

import java.nio.charset.StandardCharsets;

import voice.StringEncoder;

public final class DataEncoder {

    private static StringEncoder stringEncoder;

    private DataEncoder() {
    }

    public static void setStringEncoder(StringEncoder encoder) {
        stringEncoder = encoder;
    }

    public static String encodeString(String text) {
        byte[] bytes = stringEncoder != null ? stringEncoder.string2Bytes(text) : text.getBytes(StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
