package cn.sylato.activity.feedback;

import android.os.Environment;

import java.util.HashMap;
import java.util.Map;

/**
 * State of the support chat (OpenIM): the instance, the endpoints and the account it signed in
 * with, and the state of the user's support group.
 */
public class Constant {
    /** Group states the server reports for a support conversation. */
    public static final String SERVICE_IN_PROGRESS = "service_in_progress";
    public static final String SERVICE_IN_CREATED = "created";

    /** No built-in chat server: the endpoints come from the server's reply. */
    public static final String DEFAULT_IP = "";

    /** Cache key of the IM token reply. */
    public static final String tokenKey = "IM_TOKEN";

    /** Where pictures picked for the chat are saved before they are sent. */
    public static final String PICTURE_DIR = Environment.getExternalStorageDirectory().getPath()
            + "/" + Environment.DIRECTORY_PICTURES + "/UBoxPro/";

    public static String imInstance;
    public static String openim_api_url;
    public static String openim_ws_url;
    public static String tokenIM;
    public static String userID;
    public static String groupID;
    public static String Guest_Groups_State;
    /** True while the chat is signed in as the user's account, false as a guest. */
    public static boolean isUser;
    /** How the last sign-in went: 1 first start, 2 started again while signed out, 3 signed out and started again. */
    public static int loginStatus;
    /** Face picture URL of each sender, by the token part of its id. */
    public static Map<String, String> senderFaceUrl = new HashMap<>();
}
