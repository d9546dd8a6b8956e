package HeavenTao.Media;

import com.alibaba.android.arouter.facade.Postcard;

import org.json.JSONObject;

/**
 * Opens a route with a text and a flag extra; appends a JSON reply to a log text.
 */
public class PostcardParams {

    public static Object navigate(Postcard postcard, String textKey, String text, String flagKey, boolean flag) {
        return postcard.withString(textKey, text).withBoolean(flagKey, flag).navigation();
    }

    public static String appendJson(JSONObject json, StringBuilder text) {
        return text.append(json).toString();
    }
}
