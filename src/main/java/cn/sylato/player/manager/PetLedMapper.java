/*
 * Maps ambient LED color codes to drawables and running-type codes to display strings, and builds
 * a fixed sample LED-list response. Both maps are public and mutable, and are filled once by the
 * static block when the class is first used. testLedControl writes a 132-byte buffer field by
 * field with a moving offset, then hands it to UBIA_IO_GetAmbientLedListResp.
 */
package cn.sylato.player.manager;

import cn.sylato.player.R;
import cn.sylato.util.ResourceUtil;

import com.sylato.util.bean.UBIA_IO_GetAmbientLedListResp;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class PetLedMapper {
    /**
     * Keys run from 1 to 9. get returns null for any other code, so a caller must handle a missing
     * drawable.
     */
    public static final Map<Integer, Integer> AMBIENT_COLOR_DRAWABLE_MAP = new HashMap<>();
    public static final Map<Integer, String> AMBIENT_RUNNING_TYPE_STRING_MAP = new HashMap<>();

    static {

        // 填充颜色变体映射
        AMBIENT_COLOR_DRAWABLE_MAP.put(1, R.drawable.player_pet_led_ic_color_white);   // White
        AMBIENT_COLOR_DRAWABLE_MAP.put(2, R.drawable.player_pet_led_ic_color_red);     // Red
        AMBIENT_COLOR_DRAWABLE_MAP.put(3, R.drawable.player_pet_led_ic_color_green);   // Green
        AMBIENT_COLOR_DRAWABLE_MAP.put(4, R.drawable.player_pet_led_ic_color_blue);    // Blue
        AMBIENT_COLOR_DRAWABLE_MAP.put(5, R.drawable.player_pet_led_ic_color_yellow);  // Yellow
        AMBIENT_COLOR_DRAWABLE_MAP.put(6, R.drawable.player_pet_led_ic_color_cyan);    // Cyan
        AMBIENT_COLOR_DRAWABLE_MAP.put(7, R.drawable.player_pet_led_ic_color_purple);  // Purple
        AMBIENT_COLOR_DRAWABLE_MAP.put(8, R.drawable.player_pet_led_ic_color_pink);    // Pink
        AMBIENT_COLOR_DRAWABLE_MAP.put(9, R.drawable.player_pet_led_ic_color_orange);  // Orange


        // Each text is fetched once during class initialization and stored, so it is not looked up
        // again later.
        AMBIENT_RUNNING_TYPE_STRING_MAP.put(1, ResourceUtil.getStr(R.string.player_type1));
        AMBIENT_RUNNING_TYPE_STRING_MAP.put(2, ResourceUtil.getStr(R.string.player_type2));
        AMBIENT_RUNNING_TYPE_STRING_MAP.put(3, ResourceUtil.getStr(R.string.player_type3));
        AMBIENT_RUNNING_TYPE_STRING_MAP.put(4, ResourceUtil.getStr(R.string.player_type4));
    }

    public static final int AMBIENT_LED_TYPE_WHITE = 1;
    public static final int AMBIENT_RUNNING_TYPE_1 = 1;

    /**
     * Must equal the bytes the writer below covers: 6 + 4 + 8 + 8 + 64 + 32 + 10 = 132.
     */
    private static final int AMBIENT_LED_LIST_RESPONSE_LENGTH = 132;

    // 构造一份测试用的灯光列表响应数据
    public static UBIA_IO_GetAmbientLedListResp testLedControl() {
        // New Java arrays start zero-filled, so every byte not written explicitly is 0.
        byte[] responseData = new byte[AMBIENT_LED_LIST_RESPONSE_LENGTH];
        int offset = 0;

        responseData[offset++] = 1;
        responseData[offset++] = 1;
        responseData[offset++] = 1;
        responseData[offset++] = 1;
        responseData[offset++] = 1;
        responseData[offset++] = 2;

        Arrays.fill(responseData, offset, offset + 4, (byte) 0x00);
        offset += 4;

        responseData[offset++] = 1;
        responseData[offset++] = 2;
        responseData[offset++] = 0;
        responseData[offset++] = 4;
        Arrays.fill(responseData, offset, offset + 4, (byte) 0x00);
        offset += 4;

        responseData[offset++] = 1;
        responseData[offset++] = 3;
        responseData[offset++] = 1;
        responseData[offset++] = 1;
        Arrays.fill(responseData, offset, offset + 4, (byte) 0x00);
        offset += 4;

        // 16 组，每组 4 字节：序号 + 3 字节补零
        for (int i = 1; i <= 16; i++) {
            // Each pass writes one byte and skips three, so the 16 passes advance offset from 26
            // to 90.
            responseData[offset++] = (byte) i;

            // 占位
            Arrays.fill(responseData, offset, offset + 3, (byte) 0x00);
            offset += 3;
        }

        // 8 组，每组 4 字节：前 4 组写入序号，其余为 0
        for (int i = 1; i <= 8; i ++) {
            // Entries 1 to 4 get their number and entries 5 to 8 get 0; the 8 passes take offset
            // from 90 to 122.
            responseData[offset++] = (byte) (i <= 4 ? i : 0);
            // 占位
            Arrays.fill(responseData, offset, offset + 3, (byte) 0x00);
            offset += 3;
        }

        // The last 10 bytes end exactly at index 132. A longer span would throw
        // ArrayIndexOutOfBoundsException.
        Arrays.fill(responseData, offset, offset + 10, (byte) 0x00);
        UBIA_IO_GetAmbientLedListResp response = new UBIA_IO_GetAmbientLedListResp(responseData);
        System.out.println("灯光列表响应: " + response);
        return response;
    }
}
